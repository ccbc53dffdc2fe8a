/* Stand-in (stubs/) for the platform's module of a table-like data file (CSV, XLS; TXT adds splits): its line range. */
package za.co.sb.core.filemapper.to;

public class TableFileMapperTemplateModuleTO extends FileMapperTemplateModuleTO {

	private static final long serialVersionUID = 1L;

	/** HR: 0; RD: the first record line, counted after the header; TR: the line count. */
	private int startIndex;
	/** HR: the header line count; RD: after the last record line; TR: the first trailer line. */
	private int endIndex;
	/** Cells (or characters) in the first line of the module, or its line count for HR and TR. */
	private int size;

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
