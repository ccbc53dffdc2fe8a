/*
 * Bundles the options a request form is built from, as two final lists that start empty and are
 * filled through their getters.
 */
package za.co.sb.admin.to.archiving;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * What a new historical data request may ask for: the data types, and the criteria of each data type
 * and report type.
 */
public class ClientConfigurationTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final List<HistoricalDataTypeTO> historicalDataTypeList = new ArrayList<HistoricalDataTypeTO>();
	/**
	 * Each entry names its own data type and report type, so this list need not line up by index
	 * with historicalDataTypeList.
	 */
	private final List<ClientCriteriaTO> criteriaList = new ArrayList<ClientCriteriaTO>();

	public List<HistoricalDataTypeTO> getHistoricalDataTypeList() {
		return historicalDataTypeList;
	}

	public List<ClientCriteriaTO> getCriteriaList() {
		return criteriaList;
	}
}
