/* Stand-in (stubs/) for the platform's table model: rows of Data shown in the columns of a table layout. */
package za.co.sb.core.client.components.table;

import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import za.co.sb.core.datamodel.Data;

public class SBTableModel3 extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final List<String> dataKeys;
	private final List<String> headers;
	private List<Data> data = Collections.emptyList();

	SBTableModel3(List<String> dataKeys, List<String> headers) {
		this.dataKeys = dataKeys;
		this.headers = headers;
	}

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return data.size();
	}

	@Override
	public int getColumnCount() {
		return dataKeys.size();
	}

	@Override
	public String getColumnName(int column) {
		return headers.get(column);
	}

	@Override
	public Object getValueAt(int row, int column) {
		return data.get(row).getValue(dataKeys.get(column));
	}
}
