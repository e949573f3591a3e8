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
    public int blockedFlag = 0;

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
	 * @param hits - Set of animation frames
	 * @param left - Target X position of sprite
	 * @param top - Target Y position of sprite
	 * @param hspeed - Horizontal step per frame
	 * @param vspeed - Vertical step per frame
     */
    public int animate( Graphics g, Image source, int[][] hits,
    		int w, int h, int left, int top,
    		int hspeed,int vspeed)
    {
        // Returns 0 when not playing; otherwise 2 once x and y both reach the target, plus 1 when
        // drawAnimation returns 1.
        if (playing)
	{
            int bounce = 0;
	    prevX = posX;
	    prevY = posY;
	    // Set new position for horizontal motion
            posX += hspeed;
	    posY += vspeed;
	    // The x target is clamped after the move; hspeed 0 takes the else branch, so a sprite
	    // already at or past left counts as arrived.
	    if (hspeed < 0)
	    {
		if (posX <= left)
		{
		    posX = left;
		    bounce = 2;
		}
	    } else {
                if (posX >= left)
		{
		    posX = left;
		    bounce = 2;			// Hit boundary
		}
            }
	    if (vspeed < 0)
	    {
		// Tests one step ahead after moving, so y snaps early. Example: vspeed 1, top 128, posY
		// 127 snaps to 128.
		if (posY+vspeed <= top)
		{
		    posY = top;
                    blockedFlag = bounce;
		}
            } else {
		if (posY+vspeed >= top)
		{
		    posY = top;
		    blockedFlag = bounce;
		}
	    }
	    if (drawAnimation(g,source,
	                      posX+originX,
			      posY+originY,
	                      hits,
			      w,
			      h) == 1)
	    {
	        blockedFlag++;
	    }
            int hit = blockedFlag;
	    // Cleared on every call, so each result covers this tick only.
	    blockedFlag = 0;
	    return hit;
        }
        return 0;
    }
}
