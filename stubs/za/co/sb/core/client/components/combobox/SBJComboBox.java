/* Stand-in (stubs/) for the platform's combo box, which can be marked in error. */
package za.co.sb.core.client.components.combobox;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.UIManager;

import za.co.sb.core.client.components.common.validations.ErrorState;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBJComboBox<E> extends JComboBox<E> implements ErrorState {

	private static final long serialVersionUID = 1L;

	public SBJComboBox() {
		super();
	}

	public SBJComboBox(ComboBoxModel<E> model) {
		super(model);
	}

	public SBJComboBox(E[] items) {
		super(items);
	}

	/**
	 * A combo box as the no-argument one; this stand-in has no use for the flag.
	 */
	public SBJComboBox(boolean flag) {
		this();
	}

	@Override
	public void setInError(String key, String... params) {
		setBorder(BorderFactory.createLineBorder(Color.RED));
		setToolTipText(Internationalizer.getInstance().retrieveValue(key, params));
	}

	@Override
	public void resetError() {
		setBorder(UIManager.getBorder("ComboBox.border"));
		setToolTipText(null);
	}
}
