/*
 * An empty marker type that adds no fields, so sending one names the query and nothing else.
 */
package za.co.sb.admin.to.department;

import za.co.sb.core.to.TransferObject;

/**
 * A query of the bank's departments; sent without criteria.
 */
public class BankDepartmentListQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

}
