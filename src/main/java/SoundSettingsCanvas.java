/*
 * Shows a sound on/off screen: a thread started by show redraws a centred image and a pair of
 * buttons every 30 ms until stopped is set. A tap in the upper or lower button area switches the
 * midlet's sound and stores "1" or "0" under "sound" in settings. After a change, elapsed counts
 * ticks, and once it passes 5, closeScreen returns to the menu.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class SoundSettingsCanvas extends GameCanvas implements Runnable
{

	Image aboutImage;
	private Sprite buttons[];
	private Sprite[] spareSprites;
	boolean stopped;
	int elapsed;
	private boolean soundChanged;
	private Display display;
	public SettingsStore settings;
	private Cyclerun midlet;
	int canvasWidth;
	int canvasHeight;
	int canvasWidthCopy;
	int canvasHeightCopy;
	boolean flagI;
	boolean flagJ;
	boolean soundOffShown;
	boolean soundOnShown;
	boolean flagM;
	boolean flagN;
	int threshold;
	int spacing;
	
	
	public SoundSettingsCanvas(Display display, Cyclerun midlet)
	{
		super(true);
		canvasWidth = getWidth();
		canvasHeight = getHeight();
		canvasWidthCopy = getWidth();
		canvasHeightCopy = getHeight();
		// Buttons 2 and 1 are painted while sound is on, and buttons 0 and 3 while it is off.
		buttons = new Sprite[4];
		spareSprites = new Sprite[1];
        stopped = true;
        threshold=100;
        spacing=8;
		flagI=false;
		flagJ=false;
		flagN=false;
		flagM=false;
		this.display = display;
		this.midlet = midlet;
		settings = midlet.settings;
		try
		{
			aboutImage = Image.createImage("/Gun_master_aboutscreen.jpg");
			{
			buttons[0] = new Sprite(Image.createImage("/on_btn2.png"));
			buttons[0].setPosition(80, 120);
			buttons[0].setVisible(true);
			buttons[1] = new Sprite(Image.createImage("/off_btn2.png"));
			buttons[1].setPosition(80, 200);
			buttons[1].setVisible(true);
			
			buttons[2] = new Sprite(Image.createImage("/on_btn.png"));
			buttons[2].setPosition(80,130);
			buttons[3] = new Sprite(Image.createImage("/off_btn.png"));
			buttons[3].setPosition(80, 200);
			
			
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void run()
	{
		Graphics g = getGraphics();
		do
		{
			if(stopped)
				break;
			// elapsed grows only after a choice; the screen closes on the sixth tick after it,
			// about 180 ms of 30 ms sleeps.
			if(soundChanged)
				elapsed++;
			checkTimeout();
			drawScreen(g);
			try
			{
				Thread.sleep(30L);
			}
			catch(InterruptedException interruptedexception) { }
		} while(true);
	}

	private void checkTimeout()
	{
		if(elapsed > 5)
			closeScreen();
	}

	
	
	/**
	 * The flags are set from midlet.soundEnabled after painting, so each frame shows the previous
	 * frame's state, and the first frame draws only the image.
	 */
	public void drawScreen(Graphics g)
	{
		g.setColor(255, 255, 255);
		
		
			g.drawImage(aboutImage,  getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
		if(soundOnShown) 	{
			soundOffShown=false;
			buttons[2].paint(g);
			buttons[1].paint(g);
		
		}

		if(soundOffShown) 	{
			soundOnShown=false;
			buttons[0].paint(g);
			buttons[3].paint(g);
	
		}
		if(midlet.soundEnabled) {
		soundOnShown=true;
		soundOffShown=false;
		}
		if(!midlet.soundEnabled)
		{
			soundOffShown=true;
			soundOnShown=false;
		}
		flushGraphics();
	}

	public void pointerPressed(int x, int y )
	{

		// The on area is x 86 to 129, y 126 to 157; the off area is x 86 to 129, y 211 to 239; a
		// tap outside both does nothing.
		if(x>(80+5) && x<130 && y>(120+5) && y<158)
		
		{

			midlet.setSoundEnabled(true);
			settings.updateRecord("sound","1",1);
			soundChanged = true;
		}
		if(x>(80+5) && x<130 && y>(200+10) && y<240)	{
			midlet.setSoundEnabled(false);
			settings.updateRecord("sound","0",1);
			soundChanged = true;
	 }
	}
	
	public void closeScreen()
	{
		// Setting stopped makes run exit at its next check; releaseScreens runs before
		// showMenuScreen.
		elapsed = 0;
		stopped = true;
		midlet.releaseScreens();
		midlet.showMenuScreen();
	}

	public void show()
	{
		display.setCurrent(this);
		// stopped is cleared before the thread starts so that run's first check does not exit at
		// once.
		stopped = false;
		Thread t = new Thread(this);
		t.start();
	}
}
