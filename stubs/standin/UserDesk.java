/* Stand-in (stubs/) for the platform server's user services: persons with their contacts, addresses and credentials, their credential history and token orders. */
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import za.co.sb.admin.to.credentials.CredentialHistoryListQueryTO;
import za.co.sb.admin.to.credentials.CredentialHistoryListTO;
import za.co.sb.admin.to.credentials.CredentialHistoryTO;
import za.co.sb.admin.to.credentials.CredentialsListTO;
import za.co.sb.admin.to.credentials.PasswordCredentialsTO;
import za.co.sb.admin.to.person.PersonAddressInfoTO;
import za.co.sb.admin.to.person.PersonCRUDTO;
import za.co.sb.admin.to.person.PersonContactDetailsTO;
import za.co.sb.admin.to.person.PersonIdTO;
import za.co.sb.admin.to.person.PersonListQueryTO;
import za.co.sb.admin.to.person.PersonListTO;
import za.co.sb.admin.to.person.PersonPostalAddressTO;
import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.admin.to.tokenorder.TokenOrderHistoryDetailedListTO;
import za.co.sb.admin.to.tokenorder.TokenOrderHistoryDetailedTO;
import za.co.sb.admin.to.tokenorder.TokenOrderHistoryQueryTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;

final class UserDesk {

	/** Domain of the issues a save of a person raises. */
	private static final String VALIDATION = "ValidationErrorAdmin";
	/** Issue code: another person has the user id already. */
	private static final String USER_ID_TAKEN = "400011";
	/** Issue code: other persons have the same name. */
	private static final String SAME_NAME = "300001";
	/** Validation flag of a save the user confirmed in spite of persons with the same name. */
	private static final String CONFIRMED = "user";
	/** Name of the password credential every person has. */
	private static final String PASSWORD = "Password";

	private final StandInServer server;
	private final Map<Long, PersonTO> persons = new LinkedHashMap<Long, PersonTO>();
	private final Map<Long, List<CredentialHistoryTO>> credentialEvents = new LinkedHashMap<Long, List<CredentialHistoryTO>>();
	private final Map<Long, List<TokenOrderHistoryDetailedTO>> tokenOrders = new LinkedHashMap<Long, List<TokenOrderHistoryDetailedTO>>();

	UserDesk(StandInServer server) {
		this.server = server;
		server.seed("person", this::seedPerson);
		server.seed("credentialEvent", record -> {
			CredentialHistoryTO event = new CredentialHistoryTO();
			event.setEntityKey(server.key(record[1]));
			event.setEventDate(time(record[3]).getTime());
			event.setCredential(record[4]);
			event.setPreviousState(record[5]);
			event.setNewState(record[6]);
			event.setUserIdAccount(record[7]);
			entries(credentialEvents, Long.valueOf(record[2])).add(event);
		});
		server.seed("tokenOrder", record -> {
			TokenOrderHistoryDetailedTO order = new TokenOrderHistoryDetailedTO();
			order.setCreatedDate(time(record[2]));
			order.setLastStateChangeDate(time(record[3]));
			order.setPersonName(record[4]);
			order.setMobileNumber(record[5]);
			order.setCity(record[6]);
			entries(tokenOrders, Long.valueOf(record[1])).add(order);
		});
		server.answer("CredentialListModel", query -> new CredentialsListTO());
		server.answer("CredentialHistoryListModel", this::findCredentialHistory);
		server.answer("FetchOrderHistory", (TokenOrderHistoryQueryTO query) -> {
			TokenOrderHistoryDetailedListTO list = new TokenOrderHistoryDetailedListTO();
			for (TokenOrderHistoryDetailedTO order : entries(tokenOrders, query.getPersonKey())) {
				list.getList().add(StandInServer.copy(order));
			}
			return list;
		});
		server.answer("PersonList", this::findPersons);
		server.answer("PersonDetails", (PersonListQueryTO query) -> StandInServer.copy(persons.get(query.getPersonKey())));
		server.answer("SavePerson", this::savePerson);
	}

	/**
	 * A seeded person is stored as a save of the same values would store it, under the seeded key,
	 * action and authorisation status.
	 */
	private void seedPerson(String[] record) throws ParseException {
		PersonCRUDTO seed = new PersonCRUDTO();
		seed.setPersonID(record[2]);
		seed.setPersonName(record[3]);
		seed.setDateOfBirth(StandInServer.date(record[4]));
		seed.setGender(record[5]);
		seed.setLanguage(new Locale(record[6].split("_")[0], record[6].split("_")[1]));
		seed.setIdentificationTypeKey(Long.valueOf(record[7]));
		seed.setIdentificationNumber(record[8]);
		seed.setSuspended(Boolean.parseBoolean(record[9]));
		seed.setStatus('A');
		seed.setMobile(record[12]);
		seed.setEmailAddress(record[13]);
		seed.setPhone(record[14]);
		seed.setAlternatePhone(record[15]);
		seed.setFaxNumber(record[16]);
		seed.setAddress1(record[17]);
		seed.setAddress2(record[18]);
		seed.setCity(record[19]);
		seed.setState(record[20]);
		seed.setPostalCode(record[21]);
		seed.setCountry(record[22]);
		seed.setPostalAddress1(record[23]);
		seed.setPostalAddress2(record[24]);
		seed.setPostalAddressCity(record[25]);
		seed.setPostalAddressState(record[26]);
		seed.setPostalAddressZipCode(record[27]);
		seed.setPostalAddressCountry(record[28]);
		PersonTO person = store(new PersonTO(), seed);
		person.setPersonKey(server.key(record[1]));
		person.setAction(record[10]);
		person.setAuthoriseStatus(record[11]);
		person.setVersion(0L);
		persons.put(person.getPersonKey(), person);
	}

	/**
	 * The persons the query's filters all match, sorted by user id.
	 */
	private PersonListTO findPersons(PersonListQueryTO query) {
		List<PersonTO> found = new ArrayList<PersonTO>();
		for (PersonTO person : persons.values()) {
			PersonAddressInfoTO address = person.getPersonAddressInfoTO();
			if (contains(person.getPersonID(), query.getPersonID()) && contains(person.getFirstName(), query.getLastName())
					&& same(day(person.getDateOfBirth()), day(query.getDateOfBirth()))
					&& same(person.getIdentificationNumber(), query.getIdentificationNumber())
					&& same(address.getTownName(), query.getCity()) && same(address.getCountryCode(), query.getCountry())
					&& (query.getSuspended() == null || query.getSuspended() == person.isSuspended())) {
				found.add(StandInServer.copy(person));
			}
		}
		Collections.sort(found, (a, b) -> a.getPersonID().compareToIgnoreCase(b.getPersonID()));
		PersonListTO result = new PersonListTO();
		result.getPersons().addAll(found);
		return result;
	}

	/**
	 * Stores a new person, pending authorisation, or the changes to a stored one (a new version).
	 * A new person whose user id is taken comes back with a free user id; one whose name other
	 * persons have comes back with them, unless the user confirmed the save. Nothing is stored then.
	 */
	private ResultTO savePerson(PersonCRUDTO save) {
		ResultTO result = new ResultTO();
		StandInServer.checkMandatory(result, save.getPersonID(), "INIuserID");
		StandInServer.checkMandatory(result, save.getPersonName(), "INIpersonName");
		if (result.hasIssues()) {
			return result;
		}
		PersonTO person;
		if (save.getPersonKey() == null) {
			PersonCRUDTO answer = StandInServer.copy(save);
			if (findByUserId(save.getPersonID()) != null) {
				int suffix = 1;
				while (findByUserId(save.getPersonID() + suffix) != null) {
					suffix++;
				}
				answer.setAvailablePersonId(save.getPersonID() + suffix);
				result.getIssues().add(issue(USER_ID_TAKEN));
			} else if (!CONFIRMED.equals(save.getValidationFlag())) {
				PersonListTO sameName = new PersonListTO();
				for (PersonTO other : persons.values()) {
					if (other.getFirstName().equalsIgnoreCase(save.getPersonName())) {
						PersonIdTO id = new PersonIdTO();
						id.setPersonId(other.getPersonID());
						id.setPersonName(other.getFirstName());
						sameName.getPersons().add(id);
					}
				}
				if (!sameName.getPersons().isEmpty()) {
					answer.setPersonListTO(sameName);
					result.getIssues().add(issue(SAME_NAME));
				}
			}
			if (result.hasIssues()) {
				result.setTransferObject(answer);
				return result;
			}
			person = new PersonTO();
			person.setPersonKey(server.nextKey());
			person.setVersion(0L);
			person.setAction("C");
		} else {
			person = StandInServer.copy(persons.get(save.getPersonKey()));
			person.setVersion(person.getVersion() + 1);
			person.setAction(save.getAction());
		}
		store(person, save);
		person.setAuthoriseStatus(StandInServer.PENDING);
		persons.put(person.getPersonKey(), person);
		return result;
	}

	/**
	 * Fills the person with the values the save sends; a person keeps its password credential.
	 */
	private static PersonTO store(PersonTO person, PersonCRUDTO save) {
		person.setPersonID(save.getPersonID());
		person.setFirstName(save.getPersonName());
		person.setDateOfBirth(save.getDateOfBirth());
		person.setGender(save.getGender());
		person.setLanguage(save.getLanguage());
		person.setStatus(save.getStatus());
		person.setIdentificationTypeKey(save.getIdentificationTypeKey());
		person.setIdentificationNumber(save.getIdentificationNumber());
		person.setSuspended(save.isSuspended());
		person.setPasswordResetAllowed(save.isPasswordResetAllowed());
		person.setBankGroupId(save.getBankGroupId());
		person.setEmailAddress(save.getEmailAddress());
		person.setCity(save.getCity());
		person.setAlternatePhoneNumber(save.getAlternatePhone());
		person.setMobileUseForCommunication(save.isMobileUseForCommunication());
		person.setEmailUseForCommunication(save.isEmailUseForCommunication());
		person.setTelephoneUseForCommunication(save.isPhoneUseForCommunication());
		person.setFaxUseForCommunication(save.isFaxUseForCommunication());
		person.setSmsNotification(save.isMobileUseForAlert());
		person.setEmailNotification(save.isEmailUseForAlert());
		PersonContactDetailsTO contact = new PersonContactDetailsTO();
		contact.setMobileNumber(save.getMobile());
		contact.setEmailAddress(save.getEmailAddress());
		contact.setPhoneNumber(save.getPhone());
		contact.setFaxNumber(save.getFaxNumber());
		person.setPersonContactDetailsTO(contact);
		PersonAddressInfoTO address = new PersonAddressInfoTO();
		address.setAddressLine1(save.getAddress1());
		address.setAddressLine2(save.getAddress2());
		address.setTownName(save.getCity());
		address.setState(save.getState());
		address.setPostalCode(save.getPostalCode());
		address.setCountryCode(save.getCountry());
		person.setPersonAddressInfoTO(address);
		PersonPostalAddressTO postal = new PersonPostalAddressTO();
		postal.setPostalAddressLine1(save.getPostalAddress1());
		postal.setPostalAddressLine2(save.getPostalAddress2());
		postal.setPostalAddressCity(save.getPostalAddressCity());
		postal.setPostalAddressState(save.getPostalAddressState());
		postal.setPostalAddressPostCode(save.getPostalAddressZipCode());
		postal.setPostalAddressCountryCode(save.getPostalAddressCountry());
		person.setPersonPostalAddressTO(postal);
		if (person.getPasswordCredentialsTO() == null) {
			PasswordCredentialsTO password = new PasswordCredentialsTO();
			password.setCredentialName(PASSWORD);
			person.setPasswordCredentialsTO(password);
		}
		return person;
	}

	/**
	 * The person's credential changes that match the query: credential type, new state, event time
	 * range and a text that the user id (account) holds, in any case.
	 */
	private CredentialHistoryListTO findCredentialHistory(CredentialHistoryListQueryTO query) {
		CredentialHistoryListTO result = new CredentialHistoryListTO();
		String text = query.getSearchText() == null ? "" : query.getSearchText().toLowerCase();
		for (CredentialHistoryTO event : entries(credentialEvents, query.getPersonKey())) {
			if (same(event.getCredential(), query.getCredential()) && same(event.getNewState(), query.getState())
					&& (query.getFromDate() == null || event.getEventDate() >= query.getFromDate())
					&& (query.getToDate() == null || event.getEventDate() <= query.getToDate())
					&& event.getUserIdAccount().toLowerCase().contains(text)) {
				result.getCredentialList().add(StandInServer.copy(event));
			}
		}
		return result;
	}

	private PersonTO findByUserId(String userId) {
		for (PersonTO person : persons.values()) {
			if (person.getPersonID().equalsIgnoreCase(userId)) {
				return person;
			}
		}
		return null;
	}

	private static <T> List<T> entries(Map<Long, List<T>> entriesByPerson, Long personKey) {
		List<T> entries = entriesByPerson.get(personKey);
		if (entries == null) {
			entries = new ArrayList<T>();
			entriesByPerson.put(personKey, entries);
		}
		return entries;
	}

	private static IssueTO issue(String messageCode) {
		IssueTO issue = StandInServer.issue(messageCode);
		issue.setDomain(VALIDATION);
		return issue;
	}

	/**
	 * True when the filter is empty or the value holds it, in any case.
	 */
	private static boolean contains(String value, String filter) {
		return filter == null || filter.isEmpty() || (value != null && value.toLowerCase().contains(filter.toLowerCase()));
	}

	/**
	 * True when the filter is empty or equals the value, in any case.
	 */
	private static boolean same(String value, String filter) {
		return filter == null || filter.isEmpty() || filter.equalsIgnoreCase(value);
	}

	private static String day(Date date) {
		return date == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	private static Date time(String yyyyMMddHHmm) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(yyyyMMddHHmm);
	}
}
