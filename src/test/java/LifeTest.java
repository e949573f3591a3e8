/*
 * Steers the hero into enemy shots until one life is lost and checks that the hero enters again
 * (currentState -1, then 0). It keeps getting hit until game over (gameState 7), then checks where
 * the game goes.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LifeTest extends Phone
{
  @Test
  public void aHitCostsALifeAndTheLastOneEndsTheGame() throws Exception
  {
    toMenu();
    startGame();
    final int lives = GameState.getStat(2);
    await("a hit", 60000, () ->
    {
      meetShots();
      return GameState.getStat(2) < lives;
    });
    assertEquals(lives - 1, GameState.getStat(2));
    assertEquals("the hero enters again", -1, screen.player.currentState);
    await("the hero back in play", 3000, () -> screen.player.currentState == 0);

    await("game over", 120000, () ->
    {
      meetShots();
      return gameState() == 7;
    });
    assertEquals(0, GameState.getStat(2));
    await("the game-over animation", 10000, () -> state() != 5);
    // With a score the game goes to name entry (state 12); without one it goes straight back to
    // the menu (state 3).
    assertEquals(GameState.getStat(0) > 0 ? 12 : 3, state());

    if (state() == 3)
    {
      return;
    }
    // The right soft key leaves name entry without a name.
    Object scores = get(GameScreen.class, "scores");
    // The edited row is read before leaving, so the blank name can be checked there.
    int row = (Integer) get(scores, "_highlightRow");
    press(RIGHT_SOFT);
    awaitState(3, 2000);
    assertEquals("    ", ((String[]) get(scores, "names"))[row]);
  }
}
