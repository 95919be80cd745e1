/*
 * Holds per-glyph widths and, in loadStrips, turns them into each glyph's x origin within a strip
 * image, then loads the strip images into two slots.
 */
import javax.microedition.lcdui.Image;

// -----------------------------------------------------------------------------------------
// glyph widths (in pixels)
// -----------------------------------------------------------------------------------------
public class SpriteTable {
	
	static byte[] glyphWidths = { 4, 6, 7, 8, 9, 10, 3, 4, 4, 6, 9, 3, 5, 3, 5, 8,5, 8, 8, 8, 8, 8, 8, 8, 8, 3, 3, 8, 8, 8, 9, 16,10, 9, 9, 9, 8,
                                8, 10, 9, 3, 8, 9, 8, 12, 9, 10, 8, 10, 10, 8, 9, 9, 10, 13, 9, 9, 9, 5,5, 5, 7, 9, 4, 8, 8,7, 8, 8, 6, 8,
                                8, 3, 5, 7, 3, 11, 8, 8, 8, 8, 6, 7, 6, 8, 8, 12, 7, 8, 6, 6, 2, 6,8 };

	static int stripHeight = 14;
	 static short[] glyphOffsets;
	 static javax.microedition.lcdui.Image[] strips;
	 static int cellWidth = 4, cellHeight = 8;
	 static int frameStep = 1;
	 static int frameDelay = 1;
	 static int frameIndex = 0;

	 public static void loadStrips () {
	  // compute glyph origins in strip
	  // glyphOffsets[] are the x-coordinates of each glyph, starting at
	  // zero for the first glyph
	  glyphOffsets = new short[glyphWidths.length];
	  // Running sum: each origin is the previous origin plus the previous glyph width, so widths 4
	  // and 6 give origins 0, 4, 10.
	  for (int i = 1; i < glyphWidths.length; i++)
	   glyphOffsets[i] = (short) (glyphOffsets[i - 1] + glyphWidths[i - 1]);

	  try {
	   strips = new javax.microedition.lcdui.Image[2];

	     strips[0] = javax.microedition.lcdui.Image.createImage("/strip_14.png");
	   
	     strips[1] = javax.microedition.lcdui.Image.createImage("/strip_14.png");


	  } catch (Exception ignored) {
	   // Offsets are already computed by now, so a load failure leaves them valid while unloaded
	   // strip slots stay null.
	   return;
	  }
	 }
}
