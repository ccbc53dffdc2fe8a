/* Stand-in (stubs/) for the platform's action that runs several actions, in order, under one name. */
package za.co.sb.core.client.components.button.action;

import java.awt.event.ActionEvent;

public class SBMultipleAction extends AbstractSBAction {

	private static final long serialVersionUID = 1L;

	private final SBAction[] actions;

	public SBMultipleAction(String key, SBAction[] actions) {
		super(key);
		this.actions = actions;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		for (SBAction action : actions) {
			action.actionPerformed(event);
		}
	}
}
