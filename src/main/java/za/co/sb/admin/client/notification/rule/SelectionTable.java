/*
 * Renders a two-column table with a radio-button column and a label column, and allows at most one
 * row to be selected. Each row is keyed by a caller-supplied ID. When a radio button is clicked,
 * the editor commits its value into the row's CallbackData.addValue. That method asks the callback
 * whether the selection may move from the current ID to the new one, clears the previous row, and
 * records the new model row in selected. The indexes map stores each ID's row as it is appended;
 * this relies on rows only being appended and on the row sorter being removed. The disabledKeys
 * set and the panel's enabled state feed the cell controller, which locks individual rows.
 */
package za.co.sb.admin.client.notification.rule;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.table.TableColumn;

import za.co.sb.core.client.components.button.SBRadioButton;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.ExternalTableCellEditorProvider;
import za.co.sb.core.client.components.table.ExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.editors.SBExternalEditor3;
import za.co.sb.core.client.components.table.header.SBTableHeaderRenderer3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;

/**
 * A table used to allow for radio button selection.
 *
 * @param <T> The type of object to store in this table as ID.
 */
public class SelectionTable<T> extends JPanel {

	/**
	 * Interface for a callback.
	 *
	 * @param <T> See the outer class for template variable definitions.
	 */
	public interface SelectionCallback<T> {
		/**
		 * Return false to veto the change, in which case the old row stays selected. from is null
		 * when nothing was selected before.
		 */
		boolean selectionChanged(T from, T to); 
	}
	
	private static final String SELECTION_COLUMN_ID = "Selection";
	private static final String LABELS_COLUMN_ID = "Labels";
	/**
	 * This is the position of the labels column in the loaded table definition; the constructor
	 * replaces that column's header key.
	 */
	private static final int LABELS_COLUMN_INDEX = 1;
	
	/**
	 * Holds the model row index of the selected row, or null when no row is selected.
	 */
	private Integer selected;
	
	/**
	 * Records each ID's row as the row count before insertion, so the first item maps to 0 and the
	 * second to 1. A duplicate ID is remapped to its newest row.
	 */
	private Map<T, Integer> indexes = new HashMap<T, Integer>(); 
	
	/**
	 * IDs in this set have cells that are neither enabled nor editable.
	 */
	private Set<T> disabledKeys = new HashSet<T>(); 
	
	
	private ModifiableTable table = new ModifiableTable();
	
	/**
	 * The default callback allows every selection change.
	 */
	private SelectionCallback<T> callback = new SelectionCallback<T>() {
		@Override
		public boolean selectionChanged(T from, T to) {
			return true;
		}
	};
	
	/**
	 * The table itself.
	 * 
	 * @param labelsKey The key for the header of the labels column.
	 */
	public SelectionTable(String labelsKey) {
		setLayout(new BorderLayout());
		add(new SBScrollableTable3(table), BorderLayout.CENTER);
		
		// Rebuilds the model, so the empty data list is set only afterwards.
		table.setLabelsHeader(labelsKey);
		table.setExternalTableCellRendererProvider(new ExternalTableCellRendererProviderImpl());
		table.setExternalTableCellEditorProvider(new ExternalTableCellRendererProviderImpl());
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableModel().setData(new ArrayList<Data>());
		// Without a sorter, view order equals model order, so the row indexes stored in indexes
		// stay valid.
		table.setRowSorter(null);
		table.setEditableCellController(new EditableCellControllerImpl());
	}
	
	public void addItem(T id, String labelsKey) {
		CallbackData data = new CallbackData(id);
		// Uses simpleAdd because addValue ignores non-true values and would never store the
		// initial false.
		data.simpleAdd(SELECTION_COLUMN_ID, Boolean.FALSE.toString());
		
		data.simpleAdd(LABELS_COLUMN_ID, Internationalizer.getInstance().retrieveValue(labelsKey));
		
		// The row count read before the insert is the index the new row receives.
		indexes.put(id, table.getTableModel().getRowCount());
		table.getTableModel().insertData(Collections.singletonList((Data) data));

	}
	
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		table.setEnabled(enable);
	}
	
	/**
	 * An unknown ID clears the selection. A known ID goes through addValue, so the callback is
	 * consulted and the previous row is cleared; a veto, or an already selected row, leaves
	 * everything unchanged.
	 */
	public void setSelected(T id) {
		Integer index = indexes.get(id);
		if (index == null) {
			clearSelection();
			return;
		}
		CallbackData data = (CallbackData) table.getTableModel().getDataForRow(index);
		data.addValue(SELECTION_COLUMN_ID, Boolean.TRUE.toString());
		
	}
	
	/**
	 * Uses simpleAdd, so the callback is not consulted when clearing.
	 */
	public void clearSelection() {
		if (selected != null) {
			CallbackData data = (CallbackData) table.getTableModel().getDataForRow(selected);
			data.simpleAdd(SELECTION_COLUMN_ID, Boolean.FALSE.toString());
			selected = null;
		}
	}
	
	public T getSelected() {
		if (selected == null) {
			return null;
		}
		Object data = table.getTableModel().getDataForRow(selected);
		return data == null ? null : ((CallbackData) data).getId();
	}

	/**
	 * Only updates disabledKeys; the cell controller reads the set each time a cell is checked.
	 */
	public void enable(T id, boolean enabled) {
		if (enabled) {
			disabledKeys.remove(id);
		} else {
			disabledKeys.add(id);
		}
	}
	
	private static class ModifiableTable extends SBTable3 {
		private static final String CONFIG = "ch_SelectionTable.xml";
		
		/**
		 * Loads the column layout from the named classpath resource.
		 */
		private ModifiableTable() {
			super(Thread.currentThread().getContextClassLoader().getResourceAsStream(CONFIG));
		}
		
		/**
		 * After the header key of the labels column changes, the model, column widths and
		 * renderers are rebuilt so that the new header is shown.
		 */
		private void setLabelsHeader(String labelsHeader) {
			((ColumnDefinition) getTableDefinition().getColumnDefinition().get(LABELS_COLUMN_INDEX)).setHeaderI18NKey(labelsHeader);
			setSBTableModel();
			calculateColumnWidths();
			setCustomRenderers(false);
		}
		
		/**
		 * Overridden to remove the icon set on the column headers.
		 */
		@Override
		protected void setCustomRenderers(boolean showThumbnail) {
			super.setCustomRenderers(showThumbnail);
			
			for (int i = 0; i < this.getColumnCount(); i++) {
				TableColumn column = getTableColumn(i);
				// Columns whose header renderer is of another type keep their renderer untouched.
				if (!(column.getHeaderRenderer() instanceof SBTableHeaderRenderer3)) continue;
				SBTableHeaderRenderer3 sBTableHeaderRenderer = (SBTableHeaderRenderer3) column.getHeaderRenderer();
				sBTableHeaderRenderer.setIcon(null);
			}
		}
		
	}
	
	public void setSelectionCallback(SelectionCallback<T> callback) {
		this.callback = callback;
	}
	
	/**
	 * Row data that carries the row's ID and applies the single-selection rule when a value is
	 * written.
	 */
	private class CallbackData extends DataImpl {
		T id;
		
		private CallbackData(T id) {
			this.id = id;
		}
		
		/**
		 * Stores a value without the selection rules; it is used for initial values and for
		 * deselecting rows.
		 */
		private void simpleAdd(String key, String value) {
			super.addValue(key, value);
		}
		
		@Override
		public void addValue(String key, String value) {
			// The change is expected to come from the selection column, the only one meant to be edited.
			// Only a true value selects a row; anything else is ignored.
			if (!Boolean.valueOf(value)) return;
			
			CallbackData data = selected == null ? null : (CallbackData) table.getTableModel().getDataForRow(selected);
			// Re-selecting the current row does nothing and does not call the callback. If the
			// callback vetoes, the true value is not stored.
			if (data == this || !triggerCallback(data)) return;
			
			super.addValue(key, value);
			
			if (data != null) {
				data.simpleAdd(SELECTION_COLUMN_ID, Boolean.FALSE.toString());
				// Must run before selected is reassigned below, because it repaints the previously
				// selected row by its old index.
				table.getTableModel().fireTableRowsUpdated(selected, selected);
			}
			
			// Taken from indexes rather than from the row's position, so it matches the index
			// recorded by addItem.
			selected = indexes.get(id);
		}
		
		private boolean triggerCallback(CallbackData data) {
			T from = data == null ? null : data.getId();
			return callback.selectionChanged(from, getId());
		}

		public T getId() {
			return id;
		}
		
	}
	
	private class EditableCellControllerImpl implements EditableCellController {

		@Override
		public boolean shouldCellBeEnabled(int rowIndex, String columnDataKey,
				Object value, Data dataForRow, SBAbstractTable3 table) {
			// A cell is enabled only when its ID is not disabled and the whole panel is enabled;
			// editability below ignores the panel state.
			return !disabledKeys.contains(((CallbackData) dataForRow).getId()) && isEnabled();
		}

		@Override
		public boolean shouldCellBeEditable(int rowIndex, String columnDataKey,
				Object value, Data dataForRow, SBAbstractTable3 table) {
			return !disabledKeys.contains(((CallbackData) dataForRow).getId());
		}
		
	}
	
	/**
	 * A single radio button renders and edits every selection cell, and clicking it ends the edit
	 * at once.
	 */
	private static class ExternalTableCellRendererProviderImpl implements ExternalTableCellRendererProvider, ExternalTableCellEditorProvider, ActionListener {
		private SBRadioButton radioButton = new SBRadioButton();
		private SBExternalEditor3 externalEditor;
		
		private ExternalTableCellRendererProviderImpl() {
			radioButton.addActionListener(this);
		}
		
		@Override
		public Component getTableCellRendererComponent(SBAbstractTable3 table,
				Object value, String columnDataKey, Data dataForRow,
				SBExternalRenderer3 externalRenderer) {
			radioButton.setSelected(Boolean.TRUE.equals(value));
			return radioButton;
		}

		@Override
		public Component getTableCellEditorComponent(SBAbstractTable3 table,
				Object value, String columnDataKey, Data dataForRow,
				SBExternalEditor3 externalEditor) {
			// Kept so that actionPerformed can stop the edit in progress.
			this.externalEditor = externalEditor;
			radioButton.setSelected(Boolean.TRUE.equals(value));
			return radioButton;
		}

		public Object getCellEditorValue(Component displayedComponent) {
			return radioButton.isSelected();
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Commits the click immediately instead of waiting for focus to leave the cell. The
			// button gets clicks only while it is the active editor, after externalEditor has been
			// stored.
			externalEditor.stopCellEditing();
		}
		
	}
	
}
