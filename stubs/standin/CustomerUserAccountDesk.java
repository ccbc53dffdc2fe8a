/*
 * Stand-in (stubs/) for the platform server's customer user account services: customers' user
 * accounts, the persons they are made for, the roles and authorisation classes they hold, and the
 * audit entries of their exports and prints.
 */
package standin;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Logger;

import za.co.sb.admin.to.authclass.AuthorisationClassListQueryTO;
import za.co.sb.admin.to.authclass.AuthorisationClassListTO;
import za.co.sb.admin.to.authclass.AuthorisationClassTO;
import za.co.sb.admin.to.customerperson.CustomerPersonFullListTO;
import za.co.sb.admin.to.customerperson.CustomerPersonFullQueryTO;
import za.co.sb.admin.to.customerperson.CustomerPersonFullTO;
import za.co.sb.admin.to.customerrole.CustomerRoleListQueryTO;
import za.co.sb.admin.to.customerrole.CustomerRoleListTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountCRUDTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountListQueryTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountListTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountPrintExportTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountRoleTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountTO;
import za.co.sb.admin.to.person.PersonAddressInfoTO;
import za.co.sb.admin.to.person.PersonContactDetailsTO;
import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.admin.to.role.RoleImplTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.to.TransferObject;

final class CustomerUserAccountDesk {

	/** The server's audit trail of customer user account exports and prints. */
	static final Logger AUDIT = Logger.getLogger("standin.audit");

	private final StandInServer server;
	private final Map<Long, AuthorisationClassTO> classes = new LinkedHashMap<Long, AuthorisationClassTO>();
	/** The customers' roles are those of the role desk. */
	private final CustomerRoleDesk roles;
	private final Map<Long, CustomerPersonFullTO> persons = new LinkedHashMap<Long, CustomerPersonFullTO>();
	/** The customer of each class and person, by its key. */
	private final Map<Long, Long> customerOf = new LinkedHashMap<Long, Long>();
	private final Map<Long, CustomerUserAccountCRUDTO> accounts = new LinkedHashMap<Long, CustomerUserAccountCRUDTO>();

	CustomerUserAccountDesk(StandInServer server, CustomerRoleDesk roles) {
		this.server = server;
		this.roles = roles;
		server.seed("authclass", record -> {
			AuthorisationClassTO authClass = new AuthorisationClassTO();
			authClass.setEntityKey(server.key(record[1]));
			authClass.setAuthorisationClassName(record[3]);
			authClass.setAuthoriseStatus(record[4]);
			authClass.setStatus(record[5]);
			classes.put(authClass.getEntityKey(), authClass);
			customerOf.put(authClass.getEntityKey(), Long.valueOf(record[2]));
		});
		server.seed("cperson", this::seedPerson);
		server.seed("cuaccount", this::seedAccount);
		server.seed("cuarolelink", record -> {
			CustomerUserAccountRoleTO link = new CustomerUserAccountRoleTO();
			link.setEntityKey(server.key(record[1]));
			link.setCustomerRoleKey(Long.valueOf(record[3]));
			link.setStartDate(millis(record[4]));
			link.setEndDate(millis(record[5]));
			link.setVersion(0L);
			accounts.get(Long.valueOf(record[2])).getCustomerUserRoles().add(link);
		});
		server.answer("CustomerUserAccountList", this::findAccounts);
		server.answer("CustomerUserAccountDetailsModel", (CustomerUserAccountTO query) -> details(accounts.get(query.getEntityKey())));
		server.answer("AuthClassListGAV", this::findClasses);
		server.answer("AuthClassCreateGAV", this::findClasses);
		server.answer("AuthClassUpdateGAV", this::findClasses);
		server.answer("CustomerUserAccountRolesGAVModel", this::findRoles);
		server.answer("CustomerUserAccountRolesUpdateGAVModel", this::findRoles);
		server.answer("CustomerUserAccountRolesRepairGAVModel", this::findRoles);
		server.answer("SelectCustomerUserModel", this::findPersons);
		server.answer("FindBicForCustomerKey", (EntityKeyQueryTO query) -> {
			CustomerUserAccountListTO answer = new CustomerUserAccountListTO();
			answer.setBic(server.bic(query.getEntityKey()));
			return answer;
		});
		server.answer("CustomerStatusForPrintExport", (CustomerUserAccountPrintExportTO query) -> {
			CustomerUserAccountPrintExportTO answer = StandInServer.copy(query);
			answer.setCustomerStatus(server.customer(UserSingleton.getCustomerKey()).getStatusCode());
			return answer;
		});
		server.answer("CustomerUserExportAuditLogModel", (CustomerUserAccountTO account) -> audit("Export", account));
		server.answer("CustomerUserPrintAuditLogModel", (CustomerUserAccountTO account) -> audit("Print", account));
		server.answer("SaveCustomerUserAccount", this::save);
		server.answer("DeleteCustomerUserAccount", this::delete);
		server.answer("SuspendCustomerUserAccount", (CustomerUserAccountCRUDTO account) -> suspend(account, 'T'));
		server.answer("EnableCustomerUserAccount", (CustomerUserAccountCRUDTO account) -> suspend(account, 'F'));
	}

	private void seedPerson(String[] record) throws ParseException {
		CustomerPersonFullTO person = new CustomerPersonFullTO();
		person.setPersonKey(server.key(record[1]));
		person.setPersonId(record[3]);
		person.setPersonName(record[4]);
		person.setBirthDate(millis(record[5]));
		person.setExternalId(record[6]);
		String[] locale = record[7].split("_");
		person.setLocale(new Locale(locale[0], locale[1]));
		person.setGender(record[8]);
		person.setAction("N");
		person.setAuthoriseStatus("ACT");
		person.setSuspended("T".equals(record[9]));
		person.setSelfAdministrator("T".equals(record[10]));
		person.setPhoneNumber(record[11]);
		person.setMobileNumber(record[12]);
		person.setEmailAddress(record[13]);
		person.setEmailNotification("T".equals(record[14]));
		person.setAddressLine1(record[15]);
		person.setAddressLine2(record[16]);
		person.setTownName(record[17]);
		person.setCountrySubDivision(record[18]);
		person.setPostalCode(record[19]);
		person.setCountryCode(record[20]);
		person.setVersion(0L);
		persons.put(person.getPersonKey(), person);
		customerOf.put(person.getPersonKey(), Long.valueOf(record[2]));
	}

	private void seedAccount(String[] record) throws ParseException {
		CustomerUserAccountCRUDTO account = new CustomerUserAccountCRUDTO();
		account.setEntityKey(server.key(record[1]));
		account.setCustomerKey(Long.valueOf(record[2]));
		account.setUserAccountName(record[3]);
		PersonTO person = new PersonTO();
		person.setPersonKey(Long.valueOf(record[4]));
		account.setPersonTO(person);
		account.setAuthorisationClassKey(Long.valueOf(record[5]));
		account.setStartDate(millis(record[6]));
		account.setEndDate(millis(record[7]));
		account.setLastLoginDate(millis(record[8]));
		account.setEmailAddress(record[9]);
		account.setEmailNotificationsFlag("T".equals(record[10]));
		account.setMobileAccess("T".equals(record[11]));
		account.setLocaleDisplay(record[12]);
		account.setTimeZone(record[13]);
		account.setAction(record[14]);
		account.setAuthoriseStatus(record[15]);
		account.setSuspended(record[16].charAt(0));
		account.setVersionNumber(0L);
		accounts.put(account.getEntityKey(), account);
	}

	private static Long millis(String yyyyMMdd) throws ParseException {
		Date date = StandInServer.date(yyyyMMdd);
		return date == null ? null : date.getTime();
	}

	/**
	 * The customer's accounts that the one text matches (in name, person name or user id, in any
	 * case), or, in an advanced search, each filter set: name, person name and user id as parts in
	 * any case, role and authorisation class by name, status (A active, S suspended, I ended), only
	 * self-administrators, only accounts with mobile access.
	 */
	private CustomerUserAccountListTO findAccounts(CustomerUserAccountListQueryTO query) {
		CustomerUserAccountListTO answer = new CustomerUserAccountListTO();
		for (CustomerUserAccountCRUDTO account : accounts.values()) {
			CustomerUserAccountTO row = row(account);
			boolean matches = account.getCustomerKey().equals(query.getCustomerKey());
			if (query.getIsAdvanced()) {
				matches = matches && holds(row.getUserAccountName(), query.getUserAccountName())
						&& holds(row.getPersonName(), query.getPersonName()) && holds(row.getPersonId(), query.getPersonId())
						&& (query.getUserRoleName() == null || holdsRole(account, query.getUserRoleName()))
						&& (query.getAuthorisationClass() == null || query.getAuthorisationClass().equalsIgnoreCase(row.getAuthorisationClass()))
						&& (query.getStatus() == null || query.getStatus() == status(account))
						&& (!query.isSelfAdministrator() || Boolean.parseBoolean(row.getSelfAdministrator()))
						&& (!query.isMobileAccess() || account.isMobileAccess());
			} else if (query.getCommonSearchValue() != null) {
				String text = query.getCommonSearchValue();
				matches = matches && (holds(row.getUserAccountName(), text) || holds(row.getPersonName(), text) || holds(row.getPersonId(), text));
			}
			if (matches) {
				answer.getCustomerUserAccountsList().add(row);
			}
		}
		return answer;
	}

	/**
	 * Whether the value holds the part, in any case; a null part is held by every value.
	 */
	private static boolean holds(String value, String part) {
		return part == null || value != null && value.toLowerCase().contains(part.toLowerCase());
	}

	private boolean holdsRole(CustomerUserAccountCRUDTO account, String roleName) {
		for (CustomerUserAccountRoleTO link : account.getCustomerUserRoles()) {
			if (roles.role(link.getCustomerRoleKey()).getRoleName().equalsIgnoreCase(roleName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * S suspended, I ended (its end date has passed), else A active.
	 */
	private static char status(CustomerUserAccountCRUDTO account) {
		if (account.getSuspended() == 'T') {
			return 'S';
		}
		return account.getEndDate() != null && account.getEndDate() < System.currentTimeMillis() ? 'I' : 'A';
	}

	private CustomerUserAccountTO row(CustomerUserAccountCRUDTO account) {
		CustomerPersonFullTO person = persons.get(account.getPersonTO().getPersonKey());
		CustomerUserAccountTO row = new CustomerUserAccountTO();
		row.setEntityKey(account.getEntityKey());
		row.setUserAccountName(account.getUserAccountName());
		row.setPersonName(person.getPersonName());
		row.setPersonId(person.getPersonId());
		row.setAuthorisationClass(classes.get(account.getAuthorisationClassKey()).getAuthorisationClassName());
		row.setStartDate(account.getStartDate());
		row.setEndDate(account.getEndDate());
		row.setLastLoginDate(account.getLastLoginDate());
		row.setAction(account.getAction());
		row.setAuthoriseStatus(account.getAuthoriseStatus());
		row.setSuspended(String.valueOf(account.getSuspended()));
		row.setSelfAdministrator(String.valueOf(person.getSelfAdministrator()));
		row.setMobileAccess(account.isMobileAccess());
		return row;
	}

	/**
	 * The account with its class name, its person in full and the name and self-administration
	 * flag of each role it holds.
	 */
	private CustomerUserAccountCRUDTO details(CustomerUserAccountCRUDTO stored) {
		CustomerUserAccountCRUDTO account = StandInServer.copy(stored);
		account.setAuthorisationClass(classes.get(account.getAuthorisationClassKey()).getAuthorisationClassName());
		CustomerPersonFullTO person = persons.get(account.getPersonTO().getPersonKey());
		PersonTO personTO = account.getPersonTO();
		personTO.setPersonID(person.getPersonId());
		personTO.setFirstName(person.getPersonName());
		personTO.setDateOfBirth(person.getBirthDate() == null ? null : new Date(person.getBirthDate()));
		personTO.setIdentificationNumber(person.getExternalId());
		personTO.setLanguage(person.getLocale());
		personTO.setGender(person.getGender());
		personTO.setSelfAdministrator(person.getSelfAdministrator());
		personTO.setSuspended(person.isSuspended());
		personTO.setAction(person.getAction());
		personTO.setAuthoriseStatus(person.getAuthoriseStatus());
		personTO.setEmailNotification(Boolean.TRUE.equals(person.getEmailNotification()));
		PersonContactDetailsTO contact = new PersonContactDetailsTO();
		contact.setPhoneNumber(person.getPhoneNumber());
		contact.setMobileNumber(person.getMobileNumber());
		contact.setEmailAddress(person.getEmailAddress());
		personTO.setPersonContactDetailsTO(contact);
		PersonAddressInfoTO address = new PersonAddressInfoTO();
		address.setAddressLine1(person.getAddressLine1());
		address.setAddressLine2(person.getAddressLine2());
		address.setTownName(person.getTownName());
		address.setState(person.getCountrySubDivision());
		address.setCountrySubDivision(person.getCountrySubDivision());
		address.setPostalCode(person.getPostalCode());
		address.setCountryCode(person.getCountryCode());
		personTO.setPersonAddressInfoTO(address);
		for (CustomerUserAccountRoleTO link : account.getCustomerUserRoles()) {
			RoleImplTO role = roles.role(link.getCustomerRoleKey());
			link.setUserRoleName(role.getRoleName());
			link.setSelfAdmin(role.getSelfAdmin());
		}
		return account;
	}

	private AuthorisationClassListTO findClasses(AuthorisationClassListQueryTO query) {
		AuthorisationClassListTO answer = new AuthorisationClassListTO();
		for (AuthorisationClassTO authClass : classes.values()) {
			if (customerOf.get(authClass.getEntityKey()).equals(query.getCustomerKey())) {
				answer.getAuthorisationClassList().add(StandInServer.copy(authClass));
			}
		}
		return answer;
	}

	private CustomerRoleListTO findRoles(CustomerRoleListQueryTO query) {
		CustomerRoleListTO answer = new CustomerRoleListTO();
		answer.getCustomerRolesList().addAll(roles.customerRoles(query.getCustomerKey()));
		return answer;
	}

	/**
	 * The customer's persons, designated (a user account is made for the person) or not as asked,
	 * whose name, user id, e-mail address and town hold the filters in any case; status A the
	 * persons that are not suspended, I those that are.
	 */
	private CustomerPersonFullListTO findPersons(CustomerPersonFullQueryTO query) {
		CustomerPersonFullListTO answer = new CustomerPersonFullListTO();
		for (CustomerPersonFullTO person : persons.values()) {
			if (customerOf.get(person.getPersonKey()) == query.getCustomerKey()
					&& (query.getDesignated() == null || query.getDesignated() == designated(person.getPersonKey()))
					&& holds(person.getPersonName(), query.getPersonName()) && holds(person.getPersonId(), query.getPersonId())
					&& holds(person.getEmailAddress(), query.getEmailAddress()) && holds(person.getTownName(), query.getTownName())
					&& (query.getEndorseStatus() == null || query.getEndorseStatus().equals(person.isSuspended() ? "I" : "A"))) {
				answer.getCustomerPersons().add(StandInServer.copy(person));
			}
		}
		return answer;
	}

	private boolean designated(Long personKey) {
		for (CustomerUserAccountCRUDTO account : accounts.values()) {
			if (personKey.equals(account.getPersonTO().getPersonKey())) {
				return true;
			}
		}
		return false;
	}

	private TransferObject audit(String action, CustomerUserAccountTO account) {
		AUDIT.info(action + " of customer user accounts by user " + UserSingleton.getUserKey() + ", account "
				+ account.getUserAccountName());
		return null;
	}

	/**
	 * Creates an account ("create") or stores the changes to one ("update", or "R" for a repair) as
	 * awaiting authorisation, with its person and roles. Nothing is stored when a mandatory field is
	 * empty, the customer has an account of the name (in any case) already, or the account changed
	 * since the client loaded it.
	 */
	private ResultTO save(CustomerUserAccountCRUDTO account) {
		ResultTO result = new ResultTO();
		boolean create = "create".equals(account.getAction());
		StandInServer.checkMandatory(result, account.getUserAccountName(), "INIuserAccountName");
		StandInServer.checkMandatory(result, account.getEmailAddress(), "INIemailAddress");
		StandInServer.checkMandatory(result, text(account.getStartDate()), "INIstartDate");
		StandInServer.checkMandatory(result, text(account.getAuthorisationClassKey()), "INIauthorisationClass");
		StandInServer.checkMandatory(result, create ? text(account.getPersonTO().getPersonKey()) : "kept", "INIuser");
		CustomerUserAccountCRUDTO stored = create ? null : accounts.get(account.getEntityKey());
		if (stored != null && !Objects.equals(stored.getVersionNumber(), account.getVersionNumber())) {
			result.getIssues().add(StandInServer.issue("gERRconcurrentUpdate"));
		}
		for (CustomerUserAccountCRUDTO other : accounts.values()) {
			if (other != stored && other.getCustomerKey().equals(account.getCustomerKey()) && account.getUserAccountName() != null
					&& other.getUserAccountName().equalsIgnoreCase(account.getUserAccountName().trim())) {
				result.getIssues().add(issue("EntityValidation", "400011"));
			}
		}
		if (result.hasIssues()) {
			return result;
		}
		if (create) {
			stored = new CustomerUserAccountCRUDTO();
			stored.setEntityKey(server.nextKey());
			stored.setCustomerKey(account.getCustomerKey());
			stored.setAction("C");
			stored.setSuspended('F');
			stored.setVersionNumber(0L);
			stored.setPersonTO(new PersonTO());
			accounts.put(stored.getEntityKey(), stored);
		} else {
			stored.setAction("R".equals(account.getAction()) ? stored.getAction() : "U");
			stored.setVersionNumber(stored.getVersionNumber() + 1);
		}
		stored.setAuthoriseStatus(StandInServer.PENDING);
		stored.setUserAccountName(account.getUserAccountName().trim());
		stored.setAuthorisationClassKey(account.getAuthorisationClassKey());
		stored.setStartDate(account.getStartDate());
		stored.setEndDate(account.getEndDate());
		stored.setEmailAddress(account.getEmailAddress());
		stored.setEmailNotificationsFlag(account.isEmailNotificationsFlag());
		stored.setMobileAccess(account.isMobileAccess());
		stored.setLocaleDisplay(account.getLocaleDisplay());
		stored.setTimeZone(account.getTimeZone());
		if (account.getPersonTO().getPersonKey() != null) {
			stored.getPersonTO().setPersonKey(account.getPersonTO().getPersonKey());
		}
		List<CustomerUserAccountRoleTO> links = new ArrayList<CustomerUserAccountRoleTO>();
		for (CustomerUserAccountRoleTO link : account.getCustomerUserRoles()) {
			CustomerUserAccountRoleTO kept = StandInServer.copy(link);
			if (kept.getEntityKey() == null) {
				kept.setEntityKey(server.nextKey());
				kept.setVersion(0L);
			}
			links.add(kept);
		}
		stored.setCustomerUserRoles(links);
		return result;
	}

	private static String text(Object value) {
		return value == null ? null : value.toString();
	}

	private static IssueTO issue(String domain, String code) {
		IssueTO issue = StandInServer.issue(code);
		issue.setDomain(domain);
		return issue;
	}

	/**
	 * Marks the account deleted, awaiting authorisation; the signed-in user's own account is refused.
	 */
	private ResultTO delete(CustomerUserAccountCRUDTO account) {
		ResultTO result = new ResultTO();
		if (String.valueOf(account.getEntityKey()).equals(UserSingleton.getUserKey())) {
			result.getIssues().add(issue("ValidationErrorAdmin", "130100"));
			return result;
		}
		CustomerUserAccountCRUDTO stored = accounts.get(account.getEntityKey());
		stored.setAction("D");
		stored.setAuthoriseStatus(StandInServer.PENDING);
		stored.setVersionNumber(stored.getVersionNumber() + 1);
		return result;
	}

	/**
	 * Suspends ('T') or enables ('F') the account.
	 */
	private ResultTO suspend(CustomerUserAccountCRUDTO account, char suspended) {
		CustomerUserAccountCRUDTO stored = accounts.get(account.getEntityKey());
		stored.setSuspended(suspended);
		stored.setVersionNumber(stored.getVersionNumber() + 1);
		return new ResultTO();
	}
}
