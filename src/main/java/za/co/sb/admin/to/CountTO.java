/*
 * Carries one int count; a new instance holds 0 until setCount is called.
 */
package za.co.sb.admin.to;

import za.co.sb.core.to.TransferObject;

/**
 * A number of entities the server counted.
 */
public class CountTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
