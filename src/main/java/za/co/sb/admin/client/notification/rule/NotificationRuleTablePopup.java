package za.co.sb.admin.client.notification.rule;

import za.co.sb.admin.client.notification.TablePopup;
import za.co.sb.admin.client.notification.util.RowBuilder;
import za.co.sb.core.to.TransferObject;
import za.co.sb.platform.to.notification.rule.NotificationRuleTO;

/**
 * Abstract class for notification rule related pop-up tables.
 *
 * @param <T> The TO type of the respected view
 */
public abstract class NotificationRuleTablePopup<T extends TransferObject> extends TablePopup<NotificationRuleTO, T> implements
        NotificationRuleConstants {

    /** The serialVersionUID. */
    private static final long serialVersionUID = 6502749335872414262L;

    /**
     * Instantiates a new notification rule table popup table.
     *
     * @param tableConfig the table configuration file
     */
    public NotificationRuleTablePopup(final String tableConfig) {
        super(tableConfig);
    }

    /**
     * Instantiates a new notification rule table popup table.
     *
     * @param tableConfig the table configuration file
     * @param rowBuilder builds each row in the table
     */
    public NotificationRuleTablePopup(final String tableConfig, final RowBuilder<T> rowBuilder) {
        super(tableConfig, rowBuilder);
    }

    /**
     * Gets the notification rule.
     *
     * @return the notification rule
     */
    public NotificationRuleTO getNotificationRule() {
        // The rule is held in the inherited sourceEntity field, the source type of TablePopup.
        // This getter and the setter below only give that field a rule-specific name.
        return sourceEntity;
    }

    /**
     * Sets the notification rule.
     *
     * @param notificationRule the notification rule to set
     */
    public void setNotificationRule(final NotificationRuleTO notificationRule) {
        // This replaces the rule the popup works on, and nothing in this method refreshes the
        // table.
        this.sourceEntity = notificationRule;
    }
}
