/*
 * Runs one round of a vertical-scrolling cycling game on a full-screen MIDP GameCanvas, drawing
 * each frame into the canvas's off-screen buffer. A background thread calls update and then render
 * about every 30 ms, for as long as the canvas is shown and the round has neither crashed nor
 * finished. update moves the cyclist, obstacles, stars, trophies, birds and the progress marker,
 * scores pickups and checks for an end. A crash sets gameOver and reaching the flag sets lvlup;
 * both stop the loop, and pointerReleased then hands control back to the owning Cyclerun screen
 * manager.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class CycleCanvas extends GameCanvas implements Runnable {

	
	public int colorBlack = 0x000000;
	public int colorWhite = 0xFFFFFF;
	public int colorRed = 0xFD0505;
	public int colorCyan = 0x27D0D6;
	
	private Image bgImage = null;
	private Image levelCompleteImage;
	private Image gameOverImage;
	private Image pressImage;
	int bgX, bgY;
	int frames = 0;
	int animSkipper = 0;
	int baseY = 96;
	/**
	 * Pixels the progress marker moves down per tick, truncated to int; only moveObstacles sets
	 * it.
	 */
	double gravity = 0;
	int obstaclesX = 20;
	/**
	 * Y of the obstacle in play; it falls by 10 each tick, so obstacles travel upward.
	 */
	int obstaclesY = 500;

	/**
	 * Only the first six slots are filled, and every loop here uses six; they share one position
	 * and always move together.
	 */
	private Sprite cyc[] = new Sprite[20];
	private int cyclistPosX = 37;
	private int cyclistPosY = 100;
	
	/**
	 * Set by a tap while the cyclist rests at the left, cleared in moveCyclist once it reaches x
	 * 95 to 110.
	 */
	private boolean boost = false;
	
	private Cyclerun game;
	private Display display;
	private boolean running;
	private long update_rate;
	Thread animThread;
	
	Sprite woodBox3;
    Random rand;
    
	/**
	 * Picks currentObstacle: 0 wooden box, 1 woodBox2, 2 drum, 3 woodBox3, then back to 0.
	 */
	int obsIndex;
	// obstacle currently in play; starts as the wooden box
	Sprite currentObstacle;
	Sprite woodBox;
	Sprite woodBox2;
	Sprite drum;
	
	Sprite loadBar;
	Sprite progressMarker;
	Sprite finishMarker;
	Sprite scoreStrip;
	Sprite trophy;
	Sprite flag;
	Sprite backBtn;
	Sprite trophy2;
	
	/**
	 * Each star group is four sprites at one spot, so a pass over a group hides all four together.
	 */
	private Sprite star[] = new Sprite[4];
	private Sprite star2[] = new Sprite[4];
	private Sprite star3[] = new Sprite[4];
	private Sprite star4[] = new Sprite[4];
	private Sprite star5[] = new Sprite[4];
	
	private Sprite blast[] = new Sprite[2];
	
	private Sprite birds[]= new Sprite[6];
	
	/**
	 * Y of the first star group; each wrap from below -200 back to 800 counts one lap.
	 */
	int starPos = 800;
	int birdStartY = 600;
	int trophyPos = 500;
	int score = 0;
	int star2Pos = 500;
	int star3Pos = 520;
	int star4Pos = 560;
	int star5Pos = 580;
	int trophy2Pos = 540;
	
	/**
	 * Laps 2 and 5 make the other star groups and trophy2 rise; lap 4 puts them back.
	 */
	int lap = 0;
	
	private boolean lvlup;
	private boolean gameOver;
	/**
	 * When true, obstacles, stars and trophies stop moving and scoring; it starts false.
	 */
	private boolean stopAll;
	/**
	 * Once set, the progress marker stops, so the finish condition keeps holding every tick.
	 */
	private boolean gameEnding;
	

	public CycleCanvas(Display mydisplay, Cyclerun mygame) {

		// suppress key events
		super(true);

		// fill in actual instance variables
		display = mydisplay;
		game = mygame;

		
		setFullScreenMode(true);

		// animation speed (in millisec)
		update_rate = 30;

		try {

			rand = new Random();
			// Starts the first obstacle between 500 and 949 px down, so it rises into view.
			obstaclesY = rand.nextInt(450) + 500;

			

			// Scaled to exactly the screen size so two stacked copies tile with no gap while
			// scrolling.
			bgImage = game.scaleImage(Image.createImage("/cycle/Bg.png"), getWidth(), getHeight());
			levelCompleteImage = Image.createImage("/cycle/level comp.png");
			gameOverImage = Image.createImage("/cycle/game over.png");
			pressImage = Image.createImage("/cycle/press.png");

			for (int i = 0; i < 6; i++) {
				cyc[i] = new Sprite(Image.createImage("/cycle/new cycle_sprite.png"), 56, 48);
				cyc[i].setPosition(cyclistPosX, cyclistPosY);
				cyc[i].setFrame(2);
			}

			backBtn = new Sprite(Image.createImage("/cycle/back.png"));
			backBtn.setPosition(getWidth() - 30, getHeight() - backBtn.getHeight());

			
			// All four obstacles start at one spot, but only currentObstacle moves and is checked
			// for collisions.
			currentObstacle = woodBox = new Sprite(Image.createImage("/cycle/wood-box.png"));
			woodBox2 = new Sprite(Image.createImage("/cycle/wood-box2.png"));
			drum = new Sprite(Image.createImage("/cycle/drum.png"));
			woodBox3 = new Sprite(Image.createImage("/cycle/wood-box3.png"));

			currentObstacle.setPosition(obstaclesX, obstaclesY);
			woodBox2.setPosition(obstaclesX, obstaclesY);
			drum.setPosition(obstaclesX, obstaclesY);
			woodBox3.setPosition(obstaclesX, obstaclesY);
			
			
			loadBar = new Sprite(Image.createImage("/cycle/loder_bar.png"));
			loadBar.setPosition((getWidth() / 2) + 50, (getHeight() / 2) - 50);
			progressMarker = new Sprite(Image.createImage("/cycle/small2.png"));
                        // Starts 2 px below the bar's top and moves down it as obstacles pass.
                        progressMarker.setPosition((getWidth() / 2) + 60, (getHeight() / 2) - 48);
			
			finishMarker = new Sprite(Image.createImage("/cycle/finish_smal.png"));
			// Marks the bar's finish area, close to the y that checkCollisionWithFlag tests for.
			finishMarker.setPosition(getWidth() / 2 + 60, loadBar.getY() + loadBar.getHeight() - 25);
			flag = new Sprite(Image.createImage("/cycle/flag.png"));
			flag.setPosition(35, 500);
			scoreStrip = new Sprite(Image.createImage("/cycle/score_bg.png"));
			scoreStrip.setPosition(0, 0);
			trophy = new Sprite(Image.createImage("/cycle/trofi.png"));
			trophy.setPosition(50, trophyPos);
			for(int i=0; i<6; i++){
				birds[i] = new Sprite(Image.createImage("/cycle/bird2.png"),19,28);
				birds[i].setPosition(140, birdStartY);
			}
			
			for(int i=0; i<4; i++){
				star[i] = new Sprite(Image.createImage("/cycle/star_sprite2.png"),20,20);
				star[i].setPosition(45, starPos);
			}
			
			for(int i=0; i<4; i++){
				star2[i] = new Sprite(Image.createImage("/cycle/star_sprite2.png"),20,20);
				star2[i].setPosition(80, star2Pos);
			}
			
			for(int i=0; i<4; i++){
				star3[i] = new Sprite(Image.createImage("/cycle/star_sprite2.png"),20,20);
				star3[i].setPosition(90, star3Pos);
			}
			
			for(int i=0; i<4; i++){
				star4[i] = new Sprite(Image.createImage("/cycle/star_sprite2.png"),20,20);
				star4[i].setPosition(90, star4Pos);
			}
			
			for(int i=0; i<4; i++){
				star5[i] = new Sprite(Image.createImage("/cycle/star_sprite2.png"),20,20);
				star5[i].setPosition(80, star5Pos);
			}
			
			trophy2 = new Sprite(Image.createImage("/cycle/trofi.png"));
			trophy2.setPosition(100, trophy2Pos);
			
			// Hidden until spawnBlasts shows one at a crash.
			for(int i=0; i<2; i++){
				 blast[i] = new Sprite(Image.createImage("/cycle/blast3.png"),50,62);
			     blast[i].setVisible(false);   
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void showNotify() {
		// start animation thread
		running = true;
		// A new thread starts on every show; an older one fails the animThread check in run and
		// exits.
		animThread = new Thread(this);
		animThread.start();
		// Music starts only for a round still in play, not when returning to a finished screen.
		if(!gameOver && !lvlup)
			game.playSound(1);
	}

	protected void hideNotify() {
		// stop animation thread
		running = false;
	}

	public void show() {
		display.setCurrent(this);
	}

	public void run() {

		// GameCanvas graphics draw into an off-screen buffer, which render's flushGraphics copies
		// to the screen.
		Graphics g = getGraphics();
		// update runs before render, so the tick that sets gameOver or lvlup still draws its
		// overlay before the loop exits. A thread that a later show has replaced stops too.
		while (running && !gameOver && !lvlup && animThread == Thread.currentThread()) {
			update();
			render(g);
			try {
				Thread.sleep(update_rate);
			} catch (InterruptedException ioe) {
			}
		}
	}

	
	/**
	 * Order matters: moveObstacles runs before checkCollisionWithFlag, so the flag check's reset
	 * of obstaclesY to 1600 shows up next tick as 1590, which keeps the obstacle far below the
	 * screen.
	 */
	private void update() {
		animateCyclists();
		scrollBackground();
		moveCyclist();
		moveObstacles();
		moveProgressMarker();
		checkTrophies();
		checkStars();
		moveBirds();
		checkCollisionWithFlag();
		
		// A blast shown this tick is frame 0 and advances to frame 1 before render; on the next
		// tick it hides. On a crash the loop ends that same tick, so frame 1 stays on screen.
		for(int i=0;i<2;i++)     
        {
            if(blast[i].isVisible()) 
            {
                if(blast[i].getFrame() < 1)
                    blast[i].nextFrame();
                
                else
                    blast[i].setVisible(false);
            }
        }
	}
	
	private void checkCollisionWithFlag(){
		// True once the marker is within 20 px of the bar's bottom; it then holds each tick,
		// raising the flag 5 px per tick and parking obstacles and stars below the screen.
		if(progressMarker.getY()>= loadBar.getY() + loadBar.getHeight() - 20){
			gameEnding=true;
			flag.move(0,-5);
			obstaclesY = 1600;
			starPos = 1600;
			
		}
		
		// Once the flag is higher than 10 px below the screen's bottom edge, the cyclist moves
		// down 10 px per tick toward it.
		if (flag.getY()<this.getHeight()+10){
			for(int i=0;i<6;i++)
			cyc[i].move(0,10);
		}
		
		for(int i=0;i<6;i++){
		// Touching the flag ends the round as a level completion.
		if(cyc[i].collidesWith(flag, true)){
			running = false;
			endGame();
			lvlup = true;
		}
		}
		
	}
	
	private void moveBirds(){
		for(int i=0; i<6;i++){
			birds[i].nextFrame();
			birds[i].move(0,-5);
		}
		for(int i=0; i<6;i++){
			// Birds start at y 600 and rise 5 px per tick, so they reappear about every 161 ticks.
			if(birds[i].getY()< -200){
				birds[i].setPosition(140, birdStartY);
			}
		}
	}
	
	
	private void checkStars(){
		if (!stopAll){
			for (int i =0; i<4; i++){
				star[i].nextFrame();
			}
			starPos -= 10;
			
			for (int i =0; i< 4; i++){
				// x becomes 55 here, though the constructor placed these stars at 45.
				star[i].setPosition(55, starPos);
			}
		
		// From 800 at 10 px per tick, the group passes -200 after 101 ticks (800 - 1010 = -210),
		// so one lap is 101 ticks.
		if (starPos < -200){
			starPos = 800;
			lap ++;
			for(int i=0;i<4;i++){
				star[i].setVisible(true);
				star2[i].setVisible(true);
				star3[i].setVisible(true);
				star4[i].setVisible(true);
				star5[i].setVisible(true);
				trophy2.setVisible(true);
			}
				
		}
		
		for (int j = 0; j< 6; j++){
		for (int i =0; i<4; i++){
			// Sprite collisions ignore hidden sprites: when cyclist 0 hits star[3], it is hidden
			// first, so cyclists 1 to 5 miss it and the group pays 10 points once per lap.
			if(cyc[j].collidesWith(star[i], true)){
				star[i].setVisible(false);
				if (i==3)score += 10;
			}
		}
		}
		
		for (int j = 0; j< 6; j++){
		for (int i =0; i<4; i++){
			if(cyc[j].collidesWith(star2[i], true)){
				star2[i].setVisible(false);
				if (i==3)score += 10;
			}
		}
		}
		
		for (int j = 0; j< 6; j++){
		for (int i =0; i<4; i++){
			if(cyc[j].collidesWith(star3[i], true)){
				star3[i].setVisible(false);
				if (i==3)score += 10;
			}
		}
		}
		
		for (int j = 0; j< 6; j++){
		for (int i =0; i<4; i++){
			if(cyc[j].collidesWith(star4[i], true)){
				star4[i].setVisible(false);
				if (i==3)score += 10;
			}
		}
		}
		
		for (int j = 0; j< 6; j++){
		for (int i =0; i<4; i++){
			if(cyc[j].collidesWith(star5[i], true)){
				star5[i].setVisible(false);
				if (i==3)score += 10;
			}
		}
		}
		
		
		for (int i=0; i< 4; i++){
			star2[i].nextFrame();
			star3[i].nextFrame();
			star4[i].nextFrame();
			star5[i].nextFrame();
		}
		
		// Checked every tick, so during lap 2 these groups rise 10 px per tick, about 1010 px over
		// the whole lap.
		if(lap==2){
			for (int i =0; i< 4; i++){
				star2[i].move(0, -10);
				star3[i].move(0, -10);
				star4[i].move(0, -10);
				star5[i].move(0, -10);
		  }
			
			trophy2.move(0, -10);
		}
		
		// Holds the groups at their start positions for the whole lap, ready to rise again in lap
		// 5.
		if(lap==4){
			for (int i =0; i< 4; i++){
				star2[i].setPosition(80, star2Pos);
				star3[i].setPosition(90, star3Pos);
				star4[i].setPosition(90, star4Pos);
				star5[i].setPosition(80, star5Pos);
		  }
			
			trophy2.setPosition(100, trophy2Pos);
		}
		
		if(lap==5){
			for (int i =0; i< 4; i++){
				star2[i].move(0, -10);
				star3[i].move(0, -10);
				star4[i].move(0, -10);
				star5[i].move(0, -10);
		  }
			
			trophy2.move(0, -10);
		}
		}
	}
	
	private void checkTrophies(){
		if (!stopAll){
		// The trophy rises 10 px per tick from 500 and wraps once it passes -200, shown again for
		// pickup.
		trophyPos -= 10;
		trophy.setPosition(75, trophyPos);
		
		if (trophyPos < -200) {
			trophyPos = 500;
			trophy.setVisible(true);
		}
		
		for(int i=0; i<6;i++){
		// Hiding on the first hit means the six stacked cyclists score 20 once, not 120.
		if(cyc[i].collidesWith(trophy, true)){
			trophy.setVisible(false);
			score += 20;
		}
		}
		
		for(int i=0; i<6;i++){
			if(cyc[i].collidesWith(trophy2, true)){
				trophy2.setVisible(false);
				score += 20;
			}
			}
		}
	}
	
	private void moveProgressMarker() {
		if (!gameEnding)
			progressMarker.setPosition(progressMarker.getX(), (int) (progressMarker.getY() + gravity));
	}

	private void animateCyclists() {
		for (int i = 0; i < 6; i++) {
			// Pedalling frames play only while the cyclist rests at x 10 to 25, not during a
			// boost.
			if (cyc[i].getX() >= 10 && cyc[i].getX() <= 25) {
				cyc[i].nextFrame();
			}
		}
	}

	private void moveObstacles() {

		if (!stopAll) {
			obstaclesY -= 10;

			// While the obstacle is off the top, gravity grows by 0.3 per tick to about 3.0.
			// moveProgressMarker truncates it to int, so the first ticks move the marker 0 pixels.
			if (obstaclesY <= -200) {
				gravity = gravity + 0.3;

			}

			// About 10 ticks after gravity starts growing, the obstacle wraps to a new random
			// depth and the next obstacle type takes over.
			if (obstaclesY <= -300) {
				gravity = 0;
				obsIndex++;
				obstaclesY = rand.nextInt(450) + 500;
			}

			// After index 3 the wrap to 0 brings back the wooden box.
			if (obsIndex == 1) {
				currentObstacle = woodBox2;
			}

			if (obsIndex == 2) {
				currentObstacle = drum;
			}

			 if (obsIndex == 3) {
			 currentObstacle = woodBox3;
			
			 }
			
			 if (obsIndex == 4) {
			 obsIndex = 0;
			 currentObstacle = woodBox;
			 }
			 
			// Only the obstacle in play follows obstaclesY; the others stay where they were last
			// placed.
			currentObstacle.setPosition(obstaclesX, obstaclesY);

			for (int i = 0; i < 6; i++) {
				// A hit hides the obstacle, shows a blast 20 px above it, and ends the round as
				// game over.
				if (cyc[i].collidesWith(currentObstacle, true)) {
					currentObstacle.setVisible(false);
					spawnBlasts(currentObstacle.getX(), currentObstacle.getY() - 20);
					running = false;
					endGame();
					gameOver = true;
				}
			}

		}
	}

	private void endGame() {
		
		// Stops music and calls releaseScreens on the game; every exit path here calls it.
		game.stopSound(1);
		game.releaseScreens();
	}

	private void moveCyclist() {
		// Trace from rest at x 22: boosting moves 37, 52, 67, 82, 97; at 97 boost clears and the
		// same tick moves back to 82, then 67 down to 22, where x < 25 stops it.
		if (boost) {
			for (int i = 0; i < 6; i++) {
				if (cyc[i].getX() <= 95) {
					cyc[i].setFrame(3);
					cyc[i].move(15, 0);
				}
			}
		}
		for (int i = 0; i < 6; i++) {
			if (cyc[i].getX() >= 95 && cyc[i].getX() <= 110) {
				boost = false;
			}

			if (boost == false) {
				if(cyc[i].getX()>=25){	
					cyc[i].setFrame(3);
					cyc[i].move(-15, 0);
				}
			}
		}
	}

	public void scrollBackground() {
		// Two stacked copies are drawn at bgY and bgY + height; resetting at -height makes the
		// loop seamless.
		bgY -= 10;

		if (bgY <= -getHeight()) {
			bgY = 0;
		}
	}

	protected void pointerPressed(int x, int y) {
		for (int i = 0; i < 6; i++) {
			// A tap boosts only while the cyclist is back in the rest zone, so a tap mid-boost
			// does nothing.
			if (cyc[i].getX() <= 25 && cyc[i].getX() >= 10) {
				boost = true;
			}
		}
		
		
	}

	protected void pointerReleased(int x, int y) {
		// The hit box runs from the button's top edge to the screen's bottom, with strict edges on
		// x.
		if (x > backBtn.getX() && x < backBtn.getX() + backBtn.getWidth() && y > backBtn.getY() && y < getHeight()){
			endGame();
			game.showMenuScreen();
			return;
		}
		// Game over restarts level 1; level complete moves to level 2; both go through the
		// Cyclerun screens.
		if(gameOver){
			endGame();
			game.showLevel1Screen();
		}
		if(lvlup){
			game.showLevel2Screen();
		}
		
	}

	
	private void spawnBlasts(int x, int y)     
    {
        // Uses the first hidden blast of the two; if both are showing, nothing is spawned.
        for(int i=0;i<2;i++)     
        {
            if(!blast[i].isVisible()) 
            {
                blast[i].setFrame(0);
                blast[i].setPosition(x , y);
                blast[i].setVisible(true);  
                break;                      
            }
        }
    }
	

	private void render(Graphics gc) {
		// bgX is never changed, so scrolling is only vertical.
		gc.drawImage(bgImage, bgX, bgY, 0);
		gc.drawImage(bgImage, bgX, bgY + getHeight(), 0);
		
		backBtn.paint(gc);
		
		for (int i = 0; i < 6; i++) {
			cyc[i].paint(gc);
		}
		currentObstacle.paint(gc);
		woodBox2.paint(gc);
		drum.paint(gc);
		woodBox3.paint(gc);
		loadBar.paint(gc);
		progressMarker.paint(gc);
		finishMarker.paint(gc);
		
		for (int i=0; i<2; i++){
			 blast[i].paint(gc);
		}
		
		flag.paint(gc);
		trophy.paint(gc);
		for(int j=0;j<4;j++){
			star[j].paint(gc);
			star2[j].paint(gc);
			star3[j].paint(gc);
			star4[j].paint(gc);
			star5[j].paint(gc);
		}

		// second trophy
		trophy2.paint(gc);
		
		for (int i = 0; i < 6; i++) {
			birds[i].paint(gc);
		}
		
		// Overlays drawn in the final frame before the loop stops, then wait for a tap.
		if(lvlup){
			gc.drawImage(levelCompleteImage, getWidth()/2-30, getHeight()/2-50, 0);
			gc.drawImage(pressImage, getWidth()/2-100, getHeight()/2, 0);
		}
		if(gameOver){
			gc.drawImage(gameOverImage, getWidth()/2-50, getHeight()/2-50, 0);
			gc.drawImage(pressImage, getWidth()/2-100, getHeight()/2, 0);
		}
		// The score is drawn into a 100x20 off-screen image each frame; leading spaces move the
		// number right of the strip's artwork, and 85x20 of it is then drawn rotated at x 220.
		Image tempImg = Image.createImage(100,20);
		Graphics tempG = tempImg.getGraphics();
		scoreStrip.paint(tempG);
		tempG.setColor(255,255,255);
		tempG.drawString("             "+score, 0, 0,Graphics.TOP|Graphics.LEFT);
		// score strip drawn rotated by 90 degrees
		gc.drawRegion(tempImg, 0, 0, 85, 20, Sprite.TRANS_ROT90, 220, -1, 0);
		flushGraphics();
	}
}
