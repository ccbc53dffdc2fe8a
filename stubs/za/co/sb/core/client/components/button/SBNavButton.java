/*
 * Stand-in (stubs/) for the platform's navigation button: a click fires its action key on the flow.
 * With function codes it is enabled only for a user who holds them all.
 */
package za.co.sb.core.client.components.button;

import java.util.List;

import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.navigation.FlowFactory;

public class SBNavButton extends SBI18NButton {

	private static final long serialVersionUID = 1L;

	public SBNavButton(final String actionKey, String key) {
		super(key);
		addActionListener(event -> FlowFactory.getInstance().getFlowController().fireAction(actionKey));
	}

	public SBNavButton(String actionKey, String key, List<String> functionCodes) {
		this(actionKey, key);
		setEnabled(CheckFAP.isFAPSValid(functionCodes));
	}
}
