/*
 * Wraps billers in a final ArrayList created empty. The getter hands out that live list, so
 * additions made through it land in this object.
 */
package za.co.sb.admin.to.archiving;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * Billers; the list is an ArrayList, as the create screen takes it.
 */
public class BillerAdminListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final ArrayList<BillerAdminTO> billerAdminList = new ArrayList<BillerAdminTO>();

	public List<BillerAdminTO> getBillerAdminList() {
		return billerAdminList;
	}
}
