/*
 * Has no fields of its own beyond whatever TransferObject holds.
 */
package za.co.sb.admin.to.customerperson;

import za.co.sb.core.to.TransferObject;

public class CustomerPersonListTO extends TransferObject {

	private static final long serialVersionUID = 1L;
}
