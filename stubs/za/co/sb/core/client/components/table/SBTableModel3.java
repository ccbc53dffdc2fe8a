/* Stand-in (stubs/) for the platform's table model: rows of Data (text by key) shown in the columns of a table layout, each value converted to its column's type. */
package za.co.sb.core.client.components.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.TableDefinition;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;

/**
 * One model column per column of the layout, hidden ones included; row indexes are model rows.
 */
public class SBTableModel3 extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final List<ColumnDefinition> columns;
	private List<Data> data = new ArrayList<Data>();

	SBTableModel3(TableDefinition definition) {
		this.columns = definition.getColumnDefinition();
	}

	/**
	 * The rows themselves (the list last set, not a copy).
	 */
	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data == null ? new ArrayList<Data>() : data;
		fireTableDataChanged();
	}

	/**
	 * Adds the rows after the last one.
	 */
	public void insertData(List<Data> rows) {
		int first = data.size();
		writableData().addAll(rows);
		if (!rows.isEmpty()) {
			fireTableRowsInserted(first, data.size() - 1);
		}
	}

	public void removeRow(int row) {
		writableData().remove(row);
		fireTableRowsDeleted(row, row);
	}

	/** A list set from outside may not take changes; it is then copied first. */
	private List<Data> writableData() {
		if (!(data instanceof ArrayList)) {
			data = new ArrayList<Data>(data);
		}
		return data;
	}

	public Data getDataForRow(int row) {
		return data.get(row);
	}

	/**
	 * The model column of a data key, or -1.
	 */
	public int getColumnDefinitionIndex(String dataKey) {
		for (int i = 0; i < columns.size(); i++) {
			if (columns.get(i).getDataKey().equals(dataKey)) {
				return i;
			}
		}
		return -1;
	}

	public ColumnDefinition getColumnDefinition(int column) {
		return columns.get(column);
	}

	@Override
	public int getRowCount() {
		return data.size();
	}

	@Override
	public int getColumnCount() {
		return columns.size();
	}

	@Override
	public String getColumnName(int column) {
		String key = columns.get(column).getHeaderI18NKey();
		return key == null || key.isEmpty() ? "" : Internationalizer.getInstance().retrieveValue(key);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return columns.get(column).getType();
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return columns.get(column).isEditable();
	}

	@Override
	public Object getValueAt(int row, int column) {
		return columns.get(column).toValue(data.get(row).getValue(columns.get(column).getDataKey()));
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		setAbsoluteValueAt(value, row, columns.get(column).getDataKey());
	}

	/**
	 * The value of a data key in a model row, of its column's type; a key that is no column gives
	 * the row's text.
	 */
	public Object getValueAt(int row, String dataKey) {
		return getAbsoluteValueAt(row, dataKey);
	}

	public Object getAbsoluteValueAt(int row, String dataKey) {
		int column = getColumnDefinitionIndex(dataKey);
		String text = data.get(row).getValue(dataKey);
		return column < 0 ? text : columns.get(column).toValue(text);
	}

	/**
	 * Stores the value's text in the row under the data key.
	 */
	public void setAbsoluteValueAt(Object value, int row, String dataKey) {
		data.get(row).addValue(dataKey, ColumnDefinition.toText(value));
		int column = getColumnDefinitionIndex(dataKey);
		if (column < 0) {
			fireTableRowsUpdated(row, row);
		} else {
			fireTableCellUpdated(row, column);
		}
	}
}
