/* Stand-in (stubs/) for the platform's reference data: the countries' international dialling codes. */
package za.co.sb.core.reference.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

public class CountryCodeListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final List<CountryCodeTO> list = new ArrayList<CountryCodeTO>();

	public List<CountryCodeTO> getCountryCodes() {
		return list;
	}
}
