/*
 * Returns either document bytes or an error code; the class itself does not keep the two apart, so
 * a reader has to check both.
 */
package za.co.sb.admin.to.lmsconsolidationreport;

import za.co.sb.core.to.TransferObject;

/**
 * A report document's bytes, or the error code that says why there are none (101: the report has no
 * document in that format; another code: no such document).
 */
public class LMSConsolidationReportContentTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String errorCode;
	/**
	 * The array is stored and returned by reference, so a change made through either side shows in
	 * the other.
	 */
	private byte[] reportContent;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public byte[] getReportContent() {
		return reportContent;
	}

	public void setReportContent(byte[] reportContent) {
		this.reportContent = reportContent;
	}
}
