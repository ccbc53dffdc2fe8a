package za.co.sb.admin.client.stoppayment.view;

/**
 * A stop payment reason offered in a combo box: its key and its display text.
 */
public class SPReasonEntity {

	private final String key;
	private final String displayName;

	public SPReasonEntity(String key, String displayName) {
		this.key = key;
		this.displayName = displayName;
	}

	public String getKey() {
		return key;
	}

	public String getDisplayName() {
		return displayName;
	}
}
