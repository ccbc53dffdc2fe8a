/*
 * Carries a bank's name as a serializable transfer object, read only through getBankName.
 */
package za.co.sb.admin.bank;

import za.co.sb.core.to.TransferObject;

/**
 * A bank a person is a designated user of.
 */
public class BankTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String bankName;

	public String getBankName() {
		return bankName;
	}
}
