/*
 * Holds the answer to an entity query: per kind, a list of entities. The named getters and getList
 * share one map, so filling a list through one is seen through the other.
 */
package za.co.sb.admin.to.role;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.to.TransferObject;

/**
 * The entities a role's data access permissions can name, one list per kind of entity (Bank,
 * BankDepartment, PaymentType, ...); a kind that was not asked for has an empty list.
 */
public class DomainKeyValueListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Keyed by the singular kind text (for example, "PaymentType"), even where the getter's name
	 * is plural, so getList("PaymentTypes") would be a separate, empty list.
	 */
	private final Map<String, List<DomainKeyValueTO>> lists = new HashMap<String, List<DomainKeyValueTO>>();

	/**
	 * The live list of the entities of the kind.
	 */
	public List<DomainKeyValueTO> getList(String kind) {
		// computeIfAbsent creates and stores an empty ArrayList on the first read of a kind, so no
		// getter returns null. For example, getCashDepositTypesList() on a new instance returns an
		// empty list, and later adds to that list stay in the map.
		return lists.computeIfAbsent(kind, k -> new ArrayList<DomainKeyValueTO>());
	}

	public List<DomainKeyValueTO> getBankList() {
		return getList("Bank");
	}

	public List<DomainKeyValueTO> getBankDepartmentList() {
		return getList("BankDepartment");
	}

	public List<DomainKeyValueTO> getCurrencyGroupList() {
		return getList("CurrencyGroup");
	}

	public List<DomainKeyValueTO> getCustomerGroupList() {
		return getList("CustomerGroup");
	}

	public List<DomainKeyValueTO> getInstrumentList() {
		return getList("Instrument");
	}

	public List<DomainKeyValueTO> getCustomerAccountGroupList() {
		return getList("CustomerAccountGroup");
	}

	public List<DomainKeyValueTO> getPaymentTypesList() {
		return getList("PaymentType");
	}

	public List<DomainKeyValueTO> getTransferTypesList() {
		return getList("TransferType");
	}

	public List<DomainKeyValueTO> getCollectionTypesList() {
		return getList("CollectionType");
	}

	public List<DomainKeyValueTO> getHistoricalDataTypesList() {
		return getList("HistoricalDataType");
	}

	public List<DomainKeyValueTO> getInwardPaymentTypesList() {
		return getList("InwardPaymentType");
	}

	public List<DomainKeyValueTO> getCashDepositTypesList() {
		return getList("CashDepositType");
	}
}
