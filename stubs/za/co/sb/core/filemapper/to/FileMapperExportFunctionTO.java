/* Stand-in (stubs/) for the platform's export function: the data an export template writes, in groups from outermost to innermost. */
package za.co.sb.core.filemapper.to;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

/**
 * Functions of the same type are equal.
 */
public class FileMapperExportFunctionTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	/** A group's place in the list is its level: each record of a group holds records of the next. */
	private List<FileMapperExportFieldGroupTO> groups = new ArrayList<FileMapperExportFieldGroupTO>();
	/** The numbers of the example pictures (fme_example<n>.jpg) that show this function. */
	private Set<Integer> exampleIndexes = new TreeSet<Integer>();

	public FileMapperExportFunctionTO() {
	}

	public FileMapperExportFunctionTO(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public List<FileMapperExportFieldGroupTO> getGroups() {
		return groups;
	}

	public Set<Integer> getExampleIndexes() {
		return exampleIndexes;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof FileMapperExportFunctionTO && Objects.equals(((FileMapperExportFunctionTO) other).type, type);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(type);
	}
}
