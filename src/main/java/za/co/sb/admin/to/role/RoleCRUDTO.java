/*
 * Carries the role to act on and a free-text type. The type is stored as given, with no check
 * against "C" or any other value, and the role is null until set.
 */
package za.co.sb.admin.to.role;

import za.co.sb.core.to.AbstractCRUDTO;

/**
 * A request to create, update ("update", or "R" to repair) or delete a role; type "C" names a
 * customer role.
 */
public class RoleCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private RoleImplTO roleImplTO;
	private String type;

	public RoleImplTO getRoleImplTO() {
		return roleImplTO;
	}

	public void setRoleImplTO(RoleImplTO roleImplTO) {
		this.roleImplTO = roleImplTO;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
