/*
 * Loads an application icon from /veltavel/global/icons/<name>/icon_256.png. A missing or
 * unreadable icon gives a blank image, so callers never receive null.
 */
package veltavel.global.image;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public abstract class ImageLoader {

	public static Image loadImage(String name) {
		URL url = ImageLoader.class.getResource("/veltavel/global/icons/" + name + "/icon_256.png");
		if (url != null) {
			try {
				Image image = ImageIO.read(url);
				if (image != null) {
					return image;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		System.out.println("Icon not found: " + name);
		return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
	}
}
