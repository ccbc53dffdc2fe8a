/*
 * Carries one cash store for create, read, update and delete screens, adding its own fields to
 * those of AbstractCRUDTO.
 */
package za.co.sb.admin.to.cashdeposit;

import za.co.sb.core.to.AbstractCRUDTO;

/**
 * A customer's cash store: its number, name and cash centre.
 */
public class CashStoreCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String number;
	private String name;
	/**
	 * Holds a nested cash centre object by reference; it is null until set.
	 */
	private CashCentreCRUDTO cashCentre;
	/**
	 * Boxed, so null means no customer is set.
	 */
	private Long customerKey;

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

	public CashCentreCRUDTO getCashCentre() {
		return cashCentre;
	}

	public void setCashCentre(CashCentreCRUDTO cashCentre) {
		this.cashCentre = cashCentre;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}
}
