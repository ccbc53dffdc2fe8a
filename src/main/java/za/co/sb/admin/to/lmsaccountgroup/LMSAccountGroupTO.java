/*
 * A plain holder for an account group's name and description, set and read through bean accessors.
 * No value is checked, trimmed or required, so either field may stay null.
 */
package za.co.sb.admin.to.lmsaccountgroup;

import za.co.sb.core.to.TransferObject;

/**
 * An LMS account group: accounts whose balances are consolidated in one report a day.
 */
public class LMSAccountGroupTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String groupName;
	private String description;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
