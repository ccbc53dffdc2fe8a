/* Stand-in (stubs/) for the platform's navigation hyperlink: a click fires its action key on the flow. */
package za.co.sb.core.client.components.hyperlink;

import za.co.sb.core.client.components.navigation.FlowFactory;

public class SBNavHyperLink extends SBHyperLink {

	private static final long serialVersionUID = 1L;

	public SBNavHyperLink(String text, final String actionKey) {
		super(text);
		addActionListener(event -> FlowFactory.getInstance().getFlowController().fireAction(actionKey));
	}
}
