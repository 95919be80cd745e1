/*
 * Shows the splash image scaled to the full-screen canvas, then after two seconds hands over to
 * the menu. showNotify schedules a SplashTimeoutTask, whose run calls onTimerFired, which reaches
 * the private dismiss; dismiss cancels the timer and asks the game to show the menu screen.
 */
import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends Canvas {

	private Timer timer;
	private Image splashImage = null;
	private Command unusedCommand = null;
	private Cyclerun game;

	public SplashScreen(Display display, Cyclerun game) {
		timer = new Timer();
		this.game = game;
		this.setFullScreenMode(true);
		try {
			splashImage = game.scaleImage(Image.createImage("/cycle/Splash_screen.png"),getWidth(), getHeight());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void paint(Graphics canvasGraphics) {
		canvasGraphics.setColor(255, 255, 255);
		// Skips drawing if the image failed to load.
		if (splashImage != null) {
			canvasGraphics.drawImage(splashImage, 0, 0, 0);
		}
	}

	private void dismiss() {
		// stop the timer
		timer.cancel();

		game.showMenuScreen();
	}

	protected void showNotify() {
		timer.schedule(new SplashTimeoutTask(this), 2000L);
	}

	static void onTimerFired(SplashScreen screen) {
		screen.dismiss();
	}
}
