/*
 * Stand-in (stubs/) for the platform's navigation button: a click fires its action key on the flow.
 * With function codes it can be enabled only for a user who holds them all.
 */
package za.co.sb.core.client.components.button;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.navigation.FlowFactory;

public class SBNavButton extends SBI18NButton implements ActionListener {

	private static final long serialVersionUID = 1L;

	private final String actionKey;
	private final boolean permitted;

	public SBNavButton(String actionKey) {
		this(actionKey, null);
	}

	public SBNavButton(String actionKey, String key) {
		this(actionKey, key, true);
	}

	public SBNavButton(String actionKey, String key, List<String> functionCodes) {
		this(actionKey, key, CheckFAP.isFAPSValid(functionCodes));
	}

	private SBNavButton(String actionKey, String key, boolean permitted) {
		super(key);
		this.actionKey = actionKey;
		this.permitted = permitted;
		setEnabled(true);
		addActionListener(this);
	}

	/**
	 * Fires the button's action key; a subclass may do more first.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		FlowFactory.getInstance().getFlowController().fireAction(actionKey);
	}

	/**
	 * A button whose function codes the user lacks stays disabled.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled && permitted);
	}
}
