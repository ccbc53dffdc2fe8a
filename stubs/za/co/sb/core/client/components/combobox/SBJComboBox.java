/* Stand-in (stubs/) for the platform's combo box, which can be marked in error. */
package za.co.sb.core.client.components.combobox;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.UIManager;

import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBJComboBox extends JComboBox<Object> {

	private static final long serialVersionUID = 1L;

	public void setInError(String key, String... params) {
		setBorder(BorderFactory.createLineBorder(Color.RED));
		setToolTipText(Internationalizer.getInstance().retrieveValue(key, params));
	}

	public void resetError() {
		setBorder(UIManager.getBorder("ComboBox.border"));
		setToolTipText(null);
	}
}
