/*
 * Holds data types in a final list created empty and filled through the getter.
 */
package za.co.sb.admin.to.archiving;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * The historical data types.
 */
public class HistoricalDataTypeListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final List<HistoricalDataTypeTO> list = new ArrayList<HistoricalDataTypeTO>();

	public List<HistoricalDataTypeTO> getList() {
		return list;
	}
}
