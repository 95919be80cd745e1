/*
 * Shows a logo centred on a white background, then moves on after two seconds. Each time the
 * canvas becomes visible it schedules a GameTickTask on its own timer. The static onTimerFired is
 * the outside entry to the private dismiss, which cancels the timer and asks the game to show the
 * splash screen.
 */
import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LogoScreen extends Canvas
{
	private Timer timer;
	private Image logoImage = null;
	private Command unusedCommand = null;
	private Cyclerun game;
	

	public LogoScreen(Display p_display, Cyclerun game)
	{
		timer = new Timer();
		this.game=game;
		try
		{
			logoImage = Image.createImage("/New_logo.png");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	protected void paint(Graphics g)
	{
		// If the logo failed to load, nothing is painted.
		if (logoImage != null)
		{
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, getWidth(), getHeight());

			g.drawImage(logoImage, getWidth()/2, getHeight()/2, javax.microedition.lcdui.Graphics.VCENTER | javax.microedition.lcdui.Graphics.HCENTER);
		}
	}

	private void dismiss()
	{
		// stop the timer
		timer.cancel();

		// Goes to the splash screen, not the menu.
		game.showSplashScreen();
	}

	protected void showNotify()
	{
		timer.schedule(new GameTickTask(this), 2000L);
	}

	static void onTimerFired(LogoScreen screen)
	{
		screen.dismiss();
	}
}
