/* Stand-in (stubs/) for the platform's lookup of an issue by message domain and code. */
package za.co.sb.core.common.to;

import java.util.List;

public final class IssueFinder {

	private IssueFinder() {
	}

	public static boolean hasIssue(String domain, String messageCode, List<IssueTO> issues) {
		return findIssue(domain, messageCode, issues) != null;
	}

	/**
	 * The first issue of that domain and message code, or null.
	 */
	public static IssueTO findIssue(String domain, String messageCode, List<IssueTO> issues) {
		if (issues != null) {
			for (IssueTO issue : issues) {
				if (domain.equals(issue.getDomain()) && messageCode.equals(issue.getMessageCode())) {
					return issue;
				}
			}
		}
		return null;
	}
}
