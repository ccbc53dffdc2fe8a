/* Stand-in (stubs/) for the platform's rule of a table-like data file: a cell of a module's row. */
package za.co.sb.core.filemapper.to;

public class TableFileMapperTemplateRuleTO extends FileMapperTemplateRuleTO<TableFileMapperTemplateModuleTO> {

	private static final long serialVersionUID = 1L;

	private int cellIndex;

	public int getCellIndex() {
		return cellIndex;
	}

	public void setCellIndex(int cellIndex) {
		this.cellIndex = cellIndex;
	}
}
