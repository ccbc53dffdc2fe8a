/*
 * Table popup that lists the rules of the current notification account, adding a readable status
 * column to each row.
 */
package za.co.sb.admin.client.notification.account;

import java.util.List;

import za.co.sb.admin.client.notification.util.RowBuilder;
import za.co.sb.admin.client.notification.util.StatusInternationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.platform.to.notification.rule.NotificationRuleTO;

/**
 * Popup To view notification Rules
 */
public class RulesViewPopup extends NotificationAccountTablePopup<NotificationRuleTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Default Constructor
     */
    public RulesViewPopup() {
        super(RULE_TABLE_CONFIGURATION, new RowBuilder<NotificationRuleTO>() {
            @Override
            protected void enrichRow(Data row, NotificationRuleTO to) {
                // The rule TO holds only a status code, so each row gets an extra column with the
                // status as text from StatusInternationalizer.
                row.addValue(STATUS_DESCRIPTION_COLUMN, StatusInternationalizer.getRuleStatus(to.getStatus()));
            }
        });
    }

    /**
     * Get Notification Account Rules Info
     * 
     * @return
     */
    @Override
    protected List<NotificationRuleTO> getData() {
        // getNotificationAccount must return an account when the table loads, or this throws
        // NullPointerException.
        return getNotificationAccount().getRules();
    }

}
