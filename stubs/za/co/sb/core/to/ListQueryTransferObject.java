/* Stand-in (stubs/) for the platform's base of queries for lists (and of paging tables' queries). */
package za.co.sb.core.to;

public class ListQueryTransferObject extends TransferObject {

	private static final long serialVersionUID = 1L;

	private int pageSize;

	/**
	 * The most rows the answer holds; -1 asks for all of them.
	 */
	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
