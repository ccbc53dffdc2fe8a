/*
 * Builds a query for every entity of chosen kinds, plus a context key. Each setList... setter adds
 * its kind's fixed name to a shared set or removes it from that set, and isListed reads the same
 * set, so a reader checks the flags by kind name rather than through matching getters.
 */
package za.co.sb.admin.to.role;

import java.util.HashSet;
import java.util.Set;

import za.co.sb.core.to.TransferObject;

/**
 * Asks for every entity of the flagged kinds (Bank, BankDepartment, PaymentType, ...) that the
 * entity in context (contextKey: the customer) may see.
 */
public class DomainKeyValueQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A set, so setting a kind to true twice keeps one entry, and a single false removes it.
	 */
	private final Set<String> kinds = new HashSet<String>();
	/**
	 * A primitive, so it reads 0 until set.
	 */
	private long contextKey;

	/**
	 * Whether the entities of the kind are asked for.
	 */
	public boolean isListed(String kind) {
		// False for any kind never set to true. The match is exact, so "bank" is not "Bank".
		return kinds.contains(kind);
	}

	/**
	 * For example, setListBanks(true) then setListBanks(false) leaves "Bank" out, and
	 * isListed("Bank") returns false.
	 */
	private void list(String kind, boolean listed) {
		if (listed) {
			kinds.add(kind);
		} else {
			kinds.remove(kind);
		}
	}

	public void setListBanks(boolean listed) {
		list("Bank", listed);
	}

	public void setListBankDepartments(boolean listed) {
		list("BankDepartment", listed);
	}

	public void setListCurrencyGroups(boolean listed) {
		list("CurrencyGroup", listed);
	}

	public void setListInstruments(boolean listed) {
		list("Instrument", listed);
	}

	public void setListCustomerGroups(boolean listed) {
		list("CustomerGroup", listed);
	}

	public void setListTransferTypes(boolean listed) {
		list("TransferType", listed);
	}

	public void setListCollectionTypes(boolean listed) {
		list("CollectionType", listed);
	}

	public void setListPaymentTypes(boolean listed) {
		list("PaymentType", listed);
	}

	public void setListCustomerAccountGroups(boolean listed) {
		list("CustomerAccountGroup", listed);
	}

	public void setListHistoricalDataTypes(boolean listed) {
		list("HistoricalDataType", listed);
	}

	public void setListInwardPaymentTypes(boolean listed) {
		list("InwardPaymentType", listed);
	}

	public void setListCashDepositTypes(boolean listed) {
		list("CashDepositType", listed);
	}

	public long getContextKey() {
		return contextKey;
	}

	public void setContextKey(long contextKey) {
		this.contextKey = contextKey;
	}
}
