/* Stand-in (stubs/) for the platform server's stop payment services: customers' accounts, stop payments and their cancellations. */
package standin;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import za.co.sb.admin.to.account.AccountInfoListTO;
import za.co.sb.admin.to.account.AccountInfoTO;
import za.co.sb.admin.to.stoppayment.DOStopPaymentCRUDTO;
import za.co.sb.admin.to.stoppayment.DOStopPaymentTO;
import za.co.sb.admin.to.stoppayment.ECBStopPaymentCRUDTO;
import za.co.sb.admin.to.stoppayment.ROCStopPaymentCRUDTO;
import za.co.sb.admin.to.stoppayment.SMCStopPaymentCRUDTO;
import za.co.sb.admin.to.stoppayment.SMCStopPaymentTO;
import za.co.sb.admin.to.stoppayment.StopPaymentCRUDTO;
import za.co.sb.admin.to.stoppayment.StopPaymentCancelCRUDTO;
import za.co.sb.admin.to.stoppayment.StopPaymentCancelTO;
import za.co.sb.admin.to.stoppayment.StopPaymentChequeCRUDTO;
import za.co.sb.admin.to.stoppayment.StopPaymentChequeTO;
import za.co.sb.admin.to.stoppayment.StopPaymentCountryCodeTO;
import za.co.sb.admin.to.stoppayment.StopPaymentPlusCancelListCRUDTO;
import za.co.sb.admin.to.stoppayment.StopPaymentPlusCancelListTO;
import za.co.sb.admin.to.stoppayment.StopPaymentPlusCancelTO;
import za.co.sb.admin.to.stoppayment.StopPaymentQueryTO;
import za.co.sb.admin.to.stoppayment.StopPaymentReasonListTO;
import za.co.sb.admin.to.stoppayment.StopPaymentReasonTO;
import za.co.sb.admin.to.stoppayment.StopPaymentTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.common.to.StringParamQueryTO;
import za.co.sb.core.to.AbstractCRUDTO;

final class StopPaymentDesk {

	/** Authorisation status of a stop payment or cancellation that waits for authorisation. */
	private static final String AWAITING = "ACA";
	private static final String RELEASED = "ACT";
	private static final String DECLINED = "CAD";
	private static final String CANCELLED = "CCC";
	/** The domain of the issues the stop payment services raise. */
	private static final String DOMAIN = "HistoryOrm";

	private final StandInServer server;
	private final Map<String, AccountInfoTO> accounts = new LinkedHashMap<String, AccountInfoTO>();
	private final Map<String, Long> accountCustomers = new HashMap<String, Long>();
	/** The kinds of stop payment each account is open to: D, S, R, C as the kind's name starts. */
	private final Map<String, String> accountKinds = new HashMap<String, String>();
	private final List<String> countryCodes = new ArrayList<String>();
	private final Map<String, StopPaymentReasonTO> reasons = new LinkedHashMap<String, StopPaymentReasonTO>();
	private final Map<Long, StopPaymentCRUDTO> stopPayments = new LinkedHashMap<Long, StopPaymentCRUDTO>();
	/** Stop payments made on another channel: the client sees them without a key. */
	private final Set<Long> otherChannel = new HashSet<Long>();
	/** The cancellations of each stop payment, the latest last. */
	private final Map<Long, List<StopPaymentCancelCRUDTO>> cancellations = new HashMap<Long, List<StopPaymentCancelCRUDTO>>();

	StopPaymentDesk(StandInServer server) {
		this.server = server;
		server.seed("spaccount", record -> {
			AccountInfoTO account = new AccountInfoTO();
			account.setAccountKey(server.key(record[1]));
			account.setAccountNumber(record[3]);
			account.setAccountName(record[4]);
			account.setBic(record[5]);
			account.setSortCode(record[6]);
			account.setCurrencyCode(record[7]);
			account.setCountry(record[8]);
			account.setCountryCode(record[9]);
			account.setActiveStatus("Y".equals(record[10]));
			accounts.put(account.getAccountNumber(), account);
			accountCustomers.put(account.getAccountNumber(), Long.valueOf(record[2]));
			accountKinds.put(account.getAccountNumber(), record[11]);
		});
		server.seed("spcountries", record -> {
			for (int i = 1; i < record.length; i++) {
				countryCodes.add(record[i]);
			}
		});
		server.seed("spreason", record -> {
			StopPaymentReasonTO reason = new StopPaymentReasonTO();
			reason.setDescription(record[1]);
			reasons.put(reason.getDescription(), reason);
		});
		server.seed("stoppayment", record -> {
			StopPaymentCRUDTO stopPayment = seededStopPayment(record);
			stopPayment.setEntityKey(server.key(record[1]));
			stopPayment.setAccountNumber(record[3]);
			stopPayment.setCurrencyCode(accounts.get(record[3]).getCurrencyCode());
			stopPayment.setCreated(StandInServer.date(record[4]));
			stopPayment.setAuthoriseStatus(record[5]);
			stopPayment.setAction("N");
			if ("Y".equals(record[6])) {
				otherChannel.add(stopPayment.getEntityKey());
			}
			stopPayments.put(stopPayment.getEntityKey(), stopPayment);
		});
		server.seed("spcheque", record -> {
			SMCStopPaymentCRUDTO stopPayment = (SMCStopPaymentCRUDTO) stopPayments.get(Long.valueOf(record[2]));
			StopPaymentChequeCRUDTO cheque = new StopPaymentChequeCRUDTO();
			cheque.setEntityKey(server.key(record[1]));
			cheque.setChequeNumber(record[3].isEmpty() ? null : Long.valueOf(record[3]));
			cheque.setPayee(record[4]);
			cheque.setAmount(new BigDecimal(record[5]));
			cheque.setCurrency(stopPayment.getCurrencyCode());
			cheque.setDueDate(StandInServer.date(record[6]));
			cheque.setCrossCheque("Y".equals(record[7]));
			cheque.setBlankCheque("Y".equals(record[8]));
			cheque.setStopPaymentReason(reasons.get(record[9]));
			cheque.setAuthoriseStatus(stopPayment.getAuthoriseStatus());
			stopPayment.getChequeList().add(cheque);
		});
		server.seed("spcancel", record -> {
			StopPaymentCancelCRUDTO cancellation = new StopPaymentCancelCRUDTO();
			cancellation.setEntityKey(server.key(record[1]));
			cancellation.setCancellationDate(StandInServer.date(record[3]));
			cancellation.setAuthStatus(record[4]);
			cancellation.setCancellationReason(record[5]);
			cancellations(Long.valueOf(record[2])).add(cancellation);
		});
		server.answer("StopPaymentAccountList", this::findAccounts);
		server.answer("StopPaymentAccountCountryCode", query -> {
			StopPaymentCountryCodeTO codes = new StopPaymentCountryCodeTO();
			codes.setListCountryCode(String.join("|", countryCodes));
			return codes;
		});
		server.answer("StopPaymentReasonList", query -> {
			StopPaymentReasonListTO reasonList = new StopPaymentReasonListTO();
			for (StopPaymentReasonTO reason : reasons.values()) {
				reasonList.getStopPaymentReasons().add(StandInServer.copy(reason));
			}
			return reasonList;
		});
		server.answer("StopPaymentSearchList", this::findStopPayments);
		server.answer("SaveStopPayment", this::saveStopPayment);
		server.answer("AuthoriseStopPayments", this::authorise);
		server.answer("CancelStopPayment", this::cancel);
		server.answer("DeclineStopPayment", this::decline);
	}

	/**
	 * A seeded stop payment of the record's kind, with the fields of that kind.
	 */
	private StopPaymentCRUDTO seededStopPayment(String[] record) throws ParseException {
		StopPaymentReasonTO reason = reasons.get(record[7]);
		switch (record[2]) {
		case "DOR":
			DOStopPaymentCRUDTO debitOrder = new DOStopPaymentCRUDTO();
			debitOrder.setDebitOrderRef(record[8]);
			debitOrder.setBeneficiaryName(record[9]);
			debitOrder.setAmount(new BigDecimal(record[10]));
			debitOrder.setCurrency(accounts.get(record[3]).getCurrencyCode());
			debitOrder.setDueDate(StandInServer.date(record[11]));
			debitOrder.setStopPaymentReason(reason);
			return debitOrder;
		case "ROC":
			ROCStopPaymentCRUDTO range = new ROCStopPaymentCRUDTO();
			range.setChequeNumberFrom(Long.valueOf(record[8]));
			range.setChequeNumberTo(Long.valueOf(record[9]));
			range.setLastDueDate(StandInServer.date(record[10]));
			range.setStopPaymentReason(reason);
			return range;
		case "ECB":
			ECBStopPaymentCRUDTO book = new ECBStopPaymentCRUDTO();
			book.setLastChequeNumber(Long.valueOf(record[8]));
			book.setNumberOfCheque(Long.valueOf(record[9]));
			book.setLastDueDate(StandInServer.date(record[10]));
			book.setStopPaymentReason(reason);
			return book;
		default:
			SMCStopPaymentCRUDTO cheques = new SMCStopPaymentCRUDTO();
			cheques.setChequeList(new ArrayList<StopPaymentChequeCRUDTO>());
			return cheques;
		}
	}

	private List<StopPaymentCancelCRUDTO> cancellations(Long stopPaymentKey) {
		return cancellations.computeIfAbsent(stopPaymentKey, key -> new ArrayList<StopPaymentCancelCRUDTO>());
	}

	private StopPaymentCancelCRUDTO latestCancellation(Long stopPaymentKey) {
		List<StopPaymentCancelCRUDTO> list = cancellations(stopPaymentKey);
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/**
	 * The signed-in customer's accounts open to the kind of stop payment the query names ("Debit
	 * Order", "Single/Multiple", "Range of cheque", "Cheque book"), blocked ones included.
	 */
	private AccountInfoListTO findAccounts(StringParamQueryTO query) {
		String kind = query.getInputStringParam().substring(0, 1);
		AccountInfoListTO accountList = new AccountInfoListTO();
		for (AccountInfoTO account : accounts.values()) {
			if (accountCustomers.get(account.getAccountNumber()).equals(UserSingleton.getCustomerKey())
					&& accountKinds.get(account.getAccountNumber()).contains(kind)) {
				accountList.getAccounts().add(StandInServer.copy(account));
			}
		}
		return accountList;
	}

	/**
	 * The customer's stop payments on the allowed accounts that pass every filter of the query, a
	 * cheque stop payment once per cheque, each with its latest cancellation. "For my authorisation"
	 * finds those awaiting authorisation or whose latest cancellation does.
	 */
	private StopPaymentPlusCancelListTO findStopPayments(StopPaymentQueryTO query) {
		Set<String> allowed = null;
		if (query.getAllowedAccounts() != null) {
			allowed = new HashSet<String>();
			for (AccountInfoTO account : query.getAllowedAccounts()) {
				allowed.add(account.getAccountNumber());
			}
		}
		List<StopPaymentPlusCancelTO> found = new ArrayList<StopPaymentPlusCancelTO>();
		for (StopPaymentCRUDTO stopPayment : stopPayments.values()) {
			String account = stopPayment.getAccountNumber();
			if (accountCustomers.get(account).equals(query.getCustomerKey()) && (allowed == null || allowed.contains(account))) {
				List<StopPaymentChequeCRUDTO> cheques = new ArrayList<StopPaymentChequeCRUDTO>();
				if (stopPayment instanceof SMCStopPaymentCRUDTO) {
					cheques.addAll(((SMCStopPaymentCRUDTO) stopPayment).getChequeList());
				} else {
					cheques.add(null);
				}
				for (StopPaymentChequeCRUDTO cheque : cheques) {
					if (matches(query, stopPayment, cheque, latestCancellation(stopPayment.getEntityKey()))) {
						found.add(row(stopPayment, cheque));
					}
				}
			}
		}
		StopPaymentPlusCancelListTO result = new StopPaymentPlusCancelListTO();
		result.setSpListTO(found);
		return result;
	}

	private boolean matches(StopPaymentQueryTO query, StopPaymentCRUDTO stopPayment, StopPaymentChequeCRUDTO cheque, StopPaymentCancelCRUDTO cancellation) {
		String status = cheque == null ? stopPayment.getAuthoriseStatus() : cheque.getAuthoriseStatus();
		String cancellationStatus = cancellation == null ? null : cancellation.getAuthStatus();
		Date created = stopPayment.getCreated();
		boolean statusMatches = query.isForMyAuth() ? AWAITING.equals(status) || AWAITING.equals(cancellationStatus)
				: (query.getAuthoriseStatus() == null || query.getAuthoriseStatus().equals(status))
						&& (query.getCancellationStatus() == null || query.getCancellationStatus().equals(cancellationStatus));
		return statusMatches
				&& (query.getAccountNumber() == null || query.getAccountNumber().equals(stopPayment.getAccountNumber()))
				&& (query.getEntityKey() == null || !otherChannel.contains(stopPayment.getEntityKey()) && query.getEntityKey().equals(stopPayment.getEntityKey()))
				&& (empty(query.getBeneficiaryName()) || stopPayment instanceof DOStopPaymentCRUDTO
						&& holds(((DOStopPaymentCRUDTO) stopPayment).getBeneficiaryName(), query.getBeneficiaryName()))
				&& (empty(query.getDebitOrderRef()) || stopPayment instanceof DOStopPaymentCRUDTO
						&& holds(((DOStopPaymentCRUDTO) stopPayment).getDebitOrderRef(), query.getDebitOrderRef()))
				&& (empty(query.getPayee()) || cheque != null && holds(cheque.getPayee(), query.getPayee()))
				&& (empty(query.getChequeNumber()) || stopsCheque(stopPayment, cheque, Long.parseLong(query.getChequeNumber())))
				&& (query.getCancellationRef() == null || cancellation != null && query.getCancellationRef().equals(cancellation.getEntityKey()))
				&& (query.getCancelled() == null || query.getCancelled() == (cancellation != null))
				&& (query.getChequeEntityKey() == null || cheque != null && query.getChequeEntityKey().equals(cheque.getEntityKey()))
				&& (query.getFromDate() == null || !created.before(startOfDay(query.getFromDate(), 0)))
				&& (query.getToDate() == null || created.before(startOfDay(query.getToDate(), 1)));
	}

	private static boolean empty(String text) {
		return text == null || text.isEmpty();
	}

	/**
	 * Whether the text holds the part, in any case.
	 */
	private static boolean holds(String text, String part) {
		return text != null && text.toLowerCase().contains(part.toLowerCase());
	}

	/**
	 * Whether the stop payment (for a cheque stop payment, the one cheque) stops the cheque number.
	 */
	private static boolean stopsCheque(StopPaymentCRUDTO stopPayment, StopPaymentChequeCRUDTO cheque, long number) {
		long[] range = chequeRange(stopPayment, cheque);
		return range != null && range[0] <= number && number <= range[1];
	}

	/**
	 * The first and last cheque number a range, a cheque book or one cheque stops; null for a debit
	 * order or a cheque without a number.
	 */
	private static long[] chequeRange(StopPaymentCRUDTO stopPayment, StopPaymentChequeCRUDTO cheque) {
		if (stopPayment instanceof ROCStopPaymentCRUDTO) {
			ROCStopPaymentCRUDTO range = (ROCStopPaymentCRUDTO) stopPayment;
			return new long[] { Math.min(range.getChequeNumberFrom(), range.getChequeNumberTo()), Math.max(range.getChequeNumberFrom(), range.getChequeNumberTo()) };
		}
		if (stopPayment instanceof ECBStopPaymentCRUDTO) {
			ECBStopPaymentCRUDTO book = (ECBStopPaymentCRUDTO) stopPayment;
			return new long[] { book.getLastChequeNumber() - book.getNumberOfCheque() + 1, book.getLastChequeNumber() };
		}
		return cheque == null || cheque.getChequeNumber() == null ? null : new long[] { cheque.getChequeNumber(), cheque.getChequeNumber() };
	}

	private static Date startOfDay(Date date, int daysLater) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.DAY_OF_MONTH, daysLater);
		return calendar.getTime();
	}

	/**
	 * The stop payment as a search shows it (a cheque stop payment, with the one cheque), with its
	 * latest cancellation.
	 */
	private StopPaymentPlusCancelTO row(StopPaymentCRUDTO stopPayment, StopPaymentChequeCRUDTO cheque) {
		StopPaymentTO shown;
		StopPaymentReasonTO reason = null;
		if (stopPayment instanceof DOStopPaymentCRUDTO) {
			DOStopPaymentCRUDTO debitOrder = (DOStopPaymentCRUDTO) stopPayment;
			shown = new DOStopPaymentTO();
			shown.setStopPaymentType("DOR");
			shown.setDo_debitorderref(debitOrder.getDebitOrderRef());
			shown.setDo_beneficiary(debitOrder.getBeneficiaryName());
			shown.setDo_amount(debitOrder.getAmount());
			shown.setDo_duedate(debitOrder.getDueDate());
			reason = debitOrder.getStopPaymentReason();
		} else if (stopPayment instanceof ROCStopPaymentCRUDTO) {
			ROCStopPaymentCRUDTO range = (ROCStopPaymentCRUDTO) stopPayment;
			shown = new StopPaymentTO();
			shown.setStopPaymentType("ROC");
			shown.setRoc_chequenumberfrom(range.getChequeNumberFrom());
			shown.setRoc_chequenumberto(range.getChequeNumberTo());
			shown.setRoc_lastduedate(range.getLastDueDate());
			reason = range.getStopPaymentReason();
		} else if (stopPayment instanceof ECBStopPaymentCRUDTO) {
			ECBStopPaymentCRUDTO book = (ECBStopPaymentCRUDTO) stopPayment;
			shown = new StopPaymentTO();
			shown.setStopPaymentType("ECB");
			shown.setEcb_lastchequenumber(book.getLastChequeNumber());
			shown.setEcb_numberofcheques(book.getNumberOfCheque());
			shown.setEcb_lastduedate(book.getLastDueDate());
			reason = book.getStopPaymentReason();
		} else {
			SMCStopPaymentTO cheques = new SMCStopPaymentTO();
			for (StopPaymentChequeCRUDTO each : ((SMCStopPaymentCRUDTO) stopPayment).getChequeList()) {
				StopPaymentChequeTO listed = new StopPaymentChequeTO();
				listed.setEntityKey(each.getEntityKey());
				listed.setBlankCheque(each.isBlankCheque());
				listed.setCrossCheque(each.isCrossCheque());
				listed.setPayee(each.getPayee());
				listed.setDueDate(each.getDueDate());
				cheques.getChequeList().add(listed);
			}
			shown = cheques;
			shown.setStopPaymentType("SMC");
			shown.setStopPaymentChequeKey(cheque.getEntityKey());
			shown.setChequeNumber(cheque.getChequeNumber());
			shown.setChequeAuthoriseStatus(cheque.getAuthoriseStatus());
			shown.setChq_duedate(cheque.getDueDate());
			shown.setChq_amount(cheque.getAmount());
			reason = cheque.getStopPaymentReason();
		}
		shown.setEntityKey(otherChannel.contains(stopPayment.getEntityKey()) ? null : stopPayment.getEntityKey());
		shown.setAccountNumber(stopPayment.getAccountNumber());
		shown.setSpCreationDate(stopPayment.getCreated());
		shown.setAuthoriseStatus(stopPayment.getAuthoriseStatus());
		shown.setCurrencyCode(stopPayment.getCurrencyCode());
		shown.setReason(reason == null ? null : reason.getDescription());
		StopPaymentPlusCancelTO row = new StopPaymentPlusCancelTO();
		row.setSpTO(shown);
		StopPaymentCancelCRUDTO cancellation = latestCancellation(stopPayment.getEntityKey());
		if (cancellation != null) {
			StopPaymentCancelTO cancel = new StopPaymentCancelTO();
			cancel.setStopPaymentCancelKey(cancellation.getEntityKey());
			cancel.setCancellationDate(cancellation.getCancellationDate());
			cancel.setAuthStatus(cancellation.getAuthStatus());
			cancel.setCancellationReason(cancellation.getCancellationReason());
			cancel.setDescription(cancellation.getDescription());
			row.setSpCancelTO(cancel);
		}
		return StandInServer.copy(row);
	}

	/**
	 * Stores a new stop payment under a new key, awaiting authorisation. A due date before today is
	 * an error; a debit order, range or cheque book that an earlier live stop payment on the account
	 * already stops is a warning, unless the client overrides the warnings. Nothing is stored while
	 * an issue stands.
	 */
	private ResultTO saveStopPayment(StopPaymentCRUDTO stopPayment) {
		ResultTO result = new ResultTO();
		Date today = startOfDay(new Date(), 0);
		for (Date dueDate : dueDates(stopPayment)) {
			if (dueDate != null && dueDate.before(today)) {
				result.getIssues().add(issue("9914"));
				return result;
			}
		}
		if (!stopPayment.isOverrideIssues()) {
			String warning = duplicateWarning(stopPayment);
			if (warning != null) {
				result.getIssues().add(issue(warning));
				return result;
			}
		}
		StopPaymentCRUDTO stored = StandInServer.copy(stopPayment);
		stored.setEntityKey(server.nextKey());
		stored.setCreated(new Date());
		stored.setAuthoriseStatus(AWAITING);
		stored.setRequestResult(AWAITING);
		stored.setAction("C");
		if (stored instanceof SMCStopPaymentCRUDTO) {
			for (StopPaymentChequeCRUDTO cheque : ((SMCStopPaymentCRUDTO) stored).getChequeList()) {
				cheque.setEntityKey(server.nextKey());
				cheque.setAuthoriseStatus(AWAITING);
			}
		}
		stopPayments.put(stored.getEntityKey(), stored);
		result.setTransferObject(StandInServer.copy(stored));
		return result;
	}

	private static List<Date> dueDates(StopPaymentCRUDTO stopPayment) {
		List<Date> dates = new ArrayList<Date>();
		if (stopPayment instanceof DOStopPaymentCRUDTO) {
			dates.add(((DOStopPaymentCRUDTO) stopPayment).getDueDate());
		} else if (stopPayment instanceof ROCStopPaymentCRUDTO) {
			dates.add(((ROCStopPaymentCRUDTO) stopPayment).getLastDueDate());
		} else if (stopPayment instanceof ECBStopPaymentCRUDTO) {
			dates.add(((ECBStopPaymentCRUDTO) stopPayment).getLastDueDate());
		} else {
			for (StopPaymentChequeCRUDTO cheque : ((SMCStopPaymentCRUDTO) stopPayment).getChequeList()) {
				dates.add(cheque.getDueDate());
			}
		}
		return dates;
	}

	/**
	 * 9911 for a debit order reference already stopped on the account, 9912 for a range and 9913
	 * for a cheque book that holds a cheque already stopped there; null when there is none.
	 */
	private String duplicateWarning(StopPaymentCRUDTO stopPayment) {
		long[] range = chequeRange(stopPayment, null);
		for (StopPaymentCRUDTO earlier : stopPayments.values()) {
			if (!earlier.getAccountNumber().equals(stopPayment.getAccountNumber()) || DECLINED.equals(earlier.getAuthoriseStatus())
					|| CANCELLED.equals(earlier.getAuthoriseStatus())) {
				continue;
			}
			if (stopPayment instanceof DOStopPaymentCRUDTO) {
				String reference = ((DOStopPaymentCRUDTO) stopPayment).getDebitOrderRef();
				if (reference != null && earlier instanceof DOStopPaymentCRUDTO
						&& reference.equalsIgnoreCase(((DOStopPaymentCRUDTO) earlier).getDebitOrderRef())) {
					return "9911";
				}
			} else if (range != null) {
				List<StopPaymentChequeCRUDTO> cheques = new ArrayList<StopPaymentChequeCRUDTO>();
				cheques.add(null);
				if (earlier instanceof SMCStopPaymentCRUDTO) {
					cheques = ((SMCStopPaymentCRUDTO) earlier).getChequeList();
				}
				for (StopPaymentChequeCRUDTO cheque : cheques) {
					long[] stopped = chequeRange(earlier, cheque);
					if (stopped != null && stopped[0] <= range[1] && range[0] <= stopped[1]) {
						return stopPayment instanceof ROCStopPaymentCRUDTO ? "9912" : "9913";
					}
				}
			}
		}
		return null;
	}

	private static IssueTO issue(String code) {
		IssueTO issue = StandInServer.issue(code);
		issue.setDomain(DOMAIN);
		return issue;
	}

	/**
	 * The stored stop payment a client's one names: by its key, or, made on another channel, by its
	 * account.
	 */
	private StopPaymentCRUDTO stored(Long key, String accountNumber) {
		for (StopPaymentCRUDTO stopPayment : stopPayments.values()) {
			if (key == null ? otherChannel.contains(stopPayment.getEntityKey()) && stopPayment.getAccountNumber().equals(accountNumber)
					: key.equals(stopPayment.getEntityKey()) && !otherChannel.contains(key)) {
				return stopPayment;
			}
		}
		throw new IllegalArgumentException("No stop payment " + key + " on account " + accountNumber);
	}

	private static void setStatus(StopPaymentCRUDTO stopPayment, String status) {
		stopPayment.setAuthoriseStatus(status);
		if (stopPayment instanceof SMCStopPaymentCRUDTO) {
			for (StopPaymentChequeCRUDTO cheque : ((SMCStopPaymentCRUDTO) stopPayment).getChequeList()) {
				cheque.setAuthoriseStatus(status);
			}
		}
	}

	/**
	 * Authorises each stop payment sent that awaits authorisation, and each awaiting latest
	 * cancellation sent, which closes its stop payment as cancelled.
	 */
	private ResultTO authorise(StopPaymentPlusCancelListCRUDTO authorisation) {
		for (StopPaymentPlusCancelTO sent : authorisation.getSpListTO().getSpListTO()) {
			StopPaymentCRUDTO stopPayment = stored(sent.getSpTO().getEntityKey(), sent.getSpTO().getAccountNumber());
			StopPaymentCancelCRUDTO cancellation = latestCancellation(stopPayment.getEntityKey());
			if (AWAITING.equals(stopPayment.getAuthoriseStatus())) {
				setStatus(stopPayment, RELEASED);
			}
			if (cancellation != null && AWAITING.equals(cancellation.getAuthStatus()) && sent.getSpCancelTO() != null
					&& cancellation.getEntityKey().equals(sent.getSpCancelTO().getStopPaymentCancelKey())) {
				cancellation.setAuthStatus(RELEASED);
				setStatus(stopPayment, CANCELLED);
			}
		}
		return new ResultTO();
	}

	/**
	 * Stores a cancellation of the stop payment under a new key, awaiting authorisation; 9918 when
	 * its latest cancellation still awaits authorisation.
	 */
	private ResultTO cancel(StopPaymentCancelCRUDTO cancellation) {
		ResultTO result = new ResultTO();
		StopPaymentCRUDTO stopPayment = stored(cancellation.getStopPaymentCRUDTO().getEntityKey(), cancellation.getStopPaymentCRUDTO().getAccountNumber());
		StopPaymentCancelCRUDTO latest = latestCancellation(stopPayment.getEntityKey());
		if (latest != null && AWAITING.equals(latest.getAuthStatus())) {
			result.getIssues().add(issue("9918"));
			return result;
		}
		StopPaymentCancelCRUDTO stored = StandInServer.copy(cancellation);
		stored.setEntityKey(server.nextKey());
		stored.setStopPaymentCRUDTO(null);
		stored.setAuthStatus(AWAITING);
		if (stored.getCancellationDate() == null) {
			stored.setCancellationDate(startOfDay(new Date(), 0));
		}
		cancellations(stopPayment.getEntityKey()).add(stored);
		return result;
	}

	/**
	 * Declines a stop payment, or, sent as a cancellation, its latest cancellation, with the reason
	 * given.
	 */
	private ResultTO decline(AbstractCRUDTO declined) {
		if (declined instanceof StopPaymentCancelCRUDTO) {
			StopPaymentCancelCRUDTO sent = (StopPaymentCancelCRUDTO) declined;
			StopPaymentCRUDTO stopPayment = stored(sent.getStopPaymentCRUDTO().getEntityKey(), sent.getStopPaymentCRUDTO().getAccountNumber());
			StopPaymentCancelCRUDTO cancellation = latestCancellation(stopPayment.getEntityKey());
			cancellation.setAuthStatus(DECLINED);
			cancellation.setDescription(sent.getDescription());
		} else {
			StopPaymentCRUDTO sent = (StopPaymentCRUDTO) declined;
			StopPaymentCRUDTO stopPayment = stored(sent.getEntityKey(), sent.getAccountNumber());
			setStatus(stopPayment, DECLINED);
			stopPayment.setDescription(sent.getDescription());
		}
		return new ResultTO();
	}
}
