import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MenuTest extends Phone
{
  @Test
  public void upAndDownWrapOverFiveEntriesAndSelectOpensOne() throws Exception
  {
    toMenu();
    OptionSelector menu = (OptionSelector) get(screen, "menu");

    press(UP);
    assertEquals(4, menu.selected);
    press(DOWN);
    assertEquals(0, menu.selected);
    for (int i = 0; i < 6; i++)
    {
      press(DOWN);
    }
    assertEquals(1, menu.selected);

    // The left soft key selects too: the second entry is the settings.
    press(LEFT_SOFT);
    awaitState(6, 2000);
  }
}
