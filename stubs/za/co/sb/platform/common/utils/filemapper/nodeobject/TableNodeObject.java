/* Stand-in (stubs/) for the platform's value of a cell of a CSV line or spreadsheet row. */
package za.co.sb.platform.common.utils.filemapper.nodeobject;

import java.util.Date;

import za.co.sb.platform.common.utils.filemapper.FileMapperUtils;

public class TableNodeObject extends NodeObject {

	private static final long serialVersionUID = 1L;

	private final int cellIndex;

	/**
	 * @param value the cell's text, or a spreadsheet's Date, shown in the system's date format
	 */
	public TableNodeObject(int rowIndex, int cellIndex, Object value, String type, int level) {
		super(value instanceof Date ? FileMapperUtils.getDateStringSystemFormat((Date) value) : String.valueOf(value),
				value instanceof Date ? (Date) value : null, type, level, rowIndex);
		this.cellIndex = cellIndex;
	}

	public int getCellIndex() {
		return cellIndex;
	}
}
