/*
 * A mutable bean with three Strings for one profile: name, description and a readable status.
 */
package za.co.sb.admin.to.authprofile;

import za.co.sb.core.to.TransferObject;

/**
 * An authorisation profile of a customer, with its status as text.
 */
public class AuthProfileTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String authProfileName;
	private String authProfileDescription;
	/**
	 * A full status name for display, not a short code.
	 */
	private String authoriseStatusFullName;

	public String getAuthProfileName() {
		return authProfileName;
	}

	public void setAuthProfileName(String authProfileName) {
		this.authProfileName = authProfileName;
	}

	public String getAuthProfileDescription() {
		return authProfileDescription;
	}

	public void setAuthProfileDescription(String authProfileDescription) {
		this.authProfileDescription = authProfileDescription;
	}

	public String getAuthoriseStatusFullName() {
		return authoriseStatusFullName;
	}

	public void setAuthoriseStatusFullName(String authoriseStatusFullName) {
		this.authoriseStatusFullName = authoriseStatusFullName;
	}
}
