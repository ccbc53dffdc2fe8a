/* Stand-in (stubs/) for the platform's field of an export function's data. */
package za.co.sb.core.filemapper.to;

import java.io.Serializable;

public class FileMapperExportFieldTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/** D date, N number, any other letter text. */
	private Character type;
	/** The longest value (numbers: the integer digits). */
	private int length;

	public FileMapperExportFieldTO() {
	}

	public FileMapperExportFieldTO(String name, Character type, int length) {
		this.name = name;
		this.type = type;
		this.length = length;
	}

	public String getName() {
		return name;
	}

	public Character getType() {
		return type;
	}

	public int getLength() {
		return length;
	}
}
