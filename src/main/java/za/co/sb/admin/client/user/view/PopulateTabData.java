/*
 * Helpers for a user screen. One turns a list of customers into rows for an SBScrollableTable3,
 * marking whether a given person is a designated user of each customer. Another picks the smallest
 * non-zero password change frequency across a person's customers, and a third looks up a key from
 * a value map. retreiveCustomerList calls checkDesignatedCustomerUser and getKeyFromValue for
 * every row; the other methods stand alone.
 */
package za.co.sb.admin.client.user.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.admin.to.customer.CustomerTO;
import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;

public class PopulateTabData {
	private static String className = PopulateTabData.class.getName();
	private static Logger logger = LoggerFactory.getLoggerComponent()
			.getLogger(className);

	public void retreiveCustomerList(SBScrollableTable3 table3,
			List customerList, Long personKey,
			HashMap<String, String> countryMap) {

		logger.logp(Level.FINE, className, "retreiveCustomerList",
				"Entering into retreiveCustomerList");
		List<CustomerTO> personCustomers = customerList;
		CustomerTO customer_TO = null;
		Data dataValues = null;
		// A null or empty list leaves the table's existing data untouched.
		if (personCustomers != null && personCustomers.size() > 0) {
			List<Data> customers = new ArrayList<Data>();

			for (int i = 0; i < personCustomers.size(); i++) {
				dataValues = new DataImpl();
				customer_TO = personCustomers.get(i);
				dataValues.addValue("CustomerName",
						customer_TO.getCustomerName());
				dataValues.addValue("CustomerId", customer_TO.getExternalId());
				// Country shows the map key whose value matches the customer's country, ignoring
				// case.
				dataValues.addValue(
						"Country",
						getKeyFromValue(countryMap, customer_TO.getCountry())
								.toString());

				// Designated user is stored as the text "true" or "false", not as a Boolean, and
				// every row gets the same fixed Action text.
				if (checkDesignatedCustomerUser(customer_TO,
						personKey)) {
					dataValues.addValue("Designated user", "true");
				} else {
					dataValues.addValue("Designated user", "false");
				}
				dataValues.addValue("Action", "View designated users");
				customers.add(dataValues);
			}
			table3.getSBTable3().setData(customers);
		}
		logger.logp(Level.FINE, className, "retreiveCustomerList",
				"Exiting from retreiveCustomerList");

	}

	/**
	 * Scans the customer's persons in order and stops at the first whose personKey equals the
	 * argument. Returns false when the customer has no person list or when none match.
	 */
	public boolean checkDesignatedCustomerUser(CustomerTO customerTO,
			Long personKey) {
		boolean status = false;
		List personCustomers = null;

		logger.logp(Level.FINE, className,
				"checkDesignatedCustomerUser",
				"Entering into checkDesignatedCustomerUser");

		if (customerTO.getCustomerPersons() != null) {
			PersonTO person_TO = null;
			personCustomers = customerTO.getCustomerPersons();
			for (int i = 0; i < personCustomers.size(); i++) {
				person_TO = (PersonTO) personCustomers.get(i);
				if (person_TO.getPersonKey().equals(personKey)) {
					status = true;
					break;
				}
			}
		}

		logger.logp(Level.FINE, className,
				"checkDesignatedCustomerUser",
				"Exiting From checkDesignatedCustomerUser");

		return status;
	}

	/**
	 * Performs the same lookup as AddressDetailsView.getKeyFromValue: returns the first key whose
	 * value text equals value ignoring case, or null.
	 */
	public static Object getKeyFromValue(HashMap translationMap, Object value) {
		for (Object o : translationMap.keySet()) {
			if (String.valueOf(translationMap.get(o)).equalsIgnoreCase(
					value.toString())) {
				return o;
			}
		}
		return null;
	}

	/**
	 * Returns 30 when the person is null or has no customers. Otherwise the first customer's value
	 * seeds the minimum and later zero entries are skipped; for example, [60, 0, 45] gives 45 and
	 * [20] gives 20.
	 */
	public static int getMinPasswordChangeFrequencyForUser(PersonTO personTO) {
		int passwordChangeFrequency = 30;
		if (personTO != null) {
			List personCustomersRaw = personTO.getCustPersons();
			if (personCustomersRaw != null && personCustomersRaw.size() > 0) {
				int[] personAndCustomersArray = new int[personCustomersRaw.size()];
				List<CustomerTO> personCustomers = personCustomersRaw;
				CustomerTO customerTO = null;
				for (int i = 0; i < personCustomers.size(); i++) {
					customerTO = personCustomers.get(i);
					personAndCustomersArray[i] = customerTO
							.getPasswordChangeFrequency();
				}
				int lowest = personAndCustomersArray[0];
				for (int i = 1; i < personAndCustomersArray.length; i++) {
					if (personAndCustomersArray[i] != 0) {
						if (personAndCustomersArray[i] < lowest) {
							lowest = personAndCustomersArray[i];
						}
					}
				}
				passwordChangeFrequency = lowest;
			}

		}
		return passwordChangeFrequency;

	}
}
