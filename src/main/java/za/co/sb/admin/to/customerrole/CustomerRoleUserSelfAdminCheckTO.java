/*
 * Carries the yes-or-no answer of one check in a single flag.
 */
package za.co.sb.admin.to.customerrole;

import za.co.sb.core.to.TransferObject;

/**
 * Whether some user account holding a role is not a self-administrator.
 */
public class CustomerRoleUserSelfAdminCheckTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to false, so an object that was never set reads as having no such user account.
	 */
	private boolean hasNonSelfAdminUsers;

	public boolean isHasNonSelfAdminUsers() {
		return hasNonSelfAdminUsers;
	}

	public void setHasNonSelfAdminUsers(boolean hasNonSelfAdminUsers) {
		this.hasNonSelfAdminUsers = hasNonSelfAdminUsers;
	}
}
