/*
 * Carries the inputs of several archiving calls in one mutable object. Each call fills only the
 * fields it needs and leaves the rest null or false. Creating a request uses data type, report
 * type, dates, criteria and biller. Downloading a report uses requestId and reportFormat. Listing
 * billers uses customerKey.
 */
package za.co.sb.admin.to.archiving;

import java.util.Date;
import java.util.List;

import za.co.sb.core.to.AbstractCRUDTO;

/**
 * A new historical data request (data type, report type, date range, criteria, biller), and the
 * request and format of a report to download; also the customer whose billers are asked for.
 */
public class HistoricalDataRequestCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Names an existing request, for download; null when a new request is being made.
	 */
	private Long requestId;
	/**
	 * Format of the report to download, as a String; nothing here checks it against a set of
	 * formats.
	 */
	private String reportFormat;
	private Long customerKey;
	/**
	 * Has a setter and no getter in this class, so it can be filled but not read back through it.
	 */
	private List<Long> billerIDList;
	/**
	 * Not initialised, unlike the list fields of most classes here, so it is null until
	 * setSearchCriteria is called.
	 */
	private List<CriterionTO> searchCriteria;
	/**
	 * The data type by its key; shortHistoricalDataType names it by short name, and nothing here
	 * keeps the two in step.
	 */
	private Long historicalDataTypeKey;
	private String shortHistoricalDataType;
	/**
	 * Bounds of the requested range; this class does not check that fromDate is before toDate or
	 * that either is set.
	 */
	private Date fromDate;
	private Date toDate;
	private String reportType;
	/**
	 * One chosen biller, apart from billerIDList.
	 */
	private Long billerID;
	/**
	 * Primitive boolean, so warnings count unless the caller sets it to true.
	 */
	private boolean ignoreWarnings;

	public Long getRequestId() {
		return requestId;
	}

	public void setRequestId(Long requestId) {
		this.requestId = requestId;
	}

	public String getReportFormat() {
		return reportFormat;
	}

	public void setReportFormat(String reportFormat) {
		this.reportFormat = reportFormat;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public void setBillerIDList(List<Long> billerIDList) {
		this.billerIDList = billerIDList;
	}

	public List<CriterionTO> getSearchCriteria() {
		return searchCriteria;
	}

	public void setSearchCriteria(List<CriterionTO> searchCriteria) {
		this.searchCriteria = searchCriteria;
	}

	public Long getHistoricalDataTypeKey() {
		return historicalDataTypeKey;
	}

	public void setHistoricalDataTypeKey(Long historicalDataTypeKey) {
		this.historicalDataTypeKey = historicalDataTypeKey;
	}

	public String getShortHistoricalDataType() {
		return shortHistoricalDataType;
	}

	public void setShortHistoricalDataType(String shortHistoricalDataType) {
		this.shortHistoricalDataType = shortHistoricalDataType;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public Long getBillerID() {
		return billerID;
	}

	public void setBillerID(Long billerID) {
		this.billerID = billerID;
	}

	public boolean isIgnoreWarnings() {
		return ignoreWarnings;
	}

	public void setIgnoreWarnings(boolean ignoreWarnings) {
		this.ignoreWarnings = ignoreWarnings;
	}
}
