/* Stand-in (stubs/) for the platform's slider model whose thumbs move on their own, each kept between its neighbours. */
package za.co.sb.core.client.components.mutislider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DefaultMultiThumbSliderModel implements MultiThumbSliderModel {

	private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
	protected int[] values;
	private int maximum;
	private int selectedThumbIndex;

	public DefaultMultiThumbSliderModel(int... values) {
		this.values = values.clone();
	}

	@Override
	public int[] getValues() {
		return values.clone();
	}

	@Override
	public void setValues(int[] newValues) {
		values = newValues.clone();
		Arrays.sort(values);
		clampValues();
		selectedThumbIndex = Math.min(selectedThumbIndex, Math.max(0, values.length - 1));
		fireStateChanged();
	}

	@Override
	public int getMaximum() {
		return maximum;
	}

	@Override
	public void setMaximum(int maximum) {
		this.maximum = Math.max(0, maximum);
		clampValues();
		fireStateChanged();
	}

	/**
	 * Keeps the thumbs within the scale.
	 */
	protected void clampValues() {
		for (int index = 0; index < values.length; index++) {
			values[index] = clamp(values[index], 0, maximum);
		}
	}

	@Override
	public int getSelectedThumbIndex() {
		return selectedThumbIndex;
	}

	@Override
	public void setSelectedThumbIndex(int index) {
		if (index != selectedThumbIndex && index >= 0 && index < values.length) {
			selectedThumbIndex = index;
			fireStateChanged();
		}
	}

	@Override
	public void setValueAt(int index, int value) {
		int low = index == 0 ? 0 : values[index - 1];
		int high = index == values.length - 1 ? maximum : values[index + 1];
		values[index] = clamp(value, low, high);
		fireStateChanged();
	}

	@Override
	public void setValue(int value) {
		if (values.length > 0) {
			setValueAt(selectedThumbIndex, value);
		}
	}

	@Override
	public void addThumb(int value) {
		int[] newValues = Arrays.copyOf(values, values.length + 1);
		newValues[values.length] = value;
		setValues(newValues);
	}

	/**
	 * Half way between the last thumb and the maximum.
	 */
	@Override
	public void addThumbLast() {
		int last = values.length == 0 ? 0 : values[values.length - 1];
		addThumb(last + (maximum - last + 1) / 2);
	}

	@Override
	public void removeThumbLast() {
		if (values.length > 0) {
			setValues(Arrays.copyOf(values, values.length - 1));
		}
	}

	@Override
	public void removeThumbFirst() {
		if (values.length > 0) {
			setValues(Arrays.copyOfRange(values, 1, values.length));
		}
	}

	@Override
	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}

	protected void fireStateChanged() {
		ChangeEvent event = new ChangeEvent(this);
		for (ChangeListener listener : new ArrayList<ChangeListener>(listeners)) {
			listener.stateChanged(event);
		}
	}

	protected static int clamp(int value, int low, int high) {
		return Math.max(low, Math.min(high, value));
	}
}
