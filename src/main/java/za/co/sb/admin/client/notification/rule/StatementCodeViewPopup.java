/*
 * Shows the statement codes of the current notification rule in a table whose columns are defined
 * by the named XML resource.
 */
package za.co.sb.admin.client.notification.rule;

import java.util.List;

import za.co.sb.platform.to.notification.rule.StatementCodeTO;

public class StatementCodeViewPopup extends NotificationRuleTablePopup<StatementCodeTO> {

	private static final long serialVersionUID = -723224696311624555L;
	

	public StatementCodeViewPopup() {
		super("ch_notificationRuleStatementCodeTable.xml");
	}
	
	protected List<StatementCodeTO> getData() {
		return getNotificationRule().getStatementCodeList();
	}
	
}
