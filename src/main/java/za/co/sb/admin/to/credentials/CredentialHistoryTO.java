/*
 * Carries one row of credential history as plain values; unlike CredentialHistoryFullTO, it holds
 * state codes and not their descriptions.
 */
package za.co.sb.admin.to.credentials;

import za.co.sb.core.to.TransferObject;

/**
 * One change of a person's credential: when (epoch milliseconds), which credential (PASSWORD,
 * VASCOGO3), the state codes before and after, and the user id and account it was made under.
 */
public class CredentialHistoryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long entityKey;
	/**
	 * Boxed epoch milliseconds: 0 is the start of 1970 in UTC, and null means no time is set.
	 */
	private Long eventDate;
	private String credential;
	/**
	 * Previous and new state are separate codes; nothing here checks that they differ.
	 */
	private String previousState;
	private String newState;
	/**
	 * One string holding both the user id and the account; this class does not split it.
	 */
	private String userIdAccount;

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public Long getEventDate() {
		return eventDate;
	}

	public void setEventDate(Long eventDate) {
		this.eventDate = eventDate;
	}

	public String getCredential() {
		return credential;
	}

	public void setCredential(String credential) {
		this.credential = credential;
	}

	public String getPreviousState() {
		return previousState;
	}

	public void setPreviousState(String previousState) {
		this.previousState = previousState;
	}

	public String getNewState() {
		return newState;
	}

	public void setNewState(String newState) {
		this.newState = newState;
	}

	public String getUserIdAccount() {
		return userIdAccount;
	}

	public void setUserIdAccount(String userIdAccount) {
		this.userIdAccount = userIdAccount;
	}
}
