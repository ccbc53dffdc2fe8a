/*
 * Describes one function a role may receive, as plain values, with the data-access settings that
 * can narrow it. module, entity and action are free text, and the nested list starts empty.
 */
package za.co.sb.admin.to.role;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * One function a role may be granted: an action on an entity of a module, under its function key
 * (entityKey), with the data access permissions (DAPs) that narrow it and whether only a
 * self-administration role ('Y') may hold it.
 */
public class RoleFapMetaTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long entityKey;
	private String module;
	private String entity;
	private String action;
	private char selfAdmin;
	/**
	 * Empty on a new instance rather than null. The setter stores the caller's list as given.
	 */
	private List<RoleDapMetaTO> dapMetaTOList = new ArrayList<RoleDapMetaTO>();

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public char getSelfAdmin() {
		return selfAdmin;
	}

	public void setSelfAdmin(char selfAdmin) {
		this.selfAdmin = selfAdmin;
	}

	public List<RoleDapMetaTO> getDapMetaTOList() {
		return dapMetaTOList;
	}

	public void setDapMetaTOList(List<RoleDapMetaTO> dapMetaTOList) {
		this.dapMetaTOList = dapMetaTOList;
	}
}
