/*
 * Holds static game counters in stats, indexed as score (0), level (1), lives (2) and tallied
 * counters (3 to 5), with slotTable giving each one's starting value and where drawSlots prints
 * it. addScore grants a life at each threshold in lifeThresholds, and startLevel clears the level
 * counters and rewinds the panel steps. updatePanel is called once per frame: it grows a centered
 * panel, reveals its rows, counts the counters down into a weighted running total, waits, shrinks
 * the panel, writes the total into the score and then returns true.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameState
{
  private static final int[][] rewardTable = { { 0, 0, 2 }, { 0, 23, 500 } };

  /**
   * Each row is {x, y, initial value} for the stat with the same index; a -1 position means that
   * stat is not drawn.
   */
  private static int[][] slotTable = { { 0, 10, 0 }, { -1, -1, 1 }, { 118, 1, 0 }, { -1, -1, 0 }, { -1, -1, 0 }, { -1, -1, 0 } };

  private static final int[] lifeThresholds = { 5000, 12000, 20000, 32000, 45000, 58000, 70000, 85000, 100000 };

  // rows of entries: 6 values draw an image region, 3 values the total, 4 values a counted stat
  private static final int[][][] panelLayout = { { { 35, 19, 1, 31, 59, 17 } }, { { 42, 44, 60, 31, 11, 16 }, { 62, 45, 87, 49, 7, 7 }, { 76, 44, 3, 8 } }, { { 42, 65, 87, 31, 15, 16 }, { 62, 67, 87, 49, 7, 7 }, { 76, 67, 4, 15 } }, { { 42, 85, 71, 31, 16, 16 }, { 62, 93, 87, 49, 7, 7 }, { 76, 89, 5, 20 } }, { { 50, 107, 0 } } };

  private static int lifeIndex = 0;

  private static int[] stats = new int[slotTable.length];

  /**
   * Each used slot holds {row, column, remaining value} for a counted entry of panelLayout;
   * clearPanel fills them all with -1, so -1 marks the end of the used slots.
   */
  private static int[][] slotValues = new int[5][];

  /**
   * {row, column, running total} of the length-3 entry.
   */
  private static int[] totalSlot = new int[3];

  private static int slotCount = 0;

  private static int stepState = 0;

  private static int rowIndex = 0;

  private static int tickCount = 0;

  private static int panelMaxWidth = 100;

  private static int panelMaxHeight = 120;

  private static int panelWidth = 0;

  private static int panelHeight = 0;

  private static int borderWidth = 1;

  static
  {
    for (int index = 0; index < slotValues.length; index++)
    {
      slotValues[index] = new int[3];
    }
  }

  private GameState()
  {
  }

  public static int getStat(int index)
  {
    if (index < stats.length)
    {
      return stats[index];
    }

    return -999;
  }

  public static void resetAll()
  {
    for (int index = 0; index < slotTable.length; index++)
    {
      stats[index] = slotTable[index][2];
    }

    lifeIndex = 0;
    startLevel(0);
  }

  public static void addScore(int amount)
  {
    stats[0] += amount;

    // Only one threshold is checked per call: jumping from 4990 to 12500 grants one life, and the
    // second comes with the next addScore.
    if (lifeIndex < lifeThresholds.length && stats[0] >= lifeThresholds[lifeIndex])
    {
      addLife();
      lifeIndex++;
    }
  }

  public static void startLevel(int level)
  {
    stats[4] = 0;
    stats[3] = 0;
    stepState = 0;
    stats[1] = level;
  }

  public static void addLife()
  {
    if (stats[2] <= 9)
    {
      stats[2]++;
    }
  }

  public static void setLives(int lives)
  {
    stats[2] = lives;
  }

  public static void loseLife()
  {
    stats[2]--;
  }

  public static void addHit()
  {
    stats[3]++;
  }

  public static void addBlock()
  {
    stats[4]++;
  }

  public static int scoreFor(HighScoreScreen screen)
  {
    return screen.insertScore(stats[0]);
  }

  public static void drawSlots(Graphics g, Image img)
  {
    for (int index = 0; index < stats.length; index++)
    {
      if (slotTable[index][0] >= 0 && slotTable[index][1] >= 0)
      {
        GraphicsUtil.drawNumber(g, img, stats[index], slotTable[index][0], slotTable[index][1], 0, 0, 8, 10);
      }
    }
  }

  private static void clearPanel()
  {
    for (int row = 0; row < slotValues.length; row++)
    {
      for (int col = 0; col < slotValues[row].length; col++)
      {
        slotValues[row][col] = -1;
      }
    }

    for (int index = 0; index < totalSlot.length; index++)
    {
      totalSlot[index] = -1;
    }

    stepState = 0;
    rowIndex = 0;
    slotCount = 0;
    tickCount = 0;
  }

  public static boolean updatePanel(Graphics g, Image img)
  {
    // Each call does one step and returns false until the panel has closed; stepState then stays
    // at 5, so later calls keep returning true until startLevel sets it back to 0.
    switch (stepState)
    {

      case 0:
        int aX = (128 - panelWidth) / 2;
        int aY = (128 - panelHeight) / 2;
        g.setClip(aX, aY, panelWidth, panelHeight);

        if (borderWidth > 0)
        {
          g.setColor(0);
          g.fillRect(aX, aY, panelWidth, panelHeight);
        }

        g.setColor(16777215);
        g.fillRect(aX + borderWidth, aY + borderWidth, panelWidth - borderWidth * 2, panelHeight - borderWidth * 2);

        // Checked before growing, so from 0 by 0 the panel reaches 100 by 120 after 60 calls and
        // the 61st call clears it and moves on.
        if (panelWidth >= panelMaxWidth && panelHeight >= panelMaxHeight)
        {
          clearPanel();
          stepState++;
          rowIndex = 0;
          tickCount = 0;
          break;
        }

        panelWidth += 2;
        if (panelWidth > panelMaxWidth)
        {
          panelWidth = panelMaxWidth;
        }
        panelHeight += 2;
        if (panelHeight > panelMaxHeight)
        {
          panelHeight = panelMaxHeight;
        }
        break;

      case 1:
        // tickCount restarts at 0, so a row is drawn on every twelfth call; once all five rows are
        // shown, the next due call moves on.
        if (tickCount > 10)
        {
          tickCount = 0;

          if (rowIndex < panelLayout.length)
          {
            for (int col = 0; col < panelLayout[rowIndex].length; col++)
            {
              int length = panelLayout[rowIndex][col].length;

              if (length == 6)
              {
                GraphicsUtil.drawImageRegion(g, img, panelLayout[rowIndex][col][0], panelLayout[rowIndex][col][1], panelLayout[rowIndex][col][2], panelLayout[rowIndex][col][3], panelLayout[rowIndex][col][4], panelLayout[rowIndex][col][5]);
              }

              if (length == 3 || length == 4)
              {
                GraphicsUtil.drawColoredString(g, "" + stats[panelLayout[rowIndex][col][2]], panelLayout[rowIndex][col][0], panelLayout[rowIndex][col][1], 0);

                if (length == 4)
                {
                  slotValues[slotCount][0] = rowIndex;
                  slotValues[slotCount][1] = col;
                  slotValues[slotCount][2] = stats[panelLayout[rowIndex][col][2]];
                  slotCount++;
                }

                if (length == 3)
                {
                  totalSlot[0] = rowIndex;
                  totalSlot[1] = col;
                  totalSlot[2] = stats[panelLayout[rowIndex][col][2]];
                }
              }
            }

            rowIndex++;
          }
          else
          {
            rowIndex = 0;
            stepState++;
          }
        }
        else
        {
          tickCount++;
        }
        break;

      case 2:
        if (tickCount > 100)
        {
          tickCount = 0;
          stepState++;
        }
        else
        {
          tickCount++;
        }
        break;

      case 3:
        // count each stat down and add its weighted value to the total
        int[] slot = panelLayout[slotValues[rowIndex][0]][slotValues[rowIndex][1]];
        // Rows 3 to 5 of slotTable start at 0, so delta is 1 and a counter drops by one per call.
        int delta = slotTable[slot[2]][2] / 10;

        if (delta == 0)
        {
          delta = 1;
        }

        slotValues[rowIndex][2] -= delta;

        // A counter already at 0 drops to -1 here, so delta becomes 0 and nothing is added.
        if (slotValues[rowIndex][2] <= 0)
        {
          delta += slotValues[rowIndex][2];
          slotValues[rowIndex][2] = 0;
        }

        // The fourth number is the weight: a stat of 4 in the row weighted 8 adds 32 to the total
        // over four calls.
        totalSlot[2] += delta * slot[3];

        // drawLabel applies the width limit to one call only and then clears it, so it is set
        // before each label; the fixed width covers a wider old number.
        GraphicsUtil.digitWidthLimit = 3;

        GraphicsUtil.drawLabel(g, "" + slotValues[rowIndex][2], slot[0], slot[1], 0, 16777215);

        GraphicsUtil.digitWidthLimit = 5;

        GraphicsUtil.drawLabel(g, "" + totalSlot[2], panelLayout[totalSlot[0]][totalSlot[1]][0], panelLayout[totalSlot[0]][totalSlot[1]][1], 0, 16777215);

        if (slotValues[rowIndex][2] == 0)
        {
          rowIndex++;

          // Slots after the three counted entries still hold -1 from clearPanel, which ends the
          // tally.
          if (slotValues[rowIndex][2] == -1)
          {
            stepState++;
          }
        }
        break;

      case 4:
        if (tickCount > 200)
        {
          tickCount = 0;
          stepState++;
        }
        else
        {
          tickCount++;
        }
        break;

      case 5:
        int bX = (128 - panelWidth) / 2;
        int bY = (128 - panelHeight) / 2;
        g.setClip(bX, bY, panelWidth, panelHeight);

        if (borderWidth > 0)
        {
          g.setColor(0);
          g.fillRect(bX, bY, panelWidth, panelHeight);
        }

        g.setColor(16777215);
        g.fillRect(bX + borderWidth, bY + borderWidth, panelWidth - borderWidth * 2, panelHeight - borderWidth * 2);

        if (panelWidth <= 0 && panelHeight <= 0)
        {
          stats[panelLayout[totalSlot[0]][totalSlot[1]][2]] = totalSlot[2];
          return true;
        }

        // Shrinking by 4 from 100 by 120 reaches 0 by 0 after 30 calls; the next call stores the
        // total and returns true.
        panelWidth -= 4;
        if (panelWidth < 0)
        {
          panelWidth = 0;
        }
        panelHeight -= 4;
        if (panelHeight < 0)
        {
          panelHeight = 0;
        }
        break;
    }

    return false;
  }
}
