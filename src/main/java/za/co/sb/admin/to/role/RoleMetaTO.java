/*
 * Lists every function a role may be offered, each with its data-access settings, for roles to be
 * checked or built against.
 */
package za.co.sb.admin.to.role;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * Every function access permission (FAP) a role may hold.
 */
public class RoleMetaTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty on a new instance rather than null. The setter stores the caller's list as given.
	 */
	private List<RoleFapMetaTO> fapMetaTOList = new ArrayList<RoleFapMetaTO>();

	public List<RoleFapMetaTO> getFapMetaTOList() {
		return fapMetaTOList;
	}

	public void setFapMetaTOList(List<RoleFapMetaTO> fapMetaTOList) {
		this.fapMetaTOList = fapMetaTOList;
	}
}
