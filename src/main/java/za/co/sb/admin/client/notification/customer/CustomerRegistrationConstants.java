package za.co.sb.admin.client.notification.customer;

import za.co.sb.admin.client.notification.ActionConfirmation;

/**
 * Constants of the customer registration for notifications.
 */
public interface CustomerRegistrationConstants {

	/**
	 * Asked before the customer is registered.
	 */
	ActionConfirmation REGISTER = new ActionConfirmation("WRNcustomerRegisterConfirmation");
}
