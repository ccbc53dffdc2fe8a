/*
 * Holds one function granted to a role, with the data-access choices that narrow it. The function
 * key must match a RoleFapMetaTO entityKey, and roleKey names the owning role, but nothing here
 * checks either.
 */
package za.co.sb.admin.to.role;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * One function a role grants (functionKey: the key of its RoleFapMetaTO), with the data access
 * permissions that narrow it; entityKey and version are those of the stored grant.
 */
public class RoleFapImplTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long entityKey;
	/**
	 * Boxed like the other keys, so it is null until set.
	 */
	private Long roleKey;
	private Long functionKey;
	private Long version;
	/**
	 * Starts as an empty list, so a grant with no data-access choices returns an empty list, not
	 * null. The setter stores the caller's list as given, null included.
	 */
	private List<RoleDapImplTO> dapImplTOList = new ArrayList<RoleDapImplTO>();

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public Long getRoleKey() {
		return roleKey;
	}

	public void setRoleKey(Long roleKey) {
		this.roleKey = roleKey;
	}

	public Long getFunctionKey() {
		return functionKey;
	}

	public void setFunctionKey(Long functionKey) {
		this.functionKey = functionKey;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	public List<RoleDapImplTO> getDapImplTOList() {
		return dapImplTOList;
	}

	public void setDapImplTOList(List<RoleDapImplTO> dapImplTOList) {
		this.dapImplTOList = dapImplTOList;
	}
}
