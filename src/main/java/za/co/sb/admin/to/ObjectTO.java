/*
 * Lets callers read the held value as an Object without knowing the subclass; each subclass
 * decides what getObject returns.
 */
package za.co.sb.admin.to;

import za.co.sb.core.to.TransferObject;

/**
 * A transfer object that holds one value, such as one allowed value of a criterion.
 */
public abstract class ObjectTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	public abstract Object getObject();
}
