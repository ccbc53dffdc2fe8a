/* Stand-in (stubs/) for the platform's reference data: the languages a user may choose, each a locale (value) and its name with its country in brackets (display text). */
package za.co.sb.core.reference.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.to.TransferObject;

public class AvailableLanguageListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final List<ValueDisplayTextTO> list = new ArrayList<ValueDisplayTextTO>();

	public List<ValueDisplayTextTO> getAvailableLanguages() {
		return list;
	}
}
