/* Stand-in (stubs/) for the platform's issue: one message that the server raises against a request. */
package za.co.sb.core.common.to;

import za.co.sb.core.to.TransferObject;

/**
 * An issue by i18n code and parameters, in a message domain, of a type (ERROR, WARNING, INFO),
 * optionally naming the database constraint it broke.
 */
public class IssueTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String messageCode;
	private String[] messageParams;
	private String message;
	private String domain;
	private String issueType;
	private String constraint;

	public String getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}

	public String[] getMessageParams() {
		return messageParams;
	}

	public void setMessageParams(String[] messageParams) {
		this.messageParams = messageParams;
	}

	/**
	 * The text already made for the issue, or null when only its code and parameters are given.
	 */
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * ERROR, WARNING or INFO; null counts as ERROR.
	 */
	public String getIssueType() {
		return issueType;
	}

	public void setIssueType(String issueType) {
		this.issueType = issueType;
	}

	public String getConstraint() {
		return constraint;
	}

	public void setConstraint(String constraint) {
		this.constraint = constraint;
	}

	/**
	 * Whether the issue stops the request: an ERROR, or an issue without a type.
	 */
	public boolean isError() {
		return issueType == null || "ERROR".equals(issueType);
	}
}
