/*
 * Builds a Swing screen that creates one of four kinds of stop payment request, chosen by tab:
 * debit order, single or multiple cheques, range of cheques, and cheque book. Call
 * initializeAndLayoutComponents first, since it creates the tabbed pane and the account query.
 * fetchInitializationData loads the account list, the stop payment reasons and the allowed country
 * codes through the flow controller. setInitializationDataOnScreen then resets the fields,
 * installs the listeners and fills the combo boxes. On "Save", validateScreen checks the active
 * tab and notifyAction builds that tab's transfer object from the fields, the per-tab selected
 * account and the shared cheque list. overrideIssues answers server warnings with dialogs and
 * fires "Save" again with the override flag set.
 */
package za.co.sb.admin.client.stoppayment.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableRowSorter;

import za.co.sb.admin.to.account.AccountInfoListTO;
import za.co.sb.admin.to.account.AccountInfoTO;
import za.co.sb.admin.to.stoppayment.DOStopPaymentCRUDTO;
import za.co.sb.admin.to.stoppayment.ECBStopPaymentCRUDTO;
import za.co.sb.admin.to.stoppayment.ROCStopPaymentCRUDTO;
import za.co.sb.admin.to.stoppayment.SMCStopPaymentCRUDTO;
import za.co.sb.admin.to.stoppayment.StopPaymentCRUDTO;
import za.co.sb.admin.to.stoppayment.StopPaymentChequeCRUDTO;
import za.co.sb.admin.to.stoppayment.StopPaymentCountryCodeTO;
import za.co.sb.admin.to.stoppayment.StopPaymentReasonListTO;
import za.co.sb.admin.to.stoppayment.StopPaymentReasonTO;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBComboTable3Listener;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.StringParamQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * Screen for creating new stop payment CRUD
 */
public class CreateStopPaymentView extends SBPanel implements ScreenComponent {

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 5310412340692767610L;

    /**
     * Passed as the source class to logp, and used to obtain this view's logger.
     */
    private String className = CreateStopPaymentView.class.getName();
    private Logger logger = LoggerFactory.getLoggerComponent().getLogger(className);

    /**
     * Message codes that overrideIssues looks up among the returned issues under the "HistoryOrm"
     * source. The first three raise a proceed/cancel dialog. A PAST_DUE_DATE issue ends the
     * override attempt at once.
     */
    public static final String DUPLICATE_DEBIT_ORDER = "9911";
    public static final String DUPLICATE_RANGE_WARNING = "9912";
    public static final String DUPLICATE_BOOK_ORDER = "9913";
    public static final String PAST_DUE_DATE = "9914";

    /**
     * Set to true by overrideIssues just before it re-fires "Save". setupNewCRUDTO copies it into
     * the new transfer object and clears it again, so the override covers exactly one save.
     */
    private boolean overrideIssues = false;
    /**
     * Created in getCreateStopPaymentTabbedPanel and null until then. Its selected index drives
     * validation, transfer object creation, the account listener and reset.
     */
    private SBI18NTabbedPane tabbedPane = null;
    /**
     * Built lazily, once, by getCreateStopPaymentTabbedPanel, which then keeps returning the same
     * instance.
     */
    SBPanel createStopPaymentTabbedPanel = null;
    private SBPanel buttonPnl = null;
    private SBNavButton btnSubmit = null;
    private SBNavButton btnBack = null;

    /**
     * One panel per tab, each created lazily by its getter and reused for the life of the view.
     */
    private SingleMultipleChequesPanel simpleMultipleChequesPnl = null;
    private RangeOfChequesPanel rangeOfChequesPnl = null;
    private ChequeBookPanel chequeBookPnl = null;
    private DebitOrderPanel debitOrderPnl = null;
    /**
     * Built on "Save" by setupNewCRUDTO and returned by getCRUDTO. setCRUDTO may replace it, and
     * notifyActionDone reads its request result and action to decide whether to show the success
     * dialog.
     */
    private StopPaymentCRUDTO stopPaymentCRUDTO;
    /**
     * Its input string chooses which account list the "StopPaymentAccountList" query returns. The
     * tab change listener rewrites it for each tab before fetching again.
     */
    private StringParamQueryTO stringParamQueryTO;
    /**
     * Maps each reason description to its transfer object. Combo items are built with the
     * description as display name, so a selected item leads back to its TO through getDisplayName.
     * A repeated description keeps the last TO.
     */
    private Map<String, StopPaymentReasonTO> mapStopReason;
    /**
     * A single listener shared by all four account combo tables. The selected tab index decides
     * which selected-account field it updates.
     */
    protected SBComboTable3Listener cboTblAccNumListener = null;
    /**
     * Reason entities appended by setReasonList. One array made from this list backs the reason
     * combo on all four tabs.
     */
    private List<SPReasonEntity> reasonList = new ArrayList<>();
    /**
     * Cheques added on the single/multiple tab. The cheque table is rebuilt from this list, the
     * duplicate checks read it, and setupSMCPayment hands it to the transfer object.
     */
    private List<StopPaymentChequeCRUDTO> listCheque = new ArrayList<>();
    /**
     * Holds the fetched TOs under the keys "StopPaymentAccountList", "StopPaymentReasonList" and
     * "StopPaymentAccountCountryCode". The tab change listener replaces only the account list
     * entry.
     */
    private Map<String, TransferObject> listResults;
    /**
     * The account list and country codes last passed to initAccountTable. fetchAccountDetails
     * searches this list, so it only finds accounts loaded for the most recently initialised tab.
     */
    private AccountInfoListTO accountInfoListTO;
    private StopPaymentCountryCodeTO stopPaymentCountryCodeTO;
    /**
     * Selected account numbers per tab, named by tab index. 1tab is index 1 (single/multiple),
     * 2tab is index 2 (range), 3tab is index 3 (cheque book) and 4tab is index 0 (debit order).
     */
    private String selectedAccountNumber1tab;
    private String selectedAccountNumber2tab;
    private String selectedAccountNumber3tab;
    private String selectedAccountNumber4tab;
    /**
     * Attached to the cheque table in setInitializationDataOnScreen. removeCheque relies on
     * convertRowIndexToModel to map a sorted view row back to its position in listCheque.
     */
    private TableRowSorter sorter = new TableRowSorter();


    /**
     * Choose between SIZE40, SIZE100, SIZE200 options for cheque book
     */
    public enum Size {
        /**
         * A SIZE ENUM selection with size 40.
         */
        SIZE40(40),
        /**
         * A SIZE ENUM selection with size 100.
         */
        SIZE100(100),
        /**
         * A SIZE ENUM selection with size 200.
         */
        SIZE200(200);

        /**
         * The cheque count for this option. setupECBPayment widens it to a long as the number of
         * cheques, for example SIZE100 gives 100L.
         */
        private int value;

        private Size(int value) {
            this.value = value;
        }

        /**
         * Returns the number value assigned to the size enum selection.
         *
         * @return the size to get.
         */
        public int getValue() {
            return this.value;
        }
    }

    /**
     * Lays out the components and prepares the account query for the debit order tab.
     */
    public void initializeAndLayoutComponents() {
        // Builds the tabs before anything else, because tabbedPane is only created here.
        initialize();
        // Starts the query for the debit order tab, which is index 0 and shown first.
        // fetchInitializationData sends this object with the first account list request.
        stringParamQueryTO = new StringParamQueryTO();
        stringParamQueryTO.setInputStringParam("Debit Order");
    }

    /**
     * Creates the tabbed panel and the button panel and lays them out.
     */
    protected void initialize() {
        logger.logp(Level.FINE, className, "initialize", "Entering into initialize");

        // The tabbed panel gets weightY 1 and fills both ways, while the button row gets weightY 0
        // and fills only horizontally. As a result, only the tabs grow when the window is resized.
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        setLayout(new GridBagLayout());
        helper.weightX(1.0f).weightY(1.0f).fillBoth().add(getCreateStopPaymentTabbedPanel()).newRow().fillHoriz()
                .weightX(1.0f).weightY(0.0f).insets(5, 5, 5, 5).add(getButtonPanel());
    }

    /**
     * Setting number of cheque combo box components Size 40 Size 100 Size 200
     *
     * @param cbx   combo box that the new items are added to
     * @param sizes the array of Size items added to the combo box
     */
    public void setNumberOfChequesCbx(JComboBox cbx, Size[] sizes) {
        cbx.setModel(new DefaultComboBoxModel<Size>(sizes));
        // Index -1 leaves nothing selected. The "number of cheques" mandatory check therefore
        // fails until the user chooses a size.
        cbx.setSelectedIndex(-1);
    }


    /**
     * Creates the main tabbed panel and adds the four tabbed panes to it.
     * 1. Debit Order 2. Single / Multiple Cheques 3. Range of Cheques 4. Cheque
     * Book
     *
     * @return the main tabbed panel
     */
    public SBPanel getCreateStopPaymentTabbedPanel() {
        // Lazy creation: only the first call builds the panel and the tabbed pane.
        if (createStopPaymentTabbedPanel == null) {
            createStopPaymentTabbedPanel = new SBPanel();
            // The order of the four adds below fixes the tab indices used by every switch in this
            // class: 0 debit order, 1 single/multiple, 2 range, 3 cheque book. Reordering the adds
            // changes what each case handles.
            tabbedPane = new SBI18NTabbedPane();

            FluentGridBagHelper helper = new FluentGridBagHelper(createStopPaymentTabbedPanel);
            /*
             * Create each of the tabbed panes with input fields
             */
            tabbedPane.add("INIdebitOrder", getDebitOrderPanel());
            tabbedPane.add("INIsingleMultipleCheques", getSimpleMultipleChequesPnl());
            tabbedPane.add("INIrangeOfCheques", getRangeOfChequesPnl());
            tabbedPane.add("INIchequeBook", getChequeBookPnl());

            helper.weightX(1.0f).weightY(1.0f).fillBoth().add(tabbedPane);
        }
        return createStopPaymentTabbedPanel;
    }

    /**
     * Panel containing the "Submit" and "Back To List" buttons
     *
     * @return The button panel
     */
    private SBPanel getButtonPanel() {
        // Built once. Later calls return the same panel with the same two buttons.
        if (buttonPnl == null) {
            buttonPnl = new SBPanel();
            buttonPnl.setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            // The submit button sits in column 0 at the line start with weightx 0, so it keeps its
            // natural size.
            gbc.insets = new Insets(0, 5, 5, 5);
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.weightx = 0;
            gbc.weighty = 0;
            gbc.anchor = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.NONE;
            buttonPnl.add(getBtnSubmit(), gbc);

            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.LINE_END;
            // weightx 1 gives column 1 all spare width, and the LINE_END anchor pushes the back
            // button to the right edge.
            gbc.weightx = 1;
            buttonPnl.add(getBtnBackToList(), gbc);
        }

        return buttonPnl;
    }

    /**
     * Submit button that triggers validation of data on the GUI.
     *
     * @return "Submit" button
     */
    private SBNavButton getBtnSubmit() {
        if (btnSubmit == null) {
            // "Save" is the same string that validateScreen, notifyAction and notifyActionDone
            // compare action keys against.
            btnSubmit = new SBNavButton("Save", "INIsubmit");
        }
        return btnSubmit;
    }

    /**
     * "Back to List" button that returns user to the previous view without
     * making any changes.
     *
     * @return "Back to List" button
     */
    private SBNavButton getBtnBackToList() {
        if (btnBack == null) {
            // "Cancel" is not among the keys handled by this view's notifyAction.
            btnBack = new SBNavButton("Cancel", "INIbackToList");
        }
        return btnBack;
    }

    /**
     * Panel for single cheque stop payments Allows for multiple cheques to be
     * created.
     *
     * @return simpleMultipleChequesPnl Panel
     */
    private SingleMultipleChequesPanel getSimpleMultipleChequesPnl() {

        if (simpleMultipleChequesPnl == null) {
            // Created on first use. The same instance is used for layout, validation, reset and
            // listeners.
            simpleMultipleChequesPnl = new SingleMultipleChequesPanel();
        }
        return simpleMultipleChequesPnl;
    }

    /**
     * Panel for range of cheque stop payments
     *
     * @return rangeOfChequesPnl Panel
     */
    private RangeOfChequesPanel getRangeOfChequesPnl() {

        if (rangeOfChequesPnl == null) {
            // Created on first use and reused by validation, reset and setupROCPayment.
            rangeOfChequesPnl = new RangeOfChequesPanel();
        }
        return rangeOfChequesPnl;
    }

    /**
     * Panel for cheque book stop payments
     *
     * @return chequeBookPnl Panel
     */
    private ChequeBookPanel getChequeBookPnl() {
        if (chequeBookPnl == null) {
            // Created on first use and reused by validation, reset and setupECBPayment.
            chequeBookPnl = new ChequeBookPanel();
        }
        return chequeBookPnl;
    }

    /**
     * Panel for debit order stop payments
     *
     * @return debitOrderPnl Panel
     */
    private DebitOrderPanel getDebitOrderPanel() {
        if (debitOrderPnl == null) {
            // Created on first use and reused by validation, reset and setupDOSPayment.
            debitOrderPnl = new DebitOrderPanel();
        }
        return debitOrderPnl;
    }

    /**
     * Fetches the account list, the stop payment reasons and the allowed country codes.
     *
     * @return map of the fetched transfer objects
     */
    public Object fetchInitializationData() {
        // A fresh map on each call. The tab change listener later writes its account list into
        // this same map.
        listResults = new HashMap<String, TransferObject>();
        // The account list returned depends on the current input string of stringParamQueryTO,
        // "Debit Order" on the first fetch.
        listResults.put("StopPaymentAccountList",
                FlowFactory.getInstance().getFlowController().getTO("StopPaymentAccountList", stringParamQueryTO));
        // Reasons and country codes are fetched without a query object and are not fetched again
        // on tab changes.
        listResults.put("StopPaymentReasonList",
                FlowFactory.getInstance().getFlowController().getTO("StopPaymentReasonList"));
        listResults.put("StopPaymentAccountCountryCode",
                FlowFactory.getInstance().getFlowController().getTO("StopPaymentAccountCountryCode"));

        return listResults;
    }

    /**
     * Resets the screen and fills it with the fetched data.
     *
     * @param dataFromFetch map returned by {@link #fetchInitializationData()}
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // Expects the map produced by fetchInitializationData.
        HashMap<String, TransferObject> data = (HashMap<String, TransferObject>) dataFromFetch;
        // Clears every field, the cheque list and any messages, and settles the selected tab,
        // before the fresh data is loaded.
        reset();
        // Offers all three cheque book sizes: 40, 100 and 200.
        setNumberOfChequesCbx(getChequeBookPnl().getNumberOfChequesItem(), Size.values());
        // The blank cheque box stays disabled until a cheque number is typed (see
        // updateBlankChequeState). Both currency fields stay disabled because the account listener
        // fills them.
        getSimpleMultipleChequesPnl().getBlankChequeBox().setEnabled(false);
        getSimpleMultipleChequesPnl().getPaymentCurrencyItem().setEnabled(false);
        getDebitOrderPanel().getPaymentCurrencyItem().setEnabled(false);
        getBtnSubmit().setEnabled(true);
        // Must come before the addComboTableListener calls below, because setupListeners is what
        // assigns cboTblAccNumListener.
        setupListeners();
        // Only the debit order table is filled here. The other tabs get their account tables when
        // the tab change listener runs for them.
        initAccountTable(data.get("StopPaymentAccountList"), data.get("StopPaymentAccountCountryCode"), "DOS");
        initStopPaymentReason(data.get("StopPaymentReasonList"));
        getSimpleMultipleChequesPnl().getAccNumberCbx().addComboTableListener(cboTblAccNumListener);
        getRangeOfChequesPnl().getAccNumberCbx().addComboTableListener(cboTblAccNumListener);
        getDebitOrderPanel().getAccNumberCbx().addComboTableListener(cboTblAccNumListener);
        getChequeBookPnl().getAccNumberCbx().addComboTableListener(cboTblAccNumListener);
        // The sorter is attached to the cheque table and then bound to that table's model, which
        // lets removeCheque convert selected rows to model rows.
        getSimpleMultipleChequesPnl().getTableChequeList().getSBTable3().setRowSorter(sorter);
        sorter.setModel(getSimpleMultipleChequesPnl().getTableChequeList().getSBTable3().getModel());

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean validateScreen(String action) {
        // Only the "Save" action is validated. Every other action returns true at once.
        if ("Save".equals(action)) {
            List<SBMessage> errorMessages = null;
            errorMessages = validateScreenElements();
            // With no field errors, the single/multiple tab also checks the added cheques for
            // likely duplicates, and the user may cancel there.
            if (errorMessages.size() == 0) {
                if (tabbedPane.getSelectedIndex() == 1 && !validatePotentialDuplicateCheque()) {
                    return false;
                }
                return true;
            } else {
                // Shows all collected messages. Each failing field has already been marked in
                // error during validation.
                setMessages(errorMessages);
                return false;
            }
        }

        return true;

    }

    /**
     * Generic warning message for potential duplicate cheque.
     *
     * @return <code>true</code> proceed else <code>false</code>
     */
    private boolean wrnPotentialDuplicateCheque() {
        // Option 0 means proceed and 1 means cancel. Any return value other than 0 is treated as
        // cancel.
        String[] options = {"INIproceed", "INIcancel"};
        int returnValue = 1;

        returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNDSPDuplicateCheque", "INIwarning",
                0, 2, options);
        if (returnValue != 0) {
            return false;
        }
        return true;
    }

    /**
     * Generic warning message for potential duplicate Debit Order duplication.
     *
     * @return <code>true</code> proceed else <code>false</code>
     */
    private boolean wrnPotentialDuplicateDebitOrder() {
        String[] options = {"INIproceed", "INIcancel"};
        int returnValue = 1;
        // The glass pane is turned off while the modal dialog is shown and turned back on after it
        // closes.
        FlowFactory.getInstance().getFlowController().deactivateGlasspane();
        returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNDSPDuplicateDebitOrder", "INIwarning",
                0, 2, options);
        FlowFactory.getInstance().getFlowController().activateGlasspane();
        if (returnValue != 0) {
            return false;
        }
        return true;
    }

    /**
     * Generic warning message for Range of cheques duplication.
     *
     * @return <code>true</code> proceed else <code>false</code>
     */
    private boolean wrnPotentialDuplicateRangeofCheques() {
        String[] options = {"INIproceed", "INIcancel"};
        int returnValue = 1;
        // Same dialog pattern as the debit order warning, with the range-of-cheques message key.
        FlowFactory.getInstance().getFlowController().deactivateGlasspane();
        returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNProcessedChequeRangeofCheques", "INIwarning",
                0, 2, options);
        FlowFactory.getInstance().getFlowController().activateGlasspane();
        if (returnValue != 0) {
            return false;
        }
        return true;
    }

    /**
     * Generic warning message for cheque book duplication.
     *
     * @return <code>true</code> proceed else <code>false</code>
     */
    private boolean wrnPotentialDuplicateBookCheques() {
        String[] options = {"INIproceed", "INIcancel"};
        int returnValue = 1;
        // Same dialog pattern, with the cheque book message key.
        FlowFactory.getInstance().getFlowController().deactivateGlasspane();
        returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNProcessedChequesChequeBook", "INIwarning",
                0, 2, options);
        FlowFactory.getInstance().getFlowController().activateGlasspane();
        if (returnValue != 0) {
            return false;
        }
        return true;
    }

    /**
     * Validate for potential duplicate cheque.
     *
     * @return <code>true</code> proceed validation if fails return <code>false</code>
     */
    private boolean validatePotentialDuplicateCheque() {
        // Builds one key per cheque from the trimmed payee, the trimmed amount text and the due
        // date text (empty when there is none). The cheque number is not part of the key. For
        // example, two blank cheques both have payee "" and amount 0, so both give the key "0" and
        // the warning appears.
        Set<String> duplicateCheque = new HashSet<>();
        for (StopPaymentChequeCRUDTO cheque : listCheque) {
            String chequeDate = (cheque.getDueDate() != null) ? cheque.getDueDate().toString() : "";
            duplicateCheque.add(cheque.getPayee().trim().concat(cheque.getAmount().toString().trim())
                    .concat(chequeDate));
        }
        // Equal sizes mean every key was distinct, so no warning is needed.
        if (duplicateCheque.size() == listCheque.size()) {
            return true;
        }
        return wrnPotentialDuplicateCheque();
    }

    /**
     * Validate all screen elements.
     *
     * @return errorMessages message
     */
    private List<SBMessage> validateScreenElements() {
        // Clears earlier messages and field errors first, so the returned list and the red fields
        // reflect only this run.
        resetMessage();
        resetError();
        ArrayList<SBMessage> message = new ArrayList<>();
        // Only the visible tab is checked. Fields on other tabs are ignored.
        switch (tabbedPane.getSelectedIndex()) {

            // Tabbed pane 0
            case 0:
                // Validation of account number
                if (getDebitOrderPanel().getAccNumberCbx().getSelectedItem() == null
                        || String.valueOf(getDebitOrderPanel().getAccNumberCbx().getSelectedItem()).isEmpty()) {
                    String[] params = {Internationalizer.getInstance().retrieveValue("INIaccountNumber")};
                    getDebitOrderPanel().getAccNumberCbx().setInError("ERRmandatoryField", params);
                    message.add(new SBMessage(0, "ERRmandatoryFieldRequired", params));
                }
                // Validation of stop payment reason
                if (getDebitOrderPanel().getStopPaymentReasonCbx().getSelectedItem() == null
                        || String.valueOf(getDebitOrderPanel().getStopPaymentReasonCbx().getSelectedItem()).isEmpty()) {
                    String[] params = {Internationalizer.getInstance().retrieveValue("INIstopPaymentReason")};
                    getDebitOrderPanel().getStopPaymentReasonCbx().setInError("ERRmandatoryField", params);
                    message.add(new SBMessage(0, "ERRmandatoryFieldRequired", params));
                }
                // Validation of debit order reference
                if (getDebitOrderPanel().getDebitOrderReferenceItem() == null
                        || getDebitOrderPanel().getDebitOrderReferenceItem().getText().isEmpty()) {
                    List<String> errors = new ArrayList<>();
                    if (getDebitOrderPanel().getBeneficiaryItem() != null
                            && getDebitOrderPanel().getBeneficiaryItem().getText().isEmpty()) {
                        String[] params = {Internationalizer.getInstance().retrieveValue("INIspBeneficiaryLbl")};
                        getDebitOrderPanel().getBeneficiaryItem().setInError("ERRDSPConditionalMandatoryDebitOrders",
                                params);
                        errors.add(Internationalizer.getInstance().retrieveValue("INIspBeneficiaryLbl"));
                    }
                    if (getDebitOrderPanel().getPaymentAmountItem() != null
                            && getDebitOrderPanel().getPaymentAmountItem().getText().isEmpty()) {
                        String[] params = {Internationalizer.getInstance().retrieveValue("INIpaymentAmount")};
                        getDebitOrderPanel().getPaymentAmountItem().setInError("ERRDSPConditionalMandatoryDebitOrders",
                                params);
                        errors.add(Internationalizer.getInstance().retrieveValue("INIpaymentAmount"));
                    }
                    // getSelectedDate throws when the date text cannot be parsed. In that case the
                    // field is marked with an invalid-format error showing the expected pattern,
                    // as a separate message.
                    try {
                        if (getDebitOrderPanel().getCalendarDate() != null
                                && getDebitOrderPanel().getCalendarDate()
                                .getSelectedDate(SBDateFormattedField.DateType.FROM_DATE) == null) {
                            getDebitOrderPanel().getCalendarDate().setInError("ERRDSPConditionalMandatoryDebitOrders");
                            errors.add(Internationalizer.getInstance().retrieveValue("INIdueDate"));
                        }
                    } catch (Exception e) {
                        String[] params = {Internationalizer.getInstance().retrieveValue("INIdueDate"),
                                getDebitOrderPanel().getCalendarDate().getTxtDate().getPattern()};
                        getDebitOrderPanel().getCalendarDate().getTxtDate().setInError("ERRinvalidDateFormate", params);
                        message.add(new SBMessage(0, "ERRinvalidDateFormate", params));
                    }
                    // The merged message is added only if at least one conditional field is
                    // missing.
                    if (errors.size() > 0) {
                        message.add(new SBMessage(0, "ERRDSPConditionalMandatoryDebitOrders",
                                mergeFields(errors)));
                    }
                }

                // Validation of calendar dates -- past
                try {
                    // Runs whether or not a reference was given. The current date is truncated to
                    // the start of the day in the server time zone. A due date before that
                    // instant, or equal to it, is rejected, so a date the calendar returns as
                    // today at midnight fails and the first accepted day is tomorrow.
                    Date currentDate = DateUtilities.minimizeTime(new Date(),
                            DateConverter2.getTimeZone(SBTimeZones.SERVER));
                    Date valueDate = getDebitOrderPanel().getCalendarDate()
                            .getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
                    if (valueDate != null && (valueDate.before(currentDate) || valueDate.equals(currentDate))) {
                        getDebitOrderPanel().getCalendarDate().setInError("ERRDueDateExpired");
                        message.add(new SBMessage(0, "ERRDueDateExpired"));
                    }
                } catch (TanzaniteBusinessException e) {
                    logger.log(Level.SEVERE, null, e);
                }
                break;

            // Tabbed pane 1
            case 1:
                // Validation of account number
                if (getSimpleMultipleChequesPnl().getAccNumberCbx().getSelectedItem() == null || String
                        .valueOf(getSimpleMultipleChequesPnl().getAccNumberCbx().getSelectedItem()).isEmpty()) {
                    String[] params = {Internationalizer.getInstance().retrieveValue("INIaccountNumber")};
                    getSimpleMultipleChequesPnl().getAccNumberCbx().setInError("ERRmandatoryField", params);
                    message.add(new SBMessage(0, "ERRmandatoryFieldRequired", params));
                }
                // Validation of stop payment reason
                if (getSimpleMultipleChequesPnl().getStopPaymentReasonCbx().getSelectedItem() == null
                        || String.valueOf(getSimpleMultipleChequesPnl().getStopPaymentReasonCbx().getSelectedItem())
                        .isEmpty()) {
                    String[] params = {Internationalizer.getInstance().retrieveValue("INIstopPaymentReason")};
                    getSimpleMultipleChequesPnl().getStopPaymentReasonCbx().setInError("ERRmandatoryField", params);
                    message.add(new SBMessage(0, "ERRmandatoryFieldRequired", params));
                }
                // Payee, amount and due date are required only when no cheque number is given and
                // the blank cheque box is unticked. For example, entering cheque number 1234 makes
                // all three optional.
                if ((getSimpleMultipleChequesPnl().getChequeNumberItem() == null
                        || getSimpleMultipleChequesPnl().getChequeNumberItem().getText().isEmpty())
                        && getSimpleMultipleChequesPnl().getBlankChequeBox().isSelected() == false) {
                    List<String> errors = new ArrayList<>();
                    // Validation of payee, amount and due date
                    if (getSimpleMultipleChequesPnl().getPayeeNameItem() != null
                            && getSimpleMultipleChequesPnl().getPayeeNameItem().getText().isEmpty()) {
                        String[] params = {Internationalizer.getInstance().retrieveValue("INIpayeeName")};
                        getSimpleMultipleChequesPnl().getPayeeNameItem()
                                .setInError("ERRDSPConditionalMandatoryCheques", params);
                        errors.add(Internationalizer.getInstance().retrieveValue("INIpayeeName"));
                    }
                    if (getSimpleMultipleChequesPnl().getPaymentAmountItem() != null
                            && getSimpleMultipleChequesPnl().getPaymentAmountItem().getText().isEmpty()) {
                        String[] params = {Internationalizer.getInstance().retrieveValue("INIpaymentAmount")};
                        getSimpleMultipleChequesPnl().getPaymentAmountItem()
                                .setInError("ERRDSPConditionalMandatoryCheques", params);
                        errors.add(Internationalizer.getInstance().retrieveValue("INIpaymentAmount"));
                    }
                    // An unparseable date adds its own invalid-format message, separate from the
                    // merged list of missing fields.
                    try {
                        if (getSimpleMultipleChequesPnl().getCalendarDate() != null && getSimpleMultipleChequesPnl()
                                .getCalendarDate().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE) == null) {
                            getSimpleMultipleChequesPnl().getCalendarDate()
                                    .setInError("ERRDSPConditionalMandatoryCheques");
                            errors.add(Internationalizer.getInstance().retrieveValue("INIdueDate"));
                        }
                    } catch (Exception e) {
                        String[] params = {Internationalizer.getInstance().retrieveValue("INIdueDate"),
                                getSimpleMultipleChequesPnl().getCalendarDate().getTxtDate().getPattern()};
                        getSimpleMultipleChequesPnl().getCalendarDate().getTxtDate()
                                .setInError("ERRinvalidDateFormate", params);
                        message.add(new SBMessage(0, "ERRinvalidDateFormate", params));
                    }
                    if (errors.size() > 0) {
                        message.add(new SBMessage(0, "ERRDSPConditionalMandatoryDebitOrders",
                                mergeFields(errors)));
                    }
                }
                break;

            // Tabbed pane 2
            case 2:
                // Validation of account number
                if (getRangeOfChequesPnl().getAccNumberCbx().getSelectedItem() == null
                        || String.valueOf(getRangeOfChequesPnl().getAccNumberCbx().getSelectedItem()).isEmpty()) {
                    String[] params = {Internationalizer.getInstance().retrieveValue("INIaccountNumber")};
                    getRangeOfChequesPnl().getAccNumberCbx().setInError("ERRmandatoryField", params);
                    message.add(new SBMessage(0, "ERRmandatoryFieldRequired", params));
                }

                // Validation of cheque range from
                if (getRangeOfChequesPnl().getChequeRangeFromItem().getText() == null
                        || getRangeOfChequesPnl().getChequeRangeFromItem().getText().isEmpty()) {
                    String[] params = {Internationalizer.getInstance().retrieveValue("INIChequeRangeFrom")};
                    getRangeOfChequesPnl().getChequeRangeFromItem().setInError("ERRmandatoryField", params);
                    message.add(new SBMessage(0, "ERRmandatoryFieldRequired", params));
                }

                // Validation of cheque range to
                if (getRangeOfChequesPnl().getChequeRangeToItem().getText() == null
                        || getRangeOfChequesPnl().getChequeRangeToItem().getText().isEmpty()) {
                    String[] params = {Internationalizer.getInstance().retrieveValue("INIChequeRangeTo")};
                    getRangeOfChequesPnl().getChequeRangeToItem().setInError("ERRmandatoryField", params);
                    message.add(new SBMessage(0, "ERRmandatoryFieldRequired", params));
                }

                // The size of the range is checked only when both ends are filled in.
                if (getRangeOfChequesPnl().getChequeRangeFromItem().getText() != null
                        && !getRangeOfChequesPnl().getChequeRangeFromItem().getText().isEmpty()
                        && getRangeOfChequesPnl().getChequeRangeToItem().getText() != null
                        && !getRangeOfChequesPnl().getChequeRangeToItem().getText().isEmpty()) {
                    // result is "to" minus "from". For example, from 100 to 299 gives 199, which
                    // is accepted and covers 200 cheques. 100 to 300 gives 200 and 100 to 99 gives
                    // -1, and both are rejected.
                    int result = Integer.parseInt(getRangeOfChequesPnl().getChequeRangeToItem().getText())
                            - Integer.parseInt(getRangeOfChequesPnl().getChequeRangeFromItem().getText());

                    if (result >= 200 || result < 0) {
                        // Both range fields are marked in error, together with a single
                        // range-exceeded message.
                        getRangeOfChequesPnl().getChequeRangeToItem().setInError("ERRmandatoryField");
                        getRangeOfChequesPnl().getChequeRangeFromItem().setInError("ERRmandatoryField");
                        message.add(new SBMessage(0, "ERRChequeRangeExceeded"));
                    }
                }

                // Validation of stop payment reason
                if (getRangeOfChequesPnl().getStopPaymentReasonCbx().getSelectedItem() == null
                        || String.valueOf(getRangeOfChequesPnl().getStopPaymentReasonCbx().getSelectedItem())
                        .isEmpty()) {
                    String[] params = {Internationalizer.getInstance().retrieveValue("INIstopPaymentReason")};
                    getRangeOfChequesPnl().getStopPaymentReasonCbx().setInError("ERRmandatoryField", params);
                    message.add(new SBMessage(0, "ERRmandatoryFieldRequired", params));
                }
                // The value is discarded. The call only detects unparseable text, and an empty
                // date passes.
                try {
                    getRangeOfChequesPnl().getCalendarDate().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
                } catch (Exception e) {
                    String[] params = {Internationalizer.getInstance().retrieveValue("INILastdueDate"),
                            getRangeOfChequesPnl().getCalendarDate().getTxtDate().getPattern()};
                    getRangeOfChequesPnl().getCalendarDate().getTxtDate().setInError("ERRinvalidDateFormate", params);
                    message.add(new SBMessage(0, "ERRinvalidDateFormate", params));
                }
                break;

            // Tabbed pane 3
            case 3:
                // Validation of account number
                if (getChequeBookPnl().getAccNumberCbx().getSelectedItem() == null
                        || String.valueOf(getChequeBookPnl().getAccNumberCbx().getSelectedItem()).isEmpty()) {
                    String[] params = {Internationalizer.getInstance().retrieveValue("INIaccountNumber")};
                    getChequeBookPnl().getAccNumberCbx().setInError("ERRmandatoryField", params);
                    message.add(new SBMessage(0, "ERRmandatoryFieldRequired", params));
                }

                // Validation the last cheque number
                if (getChequeBookPnl().getLstChequeNumberItem().getText() == null
                        || getChequeBookPnl().getLstChequeNumberItem().getText().isEmpty()) {
                    String[] params = {Internationalizer.getInstance().retrieveValue("INILastChequeNumber")};
                    getChequeBookPnl().getLstChequeNumberItem().setInError("ERRmandatoryField", params);
                    message.add(new SBMessage(0, "ERRmandatoryFieldRequired", params));
                }

                // Validation of number of cheques field
                if (getChequeBookPnl().getNumberOfChequesItem().getSelectedItem() == null
                        || String.valueOf(getChequeBookPnl().getNumberOfChequesItem().getSelectedItem()).isEmpty()) {
                    String[] params = {Internationalizer.getInstance().retrieveValue("ININumberOfCheques")};
                    getChequeBookPnl().getNumberOfChequesItem().setInError("ERRmandatoryField", params);
                    message.add(new SBMessage(0, "ERRmandatoryFieldRequired", params));
                }

                // Validation of stop payment reason
                if (getChequeBookPnl().getStopPaymentReasonCbx().getSelectedItem() == null
                        || String.valueOf(getChequeBookPnl().getStopPaymentReasonCbx().getSelectedItem()).isEmpty()) {
                    String[] params = {Internationalizer.getInstance().retrieveValue("INIstopPaymentReason")};
                    getChequeBookPnl().getStopPaymentReasonCbx().setInError("ERRmandatoryField", params);
                    message.add(new SBMessage(0, "ERRmandatoryFieldRequired", params));
                }
                try {
                    // As on the range tab, the last due date is optional, and only a badly
                    // formatted entry is reported.
                    getChequeBookPnl().getCalendarDate().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
                } catch (Exception e) {
                    String[] params = {Internationalizer.getInstance().retrieveValue("INILastdueDate"),
                            getChequeBookPnl().getCalendarDate().getTxtDate().getPattern()};
                    getChequeBookPnl().getCalendarDate().getTxtDate().setInError("ERRinvalidDateFormate", params);
                    message.add(new SBMessage(0, "ERRinvalidDateFormate", params));
                }
                break;
            default:
                break;
        }
        return message;
    }

    /**
     * This method merge list of fields
     *
     * @param list - list of fields
     * @return String[]
     */
    private String[] mergeFields(List<String> list) {
        // Joins the labels with ", ". For example, ["Payee", "Amount"] becomes "Payee, Amount".
        // The result is wrapped in a one-element array to serve as the message parameters.
        String listString = "";

        for (int i = 0; i < list.size(); i++) {
            listString += list.get(i);
            if (i != (list.size() - 1)) {
                listString += ", ";
            }
        }
        return new String[]{listString};
    }

    /**
     * Initialise stop payment reason.
     *
     * @param dataFromFetch TO containing the stop payment reason list
     */
    private void initStopPaymentReason(Object dataFromFetch) {
        // Fills the reason list and the description map from the fetched reasons, then installs
        // them in all four reason combos.
        StopPaymentReasonListTO stopPaymentReasonTO = (StopPaymentReasonListTO) dataFromFetch;
        List stopPaymentReasons = stopPaymentReasonTO.getStopPaymentReasons();
        // Appends to reasonList without clearing it first.
        setReasonList(stopPaymentReasons);
        mapReasonPayment(stopPaymentReasons);
        SPReasonEntity[] reasonArray = getReasonList().toArray(new SPReasonEntity[0]);
        // Each combo gets its own model over the same array. Index -1 starts every combo with no
        // reason chosen, so the mandatory check applies.
        getSimpleMultipleChequesPnl().getStopPaymentReasonCbx().setModel(new DefaultComboBoxModel<SPReasonEntity>(reasonArray));
        getSimpleMultipleChequesPnl().getStopPaymentReasonCbx().setSelectedIndex(-1);
        getChequeBookPnl().getStopPaymentReasonCbx().setModel(new DefaultComboBoxModel<SPReasonEntity>(reasonArray));
        getChequeBookPnl().getStopPaymentReasonCbx().setSelectedIndex(-1);
        getRangeOfChequesPnl().getStopPaymentReasonCbx().setModel(new DefaultComboBoxModel<SPReasonEntity>(reasonArray));
        getRangeOfChequesPnl().getStopPaymentReasonCbx().setSelectedIndex(-1);
        getDebitOrderPanel().getStopPaymentReasonCbx().setModel(new DefaultComboBoxModel<SPReasonEntity>(reasonArray));
        getDebitOrderPanel().getStopPaymentReasonCbx().setSelectedIndex(-1);
    }

    /**
     * Maps the stop payment reasons by their description
     *
     * @param stopPaymentReasons list of stop payment reason TOs
     */
    private void mapReasonPayment(List stopPaymentReasons) {
        // Rebuilt on every call. A repeated description overwrites the earlier entry.
        mapStopReason = new HashMap<String, StopPaymentReasonTO>();
        for (Object reason : stopPaymentReasons) {
            StopPaymentReasonTO reasonTO = (StopPaymentReasonTO) reason;
            mapStopReason.put(reasonTO.getDescription(), reasonTO);
        }
    }

    /**
     * Initialize the panel with correct data Check for blocked accounts
     *
     * @param dataFromFetch          Account information
     * @param allowedCountryCode     List of country IDs in which the user is allowed to have
     *                               their stop payment displayed
     * @param typeOfSP               defines for which type of payment the account shall be
     *                               initialized. Single/Multiple Cheque = "SMC" Range of Cheque =
     *                               "ROC" Cheque Book = "ECB" Debit Order Cancel = "DOS"
     */
    private void initAccountTable(Object dataFromFetch, Object allowedCountryCode, String typeOfSP) {
        // Both TOs are kept in fields. Every call therefore changes which accounts
        // fetchAccountDetails can find.
        accountInfoListTO = (AccountInfoListTO) dataFromFetch;
        stopPaymentCountryCodeTO = (StopPaymentCountryCodeTO) allowedCountryCode;
        List<String> blockedAccountList = getListBlockedAccount(stopPaymentCountryCodeTO, accountInfoListTO);
        // typeOfSP chooses the one panel whose account table is filled. An unknown value fills
        // none, although the fields above are still updated.
        switch (typeOfSP) {
            case "SMC":
                getSimpleMultipleChequesPnl().populateAccountTable(getDataList(accountInfoListTO), blockedAccountList);
                break;
            case "DOS":
                getDebitOrderPanel().populateAccountTable(getDataList(accountInfoListTO), blockedAccountList);
                break;
            case "ROC":
                getRangeOfChequesPnl().populateAccountTable(getDataList(accountInfoListTO), blockedAccountList);
                break;
            case "ECB":
                getChequeBookPnl().populateAccountTable(getDataList(accountInfoListTO), blockedAccountList);
                break;
            default:
                break;
        }

    }

    /**
     * Collects the accounts that are inactive or whose country is not allowed
     *
     * @param countryTO      - Country TO that contains the list of active country codes
     * @param accountListTO  - List of all accounts
     * @return List of blocked accounts
     */
    private List<String> getListBlockedAccount(StopPaymentCountryCodeTO countryTO, AccountInfoListTO accountListTO) {
        List<String> blockedAccountList = new ArrayList<String>();
        // The allowed country codes arrive as one string separated by '|'. The regex escape is
        // needed because split treats '|' as alternation.
        String countryList = countryTO.getListCountryCode();
        List<String> list = null;

        if (countryList != null) {
            String[] countryArray = countryList.split("\\|");
            list = Arrays.asList(countryArray);
        }

        for (AccountInfoTO accountInfoTO : accountListTO.getAccounts()) {
            // An account is blocked if its country is not in the allowed list or it is inactive.
            // For example, with "ZA|NA", an active account in "BW" is blocked. With a null code
            // string there is no country filter, and only inactive accounts are blocked.
            if ((list != null && !list.contains(accountInfoTO.getCountryCode()))
                    || !accountInfoTO.isActiveStatus()) {
                blockedAccountList.add(accountInfoTO.getAccountNumber());
            }
        }
        return blockedAccountList;
    }

    /**
     * Returns the correct data list and handles null pointers
     *
     * @param data list of stop payment data
     * @return List of the stop payment data
     */
    protected List<Data> getDataList(AccountInfoListTO data) {
        List<Data> spList = new ArrayList<Data>();

        // Returns an empty list when the TO or its list is null or empty, so panels can always be
        // populated.
        if (data != null && data.getList() != null && !data.getList().isEmpty()) {
            for (AccountInfoTO accountInfoTO : data.getAccounts()) {
                Data dataObj = new DataImpl();
                // One row per account, holding number, BIC, sort code, currency, name and country
                // under fixed keys.
                dataObj.addValue("DomesticAccountNumber", accountInfoTO.getAccountNumber().toString());
                dataObj.addValue("BicCode", accountInfoTO.getBic());
                dataObj.addValue("SortCode", accountInfoTO.getSortCode());
                dataObj.addValue("CurrencyCode", accountInfoTO.getCurrencyCode());
                dataObj.addValue("AccountName", accountInfoTO.getAccountName());
                dataObj.addValue("Country", accountInfoTO.getCountry());
                spList.add(dataObj);
            }
        }
        return spList;
    }

    /**
     * Shows a success dialog when a save was accepted by the server
     *
     * @param actionKey the key of the action
     */
    @Override
    public void notifyActionDone(String actionKey) {
        // Reacts only to a completed "Save" for which a transfer object exists.
        if ("Save".equals(actionKey) && stopPaymentCRUDTO != null) {
            // Success is shown for three result/action pairs: "ACT" with action "N", and "ACA" or
            // "ACI" with action "C". Any other combination shows no dialog.
            if (("ACT".equals(stopPaymentCRUDTO.getRequestResult()) && "N".equals(stopPaymentCRUDTO.getAction()))
                    || ("ACA".equals(stopPaymentCRUDTO.getRequestResult()) && "C".equals(stopPaymentCRUDTO.getAction()))
                    || ("ACI".equals(stopPaymentCRUDTO.getRequestResult()) && "C".equals(stopPaymentCRUDTO.getAction()))) {
                // As with the warnings, the glass pane is off while the information dialog is
                // shown.
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                SBI18NDisplayDialog.showI18NInformationDialog(new JFrame(), "MSGDSPSuccessfullyCreated",
                        "gINIdisclaimer");
                FlowFactory.getInstance().getFlowController().activateGlasspane();
            }
        }
    }

    /**
     * Handles the "Save", "Reset", "Add" and "Remove" actions.
     *
     * @param actionKey the key of the action
     */
    public void notifyAction(String actionKey) {
        if ("Save".equals(actionKey)) {
            // Builds the transfer object for the active tab from the current field values.
            setupNewCRUDTO();
        } else if ("Reset".equals(actionKey)) {
            reset();
        } else if ("Add".equals(actionKey)) {
            // Adds a cheque and refreshes the table. If validation stops addCheque early, the
            // refresh simply redraws the unchanged list.
            try {
                addCheque();
                updateChequeListTable();
            } catch (TanzaniteBusinessException e) {
                // An unparseable due date reaches here from addCheque and is only logged, and no
                // cheque is added.
                logger.log(Level.SEVERE, null, e);
            }
        } else if ("Remove".equals(actionKey)) {
            removeCheque();
        }
    }

    /**
     * Remove a selected Cheque item from the list
     */
    private void removeCheque() {
        // This maps the selected table rows to positions in listCheque. The selected cheques are collected
        // first and removed together, so the row indices stay valid while they are read.
        int[] selectedRows = getSimpleMultipleChequesPnl().getTableChequeList().getSBTable3().getSelectedRows();
        List<StopPaymentChequeCRUDTO> removeChequesList = new ArrayList<StopPaymentChequeCRUDTO>();
        for (int index = 0; index < selectedRows.length; index++) {
            removeChequesList.add(listCheque.get(getSimpleMultipleChequesPnl().getTableChequeList().getSBTable3()
                    .convertRowIndexToModel(selectedRows[index])));
        }
        // Remove the cheque
        listCheque.removeAll(removeChequesList);
        updateChequeListTable();
        // This method only re-enables submit, when cheques remain and no cheque number repeats. It
        // never disables it itself.
        if (listCheque.size() > 0 && validateListChequeDuplication(listCheque)) {
            getBtnSubmit().setEnabled(true);
        }
    }

    /**
     * Validate list of cheques for duplication.
     *
     * @param cheques the cheques in the table
     * @return <code>true</code> No duplication else <code>false</code>
     */
    private boolean validateListChequeDuplication(List<StopPaymentChequeCRUDTO> cheques) {
        // Cheques without a number are left out, as in validateDuplicateChequeNumbers.
        Set<Long> duplicationList = new HashSet<>();
        for (StopPaymentChequeCRUDTO cheque : cheques) {
            // Set.add returns false for a number already seen, so the first repeat ends the check.
            // For example, numbers 5, 7, 5 give false at the third cheque.
            if (cheque.getChequeNumber() != null && !duplicationList.add(cheque.getChequeNumber())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Add cheque to the list
     * @throws TanzaniteBusinessException if something goes wrong.
     */
    private void addCheque() throws TanzaniteBusinessException {
        // Validates the active tab with the same rules as "Save". If anything fails, the messages
        // are shown and no cheque is added.
        List<SBMessage> errorMessages = validateScreenElements();
        if (errorMessages.size() != 0) {
            setMessages(errorMessages);
            return;
        }
        StopPaymentChequeCRUDTO paymentCheque = new StopPaymentChequeCRUDTO();
        // Each new cheque starts with action "N" and status "CRT".
        paymentCheque.setAction("N");
        paymentCheque.setStatus("CRT");
        if (getSimpleMultipleChequesPnl().getBlankChequeBox() != null) {
            paymentCheque.setBlankCheque(getSimpleMultipleChequesPnl().getBlankChequeBox().isSelected());
        }
        if (getSimpleMultipleChequesPnl().getCrossedChequeBox() != null) {
            paymentCheque.setCrossCheque(getSimpleMultipleChequesPnl().getCrossedChequeBox().isSelected());
        }
        // Amount comes from the formatted field value and defaults to zero when empty. Blank
        // cheques therefore carry 0.
        if (getSimpleMultipleChequesPnl().getPaymentAmountItem().getText() != null
                && !getSimpleMultipleChequesPnl().getPaymentAmountItem().getText().isEmpty()) {
            paymentCheque.setAmount((BigDecimal) getSimpleMultipleChequesPnl().getPaymentAmountItem().getValue());
        } else {
            paymentCheque.setAmount(new BigDecimal(0));
        }

        // The cheque number is parsed as a Long and left unset when the field is empty.
        if (getSimpleMultipleChequesPnl().getChequeNumberItem().getText() != null
                && !getSimpleMultipleChequesPnl().getChequeNumberItem().getText().isEmpty()) {
            paymentCheque.setChequeNumber(
                    Long.valueOf(getSimpleMultipleChequesPnl().getChequeNumberItem().getText()));
        }
        if (getSimpleMultipleChequesPnl().getPaymentCurrencyItem().getText() != null) {
            paymentCheque.setCurrency(getSimpleMultipleChequesPnl().getPaymentCurrencyItem().getText());
        }
        if (getSimpleMultipleChequesPnl().getPayeeNameItem().getText() != null
                && !getSimpleMultipleChequesPnl().getPayeeNameItem().getText().isEmpty()) {
            paymentCheque.setPayee(getSimpleMultipleChequesPnl().getPayeeNameItem().getText());
        } else {
            // An empty payee is stored as "", never left unset, so later trimming in the duplicate
            // warning works on a value.
            paymentCheque.setPayee("");
        }
        // If the date cannot be parsed, getSelectedDate throws here and the exception propagates
        // to notifyAction before the cheque is added.
        if (getSimpleMultipleChequesPnl().getCalendarDate().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE) != null) {
            paymentCheque.setDueDate(getSimpleMultipleChequesPnl().getCalendarDate().
                    getSelectedDate(SBDateFormattedField.DateType.FROM_DATE));
        }

        // The selected entity's display name is its description, which is the key of
        // mapStopReason.
        if (getSimpleMultipleChequesPnl().getStopPaymentReasonCbx().getSelectedItem() != null) {
            paymentCheque.setStopPaymentReason(mapStopReason.get(
                    ((SPReasonEntity) getSimpleMultipleChequesPnl().getStopPaymentReasonCbx().getSelectedItem())
                            .getDisplayName()));
        }

        // A repeated cheque number disables submit, but the cheque is still added to the list so
        // it can be seen and removed.
        if (!validateDuplicateChequeNumbers(paymentCheque)) {
            getBtnSubmit().setEnabled(false);
        }
        listCheque.add(paymentCheque);
    }

    /**
     * Validate duplication of number.
     *
     * @param paymentCheque New added item of cheque
     * @return <code>true</code> No duplicate numbers else return <code>false</code>
     */
    private boolean validateDuplicateChequeNumbers(StopPaymentChequeCRUDTO paymentCheque) {
        // Compares against the cheques already in the list, before the new one is added. Cheques
        // without a number never count as duplicates.
        for (StopPaymentChequeCRUDTO cheque : listCheque) {
            if (cheque.getChequeNumber() != null && paymentCheque.getChequeNumber() != null
                    && cheque.getChequeNumber().equals(paymentCheque.getChequeNumber())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Updates the table with new, current content
     */
    private void updateChequeListTable() {
        // Replaces the table contents with rows rebuilt from listCheque.
        getSimpleMultipleChequesPnl().getTableChequeList().getSBTable3().setData(getDataListCheque(listCheque));
        // Once the list holds any cheque, the account combo is hidden and a text field shows the
        // tab 1 account, so every cheque in the batch uses one account. An empty list brings the
        // combo back.
        if (listCheque.size() > 0) {
            getSimpleMultipleChequesPnl().getAccNumberCbx().setVisible(false);
            getSimpleMultipleChequesPnl().getAccNumberTxt().setVisible(true);
            getSimpleMultipleChequesPnl().getAccNumberTxt().setText(getSelectedAccountNumber1tab());
        } else {
            getSimpleMultipleChequesPnl().getAccNumberCbx().setVisible(true);
            getSimpleMultipleChequesPnl().getAccNumberTxt().setVisible(false);
        }
    }

    /**
     * Returns the correct cheque list when data is populated
     *
     * @param chequeListCRUDTO the cheques to convert
     * @return List of the stop payment cheque data
     */
    protected List<Data> getDataListCheque(List<StopPaymentChequeCRUDTO> chequeListCRUDTO) {
        List<Data> spList = new ArrayList<Data>();

        // A null or empty list gives no rows.
        if (chequeListCRUDTO != null && !chequeListCRUDTO.isEmpty()) {
            for (StopPaymentChequeCRUDTO chequeCRUDTO : chequeListCRUDTO) {
                Data dataObj = new DataImpl();
                dataObj.addValue("BlankCheque", String.valueOf(chequeCRUDTO.isBlankCheque()));
                dataObj.addValue("CrossedCheque", String.valueOf(chequeCRUDTO.isCrossCheque()));
                dataObj.addValue("ChequeNumber", String.valueOf(chequeCRUDTO.getChequeNumber()));
                dataObj.addValue("Payee", String.valueOf(chequeCRUDTO.getPayee()));

                // Blank cheques always get an empty date cell. Other cheques get the due date as
                // epoch milliseconds text, and no Date entry at all when there is no due date.
                if (chequeCRUDTO.isBlankCheque()) {
                    dataObj.addValue("Date", "");
                } else if (chequeCRUDTO.getDueDate() != null) {
                    dataObj.addValue("Date", String.valueOf(chequeCRUDTO.getDueDate().getTime()));
                }
                dataObj.addValue("PaymentAmount", String.valueOf(chequeCRUDTO.getAmount()));
                // The Reason column is filled only when a reason was chosen.
                if (chequeCRUDTO.getStopPaymentReason() != null) {
                    dataObj.addValue("Reason",
                            String.valueOf(chequeCRUDTO.getStopPaymentReason().getDescription()));
                }
                spList.add(dataObj);
            }
        }
        return spList;
    }

    /**
     * Reset all the fields on the screen.
     */
    private void reset() {
        resetMessage();
        resetError();
        // Keeps the single/multiple tab if it is showing and otherwise returns to the debit order
        // tab. For example, resetting on tab 3 moves to tab 0, and if the listener is installed
        // that change fetches the debit order accounts.
        tabbedPane.setSelectedIndex(tabbedPane.getSelectedIndex() == 1 ? 1 : 0);
        // single/multiple cheque panel
        listCheque.clear();
        // Submit is disabled on tab 1, because no cheque has been added yet, and enabled on the
        // other tabs.
        getBtnSubmit().setEnabled(!(tabbedPane.getSelectedIndex() == 1));
        getSimpleMultipleChequesPnl().getChequeNumberItem().setText("");
        getSimpleMultipleChequesPnl().getAccNumberCbx().setSelectedIndex(-1);
        getSimpleMultipleChequesPnl().getStopPaymentReasonCbx().setSelectedIndex(-1);
        getSimpleMultipleChequesPnl().getPaymentAmountItem().setText("");
        getSimpleMultipleChequesPnl().getPayeeNameItem().setText("");
        getSimpleMultipleChequesPnl().getCalendarDate().setSelectedDate(null);
        getSimpleMultipleChequesPnl().getTableChequeList().getSBTable3().removeAllRows();
        getSimpleMultipleChequesPnl().getBlankChequeBox().setSelected(false);
        getSimpleMultipleChequesPnl().getCrossedChequeBox().setSelected(false);
        getSimpleMultipleChequesPnl().getPaymentCurrencyItem().setText("");
        // range of Cheques pane
        getRangeOfChequesPnl().getAccNumberCbx().setSelectedIndex(-1);
        getRangeOfChequesPnl().getChequeRangeFromItem().setText("");
        getRangeOfChequesPnl().getChequeRangeToItem().setText("");
        getRangeOfChequesPnl().getStopPaymentReasonCbx().setSelectedIndex(-1);
        getRangeOfChequesPnl().getCalendarDate().setSelectedDate(null);
        // Cheque book panel
        getChequeBookPnl().getAccNumberCbx().setSelectedIndex(-1);
        getChequeBookPnl().getLstChequeNumberItem().setText("");
        getChequeBookPnl().getNumberOfChequesItem().setSelectedIndex(-1);
        getChequeBookPnl().getStopPaymentReasonCbx().setSelectedIndex(-1);
        getChequeBookPnl().getCalendarDate().setSelectedDate(null);
        // Debit order panel
        getDebitOrderPanel().getStopPaymentReasonCbx().setSelectedIndex(-1);
        getDebitOrderPanel().getAccNumberCbx().setSelectedIndex(-1);
        getDebitOrderPanel().getDebitOrderReferenceItem().setText("");
        getDebitOrderPanel().getBeneficiaryItem().setText("");
        getDebitOrderPanel().getPaymentCurrencyItem().setText("");
        getDebitOrderPanel().getPaymentAmountItem().setText("");
        getDebitOrderPanel().getStopPaymentReasonCbx().setSelectedIndex(-1);
        getDebitOrderPanel().getCalendarDate().setSelectedDate(null);
        // Currency fields stay disabled, and the tab 1 account combo is shown again in place of
        // the read-only text used while cheques were listed.
        getSimpleMultipleChequesPnl().getPaymentCurrencyItem().setEnabled(false);
        getDebitOrderPanel().getPaymentCurrencyItem().setEnabled(false);
        getSimpleMultipleChequesPnl().getAccNumberCbx().setVisible(true);
        getSimpleMultipleChequesPnl().getAccNumberTxt().setVisible(false);
    }

    /**
     * Used to reset error on all the fields
     */
    private void resetError() {

        // Single or multiple panel
        getSimpleMultipleChequesPnl().getAccNumberCbx().resetError();
        getSimpleMultipleChequesPnl().getStopPaymentReasonCbx().resetError();
        // The tab 1 calendar and amount fields are cleared of errors only while enabled. They are
        // disabled while the blank cheque box is ticked, and the blank-cheque listener clears the
        // calendar error itself.
        if (getSimpleMultipleChequesPnl().getCalendarDate().isEnabled()) {
            getSimpleMultipleChequesPnl().getCalendarDate().resetError();
        }
        getSimpleMultipleChequesPnl().getPayeeNameItem().resetError();
        if (getSimpleMultipleChequesPnl().getPaymentAmountItem().isEnabled()) {
            getSimpleMultipleChequesPnl().getPaymentAmountItem().resetError();
        }

        // Range of cheques panel
        getRangeOfChequesPnl().getAccNumberCbx().resetError();
        // Range, cheque book and debit order fields are cleared unconditionally.
        getRangeOfChequesPnl().getChequeRangeFromItem().resetError();
        getRangeOfChequesPnl().getChequeRangeToItem().resetError();
        getRangeOfChequesPnl().getStopPaymentReasonCbx().resetError();
        getRangeOfChequesPnl().getCalendarDate().resetError();

        // Cheque book panel
        getChequeBookPnl().getAccNumberCbx().resetError();
        getChequeBookPnl().getLstChequeNumberItem().resetError();
        getChequeBookPnl().getNumberOfChequesItem().resetError();
        getChequeBookPnl().getStopPaymentReasonCbx().resetError();
        getChequeBookPnl().getCalendarDate().resetError();

        // Debit order panel
        getDebitOrderPanel().getAccNumberCbx().resetError();
        getDebitOrderPanel().getDebitOrderReferenceItem().resetError();
        getDebitOrderPanel().getBeneficiaryItem().resetError();
        getDebitOrderPanel().getPaymentAmountItem().resetError();
        getDebitOrderPanel().getCalendarDate().resetError();
        getDebitOrderPanel().getStopPaymentReasonCbx().resetError();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AbstractCRUDTO getCRUDTO() {
        // Null until the first "Save" builds a transfer object or setCRUDTO supplies one.
        return stopPaymentCRUDTO;
    }

    /**
     * Stores the given transfer object when it is not null.
     *
     * @param transferObject the stop payment CRUD TO
     */
    public void setCRUDTO(TransferObject transferObject) {
        // A null argument is ignored, so the previous transfer object is kept.
        if (transferObject != null) {
            stopPaymentCRUDTO = (StopPaymentCRUDTO) transferObject;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
        // The three answers default to true, so a warning that did not occur never blocks the
        // resave.
        boolean potentialDuplicateDebitOrder = true;
        boolean chequeRangeofChequesDuplicate = true;
        boolean chequeBookDuplicate = true;
        // Cleared on every call, so a resave happens only when this run sets the flag again.
        overrideIssues = false;
        // A past-due-date issue ends processing with no dialog and no resave.
        if ((IssueFinder.findIssue("HistoryOrm", PAST_DUE_DATE, issues)) != null) {
            return false;
        }
        // Each known warning shows its dialog once, and then all issues with that code are removed
        // from the list.
        if ((IssueFinder.findIssue("HistoryOrm", DUPLICATE_DEBIT_ORDER, issues)) != null) {
            potentialDuplicateDebitOrder = wrnPotentialDuplicateDebitOrder();
            issues = removeIssues(issues, DUPLICATE_DEBIT_ORDER);
        }
        if ((IssueFinder.findIssue("HistoryOrm", DUPLICATE_RANGE_WARNING, issues)) != null) {
            chequeRangeofChequesDuplicate = wrnPotentialDuplicateRangeofCheques();
            issues = removeIssues(issues, DUPLICATE_RANGE_WARNING);
        }
        if ((IssueFinder.findIssue("HistoryOrm", DUPLICATE_BOOK_ORDER, issues)) != null) {
            chequeBookDuplicate = wrnPotentialDuplicateBookCheques();
            issues = removeIssues(issues, DUPLICATE_BOOK_ORDER);
        }
        // Saves again only if the user chose proceed on every warning shown and no other issue is
        // left. For example, with issues 9911 and 9912 and proceed on both, the list empties and
        // "Save" fires with the flag set. One cancel, or any other remaining issue, means no
        // resave.
        if (chequeBookDuplicate && chequeRangeofChequesDuplicate && potentialDuplicateDebitOrder
                && issues.size() == 0) {
            overrideIssues = true;
            FlowFactory.getInstance().getFlowController().fireAction("Save");
        }
        // Returns false on every path. A resave happens only through the fired "Save" action.
        return false;
    }

    /**
     * <p>
     * Returns a collection of remaining {@link IssueTO}'s after the provided issue has been removed.
     * </p>
     * <p>
     * This method removes the provided issue from the <code>List&lt;IssueTO&gt;</code> and returns the
     * filtered list.
     * </p>
     *
     * @param issues   The list of {@link IssueTO}'s encapsulating the issues in question
     * @param issueKey The message code of the issues that should be removed from the provided list of issues
     * @return The list of issues with the specified issue filtered out
     */
    public List<IssueTO> removeIssues(List<IssueTO> issues, String issueKey) {
        // The first pass records the positions of all issues whose message code matches, ignoring
        // case.
        Integer issueIndex = 0;
        List<Integer> issueIndexes = new ArrayList<>();

        for (IssueTO issue : issues) {
            if (issue.getMessageCode().equalsIgnoreCase(issueKey)) {
                issueIndexes.add(issueIndex);
            }
            issueIndex++;
        }

        // Each removal shifts later elements one place left, so each recorded position is reduced
        // by the number already removed. For example, matches at 1 and 3 are removed at 1 and then
        // at 2. The given list itself is modified and returned.
        int removedCount = 0;
        for (Integer index : issueIndexes) {
            // index - removedCount is an int, so this removes by position, not by object.
            issues.remove(index - removedCount);
            removedCount++;
        }
        return issues;
    }

    /**
     * Create THE new ROC payment
     */
    private ROCStopPaymentCRUDTO setupROCPayment() {
        // Uses the account selected on tab 2 and starts as a new request: action "N", status
        // "New", version 0.
        ROCStopPaymentCRUDTO rOCStopPaymentCRUDTO = new ROCStopPaymentCRUDTO();
        rOCStopPaymentCRUDTO.setAccountNumber(getSelectedAccountNumber2tab());
        rOCStopPaymentCRUDTO.setAction("N");
        rOCStopPaymentCRUDTO.setStatus("New");
        rOCStopPaymentCRUDTO.setVersionNumber(0L);
        // Both range ends are parsed as Long and stay unset when empty.
        if (getRangeOfChequesPnl().getChequeRangeFromItem().getText() != null
                && !getRangeOfChequesPnl().getChequeRangeFromItem().getText().isEmpty()) {
            rOCStopPaymentCRUDTO
                    .setChequeNumberFrom(Long.valueOf(getRangeOfChequesPnl().getChequeRangeFromItem().getText()));
        }
        if (getRangeOfChequesPnl().getChequeRangeToItem().getText() != null
                && !getRangeOfChequesPnl().getChequeRangeToItem().getText().isEmpty()) {
            rOCStopPaymentCRUDTO
                    .setChequeNumberTo(Long.valueOf(getRangeOfChequesPnl().getChequeRangeToItem().getText()));
        }
        // The reason TO is looked up by the selected item's display name.
        if (getRangeOfChequesPnl().getStopPaymentReasonCbx().getSelectedItem() != null) {
            rOCStopPaymentCRUDTO.setStopPaymentReason(mapStopReason.get(
                    ((SPReasonEntity) getRangeOfChequesPnl().getStopPaymentReasonCbx().getSelectedItem())
                            .getDisplayName()));
        }
        // The last due date is optional. A parse failure is only logged and leaves the date unset.
        try {
            if (getRangeOfChequesPnl().getCalendarDate().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE) != null) {
                rOCStopPaymentCRUDTO.setLastDueDate(getRangeOfChequesPnl().getCalendarDate()
                        .getSelectedDate(SBDateFormattedField.DateType.FROM_DATE));
            }
        } catch (TanzaniteBusinessException e) {
            logger.log(Level.SEVERE, null, e);
        }
        return rOCStopPaymentCRUDTO;
    }

    /**
     * Create THE new ECB payment
     */
    private ECBStopPaymentCRUDTO setupECBPayment() {
        // Uses the account selected on tab 3, with the same new-request values as the other tabs.
        ECBStopPaymentCRUDTO eCBStopPaymentCRUDTO = new ECBStopPaymentCRUDTO();
        eCBStopPaymentCRUDTO.setAccountNumber(getSelectedAccountNumber3tab());
        eCBStopPaymentCRUDTO.setAction("N");
        eCBStopPaymentCRUDTO.setStatus("New");
        eCBStopPaymentCRUDTO.setVersionNumber(0L);
        if (getChequeBookPnl().getLstChequeNumberItem().getText() != null
                && !getChequeBookPnl().getLstChequeNumberItem().getText().isEmpty()) {
            eCBStopPaymentCRUDTO
                    .setLastChequeNumber(Long.valueOf(getChequeBookPnl().getLstChequeNumberItem().getText()));
        }
        if (getChequeBookPnl().getNumberOfChequesItem().getSelectedItem() != null
                && !String.valueOf(getChequeBookPnl().getNumberOfChequesItem().getSelectedItem()).isEmpty()) {
            // The selected item is one of the Size constants installed by setNumberOfChequesCbx.
            Size size = (Size) getChequeBookPnl().getNumberOfChequesItem().getSelectedItem();
            eCBStopPaymentCRUDTO.setNumberOfCheque((long) size.getValue());
        }
        if (getChequeBookPnl().getStopPaymentReasonCbx().getSelectedItem() != null) {
            eCBStopPaymentCRUDTO.setStopPaymentReason(mapStopReason.get(
                    ((SPReasonEntity) getChequeBookPnl().getStopPaymentReasonCbx().getSelectedItem())
                            .getDisplayName()));
        }
        // Same optional last due date handling as the range tab.
        try {
            if (getChequeBookPnl().getCalendarDate().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE) != null) {
                eCBStopPaymentCRUDTO.setLastDueDate(getChequeBookPnl().getCalendarDate()
                        .getSelectedDate(SBDateFormattedField.DateType.FROM_DATE));
            }
        } catch (TanzaniteBusinessException e) {
            logger.log(Level.SEVERE, null, e);
        }
        return eCBStopPaymentCRUDTO;
    }

    /**
     * Create THE new DOS payment
     */
    private DOStopPaymentCRUDTO setupDOSPayment() {
        // Uses the account selected on tab 0, with the same new-request values.
        DOStopPaymentCRUDTO dOStopPaymentCRUDTO = new DOStopPaymentCRUDTO();
        dOStopPaymentCRUDTO.setAccountNumber(getSelectedAccountNumber4tab());
        dOStopPaymentCRUDTO.setAction("N");
        dOStopPaymentCRUDTO.setStatus("New");
        dOStopPaymentCRUDTO.setVersionNumber(0L);

        // An empty amount is sent as zero, not left unset.
        if (getDebitOrderPanel().getPaymentAmountItem().getText() != null
                && !getDebitOrderPanel().getPaymentAmountItem().getText().isEmpty()) {
            dOStopPaymentCRUDTO.setAmount((BigDecimal) getDebitOrderPanel().getPaymentAmountItem().getValue());
        } else {
            dOStopPaymentCRUDTO.setAmount(new BigDecimal(0));
        }
        if (getDebitOrderPanel().getBeneficiaryItem().getText() != null
                && !getDebitOrderPanel().getBeneficiaryItem().getText().isEmpty()) {
            dOStopPaymentCRUDTO.setBeneficiaryName(getDebitOrderPanel().getBeneficiaryItem().getText());
        }
        // The currency filled in from the account is copied whenever the field text is not null,
        // including when it is empty.
        if (getDebitOrderPanel().getPaymentCurrencyItem().getText() != null) {
            dOStopPaymentCRUDTO.setCurrency(getDebitOrderPanel().getPaymentCurrencyItem().getText());
        }
        if (getDebitOrderPanel().getDebitOrderReferenceItem().getText() != null
                && !getDebitOrderPanel().getDebitOrderReferenceItem().getText().isEmpty()) {
            dOStopPaymentCRUDTO.setDebitOrderRef(getDebitOrderPanel().getDebitOrderReferenceItem().getText());
        }
        if (getDebitOrderPanel().getStopPaymentReasonCbx().getSelectedItem() != null) {
            dOStopPaymentCRUDTO.setStopPaymentReason(mapStopReason.get(
                    ((SPReasonEntity) getDebitOrderPanel().getStopPaymentReasonCbx().getSelectedItem())
                            .getDisplayName()));
        }
        // A due date that cannot be parsed is only logged and left unset.
        try {
            if (getDebitOrderPanel().getCalendarDate().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE) != null) {
                dOStopPaymentCRUDTO.setDueDate(getDebitOrderPanel().getCalendarDate()
                        .getSelectedDate(SBDateFormattedField.DateType.FROM_DATE));
            }
        } catch (TanzaniteBusinessException e) {
            logger.log(Level.SEVERE, null, e);
        }
        return dOStopPaymentCRUDTO;
    }

    /**
     * Create the new SMC payment from the cheques in the list
     */
    private SMCStopPaymentCRUDTO setupSMCPayment() {
        // Uses the account selected on tab 1. The individual cheques, with their own reasons,
        // dates and amounts, make up the request through its cheque list.
        SMCStopPaymentCRUDTO sMCStopPaymentCRUDTO = new SMCStopPaymentCRUDTO();
        sMCStopPaymentCRUDTO.setAccountNumber(getSelectedAccountNumber1tab());
        sMCStopPaymentCRUDTO.setAction("N");
        sMCStopPaymentCRUDTO.setStatus("New");
        sMCStopPaymentCRUDTO.setVersionNumber(0L);
        sMCStopPaymentCRUDTO.setChequeList(listCheque);
        return sMCStopPaymentCRUDTO;
    }

    /**
     * Add all the listeners to components on this page
     */
    public void setupListeners() {
        // When an account is clicked, the selected tab decides which field stores it. For example,
        // on tab 0 the choice goes to selectedAccountNumber4tab and the debit order currency field
        // shows that account's currency code.
        cboTblAccNumListener = new SBComboTable3Listener() {

            public void comboTableClicked(SBComboTable3 comboTable) {
                switch (tabbedPane.getSelectedIndex()) {
                    case 0:
                        setSelectedAccountNumber4tab(String.valueOf(comboTable.getSelectedItem()));
                        // The currency comes from fetchAccountDetails, which searches the account
                        // list loaded for the current tab.
                        getDebitOrderPanel().getPaymentCurrencyItem().setText(fetchAccountDetails((getSelectedAccountNumber4tab())).get("currencyCode").toString());
                        break;
                    case 1:
                        setSelectedAccountNumber1tab(String.valueOf(comboTable.getSelectedItem()));
                        getSimpleMultipleChequesPnl().getPaymentCurrencyItem().setText(fetchAccountDetails((getSelectedAccountNumber1tab())).get("currencyCode").toString());
                        break;
                    // The range and cheque book tabs only record the account and show no currency.
                    case 2:
                        setSelectedAccountNumber2tab(String.valueOf(comboTable.getSelectedItem()));
                        break;
                    case 3:
                        setSelectedAccountNumber3tab(String.valueOf(comboTable.getSelectedItem()));
                        break;
                }
            }
        };
        // On each tab change, the submit state is set for the new tab and its account list is
        // fetched again with that tab's query string, then its account table is filled.
        tabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                switch (tabbedPane.getSelectedIndex()) {
                    case 0:
                        getBtnSubmit().setEnabled(true);
                        stringParamQueryTO.setInputStringParam("Debit Order");
                        listResults.put("StopPaymentAccountList", FlowFactory.getInstance().getFlowController()
                                .getTO("StopPaymentAccountList", stringParamQueryTO));
                        initAccountTable(listResults.get("StopPaymentAccountList"),
                                listResults.get("StopPaymentAccountCountryCode"), "DOS");
                        break;
                    case 1:
                        // On tab 1, submit is enabled only if cheques have already been added.
                        if (listCheque.size() > 0) {
                            getBtnSubmit().setEnabled(true);
                        } else {
                            getBtnSubmit().setEnabled(false);
                        }

                        stringParamQueryTO.setInputStringParam("Single/Mutltiple");
                        listResults.put("StopPaymentAccountList", FlowFactory.getInstance().getFlowController()
                                .getTO("StopPaymentAccountList", stringParamQueryTO));
                        initAccountTable(listResults.get("StopPaymentAccountList"),
                                listResults.get("StopPaymentAccountCountryCode"), "SMC");
                        break;
                    case 2:
                        getBtnSubmit().setEnabled(true);
                        stringParamQueryTO.setInputStringParam("Range of cheque");
                        listResults.put("StopPaymentAccountList", FlowFactory.getInstance().getFlowController()
                                .getTO("StopPaymentAccountList", stringParamQueryTO));
                        initAccountTable(listResults.get("StopPaymentAccountList"),
                                listResults.get("StopPaymentAccountCountryCode"), "ROC");
                        break;
                    case 3:
                        getBtnSubmit().setEnabled(true);
                        stringParamQueryTO.setInputStringParam("Cheque book");
                        listResults.put("StopPaymentAccountList", FlowFactory.getInstance().getFlowController()
                                .getTO("StopPaymentAccountList", stringParamQueryTO));
                        initAccountTable(listResults.get("StopPaymentAccountList"),
                                listResults.get("StopPaymentAccountCountryCode"), "ECB");
                        break;
                }

            }
        });

        // Typing a cheque number enables the blank cheque box. Disabling it is left to the focus
        // handler.
        getSimpleMultipleChequesPnl().getChequeNumberItem().addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e) {
                if (!getSimpleMultipleChequesPnl().getChequeNumberItem().getText().isEmpty()) {
                    getSimpleMultipleChequesPnl().getBlankChequeBox().setEnabled(true);
                }

            }
        });

        // Focus changes in either direction re-evaluate the blank cheque box from the current
        // text.
        getSimpleMultipleChequesPnl().getChequeNumberItem().addFocusListener(new FocusListener() {
            @Override
            public void focusLost(FocusEvent e) {
                updateBlankChequeState();
            }

            @Override
            public void focusGained(FocusEvent e) {
                updateBlankChequeState();
            }
        });

        // Every change to the cheque table recomputes submit: it is enabled only when the list is
        // non-empty and no cheque number repeats.
        getSimpleMultipleChequesPnl().getTableChequeList().getSBTable3().getModel()
                .addTableModelListener(new TableModelListener() {
                    @Override
                    public void tableChanged(TableModelEvent e) {
                        if (listCheque.size() > 0 && validateListChequeDuplication(listCheque)) {
                            getBtnSubmit().setEnabled(true);
                        } else {
                            getBtnSubmit().setEnabled(false);
                        }

                    }
                });

        // Ticking the blank cheque box clears errors and messages. It then empties and disables
        // amount, payee, date and crossed, leaving a blank cheque with only its number. Unticking
        // re-enables those fields, while currency stays disabled.
        getSimpleMultipleChequesPnl().getBlankChequeBox().addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                resetError();
                resetMessage();
                if (getSimpleMultipleChequesPnl().getBlankChequeBox().isSelected()) {
                    getSimpleMultipleChequesPnl().getPaymentAmountItem().setText("");
                    getSimpleMultipleChequesPnl().getPayeeNameItem().setText("");
                    getSimpleMultipleChequesPnl().getCalendarDate().resetError();
                    getSimpleMultipleChequesPnl().getCalendarDate().setSelectedDate(null);
                    getSimpleMultipleChequesPnl().getCrossedChequeBox().setSelected(false);
                    getSimpleMultipleChequesPnl().getPaymentAmountItem().setEnabled(false);
                    getSimpleMultipleChequesPnl().getPaymentCurrencyItem().setEnabled(false);
                    getSimpleMultipleChequesPnl().getPayeeNameItem().setEnabled(false);
                    getSimpleMultipleChequesPnl().getCalendarDate().setEnabled(false);
                    getSimpleMultipleChequesPnl().getCrossedChequeBox().setEnabled(false);
                } else {
                    getSimpleMultipleChequesPnl().getStopPaymentReasonCbx().setEnabled(true);
                    getSimpleMultipleChequesPnl().getPaymentAmountItem().setEnabled(true);
                    getSimpleMultipleChequesPnl().getPayeeNameItem().setEnabled(true);
                    getSimpleMultipleChequesPnl().getCalendarDate().setEnabled(true);
                    getSimpleMultipleChequesPnl().getCrossedChequeBox().setEnabled(true);
                }
            }
        });
    }

    /**
     * Enables the blank cheque box only while a cheque number is entered.
     */
    private void updateBlankChequeState() {
        // An empty cheque number disables the box and unticks it. Unticking a ticked box also
        // fires the item listener, which re-enables the other cheque fields.
        if (!getSimpleMultipleChequesPnl().getChequeNumberItem().getText().isEmpty()) {
            getSimpleMultipleChequesPnl().getBlankChequeBox().setEnabled(true);
        } else {
            getSimpleMultipleChequesPnl().getBlankChequeBox().setEnabled(false);
            getSimpleMultipleChequesPnl().getBlankChequeBox().setSelected(false);
        }
    }

    /**
     * Sets up a new CRUDTO for any of the tabs.
     */
    protected void setupNewCRUDTO() {
        // Builds the transfer object for the active tab, then fills in details of the account
        // selected on that same tab.
        switch (tabbedPane.getSelectedIndex()) {
            case 0:
                stopPaymentCRUDTO = setupDOSPayment();
                setupAccountDetailsCRUDTO((fetchAccountDetails(getSelectedAccountNumber4tab())));
                break;
            case 1:
                stopPaymentCRUDTO = setupSMCPayment();
                setupAccountDetailsCRUDTO((fetchAccountDetails(getSelectedAccountNumber1tab())));
                break;
            case 2:
                stopPaymentCRUDTO = setupROCPayment();
                setupAccountDetailsCRUDTO(fetchAccountDetails(getSelectedAccountNumber2tab()));
                break;
            case 3:
                stopPaymentCRUDTO = setupECBPayment();
                setupAccountDetailsCRUDTO((fetchAccountDetails(getSelectedAccountNumber3tab())));
                break;
            // The default case leaves the previous transfer object in place.
            default:
                break;
        }
        // The override flag is copied and then cleared, so the next save starts without an
        // override unless overrideIssues sets it again.
        stopPaymentCRUDTO.setOverrideIssues(overrideIssues);
        overrideIssues = false;
    }

    /**
     * Sets up all common components in the transfer object.
     *
     * @param accountDetails Map collection of country code, currency code,
     *                       bic and account key
     */
    private void setupAccountDetailsCRUDTO(Map<String, Object> accountDetails) {
        // Reads the map built by fetchAccountDetails. The account key is converted through its
        // text form into a Long.
        stopPaymentCRUDTO.setCountryCode(String.valueOf(accountDetails.get("countryCode")));
        stopPaymentCRUDTO.setCurrencyCode(String.valueOf(accountDetails.get("currencyCode")));
        stopPaymentCRUDTO.setAccountBIC(String.valueOf(accountDetails.get("bic")));
        stopPaymentCRUDTO.setAccountKey(Long.valueOf(accountDetails.get("accountKey").toString()));
    }

    /**
     * @return reasonList list of stop payment reasons
     */
    protected List<SPReasonEntity> getReasonList() {
        return this.reasonList;
    }

    /**
     * Create a new SPReason entity object
     *
     * @param description the reason description, used as both key and display name
     * @return SPReasonEntity
     */
    private static SPReasonEntity createReason(String description) {
        // The description serves as both key and display name, which is what lets the
        // mapStopReason lookups by getDisplayName succeed.
        return new SPReasonEntity(description, description);
    }

    /**
     * Adds a stop payment reason entity to the reason list for each reason TO
     *
     * @param stopPaymentReasons list of stop payment reason TOs
     */
    private void setReasonList(List stopPaymentReasons) {
        // Each reason TO becomes one entity appended to reasonList.
        for (Object reason : stopPaymentReasons) {
            StopPaymentReasonTO reasonTO = (StopPaymentReasonTO) reason;
            this.reasonList.add(createReason(reasonTO.getDescription()));
        }
    }

    /**
     * Find information of selected Account number from list of account
     *
     * @param selectedAccountNumber The account number selected from the combo table.
     * @return Mapped collection of country code, currency code, BIC and
     * account key values
     */
    private Map<String, Object> fetchAccountDetails(String selectedAccountNumber) {
        // Linear scan of the loaded accounts. No match gives an empty map, and if the same number
        // occurs more than once, the last entry wins.
        Map<String, Object> accountDetails = new HashMap<>();
        for (AccountInfoTO account : accountInfoListTO.getAccounts()) {
            if (account.getAccountNumber().equals(selectedAccountNumber)) {
                accountDetails.put("countryCode", account.getCountryCode());
                accountDetails.put("currencyCode", account.getCurrencyCode());
                accountDetails.put("bic", account.getBic());
                accountDetails.put("accountKey", account.getAccountKey());
            }
        }
        return accountDetails;
    }

    /**
     * @return the selectedAccountNumber
     */
    public String getSelectedAccountNumber1tab() {
        // Account chosen on tab index 1, the single/multiple cheques tab. It is also shown
        // read-only once cheques are listed.
        return selectedAccountNumber1tab;
    }

    /**
     * @param selectedAccountNumber the selectedAccountNumber to set
     */
    public void setSelectedAccountNumber1tab(String selectedAccountNumber) {
        this.selectedAccountNumber1tab = selectedAccountNumber;
    }

    /**
     * @return the selectedAccountNumber2tab
     */
    public String getSelectedAccountNumber2tab() {
        // Account chosen on tab index 2, the range of cheques tab.
        return selectedAccountNumber2tab;
    }

    /**
     * @param selectedAccountNumber the selectedAccountNumber2tab to set
     */
    public void setSelectedAccountNumber2tab(String selectedAccountNumber) {
        this.selectedAccountNumber2tab = selectedAccountNumber;
    }

    /**
     * @return the selectedAccountNumber3tab
     */
    public String getSelectedAccountNumber3tab() {
        // Account chosen on tab index 3, the cheque book tab.
        return selectedAccountNumber3tab;
    }

    /**
     * @param selectedAccountNumber the selectedAccountNumber3tab to set
     */
    public void setSelectedAccountNumber3tab(String selectedAccountNumber) {
        this.selectedAccountNumber3tab = selectedAccountNumber;
    }

    /**
     * @return the selectedAccountNumber4tab
     */
    public String getSelectedAccountNumber4tab() {
        // Account chosen on tab index 0, the debit order tab.
        return selectedAccountNumber4tab;
    }

    /**
     * @param selectedAccountNumber the selectedAccountNumber4tab to set
     */
    public void setSelectedAccountNumber4tab(String selectedAccountNumber) {
        this.selectedAccountNumber4tab = selectedAccountNumber;
    }

}
