/* Stand-in (stubs/) for the platform's cell editor of external cells: hands the edit to the table's ExternalTableCellEditorProvider. */
package za.co.sb.core.client.components.table.editors;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import za.co.sb.core.client.components.table.SBAbstractTable3;

public class SBExternalEditor3 extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 1L;

	private final SBAbstractTable3 table;
	private final String dataKey;
	private Component component;

	public SBExternalEditor3(SBAbstractTable3 table, String dataKey) {
		this.table = table;
		this.dataKey = dataKey;
	}

	@Override
	public Component getTableCellEditorComponent(JTable jTable, Object value, boolean isSelected, int row, int column) {
		component = table.getExternalTableCellEditorProvider().getTableCellEditorComponent(table, value, dataKey,
				table.getDataForRow(row), this);
		return component;
	}

	@Override
	public Object getCellEditorValue() {
		return table.getExternalTableCellEditorProvider().getCellEditorValue(component);
	}
}
