/*
 * Holds the report's lines, in order, as StopPaymentDetailsReportTO values.
 */
package za.co.sb.admin.to.stoppayment;

import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * The printed stop payment report: one line per stop payment.
 */
public class StopPaymentReportTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setStopPaymentListReportTO; the list given is held by reference.
	 */
	private List<StopPaymentDetailsReportTO> stopPaymentListReportTO;

	public List<StopPaymentDetailsReportTO> getStopPaymentListReportTO() {
		return stopPaymentListReportTO;
	}

	public void setStopPaymentListReportTO(List<StopPaymentDetailsReportTO> stopPaymentListReportTO) {
		this.stopPaymentListReportTO = stopPaymentListReportTO;
	}
}
