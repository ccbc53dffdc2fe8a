/*
 * Holds one criterion a user filled in on a request. It pairs a field name with an Operation and a
 * value. Only name, operation and value can be read back. multiple, separator, type, order and
 * hidden have setters only.
 */
package za.co.sb.admin.to.archiving;

import za.co.sb.core.to.TransferObject;

/**
 * A criterion of a request: the records whose field of that name compares with the value by the
 * operation.
 */
public class CriterionTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private boolean multiple;
	private String name;
	private Operation operation;
	/**
	 * One String even when several values are given; this class never splits it, and the separator
	 * is stored beside it for that.
	 */
	private String value;
	private String separator;
	private String type;
	/**
	 * Primitive int, so it is 0 unless set.
	 */
	private int order;
	private boolean hidden;

	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
