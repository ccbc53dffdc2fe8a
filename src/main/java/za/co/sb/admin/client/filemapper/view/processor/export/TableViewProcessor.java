/*
 * Edits a tree of export tables owned by the template: tables nest through child lists, each table
 * holds a set of cells addressed by column and row, and each cell carries a details object whose
 * value parts and format are changed here. After a change, the code fires an event through
 * notifyObservers so panels can refresh: a plain ModelEvent for structural changes, update events
 * for content, and selection events for selection. The selected table is kept by the base class
 * through setSelectedElement, and the selected cell is kept in selectedCell. setValuePart,
 * setFormat and getFormat act on selectedCell, so a cell must be selected before they are called.
 */
package za.co.sb.admin.client.filemapper.view.processor.export;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.functors.EqualPredicate;

import za.co.sb.admin.client.filemapper.view.export.TablePropertiesPanel;
import za.co.sb.admin.client.filemapper.view.export.TableTemplateStructurePanel;
import za.co.sb.admin.client.filemapper.view.export.TemplateStructurePanel;
import za.co.sb.core.filemapper.to.FileMapperExportFunctionTO;
import za.co.sb.core.filemapper.to.FileMapperExportTableCellTO;
import za.co.sb.core.filemapper.to.FileMapperExportTableTO;
import za.co.sb.core.filemapper.to.FileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperExportValuePartTO;
import za.co.sb.core.filemapper.to.FileMapperExportVisualTreeNode;
import za.co.sb.core.filemapper.to.TableFileMapperExportTemplateTO;
import za.co.sb.platform.common.utils.filemapper.export.FileMapperExportTableStructureController;

/**
 * Subclasses choose the template type, while the node type is fixed to FileMapperExportTableTO, so
 * base-class hooks such as cleanNodeInternally receive tables.
 */
public abstract class TableViewProcessor<E extends TableFileMapperExportTemplateTO> extends ViewProcessor<E, FileMapperExportTableTO> {
	
	@SuppressWarnings("serial")
	public static class TableSelectedEvent extends ModelEvent {
		private FileMapperExportTableTO table;
		
		public TableSelectedEvent(FileMapperExportTableTO table) {
			this.table = table;
		}

		public FileMapperExportTableTO getTable() {
			return table;
		}

		public void setTable(FileMapperExportTableTO table) {
			this.table = table;
		}

	}
	
	@SuppressWarnings("serial")
	public static class TableUpdatedEvent extends TableSelectedEvent {
		private Component source;
		
		public TableUpdatedEvent(FileMapperExportTableTO table, Component source) {
			super(table);
			this.source = source;
		}
		
		public Component getSource() {
			return source;
		}

		public void setSource(Component source) {
			this.source = source;
		}
		
	}

	@SuppressWarnings("serial")
	public static class CellSelectedEvent extends ModelEvent {
		private FileMapperExportTableCellTO cell;
		
		public CellSelectedEvent(FileMapperExportTableCellTO cell) {
			this.cell = cell;
		}

		public FileMapperExportTableCellTO getCell() {
			return cell;
		}

		public void setCell(FileMapperExportTableCellTO cell) {
			this.cell = cell;
		}

	}
	
	@SuppressWarnings("serial")
	public static class CellUpdatedEvent extends CellSelectedEvent {
		private Component source = null;

		public CellUpdatedEvent(FileMapperExportTableCellTO cell, Component source) {
			super(cell);
			this.source = source;
		}

		public Component getSource() {
			return source;
		}

		public void setSource(Component source) {
			this.source = source;
		}
		
	}
	
	/**
	 * The cell acted on by setValuePart, setFormat and getFormat; removeTable sets it to null.
	 */
	FileMapperExportTableCellTO selectedCell;

	/**
	 * Replaced by a new panel on each call to getMapFieldsPanel.
	 */
	private TableTemplateStructurePanel templatePanel = null;

	@Override
	public TemplateStructurePanel getMapFieldsPanel(FileMapperExportFunctionTO function, boolean active) {
		setActivePanel(active);
		templatePanel = new TableTemplateStructurePanel(function, this);
		return templatePanel;
	}
	
	/**
	 * Delegates to the base overload using the cell's details, fires an update for the cell, and
	 * then selects the cell so the editors show the newly added value part.
	 */
	public void addValuePart(FileMapperExportTableCellTO cell, TemplateStructurePanel.TransferableField dndField) {
		assert (cell != null);
		addValuePart(cell.getDetails(), dndField);
		notifyObservers(new CellUpdatedEvent(cell, null));
		selectCell(cell);
	}
	
	/**
	 * Index holds the column. Each new cell gets its own fresh details object from
	 * getNewDetailsTO.
	 */
	public FileMapperExportTableCellTO getNewCellTO(int column, int row) {
		FileMapperExportTableCellTO newCell =  new FileMapperExportTableCellTO();
		newCell.setIndex(column);
		newCell.setRow(row);
		newCell.setDetails(getNewDetailsTO());
		return newCell;
	}
	
	/**
	 * Appends the new table to the selected table's children. A structural event is fired only
	 * when the list reports that the add succeeded; a null argument on either side returns false
	 * and fires nothing.
	 */
	public boolean addTable(FileMapperExportTableTO selectedTable, FileMapperExportTableTO tableToAdd) {
		if ((selectedTable != null) && (tableToAdd != null)) {
			boolean result = selectedTable.getChilds().add(tableToAdd);
			if (result) {
				notifyObservers(new ModelEvent());
			}
			return result;
		}
		return false;
	}
	
	public boolean addNewTable(FileMapperExportTableTO selectedTable) {
		addTable(selectedTable, getNewTableTO());
		return false;
	}
	
	/**
	 * Defaults are a 2 x 2 recurring table with iterating set to 'N'. Every collection starts
	 * empty rather than null, so deepCopy and copyCells can add to them directly.
	 */
	public FileMapperExportTableTO getNewTableTO() {
		FileMapperExportTableTO newTable = new FileMapperExportTableTO();
		newTable.setColumnsQuantity(2);
		newTable.setRowsQuantity(2);
		newTable.setRecurring(true);
		newTable.setIterating('N');
		newTable.setCells(new HashSet<FileMapperExportTableCellTO>());
		newTable.setChilds(new ArrayList<FileMapperExportTableTO>());
		newTable.setStaticRows(new HashSet<Integer>());
		newTable.setStaticColumns(new HashSet<Integer>());
		return newTable;
	}

	/**
	 * The root table can't be removed, and that case returns false with no event. Otherwise the
	 * selected cell is dropped and both events fire whatever the template's removeTable returned.
	 */
	public boolean removeTable(FileMapperExportTableTO selectedTable) {
		if (getTemplate().getRootNode().equals(selectedTable)) {
			return false;
		}
		boolean result = getTemplate().removeTable(selectedTable);
		selectedCell = null;
		notifyObservers(new ModelEvent());
		notifyObservers(new CellSelectedEvent(null));
		return result;
	}
	
	public void clearTable(FileMapperExportTableTO table) {
		clearVisualTreeNode(table, false);
	}
	
	@Override
	public void removeAll() {
		// Does nothing when no template is loaded; otherwise it empties the table list and
		// reselects the visual root.
		if (getTemplate() == null) return;
		getTemplate().setTables(new ArrayList<FileMapperExportTableTO>()); 
		selectElement(getTemplate().getVisualRootNode());
	}
	
	@Override
	public void selectElement(FileMapperExportVisualTreeNode selectionElementTO) {
		// The selected node must be a FileMapperExportTableTO, because the event construction
		// casts it.
		setSelectedElement(selectionElementTO);
		notifyObservers(new TableSelectedEvent((FileMapperExportTableTO) selectionElementTO));
	}

	public void selectCell(FileMapperExportTableCellTO cell) {
		this.selectedCell = cell;
		notifyObservers(new CellSelectedEvent(cell));
	}

	public FileMapperExportTableCellTO getSelectedCell() {
		return selectedCell;
	}
	
	@Override
	public void clearAll() {
		// The selected cell is remembered and selected again after the tree is cleared, which
		// fires a fresh CellSelectedEvent so the editors reload the reset details.
		FileMapperExportTableCellTO selected = selectedCell;
		if (getTemplate() != null) {
			clearVisualTreeNode(getTemplate().getVisualRootNode(), true);
		}
		selectCell(selected);		
	}
	
	/**
	 * Resets the details of every cell in the table. It recurses into the visual children only
	 * when clearChildren is true, and the children's TableUpdatedEvents fire before the parent's
	 * own event.
	 */
	private void clearVisualTreeNode(FileMapperExportVisualTreeNode visualTreeNode, boolean clearChildren) {
		FileMapperExportTableTO table = (FileMapperExportTableTO) visualTreeNode;
		for(FileMapperExportTableCellTO cell : table.getCells()) {
			clearCell(cell);
		}
		if (clearChildren) {
			List<FileMapperExportVisualTreeNode> childList = table.getVisualChilds();
			if (childList != null) {
				for(FileMapperExportVisualTreeNode childNode :  childList) {
					clearVisualTreeNode(childNode, clearChildren);
				}
			}
		}
		notifyObservers(new TableUpdatedEvent(table, null));		
	}
	
	public void clearSelected() {
		// Clears only the selected table, not its children.
		clearVisualTreeNode(getSelectedElement(), false);
	}
	
	public void clearCell(FileMapperExportTableCellTO cell) {
		// Replaces the details with a fresh object instead of emptying the existing one.
		cell.setDetails(getNewDetailsTO());
		notifyObservers(new CellUpdatedEvent(cell, null));
	}
	
	/**
	 * Replaces the selected cell's whole value list with a single static part holding the given
	 * text.
	 */
	public void setValuePart(String staticValue) {
		FileMapperExportValuePartTO valuePart = new FileMapperExportValuePartTO();
		valuePart.setStaticValue(staticValue);
		selectedCell.getDetails().setValue(Arrays.asList(valuePart));
		notifyObservers(new CellUpdatedEvent(selectedCell, null));
	}
	
	@Override
	public void setFormat(String format, boolean applyToAll) {
		// With applyToAll set, the whole tree from the root is walked; in both branches the event
		// names the selected cell.
		if (!applyToAll) {
			selectedCell.getDetails().setFormat(format);
		} else {
			// apply to all
			setFormat(format, (FileMapperExportTableTO) getTemplate().getRootNode());
		}
		notifyObservers(new CellUpdatedEvent(selectedCell, null));
	}
	
	/**
	 * Only cells whose details type matches the selected cell's details type get the new format;
	 * cells of any other type keep their format. The walk recurses through getChilds.
	 */
	private void setFormat(String format, FileMapperExportTableTO table) {
		char type = getDetailsType(selectedCell.getDetails());
		for (FileMapperExportTableCellTO cell : table.getCells()) {
			if (type == getDetailsType(cell.getDetails())) {
				cell.getDetails().setFormat(format);
			}
		}
		for (FileMapperExportTableTO child : table.getChilds()) {
			setFormat(format, child);
		}
	}
	
	@Override
	public void convertTemplate(FileMapperExportTemplateTO template) {
		// When the source is a table template, its tables are rebuilt into a new list of new table
		// and cell objects, so the two templates don't share table instances.
		super.convertTemplate(template);
		if (template instanceof TableFileMapperExportTemplateTO) {
			getTemplate().setTables(new ArrayList<FileMapperExportTableTO>()); 
			deepCopy(getTemplate().getTables(), ((TableFileMapperExportTemplateTO) template).getTables());
		}
	}
		
	/**
	 * Each copy starts from getNewTableTO, so its collections already exist. The scalar properties
	 * and the static row and column indexes are copied first, then the cells, then the children
	 * recursively.
	 */
	private void deepCopy(List<FileMapperExportTableTO> target, List<FileMapperExportTableTO> source) {
		for (FileMapperExportTableTO table : source) {
			FileMapperExportTableTO newTable = getNewTableTO();
			target.add(newTable);
			newTable.setEntityKey(table.getEntityKey());
			newTable.setAddHeaderColumn(table.isAddHeaderColumn());
			newTable.setRecurring(table.isRecurring());
			newTable.setIterating(table.getIterating());
			newTable.setRowsQuantity(table.getRowsQuantity());
			newTable.setColumnsQuantity(table.getColumnsQuantity());
			newTable.getStaticColumns().addAll(table.getStaticColumns());
			newTable.getStaticRows().addAll(table.getStaticRows());
			copyCells(newTable.getCells(), table.getCells());
			deepCopy(newTable.getChilds(), table.getChilds());
		}
	}
	
	private void copyCells(Set<FileMapperExportTableCellTO> target, Set<FileMapperExportTableCellTO> source) {
		for (FileMapperExportTableCellTO cell : source) {
			// The new cell keeps the source cell's column (index) and row, and copyDetails fills
			// its fresh details.
			FileMapperExportTableCellTO newCell = getNewCellTO(cell.getIndex(), cell.getRow());
			target.add(newCell);
			copyDetails(newCell.getDetails(), cell.getDetails());
		}
	}
	/**
	 * Looks up cells through the mapping by Key(column, row), with the column first. For example,
	 * column 1 of a 3-row table clears the keys (1,0), (1,1) and (1,2); the selection is then
	 * restored and one table update fires.
	 */
	public void clearColumn(int column) {
		FileMapperExportTableCellTO selected = selectedCell;
		FileMapperExportTableTO table = (FileMapperExportTableTO) getSelectedElement();
		for (int row = 0; row < table.getRowsQuantity(); row++) {
			clearCell(table.getCellsMapping().get(new FileMapperExportTableCellTO.Key(column, row)));
		}
		selectCell(selected);
		notifyObservers(new TableUpdatedEvent(table, null));		
	}
	
	/**
	 * Mirrors clearColumn: for a 2-column table, clearing row 0 clears the keys (0,0) and (1,0).
	 */
	public void clearRow(int row) {
		FileMapperExportTableCellTO selected = selectedCell;
		FileMapperExportTableTO table = (FileMapperExportTableTO) getSelectedElement();		
		for (int column = 0; column < table.getColumnsQuantity(); column++) {
			clearCell(table.getCellsMapping().get(new FileMapperExportTableCellTO.Key(column, row)));
		}
		selectCell(selected);
		notifyObservers(new TableUpdatedEvent(table, null));		
	}

	@Override
	protected String getFormat() {
		// Requires a selected cell.
		return selectedCell.getDetails().getFormat();
	}
		
	/**
	 * Handles only cells that lie in a static row or static column. Their validation messages are
	 * cleared, resetting errors first when any exist, and their value lists are filtered in place
	 * to keep only the parts whose isStatic is true.
	 */
	public void removeNonStaticValueParts(FileMapperExportTableTO table) {
		for (FileMapperExportTableCellTO cell : table.getCells()) {
			if (isCellStatic(table, cell.getRow(), cell.getIndex())) {
				if ((cell.getValidationMessages() != null) && !cell.getValidationMessages().isEmpty()) {
					resetErrors();
					cell.getValidationMessages().clear();
				}
				CollectionUtils.filter(cell.getDetails().getValue(), new Predicate() {
			            public boolean evaluate(Object valuePart) {
			                return ((FileMapperExportValuePartTO) valuePart).isStatic();
			            }
			        });
					
					
			}
		}
	}
	
	/**
	 * Returns true when the row is among the static rows or the column is among the static
	 * columns. For example, with static rows {0}, the cell at row 0, column 3 is static.
	 * EqualPredicate compares with equals, so the boxed Integers match.
	 */
	public boolean isCellStatic(FileMapperExportTableTO table, int row, int column) {
		return CollectionUtils.exists(table.getStaticRows(), EqualPredicate.getInstance(row))
			|| CollectionUtils.exists(table.getStaticColumns(), EqualPredicate.getInstance(column));
	}
	
	@Override
	protected void initStructureController() {
		// Builds the controller from the current template function and template;
		// getTableStructureController casts it back to the table controller type.
		setStructureController(new FileMapperExportTableStructureController(getTemplateFunction(), getTemplate()));
	}

	public FileMapperExportTableStructureController getTableStructureController() {
		return (FileMapperExportTableStructureController) getStructureController();
	}
	
	@Override
	public boolean isMapped() {
		// True when any cell anywhere in the tree has a non-empty value list.
		return (getTemplate() != null) && checkTableMapped(getTemplate().getRootNode());
	}
	@Override
	public boolean isCreated() {
		// Counts only the root's direct children, so a template holding just the root table isn't
		// counted as created.
		return (getTemplate() != null) && (getTemplate().getRootNode().getChilds().size() > 0);
	}

	/**
	 * Depth-first search that returns on the first cell with values, checking a table's own cells
	 * before its children.
	 */
	private boolean checkTableMapped(FileMapperExportTableTO table) {
		for(FileMapperExportTableCellTO cell : table.getCells()) {
			if (!cell.getDetails().getValue().isEmpty()) {
				return true;
			}
		}	
		for (FileMapperExportTableTO child : table.getChilds()) {
			if (checkTableMapped(child)) {
				return true;
			}
		}		
		return false;
	}
	
	/**
	 * Like the other confirmation methods, it returns true with no dialog unless the controller
	 * reports a conflict; otherwise it returns the result of the dialog shown for the message key.
	 */
	public boolean confirmChangeOfAddHeaderColumn(FileMapperExportTableTO selectedTable, TablePropertiesPanel tablePropertiesPanel) {

		if (getTableStructureController().isIteratingHeader(selectedTable)) {
			return tablePropertiesPanel.riseConfirmationDialogPopup("gERRAddHeaderRecurring", JOptionPane.OK_CANCEL_OPTION);
		}
		return true;		
	}
	
	public boolean confirmRecurringOff(FileMapperExportTableTO selectedTable, TablePropertiesPanel tablePropertiesPanel) {
		// Unlike the other confirmations, this dialog uses DEFAULT_OPTION instead of
		// OK_CANCEL_OPTION.
		if (getTableStructureController().isIteratingTableLevel0(selectedTable)) {
			return tablePropertiesPanel.riseConfirmationDialogPopup("gERRSectionRecurringOff", JOptionPane.DEFAULT_OPTION);
		}
		return true;		
	}
	
	public boolean confirmStaticRow(FileMapperExportTableTO selectedTable, FileMapperExportTableCellTO selectedCell, TablePropertiesPanel tablePropertiesPanel) {
		if (getTableStructureController().hasMappedDataInRow(selectedTable, selectedCell)) {
			return tablePropertiesPanel.riseConfirmationDialogPopup("gERRMappedCellsClearInRow", JOptionPane.OK_CANCEL_OPTION);
		}
		return true;		
	}
	
	public boolean confirmStaticColumn(FileMapperExportTableTO selectedTable, FileMapperExportTableCellTO cell, TablePropertiesPanel tablePropertiesPanel) {
		if (getTableStructureController().hasMappedDataInColumn(selectedTable, selectedCell)) {
			return tablePropertiesPanel.riseConfirmationDialogPopup("gERRMappedCellsClearInColumn", JOptionPane.OK_CANCEL_OPTION);
		}
		return true;
	}
	
	@Override
	protected void cleanNodeInternally(FileMapperExportTableTO table) {
		Set<FileMapperExportTableCellTO> cells = table.getCells();
		for(FileMapperExportTableCellTO cell : cells) {
			cleanValidatedEntity(cell);
		}
	}
}
