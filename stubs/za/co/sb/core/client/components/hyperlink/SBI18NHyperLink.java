/* Stand-in (stubs/) for the platform's hyperlink whose text is an i18n key. */
package za.co.sb.core.client.components.hyperlink;

import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBI18NHyperLink extends SBHyperLink {

	private static final long serialVersionUID = 1L;

	public SBI18NHyperLink(String key) {
		super(key);
	}

	@Override
	public void setText(String key) {
		super.setText(key == null || key.isEmpty() ? key : Internationalizer.getInstance().retrieveValue(key));
	}
}
