/*
 * Stand-in (stubs/) for the banking platform's server, which can't be had. It runs in process, keeps
 * its data in memory, seeded from standin-data.txt, and answers each request name the client sends.
 * Each area of the platform is one desk (a class beside this one) that takes its own seed records and
 * answers its own request names. Answers are copies, so the client never holds the server's own objects.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import za.co.sb.core.client.components.navigation.CustomerContext;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.to.TransferObject;

public final class StandInServer {

	/** Authorisation status of a change that waits for a second user's authorisation. */
	static final String PENDING = "PEN";

	private static StandInServer instance;

	private final Map<String, Seeder> seeders = new HashMap<String, Seeder>();
	private final Map<String, Function<TransferObject, TransferObject>> answers = new HashMap<String, Function<TransferObject, TransferObject>>();
	private final Map<Long, CustomerContext> customers = new LinkedHashMap<Long, CustomerContext>();
	private final Map<Long, String> bics = new HashMap<Long, String>();
	private long lastKey;

	/**
	 * Takes the seed records of one record type.
	 */
	interface Seeder {
		void seed(String[] record) throws ParseException;
	}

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
		seed("customer", record -> {
			Long key = key(record[1]);
			customers.put(key, new CustomerContext(key, record[2], record[3], record[4]));
			bics.put(key, record[5]);
		});
		new CashStoreDesk(this);
		new FileMapperDesk(this);
		new ReferenceDesk(this);
		CustomerRoleDesk roles = new CustomerRoleDesk(this);
		new StopPaymentDesk(this);
		new HistoricalDataDesk(this);
		new LMSConsolidationReportDesk(this);
		new CustomerUserAccountDesk(this, roles);
		new NotificationDesk(this);
		new CashDepositTypeDesk(this);
		new UserDesk(this);
		try (InputStream in = StandInServer.class.getResourceAsStream("standin-data.txt");
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (!line.isEmpty() && !line.startsWith("#")) {
					String[] record = line.split("\\|", -1);
					Seeder seeder = seeders.get(record[0]);
					if (seeder == null) {
						throw new IllegalStateException("No desk takes seed records of type " + record[0]);
					}
					seeder.seed(record);
				}
			}
		} catch (IOException | ParseException e) {
			throw new IllegalStateException("Unreadable seed data", e);
		}
	}

	/**
	 * A desk takes the seed records of this type.
	 */
	void seed(String recordType, Seeder seeder) {
		seeders.put(recordType, seeder);
	}

	/**
	 * A desk answers this request name.
	 */
	@SuppressWarnings("unchecked")
	<Q extends TransferObject> void answer(String request, Function<Q, ? extends TransferObject> answer) {
		answers.put(request, (Function<TransferObject, TransferObject>) answer);
	}

	/**
	 * The customers, for the main window's customer chooser.
	 */
	public synchronized List<CustomerContext> getCustomers() {
		return new ArrayList<CustomerContext>(customers.values());
	}

	/**
	 * The customer of that key, or null.
	 */
	CustomerContext customer(Long key) {
		return customers.get(key);
	}

	/**
	 * The BIC of the bank that keeps the customer's accounts.
	 */
	String bic(Long customerKey) {
		return bics.get(customerKey);
	}

	public synchronized TransferObject call(String request, TransferObject query) {
		Function<TransferObject, TransferObject> answer = answers.get(request);
		if (answer == null) {
			throw new IllegalArgumentException("The server does not answer " + request);
		}
		return answer.apply(query);
	}

	/**
	 * A seed record's key; keys given out later are above every seeded one.
	 */
	Long key(String text) {
		Long key = Long.valueOf(text);
		lastKey = Math.max(lastKey, key);
		return key;
	}

	/**
	 * A key that no stored entity has.
	 */
	long nextKey() {
		return ++lastKey;
	}

	static Date date(String yyyyMMdd) throws ParseException {
		return yyyyMMdd.isEmpty() ? null : new SimpleDateFormat("yyyy-MM-dd").parse(yyyyMMdd);
	}

	/**
	 * An empty value gives the mandatory-field issue, naming the field as the client's texts do.
	 */
	static void checkMandatory(ResultTO result, String value, String fieldKey) {
		if (value == null || value.trim().isEmpty()) {
			result.getIssues().add(issue("gERRmandatoryField", Internationalizer.getInstance().retrieveValue(fieldKey)));
		}
	}

	static IssueTO issue(String messageCode, String... params) {
		IssueTO issue = new IssueTO();
		issue.setMessageCode(messageCode);
		issue.setMessageParams(params);
		return issue;
	}

	@SuppressWarnings("unchecked")
	static <T extends Serializable> T copy(T object) {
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
