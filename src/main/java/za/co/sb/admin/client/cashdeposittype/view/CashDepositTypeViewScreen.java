/*
 * setCashDepositTypeKey must be called before initialization, because the fetch asks for
 * FetchCashDepositTypeDetails by that key. The loaded type is kept in a field, so later screens
 * can read it through getCashDepositTypeDetailsTO and getCRUDTO can build the delete request from
 * it. The Decline button is added once at layout time and has its enabled state set again on every
 * load.
 */
package za.co.sb.admin.client.cashdeposittype.view;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import za.co.sb.admin.to.cashdeposit.CashDepositTypeCRUDTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeDetailsTO;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.common.to.EntityKeyQueryTO;

/**
 * The view of the cash deposit type handed on as cashDepositTypeKey, as a screen of the flow. It
 * hands the type on as cashDepositTypeDetailsTO (to Update and Decline), sends its key and name for
 * Delete, and offers Decline while a change of the type awaits authorisation.
 */
public class CashDepositTypeViewScreen extends CashDepositTypeView implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	private Long cashDepositTypeKey;
	private CashDepositTypeDetailsTO cashDepositTypeDetailsTO;
	private final SBNavButton btnDecline = new SBNavButton("Decline", "INIdecline");

	public void setCashDepositTypeKey(Long cashDepositTypeKey) {
		this.cashDepositTypeKey = cashDepositTypeKey;
	}

	public CashDepositTypeDetailsTO getCashDepositTypeDetailsTO() {
		return cashDepositTypeDetailsTO;
	}

	/**
	 * Decline shares the cell of the hidden Repair button.
	 */
	@Override
	public void initializeAndLayoutComponents() {
		// Grid cell (1, 0) of the base button panel, anchored top-left and not stretched, and
		// weightx 1 lets the cell take the spare width.
		getButtonPanel().add(btnDecline, new GridBagConstraints(1, 0, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}

	@Override
	public Object fetchInitializationData() {
		EntityKeyQueryTO query = new EntityKeyQueryTO();
		query.setEntityKey(cashDepositTypeKey);
		return FlowFactory.getInstance().getFlowController().getTO("FetchCashDepositTypeDetails", query);
	}

	@Override
	public void setInitializationDataOnScreen(Object to) {
		// Stored before the view is filled, so the getters and getCRUDTO see the same object that
		// the view shows.
		cashDepositTypeDetailsTO = (CashDepositTypeDetailsTO) to;
		super.setInitializationDataOnScreen(to);
		// Enabled only when the status is "PEN". Any other status, including null, disables the
		// button, because the constant sits on the left of equals.
		btnDecline.setEnabled("PEN".equals(cashDepositTypeDetailsTO.getAuthoriseStatus()));
	}

	@Override
	public void notifyAction(String actionKey) {
	}

	/**
	 * Delete sends the type's key and name; the read-only tabs hold no agreement to send.
	 */
	@Override
	public CashDepositTypeCRUDTO getCRUDTO() {
		// Needs a loaded type, because it reads the field set in setInitializationDataOnScreen.
		CashDepositTypeCRUDTO cashDepositTypeCRUDTO = new CashDepositTypeCRUDTO();
		cashDepositTypeCRUDTO.setCashDepositTypeKey(cashDepositTypeDetailsTO.getCashDepositTypeKey());
		cashDepositTypeCRUDTO.setCashDepositTypeName(cashDepositTypeDetailsTO.getCashDepositTypeName());
		cashDepositTypeCRUDTO.setAction("D");
		return cashDepositTypeCRUDTO;
	}
}
