/*
 * A cash centre with a String number and a name, both null until set.
 */
package za.co.sb.admin.to.cashdeposit;

import za.co.sb.core.to.AbstractCRUDTO;

/**
 * A cash centre, where cash stores deliver their cash.
 */
public class CashCentreCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a String, so leading zeros survive.
	 */
	private String number;
	private String name;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
