/* Stand-in (stubs/) for the platform's navigation hyperlink whose text is an i18n key: a click fires its action key on the flow. */
package za.co.sb.core.client.components.hyperlink;

import za.co.sb.core.client.components.navigation.FlowFactory;

public class SBI18NNavHyperLink extends SBI18NHyperLink {

	private static final long serialVersionUID = 1L;

	public SBI18NNavHyperLink(String key, final String actionKey) {
		super(key);
		addActionListener(event -> FlowFactory.getInstance().getFlowController().fireAction(actionKey));
	}
}
