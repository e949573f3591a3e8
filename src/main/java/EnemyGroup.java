import javax.microedition.lcdui.Graphics;

/**
 * Up to three enemies spawned one by one; once all are dead some kinds drop a falling item.
 */
public class EnemyGroup {
	public Boss[] enemies = new Boss[3];	// Enemies of this group
	private int count = 3;			// Initial number of enemies in this group
	public boolean active = false;
	public int phase = 0;
	public MovingSprite item = new MovingSprite();

	/**
	 * Indexed by variant; chooseVariant only sets 0..3.
	 */
	private static int[][][] itemFrames =
	{{{38,56,2}},
	 {{27,68,3}},
	 {{51,68,3}},
	 {{27,56,3}}};

	// Group state
	private int kind = 0;			// Enemy kind
	private int spawnIndex = 1;		// Index of enemy to be spawned
	private int spawnTimer = 0;		// Timer to spawn enemy
	private int variant = 0;		// Variant of item to drop
	private int itemHeight = 0;
	private int baseX = 0;			// Last known enemy location, where the item drops
	private int baseY = 0;
	private boolean spawned = false;	// Group has dropped an item?
	private int itemWidth = 0;
	private Rect hitbox;

	public EnemyGroup() {
		hitbox = new Rect(0,0,0,0);
		for (int i=0; i < enemies.length; i++) {
			enemies[i] = new Boss(0,0);
		}
	}

	private int pattern = 0;
	private int startX = 0;
	private int level = 0;
	/**
	 * Passed to startBattle: -30 normally, 1 for kind 8.
	 */
	private int entryY = -10;
	public void start(int kind, int x, int pattern, int level) {
		active = true;				// Only the first enemy is immediately spawned
		this.kind = kind;
		phase = 0;
		spawned = false;
		variant = 0;
		hitbox.set(0,0,0,0);			// Clear hitbox
		count = 3;				// Default number of enemies in the group
		spawnIndex = 1;
		entryY = -30;
		// A pattern above 8 is replaced by GameScreen.randomInt(5).
		if (pattern > 8) pattern = GameScreen.randomInt(5);	// Random pattern for enemies
		this.pattern = pattern;
		this.startX = x;
		this.level = level;

		// Set custom initial number of enemies for the kind
		switch (kind) {
			case 4: count = 1; break;
			case 8: entryY = 1; count = 2; break;
		}
		// Clear enemies of the group
		for (int e=0; e < 3; e++) {
			enemies[e].dead = true;
		}
		enemies[0].startBattle(kind,level,pattern,x,-30);
		enemies[0].loadSprite(kind);
	}

	public void draw(Graphics g, Hero hero) {
		// Only the first count slots are drawn.
		for (int i=0; i < count; i++) {
			if (enemies[i].kind==9) System.out.println("group "+i);
			if (enemies[i].active) {
				// Keeps the last positive position as the item drop point.
				if (enemies[i].posX > 0) baseX = enemies[i].posX;
				if (enemies[i].posY > 0) baseY = enemies[i].posY;
				enemies[i].render(g,hero);
			}
		}
		switch (phase) {
			case 0:	// Spawning enemies
				spawnTimer++;
				// One more enemy every 10 ticks until count is reached.
				if (spawnTimer >= 10) {
					spawnTimer = 0;
					if (spawnIndex < count) {
						System.out.println("EMNUM"+spawnIndex);
						if (kind==8) entryY = 1;
						enemies[spawnIndex].startBattle(kind,level,pattern,startX,entryY);
						enemies[spawnIndex].loadSprite(kind);
						spawnIndex++;
					}
				}
				if (enemies[0].dead && enemies[1].dead && enemies[2].dead) {
					System.out.println("init jinpai  ");
					// Kinds 8 and 5 drop nothing: the group resets and stops at once.
					if (kind != 8 && kind != 5) {
						chooseVariant();
						break;
					}
					GameScreen.stopSpawning = false;
					enemies[0].kill();
					enemies[1].kill();
					enemies[2].kill();
					stop();
				}
			break;
			case 1:	// Dropping item
				// Item falls 1 px per tick with x fixed at baseX; animate reports 2 or more once
				// it reaches y 128, which ends the item.
				if (item.animate(g,GameScreen.itemImage,itemFrames[variant],itemWidth,itemHeight,baseX,128,0,1) >= 2) {
					spawned = false;
				}
				hitbox.setPosition(item.posX+1,item.posY);
				checkPlayerHit(hero);
			break;
		}
		// The group ends when no item is pending and all three slots are inactive.
		if ((!spawned && !enemies[0].active) && ( !enemies[1].active) && ( !enemies[2].active)){System.out.println("group stop");stop();}

	}

	public void setPhase(int ph) {
		if (phase != ph) {
			phase = ph;
		}
	}

	/**
	 * Kinds 0 and 1 give variant 1 on rolls 0 or 1, else 0. Kind 4 gives 1, 2 or 3. Other kinds
	 * keep 0 from start.
	 */
	private void chooseVariant() {
		setPhase(1);
		spawned = true;
		item.place(baseX,baseY-5);
		switch (kind) {
			case 0:
			case 1:
				switch (GameScreen.randomInt(5)) {
					case 0:
					case 1: variant = 1; break;
					default: variant = 0; break;
				}
			break;
			case 4:
				switch (GameScreen.randomInt(6)) {
					case 0:
					case 1:
						variant = 1;
					break;
					case 2:
						variant = 2;
					break;
					case 4:
						variant = 3;
					break;
					default: variant = 2; break;
				}
			break;
		}
		placeHitbox();
	}

	private void placeHitbox() {
		switch (variant) {
			case 0:
				itemWidth = 9;
				itemHeight = 12;
			break;
			case 4:
				itemWidth = 11;
				itemHeight = 12;
			break;
			default:
				itemWidth = 12;
				itemHeight = 12;
			break;
		}
		hitbox.set(baseX,baseY,itemWidth,itemHeight);	// Hitbox is the size and place of the sprite
	}

	private void stop() {
		hitbox.set(0,0,0,0);
		active = false;
		spawned = false;
	}

/**
 * Phase 3 is handled by no case in draw, so the item stops moving and checking; clearing spawned
 * lets the group stop.
 */
private void checkPlayerHit(Hero hero) {
	for (int i=0; i < hero.hitboxes.length; i++) {
		if (Rect.intersects(hero.hitboxes[i],hitbox)) {
			GameState.addScore(300);
			phase = 3;
			hitbox.set(0,0,0,0);		// Remove hit box from screen
			spawned = false;
			switch (variant) {
				case 0:
					GameState.addHit();
				break;
				case 1:
					hero.pushQueue(1);	// Queue up an extra weapon
				break;
				case 2:
					// setWeapon ignores levels of 4 or more, so this stops at 3.
					hero.setWeapon(hero.weaponLevel+1);
				break;
				case 3:
					GameState.addLife();
				break;
			}
		}
	}
}

}
