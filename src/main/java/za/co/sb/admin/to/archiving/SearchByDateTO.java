/*
 * Read-only here: every field has a getter and none a setter, so they stay null, false and 0
 * unless filled from outside.
 */
package za.co.sb.admin.to.archiving;

import za.co.sb.core.to.TransferObject;

/**
 * A date a request may search by, offered as a radio button (none is configured here).
 */
public class SearchByDateTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String name;
	private String i18nKey;
	private boolean selected;
	private String titleKey;
	private int order;

	public String getName() {
		return name;
	}

	public String getI18nKey() {
		return i18nKey;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getTitleKey() {
		return titleKey;
	}

	public int getOrder() {
		return order;
	}
}
