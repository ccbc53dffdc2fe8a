/*
 * Reads a debit order row's due date under a plain name, from the inherited do_duedate field.
 */
package za.co.sb.admin.to.stoppayment;

import java.util.Date;

/**
 * A stop payment of a debit order, as a search shows it.
 */
public class DOStopPaymentTO extends StopPaymentTO {

	private static final long serialVersionUID = 1L;

	public Date getDueDate() {
		return getDo_duedate();
	}
}
