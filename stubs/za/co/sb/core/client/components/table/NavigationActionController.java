/* Stand-in (stubs/) for the platform's handler that takes over a table's row actions from the flow. */
package za.co.sb.core.client.components.table;

import java.util.Collection;

import za.co.sb.core.client.components.table3.xml.Action;
import za.co.sb.core.datamodel.Data;

public interface NavigationActionController {

	/**
	 * @param rows the row the action was fired on, else the selected rows
	 */
	void actionTriggeredOnTable(Action action, Collection<Data> rows, SBAbstractTable3 table);
}
