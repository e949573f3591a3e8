/*
 * Cycles through a list of text options with a parallel array of byte values. previous and next
 * wrap around the ends, and getValue returns the value of the shown option. draw paints only the
 * selected option, in black on a box filled with textColor.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class OptionSelector
{
  public int interval = 5;

  public String[] items;

  public byte[] values;

  public int selected;

  public int x;

  public int y;

  public int textColor = 0xFFFFFF;

  public int highlightColor = 0xFFFF99;

  public int width = 0;

  public int height = 0;

  public OptionSelector(int startX, int startY, String[] options, byte[] optionValues)
  {
    x = startX;
    y = startY;
    items = options;
    values = optionValues;

    // Measured on a 1 by 1 off-screen image, so the box size is known before any paint.
    measure(Image.createImage(1, 1).getGraphics());
  }

  public void draw(Graphics g)
  {
    drawBox(g, x, y, textColor, items[selected]);
  }

  private void drawBox(Graphics g, int bx, int by, int color, String text)
  {
    g.setClip(bx, by, width, height);
    g.setColor(color);
    g.fillRect(bx, by, width, height);
    g.setColor(0);
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    g.drawString(text, bx, by, 0);
  }

  public void previous()
  {
    // With three items, previous from 0 selects 2.
    if (selected == 0)
    {
      selected = items.length - 1;
    }
    else
    {
      selected--;
    }
  }

  public void next()
  {
    if (selected == items.length - 1)
    {
      selected = 0;
    }
    else
    {
      selected++;
    }
  }

  public int getValue()
  {
    return values[selected];
  }

  // grows the box to fit the widest and tallest option
  public void measure(Graphics g)
  {
    int maxWidth = 0;
    int maxHeight = 0;

    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

    for (int index = 0; index < items.length; index++)
    {
      int w = g.getFont().stringWidth(items[index]);

      // width and height start at 0 and only grow, so a later call never shrinks the box.
      if (width < w)
      {
        width = w;
      }

      int h = g.getFont().getHeight();

      if (height < h)
      {
        height = h;
      }
    }
  }
}
