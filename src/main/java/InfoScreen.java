/*
 * Shows an info page on a full-screen canvas: a splash image with an info image over it, both
 * scaled to the canvas size, and a back image at the bottom-left. A tap on that corner asks the
 * game object to release screens and return to the menu.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class InfoScreen extends Canvas
{
	Image splashImage,infoImage;
	Cyclerun game;
	private final Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	private final Font plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private final Font italicFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL);
    private Image backImage;
    public InfoScreen(Display p_display, Cyclerun game)
    {
    	this.game=game;
    	this.setFullScreenMode(true);
		try {
			splashImage = game.scaleImage(Image.createImage("/cycle/Splash_screen.png"),getWidth(), getHeight());
			infoImage=game.scaleImage(Image.createImage("/cycle/infot_screen.png"),getWidth(), getHeight());
			backImage = Image.createImage("/cycle/back.png");
		}
		catch (IOException e) {
			e.printStackTrace();
		}
    }
    /**
     * Hit area reaches 10 pixels above the back image and 10 below the screen so taps near the
     * edge still count.
     */
    protected void pointerPressed(int x, int y) {
    	// back button in the bottom-left corner
    	if(x>=0 && x<=50 && y>=getHeight()-backImage.getHeight()-10 && y<= getHeight()+10)
    	{
    		game.releaseScreens();
    		game.showMenuScreen();
    	}
    	
    }
    protected void paint(Graphics g)
    {
    	g.setColor(255, 255, 255);
		g.drawImage(splashImage, 0, 0, 0);
		g.drawImage(infoImage, 0, 0, 0);
		// Anchor 0 is top-left, so the image's bottom edge sits on the screen's bottom edge.
		g.drawImage(backImage, 0, getHeight()-backImage.getHeight(), 0);
	}

}
