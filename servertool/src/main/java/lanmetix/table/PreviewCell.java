/*
 * The preview cell of a map row: an icon of fixed size drawn from the map's preview image, blank
 * when the map has none.
 */
package lanmetix.table;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;

public final class PreviewCell implements Icon {

	public static final int WIDTH = 96;
	public static final int HEIGHT = 64;
	private final Image image;

	/**
	 * @param image the preview image, or null for a blank cell
	 */
	public PreviewCell(Image image) {
		this.image = image;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (image != null) {
			g.drawImage(image, x, y, WIDTH, HEIGHT, c);
		}
	}

	@Override
	public int getIconWidth() {
		return WIDTH;
	}

	@Override
	public int getIconHeight() {
		return HEIGHT;
	}
}
