/* Stand-in (stubs/) for the platform's issue: one message, by i18n code and parameters, that the server raises against a request. */
package za.co.sb.core.common.to;

import za.co.sb.core.to.TransferObject;

public class IssueTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String messageCode;
	private String[] messageParams;
	private String message;
	private String domain;
	private String issueType;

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
	 * The message's text as the server gave it, or null.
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
	 * ERROR, WARNING or INFO.
	 */
	public String getIssueType() {
		return issueType;
	}

	public void setIssueType(String issueType) {
		this.issueType = issueType;
	}
}
