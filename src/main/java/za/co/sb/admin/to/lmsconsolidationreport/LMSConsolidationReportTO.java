/*
 * Describes one report as a row: its date and group, plus the ids of its documents as Strings. The
 * class holds no link between the two ids or to the report content itself.
 */
package za.co.sb.admin.to.lmsconsolidationreport;

import java.util.Date;

import za.co.sb.core.to.TransferObject;

/**
 * A consolidation report of an account group on a day, with the ids of its PDF and TXT documents
 * (null where there is none).
 */
public class LMSConsolidationReportTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A mutable Date stored and returned by reference.
	 */
	private Date reportDate;
	private String groupId;
	private String pdfId;
	private String txtId;

	public Date getReportDate() {
		return reportDate;
	}

	public void setReportDate(Date reportDate) {
		this.reportDate = reportDate;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getPdfId() {
		return pdfId;
	}

	public void setPdfId(String pdfId) {
		this.pdfId = pdfId;
	}

	public String getTxtId() {
		return txtId;
	}

	public void setTxtId(String txtId) {
		this.txtId = txtId;
	}
}
