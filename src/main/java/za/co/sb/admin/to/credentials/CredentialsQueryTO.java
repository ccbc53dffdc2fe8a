/*
 * Carries the values that identify one credential; all of them except the credential type can be
 * set but not read back through this class.
 */
package za.co.sb.admin.to.credentials;

import za.co.sb.core.to.TransferObject;

/**
 * Names one credential of a person (PASSWORD or VASCOGO3) for the screens that act on it.
 */
public class CredentialsQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long credentialKey;
	private Long personKey;
	/**
	 * Free text; the class comment names PASSWORD and VASCOGO3, but nothing here rejects other
	 * values.
	 */
	private String credential;
	private String mobileNumber;
	private String userId;

	public void setCredentialKey(Long credentialKey) {
		this.credentialKey = credentialKey;
	}

	public void setPersonKey(Long personKey) {
		this.personKey = personKey;
	}

	public String getCredential() {
		return credential;
	}

	public void setCredential(String credential) {
		this.credential = credential;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
