/*
 * Pairs a stored role with the full list of permissions it may hold. Both parts are null until
 * set, and nothing here checks that the granted functions appear in the meta list.
 */
package za.co.sb.admin.to.role;

import za.co.sb.core.to.TransferObject;

/**
 * A role as stored (its details and permissions) with every permission a role of its kind may hold.
 */
public class RoleAssemblyTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private RoleImplTO roleImplTO;
	private RoleMetaTO roleMetaTO;

	public RoleImplTO getRoleImplTO() {
		return roleImplTO;
	}

	public void setRoleImplTO(RoleImplTO roleImplTO) {
		this.roleImplTO = roleImplTO;
	}

	public RoleMetaTO getRoleMetaTO() {
		return roleMetaTO;
	}

	public void setRoleMetaTO(RoleMetaTO roleMetaTO) {
		this.roleMetaTO = roleMetaTO;
	}
}
