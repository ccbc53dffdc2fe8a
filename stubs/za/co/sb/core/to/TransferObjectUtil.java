/* Stand-in (stubs/) for the platform's transfer object helpers. */
package za.co.sb.core.to;

import za.co.sb.core.datamodel.Data;

public final class TransferObjectUtil {

	private TransferObjectUtil() {
	}

	/**
	 * The transfer object as a table row, as {@link TransferObject#returnAsData()} gives it.
	 */
	public static Data returnAsData(TransferObject transferObject) {
		return transferObject.returnAsData();
	}
}
