/*
 * Collects a free-text reason for declining a cash deposit type, in a panel with a label, a reason
 * text area, a submit button and a cancel button. The submit button sends the action key "Submit"
 * to the flow controller, and validateScreen and notifyAction both react to that key. On "Submit",
 * validateScreen requires a non-blank reason and then asks the user to confirm, showing the type's
 * name in the message. notifyAction then copies the typed reason into the shared CRUD object, and
 * getCRUDTO adds the key and name from the details object. setCRUDTO must supply that details
 * object before a Submit is validated or the CRUD object is requested, because both read it
 * without a null check.
 */
package za.co.sb.admin.client.cashdeposittype.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import za.co.sb.admin.to.cashdeposit.CashDepositTypeCRUDTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeDetailsTO;
import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.button.action.AbstractSBAction;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * This is the component class for the decline reason on the cash deposit type
 * screen.
 */
public class DeclineReasonCashDepositTypePopup extends SBPanel implements ScreenComponent {
	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 6130805226420470016L;

	private SBScrollableTextArea txtReason = null;
	private SBNavButton btnCancel = null;
	protected SBButton btnSubmit = null;
	protected SBI18NLabel lblReason = null;
	private String reasonTitle = null;
	/**
	 * Holds the key and name that getCRUDTO copies and the name the confirmation message shows.
	 * Only setCRUDTO or setCashDepositTypeDetailsTO fills it.
	 */
	private CashDepositTypeDetailsTO cashDepositTypeDetailsTO;
	/**
	 * Created lazily by getCashDepositTypeCRUDTO, so notifyAction and getCRUDTO fill the same
	 * instance.
	 */
	private CashDepositTypeCRUDTO cashDepositTypeCRUDTO;

	/**
	 * Screen initialisation method.
	 */
	public void initializeAndLayoutComponents() {
		// Any failure while building the components is rethrown as a TanzaniteRuntimeException
		// carrying only the loading-failure key, so the original exception is not attached.
		try {
			initialize();
		} catch (Exception e) {
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}

	/**
	 * Initialisation method.
	 */
	protected void initialize() {

		// Two columns: the label and the text area each span both columns on rows 0 and 1. Submit
		// sits at the left of row 2 and cancel at its right edge.
		GridBagConstraints gbcLabel = new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0);
		GridBagConstraints gbcTxaReason = new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), 0, 0);
		GridBagConstraints gbcBtnSubmit = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0);
		GridBagConstraints gbcBtnCancel = new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);

		setLayout(new GridBagLayout());

		add(getLblReason(), gbcLabel);
		add(getTxaReason(), gbcTxaReason);
		add(getBtnSubmit(), gbcBtnSubmit);
		add(getBtnCancel(), gbcBtnCancel);
	}

	/**
	 * @return Returns the reason text area.
	 */
	protected SBScrollableTextArea getTxaReason() {
		if (txtReason == null) {
			// All four size hints are set to 200 by 100 on both the scroll wrapper and the inner
			// text area.
			txtReason = new SBScrollableTextArea(250);
			Dimension dimensions = new Dimension(200, 100);
			txtReason.setSize(dimensions);
			txtReason.setMinimumSize(dimensions);
			txtReason.setMaximumSize(dimensions);
			txtReason.setPreferredSize(dimensions);
			txtReason.getTextArea().setEditable(true);
			txtReason.getTextArea().setEnabled(true);
			txtReason.getTextArea().setSize(dimensions);
			txtReason.getTextArea().setMinimumSize(dimensions);
			txtReason.getTextArea().setMaximumSize(dimensions);
			txtReason.getTextArea().setPreferredSize(dimensions);
		}
		return txtReason;
	}

	/**
	 * Validates the screen.
	 */
	@Override
	public boolean validateScreen(String action) {
		// Only the "Submit" action is checked. Any other key, such as the cancel button's "Close",
		// returns true straight away.
		if ("Submit".equals(action)) {
			ArrayList<za.co.sb.core.client.components.navigation.SBMessage> errorMessages = validateScreenElements();
			// The panel is repainted after validateScreenElements so that the error marking it
			// puts on the text area becomes visible.
			repaint();
			revalidate();

			if (errorMessages.size() == 0) {
				// The outcome of Submit now depends only on whether the user picks the proceed
				// option in the confirmation dialog.
				return showWarningMessage("PAY_WRNProceedDeclineCashType", "PAY_INIproceed", "PAY_INIcancel", cashDepositTypeDetailsTO.getCashDepositTypeName());
			} else {
				setMessages(errorMessages);
				// Returning false with the messages set keeps the user on the popup to correct the
				// reason.
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * This method is used to popup confirmation dialog
	 *
	 * @param msg  message key to display in the dialog window
	 * @param yes  key for the yes button
	 * @param no   key for the no button
	 * @param args the parameters for the given message
	 * @return if yes return true else return false
	 */
	private boolean showWarningMessage(String msg, String yes, String no, String... args) {

		SBMessage message = new SBMessage(2, msg, args);

		String[] options = { yes, no };
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning",
				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
		// Any dialog result other than YES_OPTION counts as not proceeding, including a dismissed
		// dialog.
		if (returnValue != JOptionPane.YES_OPTION) {
			return false;
		}
		return true;
	}

	@Override
	public Object fetchInitializationData() {
		// The popup loads nothing itself, so setInitializationDataOnScreen has nothing to apply.
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {

	}

	/**
	 * Get Decline Popup Title
	 */
	public String getReasonTitle() {
		return reasonTitle;
	}

	/**
	 * Set Decline Popup Title
	 */
	public void setReasonPopupTitle(String reasonTitle) {
		this.reasonTitle = reasonTitle;
	}

	/**
	 * Notify decline reason panel that.. An action (submit) has been performed
	 */
	@Override
	public void notifyAction(String actionKey) {
		if ("Submit".equals(actionKey)) {
			// The reason is stored exactly as typed, untrimmed, even though validation trims it.
			getCashDepositTypeCRUDTO().setDeclineReason(getReason());
		}
	}

	/**
	 * @return <code>SBI18NLabel</code> lblReason
	 */
	public SBI18NLabel getLblReason() {
		if (lblReason == null) {
			lblReason = new SBI18NLabel("INIreasonForDeclineLabel", true, 0);
		}

		return lblReason;
	}

	public SBButton getBtnSubmit() {
		
		if (btnSubmit == null) {
			btnSubmit = new SBButton(new AbstractSBAction("INIsubmit") {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					// The button does not submit anything directly. It only raises "Submit", the
					// key that validateScreen and notifyAction handle.
					FlowFactory.getInstance().getFlowController().fireAction("Submit");
				}
			});
		}
		return btnSubmit;
	}

	private SBNavButton getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = new SBNavButton("Close", "INIcancel");
		}
		return btnCancel;
	}

	public String getReason() {
		return getTxaReason().getText();
	}

	protected ArrayList<SBMessage> validateScreenElements() {
		ArrayList<SBMessage> message = new ArrayList<SBMessage>();

		// Whitespace-only text counts as empty. The error message and the text-area marking both
		// get the localized name of the reason field as their parameter.
		if ((getTxaReason().getText().trim()).equals("")) {
			String params[] = { Internationalizer.getInstance().retrieveValue("INIreason") };
			getTxaReason().setInError("gERRmandatoryField", params);
			message.add(new SBMessage(0, "gERRmandatoryField", params));
		}
		return message;
	}

	@Override
	public void setCRUDTO(TransferObject transferObject) {
		// Objects of any other type are ignored, and the details object set earlier is kept.
		if (transferObject instanceof CashDepositTypeDetailsTO) {
			cashDepositTypeDetailsTO = ((CashDepositTypeDetailsTO) transferObject);
		}

	}

	@Override
	public AbstractCRUDTO getCRUDTO() {

		// The key and name are copied again on every call, while the decline reason comes from an
		// earlier notifyAction. The same CRUD instance is returned each time.
		getCashDepositTypeCRUDTO().setCashDepositTypeKey(cashDepositTypeDetailsTO.getCashDepositTypeKey());
		getCashDepositTypeCRUDTO().setCashDepositTypeName(cashDepositTypeDetailsTO.getCashDepositTypeName());
		return getCashDepositTypeCRUDTO();
	}

	public CashDepositTypeDetailsTO getCashDepositTypeDetailsTO() {
		return cashDepositTypeDetailsTO;
	}

	public void setCashDepositTypeDetailsTO(CashDepositTypeDetailsTO cashDepositTypeDetailsTO) {
		this.cashDepositTypeDetailsTO = cashDepositTypeDetailsTO;
	}

	public CashDepositTypeCRUDTO getCashDepositTypeCRUDTO() {
		// setCashDepositTypeCRUDTO can replace this instance. Passing null there makes the next
		// call create a fresh one.
		if (cashDepositTypeCRUDTO == null) {
			cashDepositTypeCRUDTO = new CashDepositTypeCRUDTO();
		}
		return cashDepositTypeCRUDTO;
	}

	public void setCashDepositTypeCRUDTO(CashDepositTypeCRUDTO cashDepositTypeCRUDTO) {
		this.cashDepositTypeCRUDTO = cashDepositTypeCRUDTO;
	}

}
