/*
 * Holds a role as stored, along with its granted functions, and inherits the create, update and
 * delete fields. The nested grants each carry their own data-access choices, so one RoleImplTO is
 * the whole tree of role, functions and choices.
 */
package za.co.sb.admin.to.role;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * A role as stored: its name, description, self-administration flag ('Y' or 'N'), the entity it
 * belongs to (contextEntityKey: the customer of a customer role) and the functions it grants.
 */
public class RoleImplTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String roleName;
	private String description;
	private char selfAdmin;
	/**
	 * Boxed and null until set.
	 */
	private Long contextEntityKey;
	/**
	 * Typed only as TransferObject, so a reader must cast it to the department type it expects.
	 */
	private TransferObject bankDepartmentTO;
	/**
	 * Starts empty, so a new role grants nothing and the getter returns an empty list. The setter
	 * stores the caller's list as given, so later changes to that list show here.
	 */
	private List<RoleFapImplTO> fapImplTOList = new ArrayList<RoleFapImplTO>();

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public char getSelfAdmin() {
		return selfAdmin;
	}

	public void setSelfAdmin(char selfAdmin) {
		this.selfAdmin = selfAdmin;
	}

	public Long getContextEntityKey() {
		return contextEntityKey;
	}

	public void setContextEntityKey(Long contextEntityKey) {
		this.contextEntityKey = contextEntityKey;
	}

	/**
	 * The bank department a bank role belongs to; a customer role has none.
	 */
	public TransferObject getBankDepartmentTO() {
		return bankDepartmentTO;
	}

	public void setBankDepartmentTO(TransferObject bankDepartmentTO) {
		this.bankDepartmentTO = bankDepartmentTO;
	}

	public List<RoleFapImplTO> getFapImplTOList() {
		return fapImplTOList;
	}

	public void setFapImplTOList(List<RoleFapImplTO> fapImplTOList) {
		this.fapImplTOList = fapImplTOList;
	}
}
