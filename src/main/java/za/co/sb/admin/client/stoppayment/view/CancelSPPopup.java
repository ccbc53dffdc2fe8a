package za.co.sb.admin.client.stoppayment.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.admin.to.account.AccountInfoListTO;
import za.co.sb.admin.to.account.AccountInfoTO;
import za.co.sb.admin.to.stoppayment.DOStopPaymentTO;
import za.co.sb.admin.to.stoppayment.SMCStopPaymentTO;
import za.co.sb.admin.to.stoppayment.StopPaymentCancelCRUDTO;
import za.co.sb.admin.to.stoppayment.StopPaymentCancelTO;
import za.co.sb.admin.to.stoppayment.StopPaymentChequeTO;
import za.co.sb.admin.to.stoppayment.StopPaymentPlusCancelTO;
import za.co.sb.admin.to.stoppayment.StopPaymentQueryTO;
import za.co.sb.admin.to.stoppayment.StopPaymentTO;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.StringParamQueryTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * The Class CancelSPPopup.
 */
public class CancelSPPopup extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = -8186023512400108837L;
	
	private SBPanel buttonPanel;

	private SBPanel reasonPanel;

	private SBNavButton submitBtn;
	
	private SBNavButton cancelBtn;
	
	private SBI18NLabel noteLabel						= new SBI18NLabel("INInoteCancellationReasonLbl");
	
	private SBJComboBox cancellationReasonCbx 		= null;
	
	protected static final int COMPONENT_WIDTH = 160;
	
	private List<SPStatusEntity> statusList	= new ArrayList<>();
	
	/**
	 * Keyed by short name, so entries sort as strings, e.g. "117" before "159".
	 */
	protected TreeMap<String, SPStatusEntity> statusMap = new TreeMap<String, SPStatusEntity>();
	
	/**
	 * Reason codes offered in the combo box. The order in which setStatusList adds them is the
	 * order shown.
	 */
	private static final SPStatusEntity R_117 = createStatus("117");
	private static final SPStatusEntity R_118 = createStatus("118");
	private static final SPStatusEntity R_119 = createStatus("119");
	private static final SPStatusEntity R_120 = createStatus("120");
	private static final SPStatusEntity R_121 = createStatus("121");
	private static final SPStatusEntity R_122 = createStatus("122");
	private static final SPStatusEntity R_123 = createStatus("123");
	private static final SPStatusEntity R_124 = createStatus("124");
	private static final SPStatusEntity R_159 = createStatus("159");
	private static final SPStatusEntity R_165 = createStatus("165");
	private static final SPStatusEntity R_166 = createStatus("166");
	private static final SPStatusEntity R_167 = createStatus("167");
	private static final SPStatusEntity R_168 = createStatus("168");
	private static final SPStatusEntity R_169 = createStatus("169");
	private static final SPStatusEntity R_170 = createStatus("170");
	private static final SPStatusEntity R_171 = createStatus("171");
	private static final SPStatusEntity R_172 = createStatus("172");
	private static final SPStatusEntity R_173 = createStatus("173");
	private static final SPStatusEntity R_174 = createStatus("174");
	
	private StopPaymentCancelCRUDTO sPCancelCRUDTO = new StopPaymentCancelCRUDTO();
	private StopPaymentPlusCancelTO								stopayTO = new StopPaymentPlusCancelTO();
	private StopPaymentCancelTO spc = new StopPaymentCancelTO();
	
	private AccountInfoListTO accountInfoListTO;
	private StringParamQueryTO stringParamQueryTO;
	private StopPaymentQueryTO spTO;
	private Date cancellationDate;
	
	private boolean stopPaymentCancelled = false;

	public static final String DUPLICATE_CANCELL_SP 						= "9918";
	
	/**
	 * Initializes and lays out the components.
	 */
	public void initializeAndLayoutComponents() {
		// Appends to and fills the existing list and map, so this must run only once per instance.
		// Otherwise every reason would appear twice in the combo box.
		setStatusList();
		setStatusMap(); 
		setStatusCbx(getCancellationReasonCbx(), getStatusList());
		Font currentFont = getFont();
		setLayout(new BorderLayout());
		
		JPanel main = new JPanel(new GridBagLayout());
		main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));	
		getNoteLabel().setFont(new Font(currentFont.getName(), Font.PLAIN, currentFont.getSize()));

		main.add(getNoteLabel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.WEST, new Insets(0, 0, 0, 0), 0, 0));
		main.add(getReasonPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.WEST, new Insets(0, 0, 0, 0), 0, 0));
		
		// BEFORE_LINE_BEGINS places the note and reason on the leading side, and the buttons go
		// along the bottom.
		add(main,BorderLayout.BEFORE_LINE_BEGINS);
		
		add(getButtonPanel(), BorderLayout.SOUTH);
		
		// fetchInitializationData sends this query, so layout must run before the fetch.
		stringParamQueryTO = new StringParamQueryTO();
		stringParamQueryTO.setInputStringParam("Single/Multiple");
	}
	
	/**
	 * Fetch initialization data.
	 *
	 * @return the object
	 */
	public Object fetchInitializationData() {
		Map<String, TransferObject> listResults = new HashMap<>();

		listResults.put("StopPaymentAccountList", FlowFactory.getInstance().getFlowController().getTO("StopPaymentAccountList", stringParamQueryTO));
		return listResults ;
	}
	
	/**
	 * Sets the initialization data on screen.
	 *
	 * @param dataFromFetch the new initialization data on screen
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Expects the HashMap built in fetchInitializationData. Any other Map type fails this
		// cast.
		HashMap<String, TransferObject> data = (HashMap<String, TransferObject>) dataFromFetch;
		
		initAccountTable(data.get("StopPaymentAccountList"));
		// Set only here, so validateExpireLeadDates and notifyAction depend on this having run.
		// The time is cut to the start of the day in the server time zone so it can be compared
		// with trimmed due dates.
		cancellationDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));
	}
	
	/**
	 * Inits the account table.
	 *
	 * @param dataFromFetch the data from fetch
	 */
	private void initAccountTable(Object dataFromFetch){
		accountInfoListTO = (AccountInfoListTO) dataFromFetch;
	}
	
	/**
	 * Fetch account details.
	 *
	 * @param selectedAccountNumber the selected account number
	 * @return the map
	 */
	private Map<String, Object> fetchAccountDetails(String selectedAccountNumber){
		Map<String, Object> accountDetails = new HashMap<String, Object>();
		
		// Returns an empty map when no account matches. If more than one matches, the last one's
		// country code is kept. Needs accountInfoListTO, which is set in
		// setInitializationDataOnScreen.
		for (AccountInfoTO account : accountInfoListTO.getAccounts()) {
			if (account.getAccountNumber().equals(selectedAccountNumber)) {
				accountDetails.put("countryCode", account.getCountryCode());
			}
		}
		
		return accountDetails;
	}

	
	/*
	 * This method can be called to validate data selected in the screen, either before proceeding to
	 * the next screen or submitting the data. If FALSE is returned the flow will prevent proceeding
	 * to the next screen. 
	 * */
	@Override
	public boolean validateScreen(String action) {
		// Only "Submit" is validated. Every other action passes. Mandatory-field errors are shown
		// as messages, and date problems are handled inside validateExpireLeadDates.
		if("Submit".equals(action)){
			List<SBMessage> errorMessages = null;
			errorMessages = validateScreenElements();
			if(errorMessages.size() == 0){
				if(validateExpireLeadDates())
					return true;
		
				return false;
			}else{					
				setMessages(errorMessages);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Validate expire dates.
	 *
	 * @return true, if successful
	 */
	private boolean validateExpireLeadDates() {
		StopPaymentTO stopPayment = getStopayTO().getSpTO();
		
		if(stopPayment instanceof DOStopPaymentTO && ((DOStopPaymentTO) stopPayment).getDueDate() != null){
			DOStopPaymentTO doSP = (DOStopPaymentTO) stopPayment;
			// cancellationDate is midnight in server time. after() tests it against the raw due
			// date, while the same-day test below trims the due date to midnight first. A
			// cancellation on the due date itself therefore gets the lead-time message, not the
			// expiry dialog.
			if(cancellationDate.after(doSP.getDueDate())){
				// The dialog's answer is not used here. An expired due date always fails
				// validation.
				errExpireStopPayment();
				return false;
			}
			else if(cancellationDate.equals(DateUtilities.minimizeTime(doSP.getDueDate(), DateConverter2.getTimeZone(SBTimeZones.SERVER)))){			
				setMessages(errLeadTimeStopPaymentMsg());
				return false;
			}
		}else if(stopPayment instanceof SMCStopPaymentTO){
			SMCStopPaymentTO smcSP = (SMCStopPaymentTO) stopPayment;
			StopPaymentChequeTO spChequeTO = null;
			
			// With an entity key, the cheque matching the query's cheque key is used, but only if
			// it is not blank and has a due date. If several match, the last one wins. Without a
			// key the first cheque is checked, so the list must hold at least one.
			if(smcSP.getEntityKey()!= null){
				for(StopPaymentChequeTO chequeTO : smcSP.getChequeList()){
					if(chequeTO.getEntityKey().equals(getSpTO().getChequeEntityKey()) && !chequeTO.isBlankCheque() && chequeTO.getDueDate() != null){
						spChequeTO = chequeTO;
					}
				}
				
				
			}else{
				spChequeTO = smcSP.getChequeList().get(0);
			}

			// cheques without a due date (e.g. blank cheques) have nothing to check
			if(spChequeTO != null && spChequeTO.getDueDate() != null){		
				if(cancellationDate.after(spChequeTO.getDueDate())){
					errExpireStopPayment();
					return false;
				}
				else if(cancellationDate.equals(DateUtilities.minimizeTime(spChequeTO.getDueDate(), DateConverter2.getTimeZone(SBTimeZones.SERVER)))){			
					setMessages(errLeadTimeStopPaymentMsg());
					return false;
				}
			}
		}
		return true;	
	}
	
	/**
	 * Validate that all mandatory fields are filled in.
	 *
	 * @return the list
	 */
	private List<SBMessage> validateScreenElements() {
		resetMessage();
		resetError();		
		ArrayList<SBMessage> message = new ArrayList<>();
		
		// Both a missing selection and an item whose string form is empty count as no reason
		// chosen.
		if(getCancellationReasonCbx().getSelectedItem() == null || String.valueOf(getCancellationReasonCbx().getSelectedItem()).isEmpty()){
			String[] params = {Internationalizer.getInstance().retrieveValue("INIcancellationReasonPopUp")}; 
			getCancellationReasonCbx().setInError("ERRmandatoryField", params);	
			message.add(new SBMessage(0, "ERRmandatoryFieldMissing", params));
		}		
			
		return message;
	}
	
	/**
	 * Err lead time stop payment msg.
	 *
	 * @return the list
	 */
	private List<SBMessage> errLeadTimeStopPaymentMsg(){
		resetMessage();
		resetError();		
		ArrayList<SBMessage> message = new ArrayList<>();
		message.add(new SBMessage(0, "ERRCancellationLeadTime"));
		return message;
	}
	
	/**
	 * Err expire stop payment.
	 *
	 * @return true, if successful
	 */
	private boolean errExpireStopPayment() {
		String[] options = { "INIok", "INIcancel" };
		int returnValue = 1;
		returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("ERRExpiredDueDate", "INIerror", 0, 0, options);

		// True only when the dialog returns neither 1 (the second option, "INIcancel") nor -1.
		if (returnValue != 1 && returnValue != -1)
			return true;	
		
		return false;
	}
	
	private void resetError() {
		getCancellationReasonCbx().resetError();
	}
	
	/**
	 * Notification of an action resulting in the update of the Data Model.
	 *
	 * @param actionKey the action key
	 */
	public void notifyAction(String actionKey) {
		if("Submit".equals(actionKey)){
			Map<String, Object> accountDetails = fetchAccountDetails(getSPCancelCRUDTO().getStopPaymentCRUDTO().getAccountNumber());
			// The cast relies on validateScreen having rejected an empty selection. The short
			// name, such as "117", is what gets sent as the cancellation reason.
			String reason = ((SPStatusEntity) getCancellationReasonCbx().getSelectedItem()).getShortName();
			getSPCancelCRUDTO().setCancellationReason(reason);
			getSPCancelCRUDTO().setAction("C");
			getSPCancelCRUDTO().setCancellationDate(cancellationDate);
			
			// The country code is copied only when the account number was found in the fetched
			// account list.
			if(accountDetails.get("countryCode") != null)
				getSPCancelCRUDTO().getStopPaymentCRUDTO().setCountryCode(accountDetails.get("countryCode").toString());
		}
	}
	
	/**
	 * Retrieves the CRUDTO.
	 *
	 * @return the crudto
	 */
	@Override
	public AbstractCRUDTO getCRUDTO() {
		return getSPCancelCRUDTO();
	}
	
	/**
	 * Sets the stop payment cancel transfer object from the provided transfer object.
	 *
	 * @param transferObject the new transfer object
	 */
	public void setCRUDTO(TransferObject transferObject) {
		// Expects a StopPaymentCancelTO. Any other transfer object fails this cast.
		setSpc((StopPaymentCancelTO) transferObject);
	}

	/**
	 * Gets the note label.
	 *
	 * @return the note label
	 */
	public SBLabel getNoteLabel() {
		return noteLabel;
	}
	
	/**
	 * The following method is used to get buttonPanel.
	 *
	 * @return SBPanel
	 */
	private SBPanel getButtonPanel(){
		if(buttonPanel == null){
			// Two equal cells: Submit sits at the left edge and Cancel at the right.
			buttonPanel = new SBPanel(new GridLayout(1,2));
			
			SBPanel left = new SBPanel(new FlowLayout(FlowLayout.LEFT));
			left.add(getSubmitBtn());

			SBPanel right = new SBPanel(new FlowLayout(FlowLayout.RIGHT));
			right.add(getCancelBtn());
			
			buttonPanel.add(left);
			buttonPanel.add(right);
		}
		 return buttonPanel;
	}
	
	/**
	 * The following method is used to get reasonPanel.
	 *
	 * @return SBPanel
	 */
	private SBPanel getReasonPanel(){
		if(reasonPanel == null){
			reasonPanel = new SBPanel();
			// A local panel that only holds the combo box.
			SBPanel reasonCbxPanel = new SBPanel(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);			
			reasonCbxPanel.add(getCancellationReasonCbx(), gbc);
			
			reasonPanel.add(reasonCbxPanel, BorderLayout.BEFORE_LINE_BEGINS);
		}
		 return reasonPanel;
	}
	
	/**
	 * The following method is used to get submitBtn.
	 *
	 * @return SBNavButton
	 */
	private SBNavButton getSubmitBtn() {
		if (submitBtn == null) {
			submitBtn = new SBNavButton("Submit", "INIsubmit");
		}
		return submitBtn;
	}
	
	/**
	 * The following method is used to get cancelBtn.
	 *
	 * @return SBNavButton
	 */
	private SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new SBNavButton("Cancel", "INIcancel");
		}
		return cancelBtn;
	}
	
	/**
	 * Gets the cancellation reason cbx.
	 *
	 * @return the cancellation reason cbx
	 */
	public SBJComboBox getCancellationReasonCbx() {
		if (cancellationReasonCbx == null) {
			cancellationReasonCbx = new SBJComboBox();
			UserUtilities.setSBComponetsDimension(cancellationReasonCbx, COMPONENT_WIDTH);
			cancellationReasonCbx.setRenderer(new SBStatusCheckboxRenderer());
		}
		return cancellationReasonCbx;
	}

	/**
	 * Sets the status cbx.
	 *
	 * @param cbx the cbx
	 * @param statusList the status list
	 */
	@SuppressWarnings("unchecked")
	public void setStatusCbx(JComboBox cbx, List<SPStatusEntity> statusList) {
		SPStatusEntity[] statusArray = statusList.toArray(new SPStatusEntity[0]);
		cbx.setModel(new DefaultComboBoxModel<SPStatusEntity>(statusArray));
		// Starts with no selection so the mandatory-field check forces the user to pick a reason.
		cbx.setSelectedIndex(-1);		
	}
	
	/**
	 * Sets the status list.
	 */
	private void setStatusList(){
		statusList.add(R_117);
		statusList.add(R_118);
		statusList.add(R_119);
		statusList.add(R_120);
		statusList.add(R_121);
		statusList.add(R_122);
		statusList.add(R_123);
		statusList.add(R_124);
		statusList.add(R_159);
		statusList.add(R_165);
		statusList.add(R_166);
		statusList.add(R_167);
		statusList.add(R_168);
		statusList.add(R_169);
		statusList.add(R_170);
		statusList.add(R_171);
		statusList.add(R_172);
		statusList.add(R_173);
		statusList.add(R_174);
	}
	
	/**
	 * Gets the status list.
	 *
	 * @return the status list
	 */
	protected List<SPStatusEntity> getStatusList(){
		return statusList;
	}
	
	
	/**
	 * Creates the status.
	 *
	 * @param code the code
	 * @return the SP status entity
	 */
	private static SPStatusEntity createStatus(String code){
			// Runs once when the class is initialized, for each constant. The label key is the
			// prefix plus the code, so "117" looks up "INIcancellationReason117".
			return new SPStatusEntity(code, Internationalizer.getInstance().retrieveValue("INIcancellationReason"+code));
	}
	
	/**
	 * Sets the status map.
	 */
	private void setStatusMap(){	
		statusMap.put(R_117.getShortName(), R_117);
		statusMap.put(R_118.getShortName(), R_118);
		statusMap.put(R_119.getShortName(), R_119);
		statusMap.put(R_120.getShortName(), R_120);
		statusMap.put(R_121.getShortName(), R_121);
		statusMap.put(R_122.getShortName(), R_122);
		statusMap.put(R_123.getShortName(), R_123);
		statusMap.put(R_124.getShortName(), R_124);
		statusMap.put(R_159.getShortName(), R_159);
		statusMap.put(R_165.getShortName(), R_165);
		statusMap.put(R_166.getShortName(), R_166);
		statusMap.put(R_167.getShortName(), R_167);
		statusMap.put(R_168.getShortName(), R_168);
		statusMap.put(R_169.getShortName(), R_169);
		statusMap.put(R_170.getShortName(), R_170);
		statusMap.put(R_171.getShortName(), R_171);
		statusMap.put(R_172.getShortName(), R_172);
		statusMap.put(R_173.getShortName(), R_173);
		statusMap.put(R_174.getShortName(), R_174);
	}
	
	/**
	 * On issue.
	 *
	 * @param actionKey the action key
	 * @param issues the issues
	 * @return true, if successful
	 */
	@Override
	public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
		// Always returns false. The only effect is to record, in stopPaymentCancelled, that the
		// server reported issue 9918 for "HistoryOrm".
		if(IssueFinder.findIssue("HistoryOrm", DUPLICATE_CANCELL_SP, issues) != null){
			setStopPaymentCancelled(true);
		}
			
		return false;
	}

	//GETTERS AND SETTERS
	/**
	 * Gets the sPC annoucement crudto.
	 *
	 * @return the sPC annoucement crudto
	 */
	public StopPaymentCancelCRUDTO getSPCancelCRUDTO() {
		return sPCancelCRUDTO;
	}
	
	/**
	 * Sets the sPC annoucement crudto.
	 *
	 * @param sPCRUDTO the new sPC annoucement crudto
	 */
	public void setSPCancelCRUDTO(StopPaymentCancelCRUDTO sPCRUDTO) {
		sPCancelCRUDTO = sPCRUDTO;
	}
	
	/**
	 * Gets the spc.
	 *
	 * @return the spc
	 */
	public StopPaymentCancelTO getSpc() {
		return spc;
	}

	/**
	 * Sets the spc.
	 *
	 * @param spc the new spc
	 */
	public void setSpc(StopPaymentCancelTO spc) {
		this.spc = spc;
	}

	/**
	 * Gets the stopay to.
	 *
	 * @return the stopay to
	 */
	public StopPaymentPlusCancelTO getStopayTO() {
		return stopayTO;
	}

	/**
	 * Sets the stopay to.
	 *
	 * @param stopayTO the new stopay to
	 */
	public void setStopayTO(StopPaymentPlusCancelTO stopayTO) {
		this.stopayTO = stopayTO;
	}

	public boolean getStopPaymentCancelled() {
		return stopPaymentCancelled;
	}

	public void setStopPaymentCancelled(boolean stopPaymentCancelled) {
		this.stopPaymentCancelled = stopPaymentCancelled;
	}

	public StopPaymentQueryTO getSpTO() {
		return spTO;
	}

	public void setSpTO(StopPaymentQueryTO spTO) {
		this.spTO = spTO;
	}
}
