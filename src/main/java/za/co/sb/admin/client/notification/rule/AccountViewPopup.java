/*
 * Popup table of the accounts attached to the rule, with columns from
 * ch_notificationRuleAccountTable.xml; getData gives the superclass the rule's account list as its
 * rows.
 */
package za.co.sb.admin.client.notification.rule;

import java.util.List;

import za.co.sb.platform.to.notification.account.NotificationAccountTO;

/**
 * This class shows the selected accounts popup.
 * 
 */
public class AccountViewPopup extends NotificationRuleTablePopup<NotificationAccountTO> {

    private static final long serialVersionUID = -2213869946169622653L;

    /**
     * Constructor.
     */
    public AccountViewPopup() {
        super("ch_notificationRuleAccountTable.xml");
    }

    @Override
    protected List<NotificationAccountTO> getData() {
        return getNotificationRule().getAccountList();
    }
}
