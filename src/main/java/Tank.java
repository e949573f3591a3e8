/*
 * Runs one turret that rides on a moving carrier. Each draw call takes the carrier's position,
 * adds the tank's own offset, turns the tank toward the hero every 15 frames, fires from a
 * three-slot pool, and then resolves hits both ways. Frame 8 is the state after health reaches
 * zero. In that frame the hitbox is zeroed and the tank no longer turns, shoots or takes hits, but
 * its live bullets are still drawn.
 */
import javax.microedition.lcdui.Graphics;

public class Tank {
	private static int tankWidth = 13;
	private static int tankHeight = 13;

	public boolean tankActive = false;
	public int tankFrame = 0;

	/**
	 * Source corners in enemyImage for direction frames 0 to 7, plus frame 8.
	 */
	private static int[][] srcFrames =
	{{65,115},{26,115},{0,115}, {91,115},{52,115},{13,115}, {78,115},{39,115},{79,93}};
	/**
	 * Muzzle offset for each frame, measured from the tank's corner. Frame 0 (hero below) fires
	 * from (4,13), the bottom edge.
	 */
	private static int[][] dropOffsets =
	{{4,tankHeight},{4,0},{0,4}, {tankWidth,4},{0,tankHeight},{0,0}, {tankWidth,tankHeight},{tankWidth,tankHeight},{0,0}};
	private int bulletType = 2;
	private int behaviorMode = 0;

	public int health = 0;
	private int spawnOffsetX = 0;
	private int spawnOffsetY = 0;
	public int tankX = 0;
	private int tankY = 0;
	private int elapsed = 0;
	public boolean shootsAtHero = true;
	private int shootDelay = 0;
	public Actor[] bullets = new Actor[3];
	public Rect hitBox;

	public Tank() {
		for (int i=0; i < bullets.length; i++) {
			bullets[i] = new Actor(0,0);
		}
		hitBox = new Rect(0,0,0,0);
	}

	public void start(int mode, int offX, int offY) {
		behaviorMode = mode;
		tankFrame = 0;
		spawnOffsetX = offX;
		spawnOffsetY = offY;
		tankX = 0;
		tankY = 0;
		tankActive = true;
		elapsed = 0;
		// For any other mode, the bullet type, health, delay and targeting stay as they were.
		switch (behaviorMode) {
			case 0:
				bulletType = 2;
				health = 200;
				shootDelay = 50;
				shootsAtHero = true;
			break;
			case 1:
				bulletType = 1;
				health = 4200;
				shootDelay = 40;
				shootsAtHero = false;
			break;
		}
		// The box is one pixel smaller than the 13x13 image.
		hitBox.set(0,0,tankWidth-1,tankHeight-1);
		setFrame(tankFrame);
	}

	// Direction frame pointing from the tank towards (x,y)
	public int directionOf(int x, int y) {
		// Offsets are taken from the tank's top-left corner.
		int dx = x-tankX;
		int dy = y-tankY;
		if (dx < 0 && dy > tankHeight) return 4;
		if (dx < tankWidth && dy > tankHeight) return 0;
		if (dx >= tankWidth && dy > tankHeight) return 6;
		if (dx >= tankWidth && dy >= 0 && dy <= tankHeight) return 3;
		if (dx < 0 && dy < 0) return 5;
		if (dx < 0 && dy <= tankHeight) return 2;
		if (dx >= tankWidth && dy < 0) return 7;
		// Below the tank, the result is 4, 0 or 6; level with it, 2 or 3; above it, 5, 1 or 7.
		// Example: dx 20 and dy 5 give 3. A hero inside the tank's own square falls through to 0.
		if (dx < tankWidth && dy < 0) return 1;

		return 0;
	}

	public void setFrame(int frame) {
		if (tankFrame != frame) {
			tankFrame = frame;
			// Frame 8 zeroes the box. draw stops moving the box once the frame is 8, so it stays
			// zero.
			if (frame==8) {
				hitBox.set(0,0,0,0);
			}
		}
	}
	
	public void draw(Graphics g, int x, int y, Hero hero) {
		// Set absolute location
		tankX = x+spawnOffsetX;
		// Recomputed every frame, so the tank follows its carrier.
		tankY = y+spawnOffsetY;
		elapsed++;
    
		// Changing direction
		if (elapsed % 15 == 0 && tankFrame != 8) {
			setFrame(directionOf(hero.posX,hero.posY));
		}
    
		// Shooting at Hero
		if (elapsed >= shootDelay) {
			if (tankFrame != 8 && shootsAtHero)
				fireShot(hero.posX,hero.posY);
			// Reset even when no shot is fired, which keeps the turning rhythm for mode 1 and
			// after the tank is destroyed.
			elapsed = 0;
		}
    
		// Drawing tank
		GraphicsUtil.drawImageRegion(g,GameScreen.enemyImage,
				tankX,tankY,srcFrames[tankFrame][0],srcFrames[tankFrame][1],tankWidth,tankHeight);

		// Drawing bullets
		for (int b=0; b < bullets.length; b++) {
			if (bullets[b].posX > -40) bullets[b].render(g);
		}

		if (tankFrame != 8) {
			hitBox.setPosition(tankX,tankY);
			handleCollisions(hero);
		}
	}

	private void fireShot(int hx, int hy) {
		int dx = (hx-tankX)/4;
		// Integer steps toward a point 10 pixels above the hero. Example: a hero 40 pixels right
		// and 70 below gives dx 10 and dy 20.
		int dy = (hy-10-tankY)/3;

		for (int b=0; b < bullets.length; b++) {
			// If all three slots are busy, no shot is fired.
			if (bullets[b].posX == -40) {
				bullets[b].setAction(bulletType,
						tankX+dropOffsets[tankFrame][0],
						tankY+dropOffsets[tankFrame][1],
						dx,dy);
				break;
			}
		}
	}

	/**
	 * Handles only the first hit found in a frame. It returns 1 when the tank is hit or the laser
	 * stops a bullet, -1 when the hero is killed, and 0 otherwise. Each pass checks hero bullet b,
	 * hero missile b and tank bullet b.
	 */
	private int handleCollisions(Hero hero) {
		for (int b=0; b < hero.bulletCount; b++) {
			if (hero.bullets[b].posX > 0 && !hero.bullets[b].ended) {
				if (Rect.intersects(hero.bullets[b].bounds,hitBox)) {
					hero.bullets[b].setPhase(2);
					health -= hero.damage;
					if (health <= 0) {
						setFrame(8);
					}
					return 1;
				}
			}
			if (b < hero.missiles.length && hero.missiles[b].posX > 0 && !hero.missiles[b].ended) {
				if (Rect.intersects(hero.missiles[b].bounds,hitBox)) {
					hero.missiles[b].setPhase(2);
					health -= hero.damage;
					if (health <= 0) {
						setFrame(8);
					}
					return 1;
				}
			}
			if (b < bullets.length && bullets[b].posX > 0 && !bullets[b].ended) {
				if (hero.flashing) return 0;	// Invincible
				for (int r=0; r < hero.hitboxes.length; r++) {
					if (Rect.intersects(hero.hitboxes[r],bullets[b].bounds)) {
						bullets[b].setPhase(2);
						// With cheat mode on, the bullet is used up but the hero survives.
						if (GameScreen.cheatOn) {
							return 0;
						}
						hero.setDying(true);
						return -1;
					}
				}
				// While the laser is on, its area absorbs tank bullets.
				if (hero.powerMode > 0) {
					if (Rect.intersects(hero.hitbox,bullets[b].bounds)) {
						bullets[b].setPhase(2);
						return 1;
					}
				}
			}
		}
		if (hero.powerMode > 0) {	// Laser damages tank
			if (Rect.intersects(hero.hitbox,hitBox)) {
				// Spawns a hero bullet at a random point on the tank as a hit mark; slot is -1 when
				// no slot is free.
				int slot = hero.spawnBullet(2,
				                          tankX+GameScreen.randomInt(tankWidth),
				                          tankY+GameScreen.randomInt(tankHeight),0,0);
				// The laser takes hero.damage from the tank every frame it overlaps. For example,
				// damage 80 against health 200 destroys the tank in three frames.
				health -= hero.damage;
				if (slot >= 0) hero.bullets[slot].setPhase(3);
				if (health <= 0) {
					setFrame(8);
					if (slot >= 0) hero.bullets[slot].setPhase(2);
				}
				return 1;
			}
		}
		return 0;
	}
}
