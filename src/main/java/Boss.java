/*
 * Drives a boss or large enemy. startBattle sets a kind's size, health, speed, script set and any
 * minion Tanks, then places the boss, and loadSprite picks its image. Each render call moves and
 * draws through step, draws bullets and minions, turns back at the side edges and advances the
 * scripted pattern, where advancePattern feeds action codes to setAction. It then aligns hitboxes
 * and resolves collisions in checkHits, which hands damage to takeDamage or damageMinion. These
 * either remove the boss at once or start the state -1 explosion run that ends in setDying and
 * step. The four-slot bullets pool serves both attacks and explosion effects, and the static
 * playerX/playerY carry the hero position from one render to the next call's aiming.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Boss extends MovingSprite {
    /**
     * Current action code from patternScript, or -1 while exploding and -2 while falling.
     * setAction refuses every change while it is negative, so only startBattle leaves those
     * states.
     */
    private int state;
    /**
     * Per-frame acceleration that step adds to the velocity of actions 1 to 4; zero turns it off.
     */
    private int moveSpeed;
    public int width;
    public int height;
    /**
     * Velocities are in tenths of a pixel per frame; step clamps them to ±50 horizontally and ±56
     * vertically.
     */
    private int velX;
    private int velY;
    /**
     * Leftover tenths of a pixel not yet applied to posX/posY, carried between frames by step.
     */
    private int subX;
    private int subY;
    public int kind;
    private int level;
    /**
     * Kind 7 uses all three boxes, placed at minionOffsets; every other kind uses only
     * hitboxes[0], which is the sprite inset by one pixel on each side.
     */
    public Rect[] hitboxes;
    public boolean active;
    /**
     * Frames spent in the current script step. It is reset on each step change, and actions 12 and
     * 15 raise it to end a step early.
     */
    private int frameCounter;
    /**
     * Set once kind 7 has lost its three minions and brought one back; the next loss then starts
     * the explosion.
     */
    private boolean hasSummoned;
    public Image image;
    /**
     * Frames left in the explosion sequence; startBattle sets 50 and render counts it down while
     * state is -1.
     */
    private int countdown;
    /**
     * When true, advancePattern bounds the boss vertically, and lethal damage starts the explosion
     * sequence rather than removing the boss at once.
     */
    public boolean isAggressive;
    public int attackPower;
    /**
     * Straight-line speed in tenths of a pixel per frame; diagonal actions use two thirds of it.
     */
    private int stepX;
    private int stepY;
    /**
     * Hero position written at the end of render and read by fireAt on the next call. It is
     * static, so every Boss instance shares it.
     */
    private static int playerX;
    private static int playerY;
    /**
     * Four reusable shots. A slot whose posX is -40 is free, and only the first bulletCount slots
     * are used.
     */
    public Actor[] bullets;
    private int spareLimit;
    private int bulletCount;
    public int health;
    public boolean dying;
    /**
     * Counts frames after dying is set; step clears dying once it passes 7.
     */
    private int dyingTimer;
    public boolean dead;
    /**
     * Row of patternPool from which the next pattern is drawn at random.
     */
    private int patternSet;
    private int pattern;
    /**
     * Index of the current {action, duration} step inside patternScript[pattern].
     */
    private int patternStep;
    /**
     * Tanks carried by kinds 2 and 7, with minionCount saying how many of the array entries are in
     * play.
     */
    private Tank[] minions;
    private int minionCount;
    private static final int[][][] kind0Frames;
    private static final int[][][] kind1Frames;
    private static int[][][] kind4Frames;
    private static int[][][] kind3Frames;
    private static int[][][] bossFrames;
    private static int[][][] kind9Frames;
    private static int[][] minionOffsets;
    /**
     * Remaining health per minion; damageMinion clamps it to 0, and 0 marks the minion as
     * destroyed in every check.
     */
    private int[] minionHealth;
    /**
     * Bullet slot fired from each minion position by actions 13 and 14, or -1 for none; checkHits
     * resets that bullet when its minion is hit. Action 15 keeps its bomb in entry 0.
     */
    private int[] bulletSlots;
    private static int[][][] kind2Frames;
    /**
     * Frame table chosen by kind in startBattle; render passes row frameRow of it to step.
     */
    private int[][][] frameSet;
    private static int[][] patternPool;
    private static int[][][] patternScript;
    private int frameRow;
    
    static {
        // Each row is the frame list handed to drawAnimation. Kinds 0 and 1 have four rows,
        // matching frameRow 0 to 3 as set by the up, down, left and right actions.
        kind0Frames = new int[][][] { { { 78, 0, 1 } }, { { 26, 0, 1 } }, { { 52, 0, 1 } }, { { 0, 0, 1 } } };
        kind1Frames = new int[][][] { { { 75, 26, 1 } }, { { 25, 26, 1 } }, { { 50, 26, 1 } }, { { 0, 26, 1 } } };
        Boss.kind4Frames = new int[][][] { { { 55, 51, 1 } } };
        Boss.kind3Frames = new int[][][] { { { 0, 51, 1 } } };
        Boss.bossFrames = new int[][][] { { { 0, 0, 1 } } };
        Boss.kind9Frames = new int[][][] { { { 37, 0, 1 } } };
        // Pixel offsets from the boss's top-left corner for kind 7's three minion hitboxes and the
        // sprites render draws for intact minions.
        Boss.minionOffsets = new int[][] { { 9, 47 }, { 47, 35 }, { 85, 45 } };
        Boss.kind2Frames = new int[][][] { { { 0, 89, 1 } }, { { 0, 89, 1 } }, { { 25, 89, 1 } }, { { 25, 89, 1 } }, { { 51, 89, 5 } } };
        // Indexed by patternSet: set 0 serves kinds 0 and 1, set 1 kinds 3 to 5, set 2 kind 2, set
        // 3 kind 7, set 4 kind 6, set 5 kind 8, set 6 kind 9, and set 7 kind 7 after its summon.
        // Each value is an index into patternScript.
        Boss.patternPool = new int[][] { { 0, 1, 2, 3, 4 }, { 5, 6, 7 }, { 8, 9, 19 }, { 10, 11 }, { 12, 13 }, { 14, 15 }, { 16, 17 }, { 18 } };
        // each pattern is a list of {action, duration in frames} steps
        Boss.patternScript = new int[][][] { { { 2, 2 }, { 9, 1 }, { 2, 6 }, { 8, 2 }, { 4, 12 }, { 2, 1 }, { 9, 1 }, { 10, 6 }, { 9, 1 }, { 7,
                3 }, { 1, 5 }, { 5, 3 }, { 9, 1 }, { 3, 6 }, { 6, 3 }, { 2, 40 } }, { { 2, 2 }, { 9, 1 }, { 10, 5 }, { 9, 1 }, { 2, 6 }, { 9, 1 }, { 8, 1 }, { 4, 1 }, { 7, 8 },  { 4, 1 }, { 8, 1 }, { 2, 40 } }, { { 2, 2 }, { 9, 1 }, {
                10, 6 }, { 9, 1 }, { 10, 8 }, { 2, 40 } }, { { 2, 2 }, { 9, 1 }, { 10, 4 }, { 6, 1 }, { 10, 1 }, { 9, 1 }, { 10, 8 }, { 9,
                1 }, { 2, 30 } }, { { 2, 2 }, { 8, 1 }, { 9, 1 }, { 10, 6 }, { 8, 8 }, { 9, 1 }, { 3, 8 }, { 9, 1 }, { 8, 2 }, { 2, 50 } }, {
                { 4, 8 }, { 0, 1 }, { 11, 5 }, { 4, 14 }, { 11, 10 }, { 3, 15 }, { 2, 5 }, { 0, 1 }, { 11, 5 }, { 1, 5 }, { 11, 10 }, { 4,
                60 } }, { { 3, 13 }, { 0, 1 }, { 11, 4 }, { 3, 15 }, { 2, 5 }, { 0, 1 }, { 11, 10 }, { 1, 6 }, { 4, 16 }, { 0, 1 }, { 11,
                7 }, { 2, 100 } }, { { 2, 5 }, { 11, 10 }, { 3, 15 }, { 0, 1 }, { 11, 10 }, { 3, 20 }, { 2, 6 }, { 11, 7 }, { 4, 100 } }, {
                { 2, 15 }, { 3, 5 }, { 1, 5 }, { 0, 20 }, { 2, 10 }, { 4, 20 }, { 0, 20 }, { 2, 56 } }, { { 3, 15 }, { 0, 25 }, { 1, 5 }, {
                2, 10 }, { 0, 15 }, { 4, 20 }, { 0, 20 }, { 2, 56 } }, { { 2, 15 }, { 4, 6 }, { 12, 60 }, { 13, 1 }, { 0, 60 }, { 14, 1 }, {
                0, 60 }, { 3, 12 }, { 12, 80 }, { 13, 1 }, { 0, 60 }, { 14, 1 }, { 0, 60 }, { 1, 10 } }, { { 2, 15 }, { 1, 5 }, { 3, 18 },
                { 12, 60 }, { 13, 1 }, { 0, 60 }, { 14, 1 }, { 0, 60 }, { 4, 4 }, { 12, 80 }, { 13, 1 }, { 0, 60 }, { 14, 1 }, { 0, 60 }, {
                2, 10 } }, { { 2, 25 }, { 16, 1 }, { 0, 60 }, { 3, 18 }, { 15, 15 }, { 0, 20 }, { 4, 18 }, { 15, 20 }, { 1, 10 }, { 2, 10 },
                { 16, 1 }, { 0, 60 }, { 2, 10 } }, { { 2, 25 }, { 3, 10 }, { 16, 1 }, { 0, 60 }, { 15, 15 }, { 4, 18 }, { 16, 1 }, { 0, 60 },
                { 15, 20 }, { 2, 10 } }, { { 2, 30 }, { 0, 1 }, { 17, 13 }, { 2, 20 }, { 0, 1 }, { 17, 13 }, { 2, 10 }, { 0, 1 }, { 17, 9 }, {
                1, 25 }, { 17, 8 }, { 2, 10 }, { 0, 1 }, { 17, 13 }, { 1, 35 }, { 0, 1 }, { 17, 9 }, { 2, 15 }, { 1, 15 }, { 17, 10 } }, {
                { 2, 20 }, { 0, 1 }, { 17, 13 }, { 1, 30 }, { 0, 1 }, { 17, 13 }, { 2, 20 }, { 0, 1 }, { 17, 9 }, { 2, 30 }, { 0, 1 }, {
                17, 13 }, { 2, 10 }, { 0, 1 }, { 17, 9 }, { 1, 65 }, { 17, 13 } }, { { 1, 30 }, { 3, 20 }, { 0, 1 }, { 18, 1 }, { 2, 5 }, {
                0, 1 }, { 18, 1 }, { 4, 30 }, { 0, 1 }, { 18, 1 }, { 1, 25 }, { 0, 1 }, { 18, 1 }, { 3, 10 }, { 2, 12 }, { 0, 1 }, { 18, 1
                } }, { { 1, 20 }, { 4, 25 }, { 0, 1 }, { 18, 1 }, { 2, 12 }, { 0, 1 }, { 18, 1 }, { 1, 18 }, { 0, 1 }, { 18, 1 }, { 1, 20 },
                { 3, 25 }, { 0, 1 }, { 18, 1 }, { 1, 12 } }, { { 1, 6 }, { 0, 1 }, { 19, 1 }, { 0, 5 }, { 19, 1 }, { 0, 5 }, { 3, 6 }, { 0,
                1 }, { 19, 1 }, { 0, 5 }, { 19, 1 }, { 0, 5 }, { 2, 6 }, { 0, 1 }, { 19, 1 }, { 0, 5 }, { 19, 1 }, { 0, 5 }, { 4, 6 }, { 0,
                1 }, { 19, 1 }, { 0, 5 }, { 19, 1 }, { 0, 5 } }, { { 20, 300 } } };
    }
    
    /**
     * Allocates the bullet pool, minion arrays and first hitbox once, so one object can be reused
     * by repeated startBattle calls; the boss stays inactive until startBattle runs.
     */
    public Boss(final int kind, final int level) {
        this.countdown = 12;
        this.isAggressive = false;
        this.attackPower = 0;
        this.stepX = 0;
        this.stepY = 0;
        this.spareLimit = 2;
        this.bulletCount = 3;
        this.health = 0;
        this.dying = false;
        this.dyingTimer = 0;
        this.dead = false;
        this.patternSet = 0;
        this.pattern = 0;
        this.patternStep = 0;
        this.minions = new Tank[3];
        this.minionCount = 0;
        this.minionHealth = new int[3];
        this.bulletSlots = new int[3];
        this.moveSpeed = 0;
        this.velX = 0;
        this.velY = 0;
        this.subX = 0;
        this.subY = 0;
        this.kind = 0;
        this.level = 0;
        this.hitboxes = new Rect[3];
        this.active = false;
        this.frameCounter = 0;
        this.hasSummoned = false;
        this.kind = kind;
        this.bullets = new Actor[4];
        for (int i = 0; i < this.bullets.length; ++i) {
            this.bullets[i] = new Actor(0, 0);
        }
        this.hitboxes[0] = new Rect(0, 0, 0, 0);
        this.active = false;
    }
    
    /**
     * Restarts this object as a new battle of the given kind. The pattern argument is only used by
     * kinds 0 and 1, x and y only when the chosen script begins with a downward move, and y's sign
     * picks kind 8's side.
     */
    public void startBattle(final int kind, final int level, int pattern, int x, final int y) {
        System.out.println("AIROW " + Boss.patternPool[5][0]);
        this.hasSummoned = false;
        // dead is cleared and state forced to 1 before the final setAction, because setAction
        // returns early when dead or in a negative state. Kind 8 re-enters this method from state
        // -1 when it turns into kind 9.
        this.dead = (this.dying = false);
        this.active = true;
        this.countdown = 50;
        this.pattern = 0;
        this.patternStep = 0;
        this.state = 1;
        this.kind = kind;
        this.level = level;
        this.velX = (this.velY = 0);
        this.patternSet = 0;
        Boss.playerY = 0;
        Boss.playerX = 0;
        this.minionCount = 0;
        this.bulletCount = 2;
        // -1 marks that no minion has a bullet in flight.
        for (int i = 0; i < this.bulletSlots.length; ++i) {
            this.bulletSlots[i] = -1;
        }
        this.isAggressive = false;
        switch (kind) {
        case 4: {
            this.frameSet = Boss.kind4Frames;
            this.width = 34;
            this.height = 37;
            // Health grows with level; at level 3 this kind gets 800 + 60 * 3 = 980.
            this.health = 800 + 60 * this.level;
            this.frameRow = 0;
            this.attackPower = 1;
            this.spareLimit = 2;
            this.patternSet = 1;
            this.pattern = Boss.patternPool[this.patternSet][GameScreen.randomInt(Boss.patternPool[this.patternSet].length)];
            this.stepX = 17;
            this.stepY = 17;
            this.bulletCount = 4;
            break;
        }
        case 5: {
            this.frameSet = Boss.kind3Frames;
            this.width = 55;
            this.height = 38;
            this.health = 4000 + 50 * this.level;
            this.frameRow = 0;
            this.attackPower = 1;
            this.spareLimit = 2;
            this.patternSet = 1;
            this.pattern = Boss.patternPool[this.patternSet][GameScreen.randomInt(Boss.patternPool[this.patternSet].length)];
            this.stepX = 17;
            this.stepY = 17;
            this.bulletCount = 4;
            this.isAggressive = true;
            break;
        }
        case 6: {
            this.bulletCount = 4;
            this.frameSet = Boss.bossFrames;
            this.width = 97;
            this.height = 44;
            this.health = 6000 + 100 * this.level;
            this.frameRow = 0;
            this.attackPower = 0;
            this.patternSet = 4;
            this.pattern = Boss.patternPool[this.patternSet][GameScreen.randomInt(Boss.patternPool[this.patternSet].length)];
            this.stepX = 14;
            this.stepY = 17;
            this.isAggressive = true;
            break;
        }
        case 7: {
            this.bulletCount = 4;
            this.frameSet = Boss.bossFrames;
            this.width = 109;
            this.height = 61;
            this.health = 6000 + 120 * this.level;
            this.frameRow = 0;
            this.attackPower = 0;
            this.patternSet = 3;
            this.pattern = Boss.patternPool[this.patternSet][GameScreen.randomInt(Boss.patternPool[this.patternSet].length)];
            this.stepX = 10;
            this.stepY = 12;
            // The two extra hitboxes and the Tanks are built again on each kind 7 start because
            // render sets them to null when a battle ends.
            this.hitboxes[1] = new Rect(0, 0, 0, 0);
            this.hitboxes[2] = new Rect(0, 0, 0, 0);
            this.minions[0] = new Tank();
            this.minions[1] = new Tank();
            this.minions[2] = new Tank();
            this.minions[0].start(1, 8, 35);
            this.minions[1].start(1, 35, 25);
            this.minions[2].start(1, 70, 10);
            this.isAggressive = true;
            this.minionCount = 3;
            // Each of the three minions gets its own health pool on top of the boss's health.
            for (int j = 0; j < this.minionHealth.length; ++j) {
                this.minionHealth[j] = 4000 + 120 * this.level;
            }
            break;
        }
        case 8: {
            System.out.println("11AIROW " + Boss.patternPool[this.patternSet][0] + Boss.patternPool[this.patternSet].length);
            this.bulletCount = 4;
            this.frameSet = Boss.bossFrames;
            this.width = 36;
            this.height = 37;
            this.health = 3500 + 100 * this.level;
            this.frameRow = 0;
            this.attackPower = 0;
            this.patternSet = 5;
            System.out.println("33AIROW " + Boss.patternPool[this.patternSet][0] + Boss.patternPool[this.patternSet].length);
            this.pattern = Boss.patternPool[this.patternSet][GameScreen.randomInt(Boss.patternPool[this.patternSet].length)];
            this.stepX = 0;
            this.stepY = 15;
            this.isAggressive = true;
            break;
        }
        case 9: {
            this.bulletCount = 4;
            this.frameSet = Boss.kind9Frames;
            this.width = 21;
            this.height = 23;
            this.health = 4000 + 120 * this.level;
            this.frameRow = 0;
            this.attackPower = 0;
            this.patternSet = 6;
            this.pattern = Boss.patternPool[this.patternSet][GameScreen.randomInt(Boss.patternPool[this.patternSet].length)];
            this.stepX = 14;
            this.stepY = 14;
            this.isAggressive = true;
            break;
        }
        case 0: {
            this.frameSet = Boss.kind0Frames;
            this.width = 26;
            this.height = 26;
            this.health = 100 + 10 * this.level;
            this.frameRow = 0;
            this.attackPower = 4;
            this.spareLimit = 2;
            this.patternSet = 0;
            // Callers may choose patterns 0 to 8 directly; anything above 8 is replaced by a
            // random pick from pool 0.
            if (pattern > 8) {
                pattern = Boss.patternPool[this.patternSet][GameScreen.randomInt(Boss.patternPool[this.patternSet].length)];
            }
            this.pattern = pattern;
            this.stepX = 12;
            this.stepY = 12;
            break;
        }
        case 1: {
            this.frameSet = Boss.kind1Frames;
            this.width = 25;
            this.height = 25;
            this.health = 150 + 10 * this.level;
            this.frameRow = 0;
            this.attackPower = 6;
            this.spareLimit = 2;
            this.patternSet = 0;
            if (pattern > 8) {
                pattern = Boss.patternPool[this.patternSet][GameScreen.randomInt(Boss.patternPool[this.patternSet].length)];
            }
            this.pattern = pattern;
            this.stepX = 25;
            this.stepY = 25;
            this.bulletCount = 3;
            break;
        }
        case 2: {
            this.frameSet = Boss.kind2Frames;
            this.bulletCount = 1;
            this.width = 24;
            this.height = 26;
            this.health = 160 + 15 * this.level;
            this.frameRow = 0;
            this.attackPower = 0;
            this.patternSet = 2;
            this.pattern = Boss.patternPool[this.patternSet][GameScreen.randomInt(Boss.patternPool[this.patternSet].length)];
            this.stepX = 16;
            this.stepY = 16;
            (this.minions[0] = new Tank()).start(0, 5, 8);
            this.minionHealth[0] = 400;
            this.minionCount = 1;
            break;
        }
        case 3: {
            this.frameSet = Boss.kind3Frames;
            this.width = 55;
            this.height = 38;
            this.health = 1000 + 50 * this.level;
            this.frameRow = 0;
            this.attackPower = 1;
            this.spareLimit = 2;
            this.patternSet = 1;
            this.pattern = Boss.patternPool[this.patternSet][GameScreen.randomInt(Boss.patternPool[this.patternSet].length)];
            this.stepX = 23;
            this.stepY = 23;
            this.bulletCount = 4;
            break;
        }
        }
        // Clears shots left over from a previous battle; only the first bulletCount slots are
        // reset.
        this.resetBullets();
        // GameScreen.randomInt(100) replaces an x over 100.
        if (x > 100) {
            x = GameScreen.randomInt(100);
        }
        // The entry point follows the script's first action. A downward start uses the caller's x
        // and y. Leftward starts (3, 6) begin just inside the right cut-off: width 26 gives x 153,
        // while step removes the boss beyond 154. Rightward starts (4, 8) begin just inside the
        // left one at -width + 1.
        switch (Boss.patternScript[this.pattern][0][0]) {
        case 2: {
            this.place(x, y);
            break;
        }
        case 3:
        case 6: {
            this.place(128 + this.width - 1, 0);
            break;
        }
        case 4:
        case 8: {
            this.place(-this.width + 1, 0);
            break;
        }
        }
        // Kind 8 ignores the entry above and drops in from just above the top, at the left when
        // y is 0 or less (pattern 14) and at the right otherwise (pattern 15).
        if (this.kind == 8) {
            if (y <= 0) {
                this.place(10, -this.height + 1);
                this.pattern = 14;
            }
            else {
                this.place(128 - this.width - 10, -this.height + 1);
                this.pattern = 15;
            }
        }
        System.out.println("2" + Boss.patternScript[this.pattern][0][0]);
        // Kind 7 gets three 15x18 boxes at the minion offsets. Other kinds get one box two pixels
        // smaller than the sprite, for example 24x24 at (posX+1, posY+1) for a 26x26 sprite.
        if (this.kind == 7) {
            for (int k = 0; k < this.hitboxes.length; ++k) {
                this.hitboxes[k].set(this.posX + Boss.minionOffsets[k][0], this.posY + Boss.minionOffsets[k][1], 15, 18);
            }
        }
        else {
            this.hitboxes[0].set(this.posX + 1, this.posY + 1, this.width - 2, this.height - 2);
        }
        // Applies step 0's action. advancePattern only applies later steps as their predecessors
        // expire.
        this.setAction(Boss.patternScript[this.pattern][0][0]);
    }
    
    /**
     * Kinds 0 to 5 share GameScreen.enemyImage, while kinds 6 to 9 load their own sheet, with 8
     * and 9 sharing boss0.png. The field is nulled first, so the old sheet is no longer referenced
     * while the new one loads.
     */
    public void loadSprite(final int kind) {
        switch (kind) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5: {
            this.image = GameScreen.enemyImage;
            break;
        }
        case 6: {
            this.image = null;
            this.image = GameScreen.loadImage("/boss1.png");
            break;
        }
        case 7: {
            this.image = null;
            this.image = GameScreen.loadImage("/boss2.png");
            break;
        }
        case 8:
        case 9: {
            this.image = null;
            this.image = GameScreen.loadImage("/boss0.png");
            break;
        }
        }
    }
    
    /**
     * Converts an action code into velocity and animation row. Codes 9 and 15 to 18 are not
     * listed, so they keep the previous movement and only add the per-frame effects in
     * advancePattern.
     */
    public void setAction(final int state) {
        if (this.dead || this.state < 0) {
            return;
        }
        // Repeating the current action is ignored. render can call setAction(4) on every frame the
        // boss is past the left edge without resetting anything.
        if (this.state == state) {
            return;
        }
        this.state = state;
        switch (this.state) {
        case 0: {
            this.velX = (this.velY = 0);
            break;
        }
        case 1: {
            this.velY = -this.stepY;
            this.velX = 0;
            this.frameRow = 0;
            break;
        }
        case 2: {
            this.velY = this.stepY;
            this.velX = 0;
            // frameSet has four rows for kinds 0 and 1, five for kind 2 and one for every other
            // kind. So only low kinds may move frameRow off 0.
            if (this.kind < 3) {
                this.frameRow = 1;
                break;
            }
            break;
        }
        case 3: {
            this.velX = -this.stepX;
            this.velY = 0;
            if (this.kind < 3) {
                this.frameRow = 2;
                break;
            }
            break;
        }
        case 4: {
            this.velX = this.stepX;
            this.velY = 0;
            if (this.kind < 3) {
                this.frameRow = 3;
                break;
            }
            break;
        }
        case 5: {
            // Diagonals move at two thirds of the step speed with truncation, for example stepX 17
            // gives -34 / 3 = -11. Only kinds 0 and 1 change row here.
            this.velX = -this.stepX * 2 / 3;
            this.velY = -this.stepY * 2 / 3;
            if (this.kind < 2) {
                this.frameRow = 2;
                break;
            }
            break;
        }
        case 6: {
            this.velX = -this.stepX * 2 / 3;
            this.velY = this.stepY * 2 / 3;
            if (this.kind < 2) {
                this.frameRow = 2;
                break;
            }
            break;
        }
        case 7: {
            this.velX = this.stepX * 2 / 3;
            this.velY = -this.stepY * 2 / 3;
            if (this.kind < 2) {
                this.frameRow = 3;
                break;
            }
            break;
        }
        case 8: {
            this.velX = this.stepX * 2 / 3;
            this.velY = this.stepY * 2 / 3;
            if (this.kind < 2) {
                this.frameRow = 3;
                break;
            }
            break;
        }
        // Explosion state: emptying the hitboxes stops all collisions while the boss stands still.
        case -1: {
            if (this.kind != 7) {
                this.hitboxes[0].set(0, 0, 0, 0);
            }
            else {
                for (int i = 0; i < this.hitboxes.length; ++i) {
                    this.hitboxes[i].set(0, 0, 0, 0);
                }
            }
            this.velY = 0;
            this.velX = 0;
            break;
        }
        // Falls one pixel per frame with frameRow 4, a row only kind2Frames has; damageMinion
        // sends kind 2 here when its minion dies.
        case -2: {
            this.velY = 10;
            this.velX = 0;
            this.frameRow = 4;
            break;
        }
        // Velocity is kept; while this action lasts, advancePattern adds 10 to stepY every frame,
        // so later vertical moves get faster.
        case 10: {
            this.frameRow = 1;
            break;
        }
        // Drops one pixel per frame; pattern 19 holds this for 300 frames.
        case 20: {
            this.velY = 10;
            this.velX = 0;
            break;
        }
        // These actions stand still while advancePattern fires from fixed points.
        case 11:
        case 12:
        case 13:
        case 14:
        case 19: {
            this.velY = 0;
            this.velX = 0;
            break;
        }
        }
    }
    
    /**
     * Parks the boss at (-80, 168) with zero size and kind -1. render treats posY 168 as the
     * signal to end the battle once all shots are idle. Images of kinds above 5 were loaded
     * individually, so the reference is dropped.
     */
    public void kill() {
        if (this.kind > 5) {
            this.image = null;
        }
        this.dead = true;
        this.frameCounter = 0;
        this.kind = -1;
        this.posX = -80;
        this.posY = 168;
        this.width = 0;
        this.height = 0;
        this.syncHitboxes();
        this.resetSprite();
    }
    
    /**
     * Resets only the first bulletCount slots.
     */
    public void resetBullets() {
        for (int i = 0; i < this.bulletCount; ++i) {
            this.bullets[i].reset();
        }
    }
    
    /**
     * Moves the boxes with the boss and keeps their sizes, so it must run after any position
     * change and before checkHits.
     */
    private void syncHitboxes() {
        if (this.kind == 7) {
            for (int i = 0; i < this.hitboxes.length; ++i) {
                this.hitboxes[i].setPosition(this.posX + Boss.minionOffsets[i][0], this.posY + Boss.minionOffsets[i][1]);
            }
        }
        else {
            this.hitboxes[0].setPosition(this.posX + 1, this.posY + 1);
        }
    }
    
    /**
     * Aims at the hero position from the previous render. With the hero at (60, 100) and the boss
     * at (30, 20), vx = (60 - 10 - 30) / 5 = 4 and vy = 80 / 3 = 26. Kinds 0 to 3 fire from
     * mid-height, 4 to 6 from two thirds down and the rest from the top edge.
     */
    public void fireAt(final int type) {
        int shotY = this.posY;
        switch (this.kind) {
        case 0:
        case 1:
        case 2:
        case 3: {
            shotY += this.height / 2;
            break;
        }
        case 4:
        case 5:
        case 6: {
            shotY += this.height * 2 / 3;
            break;
        }
        }
        final int vx = (Boss.playerX - 10 - this.posX) / 5;
        final int vy = (Boss.playerY - this.posY) / 3;
        this.spawnBullet(type, this.posX + this.width / 2, shotY, vx, vy);
    }
    
    // returns the slot used, or -1 when all bullets are in flight
    private int spawnBullet(final int type, final int x, final int y, final int vx, final int vy) {
        // Scans from slot 0, so lower slots are reused first, and nothing is fired when every
        // usable slot is busy.
        for (int i = 0; i < this.bulletCount; ++i) {
            if (this.bullets[i].posX == -40) {
                this.bullets[i].setAction(type, x, y, vx, vy);
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Moves the boss, handles removal and the end of dying, then draws. It returns 1 only when
     * drawAnimation does.
     */
    public int step(final Graphics graphics, final int[][] frames) {
        if (!this.playing) {
            return 0;
        }
        // Acceleration builds on the current straight-line action's velocity and is then held in
        // range by the clamps below.
        if (this.moveSpeed != 0) {
            switch (this.state) {
            case 1: {
                this.velY -= this.moveSpeed;
                break;
            }
            case 2: {
                this.velY += this.moveSpeed;
                break;
            }
            case 3: {
                this.velX -= this.moveSpeed;
                break;
            }
            case 4: {
                this.velX += this.moveSpeed;
                break;
            }
            }
        }
        if (this.velX > 50) {
            this.velX = 50;
        }
        if (this.velX < -50) {
            this.velX = -50;
        }
        if (this.velY > 56) {
            this.velY = 56;
        }
        if (this.velY < -56) {
            this.velY = -56;
        }
        // velocities are in tenths of a pixel; the remainder carries over
        this.subX += this.velX;
        // Whole pixels move now and the remainder waits. With velX 17, frame one moves 1 and keeps
        // 7; frame two has 24, moves 2 and keeps 4. Java division truncates toward zero, so -17
        // moves -1 and keeps -7.
        final int dx = this.subX / 10;
        this.subX %= 10;
        this.subY += this.velY;
        final int dy = this.subY / 10;
        this.subY %= 10;
        this.posX += dx;
        this.posY += dy;
        // Below y 128 counts as off screen.
        if (this.posY > 128) {
            this.kill();
        }
        if (this.posY < 0) {
            // A boss fully above the screen by more than two heights is removed. Closer than that,
            // kinds above 2 are turned downward, which is how kind 8, placed at -height + 1,
            // descends into view.
            if (this.posY < -2 * this.height) {
                this.kill();
            }
            else if (this.kind > 2) {
                this.setAction(2);
            }
        }
        // Leaving by more than the sprite width on either side removes the boss.
        if (this.posX > 128 + this.width || this.posX < -this.width) {
            this.kill();
        }
        // dying lasts eight frames. If dead is also set, the battle ends here and the boss becomes
        // inactive.
        if (this.dying && ++this.dyingTimer > 7) {
            this.dyingTimer = 0;
            this.dying = false;
            if (this.dead) {
                // Kinds 5 and 9 leave GameScreen.stopSpawning unchanged on death.
                if (this.kind != 9 && this.kind != 5) {
                    GameScreen.stopSpawning = false;
                }
                System.out.println("die");
                this.kill();
                this.active = false;
                return 0;
            }
        }
        // Drawing is offset by the shared Animation origin, so posX/posY are in playfield
        // coordinates.
        if (this.drawAnimation(graphics, this.image, this.posX + Animation.originX, this.posY + Animation.originY, frames, this.width, this.height) == 1) {
            return 1;
        }
        return 0;
    }
    
    /**
     * Runs one frame. Order matters: move and draw, draw shots, turn at edges, advance the script,
     * record the hero, end the battle if parked, align hitboxes, resolve hits, then run the
     * explosion or kind 7 phase logic.
     */
    public void render(final Graphics graphics, final Hero hero) {
        this.step(graphics, this.frameSet[this.frameRow]);
        // Minions are drawn inside the bullet loop, so a minion is drawn only if its index is
        // below bulletCount as well as minionCount.
        for (int i = 0; i < this.bulletCount; ++i) {
            if (this.bullets[i].posX > -40) {
                this.bullets[i].render(graphics);
            }
            if (i < this.minionCount && this.minions[i].tankActive) {
                this.minions[i].draw(graphics, this.posX, this.posY, hero);
            }
        }
        // Turns back at the side edges: right when past x 0, left when the right edge passes x
        // 128.
        if (this.posX < 0) {
            this.setAction(4);
        }
        if (this.posX + this.width > 128) {
            this.setAction(3);
        }
        this.advancePattern();
        // Stored after advancePattern, so any fireAt this frame used last frame's hero position.
        Boss.playerX = hero.posX;
        Boss.playerY = hero.posY;
        if (this.posY == 168) {
            int idle = 0;
            // Counts leading slots that are idle, at posX -40 or -80. The battle ends only when no
            // shot is still flying after kill parked the boss.
            for (int j = 0; j < this.bulletCount && (this.bullets[j].posX == -40 || this.bullets[j].posX == -80); ++j) {
                ++idle;
            }
            if (idle == this.bulletCount) {
                System.out.println("this.bDraw = false" + this.kind);
                this.active = false;
                // kind is already -1 from the earlier kill, so the kill below touches only
                // hitboxes[0] and not the nulled boxes.
                this.minions[0] = (this.minions[1] = (this.minions[2] = null));
                this.hitboxes[1] = (this.hitboxes[2] = null);
                this.kill();
                return;
            }
        }
        this.syncHitboxes();
        this.checkHits(hero);
        // Explosion sequence. On odd countdown values a free slot becomes an explosion at a random
        // point on the sprite. Starting from 50, that is 25 attempts from 49 down to 1.
        if (this.state == -1) {
            this.dying = true;
            --this.countdown;
            if (this.countdown % 2 == 1) {
                for (int k = 0; k < this.bulletCount; ++k) {
                    if (this.bullets[k].posX == -40) {
                        final int x = this.posX + GameScreen.randomInt(this.width);
                        final int y = this.posY + GameScreen.randomInt(this.height);
                        this.bullets[k].setAction(2, x, y, 0, 0);
                        this.bullets[k].setPhase(2);
                        break;
                    }
                }
            }
            if (this.countdown <= 1) {
                // Kind 8 does not die but restarts in place as kind 9 with its own health and
                // script.
                if (this.kind == 8) {
                    this.startBattle(9, this.level, 0, this.posX, this.posY);
                    this.loadSprite(9);
                }
                else {
                    this.setDying(true);
                }
            }
        }
        else if (this.kind == 7) {
            int destroyed = 0;
            for (int l = 0; l < this.minionHealth.length; ++l) {
                if (this.minionHealth[l] > 0) {
                    GraphicsUtil.drawImageRegion(graphics, GameScreen.itemImage, this.posX + Boss.minionOffsets[l][0], this.posY + Boss.minionOffsets[l][1], 67, 60, 15, 19);
                }
                else {
                    ++destroyed;
                }
            }
            if (destroyed == this.minionHealth.length) {
                System.out.println("type 7 k" + this.minions[0].tankFrame);
                if (this.minions[0].tankFrame == 8) {
                    if (this.hasSummoned) {
                        this.setAction(-1);
                        this.minionCount = 0;
                    }
                    else {
                        // First loss: switch to pattern set 7, restart its script from step 0 and
                        // bring back minion 0 as the only active minion.
                        this.pattern = Boss.patternPool[this.patternSet = 7][0];
                        this.patternStep = 0;
                        this.frameCounter = 0;
                        this.setAction(Boss.patternScript[this.pattern][this.patternStep][0]);
                        this.minionCount = 1;
                        this.minions[0].start(1, 51, 10);
                        this.hasSummoned = true;
                    }
                }
            }
        }
    }
    
    /**
     * The dead flag decides whether step ends the battle when the dying timer runs out.
     */
    public void setDying(final boolean dead) {
        this.dead = dead;
        this.dying = true;
    }
    
    /**
     * Advances the script by one frame, then runs the per-frame part of the current action. A step
     * of duration d runs its action on frames 1 to d and switches on frame d+1. A {9, 1} step
     * therefore fires exactly once.
     */
    public void advancePattern() {
        ++this.frameCounter;
        if (this.frameCounter > Boss.patternScript[this.pattern][this.patternStep][1]) {
            ++this.patternStep;
            this.frameCounter = 0;
            // Past the last step a new pattern is drawn from the current set and no action is
            // applied; the current action runs on until step 0's duration expires, and the next
            // switch applies step 1.
            if (this.patternStep > Boss.patternScript[this.pattern].length - 1) {
                this.patternStep = 0;
                this.pattern = Boss.patternPool[this.patternSet][GameScreen.randomInt(Boss.patternPool[this.patternSet].length)];
            }
            else {
                this.setAction(Boss.patternScript[this.pattern][this.patternStep][0]);
            }
            return;
        }
        switch (this.state) {
        case 1: {
            // Aggressive bosses may not leave the top: they are pinned at y 0 and turned down.
            if (this.isAggressive && this.posY < 0) {
                this.posY = 0;
                this.setAction(2);
            }
            break;
        }
        case 2: {
            if (this.isAggressive) {
                // Each aggressive kind has its own floor. Kinds 5 and 9 turn up below y 70, kind 6
                // stops at 40 and holds with action 12, kind 7 turns up at 60 and kind 8 at 80.
                switch (this.kind) {
                case 5:
                case 9: {
                    if (this.posY <= 70) {
                        break;
                    }
                    this.setAction(1);
                    break;
                }
                case 6: {
                    if (this.posY <= 40) {
                        break;
                    }
                    this.posY = 40;
                    this.setAction(12);
                    break;
                }
                case 7: {
                    if (this.posY <= 60) {
                        break;
                    }
                    this.posY = 60;
                    this.setAction(1);
                    break;
                }
                case 8: {
                    if (this.posY <= 80) {
                        break;
                    }
                    this.posY = 80;
                    this.setAction(1);
                    break;
                }
                }
                break;
            }
            break;
        }
        case 9: {
            this.fireAt(2);
            break;
        }
        case 10: {
            this.stepY += 10;
            break;
        }
        case 11: {
            // One pair every three frames. Kind 4 fans them wider each time: vx is 0 at frame 3,
            // ∓30 at frame 6 and ∓60 at frame 9. Other kinds fire both straight down.
            if (this.frameCounter % 3 == 0) {
                if (this.kind == 4) {
                    System.out.println("flyArrow " + this.frameCounter);
                    this.spawnBullet(1, this.posX + this.width / 4, this.posY + this.height / 2, (this.frameCounter / 3 - 1) * -30, 18);
                    this.spawnBullet(1, this.posX + this.width * 3 / 4, this.posY + this.height / 2, (this.frameCounter / 3 - 1) * 30, 18);
                }
                else {
                    this.spawnBullet(1, this.posX + this.width / 4, this.posY + this.height / 2, 0, 25);
                    this.spawnBullet(1, this.posX + this.width * 3 / 4, this.posY + this.height / 2, 0, 25);
                }
            }
            break;
        }
        case 12: {
            int destroyed = 0;
            // Minions whose tankFrame is not 8 are told to shoot at the hero. The step ends faster
            // only when the count of the others reaches 3, which needs minionCount 3.
            for (int i = 0; i < this.minionCount; ++i) {
                if (this.minions[i].tankFrame != 8) {
                    this.minions[i].shootsAtHero = true;
                }
                else {
                    ++destroyed;
                }
            }
            if (destroyed == this.minions.length) {
                this.frameCounter += 2;
                break;
            }
            break;
        }
        case 13: {
            this.minions[2].shootsAtHero = false;
            this.minions[0].shootsAtHero = (this.minions[1].shootsAtHero = false);
            // Fires from the positions of minions 0 and 2 while they have health, and records the
            // slots so hitting a minion cancels its shot.
            if (this.minionHealth[0] > 0) {
                this.bulletSlots[0] = this.spawnBullet(3, this.posX + 8, this.posY + 58, 0, 0);
            }
            if (this.minionHealth[2] > 0) {
                this.bulletSlots[2] = this.spawnBullet(3, this.posX + 84, this.posY + 55, 0, 0);
                break;
            }
            break;
        }
        case 14: {
            if (this.minionHealth[1] > 0) {
                this.bulletSlots[1] = this.spawnBullet(3, this.posX + 46, this.posY + 52, 0, 0);
                break;
            }
            break;
        }
        case 15: {
            // First frame drops a type 4 bomb from the bottom centre, retrying each frame while no
            // slot is free. Once it ends, up to seven shots burst from its position, as free slots
            // allow: three right, three left and one down. Moving frameCounter to the duration
            // makes the step end on the next call.
            if (this.bulletSlots[0] < 0) {
                this.bulletSlots[0] = this.spawnBullet(4, this.posX + this.width / 2, this.posY + this.height, 0, 0);
                break;
            }
            if (this.bullets[this.bulletSlots[0]].ended) {
                this.frameCounter = Boss.patternScript[this.pattern][this.patternStep][1];
                for (int j = 0; j < 3; ++j) {
                    this.spawnBullet(2, this.bullets[this.bulletSlots[0]].posX, this.bullets[this.bulletSlots[0]].posY, 20, (j - 1) * 20);
                    this.spawnBullet(2, this.bullets[this.bulletSlots[0]].posX, this.bullets[this.bulletSlots[0]].posY, -20, (j - 1) * 20);
                }
                this.spawnBullet(2, this.bullets[this.bulletSlots[0]].posX, this.bullets[this.bulletSlots[0]].posY, 0, 20);
                this.bulletSlots[0] = -1;
                break;
            }
            break;
        }
        case 16: {
            this.spawnBullet(3, this.posX + 24, this.posY + 40, 0, 0);
            this.spawnBullet(3, this.posX + 56, this.posY + 40, 0, 0);
            break;
        }
        case 17: {
            // Every fourth frame fires horizontally toward the side with more room: rightward from
            // the right edge when posX is below 50, otherwise leftward from the left edge.
            if (this.frameCounter % 4 != 0) {
                break;
            }
            if (this.posX < 50) {
                this.spawnBullet(6, this.posX + this.width, this.posY + this.height / 2, 25, 0);
                break;
            }
            this.spawnBullet(6, this.posX, this.posY + this.height / 2, -25, 0);
            break;
        }
        case 18: {
            // Four shots from the lower left with vx -40, -15, 10 and 35, all moving down at 20.
            for (int k = 0; k < 4; ++k) {
                this.spawnBullet(1, this.posX + 3, this.posY + this.height, k * 25 - 40, 20);
            }
            break;
        }
        case 19: {
            for (int l = 0; l < 5; ++l) {
                // Five shots with vx -30 to 30 in steps of 15, centred on minion 0's tankX rather
                // than on the boss.
                this.spawnBullet(1, this.minions[0].tankX + 8, this.posY + 10, (l - 2) * 15, 20);
            }
            break;
        }
        }
    }
    
    /**
     * Resolves one frame of hero shots against the boss or its minions, boss shots against the
     * hero, then body contact. Returns 1 when the boss or a minion took contact damage or a hero
     * shot hit the boss, -1 when the hero was struck, 0 otherwise. Slot i of the hero bullets,
     * hero missiles and boss bullets is checked in the same pass.
     */
    public int checkHits(final Hero hero) {
        for (int i = 0; i < hero.bulletCount; ++i) {
            if (hero.bullets[i].posX > 0 && !hero.bullets[i].ended) {
                // A dying boss ignores all hits.
                if (this.dying) {
                    return 0;
                }
                // While minions are in play only their boxes are targets. Each hero shot damages
                // at most one minion and the loop goes on, whereas a hit on the boss itself
                // returns at once.
                if (this.minionCount > 0) {
                    for (int j = 0; j < this.minionCount; ++j) {
                        if (this.minions[j].tankFrame == 8 && this.minionHealth[j] > 0 && Rect.intersects(hero.bullets[i].bounds, this.hitboxes[j])) {
                            hero.bullets[i].setPhase(2);
                            if (this.bulletSlots[j] >= 0) {
                                this.bullets[this.bulletSlots[j]].reset();
                            }
                            this.damageMinion(j, hero.damage);
                            break;
                        }
                    }
                }
                else if (Rect.intersects(hero.bullets[i].bounds, this.hitboxes[0])) {
                    this.takeDamage(hero.damage);
                    hero.bullets[i].setPhase(2);
                    return 1;
                }
            }
            if (i < hero.missiles.length && hero.missiles[i].posX > 0 && !hero.missiles[i].ended) {
                if (this.dying) {
                    return 0;
                }
                if (this.minionCount > 0) {
                    for (int j = 0; j < this.minionCount; ++j) {
                        if (this.minions[j].tankFrame == 8 && this.minionHealth[j] > 0 && Rect.intersects(hero.missiles[i].bounds, this.hitboxes[j])) {
                            hero.missiles[i].setPhase(2);
                            if (this.bulletSlots[j] >= 0) {
                                this.bullets[this.bulletSlots[j]].reset();
                            }
                            this.damageMinion(j, hero.missileDamage);
                            break;
                        }
                    }
                }
                else if (Rect.intersects(hero.missiles[i].bounds, this.hitboxes[0])) {
                    this.takeDamage(hero.missileDamage);
                    hero.missiles[i].setPhase(2);
                    return 1;
                }
            }
            // A flashing hero ends the check; boss shots can neither hurt it nor be destroyed.
            if (i < this.bulletCount && this.bullets[i].posX > 0 && !this.bullets[i].ended) {
                if (hero.flashing) {
                    return 0;
                }
                // With hero.powerMode above 0 the single hitbox is used, and touching a boss bullet
                // destroys it for 10 points instead of killing the hero.
                if (hero.powerMode > 0) {
                    if (Rect.intersects(hero.hitbox, this.bullets[i].bounds)) {
                        GameState.addScore(10);
                        this.bullets[i].setPhase(2);
                    }
                }
                else {
                    for (int k = 0; k < hero.hitboxes.length; ++k) {
                        if (Rect.intersects(hero.hitboxes[k], this.bullets[i].bounds)) {
                            // Shots in state 7 stay in flight after hitting the hero; others
                            // explode.
                            if (this.bullets[i].state != 7) {
                                this.bullets[i].setPhase(2);
                            }
                            if (GameScreen.cheatOn) {
                                return 0;
                            }
                            hero.setDying(true);
                            return -1;
                        }
                    }
                }
            }
        }
        // No body contact is checked once the boss is exploding or falling.
        if (this.state < 0) {
            return 0;
        }
        if (this.minionCount > 0) {
            for (int j = 0; j < this.minionCount; ++j) {
                // A hero with powerMode above 0 damages a live minion by touching it, with an
                // explosion effect that turns to phase 2 when the minion dies.
                if (hero.powerMode > 0 && this.minions[j].tankFrame == 8 && this.minionHealth[j] > 0 && Rect.intersects(hero.hitbox, this.hitboxes[j])) {
                    if (this.dying) {
                        return 0;
                    }
                    final int slot = hero.spawnBullet(2, this.hitboxes[j].x, this.hitboxes[j].y, 0, 0);
                    if (slot >= 0) {
                        hero.bullets[slot].setPhase(3);
                    }
                    if (this.damageMinion(j, hero.damage) > 0 && slot >= 0) {
                        hero.bullets[slot].setPhase(2);
                    }
                    return 1;
                }
                else {
                    if (hero.flashing) {
                        return 0;
                    }
                    for (int k = 0; k < hero.hitboxes.length; ++k) {
                        // Touching a minion box harms the hero for every kind except 2. With
                        // cheatOn the minion is damaged instead and the hero is spared.
                        if (this.kind != 2 && Rect.intersects(hero.hitboxes[k], this.hitboxes[j])) {
                            if (GameScreen.cheatOn) {
                                final int slot = hero.spawnBullet(2, this.hitboxes[j].x, this.hitboxes[j].y, 0, 0);
                                if (slot >= 0) {
                                    hero.bullets[slot].setPhase(3);
                                }
                                if (this.damageMinion(j, hero.damage) > 0 && slot >= 0) {
                                    hero.bullets[slot].setPhase(2);
                                }
                                return 0;
                            }
                            if (hero.powerMode == 0) {
                                hero.setDying(true);
                            }
                            return -1;
                        }
                    }
                }
            }
        }
        else if (hero.powerMode > 0) {
            // Touching the boss in power mode scores 5 and deals laserDamage, with a hero
            // explosion at a random point on the sprite.
            if (Rect.intersects(hero.hitbox, this.hitboxes[0])) {
                if (this.dying) {
                    return 0;
                }
                GameState.addScore(5);
                final int slot = hero.spawnBullet(2, this.posX + GameScreen.randomInt(this.width), this.posY + GameScreen.randomInt(this.height), 0, 0);
                if (this.takeDamage(hero.laserDamage) > 0) {
                    if (slot >= 0) {
                        hero.bullets[slot].setPhase(2);
                    }
                }
                else if (slot >= 0) {
                    hero.bullets[slot].setPhase(3);
                }
                return 1;
            }
        }
        else {
            for (int k = 0; k < hero.hitboxes.length; ++k) {
                if (Rect.intersects(hero.hitboxes[k], this.hitboxes[0])) {
                    if (GameScreen.cheatOn) {
                        // With cheatOn, the boss's last bullet slot shows the contact explosion
                        // and the boss takes the hero's damage.
                        this.bullets[this.bulletCount - 1].setAction(2, this.posX, this.posY, 0, 0);
                        if (this.takeDamage(hero.damage) > 0) {
                            this.bullets[this.bulletCount - 1].setPhase(2);
                        }
                        else {
                            this.bullets[this.bulletCount - 1].setPhase(3);
                        }
                        return 0;
                    }
                    hero.setDying(true);
                    return -1;
                }
            }
        }
        return 0;
    }
    
    /**
     * Returns 0 while the minion survives, 1 when it is destroyed, and 2 when it was kind 2's
     * minion, which also starts the boss's fall.
     */
    private int damageMinion(final int minion, final int amount) {
        if ((this.minionHealth[minion] -= amount) <= 0) {
            GameState.addScore(50);
            this.minionHealth[minion] = 0;
            if (this.kind == 2) {
                this.setAction(-2);
                return 2;
            }
            return 1;
        }
        else {
            return 0;
        }
    }
    
    /**
     * Returns 0 while health stays at 1 or more. At 0 or below an aggressive boss scores 50,
     * clears its shots, starts the explosion sequence and returns 3; any other boss scores 20, is
     * removed at once and returns 2. With health 10 and a hit of 30, health becomes -20 and the
     * boss goes down.
     */
    private int takeDamage(final int amount) {
        if ((this.health -= amount) < 1) {
            GameState.addBlock();
            if (this.isAggressive) {
                GameState.addScore(50);
                this.resetBullets();
                this.setAction(-1);
                return 3;
            }
            GameState.addScore(20);
            this.kill();
            return 2;
        }
        else {
            return 0;
        }
    }
}
