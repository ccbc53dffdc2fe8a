/*
 * Value rule list panel with a logger named after this screen class.
 */
package za.co.sb.admin.client.notification.rule;

import java.util.logging.Logger;

/**
 * The amount (value) notification rule list as the flow runs it, logging under its own name.
 */
public class ValueRuleListScreen extends NotificationValueRuleSLVPanel {

	private static final long serialVersionUID = 1L;

	public ValueRuleListScreen() {
		// The logger name is this class, so log output can be told apart from the event rule list.
		super(Logger.getLogger(ValueRuleListScreen.class.getName()));
	}
}
