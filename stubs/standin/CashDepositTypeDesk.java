/*
 * Stand-in (stubs/) for the platform server's cash deposit type services, and for the customer agreements
 * (with their accounts and services) and authorisation profiles that the customer exports read.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import za.co.sb.admin.to.account.AccountInfoListTO;
import za.co.sb.admin.to.account.AccountInfoQueryTO;
import za.co.sb.admin.to.account.AccountInfoTO;
import za.co.sb.admin.to.account.AccountTO;
import za.co.sb.admin.to.account.BankingAccountsReportTO;
import za.co.sb.admin.to.agreement.AgreementDetailTO;
import za.co.sb.admin.to.agreement.AgreementLightTO;
import za.co.sb.admin.to.agreement.AgreementQueryTO;
import za.co.sb.admin.to.agreement.AgreementResultTO;
import za.co.sb.admin.to.agreement.AgreementServiceTO;
import za.co.sb.admin.to.authprofile.AuthProfileListTO;
import za.co.sb.admin.to.authprofile.AuthProfileTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeCRUDTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeDetailsTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeListTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeQueryTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeTO;
import za.co.sb.admin.to.cashdeposit.CashStoreInfoListTO;
import za.co.sb.admin.to.cashdeposit.CashStoreInfoTO;
import za.co.sb.admin.to.cashdeposit.StoreInfoListQueryTO;
import za.co.sb.core.client.components.navigation.CustomerContext;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.ResultTO;

final class CashDepositTypeDesk {

	/** The banking service of the agreements that take cash deposit types. */
	private static final String CASH_DEPOSIT_TYPE_SERVICE = "CashDepositType";
	private static final String DECLINED = "DEC";

	private final StandInServer server;
	private final Map<Long, AgreementDetailTO> agreements = new LinkedHashMap<Long, AgreementDetailTO>();
	private final Map<Long, Long> agreementCustomers = new HashMap<Long, Long>();
	private final Set<Long> suspendedAgreements = new HashSet<Long>();
	private final Map<Long, AccountInfoTO> accounts = new LinkedHashMap<Long, AccountInfoTO>();
	private final Map<Long, Long> accountAgreements = new HashMap<Long, Long>();
	private final Map<Long, List<AuthProfileTO>> profiles = new HashMap<Long, List<AuthProfileTO>>();
	private final Map<Long, CashDepositTypeCRUDTO> types = new LinkedHashMap<Long, CashDepositTypeCRUDTO>();

	CashDepositTypeDesk(StandInServer server) {
		this.server = server;
		server.seed("agreement", record -> {
			AgreementDetailTO agreement = new AgreementDetailTO();
			Long key = server.key(record[1]);
			agreementCustomers.put(key, Long.valueOf(record[2]));
			agreement.setAgreementName(record[3]);
			agreement.setDescription(record[4]);
			if ("T".equals(record[5])) {
				suspendedAgreements.add(key);
			}
			agreement.setAction(record[6]);
			agreement.setAuthoriseStatus(record[7]);
			agreements.put(key, agreement);
		});
		server.seed("service", record -> {
			AgreementServiceTO service = new AgreementServiceTO();
			service.setServiceName(record[2]);
			service.setServiceModule(record[3]);
			service.setServiceGroup(record[4]);
			service.setServiceAttributes(record[5]);
			agreements.get(Long.valueOf(record[1])).getServices().add(service);
		});
		server.seed("account", this::seedAccount);
		server.seed("profile", record -> {
			AuthProfileTO profile = new AuthProfileTO();
			profile.setAuthProfileName(record[2]);
			profile.setAuthProfileDescription(record[3]);
			profile.setAuthoriseStatusFullName(status(record[4], record[5]));
			profiles.computeIfAbsent(Long.valueOf(record[1]), customer -> new ArrayList<AuthProfileTO>()).add(profile);
		});
		server.seed("cdt", record -> {
			CashDepositTypeCRUDTO type = new CashDepositTypeCRUDTO();
			type.setCashDepositTypeKey(server.key(record[1]));
			type.setAgreementKey(Long.parseLong(record[2]));
			type.setCashDepositTypeName(record[3]);
			for (String account : record[4].split(";")) {
				type.getAgreementAccountListValues().add(Long.valueOf(account));
			}
			for (String store : record[5].split(";")) {
				type.getCashStoreListValues().add(Long.valueOf(store));
			}
			type.setAuditReportType(record[6]);
			type.setSameDayValue("T".equals(record[7]));
			type.setBackDatedValue("T".equals(record[8]));
			type.setAuthAction(record[9]);
			type.setAuthoriseStatus(record[10]);
			types.put(type.getCashDepositTypeKey(), type);
		});
		server.answer("CDTFetchAgreements", this::findAgreements);
		server.answer("FetchAccountsForAgreement", (AccountInfoQueryTO query) -> {
			AccountInfoListTO result = new AccountInfoListTO();
			for (Long key : accounts.keySet()) {
				if (accountAgreements.get(key) == query.getAgreementKey()) {
					result.getAccounts().add(StandInServer.copy(accounts.get(key)));
				}
			}
			return result;
		});
		server.answer("FetchCashDepositTypes", this::findCashDepositTypes);
		server.answer("FetchCashDepositTypeDetails", (EntityKeyQueryTO query) -> details(types.get(query.getEntityKey())));
		server.answer("SaveCashDepositType", this::saveCashDepositType);
		server.answer("DeleteCashDepositType", (CashDepositTypeCRUDTO request) -> {
			CashDepositTypeCRUDTO stored = types.get(request.getCashDepositTypeKey());
			stored.setAuthAction("D");
			stored.setAuthoriseStatus(StandInServer.PENDING);
			return new ResultTO();
		});
		server.answer("DeclineCashDepositType", this::declineCashDepositType);
		server.answer("AgreementDetail", this::agreementDetail);
		server.answer("AuthProfileList", this::authProfiles);
		server.answer("BankingAccountsReport", (EntityKeyQueryTO query) -> {
			BankingAccountsReportTO report = new BankingAccountsReportTO();
			for (Long key : agreements.keySet()) {
				if (agreementCustomers.get(key).equals(query.getEntityKey())) {
					report.getAccountList().getAccounts().addAll(StandInServer.copy(agreements.get(key)).getAccounts());
				}
			}
			return report;
		});
	}

	/**
	 * An account of an agreement: as a choice for a cash deposit type, and as the bank keeps it.
	 */
	private void seedAccount(String[] record) {
		Long key = server.key(record[1]);
		Long agreementKey = Long.valueOf(record[2]);
		AccountInfoTO choice = new AccountInfoTO();
		choice.setAccountKey(key);
		choice.setAccountNumber(record[3]);
		choice.setAccountName(record[4]);
		choice.setBic(record[5]);
		choice.setCountryCode(record[6]);
		choice.setCurrencyCode(record[7]);
		accounts.put(key, choice);
		accountAgreements.put(key, agreementKey);
		AccountTO account = new AccountTO();
		account.setEntityKey(key);
		account.setAccountNumber(record[3]);
		account.setAccountName(record[4]);
		account.setSwiftBicCode(record[5]);
		account.setCurrency(record[7]);
		account.setIban(record[8]);
		account.setAccountOwner(record[9]);
		account.setBankName(record[10]);
		account.setSortCode(record[11]);
		account.setSerialNumber(record[12]);
		account.setAccountType(record[13]);
		agreements.get(agreementKey).getAccounts().add(account);
	}

	/**
	 * The customer's agreements that offer the banking service asked for, or all of them.
	 */
	private AgreementResultTO findAgreements(AgreementQueryTO query) {
		AgreementResultTO result = new AgreementResultTO();
		for (Long key : agreements.keySet()) {
			if (agreementCustomers.get(key).equals(query.getCustomerKey())
					&& (query.getBankingService() == null || offers(key, query.getBankingService()))) {
				AgreementLightTO agreement = new AgreementLightTO();
				agreement.setAgreementKey(key);
				agreement.setAgreementName(agreements.get(key).getAgreementName());
				result.getAgreements().add(agreement);
			}
		}
		return result;
	}

	private boolean offers(Long agreementKey, String service) {
		AgreementDetailTO agreement = agreements.get(agreementKey);
		if (agreement != null) {
			for (AgreementServiceTO offered : agreement.getServices()) {
				if (offered.getServiceName().equals(service)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The customer's types whose name holds the name asked for, in any case, of the agreement asked for
	 * unless that is 0; pending and declined ones included.
	 */
	private CashDepositTypeListTO findCashDepositTypes(CashDepositTypeQueryTO query) {
		CashDepositTypeListTO result = new CashDepositTypeListTO();
		String name = query.getCashDepositTypeName() == null ? "" : query.getCashDepositTypeName().toLowerCase();
		for (CashDepositTypeCRUDTO type : types.values()) {
			if (agreementCustomers.get(type.getAgreementKey()).equals(query.getCustomerKey())
					&& type.getCashDepositTypeName().toLowerCase().contains(name)
					&& (query.getCustomerAgreementKey() == 0 || query.getCustomerAgreementKey() == type.getAgreementKey())) {
				CashDepositTypeDetailsTO details = details(type);
				CashDepositTypeTO row = new CashDepositTypeTO();
				row.setCashDepositTypeKey(details.getCashDepositTypeKey());
				row.setCashDepositTypeName(details.getCashDepositTypeName());
				row.setAgreementName(details.getAgreementName());
				row.setAgreementAccountList(details.getAgreementAccountList().getAccounts().toArray(new AccountInfoTO[0]));
				row.setAction(details.getAction());
				row.setAuthoriseStatus(details.getAuthoriseStatus());
				result.getList().add(row);
			}
		}
		return result;
	}

	/**
	 * The type in full, with its agreement, accounts and cash stores.
	 */
	private CashDepositTypeDetailsTO details(CashDepositTypeCRUDTO type) {
		CashDepositTypeDetailsTO details = new CashDepositTypeDetailsTO();
		details.setCashDepositTypeKey(type.getCashDepositTypeKey());
		details.setCashDepositTypeName(type.getCashDepositTypeName());
		details.setAction(type.getAuthAction());
		details.setAuthoriseStatus(type.getAuthoriseStatus());
		details.setSameDayValue(type.isSameDayValue());
		details.setHostToHostDefault(type.isHostToHostDefault());
		details.setBackDatedValue(type.isBackDatedValue());
		details.setAuditReportType(type.getAuditReportType());
		details.setAgreementKey(type.getAgreementKey());
		details.setAgreementName(agreements.get(type.getAgreementKey()).getAgreementName());
		details.setAgreementSuspended(suspendedAgreements.contains(type.getAgreementKey()));
		for (Long account : type.getAgreementAccountListValues()) {
			details.getAgreementAccountList().getAccounts().add(StandInServer.copy(accounts.get(account)));
		}
		for (CashStoreInfoTO store : stores(agreementCustomers.get(type.getAgreementKey()))) {
			if (type.getCashStoreListValues().contains(Long.valueOf(store.getStoreKey()))) {
				details.getCashStoreList().getStores().add(store);
			}
		}
		return details;
	}

	/**
	 * The customer's cash stores, as the cash store desk gives them.
	 */
	private List<CashStoreInfoTO> stores(Long customerKey) {
		StoreInfoListQueryTO query = new StoreInfoListQueryTO();
		query.setCustomerId(customerKey);
		return ((CashStoreInfoListTO) server.call("FetchStores", query)).getStores();
	}

	/**
	 * Stores a new type under a new key, or the changes to a stored one, as pending authorisation of the
	 * action the client sent. It needs a name, an agreement of the type's customer that offers cash
	 * deposit types, accounts of that agreement and stores of that customer; else nothing is stored.
	 */
	private ResultTO saveCashDepositType(CashDepositTypeCRUDTO type) {
		ResultTO result = new ResultTO();
		StandInServer.checkMandatory(result, type.getCashDepositTypeName(), "INIcashDepositTypeName");
		CashDepositTypeCRUDTO stored = type.getCashDepositTypeKey() == null ? null : types.get(type.getCashDepositTypeKey());
		Long customerKey = agreementCustomers.get(stored == null ? type.getAgreementKey() : stored.getAgreementKey());
		if (customerKey == null || !customerKey.equals(agreementCustomers.get(type.getAgreementKey()))
				|| !offers(type.getAgreementKey(), CASH_DEPOSIT_TYPE_SERVICE)) {
			result.getIssues().add(StandInServer.issue("gERRCDTagreement"));
		}
		boolean accountsOfAgreement = !type.getAgreementAccountListValues().isEmpty();
		for (Long account : type.getAgreementAccountListValues()) {
			accountsOfAgreement &= Long.valueOf(type.getAgreementKey()).equals(accountAgreements.get(account));
		}
		if (!accountsOfAgreement) {
			result.getIssues().add(StandInServer.issue("gERRCDTaccounts"));
		}
		Set<Long> customerStores = new HashSet<Long>();
		for (CashStoreInfoTO store : stores(customerKey)) {
			customerStores.add(Long.valueOf(store.getStoreKey()));
		}
		if (type.getCashStoreListValues().isEmpty() || !customerStores.containsAll(type.getCashStoreListValues())) {
			result.getIssues().add(StandInServer.issue("gERRCDTstores"));
		}
		if (result.hasIssues()) {
			return result;
		}
		CashDepositTypeCRUDTO saved = StandInServer.copy(type);
		if (stored == null) {
			saved.setCashDepositTypeKey(server.nextKey());
		}
		saved.setAuthAction(type.getAction());
		saved.setAuthoriseStatus(StandInServer.PENDING);
		types.put(saved.getCashDepositTypeKey(), saved);
		return result;
	}

	/**
	 * Declines the pending change of a type, keeping the reason given; a type without a pending change
	 * or a decline without a reason is refused.
	 */
	private ResultTO declineCashDepositType(CashDepositTypeCRUDTO request) {
		ResultTO result = new ResultTO();
		CashDepositTypeCRUDTO stored = types.get(request.getCashDepositTypeKey());
		if (!StandInServer.PENDING.equals(stored.getAuthoriseStatus())) {
			result.getIssues().add(StandInServer.issue("gERRCDTnotPending", stored.getCashDepositTypeName()));
		}
		StandInServer.checkMandatory(result, request.getDeclineReason(), "INIreason");
		if (!result.hasIssues()) {
			stored.setAuthoriseStatus(DECLINED);
			stored.setDeclineReason(request.getDeclineReason());
		}
		return result;
	}

	/**
	 * The agreement in full with its customer and the names of their statuses.
	 */
	private AgreementDetailTO agreementDetail(EntityKeyQueryTO query) {
		AgreementDetailTO detail = StandInServer.copy(agreements.get(query.getEntityKey()));
		CustomerContext customer = server.customer(agreementCustomers.get(query.getEntityKey()));
		detail.setCustomerName(customer.getName());
		detail.setCustomerId(customer.getDisplayCode());
		detail.setCustomerStatus(customerStatus(customer));
		detail.setAuthStatusFullName(status(detail.getAction(), detail.getAuthoriseStatus()));
		return detail;
	}

	private AuthProfileListTO authProfiles(EntityKeyQueryTO query) {
		AuthProfileListTO result = new AuthProfileListTO();
		CustomerContext customer = server.customer(query.getEntityKey());
		result.setCustomerName(customer.getName());
		result.setCustomerId(customer.getDisplayCode());
		result.setCustomerStatus(customerStatus(customer));
		for (AuthProfileTO profile : profiles.getOrDefault(query.getEntityKey(), new ArrayList<AuthProfileTO>())) {
			result.getAuthProfileTOList().add(StandInServer.copy(profile));
		}
		return result;
	}

	private static String customerStatus(CustomerContext customer) {
		return Internationalizer.getInstance().retrieveValue("gINIcustomerStatus." + customer.getStatusCode());
	}

	/**
	 * The name of an entity's status: its pending action ("N" for none) with its authorisation status.
	 */
	private static String status(String action, String authoriseStatus) {
		return "N".equals(action) ? Internationalizer.getInstance().retreiveEntityStatus(action)
				: Internationalizer.getInstance().retreiveAuthorisationStatus(action, authoriseStatus);
	}
}
