/*
 * Static drawing helpers over a Graphics context. Each sets its own clip before drawing and leaves
 * it set, so anything drawn afterwards is limited to it unless the clip is reset. Sprite helpers
 * draw the whole image offset so that one source region lands at the target, and the text helpers
 * use the small system font.
 */
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GraphicsUtil
{
  private static Random random = new Random(System.currentTimeMillis());
  private static int lastX = -1;
  private static int lastY = -1;
  private static int lastWidth = -1;
  private static int lastHeight = -1;
  /**
   * When not negative, the next drawLabel makes its box this many digits wide; drawLabel sets it
   * back to -1.
   */
  public static int digitWidthLimit = -1;

  // sets the clip to the given box, narrowed to the limit box when limitX is not negative
  private static void clipIntersect(Graphics g, int x, int y, int width, int height, int limitX, int limitY, int limitW, int limitH)
  {
    g.setClip(x, y, width, height);

    // Example: box (10, 10, 20, 20) with limit (0, 0, 25, 128) becomes (10, 10, 15, 20).
    if (limitX >= 0)
    {
      int left = x;
      int top = y;
      int right = x + width;
      int bottom = y + height;

      if (limitX > left)
      {
        left = limitX;
      }

      if (limitY > top)
      {
        top = limitY;
      }

      if (limitX + limitW < right)
      {
        right = limitX + limitW;
      }

      if (limitY + limitH < bottom)
      {
        bottom = limitY + limitH;
      }

      g.setClip(left, top, right - left, bottom - top);
    }
  }

  public static void drawColoredString(Graphics g, String text, int x, int y, int color)
  {
    g.setColor(color);
    drawString(g, text, x, y);
  }

  public static void drawString(Graphics g, String text, int x, int y)
  {
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    g.setFont(font);
    g.setClip(x, y, g.getFont().stringWidth(text), g.getFont().getHeight());
    g.drawString(text, x, y, 0);
  }

  public static void drawImageRegion(Graphics g, Image img, int x, int y, int srcX, int srcY, int w, int h)
  {
    g.setClip(x, y, w, h);
    // The clip shows only w by h pixels, so drawing the whole image at x - srcX puts source column
    // srcX at x: with x 10 and srcX 28 the image starts at -18.
    g.drawImage(img, x - srcX, y - srcY, 0);
  }

  public static void drawImageClipped(Graphics g, Image img, int x, int y, int srcX, int srcY, int width, int height, int limitX, int limitY, int limitW, int limitH)
  {
    clipIntersect(g, x, y, width, height, limitX, limitY, limitW, limitH);
    g.drawImage(img, x - srcX, y - srcY, 0);
  }

  public static void drawCenteredString(Graphics g, String text, int color, int boxX, int boxY, int boxWidth, int boxHeight)
  {
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    g.setFont(font);

    int textWidth = font.stringWidth(text);
    int textHeight = font.getHeight();
    // A 40-pixel string in a 60-pixel box starts 10 pixels in; text wider than the box gets a
    // negative offset and is cut by the clip.
    int drawX = boxX + (boxWidth - textWidth) / 2;
    int drawY = boxY + (boxHeight - textHeight) / 2;

    g.setClip(boxX, boxY, boxWidth, boxHeight);
    g.setColor(color);
    g.drawString(text, drawX, drawY, 0);
  }

  public static void drawLabel(Graphics g, String text, int x, int y, int textColor, int fillColor)
  {
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    g.setFont(font);

    int textWidth = g.getFont().stringWidth(text);

    // a set limit widens the box to that many digits, once
    if (digitWidthLimit >= 0)
    {
      textWidth = g.getFont().stringWidth("0") * digitWidthLimit;
      digitWidthLimit = -1;
    }

    int textHeight = g.getFont().getHeight();
    g.setClip(x, y, textWidth, textHeight);
    g.setColor(fillColor);
    // The box is filled first, so a shorter new value covers the old one.
    g.fillRect(x, y, textWidth, textHeight);
    g.setColor(textColor);
    g.drawString(text, x, y, 0);
  }

  public static void drawArrow(Graphics g, int x, int y, int type, int color)
  {
    g.setColor(color);
    g.setClip(x, y, 9, 9);

    // Types 0 and 1 fill a triangle pointing left and right, type 2 one pointing up with a black
    // outline, and type 3 one pointing down with a 0xFF6600 outline.
    switch (type)
    {

      case 0:
        for (int index = 0; index < 5; index++)
        {
          g.drawLine(x + index, y + 4 - index, x + index, y + 4 + index);
        }
        break;

      case 1:
        for (int index = 0; index < 5; index++)
        {
          g.drawLine(x + index, y + index, x + index, y + 8 - index);
        }
        break;

      case 2:
        for (int index = 0; index < 5; index++)
        {
          g.drawLine(x + 4 - index, y + index, x + 4 + index, y + index);
        }

        g.setColor(0);
        g.drawLine(x + 4, y, x, y + 4);
        g.drawLine(x + 4, y, x + 8, y + 4);
        g.drawLine(x, y + 4, x + 8, y + 4);
        break;

      case 3:
        for (int index = 0; index < 5; index++)
        {
          g.drawLine(x + index, y + index, x + 8 - index, y + index);
        }

        g.setColor(0xFF6600);
        g.drawLine(x, y, x + 4, y + 4);
        g.drawLine(x + 8, y, x + 4, y + 4);
        g.drawLine(x, y, x + 8, y);
        break;
    }
  }

  public static void drawPauseIcon(Graphics g, int x, int y)
  {
    g.setColor(0xFF6600);
    g.setClip(x, y, 9, 9);
    g.drawRect(x, y, 3, 8);
    g.drawRect(x + 5, y, 3, 8);
    g.setColor(0xFFFF00);
    g.fillRect(x + 1, y + 1, 2, 7);
    g.fillRect(x + 6, y + 1, 2, 7);
  }

  // letters are taken from a 7-column grid of 9x10 cells
  public static void drawLetters(Graphics g, Image img, int x, int y, int baseX, int baseY, String text)
  {
    String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    for (int index = 0; index < text.length(); index++)
    {
      int charIndex = alphabet.indexOf(text.substring(index, index + 1));
      int srcX = baseX + charIndex % 7 * 9;
      int srcY = baseY + charIndex / 7 * 10;
      // x moves before each draw, so the first letter lands at x + 10; the letter J (index 9)
      // comes from column 2, row 1, that is baseX + 18, baseY + 10.
      x += 10;
      drawImageRegion(g, img, x, y, srcX, srcY, 9, 9);
    }
  }

  public static void drawNumber(Graphics g, Image img, int value, int x, int y, int baseX, int baseY, int digitWidth, int digitHeight)
  {
    String text = "" + value;

    g.setClip(x, y, digitWidth * text.length(), digitHeight);

    for (int index = 0; index < text.length(); index++)
    {
      // Digits sit one pixel apart: value 305 with width 8 draws at x, x + 9 and x + 18, from
      // source columns baseX + 24, baseX and baseX + 40.
      drawImageRegion(g, img, x + index * (digitWidth + 1), y, baseX + Character.digit(text.charAt(index), 10) * digitWidth, baseY, digitWidth, digitHeight);
    }
  }
}
