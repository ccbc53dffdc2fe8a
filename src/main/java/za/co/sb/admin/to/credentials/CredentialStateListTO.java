/*
 * Has no fields of its own beyond whatever TransferObject holds.
 */
package za.co.sb.admin.to.credentials;

import za.co.sb.core.to.TransferObject;

/**
 * The credential states the server offers for a history search.
 */
public class CredentialStateListTO extends TransferObject {

	private static final long serialVersionUID = 1L;
}
