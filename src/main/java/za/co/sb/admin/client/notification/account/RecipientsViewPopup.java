/*
 * Shows the recipients of one notification account in a table popup defined by an XML table
 * configuration. The constructor's row builder adds a localized status description to each row,
 * and getData takes the rows from the account set through setNotificationAccount.
 */
package za.co.sb.admin.client.notification.account;

import java.util.List;

import za.co.sb.admin.client.notification.util.RowBuilder;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientTO;
import za.co.sb.platform.to.notification.recipient.RecipientStatus;

/**
 * Popup To view notification Recipients
 */
public class RecipientsViewPopup extends NotificationAccountTablePopup<NotificationRecipientTO> {

    private static final long serialVersionUID = 7057636398974716106L;

    /**
     * Default Constructor
     */
    public RecipientsViewPopup() {
        super("ch_notificationAccountRecipientDetailsTable.xml", new RowBuilder<NotificationRecipientTO>() {
            @Override
            protected void enrichRow(Data row, NotificationRecipientTO to) {
                // The message key is INIrecipientStatus followed by the RecipientStatus key for
                // the recipient's status.
                String statusValue = Internationalizer.getInstance().retrieveValue(
                        "INIrecipientStatus" + RecipientStatus.getKey(to.getStatus()));
                row.addValue("StatusDescription", statusValue); //$NON-NLS-1$
            }
        });
    }

    /**
     * Get Notification Account Recipients Info
     * 
     * @return
     */
    @Override
    protected List<NotificationRecipientTO> getData() {
        // The account must be set before the data is requested, or this call throws a
        // NullPointerException.
        return getNotificationAccount().getRecipients();
    }

}
