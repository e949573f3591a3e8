/*
 * Fights with the cheat on until a beaten group's item is collected, steering towards the item
 * while its group is in phase 1, then checks that the score rose by at least 300.
 */
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class ItemTest extends Phone
{
  @Test
  public void aBeatenGroupDropsAnItemTheHeroPicksUp() throws Exception
  {
    toMenu();
    startGame();
    cheat();
    final int[] before = new int[1];
    await("an item picked up", 120000, () ->
    {
      for (EnemyGroup group : screen.groups)
      {
        if (group != null && group.active && group.phase == 1)
        {
          // Read again on every phase-1 step, so the baseline is the score just before the pickup.
          before[0] = GameState.getStat(0);
          steer(group.item.posX + 6);
          return false;
        }
        if (group != null && group.phase == 3)
        {
          return true;
        }
      }
      fight();
      return false;
    });
    // Every item is worth 300 points besides what it gives.
    assertTrue(GameState.getStat(0) >= before[0] + 300);
  }
}
