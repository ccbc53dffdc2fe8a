/*
 * Has no fields of its own beyond whatever TransferObject holds.
 */
package za.co.sb.admin.to.credentials;

import za.co.sb.core.to.TransferObject;

/**
 * A person's token credential.
 */
public class TokenCredentialsTO extends TransferObject {

	private static final long serialVersionUID = 1L;
}
