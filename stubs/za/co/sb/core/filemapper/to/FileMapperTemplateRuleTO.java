/* Stand-in (stubs/) for the platform's template rule: one place in a module that a field's value is read from. */
package za.co.sb.core.filemapper.to;

import java.io.Serializable;

/**
 * @param <M> the module type of the file format
 */
public class FileMapperTemplateRuleTO<M extends FileMapperTemplateModuleTO> implements Serializable {

	private static final long serialVersionUID = 1L;

	private M module;
	/** The row in the module's record, counted from the record's first line. */
	private int rowIndex;
	private int concatOrder;

	public M getModule() {
		return module;
	}

	public void setModule(M module) {
		this.module = module;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public int getConcatOrder() {
		return concatOrder;
	}

	public void setConcatOrder(int concatOrder) {
		this.concatOrder = concatOrder;
	}
}
