/* Stand-in (stubs/) for the platform's help label: it shows the help text of an i18n key. */
package za.co.sb.core.client.components.label;

import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBHelpLabel extends SBLabel {

	private static final long serialVersionUID = 1L;

	public void setI18NMessage(String key) {
		setText(Internationalizer.getInstance().retrieveValue(key));
	}
}
