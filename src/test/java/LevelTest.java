import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LevelTest extends Phone
{
  @Test
  public void aLevelEndsInTheTallyAndTheNextLineLoads() throws Exception
  {
    toMenu();
    startGame();
    cheat();
    // Kept out from under it, level 1's boss (kind 6, no turrets) comes down to y 40 and hovers.
    // Its 97 px body leaves one edge free: the left while it is right of x 12, the right while
    // it is left of x 18 (the gap keeps the hero from crossing back and forth under it).
    await("the boss to hover", 60000, () ->
    {
      int x = 0;
      for (Boss boss : screen.enemies)
      {
        if (boss != null && boss.active && boss.kind == 6)
        {
          if ((Integer) get(boss, "state") == 12)
          {
            return true;
          }
          x = boss.posX < (screen.player.posX > 64 ? 18 : 12) ? 128 : 0;
        }
      }
      steer(x);
      return false;
    });
    Thread.sleep(500); // a few frames of the hover
    await("the end of level 1", 120000, () ->
    {
      fight();
      return gameState() != 4;
    });
    assertEquals(6, gameState());
    assertEquals(4, GameState.getStat(2));
    int score = GameState.getStat(0);
    int hits = GameState.getStat(3);
    int kills = GameState.getStat(4);

    await("the tally", 5000, () -> gameState() == 5);
    assertTrue("the hero flew off", screen.player.posY <= -20);
    await("level 2", 10000, () -> gameState() == 2);
    assertEquals(score + 8 * hits + 15 * kills, GameState.getStat(0));
    assertEquals(2, GameState.getStat(1));
    // The second record of the second line of m.txt: "40,40,2,0;".
    assertEquals("40040020", ((String[]) get(screen, "mapRows"))[1]);
    await("play in level 2", 5000, () -> gameState() == 4);
    assertNoException();
  }
}
