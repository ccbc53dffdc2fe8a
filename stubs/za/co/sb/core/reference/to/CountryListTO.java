/* Stand-in (stubs/) for the platform's reference data: the countries. */
package za.co.sb.core.reference.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

public class CountryListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final List<CountryTO> list = new ArrayList<CountryTO>();

	public List<CountryTO> getCountries() {
		return list;
	}
}
