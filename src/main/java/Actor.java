/*
 * Runs one moving game object whose kind is chosen by setAction, which sets its frame set, size,
 * horizontal speed, vertical velocity with its acceleration, and its collision box in bounds.
 * render is the per-frame entry. In phase 1 it calls update, which moves the object, takes it out
 * when it leaves the play area, runs the timed kinds and draws the current frame. In phases 2 and
 * 3 it only plays renderFrames and then resets. removed turns 1 whenever the object is taken out
 * this way.
 */
import javax.microedition.lcdui.Graphics;

public class Actor extends MovingSprite
{
  private int width = 0;
  private int height = 0;
  public int state = 0;
  public int duration = 0;
  private int speed = 0;
  private int acceleration = 1;
  private int launchY = 0;
  private int phase = 0;
  private int velocityY = 0;
  private int fracX = 0;
  private int fracY = 0;
  public Rect bounds;
  /**
   * One frame list per frameSet, each frame {srcX, srcY, ticks} in itemImage; kinds 1 and 6 share
   * set 1, kinds 3 and 7 share set 3.
   */
  private static int[][][] frameTable = { { { 0, 42, 1 } }, { { 0, 10, 2 }, { 0, 19, 2 } }, { { 0, 28, 3 }, { 6, 28, 3 } }, { { 28, 10, 3 }, { 57, 121, 1 } }, { { 12, 10, 1 } }, { { 45, 36, 1 }, { 45, 46, 1 } }, { { 45, 10, 2 }, { 45, 23, 2 } } };
  private int frameSet = 0;

  public static int[][] renderFrames = { { -4, 55, 2 }, { 55, 33, 2 }, { 53, 10, 2 } };
  public static int renderWidth = 30;
  public static int renderHeight = 25;

  public int removed = 0;

  private int timer = 0;

  public boolean ended = false;

  public Actor(int startX, int startY)
  {
    place(startX, startY);
    posX = -40;
    posY = 0;
    // Field initializers have run but width and height are still 0, so bounds starts empty and
    // Rect.intersects finds no overlap until setAction sizes it.
    bounds = new Rect(startX, startY - 1, width, height);
  }

  public void setAction(int action, int px, int py, int spd, int vel)
  {
    state = action;

    ended = false;
    speed = 0;
    velocityY = 0;
    // phase is already 1 when setPhase(phase) runs at the end, so that call leaves ended false.
    phase = 1;
    launchY = 0;
    timer = 0;

    switch (action)
    {

      case 0:
        frameSet = 0;
        width = 5;
        height = 12;
        duration = 4;
        velocityY = -80;
        // acceleration is added to velocityY on every update: here velocityY goes -80, -82, -84
        // and so on.
        acceleration = -2;
        bounds.set(px, py, width, height);
        break;

      case 1:
        frameSet = 1;
        width = 9;
        height = 9;
        duration = 6;
        // Acceleration takes the sign of vel, so the vertical speed grows in its own direction:
        // vel 20 becomes 21, 22, 23, and vel -20 becomes -21, -22.
        if (vel >= 0)
        {
          acceleration = 1;
        }
        else
        {
          acceleration = -1;
        }
        speed = spd;
        velocityY = vel;
        bounds.set(px + 1, py + 1, width - 2, height - 2);
        break;

      case 2:
        frameSet = 2;
        width = 6;
        height = 6;
        duration = 8;
        speed = spd;
        velocityY = vel;
        if (vel >= 0)
        {
          acceleration = 1;
        }
        else
        {
          acceleration = -1;
        }
        bounds.set(px, py + 1, width, height - 2);
        break;

      case 3:
        frameSet = 3;
        width = 17;
        height = 10;
        duration = 8;
        speed = 0;
        velocityY = 0;
        acceleration = 0;
        bounds.set(px, py + 1, width, height - 2);
        // Kind 3 stays still for 10 updates, then update turns it into kind 7, which lasts 50 more
        // before it is reset.
        timer = 10;
        break;

      case 4:
        frameSet = 4;
        width = 17;
        height = 46;
        duration = 16;
        speed = 0;
        velocityY = 15;
        acceleration = 1;
        // update switches to phase 2 once the object has moved 20 pixels below this start.
        launchY = py;
        bounds.set(px, py, width - 2, height - 2);
        break;

      case 5:
        frameSet = 5;
        width = 10;
        height = 10;
        duration = 20;
        acceleration = 3;
        speed = spd;
        velocityY = vel;
        bounds.set(px + 1, py + 1, width - 2, height - 2);
        break;

      case 6:
        frameSet = 1;
        width = 9;
        height = 9;
        duration = 6;
        acceleration = 0;
        speed = spd;
        velocityY = vel;
        bounds.set(px + 1, py + 1, width - 2, height - 2);
        break;

      case 7:
        frameSet = 3;
        width = 17;
        height = 46;
        duration = 8;
        speed = 0;
        velocityY = 0;
        acceleration = 0;
        bounds.set(px, py + 1, width, height - 2);
        timer = 50;
        break;

      case 8:
        frameSet = 6;
        width = 5;
        height = 13;
        duration = 8;
        speed = 0;
        velocityY = 60;
        acceleration = -9;
        // The box reaches 18 pixels above the sprite and is 30 tall, covering the extra region
        // update draws above it.
        bounds.set(px, py - 18, width, 30);
        break;
    }
    place(px, py);
    setPhase(phase);
  }

  public int update(Graphics g)
  {
    if (playing)
    {
      velocityY += acceleration;

      // Caps rightward speed at 80, which is 8 pixels per update.
      if (speed > 80)
      {
        speed = 80;
      }

      // velocities are in tenths of a pixel; the remainder carries over
      fracX += speed;
      // Worked with kind 4: velocities 16, 17, 18, 19 give fracY 16, 23, 21, 20 and moves of 1, 2,
      // 2, 2 pixels, leaving 6, 3, 1, 0. Java division truncates toward zero, so negative values
      // carry the same way.
      int dx = fracX / 10;
      fracX %= 10;
      posX += dx;

      fracY += velocityY;
      int dy = fracY / 10;
      fracY %= 10;
      posY += dy;

      bounds.setPosition(posX, posY);

      // Reaching either side edge, rising fully above the top or dropping below y 138 takes the
      // object out; the -1 makes render set removed.
      if (posX >= 128 || posX <= 0)
      {
        reset();
        return -1;
      }
      else if (posY + height <= 0 || posY > 138)
      {
        reset();
        return -1;
      }
      else
      {
        switch (state)
        {

          case 3:
          case 7:
            timer--;

            if (timer <= 0)
            {
              timer = 0;

              // Returning 0 here skips drawing for the update in which the timer runs out.
              if (state == 3)
              {
                setAction(7, posX, posY, 0, 0);
              }
              else
              {
                reset();
              }

              return 0;
            }
            break;

          case 4:
            if (posY >= launchY + 20)
            {
              setPhase(2);
            }
            break;

          case 8:
            GraphicsUtil.drawImageRegion(g, GameScreen.itemImage, posX - 1, posY - 19, 5, 34, 7, 19);
            bounds.setPosition(posX, posY - 18);
            break;
        }

        if (drawAnimation(g, GameScreen.itemImage, posX, posY, frameTable[frameSet], width, height) == 1)
        {
          return 1;
        }
      }
    }

    return 0;
  }

  public void setPhase(int newPhase)
  {
    if (phase != newPhase)
    {
      phase = newPhase;

      if (newPhase == 2 || newPhase == 3)
      {
        ended = true;
      }
    }
  }

  public void reset()
  {
    resetSprite();
    bounds.set(0, 0, 0, 0);
    posX = -40;
    posY = 0;
    removed = 0;
  }

  public void render(Graphics g)
  {
    // The helpers leave their own clips behind, so each render starts from the full 128-pixel
    // square.
    g.setClip(0, 0, 128, 128);

    int drawX = posX;

    switch (phase)
    {

      case 1:
        if (update(g) < 0)
        {
          removed = 1;
        }
        break;

      case 2:
      case 3:
        // When moving right the end effect is drawn past the leading edge, and it is raised by
        // renderHeight / 3, which is 8 pixels.
        if (speed > 0)
        {
          drawX = posX + width;
        }

        // update is not called in phases 2 and 3, so the object stays put while this plays; reset
        // clears removed, so it is set to 1 afterwards.
        if (drawAnimation(g, GameScreen.itemImage, drawX, posY - (renderHeight / 3), renderFrames, renderWidth, renderHeight) == 1)
        {
          reset();
          removed = 1;
        }
        break;

    }
  }
}
