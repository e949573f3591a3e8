/*
 * Opens the ranking (state 7) from menu entry 2 and waits for its first frame. It checks that the
 * top row of the fresh table is ERDO with 1000, then that SELECT returns to the menu.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RankingTest extends Phone
{
  @Test
  public void theRankingOpensFromTheMenuDrawsAndReturns() throws Exception
  {
    toMenu();
    choose(2);
    awaitState(7, 2000);
    await("the table drawn", 2000, () -> !(Boolean) get(screen, "firstFrame"));
    Object scores = get(GameScreen.class, "scores");
    assertEquals("ERDO", ((String[]) get(scores, "names"))[0]);
    assertEquals(1000, ((int[]) get(scores, "scores"))[0]);
    assertNoException();

    press(SELECT);
    awaitState(3, 2000);
  }
}
