/*
 * Shows one existing request as a search row. It has its key, its creator and creation date, the
 * data type key and date range, its criteria as display text, its expiry and status, and the
 * report formats made for it.
 */
package za.co.sb.admin.to.archiving;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.co.sb.admin.to.StringTO;
import za.co.sb.core.to.TransferObject;

/**
 * A historical data request as the search shows it: status R (submitted), S (successful, with the
 * formats of its generated reports), W (no data), F (failed) and others.
 */
public class HistoricalDataRequestTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long requestId;
	/**
	 * Set by whatever builds the row; this class stores the Date reference it is given.
	 */
	private Date creationDate;
	private String personId;
	private Long historicalDataTypeKey;
	private Date fromDate;
	private Date toDate;
	/**
	 * Criteria flattened to one text for display, not the CriterionTO list a new request carries.
	 */
	private String displayCriteria;
	private Date expirationDate;
	/**
	 * Boxed Character, so a row with no status yet holds null.
	 */
	private Character status;
	/**
	 * Final list that starts empty, so a request with no generated reports shows an empty list
	 * rather than null.
	 */
	private final List<StringTO> generatedReportTypes = new ArrayList<StringTO>();

	public Long getRequestId() {
		return requestId;
	}

	public void setRequestId(Long requestId) {
		this.requestId = requestId;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public Long getHistoricalDataTypeKey() {
		return historicalDataTypeKey;
	}

	public void setHistoricalDataTypeKey(Long historicalDataTypeKey) {
		this.historicalDataTypeKey = historicalDataTypeKey;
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

	public String getDisplayCriteria() {
		return displayCriteria;
	}

	public void setDisplayCriteria(String displayCriteria) {
		this.displayCriteria = displayCriteria;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public Character getStatus() {
		return status;
	}

	public void setStatus(Character status) {
		this.status = status;
	}

	public List<StringTO> getGeneratedReportTypes() {
		return generatedReportTypes;
	}
}
