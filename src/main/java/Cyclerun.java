/*
 * Runs the application: the constructor loads the shared sprite strips, opens the settings store,
 * shows the logo screen full-screen and applies the stored sound choice. The show methods then
 * switch the shared Display between screens. Most screens are built lazily by their show method
 * and rebuilt after releaseScreens drops them, so a show call works whether or not that screen was
 * seen before. The midlet also owns the background MIDI player, which playSound creates and starts
 * and stopSound closes and clears, and scaleImage stretches images to a requested size for the
 * screens.
 */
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
 * splash screens are built on first use and dropped again by releaseScreens.
 */
public class Cyclerun extends MIDlet implements CommandListener {
    public MenuScreen menuScreen;
    private SplashScreen splashScreen;
    private CycleCanvas level1Screen;
    public Display display;
    private CycleGameCanvas level2Screen;
    private CycleGameCanvas2 level3Screen;
    public AboutScreen aboutScreen;
    public InfoScreen infoScreen;
    public SoundSettingsCanvas soundSettingsScreen;
    /**
     * Read by playSound on each call; it starts true and changes only through setSoundEnabled.
     */
    public boolean soundEnabled = true;
    public LogoScreen logoScreen;
    SettingsStore settings;
    /**
     * Null until playSound(1) creates it and again after stopSound(1) closes it; both methods use
     * this null check to know whether a player exists.
     */
    protected Player bgsound;

    public Cyclerun() {
        try {
            SpriteTable.loadStrips();

            settings = new SettingsStore();

            display = Display.getDisplay(this);

            aboutScreen = new AboutScreen(display, this);
            logoScreen = new LogoScreen(display, this);
            splashScreen = new SplashScreen(display, this);

            logoScreen.setFullScreenMode(true);

            // The logo is made current before the stored setting is read, so a missing or
            // unparsable record, which throws into the catch below, still leaves the logo on
            // screen.
            display.setCurrent(logoScreen);

            String s = settings.readRecord();

            // Only 1 and 0 change the flag; any other number leaves soundEnabled at its default of
            // true.
            int t = Integer.parseInt(s);
            if (t == 1) {
                setSoundEnabled(true);
            }
            if (t == 0) {
                setSoundEnabled(false);
            }
        } catch (Exception e) {
            System.out.println("Main.Main()" + e);
        }
    }

    /**
     * Left empty because the first screen is already made current in the constructor.
     */
    public void startApp() {
    }

    public void showInfoScreen() {

        if (infoScreen == null) {
            infoScreen = new InfoScreen(display, this);
        }

        infoScreen.setFullScreenMode(true);
        display.setCurrent(infoScreen);
    }

    public void showSplashScreen() {

        // splashScreen is created only in the constructor and releaseScreens never clears it, so the
        // same instance is reused every time.
        splashScreen.setFullScreenMode(true);
        display.setCurrent(splashScreen);
    }

    public void showAboutScreen() {

        if (aboutScreen == null) {
            aboutScreen = new AboutScreen(display, this);
        }


        aboutScreen.setFullScreenMode(true);
        display.setCurrent(aboutScreen);
    }

    public void setSoundEnabled(boolean flag) {
        soundEnabled = flag;
    }

    /**
     * Dropping these references lets the screens be garbage-collected, and the next show call
     * builds a new one. splashScreen and logoScreen are not touched.
     */
    public void releaseScreens() {

        level1Screen = null;
        level2Screen = null;
        level3Screen = null;
        menuScreen = null;
        aboutScreen = null;
        soundSettingsScreen = null;
        infoScreen = null;
    }

    public void showMenuScreen() {

        if (menuScreen == null) {
            // The Exit command and this listener are attached only when a menu is built, and a
            // menu rebuilt after releaseScreens gets them again.
            menuScreen = new MenuScreen(display, this);
            menuScreen.setFullScreenMode(true);

            Command exit = new Command("Exit", Command.EXIT, 0);
            menuScreen.addCommand(exit);
            menuScreen.setCommandListener(this);
        }
        // Runs on every call, so each visit starts a new drawing thread for the menu, even when
        // the instance is reused.
        menuScreen.startLoop();
    }

    public void showSoundSettingsScreen() {

        if (soundSettingsScreen == null) {
            soundSettingsScreen = new SoundSettingsCanvas(display, this);
            soundSettingsScreen.setFullScreenMode(true);

            Command exit = new Command("Exit", Command.EXIT, 0);
            soundSettingsScreen.addCommand(exit);
            soundSettingsScreen.setCommandListener(this);
        }
        soundSettingsScreen.show();
    }

    public void showLevel1Screen() {

        if (level1Screen == null) {
            level1Screen = new CycleCanvas(display, this);
        }
        level1Screen.show();
    }

    public void showLevel2Screen() {

        if (level2Screen == null) {
            level2Screen = new CycleGameCanvas(display, this);
        }
        level2Screen.show();
    }

    public void showLevel3Screen() {

        if (level3Screen == null) {
            level3Screen = new CycleGameCanvas2(display, this);
        }
        level3Screen.show();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    public void commandAction(Command command, Displayable displayable) {

        // Only the menu and sound settings screens register this listener, so their Exit command
        // ends the midlet. destroyApp already calls notifyDestroyed, and the second call follows
        // it.
        if (command.getCommandType() == Command.EXIT) {

            destroyApp(true);
            notifyDestroyed();
        } // end of if for exit command
    }

    public void playSound(int i) {
        try {

            if (soundEnabled) {

                // Only sound id 1 is handled; other ids do nothing, and so does any call while
                // sound is off.
                switch (i) {

                    case 1:

                        // The player is created once and reused until stopSound(1) clears it.
                        if (bgsound == null) {
                            bgsound = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/sound1.mid")), "audio/midi");
                        }

                        // Skipping a player that is already started keeps a repeat call from
                        // restarting the music. A loop count of -1 makes the music repeat without
                        // end.
                        if (bgsound.getState() != Player.STARTED) {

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

            switch (i) {

                case 1:
                    // Stop, deallocate and close release the player's resources. Nulling the field
                    // makes the next playSound(1) build a new player.
                    if (bgsound != null) {
                        bgsound.stop();
                        bgsound.deallocate();
                        bgsound.close();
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

        int originalWidth = tmp.getWidth();
        int originalHeight = tmp.getHeight();

        int[] oldRgb = new int[originalWidth * originalHeight];
        // getRGB fills the array row by row with a scan length of originalWidth, and the index
        // math below depends on that layout.
        tmp.getRGB(oldRgb, 0, originalWidth, 0, 0, originalWidth, originalHeight);

        int[] newRgb = new int[width * height];

        // nearest-neighbour sampling of the source pixels
        for (int y = 0; y < height; y++) {
            // The source row is y * originalHeight / height, cut down by integer division before
            // it is multiplied by the row width. For a 100x50 image scaled to 200x100, y = 10
            // gives row 10 * 50 / 100 = 5, so baseSrc = 500.
            int baseSrc = y * originalHeight / height * originalWidth;
            int baseDest = y * width;
            for (int x = 0; x < width; x++) {
                // The source column follows the same rule: with x = 30 in that example, 30 * 100 /
                // 200 = 15, so destination pixel (30,10) copies source pixel (15,5).
                newRgb[baseDest + x] = oldRgb[baseSrc + x * originalWidth / width];
            }
        }

        // The true flag keeps the alpha values read by getRGB, so transparent pixels stay
        // transparent.
        return Image.createRGBImage(newRgb, width, height, true);
    }
} // class ends
