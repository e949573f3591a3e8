/*
 * Runs the player ship. setStage picks the sprite size, speeds and laser damage; setState turns
 * input states into velocities; render moves the ship, then draws the laser, shots and ship, in
 * that order, once per frame. Shots come from fixed pools of Actor slots, and a slot whose posX is
 * -40 counts as free. A five-slot power queue feeds setMode, which turns the laser on for a set
 * number of frames. width, height, heroFrames and the exhaust fields are static, so every Hero
 * shares them.
 */
import javax.microedition.lcdui.Graphics;

public class Hero extends MovingSprite {
    public int currentState = 0;
    public int weaponLevel = 0;
    public int laserDamage = 0;
    public int spriteBase = 0;
    /**
     * These are set by setStage, so they are zero until a stage has been chosen.
     */
    public static int width, height;	// Width and height of sprite
    public int velocityX = 0, velocityY = 0;	// Current speed of hero
    private int spare = 0;
    /**
     * Velocities are in tenths of a pixel per frame, and these hold the leftover tenths. Example:
     * velocityX 45 gives subX 45, a move of 4 and 5 left over; the next frame gives 50, a move of
     * 5 and 0 left over. That averages 4.5 pixels per frame.
     */
    private int subX = 0;			// Sub-pixel remainders for slower speed
    private int subY = 0;			
    private int speedStep;		// horizontal speed of hero
    private int moveSpeed;		// vertical speed of hero
    public int stage = 0;
    /**
     * The single body box is 5x15 at offset (6,9) from the ship. updateHitbox moves it after every
     * render.
     */
    public Rect[] hitboxes = new Rect[1];
    public int damage = 80;
    public int missileDamage = 120;
    public int lastState = 0;
    /**
     * Only the first bulletCount slots are drawn or reused.
     */
    public Actor[] bullets = new Actor[12];
    public Actor[] missiles = new Actor[2];
    public int bulletCount = 12;
    public int shotInterval = 6;
    public boolean dead = false;
    private int time = 0;		// Time for flashing
    public boolean flashing = false;		// Flash
    public boolean dying = false;		// Hero is dying
    public Animation exhaust = new Animation();	// Exhaust flame below the hero
    public int delayTimer = 0;
    public int powerMode = 0;		// Current extra weapon
    /**
     * Slot 0 is the front of the queue, and 0 marks an empty slot.
     */
    public int[] queue = new int[5];		// The power queue: extra weapon sequence
    private Animation laserSprite = new Animation();	// Images for the laser
    private boolean laserShown = false;
    public int laserTime = 0;		// Remaining laser time
    /**
     * This box holds the laser area while the laser is on. It is zeroed whenever the power mode is
     * 0.
     */
    public Rect hitbox = new Rect(0,0,0,0);

    private int[][] laserLeftFrames =
	{{0,0,2},{-2,0,2}};
    private int[][] laserRightFrames =
	{{21,40,2},{19,40,2}};
 
    private static int[][][] exhaustFrames=
    {{{22,0,2},{22,6,2}},
	     {{17,0,2},{17,13,2}}
    };
    /**
     * Set to 1 in the upward states (-2 and 1), together with a 13-pixel-tall flame. Otherwise it
     * is 0 with a 6-pixel flame.
     */
    private static int frameSet=0;
    
    private static int exhaustWidth=0;
    
    private static int exhaustHeight=0;
    
    private static int[][] heroFrames;
    
    private static int[][] defaultFrames = {{0,0,4}};

    public Hero() {
        hitboxes[0]=new Rect(posX+1,  posY+1,width-2,height-2);
          for (int i=0; i < bullets.length; i++)
        {
            bullets[i] = new Actor(0,0);
            // missiles has fewer slots than bullets, so both pools are filled by the same loop.
            if (i < missiles.length)
                missiles[i] = new Actor(0,0);
        }
    }
    
    public void resetBullets() {
	for (int i=0; i < bullets.length; i++) {
	    bullets[i].reset();
	    if (i < missiles.length) missiles[i].reset();
	}
    }

	/**
	 * heroFrames is assigned only in stage 0; stage 1 keeps whatever it held. Other stage numbers
	 * keep all previous stage values.
	 */
	public void setStage(int stage ) {
		// Every stage change clears dead and restarts the exhaust animation, whatever the stage
		// number.
		this.stage = stage;
		dead = false;
		exhaustWidth = 5;
		exhaustHeight = 6;
		frameSet = 0;
		exhaust.play();

		switch (this.stage) {
                    case 0:
			laserDamage = 40;
			spriteBase = 1;
			width = 17;
			height = 27;
			heroFrames = defaultFrames;
			// With 45 tenths per frame, the ship crosses about 4.5 pixels a frame sideways, and 5
			// pixels vertically at moveSpeed 50.
			speedStep = 45;
			moveSpeed = 50;
			shotInterval = 3;
                    break;
                    case 1:
			laserDamage = 60;
			spriteBase = 7;
			width = 35;
			height = 33;
			speedStep = 55;
			moveSpeed = 50;
			shotInterval = 4;
                    break;
		}
		// Uses the same (6,9) offset as updateHitbox, so the box is in place before the first
		// render.
		hitboxes[0].set(posX+6,posY+9,5,15);
	}
    public void reset()
    {
	lastState= 0; 
	posX=0;
	dying=false;
	posY=0;
        updateHitbox();
        resetSprite();
    }
    public void setState(int state)
    {
	// While the ship flashes, only state -2 gets through; movement input is ignored.
	if (flashing && state != -2) return;
	if (currentState != state)
	{
	    // Cannot return to the state just left. States 5 and 6 do not record lastState, and
	    // return to it.
	    if (lastState == state && currentState < 5)
	    return;		// Prevent doubling previous state
	    // A state change also resets the flame to the short downward set, unless the branch below
	    // raises it.
	    currentState = state;
	    frameSet=0;
	    exhaustHeight = 6;
	    switch (state)
	    {     
		// Moves up like state 1, but applyVelocity lets this state leave the top of the screen,
		// and it is accepted even while flashing.
		case -2:
                    frameSet=1;
		    exhaustHeight = 13;
                    velocityY = -moveSpeed;
		    velocityX = 0;
		    lastState = state;
		break; 
                case -1:
		    // Velocity is left as it was. applyVelocity skips state -1 altogether, so the ship
		    // does not steer during it.
		    flashing = true;
		    lastState = state;
		break;
                case 0 :
		    velocityY = 0;
		    velocityX = 0;
		    lastState = state;
		break;
		case 1://up
		    frameSet=1;
		    exhaustHeight = 13;
                    velocityY = -moveSpeed;
		    velocityX = 0;
		    lastState = state;
		break;
                case 2://down
                    velocityY = moveSpeed;
               	    velocityX = 0;
                    lastState = state;
                break;
                case 3://left
		    velocityX = -speedStep;
		    velocityY = 0;
		    lastState = state;
		break;
		case 4://right
		    velocityX = speedStep;
		    velocityY = 0;
		    lastState = state;
		break;
                // Cases 5 and 6 move like 3 and 4 but keep lastState, so render can return to it
                // once the animation ends.
                case 5:
                    velocityX = -speedStep;
                    velocityY = 0;
		break;
                case 6:
                    velocityX = speedStep;
                    velocityY = 0;
		break;
	    }
	}
    }
    public void setWeapon(int level)
    {
	// Any level of 4 or more is ignored, and the current level is applied again. For example,
	// EnemyGroup passes weaponLevel+1 at level 3. Stored values outside 0 to 3 leave bulletCount
	// and damage unchanged.
	if (level < 4) weaponLevel = level;
	switch (weaponLevel)
	{
	    case 0:
		bulletCount = 8;
		damage = 80; 
	    break;
	    case 1:
		bulletCount = 12;
		damage = 55;
	    break;
	    case 2:
		bulletCount = 8;
		damage = 45;
	    break;
	    case 3:
		bulletCount = 12;
		damage = 45;
	    break;
	}
    }
    /**
     * Death completes only when the flash ends, in drawSprite or the state -1 branch of
     * render.
     */
    public void setDying(boolean value) { dying = value; flashing=true; }
    private void updateHitbox() { hitboxes[0].setPosition(posX+6,posY+9); }

    // Fires the shots of the current weapon level
    public void fire() {
	// No shots are fired while the ship is at the top row or above it.
	if (posY > 0) {
	    switch (weaponLevel) {
		case 0:
		    // Level 0 fires two bullets at posX+5 and posX+8. Level 1 fires three, at +3, +9 and
		    // +6. If the pool is full, spawnBullet returns -1 and the shot is lost.
		    spawnBullet(0,posX-3+8,posY,0,0);
		    spawnBullet(0,posX+8,posY,0,0);
		break;
		case 1:
		    spawnBullet(0,posX-3+6,posY,0,0);
		    spawnBullet(0,posX+3+6,posY,0,0);
		    spawnBullet(0,posX+6,posY,0,0);
		break;
		case 2:
		    spawnBullet(0,posX-3+8,posY,0,0);
		    spawnBullet(0,posX+8,posY,0,0);
		    spawnSideShots(0);
		break;
		case 3:
		    spawnBullet(0,posX-3+6,posY,0,0);
		    spawnBullet(0,posX+3+6,posY,0,0);
		    spawnBullet(0,posX+6,posY,0,0);
		    spawnSideShots(0);
		break;
	    }
	}
    }

    public void render(Graphics g) {
	// Movement comes first, so the laser, the bullets and the hitbox all use this frame's
	// position.
	applyVelocity();

	if (laserShown) drawLaser(g);

	// Draw bullets and then hero ( it's over bullets )
	for (int i=0; i < bulletCount; i++) {
            // Slots with posX at -40 are free and are skipped.
            if (bullets[i].posX > -40) bullets[i].render(g);
            if (i < missiles.length && missiles[i].posX > -40) missiles[i].render(g);
        }
        switch (currentState) {
            case -1:
                exhaust.drawAnimation (g,GameScreen.flyerImage,
                    posX+8, posY+height,exhaustFrames[frameSet],exhaustWidth,exhaustHeight);
                // The ship is animated toward (55,80), rising 10 pixels per frame. When animate
                // returns more than 1, the ship has arrived, so the flash ends and the state drops
                // to 0.
                if (animate(g,GameScreen.flyerImage,
                            heroFrames,
                    width,height,55,80,0,-10) > 1)
                {
                    flashing = false;
                    setState(0);
                    // Setting lastState to -1 after setState(0) makes setState reject an immediate
                    // return to -1.
                    lastState = -1;
                }
                // A pending death finishes in the same frame: reset puts the ship at (0,0), and
                // dead is raised for the caller.
                if (dying) {
                    System.out.println("die");
                    dying = false;
                    reset();
                    dead = true;
                }
            break;
            case 0:
            case 1:
case -2:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
	    // States 5 and 6 end only when drawSprite reports 1.
	    if (drawSprite(g,heroFrames) >= 1 && currentState > 4)
                    {
	        // The animation is restarted before the ship goes back to the state stored in
	        // lastState.
	        play();
		setState(lastState);
	    }
        }updateHitbox();
    }
    public void pushQueue(int power) {
	for (int i=0; i < queue.length; i++) {
	    // Power goes into the first empty slot. When all five slots are full, the power is
	    // dropped.
	    if (queue[i] == 0) {
		queue[i] = power;
		break;
	    }
	}
    }
    public void clearQueue() {
	for (int i=0; i < queue.length; i++) {
	    queue[i] = 0;
	}
	// Reloads the queue with three laser charges (power 1).
	pushQueue(1);pushQueue(1);pushQueue(1);
    }

    /**
     * A nonzero value pops the front. Example: {1,1,1,0,0} gives powerMode 1 and {1,1,0,0,0}. An
     * empty queue yields mode 0.
     */
    public void setMode(int value) {
	if (value != 0) {
            powerMode = queue[0];
	    for (int i=0; i < queue.length-1; i++) {
		queue[i] = queue[i+1];
	    }
	    // After the shift to the left, the last slot is emptied.
	    queue[4] = 0;
	} else {
            powerMode = value;
        }

	// Power codes other than 0 and 1 leave the laser settings as they were.
	switch (powerMode) {
	    case 0:
		laserShown = false;
                hitbox.set(0,0,0,0);
                GameScreen.firingOn = true;
	    break;
	    case 1:
		// laserTime counts down once per drawLaser call, so the laser lasts 50 frames. Mode 0 sets
		// GameScreen.firingOn again.
		laserTime = 50;
		laserSprite.play();
	    	laserShown = true;
                GameScreen.firingOn = false;
                // Laser box is 65 wide and the full 128 high; drawLaser moves it to posX-20.
                hitbox.set(0,0,65,128);
                delayTimer = 20;
	    break;
	}
    }

    public void spawnSideShots(int dir) {
	switch (dir) {
            case 0:
                // A new pair fires only when both missile slots are free, so pairs never overlap.
                // They start 7 pixels left of the ship and 2 pixels past its right edge, both at
                // posY+9.
                if (missiles[0].posX == -40 && missiles[1].posX == -40) {
                    missiles[0].setAction(8,posX-7,posY+9,0,0);
                    missiles[1].setAction(8,posX+width+2,posY+9,0,0);
                }
            break;
        }
    }

    public int spawnBullet(int type,int x,int y, int dx, int dy) {
        //Spawn a bullet of type at x,y
        for (int b=0; b < bulletCount; b++) {
            // Only the first bulletCount slots are searched. The returned index lets the caller
            // change the new bullet, as Tank does.
            if (bullets[b].posX == -40) {
                bullets[b].setAction(type,x,y,dx,dy);
                return b;
            }
        }
        return -1;
    }
    private void applyVelocity() {
      	if (currentState != -1)
	{
       	    int offsetX;
            subX += velocityX;
       	    offsetX = subX/10;
            // Java's % and / truncate toward zero, so negative speeds keep a negative remainder.
            // For example, -45 moves 4 pixels left and keeps -5.
            subX = subX%10;
            subY += velocityY;
            int offsetY = subY/10;
            subY = subY%10;
            // While dying, the ship does not move, but the remainders still build up.
            if (dying) { offsetX=0; offsetY=0; }
            posX += offsetX;
            posY += offsetY;
            if (posX <= 0) posX = 0;
            if (posX > 128-width) posX = 128-width;
            // The bottom clamp keeps a 3-pixel gap. With height 27, posY can be at most 98.
            if (posY < 0 && currentState != -2) posY = 0;
            if (posY+height+3>128) posY = 128-height-3;
        }
    }

    /**
     * Draws the hero, flashing while hit.
     *Parameters:
     *g - Graphics to be drawn into
     *hits - frames to draw
     */
    public int drawSprite(Graphics g, int[][] hits)
    {
        // Nothing is drawn, and 0 is returned, unless the animation is playing.
        if (playing)
	{
            if (flashing)
	    {
		time++;
                // laserShown also gates the laser in render, so the laser flickers along with the
                // hero while flashing.
                laserShown = false;
		// The ship and its flame are drawn only on even ticks, which makes them blink.
		if (time % 2 == 0)
		{
                    laserShown = true;
                    exhaust.drawAnimation(g,GameScreen.flyerImage,posX+6,posY+height,exhaustFrames[frameSet],exhaustWidth,exhaustHeight);
	            if (drawAnimation(g,GameScreen.flyerImage,posX+originX,posY+originY,hits,width,height) == 1)
                    {
	                return 1;
	            }
		}
                // The flash ends on tick 9, and a pending death is then finished as in render.
                if (time > 8)
		{
                    laserShown = true;
                    time = 0;
                    flashing = false;
	            if (dying) {
		        System.out.println("die");
                        dying = false;reset();
                        dead = true;
                    }
	        }
            } else {
                // Draw Normal
	        exhaust.drawAnimation(g,GameScreen.flyerImage,posX+6,posY+height,exhaustFrames[frameSet],exhaustWidth,exhaustHeight);
	if (drawAnimation(g,GameScreen.flyerImage,
		    posX+originX,posY+originY,hits,width,height) == 1) {
				return 1;
            }
        }
	}
    return 0;
    }
    
    public void drawLaser(Graphics g) {
	switch (powerMode) {
	    case 1:
                // Each call costs one frame of laserTime, and only while the ship is on screen.
                if (posY < 128) {
			 laserTime--;
			 if (laserTime > 0) {
				// The clip is reset to the full 128x128 screen before the beam is painted.
				g.setClip(0,0,128,128);
				g.setColor(255,255,255);
				// A white column 26 pixels wide runs from the top of the screen down to 27 pixels
				// below posY.
				g.fillRect(posX-4,0,26,posY+27);
				GraphicsUtil.drawImageRegion(g,GameScreen.backgroundImage,
						posX-20,posY+5,0,12,15+6,30);
				GraphicsUtil.drawImageRegion(g,GameScreen.backgroundImage,
						posX+16,posY+5,21,0,22,30);
				GraphicsUtil.drawImageRegion(g,GameScreen.backgroundImage,
						posX+1,posY+26,0,42,13+1,10);
			 	// Stacks 12-pixel segments upward from the ship until they pass the top. Example:
			 	// posY 60 gives 6 segments, with the last one starting at y -7.
			 	int segs = posY/12+1;
			 	for (int i=0; i < segs; i++) {
			 		laserSprite.drawAnimation(g,GameScreen.backgroundImage,posX-20,posY-7-i*12,laserLeftFrames,22,12);
			 		laserSprite.drawAnimation(g,GameScreen.backgroundImage,posX+16,posY-7-i*12,laserRightFrames,22,12);
			 	}
                                // The 65-pixel box spans from posX-20 to posX+44 and the full
                                // screen height.
                                hitbox.setPosition(posX-20,0);
			 	System.out.println("JiGuangTime  "+laserTime);
                        } else {
			 	laserTime = 0;
			 	// When the time runs out, setMode(0) clears the hitbox and lets normal firing
			 	// resume.
			 	setMode(0);
                        }
                 }
        break;
	}
    }
}
