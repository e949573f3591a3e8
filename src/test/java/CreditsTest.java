/*
 * Fights with the cheat on until state 13, the credits, then checks that SELECT takes their scroll
 * to its end and the game moves on to state 12 with a score.
 */
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class CreditsTest extends Phone
{
  @Test
  public void afterLevelSixTheCreditsRollUntilAKey() throws Exception
  {
    toMenu();
    startGame();
    cheat();
    await("the credits", 600000, () ->
    {
      fight();
      return state() == 13;
    });
    assertTrue(GameState.getStat(0) > 0);
    press(SELECT);
    assertTrue(ScrollList.reachedEnd);
    awaitState(12, 3000);
    assertNoException();
  }
}
