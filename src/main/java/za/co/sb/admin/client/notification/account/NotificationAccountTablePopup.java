package za.co.sb.admin.client.notification.account;

import za.co.sb.admin.client.notification.TablePopup;
import za.co.sb.admin.client.notification.util.RowBuilder;
import za.co.sb.core.to.TransferObject;
import za.co.sb.platform.to.notification.account.NotificationAccountTO;

/**
 * Notification Account popup
 */
public abstract class NotificationAccountTablePopup<T extends TransferObject> extends
        TablePopup<NotificationAccountTO, T> implements NotificationAccountConstants {

    private static final long serialVersionUID = -6631588578982888669L;

    /**
     * Constructor with table configuration
     * 
     * @param tableConfig
     */
    public NotificationAccountTablePopup(String tableConfig) {
        super(tableConfig);
    }

    /**
     * Constructor with Row Builder
     * 
     * @param tableConfig
     * @param rowBuilder
     */
    public NotificationAccountTablePopup(String tableConfig, RowBuilder<T> rowBuilder) {
        super(tableConfig, rowBuilder);
    }

    /**
     * @return the notificationAccount
     */
    @SuppressWarnings("unchecked")
    public NotificationAccountTO getNotificationAccount() {
        // sourceEntity is held by TablePopup. The value is null until set, and a cast to
        // NotificationAccountTO fails for any other type.
        return (NotificationAccountTO) sourceEntity;
    }

    /**
     * @param notificationAccount the notificationAccount to set
     */
    public void setNotificationAccount(NotificationAccountTO notificationAccount) {
        // Subclasses read this through getNotificationAccount when loading their rows.
        this.sourceEntity = notificationAccount;
    }

}
