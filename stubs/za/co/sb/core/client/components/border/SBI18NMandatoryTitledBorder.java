/* Stand-in (stubs/) for the platform's titled border of a group of mandatory fields: its i18n title with the mandatory mark. */
package za.co.sb.core.client.components.border;

import javax.swing.border.Border;

public class SBI18NMandatoryTitledBorder extends SBI18NTitledBorder {

	private static final long serialVersionUID = 1L;

	public SBI18NMandatoryTitledBorder(String key) {
		super(key);
		setTitle(getTitle() + " *");
	}

	public SBI18NMandatoryTitledBorder(Border border, String key) {
		super(border, key);
		setTitle(getTitle() + " *");
	}
}
