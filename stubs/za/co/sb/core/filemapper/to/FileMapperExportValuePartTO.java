/* Stand-in (stubs/) for the platform's part of an exported value: a field of the function's data or a static text. */
package za.co.sb.core.filemapper.to;

import java.io.Serializable;

public class FileMapperExportValuePartTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String staticValue;
	private FileMapperExportFieldTO field;

	/**
	 * True for a static text, false for a field.
	 */
	public boolean isStatic() {
		return field == null;
	}

	public String getStaticValue() {
		return staticValue;
	}

	public void setStaticValue(String staticValue) {
		this.staticValue = staticValue;
	}

	public FileMapperExportFieldTO getField() {
		return field;
	}

	public void setField(FileMapperExportFieldTO field) {
		this.field = field;
	}
}
