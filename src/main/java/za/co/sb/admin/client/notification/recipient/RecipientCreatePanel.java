/*
 * Form for entering a new notification recipient: names, three delivery-method checkboxes, and the
 * email, cellphone and host-to-host fields each checkbox enables. fetchInitializationData returns
 * an empty CRUD TO, which setInitializationDataOnScreen keeps in recipientCRUDTO. On "Save",
 * validateScreen clears earlier errors and checks the fields, notifyAction marks the TO with
 * action "C", and getCRUDTO copies the field values into it. Components are built lazily by
 * protected getters that read the enabled flag when first called, so subclasses can override
 * getters, including the number and status placeholders, to change the form. overrideIssues turns
 * the unique-name constraint issue into a readable message.
 */
package za.co.sb.admin.client.notification.recipient;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.notification.NotificationUtils;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.common.validations.ErrorState;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientCRUDTO;

public class RecipientCreatePanel extends SBPanel implements ScreenComponent, RecipientsConstants {

	private static final long serialVersionUID = 6317861347424189808L;

	private JComponent txtFirstName;
	private JComponent txtSurname;
	protected JComponent txtPreferredName;
	private SBTextField txtEmailAddress;
	private SBTextField txtCellphoneCode;
	private SBTextField txtCellphoneNumber;
	private SBTextField txtHostToHostId;

	private SBI18NCheckbox chbEmail;
	private SBI18NCheckbox chbSMS;
	private SBI18NCheckbox chbH2H;

	private SBNavButton buttonSave;
	private SBNavButton buttonCancel;

	/**
	 * Each checkbox gets one listener holding the fields it controls; on every change they are
	 * enabled only when the checkbox is selected and the panel-wide enabled flag is true.
	 */
	private class DeliveryMethodListener implements ItemListener {
		private JComponent[] components = null;

		public DeliveryMethodListener(JComponent[] components) {
			this.components = components;
		}

		@Override
		public void itemStateChanged(ItemEvent e) {
			for (JComponent component : components) {
				component.setEnabled(((SBI18NCheckbox) e.getItem()).isSelected() && enabled);
			}
		}
	}

	/**
	 * Read when each component is first built and on each checkbox change; changing it later does
	 * not update fields already built until their checkbox toggles.
	 */
	protected boolean enabled = true;

	/**
	 * Set by setInitializationDataOnScreen; notifyAction, getCRUDTO and overrideIssues dereference
	 * it, so the initialization data must be on screen first.
	 */
	protected NotificationRecipientCRUDTO recipientCRUDTO;

	public void initializeAndLayoutComponents() {
		FluentGridBagHelper helper = new FluentGridBagHelper(this);

		// The empty middle panel takes all the vertical weight, pushing the buttons to the bottom.
		helper.fillHoriz().weightX(1.0F).insetTop(15).add(getPnlDetails()).newRow().fillBoth().weightY(1.0F).add(new JPanel()).newRow().fillHoriz().weightY(0).add(getPnlButtons());
	}

	private JPanel getPnlDetails() {
		JPanel pnlDetails = new JPanel();
		pnlDetails.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), Internationalizer.getInstance().retrieveValue("INIrecipientDetails"), TitledBorder.LEADING, TitledBorder.ABOVE_TOP));

		FluentGridBagHelper helper = new FluentGridBagHelper(pnlDetails);
		// The first rows put name labels above their fields and number/status placeholders above
		// their values; the delivery method, email, cellphone and H2H rows put the label in column
		// one and the input beside it.
		helper.fillHoriz().weightX(1.0F).insetRight(20).add(new SBI18NLabel("INIrecipientDetailsFirstName")).add(new SBI18NLabel("INIrecipientDetailsSurname")).add(new SBI18NLabel("INIrecipientDetailsPreferredName")).add(new JPanel()).add(new JPanel()).newRow().add(getTxtFirstName()).add(getTxtSurname()).add(getTxtPreferredName()).newRow().add(getLblNumber()).add(getLblStatus()).add(new JPanel()).add(new JPanel()).newRow().add(getLblNumberValue()).add(getLblStatusValue()).newRow().insetTop(11).add(new SBI18NLabel("INIrecipientDetailsDeliveryMethod")).gridWidth(2).insetTop(2).add(getPnlChbxs()).newRow().gridWidth(1).insetTop(7).add(new SBI18NLabel("INIrecipientDetailsEmailAddress")).gridWidth(2).insetTop(2).add(getTxtEmailAddress()).newRow().gridWidth(1).insetTop(7).add(new SBI18NLabel("INIrecipientDetailsCellphoneNumber")).gridWidth(2).insetTop(2).add(getPnlCellphone()).newRow().gridWidth(1).insetTop(7).add(new SBI18NLabel("INIrecipientDetailsH2HId")).gridWidth(1).insetTop(2).add(getTxtHostToHostId());

		return pnlDetails;
	}

	protected Component getLblStatusValue() {
		// Glue placeholders keep the grid shape; a subclass can override these four getters to
		// show a recipient number and status.
		return Box.createVerticalGlue();
	}

	protected Component getLblNumberValue() {
		return Box.createVerticalGlue();
	}

	protected Component getLblStatus() {
		return Box.createVerticalGlue();
	}

	protected Component getLblNumber() {
		return Box.createVerticalGlue();
	}

	/**
	 * Typed as JComponent so subclasses can supply another component; validateFields checks
	 * instanceof before reading text, but getCRUDTO casts straight to SBTextField.
	 */
	protected JComponent getTxtFirstName() {
		if (txtFirstName == null) {
			txtFirstName = new SBTextField(60);
			txtFirstName.setEnabled(enabled);
		}

		return txtFirstName;
	}

	protected JComponent getTxtSurname() {
		if (txtSurname == null) {
			txtSurname = new SBTextField(30);
			txtSurname.setEnabled(enabled);
		}

		return txtSurname;
	}

	protected JComponent getTxtPreferredName() {
		if (txtPreferredName == null) {
			txtPreferredName = new SBTextField(30);
			txtPreferredName.setEnabled(enabled);
		}

		return txtPreferredName;
	}

	protected SBTextField getTxtEmailAddress() {
		if (txtEmailAddress == null) {
			txtEmailAddress = new SBTextField();
			// The field is assigned before getChbEmail runs, so when that getter builds the
			// checkbox listener and calls back here, it receives this same instance.
			txtEmailAddress.setEnabled(enabled && getChbEmail().isSelected());
			txtEmailAddress.setMaxLength(128);
		}
		return txtEmailAddress;
	}

	private JPanel getPnlCellphone() {
		JPanel pnlCellphone = new JPanel();

		FluentGridBagHelper helper = new FluentGridBagHelper(pnlCellphone);
		helper.insetLeft(0).fillHoriz().add(getTxtCellphoneCode()).insetRight(0).weightX(1.0F).add(getTxtCellphoneNumber());

		return pnlCellphone;
	}

	protected SBTextField getTxtCellphoneCode() {
		if (txtCellphoneCode == null) {
			txtCellphoneCode = new SBTextField();
			txtCellphoneCode.setEnabled(enabled && getChbSMS().isSelected());
			// Width fixed at 80 pixels while keeping the default height.
			txtCellphoneCode.setMinimumSize(new Dimension(80, (int) txtCellphoneCode.getMinimumSize().getHeight()));
			txtCellphoneCode.setPreferredSize(new Dimension(80, (int) txtCellphoneCode.getPreferredSize().getHeight()));
		}
		return txtCellphoneCode;
	}

	protected SBTextField getTxtCellphoneNumber() {
		if (txtCellphoneNumber == null) {
			txtCellphoneNumber = new SBTextField();
			txtCellphoneNumber.setEnabled(enabled && getChbSMS().isSelected());
		}
		return txtCellphoneNumber;
	}

	protected SBTextField getTxtHostToHostId() {
		if (txtHostToHostId == null) {
			txtHostToHostId = new SBTextField();
			txtHostToHostId.setMinimumSize(new Dimension(80, (int) txtHostToHostId.getMinimumSize().getHeight()));
			txtHostToHostId.setPreferredSize(new Dimension(80, (int) txtHostToHostId.getPreferredSize().getHeight()));
			txtHostToHostId.setEnabled(enabled && getChbH2H().isSelected());
			// Host-to-host id is limited to 10 characters.
			txtHostToHostId.setMaxLength(10);
		}
		return txtHostToHostId;
	}

	private JPanel getPnlChbxs() {
		JPanel pnlChbxs = new JPanel();

		FluentGridBagHelper helper = new FluentGridBagHelper(pnlChbxs);
		helper.fillHoriz().weightX(1).add(getChbEmail()).add(getChbSMS()).add(getChbH2H());

		return pnlChbxs;
	}

	protected SBI18NCheckbox getChbEmail() {
		if (chbEmail == null) {
			chbEmail = new SBI18NCheckbox("INIrecipientEmailCheck");
			chbEmail.setEnabled(enabled);
			chbEmail.addItemListener(new DeliveryMethodListener(new JComponent[] { getTxtEmailAddress() }));
		}
		return chbEmail;
	}

	protected SBI18NCheckbox getChbSMS() {
		if (chbSMS == null) {
			chbSMS = new SBI18NCheckbox("INIrecipientSmsCheck");
			chbSMS.setEnabled(enabled);
			// getTxtCellphoneNumber in turn calls getChbSMS, which returns this checkbox because
			// it was assigned just above.
			chbSMS.addItemListener(new DeliveryMethodListener(new JComponent[] { getTxtCellphoneCode(), getTxtCellphoneNumber() }));
		}
		return chbSMS;
	}

	protected SBI18NCheckbox getChbH2H() {
		if (chbH2H == null) {
			chbH2H = new SBI18NCheckbox("INIrecipientH2HCheck");
			chbH2H.setEnabled(enabled);
			chbH2H.addItemListener(new DeliveryMethodListener(new JComponent[] { getTxtHostToHostId() }));
		}
		return chbH2H;
	}

	protected JPanel getPnlButtons() {
		JPanel pnlButtons = new JPanel();
		FluentGridBagHelper helper = new FluentGridBagHelper(pnlButtons);
		helper.insetRight(10).add(getButtonSave()).add(getButtonCancel());

		// Buttons sit on one side, an empty panel on the opposite side.
		return UIUtilities.createHorizontalOppositeAlignedPanel(pnlButtons, new JPanel());
	}

	private SBNavButton getButtonSave() {
		if (buttonSave == null) {
			buttonSave = new SBNavButton("Save", "INIrecipientSaveButton");
		}
		return buttonSave;
	}

	private SBNavButton getButtonCancel() {
		if (buttonCancel == null) {
			buttonCancel = new SBNavButton("Back", "INIrecipientCancelButton");
		}
		return buttonCancel;
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		recipientCRUDTO.setCustomerKey(getCustomerKey());

		recipientCRUDTO.setFirstName(((SBTextField) getTxtFirstName()).getText());
		recipientCRUDTO.setSurname(((SBTextField) getTxtSurname()).getText());
		recipientCRUDTO.setPreferredName(((SBTextField) getTxtPreferredName()).getText());
		// Blank email, phone and H2H values become null rather than empty strings; the phone is
		// joined with "|", so code "+27" and number "821234567" give "+27|821234567".
		recipientCRUDTO.setEmail(StringUtils.defaultIfBlank(getTxtEmailAddress().getText(), null));
		recipientCRUDTO.setPhoneNumber(StringUtils.defaultIfBlank(getInternationalPhoneNumber("|"), null));
		recipientCRUDTO.setH2hId(StringUtils.defaultIfBlank(getTxtHostToHostId().getText(), null));
		// Each flag is the checkbox value cast to Boolean.
		recipientCRUDTO.setEmailFlag((Boolean) getChbEmail().getObjectFromComponent());
		recipientCRUDTO.setSmsFlag((Boolean) getChbSMS().getObjectFromComponent());
		recipientCRUDTO.setH2hFlag((Boolean) getChbH2H().getObjectFromComponent());

		NotificationUtils.fillPersonKey(recipientCRUDTO);

		return recipientCRUDTO;
	}

	protected String getInternationalPhoneNumber(String separator) {
		// Both parts blank gives "", which getCRUDTO turns into null. With a null separator
		// StringUtils.join concatenates directly, so validateFields sees "+27821234567".
		if (StringUtils.isBlank(getTxtCellphoneCode().getText()) && StringUtils.isBlank(getTxtCellphoneNumber().getText())) {
			return "";
		}

		return StringUtils.join(new String[] { getTxtCellphoneCode().getText(), getTxtCellphoneNumber().getText() }, separator);
	}

	private Long getCustomerKey() {
		// Bank users save against the customer in the flow context, other users against their own
		// customer.
		return UserSingleton.isBankUser() ? FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId() : UserSingleton.getCustomerKey();
	}

	@Override
	public void notifyAction(String actionKey) {
		if (StringUtils.equals("Save", actionKey)) {
			recipientCRUDTO.setAction("C");
		}
	}

	@Override
	public Object fetchInitializationData() {
		return new NotificationRecipientCRUDTO();
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		recipientCRUDTO = (NotificationRecipientCRUDTO) dataFromFetch;
	}

	@Override
	public boolean validateScreen(String action) {
		// Errors and messages from the previous attempt are cleared before checking; actions other
		// than Save always pass.
		resetValidationResults();

		if ("Save".equals(action)) {
			return validateFields();
		}

		return true;
	}

	@Override
	public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
		for (IssueTO issue : issues) {
			// An issue on this constraint is rewritten to gERRrecipientUnique with the entered
			// first name and surname, its domain and constraint are cleared, and the list is still
			// passed to the superclass.
			if ("U_NTFCRCPNT_FN_SN".equals(issue.getConstraint())) {
				issue.setMessageCode("gERRrecipientUnique");
				issue.setMessageParams(new String[] { recipientCRUDTO.getFirstName(), recipientCRUDTO.getSurname() });
				issue.setDomain(null);
				issue.setConstraint(null);
			}
		}

		return super.overrideIssues(actionKey, issues);
	}

	private boolean validateFields() {
		// getError always returns true, so every failing check sets error while the later checks
		// still run and mark their own fields.
		boolean error = false;

		// The instanceof guard skips the mandatory check when an override returns a component
		// other than a text field.
		if ((getTxtFirstName() instanceof SBTextField) && ((SBTextField) getTxtFirstName()).getText().isEmpty()) {
			error = getError("gERRmandatoryInfoField", Internationalizer.getInstance().retrieveValue("INIrecipientDetailsFirstName"), (SBTextField) getTxtFirstName());
		}

		if ((getTxtSurname() instanceof SBTextField) && ((SBTextField) getTxtSurname()).getText().isEmpty()) {
			error = getError("gERRmandatoryInfoField", Internationalizer.getInstance().retrieveValue("INIrecipientDetailsSurname"), (SBTextField) getTxtSurname());
		}

		if ((getTxtPreferredName() instanceof SBTextField) && ((SBTextField) getTxtPreferredName()).getText().isEmpty()) {
			error = getError("gERRmandatoryInfoField", Internationalizer.getInstance().retrieveValue("INIrecipientDetailsPreferredName"), (SBTextField) getTxtPreferredName());
		}

		if (StringUtils.isNotEmpty(getTxtEmailAddress().getText()) && !getTxtEmailAddress().getText().matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
			error = getError("gERRinvalidEmail", null, getTxtEmailAddress());
		}

		// Invalid when either part is filled and the joined value is not "+" followed by 7 to 15
		// digits, each optionally followed by one space, or when exactly one part is filled. "+27"
		// with "821234567" gives 11 digits and passes. The one-part checks are needed because a
		// code such as "+2712345678" alone would match the pattern.
		if (((StringUtils.isNotEmpty(getTxtCellphoneCode().getText()) || StringUtils.isNotEmpty(getTxtCellphoneNumber().getText())) && !getInternationalPhoneNumber(null).matches("^\\+(?:[0-9] ?){6,14}[0-9]$")) || (StringUtils.isEmpty(getTxtCellphoneCode().getText()) && StringUtils.isNotEmpty(getTxtCellphoneNumber().getText())) || (StringUtils.isNotEmpty(getTxtCellphoneCode().getText()) && StringUtils.isEmpty(getTxtCellphoneNumber().getText()))) {
			error = getError("ERRRecipientNumberNotValid", null, getTxtCellphoneCode(), getTxtCellphoneNumber());
		}

		return !error;
	}

	/**
	 * Marks the given components as in error, shows the error message and always returns true.
	 *
	 * @param errorCode
	 * @param param
	 * @param components
	 */
	protected boolean getError(String errorCode, String param, ErrorState... components) {
		// A single parameter is wrapped in an array; with none, components use the code-only
		// setInError.
		String[] params = param != null ? new String[] { param } : null;

		if (components != null) {
			for (ErrorState component : components) {
				if (params == null) {
					component.setInError(errorCode);
				} else {
					component.setInError(errorCode, params);
				}
			}
		}

		// The message is shown even when no components are passed.
		setMessage(new SBMessage(0, errorCode, params));

		return true;
	}

	private void resetValidationResults() {
		resetMessage();
		resetComponents(this);
	}

	/**
	 * Recurses through nested containers such as the checkbox and cellphone panels so their fields
	 * are cleared too.
	 */
	private void resetComponents(Container container) {
		for (Component component : container.getComponents()) {
			if (component instanceof ErrorState) {
				((ErrorState) component).resetError();
			}
			if (component instanceof Container) {
				resetComponents((Container) component);
			}
		}
	}

	public String getUserType() {
		return Internationalizer.getInstance().retrieveValue("INImessagingSuccessMsgs_UserType");
	}
}
