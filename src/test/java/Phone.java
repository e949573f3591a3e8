import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.microemu.app.Headless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Starts the real GameMIDlet in MicroEmulator without a window, once per test class (each class
 * runs in its own JVM, since GameScreen keeps its state in statics), and presses the phone's keys.
 */
public abstract class Phone
{
  public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

  protected static GameScreen screen;
  private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

  @BeforeClass
  public static void startPhone() throws Exception
  {
    // What the game prints is kept, so a test can tell that no exception was printed.
    System.setOut(new PrintStream(new Tee(System.out), true));
    System.setErr(new PrintStream(new Tee(System.err), true));
    Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "GameMIDlet" });
    await("the game screen", 10000, () -> GameMIDlet.display != null && GameMIDlet.display.getCurrent() instanceof GameScreen);
    screen = (GameScreen) GameMIDlet.display.getCurrent();
  }

  public interface Condition
  {
    boolean holds() throws Exception;
  }

  public static void await(String what, long millis, Condition condition) throws Exception
  {
    long end = System.currentTimeMillis() + millis;
    while (!condition.holds())
    {
      if (System.currentTimeMillis() > end)
      {
        fail("timed out waiting for " + what);
      }
      Thread.sleep(20);
    }
  }

  public static void awaitState(int wanted, long millis) throws Exception
  {
    await("state " + wanted, millis, () -> state() == wanted);
  }

  public static int state()
  {
    return (Integer) get(screen, "state");
  }

  public static int gameState()
  {
    return (Integer) get(screen, "gameState");
  }

  /** Reads a field the game keeps private; a Class reads a static one. */
  public static Object get(Object target, String name)
  {
    try
    {
      Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
      Field field = type.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(target instanceof Class ? null : target);
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  /** Presses and releases a key, then waits for the game to take it. */
  public static void press(int key) throws Exception
  {
    screen.keyPressed(key);
    screen.keyReleased(key);
    for (int i = 0; i < 100 && (Integer) get(GameScreen.class, "pendingKey") != 999; i++)
    {
      Thread.sleep(10);
    }
    Thread.sleep(60);
  }

  public static void hold(int key, long millis) throws Exception
  {
    screen.keyPressed(key);
    Thread.sleep(millis);
    screen.keyReleased(key);
  }

  /** A key at the logo skips straight to the main menu. */
  public static void toMenu() throws Exception
  {
    awaitState(0, 5000);
    press(Canvas.KEY_NUM5);
    await("the logo to end", 2000, () -> state() != 0);
    assertEquals(3, state());
  }

  /** Moves the main menu to the entry at index and selects it. */
  public static void choose(int index) throws Exception
  {
    await("the menu's first frame", 2000, () -> state() == 3 && !(Boolean) get(screen, "firstFrame"));
    OptionSelector menu = (OptionSelector) get(screen, "menu");
    while (menu.selected != index)
    {
      press(DOWN);
    }
    press(SELECT);
  }

  /** Start, then select on the rules page, and wait until the hero has entered. */
  public static void startGame() throws Exception
  {
    choose(0);
    awaitState(15, 2000);
    press(SELECT);
    await("play", 10000, () -> state() == 5 && gameState() == 4 && screen.player.currentState == 0);
  }

  /** 3, 7, 3, 6 in the pause menu, then continue. */
  public static void cheat() throws Exception
  {
    press(LEFT_SOFT);
    for (int key : new int[] { Canvas.KEY_NUM3, Canvas.KEY_NUM7, Canvas.KEY_NUM3, Canvas.KEY_NUM6 })
    {
      press(key);
    }
    press(SELECT);
    assertTrue(GameScreen.cheatOn);
  }

  /** One step of moving the hero's middle towards x, while the hero is in play. */
  public static void steer(int x) throws Exception
  {
    int dx = x - (screen.player.posX + Hero.width / 2);
    if (Math.abs(dx) > 2 && state() == 5 && gameState() == 4)
    {
      hold(dx < 0 ? LEFT : RIGHT, 30);
    }
    else
    {
      Thread.sleep(30);
    }
  }

  /** One step of putting the hero under the first enemy that can be hit, as a player would. */
  public static void fight() throws Exception
  {
    for (Boss boss : screen.enemies)
    {
      if (boss != null && boss.active && boss.playing && boss.posY > -10)
      {
        steer(weakSpot(boss));
        return;
      }
    }
    for (EnemyGroup group : screen.groups)
    {
      for (Boss boss : group == null ? new Boss[0] : group.enemies)
      {
        if (group.active && boss.active && boss.playing)
        {
          steer(boss.posX + boss.width / 2);
          return;
        }
      }
    }
    Thread.sleep(30);
  }

  /** A boss with turrets is hit through a turret's tank first, then through the turret. */
  private static int weakSpot(Boss boss)
  {
    int count = (Integer) get(boss, "minionCount");
    Tank[] tanks = (Tank[]) get(boss, "minions");
    int[] health = (int[]) get(boss, "minionHealth");
    int[][] turrets = (int[][]) get(Boss.class, "minionOffsets");
    for (int i = 0; boss.kind == 7 && i < count; i++)
    {
      if (tanks[i] != null && tanks[i].tankFrame != 8)
      {
        return tanks[i].tankX + 6;
      }
    }
    for (int i = 0; boss.kind == 7 && i < health.length; i++)
    {
      if (health[i] > 0)
      {
        return boss.posX + turrets[i][0] + 7;
      }
    }
    return boss.posX + boss.width / 2;
  }

  /** One step of moving the hero into the nearest enemy shot above it. */
  public static void meetShots() throws Exception
  {
    int x = -1;
    int nearest = 999;
    for (Boss boss : screen.enemies)
    {
      for (Actor shot : boss == null ? new Actor[0] : boss.bullets)
      {
        int distance = screen.player.posY - shot.posY;
        if (boss.active && shot.posX > 0 && !shot.ended && distance > 0 && distance < nearest)
        {
          nearest = distance;
          x = shot.posX;
        }
      }
    }
    if (x < 0)
    {
      Thread.sleep(30);
    }
    else
    {
      steer(x);
    }
  }

  public static void assertNoException()
  {
    synchronized (printed)
    {
      assertTrue("an exception was printed", printed.toString().indexOf("Exception") < 0);
    }
  }

  private static class Tee extends OutputStream
  {
    private final PrintStream out;

    Tee(PrintStream out)
    {
      this.out = out;
    }

    public void write(int b)
    {
      write(new byte[] { (byte) b }, 0, 1);
    }

    public void write(byte[] b, int off, int len)
    {
      out.write(b, off, len);
      synchronized (printed)
      {
        printed.write(b, off, len);
      }
    }
  }
}
