/*
 * Owns the game canvas: the first startApp fetches the Display and starts the canvas thread, later
 * calls only show the canvas again, and quit stops the thread before notifying the platform.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet
{
  private GameScreen canvas = new GameScreen(this);
  public static Display display;
  
  public void startApp()
  {
    if (display == null)
    {
      display = Display.getDisplay(this);
      canvas.startThread();
    }
    
    display.setCurrent(canvas);
  }
  
  public void pauseApp()
  {
  }
  
  public void destroyApp(boolean unconditional)
  {
    canvas.stopThread();
  }
  
  public void quit()
  {
    canvas.stopThread();
    destroyApp(true);
    notifyDestroyed();
  }
}
