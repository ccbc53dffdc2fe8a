/* Stand-in (stubs/) for the platform's owner of a paging table: the request and query that fetch its rows, and the rows' last touches. */
package za.co.sb.core.client.components.table.paging;

import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;

public interface PagingTableOwner {

	/**
	 * The request name the rows are fetched with.
	 */
	String getModelKeyForPagingTable();

	/**
	 * The query the rows are fetched with.
	 */
	ListQueryTransferObject getListTransfertObjectForPagingTable();

	/**
	 * Called on the Swing thread with the fetched rows before they are shown; returns the rows to show.
	 */
	List<Data> preParseDataForPagingTable(List<Data> rows);
}
