/* Stand-in (stubs/) for the platform's column header renderer: the header text and, when sorted, the sort direction. */
package za.co.sb.core.client.components.table.header;

import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class SBTableHeaderRenderer3 extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	/** How a column's rows are sorted. */
	public enum SorterMode {
		UNSORTED, ASCENDING, DESCENDING
	}

	/** How a header is drawn. */
	public enum RenderMode {
		NORMAL
	}

	private final boolean showSortIcon;
	private Icon icon;

	/**
	 * @param showSortIcon whether the sorted column shows its sort direction
	 */
	public SBTableHeaderRenderer3(boolean showSortIcon) {
		this.showSortIcon = showSortIcon;
		setHorizontalAlignment(SwingConstants.CENTER);
		setHorizontalTextPosition(SwingConstants.LEADING);
	}

	/**
	 * The icon shown beside the text of a column that is not sorted.
	 */
	@Override
	public void setIcon(Icon icon) {
		this.icon = icon;
		super.setIcon(icon);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		setText(value == null ? "" : value.toString());
		setFont(table.getTableHeader().getFont());
		setBackground(table.getTableHeader().getBackground());
		setForeground(table.getTableHeader().getForeground());
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		SorterMode mode = showSortIcon ? sorterMode(table, column) : SorterMode.UNSORTED;
		super.setIcon(mode == SorterMode.UNSORTED ? icon
				: UIManager.getIcon(mode == SorterMode.ASCENDING ? "Table.ascendingSortIcon" : "Table.descendingSortIcon"));
		return this;
	}

	private static SorterMode sorterMode(JTable table, int column) {
		RowSorter<?> sorter = table.getRowSorter();
		List<? extends RowSorter.SortKey> keys = sorter == null ? null : sorter.getSortKeys();
		if (keys == null || keys.isEmpty() || keys.get(0).getColumn() != table.convertColumnIndexToModel(column)) {
			return SorterMode.UNSORTED;
		}
		SortOrder order = keys.get(0).getSortOrder();
		return order == SortOrder.ASCENDING ? SorterMode.ASCENDING
				: order == SortOrder.DESCENDING ? SorterMode.DESCENDING : SorterMode.UNSORTED;
	}
}
