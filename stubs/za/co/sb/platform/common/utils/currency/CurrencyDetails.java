/* Stand-in (stubs/) for the platform's currency reference: the ISO 4217 currencies that java.util.Currency knows. */
package za.co.sb.platform.common.utils.currency;

import java.util.Currency;
import java.util.Map;
import java.util.TreeMap;

import za.co.sb.core.reference.to.CurrencyTO;

public final class CurrencyDetails {

	private static final CurrencyDetails INSTANCE = new CurrencyDetails();

	private final Map<String, CurrencyTO> currencies = new TreeMap<String, CurrencyTO>();

	private CurrencyDetails() {
		for (Currency currency : Currency.getAvailableCurrencies()) {
			CurrencyTO currencyTO = new CurrencyTO();
			currencyTO.setCurrencyCode(currency.getCurrencyCode());
			currencies.put(currency.getCurrencyCode(), currencyTO);
		}
	}

	public static CurrencyDetails getInstance() {
		return INSTANCE;
	}

	/**
	 * The currencies by code, in the order of their codes.
	 */
	public Map<String, CurrencyTO> getCurrencyList() {
		return currencies;
	}
}
