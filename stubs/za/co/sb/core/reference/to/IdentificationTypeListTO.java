/* Stand-in (stubs/) for the platform's reference data: the kinds of identity document. */
package za.co.sb.core.reference.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

public class IdentificationTypeListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final List<IdentificationTypeTO> list = new ArrayList<IdentificationTypeTO>();

	public List<IdentificationTypeTO> getIdentificationTypeList() {
		return list;
	}
}
