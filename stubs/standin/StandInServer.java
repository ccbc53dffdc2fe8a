/*
 * Stand-in (stubs/) for the banking platform's server, which can't be had. It runs in process, keeps
 * its data in memory, seeded from standin-data.txt, and answers each request name the client sends.
 * Answers are copies, so the client never holds the server's own objects.
 */
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import za.co.sb.admin.to.cashdeposit.CashCentreCRUDTO;
import za.co.sb.admin.to.cashdeposit.CashCentreListTO;
import za.co.sb.admin.to.cashdeposit.CashStoreCRUDTO;
import za.co.sb.admin.to.cashdeposit.CashStoreListTO;
import za.co.sb.admin.to.cashdeposit.CashStoreRequestListQueryTO;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.to.TransferObject;

public final class StandInServer {

	/** Authorisation status of a change that waits for a second user's authorisation. */
	private static final String PENDING = "PEN";

	private static StandInServer instance;

	private final Map<Long, String> customers = new LinkedHashMap<Long, String>();
	private final Map<Long, CashCentreCRUDTO> centres = new LinkedHashMap<Long, CashCentreCRUDTO>();
	private final Map<Long, CashStoreCRUDTO> stores = new LinkedHashMap<Long, CashStoreCRUDTO>();
	private long lastKey;

	/**
	 * Starts a server afresh from the seed data; later requests go to it.
	 */
	public static synchronized StandInServer start() {
		instance = new StandInServer();
		return instance;
	}

	public static synchronized StandInServer getInstance() {
		return instance == null ? start() : instance;
	}

	private StandInServer() {
		try (InputStream in = StandInServer.class.getResourceAsStream("standin-data.txt");
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (!line.isEmpty() && !line.startsWith("#")) {
					seed(line.split("\\|"));
				}
			}
		} catch (IOException | ParseException e) {
			throw new IllegalStateException("Unreadable seed data", e);
		}
	}

	private void seed(String[] record) throws ParseException {
		Long key = Long.valueOf(record[1]);
		lastKey = Math.max(lastKey, key);
		if ("customer".equals(record[0])) {
			customers.put(key, record[2]);
		} else if ("centre".equals(record[0])) {
			CashCentreCRUDTO centre = new CashCentreCRUDTO();
			centre.setEntityKey(key);
			centre.setNumber(record[2]);
			centre.setName(record[3]);
			centre.setAuthAction(record[4]);
			centre.setAuthoriseStatus(record[5]);
			centres.put(key, centre);
		} else {
			CashStoreCRUDTO store = new CashStoreCRUDTO();
			store.setEntityKey(key);
			store.setCustomerKey(Long.valueOf(record[2]));
			store.setNumber(record[3]);
			store.setName(record[4]);
			store.setCashCentre(centres.get(Long.valueOf(record[5])));
			store.setCreated(new SimpleDateFormat("yyyy-MM-dd").parse(record[6]));
			store.setAuthAction(record[7]);
			store.setAuthoriseStatus(record[8]);
			store.setVersion(0L);
			stores.put(key, store);
		}
	}

	/**
	 * The customers by key, for the main window's customer chooser.
	 */
	public synchronized Map<Long, String> getCustomers() {
		return new LinkedHashMap<Long, String>(customers);
	}

	public synchronized TransferObject call(String request, TransferObject query) {
		switch (request) {
		case "CashStoreList":
			return findCashStores((CashStoreRequestListQueryTO) query);
		case "CashCentreList":
			CashCentreListTO centreList = new CashCentreListTO();
			for (CashCentreCRUDTO centre : centres.values()) {
				centreList.getList().add(copy(centre));
			}
			return centreList;
		case "SaveCashStore":
			return saveCashStore((CashStoreCRUDTO) query);
		default:
			throw new IllegalArgumentException("The server does not answer " + request);
		}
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
				result.getToList().add(copy(store));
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
		checkMandatory(result, cashStore.getNumber(), "INIcashStoreNumber");
		checkMandatory(result, cashStore.getName(), "INIcashStoreName");
		checkMandatory(result, cashStore.getCashCentre() == null ? null : cashStore.getCashCentre().getNumber(), "INIselectCentre");
		if (result.hasIssues()) {
			return result;
		}
		CashStoreCRUDTO stored = copy(cashStore);
		Date now = new Date();
		if (stored.getEntityKey() == null) {
			stored.setEntityKey(++lastKey);
			stored.setCreated(now);
			stored.setVersion(0L);
		} else {
			stored.setVersion(stores.get(stored.getEntityKey()).getVersion() + 1);
		}
		stored.setWhenModified(now);
		stored.setAuthAction(cashStore.getAction());
		stored.setAuthoriseStatus(PENDING);
		stores.put(stored.getEntityKey(), stored);
		return result;
	}

	/**
	 * An empty value gives the mandatory-field issue, naming the field as the client's texts do.
	 */
	private static void checkMandatory(ResultTO result, String value, String fieldKey) {
		if (value == null || value.trim().isEmpty()) {
			IssueTO issue = new IssueTO();
			issue.setMessageCode("gERRmandatoryField");
			issue.setMessageParams(new String[] { Internationalizer.getInstance().retrieveValue(fieldKey) });
			result.getIssues().add(issue);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Serializable> T copy(T object) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(object);
			}
			try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
				return (T) in.readObject();
			}
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
