/*
 * Stand-in (stubs/) for the platform server's notification services: customers' registration for
 * notifications, notification accounts, recipients and rules. A request on a recipient or rule waits
 * for authorisation by another user (ABA, or ACA when a customer user made it); Authorise applies it
 * and leaves it awaiting audit (ABI, ACI), Decline and Cancel drop it, Audit makes it active (ACT).
 * Every step is kept in the entity's history.
 */
package standin;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import za.co.sb.admin.to.account.AccountListTO;
import za.co.sb.admin.to.account.AccountTO;
import za.co.sb.admin.to.auditlog.AuditRecordListTO;
import za.co.sb.admin.to.auditlog.AuditRecordTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.LongTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.platform.common.constants.NotificationsConstants;
import za.co.sb.platform.to.notification.AbstractNotificationCRUDTO;
import za.co.sb.platform.to.notification.CommonNotificationListTO;
import za.co.sb.platform.to.notification.NotificationActionTO;
import za.co.sb.platform.to.notification.NotificationAuditRecordTO;
import za.co.sb.platform.to.notification.NotificationAuditReportQueryTO;
import za.co.sb.platform.to.notification.NotificationAuditReportTO;
import za.co.sb.platform.to.notification.account.NotificationAccountListTO;
import za.co.sb.platform.to.notification.account.NotificationAccountQueryTO;
import za.co.sb.platform.to.notification.account.NotificationAccountTO;
import za.co.sb.platform.to.notification.customer.CustomerNotificationCRUDTO;
import za.co.sb.platform.to.notification.customer.CustomerNotificationListTO;
import za.co.sb.platform.to.notification.customer.CustomerNotificationQueryTO;
import za.co.sb.platform.to.notification.customer.CustomerNotificationTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientCRUDTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientListTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientQueryTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientTO;
import za.co.sb.platform.to.notification.rule.InfoForRuleEditTO;
import za.co.sb.platform.to.notification.rule.NotificationRuleCRUDTO;
import za.co.sb.platform.to.notification.rule.NotificationRuleListTO;
import za.co.sb.platform.to.notification.rule.NotificationRuleQueryTO;
import za.co.sb.platform.to.notification.rule.NotificationRuleTO;
import za.co.sb.platform.to.notification.rule.StatementCodeListTO;
import za.co.sb.platform.to.notification.rule.StatementCodeTO;

final class NotificationDesk {

	private static final String ACTIVE = "ACT";
	/** Message domain of the audit records' texts. */
	private static final String DOMAIN = "Notification";

	private final StandInServer server;
	private final Map<Long, Boolean> messaging = new HashMap<Long, Boolean>();
	/** Each customer's registration for notifications, by customer key. */
	private final Map<Long, CustomerNotificationTO> registrations = new HashMap<Long, CustomerNotificationTO>();
	/** The customers' bank accounts, as notification accounts not yet registered (no key). */
	private final Map<Long, NotificationAccountTO> bankAccounts = new LinkedHashMap<Long, NotificationAccountTO>();
	private final Map<Long, NotificationAccountTO> accounts = new LinkedHashMap<Long, NotificationAccountTO>();
	private final Map<Long, List<AuditRecordTO>> accountLogs = new HashMap<Long, List<AuditRecordTO>>();
	private final Map<Long, NotificationRecipientCRUDTO> recipients = new LinkedHashMap<Long, NotificationRecipientCRUDTO>();
	private final Map<Long, NotificationRuleCRUDTO> rules = new LinkedHashMap<Long, NotificationRuleCRUDTO>();
	private final Map<Long, StatementCodeTO> codes = new LinkedHashMap<Long, StatementCodeTO>();
	/** Each recipient's and rule's history, oldest action first. */
	private final Map<Long, List<NotificationActionTO>> histories = new HashMap<Long, List<NotificationActionTO>>();
	/** The active version of a recipient or rule while a change of it waits; none for a new one. */
	private final Map<Long, AbstractNotificationCRUDTO> activeVersions = new HashMap<Long, AbstractNotificationCRUDTO>();

	NotificationDesk(StandInServer server) {
		this.server = server;
		seed();
		server.answer("FetchCustomerList", (CustomerNotificationQueryTO query) -> {
			CustomerNotificationListTO list = withState(new CustomerNotificationListTO(), query.getCustomerKey());
			if (registrations.containsKey(query.getCustomerKey())) {
				list.getList().add(StandInServer.copy(registrations.get(query.getCustomerKey())));
			}
			return list;
		});
		server.answer("FetchCustomerDetails", (CustomerNotificationTO customer) -> {
			CustomerNotificationTO registration = registrations.get(customer.getEntityKey());
			CustomerNotificationCRUDTO details = new CustomerNotificationCRUDTO();
			details.setEntityKey(registration.getEntityKey());
			details.setName(registration.getName());
			details.setAction(registration.getAction());
			details.setAuthoriseStatus(registration.getAuthoriseStatus());
			return details;
		});
		server.answer("RegisterNotificationCustomer", this::register);
		server.answer("FetchNotificationAccounts", this::searchAccounts);
		server.answer("FetchNotificationAccountListForCustomer", (EntityKeyQueryTO query) -> accountsOf(query.getEntityKey()));
		server.answer("FetchNotificationRecipientListForCustomer", (EntityKeyQueryTO query) -> recipientsOf(query.getEntityKey()));
		server.answer("FetchNotificationRuleListForCustomer", (EntityKeyQueryTO query) -> findRules(query.getEntityKey(), rule -> true));
		server.answer("FetchInfoForValueRuleEdit", (EntityKeyQueryTO query) -> {
			InfoForRuleEditTO info = new InfoForRuleEditTO();
			info.setRecipientList(recipientsOf(query.getEntityKey()));
			info.setAccountList(accountsOf(query.getEntityKey()));
			return info;
		});
		server.answer("AgreementAccountList", this::agreementAccounts);
		server.answer("SubmitNotificationAccounts", this::submitAccounts);
		server.answer("FetchAuditRecords", (EntityKeyQueryTO query) -> {
			AuditRecordListTO log = new AuditRecordListTO();
			for (AuditRecordTO record : accountLogs.get(query.getEntityKey())) {
				log.getList().add(StandInServer.copy(record));
			}
			return log;
		});
		server.answer("FetchNotificationAccountsByEntityKeys", (NotificationAccountListTO list) -> {
			NotificationAccountListTO found = new NotificationAccountListTO();
			for (NotificationAccountTO account : list.getList()) {
				if (accounts.containsKey(account.getNotificationAccountKey())) {
					found.getList().add(StandInServer.copy(accounts.get(account.getNotificationAccountKey())));
				}
			}
			return found;
		});
		server.answer("FetchNotificationRecipientsByEntityKeys", (NotificationRecipientListTO list) -> {
			NotificationRecipientListTO found = new NotificationRecipientListTO();
			for (NotificationRecipientTO recipient : list.getList()) {
				if (recipients.containsKey(recipient.getEntityKey())) {
					found.getList().add(recipientTO(recipients.get(recipient.getEntityKey())));
				}
			}
			return found;
		});
		server.answer("FetchRecipientsList", this::searchRecipients);
		server.answer("FetchRecipientDetails", (NotificationRecipientTO recipient) -> StandInServer.copy(recipients.get(recipient.getEntityKey())));
		server.answer("FetchRecipientForUpdate", (NotificationRecipientCRUDTO recipient) -> StandInServer.copy(recipients.get(recipient.getEntityKey())));
		server.answer("FetchRecipientAuditReport", this::history);
		server.answer("SaveNotificationRecipient", (NotificationRecipientCRUDTO recipient) -> {
			ResultTO result = new ResultTO();
			for (NotificationRecipientCRUDTO other : recipients.values()) {
				if (!"D".equals(recipient.getAction()) && other.getCustomerKey().equals(recipient.getCustomerKey()) && !other.getEntityKey().equals(recipient.getEntityKey())
						&& other.getFirstName().equalsIgnoreCase(recipient.getFirstName()) && other.getSurname().equalsIgnoreCase(recipient.getSurname())) {
					result.getIssues().add(unique("gERRrecipientUnique", "U_NTFCRCPNT_FN_SN", recipient.getFirstName(), recipient.getSurname()));
					return result;
				}
			}
			String step = "C".equals(recipient.getAction()) ? "Create" : "D".equals(recipient.getAction()) ? "Delete" : "Update";
			return step(recipients, recipient, step, result);
		});
		for (String step : new String[] { "Authorise", "Decline", "Cancel", "Audit" }) {
			server.answer(step + "NotificationRecipient", (NotificationRecipientCRUDTO recipient) -> step(recipients, recipient, step, new ResultTO()));
			server.answer(step + "NotificationRule", (NotificationRuleCRUDTO rule) -> step(rules, rule, step, new ResultTO()));
		}
		server.answer("DeleteNotificationRule", (NotificationRuleCRUDTO rule) -> step(rules, rule, "Delete", new ResultTO()));
		server.answer("SaveNotificationRule", this::saveRule);
		server.answer("FetchStatementCodes", query -> {
			StatementCodeListTO list = new StatementCodeListTO();
			for (StatementCodeTO code : codes.values()) {
				list.getList().add(StandInServer.copy(code));
			}
			return list;
		});
		server.answer("FetchNotificationRuleList", this::searchRules);
		server.answer("FetchNotificationRuleDetails", (NotificationRuleTO rule) -> StandInServer.copy(rules.get(rule.getNotificationRuleKey())));
		server.answer("FetchNotificationRuleAuditReport", this::history);
	}

	private void seed() {
		server.seed("ntfcustomer", record -> {
			Long customerKey = Long.valueOf(record[1]);
			messaging.put(customerKey, Boolean.valueOf(record[2]));
			if (!record[3].isEmpty()) {
				CustomerNotificationTO registration = new CustomerNotificationTO();
				registration.setEntityKey(customerKey);
				registration.setName(server.customer(customerKey).getName());
				registration.setExternalId(server.customer(customerKey).getDisplayCode());
				registration.setAction(record[3]);
				registration.setAuthoriseStatus(record[4]);
				registrations.put(customerKey, registration);
			}
		});
		server.seed("ntfbankaccount", record -> {
			NotificationAccountTO account = new NotificationAccountTO();
			account.setAccountKey(server.key(record[1]));
			account.setCustomerKey(Long.valueOf(record[2]));
			account.setAccountNumber(record[3]);
			account.setAccountName(record[4]);
			account.setBic(record[5]);
			account.setCurrency(record[6]);
			account.setCountry(record[7]);
			bankAccounts.put(account.getAccountKey(), account);
		});
		server.seed("ntfaccount", record -> {
			NotificationAccountTO account = StandInServer.copy(bankAccounts.get(Long.valueOf(record[2])));
			account.setNotificationAccountKey(server.key(record[1]));
			account.setStatus(record[3]);
			accounts.put(account.getNotificationAccountKey(), account);
		});
		server.seed("ntfaccountlog", record -> logAccount(accounts.get(Long.valueOf(record[1])), StandInServer.date(record[2]), record[3], record[4]));
		server.seed("ntfrecipient", record -> {
			NotificationRecipientCRUDTO recipient = new NotificationRecipientCRUDTO();
			recipient.setEntityKey(server.key(record[1]));
			recipient.setCustomerKey(Long.valueOf(record[2]));
			recipient.setRecipientNumber(record[3]);
			recipient.setFirstName(record[4]);
			recipient.setSurname(record[5]);
			recipient.setPreferredName(record[6]);
			recipient.setEmail(record[7].isEmpty() ? null : record[7]);
			recipient.setPhoneNumber(record[8].isEmpty() ? null : record[8] + "|" + record[9]);
			recipient.setH2hId(record[10].isEmpty() ? null : record[10]);
			recipient.setEmailFlag(Boolean.parseBoolean(record[11]));
			recipient.setSmsFlag(Boolean.parseBoolean(record[12]));
			recipient.setH2hFlag(Boolean.parseBoolean(record[13]));
			seedWorkflow(recipient, record, 14);
			recipients.put(recipient.getEntityKey(), recipient);
		});
		server.seed("ntfcode", record -> {
			StatementCodeTO code = new StatementCodeTO();
			code.setStatementCodeKey(server.key(record[1]));
			code.setRuleType(record[2].charAt(0));
			code.setType(record[3]);
			code.setGroup(record[4]);
			codes.put(code.getStatementCodeKey(), code);
		});
		server.seed("ntfrule", record -> {
			NotificationRuleCRUDTO rule = new NotificationRuleCRUDTO();
			rule.setEntityKey(server.key(record[1]));
			rule.setCustomerKey(Long.valueOf(record[2]));
			rule.setNotificationRuleNumber(record[3]);
			rule.setRuleType(record[4].charAt(0));
			rule.setNotificationName(record[5]);
			rule.setNotificationDescription(record[6]);
			rule.setDeliveryMethod(record[7]);
			rule.setStatementCodeType(record[8].isEmpty() ? null : record[8].charAt(0));
			for (String key : keys(record[9])) {
				rule.getStatementCodeList().add(StandInServer.copy(codes.get(Long.valueOf(key))));
			}
			for (String key : keys(record[10])) {
				rule.getRecipientList().add(recipientTO(recipients.get(Long.valueOf(key))));
			}
			for (String key : keys(record[11])) {
				rule.getAccountList().add(StandInServer.copy(accounts.get(Long.valueOf(key))));
			}
			rule.setMinimumTransactionAmount(record[12].isEmpty() ? null : new BigDecimal(record[12]));
			rule.setMaximumTransactionAmount(record[13].isEmpty() ? null : new BigDecimal(record[13]));
			rule.setDateCreated(StandInServer.date(record[14]));
			rule.setVersionNumber(1L);
			seedWorkflow(rule, record, 15);
			rules.put(rule.getEntityKey(), rule);
		});
		server.seed("ntfhistory", record -> {
			Long key = Long.valueOf(record[1]);
			AbstractNotificationCRUDTO entity = recipients.containsKey(key) ? recipients.get(key) : rules.get(key);
			log(key, StandInServer.date(record[2]), record[3], record[4], displayName(entity), null);
		});
	}

	private List<String> keys(String list) {
		return list.isEmpty() ? new ArrayList<String>() : Arrays.asList(list.split(","));
	}

	/**
	 * The seed record's action, authorisation status and initiator, from that field on.
	 */
	private void seedWorkflow(AbstractNotificationCRUDTO entity, String[] record, int field) {
		entity.setAction(record[field]);
		entity.setAuthoriseStatus(record[field + 1]);
		entity.setInitiator(Long.valueOf(record[field + 2]));
		entity.setCanBeAuthorised(isPending(entity.getAuthoriseStatus()));
	}

	// --------- Customers --------- //

	/**
	 * A list carrying whether messaging is on for the customer and whether the customer is not
	 * registered for notifications (no active registration).
	 */
	private <T extends CommonNotificationListTO<?>> T withState(T list, Long customerKey) {
		CustomerNotificationTO registration = registrations.get(customerKey);
		list.setMessagingEnabled(Boolean.TRUE.equals(messaging.get(customerKey)));
		list.setCustomerInactive(registration == null || !ACTIVE.equals(registration.getAuthoriseStatus()) || "S".equals(registration.getAction()));
		return list;
	}

	/**
	 * Registers a customer that has no registration, or whose registration was suspended; the
	 * registration waits for authorisation.
	 */
	private ResultTO register(CustomerNotificationCRUDTO customer) {
		ResultTO result = new ResultTO();
		CustomerNotificationTO registration = registrations.get(customer.getEntityKey());
		if (registration != null && !"S".equals(registration.getAction())) {
			result.getIssues().add(StandInServer.issue("ERRnotificationStepNotAllowed"));
			return result;
		}
		registration = new CustomerNotificationTO();
		registration.setEntityKey(customer.getEntityKey());
		registration.setName(customer.getName());
		registration.setExternalId(server.customer(customer.getEntityKey()).getDisplayCode());
		registration.setAction("C");
		registration.setAuthoriseStatus(pendingStatus());
		registrations.put(registration.getEntityKey(), registration);
		return result;
	}

	// --------- Notification accounts --------- //

	private NotificationAccountListTO accountsOf(Long customerKey) {
		return findAccounts(customerKey, account -> true);
	}

	/**
	 * The customer's notification accounts of the query's account keys, linked to its recipient or
	 * rule, whose BIC starts with its BIC, of its currency and of its status codes; an empty filter
	 * matches all.
	 */
	private NotificationAccountListTO searchAccounts(NotificationAccountQueryTO query) {
		List<Long> accountKeys = new ArrayList<Long>();
		if (query.getAccountKeys() != null) {
			for (LongTO key : query.getAccountKeys()) {
				if (key.getValue() != null) {
					accountKeys.add(key.getValue());
				}
			}
		}
		String bic = query.getBic() == null ? "" : query.getBic().trim().toUpperCase();
		return findAccounts(query.getCustomerKey(), account -> (accountKeys.isEmpty() || accountKeys.contains(account.getAccountKey()))
				&& (query.getRecipientKey() == null || account.getRecipients().stream().anyMatch(recipient -> recipient.getEntityKey().equals(query.getRecipientKey())))
				&& (query.getRuleKey() == null || account.getRules().stream().anyMatch(rule -> rule.getNotificationRuleKey().equals(query.getRuleKey())))
				&& account.getBic().toUpperCase().startsWith(bic)
				&& (query.getCurrency() == null || query.getCurrency().equals(account.getCurrency()))
				&& (query.getStatusCodes() == null || Arrays.asList(query.getStatusCodes()).contains(account.getStatus())));
	}

	/**
	 * The customer's notification accounts that pass the filter, each with the rules that watch it
	 * and the recipients of those rules.
	 */
	private NotificationAccountListTO findAccounts(Long customerKey, Predicate<NotificationAccountTO> filter) {
		NotificationAccountListTO list = withState(new NotificationAccountListTO(), customerKey);
		for (NotificationAccountTO stored : accounts.values()) {
			if (stored.getCustomerKey().equals(customerKey)) {
				NotificationAccountTO account = StandInServer.copy(stored);
				for (NotificationRuleCRUDTO rule : rules.values()) {
					if (rule.getAccountList().stream().anyMatch(watched -> watched.getNotificationAccountKey().equals(account.getNotificationAccountKey()))) {
						NotificationRuleTO ruleTO = ruleTO(rule);
						account.getRules().add(ruleTO);
						for (NotificationRecipientTO recipient : ruleTO.getRecipientList()) {
							if (account.getRecipients().stream().noneMatch(known -> known.getEntityKey().equals(recipient.getEntityKey()))) {
								account.getRecipients().add(recipient);
							}
						}
					}
				}
				if (filter.test(account)) {
					list.getList().add(account);
				}
			}
		}
		return list;
	}

	/**
	 * The customer's bank accounts that are not registered for notifications.
	 */
	private AccountListTO agreementAccounts(EntityKeyQueryTO query) {
		List<AccountTO> list = new ArrayList<AccountTO>();
		for (NotificationAccountTO bankAccount : bankAccounts.values()) {
			if (bankAccount.getCustomerKey().equals(query.getEntityKey()) && registered(bankAccount.getAccountKey()) == null) {
				AccountTO account = new AccountTO();
				account.setEntityKey(bankAccount.getAccountKey());
				account.setAccountNumber(bankAccount.getAccountNumber());
				account.setAction("N");
				account.setAuthoriseStatus(ACTIVE);
				list.add(account);
			}
		}
		AccountListTO accountList = new AccountListTO();
		accountList.setAccounts(list);
		return accountList;
	}

	private NotificationAccountTO registered(Long bankAccountKey) {
		for (NotificationAccountTO account : accounts.values()) {
			if (account.getAccountKey().equals(bankAccountKey)) {
				return account;
			}
		}
		return null;
	}

	/**
	 * Registers the customer's bank accounts for notifications, awaiting authorisation; nothing is
	 * stored when one of them is not an unregistered account of the customer.
	 */
	private ResultTO submitAccounts(NotificationAccountListTO list) {
		ResultTO result = new ResultTO();
		for (NotificationAccountTO account : list.getList()) {
			NotificationAccountTO bankAccount = bankAccounts.get(account.getAccountKey());
			if (bankAccount == null || !bankAccount.getCustomerKey().equals(account.getCustomerKey()) || registered(account.getAccountKey()) != null) {
				result.getIssues().add(StandInServer.issue("ERRnotificationAccountNotAvailable", account.getAccountNumber()));
			}
		}
		if (!result.hasIssues()) {
			for (NotificationAccountTO account : list.getList()) {
				NotificationAccountTO registered = StandInServer.copy(bankAccounts.get(account.getAccountKey()));
				registered.setNotificationAccountKey(server.nextKey());
				registered.setStatus(pendingStatus());
				accounts.put(registered.getNotificationAccountKey(), registered);
				logAccount(registered, new Date(), UserSingleton.getPersonKey(), "Create");
			}
		}
		return result;
	}

	private void logAccount(NotificationAccountTO account, Date date, String userId, String event) {
		AuditRecordTO record = new AuditRecordTO();
		record.setDate(date);
		record.setUserId(userId);
		record.setAuditEventID(event);
		record.setEntityName(account.getAccountNumber());
		record.setMessageDomain(DOMAIN);
		record.setMessageCategory("AUDnotificationAccount" + event);
		accountLogs.computeIfAbsent(account.getNotificationAccountKey(), key -> new ArrayList<AuditRecordTO>()).add(record);
	}

	// --------- Recipients --------- //

	private NotificationRecipientTO recipientTO(NotificationRecipientCRUDTO recipient) {
		NotificationRecipientTO to = new NotificationRecipientTO();
		to.setEntityKey(recipient.getEntityKey());
		to.setRecipientNumber(recipient.getRecipientNumber());
		to.setFirstName(recipient.getFirstName());
		to.setSurname(recipient.getSurname());
		to.setPreferredName(recipient.getPreferredName());
		to.setStatus(recipient.getAuthoriseStatus());
		to.setSmsFlag(recipient.getSmsFlag());
		to.setEmailFlag(recipient.getEmailFlag());
		return to;
	}

	private NotificationRecipientListTO recipientsOf(Long customerKey) {
		return findRecipients(customerKey, recipient -> true);
	}

	/**
	 * The customer's recipients whose first name and surname hold the query's (in any case) and
	 * whose status is one of its codes; an empty filter, or an empty search, matches all.
	 */
	private NotificationRecipientListTO searchRecipients(NotificationRecipientQueryTO query) {
		boolean all = query.isEmptySearch();
		String name = all || query.getName() == null ? "" : query.getName().trim().toLowerCase();
		String surname = all || query.getSurname() == null ? "" : query.getSurname().trim().toLowerCase();
		List<String> statuses = all || query.getStatus() == null || query.getStatus().isEmpty() ? null : Arrays.asList(query.getStatus().split(","));
		return findRecipients(query.getCustomerKey(), recipient -> recipient.getFirstName().toLowerCase().contains(name)
				&& recipient.getSurname().toLowerCase().contains(surname) && (statuses == null || statuses.contains(recipient.getAuthoriseStatus())));
	}

	private NotificationRecipientListTO findRecipients(Long customerKey, Predicate<NotificationRecipientCRUDTO> filter) {
		NotificationRecipientListTO list = withState(new NotificationRecipientListTO(), customerKey);
		for (NotificationRecipientCRUDTO recipient : recipients.values()) {
			if (recipient.getCustomerKey().equals(customerKey) && filter.test(recipient)) {
				list.getList().add(recipientTO(recipient));
			}
		}
		return list;
	}

	// --------- Rules --------- //

	private NotificationRuleTO ruleTO(NotificationRuleCRUDTO rule) {
		NotificationRuleTO to = new NotificationRuleTO();
		to.setNotificationRuleKey(rule.getEntityKey());
		to.setNotificationRuleNumber(rule.getNotificationRuleNumber());
		to.setNotificationName(rule.getNotificationName());
		to.setStatus(rule.getAuthoriseStatus());
		to.setStatementCodeList(StandInServer.copy(new ArrayList<StatementCodeTO>(rule.getStatementCodeList())));
		to.setRecipientList(StandInServer.copy(new ArrayList<NotificationRecipientTO>(rule.getRecipientList())));
		to.setAccountList(StandInServer.copy(new ArrayList<NotificationAccountTO>(rule.getAccountList())));
		return to;
	}

	private NotificationRuleListTO findRules(Long customerKey, Predicate<NotificationRuleCRUDTO> filter) {
		NotificationRuleListTO list = withState(new NotificationRuleListTO(), customerKey);
		for (NotificationRuleCRUDTO rule : rules.values()) {
			if (rule.getCustomerKey().equals(customerKey) && filter.test(rule)) {
				list.getList().add(ruleTO(rule));
			}
		}
		return list;
	}

	/**
	 * The customer's rules of the query's type: with a recipient of its number, whose number starts
	 * with its number, of its statuses, created from its first to its last moment, whose amounts
	 * meet its amount range, watching its account; an empty filter matches all.
	 */
	private NotificationRuleListTO searchRules(NotificationRuleQueryTO query) {
		String number = query.getNotificationRuleNumber() == null ? "" : query.getNotificationRuleNumber().trim();
		return findRules(query.getCustomerKey(), rule -> rule.getRuleType() == query.getRuleType()
				&& (isEmpty(query.getRecipient()) || rule.getRecipientList().stream().anyMatch(recipient -> query.getRecipient().equals(recipient.getRecipientNumber())))
				&& rule.getNotificationRuleNumber().startsWith(number)
				&& (query.getStatuses() == null || Arrays.asList(query.getStatuses()).contains(rule.getAuthoriseStatus()))
				&& (query.getDateFrom() == null || !rule.getDateCreated().before(query.getDateFrom()))
				&& (query.getDateTo() == null || !rule.getDateCreated().after(query.getDateTo()))
				&& (query.getAmountFrom() == null || bound(rule.getMaximumTransactionAmount()) == null || bound(rule.getMaximumTransactionAmount()).compareTo(query.getAmountFrom()) >= 0)
				&& (query.getAmountTo() == null || bound(rule.getMinimumTransactionAmount()) == null || bound(rule.getMinimumTransactionAmount()).compareTo(query.getAmountTo()) <= 0)
				&& (isEmpty(query.getAccountNumber()) || rule.getAccountList().stream().anyMatch(account -> query.getAccountNumber().equals(account.getAccountNumber()))));
	}

	private static boolean isEmpty(String text) {
		return text == null || text.trim().isEmpty();
	}

	/**
	 * A rule's amount bound, or null when it is open.
	 */
	private static BigDecimal bound(BigDecimal amount) {
		return amount == null || amount.compareTo(NotificationsConstants.AMOUNT_BORDER) == 0 ? null : amount;
	}

	/**
	 * A new rule (no key) or a new version of one; a name that another rule of the customer has is
	 * refused.
	 */
	private ResultTO saveRule(NotificationRuleCRUDTO rule) {
		ResultTO result = new ResultTO();
		for (NotificationRuleCRUDTO other : rules.values()) {
			if (other.getCustomerKey().equals(rule.getCustomerKey()) && !other.getEntityKey().equals(rule.getEntityKey())
					&& other.getNotificationName().equalsIgnoreCase(rule.getNotificationName())) {
				result.getIssues().add(unique("gERRruleNameUnique", "U_NOTIFICATIONRULENAME", rule.getNotificationName()));
				return result;
			}
		}
		return step(rules, rule, rule.getEntityKey() == null ? "Create" : "Update", result);
	}

	// --------- Workflow --------- //

	private static boolean isPending(String status) {
		return "ABA".equals(status) || "ACA".equals(status);
	}

	private static boolean isAwaitingAudit(String status) {
		return "ABI".equals(status) || "ACI".equals(status);
	}

	/**
	 * A request made now waits for the authorisation of the bank, or of the customer when a customer
	 * user made it.
	 */
	private static String pendingStatus() {
		return UserSingleton.isBankUser() ? "ABA" : "ACA";
	}

	/**
	 * One workflow step on a recipient or rule: Create, Update or Delete (a request that waits;
	 * the last two only on an active one), Authorise (by another user than the initiator; a delete
	 * is carried out), Decline, Cancel (by the initiator), Audit (after authorisation).
	 */
	@SuppressWarnings("unchecked")
	private <T extends AbstractNotificationCRUDTO> ResultTO step(Map<Long, T> store, T sent, String step, ResultTO result) {
		T stored = sent.getEntityKey() == null ? null : store.get(sent.getEntityKey());
		String status = stored == null ? null : stored.getAuthoriseStatus();
		boolean byInitiator = stored != null && Objects.equals(sent.getPersonKey(), stored.getInitiator());
		boolean allowed;
		switch (step) {
		case "Create":
			allowed = stored == null;
			break;
		case "Authorise":
			allowed = isPending(status) && !byInitiator;
			break;
		case "Decline":
			allowed = isPending(status);
			break;
		case "Cancel":
			allowed = (isPending(status) || isAwaitingAudit(status)) && byInitiator;
			break;
		case "Audit":
			allowed = isAwaitingAudit(status);
			break;
		default:
			allowed = ACTIVE.equals(status);
		}
		if (!allowed) {
			result.getIssues().add(StandInServer.issue("ERRnotificationStepNotAllowed"));
			return result;
		}
		T entity = stored;
		String name = displayName(stored == null || "Update".equals(step) ? sent : stored);
		switch (step) {
		case "Authorise":
			if ("D".equals(entity.getAction())) {
				activeVersions.remove(entity.getEntityKey());
				store.remove(entity.getEntityKey());
			} else {
				entity.setAuthoriseStatus("ABA".equals(status) ? "ABI" : "ACI");
				entity.setCanBeAuthorised(false);
			}
			break;
		case "Decline":
		case "Cancel":
			T active = (T) activeVersions.remove(entity.getEntityKey());
			if (active == null) {
				store.remove(entity.getEntityKey());
			} else {
				store.put(entity.getEntityKey(), active);
			}
			break;
		case "Audit":
			activeVersions.remove(entity.getEntityKey());
			entity.setAuthoriseStatus(ACTIVE);
			break;
		default:
			entity = request(store, sent, stored, step);
		}
		log(entity.getEntityKey(), new Date(), String.valueOf(sent.getPersonKey()), step, name, "Decline".equals(step) ? sent.getDeclineReason() : null);
		return result;
	}

	/**
	 * Stores the sent recipient or rule as a request awaiting authorisation, keeping the active
	 * version it changes.
	 */
	private <T extends AbstractNotificationCRUDTO> T request(Map<Long, T> store, T sent, T stored, String step) {
		T entity = StandInServer.copy(sent);
		if (stored == null) {
			entity.setEntityKey(server.nextKey());
		} else {
			activeVersions.put(stored.getEntityKey(), stored);
		}
		if (entity instanceof NotificationRecipientCRUDTO && stored == null) {
			((NotificationRecipientCRUDTO) entity).setRecipientNumber("RCP" + entity.getEntityKey());
		}
		if (entity instanceof NotificationRuleCRUDTO) {
			NotificationRuleCRUDTO rule = (NotificationRuleCRUDTO) entity;
			NotificationRuleCRUDTO previous = (NotificationRuleCRUDTO) stored;
			rule.setNotificationRuleNumber(previous == null ? "NTF" + rule.getEntityKey() : previous.getNotificationRuleNumber());
			rule.setDateCreated(previous == null ? new Date() : previous.getDateCreated());
			rule.setVersionNumber(previous == null ? 1L : previous.getVersionNumber() + 1);
		}
		entity.setAction(step.substring(0, 1));
		entity.setAuthoriseStatus(pendingStatus());
		entity.setInitiator(sent.getPersonKey());
		entity.setCanBeAuthorised(true);
		entity.setDeclineReason(null);
		store.put(entity.getEntityKey(), entity);
		return entity;
	}

	/**
	 * A recipient's first name and surname, or a rule's name.
	 */
	private static String displayName(AbstractNotificationCRUDTO entity) {
		if (entity instanceof NotificationRecipientCRUDTO) {
			NotificationRecipientCRUDTO recipient = (NotificationRecipientCRUDTO) entity;
			return recipient.getFirstName() + " " + recipient.getSurname();
		}
		return ((NotificationRuleCRUDTO) entity).getNotificationName();
	}

	/**
	 * Adds a step to the entity's history; a decline's record names the reason.
	 */
	private void log(Long key, Date date, String userId, String step, String name, String reason) {
		NotificationAuditRecordTO record = new NotificationAuditRecordTO();
		record.setMessageDomain(DOMAIN);
		record.setMessageCategory("AUDnotification" + step);
		record.setEntityDisplayName(name);
		if (reason != null) {
			record.setMessageSubCategory("AUDnotificationDeclineReason");
			record.setTokens(new String[] { name, reason });
		}
		NotificationActionTO action = new NotificationActionTO();
		action.setAction(step);
		action.setUserId(userId);
		action.setActionDate(date);
		action.getRecords().add(record);
		histories.computeIfAbsent(key, k -> new ArrayList<NotificationActionTO>()).add(action);
	}

	private NotificationAuditReportTO history(NotificationAuditReportQueryTO query) {
		NotificationAuditReportTO report = new NotificationAuditReportTO();
		for (NotificationActionTO action : histories.getOrDefault(query.getEntityKey(), new ArrayList<NotificationActionTO>())) {
			report.getActions().add(StandInServer.copy(action));
		}
		return report;
	}

	private static IssueTO unique(String messageCode, String constraint, String... params) {
		IssueTO issue = StandInServer.issue(messageCode, params);
		issue.setConstraint(constraint);
		return issue;
	}
}
