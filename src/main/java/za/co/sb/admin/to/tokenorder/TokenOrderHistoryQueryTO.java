/*
 * Carries one key, for the person whose token orders are sought; it is null until set.
 */
package za.co.sb.admin.to.tokenorder;

import za.co.sb.core.to.TransferObject;

/**
 * Search for the token orders placed for one person.
 */
public class TokenOrderHistoryQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long personKey;

	public Long getPersonKey() {
		return personKey;
	}

	public void setPersonKey(Long personKey) {
		this.personKey = personKey;
	}
}
