import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet that owns every screen and the shared background player. Screens other than the logo and
 * help screens are built on first use and dropped again by releaseScreens.
 */
public class Cyclerun extends MIDlet implements CommandListener {
    public MenuScreen menuScreen;
    private SplashScreen helpScreen;
    private CycleCanvas gameScreen;
    public Display display;
    private CycleGameCanvas modeScreen;
    private CycleGameCanvas2 highScoreScreen;
    public AboutScreen playScreen;
    public InfoScreen themeScreen;
    public SoundSettingsCanvas aboutScreen;
    public boolean soundEnabled = true;
    public LogoScreen replayScreen;
    SettingsStore settings;
    protected Player bgsound;

    public Cyclerun() {
        try {
            SpriteTable.loadStrips();

            settings = new SettingsStore();

            display = Display.getDisplay(this);

            playScreen = new AboutScreen(display, this);
            replayScreen = new LogoScreen(display, this);
            helpScreen = new SplashScreen(display, this);

            replayScreen.setFullScreenMode(true);

            // The logo screen is made current before the settings are read, so it still shows if
            // reading or parsing the record fails.
            display.setCurrent(replayScreen);

            String s = settings.readRecord();

            // A record other than "0" or "1" leaves soundEnabled at its default of true. A
            // non-numeric record throws NumberFormatException, which lands in the catch below.
            int t = Integer.parseInt(s);
            if (t == 1) {
                setSoundEnabled(true);
            }
            if (t == 0) {
                setSoundEnabled(false);
            }
        } catch (Exception e) {
            // Any failure here is only printed, and fields assigned after the failing step stay
            // null.
            System.out.println("Main.Main()" + e);
        }
    }

    public void startApp() {
    }

    public void showThemeScreen() {

        if (themeScreen == null) {
            themeScreen = new InfoScreen(display, this);
        }

        themeScreen.setFullScreenMode(true);
        display.setCurrent(themeScreen);
    }

    public void showHelpScreen() {

        // helpScreen is created only in the constructor and releaseScreens never clears it, so the
        // same instance is reused every time.
        helpScreen.setFullScreenMode(true);
        display.setCurrent(helpScreen);
    }

    public void showPlayScreen() {

        if (playScreen == null) {
            playScreen = new AboutScreen(display, this);
        }


        playScreen.setFullScreenMode(true);
        display.setCurrent(playScreen);
    }

    public void setSoundEnabled(boolean flag) {
        soundEnabled = flag;
    }

    /**
     * Dropping these references lets the screens be garbage-collected, and the next show call
     * builds a new one. helpScreen and replayScreen are not touched.
     */
    public void releaseScreens() {

        gameScreen = null;
        modeScreen = null;
        highScoreScreen = null;
        menuScreen = null;
        playScreen = null;
        aboutScreen = null;
        themeScreen = null;
    }

    public void showMenuScreen() {

        if (menuScreen == null) {
            menuScreen = new MenuScreen(display, this);
            menuScreen.setFullScreenMode(true);

            // The Exit command and listener are attached only when the menu is built, so each
            // rebuilt menu gets its own.
            Command exit = new Command("Exit", Command.EXIT, 0);
            menuScreen.addCommand(exit);
            menuScreen.setCommandListener(this);
        }
        menuScreen.startLoop();
    }

    public void showAboutScreen() {

        if (aboutScreen == null) {
            aboutScreen = new SoundSettingsCanvas(display, this);
            aboutScreen.setFullScreenMode(true);

            Command exit = new Command("Exit", Command.EXIT, 0);
            aboutScreen.addCommand(exit);
            aboutScreen.setCommandListener(this);
        }
        aboutScreen.show();
    }

    public void showGameScreen() {

        if (gameScreen == null) {
            gameScreen = new CycleCanvas(display, this);
        }
        gameScreen.show();
    }

    public void showModeScreen() {

        if (modeScreen == null) {
            modeScreen = new CycleGameCanvas(display, this);
        }
        modeScreen.show();
    }

    public void showHighScoreScreen() {

        if (highScoreScreen == null) {
            highScoreScreen = new CycleGameCanvas2(display, this);
        }
        highScoreScreen.show();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    public void commandAction(Command command, Displayable displayable) {

        // Any EXIT-type command ends the MIDlet, whichever screen it came from.
        if (command.getCommandType() == Command.EXIT) {

            destroyApp(true);
            notifyDestroyed();
        } // end of if for exit command
    }

    /**
     * Only index 1, the looping background track, is handled. Other indexes, or a call while sound
     * is disabled, do nothing.
     */
    public void playSound(int i) {
        try {

            if (soundEnabled) {
                int index = i;

                switch (index) {

                    case 1:

                        if (bgsound == null) {
                            bgsound = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/sound1.mid")), "audio/midi");
                        }

                        // Skipping an already started player keeps repeated calls from restarting
                        // the track. The loop count must be set while the player is not started.
                        if (bgsound.getState() != Player.STARTED) {

                            // -1 makes the track loop until stopped.
                            bgsound.setLoopCount(-1);
                            bgsound.prefetch();
                            bgsound.realize();
                            bgsound.start();
                        }

                        System.out.println(" play bg sound ");

//case 1  background sound closed

                }

                // switch closed
            } // if closed
        } // try closed
        catch (Exception e) {

            System.out.println("play sound ki problem" + e);
        } // catch closed

    }

//play sound method closed

    public void stopSound(int i) {
        try {
            int index = i;

            switch (index) {

                case 1:
                    if (bgsound != null) {
                        bgsound.stop();
                        bgsound.deallocate();
                        bgsound.close();
                        // A closed player cannot be restarted, so the field is cleared and the
                        // next playSound(1) creates a fresh one.
                        bgsound = null;

                        System.out.println("stop bg sound ");

                        System.gc();
                    }

// case 1 background sound ends
            }
            // switch ends

        } // try ends
        catch (Exception e) {
            System.out.println("sound stop ki problem");
        } //catch
    } // stop sound ends


    public Image scaleImage(Image tmp, int width, int height) {

        int orignalWidth = tmp.getWidth();
        int orignalHeight = tmp.getWidth();
        int orignalSize = tmp.getHeight();

        int[] oldRgb = new int[orignalHeight * orignalSize];
        tmp.getRGB(oldRgb, 0, orignalWidth, 0, 0, orignalHeight, orignalSize);

        int[] newRgb = new int[width * height];

        // nearest-neighbour sampling of the source pixels
        for (int y = 0; y < height; y++) {
            // Integer division picks the source row at or before the scaled position. For example,
            // with 240 source rows and height 320, target row 100 reads source row 100*240/320 =
            // 75.
            int baseSrc = y * orignalSize / height * orignalWidth;
            int baseDest = y * width;
            for (int x = 0; x < width; x++) {
                newRgb[baseDest + x] = oldRgb[baseSrc + x * orignalHeight / width];
            }
        }

        // true keeps the alpha byte of each ARGB pixel.
        return Image.createRGBImage(newRgb, width, height, true);
    }
} // class ends
