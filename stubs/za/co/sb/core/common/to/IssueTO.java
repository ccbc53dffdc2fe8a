/* Stand-in (stubs/) for the platform's issue: one message, by i18n code and parameters, that the server raises against a request. */
package za.co.sb.core.common.to;

import za.co.sb.core.to.TransferObject;

public class IssueTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String messageCode;
	private String[] messageParams;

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
}
