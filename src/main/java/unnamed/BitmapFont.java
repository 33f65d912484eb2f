/*
 * Draws text from a sprite sheet whose frames are glyphs for character codes starting at 32, with
 * a width per glyph that is either uniform (the cell size) or supplied by the caller. Widths drive
 * both measuring and the pen advance while drawing. When the static useCache flag is set,
 * drawSubstring renders each distinct string once into an image on a black background, stores it
 * in a static table shared by every instance, and blits it afterwards. Any uncached draw empties
 * that table.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont extends TextRenderer {
	public static boolean useCache;
	private final byte[] glyphWidths;
	private final int lineHeight;
	private final SpriteSheet glyphSheet;
	/**
	 * Keyed only by the text, so every BitmapFont instance shares these images.
	 */
	private static final Hashtable imageCache = new Hashtable();

	public static final void clearCache() {
		if (imageCache.size() == 0) return;
		imageCache.clear();
	}

	public BitmapFont(SpriteSheet sheet) {
		this.glyphSheet = sheet;
		this.lineHeight = this.glyphSheet.rowHeight;
		// Widths are stored as bytes, so a cell wider than 127 cannot be represented and is
		// rejected.
		if (sheet.cellSize > 127) throw new RuntimeException("nyi");
		byte width = (byte) sheet.cellSize;
		int count = sheet.columns * sheet.rows;
		byte[] widths = new byte[count];
		for (int i = 0; i < count; i++) widths[i] = width;
		this.glyphWidths = widths;
	}

	public BitmapFont(SpriteSheet sheet, byte[] widths) {
		this.glyphSheet = sheet;
		this.glyphWidths = widths;
		this.lineHeight = this.glyphSheet.rowHeight;
	}

	public final int getLineHeight() {
		return this.lineHeight;
	}

	public final int getCharWidth(char c) {
		// The glyph index is c - 32. Control characters and codes past the table measure 0, e.g.
		// with 95 widths '~' (126) maps to index 94 while 127 gives 0.
		if (c < 32 || c - 32 >= this.glyphWidths.length) return 0;
		return this.glyphWidths[c - 32];
	}

	public final int measureSubstring(String s, int fromIndex, int length) {
		int w = 0;
		for (int i = fromIndex; i < fromIndex + length; i++) {
			w += getCharWidth(s.charAt(i));
		}
		return w;
	}

	public final void drawChar(Graphics g, int x, int y, int c) {
		// Unlike getCharWidth, this does not range-check the frame index.
		this.glyphSheet.drawFrame(g, x, y, c - 32);
	}

	public final void drawSubstring(Graphics g, String s, int from, int to, int x, int y) {
		if (s.length() == 0) return;
		if (useCache) {
			// Using the whole string as the key avoids allocating a substring in the common case.
			String key = (from == 0 && to == s.length()) ? s : s.substring(from, to);
			if (!imageCache.containsKey(key)) {
				int len = key.length();
				int w = measureText(key);
				// The image is exactly as wide as the measured text and one line high, cleared to
				// colour 0 (black) before the glyphs are stamped in.
				Image img = Image.createImage(w, this.lineHeight);
				Graphics imgGfx = img.getGraphics();
				imgGfx.setColor(0);
				imgGfx.fillRect(0, 0, img.getWidth(), img.getHeight());
				int letterX = 0;
				for (int i = 0; i < len; i++) {
					char letter = key.charAt(i);
					drawChar(imgGfx, letterX, 0, letter);
					letterX += getCharWidth(letter);
				}
				imageCache.put(key, img);
			}
			// 0x14 is Graphics.TOP | Graphics.LEFT, so (x, y) is the image's top-left corner.
			g.drawImage((Image) imageCache.get(key), x, y, 0x14);
		} else {
			// Clearing here releases cached images as soon as caching is switched off.
			imageCache.clear();
			int letterX = x;
			for (int i = from; i < to; i++) {
				char letter = s.charAt(i);
				drawChar(g, letterX, y, letter);
				letterX += getCharWidth(letter);
			}
		}
	}

	protected final int getDigitWidth() {
		return this.glyphSheet.cellSize;
	}
}
