/*
 * Has no fields of its own; the type alone, with whatever TransferObject holds, makes up the
 * request.
 */
package za.co.sb.admin.to.credentials;

import za.co.sb.core.to.TransferObject;

/**
 * Asks for the credential types and credential states a history search offers; it carries no
 * filter.
 */
public class CredentialAndStateListQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;
}
