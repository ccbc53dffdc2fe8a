/*
 * Groups the criteria and date options offered for one pairing of data type and report type. The
 * two String keys say which pairing it is.
 */
package za.co.sb.admin.to.archiving;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * The criteria of one data type (its short name) and report type, with the heading of its date range
 * and the date options it offers.
 */
public class ClientCriteriaTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A short name as a String, not the Long entityKey that HistoricalDataTypeTO also carries.
	 */
	private String historicalDataType;
	private String reportType;
	/**
	 * A key to look a text up by, not the heading text itself.
	 */
	private String dateRangeHeadingKey;
	/**
	 * Both lists are final and start empty, so no setter can replace them and callers add through
	 * the getters.
	 */
	private final List<ClientCriterionTO> criterionList = new ArrayList<ClientCriterionTO>();
	private final List<SearchByDateTO> searchByDateList = new ArrayList<SearchByDateTO>();

	public String getHistoricalDataType() {
		return historicalDataType;
	}

	public void setHistoricalDataType(String historicalDataType) {
		this.historicalDataType = historicalDataType;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getDateRangeHeadingKey() {
		return dateRangeHeadingKey;
	}

	public void setDateRangeHeadingKey(String dateRangeHeadingKey) {
		this.dateRangeHeadingKey = dateRangeHeadingKey;
	}

	public List<ClientCriterionTO> getCriterionList() {
		return criterionList;
	}

	public List<SearchByDateTO> getSearchByDateList() {
		return searchByDateList;
	}
}
