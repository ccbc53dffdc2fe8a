/* Stand-in (stubs/) for the platform's titled border whose title is an i18n key. */
package za.co.sb.core.client.components.border;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBI18NTitledBorder extends TitledBorder {

	private static final long serialVersionUID = 1L;

	public SBI18NTitledBorder(String key) {
		super(Internationalizer.getInstance().retrieveValue(key));
	}

	public SBI18NTitledBorder(Border border, String key) {
		super(border, Internationalizer.getInstance().retrieveValue(key));
	}
}
