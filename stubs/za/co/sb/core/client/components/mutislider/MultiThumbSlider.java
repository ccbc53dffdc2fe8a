/*
 * Stand-in (stubs/) for the platform's slider with several thumbs. Each step of its scale is a cell
 * of a set size (a line or a character of the text beside it), so the thumbs sit between cells.
 */
package za.co.sb.core.client.components.mutislider;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MultiThumbSlider extends JComponent implements SwingConstants {

	private static final long serialVersionUID = 1L;
	private static final int THICKNESS = 12;

	private final int orientation;
	private final MultiThumbSliderModel model;
	private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
	private int cellSize = 16;
	private int offset;

	/**
	 * @param orientation VERTICAL or HORIZONTAL
	 */
	public MultiThumbSlider(int orientation, MultiThumbSliderModel model) {
		this.orientation = orientation;
		this.model = model;
		model.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent event) {
				repaint();
				ChangeEvent sliderEvent = new ChangeEvent(MultiThumbSlider.this);
				for (ChangeListener listener : new ArrayList<ChangeListener>(listeners)) {
					listener.stateChanged(sliderEvent);
				}
			}
		});
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent event) {
				if (isEnabled()) {
					selectNearest(toValue(event));
				}
			}

			@Override
			public void mouseDragged(MouseEvent event) {
				if (isEnabled()) {
					MultiThumbSlider.this.model.setValue(toValue(event));
				}
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	/**
	 * The size of a step in pixels and the pixel where the scale starts.
	 */
	public void setScale(int cellSize, int offset) {
		this.cellSize = Math.max(1, cellSize);
		this.offset = offset;
		revalidate();
		repaint();
	}

	public MultiThumbSliderModel getModel() {
		return model;
	}

	public int[] getValues() {
		return model.getValues();
	}

	/**
	 * The selected thumb's value.
	 */
	public int getValue() {
		int[] values = model.getValues();
		return values.length == 0 ? 0 : values[model.getSelectedThumbIndex()];
	}

	public void setValueAt(int index, int value) {
		model.setValueAt(index, value);
	}

	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}

	private int toValue(MouseEvent event) {
		int pixel = orientation == VERTICAL ? event.getY() : event.getX();
		return Math.round((pixel - offset) / (float) cellSize);
	}

	private void selectNearest(int value) {
		int[] values = model.getValues();
		int nearest = 0;
		for (int index = 1; index < values.length; index++) {
			if (Math.abs(values[index] - value) < Math.abs(values[nearest] - value)) {
				nearest = index;
			}
		}
		model.setSelectedThumbIndex(nearest);
	}

	@Override
	public Dimension getPreferredSize() {
		int length = offset * 2 + cellSize * model.getMaximum();
		return orientation == VERTICAL ? new Dimension(THICKNESS, length) : new Dimension(length, THICKNESS);
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		graphics.setColor(Color.LIGHT_GRAY);
		int end = offset + cellSize * model.getMaximum();
		if (orientation == VERTICAL) {
			graphics.drawLine(THICKNESS / 2, offset, THICKNESS / 2, end);
		} else {
			graphics.drawLine(offset, THICKNESS / 2, end, THICKNESS / 2);
		}
		int[] values = model.getValues();
		for (int index = 0; index < values.length; index++) {
			graphics.setColor(!isEnabled() ? Color.GRAY : index == model.getSelectedThumbIndex() ? Color.BLUE.darker() : Color.BLUE);
			int pixel = offset + values[index] * cellSize;
			if (orientation == VERTICAL) {
				graphics.fillPolygon(new int[] { 0, THICKNESS, 0 }, new int[] { pixel - THICKNESS / 2, pixel, pixel + THICKNESS / 2 }, 3);
			} else {
				graphics.fillPolygon(new int[] { pixel - THICKNESS / 2, pixel, pixel + THICKNESS / 2 }, new int[] { 0, THICKNESS, 0 }, 3);
			}
		}
	}
}
