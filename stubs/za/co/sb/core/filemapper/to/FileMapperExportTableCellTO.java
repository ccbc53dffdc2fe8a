/* Stand-in (stubs/) for the platform's cell of an export section: what is written at one column of one row. */
package za.co.sb.core.filemapper.to;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import za.co.sb.core.filemapper.validation.FileMapperExportValidatedEntity;
import za.co.sb.core.filemapper.validation.FileMapperExportValidationMessage;

/**
 * Cells are equal only to themselves.
 */
public class FileMapperExportTableCellTO implements Serializable, FileMapperExportVisualTreeNode, FileMapperExportValidatedEntity {

	private static final long serialVersionUID = 1L;

	/** The column. */
	private int index;
	private int row;
	private FileMapperExportDetailsTO details;
	private List<FileMapperExportValidationMessage> validationMessages;

	/**
	 * A cell's place: column, then row.
	 */
	public static class Key {

		private final int column;
		private final int row;

		public Key(int column, int row) {
			this.column = column;
			this.row = row;
		}

		@Override
		public boolean equals(Object other) {
			return other instanceof Key && ((Key) other).column == column && ((Key) other).row == row;
		}

		@Override
		public int hashCode() {
			return 31 * column + row;
		}
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public FileMapperExportDetailsTO getDetails() {
		return details;
	}

	public void setDetails(FileMapperExportDetailsTO details) {
		this.details = details;
	}

	@Override
	public List<FileMapperExportValidationMessage> getValidationMessages() {
		return validationMessages;
	}

	@Override
	public void setValidationMessages(List<FileMapperExportValidationMessage> validationMessages) {
		this.validationMessages = validationMessages;
	}

	@Override
	public List<FileMapperExportVisualTreeNode> getVisualChilds() {
		return Collections.emptyList();
	}

	@Override
	public boolean isSynthetic() {
		return false;
	}
}
