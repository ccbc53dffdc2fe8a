/*
 * Builds a Swing screen that shows one person's credential state-change history and, through a
 * second radio choice, that person's token order history. Layout is lazy:
 * initializeAndLayoutComponents asks for the enclosing pane, which builds the radio row and clicks
 * the credential radio, which in turn builds the credential search area and its table. A search
 * turns the current widgets into a CredentialHistoryListQueryTO in getFilters, fetches the result
 * through the flow controller and fills the table in populateCredentialHistoryListTable. The
 * state-code maps filled by populateCredentialAndStateReferenceList are shared by table filling,
 * the state combo and query building, so they need filling before any of these runs. Subclasses
 * supply the table resource path, the search and reset buttons and the loading of state reference
 * data.
 */
package za.co.sb.admin.client.user.view;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

import za.co.sb.admin.to.credentials.CredentialAndStateListQueryTO;
import za.co.sb.admin.to.credentials.CredentialHistoryFullTO;
import za.co.sb.admin.to.credentials.CredentialHistoryListQueryTO;
import za.co.sb.admin.to.credentials.CredentialHistoryListTO;
import za.co.sb.admin.to.credentials.CredentialHistoryTO;
import za.co.sb.admin.to.credentials.CredentialStateListTO;
import za.co.sb.admin.to.credentials.CredentialsListTO;
import za.co.sb.admin.to.deviceorder.DeviceOrderHistoryListQueryTO;
import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.admin.to.tokenorder.TokenOrderHistoryDetailedListTO;
import za.co.sb.admin.to.tokenorder.TokenOrderHistoryDetailedTO;
import za.co.sb.admin.to.tokenorder.TokenOrderHistoryQueryTO;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.containers.SBScrollPane;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.NavigationActionController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.table3.xml.Action;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

/**
 * Subclasses implement the four abstract methods; the search and reset buttons they return are
 * placed in whichever search panel is shown and are found again by field name in attachListeners.
 */
public abstract class AbstractCredentialHistoryView extends SimpleFieldContainer implements ScreenComponent {

    private static final long serialVersionUID = 5632164448196808582L;
    /**
     * Held for subclasses; the panels in this class get the buttons through getSearchBtn and
     * getResetBtn, not through these fields.
     */
    protected SBI18NButton resetBtn = null;
    protected SBI18NButton searchBtn = null;
    /**
     * Container inside the scroll pane: the current search panel sits in its top row and the
     * credential table below it.
     */
    protected SimpleFieldContainer pnlMainCredentialHistorySearch;
    protected SimpleFieldContainer pnlAdvancedCredentialHistorySearch;
    protected SimpleFieldContainer pnlLessCredentialHistorySearch;
    /**
     * Built once by getTblCredentialHistory and kept across every mode switch, so rows, sort and
     * column order survive a swap of search panels.
     */
    protected SBScrollableTable3 tblCredentialHistory;
    protected DeviceOrderHistoryListQueryTO orderHistoryListQueryTO;
    /**
     * Query last built by getFilters or by a search-panel getter; the
     * setCredentialHistoryListQuery helpers write into whichever instance this field holds at that
     * moment.
     */
    protected CredentialHistoryListQueryTO credentialHistoryListQueryTO;
    /**
     * Latest search result; replaced on every search and read again when the initialization data
     * is put on screen.
     */
    protected CredentialHistoryListTO credentialHistoryListTO;
    protected CredentialsListTO credentialsListTO;
    protected CredentialStateListTO credentialStateListTO;
    protected CredentialHistoryFullTO credentialHistoryFullTO;
    protected PersonTO personTO;
    private String orderNumber;
    private Long entityKey;
    private Long personKey;
    private String userType;
    /**
     * Message key shown on the active search panel when a search returns no rows.
     */
    private String msg = "gMSGnoMatchingResults";
    boolean showMsg = false;
    /**
     * Password state code (A, F, L, P, T) to display label; used for the state columns of PASSWORD
     * rows and to fill the state combo.
     */
    protected HashMap<String, String> stateComboMap = new HashMap<String, String>();
    /**
     * Display label back to state code, searched first by getFilters; together with the token
     * reverse map it covers every label the state combo can show.
     */
    private HashMap<String, String> stateComboMapRev = new HashMap<String, String>();
    /**
     * Token state code (A, B, F, L, M, P, R, T) to display label; used for the state columns of
     * VASCOGO3 rows and for the token state list.
     */
    protected HashMap<String, String> stateComboTokenMap = new HashMap<String, String>();
    /**
     * Fallback reverse map that getFilters consults only when stateComboMapRev has no entry for
     * the chosen label.
     */
    private HashMap<String, String> stateComboTokenMapRev = new HashMap<String, String>();
    /**
     * Table model of the credential history table, captured when the table is first built.
     */
    public SBTableModel3 model;
    /**
     * Titled wrapper of the credential search area and table; its null check guards the one-time
     * build in getPnlMainCredentialHistorySearch.
     */
    protected SBPanel enclosingPane;
    protected SBPanel pnlTokenOrderHistory;
    /**
     * Outermost panel: the radio row on top and pnlContentPane below it.
     */
    protected SBPanel pnlEnclosingPane;
    /**
     * Holds exactly one child at a time, either the credential search pane or the token order
     * panel, as set by swapContentPane.
     */
    protected SBPanel pnlContentPane;
    /**
     * Adding both radios to this group makes selecting one deselect the other.
     */
    protected ButtonGroup rdoBtnGrp = new ButtonGroup();
    protected SBI18NRadioButton rdoCredentialHistoryView;
    protected SBI18NRadioButton rdoTokenOrderHistoryView;
    protected SBScrollableTable3 tblTokenOrderHistory;
    /**
     * Cached token order history; fetched when the token order radio is chosen while this is still
     * null, so a non-null result is fetched only once.
     */
    protected TokenOrderHistoryDetailedListTO deviceOrderHistoryListTO;
    /**
     * Detailed token order entry handed out by getDeviceOrderHistoryTO.
     */
    protected TokenOrderHistoryDetailedTO selectedHistoryTO;
    /**
     * True while the advanced panel (credential, state, date range) is shown, false for the single
     * text field; search, reset and getFilters all branch on it.
     */
    protected boolean moreSearchOptionSet = false;

    /**
     * Fills this container with the enclosing pane, whose first build also clicks the credential
     * radio and so lays out the search area and the table.
     */
    public void initializeAndLayoutComponents() {
        orderHistoryListQueryTO = new DeviceOrderHistoryListQueryTO();
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        helper.weightX(1.0f).weightY(1.0f)
                .fillBoth().add(getPnlEnclosingPane());
    }

    /**
     * Loads the credential reference list, then lets the subclass load state data with the same
     * query object; the return value is credentialHistoryListTO as it stands, since this method
     * does not assign it.
     */
    public Object fetchInitialReferenceData() {
        CredentialAndStateListQueryTO credentialAndStateListQueryTO = new CredentialAndStateListQueryTO();
        credentialsListTO = (CredentialsListTO) FlowFactory.getInstance().getFlowController().getTO("CredentialListModel", credentialAndStateListQueryTO);
        fetchStateListModel(credentialAndStateListQueryTO);
        return credentialHistoryListTO;
    }

    /**
     * Called by fetchInitialReferenceData with the query object just used for the credential list
     * fetch.
     */
    public abstract void fetchStateListModel(CredentialAndStateListQueryTO to);

    public boolean isMoreSearchOptionSet() {
        return moreSearchOptionSet;
    }

    public void setMoreSearchOptionSet(boolean moreSearchOptionSet) {
        this.moreSearchOptionSet = moreSearchOptionSet;
    }
    // Search text, search options, state and date range fields of the search panels.
    protected SBTextField searchText = null;
    private SBJComboBox state = null;
    private SBDateRangePanel searchDate = null;
    private SBJComboBox credential = null;
    private SBI18NHyperLink searchOptions = null;

    /**
     * Wires the reset, search and credential-combo listeners. The two buttons are looked up by the
     * field names the search panels register them under, so a search panel must already be built;
     * the lookup result is cast without a null check.
     */
    protected void attachListeners() {
        AbstractButton advancedResetButton = (AbstractButton) findComponent("advancedResetButton");
        advancedResetButton.addActionListener(new ThreadedActionListener() {
            public void performThreadedAction() {
                // The main panel's message is cleared before any field is touched.
                pnlMainCredentialHistorySearch.resetMessage();
                if (moreSearchOptionSet) {
                    // Index -1 leaves the combos with no selection, so the next getFilters call
                    // adds no credential or state filter.
                    getState().setSelectedIndex(-1);
                    getCredential().setSelectedIndex(-1);
                    getSearchDate().setFromDate(null);
                    getSearchDate().setToDate(null);
                    getSearchDate().reset();
                } else {
                    getSearchText().setText("");
                }
                // Rows, column order and sort are reset in that order, then the screen's own
                // message is cleared as well.
                tblCredentialHistory.resetTable();
                tblCredentialHistory.getSBTable3().resetColumnOrder();
                tblCredentialHistory.getSBTable3().resetSort();
                resetMessage();
                // Reference data is reapplied so the credential combo and the state maps stay
                // filled after a reset in advanced mode.
                if (moreSearchOptionSet) {
                    populateCredentialAndStateReferenceList(credentialsListTO, credentialStateListTO);
                }
            }
        });
        // The search listener validates in setup, does nothing in the background task and runs the
        // search in updateScreen.
        SBI18NButton advancedSearchButton = (SBI18NButton) findComponent("advancedSearchButton");
        advancedSearchButton.addActionListener(new ThreadedActionListener() {
            // In simple mode, or when the date range validates with no messages, this returns
            // true; otherwise it turns each validation code into a display message, shows them,
            // empties the table and returns false.
            @Override
            public boolean setupForBackgroundTask(ThreadedActionListener.ThreadedActionContext actionContext) {
                super.setupForBackgroundTask(actionContext);
                resetMessage();
                if (moreSearchOptionSet) {
                    try {
                        // Future dates are refused for both ends, so a future from or to date
                        // yields one of the future-date codes handled below.
                        getSearchDate().setAllowFutureFromDate(false);
                        getSearchDate().setAllowFutureToDate(false);
                        List<SBMessage> validateFieldValues = getSearchDate().validateFieldValues();
                        ArrayList<SBMessage> errorMessages = new ArrayList<SBMessage>();
                        if (validateFieldValues.size() <= 0) {
                            if (getSearchDate().getFromDate() != null) {
                                getSearchDate().getFromDate();
                            }
                            if (getSearchDate().getToDate() != null) {
                                getSearchDate().getToDate();
                            }
                            return true;
                        }
                        // Codes are compared ignoring case; a code not listed here adds no
                        // message, yet the method still returns false after the loop.
                        for (int i = 0; i < validateFieldValues.size(); i++) {
                            SBMessage msg = validateFieldValues.get(i);
                            String msgCode = msg.getMessageCode();
                            if (msgCode.equalsIgnoreCase("MSGinvalidToDateFormat")) {
                                // Invalid-format messages carry two arguments, the localized end
                                // name and a date pattern, and the message text also becomes the
                                // field's tooltip.
                                SBMessage invalidDateMsg = new SBMessage(0, "ERRinvalidDateFormate", new String[]{Internationalizer.getInstance().retrieveValue("INIto"), getSearchDate().getToCalendarTextField().getTxtDate().getPattern()});
                                errorMessages.add(invalidDateMsg);
                                getSearchDate().getToCalendarTextField().getTxtDate().setToolTipText(invalidDateMsg.getMessage());
                            }
                            if (msgCode.equalsIgnoreCase("MSGinvalidFromDateFormat")) {
                                SBMessage invalidDateMsg = new SBMessage(0, "ERRinvalidDateFormate", new String[]{Internationalizer.getInstance().retrieveValue("INIfrom"), getSearchDate().getToCalendarTextField().getTxtDate().getPattern()});
                                errorMessages.add(invalidDateMsg);
                                getSearchDate().getFromCalendarTextField().getTxtDate().setToolTipText(invalidDateMsg.getMessage());
                            }
                            // Future-date codes are re-issued under the same key with the
                            // localized date word as the only argument.
                            if (msgCode.equalsIgnoreCase("gMSGtoDateEnteredisFutureDate")) {
                                SBMessage futureToDateMsg = new SBMessage(0, "gMSGtoDateEnteredisFutureDate", new String[]{Internationalizer.getInstance().retrieveValue("INIdateInSmall")});
                                errorMessages.add(futureToDateMsg);
                            }
                            if (msgCode.equalsIgnoreCase("gMSGfromDateEnteredisFutureDate")) {
                                SBMessage futureFromDateMsg = new SBMessage(0, "gMSGfromDateEnteredisFutureDate", new String[]{Internationalizer.getInstance().retrieveValue("INIdateInSmall")});
                                errorMessages.add(futureFromDateMsg);
                            }
                            // A range error is re-issued under the gERRinvalidDateRange key with
                            // no arguments.
                            if (msgCode.equalsIgnoreCase("MSGinvalidDateRange")) {
                                SBMessage futureFromDateMsg = new SBMessage(0, "gERRinvalidDateRange", new String[]{});
                                errorMessages.add(futureFromDateMsg);
                            }

                        }
                        // Messages are shown and old rows removed so the table does not keep
                        // results of an earlier search while errors are on screen.
                        setMessages(errorMessages);
                        int rowCount = tblCredentialHistory.getSBTable3().getRowCount();
                        if (rowCount > 0) {
                            tblCredentialHistory.getSBTable3().removeAllRows();
                        }
                        tblCredentialHistory.resetTable();
                        return false;
                    } catch (TanzaniteBusinessException ex) {
                        Logger.getLogger(AbstractCredentialHistoryView.class.getName()).log(Level.SEVERE, null, ex);
                        return true;
                    }

                }
                return true;
            }

            // No background work here; the fetch happens later, in updateScreen.
            @Override
            public Object performBackgroundTask(ThreadedActionListener.ThreadedActionContext actionContext) {
                super.performBackgroundTask(actionContext);
                return null;
            }

            // searchCredentialHistory fetches and fills the table from this step.
            @Override
            public void updateScreen(ThreadedActionListener.ThreadedActionContext actionContext) {
                super.updateScreen(actionContext);
                searchCredentialHistory();
            }
        });
        SBJComboBox credentialCombo = getCredential();
        // Second listener on the credential combo, alongside the one getCredential adds; this one
        // clears the state list in setup and refills it in updateScreen from the selected
        // credential.
        credentialCombo.addActionListener(new ThreadedActionListener() {
            @Override
            public boolean setupForBackgroundTask(ThreadedActionListener.ThreadedActionContext actionContext) {
                super.setupForBackgroundTask(actionContext);
                resetMessage();
                // Emptied first so states of the previous credential are not selectable while the
                // refill is pending.
                getState().removeAllItems();
                return true;
            }

            @Override
            public Object performBackgroundTask(ThreadedActionListener.ThreadedActionContext actionContext) {
                super.performBackgroundTask(actionContext);
                return null;
            }

            @Override
            public void updateScreen(ThreadedActionListener.ThreadedActionContext actionContext) {
                super.updateScreen(actionContext);
                // The selection is compared to the localized labels that
                // populateCredentialAndStateReferenceList adds; any other item leaves the state
                // combo empty.
                if (getCredential().getSelectedItem() != null && getCredential().getSelectedItem().equals(Internationalizer.getInstance().retrieveValue("INIpassword"))) {

                    getState().removeAllItems();
                    // Fill the state combo box with the password states.
                    getState().addItem(stateComboMap.get("A"));
                    getState().addItem(stateComboMap.get("F"));
                    getState().addItem(stateComboMap.get("L"));
                    getState().addItem(stateComboMap.get("P"));
                    getState().addItem(stateComboMap.get("T"));
                    // No preselection, so no state filter is sent until the user picks one.
                    getState().setSelectedIndex(-1);
                } else if (getCredential().getSelectedItem() != null && getCredential().getSelectedItem().equals(Internationalizer.getInstance().retrieveValue("INItoken"))) {

                    getState().removeAllItems();
                    // Fill the state combo box with the token states.
                    getState().addItem(stateComboTokenMap.get("A"));
                    getState().addItem(stateComboTokenMap.get("B"));
                    getState().addItem(stateComboTokenMap.get("M"));
                    getState().addItem(stateComboTokenMap.get("F"));
                    getState().addItem(stateComboTokenMap.get("L"));
                    getState().addItem(stateComboTokenMap.get("P"));
                    getState().addItem(stateComboTokenMap.get("R"));
                    getState().addItem(stateComboTokenMap.get("T"));
                    getState().setSelectedIndex(-1);
                }
            }
        });
    }

    /**
     * Builds the query from the current widgets, then loads reference data. In simple mode
     * getFilters reads the searchText field directly, so the simple search panel must already
     * exist when this runs.
     */
    public Object fetchInitializationData() {
        credentialHistoryListQueryTO = getFilters();
        return fetchInitialReferenceData();
    }

    /**
     * Writes into the current query object; callers must have created it, as getFilters does just
     * before.
     */
    protected void setCredentialHistoryListQueryPersonKey(Long personKey) {
        credentialHistoryListQueryTO.setPersonKey(personKey);
    }

    /**
     * Reads the event date of a history row; this and the next five accessors dereference the row,
     * so a null row throws NullPointerException.
     */
    protected Long getCredentialHistoryEventDate(CredentialHistoryTO credentialHistoryTO) {
        return credentialHistoryTO.getEventDate();
    }

    protected String getCredentialHistoryCredential(CredentialHistoryTO credentialHistoryTO) {
        return credentialHistoryTO.getCredential();
    }

    protected String getCredentialHistoryPreviousState(CredentialHistoryTO credentialHistoryTO) {
        return credentialHistoryTO.getPreviousState();
    }

    protected String getCredentialHistoryNewState(CredentialHistoryTO credentialHistoryTO) {
        return credentialHistoryTO.getNewState();
    }

    protected String getCredentialHistoryUserIdAccount(CredentialHistoryTO credentialHistoryTO) {
        return credentialHistoryTO.getUserIdAccount();
    }

    protected Long getCredentialHistoryEntityKey(CredentialHistoryTO credentialHistoryTO) {
        return credentialHistoryTO.getEntityKey();
    }

    /**
     * Turns each CredentialHistoryTO into a table row keyed by the column names of the table
     * definition and hands the whole list to the table in one setData call.
     */
    protected void populateCredentialHistoryListTable(CredentialHistoryListTO credentialHistoryListTO) {
        List<Data> credentialHistoryListData = new ArrayList<Data>();

        // A null result leaves the table untouched, so rows from the previous search stay visible.
        if (credentialHistoryListTO == null) {

        } else {
            List credentialHistoryList = credentialHistoryListTO.getCredentialList();
            // A null or empty list skips the loop, and setData then receives an empty list, which
            // clears the table.
            if (credentialHistoryList != null) {
                if (credentialHistoryList.size() > 0) {
                    for (Iterator it = credentialHistoryList.iterator(); it.hasNext();) {
                        CredentialHistoryTO credentialHistoryTO = (CredentialHistoryTO) it.next();
                        Data data = new DataImpl();

                        // The event date is stored as the decimal text of the Long, for example
                        // 12345 becomes "12345"; the column is left out when the date is null.
                        if (credentialHistoryTO.getEventDate() != null) {
                            data.addValue("EventDate", String.valueOf(credentialHistoryTO.getEventDate()));
                        }
                        // VASCOGO3 becomes the token label with token state texts, PASSWORD the
                        // password label with password state texts, and any other code is shown as
                        // is with no state columns; a state code missing from the map gives a null
                        // value.
                        if (credentialHistoryTO.getCredential().equalsIgnoreCase("VASCOGO3")) {
                            data.addValue("Credential", Internationalizer.getInstance().retrieveValue("INItoken"));
                            data.addValue("PrevState", stateComboTokenMap.get(credentialHistoryTO.getPreviousState()));
                            data.addValue("NewState", stateComboTokenMap.get(credentialHistoryTO.getNewState()));
                        } else if (credentialHistoryTO.getCredential().equalsIgnoreCase("PASSWORD")) {
                            data.addValue("Credential", Internationalizer.getInstance().retrieveValue("INIpassword"));
                            data.addValue("PrevState", stateComboMap.get(credentialHistoryTO.getPreviousState()));
                            data.addValue("NewState", stateComboMap.get(credentialHistoryTO.getNewState()));
                        } else {
                            data.addValue("Credential", credentialHistoryTO.getCredential());
                        }
                        // An account text of exactly "null(null)" is left out of the row.
                        if (!(credentialHistoryTO.getUserIdAccount().equals("null(null)"))) {
                            data.addValue("UserIdAccount", credentialHistoryTO.getUserIdAccount());

                        }
                        // CredentialHistoryKey holds the entity key as text; a null key becomes
                        // the text "null".
                        data.addValue("Action", "View details");
                        data.addValue("CredentialHistoryKey", String.valueOf(credentialHistoryTO.getEntityKey()));

                        credentialHistoryListData.add(data);
                    }
                }
            }
            tblCredentialHistory.getSBTable3().setData(credentialHistoryListData);
        }
    }

    /**
     * Adds the two credential labels only when the combo is empty, so repeated calls do not
     * duplicate them, then puts every state label into the four maps; put replaces equal keys, so
     * repeating the call leaves the maps with the same entries.
     */
    protected void populateCredentialAndStateReferenceList(CredentialsListTO credentialsListTO, CredentialStateListTO credentialStateListTO) {

        if (getCredential().getItemCount() == 0) {
            getCredential().addItem(Internationalizer.getInstance().retrieveValue("INIpassword"));
            getCredential().addItem(Internationalizer.getInstance().retrieveValue("INItoken"));
            // No credential preselected, so the state combo stays empty until one is chosen.
            getCredential().setSelectedIndex(-1);
        } 

        // State codes mapped to their display texts, and the display texts back to the codes.
        stateComboTokenMap.put("T", Internationalizer.getInstance().retrieveValue("INIcredentialStateToBe"));
        stateComboTokenMap.put("F", Internationalizer.getInstance().retrieveValue("INIcredentialStateFirstAccess"));
        stateComboTokenMap.put("P", Internationalizer.getInstance().retrieveValue("INIcredentialStatePreActivation"));
        stateComboTokenMap.put("A", Internationalizer.getInstance().retrieveValue("INIactive"));
        stateComboTokenMap.put("R", Internationalizer.getInstance().retrieveValue("INIcredentialStateResync"));
        stateComboTokenMap.put("M", Internationalizer.getInstance().retrieveValue("INIcredentialStateBackupTemp"));
        stateComboTokenMap.put("B", Internationalizer.getInstance().retrieveValue("INIcredentialStateBackupreissue"));
        stateComboTokenMap.put("L", Internationalizer.getInstance().retrieveValue("INIlocked"));

        stateComboMap.put("T", Internationalizer.getInstance().retrieveValue("INIcredentialStateToBePassword"));
        stateComboMap.put("F", Internationalizer.getInstance().retrieveValue("INIcredentialStateFirstAccessPassword"));
        stateComboMap.put("P", Internationalizer.getInstance().retrieveValue("INIcredentialStatePreActivationPassword"));
        stateComboMap.put("A", Internationalizer.getInstance().retrieveValue("INIactive"));
        stateComboMap.put("L", Internationalizer.getInstance().retrieveValue("INIlocked"));

        // The active label is entered only in stateComboMapRev and the locked label only in
        // stateComboTokenMapRev; getFilters tries both maps, so labels from either state list
        // resolve to a code.
        stateComboTokenMapRev.put(Internationalizer.getInstance().retrieveValue("INIcredentialStateToBe"), "T");
        stateComboTokenMapRev.put(Internationalizer.getInstance().retrieveValue("INIcredentialStateFirstAccess"), "F");
        stateComboTokenMapRev.put(Internationalizer.getInstance().retrieveValue("INIcredentialStatePreActivation"), "P");
        stateComboMapRev.put(Internationalizer.getInstance().retrieveValue("INIactive"), "A");
        stateComboTokenMapRev.put(Internationalizer.getInstance().retrieveValue("INIcredentialStateResync"), "R");
        stateComboTokenMapRev.put(Internationalizer.getInstance().retrieveValue("INIcredentialStateBackupTemp"), "M");
        stateComboTokenMapRev.put(Internationalizer.getInstance().retrieveValue("INIcredentialStateBackupreissue"), "B");
        stateComboTokenMapRev.put(Internationalizer.getInstance().retrieveValue("INIlocked"), "L");

        stateComboMapRev.put(Internationalizer.getInstance().retrieveValue("INIcredentialStateToBePassword"), "T");
        stateComboMapRev.put(Internationalizer.getInstance().retrieveValue("INIcredentialStateFirstAccessPassword"), "F");
        stateComboMapRev.put(Internationalizer.getInstance().retrieveValue("INIcredentialStatePreActivationPassword"), "P");
    }

    /**
     * Converts each detailed transfer object into a row through TransferObjectUtil and adds an
     * empty Action value; the list passed in must be non-null.
     */
    protected void populateTokenOrderHistoryTable(TokenOrderHistoryDetailedListTO deviceOrderHistoryListTO) {
        ArrayList<Data> lstTokenOrderHistory = new ArrayList<Data>();
        for (TokenOrderHistoryDetailedTO to : deviceOrderHistoryListTO.getList()) {
            Data rowData = TransferObjectUtil.returnAsData(to);
            rowData.addValue("Action", "");
            lstTokenOrderHistory.add(rowData);
        }
        getTblTokenOrderHistory().getSBTable3().setData(lstTokenOrderHistory);
    }

    /**
     * Reference lists are filled before the table so the state maps exist when state codes are
     * turned into labels.
     */
    public void setInitializationDataOnScreen(Object orderData) {
        populateCredentialAndStateReferenceList(credentialsListTO, credentialStateListTO);
        populateCredentialHistoryListTable(credentialHistoryListTO);
    }

    /**
     * No CRUD transfer object is exposed; the matching setter and the two lifecycle hooks below do
     * nothing.
     */
    public AbstractCRUDTO getCRUDTO() {
        return null;
    }

    public void initializeScreen() {
    }

    public void notifyReturn(String returnValueKey) {
    }

    @Override
    public void setCRUDTO(TransferObject crudEntity) {
    }

    /**
     * Built once from the XML definition at the subclass's resource path, loaded through the
     * current thread's context class loader, with row tracking enabled.
     */
    public SBScrollableTable3 getTblCredentialHistory() {
        if (tblCredentialHistory == null) {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            InputStream inputStream = loader.getResourceAsStream(getCredHistoryTablePath());

            SBTable3 table = new SBTable3(inputStream);
            tblCredentialHistory = new SBScrollableTable3(table);
            table.getModel().addTableModelListener(tblCredentialHistory);
            table.enableTracking(true);
            tblCredentialHistory.getSBAbstractTable3().getSelectionModel();
            model = tblCredentialHistory.getSBAbstractTable3().getTableModel();
            model.getData();
            // Table actions route by the Credential text of the first selected row: the password
            // label fires CredentialPasswordHistoryDoubleClick, the token label fires
            // CredentialTokenHistoryDoubleClick, and any other credential fires nothing. This
            // depends on populateCredentialHistoryListTable having written the localized labels.
            table.setNavigationActionController(new NavigationActionController() {
                public void actionTriggeredOnTable(Action action, Collection<Data> clctn, SBAbstractTable3 sbat3) {
                    String credentialName = sbat3.getDataForSelectedRows().get(0).getValue("Credential");
                    if (credentialName.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIpassword"))) {
                        FlowFactory.getInstance().getFlowController().fireAction("CredentialPasswordHistoryDoubleClick");
                    }
                    if (credentialName.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INItoken"))) {
                        FlowFactory.getInstance().getFlowController().fireAction("CredentialTokenHistoryDoubleClick");
                    }
                }
            });
        }
        return tblCredentialHistory;
    }

    /**
     * One hyperlink toggles the two modes. It starts with moreSearchOptionSet false, so a first
     * click runs showAdvanced, which also nulls pnlLessCredentialHistorySearch; the next click
     * sees true and null and runs showSimple, and the clicks keep alternating.
     */
    private SBI18NHyperLink getSearchOptions() {
        if (searchOptions == null) {
            searchOptions = new SBI18NHyperLink("INImoreSearchOptions");
            searchOptions.setActionCommand("lessSearchOptions");
            searchOptions.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Both conditions are needed: showAdvanced sets the flag and discards the
                    // simple panel, and showSimple rebuilds that panel.
                    if (moreSearchOptionSet == true && pnlLessCredentialHistorySearch == null) {
                        showSimple();
                    } else {
                        showAdvanced();
                    }
                    // The main panel and its parent are repainted and revalidated because a child
                    // panel was swapped.
                    pnlMainCredentialHistorySearch.repaint();
                    pnlMainCredentialHistorySearch.validate();
                    pnlMainCredentialHistorySearch.getParent().repaint();
                    pnlMainCredentialHistorySearch.getParent().validate();
                }
            });
        }
        return searchOptions;
    }

    /**
     * Classpath resource name of the credential history table definition, opened in
     * getTblCredentialHistory.
     */
    public abstract String getCredHistoryTablePath();

    /**
     * The search button is placed in both search panels under the field name advancedSearchButton.
     */
    public abstract SBI18NButton getSearchBtn();

    /**
     * The reset button is placed in both search panels under the field name advancedResetButton.
     */
    protected abstract SBI18NButton getResetBtn();

    /**
     * Builds a fresh query, fetches CredentialHistoryListModel through the flow controller and
     * fills the table; reference data is reapplied in advanced mode.
     */
    protected void searchCredentialHistory() {

        credentialHistoryListTO = (CredentialHistoryListTO) FlowFactory.getInstance().getFlowController().getTO("CredentialHistoryListModel", getFilters());
        populateCredentialHistoryListTable(credentialHistoryListTO);
        if (moreSearchOptionSet) {
            populateCredentialAndStateReferenceList(credentialsListTO, credentialStateListTO);
        }
        // A null or empty credential list puts the no-results message on the panel of the current
        // mode, next to the fields that were searched.
        if (credentialHistoryListTO.getCredentialList() == null || credentialHistoryListTO.getCredentialList().size() == 0) {
            SBMessage[] message = new SBMessage[1];
            message[0] = new SBMessage(1, msg);
            if (moreSearchOptionSet) {
                getPnlAdvancedCredentialHistorySearch().setMessage(message[0]);
            } else {
                getPnlLessCredentialHistorySearch().setMessage(message[0]);
            }
        }
    }

    /**
     * Replaces credentialHistoryListQueryTO with a new query and fills it, always with the person
     * key. Advanced mode sends credential, state and date filters taken from the widgets; simple
     * mode sends exactly one of credential, state or free search text.
     */
    protected CredentialHistoryListQueryTO getFilters() {
        credentialHistoryListQueryTO = new CredentialHistoryListQueryTO();

        setCredentialHistoryListQueryPersonKey(getPersonKey());

        if (moreSearchOptionSet) {
            setCredentialHistoryListQueryMoreSearchOptionsSelected(true);
            // Localized labels map back to the codes VASCOGO3 and PASSWORD; any other item is sent
            // as its own text.
            if (getCredential() != null && getCredential().getSelectedItem() != null) {
                if (getCredential().getSelectedItem().equals(Internationalizer.getInstance().retrieveValue("INItoken"))) {
                    setCredentialHistoryListQueryCredential("VASCOGO3");
                } else if (getCredential().getSelectedItem().equals(Internationalizer.getInstance().retrieveValue("INIpassword"))) {
                    setCredentialHistoryListQueryCredential("PASSWORD");
                } else {
                    setCredentialHistoryListQueryCredential(getCredential().getSelectedItem().toString());
                }
            }

            if (getState() != null && getState().getSelectedItem() != null) {
                String stateName = getState().getSelectedItem().toString();
                // The password reverse map is tried first, then the token map; a label found in
                // neither sends a null state.
                String stateCode = stateComboMapRev.get(stateName);
                if (stateCode == null) {
                    stateCode = stateComboTokenMapRev.get(stateName);
                }
                setCredentialHistoryListQueryState(stateCode);
            }
            try{
                // Dates are sent as epoch milliseconds from Date.getTime(); if reading a date
                // fails, the failure is logged and any bound not yet set stays unset.
                if (getSearchDate() != null && getSearchDate().getFromDate() != null){
                    setCredentialHistoryListQueryFromDate(getSearchDate().getFromDate().getTime());
                }
                if (getSearchDate() != null && getSearchDate().getToDate() != null){
                    setCredentialHistoryListQueryToDate(getSearchDate().getToDate().getTime());
                }
            }catch (TanzaniteBusinessException e){
                Logger.getLogger(AbstractCredentialHistoryView.class.getName()).log(Level.WARNING, null, e);
            }
        } else {
            setCredentialHistoryListQueryMoreSearchOptionsSelected(false);
            // The lower-cased text is tested against each localized label in turn, matching when
            // the label equals it ignoring case or contains it; the first match sets one filter
            // and ends the chain. If the password label read "Password", typing "WORD" would
            // lower-case to "word", match it, and send credential PASSWORD with no state or search
            // text.
            if (searchText.getText() != null && !searchText.getText().isEmpty()) {
                String searchTextLowerCase = searchText.getText().toLowerCase();
                if (Internationalizer.getInstance().retrieveValue("INIpassword").equalsIgnoreCase(searchTextLowerCase) || Internationalizer.getInstance().retrieveValue("INIpassword").toLowerCase().contains(searchTextLowerCase)) {
                    setCredentialHistoryListQueryCredential("PASSWORD");
                } else if (Internationalizer.getInstance().retrieveValue("INItoken").equalsIgnoreCase(searchTextLowerCase) || Internationalizer.getInstance().retrieveValue("INItoken").toLowerCase().contains(searchTextLowerCase)) {
                    setCredentialHistoryListQueryCredential("VASCOGO3");
                } else if (Internationalizer.getInstance().retrieveValue("INIcredentialStateToBe").equalsIgnoreCase(searchTextLowerCase) || Internationalizer.getInstance().retrieveValue("INIcredentialStateToBe").toLowerCase().contains(searchTextLowerCase)) {
                    setCredentialHistoryListQueryState("T");
                } else if (Internationalizer.getInstance().retrieveValue("INIcredentialStateFirstAccess").equalsIgnoreCase(searchTextLowerCase) || Internationalizer.getInstance().retrieveValue("INIcredentialStateFirstAccess").toLowerCase().contains(searchTextLowerCase)) {
                    setCredentialHistoryListQueryState("F");
                } else if (Internationalizer.getInstance().retrieveValue("INIcredentialStatePreActivation").equalsIgnoreCase(searchTextLowerCase) || Internationalizer.getInstance().retrieveValue("INIcredentialStatePreActivation").toLowerCase().contains(searchTextLowerCase)) {
                    setCredentialHistoryListQueryState("P");
                } else if (Internationalizer.getInstance().retrieveValue("INIactive").equalsIgnoreCase(searchTextLowerCase) || Internationalizer.getInstance().retrieveValue("INIactive").toLowerCase().contains(searchTextLowerCase)) {
                    setCredentialHistoryListQueryState("A");
                } else if (Internationalizer.getInstance().retrieveValue("INIcredentialStateResync").equalsIgnoreCase(searchTextLowerCase) || Internationalizer.getInstance().retrieveValue("INIcredentialStateResync").toLowerCase().contains(searchTextLowerCase)) {
                    setCredentialHistoryListQueryState("R");
                } else if (Internationalizer.getInstance().retrieveValue("INIcredentialStateBackupTemp").equalsIgnoreCase(searchTextLowerCase) || Internationalizer.getInstance().retrieveValue("INIcredentialStateBackupTemp").toLowerCase().contains(searchTextLowerCase)) {
                    setCredentialHistoryListQueryState("M");
                } else if (Internationalizer.getInstance().retrieveValue("INIcredentialStateBackupreissue").equalsIgnoreCase(searchTextLowerCase) || Internationalizer.getInstance().retrieveValue("INIcredentialStateBackupreissue").toLowerCase().contains(searchTextLowerCase)) {
                    setCredentialHistoryListQueryState("B");
                } else if (Internationalizer.getInstance().retrieveValue("INIlocked").equalsIgnoreCase(searchTextLowerCase) || Internationalizer.getInstance().retrieveValue("INIlocked").toLowerCase().contains(searchTextLowerCase)) {
                    setCredentialHistoryListQueryState("L");
                } else if (Internationalizer.getInstance().retrieveValue("INIcredentialStateToBePassword").equalsIgnoreCase(searchTextLowerCase) || Internationalizer.getInstance().retrieveValue("INIcredentialStateToBePassword").toLowerCase().contains(searchTextLowerCase)) {
                    // Password-specific state labels are tested only after every credential, token
                    // and shared label, so text that also matches an earlier label takes that
                    // earlier filter.
                    setCredentialHistoryListQueryState("T");
                } else if (Internationalizer.getInstance().retrieveValue("INIcredentialStateFirstAccessPassword").equalsIgnoreCase(searchTextLowerCase) || Internationalizer.getInstance().retrieveValue("INIcredentialStateFirstAccessPassword").toLowerCase().contains(searchTextLowerCase)) {
                    setCredentialHistoryListQueryState("F");
                } else if (Internationalizer.getInstance().retrieveValue("INIcredentialStatePreActivationPassword").equalsIgnoreCase(searchTextLowerCase) || Internationalizer.getInstance().retrieveValue("INIcredentialStatePreActivationPassword").toLowerCase().contains(searchTextLowerCase)) {
                    setCredentialHistoryListQueryState("P");
                } else {
                    // No label matched, so the lower-cased text is sent as free search text.
                    setCredentialHistoryListQuerySearchText(searchTextLowerCase);
                }
            } else {
                // An empty or null field sends an empty search text rather than leaving it unset.
                setCredentialHistoryListQuerySearchText("");
            }
        }
        return credentialHistoryListQueryTO;
    }

    /**
     * This and the following setters write into the current query object and need it non-null;
     * getFilters and the panel getters create it first.
     */
    protected void setCredentialHistoryListQueryMoreSearchOptionsSelected(boolean moreSearchOptionsSelected) {
        credentialHistoryListQueryTO.setMoreSearchOptionsSelected(moreSearchOptionsSelected);
    }

    protected void setCredentialHistoryListQueryCredential(String credential) {
        credentialHistoryListQueryTO.setCredential(credential);
    }

    protected void setCredentialHistoryListQueryState(String state) {
        credentialHistoryListQueryTO.setState(state);
    }

    protected void setCredentialHistoryListQueryFromDate(Long fromDate) {

        credentialHistoryListQueryTO.setFromDate(fromDate);
    }

    protected void setCredentialHistoryListQueryToDate(Long toDate) {

        credentialHistoryListQueryTO.setToDate(toDate);
    }

    protected void setCredentialHistoryListQuerySearchText(String searchText) {
        credentialHistoryListQueryTO.setSearchText(searchText);
    }

    /**
     * Created once, so its default range is fixed at the moment of first access; dates are handled
     * in the SBTimeZones.USER zone.
     */
    public SBDateRangePanel getSearchDate() {
        if (searchDate == null) {
            // Default range: the last 24 hours.
            searchDate = new SBDateRangePanel("INIdate", new Date(System.currentTimeMillis() - 86400000L), new Date(), SBTimeZones.USER);
        }
        return searchDate;
    }

    /**
     * Created once with its own listener that refills the state combo from the chosen credential:
     * five password states in order A, F, L, P, T, or eight token states A, B, M, F, L, P, R, T,
     * each list left with nothing selected.
     */
    public SBJComboBox getCredential() {
        if (credential == null) {
            credential = new SBJComboBox();
            credential.setName("INIcredential");
            credential.addActionListener(new ThreadedActionListener() {
                public void performThreadedAction() {
                    if (getCredential().getSelectedItem() != null && getCredential().getSelectedItem().equals(Internationalizer.getInstance().retrieveValue("INIpassword"))) {

                        getState().removeAllItems();
                        getState().addItem(stateComboMap.get("A"));
                        getState().addItem(stateComboMap.get("F"));
                        getState().addItem(stateComboMap.get("L"));
                        getState().addItem(stateComboMap.get("P"));
                        getState().addItem(stateComboMap.get("T"));
                        getState().setSelectedIndex(-1);
                    } else if (getCredential().getSelectedItem() != null && getCredential().getSelectedItem().equals(Internationalizer.getInstance().retrieveValue("INItoken"))) {

                        getState().removeAllItems();

                        getState().addItem(stateComboTokenMap.get("A"));
                        getState().addItem(stateComboTokenMap.get("B"));
                        getState().addItem(stateComboTokenMap.get("M"));
                        getState().addItem(stateComboTokenMap.get("F"));
                        getState().addItem(stateComboTokenMap.get("L"));
                        getState().addItem(stateComboTokenMap.get("P"));
                        getState().addItem(stateComboTokenMap.get("R"));
                        getState().addItem(stateComboTokenMap.get("T"));
                        getState().setSelectedIndex(-1);
                    }
                }
            });
        }
        return credential;
    }

    /**
     * Built once from the fixed resource ch_tokenOrderHistoryTable.xml; unlike the credential
     * table it gets no navigation action controller.
     */
    public SBScrollableTable3 getTblTokenOrderHistory() {

        if (tblTokenOrderHistory == null) {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            InputStream inputStream = loader.getResourceAsStream("ch_tokenOrderHistoryTable.xml");

            SBTable3 table = new SBTable3(inputStream);
            tblTokenOrderHistory = new SBScrollableTable3(table);
        }
        return tblTokenOrderHistory;
    }

    public void setTblCredentialHistory(SBScrollableTable3 table) {
        tblCredentialHistory = table;
    }

    public Long getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(Long entityKey) {
        this.entityKey = entityKey;
    }

    /**
     * Rows pass through unchanged.
     */
    public List<Data> preParseDataForPagingTable(List<Data> list) {
        return list;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public CredentialHistoryFullTO getCredentialHistoryFullTO() {
        return credentialHistoryFullTO;
    }

    public void setCredentialHistoryFullTO(CredentialHistoryFullTO credentialHistoryFullTO) {
        this.credentialHistoryFullTO = credentialHistoryFullTO;
    }

    public Long getPersonKey() {
        return personKey;
    }

    public void setPersonKey(Long personKey) {
        this.personKey = personKey;
    }

    public PersonTO getPersonTO() {
        return personTO;
    }

    public void setPersonTO(PersonTO personTO) {
        this.personTO = personTO;
    }

    /**
     * Created empty; its items come only from the credential-combo listeners.
     */
    public SBJComboBox getState() {
        if (state == null) {
            state = new SBJComboBox();
            state.setName("INIstate");        
        }
        return state;
    }

    /**
     * Created empty on first access; the simple search panel calls this, which also sets the field
     * getFilters reads.
     */
    protected SBTextField getSearchText() {
        if (searchText == null) {
            searchText = new SBTextField();
        }
        return searchText;
    }

    /**
     * Built on demand; building it also replaces credentialHistoryListQueryTO with a new query
     * marked for advanced options. showSimple discards the panel, so each switch to advanced
     * builds it anew, while the combos and date panel, cached in their own fields, keep their
     * values.
     */
    public SimpleFieldContainer getPnlAdvancedCredentialHistorySearch() {

        if (pnlAdvancedCredentialHistorySearch == null) {
            credentialHistoryListQueryTO = new CredentialHistoryListQueryTO();
            setCredentialHistoryListQueryMoreSearchOptionsSelected(true);

            pnlAdvancedCredentialHistorySearch = new SimpleFieldContainer();
            FluentGridBagHelper helper = new FluentGridBagHelper(pnlAdvancedCredentialHistorySearch);

            helper.gridWidth(GridBagConstraints.REMAINDER).addSimpleField("credential", getCredential(), false, FillBehavior.NONE, "INIcredential").x(2).gridWidth(1).addSimpleField("state", getState(), false, FillBehavior.NONE, "INIstate").weightX(2.0f).addSimpleField("searchDate", getSearchDate(), false, FillBehavior.NONE, null).addSpace(200);
            helper.newRow().weightX(0.0f).addSimpleField("advancedSearchButton", getSearchBtn(), false, FillBehavior.NONE, null).addSimpleField("advancedResetButton", getResetBtn(), false, FillBehavior.BOTH, null).weightX(1.0f).addSimpleField("searchOptions", getSearchOptions(), false, FillBehavior.NONE, null);

            helper.weightX(2.0f).addSpace(500);

            // Sizes are width and height in pixels for each registered field; findField depends on
            // the names given in the layout above.
            pnlAdvancedCredentialHistorySearch.findField("state").setComponentDimensions(260, 22);
            pnlAdvancedCredentialHistorySearch.findField("credential").setComponentDimensions(180, 22);
            pnlAdvancedCredentialHistorySearch.findField("searchDate").setComponentDimensions(300, 88);
            pnlAdvancedCredentialHistorySearch.findField("advancedSearchButton").setComponentDimensions(90, 22);
            pnlAdvancedCredentialHistorySearch.findField("advancedResetButton").setComponentDimensions(90, 22);
            pnlAdvancedCredentialHistorySearch.findField("searchOptions").setComponentDimensions(210, 22);
        }

        return pnlAdvancedCredentialHistorySearch;
    }

    /**
     * The simple panel is removed and discarded so the toggle check sees null, the advanced panel
     * is inserted, reference data is refilled and the link flips to offer fewer options.
     */
    private void showAdvanced() {

        // getPnlLessCredentialHistorySearch returns the panel currently shown, since it is only
        // rebuilt when null.
        pnlMainCredentialHistorySearch.remove(getPnlLessCredentialHistorySearch());
        pnlLessCredentialHistorySearch = null;
        pnlMainCredentialHistorySearch.add(getPnlAdvancedCredentialHistorySearch());
        populateCredentialAndStateReferenceList(credentialsListTO, credentialStateListTO);
        searchOptions.setText("INIfewerSearchOptions");
        searchOptions.setActionCommand("moreSearchOptions");
        moreSearchOptionSet = true;
    }

    /**
     * Mirror of showAdvanced: the advanced panel is removed and discarded, a simple panel is built
     * and inserted, and the link flips back.
     */
    private void showSimple() {

        pnlMainCredentialHistorySearch.remove(getPnlAdvancedCredentialHistorySearch());
        pnlAdvancedCredentialHistorySearch = null;
        pnlMainCredentialHistorySearch.add(getPnlLessCredentialHistorySearch());
        searchOptions.setText("INImoreSearchOptions");
        searchOptions.setActionCommand("lessSearchOption");
        moreSearchOptionSet = false;
    }

    /**
     * Built once, guarded by enclosingPane rather than the main panel field; the main panel starts
     * in simple mode, sits in a scroll pane with no horizontal scroll bar, and that pane fills a
     * titled SBPanel.
     */
    public SBPanel getPnlMainCredentialHistorySearch() {

        if (enclosingPane == null) {

            pnlMainCredentialHistorySearch = new SimpleFieldContainer();
            FluentGridBagHelper helper = layoutMainCredentialHistoryPanel(getPnlLessCredentialHistorySearch());

            SBScrollPane scrollPane = new SBScrollPane(pnlMainCredentialHistorySearch);
            scrollPane.setHorizontalScrollBarPolicy(SBScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            scrollPane.setBorder(null);

            enclosingPane = new SBPanel();
            enclosingPane.setBorder(new SBI18NTitledBorder("INIsearchCredentialHistory"));
            helper = new FluentGridBagHelper(enclosingPane);
            helper.weightX(1.0f).weightY(1.0f).fillBoth().anchorNW().add(scrollPane);
        }
        return enclosingPane;
    }

    /**
     * The search area goes in the top row, stretched across but not down, and the credential table
     * below takes all extra height.
     */
    private FluentGridBagHelper layoutMainCredentialHistoryPanel(SimpleFieldContainer searchArea) {

        FluentGridBagHelper helper = new FluentGridBagHelper(pnlMainCredentialHistorySearch);

        helper.anchorNW().weightX(1.0f).fillHoriz().insets(10, 4, 4, 4).add(searchArea);
        helper.newRow().weightY(1.0f).fillBoth().add(getTblCredentialHistory());

        return helper;
    }

    /**
     * Built on demand with a new query marked for simple search: one row holding the text field,
     * search, reset and the options link.
     */
    public SimpleFieldContainer getPnlLessCredentialHistorySearch() {

        if (pnlLessCredentialHistorySearch == null) {
            credentialHistoryListQueryTO = new CredentialHistoryListQueryTO();
            setCredentialHistoryListQueryMoreSearchOptionsSelected(false);

            pnlLessCredentialHistorySearch = new SimpleFieldContainer();
            FluentGridBagHelper helper = new FluentGridBagHelper(pnlLessCredentialHistorySearch);

            helper.x(1).addSimpleField("searchText", getSearchText(), false, FillBehavior.NONE, null).addSimpleField("advancedSearchButton", getSearchBtn(), false, FillBehavior.NONE, null).addSimpleField("advancedResetButton", getResetBtn(), false, FillBehavior.NONE, null).add(getSearchOptions()).addSpace(550);

            pnlLessCredentialHistorySearch.findField("searchText").setComponentDimensions(300, 22);
            pnlLessCredentialHistorySearch.findField("advancedSearchButton").setComponentDimensions(90, 22);
            pnlLessCredentialHistorySearch.findField("advancedResetButton").setComponentDimensions(90, 22);
        }

        return pnlLessCredentialHistorySearch;
    }

    /**
     * Choosing this radio shows the credential search pane in the content area, building it on
     * first use.
     */
    protected SBI18NRadioButton getRdoCredentialHistoryView() {
        if (rdoCredentialHistoryView == null) {

            rdoCredentialHistoryView = new SBI18NRadioButton("INIcredentialHistory");
            rdoCredentialHistoryView.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    swapContentPane(getPnlMainCredentialHistorySearch());
                }
            });
        }
        return rdoCredentialHistoryView;

    }

    protected void setRdoCredentialHistoryView(SBI18NRadioButton aThis) {
        rdoCredentialHistoryView = aThis;
    }

    /**
     * Fetches FetchOrderHistory for the person key on the background task while no result is
     * cached, then shows the token order panel and fills its table with that result.
     */
    protected SBI18NRadioButton getRdoTokenOrderHistoryView() {
        if (rdoTokenOrderHistoryView == null) {

            rdoTokenOrderHistoryView = new SBI18NRadioButton("INItokenOrderHistory");
            rdoTokenOrderHistoryView.addActionListener(new ThreadedActionListener() {
                @Override
                public Object performBackgroundTask(ThreadedActionListener.ThreadedActionContext actionContext) {
                    if (deviceOrderHistoryListTO == null) {

                        TokenOrderHistoryQueryTO queryTO = new TokenOrderHistoryQueryTO();
                        queryTO.setPersonKey(getPersonKey());
                        deviceOrderHistoryListTO = (TokenOrderHistoryDetailedListTO) FlowFactory.getInstance().getFlowController().getTO("FetchOrderHistory", queryTO);
                    }
                    return deviceOrderHistoryListTO;
                }

                // The cached or freshly fetched list comes back through the action context as the
                // background task's result.
                @Override
                public void updateScreen(ThreadedActionListener.ThreadedActionContext actionContext) {
                    swapContentPane(getPnlTokenOrderHistory());
                    populateTokenOrderHistoryTable((TokenOrderHistoryDetailedListTO) actionContext.getResultOfBackgroundTask());
                }
            });
        }
        return rdoTokenOrderHistoryView;
    }

    /**
     * Replaces whatever the content pane holds. Insets of -1 on every side let the content reach
     * one pixel past each edge of the pane, and validate then repaint are needed for Swing to lay
     * out and draw the new child.
     */
    protected void swapContentPane(SBPanel contentToInclude) {

        pnlContentPane.removeAll();

        FluentGridBagHelper cntPnlLytHelper = new FluentGridBagHelper(pnlContentPane);
        cntPnlLytHelper.anchorNW().fillBoth().weightX(1.0f).weightY(1.0f).insets(-1, -1, -1, -1).add(contentToInclude);

        pnlEnclosingPane.validate();
        pnlEnclosingPane.repaint();
    }

    /**
     * Built once: a titled panel whose only child is the token order table, filling it.
     */
    protected SBPanel getPnlTokenOrderHistory() {
        if (pnlTokenOrderHistory == null) {
            pnlTokenOrderHistory = new SBPanel();
            pnlTokenOrderHistory.setBorder(new SBI18NTitledBorder("INItokenOrderHistory"));
            FluentGridBagHelper tknOrPnlLytHelper = new FluentGridBagHelper(pnlTokenOrderHistory);
            tknOrPnlLytHelper.weightX(1.0f).weightY(1.0f).fillBoth().anchorNW().add(getTblTokenOrderHistory());
        }

        return pnlTokenOrderHistory;
    }

    /**
     * Built once: a titled row with the two radio buttons in one group, and beneath it the content
     * pane taking all extra height.
     */
    protected SBPanel getPnlEnclosingPane() {

        if (pnlEnclosingPane == null) {
            SBPanel rdoButtonsPanel = new SBPanel();
            rdoButtonsPanel.setBorder(new SBI18NTitledBorder("INIviewHistory"));

            rdoBtnGrp.add(getRdoCredentialHistoryView());
            rdoBtnGrp.add(getRdoTokenOrderHistoryView());

            FluentGridBagHelper rdoPnlLytHelper = new FluentGridBagHelper(rdoButtonsPanel);
            rdoPnlLytHelper.anchorW().insets(2, 2, 2, 2).weightX(1.0f).add(getRdoCredentialHistoryView()).addSpace(40).add(getRdoTokenOrderHistoryView());

            // Setup content pane to be loaded
            pnlContentPane = new SBPanel();

            // Setup Enclosing Panel   
            pnlEnclosingPane = new SBPanel();
            FluentGridBagHelper enclPnlLytHelper = new FluentGridBagHelper(pnlEnclosingPane);
            enclPnlLytHelper.anchorNW().weightX(1.0f).add(rdoButtonsPanel).newRow().fillBoth().weightY(1.0f).add(pnlContentPane);

            // doClick fires the credential radio's listener at once, which puts the credential
            // search pane into the content pane, so the screen opens in that view.
            getRdoCredentialHistoryView().doClick();
        }
        return pnlEnclosingPane;
    }

    protected void setRdoTokenOrderHistoryView(SBI18NRadioButton aThis) {
        rdoTokenOrderHistoryView = aThis;
    }

    /**
     * Never returns null: an empty detailed transfer object is created and kept when none has been
     * set.
     */
    public TokenOrderHistoryDetailedTO getDeviceOrderHistoryTO() {
        if (selectedHistoryTO == null) {
            selectedHistoryTO = new TokenOrderHistoryDetailedTO();
        }
        return selectedHistoryTO;
    }

    public void setSelectedHistoryTO(TokenOrderHistoryDetailedTO historyTO) {
        this.selectedHistoryTO = historyTO;
    }

}
