/*
 * Turns status codes into display text using the Internationalizer. Recipient and customer
 * statuses are looked up on every call, by joining a fixed key prefix to the key the status type
 * yields. Account statuses use the key held by the resolved NotificationStatus. Rule statuses come
 * from a map filled once, when the class loads.
 */
package za.co.sb.admin.client.notification.util;

import java.util.HashMap;
import java.util.Map;

import za.co.sb.admin.client.notification.NotificationStatus;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.platform.to.notification.customer.CustomerNotificationStatus;
import za.co.sb.platform.to.notification.recipient.RecipientStatus;

public final class StatusInternationalizer {

   private static final String INI_RECIPIENT_STATUSES_PREFIX = "INIrecipientStatus";
   private static final String INI_CUSTOMER_STATUSES_PREFIX = "INIcustomerRegistrationStatus";

   /**
    * Maps each rule-status code to text fetched once in the static block, so text fetched later
    * from the Internationalizer is not reflected here.
    */
   private static final Map<String, String> RULE_STATUSES_MAP;

   static {
      RULE_STATUSES_MAP = new HashMap<>();
      Internationalizer internationalizer = Internationalizer.getInstance();
      RULE_STATUSES_MAP.put("ACT", internationalizer.retrieveValue("INInotificationRuleActive"));
      RULE_STATUSES_MAP.put("PRC", internationalizer.retrieveValue("INInotificationRuleProcessing"));
      RULE_STATUSES_MAP.put("ABA", internationalizer.retrieveValue("INInotificationRuleAwaitingBankAuthorisation"));
      RULE_STATUSES_MAP.put("ABI", internationalizer.retrieveValue("INInotificationRuleAwaitingBankAudit"));
      RULE_STATUSES_MAP.put("ACI", internationalizer.retrieveValue("INInotificationRuleAwaitingCustomerAudit"));
      RULE_STATUSES_MAP.put("ACA", internationalizer.retrieveValue("INInotificationRuleAwaitingCustomerAuthorisation"));
   }

   private StatusInternationalizer() {}

   /**
    * Converts the raw code through RecipientStatus.getKey before adding the prefix, so the lookup
    * key is the prefix followed by that key.
    */
   public static String getRecipientStatus(final String value) {
      return Internationalizer.getInstance().retrieveValue(INI_RECIPIENT_STATUSES_PREFIX + RecipientStatus.getKey(value));
   }

   public static String getRecipientStatus(final RecipientStatus status) {
      return Internationalizer.getInstance().retrieveValue(INI_RECIPIENT_STATUSES_PREFIX + status.getKey());
   }

   /**
    * Appends the result of CustomerNotificationStatus.getStatus to the prefix as a string, so the
    * key follows that result's string form.
    */
   public static String getCustomerStatus(final String value) {
      return Internationalizer.getInstance().retrieveValue(INI_CUSTOMER_STATUSES_PREFIX + CustomerNotificationStatus.getStatus(value));
   }

   public static String getCustomerStatus(final CustomerNotificationStatus status) {
      return Internationalizer.getInstance().retrieveValue(INI_CUSTOMER_STATUSES_PREFIX + status);
   }

   public static String getAccountStatus(final String status) {
      return Internationalizer.getInstance().retrieveValue(NotificationStatus.resolveByCode(status).getI18nKey());
   }

   /**
    * Returns null for any code other than the six loaded above, including a null code.
    */
   public static String getRuleStatus(final String statusCode) {
      return RULE_STATUSES_MAP.get(statusCode);
   }
}
