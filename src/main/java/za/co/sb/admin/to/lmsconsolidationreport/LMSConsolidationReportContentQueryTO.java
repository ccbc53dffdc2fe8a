/*
 * Names one report document to fetch: the group and report date that locate the report, the wanted
 * format as a string, and the document id. Nothing here checks the format, so any string is passed
 * on as is. Date is mutable, and both the setter and the getter use the caller's instance, so
 * changing it afterwards changes this query.
 */
package za.co.sb.admin.to.lmsconsolidationreport;

import java.util.Date;

import za.co.sb.core.to.TransferObject;

/**
 * Asks for one document of a consolidation report, in the format PDF or TXT.
 */
public class LMSConsolidationReportContentQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String groupId;
	private Date reportDate;
	private String format;
	private String documentId;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public Date getReportDate() {
		return reportDate;
	}

	public void setReportDate(Date reportDate) {
		this.reportDate = reportDate;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}
}
