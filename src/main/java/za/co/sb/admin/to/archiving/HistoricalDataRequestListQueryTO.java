/*
 * Filters for a search of requests, all boxed or String values so each one can stay null and match
 * everything. The request id, person, criteria text and external id narrow by exact or free text.
 * Creation and expiration dates each come as two separate bounds.
 */
package za.co.sb.admin.to.archiving;

import java.util.Date;

import za.co.sb.core.to.TransferObject;

/**
 * Search for historical data requests; a filter left null matches every request.
 */
public class HistoricalDataRequestListQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Same type as HistoricalDataTypeTO.entityKey, the key of a data type.
	 */
	private Long historicalDataTypeKey;
	private String reportType;
	/**
	 * Boxed Character rather than char, so the filter can be null; values are the one-letter codes
	 * HistoricalDataRequestTO uses, such as R or S.
	 */
	private Character status;
	private Long requestId;
	private String personId;
	/**
	 * Criteria as a single String, not a CriterionTO list.
	 */
	private String criteria;
	private String externalId;
	/**
	 * Each bound is its own field, so one end of a range can be set without the other; no ordering
	 * check is made here.
	 */
	private Date fromCreationDate;
	private Date toCreationDate;
	/**
	 * Separate pair for expiration, independent of the creation bounds.
	 */
	private Date fromExpirationDate;
	private Date toExpirationDate;
	/**
	 * A String; no set of user types is defined in this class.
	 */
	private String userType;

	public Long getHistoricalDataTypeKey() {
		return historicalDataTypeKey;
	}

	public void setHistoricalDataTypeKey(Long historicalDataTypeKey) {
		this.historicalDataTypeKey = historicalDataTypeKey;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public Character getStatus() {
		return status;
	}

	public void setStatus(Character status) {
		this.status = status;
	}

	public Long getRequestId() {
		return requestId;
	}

	public void setRequestId(Long requestId) {
		this.requestId = requestId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getCriteria() {
		return criteria;
	}

	public void setCriteria(String criteria) {
		this.criteria = criteria;
	}

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	public Date getFromCreationDate() {
		return fromCreationDate;
	}

	public void setFromCreationDate(Date fromCreationDate) {
		this.fromCreationDate = fromCreationDate;
	}

	public Date getToCreationDate() {
		return toCreationDate;
	}

	public void setToCreationDate(Date toCreationDate) {
		this.toCreationDate = toCreationDate;
	}

	public Date getFromExpirationDate() {
		return fromExpirationDate;
	}

	public void setFromExpirationDate(Date fromExpirationDate) {
		this.fromExpirationDate = fromExpirationDate;
	}

	public Date getToExpirationDate() {
		return toExpirationDate;
	}

	public void setToExpirationDate(Date toExpirationDate) {
		this.toExpirationDate = toExpirationDate;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
}
