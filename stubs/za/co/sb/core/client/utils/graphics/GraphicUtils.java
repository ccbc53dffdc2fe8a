/* Stand-in (stubs/) for the platform's graphics helpers. */
package za.co.sb.core.client.utils.graphics;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class GraphicUtils {

	private GraphicUtils() {
	}

	/**
	 * The icon as an image icon (drawn into an image unless it is one already); null for no icon.
	 */
	public static ImageIcon convertIconToImageIcon(Icon icon) {
		if (icon == null || icon instanceof ImageIcon) {
			return (ImageIcon) icon;
		}
		BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()),
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		icon.paintIcon(null, graphics, 0, 0);
		graphics.dispose();
		return new ImageIcon(image);
	}
}
