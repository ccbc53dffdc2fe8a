/*
 * Stand-in (stubs/) for the platform's text slider: a text in a fixed-width font with a slider beside
 * it, whose thumbs mark places between its lines (vertical) or its characters (horizontal), drawn as
 * lines across the text.
 */
package za.co.sb.core.client.components.textslider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import za.co.sb.core.client.components.mutislider.DefaultMultiThumbSliderModel;
import za.co.sb.core.client.components.mutislider.MultiThumbSlider;
import za.co.sb.core.client.components.mutislider.MultiThumbSliderModel;

public class SBTextSlider extends JPanel {

	private static final long serialVersionUID = 1L;

	private final MultiThumbSlider verticalSlider;
	private final MultiThumbSlider horizontalSlider;
	private final TextArea textArea = new TextArea();
	private final boolean horizontal;
	private Color horizontalLinesColor;

	/**
	 * @param vertical thumbs between lines
	 * @param horizontal thumbs between characters
	 */
	public SBTextSlider(boolean vertical, boolean horizontal) {
		this(new DefaultMultiThumbSliderModel(0, 0), vertical, horizontal);
	}

	protected SBTextSlider(MultiThumbSliderModel verticalModel, boolean vertical, boolean horizontal) {
		super(new BorderLayout());
		this.horizontal = horizontal;
		verticalSlider = new MultiThumbSlider(SwingConstants.VERTICAL, verticalModel);
		horizontalSlider = new MultiThumbSlider(SwingConstants.HORIZONTAL, new DefaultMultiThumbSliderModel(0));
		verticalSlider.setVisible(vertical);
		textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		textArea.setEditable(false);
		JPanel content = new JPanel(new BorderLayout());
		content.add(verticalSlider, BorderLayout.WEST);
		content.add(textArea, BorderLayout.CENTER);
		JScrollPane scrollPane = new JScrollPane(content);
		if (horizontal) {
			scrollPane.setColumnHeaderView(horizontalSlider);
		}
		add(scrollPane, BorderLayout.CENTER);
		ChangeListener repaint = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent event) {
				textArea.repaint();
			}
		};
		verticalSlider.addChangeListener(repaint);
		horizontalSlider.addChangeListener(repaint);
		setScales();
	}

	private void setScales() {
		FontMetrics metrics = textArea.getFontMetrics(textArea.getFont());
		Insets insets = textArea.getInsets();
		verticalSlider.setScale(metrics.getHeight(), insets.top);
		horizontalSlider.setScale(metrics.charWidth('m'), insets.left);
	}

	public void setText(String text) {
		String lines = text == null ? "" : text.replace("\r\n", "\n");
		textArea.setText(lines);
		textArea.setCaretPosition(0);
		int longest = 0;
		for (String line : lines.split("\n", -1)) {
			longest = Math.max(longest, line.length());
		}
		verticalSlider.getModel().setMaximum(lines.isEmpty() ? 0 : lines.split("\n", -1).length);
		horizontalSlider.getModel().setMaximum(longest);
		setScales();
	}

	public String getText() {
		return textArea.getText();
	}

	public MultiThumbSlider getVerticalSlider() {
		return verticalSlider;
	}

	public MultiThumbSlider getHorizontalSlider() {
		return horizontalSlider;
	}

	/**
	 * The colour of the lines at the thumbs, e.g. red to mark a wrong structure; null for the usual.
	 */
	public void setHorizontalLinesColor(Color color) {
		horizontalLinesColor = color;
		textArea.repaint();
	}

	public void setVerticalSliderVisible(boolean visible) {
		verticalSlider.setVisible(visible);
		revalidate();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		verticalSlider.setEnabled(enabled);
		horizontalSlider.setEnabled(enabled);
		repaint();
	}

	/**
	 * Whether the thumbs' lines are drawn across the text.
	 */
	protected boolean isLinesShown() {
		return true;
	}

	/**
	 * The text area, which draws a line at each thumb.
	 */
	private final class TextArea extends JTextArea {

		private static final long serialVersionUID = 1L;

		@Override
		protected void paintComponent(Graphics graphics) {
			super.paintComponent(graphics);
			if (!isLinesShown()) {
				return;
			}
			graphics.setColor(horizontalLinesColor == null ? Color.BLUE : horizontalLinesColor);
			FontMetrics metrics = getFontMetrics(getFont());
			if (verticalSlider.isVisible()) {
				for (int value : verticalSlider.getValues()) {
					int y = getInsets().top + value * metrics.getHeight();
					graphics.drawLine(0, y, getWidth(), y);
				}
			}
			for (int value : horizontal ? horizontalSlider.getValues() : new int[0]) {
				int x = getInsets().left + value * metrics.charWidth('m');
				graphics.drawLine(x, 0, x, getHeight());
			}
		}
	}
}
