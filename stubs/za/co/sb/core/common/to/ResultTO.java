/* Stand-in (stubs/) for the platform's answer to a create, update or delete request. */
package za.co.sb.core.common.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * The issues the server found and, where the caller needs it, the server's copy of what it stored.
 */
public class ResultTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final List<IssueTO> issues = new ArrayList<IssueTO>();
	private TransferObject transferObject;

	public List<IssueTO> getIssues() {
		return issues;
	}

	public boolean hasIssues() {
		return !issues.isEmpty();
	}

	/**
	 * The server's copy of what the request stored, or null.
	 */
	public TransferObject getTransferObject() {
		return transferObject;
	}

	public void setTransferObject(TransferObject transferObject) {
		this.transferObject = transferObject;
	}
}
