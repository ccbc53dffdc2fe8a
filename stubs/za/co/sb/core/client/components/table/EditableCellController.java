/* Stand-in (stubs/) for the platform's rule of which table cells are enabled and which can be edited. */
package za.co.sb.core.client.components.table;

import za.co.sb.core.datamodel.Data;

/**
 * Asked for each cell of a table it is set on; the row is a view row.
 */
public interface EditableCellController {

	/**
	 * A cell that is not enabled is drawn disabled, can't be edited and fires no action.
	 */
	boolean shouldCellBeEnabled(int row, String columnDataKey, Object value, Data dataForRow, SBAbstractTable3 table);

	/**
	 * Asked only for cells of columns the layout marks editable.
	 */
	boolean shouldCellBeEditable(int row, String columnDataKey, Object value, Data dataForRow, SBAbstractTable3 table);
}
