/**
 * Holds a box as position and size. intersects treats edges as open, so boxes that only touch,
 * such as x 0 width 10 against x 10, do not overlap. A null or zero-size box never overlaps
 * anything.
 */
public class Rect
{
  public int x = 0;
  public int y = 0;
  public int width = 0;
  public int height = 0;

  public Rect(int startX, int startY, int w, int h)
  {
    x = startX;
    y = startY;
    width = w;
    height = h;
  }

  public void set(int bx, int by, int w, int h)
  {
    x = bx;
    y = by;
    width = w;
    height = h;
  }

  public static boolean intersects(Rect a, Rect b)
  {
    if (a == null || b == null)
    {
      return false;
    }
    else
    {
      int left = a.x > b.x ? a.x : b.x;
      int right = a.x + a.width < b.x + b.width ? a.x + a.width : b.x + b.width;
      int top = a.y > b.y ? a.y : b.y;
      int bottom = a.y + a.height < b.y + b.height ? a.y + a.height : b.y + b.height;

      if (right <= left || bottom <= top)
      {
        return false;
      }
      else
      {
        return true;
      }
    }
  }

  public void setPosition(int bx, int by)
  {
    x = bx;
    y = by;
  }
}
