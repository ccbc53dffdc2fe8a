/*
 * Draws a label over a vertical gradient background, with a one-pixel line of a different colour
 * down the left and right edges, then lets the superclass paint the text on top.
 */
package za.co.sb.admin.client.role;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.label.SBLabel;

class FapTitleLabel extends SBLabel {
	
    private static final Color UNSELECTED_LEFT_BORDER_COLOUR = new Color(157, 220, 255);
    private static final Color UNSELECTED_RIGHT_BORDER_COLOUR = new Color(77, 107, 135);

    public FapTitleLabel() {
        super();
        // Non-opaque so the superclass does not fill its own background over the gradient painted
        // first in paintComponent.
        setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
    }

	/**
	 * Cached gradient, one pixel wide and as tall as the label; it is drawn scaled across the full
	 * width, so only a height change forces a rebuild.
	 */
	BufferedImage gradientPixelImage = null;
	private Color startGradientColor = new Color(229, 229, 226);
	private Color endGradientColor = new Color(182,180,169);
	
    @Override
    protected void paintComponent(Graphics graphics) {
        final Graphics2D graphics2D = (Graphics2D) graphics.create();

        final int width = getWidth();
        final int height = getHeight();

        // draw the background gradient
        graphics2D.drawImage(getGradientPixel(graphics2D),
                             0,0,
                             getWidth(),getHeight(),
                             null);

        // left border
        graphics2D.setColor(UNSELECTED_LEFT_BORDER_COLOUR);
        graphics2D.drawLine(0, 0, 0, height);

        // right border
        graphics2D.setColor(UNSELECTED_RIGHT_BORDER_COLOUR);
        // Drawn at width - 1 because that is the last visible pixel column; at width the line
        // would fall outside the component.
        graphics2D.drawLine(width - 1, 0, width - 1, height);

        // Called last so the text is painted over the background and borders.
        super.paintComponent(graphics);
    }
	
	private BufferedImage getGradientPixel(Graphics2D graphics2D) {
		if (gradientPixelImage == null || getHeight() != gradientPixelImage.getHeight()) {
			gradientPixelImage = graphics2D.getDeviceConfiguration().createCompatibleImage(1, getHeight());
			Graphics2D pixelG2 = (Graphics2D)gradientPixelImage.getGraphics();
			pixelG2.setPaint(new GradientPaint(0,0,startGradientColor,0,getHeight(),endGradientColor));
			pixelG2.drawLine(0, 0, 0, getHeight());
		}
		return gradientPixelImage;
	}

}
