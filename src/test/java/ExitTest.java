/*
 * Chooses the main menu's fifth entry (index 4), then waits for the game thread to clear and for
 * MIDletBridge to stop reporting a GameMIDlet.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertTrue;

public class ExitTest extends Phone
{
  @Test
  public void exitDestroysTheMidlet() throws Exception
  {
    toMenu();
    assertTrue(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
    choose(4);
    await("the game loop to stop", 2000, () -> screen.gameThread == null);
    await("the MIDlet to be destroyed", 2000, () -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet));
  }
}
