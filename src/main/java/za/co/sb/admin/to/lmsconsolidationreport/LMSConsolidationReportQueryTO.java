/*
 * Carries a date range and a list of group identifiers, each wrapped in a StringTO, to a report
 * search. The list starts null and is stored by reference, and nothing checks that fromDate comes
 * before toDate.
 */
package za.co.sb.admin.to.lmsconsolidationreport;

import java.util.Date;
import java.util.List;

import za.co.sb.core.common.to.StringTO;
import za.co.sb.core.to.TransferObject;

/**
 * Asks for the consolidation reports of the account groups (by name) dated in the range.
 */
public class LMSConsolidationReportQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Both bounds are mutable Dates kept as given, so changing a Date after setting it changes the
	 * query.
	 */
	private Date fromDate;
	private Date toDate;
	/**
	 * Null until set, unlike the result lists in this package, which start empty.
	 */
	private List<StringTO> groupIds;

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

	public List<StringTO> getGroupIds() {
		return groupIds;
	}

	public void setGroupIds(List<StringTO> groupIds) {
		this.groupIds = groupIds;
	}
}
