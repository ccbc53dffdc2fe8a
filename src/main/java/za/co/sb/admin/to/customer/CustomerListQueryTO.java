/*
 * Adds no fields to ListQueryTransferObject; the type alone marks a customer list search.
 */
package za.co.sb.admin.to.customer;

import za.co.sb.core.to.ListQueryTransferObject;

public class CustomerListQueryTO extends ListQueryTransferObject {

	private static final long serialVersionUID = 1L;
}
