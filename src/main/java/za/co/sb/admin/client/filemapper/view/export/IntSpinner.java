package za.co.sb.admin.client.filemapper.view.export;

import java.awt.FlowLayout;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.lang.ArrayUtils;

/**
 * A class wrapping a spinner (editable, with an extended mouse listener) and an inactive text field. The mouse
 * listener calls the standard spinner to get and set the values but at the correct limits set by the user.
 * Further the class switches between the two elements directly when enabled/disabled.
 * 
 */
public class IntSpinner extends JPanel implements ChangeListener
{
	private static final long serialVersionUID = 7738459953015420579L;

	private JSpinner actualSpinner; 
	private JTextField textField;
	
	private Integer value;
	
	private IntSpinnerMouseListener mouseListener;
	
	private final class IntSpinnerMouseListener implements MouseWheelListener {
		/** The maximum value of this spinner. */
		private final int max;
		/** The minimum value of this spinner. */
		private final int min;

		/**
		 * Construct a mouse listener for this spinner saving the correct limits for the value range.
		 *  
         * @param max The maximum value of this spinner.
		 * @param min The minimum value of this spinner.
		 */
		private IntSpinnerMouseListener(int max, int min) {
			// Note the argument order is (max, min), the reverse of the IntSpinner constructor.
			this.max = max;
			this.min = min;
		}

		/**
		 * Catches all the mouse wheel move events and move on the actual underlying standard spinner. When the spinner
		 * has no next/previous value, the limit of this class is used instead.
		 */
		@Override
		public void mouseWheelMoved(MouseWheelEvent event) {
			JSpinner spinner = (JSpinner) event.getSource();
			// Only react to scrolling by units
			if (MouseWheelEvent.WHEEL_UNIT_SCROLL == event.getScrollType()) {

				Object value = null;

				// For any non-zero rotation, i jumps straight to the rotation value, so the body
				// runs once per event whatever the wheel distance. Zero rotation does nothing.
				for (int i = 0; i != event.getWheelRotation(); i += event.getWheelRotation()) {
					// Wheel up (negative rotation) steps to the next value. At a limit the model
					// returns null, so the value stays pinned at max or min.
					value = (event.getWheelRotation() < 0) ? (spinner.getNextValue()==null ? Integer.valueOf(max) : spinner.getNextValue()) :
									spinner.getPreviousValue() == null ? Integer.valueOf(min) : spinner.getPreviousValue();
					spinner.setValue(value);
				}
			}
		}
	}

	private boolean enabled = false;

	/**
	 * Construct a spinner with limits and steps from the user. A spinner is created which has a special mouse
	 * listener to cycle through the values in the correct steps, and an inactive text field for printing.
	 * 
	 * @param min The smallest allowed value.
	 * @param max The highest allowed value.
	 * @param step The step between two possible values.
	 */
	public IntSpinner(int min, int max, int step) {
		// The spinner starts at min. Its text field is read-only below, so values change only
		// through the arrows and the wheel.
		actualSpinner = new JSpinner(new SpinnerNumberModel(min, min, max, step));
		mouseListener = new IntSpinnerMouseListener(max, min);
		actualSpinner.addMouseWheelListener(mouseListener);
		((JSpinner.DefaultEditor) actualSpinner.getEditor()).getTextField().setEditable(false);
		textField = new JTextField();
		textField.setEnabled(true);
		textField.setEditable(false);
		// The text field copies the spinner's sizes so that swapping the two does not shift the
		// layout.
		textField.setSize(actualSpinner.getSize());
		textField.setMinimumSize(actualSpinner.getMinimumSize());
		textField.setPreferredSize(actualSpinner.getPreferredSize());
		setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		// enabled starts false, so this call counts as a state change and puts the spinner into
		// the panel.
		setEnabled(true);
	}

	/**
	 * Sets the value of the spinners.
	 * 
	 * @param value The value to set.
	 */
	public void setValue(Integer value) {
		this.value = value;
		textField.setText(value == null ? "" : value.toString());
		if (enabled) {
			// While enabled, a null value is shown in the spinner as 0.
			actualSpinner.setValue(value != null ? value : 0);
		}
	}

	/**
	 * Get the value of the spinner.
	 * 
	 * @return The value set by the user.
	 */
	public Integer getValue() {
		return value;
	}

	public void setEnabled(boolean enabled) {
		// Components are swapped only on a real change. The enabled spinner and the disabled text
		// field are never shown together.
		boolean stateChanged = this.enabled != enabled;
		this.enabled = enabled;
		textField.setEnabled(enabled);
		if (stateChanged) {
			if (enabled) {
				removeAll();
				add(actualSpinner);
			} else {
				removeAll();
				add(textField);
			}
		}
		repaint();
	}

	/**
	 * Add a change listener to the underlying spinner.
	 * 
	 * @param listener The actual listener to add.
	 */
	public void addChangeListener(ChangeListener listener) {
		actualSpinner.addChangeListener(listener);
		// Only here does the spinner start updating value, so getValue reflects spins only after
		// this call. Swing notifies change listeners last-added first, so this panel updates value
		// before the caller's listener runs.
		actualSpinner.addChangeListener(this);
	}

	/**
	 * The spinner caused a state change, so register it internally.
	 */
	public void stateChanged(ChangeEvent event) {
		value = (Integer) actualSpinner.getValue();
	}
	
	/**
	 * Change the spinner to activated (TRUE) or de-activated (FALSE) state.
	 * @param active <code>true</code> for editable spinner. <code>false</code> for locked one.
	 */
	public void setEditable(boolean active) {
		actualSpinner.setEnabled(active);
		if (!active) {
			actualSpinner.removeMouseWheelListener(mouseListener);
		} else if (!ArrayUtils.contains(actualSpinner.getMouseWheelListeners(),mouseListener)){
			actualSpinner.addMouseWheelListener(mouseListener);
		}
		textField.setEditable(active);
	}
}
