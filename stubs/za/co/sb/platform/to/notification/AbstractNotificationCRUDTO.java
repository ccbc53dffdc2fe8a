/* Stand-in (stubs/) for the platform's base of notification requests that wait for authorisation: who made them and who may authorise them. */
package za.co.sb.platform.to.notification;

import za.co.sb.core.to.AbstractCRUDTO;

public class AbstractNotificationCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private Long initiator;
	private boolean canBeAuthorised;
	private Long personKey;
	private String declineReason;

	public Long getInitiator() {
		return initiator;
	}

	public void setInitiator(Long initiator) {
		this.initiator = initiator;
	}

	public boolean isCanBeAuthorised() {
		return canBeAuthorised;
	}

	public void setCanBeAuthorised(boolean canBeAuthorised) {
		this.canBeAuthorised = canBeAuthorised;
	}

	public Long getPersonKey() {
		return personKey;
	}

	public void setPersonKey(Long personKey) {
		this.personKey = personKey;
	}

	public String getDeclineReason() {
		return declineReason;
	}

	public void setDeclineReason(String declineReason) {
		this.declineReason = declineReason;
	}
}
