/*
 * Checks startup timing: measures how long state 0 and then state 1 last before state 3, requires
 * more than 1000 ms and 800 ms, then expects a five-entry menu and no printed exception.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartupTest extends Phone
{
  @Test
  public void logoThenCopyrightThenTheMainMenu() throws Exception
  {
    awaitState(0, 5000);
    // Timing starts when state 0 is first seen by polling, not at launch, so the logo time can
    // come out slightly short.
    long start = System.currentTimeMillis();
    awaitState(1, 3000);
    long logo = System.currentTimeMillis() - start;
    awaitState(3, 3000);
    long copyright = System.currentTimeMillis() - start - logo;

    assertTrue("the logo shows for about 1.5 s, not " + logo, logo > 1000);
    assertTrue("the copyright shows for about 1.2 s, not " + copyright, copyright > 800);
    await("the menu", 1000, () -> get(screen, "menu") != null);
    assertEquals(5, ((OptionSelector) get(screen, "menu")).items.length);
    assertNoException();
  }
}
