/*
 * Describes one data-access setting a function can be narrowed by, as plain values. Each enable...
 * flag is its own boolean that defaults to false, so a new instance offers no choice at all and,
 * under the rule in the class comment, reads as a parent until some flag is set.
 */
package za.co.sb.admin.to.role;

import za.co.sb.core.to.TransferObject;

/**
 * One data access permission a function may be narrowed by: the kind of entity (dapEntity, e.g.
 * PaymentType), the entity field it is matched on (dapViewField, e.g. paymentTypeKey), and which of
 * the choices (none, all, own, unassigned, selected entities, all in a parent) it offers. A meta that
 * offers none of them is the parent of the others of its kind.
 */
public class RoleDapMetaTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The key that RoleDapImplTO.dapEntityKey refers to, so a granted choice can be matched to its
	 * meta.
	 */
	private Long dapEntityKey;
	/**
	 * Free text naming the kind, not checked against the kind names used by the DomainKey...
	 * queries.
	 */
	private String dapEntity;
	/**
	 * Stored as text, unchecked here.
	 */
	private String dapViewField;
	/**
	 * Independent flags. Nothing here stops them all being true, or enableNone being true together
	 * with the others, so callers decide how to read such combinations.
	 */
	private boolean enableNone;
	private boolean enableAll;
	private boolean enableOwn;
	private boolean enableUnassigned;
	/**
	 * Offers picking individual entities; compare enableAllInParent, which offers all the entities
	 * under one parent.
	 */
	private boolean enableSelection;
	private boolean enableAllInParent;

	public Long getDapEntityKey() {
		return dapEntityKey;
	}

	public void setDapEntityKey(Long dapEntityKey) {
		this.dapEntityKey = dapEntityKey;
	}

	public String getDapEntity() {
		return dapEntity;
	}

	public void setDapEntity(String dapEntity) {
		this.dapEntity = dapEntity;
	}

	public String getDapViewField() {
		return dapViewField;
	}

	public void setDapViewField(String dapViewField) {
		this.dapViewField = dapViewField;
	}

	public boolean isEnableNone() {
		return enableNone;
	}

	public void setEnableNone(boolean enableNone) {
		this.enableNone = enableNone;
	}

	public boolean isEnableAll() {
		return enableAll;
	}

	public void setEnableAll(boolean enableAll) {
		this.enableAll = enableAll;
	}

	public boolean isEnableOwn() {
		return enableOwn;
	}

	public void setEnableOwn(boolean enableOwn) {
		this.enableOwn = enableOwn;
	}

	public boolean isEnableUnassigned() {
		return enableUnassigned;
	}

	public void setEnableUnassigned(boolean enableUnassigned) {
		this.enableUnassigned = enableUnassigned;
	}

	public boolean isEnableSelection() {
		return enableSelection;
	}

	public void setEnableSelection(boolean enableSelection) {
		this.enableSelection = enableSelection;
	}

	public boolean isEnableAllInParent() {
		return enableAllInParent;
	}

	public void setEnableAllInParent(boolean enableAllInParent) {
		this.enableAllInParent = enableAllInParent;
	}
}
