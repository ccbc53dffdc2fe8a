/*
 * Has no fields of its own beyond whatever TransferObject holds.
 */
package za.co.sb.admin.to.credentials;

import za.co.sb.core.to.TransferObject;

/**
 * The credential types the server offers for a history search.
 */
public class CredentialsListTO extends TransferObject {

	private static final long serialVersionUID = 1L;
}
