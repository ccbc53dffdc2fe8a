/*
 * Carries one token order for display: the dates it was created and last changed state, and the
 * person's name, mobile number and city, each stored as set.
 */
package za.co.sb.admin.to.tokenorder;

import java.util.Date;

import za.co.sb.core.to.TransferObject;

/**
 * One token ordered for a person: when it was ordered and last changed, and whom and where it goes
 * to.
 */
public class TokenOrderHistoryDetailedTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Both dates are mutable java.util.Date objects, stored and returned as the same instances.
	 */
	private Date createdDate;
	private Date lastStateChangeDate;
	private String personName;
	private String mobileNumber;
	private String city;

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Date getLastStateChangeDate() {
		return lastStateChangeDate;
	}

	public void setLastStateChangeDate(Date lastStateChangeDate) {
		this.lastStateChangeDate = lastStateChangeDate;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
