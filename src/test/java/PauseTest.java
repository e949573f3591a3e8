/*
 * Drives the pause menu (state 10) during play. The 3-7-3-6 keys turn on the cheat, and one entry
 * opens help (state 11) and comes back. Another entry flips soundSetting[0] on each SELECT. The
 * top entry continues play, and the entry reached by UP from the top quits to the menu.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PauseTest extends Phone
{
  @Test
  public void pauseContinuesHelpsTogglesSoundAndQuits() throws Exception
  {
    toMenu();
    startGame();
    press(LEFT_SOFT);
    awaitState(10, 2000);

    assertFalse(GameScreen.cheatOn);
    for (int key : new int[] { Canvas.KEY_NUM3, Canvas.KEY_NUM7, Canvas.KEY_NUM3, Canvas.KEY_NUM6 })
    {
      press(key);
    }
    assertTrue(GameScreen.cheatOn);

    press(DOWN);
    press(SELECT);
    awaitState(11, 2000);
    press(SELECT);
    awaitState(10, 2000);

    press(DOWN);
    press(DOWN);
    press(SELECT);
    assertEquals(1, GameScreen.soundSetting[0]);
    press(SELECT);
    assertEquals(0, GameScreen.soundSetting[0]);

    press(UP);
    press(UP);
    press(SELECT);
    awaitState(5, 2000);
    // Continuing resumes the same play, with gameState still 4.
    assertEquals(4, gameState());

    // Help left gameplay's images in place, so the laser draws.
    await("the laser to be free", 5000, () -> screen.player.powerMode == 0);
    press(Canvas.KEY_NUM5);
    assertEquals(1, screen.player.powerMode);
    await("the laser to end", 5000, () -> screen.player.powerMode == 0);
    assertNoException();

    press(LEFT_SOFT);
    awaitState(10, 2000);
    press(UP);
    press(SELECT);
    awaitState(3, 2000);
    // Quitting resets gameState to 0.
    assertEquals(0, gameState());
  }
}
