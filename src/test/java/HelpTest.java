/*
 * Opens the help from menu entry 3 and follows ScrollList.topIndex: each key moves one page, UP
 * stops at the first page, twelve DOWNs stop at page 8, and SELECT returns to the menu.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HelpTest extends Phone
{
  @Test
  public void scrollsWithinItsPagesAndSelectReturns() throws Exception
  {
    toMenu();
    choose(3);
    awaitState(8, 2000);
    assertEquals(0, ScrollList.topIndex);

    press(DOWN);
    await("a page down", 1000, () -> ScrollList.topIndex == 1);
    press(UP);
    press(UP);
    await("the first page", 1000, () -> ScrollList.topIndex == 0);
    // 54 lines at 6 a page make 9 pages.
    for (int i = 0; i < 12; i++)
    {
      press(DOWN);
    }
    await("the last page", 1000, () -> ScrollList.topIndex == 8);

    press(SELECT);
    awaitState(3, 2000);
    assertNoException();
  }
}
