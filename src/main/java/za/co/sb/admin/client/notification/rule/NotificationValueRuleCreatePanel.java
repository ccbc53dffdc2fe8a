package za.co.sb.admin.client.notification.rule;

/**
 * Create screen for notification value rules.
 *
 */
public class NotificationValueRuleCreatePanel extends NotificationValueRuleEditPanel {

    /** The serialVersionUID. */
    private static final long serialVersionUID = 0L;

    /**
     * Instantiates a new notification value rule create panel.
     */
    public NotificationValueRuleCreatePanel() {
        // The create action is passed to the shared edit panel.
        super("Create");
    }

    @Override
    public void initializeAndLayoutComponents() {
        // The super call must run first, so the recipients tab exists before it is disabled.
        super.initializeAndLayoutComponents();
        // recipients tab is disabled while creating a notification rule
        enableRecipientsTab(false);
    }

    @Override
    protected String getActionLblKey() {
        return "INIcreateNotification";
    }
}
