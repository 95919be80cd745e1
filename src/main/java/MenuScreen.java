/*
 * Shows the main menu: a scaled background, four button sprites and two sound icons, drawn by a
 * thread that runs while the menu is active. Taps are only recorded: handlePointer turns a tap
 * inside a fixed rectangle, measured from the screen centre or the top-left corner, into a request
 * flag. The drawing thread reads those flags in processRequests on its next pass. A request that
 * changes screen stops the loop and has the midlet drop this menu before showing the target, so
 * the next menu visit builds a new instance with cleared flags.
 */
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class MenuScreen extends GameCanvas implements
    Runnable {
    Image backgroundImage;
    private Timer timer = new Timer();
    private Sprite buttons[] = new Sprite[4];
    private Sprite soundIcons[] = new Sprite[2];
    private Cyclerun midlet;
    private Display display;
    boolean stopped;
    boolean startRequested;
    boolean soundSettingsRequested;
    boolean infoRequested;
    boolean aboutRequested;
    boolean exitRequested;
    boolean soundOnRequested;
    boolean soundOffRequested;
    private int resetX, resetY;
    int panelWidth = getWidth();
    int panelHeight = getHeight();
    int canvasWidth = getWidth();
    int canvasHeight = getHeight();
    int frame = 0;
    int frameDelay = 20;

    public MenuScreen(Display d, Cyclerun midlet) {
        // Passing true suppresses the normal key events, so the menu reacts only to pointer
        // presses.
        super(true);
        display = d;
        this.midlet = midlet;
        setFullScreenMode(true);
        try {
            // The background is stretched to the full canvas size, and any image that fails to
            // load is reported by the catch below.
            backgroundImage = this.midlet.scaleImage(Image.createImage("/cycle/menu_screen.png"), getWidth(), getHeight());

            buttons[0] = new Sprite(Image.createImage("/cycle/play.png"));
            // Each button position matches a tap rectangle checked in handlePointer; for example,
            // the play button's left edge sits at width/2 + 60.
            buttons[0].setPosition(getWidth() / 2 + 60, getHeight() / 2 - 130);
            buttons[0].setVisible(true);

            buttons[1] = new Sprite(Image.createImage("/cycle/info.png"));
            buttons[1].setPosition(getWidth() / 2 + 20, getHeight() / 2 - 130);
            buttons[1].setVisible(true);

            buttons[2] = new Sprite(Image.createImage("/cycle/about.png"));
            buttons[2].setPosition(getWidth() / 2 - 20, getHeight() / 2 - 130);
            buttons[2].setVisible(true);

            buttons[3] = new Sprite(Image.createImage("/cycle/exit.png"));
            buttons[3].setPosition(0, 0);
            buttons[3].setVisible(true);

            soundIcons[0] = new Sprite(Image.createImage("/cycle/soundON.png"));
            soundIcons[0].setPosition(getWidth() / 2 - 60, getHeight() / 2 - 130);

            soundIcons[1] = new Sprite(Image.createImage("/cycle/soundOFF.png"));
            soundIcons[1].setPosition(getWidth() / 2 - 60, getHeight() / 2 - 85);
            // Sprites start visible, so the ON icon shows first and the OFF icon stays hidden
            // until a tap swaps them.
            soundIcons[1].setVisible(false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void run() {
        Graphics g = getGraphics();
        // Each pass handles pending requests before drawing and then sleeps 30 ms, so a tap takes
        // effect on the next pass. Setting stopped ends the thread once its current pass finishes.
        while (!stopped) {
            processRequests();
            drawScreen(g);
            try {
                Thread.sleep(30);
            } catch (InterruptedException ie) {
            }
        }
    }

    private void processRequests() {
        if (startRequested) {
            // stopLoop runs before the target screen is shown because releaseScreens clears the
            // midlet's screen references. Run afterwards, it would also clear the reference to the
            // screen just made.
            stopLoop();
            midlet.showLevel1Screen();
        }
        if (soundSettingsRequested) {
            stopLoop();
            midlet.showSoundSettingsScreen();
        }
        if (infoRequested) {
            stopLoop();
            midlet.showInfoScreen();
        }
        if (aboutRequested) {
            stopLoop();
            midlet.showAboutScreen();
        }

        if (exitRequested) {
            stopLoop();
            midlet.destroyApp(true);
        }
        // The sound flags are never cleared, so the chosen setting is applied again on every pass.
        // The two tap handlers reset each other, so only one of the flags is set.
        if (soundOffRequested) {
            midlet.setSoundEnabled(false);
        }
        if (soundOnRequested) {
            midlet.setSoundEnabled(true);
        }
    }

    public void drawScreen(Graphics g) {
        g.setColor(255, 255, 255);
        // Anchor 0 counts as top-left. The sprites are painted over the background in array order,
        // and Sprite.paint skips hidden ones.
        g.drawImage(backgroundImage, 0, 0, 0);
        for (int i = 0; i < 4; i++) {
            buttons[i].paint(g);
        }
        for (int i = 0; i < 2; i++) {
            soundIcons[i].paint(g);
        }
        // flushGraphics copies the off-screen buffer used by getGraphics to the display.
        flushGraphics();
    }

    public void startLoop() {
        display.setCurrent(this);
        stopped = false;
        // Each call starts a new thread running run, and stopped is cleared just before so that
        // the loop runs.
        new Thread(this).start();
    }

    public void stopLoop() {
        stopped = true;
        timer.cancel();
        // releaseScreens drops the midlet's reference to this menu, so showMenuScreen builds a new
        // one next time.
        midlet.releaseScreens();
    }

    protected void showNotify() {
    }

    public void pointerPressed(int x, int y) {
        handlePointer(x, y);
    }

    public void handlePointer(int x, int y) {
        /// game start
        if (x > getWidth() / 2 + 60 && x < getWidth() / 2 + 90 && y >= getHeight() / 2 - 130 && y < getHeight() / 2 - 80) {

            panelWidth = resetX;
            panelHeight = resetY;
            startRequested = true;
        }

        // info screen
        if (x > getWidth() / 2 + 20 && x < getWidth() / 2 + 50 && y >= getHeight() / 2 - 130 && y < getHeight() / 2 - 80) {

            panelWidth = resetX;
            panelHeight = resetY;
            infoRequested = true;
        }

        // about screen
        if (x > getWidth() / 2 - 20 && x < getWidth() / 2 + 10 && y >= getHeight() / 2 - 130 && y < getHeight() / 2 - 80) {

            panelWidth = resetX;
            panelHeight = resetY;
            aboutRequested = true;
        }

        // sound settings screen
        if (x > getWidth() / 2 - 100 && x < getWidth() / 2 - 70 && y >= getHeight() / 2 - 130 && y < getHeight() / 2 - 80) {

            panelWidth = resetX;
            panelHeight = resetY;
            soundSettingsRequested = true;
        }

        // exit 
        if (x > 0 && x < 30 && y >= 0 && y < 30) {

            panelWidth = resetX;
            panelHeight = resetY;
            exitRequested = true;
        }

        //sound off
        if (x > getWidth() / 2 - 60 && x < getWidth() / 2 - 20 && y >= getHeight() / 2 - 130 && y < getHeight() / 2 - 100) {

            soundIcons[0].setVisible(false);
            soundIcons[1].setVisible(true);
            soundOnRequested = false;
            soundOffRequested = true;
        }

        // sound on
        if (x > getWidth() / 2 - 60 && x < getWidth() / 2 - 20 && y >= getHeight() / 2 - 80 && y < getHeight() / 2 - 65) {

            soundIcons[0].setVisible(true);
            soundIcons[1].setVisible(false);
            soundOffRequested = false;
            soundOnRequested = true;
        }
    }
}
