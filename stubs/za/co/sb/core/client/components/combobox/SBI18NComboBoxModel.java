/* Stand-in (stubs/) for the platform's combo box model made of i18n keys: its items are their texts. */
package za.co.sb.core.client.components.combobox;

import javax.swing.DefaultComboBoxModel;

import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBI18NComboBoxModel extends DefaultComboBoxModel<Object> {

	private static final long serialVersionUID = 1L;

	public SBI18NComboBoxModel(String[] keys) {
		super();
		for (String key : keys) {
			addElement(Internationalizer.getInstance().retrieveValue(key));
		}
	}
}
