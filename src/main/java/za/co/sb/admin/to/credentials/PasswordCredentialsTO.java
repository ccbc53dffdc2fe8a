/*
 * Holds only the credential's name as text, through a plain getter and setter.
 */
package za.co.sb.admin.to.credentials;

import za.co.sb.core.to.TransferObject;

/**
 * A person's password credential.
 */
public class PasswordCredentialsTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; no default name is given.
	 */
	private String credentialName;

	public String getCredentialName() {
		return credentialName;
	}

	public void setCredentialName(String credentialName) {
		this.credentialName = credentialName;
	}
}
