/*
 * Shows a notification rule's recipients in a table defined by
 * "ch_notificationRuleRecipientTable.xml". The base popup takes its rows from getData, and the row
 * builder adds a "Status" value translated by StatusInternationalizer.
 */
package za.co.sb.admin.client.notification.rule;

import java.util.List;

import za.co.sb.admin.client.notification.util.RowBuilder;
import za.co.sb.admin.client.notification.util.StatusInternationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientTO;

/**
 * Popup showing the recipients of a notification rule.
 *
 */
public class RecipientViewPopup extends NotificationRuleTablePopup<NotificationRecipientTO> {
	
	private static final long serialVersionUID = -1891232514666940795L;

	public RecipientViewPopup() {
		super("ch_notificationRuleRecipientTable.xml", new RowBuilder<NotificationRecipientTO>(){

			@Override
			protected void enrichRow(Data dataRow, NotificationRecipientTO to) {
				// status
				dataRow.addValue("Status", StatusInternationalizer.getRecipientStatus(to.getStatus()));
			}
		});
	}

	@Override
	protected List<NotificationRecipientTO> getData() {
		// The notification rule must already be set on the popup, or this call fails before any
		// rows are built.
		return getNotificationRule().getRecipientList();
	}
	
}
