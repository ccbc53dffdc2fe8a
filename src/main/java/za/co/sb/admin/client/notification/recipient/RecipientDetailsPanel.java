package za.co.sb.admin.client.notification.recipient;

import java.awt.Component;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.notification.ButtonUtils;
import za.co.sb.admin.client.notification.NotificationUtils;
import za.co.sb.admin.client.notification.util.MessagingState;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.platform.to.notification.NotificationAuditReportQueryTO;
import za.co.sb.platform.to.notification.NotificationAuditReportTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientCRUDTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientTO;
import za.co.sb.platform.to.notification.recipient.RecipientStatus;

/**
 * Multi-modal panel used for viewing a recipient.
 */
public class RecipientDetailsPanel extends RecipientCreatePanel {

	private static final long serialVersionUID = -2122283729889111996L;

	private SBLabel lblRecipientNumber;
	private SBLabel lblStatus;
	private SBLabel lblFirstName;
	private SBLabel lblSurname;
	private SBLabel lblPreferredName;

	/** The Update button associated with this panel. */
	private SBNavButton btnUpdate;
	/** The Delete button associated with this panel. */
	private SBNavButton btnDelete;
	/** The Audit button associated with this panel. */
	private SBNavButton btnAudit;
	/** The Authorise button associated with this panel. */
	private SBNavButton btnAuthorise;
	/** The Decline button associated with this panel. */
	private SBNavButton btnDecline;
	/** The Cancel button associated with this panel. */
	private SBNavButton btnCancel;
	/** The Back button associated with this panel. */
	private SBNavButton btnBack;

	private NotificationRecipientTO recipientTO;
	/**
	 * Instance initializers run after super() returns, so anything the superclass constructor
	 * triggers sees this as false. Every permission key below picks its "BVA" variant from this
	 * value.
	 */
	private boolean isBankUser = UserSingleton.isBankUser();

	/**
	 * Constructor.
	 */
	public RecipientDetailsPanel() {
		super();

		// The buttons are enabled only after data is on screen and only while this flag is false
		// (see setInitializationDataOnScreen).
		enabled = false;
	}

	/**
	 * The editable fields of the create panel are replaced with read-only labels. Each one is
	 * created lazily so that layout and data loading share the same instance.
	 */
	@Override
	protected SBLabel getTxtFirstName() {
		if (lblFirstName == null) {
			lblFirstName = new SBLabel();
		}

		return lblFirstName;
	}

	@Override
	protected SBLabel getTxtSurname() {
		if (lblSurname == null) {
			lblSurname = new SBLabel();
		}

		return lblSurname;
	}

	@Override
	protected JComponent getTxtPreferredName() {
		if (lblPreferredName == null) {
			lblPreferredName = new SBLabel();
		}

		return lblPreferredName;
	}

	/**
	 * This cast holds only while getTxtPreferredName keeps returning an SBLabel.
	 */
	protected SBLabel getLblPreferredName() {
		return (SBLabel) getTxtPreferredName();
	}

	@Override
	protected SBLabel getLblStatusValue() {
		if (lblStatus == null) {
			lblStatus = new SBLabel();
		}

		return lblStatus;
	}

	@Override
	protected SBLabel getLblNumberValue() {
		if (lblRecipientNumber == null) {
			lblRecipientNumber = new SBLabel();
		}

		return lblRecipientNumber;
	}

	/**
	 * Unlike the value labels, header labels are not cached, so each call builds a new component.
	 */
	@Override
	protected Component getLblStatus() {
		return new SBI18NLabel("INIrecipientStatusHeader");
	}

	@Override
	protected Component getLblNumber() {
		return new SBI18NLabel("INIrecipientNumberHeader");
	}

	protected Component getLblId() {
		return new SBI18NLabel("INIrecipientUserIdHeader");
	}

	@Override
	protected JPanel getPnlButtons() {
		// All buttons start disabled; they are enabled once the recipient data is
		// on screen
		disableButtons();

		JPanel pnlButtons = new JPanel();

		FluentGridBagHelper helper = new FluentGridBagHelper(pnlButtons);
		helper.insetRight(10).add(getBtnUpdate()).add(getBtnDelete()).add(getBtnAudit()).add(getBtnAuthorise())
			.add(getBtnDecline()).add(getBtnCancel());

		// The action buttons are grouped on one side and Back sits on the opposite side.
		return UIUtilities.createHorizontalOppositeAlignedPanel(pnlButtons, getBtnBack());
	}

	/**
	 * Getter method to retrieve the Update button, the button is initialized and
	 * returned if not already done.
	 * 
	 * @return The SBButton to be returned.
	 */
	private SBNavButton getBtnUpdate() {
		if (btnUpdate == null) {
			btnUpdate = new SBNavButton("Update", "INIupdate", Arrays
				.asList(isBankUser ? "BVANotificationsNotificationRcpntsUpdate" : "NotificationsNotificationRcpntsUpdate"));
		}

		return btnUpdate;
	}

	/**
	 * Getter method to retrieve the Delete button, the button is initialized and
	 * returned if not already done.
	 * 
	 * @return The SBButton to be returned.
	 */
	private SBNavButton getBtnDelete() {
		if (btnDelete == null) {
			btnDelete = new SBNavButton("Delete", "INIdelete", Arrays
				.asList(isBankUser ? "BVANotificationsNotificationRcpntsDelete" : "NotificationsNotificationRcpntsDelete"));
		}

		return btnDelete;
	}

	/**
	 * Getter method to retrieve the Audit button, the button is initialized and
	 * returned if not already done.
	 * 
	 * @return The SBButton to be returned.
	 */
	private SBNavButton getBtnAudit() {
		if (btnAudit == null) {
			btnAudit = new SBNavButton("Audit", "INIrecipientAuditButton", Arrays
				.asList(isBankUser ? "BVANotificationsNotificationRcpntsAudit" : "NotificationsNotificationRcpntsAudit"));
		}

		return btnAudit;
	}

	/**
	 * Getter method to retrieve the Authorise button, the button is initialized and
	 * returned if not already done.
	 *
	 * @return The SBButton to be returned.
	 */
	private SBNavButton getBtnAuthorise() {
		if (btnAuthorise == null) {
			btnAuthorise = new SBNavButton("Authorise", "INIrecipientAuthoriseButton",
											Arrays.asList(isBankUser ?
													"BVANotificationsNotificationRcpntsAuthorise"
													: "NotificationsNotificationRcpntsAuthorise"));
		}

		return btnAuthorise;
	}

	/**
	 * Getter method to retrieve the Decline button, the button is initialized and
	 * returned if not already done.
	 *
	 * @return The SBButton to be returned.
	 */
	private SBNavButton getBtnDecline() {
		if (btnDecline == null) {
			// Decline uses the Authorise permission key, so the same permission grants both
			// actions.
			btnDecline = new SBNavButton("Decline", "INIrecipientDeclineButton",
											Arrays.asList(isBankUser ?
													"BVANotificationsNotificationRcpntsAuthorise"
													: "NotificationsNotificationRcpntsAuthorise"));
		}

		return btnDecline;
	}

	/**
	 * Getter method to retrieve the Cancel button, the button is initialized and
	 * returned if not already done.
	 *
	 * @return The SBButton to be returned.
	 */
	private SBNavButton getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = new SBNavButton("Cancel", "INIrecipientCancelRequestButton",
					Arrays.asList(isBankUser ?
							"BVANotificationsNotificationRcpntsCancel"
							: "NotificationsNotificationRcpntsCancel"));
		}

		return btnCancel;
	}

	/**
	 * Getter method to retrieve the Back button, the button is initialized and
	 * returned if not already done.
	 *
	 * @return The SBButton to be returned.
	 */
	private SBNavButton getBtnBack() {
		if (btnBack == null) {
			btnBack = new SBNavButton("Back", "INIrecipientBackToListButton");
		}

		return btnBack;
	}

	@Override
	public Object fetchInitializationData() {
		// recipientTO must have been set through setRecipient before the flow calls this.
		return FlowFactory.getInstance().getFlowController().getTO("FetchRecipientDetails", recipientTO);
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// The superclass runs first, and every field below reads recipientCRUDTO after it.
		super.setInitializationDataOnScreen(dataFromFetch);

		getLblNumberValue().setText(recipientCRUDTO.getRecipientNumber());
		// The status label key is "INIrecipientStatus" followed by the key RecipientStatus maps
		// the authorise status to.
		getLblStatusValue().setText(
			Internationalizer.getInstance().retrieveValue("INIrecipientStatus" + RecipientStatus.getKey(recipientCRUDTO
				.getAuthoriseStatus())));
		getLblPreferredName().setText(recipientCRUDTO.getPreferredName());
		getTxtSurname().setText(recipientCRUDTO.getSurname());
		getTxtFirstName().setText(recipientCRUDTO.getFirstName());
		getChbSMS().setSelected(recipientCRUDTO.getSmsFlag());
		// The phone is stored as "code|number", so "011|5551234" shows "011" and "5551234".
		getTxtCellphoneCode().setText(getPhoneNumberPart(CELLPHONE_COUNTRY_CODE));
		getTxtCellphoneNumber().setText(getPhoneNumberPart(CELLPHONE_NUMBER));
		getChbEmail().setSelected(recipientCRUDTO.getEmailFlag());
		getTxtEmailAddress().setText(recipientCRUDTO.getEmail());
		getChbH2H().setSelected(recipientCRUDTO.getH2hFlag());
		getTxtHostToHostId().setText(recipientCRUDTO.getH2hId());

		if (!enabled) {
			enableButtons();
		}
	}

	private String getPhoneNumberPart(int part) {
		// The pipe is wrapped in a character class because split takes a regex. A null phone gives
		// empty strings, and a non-null value must contain '|' for part 1 to exist.
		return recipientCRUDTO.getPhoneNumber() != null ? recipientCRUDTO.getPhoneNumber().split("[|]")[part] : "";
	}

	/**
	 * Convenience method to enable all the buttons associated with this screen.
	 */
	private void enableButtons() {
		// Each button depends on the user type, the loaded CRUDTO and its bank or non-bank
		// permission key. Decline is checked against the Authorise keys.
		getBtnAudit().setEnabled(ButtonUtils.isAuditEnabled(isBankUser, recipientCRUDTO,
							"BVANotificationsNotificationRcpntsAudit", "NotificationsNotificationRcpntsAudit"));

		getBtnAuthorise().setEnabled(ButtonUtils.isAuthoriseEnabled(isBankUser, recipientCRUDTO,
							"BVANotificationsNotificationRcpntsAuthorise", "NotificationsNotificationRcpntsAuthorise"));

		getBtnDecline().setEnabled(ButtonUtils.isDeclineEnabled(isBankUser, recipientCRUDTO,
							"BVANotificationsNotificationRcpntsAuthorise", "NotificationsNotificationRcpntsAuthorise"));

		getBtnCancel().setEnabled(ButtonUtils.isCancelEnabled(isBankUser, recipientCRUDTO,
							"BVANotificationsNotificationRcpntsCancel", "NotificationsNotificationRcpntsCancel"));

		getBtnUpdate().setEnabled(ButtonUtils.isUpdateEnabled(isBankUser, recipientCRUDTO,
							"BVANotificationsNotificationRcpntsUpdate", "NotificationsNotificationRcpntsUpdate"));

		getBtnDelete().setEnabled(ButtonUtils.isDeleteEnabled(isBankUser, recipientCRUDTO,
							"BVANotificationsNotificationRcpntsDelete", "NotificationsNotificationRcpntsDelete"));
	}

	/**
	 * Convenience method to disable all the buttons associated with this screen.
	 */
	private void disableButtons() {
		getBtnAudit().setEnabled(false);
		getBtnAuthorise().setEnabled(false);
		getBtnDecline().setEnabled(false);
		getBtnCancel().setEnabled(false);
		getBtnUpdate().setEnabled(false);
		getBtnDelete().setEnabled(false);
	}

	@Override
	public void notifyAction(String actionKey) {
		// Only Delete marks the CRUDTO, with action "D". Other actions leave the action unchanged.
		if (StringUtils.equals("Delete", actionKey)) {
			recipientCRUDTO.setAction("D");
		}
	}

	/**
	 * Only "Audit" produces a report, and every other action returns null.
	 */
	public TransferObject fetchReportTO(Object objectFromSetup, String action) {
		if ("Audit".equals(action)) {
			final NotificationAuditReportQueryTO query = new NotificationAuditReportQueryTO();
			query.setEntityKey(recipientCRUDTO.getEntityKey());
			query.setCustomerKey(recipientCRUDTO.getCustomerKey());

			NotificationAuditReportTO reportTO = (NotificationAuditReportTO) FlowFactory.getInstance().getFlowController()
				.getTO("FetchRecipientAuditReport", query);

			reportTO.setEntityId(recipientCRUDTO.getPreferredName());
			reportTO.setHeader("INIrecipient");

			// An empty action list is returned as is, before reversal, filtering and enrichment.
			if (reportTO.getActions().isEmpty()) {
				return reportTO;
			}

			// Make last action a first action in the list
			Collections.reverse(reportTO.getActions());

			// Filter out initial view
			NotificationUtils.filterLastAction(reportTO, "View", "Audit");

			// Enrichment runs on the list after it has been reversed and filtered.
			NotificationUtils.enrichAuditRecords(reportTO);

			return reportTO;
		}

		return null;
	}

	public void reportRendered(String action) {
		// Once the report is shown, the flow leaves this screen as if Back were pressed.
		FlowFactory.getInstance().getFlowController().fireAction("Back");
	}

	@Override
	public boolean validateScreen(String action) {
		switch (action) {
		case "Cancel":
			return CANCEL.requestConfirmation();
		case "Decline":
			// Decline needs both a confirmation and a non-empty reason. Dismissing either one
			// blocks the action. The name shown comes from recipientTO, not from the CRUDTO.
			if (DECLINE.requestConfirmation(recipientTO.getFirstName())) {
				recipientCRUDTO.setDeclineReason(SBI18NDisplayDialog.showI18DeclineReasonDialog());

				return StringUtils.isNotEmpty(recipientCRUDTO.getDeclineReason());
			}

			return false;
		case "Audit":
			return AUDIT.requestConfirmation(recipientTO.getFirstName());
		case "Delete":
		case "Update":
			// Dont update or delete unless there isn't a pending message across the
			// customer
			return MessagingState.getInstance().checkMessagingState(this);
		default:
			break;
		}

		// Actions not listed above fall through to the superclass checks.
		return super.validateScreen(action);
	}

	/**
	 * Retrieves the {@link NotificationRecipientCRUDTO} instance associated with
	 * the FormPanel.
	 * 
	 * @return the recipientCRUDTO T associated with the FormPanel
	 */
	@Override
	public AbstractCRUDTO getCRUDTO() {
		// Every call fills the person key on the shared recipientCRUDTO before it is handed out.
		NotificationUtils.fillPersonKey(recipientCRUDTO);

		return recipientCRUDTO;
	}

	/**
	 * Getter method for the {@link NotificationRecipientCRUDTO} instance associated
	 * with the FormPanel.
	 * 
	 * @return the recipientCRUDTO T associated with the FormPanel
	 */
	public NotificationRecipientCRUDTO getRecipient() {
		// Unlike getCRUDTO, this returns the CRUDTO without filling the person key.
		return recipientCRUDTO;
	}

	/**
	 * Set the {@link NotificationRecipientTO} instance associated with this screen.
	 * 
	 * @param recipient The {@link NotificationRecipientTO} instance to be set.
	 */
	public void setRecipient(NotificationRecipientTO recipient) {
		recipientTO = recipient;
	}
}
