/*
 * Reads SoundPlayer's private instance to check which sound each event loads: "logo", "start",
 * then "bomb" on key 5. Once the pause menu's sound entry sets soundSetting[0] to 1, key 5 still
 * fires the power but the sound object stays the same.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

public class SoundTest extends Phone
{
  @Test
  public void eventsPlayOnlyWithSoundOn() throws Exception
  {
    toMenu();
    assertEquals("logo", played());
    Object logo = sound();
    startGame();
    assertEquals("start", played());
    // A different object shows that the start loaded its own sound instead of reusing the logo's.
    assertNotSame(logo, sound());

    await("the entry laser to end", 5000, () -> screen.player.powerMode == 0);
    press(Canvas.KEY_NUM5);
    assertEquals("bomb", played());

    press(LEFT_SOFT);
    press(DOWN);
    press(DOWN);
    press(SELECT);
    assertEquals(1, GameScreen.soundSetting[0]);
    press(UP);
    press(UP);
    press(SELECT);
    awaitState(5, 2000);

    Object last = sound();
    await("the laser to end", 5000, () -> screen.player.powerMode == 0);
    press(Canvas.KEY_NUM5);
    assertEquals(1, screen.player.powerMode);
    assertSame(last, sound());
  }

  private static String played()
  {
    return (String) get(get(SoundPlayer.class, "instance"), "loadedName");
  }

  private static Object sound()
  {
    return get(get(SoundPlayer.class, "instance"), "sound");
  }
}
