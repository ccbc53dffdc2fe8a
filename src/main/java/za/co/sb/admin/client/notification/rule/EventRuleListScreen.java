/*
 * Non-value rule list panel with a logger named after this screen class.
 */
package za.co.sb.admin.client.notification.rule;

import java.util.logging.Logger;

/**
 * The event (non-value) notification rule list as the flow runs it, logging under its own name.
 */
public class EventRuleListScreen extends NotificationNonValueRuleSLVPanel {

	private static final long serialVersionUID = 1L;

	public EventRuleListScreen() {
		// The logger name is this class, so log output can be told apart from the value rule list.
		super(Logger.getLogger(EventRuleListScreen.class.getName()));
	}
}
