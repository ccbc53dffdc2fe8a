/* Stand-in (stubs/) for the platform's source of the choices of a table's combo cells (cell="combo"). */
package za.co.sb.core.client.components.table;

import java.util.List;

import javax.swing.JTable;

import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;

public interface ComboBoxCellDataProvider {

	/**
	 * The choices of one cell (row is a view row); the cell shows and keeps the chosen display text.
	 */
	List<ValueDisplayTextTO> get(int row, String dataKey, Data dataForRow, JTable table);
}
