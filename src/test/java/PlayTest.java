/*
 * Checks that the rules page (state 15) scrolls and that its right soft key goes back to the menu.
 * It then starts a game and checks that the hero moves both ways and fires without a key. It also
 * checks that key 5 spends one queued power and that fighting the map's enemies scores.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlayTest extends Phone
{
  @Test
  public void startShowsTheRulesThenTheHeroPlaysTheMap() throws Exception
  {
    toMenu();
    choose(0);
    awaitState(15, 2000);
    press(DOWN);
    await("the rules to scroll", 1000, () -> ScrollList.topIndex == 1);
    press(RIGHT_SOFT);
    awaitState(3, 2000);

    startGame();
    Hero hero = screen.player;
    int x = hero.posX;
    hold(RIGHT, 300);
    assertTrue(hero.posX > x);
    x = hero.posX;
    hold(LEFT, 300);
    assertTrue(hero.posX < x);
    // No fire key is pressed; a bullet with posX above -40 counts as a shot in flight.
    await("a shot", 2000, () -> hero.bullets[0].posX > -40 || hero.bullets[1].posX > -40);

    // The hero enters with the laser on; once it is off, 5 takes the next power.
    await("the entry laser to end", 5000, () -> hero.powerMode == 0);
    int powers = powers(hero);
    press(Canvas.KEY_NUM5);
    assertEquals(1, hero.powerMode);
    // The used power leaves the queue, so one fewer entry is above 0.
    assertEquals(powers - 1, powers(hero));

    await("an enemy from the map", 5000, () -> screen.enemies[0].active);
    await("a score", 20000, () ->
    {
      fight();
      return GameState.getStat(0) > 0;
    });
    assertNoException();
  }

  /**
   * Counts the positive entries of the hero's queue, that is, the powers still held.
   */
  private static int powers(Hero hero)
  {
    int count = 0;
    for (int power : hero.queue)
    {
      count += power > 0 ? 1 : 0;
    }
    return count;
  }
}
