/* Stand-in (stubs/) for the platform's list of statement codes. */
package za.co.sb.platform.to.notification.rule;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

public class StatementCodeListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final List<StatementCodeTO> list = new ArrayList<StatementCodeTO>();

	public List<StatementCodeTO> getList() {
		return list;
	}
}
