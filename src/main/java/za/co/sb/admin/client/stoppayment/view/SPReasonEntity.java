/*
 * Immutable holder of a stop payment reason's display text for a combo.
 */
package za.co.sb.admin.client.stoppayment.view;

/**
 * A stop payment reason offered in a combo box. A reason is known by its display text, so its key is
 * not kept.
 */
public class SPReasonEntity {

	/**
	 * The only state. There is no toString override, so a combo needs SBReasonCheckboxRenderer to
	 * show this text.
	 */
	private final String displayName;

	public SPReasonEntity(String key, String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
