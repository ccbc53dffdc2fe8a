/*
 * Keeps one shared instance holding two flags, messaging enabled and customer inactive, which
 * update copies from a notification list and the check methods read. Call update first: until then
 * both flags are false, so checkMessagingState fails and shows its error dialog, while both
 * customer checks pass. A failed messaging check shows a dialog, but the panel form of
 * checkCustomerState writes a message onto the panel instead.
 */
package za.co.sb.admin.client.notification.util;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.platform.to.notification.CommonNotificationListTO;

public class MessagingState {

   private static final String ERROR_KEY = "INIerror";
   private static final String GWF_INACTIVE_KEY = "ERRgenericWorkflowInactive";
   private static final String CUSTOMER_INACTIVE_KEY = "ERRCustomerNotRegistered";

   private static final MessagingState INSTANCE = new MessagingState();

   private boolean messagingEnabled;
   private boolean customerInactive;

   private MessagingState() {}

   public boolean checkMessagingState(SBPanel component) {
      if (!messagingEnabled) {
         SBI18NDisplayDialog.showI18NErrorDialog(component, GWF_INACTIVE_KEY, ERROR_KEY);
         return false;
      }
      return true;
   }

   public boolean checkCustomerState() {
      return !customerInactive;
   }

   public boolean checkCustomerState(SBPanel component) {
      if (customerInactive) {
         component.resetMessage();
         component.setMessage(new SBMessage(0, CUSTOMER_INACTIVE_KEY));
      }
      return !customerInactive;
   }

   public static MessagingState getInstance() {
      return INSTANCE;
   }

   /**
    * Overwrites both flags on each call, so the most recent list decides every later check.
    */
   public void update(CommonNotificationListTO<?> notificationListTO) {
      messagingEnabled = notificationListTO.isMessagingEnabled();
      customerInactive = notificationListTO.isCustomerInactive();
   }
}
