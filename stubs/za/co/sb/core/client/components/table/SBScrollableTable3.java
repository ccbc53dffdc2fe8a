/* Stand-in (stubs/) for the platform's table in a scroll pane. */
package za.co.sb.core.client.components.table;

import java.awt.Point;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.core.client.components.table.paging.SBPagingTable3;

/**
 * As a listener of its table's model, it keeps a tracking table's new rows, or else its selected
 * row, in sight (see SBAbstractTable3.enableTracking).
 */
public class SBScrollableTable3 extends JScrollPane implements TableModelListener {

	private static final long serialVersionUID = 1L;

	private final SBAbstractTable3 table;

	public SBScrollableTable3(SBAbstractTable3 table) {
		super(table);
		this.table = table;
	}

	public SBAbstractTable3 getSBAbstractTable3() {
		return table;
	}

	public SBTable3 getSBTable3() {
		return (SBTable3) table;
	}

	public SBErrorTable getSBErrorTable() {
		return (SBErrorTable) table;
	}

	public SBPagingTable3 getSBPaginTable3() {
		return (SBPagingTable3) table;
	}

	public JScrollPane getTableScrollPanel() {
		return this;
	}

	/**
	 * Empties the table and scrolls back to its top.
	 */
	public void resetTable() {
		table.removeAllRows();
		getViewport().setViewPosition(new Point());
	}

	@Override
	public void tableChanged(final TableModelEvent event) {
		if (!table.isTracking()) {
			return;
		}
		// After the table itself has taken in the change.
		SwingUtilities.invokeLater(() -> {
			int row = event.getType() == TableModelEvent.INSERT && event.getLastRow() < table.getTableModel().getRowCount()
					? table.convertRowIndexToView(event.getLastRow()) : table.getSelectedRow();
			if (row >= 0) {
				table.scrollRectToVisible(table.getCellRect(row, 0, true));
			}
		});
	}
}
