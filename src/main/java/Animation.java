/*
 * Steps through a frame sequence in which each frame gives its source position in an image and how
 * many ticks it lasts. play and stop rewind the position. drawAnimation draws the current frame,
 * clipped to the limit box, and advances by frameStep ticks per call.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Animation
{
  public int frameStep = 1;

  public static int originX = 0;
  public static int originY = 0;

  public boolean playing = false;

  public int loopCount = 0;

  public boolean frameChanged = false;
  public boolean looping = true;

  public int limitX = 0;
  public int limitY = 0;
  public int limitWidth = 128;
  public int limitHeight = 128;

  /**
   * -9999 marks that the current frame's duration still has to be loaded.
   */
  private int frameTimer = -9999;
  private int frameIndex = -1;

  public void play()
  {
    playing = true;
    loopCount = 0;
    frameIndex = 0;
    frameTimer = -9999;
    looping = true;
  }

  public void stop()
  {
    playing = false;
    loopCount = 0;
    frameTimer = -9999;
    frameIndex = -1;
  }

  // frames hold {srcX, srcY, ticks}; returns 1 when the sequence wraps around
  public int drawAnimation(Graphics g, Image img, int drawX, int drawY, int[][] frames, int width, int height)
  {
    int loopResult = 0;

    if (playing)
    {
      if (frameIndex >= frames.length)
      {
        frameIndex = 0;
      }

      if (frameTimer == -9999)
      {
        frameTimer = frames[frameIndex][2];
      }

      if (frameTimer > 0)
      {
        GraphicsUtil.drawImageClipped(g, img, drawX, drawY, frames[frameIndex][0], frames[frameIndex][1], width, height, limitX, limitY, limitWidth, limitHeight);
      }

      frameTimer -= frameStep;

      // With durations {2, 2} and frameStep 1, four calls draw frames 0, 0, 1, 1 and the fourth
      // returns 1. With looping off, the same frame's ticks are added again, so it holds.
      if (frameTimer <= 0)
      {
        while (frameTimer <= 0)
        {
          if (looping)
          {
            frameIndex++;
            frameChanged = true;

            if (frameIndex == frames.length)
            {
              frameIndex = 0;
              loopCount++;
              loopResult = 1;
            }
          }

          frameTimer += frames[frameIndex][2];
        }
      }
      else
      {
        frameChanged = false;
      }
    }

    return loopResult;
  }
}
