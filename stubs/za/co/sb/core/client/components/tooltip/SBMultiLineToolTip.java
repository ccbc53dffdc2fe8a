/* Stand-in (stubs/) for the platform's tool tip that shows each line of its text on a line of its own. */
package za.co.sb.core.client.components.tooltip;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicToolTipUI;

public class SBMultiLineToolTip extends JToolTip {

	private static final long serialVersionUID = 1L;

	@Override
	public void updateUI() {
		setUI(new MultiLineToolTipUI());
	}

	/**
	 * Splits plain text at line breaks; HTML text is left to the basic tool tip.
	 */
	private static class MultiLineToolTipUI extends BasicToolTipUI {

		private static String[] lines(JComponent component) {
			String text = ((JToolTip) component).getTipText();
			return text == null || text.startsWith("<html>") ? null : text.split("\n");
		}

		@Override
		public Dimension getPreferredSize(JComponent component) {
			String[] lines = lines(component);
			if (lines == null) {
				return super.getPreferredSize(component);
			}
			FontMetrics metrics = component.getFontMetrics(component.getFont());
			int width = 0;
			for (String line : lines) {
				width = Math.max(width, metrics.stringWidth(line));
			}
			Insets insets = component.getInsets();
			return new Dimension(width + insets.left + insets.right + 6, lines.length * metrics.getHeight() + insets.top + insets.bottom + 2);
		}

		@Override
		public void paint(Graphics graphics, JComponent component) {
			String[] lines = lines(component);
			if (lines == null) {
				super.paint(graphics, component);
				return;
			}
			FontMetrics metrics = component.getFontMetrics(component.getFont());
			Insets insets = component.getInsets();
			graphics.setFont(component.getFont());
			graphics.setColor(component.getForeground());
			for (int i = 0; i < lines.length; i++) {
				graphics.drawString(lines[i], insets.left + 3, insets.top + 1 + metrics.getAscent() + i * metrics.getHeight());
			}
		}
	}
}
