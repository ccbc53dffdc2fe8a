/*
 * Holds one granted data-access choice as plain values, none checked against its meta. The
 * operator is free text, and the key it points at travels as text that its reader must turn back
 * into a value of the type named in dapValueType.
 */
package za.co.sb.admin.to.role;

import za.co.sb.core.to.TransferObject;

/**
 * One data access permission a granted function holds: for its RoleDapMetaTO (dapEntityKey), an
 * operator (all, own, unassigned, entity, siblings) and, for entity and siblings, the key of the
 * entity or of the parent as text (dapValue) of its type (dapValueType, "Long").
 */
public class RoleDapImplTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long entityKey;
	/**
	 * Must match the dapEntityKey of a RoleDapMetaTO for the choice to be tied to its meta;
	 * nothing here enforces the match.
	 */
	private Long dapEntityKey;
	private String operator;
	/**
	 * Text rather than a number, so a reader parses it according to dapValueType.
	 */
	private String dapValue;
	private String dapValueType;
	/**
	 * Boxed and null on a new instance.
	 */
	private Long version;

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public Long getDapEntityKey() {
		return dapEntityKey;
	}

	public void setDapEntityKey(Long dapEntityKey) {
		this.dapEntityKey = dapEntityKey;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getDapValue() {
		return dapValue;
	}

	public void setDapValue(String dapValue) {
		this.dapValue = dapValue;
	}

	public String getDapValueType() {
		return dapValueType;
	}

	public void setDapValueType(String dapValueType) {
		this.dapValueType = dapValueType;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}
}
