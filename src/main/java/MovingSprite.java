import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A simple moving sprite that stops at a target position.
 */
public class MovingSprite extends Animation {
	//position X
    public int posX = -1;

	//position Y
    public int posY = -1;

	// Result of the last animation step
    public int result = 0;

	//Previous X position of sprite
    public int prevX = -1;
    public int prevY = -1;

    // Place the sprite initialy on the scene playing
    public void place(int x, int y) {
        // Starts playing too; animate does nothing until playing.
        setPosition(x,y);
        play();
    }
    
    // init sprite position
    private void setPosition(int x, int y) {
        posX = x;   posY = y;
    }
    
    public void resetSprite() {
        stop();
    }

	/** Moves the sprite towards a target and draws it.
	 * @param frames - Set of animation frames
	 * @param targetX - Target X position of sprite
	 * @param targetY - Target Y position of sprite
	 * @param hspeed - Horizontal step per frame
	 * @param vspeed - Vertical step per frame
     */
    public int animate( Graphics g, Image source, int[][] frames,
    		int w, int h, int targetX, int targetY,
    		int hspeed,int vspeed)
    {
        // Returns 0 when not playing; otherwise 2 once x and y both reach the target, plus 1 when
        // drawAnimation returns 1.
        if (playing)
	{
            int arrived = 0;
	    prevX = posX;
	    prevY = posY;
	    // Set new position for horizontal motion
            posX += hspeed;
	    posY += vspeed;
	    // The x target is clamped after the move; hspeed 0 takes the else branch, so a sprite
	    // already at or past targetX counts as arrived.
	    if (hspeed < 0)
	    {
		if (posX <= targetX)
		{
		    posX = targetX;
		    arrived = 2;
		}
	    } else {
                if (posX >= targetX)
		{
		    posX = targetX;
		    arrived = 2;			// Hit boundary
		}
            }
	    if (vspeed < 0)
	    {
		// Tests one step ahead after moving, so y snaps early. Example: vspeed 1, targetY 128, posY
		// 127 snaps to 128.
		if (posY+vspeed <= targetY)
		{
		    posY = targetY;
                    result = arrived;
		}
            } else {
		if (posY+vspeed >= targetY)
		{
		    posY = targetY;
		    result = arrived;
		}
	    }
	    if (drawAnimation(g,source,
	                      posX+originX,
			      posY+originY,
	                      frames,
			      w,
			      h) == 1)
	    {
	        result++;
	    }
            int last = result;
	    // Cleared on every call, so each result covers this tick only.
	    result = 0;
	    return last;
        }
        return 0;
    }
}
