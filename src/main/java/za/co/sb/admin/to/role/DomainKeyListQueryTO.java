/*
 * Builds a request for entity names: per kind of entity, a list of keys, plus a context key. The
 * named getters and getKeyList all read and write one shared map, so a key added through
 * getBankKeyList is the same entry getKeyList("Bank") returns.
 */
package za.co.sb.admin.to.role;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.to.TransferObject;

/**
 * Asks for the names of the entities of the listed keys, one key list per kind of entity (Bank,
 * BankDepartment, PaymentType, ...), as the entity in context (contextKey: the customer) sees them.
 */
public class DomainKeyListQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Final and keyed by the exact kind text. Only the spellings in the named getters line up with
	 * them; for example, getKeyList("bank") gets a separate list from getBankKeyList.
	 */
	private final Map<String, List<DomainKeyTO>> keyLists = new HashMap<String, List<DomainKeyTO>>();
	/**
	 * A primitive, so it reads 0 until set.
	 */
	private long contextKey;

	/**
	 * The live list of the keys asked for of the kind.
	 */
	public List<DomainKeyTO> getKeyList(String kind) {
		// computeIfAbsent stores a new empty ArrayList on the first request, so the result is
		// never null, and even a read leaves an empty entry behind. For example, two adds through
		// getPaymentTypeKeyList make getKeyList("PaymentType").size() return 2. Duplicates are
		// kept, because a List does not use DomainKeyTO's equality to drop them.
		return keyLists.computeIfAbsent(kind, k -> new ArrayList<DomainKeyTO>());
	}

	public List<DomainKeyTO> getBankKeyList() {
		return getKeyList("Bank");
	}

	public List<DomainKeyTO> getBankDepartmentKeyList() {
		return getKeyList("BankDepartment");
	}

	public List<DomainKeyTO> getCurrencyGroupKeyList() {
		return getKeyList("CurrencyGroup");
	}

	public List<DomainKeyTO> getInstrumentKeyList() {
		return getKeyList("Instrument");
	}

	public List<DomainKeyTO> getCustomerGroupKeyList() {
		return getKeyList("CustomerGroup");
	}

	public List<DomainKeyTO> getTransferTypeKeyList() {
		return getKeyList("TransferType");
	}

	public List<DomainKeyTO> getCollectionTypeKeyList() {
		return getKeyList("CollectionType");
	}

	public List<DomainKeyTO> getPaymentTypeKeyList() {
		return getKeyList("PaymentType");
	}

	public List<DomainKeyTO> getCustomerAccountGroupKeyList() {
		return getKeyList("CustomerAccountGroup");
	}

	public List<DomainKeyTO> getHistoricalDataTypeKeyList() {
		return getKeyList("HistoricalDataType");
	}

	public List<DomainKeyTO> getInwardPaymentTypeKeyList() {
		return getKeyList("InwardPaymentType");
	}

	public List<DomainKeyTO> getCashDepositTypeKeyList() {
		return getKeyList("CashDepositType");
	}

	public long getContextKey() {
		return contextKey;
	}

	public void setContextKey(long contextKey) {
		this.contextKey = contextKey;
	}
}
