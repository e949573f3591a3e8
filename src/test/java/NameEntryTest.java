/*
 * Gets to name entry by being hit until game over, then types a name on HighScoreScreen's letter
 * grid. It checks that the name and the score land in the same table row, and that a fresh screen
 * loading the "erdoacer" store reads them back.
 */
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NameEntryTest extends Phone
{
  @Test
  public void aTypedNameIsSavedAndReadBack() throws Exception
  {
    toMenu();
    startGame();
    await("name entry", 180000, () ->
    {
      meetShots();
      return state() == 12;
    });
    HighScoreScreen scores = (HighScoreScreen) get(GameScreen.class, "scores");

    // SELECT types the letter under the cursor and RIGHT moves one cell, giving "AB".
    press(SELECT);
    press(RIGHT);
    press(SELECT);
    assertEquals("AB", get(scores, "curname"));
    press(LEFT);
    press(LEFT);
    assertCursor(scores, 0, 0);
    // UP from row 0 wraps to row 3.
    press(UP);
    assertCursor(scores, 0, 3);
    for (int i = 0; i < 5; i++)
    {
      press(RIGHT);
    }
    // The cell five RIGHTs along row 3 removes the last letter, so "AB" drops to "A".
    press(SELECT);
    assertEquals("A", get(scores, "curname"));
    press(DOWN);
    press(SELECT);
    press(RIGHT);
    press(RIGHT);
    assertCursor(scores, 0, 1);
    press(SELECT);
    press(SELECT);
    assertEquals("AFHH", get(scores, "curname"));
    // With four letters typed, the cursor stands at column 6, row 3, where SELECT ends entry and
    // shows the ranking (state 7).
    assertCursor(scores, 6, 3);
    press(SELECT);
    awaitState(7, 2000);

    // The row is found by search, since where the name ranks depends on the score.
    int row = Arrays.asList((String[]) get(scores, "names")).indexOf("AFHH");
    assertTrue(row >= 0);
    assertEquals(GameState.getStat(0), ((int[]) get(scores, "scores"))[row]);
    // A new screen loading the store shows that the entry was saved, not just kept in memory.
    HighScoreScreen saved = new HighScoreScreen();
    saved.loadScores("erdoacer");
    assertEquals("AFHH", ((String[]) get(saved, "names"))[row]);
    assertEquals(GameState.getStat(0), ((int[]) get(saved, "scores"))[row]);
  }

  private static void assertCursor(HighScoreScreen scores, int col, int row)
  {
    assertEquals(col, get(scores, "_curCol"));
    assertEquals(row, get(scores, "_curRow"));
  }
}
