/*
 * Holds the found token orders in one list, made once; callers add to it through getList, and it
 * is never null.
 */
package za.co.sb.admin.to.tokenorder;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * The token orders a search found.
 */
public class TokenOrderHistoryDetailedListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final List<TokenOrderHistoryDetailedTO> list = new ArrayList<TokenOrderHistoryDetailedTO>();

	public List<TokenOrderHistoryDetailedTO> getList() {
		return list;
	}
}
