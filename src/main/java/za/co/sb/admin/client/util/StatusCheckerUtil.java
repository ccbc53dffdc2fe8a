/*
 * Checks a status code against two fixed repair status values, and the combined check simply ORs
 * the two single checks.
 */
package za.co.sb.admin.client.util;

import org.apache.commons.lang.StringUtils;

public class StatusCheckerUtil {

    public static final String AWAITING_BANK_REPAIR_STATUS = "ABR";

    public static final String AWAITING_CUSTOMER_REPAIR_STATUS = "ACR";

    /**
     * Short-circuits, so the customer-repair check runs only when the bank-repair check returns
     * false.
     */
    public static boolean isStatusAwaitingBankRepairOrAwatingCustomerRepair(String status) {
        return StatusCheckerUtil.isStatusAwaitingBankRepair(status) || StatusCheckerUtil.isStatusAwaitingCustomerRepair(status);
    }

    public static boolean isStatusAwaitingBankRepair(String status) {
        // StringUtils.equals is null-safe, so a null status returns false instead of throwing.
        return StringUtils.equals(AWAITING_BANK_REPAIR_STATUS, status);
    }

    public static boolean isStatusAwaitingCustomerRepair(String status) {
        return StringUtils.equals(AWAITING_CUSTOMER_REPAIR_STATUS, status);
    }

}
