/* Stand-in (stubs/) for the platform's combo table: a combo box whose popup is a table laid out by a table layout XML. */
package za.co.sb.core.client.components.combobox;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;

/**
 * One combo item per table row (in model order, so the selected index is the selected model row);
 * an item shows the row's text of one shown column. A click on a row of the popup's table picks
 * the row, unless a selection listener of the table takes the selection back.
 */
public class SBComboTable3 extends SBJComboBox {

	private static final long serialVersionUID = 1L;

	private final SBTable3 table;
	private final SBScrollableTable3 scrollableTable;
	private final String displayKey;
	private final int visibleRowCount;
	private final List<SBComboTable3Listener> comboTableListeners = new ArrayList<SBComboTable3Listener>();
	private boolean refreshing;

	/**
	 * @param name the component's name
	 * @param tableLayout the resource name of the table layout
	 * @param displayColumn the index, among the layout's shown columns, of the column the combo shows
	 * @param visibleRowCount the rows the popup shows without scrolling
	 */
	public SBComboTable3(String name, String tableLayout, int displayColumn, int visibleRowCount) {
		setName(name);
		this.visibleRowCount = visibleRowCount;
		table = new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream(tableLayout));
		// As a combo box's own list, the table leaves the focus with the combo box.
		table.setFocusable(false);
		table.setRequestFocusEnabled(false);
		scrollableTable = new SBScrollableTable3(table);
		List<String> shown = new ArrayList<String>();
		SBTableModel3 model = table.getTableModel();
		for (int column = 0; column < model.getColumnCount(); column++) {
			if (!model.getColumnDefinition(column).isHidden()) {
				shown.add(model.getColumnDefinition(column).getDataKey());
			}
		}
		displayKey = shown.get(displayColumn);
		table.getModel().addTableModelListener(event -> refreshItems());
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent event) {
				pick(table.rowAtPoint(event.getPoint()));
			}
		});
		setUI(new TableComboUI());
	}

	@Override
	public void updateUI() {
		if (table == null) {
			super.updateUI();
		} else {
			setUI(new TableComboUI());
		}
	}

	public SBScrollableTable3 getScrollableTable() {
		return scrollableTable;
	}

	public void addComboTableListener(SBComboTable3Listener listener) {
		comboTableListeners.add(listener);
	}

	/**
	 * The text the combo shows for the selected row, or null.
	 */
	@Override
	public Object getSelectedItem() {
		Object item = super.getSelectedItem();
		return item == null ? null : item.toString();
	}

	/**
	 * The text the combo shows, or null when no row, or a row with no text, is picked.
	 */
	public String getDisplayValue() {
		Object text = getSelectedItem();
		return text == null || text.toString().isEmpty() ? null : text.toString();
	}

	/**
	 * The values of the picked row by data key, each of its column's type; empty when none is picked.
	 */
	public Map<String, Object> getSelectedRowValues() {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		int row = getSelectedIndex();
		SBTableModel3 model = table.getTableModel();
		if (row >= 0 && row < model.getRowCount()) {
			for (int column = 0; column < model.getColumnCount(); column++) {
				values.put(model.getColumnDefinition(column).getDataKey(), model.getValueAt(row, column));
			}
		}
		return values;
	}

	/**
	 * Picks no row and puts the rows back in their own order.
	 */
	public void reset() {
		setSelectedIndex(-1);
		table.resetSort();
	}

	private void pick(int viewRow) {
		if (viewRow < 0 || !table.isRowSelected(viewRow)) {
			return;
		}
		setSelectedIndex(table.convertRowIndexToModel(viewRow));
		hidePopup();
		for (SBComboTable3Listener listener : comboTableListeners) {
			listener.comboTableClicked(this);
		}
	}

	/** The items follow the rows; the row picked before stays picked if a row shows the same text. */
	private void refreshItems() {
		Object picked = getSelectedItem();
		DefaultComboBoxModel<Object> items = new DefaultComboBoxModel<Object>();
		SBTableModel3 model = table.getTableModel();
		Item keep = null;
		for (int row = 0; row < model.getRowCount(); row++) {
			Item item = new Item(model.getDataForRow(row).getValue(displayKey));
			items.addElement(item);
			if (keep == null && picked != null && picked.equals(item.toString())) {
				keep = item;
			}
		}
		items.setSelectedItem(keep);
		refreshing = true;
		try {
			setModel(items);
		} finally {
			refreshing = false;
		}
		// After the table has taken in the change (which clears its selection).
		SwingUtilities.invokeLater(this::selectTableRow);
	}

	@Override
	protected void selectedItemChanged() {
		super.selectedItemChanged();
		if (!refreshing && table != null) {
			selectTableRow();
		}
	}

	private void selectTableRow() {
		int row = getSelectedIndex();
		int viewRow = row < 0 || row >= table.getTableModel().getRowCount() ? -1 : table.convertRowIndexToView(row);
		if (viewRow < 0) {
			table.clearSelection();
		} else if (!table.isRowSelected(viewRow)) {
			table.setRowSelectionInterval(viewRow, viewRow);
		}
	}

	/** A combo item: the text of a row, equal only to itself (rows may show the same text). */
	private static class Item {

		private final String text;

		Item(String text) {
			this.text = text == null ? "" : text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	private class TableComboUI extends MetalComboBoxUI {

		@Override
		protected ComboPopup createPopup() {
			return new TablePopup(comboBox);
		}
	}

	private class TablePopup extends BasicComboPopup {

		private static final long serialVersionUID = 1L;

		TablePopup(JComboBox<Object> comboBox) {
			super(comboBox);
		}

		@Override
		protected void configurePopup() {
			super.configurePopup();
			removeAll();
			add(scrollableTable);
		}

		@Override
		public void show() {
			comboBox.firePopupMenuWillBecomeVisible();
			selectTableRow();
			int rows = Math.max(1, visibleRowCount);
			int height = rows * table.getRowHeight() + table.getTableHeader().getPreferredSize().height + 4;
			int width = Math.max(comboBox.getWidth(), table.getPreferredSize().width + 4);
			scrollableTable.setPreferredSize(new Dimension(width, height));
			show(comboBox, 0, comboBox.getHeight());
		}
	}
}
