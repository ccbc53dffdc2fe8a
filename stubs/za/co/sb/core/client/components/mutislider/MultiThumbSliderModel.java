/* Stand-in (stubs/) for the platform's model of a slider with several thumbs on one scale from 0 to a maximum. */
package za.co.sb.core.client.components.mutislider;

import javax.swing.event.ChangeListener;

public interface MultiThumbSliderModel {

	/**
	 * The thumbs' values, lowest first.
	 */
	int[] getValues();

	void setValues(int[] values);

	int getMaximum();

	void setMaximum(int maximum);

	/**
	 * The thumb the user picked last.
	 */
	int getSelectedThumbIndex();

	void setSelectedThumbIndex(int index);

	/**
	 * Moves a thumb, no further than its neighbours.
	 */
	void setValueAt(int index, int value);

	/**
	 * Moves the selected thumb.
	 */
	void setValue(int value);

	void addThumb(int value);

	/**
	 * Adds a thumb after the last one.
	 */
	void addThumbLast();

	void removeThumbLast();

	void removeThumbFirst();

	void addChangeListener(ChangeListener listener);
}
