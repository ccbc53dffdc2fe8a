/*
 * Carries one credential history entry in detail, pairing codes with their descriptions and
 * keeping a backup expiry both as a timestamp and as text.
 */
package za.co.sb.admin.to.credentials;

import java.sql.Timestamp;

import za.co.sb.core.to.TransferObject;

/**
 * One change of a person's credential in full: the action taken, its reason and the backup expiry
 * of a token.
 */
public class CredentialHistoryFullTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long actionId;
	private String actionDesc;
	private Long reasonCode;
	private String reasonDesc;
	private String credentialName;
	/**
	 * A java.sql.Timestamp, which can keep fractions of a second; nothing here sets it from
	 * backupExpiryDateStr or the other way round, so the two are set separately and can differ.
	 */
	private Timestamp backupExpiryDate;
	private String backupExpiryDateStr;

	public Long getActionId() {
		return actionId;
	}

	public void setActionDesc(String actionDesc) {
		this.actionDesc = actionDesc;
	}

	public Long getReasonCode() {
		return reasonCode;
	}

	public void setReasonDesc(String reasonDesc) {
		this.reasonDesc = reasonDesc;
	}

	public String getCredentialName() {
		return credentialName;
	}

	public void setCredentialName(String credentialName) {
		this.credentialName = credentialName;
	}

	public Timestamp getBackupExpiryDate() {
		return backupExpiryDate;
	}

	public void setBackupExpiryDateStr(String backupExpiryDateStr) {
		this.backupExpiryDateStr = backupExpiryDateStr;
	}
}
