/* Stand-in (stubs/) for the platform's combo box of i18n texts. */
package za.co.sb.core.client.components.combobox;

public class SBI18NComboBox extends SBJComboBox {

	private static final long serialVersionUID = 1L;

	public SBI18NComboBox(SBI18NComboBoxModel model) {
		super(model);
	}
}
