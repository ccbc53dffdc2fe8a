/*
 * Holds the filters of a customer person search on top of the query values of
 * ListQueryTransferObject.
 */
package za.co.sb.admin.to.customerperson;

import za.co.sb.core.to.ListQueryTransferObject;

/**
 * Search for a customer's persons: designated or not (whether a user account holds the person), name, user id, e-mail address and town in any case, status A (active) or I (inactive); an unset filter matches every person.
 */
public class CustomerPersonFullQueryTO extends ListQueryTransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long, so it reads 0 when never set.
	 */
	private long customerKey;
	/**
	 * Boxed Boolean with three states: null leaves the filter off, while true or false picks one
	 * side.
	 */
	private Boolean designated;
	private String personName;
	private String personId;
	private String emailAddress;
	private String townName;
	/**
	 * Plain text, and its values are not checked here.
	 */
	private String endorseStatus;
	/**
	 * A text code such as A or I; nothing here rejects other values.
	 */
	private String status;

	public long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(long customerKey) {
		this.customerKey = customerKey;
	}

	public Boolean getDesignated() {
		return designated;
	}

	public void setDesignated(Boolean designated) {
		this.designated = designated;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getTownName() {
		return townName;
	}

	public void setTownName(String townName) {
		this.townName = townName;
	}

	public String getEndorseStatus() {
		return endorseStatus;
	}

	public void setEndorseStatus(String endorseStatus) {
		this.endorseStatus = endorseStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
