/*
 * Immutable pair of a status letter and the name shown for it in the status combo.
 */
package za.co.sb.admin.client.historicaldata.view;

/**
 * A request status (its letter, null for all) with the name the status combo shows.
 */
public class StatusEntity {

	/**
	 * null stands for all statuses.
	 */
	private final Character status;
	private final String displayName;

	public StatusEntity(Character status, String displayName) {
		this.status = status;
		this.displayName = displayName;
	}

	public Character getStatus() {
		return status;
	}

	public String getDisplayName() {
		return displayName;
	}

	@Override
	public String toString() {
		// toString gives the display name, so a combo shows it even without a custom renderer.
		return displayName;
	}
}
