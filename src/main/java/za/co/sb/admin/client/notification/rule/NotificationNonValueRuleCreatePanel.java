/*
 * Create mode of the non-value rule panel: it passes "Create" as the submit action, uses the
 * create-notification label, and disables the recipients tab after layout until a delivery channel
 * is picked.
 */
package za.co.sb.admin.client.notification.rule;

/**
 * This class presents create panel entrypoint.
 * 
 */
public class NotificationNonValueRuleCreatePanel extends NotificationNonValueRuleEditPanel {

    private static final long serialVersionUID = 0L;

    /**
     * Constructor.
     */
    public NotificationNonValueRuleCreatePanel() {
        super("Create");
    }

    @Override
    public void initializeAndLayoutComponents() {
        super.initializeAndLayoutComponents();

        enableRecipientsTab(false);
    }

    @Override
    protected String getActionLblKey() {
        return "INIcreateNotification";
    }
}
