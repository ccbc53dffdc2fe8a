/* Stand-in (stubs/) for the platform's group of fields of an export function, e.g. the account or its transactions. */
package za.co.sb.core.filemapper.to;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileMapperExportFieldGroupTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<FileMapperExportFieldTO> fields = new ArrayList<FileMapperExportFieldTO>();

	public FileMapperExportFieldGroupTO() {
	}

	public FileMapperExportFieldGroupTO(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<FileMapperExportFieldTO> getFields() {
		return fields;
	}
}
