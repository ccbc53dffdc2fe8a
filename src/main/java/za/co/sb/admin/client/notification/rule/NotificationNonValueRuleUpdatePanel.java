/*
 * Update form for an existing non-value rule, submitted with the "Update" action. After the parent
 * loads the recipient and statement-code lists, it shows the stored rule's details and marks its
 * recipients and statement codes as selected. getCRUDTO copies the entity key, creation date and
 * version number of the stored rule onto the TO built from the screen. The submitted TO then
 * carries the identity and version of the rule being edited.
 */
package za.co.sb.admin.client.notification.rule;

import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.platform.to.notification.rule.NotificationRuleCRUDTO;

public class NotificationNonValueRuleUpdatePanel extends NotificationNonValueRuleEditPanel {
    private static final long serialVersionUID = 0L;

    /**
     * Rule being edited. setInitializationDataOnScreen and getCRUDTO both dereference it, so it
     * must be set before either runs.
     */
    private NotificationRuleCRUDTO notificationRule;

    public NotificationNonValueRuleUpdatePanel() {
        super("Update");
    }

    /**
     * Should have been set before setInitializationDataOnScreen is called.
     *
     * @param notificationRule non-null
     */
    public void setNotificationRule(NotificationRuleCRUDTO notificationRule) {
        this.notificationRule = notificationRule;
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        NotificationRuleCRUDTO rule = (NotificationRuleCRUDTO) super.getCRUDTO();
        rule.setEntityKey(notificationRule.getEntityKey());
        rule.setDateCreated(notificationRule.getDateCreated());
        rule.setVersionNumber(notificationRule.getVersionNumber());
        return rule;
    }

    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // Runs the parent first so the lists are filled before this rule's selections are applied
        // to them.
        super.setInitializationDataOnScreen(dataFromFetch);
        setRuleDetailsOnScreen(notificationRule);
        setSelectedRecipients(notificationRule.getRecipientList());

        // The stored rule's codes are resolved to StatementCodeTOs through the provider before
        // they are selected in nonValueList.
        setSelectedStaementCodes(StatementCodeProvider.getInstance().getStatementCodeList(notificationRule.getStatementCodeList()), nonValueList);
    }
    
    @Override
    protected String getActionLblKey() {
        return "INIupdateNotification";
    }
}
