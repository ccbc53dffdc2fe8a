/* Stand-in (stubs/) for the platform's value read from a data file, as the mapping tree shows it and a rule records it. */
package za.co.sb.platform.common.utils.filemapper.nodeobject;

import java.io.Serializable;
import java.util.Date;

public abstract class NodeObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String value;
	private final Date date;
	/** The module type: HR, RD or TR. */
	private final String type;
	private final int level;
	/** The row in the module's record. */
	private final int rowIndex;

	protected NodeObject(String value, Date date, String type, int level, int rowIndex) {
		this.value = value;
		this.date = date;
		this.type = type;
		this.level = level;
		this.rowIndex = rowIndex;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The date of a value that the file holds as a date (a spreadsheet's date cell), else null.
	 */
	public Date getDate() {
		return date;
	}

	public String getType() {
		return type;
	}

	public int getLevel() {
		return level;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	@Override
	public String toString() {
		return value;
	}
}
