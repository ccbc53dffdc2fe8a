/* Stand-in (stubs/) for the platform's cell renderer of external cells: hands the drawing to the table's ExternalTableCellRendererProvider. */
package za.co.sb.core.client.components.table.renderers;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import za.co.sb.core.client.components.table.SBAbstractTable3;

public class SBExternalRenderer3 implements TableCellRenderer {

	private final SBAbstractTable3 table;
	private final String dataKey;
	private final DefaultTableCellRenderer plain = new DefaultTableCellRenderer();

	public SBExternalRenderer3(SBAbstractTable3 table, String dataKey) {
		this.table = table;
		this.dataKey = dataKey;
	}

	/**
	 * Without a provider, or when it gives no component, the value is drawn as text.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable jTable, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		Component component = table.getExternalTableCellRendererProvider() == null ? null
				: table.getExternalTableCellRendererProvider().getTableCellRendererComponent(table, value, dataKey,
						table.getDataForRow(row), this);
		return component != null ? component
				: plain.getTableCellRendererComponent(jTable, value, isSelected, hasFocus, row, column);
	}
}
