/*
 * Carries the results of a credential history search as one list of entries.
 */
package za.co.sb.admin.to.credentials;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * The credential changes a history search found.
 */
public class CredentialHistoryListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Final and created up front, so getCredentialList never returns null; results go in by adding
	 * to it.
	 */
	private final List<CredentialHistoryTO> credentialList = new ArrayList<CredentialHistoryTO>();

	public List<CredentialHistoryTO> getCredentialList() {
		return credentialList;
	}
}
