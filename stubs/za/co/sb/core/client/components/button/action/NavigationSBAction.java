/* Stand-in (stubs/) for the platform's navigation action: running it fires its action key on the flow. */
package za.co.sb.core.client.components.button.action;

import java.awt.event.ActionEvent;

import za.co.sb.core.client.components.navigation.FlowFactory;

public class NavigationSBAction extends AbstractSBAction {

	private static final long serialVersionUID = 1L;

	private final String actionKey;

	public NavigationSBAction(String actionKey) {
		super();
		this.actionKey = actionKey;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		FlowFactory.getInstance().getFlowController().fireAction(actionKey);
	}
}
