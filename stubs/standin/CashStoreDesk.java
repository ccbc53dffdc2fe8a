/* Stand-in (stubs/) for the platform server's cash store services: cash centres and customers' cash stores, also as choices for cash deposit types. */
package standin;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import za.co.sb.admin.to.cashdeposit.CashCentreCRUDTO;
import za.co.sb.admin.to.cashdeposit.CashCentreListTO;
import za.co.sb.admin.to.cashdeposit.CashStoreCRUDTO;
import za.co.sb.admin.to.cashdeposit.CashStoreInfoListTO;
import za.co.sb.admin.to.cashdeposit.CashStoreInfoTO;
import za.co.sb.admin.to.cashdeposit.CashStoreListTO;
import za.co.sb.admin.to.cashdeposit.CashStoreRequestListQueryTO;
import za.co.sb.admin.to.cashdeposit.StoreInfoListQueryTO;
import za.co.sb.core.common.to.ResultTO;

final class CashStoreDesk {

	private final StandInServer server;
	private final Map<Long, CashCentreCRUDTO> centres = new LinkedHashMap<Long, CashCentreCRUDTO>();
	private final Map<Long, CashStoreCRUDTO> stores = new LinkedHashMap<Long, CashStoreCRUDTO>();

	CashStoreDesk(StandInServer server) {
		this.server = server;
		server.seed("centre", record -> {
			CashCentreCRUDTO centre = new CashCentreCRUDTO();
			centre.setEntityKey(server.key(record[1]));
			centre.setNumber(record[2]);
			centre.setName(record[3]);
			centre.setAuthAction(record[4]);
			centre.setAuthoriseStatus(record[5]);
			centres.put(centre.getEntityKey(), centre);
		});
		server.seed("store", record -> {
			CashStoreCRUDTO store = new CashStoreCRUDTO();
			store.setEntityKey(server.key(record[1]));
			store.setCustomerKey(Long.valueOf(record[2]));
			store.setNumber(record[3]);
			store.setName(record[4]);
			store.setCashCentre(centres.get(Long.valueOf(record[5])));
			store.setCreated(StandInServer.date(record[6]));
			store.setAuthAction(record[7]);
			store.setAuthoriseStatus(record[8]);
			store.setVersion(0L);
			stores.put(store.getEntityKey(), store);
		});
		server.answer("CashStoreList", this::findCashStores);
		server.answer("CashCentreList", query -> {
			CashCentreListTO centreList = new CashCentreListTO();
			for (CashCentreCRUDTO centre : centres.values()) {
				centreList.getList().add(StandInServer.copy(centre));
			}
			return centreList;
		});
		server.answer("SaveCashStore", this::saveCashStore);
		server.answer("FetchStores", this::findStoreChoices);
	}

	/**
	 * The customer's stores as choices for a cash deposit type, pending stores included.
	 */
	private CashStoreInfoListTO findStoreChoices(StoreInfoListQueryTO query) {
		CashStoreInfoListTO result = new CashStoreInfoListTO();
		for (CashStoreCRUDTO store : stores.values()) {
			if (store.getCustomerKey().equals(query.getCustomerId())) {
				CashStoreInfoTO choice = new CashStoreInfoTO();
				choice.setStoreKey(String.valueOf(store.getEntityKey()));
				choice.setStoreNumber(store.getNumber());
				choice.setStoreName(store.getName());
				choice.setCashCenterName(store.getCashCentre() == null ? null : store.getCashCentre().getName());
				result.getStores().add(choice);
			}
		}
		return result;
	}

	/**
	 * The customer's stores whose number starts with the number filter and whose name holds the name
	 * filter, in any case; pending stores included.
	 */
	private CashStoreListTO findCashStores(CashStoreRequestListQueryTO query) {
		CashStoreListTO result = new CashStoreListTO();
		String name = query.getName() == null ? "" : query.getName().toLowerCase();
		for (CashStoreCRUDTO store : stores.values()) {
			if (store.getCustomerKey() == query.getCustomerKey()
					&& (query.getNumber() == null || store.getNumber().startsWith(query.getNumber()))
					&& store.getName().toLowerCase().contains(name)) {
				result.getToList().add(StandInServer.copy(store));
			}
		}
		return result;
	}

	/**
	 * Stores a new store under a new key, or the changes to a stored one, as pending authorisation of
	 * the action the client sent. Nothing is stored when a mandatory field is empty.
	 */
	private ResultTO saveCashStore(CashStoreCRUDTO cashStore) {
		ResultTO result = new ResultTO();
		StandInServer.checkMandatory(result, cashStore.getNumber(), "INIcashStoreNumber");
		StandInServer.checkMandatory(result, cashStore.getName(), "INIcashStoreName");
		StandInServer.checkMandatory(result, cashStore.getCashCentre() == null ? null : cashStore.getCashCentre().getNumber(), "INIselectCentre");
		if (result.hasIssues()) {
			return result;
		}
		CashStoreCRUDTO stored = StandInServer.copy(cashStore);
		Date now = new Date();
		if (stored.getEntityKey() == null) {
			stored.setEntityKey(server.nextKey());
			stored.setCreated(now);
			stored.setVersion(0L);
		} else {
			stored.setVersion(stores.get(stored.getEntityKey()).getVersion() + 1);
		}
		stored.setWhenModified(now);
		stored.setAuthAction(cashStore.getAction());
		stored.setAuthoriseStatus(StandInServer.PENDING);
		stores.put(stored.getEntityKey(), stored);
		return result;
	}
}
