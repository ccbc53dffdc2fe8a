/*
 * Adds a list of cheques to the shared stop payment data; each cheque carries its own number,
 * amount, payee, due date and reason.
 */
package za.co.sb.admin.to.stoppayment;

import java.util.List;

/**
 * A stop payment of single or multiple cheques.
 */
public class SMCStopPaymentCRUDTO extends StopPaymentCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setChequeList; the list given is held by reference.
	 */
	private List<StopPaymentChequeCRUDTO> chequeList;

	public List<StopPaymentChequeCRUDTO> getChequeList() {
		return chequeList;
	}

	public void setChequeList(List<StopPaymentChequeCRUDTO> chequeList) {
		this.chequeList = chequeList;
	}
}
