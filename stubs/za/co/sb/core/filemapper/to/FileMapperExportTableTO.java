/* Stand-in (stubs/) for the platform's section of an export template: a grid of cells, possibly with nested sections. */
package za.co.sb.core.filemapper.to;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import za.co.sb.core.filemapper.validation.FileMapperExportValidatedEntity;
import za.co.sb.core.filemapper.validation.FileMapperExportValidationMessage;

/**
 * Sections are equal only to themselves.
 */
public class FileMapperExportTableTO implements Serializable, FileMapperExportTreeNode, FileMapperExportVisualTreeNode, FileMapperExportValidatedEntity {

	private static final long serialVersionUID = 1L;

	private final boolean synthetic;
	private Long entityKey;
	private int columnsQuantity;
	private int rowsQuantity;
	/** Written again for every record of the data the section holds. */
	private boolean recurring;
	/** N none, R a row per record, C a column per record. */
	private char iterating = 'N';
	/** With column iteration: a first column of the static cells' texts. */
	private boolean addHeaderColumn;
	private Set<FileMapperExportTableCellTO> cells = new HashSet<FileMapperExportTableCellTO>();
	private List<FileMapperExportTableTO> childs = new ArrayList<FileMapperExportTableTO>();
	private Set<Integer> staticRows = new HashSet<Integer>();
	private Set<Integer> staticColumns = new HashSet<Integer>();
	private List<FileMapperExportValidationMessage> validationMessages;

	public FileMapperExportTableTO() {
		this(false);
	}

	FileMapperExportTableTO(boolean synthetic) {
		this.synthetic = synthetic;
	}

	/**
	 * The cells by column and row, as they are now.
	 */
	public Map<FileMapperExportTableCellTO.Key, FileMapperExportTableCellTO> getCellsMapping() {
		Map<FileMapperExportTableCellTO.Key, FileMapperExportTableCellTO> mapping = new HashMap<FileMapperExportTableCellTO.Key, FileMapperExportTableCellTO>();
		for (FileMapperExportTableCellTO cell : cells) {
			mapping.put(new FileMapperExportTableCellTO.Key(cell.getIndex(), cell.getRow()), cell);
		}
		return mapping;
	}

	public FileMapperExportTableCellTO getCell(int column, int row) {
		return getCellsMapping().get(new FileMapperExportTableCellTO.Key(column, row));
	}

	@Override
	public List<FileMapperExportTableTO> getChilds() {
		return childs;
	}

	public void setChilds(List<FileMapperExportTableTO> childs) {
		this.childs = childs;
	}

	/**
	 * The nested sections; the editor draws the cells within their section.
	 */
	@Override
	public List<FileMapperExportVisualTreeNode> getVisualChilds() {
		return new ArrayList<FileMapperExportVisualTreeNode>(childs);
	}

	@Override
	public boolean isSynthetic() {
		return synthetic;
	}

	@Override
	public List<FileMapperExportValidationMessage> getValidationMessages() {
		return validationMessages;
	}

	@Override
	public void setValidationMessages(List<FileMapperExportValidationMessage> validationMessages) {
		this.validationMessages = validationMessages;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public int getColumnsQuantity() {
		return columnsQuantity;
	}

	public void setColumnsQuantity(int columnsQuantity) {
		this.columnsQuantity = columnsQuantity;
	}

	public int getRowsQuantity() {
		return rowsQuantity;
	}

	public void setRowsQuantity(int rowsQuantity) {
		this.rowsQuantity = rowsQuantity;
	}

	public boolean isRecurring() {
		return recurring;
	}

	public void setRecurring(boolean recurring) {
		this.recurring = recurring;
	}

	public char getIterating() {
		return iterating;
	}

	public void setIterating(char iterating) {
		this.iterating = iterating;
	}

	public boolean isAddHeaderColumn() {
		return addHeaderColumn;
	}

	public void setAddHeaderColumn(boolean addHeaderColumn) {
		this.addHeaderColumn = addHeaderColumn;
	}

	public Set<FileMapperExportTableCellTO> getCells() {
		return cells;
	}

	public void setCells(Set<FileMapperExportTableCellTO> cells) {
		this.cells = cells;
	}

	public Set<Integer> getStaticRows() {
		return staticRows;
	}

	public void setStaticRows(Set<Integer> staticRows) {
		this.staticRows = staticRows;
	}

	public Set<Integer> getStaticColumns() {
		return staticColumns;
	}

	public void setStaticColumns(Set<Integer> staticColumns) {
		this.staticColumns = staticColumns;
	}
}
