/* Stand-in (stubs/) for the platform's paging table: a table whose rows its owner's request fetches (see PagingTableOwner). */
package za.co.sb.core.client.components.table.paging;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.SortOrder;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;

/**
 * The server's answer to the owner's request is a list transfer object; its elements are those
 * of its "list" property (getList()), or else of its only List property. Each element becomes a
 * row through its returnAsData().
 */
public class SBPagingTable3 extends SBTable3 {

	private static final long serialVersionUID = 1L;

	private final PagingTableOwner owner;
	private volatile Page fetched = new Page(Collections.emptyList());
	private Page shown = fetched;
	private String sortColumn;
	private boolean ascending;

	public SBPagingTable3(InputStream tableLayout, PagingTableOwner owner) {
		super(tableLayout);
		this.owner = owner;
	}

	/**
	 * Fetches the rows with the owner's request and query; may run off the Swing thread.
	 */
	public List<Data> getFirstPage() {
		TransferObject answer = FlowFactory.getInstance().getFlowController().getTO(owner.getModelKeyForPagingTable(),
				owner.getListTransfertObjectForPagingTable());
		List<Object> elements = elementsOf(answer);
		List<Data> rows = new ArrayList<Data>();
		for (Object element : elements) {
			rows.add(((TransferObject) element).returnAsData());
		}
		fetched = new Page(elements);
		return rows;
	}

	private static List<Object> elementsOf(TransferObject answer) {
		if (answer == null) {
			return Collections.emptyList();
		}
		try {
			PropertyDescriptor found = null;
			for (PropertyDescriptor property : Introspector.getBeanInfo(answer.getClass()).getPropertyDescriptors()) {
				if (property.getReadMethod() != null && List.class.isAssignableFrom(property.getPropertyType())
						&& (found == null || "list".equals(property.getName()))) {
					found = property;
				}
			}
			List<?> list = found == null ? null : (List<?>) found.getReadMethod().invoke(answer);
			return list == null ? Collections.emptyList() : new ArrayList<Object>(list);
		} catch (IntrospectionException | IllegalAccessException | InvocationTargetException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Shows the rows of the last fetch, after the owner's preParseDataForPagingTable.
	 */
	public void setPageDataOnTable(List<Data> rows) {
		shown = fetched;
		setData(owner.preParseDataForPagingTable(rows));
	}

	/**
	 * The elements of the answer whose rows show, in model row order.
	 */
	public Page getResultTransferObject() {
		return shown;
	}

	/**
	 * Empties the table.
	 */
	public void reset() {
		shown = new Page(Collections.emptyList());
		removeAllRows();
	}

	/**
	 * The column resetSort sorts by.
	 */
	public void setSortColumn(String dataKey, boolean ascending) {
		this.sortColumn = dataKey;
		this.ascending = ascending;
	}

	@Override
	public void resetSort() {
		int column = sortColumn == null ? -1 : getTableModel().getColumnDefinitionIndex(sortColumn);
		if (column < 0) {
			super.resetSort();
		} else {
			getSorter().setSortKeys(Collections.singletonList(
					new RowSorter.SortKey(column, ascending ? SortOrder.ASCENDING : SortOrder.DESCENDING)));
		}
	}

	/**
	 * The elements of one fetch.
	 */
	public static class Page extends TransferObject {

		private static final long serialVersionUID = 1L;

		private final List<Object> list;

		Page(List<Object> list) {
			this.list = list;
		}

		@SuppressWarnings("rawtypes")
		public List getList() {
			return list;
		}
	}
}
