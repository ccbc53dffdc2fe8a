/*
 * Wraps the value rule details panel for the flow. The rule to show is written into the inherited
 * notificationRule field, and callers read back the panel's crudTO.
 */
package za.co.sb.admin.client.notification.rule;

import za.co.sb.platform.to.notification.rule.NotificationRuleCRUDTO;
import za.co.sb.platform.to.notification.rule.NotificationRuleTO;

/**
 * The amount (value) notification rule details as the flow runs them: the list hands in the rule to
 * show, and Update takes the rule as loaded.
 */
public class ValueRuleDetailsScreen extends NotificationValueRuleDetailsPanel {

	private static final long serialVersionUID = 1L;

	public ValueRuleDetailsScreen() {
		// null: the rule is set later through setNotificationRule.
		super(null);
	}

	public void setNotificationRule(NotificationRuleTO notificationRule) {
		// Only the field is written; nothing is reloaded or redrawn here.
		this.notificationRule = notificationRule;
	}

	public NotificationRuleCRUDTO getNotificationRule() {
		// Returns the panel's CRUD TO, not the rule passed in, so Update works on the loaded form.
		return crudTO;
	}
}
