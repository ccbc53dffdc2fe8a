/* Stand-in (stubs/) for the platform's answer to a create, update or delete request: the issues the server found. */
package za.co.sb.core.common.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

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
