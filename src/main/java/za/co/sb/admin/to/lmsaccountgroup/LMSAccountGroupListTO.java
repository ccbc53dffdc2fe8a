/*
 * Holds account groups in one list that callers fill and read through either getter.
 */
package za.co.sb.admin.to.lmsaccountgroup;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * LMS account groups; getList and getAccountGroupList give the one list.
 */
public class LMSAccountGroupListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Final with no setter, so the list is never replaced and never null; callers add to the list
	 * the getter returns.
	 */
	private final List<LMSAccountGroupTO> accountGroupList = new ArrayList<LMSAccountGroupTO>();

	public List<LMSAccountGroupTO> getAccountGroupList() {
		return accountGroupList;
	}

	/**
	 * Returns the same list as getAccountGroupList, not a copy.
	 */
	public List<LMSAccountGroupTO> getList() {
		return accountGroupList;
	}
}
