/*
 * Holds found requests in a final list created empty, so an empty search gives an empty list, not
 * null.
 */
package za.co.sb.admin.to.archiving;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * The historical data requests a search found.
 */
public class HistoricalDataRequestListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final List<HistoricalDataRequestTO> historicalDataRequestTOList = new ArrayList<HistoricalDataRequestTO>();

	public List<HistoricalDataRequestTO> getHistoricalDataRequestTOList() {
		return historicalDataRequestTOList;
	}
}
