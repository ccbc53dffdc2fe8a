/*
 * Immutable pair of a code and its display text for a combo.
 */
package za.co.sb.admin.client.stoppayment.view;

/**
 * A status or cancellation reason offered in a combo box: its code and its display text.
 */
public class SPStatusEntity {

	/**
	 * The code; only displayName is rendered, through SBStatusCheckboxRenderer.
	 */
	private final String shortName;
	private final String displayName;

	public SPStatusEntity(String shortName, String displayName) {
		this.shortName = shortName;
		this.displayName = displayName;
	}

	public String getShortName() {
		return shortName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
