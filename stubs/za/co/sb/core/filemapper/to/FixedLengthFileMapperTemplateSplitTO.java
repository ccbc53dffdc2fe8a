/* Stand-in (stubs/) for the platform's split of a fixed-length line: the column a new field starts at. */
package za.co.sb.core.filemapper.to;

import java.io.Serializable;

/**
 * Ordered by row (splits of every row first), then by column; equal splits are one.
 */
public class FixedLengthFileMapperTemplateSplitTO implements Serializable, Comparable<FixedLengthFileMapperTemplateSplitTO> {

	private static final long serialVersionUID = 1L;

	/** The row of the module's record, or null for a split of every row. */
	private Integer rowIndex;
	private int splitIndex;

	public Integer getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(Integer rowIndex) {
		this.rowIndex = rowIndex;
	}

	public int getSplitIndex() {
		return splitIndex;
	}

	public void setSplitIndex(int splitIndex) {
		this.splitIndex = splitIndex;
	}

	@Override
	public int compareTo(FixedLengthFileMapperTemplateSplitTO other) {
		int row = Integer.compare(rowIndex == null ? -1 : rowIndex, other.rowIndex == null ? -1 : other.rowIndex);
		return row != 0 ? row : Integer.compare(splitIndex, other.splitIndex);
	}
}
