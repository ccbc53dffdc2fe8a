/*
 * Stand-in (stubs/) for the platform's i18n label with icons after its text: a compound icon to which
 * icons are added, or one coloured mark given by its number.
 */
package za.co.sb.core.client.components.label;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class SBI18NIconLabel extends SBI18NLabel {

	private static final long serialVersionUID = 1L;

	/** Number of the red mark of a mandatory field. */
	static final int MANDATORY = 1;
	/** The mark colours by number: 1 red, 3 yellow, 4 green, 5 blue. */
	private static final Color[] MARK_COLOURS = { null, Color.RED, null, Color.YELLOW, Color.GREEN, Color.BLUE };
	private static final int MARK_SIZE = 10;

	/**
	 * A label whose icon is an empty {@link CompoundIcon}.
	 */
	public SBI18NIconLabel(String key) {
		super(key);
		setIcon(new CompoundIcon());
		setHorizontalTextPosition(LEADING);
	}

	/**
	 * A label that shows, when showIcon is set, the mark of the given number after its text.
	 */
	public SBI18NIconLabel(String key, boolean showIcon, int iconNumber) {
		this(key);
		if (showIcon) {
			((CompoundIcon) getIcon()).addIcon(getImageIconByNumber(iconNumber));
		}
	}

	/**
	 * A round mark in the colour of the given number (see {@link #MARK_COLOURS}).
	 */
	public static ImageIcon getImageIconByNumber(int number) {
		BufferedImage image = new BufferedImage(MARK_SIZE, MARK_SIZE, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setColor(MARK_COLOURS[number]);
		graphics.fillOval(1, 1, MARK_SIZE - 2, MARK_SIZE - 2);
		graphics.dispose();
		return new ImageIcon(image);
	}

	/**
	 * Icons drawn side by side, in the order they were added.
	 */
	public static class CompoundIcon implements Icon {

		private static final int GAP = 2;

		private final List<Icon> icons = new ArrayList<Icon>();

		public void addIcon(Icon icon) {
			icons.add(icon);
		}

		public void removeIcon(Icon icon) {
			icons.remove(icon);
		}

		@Override
		public void paintIcon(Component component, Graphics graphics, int x, int y) {
			for (Icon icon : icons) {
				icon.paintIcon(component, graphics, x, y + (getIconHeight() - icon.getIconHeight()) / 2);
				x += icon.getIconWidth() + GAP;
			}
		}

		@Override
		public int getIconWidth() {
			int width = 0;
			for (Icon icon : icons) {
				width += icon.getIconWidth() + GAP;
			}
			return width;
		}

		@Override
		public int getIconHeight() {
			int height = 0;
			for (Icon icon : icons) {
				height = Math.max(height, icon.getIconHeight());
			}
			return height;
		}
	}
}
