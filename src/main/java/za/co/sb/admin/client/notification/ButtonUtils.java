package za.co.sb.admin.client.notification;

import java.util.Arrays;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.platform.to.notification.AbstractNotificationCRUDTO;

/**
 * Rules for enabling notification buttons. No method checks crudTO for null, so it must be
 * non-null. Status codes match NotificationStatus: ABA/ACA await authorisation, ABI/ACI await
 * audit, and ACT is active. The B form applies to bank users and the C form to corporate users.
 */
public final class ButtonUtils {

	private ButtonUtils() {
	}
	
	/**
	 * Check if decline button should be enabled
	 * 
	 * @param isBankUser true if logged in user is a bank user; otherwise, false
	 * @param crudTO request to do CRUD
	 * @param bvaFap function access privilege for bank
	 * @param cvaFap function access privilege for corporate
	 * @return true if should be enabled
	 */
	public static boolean isDeclineEnabled(boolean isBankUser, AbstractNotificationCRUDTO crudTO, String bvaFap, String cvaFap) {
		// Uses the same status and FAP test as authorise, but without the initiator and
		// isCanBeAuthorised checks.
		String authoriseStatus = crudTO.getAuthoriseStatus();
		if (isBankUser) {
			return "ABA".equals(authoriseStatus) && CheckFAP.isFAPSValid(Arrays.asList(bvaFap));
		} else {
			// logged in user is corporate
			return ("ACA".equals(authoriseStatus) && CheckFAP.isFAPSValid(Arrays.asList(cvaFap)));
		}
	}
	
	/**
	 * Check if update button should be enabled
	 * 
	 * @param isBankUser true if logged in user is a bank user; otherwise, false
	 * @param crudTO request to do CRUD
	 * @param bvaFap function access privilege for bank
	 * @param cvaFap function access privilege for corporate
	 * @return true if should be enabled
	 */
	public static boolean isUpdateEnabled(boolean isBankUser, AbstractNotificationCRUDTO crudTO, String bvaFap, String cvaFap) {
		return isActiveAndHasFAP(isBankUser, crudTO, bvaFap, cvaFap);
	}
	
	/**
	 * Check if delete button should be enabled
	 * 
	 * @param isBankUser true if logged in user is a bank user; otherwise, false
	 * @param crudTO request to do CRUD
	 * @param bvaFap function access privilege for bank
	 * @param cvaFap function access privilege for corporate
	 * @return true if should be enabled
	 */
	public static boolean isDeleteEnabled(boolean isBankUser, AbstractNotificationCRUDTO crudTO, String bvaFap, String cvaFap) {
		return isActiveAndHasFAP(isBankUser, crudTO, bvaFap, cvaFap);
	}
	
	/**
	 * Check if the object status is ACT and the user has the corresponding business/corporate FAP
	 * 
	 * @param isBankUser true if logged in user is a bank user; otherwise, false
	 * @param crudTO request to do CRUD
	 * @param bvaFap function access privilege for bank
	 * @param cvaFap function access privilege for corporate
	 * @return true if active and the user has the FAP
	 */
	private static boolean isActiveAndHasFAP(boolean isBankUser, AbstractNotificationCRUDTO crudTO, String bvaFap, String cvaFap) {
		// Only the FAP matching the user type is checked; the other one is ignored.
		return "ACT".equals(crudTO.getAuthoriseStatus()) && CheckFAP.isFAPSValid(Arrays.asList(isBankUser ? bvaFap : cvaFap));
	}
	
	/**
	 * Check if restore button should be enabled
	 * 
	 * @param isBankUser true if logged in user is a bank user; otherwise, false
	 * @param crudTO request to do CRUD
	 * @param bvaFap function access privilege for bank
	 * @param cvaFap function access privilege for corporate
	 * @return true if should be enabled
	 */
	public static boolean isRestoreEnabled(boolean isBankUser, AbstractNotificationCRUDTO crudTO, String bvaFap, String cvaFap) {
		// Restore and deregister split on action "S": for an active item where the user holds the
		// FAP, exactly one of the two is enabled.
		return isActiveAndHasFAP(isBankUser, crudTO, bvaFap, cvaFap) && "S".equals(crudTO.getAction());
	}
	
	/**
	 * Check if unregister button should be enabled
	 * 
	 * @param isBankUser true if logged in user is a bank user; otherwise, false
	 * @param crudTO request to do CRUD
	 * @param bvaFap function access privilege for bank
	 * @param cvaFap function access privilege for corporate
	 * @return true if should be enabled
	 */
	public static boolean isDeregisterEnabled(boolean isBankUser, AbstractNotificationCRUDTO crudTO, String bvaFap, String cvaFap) {
		return isActiveAndHasFAP(isBankUser, crudTO, bvaFap, cvaFap) && !"S".equals(crudTO.getAction());
	}

	/**
	 * Check if audit button should be enabled
	 * 
	 * @param isBankUser true if logged in user is a bank user; otherwise, false
	 * @param crudTO request to do CRUD
	 * @param bvaFap function access privilege for bank
	 * @param cvaFap function access privilege for corporate
	 * @return true if should be enabled
	 */
	public static boolean isAuditEnabled(boolean isBankUser, AbstractNotificationCRUDTO crudTO, String bvaFap, String cvaFap) {
		String authoriseStatus = crudTO.getAuthoriseStatus();
		if (isBankUser) {
			return "ABI".equals(authoriseStatus) && CheckFAP.isFAPSValid(Arrays.asList(bvaFap));
		} else {
			// logged in user is corporate
			return "ACI".equals(authoriseStatus) && CheckFAP.isFAPSValid(Arrays.asList(cvaFap));
		}
	}
	
	/**
	 * Check if authorise button should be enabled
	 * 
	 * @param isBankUser true if logged in user is a bank user; otherwise, false
	 * @param crudTO request to do CRUD
	 * @param bvaFap function access privilege for bank
	 * @param cvaFap function access privilege for corporate
	 * @return true if should be enabled
	 */
	public static boolean isAuthoriseEnabled(boolean isBankUser, AbstractNotificationCRUDTO crudTO, String bvaFap, String cvaFap) {
		String authoriseStatus = crudTO.getAuthoriseStatus();
		// The initiator can never authorise their own request. A null initiator never matches, so
		// it does not block authorisation.
		boolean isUserKeyMatchToInitiator = Long.valueOf(UserSingleton.getUserKey()).equals(crudTO.getInitiator());
		if(crudTO.isCanBeAuthorised() && !isUserKeyMatchToInitiator){
			if (isBankUser) {
				return "ABA".equals(authoriseStatus) && CheckFAP.isFAPSValid(Arrays.asList(bvaFap));
			} else {
				// logged in user is corporate
				return ("ACA".equals(authoriseStatus) && CheckFAP.isFAPSValid(Arrays.asList(cvaFap)));
			}
		}else{
			return false;
		}
	}
	
	/**
	 * Check if cancel button should be enabled
	 * 
	 * @param isBankUser true if logged in user is a bank user; otherwise, false
	 * @param crudTO request to do CRUD
	 * @param bvaFap function access privilege for bank
	 * @param cvaFap function access privilege for corporate
	 * @return true if should be enabled
	 */
	public static boolean isCancelEnabled(boolean isBankUser, AbstractNotificationCRUDTO crudTO, String bvaFap, String cvaFap) {
		String authoriseStatus = crudTO.getAuthoriseStatus();
		boolean isUserKeyMatchToInitiator = Long.valueOf(UserSingleton.getUserKey()).equals(crudTO.getInitiator());
		String action = crudTO.getAction();
		// Only the initiator may cancel, and only for action "C", while the request awaits audit
		// or authorisation for their user type.
		if (isUserKeyMatchToInitiator && "C".equals(action)) {
			if (isBankUser) {
				return ("ABI".equals(authoriseStatus) || "ABA".equals(authoriseStatus)) && CheckFAP.isFAPSValid(Arrays.asList(bvaFap));
			} else {
				// logged in user is corporate
				return ("ACI".equals(authoriseStatus) || "ACA".equals(authoriseStatus)) && CheckFAP.isFAPSValid(Arrays.asList(cvaFap));
			}
		}else{
			return false;
		}
	}
	
}
