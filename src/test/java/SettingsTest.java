/*
 * Opens the settings (state 6) from menu entry 1. It checks that LEFT and RIGHT each flip
 * soundSetting[0] while UP leaves it. It then checks that SELECT saves the setting as the first
 * int of record 1 in the "erdoacer" store, and that loadScores reads it back.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SettingsTest extends Phone
{
  @Test
  public void leftOrRightFlipsTheSoundAndSelectSavesIt() throws Exception
  {
    toMenu();
    choose(1);
    awaitState(6, 2000);
    assertEquals(0, GameScreen.soundSetting[0]);

    press(RIGHT);
    assertEquals(1, GameScreen.soundSetting[0]);
    press(RIGHT);
    assertEquals(0, GameScreen.soundSetting[0]);
    press(LEFT);
    assertEquals(1, GameScreen.soundSetting[0]);
    press(UP);
    assertEquals(1, GameScreen.soundSetting[0]);

    press(SELECT);
    awaitState(3, 2000);
    // Opened with false, so the store must already exist because of the save.
    RecordStore store = RecordStore.openRecordStore("erdoacer", false);
    DataInputStream record = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
    store.closeRecordStore();
    assertEquals(1, record.readInt());

    // The next start reads it back.
    GameScreen.soundSetting[0] = 0;
    new HighScoreScreen().loadScores("erdoacer");
    assertEquals(1, GameScreen.soundSetting[0]);
  }
}
