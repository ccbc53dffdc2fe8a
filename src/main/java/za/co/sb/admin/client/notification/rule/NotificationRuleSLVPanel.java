package za.co.sb.admin.client.notification.rule;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import za.co.sb.admin.client.notification.NotificationCommonConstants;
import za.co.sb.admin.client.notification.NotificationStatus;
import za.co.sb.admin.client.notification.NotificationsSLVPanel;
import za.co.sb.admin.client.notification.util.MessagingState;
import za.co.sb.admin.client.notification.util.RowBuilder;
import za.co.sb.admin.client.notification.util.StatusInternationalizer;
import za.co.sb.admin.client.notification.util.TableUtil;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.platform.to.notification.CommonNotificationListTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientListTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientTO;
import za.co.sb.platform.to.notification.rule.NotificationRuleListTO;
import za.co.sb.platform.to.notification.rule.NotificationRuleQueryTO;
import za.co.sb.platform.to.notification.rule.NotificationRuleTO;

/**
 * Abstract base of the notification rule search list screens.
 *
 */
public abstract class NotificationRuleSLVPanel extends NotificationsSLVPanel implements ScreenComponent, NotificationRuleConstants {

    /** The serialVersionUID. */
    private static final long serialVersionUID = 8586162575426756712L;

    /** The logger. */
    private final Logger log;

    /** The main panel. */
    private SBPanel mainPanel;
    /** The create rule button. */
    private SBNavButton btnCreateRule;

    /** The panel containing all search criteria. */
    private SBPanel pnlSearch;
    /** The filter by recipient field. */
    private SBComboTable3 cbxRecipient;
    /** The filter by rule number field. */
    private SBTextField txtRuleNumber;
    /** The filter by rule status field. */
    private SBJComboBox cbxRuleStatus;
    /** The filter by rule date field. */
    private SBDateRangePanel pnlSearchDate;
    /** The panel containing {@link #btnSearch} and {@link #btnReset}. */
    private SBPanel pnlSearchReset;
    /** The search button. */
    private SBI18NButton btnSearch;
    /** The reset button. */
    private SBI18NButton btnReset;
    /** The table of all retrieved notification rules. */
    private SBScrollableTable3 dataTable;
    /** The panel containing {@link #btnPrint} and {@link #btnExport}. */
    private SBPanel pnlPrintExport;
    /** The print button. */
    private SBI18NButton btnPrint;
    /** The export button. */
    private SBI18NButton btnExport;

    /** The list containing the currently retrieved notification rules that is displayed in {@link #dataTable}. */
    protected List<NotificationRuleTO> notificationRuleList = new ArrayList<NotificationRuleTO>();
    /** The notification rule TO used for viewing the recipient, statement number and account views. */
    private NotificationRuleTO notificationRuleTO;
    /** The list containing all recipients currently available. */
    private List<NotificationRecipientTO> recipientList = new ArrayList<NotificationRecipientTO>();

    /** The list of rule keys used for printing and exporting. */
    private List<Long> ruleKeyList;

    /** The set containing all action keys that need to update the search results. */
    private static final Set<String> UPDATE_SEARCH_RESULTS = new HashSet<>();

    static {
        // These are the keys of actions after which the result list is queried again on return.
        // fetchNotifyReturnData and setNotifyReturnDataOnScreen both test this same set, so the
        // fetch and the table update stay in step.
        UPDATE_SEARCH_RESULTS.add("DoubleClickAction");
        UPDATE_SEARCH_RESULTS.add("CreateRule");
        UPDATE_SEARCH_RESULTS.add("Update");
    }

    /**
     * Instantiates a new notification rule SLV panel.
     *
     * @param log the logger for the screen implementations
     */
    public NotificationRuleSLVPanel(final Logger log) {
        // The logger comes from the concrete screen, so warnings are logged under its name.
        this.log = log;
    }

    @Override
    public void initializeAndLayoutComponents() {
        // A 1x1 grid makes the main panel fill the whole screen.
        setLayout(new GridLayout(1, 1));
        add(setupMainPanel());
        // Layout must come first. The listeners and the status combobox use the btnSearch,
        // btnReset and cbxRuleStatus fields directly, and those fields are only created by their
        // getters while the panel is laid out.
        setupActionListeners();
        populateStatusCombobox();
    }

    /**
     * Sets up action listeners.
     */
    private void setupActionListeners() {
        setupResetActionListener();
        setupSearchActionListener();
        setupTableListener();
    }

    /**
     * Sets up the listener for table row selection events.
     */
    private void setupTableListener() {
        // This fires on every selection change, including the clearing done by reset, so print and
        // export always follow the selection.
        getDataTable().getSBTable3().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(final ListSelectionEvent e) {
                updatePrintExportButtonState();
            }
        });
    }

    /**
     * Updates the print and export button state based on whether a rule was selected.
     */
    private void updatePrintExportButtonState() {
        // Print and export are enabled only while at least one row is selected. Both start
        // disabled in their getters.
        int selectedRows = getDataTable().getSBTable3().getSelectedRowCount();
        getBtnPrint().setEnabled(selectedRows > 0);
        getBtnExport().setEnabled(selectedRows > 0);
    }

    /**
     * Sets up the listener for the search button.
     */
    private void setupSearchActionListener() {
        btnSearch.addActionListener(new ThreadedActionListener() {

            @SuppressWarnings("synthetic-access")
            @Override
            public void actionPerformed(final ActionEvent event) {
                // When validation fails, the query is not run and the previous results stay in the
                // table.
                if (validateScreen()) {
                    resetMessage();
                    notificationRuleList = performQuery(getQuery());
                    populateTable();
                }
                displayNoResultMessage();
                // Create is re-evaluated after every search and stays enabled only while the
                // customer state check passes and the user holds the create function code.
                getBtnCreateRule().setEnabled(MessagingState.getInstance().checkCustomerState(NotificationRuleSLVPanel.this) && CheckFAP.isFAPSValid(Arrays.asList(UserSingleton.isBankUser() ? BVA_CREATE_FAP : CVA_CREATE_FAP)));
            }
        });
    }

    /**
     * Displays the no matching result message if the search results table is empty.
     */
    private void displayNoResultMessage() {
        if (notificationRuleList.isEmpty()) {
            setMessage(NO_MATCHING_RESULT_MSG);
        }
    }

    /***
     * {@inheritDoc}
     */
    public boolean validateScreen(final String action) {
        // Only CreateRule is gated, by the messaging state. Every other action passes.
        if ("CreateRule".equals(action)) {
            return MessagingState.getInstance().checkMessagingState(this);
        }
        return true;
    }

    /**
     * Validates the screen before the search action gets executed.
     *
     * @return true, if all required fields are filled correctly
     */
    public boolean validateScreen() {
        // Messages from the previous run are cleared. The method returns true only if neither the
        // date panel nor the subclass reported an issue.
        resetMessage();
        List<SBMessage> issues = new ArrayList<SBMessage>();

        try {
            issues.addAll(pnlSearchDate.validateFieldValues());
        } catch (TanzaniteBusinessException exc) {
            log.log(Level.WARNING, "An error has been occured during validation!", exc);
            // The exception is rethrown unchecked so that callers such as the search listener need
            // not declare it.
            throw new RuntimeException(exc);
        }

        // add any screen specific validation
        validateScreen(issues);

        setMessages(issues);
        return issues.isEmpty();
    }

    /**
     * Validates the screen based on screen specific fields.
     *
     * @param issues a list to add error messages to
     */
    protected abstract void validateScreen(List<SBMessage> issues);

    /**
     * Creates a {@link NotificationRuleQueryTO} from the currently selected parameters for querying the notification rule list.
     *
     * @return the built NotificationRuleQueryTO.
     */
    private NotificationRuleQueryTO getQuery() {
        NotificationRuleQueryTO query = new NotificationRuleQueryTO();
        query.setCustomerKey(CustomerQueryBuilder.getCustomerKey());
        query.setRuleType(getRuleType());
        query.setRecipient((String) cbxRecipient.getSelectedItem());
        query.setNotificationRuleNumber(txtRuleNumber.getText());
        Object selectedStatusValue = cbxRuleStatus.getSelectedItem();
        // A null selection, or a status that does not resolve, leaves the status filter unset, so
        // the query covers every status.
        NotificationStatus selectedStatus = NotificationStatus.resolve((String) selectedStatusValue);
        if (selectedStatusValue != null && selectedStatus != null) {
            // use type character from NotificationStatus for query
            query.setStatuses(selectedStatus.getStatusCode());
        }
        try {
            query.setDateFrom(pnlSearchDate.getFromDate());
            query.setDateTo(pnlSearchDate.getToDate());
        } catch (TanzaniteBusinessException exc) {
            log.log(Level.WARNING, "An error has been occured during NotificationRuleSLVPanel.getQuery() ", exc);
            throw new RuntimeException(exc);
        }
        // Subclass additions run last, so they can overwrite anything set above.
        enrichQuery(query);
        return query;
    }

    /**
     * Gets the rule type of this specific implementation of the notification rule.
     *
     * @return the rule type character
     */
    protected abstract char getRuleType();

    /**
     * Enriches the query before it gets executed by the NotificationFlow.
     *
     * @param query the NotificationRuleQueryTO that was generated to fetch the notification rule list
     */
    protected abstract void enrichQuery(NotificationRuleQueryTO query);

    /**
     * Does a query for the notification rule list.
     *
     * @param query the NotificationRuleQuertyTO to query the notification rule list
     * @return the {@link NotificationRuleTO} list
     */
    private List<NotificationRuleTO> performQuery(final NotificationRuleQueryTO query) {
        NotificationRuleListTO listTO = (NotificationRuleListTO) FlowFactory.getInstance().getFlowController()
                .getTO("FetchNotificationRuleList", query);
        // The messaging state is refreshed from every fetched list, before the create button
        // checks that read it.
        MessagingState.getInstance().update((CommonNotificationListTO) listTO);
        // A null result or a null list becomes an empty list, so callers never get null back.
        List<NotificationRuleTO> rules = listTO != null && listTO.getList() != null ? listTO.getList() : Collections
                .<NotificationRuleTO> emptyList();
        enrichStatementCodes(rules);
        return rules;
    }

    /**
     * Populates the data table with the {@link #notificationRuleList}.
     */
    private void populateTable() {
        TableUtil.populateTable(notificationRuleList, dataTable, new RowBuilder<NotificationRuleTO>() {
            @Override
            protected void enrichRow(Data row, NotificationRuleTO to) {
                // The three detail columns show only a view label. Their content is opened through
                // the view actions on the selected row.
                row.addValue("StatementCode", NotificationCommonConstants.VIEW_LABEL);
                row.addValue("Recipient", NotificationCommonConstants.VIEW_LABEL);
                row.addValue("Account", NotificationCommonConstants.VIEW_LABEL);
                row.addValue("Status", StatusInternationalizer.getRuleStatus(to.getStatus()));
            }
        });
    }

    /**
     * Sets up the listener for the reset button.
     */
    private void setupResetActionListener() {
        btnReset.addActionListener(new ThreadedActionListener() {

            @SuppressWarnings("synthetic-access")
            @Override
            public void actionPerformed(final ActionEvent event) {
                resetMessage();
                // Subclass fields are cleared first, so the query built below reads only their
                // defaults.
                resetSpecificFields();
                // The selection in the recipient table is cleared before the index and the combo
                // itself are reset.
                getCbxRecipient().getScrollableTable().getSBTable3().removeSelection();
                getCbxRecipient().setSelectedIndex(-1);
                getCbxRecipient().reset();
                getTxtRuleNumber().setText("");
                // Index 0 is the first status from getI18NStatusList, the same default the
                // combobox gets when it is filled.
                getCbxRuleStatus().setSelectedIndex(0);
                getPnlSearchDate().reset();
                // Clearing the selection also disables print and export through the table
                // selection listener.
                getDataTable().getSBAbstractTable3().removeSelection();
                // Retrieve fresh data and populate the table
                notificationRuleList = NotificationRuleSLVPanel.this.performQuery(getQuery());
                populateTable();
                displayNoResultMessage();
                getBtnCreateRule().setEnabled(MessagingState.getInstance().checkCustomerState(NotificationRuleSLVPanel.this) && CheckFAP.isFAPSValid(Arrays.asList(UserSingleton.isBankUser() ? BVA_CREATE_FAP : CVA_CREATE_FAP)));
            }
        });
    }

    /**
     * Reset the given screen's specific fields.
     */
    protected abstract void resetSpecificFields();

    @Override
    public Object fetchInitializationData() {
        // The provider must be initialised before performQuery, which looks up statement codes
        // through it.
        StatementCodeProvider.getInstance().initialise();
        List<NotificationRuleTO> rules = performQuery(getQuery());
        fetchRecipientList();
        return rules;
    }

    /**
     * Fetches the list of available recipients.
     */
    private void fetchRecipientList() {
        if (MessagingState.getInstance().checkCustomerState()) {
            NotificationRecipientListTO listTO = (NotificationRecipientListTO) FlowFactory.getInstance().getFlowController()
                    .getTO("FetchNotificationRecipientListForCustomer", CustomerQueryBuilder.buildCustomerKeyQuery());
            if (listTO != null && listTO.getList() != null) {
                // The returned list has been instantiated so it is safe to copy it into our own
                recipientList = new ArrayList<NotificationRecipientTO>(listTO.getList().size() + 1);
                // add an empty recipient that can be selected so that the search can be performed without filtering on recipients
                recipientList.add(new NotificationRecipientTO());
                recipientList.addAll(listTO.getList());
                return;
            }
        }
        // Without a valid customer state or a returned list, the recipient list falls back to an
        // empty one, and the recipient table is then shown empty.
        recipientList = Collections.<NotificationRecipientTO> emptyList();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setInitializationDataOnScreen(final Object dataFromFetch) {
        // This unchecked cast relies on fetchInitializationData returning the rule list.
        notificationRuleList = (List<NotificationRuleTO>) dataFromFetch;
        populateRecipientTable();
        populateTable();
        // When the customer state check fails, the create button is disabled and existing messages
        // are not reset.
        if (!MessagingState.getInstance().checkCustomerState(this)) {
            getBtnCreateRule().setEnabled(false);
        } else {
            getBtnCreateRule().setEnabled(CheckFAP.isFAPSValid(Arrays.asList(UserSingleton.isBankUser() ? BVA_CREATE_FAP : CVA_CREATE_FAP)));
            resetMessage();
            displayNoResultMessage();
        }
    }

    /**
     * Enriches the provided notification rules by retrieving the descriptions of their statement numbers.
     *
     * @param notificationRuleList the list of notification rules to enrich
     */
    protected void enrichStatementCodes(final List<NotificationRuleTO> notificationRuleList) {
        // Each rule's statement code list is replaced with the provider's version. The given TOs
        // are changed in place and nothing is returned, and an empty list is a no-op.
        for (NotificationRuleTO rule : notificationRuleList) {
            rule.setStatementCodeList(StatementCodeProvider.getInstance().getStatementCodeList(rule.getStatementCodeList()));
        }
    }

    /**
     * Populates the status combobox with all possible filter values.
     */
    private void populateStatusCombobox() {
        // The first entry becomes the default, and reset restores it.
        for (String status : NotificationStatus.getI18NStatusList()) {
            cbxRuleStatus.addItem(status);
        }
        cbxRuleStatus.setSelectedIndex(0);
    }

    /**
     * Listener for the opening of the recipient filter combobox in order to refresh the list of available recipients.
     */
    private class RecipientComboboxOpenedListener extends ThreadedActionListener implements PopupMenuListener {

        /**
         * Every opening of the recipient popup fetches the recipients again, so the choices follow
         * the current server data without reloading the screen.
         */
        @Override
        public void popupMenuWillBecomeVisible(final PopupMenuEvent event) {
            // This goes through the threaded action with no event. performBackgroundTask fetches
            // the recipients and updateScreen refills the table.
            actionPerformed(null);
        }

        @Override
        public Object performBackgroundTask(final ThreadedActionContext actionContext) {
            // Each call replaces recipientList, with the blank entry placed first.
            fetchRecipientList();
            return null;
        }

        @Override
        public void updateScreen(final ThreadedActionContext actionContext) {
            populateRecipientTable();
        }

        @Override
        public void popupMenuCanceled(final PopupMenuEvent event) {
        }

        @Override
        public void popupMenuWillBecomeInvisible(final PopupMenuEvent event) {
        }
    }

    /**
     * Populates the recipient filter table with the list of all currently available recipients.
     */
    private void populateRecipientTable() {
        TableUtil.populateTable(recipientList, getCbxRecipient().getScrollableTable(), new RowBuilder<NotificationRecipientTO>() {
            @Override
            protected void enrichRow(Data row, NotificationRecipientTO to) {
                // don't add the status of empty entries (these are stored in the list in order to be able to search without
                // specifying a recipient)
                if (to.getStatus() != null) {
                    row.addValue("Status", StatusInternationalizer.getRecipientStatus(to.getStatus()));
                }
            }
        });
    }

    @Override
    public void notifyAction(final String actionKey) {
        // View and double-click actions record the single selected rule. Print and export collect
        // the keys of every selected row.
        switch (actionKey) {
            case "ViewAccount":
            case "ViewRecipient":
            case "ViewStatementCode":
            case "DoubleClickAction":
                int row = dataTable.getSBTable3().getSelectedRow();
                // With no selection, the rule recorded by an earlier action is kept.
                if (row != -1) {
                    // The view index is converted because sorting can reorder rows, while
                    // notificationRuleList stays in model order.
                    row = dataTable.getSBTable3().convertRowIndexToModel(row);
                    notificationRuleTO = notificationRuleList.get(row);
                }
                break;
            case "Export":
            case "Print":
                // A fresh list is built on every print or export, and it is empty when no row is
                // selected.
                ruleKeyList = new ArrayList<>();
                int[] selectedIndexes = getDataTable().getSBTable3().getSelectedRows();
                for (int index : selectedIndexes) {
                    int rowIndex = getDataTable().getSBTable3().convertRowIndexToModel(index);
                    ruleKeyList.add(notificationRuleList.get(rowIndex).getNotificationRuleKey());
                }
                break;
        }
    }

    @Override
    public Object fetchNotifyReturnData(final String originalActionKey) {
        Object data = null;
        // Any other action returns null and leaves the table untouched.
        if (UPDATE_SEARCH_RESULTS.contains(originalActionKey)) {
            data = performQuery(getQuery());
        }
        return data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setNotifyReturnDataOnScreen(final String originalActionKey, final Object dataFromFetch) {
        if (UPDATE_SEARCH_RESULTS.contains(originalActionKey)) {
            // The cast matches the list that fetchNotifyReturnData got from performQuery for the
            // same key.
            notificationRuleList = (List<NotificationRuleTO>) dataFromFetch;
            populateTable();
        }
    }

    /**
     * Gets the create rule button.
     *
     * @return the button for creating a new notification rule
     */
    private SBNavButton getBtnCreateRule() {
        if (btnCreateRule == null) {
            // The permission key depends on the bank-user state at the first call. The button is
            // built once and then kept.
            btnCreateRule = new SBNavButton("CreateRule", "INIcreateNotificationRule",
                    Arrays.asList(new String[] { UserSingleton.isBankUser() ? "BVANotificationsNotificationRulesCreate"
                            : "NotificationsNotificationRulesCreate" }));
        }
        return btnCreateRule;
    }

    /**
     * Sets up the main panel.
     *
     * @return the main rule panel
     */
    private SBPanel setupMainPanel() {
        if (mainPanel == null) {
            mainPanel = new SBPanel();
            mainPanel.setLayout(new GridBagLayout());
            // Vertical space is shared 0.05 : 0.2 : 0.7 between the create button, the criteria
            // and the results. The results therefore get about 74% of extra height (0.7 of 0.95).
            FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
            // create rule button
            helper.x(0).y(0).anchorNW().fillNone().insetTop(5).weightX(1.0F).weightY(0.05F).add(getBtnCreateRule());
            // search criteria panel
            helper.x(0).y(1).anchorNW().fillBoth().weightX(1.0F).weightY(0.2F).add(getPnlSearch());
            // search results panel
            helper.x(0).y(2).anchorNW().fillBoth().weightX(1.0F).weightY(0.7F).add(getDataTable());
        }
        return mainPanel;
    }

    /**
     * Gets the search criteria panel.
     *
     * @return the search criteria panel
     */
    private SBPanel getPnlSearch() {
        if (pnlSearch == null) {
            pnlSearch = new SBPanel();
            pnlSearch.setBorder(new SBI18NTitledBorder("INIsearchNotificationRule"));
            // The subclass places its own criteria. The date panel and the search/reset panel are
            // reachable through the protected getters.
            fillSearchPanel(new FluentGridBagHelper(pnlSearch));
        }
        return pnlSearch;
    }

    /**
     * Fills the given search panel according to the requirements of the different screens.
     *
     * @param helper the FluentGridBagHelper for the pnlSearch that will be set up
     */
    protected abstract void fillSearchPanel(FluentGridBagHelper helper);

    /**
     * Gets the date range search panel.
     *
     * @return the search by date section searchPanel
     */
    protected SBDateRangePanel getPnlSearchDate() {
        if (pnlSearchDate == null) {
            // The date range is read in the server time zone.
            pnlSearchDate = new SBDateRangePanel("INIdate", SBTimeZones.SERVER);
        }
        return pnlSearchDate;
    }

    /**
     * Gets the recipient filter table.
     *
     * @return the filter field for recipients
     */
    protected SBComboTable3 getCbxRecipient() {
        if (cbxRecipient == null) {
            cbxRecipient = new SBComboTable3(null, "ch_notificationRuleRecipientTable.xml", 0, 6);
            ComponentDimensionUtility.setDimensions(cbxRecipient, FIELD_WIDTH, 22);
            // The listener is registered only once, because the combo is created only once.
            cbxRecipient.addPopupMenuListener(new RecipientComboboxOpenedListener());
        }
        return cbxRecipient;
    }

    /**
     * Gets the rule number filter field.
     *
     * @return the filter field for rule numbers
     */
    protected SBTextField getTxtRuleNumber() {
        if (txtRuleNumber == null) {
            txtRuleNumber = new SBTextField();
            // Rule number input is limited to 17 characters.
            txtRuleNumber.setMaxLength(RULE_NUMBER_MAX_LENGTH);
            ComponentDimensionUtility.setDimensions(txtRuleNumber, FIELD_WIDTH, 22);
        }
        return txtRuleNumber;
    }

    /**
     * Gets the status filter combobox.
     *
     * @return the filter combobox for rule status
     */
    protected SBJComboBox getCbxRuleStatus() {
        if (cbxRuleStatus == null) {
            cbxRuleStatus = new SBJComboBox();
            ComponentDimensionUtility.setDimensions(cbxRuleStatus, FIELD_WIDTH, 22);
        }
        return cbxRuleStatus;
    }

    /**
     * Gets the panel containing {@link #btnSearch} and {@link #btnReset}.
     *
     * @return the search and reset button panel
     */
    protected SBPanel getPnlSearchReset() {
        if (pnlSearchReset == null) {
            pnlSearchReset = new SBPanel();
            pnlSearchReset.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(pnlSearchReset);

            helper.x(0).y(0).anchorNW().insets(0, 5, 0, 5).weightX(0).weightY(0).addSimpleField("btnSearch", getBtnSearch(), false,
                    FillBehavior.NONE, null);
            helper.x(1).y(0).anchorNW().insets(0, 5, 0, 5).weightX(0).weightY(0).addSimpleField("btnReset", getBtnReset(), false,
                    FillBehavior.NONE, null);
        }
        return pnlSearchReset;
    }

    /**
     * Gets the search button.
     *
     * @return the search button
     */
    private SBI18NButton getBtnSearch() {
        if (btnSearch == null) {
            btnSearch = new SBI18NButton("INIsearch");
        }
        return btnSearch;
    }

    /**
     * Gets the reset button.
     *
     * @return the reset button
     */
    private SBI18NButton getBtnReset() {
        if (btnReset == null) {
            btnReset = new SBI18NButton("INIreset");
        }
        return btnReset;
    }

    /**
     * Gets the table of notification rules.
     *
     * @return the search results table of notification rules
     */
    protected SBScrollableTable3 getDataTable() {
        if (dataTable == null) {
            // The column layout is loaded as a resource through the context class loader.
            dataTable = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader()
                    .getResourceAsStream("ch_notificationRuleTable.xml")));
            dataTable.setBorder(new SBI18NTitledBorder("INInotificationRuleList"));
            // hideColumns runs after dataTable is assigned, so a subclass may call getDataTable()
            // inside it without creating a second table.
            hideColumns();
        }
        return dataTable;
    }

    /**
     * Hides all unnecessary columns from the retrieved rules table depending on the rule type.
     */
    protected abstract void hideColumns();

    /**
     * Gets the panel containing the print and export buttons.
     *
     * @return the print and export button panel
     */
    protected SBPanel getPnlPrintExport() {
        if (pnlPrintExport == null) {
            pnlPrintExport = new SBPanel();
            pnlPrintExport.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(pnlPrintExport);

            helper.x(0).y(0).anchorNE().insets(0, 5, 0, 5).weightX(0).weightY(0).addSimpleField("btnImport", getBtnPrint(), false,
                    FillBehavior.NONE, null);
            helper.x(1).y(0).anchorNE().insets(0, 5, 0, 5).weightX(0).weightY(0).addSimpleField("btnExport", getBtnExport(), false,
                    FillBehavior.NONE, null);
        }
        return pnlPrintExport;
    }

    /**
     * Gets the print button.
     *
     * @return the print button
     */
    private SBI18NButton getBtnPrint() {
        if (btnPrint == null) {
            btnPrint = new SBI18NButton("INIprint");
            btnPrint.setEnabled(false);
        }
        return btnPrint;
    }

    /**
     * Gets the export button.
     *
     * @return the export button
     */
    private SBI18NButton getBtnExport() {
        if (btnExport == null) {
            btnExport = new SBI18NButton("INIexport");
            btnExport.setEnabled(false);
        }
        return btnExport;
    }

    /**
     * Gets the currently selected notification rule TO.
     *
     * @return the notification rule
     */
    public NotificationRuleTO getNotificationRule() {
        // This is set only by view and double-click actions with a row selected, and is null
        // before any such action.
        return notificationRuleTO;
    }

    /**
     * Gets the list of keys of the notification rules that have been selected in the search results table.
     *
     * @return the list of keys
     */
    public List<Long> getRuleKeyList() {
        // This is null until a print or export action has run.
        return ruleKeyList;
    }
}
