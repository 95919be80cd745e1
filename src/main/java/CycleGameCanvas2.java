/*
 * Runs a vertical-scrolling cycle level on a full-screen GameCanvas: a thread started by
 * showNotify calls updateGame and then render every frame, sleeping frameDelay ms between frames,
 * until stopped is set or another thread replaces gameThread. A tap starts a jump that carries the
 * cycles right toward x 95, and they then slide back left. Obstacles, stars, trophies, bridges and
 * birds rise 10 pixels per frame (birds 5). The phase counter, bumped each time star group A
 * wraps, decides how the bridges and the other star groups move. Hitting an obstacle, or the first
 * bridge too early in a jump, sets lost. Reaching the flag, which rises once the progress marker
 * nears the bar's bottom, sets won; both outcomes call endGame, and the next pointer release picks
 * the next controller screen.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class CycleGameCanvas2 extends GameCanvas implements Runnable {
	private Image bgImage = null, gameOverImage, levelCompleteImage, pressImage;
	private Display display;
	/**
	 * Milliseconds slept after each frame; the constructor sets 30, so a frame lasts 30 ms plus
	 * update and render time.
	 */
	private long frameDelay;
	/**
	 * Checked at the top of each run loop pass; set by hideNotify and by every losing or winning
	 * collision, cleared only by showNotify.
	 */
	private boolean stopped;
	/**
	 * Once won or lost is set, showNotify starts no thread, render draws the end images and
	 * pointerReleased switches screens. bridgesMoving is set in phase 1 and cleared when bridge1
	 * rises above y 70; while it is set, the obstacle, trophy and group A stars stop moving.
	 */
	private boolean won, lost, bridgesMoving;
	private Cyclerun controller;
	Thread gameThread;
	Random random;
	Sprite woodBox, currentObstacle, woodBox2, drum, woodBox3, loadingBar;
	Sprite smallMarker, finishMarker, scoreBg, trophy, flag, trophy2;
	/**
	 * The loops use only the first six slots; all six share one sheet of 56x48 frames and one
	 * position, so they move and collide as one.
	 */
	private Sprite[] cycles = new Sprite[20];
	private int cycleStartX = 37, cycleY = 100;
	Sprite bridge1, bridge2, bridge3, bridge4;
	private Sprite[] starGroupA = new Sprite[4], starGroupB = new Sprite[4],
			starGroupC = new Sprite[4];
	private Sprite[] starGroupD = new Sprite[4], starGroupE = new Sprite[4];
	private Sprite[] blasts = new Sprite[2];
	private Sprite[] starGroupF = new Sprite[4], starGroupG = new Sprite[4],
			starGroupH = new Sprite[4];
	private Sprite[] starGroupI = new Sprite[4];
	private Sprite[] birds = new Sprite[6];
	/**
	 * starFallY is the y of star group A; it wraps from below -200 back to 800, and each wrap
	 * advances phase.
	 */
	int starFallY = 800, birdStartY = 600, trophyY = 500, score;
	int starRowY1 = 500, starRowY2 = 520, starRowY3 = 560, starRowY4 = 580;
	/**
	 * phase counts wraps of group A: 1 raises bridges 1 to 3, 2 resets them, 3 raises all four, 4
	 * resets rows B to E, and 5 raises them again; higher values match none of these branches.
	 */
	int trophy2Y = 540, phase = 0;
	int bgX, bgY, sceneIndex = 0;
	int pauseTicks = 0, groundLevel = 96;
	/**
	 * Pixels per frame that smallMarker moves down; it climbs by 0.3 while the obstacle is between
	 * y -200 and -300 and is zeroed when a new obstacle starts.
	 */
	double dropSpeed = 0;
	int obstacleX = 20, obstacleY = 500, obstacleIndex;
	/**
	 * jumping is set by a tap while a cycle rests at x 10 to 25 and cleared when a cycle reaches x
	 * 95 to 110. flagRaised freezes smallMarker once the flag starts to rise.
	 */
	private boolean jumping = false, actionLocked, flagRaised;
	 /**
	  * Frames spent in the current jump: zeroed by updateCycles whenever a cycle is back in x 10
	  * to 25, and compared with 3 by checkBridgeCollisions.
	  */
	 int jumpFrames;
	public int blackColor = 0;
	public int whiteColor = 0xffffff;
	public int redColor = 0xFD0505;
	public int cyanColor = 0x27D0D6;

	/**
	 * Loads every image and places each sprite. If createImage throws IOException, the trace is
	 * printed, and every field not yet assigned stays null.
	 */
	public CycleGameCanvas2(Display display, Cyclerun controller) {
		super(true);
		this.display = display;
		this.controller = controller;
		setFullScreenMode(true);
		frameDelay = 30;
		random = new Random();
		// Start y of the first obstacle: nextInt(450) gives 0 to 449, so the value is 500 to 949.
		obstacleY = random.nextInt(450) + 500;
		try {
			// The background is scaled to the canvas size, so two copies one screen height apart
			// fill the view while bgY scrolls.
			bgImage = controller.scaleImage(Image.createImage("/cycle/Bg.png"), getWidth(),
					getHeight());
			levelCompleteImage = Image.createImage("/cycle/Congratulation.png");
			gameOverImage = Image.createImage("/cycle/game over.png");
			pressImage = Image.createImage("/cycle/press.png");
			for (int i = 0; i < 6; i++) {
				cycles[i] = new Sprite(Image
						.createImage("/cycle/new cycle_sprite.png"), 56, 48);
				cycles[i].setPosition(cycleStartX, cycleY);
				cycles[i].setFrame(2);
			}
			// currentObstacle starts as woodBox; the four obstacle sprites share one start point,
			// and only the current one is moved and tested.
			currentObstacle = woodBox = new Sprite(Image.createImage("/cycle/wood-box.png"));
			woodBox2 = new Sprite(Image.createImage("/cycle/wood-box2.png"));
			drum = new Sprite(Image.createImage("/cycle/drum.png"));
			woodBox3 = new Sprite(Image.createImage("/cycle/wood-box3.png"));
			currentObstacle.setPosition(obstacleX, obstacleY);
			woodBox2.setPosition(obstacleX, obstacleY);
			drum.setPosition(obstacleX, obstacleY);
			woodBox3.setPosition(obstacleX, obstacleY);
			loadingBar = new Sprite(Image.createImage("/cycle/loder_bar.png"));
			loadingBar.setPosition(getWidth() / 2 + 50, getHeight() / 2 - 50);
			smallMarker = new Sprite(Image.createImage("/cycle/small2.png"));
			smallMarker.setPosition(getWidth() / 2 + 60, getHeight() / 2 - 48);
			finishMarker = new Sprite(Image.createImage("/cycle/finish_smal.png"));
			// The finish marker sits 25 px above the bar's bottom; updateFlag fires when
			// smallMarker reaches 20 px above it.
			finishMarker.setPosition(getWidth() / 2 + 60, loadingBar.getY()
					+ loadingBar.getHeight() - 25);
			flag = new Sprite(Image.createImage("/cycle/flag.png"));
			flag.setPosition(35, 550);
			bridge1 = new Sprite(Image.createImage("/cycle/bridge.png"));
			bridge1.setPosition(20, 500);
			bridge2 = new Sprite(Image.createImage("/cycle/bridge.png"));
			// Each bridge overlaps the one above by 10 px: with bridge height h, the tops are 500,
			// 490+h, 480+2h and 470+3h.
			bridge2.setPosition(20, 500 + bridge1.getHeight() - 10);
			bridge3 = new Sprite(Image.createImage("/cycle/bridge.png"));
			bridge3.setPosition(20, 500 + (bridge1.getHeight() * 2) - 20);
			bridge4 = new Sprite(Image.createImage("/cycle/bridge.png"));
			bridge4
					.setPosition(20, 500 + (bridge1.getHeight() * 2)
							+ bridge1.getHeight() - 30);
			scoreBg = new Sprite(Image.createImage("/cycle/score_bg.png"));
			scoreBg.setPosition(0, 0);
			trophy = new Sprite(Image.createImage("/cycle/trofi.png"));
			trophy.setPosition(50, trophyY);
			// Six birds with 19x28 frames, all starting at (140, 600).
			for (int i = 0; i < 6; i++) {
				birds[i] = new Sprite(
						Image.createImage("/cycle/bird2.png"), 19, 28);
				birds[i].setPosition(140, birdStartY);
			}
			for (int i = 0; i < 4; i++) {
				starGroupA[i] = new Sprite(Image
						.createImage("/cycle/star_sprite2.png"), 20, 20);
				starGroupA[i].setPosition(45, starFallY);
			}
			for (int i = 0; i < 4; i++) {
				starGroupB[i] = new Sprite(Image
						.createImage("/cycle/star_sprite2.png"), 20, 20);
				starGroupB[i].setPosition(80, starRowY1);
			}
			for (int i = 0; i < 4; i++) {
				starGroupC[i] = new Sprite(Image
						.createImage("/cycle/star_sprite2.png"), 20, 20);
				starGroupC[i].setPosition(90, starRowY2);
			}
			for (int i = 0; i < 4; i++) {
				starGroupD[i] = new Sprite(Image
						.createImage("/cycle/star_sprite2.png"), 20, 20);
				starGroupD[i].setPosition(90, starRowY3);
			}
			for (int i = 0; i < 4; i++) {
				starGroupE[i] = new Sprite(Image
						.createImage("/cycle/star_sprite2.png"), 20, 20);
				starGroupE[i].setPosition(80, starRowY4);
			}
			for (int i = 0; i < 4; i++) {
				starGroupF[i] = new Sprite(Image
						.createImage("/cycle/star_sprite2.png"), 20, 20);
				starGroupF[i].setPosition(70, starRowY1);
			}
			for (int i = 0; i < 4; i++) {
				starGroupG[i] = new Sprite(Image
						.createImage("/cycle/star_sprite2.png"), 20, 20);
				starGroupG[i].setPosition(80, starRowY2);
			}
			for (int i = 0; i < 4; i++) {
				starGroupH[i] = new Sprite(Image
						.createImage("/cycle/star_sprite2.png"), 20, 20);
				starGroupH[i].setPosition(80, starRowY3);
			}
			for (int i = 0; i < 4; i++) {
				starGroupI[i] = new Sprite(Image
						.createImage("/cycle/star_sprite2.png"), 20, 20);
				starGroupI[i].setPosition(70, starRowY4);
			}
			// The two blasts stay hidden until spawnBlast shows one.
			for (int i = 0; i < 2; i++) {
				blasts[i] = new Sprite(Image.createImage("/cycle/blast3.png"),
						50, 62);
				blasts[i].setVisible(false);
			}
			trophy2 = new Sprite(Image.createImage("/cycle/trofi.png"));
			trophy2.setPosition(100, trophy2Y);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Each show starts a new thread, unless the game is won or lost. stopped is cleared first so
	 * its loop runs; the loop of an earlier thread ends once it is no longer gameThread.
	 */
	protected void showNotify() {
		if (won || lost) {
			return;
		}
		stopped = false;
		gameThread = new Thread(this);
		gameThread.start();
		controller.playSound(1);
	}

	/**
	 * The run loop sees this at its next check and ends; showNotify clears it again when the
	 * canvas returns.
	 */
	protected void hideNotify() {
		stopped = true;
	}

	

	public void show() {
		display.setCurrent(this);
	}

	/**
	 * One Graphics from getGraphics serves every frame. An interrupted sleep is ignored, and the
	 * loop carries on.
	 */
	public void run() {
		Graphics g = getGraphics();
		while (!stopped && gameThread == Thread.currentThread()) {
			updateGame();
			render(g);
			try {
				Thread.sleep(frameDelay);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Order matters: updateCycles zeroes jumpFrames before updateJump counts the frame, and
	 * updateObstacles sets dropSpeed before updateLoadingBar uses it.
	 */
	private void updateGame() {
		updateCycles();
		scrollBackground();
		updateJump();
		updateObstacles();
		updateLoadingBar();
		updateTrophy();
		updateStars();
		updateBirds();
		updateFlag();
		checkBridgeCollisions();
		// a blast shows two frames, then hides itself
		for (int i = 0; i < 2; i++) {
			if (blasts[i].isVisible()) {
				if (blasts[i].getFrame() < 1) {
					blasts[i].nextFrame();
				} else {
					blasts[i].setVisible(false);
				}
			}
		}
	}

	/**
	 * Once the condition holds it stays true, because flagRaised freezes the marker, so the flag
	 * rises 5 per frame. obstacleY and starFallY are reset to 1600 every frame, which holds the
	 * obstacle and group A near y 1590 and stops phase from advancing.
	 */
	private void updateFlag() {
		if (smallMarker.getY() >= loadingBar.getY() + loadingBar.getHeight()
				- 20) {
			flagRaised = true;
			flag.move(0, -5);
			obstacleY = 1600;
			starFallY = 1600;
		}
		// Every frame the flag's top is above getHeight()+10, all six cycles move down 10 px.
		if (flag.getY() < (getHeight() + 10)) {
			for (int i = 0; i < 6; i++) {
				cycles[i].move(0, 10);
			}
		}
		for (int i = 0; i < 6; i++) {
			// Pixel-level contact with the flag ends the run as a win; endGame runs before won is
			// set.
			if (cycles[i].collidesWith(flag, true)) {
				stopped = true;
				endGame();
				won = true;
			}
		}
	}

	/**
	 * Each bird rises 5 px per frame from y 600 and resets once above -200, so a trip takes 161
	 * frames and ends at y -205.
	 */
	private void updateBirds() {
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

	/**
	 * Group A rises 10 px per frame at x 55 only while bridges are still; from 800 it passes -200
	 * after 101 frames, returns to 800, bumps phase and makes groups A to E and trophy2 visible
	 * again.
	 */
	private void updateStars() {
		if (!bridgesMoving) {
			for (int i = 0; i < 4; i++) {
				starGroupA[i].nextFrame();
			}
			{
				starFallY -= 10;
				for (int i = 0; i < 4; i++) {
					starGroupA[i].setPosition(55, starFallY);
				}
				if (starFallY < -200) {
					starFallY = 800;
					phase++;
					for (int i = 0; i < 4; i++) {
						starGroupA[i].setVisible(true);
						starGroupB[i].setVisible(true);
						starGroupC[i].setVisible(true);
						starGroupD[i].setVisible(true);
						starGroupE[i].setVisible(true);
						trophy2.setVisible(true);
					}
				}
				for (int i = 0; i < 6; i++) {
					for (int j = 0; j < 4; j++) {
						// The four sprites of a group share a position, image and frame, so one
						// touch hides all four in a single j pass. Only index 3 scores, giving 5
						// points once; hidden sprites no longer collide, so later cycles and
						// frames add nothing until the group is shown again.
						if (cycles[i].collidesWith(starGroupA[j], true)) {
							starGroupA[j].setVisible(false);
							if (j == 3) {
								score += 5;
							}
						}
					}
				}
				for (int i = 0; i < 6; i++) {
					for (int j = 0; j < 4; j++) {
						if (cycles[i].collidesWith(starGroupB[j], true)) {
							starGroupB[j].setVisible(false);
							if (j == 3) {
								score += 5;
							}
						}
					}
				}
				for (int i = 0; i < 6; i++) {
					for (int j = 0; j < 4; j++) {
						if (cycles[i].collidesWith(starGroupC[j], true)) {
							starGroupC[j].setVisible(false);
							if (j == 3) {
								score += 5;
							}
						}
					}
				}
				for (int i = 0; i < 6; i++) {
					for (int j = 0; j < 4; j++) {
						if (cycles[i].collidesWith(starGroupD[j], true)) {
							starGroupD[j].setVisible(false);
							if (j == 3) {
								score += 5;
							}
						}
					}
				}
				for (int i = 0; i < 6; i++) {
					for (int j = 0; j < 4; j++) {
						if (cycles[i].collidesWith(starGroupE[j], true)) {
							starGroupE[j].setVisible(false);
							if (j == 3) {
								score += 5;
							}
						}
					}
				}
				// Rows B to E animate every unpaused frame but move only in phases 2 and 5; phase
				// 4 puts them back on their start rows.
				for (int i = 0; i < 4; i++) {
					starGroupB[i].nextFrame();
					starGroupC[i].nextFrame();
					starGroupD[i].nextFrame();
					starGroupE[i].nextFrame();
				}
				if (phase == 2) {
					for (int i = 0; i < 4; i++) {
						starGroupB[i].move(0, -10);
						starGroupC[i].move(0, -10);
						starGroupD[i].move(0, -10);
						starGroupE[i].move(0, -10);
					}
					trophy2.move(0, -10);
				}

				if (phase == 4) {
					for (int i = 0; i < 4; i++) {
						starGroupB[i].setPosition(80, starRowY1);
						starGroupC[i].setPosition(90, starRowY2);
						starGroupD[i].setPosition(90, starRowY3);
						starGroupE[i].setPosition(80, starRowY4);
					}
					trophy2.setPosition(100, trophy2Y);
				}

				if (phase == 5) {
					for (int i = 0; i < 4; i++) {
						starGroupB[i].move(0, -10);
						starGroupC[i].move(0, -10);
						starGroupD[i].move(0, -10);
						starGroupE[i].move(0, -10);
					}
					trophy2.move(0, -10);
				}
			}
		}
		// This runs even while bridges move. Phase 1 sets bridgesMoving, which freezes group A, so
		// phase stays 1 until bridge1 passes above y 70: from 500 that takes 44 frames.
		if (phase == 1) {
			bridge1.move(0, -10);
			bridge2.move(0, -10);
			bridge3.move(0, -10);
			bridgesMoving = true;
			for (int i = 0; i < 4; i++) {
				starGroupF[i].move(0, -10);
				starGroupG[i].move(0, -10);
				starGroupH[i].move(0, -10);
				starGroupI[i].move(0, -10);
			}
		}
		if (phase == 2) {
			bridge1.setPosition(20, 500);
			bridge2.setPosition(20, 500 + bridge1.getHeight() - 10);
			bridge3.setPosition(20, 500 + (bridge1.getHeight() * 2) - 20);
			bridge4
					.setPosition(20, 500 + (bridge1.getHeight() * 2)
							+ bridge1.getHeight() - 30);
			for (int i = 0; i < 4; i++) {
				starGroupF[i].setVisible(true);
				starGroupG[i].setVisible(true);
				starGroupH[i].setVisible(true);
				starGroupI[i].setVisible(true);
			}
			for (int i = 0; i < 4; i++) {
				starGroupF[i].setPosition(70, 500);
				starGroupG[i].setPosition(80, 520);
				starGroupH[i].setPosition(80, 560);
				starGroupI[i].setPosition(70, 580);
			}
		}
		// Phase 3 raises all four bridges without setting bridgesMoving, so group A keeps moving
		// and phase reaches 4 after its next wrap.
		if (phase == 3) {
			bridge1.move(0, -10);
			bridge2.move(0, -10);
			bridge3.move(0, -10);
			bridge4.move(0, -10);
			for (int i = 0; i < 4; i++) {
				starGroupF[i].move(0, -10);
				starGroupG[i].move(0, -10);
				starGroupH[i].move(0, -10);
				starGroupI[i].move(0, -10);
			}
		}
		// The only place bridgesMoving is cleared; while phase 2 pins bridge1 at 500, this test
		// fails.
		if ((bridge1.getY()) < 70) {
			bridgesMoving = false;
			actionLocked = false;
		}
		for (int i = 0; i < 4; i++) {
			starGroupF[i].nextFrame();
			starGroupG[i].nextFrame();
			starGroupH[i].nextFrame();
			starGroupI[i].nextFrame();
		}
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 4; j++) {
				if (cycles[i].collidesWith(starGroupF[j], true)) {
					starGroupF[j].setVisible(false);
					if (j == 3) {
						score += 5;
					}
				}
			}
		}
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 4; j++) {
				if (cycles[i].collidesWith(starGroupG[j], true)) {
					starGroupG[j].setVisible(false);
					if (j == 3) {
						score += 5;
					}
				}
			}
		}
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 4; j++) {
				if (cycles[i].collidesWith(starGroupH[j], true)) {
					starGroupH[j].setVisible(false);
					if (j == 3) {
						score += 5;
					}
				}
			}
		}
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 4; j++) {
				if (cycles[i].collidesWith(starGroupI[j], true)) {
					starGroupI[j].setVisible(false);
					if (j == 3) {
						score += 5;
					}
				}
			}
		}
	}

	/**
	 * The trophy rises 10 px per frame at x 75 while bridges are still; from 500 it wraps after 71
	 * frames and becomes visible again. A touch on a visible trophy or trophy2 hides it and adds 5
	 * once, since hidden sprites don't collide.
	 */
	private void updateTrophy() {
		if (!bridgesMoving) {
			{
				trophyY -= 10;
				trophy.setPosition(75, trophyY);
				if (trophyY < -200) {
					trophyY = 500;
					trophy.setVisible(true);
				}
				for (int i = 0; i < 6; i++) {
					if (cycles[i].collidesWith(trophy, true)) {
						trophy.setVisible(false);
						score += 5;
					}
				}
				for (int i = 0; i < 6; i++) {
					if (cycles[i].collidesWith(trophy2, true)) {
						trophy2.setVisible(false);
						score += 5;
					}
				}
			}
		}
	}

	/**
	 * The cast truncates, so steps of 0.3, 0.6 and about 0.9 leave the marker in place; it moves
	 * only once dropSpeed reaches 1 or more.
	 */
	private void updateLoadingBar() {
		if (!flagRaised) {
			smallMarker.setPosition(smallMarker.getX(),
					(int) (smallMarker.getY() + dropSpeed));
		}
	}

	/**
	 * A cycle back in the resting band x 10 to 25 animates, and its jump count restarts at 0.
	 */
	private void updateCycles() {
		if (!actionLocked) {
			for (int i = 0; i < 6; i++) {
				if (cycles[i].getX() >= 10 && cycles[i].getX() <= 25) {
					cycles[i].nextFrame();
					jumpFrames = 0;
				}
			}
		}
	}

	/**
	 * The obstacle rises 10 px per frame. Between y -200 and -300, each frame adds 0.3 to
	 * dropSpeed, which moves the progress marker. At -300, dropSpeed returns to 0, the next of the
	 * four sprites is chosen, and a new y of 500 to 949 is drawn, except in phase 3.
	 */
	private void updateObstacles() {
		if (!bridgesMoving) {
			obstacleY -= 10;
			if (obstacleY <= -200) {
				dropSpeed += 0.3;
			}
			if (obstacleY <= -300) {
				dropSpeed = 0;
				obstacleIndex++;
				if (phase != 3) {
					obstacleY = random.nextInt(450) + 500;
				}
			}
			// Reassigning currentObstacle switches which sprite moves and collides. The wrap to index 0
			// brings back the first one, woodBox.
			if (obstacleIndex == 1) {
				currentObstacle = woodBox2;
			}
			if (obstacleIndex == 2) {
				currentObstacle = drum;
			}
			if (obstacleIndex == 3) {
				currentObstacle = woodBox3;
			}
			if (obstacleIndex == 4) {
				obstacleIndex = 0;
				currentObstacle = woodBox;
			}
			currentObstacle.setPosition(obstacleX, obstacleY);
			for (int i = 0; i < 6; i++) {
				// Any cycle touching the obstacle hides it, puts a blast 20 px above it and ends
				// the run as a loss.
				if (cycles[i].collidesWith(currentObstacle, true)) {
					currentObstacle.setVisible(false);
					spawnBlast(currentObstacle.getX(), currentObstacle.getY() - 20);
					stopped = true;
					endGame();
					lost = true;
				}
			}
		}
	}

	/**
	 * Stops sound 1, which showNotify started, and asks the controller to release its screens.
	 */
	private void endGame() {
		controller.stopSound(1);
		controller.releaseScreens();

	}

	private void checkBridgeCollisions() {
		// hitting the first bridge without enough jump frames ends the game
		if (jumpFrames < 3) {
			for (int i = 0; i < 6; i++) {
				if (cycles[i].collidesWith(bridge1, true)) {
					stopped = true;
					endGame();
					lost = true;
				}
			}
		}
		// After a full jump, jumpFrames is 5 and jumping is false during the slide back, so
		// touching bridge1 pushes the cycles to its right edge plus 5 at cycleY instead of losing.
		// A count of exactly 3 matches neither branch.
		if (!jumping && jumpFrames > 3) {
			for (int i = 0; i < 6; i++) {
				if (cycles[i].collidesWith(bridge1, true)) {
					cycles[i].setPosition(5 + bridge1.getWidth(), cycleY);
				}
			}
		}
		// Bridges 2 to 4 always push a touching cycle to their right edge plus 5, whatever the
		// jump state.
		for (int i = 0; i < 6; i++) {
			if (cycles[i].collidesWith(bridge2, true)) {
				cycles[i].setPosition(5 + bridge2.getWidth(), cycleY);
			}
		}
		for (int i = 0; i < 6; i++) {
			if (cycles[i].collidesWith(bridge3, true)) {
				cycles[i].setPosition(5 + bridge3.getWidth(), cycleY);
			}
		}
		for (int i = 0; i < 6; i++) {
			if (cycles[i].collidesWith(bridge4, true)) {
				cycles[i].setPosition(5 + bridge4.getWidth(), cycleY);
			}
		}
	}

	/**
	 * Example: resting at x 22, a tap gives jump frames 1 to 5 at x 37, 52, 67, 82 and 97. In
	 * frame 5, the check below clears jumping and sends the cycle back to 82. It then slides 67,
	 * 52, 37 and 22, with jumpFrames held at 5 until updateCycles zeroes it. The starting x of 37
	 * slides to 22 the same way.
	 */
	private void updateJump() {
		if (!actionLocked) {
			if (jumping) {
				jumpFrames++;
				System.out
						.println("First_C_level2.chita_jump_method()    +cycle ke value"
								+ jumpFrames);
				for (int i = 0; i < 6; i++) {
					if (cycles[i].getX() <= 95) {
						cycles[i].setFrame(3);
						cycles[i].move(15, 0);
					}
				}
			}
			for (int i = 0; i < 6; i++) {
				// Once any cycle reaches x 95 to 110, jumping is cleared for all of them.
				if (cycles[i].getX() >= 95 && cycles[i].getX() <= 110) {
					jumping = false;
				}
				if (jumping == false && cycles[i].getX() >= 25) {
					cycles[i].setFrame(3);
					cycles[i].move(-15, 0);
				}
			}

		}
	}

	/**
	 * bgY runs from 0 down to -getHeight() and wraps to 0; render's second copy one height lower
	 * covers the gap.
	 */
	public void scrollBackground() {
		bgY -= 10;
		if (bgY <= -getHeight()) {
			bgY = 0;
		}
	}

	/**
	 * The tap's coordinates are ignored; a jump starts only if a cycle is resting at x 10 to 25.
	 */
	protected void pointerPressed(int x, int y) {
		for (int i = 0; i < 6; i++) {
			if (cycles[i].getX() <= 25 && cycles[i].getX() >= 10) {
				jumping = true;
			}
		}
	}

	/**
	 * Only acts after the run has ended: a win leads to the menu screen, a loss to the level-3
	 * screen.
	 */
	protected void pointerReleased(int x, int y) {
		if (won) {
			controller.showMenuScreen();
		}
		if (lost) {
			controller.showLevel3Screen();
		}
	}

	/**
	 * Uses the first hidden blast of the two; if both are showing, no blast is added.
	 */
	private void spawnBlast(int x, int y) {
		for (int i = 0; i < 2; i++) {
			if (!blasts[i].isVisible()) {
				blasts[i].setFrame(0);
				blasts[i].setPosition(x, y);
				blasts[i].setVisible(true);
				break;
			}
		}
	}

	/**
	 * Later draws appear on top, so the end images lie under the obstacles, stars, trophies and
	 * birds. All four obstacles are painted, and those not current stay where they were last
	 * placed.
	 */
	private void render(Graphics g) {
		g.drawImage(bgImage, bgX, bgY, 0);
		g.drawImage(bgImage, bgX, bgY + getHeight(), 0);
		bridge1.paint(g);
		bridge2.paint(g);
		bridge3.paint(g);
		bridge4.paint(g);
		for (int i = 0; i < 6; i++) {
			cycles[i].paint(g);
		}
        loadingBar.paint(g);
        smallMarker.paint(g);
        finishMarker.paint(g);
        
       // The end images are placed at fixed offsets from the canvas centre; the press prompt sits
       // just below it.
       if(lost)
       {
       	g.drawImage(gameOverImage, getWidth()/2-50, getHeight()/2-50, 0);
       	g.drawImage(pressImage, getWidth()/2-100, getHeight()/2, 0);
       }
       if(won)
       {
       	g.drawImage(levelCompleteImage, getWidth()/2-50, getHeight()/2-80, 0);
       	g.drawImage(pressImage, getWidth()/2-100, getHeight()/2, 0);
       }
        currentObstacle.paint(g);
      woodBox2.paint(g);
       drum.paint(g);
        woodBox3.paint(g);
       flag.paint(g);
       trophy.paint(g);
        for (int i = 0; i < 2; i++) {
        	blasts[i].paint(g);
        }
        for (int i = 0; i < 4; i++) {
        	starGroupA[i].paint(g);
        	starGroupB[i].paint(g);
        	starGroupC[i].paint(g);
        	starGroupD[i].paint(g);
        	starGroupE[i].paint(g);
        }
        for (int i = 0; i < 4; i++) {
        	starGroupF[i].paint(g);
        	starGroupG[i].paint(g);
        	starGroupH[i].paint(g);
        	starGroupI[i].paint(g);
        }
        trophy2.paint(g);
        for (int i = 0; i < 6; i++) {
        	birds[i].paint(g);
        }
        // The score is drawn into a 100x20 buffer and copied 85x20 at (220, -1), rotated
        // by Sprite.TRANS_ROT90, so it reads sideways. The leading spaces push the digits right
        // inside that strip.
        Image tempImage = Image.createImage(100, 20);
        Graphics gImage = tempImage.getGraphics();
        scoreBg.paint(gImage);
        gImage.setColor(255, 255, 255);
        gImage.drawString("              " + score, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawRegion(tempImage, 0, 0, 85, 20, Sprite.TRANS_ROT90, 220, -1, 0);
       // Copies the off-screen buffer, drawn through g this frame, to the display in one step.
       flushGraphics();
	}

	
	
	

}
