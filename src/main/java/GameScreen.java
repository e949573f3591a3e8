/*
 * Runs a full-screen game in which a dedicated thread keeps forcing repaints, and paint acts as a
 * state machine that both updates and draws the logo, menus, help pages, score screens and the
 * scrolling shooter. Key events only record codes in pendingKey and lastKey, and paint consumes
 * them on its next pass. setState and setGameState switch screens and raise flags (firstFrame,
 * redrawFlag, gameInit, needRedraw) so that each screen's setup block runs once; setState also
 * swaps background images by group. Each level reads one line of /m.txt into mapRows, and
 * updateMap releases enemies from those rows as the background scrolls.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends FullCanvas implements Runnable {

	private GameMIDlet midlet;
	/**
	 * run keeps looping only while this still refers to the running thread, so stopThread ends the
	 * loop by setting it to null.
	 */
	public volatile Thread gameThread = null;

	// 状态
	private boolean firstFrame = true;
	/**
	 * Raised by setState and by the 20 ms tick at the end of paint, and cleared by the next
	 * ordinary frame, so screens redraw their static parts only on those frames.
	 */
	private boolean redrawFlag = true;
	/**
	 * setGameState raises it; the end of the gameplay branch clears it after one pass unless
	 * another sub-state change happened during that pass.
	 */
	private boolean gameInit = true; // 是否初始化
	/**
	 * Raised on the 20 ms tick and by setGameState; the playing sub-state clears it itself, so the
	 * world advances once per tick rather than once per paint.
	 */
	private boolean needRedraw = true; // 是否重绘图形
	/**
	 * Lets the end of the gameplay branch keep gameInit and needRedraw raised for the pass after a
	 * setGameState call.
	 */
	private static boolean stateChanged = false;
	// States sharing one background image; switching groups reloads it
	private static final byte[][] imageGroups = {
						{0}, {1}, {3}, {12,7,8,6}, {5, 10, 11}};

	/**
	 * Code of a pressed key that has not been handled yet; 999 means none. Each screen handles it
	 * once and resets it, and setState discards it.
	 */
	private static int pendingKey = 999;

	/**
	 * Code of the key being held, reset to 999 on release; the playing sub-state reads it on every
	 * pass for continuous movement.
	 */
	private static int lastKey = 999;

	/**
	 * setState raises it so the paint that switched screens skips its end-of-frame bookkeeping,
	 * leaving firstFrame and redrawFlag raised for the new screen's first pass.
	 */
	private static boolean skipUpdate = false; // 是否跳过一次主循环

	// 计时
	private long elapsedTime = 0;
	/**
	 * Milliseconds summed toward the 20 ms redraw tick.
	 */
	private int idleTime = 0;

	/**
	 * Milliseconds between the two latest loop passes; it feeds the tick, isTimerElapsed and the
	 * credits scroll.
	 */
	private int frameDelta = 0;

	// 主菜单
	private String[] menuItems = { "\u5f00  \u59cb", "\u8bbe  \u7f6e", "\u6392  \u540d", "\u5e2e  \u52a9", "\u9000  \u51fa" };
	/**
	 * State numbers chosen by the main-menu entries, in menuItems order; 15 opens the rules page
	 * that leads into a new game.
	 */
	private byte[] menuValues = { 15, 6, 7, 8, 9 };
	private String[] optionItems = { "\u7ee7\u7eed\u6e38\u620f", "\u6e38\u620f\u5e2e\u52a9", "\u58f0\u97f3:\u6253\u5f00",
														"\u56de\u4e3b\u83dc\u5355" };
	/**
	 * Values returned by the pause menu and matched by the inner switch of state 10.
	 */
	private byte[] optionValues = { 5, 11, -1, 3 };

	private long lastFrameTime = 0;

	private static Random random = new Random(System.currentTimeMillis());

	// 射击计时
	private static int shotTimer = 0;

	// sound fx event names
	private static String bombEvent;
	private static String firedEvent;
	private static String logoEvent;
	private static String startEvent;
	private static String levelUpEvent;
	private static String endEvent;

	public static boolean firingOn = true;
	// 地图
	private static int stageNumber;
	public InputStream mapStream;
	public InputStreamReader mapReader;
	public StringBuffer mapBuffer = new StringBuffer();
	public String mapText = new String(); // 地图数据
	/**
	 * Scroll distance at which the next map row fires, compared with the negated scroll offset in
	 * updateMap.
	 */
	private int mapX = 0;
	private int mapY = 0;
	private int mapFlip = 0;
	/**
	 * Spawn kind of the next row; -1 before the first row is read, which matches no spawn case.
	 */
	private int mapRoll = -1;

	/**
	 * Decoded spawn rows of the current level, padded with blank entries; the first blank entry
	 * marks the end of the level.
	 */
	private String[] mapRows = new String[60]; // 地图表格
	private int mapRow = 0;
	/**
	 * Characters of /m.txt already consumed; readMap skips this many to reach the next level's
	 * line, and it returns to 0 only when a new game starts.
	 */
	private int mapOffset = 0;
	/* Engine models */
	public Hero player;
	/**
	 * Five boss slots and three group slots, rebuilt per level by initGame; updateMap fills the
	 * first free slot.
	 */
	public Boss[] enemies = new Boss[5];
	public EnemyGroup[] groups = new EnemyGroup[3]; // 群敌
	private ScrollList textPage;
	public static boolean stopSpawning = false; // 是否出现boss控制刷boss
	/**
	 * True during the first phase of the level intro, the one that shows the stage number.
	 */
	private boolean firstIntro = false; // 刚开始刷画面

	// 碰撞检测
	public int[][] introFrames = { { 0, 0, 20 }, };
	// 画背景
	public static int scrollOffset = 0; // 画背景移动偏移量
	/* State/mode tracking */

	private int state = 0;
	/**
	 * Gameplay sub-state within state 5: 0 new game, 1 scroll reset, 2 intro, 4 playing, 5 level
	 * complete, 6 fly-off, 7 game over.
	 */
	private int gameState = 0;

	/* Loaded images */

	public static Image backgroundImage;
	public static Image itemImage;
	public static Image enemyImage;
	private static Image spriteSheet;
	private static Image backgroundTile;
	public static Image flyerImage;

	private Animation intro = null;
	/**
	 * Step of the game-over sequence: 0 to 2 move the banner, and 3 waits before leaving.
	 */
	private int gameOverPhase = 0;
	private MovingSprite gameOverSprite;

	private static HighScoreScreen scores;
	/* Menus and menu sub-classes */
	private OptionSelector menu;
	private InfoScreen optionMenu;



	public static boolean cheatOn = false;
	/**
	 * Last four keys pressed in the pause menu, written round-robin at cheatIndex.
	 */
	public static int[] cheatKeys = new int[4];
	public static int cheatIndex = 0;

	/* Static string table */

	public static String[] helpText = { "", "", "-====\u5e2e\u52a9====-", "",
			"+++\u6e38\u620f\u8bf4\u660e+++", "\u6218\u673a\u5728\u4e00\u6b21\u98de\u884c", "\u4e2d\u8131\u79bb\u4e86\u7f16\u961f\uff0c",
			"\u4e2d\u4e86\u654c\u673a\u7684\u57cb\u4f0f,", "\u6218\u673a\u5386\u5c3d\u8270\u8f9b\uff0c",
			"\u4f60\u8981\u7a81\u7834\u654c\u673a\u7684", "\u56f4\u653b\uff0c\u4e89\u53d6\u6700\u7ec8", "\u80dc\u5229\u3002\u7d27\u5f20\u6fc0\u70c8",
			"\u7684\u6218\u6597\u5f00\u59cb\u4e86\u2026\u2026", "", "+++\u6e38\u620f\u89c4\u5219+++",
			"\u6218\u673a\u5728\u7a7a\u4e2d\u98de\u884c", "\u4f9d\u9760\u4e0a\u4e0b\u5de6\u53f3\u79fb",
			"\u52a8\u8eb2\u907f\u654c\u4eba\u7684\u653b", "\u51fb\uff0c\u5e76\u53d1\u5c04\u5b50\u5f39",
			"\u6216\u4f7f\u7528\u4fdd\u9669\u6253\u51fb", "\u654c\u4eba\u3002\u6218\u673a\u88ab\u654c",
			"\u4eba\u6253\u4e2d\u6216\u78b0\u5230\u4f1a", "\u5931\u53bb\u751f\u547d\u6570\u91cf", "",
			"+++\u64cd\u4f5c\u65b9\u6cd5+++", "\u6570\u5b57\u952e2", "\u6447\u6746\u4e0a", "---\u5411\u4e0a\u79fb\u52a8---",
			"\u6570\u5b57\u952e8", "\u6447\u6746\u4e0b", "---\u5411\u4e0b\u79fb\u52a8---",
			"\u6570\u5b57\u952e4", "\u6447\u6746\u5de6", "---\u5411\u5de6\u79fb\u52a8---",
			"\u6570\u5b57\u952e6", "\u6447\u6746\u53f3", "---\u5411\u53f3\u79fb\u52a8---",
			"\u6570\u5b57\u952e5", "OK\u952e", "-\u4f7f\u7528\u62a4\u8eab\u6b66\u5668-",
			"", "+++\u5173\u4e8e+++", "\u793a\u4f8b\u53d1\u884c\u79d1\u6280", "\u7f51\u7edc\u670d\u52a1\u6709\u9650\u516c",
			"\u53f8\u4ee3\u7406\u53d1\u884c", "\u5ba2\u670d\u7535\u8bdd\uff1a", "12345678",
			"\u90ae\u7bb1\uff1a", "support@publisher.example", "", "+++\u5185\u5bb9\u63d0\u4f9b+++",
			"\u793a\u4f8b\u8f6f\u4ef6\u5f00\u53d1\u6709", "\u9650\u8d23\u4efb\u516c\u53f8",
			"www.northstar.example" };

	public static final String[] rulesText = { "", "+++\u64cd\u4f5c\u65b9\u6cd5+++", "\u6570\u5b57\u952e2", "\u6447\u6746\u4e0a", "---\u5411\u4e0a\u79fb\u52a8---", "\u6570\u5b57\u952e8",
			"\u6447\u6746\u4e0b", "---\u5411\u4e0b\u79fb\u52a8---", "\u6570\u5b57\u952e4", "\u6447\u6746\u5de6", "---\u5411\u5de6\u79fb\u52a8---",
			"\u6570\u5b57\u952e6", "\u6447\u6746\u53f3", "---\u5411\u53f3\u79fb\u52a8---", "\u6570\u5b57\u952e5", "OK\u952e", "-\u4f7f\u7528\u62a4\u8eab\u6b66\u5668-", "" };

	public static final String[] creditsText = { "\u6218\u673a\u6210\u529f\u56de\u5230\u5927", "\u672c\u8425\uff0c\u6211\u4eec\u98de\u884c",
			"\u5458\u671f\u5f85\u7740\u4e0b\u6b21\u6218", "\u6597\u7684\u6765\u4e34\u3002", "\u672a\u5b8c\u5f85\u7eed\u2026\u2026",
			"", "-=\u6e38\u620f\u5236\u4f5c=-", "", "=\u7b56\u5212=", "Falcon",
			"", "=\u7a0b\u5e8f=", "Orion", "Northstar", "", "=\u7f8e\u672f=",
			"Cedar", "", "=\u97f3\u4e50=", "Willow", "", "=\u5173\u5361=",
			"Northstar", "Falcon", "Orion", "", "=\u79fb\u690d=", "Orion",
			"", "2005 NORTHSTAR" };

	/**
	 * 1 mutes playSound and selects the second label in soundLabels; changeOption keeps the value
	 * within that array.
	 */
	public static int[] soundSetting = { 0 }; // 0 on
	private static final int[] colors = { 0xffffff, 0xF7FF1A };
	private static final String[][] soundLabels = { { "\u6253\u5f00", "\u5173\u95ed" } };
	private int optionIndex = 0;

	static {
		try {
			bombEvent = "bomb";
			firedEvent = "fired";
			logoEvent = "logo";
			startEvent = "start";
			levelUpEvent = "levelup";
			endEvent = "end";
			// Loaded here because the logo state is in image group 0, for which setState loads
			// nothing.
			backgroundImage = loadImage("/monternet.png");
		} catch (Exception e) {
			System.out.println("Static error:    " + e.getMessage());
		}
	}

	public GameScreen(GameMIDlet m) {
		this.midlet = m;

		scores = new HighScoreScreen();
		// The score table is loaded once here, and every later save uses the same store name.
		scores.loadScores("erdoacer");// 分数
	}

	// 启动线程
	public synchronized void startThread() {
		gameThread = new Thread(this);
		// Setting this before start keeps the first frameDelta small instead of measuring from the
		// epoch.
		lastFrameTime = System.currentTimeMillis();
		gameThread.start();
	}

	// 循环渲染
	public void run() {
		Thread currentThread = Thread.currentThread();
		// There is no sleep: serviceRepaints blocks until the queued paint has run, so each pass
		// renders exactly one frame and lasts as long as that frame takes.
		while (currentThread == gameThread) {

			long now = System.currentTimeMillis();
			frameDelta = (int) (now - lastFrameTime);
			repaint();
			serviceRepaints();

			lastFrameTime = now;

		}
	}


	public void paint(Graphics g) {
		// An exception thrown inside a frame is printed and that frame abandoned; the loop simply
		// calls paint again.
		try {
			switch (state) {

			case 0: // logo

				// Drawn only on the first frame; later frames leave the screen untouched while the
				// timer runs.
				if (firstFrame) {
					g.setColor(255, 255, 255);
					g.fillRect(0, 0, 128, 128);
					GraphicsUtil.drawImageRegion(g, backgroundImage, 6, 24, 0,
							0, 116, 80);
					elapsedTime = 0;
					playSound(logoEvent);
				}
				if (isTimerElapsed(1500)) setState(1);
				if (pendingKey != 999) setState(3);

				break;

			case 1: // copyright

				if (firstFrame) {
					g.setColor(255, 255, 255);
					g.fillRect(0, 0, 128, 128);
					GraphicsUtil.drawImageRegion(g, backgroundImage, 2, 27, 0,
							0, 123, 74);
				}
				if (isTimerElapsed(1200)) setState(3);
				if (pendingKey != 999) setState(3);
				break;

			case 3: // main menu

				if (firstFrame) {
					g.setClip(0, 0, 128, 128);
					g.setColor(0);
					g.fillRect(0, 0, 128, 128);
					// The selector is rebuilt each time the menu is entered.
					menu = new OptionSelector(59, 96, menuItems, menuValues);
				}
				if (redrawFlag) {
					GraphicsUtil.drawImageRegion(g, backgroundImage, 0, 0, 0, 0, 128, 128);
					menu.draw(g);
					GraphicsUtil.drawArrow(g, 4, 120, 0, 255);
				}
				if (pendingKey != 999) {
					switch (pendingKey) {
					case -1:
					case Canvas.KEY_NUM2:
						// Decrement the selected menu item:
						menu.previous();
						break;
					case -2:
					case Canvas.KEY_NUM8:
						// Increment the selected menu item:
						menu.next();
						break;
					case -6:
					case -5:
					case Canvas.KEY_NUM5:
						// Set a new state based on which menu option selected:
						setState(menu.getValue());
						break;
					}
					// Consume the keystroke:
					pendingKey = 999;
					// Drawn right after the key so the new selection shows without waiting for the
					// next tick.
					menu.draw(g);
				}

				break; // main menu

			case 4: // loading

				g.setClip(0, 0, 128, 128);
				g.setColor(255, 255, 255);
				g.fillRect(0, 0, 128, 128);
				g.setColor(0,0,0);
				GraphicsUtil.drawString(g, "\u8bfb\u53d6\u4e2d...", 40, 95);
				// The loading text stays up for a single frame; state 14 then puts gameplay into
				// sub-state 0, which does the actual loading.
				setState(14);

				break;

			case 5: // gameplay

				switch (gameState) {

				case 0:// 初始化

						// A new game restarts at stage 1, and the map is read again from the first
						// line of the file.
						stageNumber = 1;
						mapRow = 0;
						mapOffset = 0;
						mapStream = null;
						mapReader = null;
						firstIntro = true;
						GameState.resetAll();
						GameState.startLevel(stageNumber);
						player = null;
						initGame(stageNumber);
						player = new Hero();
						player.setStage(0);
						GameState.setLives(4);
						// 进入边框下方
						player.place(55, 208);
						player.setState(-1);

						player.setWeapon(0); // 枪
						// 自机参数
						player.pushQueue(1);// 飞机
						player.pushQueue(1);// 飞机
						player.pushQueue(1);// 飞机
						player.pushQueue(1);// 飞机
						resetPlayer(true);
						setGameState(1);

						break;

				case 1:// 进入游戏动画

					scrollOffset = 0;
					setGameState(2);

					break;
				case 2:

					if (gameInit) {
						drawHud(g); // 画头数据
						// The intro's text sheet is loaded only for this sub-state and released
						// when the intro ends.
						spriteSheet = loadImage("/gametext.png");
						intro = new Animation();
						intro.play();
						playSound(startEvent);
						// introFrames is handed to the intro animation as frame data: 0 and 20
						// for the first run, switched to 58 and 8 for the second.
						introFrames[0][0] = 0;
						introFrames[0][2] = 20;
					}
					if (needRedraw)
					{
						drawScrolling(g, 0, 0);
						if (firstIntro) /*显示关卡数*/
						{
							GraphicsUtil
									.drawNumber(
											g,
											spriteSheet,
											stageNumber - 1,
											55,
											42,
											0,
											17,
											12,
											13);
						}
						// drawAnimation returning 1 ends a run: after the first run the frame data
						// switches and the animation plays again, and after the second the sheet
						// is dropped, enemy images load and play begins.
						if (intro.drawAnimation(g, spriteSheet, 36, 40,
								introFrames, 58, 17) == 1) {
							if (firstIntro) {
								firstIntro = false;
								introFrames[0][0] = 58;
								introFrames[0][2] = 8;
								intro.play();
							} else {
								// Intro finished, start playing:
								intro.stop();
								spriteSheet = null;
								intro = null;
								enemyImage = loadImage("/enemy.png");
								setGameState(4);
							}
						}
					}

					break;


				case 4: // playing

					if (gameInit) {
						gameInit = false;
					}
					// The held key sets the movement state on every pass; keyReleased sets state 0
					// to stop it.
					if (lastKey != 999) {
						switch (lastKey) {
						case -3:
						case Canvas.KEY_NUM4:
							player.setState(3); // 向左动画
							break;
						case -4:
						case Canvas.KEY_NUM6:
							player.setState(4);
							break;
						case -1:
						case Canvas.KEY_NUM2:
							player.setState(1);
							break;
						case -2:
						case Canvas.KEY_NUM8:
							player.setState(2); // 向下
							break;
						}
					}
					if (pendingKey != 999) {
						switch (pendingKey) {
						case -5:
						case Canvas.KEY_NUM5:
							// Bombing needs the player past its entry state (-1), with powerMode 0
							// and not dying.
							if (player.currentState > -1) {
								if (player.powerMode == 0
										&& !player.dying) {
									player.setMode(1);
									playSound(bombEvent);

								}
							}
							break;
						case -7:
						case -6:

							// 暂停
							// pause
							setState(10);
							break;
						}
						pendingKey = 999;
					}
					// Everything in this block advances once per 20 ms tick, not once per paint.
					if (needRedraw) {
						// Update routines, and then redraw screen
						// elements in bottom-up order:
						needRedraw = false;

						drawScrolling(g, scrollOffset, 0);
						GraphicsUtil.drawPauseIcon(g, 4, 120);
						shotTimer++;

						// Firing is automatic once more than shotInterval redraw ticks have
						// passed. It is gated on firingOn, which initGame sets true at each level
						// start.
						if (shotTimer > player.shotInterval) {
							// 射击
							if (firingOn) {
								player.fire();
							}
							shotTimer = 0;
						}

						// groups has fewer slots than enemies, so it is only indexed while i is
						// within its length.
						for (int i = 0; i < enemies.length; i++) {
							if (enemies[i].active) {
								enemies[i].render(g, player);
							}
							if (i < groups.length)
							{
								if (groups[i].active) {
									groups[i].draw(g, player);
								}
							}
						}
						player.render(g);

						if (!stopSpawning) // If a big level boss is in charge,
						// do not spawn any other enemies...
						{
							updateMap(scrollOffset);
						}
						// The offset only decreases while playing, so after 300 ticks it is -300
						// and updateMap fires every row whose X is below 300.
						scrollOffset--;
						// Did player die?

						if (player.dead) {
							player.dead = false;

							// With the cheat on, a death resets the player without costing a life.
							if (!cheatOn) {
								GameState.loseLife();
								playSound(firedEvent);
								// When GameState.getStat(2) is at or below zero after the loss,
								// the game-over sub-state starts.
								if (GameState.getStat(2) <= 0) {
									// No more lives! End-of-game
									setGameState(7);
								}
							}

							// Passing false resets the weapon and empties the queue after a death.
							resetPlayer(false);

						}
						drawHud(g);

					} // draw

					break;

				case 5:
					// This level completed...
					if (gameInit) {
						System.out.println("bGameStateDoOnce  ");
						drawScrolling(g, 0, 0);
						drawHud(g);
						stopSound();
						playSound(levelUpEvent);

						// Free some space:
						releaseImages();
						// Images are released first so the panel sheet fits in memory; initGame
						// reloads gameplay images for the next level.
						spriteSheet = loadImage("/gametext.png");
					}
					// Keep updating the countdown panel as long as this method
					// returns false:
					if (GameState.updatePanel(g, spriteSheet))
					{
						spriteSheet = null;
						// updateMap has already incremented stageNumber when the last row ran out,
						// so finishing stage 6 leaves it at 7 and the credits run.
						if (stageNumber>6)
						{
							setState(13);
							stageNumber = 1;
							// Returning here skips the rest of paint, including the flag handling
							// at the end of the gameplay branch.
							return;
						}
						else
						{

							// Go on to the next level:
							GameState.startLevel(stageNumber);
							// Load next map:
							initGame(stageNumber);

							resetPlayer(true);
							// Initiate the next level's
							// Ready phase:
							setGameState(1);
						}
					}
					break;


				case 6:


					if (gameInit) {
						// Fly-off: the player leaves in state -2 with its bullets cleared, and the
						// scroll continues until its y reaches -20.
						player.setState(-2);
						player.resetBullets();
					}

					if (needRedraw) {
						scrollOffset--;
						// Redraw screen elements in bottom-up order:
						drawScrolling(g, scrollOffset, 0);
						player.render(g);
						drawHud(g);

						if (player.posY <= -20) {
							// This level completed...
							setGameState(5); /*关卡结束*/
						}
					}

					break;



				case 7:
					if (gameInit) {
						gameInit = false;
						// backgroundTile is kept, so drawScrolling still has its tile for the
						// game-over screen.
						enemyImage = null;
						itemImage = null;
						backgroundImage = null;

						// Release images, load something new...
						System.out.println("2");
						System.out.println("3");
						spriteSheet = loadImage("/gametext.png");
						System.out.println("4");
						gameOverSprite = new MovingSprite();
				System.out.println("5");
						gameOverSprite.place(21, -20);
						System.out.println("6");

					} // initialisation.
					drawScrolling(g, 0, 0);

					int gameOverFrames[][] = { { 0, 48, 1 } };

					// The ifs are not exclusive: a phase that finishes hands over within the same
					// frame, and the third animate call keeps running during the wait in phase 3.
					if (gameOverPhase == 0) {
						if (gameOverSprite.animate(g, spriteSheet, gameOverFrames, 85, 15, 21, 53,
								0, 15) >= 2) {
							gameOverPhase = 1;
						}
					}
					if (gameOverPhase == 1) {
						if (gameOverSprite.animate(g, spriteSheet, gameOverFrames, 85, 15, 21, 50,
								0, -1) >= 2) {
							gameOverPhase = 2;
						}
					}
					if (gameOverPhase >= 2) {
						if (gameOverSprite.animate(g, spriteSheet, gameOverFrames, 85, 15, 21, 53,
								0, 1) >= 2) {
							gameOverPhase = 3;
						}
					}
					if (gameOverPhase == 3) {
						if (isTimerElapsed(1500)) {
							gameOverPhase = 0;
							gameOverSprite.resetSprite();
							gameOverSprite = null;
							// Check for high score:
							if (GameState
									.scoreFor(scores) >= 0) {
								setState(12);
							} else {
								setState(3);
							}
						}
					}
					break;

				} // game state switch
				// Example: sub-state 0 calls setGameState(1), so sub-state 1 still sees gameInit
				// and needRedraw raised on the next pass; otherwise both drop after one pass.
				if (!stateChanged) {
					gameInit = false;
					needRedraw = false;
				} else {
					stateChanged = false;
				}

				break; // gameplay

			case 6: // sound settings

				if (redrawFlag) {

					drawOptions(g);
					GraphicsUtil.drawArrow(g, 4, 120, 0, 255);
					GraphicsUtil.drawArrow(g, 118, 120, 0, 255);
				}
				if (pendingKey != 999) {
					switch (pendingKey) {
					case -7:
					case -6:
					case -5:
					case Canvas.KEY_NUM5:
						if (scores != null) {
							scores.saveScores("erdoacer");
						}
						setState(3);
						break;
					case -4:
					case Canvas.KEY_NUM6:
						changeOption(1);
						break;
					case -3:
					case Canvas.KEY_NUM4:
						changeOption(0);
						break;
					case -2:
					case -1:
					case Canvas.KEY_NUM2:
					case Canvas.KEY_NUM8:
						// Direction 2 matches no case in changeOption, so up and down leave the
						// setting unchanged.
						changeOption(2);
						break;
					}
					pendingKey = 999;
				}



				break; // sound settings

			case 7: // score table


				// The table is drawn once per visit rather than on each tick.
				if (firstFrame) {

					firstFrame = false;
					scores.drawScreen(g, backgroundImage);
					GraphicsUtil.drawArrow(g, 4, 120, 0, 255);
					GraphicsUtil.drawArrow(g, 118, 120, 0, 255);
				}
				if (pendingKey != 999) {
					switch (pendingKey) {
					case -7:
					case -6:
					case -5:
					case Canvas.KEY_NUM5:
						setState(3); /*榜单*/
						break;
					}
					pendingKey = 999;
				}



				break; // score table

			case 8: // help

				if (firstFrame) {
					// The list object is rebuilt per visit, but scrollUp and scrollDown are
					// static, so the scroll position lives in the ScrollList class.
					textPage = new ScrollList(128, 128);
					textPage.setItems(helpText);
				}
				if (redrawFlag) {
					textPage.paint(g);
					GraphicsUtil.drawArrow(g, 4, 120, 0, 255);
					GraphicsUtil.drawArrow(g, 118, 120, 0, 255);
				}
				if (pendingKey != 999) {
					switch (pendingKey) {
					case -7:
					case -6:
					case -5:
					case Canvas.KEY_NUM5:
						textPage = null;
						setState(3); /*帮助*/
						break;
					case -1:
					case Canvas.KEY_NUM2:
						ScrollList.scrollUp();
						break;
					case -2:
					case Canvas.KEY_NUM8:
						ScrollList.scrollDown();
						break;
					}
					pendingKey = 999;
				}

				break; // help

			case 9: // exit

				midlet.quit();
				break;

			case 10: // pause menu

				if (firstFrame) {
					optionMenu = new InfoScreen(40, 40, optionItems,
							optionValues);

					// The sound label is refreshed from soundSetting each time the pause menu
					// opens.
					if (soundSetting[0] == 1) { /*1为关闭*/
						optionItems[2] = "\u58f0\u97f3:\u5173\u95ed";
					} else {
						optionItems[2] = "\u58f0\u97f3:\u6253\u5f00";
					}

					firstFrame = false;
				}
				if (redrawFlag) {
					optionMenu.draw(g);
					GraphicsUtil.drawArrow(g, 4, 120, 0, 255);
					GraphicsUtil.drawArrow(g, 118, 120, 0, 255);
					// Clearing this here means the menu repaints only on a tick or after a key.
					redrawFlag = false;
				}
				if (pendingKey != 999) {

					// 3-7-3-6 toggles the cheat
					cheatKeys[cheatIndex] = pendingKey;

					if (cheatKeys[0] == Canvas.KEY_NUM3 && cheatKeys[1] == Canvas.KEY_NUM7 && cheatKeys[2] == Canvas.KEY_NUM3
							&& cheatKeys[3] == Canvas.KEY_NUM6) {
						if (cheatOn) {
							cheatOn = false;
						} else
							cheatOn = true;
					}
					System.out.println("key_press " + pendingKey+ " getKey[0] " + cheatKeys[0] + " getKey[1] " + cheatKeys[1] + " getKey[2] " + cheatKeys[2] + " getKey[3] " + cheatKeys[3]) ;

					cheatIndex++;
					if (cheatIndex >= 4)

						cheatIndex = 0;
					switch (pendingKey) {
					case -7:
						// Play resumes in the gameplay sub-state that was interrupted.
						gameInit = true;

						setState(5);
						break;
					case -6:
					case -5:
					case Canvas.KEY_NUM5:
						cheatIndex = 0;
						// These cases match the entries of optionValues: 5 continues, 11 opens
						// help, -1 toggles sound, 3 returns to the main menu.
						switch (optionMenu.getValue()) {
						case -1: // Turn on and off sound
							soundSetting[0] = 1 - soundSetting[0];
							if (soundSetting[0] == 1) {
								stopSound();
								optionItems[2] = "\u58f0\u97f3:\u5173\u95ed";
							} else {
								optionItems[2] = "\u58f0\u97f3:\u6253\u5f00";
							}
							break;

						case 3: // Quit to the game menu
							stopSound();
							setState(3);
							// Resetting the sub-state makes any later entry into gameplay start a
							// fresh game.
							gameState = 0;
							break;

						case 5: // Continue the game by returning to it
							if (scores != null) {
								scores.saveScores("erdoacer");
							}
							cheatIndex = 0;
							gameInit = true;
							setState(5);
							break;

						case 11: // Access the help text

							cheatIndex = 0;
							setState(11);
							break;

						default:
							break;
						} // menu options switch
						break;
					case -2:
					case Canvas.KEY_NUM8:
						optionMenu.next();
						break;
					case -1:
					case Canvas.KEY_NUM2:
						optionMenu.previous();
						break;

					}
					optionMenu.draw(g);
					// Consume the keystroke:
					pendingKey = 999;
				}


				break; // pause menu

			case 11: // help from the pause menu
			// States 11 and 15 share the rules page: 11, opened from the pause menu, returns
			// there, while 15, opened from the main menu, goes to loading on select and to the
			// main menu on key -7.
			case 15:

				if (firstFrame) {
					menu = null;
					textPage = new ScrollList(128, 128);
					textPage.setItems(rulesText);
				}
				if (redrawFlag) {

					// Redraw screen elements in bottom-up order:
					textPage.paint(g);
					GraphicsUtil.drawArrow(g, 4, 120, 0, 255);
					GraphicsUtil.drawArrow(g, 118, 120, 0, 255);
				}
				if (pendingKey != 999) {
					switch (pendingKey) {
					case -6:
					case -5:
					case Canvas.KEY_NUM5:
						textPage = null;
						if (state == 11) /*帮助*/
						{
							setState(10);
						} else {
							setState(4);
						}
						break;
					case -7:
						textPage = null;
						if (state == 11) /*帮助*/
						{
							setState(10);
						} else {
							setState(3);
						}
						break;
					case -1:
					case Canvas.KEY_NUM2:
						ScrollList.scrollUp();
						break;
					case -2:
					case Canvas.KEY_NUM8:
						ScrollList.scrollDown();
						break;
					}
					pendingKey = 999;
				}


				break;

			case 12: // score entry

				if (redrawFlag) {
					// Redraw the screen elements:
					scores.paintChanges(g, backgroundImage);
					GraphicsUtil.drawArrow(g, 4, 120, 0, 255);
					GraphicsUtil.drawArrow(g, 118, 120, 0, 255);
				}
				if (pendingKey != 999) {
					switch (pendingKey) {
					case -6:
					case -5:
					case Canvas.KEY_NUM5:
						// Select character for scores sheet:
						if (scores.selectKey()) {
							setState(7); /*榜单*/

							if (scores != null) { /*保存*/
								scores.saveScores("erdoacer");
							}
						}
						break;
					case -2:
					case Canvas.KEY_NUM8:
						scores.moveDown();
						break;
					case -1:
					case Canvas.KEY_NUM2:
						scores.moveUp();
						break;
					case -4:
					case Canvas.KEY_NUM6:
						scores.moveRight();
						break;
					case -3:
					case Canvas.KEY_NUM4:
						scores.moveLeft();
						break;
					case -7:
						// Break out of scores sheet:
						scores.clearEntry();
						setState(3);
						break;
					}
					pendingKey = 999;
				}

				break; // score entry

			case 13: // credits

				if (firstFrame) {/*游戏制作*/
					textPage = new ScrollList(128, 128);
					textPage.setItems(creditsText);
					firstFrame = false;
				}

				// The credits scroll by the elapsed milliseconds, so their speed does not depend
				// on frame rate.
				textPage.animate(g, frameDelta);
				GraphicsUtil.drawArrow(g, 4, 120, 0, 255);
				// Because of the &&, isTimerElapsed is called only after the text has ended, so
				// the 1000 ms wait starts there; any listed key sets reachedEnd and ends the
				// credits a second later.
				if (ScrollList.reachedEnd && isTimerElapsed(1000)) {
					stopSound();
					if (GameState
							.scoreFor(scores) >= 0) {
						setState(12);
					} else {
						setState(3);
					}

				}
				if (pendingKey != 999) {
					switch (pendingKey) {
					case -7:
					case -6:
					case -5:
					case Canvas.KEY_NUM5:
						ScrollList.reachedEnd = true;
						break;
					}
					pendingKey = 999;
				}


				break; // credits

			case 14: // start a new game
				setState(5);
				setGameState(0);
				break;

			} // Top-level game state switch statement.
			// Example: with 8 ms passes idleTime goes 8, 16, 24, so every third pass is a tick;
			// the counter then returns to 0 and the extra 4 ms are dropped.
			if (!skipUpdate) {

				firstFrame = false;
				redrawFlag = false;
				idleTime += frameDelta;
				if (idleTime >= 20) { // 20 ms frame interval
					redrawFlag = true;
					needRedraw = true;
					idleTime = 0;

				}
			} else {
				skipUpdate = false;
			}
		}
		catch (Exception e) {
			System.out.println("paint");
			e.printStackTrace();
		}
	}

	public void keyPressed(int keyCode) {
		int gameKey = getGameAction(keyCode);
		if (keyCode == -6)
			gameKey = -6;
		if (keyCode == -7)
			gameKey = -7;
		System.out.println("aKeyCode  " + keyCode);
		// Only the raw code is stored, and the screens compare it with negative device codes for
		// arrows and soft keys or with Canvas.KEY_NUM digits.
		pendingKey = keyCode;
		lastKey = keyCode;

	}

	public void keyReleased(int keyCode) {
		lastKey = 999;
		// Releasing a code from -6 to -1, or one above 49 (keys 2 to 9), stops movement during
		// play; releasing -7, 0, 1, * or # leaves it running.
		if ((keyCode > -7 && keyCode < 0) || (keyCode > 49)) {
			if (state == 5 && gameState == 4)
				player.setState(0);
		}
	}

	/* Assists and tidy-ups */

	public void setState(int newState) {
		// Load the background shared by the new state's group when the group changes
		int oldImageGroup = -1;
		int newImageGroup = -1;
		// Clearing the key stops the keystroke that caused the switch from also acting on the new
		// screen.
		pendingKey = 999;

		// A state in no group (4, 9, 13, 14, 15) leaves its side at -1, so moving from one of
		// them into a grouped state always counts as a group change.
		for (int g = 0; g < imageGroups.length; g++) {
			for (int i = 0; i < imageGroups[g].length; i++) {
				if (this.state == imageGroups[g][i]) oldImageGroup = g;
				if (newState == imageGroups[g][i]) newImageGroup = g;
				// The search stops once both groups are known. Example: moving from state 3 (group
				// 2) to state 6 (group 3) counts as a change, so images are released and
				// /record.png loaded.
				if (oldImageGroup != -1 && newImageGroup != -1) break;
			}
			if (oldImageGroup != -1 && newImageGroup != -1) break;
		}

		if (newImageGroup != -1 && newImageGroup != oldImageGroup) {
			switch (newImageGroup) {
			case 1:
				backgroundImage = loadImage("/copyright.png");
				break;
			case 2:
				releaseImages();
				backgroundImage = loadImage("/menu.png");
				break;

			case 3:
				releaseImages();
				backgroundImage = loadImage("/record.png");
				break;

			// Moving among states 5, 10 and 11 keeps the images, since they share this group.
			// Gameplay loads its own through loadImages.
			case 4:
				backgroundImage = null;
				break;
			}
		}
		firstFrame = true;
		redrawFlag = true;
		// Timers restart so each screen's waits count from its first frame.
		elapsedTime = 0;
		idleTime = 0;
		skipUpdate = true;
		state = newState;

	}

	public void setGameState(int newGameState) {
		gameInit = true;
		needRedraw = true;
		stateChanged = true; /*状态改变改为真*/
		gameState = newGameState;
		System.out.println("gameState=" + gameState);
	}

	/**
	 * Each call adds frameDelta again, so it should be called at most once per frame for its limit
	 * to mean milliseconds.
	 */
	public boolean isTimerElapsed(int limit) {
		elapsedTime += frameDelta;
		if (elapsedTime > limit) {
			elapsedTime = 0;
			return true;
		}
		return false;
	}

	// 读图片
	public static Image loadImage(String name) {
		Image img = null;
		// Memory is reclaimed before each load; if creation fails the method returns null, and
		// callers store that as is.
		System.gc();
		try {
			img = Image.createImage(name);
		} catch (Exception ex) {
			System.out.println("initMap  ");
			ex.printStackTrace();
		}
		return img;
	}

	/**
	 * The shift pair clears the sign bit, giving 0 to max - 1. For example, nextInt() of -5
	 * becomes 2147483643. max must be positive; 0 throws ArithmeticException.
	 */
	public static int randomInt(int max) {
		return ((random.nextInt() << 1) >>> 1) % max;
	}

	public synchronized void stopThread() {
		gameThread = null;
	}

	// 画背景
	public void drawScrolling(Graphics g, int screenSpeed, int yDirection) {
		int i;
		int yOffset = 0;
		int bgPos = 0;
		// Example with a 75-pixel tile and offset -150: bgPos is -150, so i runs from 2 to 5,
		// giving tiles at y 75, 0, -75 and -150, which cover the 128-pixel screen; as the offset
		// falls, every tile moves down.
		bgPos = scrollSpeed * screenSpeed;
		for (i = (-bgPos/scrollHeight) ; i < (128/scrollHeight) + 3 - (bgPos/scrollHeight); i++) { // 循环画
			yOffset = -scrollHeight * (i - 1) - bgPos;
			GraphicsUtil.drawImageRegion(g, backgroundTile, scrollX, yOffset, 0, 0, scrollWidth,
					scrollHeight);
		}
	}
	/**
	 * These defaults are replaced by initBackground before gameplay draws.
	 */
	public static int scrollWidth = 176;
	public static int scrollHeight = 280;
	public static int scrollX = 0;
	public static int scrollSpeed = 1;

	// 设置背景平铺参数并加载背景图
	public void initBackground() {
		scrollWidth = 128;
		scrollHeight = 75;
		scrollX = 0;
		scrollSpeed = 1;
		backgroundTile = loadImage("/b1.png");
	}

	public void releaseImages() {
		backgroundTile = null;
		backgroundImage = null;
		itemImage = null;
		flyerImage = null;
		enemyImage = null;
		System.gc();
	}

	public void loadImages() {
		flyerImage = loadImage("/flyer.png");
		backgroundImage = loadImage("/baoxian1.png");
		itemImage = loadImage("/daoju.png");
		initBackground();
	}

	private void drawHud(Graphics g) { /*画框上*/
		// Two fixed icons at the top corners, taken from itemImage, and then the life slots.
		GraphicsUtil.drawImageRegion(g, itemImage, 0, 0, 47, 58, 19, 9);
		GraphicsUtil.drawImageRegion(g, itemImage, 106, 0, 27, 56, 11, 12);
		drawLives(g);
	}

	private void drawLives(Graphics g) { /*画框下*/
		GameState.drawSlots(g, itemImage);

		for (int i = 0; i < player.queue.length; i++) {
			if (player.queue[i] > 0) {
				// Example: a queue value of 2 in slot 1 draws the 12x12 icon at source x 39 to
				// screen x 54.
				GraphicsUtil.drawImageRegion(g, itemImage, 41 + (i * 13), 0, 27
						+ ((player.queue[i] - 1) * 12), 68, 12, 12);
			}
		}
	}

	private void initGame(int mapID) // 每一关开始加载
	{

		try {

			// Resets the map cursor and spawn flags so the new level starts from its first row.
			firingOn = true;
			mapRow = 0;
			mapX = 0;
			mapFlip = 0;
			mapY = 0;
			mapRoll = -1;
			firstIntro = true;
			stopSpawning = false;

			for (int i = 0; i < enemies.length; i++)
			{
				// Slots are emptied before readMap so the old objects can be collected while the
				// map is read.
				enemies[i] = null;
				if (i < groups.length) {
					groups[i] = null;
				}
			}

			readMap(mapID);

			for (int i = 0; i < enemies.length; i++) {
				// Slots start with class -1 and stay inactive until spawnBoss calls startBattle.
				enemies[i] = new Boss(-1, mapID);
				if (i < groups.length) {
					groups[i] = new EnemyGroup();
				}
			}

			loadImages(); // 加载飞机
		} catch (Exception e) {
			System.out.println("initGame  ");
			e.printStackTrace();
		}
	}

	public void readMap(int mapID) // 读取文本文件的下一行地图数据
	{
		// Every entry is blanked, so rows not written by this level read as the end marker.
		for (int s = 0; s < mapRows.length; s++) {
			mapRows[s] = "";
		}
		try {
			// The resource is reopened for each level, and mapOffset skips the lines of earlier
			// levels.
			mapStream = getClass().getResourceAsStream("/m.txt");
			mapReader = new InputStreamReader(mapStream, "UTF-8");
			mapBuffer = new StringBuffer();
			int inChar = 0;
			int inMapX = 0;
			int inMapR = 0;
			int inMapF = 0;
			int inMapY = 0;
			int i = 0;

			if (mapOffset > 0) {
				mapReader.skip(mapOffset);
			}

			// Reads through the next newline, dropping NUL characters; mapOffset counts the
			// characters kept.
			while ((inChar = mapReader.read()) != -1) {
				if (inChar != 0x00) {
					mapBuffer.append((char)inChar);
					mapOffset++;
					if (inChar == 10) { /*到结尾*/
						break;
					}
				}
			}
			mapText = new String(mapBuffer);
			mapText = mapText.trim();
			System.out.println("all str " + mapText);
			System.out.println("first str " + mapOffset + "   " + mapText);

			System.out.println("sec str " + mapText);
			// Each entry has the form a,b,c,d; and is consumed through its semicolon until at most
			// one character remains.
			while (mapText.length() > 1) {
				inMapX = mapText.indexOf(",", 0);
				inMapR = mapText.indexOf(",", inMapX + 1);

				inMapF = mapText.indexOf(",", inMapR + 1);

				inMapY = mapText.indexOf(";", inMapF + 1);
				System.out.println("index value  " + inMapX + " index 1"
						+ inMapR + "  index2  " + inMapY);

				String yText = mapText.substring(0, inMapX);
				while (yText.length() < 3) {
					yText = "0" + yText;
				}

				String rollText = mapText.substring(inMapR + 1, inMapF);
				while (rollText.length() < 2) {
					rollText = "0" + rollText;
				}
				// Stored as b, then a padded to 3 digits, c padded to 2, then d. Example:
				// 40,300,10,1; becomes 300040101. updateMap decodes by position from the end, so d
				// must be one digit.
				mapRows[i] = "" /*X-Y-Roll-Flip*/
						+ Integer.parseInt(mapText
								.substring(inMapX + 1, inMapR))
						+ yText
						+ rollText
						+ Integer
								.parseInt(mapText.substring(inMapF + 1, inMapY));
				;
				System.out.println("map  " + i + " 3 " + mapRows[i]);
				i++;
				// At most 60 rows are kept, and the last is blanked so a terminator always exists.
				if (i >= mapRows.length) {
					mapRows[mapRows.length - 1] = "";
					break;
				}
				mapBuffer = new StringBuffer(mapText);
				mapBuffer.delete(0, inMapY + 1);
				mapText = new String(mapBuffer);
				System.out.println("str length  " + mapText.length());
			}

			mapBuffer = null;
			mapReader.close();
			mapStream = null;
			mapReader = null;
			System.gc();
			System.out.println("read map  over");
		} catch (Exception ex) { /*没有地图*/
			System.out.println("read map  ");
			ex.printStackTrace();
		}
	}

	private void updateMap(int counter) {
		if (!stopSpawning) { /*不禁止刷主机*/
			// Check next mapX here, and if ok, pull up that .map row, start it
			// up...

			if (mapRows[mapRow] == "") { /*全打完*/
				stageNumber++;
				System.out.println("mapID  " + stageNumber);
				setGameState(6);
				return; /*出函数*/
			}
			// Example with 300040101: flip is the last character (1), y is the three characters
			// before the last three (040), X is everything before those six (300), and roll is the
			// two characters before the last (10).
			if (-counter > mapX) { // Time to change map stuff in this area now...

				System.out.println("moveX " + counter + " mapArrow " + mapRow + "  map[mapArrow][0] " + mapRows[mapRow]);
				mapFlip = Integer.parseInt(mapRows[mapRow].substring(mapRows[mapRow].length() - 1, mapRows[mapRow].length()));
				mapY = Integer.parseInt(mapRows[mapRow].substring(mapRows[mapRow].length() - 6, mapRows[mapRow].length() - 3));

				// On the first trigger mapRoll is still -1, so row 0 spawns nothing and only loads
				// row 1's X and roll; each later trigger spawns the row whose X was crossed, with
				// that row's y and flip.
				switch (mapRoll) {

				case 0:
				case 1:
				case 2:
				case 3:
				case 6:
				case 7:
				case 8: // Fall through...
					spawnBoss(mapRoll, mapY, mapFlip);
					break;

				case 10:
				case 11:
				case 14:
				case 15:
				case 18:
					// Multiple waves here:
					for (int i = 0; i < groups.length; i++) {
						if (!groups[i].active) {
							System.out.println("group mapX " + mapX + " mapY " + mapY + "  mapRol " + mapRoll + "  mapF " + mapFlip);
							// Group kinds are the roll minus 10, so rolls 10, 11, 14, 15 and 18
							// give 0, 1, 4, 5 and 8; if all three groups are busy, the row is
							// skipped.
							groups[i].start(mapRoll - 10, mapY, mapFlip, stageNumber);

							if (mapRoll == 15 || mapRoll == 18) /*最终boss*/
								stopSpawning = true;

							break; // Only one group is started
						}
					}

					break;

				}
				// readMap leaves the last entry blank, so the end check is reached before mapRow
				// can run past the array.
				mapRow++; // 下一行

				if (mapRows[mapRow] != "") { /*不为空时*/
					mapX = Integer.parseInt(mapRows[mapRow].substring(0, mapRows[mapRow].length() - 6));
					mapRoll = Integer.parseInt(mapRows[mapRow].substring(mapRows[mapRow].length() - 3, mapRows[mapRow].length() - 1));
					System.out.println("mapX " + mapX + " mapY " + mapY + "  mapRol " + mapRoll + "  mapF " + mapFlip);
				}
			}
		}
	}

	private void spawnBoss(int bossClass, int x, int pattern) {
		// Locate an inactive member of the baddies array, initialize it, set it
		// away on it's travels...
		for (int i = 0; i < enemies.length; i++) {
			System.out.println("boss" + enemies[i].active + " mapY " + bossClass
					+ "  i  " + i);
			// Only the first free slot is used; if all five are active, the row's boss is dropped.
			if (!enemies[i].active) {
				// The map's y value is passed as the x position, and the boss starts 30 pixels
				// above the screen.
				enemies[i].startBattle(bossClass, stageNumber, pattern, x,
						-30);
				// An aggressive boss stops further map spawning, as the final groups do.
				if (enemies[i].isAggressive) {
					stopSpawning = true;
				}

				enemies[i].loadSprite(bossClass);
				break;
			}
		}
	}

	private void resetPlayer(boolean resetWeapon) {
		player.setStage(0);
		player.resetBullets();
		player.place(55, 300);
		player.setMode(1);
		// Passing false is the death path: the weapon returns to 0 and the queue empties, while
		// true keeps both.
		if (!resetWeapon) {
			player.setWeapon(0);
			player.clearQueue();
		}
		player.setState(-1);
		player.delayTimer = 15;
	}



	// 是否开启声音
	public static void playSound(String eventName) {
		// Only setting 0 plays sound; setting 1 skips the call.
		if (soundSetting[0] == 0) {
			SoundPlayer.play(eventName);
		}

	}

	public void stopSound() {
		SoundPlayer.stop();
	}

	public void drawOptions(Graphics g) {

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.setClip(0, 0, 128, 128);
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 128, 128);
		g.setColor(0xF7FF1A);
		GraphicsUtil.drawString(g, "\u8bbe  \u7f6e", 45, 16);

		g.setClip(0, 0, 128, 128);
		g.setColor(0);
		// The value box is blanked before its label is redrawn, so the old label does not show
		// through.
		g.fillRect(77, 40, 26, 13);
		g.fillRect(77, 68, 26, 13);

		if (optionIndex == 0) {
			g.fillRect(67, 42, 6, 10);
			g.fillRect(106, 42, 6, 10);
			GraphicsUtil.drawArrow(g, 67, 70, 0, 0xFF6E0C);
			GraphicsUtil.drawArrow(g, 106, 70, 1, 0xFF6E0C);

		}

		// With optionIndex 0 this picks colors[1], the yellow used for the selected row.
		g.setColor(colors[1 - optionIndex]);
		GraphicsUtil.drawString(g, "\u58f0    \u97f3", 15, 68);
		GraphicsUtil.drawLabel(g, soundLabels[0][soundSetting[0]], 76,68, colors[1 - optionIndex], 0);

	}

	public void changeOption(int direction) {
		switch (direction) {
		case 0:
			// Example with two labels: 0 minus 1 wraps to 1, and 1 plus 1 wraps to 0.
			soundSetting[optionIndex]--;
			if (soundSetting[optionIndex] < 0) {
				soundSetting[optionIndex] = soundLabels[optionIndex].length - 1;
			}

			break;
		case 1:
			soundSetting[optionIndex]++;
			if (soundSetting[optionIndex] > soundLabels[optionIndex].length - 1) {
				soundSetting[optionIndex] = 0;
			}
			break;
		}
	}

}
