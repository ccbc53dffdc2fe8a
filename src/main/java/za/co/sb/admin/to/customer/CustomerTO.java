/*
 * Carries a customer with its persons; it has getters only, so nothing in this class sets its
 * fields.
 */
package za.co.sb.admin.to.customer;

import java.util.List;

import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.core.to.TransferObject;

/**
 * A customer a person is linked to, with its persons and the password change frequency it asks for.
 */
public class CustomerTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long entityKey;
	private String customerName;
	private String externalId;
	private String country;
	/**
	 * Returned as held, not copied; it is null unless filled.
	 */
	private List<PersonTO> customerPersons;
	/**
	 * Primitive int, so it reads 0 when not filled; this class gives no unit for it.
	 */
	private int passwordChangeFrequency;

	public Long getEntityKey() {
		return entityKey;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getExternalId() {
		return externalId;
	}

	public String getCountry() {
		return country;
	}

	public List<PersonTO> getCustomerPersons() {
		return customerPersons;
	}

	public int getPasswordChangeFrequency() {
		return passwordChangeFrequency;
	}
}
