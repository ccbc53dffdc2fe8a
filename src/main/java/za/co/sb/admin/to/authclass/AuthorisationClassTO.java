/*
 * A plain mutable bean for one authorisation class. It holds the class key, name and two separate
 * status Strings.
 */
package za.co.sb.admin.to.authclass;

import za.co.sb.core.to.TransferObject;

/**
 * An authorisation class of a customer.
 */
public class AuthorisationClassTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long entityKey;
	private String authorisationClassName;
	/**
	 * A different value from status; the two are set separately and neither is checked against a
	 * set of codes here.
	 */
	private String authoriseStatus;
	private String status;

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public String getAuthorisationClassName() {
		return authorisationClassName;
	}

	public void setAuthorisationClassName(String authorisationClassName) {
		this.authorisationClassName = authorisationClassName;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
