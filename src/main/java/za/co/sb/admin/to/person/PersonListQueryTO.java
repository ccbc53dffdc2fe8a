/*
 * Carries the filters of a person search, or a single key for a lookup, to the code that runs the
 * search. The object only holds values. Every filter is a reference type, so null stands for a
 * filter not given, and the caller sets only the ones it needs. Whatever else a list query carries
 * is inherited from ListQueryTransferObject.
 */
package za.co.sb.admin.to.person;

import java.util.Date;

import za.co.sb.core.to.ListQueryTransferObject;

/**
 * Search for persons, or for one person by key. A filter left empty matches every person: user id
 * and name match a part of the text in any case, the other filters the whole value.
 */
public class PersonListQueryTO extends ListQueryTransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * When set, it names one person. The class does not clear or ignore the other filters, so a
	 * lookup by key carries whatever else the caller has set.
	 */
	private Long personKey;
	private String personID;
	private Long customerKey;
	/**
	 * Called lastName here, while PersonCRUDTO stores a single personName, so a name has to be
	 * moved between the two by hand.
	 */
	private String lastName;
	private String bankName;
	private String customerName;
	/**
	 * A mutable Date kept by reference.
	 */
	private Date dateOfBirth;
	private String identificationNumber;
	private String city;
	private String country;
	/**
	 * A boxed Boolean can be null, TRUE or FALSE; null is how an unset filter reads, which a
	 * primitive boolean could not express.
	 */
	private Boolean suspended;

	public Long getPersonKey() {
		return personKey;
	}

	public void setPersonKey(Long personKey) {
		this.personKey = personKey;
	}

	public String getPersonID() {
		return personID;
	}

	public void setPersonID(String personID) {
		this.personID = personID;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public Date getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(Date dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getIdentificationNumber() {
		return identificationNumber;
	}

	public void setIdentificationNumber(String identificationNumber) {
		this.identificationNumber = identificationNumber;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public Boolean getSuspended() {
		return suspended;
	}

	public void setSuspended(Boolean suspended) {
		this.suspended = suspended;
	}
}
