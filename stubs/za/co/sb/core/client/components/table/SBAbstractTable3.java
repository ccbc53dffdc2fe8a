/* Stand-in (stubs/) for the platform's table: a JTable laid out by a table layout XML (see table3.xml.TableDefinition) over rows of Data. */
package za.co.sb.core.client.components.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.editors.SBExternalEditor3;
import za.co.sb.core.client.components.table.header.SBTableHeaderRenderer3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.client.components.table3.xml.Action;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.TableDefinition;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;

/**
 * Hidden columns stay in the model (and in the rows) but not in the column model. Row indexes
 * passed to the table's own methods are view rows, unless a name says "OnModel". A row action
 * (a double-click, a click in an action column, a click on an enabled link cell) goes through
 * performNavigationAction, which hands it to the NavigationActionController if one is set and
 * fires its key on the flow otherwise.
 */
public abstract class SBAbstractTable3 extends JTable {

	private static final long serialVersionUID = 1L;

	private final TableDefinition tableDefinition;
	private final Set<String> hiddenColumns = new HashSet<String>();
	private SBTableModel3 tableModel;
	private TableRowSorter<SBTableModel3> sorter;
	private EditableCellController editableCellController;
	private ExternalTableCellRendererProvider externalTableCellRendererProvider;
	private ExternalTableCellEditorProvider externalTableCellEditorProvider;
	private ComboBoxCellDataProvider comboRendererDataProvider;
	private NavigationActionController navigationActionController;
	private boolean tracking;
	/** The row the last action was fired on (or that is being edited), until another row is selected. */
	private Data actionRow;

	protected SBAbstractTable3(InputStream tableLayout) {
		tableDefinition = new TableDefinition(tableLayout);
		setAutoCreateColumnsFromModel(false);
		setSBTableModel();
		calculateColumnWidths();
		setCustomRenderers(true);
		setSelectionMode(tableDefinition.isMultipleSelection() ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
				: ListSelectionModel.SINGLE_SELECTION);
		// Checked once the table has taken in the change that moved the selection.
		getSelectionModel().addListSelectionListener(event -> SwingUtilities.invokeLater(() -> {
			if (actionRow != null && !getDataForSelectedRows().contains(actionRow)) {
				actionRow = null;
			}
		}));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				if (SwingUtilities.isLeftMouseButton(event)) {
					clicked(rowAtPoint(event.getPoint()), columnAtPoint(event.getPoint()), event.getClickCount());
				}
			}
		});
	}

	private void clicked(int row, int column, int clickCount) {
		if (row < 0 || column < 0) {
			return;
		}
		ColumnDefinition definition = getColumnDefinitionAt(column);
		boolean enabled = isEnabled() && isCellEnabled(row, column);
		for (Action action : tableDefinition.getActions()) {
			if ("doubleClick".equals(action.getTrigger()) ? clickCount == 2
					: clickCount == 1 && enabled && definition.getDataKey().equals(action.getColumn())) {
				fire(action, row);
			}
		}
		if ("link".equals(definition.getCell()) && definition.getAction() != null && clickCount == 1 && enabled) {
			fire(new Action(definition.getAction(), "link", definition.getDataKey()), row);
		}
	}

	private void fire(Action action, int row) {
		if (!isRowSelected(row)) {
			setRowSelectionInterval(row, row);
		}
		actionRow = getDataForRow(row);
		performNavigationAction(action);
	}

	/**
	 * Hands a row action to the NavigationActionController, or else fires its key on the flow.
	 */
	public void performNavigationAction(Action action) {
		if (navigationActionController != null) {
			navigationActionController.actionTriggeredOnTable(action,
					actionRow != null ? Collections.singletonList(actionRow) : getDataForSelectedRows(), this);
		} else {
			FlowFactory.getInstance().getFlowController().fireAction(action.getName());
		}
	}

	/**
	 * The row the last action was fired on, else the selected row, else null.
	 */
	public Data getTableDataForAction() {
		if (actionRow != null && tableModel.getData().contains(actionRow)) {
			return actionRow;
		}
		int row = getSelectedRow();
		return row < 0 ? null : getDataForRow(row);
	}

	protected TableDefinition getTableDefinition() {
		return tableDefinition;
	}

	/**
	 * Makes the model afresh from the table definition (keeping the rows) and the shown columns.
	 */
	protected void setSBTableModel() {
		boolean sorted = sorter == null || getRowSorter() != null;
		List<Data> rows = tableModel == null ? null : tableModel.getData();
		tableModel = new SBTableModel3(tableDefinition);
		tableModel.setData(rows);
		setModel(tableModel);
		sorter = new TableRowSorter<SBTableModel3>(tableModel);
		setRowSorter(sorted ? sorter : null);
		TableColumnModel columns = getColumnModel();
		while (columns.getColumnCount() > 0) {
			columns.removeColumn(columns.getColumn(0));
		}
		List<ColumnDefinition> definitions = tableDefinition.getColumnDefinition();
		for (int i = 0; i < definitions.size(); i++) {
			if (!isHidden(definitions.get(i))) {
				addColumn(new TableColumn(i));
			}
		}
	}

	private boolean isHidden(ColumnDefinition definition) {
		return definition.isHidden() || hiddenColumns.contains(definition.getDataKey());
	}

	/**
	 * Each shown column gets the layout's width, or else one that fits its header.
	 */
	protected void calculateColumnWidths() {
		for (int i = 0; i < getColumnCount(); i++) {
			TableColumn column = getTableColumn(i);
			int width = tableModel.getColumnDefinition(column.getModelIndex()).getWidth();
			if (width <= 0) {
				width = Math.max(75, getFontMetrics(getTableHeader().getFont()).stringWidth(String.valueOf(column.getHeaderValue())) + 24);
			}
			column.setPreferredWidth(width);
		}
	}

	/**
	 * Sets each shown column's header renderer and the renderer and editor its cell kind needs.
	 *
	 * @param showThumbnail whether the headers show the sort direction
	 */
	protected void setCustomRenderers(boolean showThumbnail) {
		for (int i = 0; i < getColumnCount(); i++) {
			TableColumn column = getTableColumn(i);
			ColumnDefinition definition = tableModel.getColumnDefinition(column.getModelIndex());
			column.setHeaderRenderer(new SBTableHeaderRenderer3(showThumbnail));
			String key = definition.getDataKey();
			switch (definition.getCell()) {
				case "external":
					column.setCellRenderer(new SBExternalRenderer3(this, key));
					column.setCellEditor(new SBExternalEditor3(this, key));
					break;
				case "check":
					column.setCellRenderer(new ToggleRenderer(new JCheckBox()));
					JCheckBox checkBox = new JCheckBox();
					checkBox.setHorizontalAlignment(SwingConstants.CENTER);
					column.setCellEditor(new DefaultCellEditor(checkBox));
					break;
				case "radio":
					column.setCellRenderer(new ToggleRenderer(new JRadioButton()));
					column.setCellEditor(new RadioEditor());
					break;
				case "combo":
					column.setCellEditor(new ComboEditor(key));
					break;
				case "link":
					column.setCellRenderer(new LinkRenderer());
					break;
				default:
					if (definition.getFormat() != null) {
						column.setCellRenderer(new DateRenderer(definition.getFormat()));
						if (definition.getType() == Date.class) {
							column.setCellEditor(new DateEditor(definition.getFormat()));
						}
					}
			}
		}
	}

	protected TableColumn getTableColumn(int viewColumn) {
		return getColumnModel().getColumn(viewColumn);
	}

	private ColumnDefinition getColumnDefinitionAt(int viewColumn) {
		return tableModel.getColumnDefinition(convertColumnIndexToModel(viewColumn));
	}

	private boolean isCellEnabled(int row, int column) {
		return editableCellController == null || editableCellController.shouldCellBeEnabled(row,
				getColumnDefinitionAt(column).getDataKey(), getValueAt(row, column), getDataForRow(row), this);
	}

	/**
	 * A cell can be edited when its column is editable and the EditableCellController (if any)
	 * has it enabled and editable.
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		ColumnDefinition definition = getColumnDefinitionAt(column);
		return definition.isEditable() && isCellEnabled(row, column) && (editableCellController == null
				|| editableCellController.shouldCellBeEditable(row, definition.getDataKey(), getValueAt(row, column),
						getDataForRow(row), this));
	}

	/**
	 * A colour a screen gave a shared text renderer for one cell is not kept for the next cells.
	 */
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		if (renderer instanceof DefaultTableCellRenderer) {
			((DefaultTableCellRenderer) renderer).setBackground(null);
		}
		Component component = super.prepareRenderer(renderer, row, column);
		component.setEnabled(isEnabled() && isCellEnabled(row, column));
		return component;
	}

	@Override
	public Component prepareEditor(TableCellEditor editor, int row, int column) {
		actionRow = getDataForRow(row);
		return super.prepareEditor(editor, row, column);
	}

	/**
	 * A radio cell set to true sets the column false in every other row.
	 */
	@Override
	public void setValueAt(Object value, int row, int column) {
		ColumnDefinition definition = getColumnDefinitionAt(column);
		if ("radio".equals(definition.getCell()) && Boolean.TRUE.equals(value)) {
			int modelRow = convertRowIndexToModel(row);
			for (int other = 0; other < tableModel.getRowCount(); other++) {
				if (other != modelRow) {
					tableModel.setAbsoluteValueAt(Boolean.FALSE, other, definition.getDataKey());
				}
			}
		}
		super.setValueAt(value, row, column);
	}

	public SBTableModel3 getTableModel() {
		return tableModel;
	}

	public void setData(List<Data> data) {
		removeEditor();
		actionRow = null;
		tableModel.setData(data);
	}

	/**
	 * The value of a data key in a view row, of its column's type.
	 */
	public Object getValueAt(int row, String dataKey) {
		return tableModel.getValueAt(convertRowIndexToModel(row), dataKey);
	}

	/**
	 * The text a row holds for a data key.
	 */
	public String getValue(Data data, String dataKey) {
		return data.getValue(dataKey);
	}

	public Data getDataForRow(int row) {
		return tableModel.getDataForRow(convertRowIndexToModel(row));
	}

	public int getSelectRowOnModel() {
		int row = getSelectedRow();
		return row < 0 ? -1 : convertRowIndexToModel(row);
	}

	public int[] getSelectedRowsOnModel() {
		int[] rows = getSelectedRows();
		for (int i = 0; i < rows.length; i++) {
			rows[i] = convertRowIndexToModel(rows[i]);
		}
		return rows;
	}

	public List<Data> getDataForSelectedRows() {
		List<Data> rows = new ArrayList<Data>();
		for (int row : getSelectedRowsOnModel()) {
			rows.add(tableModel.getDataForRow(row));
		}
		return rows;
	}

	public void removeSelection() {
		clearSelection();
	}

	public void removeSelectedRows() {
		int[] rows = getSelectedRowsOnModel();
		Arrays.sort(rows);
		removeEditor();
		clearSelection();
		for (int i = rows.length - 1; i >= 0; i--) {
			tableModel.removeRow(rows[i]);
		}
	}

	public void removeRow(int row) {
		removeEditor();
		tableModel.removeRow(convertRowIndexToModel(row));
	}

	public void removeAllRows() {
		setData(new ArrayList<Data>());
	}

	/**
	 * Empties the table (its rows), rather than removing child components.
	 */
	@Override
	public void removeAll() {
		removeAllRows();
	}

	/**
	 * Takes the column of a data key out of view; the rows keep its values.
	 */
	public void hideColumn(String dataKey) {
		hiddenColumns.add(dataKey);
		int modelColumn = tableModel.getColumnDefinitionIndex(dataKey);
		for (int i = getColumnCount() - 1; i >= 0; i--) {
			if (getTableColumn(i).getModelIndex() == modelColumn) {
				removeColumn(getTableColumn(i));
			}
		}
	}

	/**
	 * Puts the shown columns back in layout order.
	 */
	public void resetColumnOrder() {
		int target = 0;
		for (int modelColumn = 0; modelColumn < tableModel.getColumnCount(); modelColumn++) {
			int current = convertColumnIndexToView(modelColumn);
			if (current >= 0) {
				if (current != target) {
					moveColumn(current, target);
				}
				target++;
			}
		}
	}

	/**
	 * The sorter the table was made with, which also filters (see filter).
	 */
	public TableRowSorter<SBTableModel3> getSorter() {
		return sorter;
	}

	/**
	 * Whether a click on a header sorts the rows by that column.
	 */
	public void enableSorting(boolean enable) {
		for (int i = 0; i < tableModel.getColumnCount(); i++) {
			sorter.setSortable(i, enable);
		}
		if (!enable) {
			sorter.setSortKeys(null);
		}
	}

	/**
	 * Back to the rows' own order.
	 */
	public void resetSort() {
		sorter.setSortKeys(null);
	}

	/**
	 * Shows only the rows every filter includes; no filters shows every row.
	 */
	public void filter(List<RowFilter<SBTableModel3, Integer>> filters) {
		sorter.setRowFilter(filters == null || filters.isEmpty() ? null : RowFilter.andFilter(filters));
	}

	/**
	 * Whether the scroll pane around the table (SBScrollableTable3, when it listens to the model)
	 * keeps the rows that are added, or else the selected row, in sight.
	 */
	public void enableTracking(boolean tracking) {
		this.tracking = tracking;
	}

	boolean isTracking() {
		return tracking;
	}

	public void setEditableCellController(EditableCellController editableCellController) {
		this.editableCellController = editableCellController;
		repaint();
	}

	public ExternalTableCellRendererProvider getExternalTableCellRendererProvider() {
		return externalTableCellRendererProvider;
	}

	public void setExternalTableCellRendererProvider(ExternalTableCellRendererProvider provider) {
		this.externalTableCellRendererProvider = provider;
		repaint();
	}

	public ExternalTableCellEditorProvider getExternalTableCellEditorProvider() {
		return externalTableCellEditorProvider;
	}

	public void setExternalTableCellEditorProvider(ExternalTableCellEditorProvider provider) {
		this.externalTableCellEditorProvider = provider;
	}

	public ComboBoxCellDataProvider getComboRendererDataProvider() {
		return comboRendererDataProvider;
	}

	public void setComboRendererDataProvider(ComboBoxCellDataProvider provider) {
		this.comboRendererDataProvider = provider;
	}

	public void setNavigationActionController(NavigationActionController navigationActionController) {
		this.navigationActionController = navigationActionController;
	}

	/** A check box or radio button showing a Boolean cell. */
	private static class ToggleRenderer implements TableCellRenderer {

		private final JToggleButton button;

		ToggleRenderer(JToggleButton button) {
			this.button = button;
			button.setHorizontalAlignment(SwingConstants.CENTER);
			button.setBorderPainted(false);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			button.setSelected(Boolean.TRUE.equals(value));
			button.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			button.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
			return button;
		}
	}

	/** A click on a radio cell chooses its row. */
	private static class RadioEditor extends AbstractCellEditor implements TableCellEditor {

		private static final long serialVersionUID = 1L;

		private final JRadioButton button = new JRadioButton();

		RadioEditor() {
			button.setHorizontalAlignment(SwingConstants.CENTER);
			button.addActionListener(event -> stopCellEditing());
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			button.setSelected(Boolean.TRUE.equals(value));
			button.setBackground(table.getSelectionBackground());
			return button;
		}

		@Override
		public Object getCellEditorValue() {
			return Boolean.TRUE;
		}
	}

	/** The choices of the table's ComboBoxCellDataProvider; the cell keeps the display text chosen. */
	private class ComboEditor extends AbstractCellEditor implements TableCellEditor {

		private static final long serialVersionUID = 1L;

		private final String dataKey;
		private final JComboBox<Object> comboBox = new JComboBox<Object>();
		private boolean filling;

		ComboEditor(String dataKey) {
			this.dataKey = dataKey;
			comboBox.setRenderer(new DefaultListCellRenderer() {
				private static final long serialVersionUID = 1L;

				@Override
				public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
						boolean cellHasFocus) {
					return super.getListCellRendererComponent(list, value instanceof ValueDisplayTextTO
							? ((ValueDisplayTextTO) value).getDisplayText() : value, index, isSelected, cellHasFocus);
				}
			});
			comboBox.addActionListener(event -> {
				if (!filling) {
					stopCellEditing();
				}
			});
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			filling = true;
			comboBox.removeAllItems();
			if (comboRendererDataProvider != null) {
				for (ValueDisplayTextTO choice : comboRendererDataProvider.get(row, dataKey, getDataForRow(row), table)) {
					comboBox.addItem(choice);
					if (choice.getDisplayText().equals(value)) {
						comboBox.setSelectedItem(choice);
					}
				}
			}
			filling = false;
			return comboBox;
		}

		@Override
		public Object getCellEditorValue() {
			Object choice = comboBox.getSelectedItem();
			return choice instanceof ValueDisplayTextTO ? ((ValueDisplayTextTO) choice).getDisplayText() : choice;
		}
	}

	/** A link cell: underlined text; a click on it (while enabled) fires the column's action. */
	private static class LinkRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setFont(table.getFont().deriveFont(Collections.singletonMap(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON)));
			if (!isSelected) {
				setForeground(Color.BLUE);
			}
			return this;
		}
	}

	/** A Date, or epoch milliseconds, in the column's date pattern. */
	private static class DateRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		private final SimpleDateFormat format;

		DateRenderer(String pattern) {
			format = new SimpleDateFormat(pattern);
		}

		@Override
		protected void setValue(Object value) {
			if (value instanceof Date || value instanceof Number) {
				setText(format.format(value instanceof Date ? value : new Date(((Number) value).longValue())));
			} else {
				super.setValue(value);
			}
		}
	}

	/** Edits a Date cell as text in the column's date pattern; text that is no such date is refused. */
	private static class DateEditor extends DefaultCellEditor {

		private static final long serialVersionUID = 1L;

		private final SimpleDateFormat format;

		DateEditor(String pattern) {
			super(new JTextField());
			format = new SimpleDateFormat(pattern);
			format.setLenient(false);
		}

		private JTextField field() {
			return (JTextField) getComponent();
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			super.getTableCellEditorComponent(table, value, isSelected, row, column);
			field().setBorder(BorderFactory.createLineBorder(Color.BLACK));
			field().setText(value instanceof Date ? format.format((Date) value) : "");
			return field();
		}

		@Override
		public Object getCellEditorValue() {
			try {
				return field().getText().trim().isEmpty() ? null : format.parse(field().getText().trim());
			} catch (ParseException e) {
				return null;
			}
		}

		@Override
		public boolean stopCellEditing() {
			if (!field().getText().trim().isEmpty() && getCellEditorValue() == null) {
				field().setBorder(BorderFactory.createLineBorder(Color.RED));
				return false;
			}
			return super.stopCellEditing();
		}
	}
}
