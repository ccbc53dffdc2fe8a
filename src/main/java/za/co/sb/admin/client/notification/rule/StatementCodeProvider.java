/*
 * Caches statement codes in a lazily created singleton, keyed by statement code key. initialise
 * must run before any lookup. It fetches the list via the flow controller's "FetchStatementCodes"
 * TO, gives each code a translated description, and stores it in the cache. The two
 * getStatementCodeList overloads then either filter the cache by rule type or swap the given codes
 * for their cached instances.
 */
package za.co.sb.admin.client.notification.rule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.platform.to.notification.rule.StatementCodeListTO;
import za.co.sb.platform.to.notification.rule.StatementCodeTO;

public class StatementCodeProvider {

	private static StatementCodeProvider instance;

	private Map<Long, StatementCodeTO> statementCodes = new HashMap<Long, StatementCodeTO>();
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private StatementCodeProvider() { 
		
	}


	@SuppressWarnings("unchecked")
	public void initialise() {
		StatementCodeListTO statementCodeList = (StatementCodeListTO) FlowFactory.getInstance().getFlowController()
				.getTO("FetchStatementCodes");
		Internationalizer internationalizer = Internationalizer.getInstance();
		for (StatementCodeTO sc : statementCodeList.getList()) {
			// The translation key is the prefix followed by type then group; for example, type X
			// and group 1 give "INIstatementCodeX1".
			sc.setDescription(internationalizer.retrieveValue("INIstatementCode"+sc.getType()+sc.getGroup()));
			// A duplicate key replaces the earlier entry. Calling initialise again overwrites
			// entries but never removes any.
			statementCodes.put(sc.getStatementCodeKey(), sc);
		}
	}

	public static StatementCodeProvider getInstance() {
		if (instance == null) {
			instance = new StatementCodeProvider();
		}
		return instance;
	}

	public List<StatementCodeTO> getStatementCodeList(char ruleType) {
		List<StatementCodeTO> filteredList = new ArrayList<StatementCodeTO>();
		// The result follows HashMap iteration order, not the order in which the codes were
		// fetched.
		for (StatementCodeTO sc : statementCodes.values()) {
			if (ruleType == sc.getRuleType()) {
				filteredList.add(sc);
			}
		}
		return filteredList;
	}

	public List<StatementCodeTO> getStatementCodeList(Collection<StatementCodeTO> codes) {
		List<StatementCodeTO> newCodes = new ArrayList<StatementCodeTO>();
		for (StatementCodeTO statementCodeTO : codes) {
			// Replaces each code with the cached instance that carries the description; a key
			// missing from the cache adds null.
			newCodes.add(statementCodes.get(statementCodeTO.getStatementCodeKey()));
		}
		return newCodes;
	}
}
