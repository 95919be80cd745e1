/*
 * Runs one level of a vertical-scrolling cycle game on a MIDP GameCanvas, where a thread started
 * on each show calls update then drawScene every 30 ms until the run is paused. The world scrolls
 * upward by 10 pixels per tick while six cycle sprites, always moved alike, shift sideways: a tap
 * starts a jump to the right, and they slide back left to rest. update moves obstacles, stars,
 * trophies, birds and a bridge, scores pickups, and ends the run on a crash (gameOver) or on
 * touching the flag (levelComplete). Either ending stops the loop, releases screens and waits for
 * a tap that hands control to the midlet's next screen. A progress marker descends each time an
 * obstacle passes, and once it nears the bar's end the flag rises into view.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class CycleGameCanvas extends GameCanvas implements Runnable {
	public int colorBlack = 0x00000000;
	public int colorWhite = 0x00FFFFFF;
	public int colorRed = 0x00FD0505;
	public int colorCyan = 0x0027D0D6;
	private Image backgroundImage = null;
	private Image gameOverImage;
	private Image levelCompleteImage;
	private Image pressImage;
	/**
	 * scrollY is the background's vertical offset, stepped by scrollBackground; scrollX is only
	 * read, so both background copies sit at x 0.
	 */
	int scrollX;
	int scrollY;
	int bufferX = 0;
	int bufferY = 0;
	int floorHeight = 96;
	/**
	 * Per-tick downward step of the progress marker; set by updateObstacles while an obstacle
	 * rises from y -200 and reset to 0 when it leaves at -300.
	 */
	double gravity = 0;
	int obstructLayerX = 20;
	/**
	 * Y of the current obstacle: 500 to 949 at start and on each respawn, since nextInt(450) gives
	 * 0 to 449; pinned at 1600 once the finish is reached.
	 */
	int obstructLayerY = 500;
	private Sprite[] cycleSprites = new Sprite[20];
	private int cycleStartX = 37;
	private int cycleStartY = 100;
	/**
	 * True from a tap until a cycle reaches x 95 to 110; while set, updateJump pushes cycles right
	 * and checkBridge skips its landing branch.
	 */
	private boolean jumping = false;
	private Cyclerun midlet;
	private Display display;
	private boolean paused;
	private long frameDelay;
	Thread gameThread;
	Random random;
	/**
	 * Picks the current obstacle: 0 wood box, 1 woodBox2, 2 drum, 3 woodBox3; it advances each
	 * time an obstacle leaves at y -300.
	 */
	int obstacleIndex;

	Sprite currentObstacle;
	Sprite woodBox;
	Sprite woodBox2;
	Sprite drum;
	Sprite woodBox3;
	Sprite loadBar;
	Sprite progressMarker;
	Sprite finishMarker;
	Sprite scoreBackground;
	Sprite trophy;
	Sprite flag;
	Sprite trophy2;
	Sprite bridge;
	private Sprite[] starsFirst = new Sprite[4];
	private Sprite[] starsSecond = new Sprite[4];
	private Sprite[] starsThird = new Sprite[4];
	private Sprite[] starsFourth = new Sprite[4];
	private Sprite[] starsFifth = new Sprite[4];
	private Sprite[] blasts = new Sprite[2];
	private Sprite[] starsSixth = new Sprite[4];
	private Sprite[] starsSeventh = new Sprite[4];
	private Sprite[] starsEighth = new Sprite[4];
	private Sprite[] starsNinth = new Sprite[4];
	private Sprite[] birds = new Sprite[6];
	/**
	 * Y of the first star column; it rises 10 per tick from 800, and each pass past -200 restarts
	 * it and advances phase.
	 */
	int starFallY = 800;
	int birdStartY = 600;
	int trophyY = 500;
	int score;
	int starsTopY = 500;
	int starsSecondY = 520;
	int starsThirdY = 560;
	int starsBottomY = 580;
	int trophy2Y = 540;
	/**
	 * Counts finished passes of the first star column; values 1 to 5 script the bridge and the
	 * second star groups in updateStars, and higher values trigger none of those steps.
	 */
	int phase = 0;

	private boolean levelComplete;
	private boolean gameOver;
	/**
	 * Set during phase 1, it freezes the first star column, the trophies and the obstacles; it
	 * clears once the bridge rises above y 70.
	 */
	private boolean bridgeActive;
	private boolean controlsLocked;
	private boolean reachedFinish;
	/**
	 * Ticks the current jump has run; cleared while a cycle rests at x 10 to 25, and read by
	 * checkBridge to tell a crash into the bridge from a landing.
	 */
	int jumpFrames;

	public CycleGameCanvas(Display display, Cyclerun midlet) {
		super(true);
		this.display = display;
		this.midlet = midlet;
		setFullScreenMode(true);
		frameDelay = 30;
		random = new Random();
		obstructLayerY = random.nextInt(450) + 500;

		try {
			backgroundImage = Image.createImage("/cycle/Bg.png");
			backgroundImage = midlet.scaleImage(backgroundImage, getWidth(),
					getHeight());
			levelCompleteImage = Image.createImage("/cycle/level comp.png");
			gameOverImage = Image.createImage("/cycle/game over.png");
			pressImage = Image.createImage("/cycle/press.png");
			// Every cycle sprite starts at (37, 100) on frame 2, cut into 56x48 frames; the first
			// updateJump slides them left by 15 to x 22, where they rest.
			for (int i = 0; i < 6; i++) {
				cycleSprites[i] = new Sprite(Image.createImage("/cycle/new cycle_sprite.png"),
								56, 48);
				cycleSprites[i].setPosition(cycleStartX, cycleStartY);
				cycleSprites[i].setFrame(2);
			}
			currentObstacle = woodBox = new Sprite(Image.createImage("/cycle/wood-box.png"));
			woodBox2 = new Sprite(Image.createImage("/cycle/wood-box2.png"));
			drum = new Sprite(Image.createImage("/cycle/drum.png"));
			woodBox3 = new Sprite(Image.createImage("/cycle/wood-box3.png"));

			// All four obstacle sprites start at one spot; afterwards only the sprite held in
			// currentObstacle is moved.
			currentObstacle.setPosition(obstructLayerX, obstructLayerY);
			woodBox2.setPosition(obstructLayerX, obstructLayerY);
			drum.setPosition(obstructLayerX, obstructLayerY);
			woodBox3.setPosition(obstructLayerX, obstructLayerY);

			loadBar = new Sprite(Image.createImage("/cycle/loder_bar.png"));
			loadBar.setPosition(getWidth() / 2 + 50, getHeight() / 2 - 50);
			progressMarker = new Sprite(Image.createImage("/cycle/small2.png"));
			progressMarker.setPosition(getWidth() / 2 + 60, getHeight() / 2
					- 48);
			finishMarker = new Sprite(Image.createImage("/cycle/finish_smal.png"));
			finishMarker.setPosition(getWidth() / 2 + 60, loadBar.getY()
					+ loadBar.getHeight() - 25);
			flag = new Sprite(Image.createImage("/cycle/flag.png"));
			flag.setPosition(35, 550);
			bridge = new Sprite(Image.createImage("/cycle/bridge.png"));
			bridge.setPosition(20, 500);

			// scoreHolder
			scoreBackground = new Sprite(Image.createImage("/cycle/score_bg.png"));
			scoreBackground.setPosition(0, 0);
			trophy = new Sprite(Image.createImage("/cycle/trofi.png"));
			trophy.setPosition(50, trophyY);
			for (int i = 0; i < 6; i++) {
				birds[i] = new Sprite(Image.createImage("/cycle/bird2.png"), 19,
						28);
				birds[i].setPosition(140, birdStartY);
			}
			for (int i = 0; i < 4; i++) {
				starsFirst[i] = new Sprite(Image.createImage("/cycle/star_sprite2.png"),
						20, 20);
				starsFirst[i].setPosition(45, starFallY);
			}
			for (int i = 0; i < 4; i++) {
				starsSecond[i] = new Sprite(Image.createImage("/cycle/star_sprite2.png"),
						20, 20);
				starsSecond[i].setPosition(80, starsTopY);
			}
			for (int i = 0; i < 4; i++) {
				starsThird[i] = new Sprite(Image.createImage("/cycle/star_sprite2.png"),
						20, 20);
				starsThird[i].setPosition(90, starsSecondY);
			}
			for (int i = 0; i < 4; i++) {
				starsFourth[i] = new Sprite(Image.createImage("/cycle/star_sprite2.png"),
						20, 20);
				starsFourth[i].setPosition(90, starsThirdY);
			}
			for (int i = 0; i < 4; i++) {
				starsFifth[i] = new Sprite(Image.createImage("/cycle/star_sprite2.png"),
						20, 20);
				starsFifth[i].setPosition(80, starsBottomY);
			}
			for (int i = 0; i < 4; i++) {
				starsSixth[i] = new Sprite(Image.createImage("/cycle/star_sprite2.png"),
						20, 20);
				starsSixth[i].setPosition(70, starsTopY);
			}
			for (int i = 0; i < 4; i++) {
				starsSeventh[i] = new Sprite(Image.createImage("/cycle/star_sprite2.png"),
						20, 20);
				starsSeventh[i].setPosition(80, starsSecondY);
			}
			for (int i = 0; i < 4; i++) {
				starsEighth[i] = new Sprite(Image.createImage("/cycle/star_sprite2.png"),
						20, 20);
				starsEighth[i].setPosition(80, starsThirdY);
			}
			for (int i = 0; i < 4; i++) {
				starsNinth[i] = new Sprite(Image.createImage("/cycle/star_sprite2.png"),
						20, 20);
				starsNinth[i].setPosition(70, starsBottomY);
			}
			trophy2 = new Sprite(Image.createImage("/cycle/trofi.png"));
			trophy2.setPosition(100, trophy2Y);
			for (int i = 0; i < 2; i++) {
				blasts[i] = new Sprite(Image.createImage("/cycle/blast3.png"), 50,
						62);
				blasts[i].setVisible(false);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void showNotify() {
		// A run ended by a crash or the flag stays ended.
		if (gameOver || levelComplete) {
			return;
		}
		paused = false;
		// A fresh thread is started on every show. The previous one stops once it sees that it
		// is no longer gameThread.
		gameThread = new Thread(this);
		gameThread.start();
		midlet.playSound(1);
	}

	protected void hideNotify() {
		paused = true;
	}

	public void show() {
		display.setCurrent(this);
	}

	/**
	 * Runs one update and one draw per pass, then sleeps frameDelay ms (30). The loop ends when
	 * paused is set by hiding, a crash or reaching the flag, or when a later show starts another
	 * thread.
	 */
	public void run() {
		Graphics g = getGraphics();
		while (!paused && gameThread == Thread.currentThread()) {
			update();
			drawScene(g);
			try {
				Thread.sleep(frameDelay);
			} catch (InterruptedException ex) {
			}
		}
	}

	/**
	 * Order matters: animateCycles clears jumpFrames at rest before updateJump counts the first
	 * jump tick, and checkBridge runs last so it sees this tick's jump state and bridge position.
	 */
	private void update() {
		animateCycles();
		scrollBackground();
		updateJump();
		updateObstacles();
		updateProgressMarker();
		updateTrophies();
		updateStars();
		updateBirds();
		updateFinish();
		checkBridge();

		// A blast shown this tick at frame 0 advances to frame 1 before drawScene; the next tick
		// finds frame 1 and hides it.
		for (int i = 0; i < 2; i++) {

			if (blasts[i].isVisible())
				if (blasts[i].getFrame() < 1)
					blasts[i].nextFrame();
				else
					blasts[i].setVisible(false);

		}
	}

	private void updateFinish() {
		// The finish counts once the marker is within 20 pixels of the bar's bottom edge.
		if (progressMarker.getY() >= loadBar.getY() + loadBar.getHeight()
				- 20) {
			reachedFinish = true;
			flag.move(0, -5);
			// Resetting these to 1600 every tick, after updateObstacles and updateStars have
			// stepped them, keeps the obstacle and the first star column far below the screen
			// while the flag rises.
			obstructLayerY = 1600;
			starFallY = 1600;
		}
		// The flag starts at y 550 and rises 5 per tick after the finish; while its top is above
		// height + 10, the cycles drop 10 per tick toward it.
		if (flag.getY() < getHeight() + 10) {
			for (int i = 0; i < 6; i++) {
				cycleSprites[i].move(0, 10);
			}
		}
		for (int i = 0; i < 6; i++) {
			// Touching the flag ends the level: paused ends run after this tick, and levelComplete
			// makes pointerReleased open the next screen and showNotify refuse to restart.
			if (cycleSprites[i].collidesWith(flag, true)) {
				paused = true;
				endGame();
				levelComplete = true;
			}
		}
	}

	private void updateBirds() {
		// The six birds share one path, rising 5 per tick from (140, 600) and restarting there
		// above y -200; they are drawn but never tested for collision.
		for (int i = 0; i < 6; i++) {
			birds[i].nextFrame();
			birds[i].move(0, -5);
		}

		for (int i = 0; i < 6; i++) {
			if (birds[i].getY() < -200) {
				birds[i].setPosition(140, birdStartY);
			}
		}
	}

	private void updateStars() {
		if (!bridgeActive) {
			for (int i = 0; i < 4; i++) {
				starsFirst[i].nextFrame();
			}
			// With a 10-pixel step from 800, the reset below fires at -210, so one pass of the
			// column takes 101 ticks.
			starFallY -= 10;
			for (int i = 0; i < 4; i++) {
				starsFirst[i].setPosition(55, starFallY);
			}
			if (starFallY < -200) {

				starFallY = 800;
				phase++;
				for (int i = 0; i < 4; i++) {

					starsFirst[i].setVisible(true);
					starsSecond[i].setVisible(true);
					starsThird[i].setVisible(true);
					starsFourth[i].setVisible(true);
					starsFifth[i].setVisible(true);
					trophy2.setVisible(true);
				}
			}
			for (int i = 0; i < 6; i++) {
				for (int j = 0; j < 4; j++) {
					if (cycleSprites[i].collidesWith(starsFirst[j], true)) {
						starsFirst[j].setVisible(false);
						// The four sprites of a column overlap, so one touch hits them all; MIDP
						// collidesWith ignores hidden sprites, so the column pays 10 once per
						// showing, on the first hit to index 3.
						if (j == 3)
							score += 10;
					}
				}
			}
			for (int i = 0; i < 6; i++) {
				for (int j = 0; j < 4; j++) {
					if (cycleSprites[i].collidesWith(starsSecond[j], true)) {
						starsSecond[j].setVisible(false);
						if (j == 3)
							score += 10;
					}
				}
			}
			for (int i = 0; i < 6; i++) {
				for (int j = 0; j < 4; j++) {
					if (cycleSprites[i].collidesWith(starsThird[j], true)) {
						starsThird[j].setVisible(false);
						if (j == 3)
							score += 10;
					}
				}
			}
			for (int i = 0; i < 6; i++) {
				for (int j = 0; j < 4; j++) {
					if (cycleSprites[i].collidesWith(starsFourth[j], true)) {
						starsFourth[j].setVisible(false);
						if (j == 3)
							score += 10;
					}
				}
			}
			for (int i = 0; i < 6; i++) {
				for (int j = 0; j < 4; j++) {
					if (cycleSprites[i].collidesWith(starsFifth[j], true)) {
						starsFifth[j].setVisible(false);
						if (j == 3)
							score += 10;
					}
				}
			}
			for (int i = 0; i < 4; i++) {
				starsSecond[i].nextFrame();
				starsThird[i].nextFrame();
				starsFourth[i].nextFrame();
				starsFifth[i].nextFrame();
			}
			// Phases 2 and 5 lift the second group and trophy2 by 10 per tick, phase 4 returns
			// them to their start, and phase 3 leaves them still.
			if (phase == 2) {
				for (int i = 0; i < 4; i++) {
					starsSecond[i].move(0, -10);
					starsThird[i].move(0, -10);
					starsFourth[i].move(0, -10);
					starsFifth[i].move(0, -10);
				}
				trophy2.move(0, -10);
			}
			if (phase == 4) {
				for (int i = 0; i < 4; i++) {
					starsSecond[i].setPosition(80, starsTopY);
					starsThird[i].setPosition(90, starsSecondY);
					starsFourth[i].setPosition(90, starsThirdY);
					starsFifth[i].setPosition(80, starsBottomY);
				}
				trophy2.setPosition(100, trophy2Y);

			}
			if (phase == 5) {
				for (int i = 0; i < 4; i++) {
					starsSecond[i].move(0, -10);
					starsThird[i].move(0, -10);
					starsFourth[i].move(0, -10);
					starsFifth[i].move(0, -10);
				}
				trophy2.move(0, -10);
			}

		}
		// Phase 1 raises the bridge and its stars by 10 per tick and sets bridgeActive; once the
		// bridge is above y 70, the check below clears the flag again each tick, so the first
		// column resumes and phase can reach 2.
		if (phase == 1) {
			bridge.move(0, -10);
			bridgeActive = true;
			for (int i = 0; i < 4; i++) {
				starsSixth[i].move(0, -10);
				starsSeventh[i].move(0, -10);
				starsEighth[i].move(0, -10);
				starsNinth[i].move(0, -10);
			}
		}
		if (phase == 2) {
			// Phase 2 parks the bridge at (20, 500) and shows the bridge stars again at their
			// start; phase 3 raises them once more without setting bridgeActive.
			bridge.setPosition(20, 500);
			for (int i = 0; i < 4; i++) {

				starsSixth[i].setVisible(true);
				starsSeventh[i].setVisible(true);
				starsEighth[i].setVisible(true);
				starsNinth[i].setVisible(true);
			}
			for (int i = 0; i < 4; i++) {
				starsSixth[i].setPosition(70, 500);
				starsSeventh[i].setPosition(80, 520);
				starsEighth[i].setPosition(80, 560);
				starsNinth[i].setPosition(70, 580);

			}
		}
		if (phase == 3) {
			bridge.move(0, -10);
			for (int i = 0; i < 4; i++) {
				starsSixth[i].move(0, -10);
				starsSeventh[i].move(0, -10);
				starsEighth[i].move(0, -10);
				starsNinth[i].move(0, -10);
			}
		}
		if (bridge.getY() < 70) {
			bridgeActive = false;
			controlsLocked = false;
		}
		for (int i = 0; i < 4; i++) {
			starsSixth[i].nextFrame();
			starsSeventh[i].nextFrame();
			starsEighth[i].nextFrame();
			starsNinth[i].nextFrame();
		}
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 4; j++) {
				if (cycleSprites[i].collidesWith(starsSixth[j], true)) {
					starsSixth[j].setVisible(false);
					if (j == 3)
						score += 10;
				}
			}
		}
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 4; j++) {
				if (cycleSprites[i].collidesWith(starsSeventh[j], true)) {
					starsSeventh[j].setVisible(false);
					if (j == 3)
						score += 10;
				}
			}
		}
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 4; j++) {
				if (cycleSprites[i].collidesWith(starsEighth[j], true)) {
					starsEighth[j].setVisible(false);
					if (j == 3)
						score += 10;
				}
			}
		}
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 4; j++) {
				if (cycleSprites[i].collidesWith(starsNinth[j], true)) {
					starsNinth[j].setVisible(false);
					if (j == 3)
						score += 10;
				}
			}
		}
	}

	private void updateTrophies() {
		if (!bridgeActive) {
			// The trophy rises 10 per tick at x 75 and, after passing -200, returns to 500 and is
			// shown again; trophy2 is moved by updateStars instead.
			trophyY -= 10;
			trophy.setPosition(75, trophyY);
			if (trophyY < -200) {
				trophyY = 500;
				trophy.setVisible(true);
			}
			for (int i = 0; i < 6; i++) {
				if (cycleSprites[i].collidesWith(trophy, true)) {
					trophy.setVisible(false);
					// Hiding the trophy stops further hits, so it pays 20 once each time round.
					score += 20;
				}
			}

			for (int i = 0; i < 6; i++) {
				if (cycleSprites[i].collidesWith(trophy2, true)) {
					trophy2.setVisible(false);
					score += 20;
				}
			}
		}
	}

	private void updateProgressMarker() {
		// The int cast truncates, so only the whole part of gravity moves the marker and any
		// gravity below 1 leaves it still.
		if (!reachedFinish)
			progressMarker.setPosition(progressMarker.getX(),
					(int) (progressMarker.getY() + gravity));
	}

	private void animateCycles() {
		// Advances the pedalling frame only while a cycle rests at x 10 to 25, and clears
		// jumpFrames there so each jump counts from zero.
		if (!controlsLocked)

			for (int i = 0; i < 6; i++) {

				if (cycleSprites[i].getX() >= 10
						&& cycleSprites[i].getX() <= 25) {
					cycleSprites[i].nextFrame();
					jumpFrames = 0;
				}
			}
	}

	private void updateObstacles() {

		if (!bridgeActive) {
			obstructLayerY -= 10;
			if (obstructLayerY <= -200) {
				// Each tick from -200 to -290 adds 0.3, so gravity climbs to about 3 over ten
				// ticks; summing the whole parts moves the marker about 11 pixels per obstacle.
				gravity += 0.3;
			}
			if (obstructLayerY <= -300) {
				gravity = 0;
				obstacleIndex++;
				obstructLayerY = random.nextInt(450) + 500;
			}
			if (obstacleIndex == 1) {
				currentObstacle = woodBox2;
			}
			if (obstacleIndex == 2) {
				currentObstacle = drum;
			}
			if (obstacleIndex == 3) {
				currentObstacle = woodBox3;
			}
			// Index 4 wraps to 0, which brings back the wooden box.
			if (obstacleIndex == 4) {
				obstacleIndex = 0;
				currentObstacle = woodBox;
			}

			currentObstacle.setPosition(obstructLayerX, obstructLayerY);
			for (int i = 0; i < 6; i++) {
				// A crash hides the obstacle, puts a blast 20 pixels above it, stops the loop and
				// sets gameOver, which pointerReleased uses to open the level 2 screen.
				if (cycleSprites[i].collidesWith(currentObstacle, true)) {
					currentObstacle.setVisible(false);
					spawnBlast(currentObstacle.getX(),
							currentObstacle.getY() - 20);
					paused = true;
					endGame();
					gameOver = true;

				}
			}

		}

	}

	/**
	 * Shared by crash and finish: it stops sound 1 and releases screens, while the caller sets
	 * paused and its own end flag.
	 */
	private void endGame() {
		midlet.stopSound(1);
		midlet.releaseScreens();
	}

	private void checkBridge() {
		// A cycle touching the bridge with jumpFrames 0 to 2 crashes.
		if (jumpFrames < 3) {
			for (int i = 0; i < 6; i++) {
				if (cycleSprites[i].collidesWith(bridge, true)) {
					paused = true;
					endGame();
					gameOver = true;

				}
			}
		}
		if (jumping == false) {
			// After a jump of more than three ticks has ended, touching the bridge moves the cycle
			// to x 5 + bridge width at its start height instead; a jumpFrames of exactly 3
			// triggers neither branch.
			if (jumpFrames > 3) {
				for (int i = 0; i < 6; i++) {
					if (cycleSprites[i].collidesWith(bridge, true)) {
						cycleSprites[i].setPosition(5 + bridge.getWidth(),
								cycleStartY);
					}

				}
			}
		}
	}

	private void updateJump() {
		// From rest at x 22, a jump moves 15 per tick: 37, 52, 67, 82, 97. At 97 the 95 to 110
		// window clears jumping, and the same tick starts the slide back, leaving jumpFrames at 5.
		if (!controlsLocked) {
			if (jumping == true) {
				jumpFrames++;
				System.out
						.println("First_C_level2.chita_jump_method()    +cycle ke value"
								+ jumpFrames);
				for (int i = 0; i < 6; i++) {
					
					if (cycleSprites[i].getX() <= 95) {
						cycleSprites[i].setFrame(3);
						cycleSprites[i].move(15, 0);
					}
					
					
				}
			}

			for (int i = 0; i < 6; i++) {
			

				if (cycleSprites[i].getX() >= 95
						&& cycleSprites[i].getX() <= 110) {
					jumping = false;
				}

				// A cycle at x 25 or more with no jump slides 15 left each tick; from 82 this
				// gives 67, 52, 37, then 22, inside the rest window.
				if (jumping == false && cycleSprites[i].getX() >= 25) {
					cycleSprites[i].setFrame(3);
					cycleSprites[i].move(-15, 0);

				}
			}
		}
	}

	public void scrollBackground() {
		// drawScene paints two copies at scrollY and scrollY + height, so resetting at -height
		// keeps the screen covered with no gap.
		scrollY -= 10;
		if (scrollY <= -getHeight()) {
			scrollY = 0;
		}
	}

	protected void pointerPressed(int x, int y) {

		// A tap anywhere starts a jump, but only while a cycle rests at x 10 to 25, so taps during
		// a jump or a slide do nothing.
		for (int i = 0; i < 6; i++) {
			if (cycleSprites[i].getX() <= 25
					&& cycleSprites[i].getX() >= 10) {
				jumping = true;

			}
		}
	}

	protected void pointerReleased(int x, int y) {

		// Only acts after the run has ended: a finish opens the level 3 screen and a crash the
		// level 2 screen, both through the midlet.
		if (levelComplete) {
			midlet.showLevel3Screen();
		}
		if (gameOver) {
			midlet.showLevel2Screen();
		}

	}

	private void spawnBlast(int x, int y) {
		// Takes the first hidden blast of the two, sets it to frame 0, places it and shows it; if
		// both are showing, nothing is spawned.
		for (int i = 0; i < 2; i++) {

			if (!blasts[i].isVisible()) {
				blasts[i].setFrame(0);
				blasts[i].setPosition(x, y);
				blasts[i].setVisible(true);
				break;
			}
		}

	}

	private void drawScene(Graphics g) {
		// Paint order sets layering: background, bridge, cycles, end images, obstacles, the
		// progress bar, flag, trophy, blasts, stars, trophy2, birds, then the score, so later
		// items cover earlier ones.
		g.drawImage(backgroundImage, scrollX, scrollY, 0);
		g.drawImage(backgroundImage, scrollX, scrollY + getHeight(), 0);
		bridge.paint(g);
		for (int i = 0; i < 6; i++) {
			cycleSprites[i].paint(g);
		}
		if (gameOver) {
			g.drawImage(gameOverImage, getWidth() / 2-50, getHeight() / 2 - 50,
					0);
			g.drawImage(pressImage, getWidth() / 2-100, getHeight() / 2 , 0);
		}
		if (levelComplete) {
			g.drawImage(levelCompleteImage, getWidth() / 2-30, getHeight() / 2 - 50,
					0);
			g.drawImage(pressImage, getWidth() / 2-100, getHeight() / 2 , 0);
		}
		currentObstacle.paint(g);
		woodBox2.paint(g);
		drum.paint(g);

		woodBox3.paint(g);
		loadBar.paint(g);
		progressMarker.paint(g);
		finishMarker.paint(g);
		flag.paint(g);
		trophy.paint(g);

		for (int i = 0; i < 2; i++) {
			blasts[i].paint(g);
		}
		for (int i = 0; i < 4; i++) {
			starsFirst[i].paint(g);
			starsSecond[i].paint(g);
			starsThird[i].paint(g);
			starsFourth[i].paint(g);
			starsFifth[i].paint(g);
		}
		for (int i = 0; i < 4; i++) {
			starsSixth[i].paint(g);
			starsSeventh[i].paint(g);
			starsEighth[i].paint(g);
			starsNinth[i].paint(g);
		}
		trophy2.paint(g);
		for (int i = 0; i < 6; i++) {
			birds[i].paint(g);
		}
		// The score is drawn into a 100x20 offscreen image over its background sprite; the leading
		// spaces push the number right from x 0.
		Image scoreImage = Image.createImage(100, 20);
		Graphics scoreGraphics = scoreImage.getGraphics();
		scoreBackground.paint(scoreGraphics);
		scoreGraphics.setColor(255, 255, 255);
		scoreGraphics.drawString("              " + score, 0, 0, Graphics.LEFT
				| Graphics.TOP);
		// The 85x20 strip is drawn rotated as a 20x85 block at x 220, y -1.
		g.drawRegion(scoreImage, 0, 0, 85, 20, Sprite.TRANS_ROT90, 220, -1, 0);
		// flushGraphics copies the GameCanvas off-screen buffer to the display; nothing drawn this
		// tick shows without it.
		flushGraphics();

	}
}
