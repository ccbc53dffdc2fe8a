/*
 * Abstract Swing screen that edits an existing person: it loads a PersonTO into the user-detail,
 * contact and address panels, checks the edits, and turns them into a PersonCRUDTO for the flow
 * controller. The lifecycle runs in this order: initializeAndLayoutComponents, then
 * fetchInitializationData (personTO must already be set), then setInitializationDataOnScreen; on
 * Save, validateScreen checks the fields and builds the CRUDTO that getCRUDTO hands back.
 * Subclasses supply the panels, tabbed pane, credential panel, history view and fetch model name
 * through abstract methods. Credential double-clicks record a CredentialsQueryTO in notifyAction;
 * on return, fetchNotifyReturnData reloads the person through the flow controller to refresh its
 * credential TOs, and notifyReturn collects removal flags that become credential TOs on the next
 * save. The language, country and identification-type maps translate between combo-box labels and
 * stored codes in both directions.
 */
package za.co.sb.admin.client.user.view;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.admin.bank.BankTO;
import za.co.sb.admin.client.user.panels.AbstractCredentialPanel;
import za.co.sb.admin.client.user.panels.AddressPanel;
import za.co.sb.admin.client.user.panels.BankListPanel;
import za.co.sb.admin.client.user.panels.ContactDetailsPanel;
import za.co.sb.admin.client.user.panels.CreateUserDetailsPanel;
import za.co.sb.admin.client.user.panels.CustomerListPanel;
import za.co.sb.admin.client.util.StatusCheckerUtil;
import za.co.sb.admin.to.credentials.CredentialHistoryFullTO;
import za.co.sb.admin.to.credentials.CredentialsQueryTO;
import za.co.sb.admin.to.credentials.PasswordCredentialsTO;
import za.co.sb.admin.to.credentials.TokenCredentialsTO;
import za.co.sb.admin.to.customer.CustomerTO;
import za.co.sb.admin.to.person.PersonAddressInfoTO;
import za.co.sb.admin.to.person.PersonCRUDTO;
import za.co.sb.admin.to.person.PersonContactDetailsTO;
import za.co.sb.admin.to.person.PersonListQueryTO;
import za.co.sb.admin.to.person.PersonPostalAddressTO;
import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.combobox.SBI18NComboBox;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.locale.LocaleFactory;
import za.co.sb.core.client.utils.regex.RegExpressions;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.LongTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * The UserDetail screen.
 */
public abstract class AbstractEditUserDetail extends SBPanel implements ScreenComponent {

    /**
     * Outer button row built by getBtnPanel: Save sits on its west edge and buttonPanel, which
     * holds Reset and Cancel, on its east edge.
     */
    protected SBPanel btnPanel = null;
    protected SBPanel buttonPanel = null;
    /**
     * Passed as the source class to every logp call; the logger is named after this abstract class
     * even when a subclass is running.
     */
    protected String className = AbstractEditUserDetail.class.getName();
    protected Logger logger = LoggerFactory.getLoggerComponent().getLogger(className);
    protected SBNavButton btnCancel = null;
    protected SBNavButton btnSave = null;
    protected SBI18NButton btnReset = null;
    protected SBI18NTabbedPane tabbedPane = null;
    protected CustomerListPanel customerListPnl = null;
    protected SBLabel lblUserId = null;
    protected SBLabel lblUserStatus = null;
    protected SBTextField txtPersonName = null;
    protected SBTextField txtIdentificationNumber = null;
    protected SBCalendarTextField txtDateofBirth = null;
    protected SBI18NComboBox cbxGender = null;
    protected SBJComboBox cbxLanguage = null;
    protected SBJComboBox cbxTimeZone = null;
    /**
     * Read directly by populateDataOnScreen, validateScreen and validateScreenElements, while
     * reset and the save path use getCreateUserDetailPnl(); this class never assigns the field, so
     * a subclass must store the same panel here that its getter returns.
     */
    protected CreateUserDetailsPanel createUserDetailsPnl = null;
    /**
     * Used directly when populating and validating, but through getContactDetailsPnl() in reset
     * and setValuestoPersonCRUDTO; both routes must reach the same panel, and this class never
     * assigns the field itself.
     */
    protected ContactDetailsPanel contactDetailsPanel = null;
    /**
     * Created lazily by getAddressPnl, yet populateDataOnScreen and validateScreenElements read
     * the field directly, so getAddressPnl must have run before either of them or they throw
     * NullPointerException.
     */
    protected AddressPanel addressPanel = null;
    /**
     * The person being edited, injected through setPersonTO; it is the source for
     * populateDataOnScreen and reset, and for the keys, status and version copied into each save.
     */
    protected PersonTO personTO = null;
    /**
     * Rebuilt from scratch on every successful Save validation by setValuestoPersonCRUDTO and
     * handed to the flow through getCRUDTO.
     */
    protected PersonCRUDTO personCRUDTO = null;
    protected String userName = null;
    protected String nameField = null;
    protected CustomerTO customerTO = null;
    protected BankTO bankTO = null;
    /**
     * Maps each language combo label to a locale string, which LocaleFactory turns into the saved
     * language.
     */
    protected HashMap<String, String> languageMap = null;
    /**
     * Maps each country combo label to its stored country code; saving uses get(label), and
     * populating reverses the lookup with getKeyFromValue(code).
     */
    protected HashMap<String, String> countryMap = null;
    /**
     * Handed to the contact panel in initialize; its keys are the prefixes written before the '-'
     * of a saved mobile number.
     */
    protected Map<String, List<String>> countryCodeMap = null;
    /**
     * Maps identification-type labels to their Long keys; setIdentificationTypeValue loads the
     * labels into the combo in sorted order.
     */
    protected HashMap<String, Long> identificationTypeMap = null;
    /**
     * Name of the customer or bank last picked by a double-click in notifyAction.
     */
    protected String designatedUser = null;
    protected String screenMode = null;
    protected String actionId;
    protected String userType;
    protected Long entityKey;
    protected String credentialType;
    protected AbstractCredentialHistoryView credentialHistoryView;
    /**
     * Holds whatever the credential history view returned from its fetch in
     * fetchInitializationData.
     */
    protected Object dataForCredentialHistoryView;
    /**
     * Copied from the history view after a password or token history double-click.
     */
    protected CredentialHistoryFullTO credentialHistoryFullTO;
    /**
     * The most recent credential query built by notifyAction or fetchNotifyReturnData;
     * fetchNotifyReturnData reads its credential value to decide which refresh branch applies.
     */
    protected CredentialsQueryTO credentialsQueryTO;
    /**
     * Refreshed from a reloaded person in fetchNotifyReturnData after password actions.
     */
    protected PasswordCredentialsTO passwordCredentialsTO;
    /**
     * Refreshed from a reloaded person in fetchNotifyReturnData after credential actions.
     */
    protected TokenCredentialsTO tokenCredentialsTO;
    /**
     * Rebuilt on each save from credentialsForRemovalSet, holding one empty credential TO per
     * flag, and attached to the CRUDTO.
     */
    protected List credentialsForRemovalList;
    /**
     * Holds the string flags "PASSWORD" and "VASCOGO3"; it is created in
     * setInitializationDataOnScreen, filled by notifyReturn, emptied by reset and read when
     * saving.
     */
    protected Set credentialsForRemovalSet;
    /**
     * Taken from personTO.getAction() when a credential or password row is double-clicked.
     */
    protected String personEndorseStatus = null;
    protected int minPwdChangeFreqValue;
    /**
     * Not assigned in this class, but notifyAction dereferences it on every "DoubleClickAction",
     * so a subclass must set it first.
     */
    protected BankListPanel bankListPnl = null;

    /**
     * Its getEntityKey() supplies the credential key for every CredentialsQueryTO built here.
     */
    protected abstract AbstractCredentialPanel getCredentialPnl();

    /**
     * Called once from initializeAndLayoutComponents; the result is kept in credentialHistoryView
     * for later fetches and history double-clicks.
     */
    protected abstract AbstractCredentialHistoryView getCredentialHistoryView();

    protected abstract void populateDataOnCredentialScreen();

    /**
     * Placed in grid row 1 by initialize, where it takes all the extra vertical space.
     */
    protected abstract SBI18NTabbedPane getTabbedPane();

    /**
     * Called right after populateDataOnScreen, both on first load and on reset.
     */
    protected abstract void populateTabbedPaneScreenData();

    /**
     * Must return the same panel held in contactDetailsPanel, because reset and the save path go
     * through this getter while populating and validating use the field.
     */
    protected abstract ContactDetailsPanel getContactDetailsPnl();

    protected abstract SBI18NTitledBorder getBorderTitle();

    /**
     * Must return the same panel held in createUserDetailsPnl; initialize adds this panel at row
     * 0, and fetchInitializationData delegates to it.
     */
    protected abstract CreateUserDetailsPanel getCreateUserDetailPnl();

    /**
     * Names the model that fetchPersonDetails asks the flow controller to load a PersonTO from.
     */
    protected abstract String getFetchModel();

    /**
     * {@inheritDoc}
     */
    public void initializeAndLayoutComponents() {
        // The history view is built and laid out first so that fetchInitializationData and
        // notifyAction can use credentialHistoryView, which stays null until this line runs.
        credentialHistoryView = getCredentialHistoryView();
        credentialHistoryView.initializeAndLayoutComponents();

        setScreenMode("Edit");

        // Layout runs last, after the mode is set, and calls the abstract panel getters in
        // grid-row order.
        initialize();

    }

    /**
     * {@inheritDoc}
     */
    public Object fetchInitializationData() {
        // Requires personTO to have been set through setPersonTO beforehand; the history view is
        // scoped to this person's key before it fetches.
        credentialHistoryView.setPersonKey(personTO.getPersonKey());
        dataForCredentialHistoryView = credentialHistoryView.fetchInitializationData();
        // The return value is discarded; the details panel keeps whatever it fetches.
        getCreateUserDetailPnl().fetchInitializationData();
        // Hands the already injected personTO back to the flow; setInitializationDataOnScreen
        // ignores the argument and works from the fields instead.
        return personTO;
    }

    /**
     * {@inheritDoc}
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {

        // The identification-type labels must be in the combo before populateDataOnScreen selects
        // the person's type by label, or there is nothing for that selection to match.
        setIdentificationTypeValue();
        populateDataOnScreen();
        populateTabbedPaneScreenData();
        // Fresh containers on every load drop removal flags from any earlier session; the TreeSet
        // also collapses repeated flags, so two password double-click returns still give one
        // "PASSWORD".
        credentialsForRemovalList = new ArrayList();
        credentialsForRemovalSet = new TreeSet();

    }

    /**
     * Initialize.
     */
    protected void initialize() {
        logger.logp(Level.FINE, className, "initialize", "Entering into initialize");
        // Row 0: the user-detail panel spans the full width but does not grow vertically.
        GridBagConstraints userDetailPnlConstraints = new GridBagConstraints();
        userDetailPnlConstraints.insets = new Insets(10, 10, 3, 10);
        userDetailPnlConstraints.gridx = 0;
        userDetailPnlConstraints.anchor = GridBagConstraints.NORTHWEST;
        userDetailPnlConstraints.fill = GridBagConstraints.HORIZONTAL;
        userDetailPnlConstraints.weightx = 1;

        // Row 1: the tabbed pane fills both directions, and weighty 1 makes it the only row that
        // absorbs extra height.
        GridBagConstraints tabbedPaneConstraints = new GridBagConstraints();
        tabbedPaneConstraints.insets = new Insets(3, 10, 3, 10);
        tabbedPaneConstraints.gridx = 0;
        tabbedPaneConstraints.gridy = 1;
        tabbedPaneConstraints.fill = GridBagConstraints.BOTH;
        tabbedPaneConstraints.anchor = GridBagConstraints.NORTHWEST;
        tabbedPaneConstraints.weightx = 1;
        tabbedPaneConstraints.weighty = 1;

        // Row 2: the button row stretches horizontally with weighty 0, so it stays pinned under
        // the tabs.
        GridBagConstraints btnPnlConstraints = new GridBagConstraints();
        btnPnlConstraints.insets = new Insets(3, 10, 5, 10);
        btnPnlConstraints.gridx = 0;
        btnPnlConstraints.gridy = 2;
        btnPnlConstraints.fill = GridBagConstraints.HORIZONTAL;
        btnPnlConstraints.anchor = GridBagConstraints.NORTHWEST;
        btnPnlConstraints.weightx = 1;
        btnPnlConstraints.weighty = 0;

        setLayout(new GridBagLayout());
        // Each getter creates or returns its component, so the add calls decide the visual order
        // as well as which panels get built.
        add(getCreateUserDetailPnl(), userDetailPnlConstraints);
        add(getTabbedPane(), tabbedPaneConstraints);
        add(getBtnPanel(), btnPnlConstraints);
        // This class never assigns contactDetailsPanel, so one of the abstract getters called
        // above must have stored it; countryCodeMap must also be set through setCountryCodeMap
        // before this point.
        contactDetailsPanel.setCountryCodeMap(countryCodeMap);
        logger.logp(Level.FINE, className, "initialize", "Exiting from initialize");
    }

    /**
     * Lazily created, empty label; callers set its text.
     */
    protected SBLabel getLblUserId() {
        if (lblUserId == null) {
            lblUserId = new SBLabel();
        }
        return lblUserId;
    }

    protected SBLabel getLblDesignedUser() {
        // Builds a new label on each call from the flag on personTO, so personTO must be set; the
        // same pattern is used for the KYC and self-administrator labels below.
        if (personTO.isDesignated()) {
            return new SBLabel("Yes");
        } else {
            return new SBLabel("No");
        }
    }

    protected SBLabel getLblKycValidation() {
        if (personTO.isKycFlag()) {
            return new SBLabel("Yes");
        } else {
            return new SBLabel("No");
        }
    }

    protected SBLabel getLblSelfAdministrator() {
        if (personTO.isSelfAdministrator()) {
            return new SBLabel("Yes");
        } else {
            return new SBLabel("No");
        }
    }

    protected SBNavButton getBtnSave() {
        if (btnSave == null) {
            // The action string "Save" is the same value that validateScreen and overrideIssues
            // test to run their save-only logic.
            btnSave = new SBNavButton("Save", "INIsave");
            btnSave.setBounds(new Rectangle(1, 5, 80, 30));
        }
        return btnSave;
    }

    /**
     * <p>
     * This method initializes btnReset.</p>
     *
     * @return the reset button
     */
    public SBI18NButton getBtnReset() {
        if (btnReset == null) {
            btnReset = new SBI18NButton("INIreset");
            btnReset.setBounds(new Rectangle(1, 5, 80, 30));
            // The confirmation runs in a ThreadedActionListener; reset() repopulates from personTO
            // and so throws away every unsaved edit.
            btnReset.addActionListener(new ThreadedActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    SBMessage message = new SBMessage(2, "WRNreset");
                    String[] options = {"INIreset", "INIcancel"};
                    // JOptionPane.YES_OPTION is 0, which is the index of the first option,
                    // "INIreset"; choosing "INIcancel" or closing the dialog leaves the screen
                    // untouched.
                    int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                    if (optionSelected == JOptionPane.YES_OPTION) {
                        AbstractEditUserDetail.this.reset();
                    }
                }
            });
        }
        return btnReset;
    }

    protected AddressPanel getAddressPnl() {

        if (addressPanel == null) {

            // The panel is built with countryMap, so setCountryMap has to run before the first
            // call; a later change to the map does not rebuild the panel.
            addressPanel = new AddressPanel(countryMap);
        }
        return addressPanel;

    }

    protected SBPanel getCustomerListPnl() {

        // Lazily created once; notifyAction reads the table inside this panel on double-click.
        if (customerListPnl == null) {
            customerListPnl = new CustomerListPanel();
        }
        return customerListPnl;
    }

    private SBPanel getBtnPanel() {

        if (btnPanel == null) {
            // Save is placed on the west edge and the Reset/Cancel group on the east edge.
            BorderLayout borderLayout = new BorderLayout();
            borderLayout.setHgap(0);
            btnPanel = new SBPanel();
            btnPanel.setLayout(borderLayout);
            btnPanel.add(getButtonPanel(), BorderLayout.EAST);
            btnPanel.add(getBtnSave(), BorderLayout.WEST);
        }
        return btnPanel;

    }

    private SBPanel getButtonPanel() {

        if (buttonPanel == null) {
            buttonPanel = new SBPanel();
            // The nested getButtonPanel() call returns the panel just assigned, since the field is
            // no longer null, so the BoxLayout is bound to buttonPanel itself without recursing
            // again.
            buttonPanel.setLayout(new BoxLayout(getButtonPanel(), BoxLayout.X_AXIS));
            buttonPanel.add(getBtnReset(), null);
            // Leaves a fixed 10-pixel gap between Reset and Cancel.
            buttonPanel.add(Box.createHorizontalStrut(10));
            buttonPanel.add(getBtnCancel(), null);

        }
        return buttonPanel;

    }

    /**
     * <p>
     * This method initializes btnCancel.</p>
     *
     * @return the cancel button
     */
    public SBNavButton getBtnCancel() {
        if (btnCancel == null) {
            // Its action string "Cancel" is the value fetchNotifyReturnData treats as having
            // nothing to refresh.
            btnCancel = new SBNavButton("Cancel", "INIcancel");
            btnCancel.setBounds(new Rectangle(1, 5, 80, 30));
        }
        return btnCancel;
    }

    /**
     * Left empty; setup runs through initializeAndLayoutComponents and
     * setInitializationDataOnScreen.
     */
    public void initializeScreen() {
    }

    /**
     * This method will validate screen data.
     *
     * @param action method name.
     * @return it will return true if screen is valid otherwise false.
     */
    @Override
    public boolean validateScreen(String action) {
        // Old messages and field error marks are cleared for every action, although only "Save"
        // goes on to validate.
        resetMessage();
        createUserDetailsPnl.removeErrors();
        if ("Save".equals(action)) {
            // Each failed check adds one SBMessage and marks its field; the repaint and revalidate
            // below make those marks visible right away.
            ArrayList errorMessages = validateScreenElements();

            repaint();
            revalidate();

            // Two or more errors show a summary with a link to view them all; exactly one error is
            // shown as it is; for example three errors give "gERRmultipleErrorsOnData", while a
            // single missing city shows its own message.
            if ((!errorMessages.isEmpty()) && (errorMessages.size() > 1)) {
                showMessages(errorMessages, "gERRmultipleErrorsOnData");
                return false;
            } else if (errorMessages.size() > 0) {
                setMessages(errorMessages);
                return false;
            }

            try {
                // The CRUDTO is built only after validation passes, and it must exist before the
                // credential step because that step attaches its list to getPersonCRUDTO(); a
                // TanzaniteBusinessException is logged at SEVERE and the method still returns
                // true.
                setValuestoPersonCRUDTO();
                setCredentialstoPersonCRUDTO();
            } catch (TanzaniteBusinessException ex) {
                Logger.getLogger(AbstractEditUserDetail.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return true;
    }

    /**
     * This method will get the PersonCRUDTO.
     *
     * @return personCRUDTO.
     */
    @Override
    public AbstractCRUDTO getCRUDTO() {
        // Returns the CRUDTO from the last successful Save, or the one injected through setCRUDTO;
        // it is null before either happens.
        return personCRUDTO;
    }

    /**
     * This method will set the PersonCRUDTO.
     *
     * @param crudTO
     */
    public void setCRUDTO(TransferObject crudTO) {
        logger.logp(Level.FINE, className, "EditUserDetail.initializeScreen()", "Entering in to setCRUDTO");
        // Any object that is not a PersonCRUDTO is ignored and leaves the current CRUDTO in place.
        if (crudTO instanceof PersonCRUDTO) {
            setPersonCRUDTO((PersonCRUDTO) crudTO);
        }
        logger.logp(Level.FINE, className, "EditUserDetail.initializeScreen()", "Exiting in to setCRUDTO");
    }

    /**
     * notifyReturn method call when control come back from another model
     *
     * @param notifyReturn
     */
    public void notifyReturn(String notifyReturn) {

        // A null or empty return key means there is nothing to record.
        if (notifyReturn == null || notifyReturn.equals("")) {
            return;
        }

        // Returning from the credential or password screen marks that credential for removal; the
        // flag takes effect only when the next save turns it into a TO in
        // setCredentialstoPersonCRUDTO.
        if ("CredentialsDoubleClickAction".equals(notifyReturn)) {
            credentialsForRemovalSet.add("VASCOGO3");
        }
        if ("PasswordDoubleClickAction".equals(notifyReturn)) {
            credentialsForRemovalSet.add("PASSWORD");
        }

    }

    /**
     * fetchNotifyReturnData method call when control come back from another model
     *
     * @param notifyReturn
     * @return always null
     */
    @Override
    public Object fetchNotifyReturnData(String notifyReturn) {

        // The superclass hook always runs first, even for keys that return early here.
        super.fetchNotifyReturnData(notifyReturn);
        if (notifyReturn == null || notifyReturn.equals("")) {
            return null;
        }
        if ("Cancel".equals(notifyReturn)) {

            return null;
        }
        // The credential is read from the query recorded before this return, usually by
        // notifyAction, and it is read before the branches below replace credentialsQueryTO.
        String credential = null;
        if (getCredentialsQueryTO() != null) {
            credential = getCredentialsQueryTO().getCredential();
        }

        // Double-click returns reload the person and also copy its version, so the next save sends
        // the version that goes with the refreshed credential.
        if ("PasswordDoubleClickAction".equals(notifyReturn) || "CredentialsDoubleClickAction".equals(notifyReturn)) {
            if ("PasswordDoubleClickAction".equals(notifyReturn)) {
                credentialsQueryTO = new CredentialsQueryTO();
                credentialsQueryTO.setCredentialKey(getCredentialPnl().getEntityKey());
                credentialsQueryTO.setPersonKey(personTO.getPersonKey());
                setCredentialsQueryTO(credentialsQueryTO);
                PersonTO personTOtmp = fetchPersonDetails();
                passwordCredentialsTO = personTOtmp.getPasswordCredentialsTO();
                personTO.setPasswordCredentialsTO(personTOtmp.getPasswordCredentialsTO());
                personTO.setVersion(personTOtmp.getVersion());
            }
            if ("CredentialsDoubleClickAction".equals(notifyReturn)) {
                credentialsQueryTO = new CredentialsQueryTO();
                credentialsQueryTO.setCredentialKey(getCredentialPnl().getEntityKey());
                credentialsQueryTO.setPersonKey(personTO.getPersonKey());
                setCredentialsQueryTO(credentialsQueryTO);
                PersonTO personTOtmp = fetchPersonDetails();
                tokenCredentialsTO = personTOtmp.getTokenCredentialsTO();
                personTO.setTokenCredentialsTO(personTOtmp.getTokenCredentialsTO());
                personTO.setVersion(personTOtmp.getVersion());
            }
        } else if (("Activate".equals(notifyReturn) || "Re-sync".equals(notifyReturn) || "Backup".equals(notifyReturn) || "De-link".equals(notifyReturn) || "Lock".equals(notifyReturn) || "Order".equals(notifyReturn)) && "VASCOGO3".equalsIgnoreCase(credential)) {
            credentialsQueryTO = new CredentialsQueryTO();
            credentialsQueryTO.setCredential("VASCOGO3");
            credentialsQueryTO.setCredentialKey(getCredentialPnl().getEntityKey());
            credentialsQueryTO.setMobileNumber(personTO.getPersonContactDetailsTO().getMobileNumber());
            credentialsQueryTO.setPersonKey(personTO.getPersonKey());
            setCredentialsQueryTO(credentialsQueryTO);
            PersonTO personTOtmp = fetchPersonDetails();
            tokenCredentialsTO = personTOtmp.getTokenCredentialsTO();
            personTO.setTokenCredentialsTO(personTOtmp.getTokenCredentialsTO());

        } else if (("Lock".equals(notifyReturn) || "Activate".equals(notifyReturn) || "Reset".equals(notifyReturn)) && "PASSWORD".equalsIgnoreCase(credential)) {
            credentialsQueryTO = new CredentialsQueryTO();
            credentialsQueryTO.setCredential("PASSWORD");
            credentialsQueryTO.setCredentialKey(getCredentialPnl().getEntityKey());
            credentialsQueryTO.setPersonKey(personTO.getPersonKey());
            setCredentialsQueryTO(credentialsQueryTO);
            PersonTO personTOtmp = fetchPersonDetails();
            passwordCredentialsTO = personTOtmp.getPasswordCredentialsTO();
            personTO.setPasswordCredentialsTO(personTOtmp.getPasswordCredentialsTO());

        }
        // The refreshed data goes into fields and personTO; the flow never receives a return
        // value.
        return null;
    }

    private PersonTO fetchPersonDetails() {
        // The query is keyed by the current person's key and ID; the customer key comes from the
        // logged-in user.
        PersonListQueryTO personListQueryTO = new PersonListQueryTO();
        personListQueryTO.setPersonKey(personTO.getPersonKey());
        personListQueryTO.setPersonID(personTO.getPersonID());
        personListQueryTO.setLastName(personTO.getFirstName());   // USING THIS TO PASS FIRST NAME
        
        personListQueryTO.setCustomerKey(UserSingleton.getCustomerKey());
        if (personListQueryTO.getBankName() != null) {
            personListQueryTO.setBankName(personListQueryTO.getBankName());
        }
        if (personListQueryTO.getCustomerName() != null) {
            personListQueryTO.setCustomerName(personListQueryTO.getCustomerName());
        }
        // Loads through the subclass's fetch model; the result is cast straight to PersonTO.
        return (PersonTO) FlowFactory.getInstance().getFlowController().getTO(getFetchModel(), personListQueryTO);
    }

    /**
     * populate data on screen method populates data on the Edit screen: user details, contact details, address and postal address.
     */
    protected void populateDataOnScreen() {
        logger.logp(Level.FINE, className, "EditUserDetail.populateDataOnScreen()", "Entering in to setCRUDTO");

        // Fills every panel from personTO; reset calls it again to discard edits, so it has to
        // write every field it owns.
        if (personTO.getPersonID() != null) {
            createUserDetailsPnl.getlblValueUserId().setText(personTO.getPersonID());
        }

        if (personTO.getFirstName() != null) {
            createUserDetailsPnl.getTxtPersonName().setText(personTO.getFirstName());
        }

        // A null birth date clears the calendar field so that no earlier value remains.
        if (personTO.getDateOfBirth() != null) {
            createUserDetailsPnl.getTxtDateofBirth().setSelectedDate(personTO.getDateOfBirth());
        } else {
            createUserDetailsPnl.getTxtDateofBirth().setSelectedDate(null);
        }

        // The stored key is turned back into its combo label; for example key 7 with the map
        // {"Passport" -> 7} selects "Passport", and a key missing from the map makes
        // getKeyFromValue return null, so toString throws NullPointerException.
        if (personTO.getIdentificationTypeKey() != null) {
            createUserDetailsPnl.getCmbIdentificationType().setSelectedItem(getKeyFromValue(identificationTypeMap, String.valueOf(personTO.getIdentificationTypeKey())).toString().trim());
        } else {
            createUserDetailsPnl.getCmbIdentificationType().setSelectedIndex(-1);
        }

        if (personTO.getIdentificationNumber() != null) {
            createUserDetailsPnl.getTxtIdentificationNumber().setText(personTO.getIdentificationNumber());
        } else {
            createUserDetailsPnl.getTxtIdentificationNumber().setText("");
        }

        // Presence is checked on the stored language, but the combo is matched against its display
        // text.
        if (personTO.getLanguage() != null) {
            createUserDetailsPnl.getCmbLanguage().setSelectedItem(personTO.getLanguageDisplay());
        }

        // Gender is stored as "Male" or "Female" but displayed as localized text; either form is
        // accepted here, and any other or null value leaves the combo unselected.
        if (personTO.getGender() != null && (personTO.getGender().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INImale"))
                || personTO.getGender().equalsIgnoreCase("Male"))) {
            createUserDetailsPnl.getCmbGender().setSelectedItem(Internationalizer.getInstance().retrieveValue("INImale"));
        } else if (personTO.getGender() != null && (personTO.getGender().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIfemale"))
                || personTO.getGender().equalsIgnoreCase("Female"))) {
            createUserDetailsPnl.getCmbGender().setSelectedItem(Internationalizer.getInstance().retrieveValue("INIfemale"));
        } else {
            createUserDetailsPnl.getCmbGender().setSelectedIndex(-1);
        }
        createUserDetailsPnl.setPasswordResetAllowed(personTO.isPasswordResetAllowed());
        PersonContactDetailsTO personContactDetailsTO = personTO.getPersonContactDetailsTO();

        // The alternate number enables the telephone checkbox by itself, even when the main phone
        // number is empty.
        if (personTO.getAlternatePhoneNumber() != null && !personTO.getAlternatePhoneNumber().equals("")) {
            contactDetailsPanel.getTxtAlternateTel().setText(personTO.getAlternatePhoneNumber());
            contactDetailsPanel.getChkTelephoneForCommunication().setEnabled(true);
        } else {
            contactDetailsPanel.getTxtAlternateTel().setText("");
        }

        // When the person has no contact details, this whole block is skipped and the contact
        // fields keep whatever they showed before.
        if (personContactDetailsTO != null) {

            if (personContactDetailsTO.getMobileNumber() != null && !personContactDetailsTO.getMobileNumber().equals("")) {
                // A stored mobile number is split at its last '-'; for example "+27-821234567"
                // gives country code "+27" and number "821234567", and "1-268-5551234" gives code
                // "1-268".
                if (personContactDetailsTO.getMobileNumber().contains("-")) {
                    final String countryCode = personContactDetailsTO.getMobileNumber().substring(0, personContactDetailsTO.getMobileNumber().lastIndexOf('-'));

                    // The stored code is added as an item so it can be shown even if the combo's
                    // own list does not contain it.
                    contactDetailsPanel.getComCountryCode().addItem(countryCode);
                    contactDetailsPanel.getComCountryCode().setSelectedItem(countryCode);

                    // The first mouse press on the combo removes that added item; a listener is
                    // attached on every populate call.
                    contactDetailsPanel.getComCountryCode().addMouseListener(new MouseAdapter() {
                        @Override
                        public void mousePressed(MouseEvent e) {
                            contactDetailsPanel.getComCountryCode().removeItem(countryCode);
                        }
                    });

                    final String mobileNo = personContactDetailsTO.getMobileNumber().substring(personContactDetailsTO.getMobileNumber().lastIndexOf('-') + 1);
                    contactDetailsPanel.getTxtMobileNum().setText(mobileNo);
                } else {
                    // A number without '-' keeps its full text and leaves the country code
                    // unselected.
                    contactDetailsPanel.getComCountryCode().setSelectedIndex(-1);
                    contactDetailsPanel.getTxtMobileNum().setText(personContactDetailsTO.getMobileNumber());
                }
                // The mobile checkboxes are enabled only when a mobile number exists; the same
                // rule applies to email, telephone and fax below.
                contactDetailsPanel.getChkMobileForCommunication().setEnabled(true);
                contactDetailsPanel.getChkMobileForAlerts().setEnabled(true);
            } else {
                contactDetailsPanel.getTxtMobileNum().setText("");
                contactDetailsPanel.getChkMobileForCommunication().setEnabled(false);
                contactDetailsPanel.getChkMobileForAlerts().setEnabled(false);
            }

            if (personContactDetailsTO.getEmailAddress() != null && !personContactDetailsTO.getEmailAddress().equals("")) {
                contactDetailsPanel.getTxtEmail().setText(personContactDetailsTO.getEmailAddress());
                contactDetailsPanel.getChkEmailForCommunication().setEnabled(true);
                contactDetailsPanel.getChkEmailForAlerts().setEnabled(true);
            } else {
                contactDetailsPanel.getTxtEmail().setText("");
                contactDetailsPanel.getChkEmailForCommunication().setEnabled(false);
                contactDetailsPanel.getChkEmailForAlerts().setEnabled(false);
            }

            // The telephone checkbox stays usable when either the main or the alternate number is
            // present.
            if ((personContactDetailsTO.getPhoneNumber() != null && !personContactDetailsTO.getPhoneNumber().equals("")) || (personTO.getAlternatePhoneNumber() != null && !personTO.getAlternatePhoneNumber().equals(""))) {
                contactDetailsPanel.getTxtTelNum().setText(personContactDetailsTO.getPhoneNumber());
                contactDetailsPanel.getChkTelephoneForCommunication().setEnabled(true);
            } else {
                contactDetailsPanel.getTxtTelNum().setText("");
                contactDetailsPanel.getChkTelephoneForCommunication().setEnabled(false);
            }

            if (personContactDetailsTO.getFaxNumber() != null && !personContactDetailsTO.getFaxNumber().equals("")) {
                contactDetailsPanel.getTxtFaxNum().setText(personContactDetailsTO.getFaxNumber());
                contactDetailsPanel.getChkFaxForCommunication().setEnabled(true);
            } else {
                contactDetailsPanel.getTxtFaxNum().setText("");
                contactDetailsPanel.getChkFaxForCommunication().setEnabled(false);
            }

            // Checkbox ticks come straight from personTO's flags, separately from whether each box
            // is enabled.
            if (personTO.isMobileUseForCommunication()) {
                contactDetailsPanel.getChkMobileForCommunication().setSelected(true);
            } else {
                contactDetailsPanel.getChkMobileForCommunication().setSelected(false);
            }

            if (personTO.isSmsNotification()) {
                contactDetailsPanel.getChkMobileForAlerts().setSelected(true);
            } else {
                contactDetailsPanel.getChkMobileForAlerts().setSelected(false);
            }

            if (personTO.isEmailUseForCommunication()) {
                contactDetailsPanel.getChkEmailForCommunication().setSelected(true);
            } else {
                contactDetailsPanel.getChkEmailForCommunication().setSelected(false);
            }

            if (personTO.isEmailNotification()) {
                contactDetailsPanel.getChkEmailForAlerts().setSelected(true);
            } else {
                contactDetailsPanel.getChkEmailForAlerts().setSelected(false);
            }

            if (personTO.isTelephoneUseForCommunication()) {
                contactDetailsPanel.getChkTelephoneForCommunication().setSelected(true);
            } else {
                contactDetailsPanel.getChkTelephoneForCommunication().setSelected(false);
            }

            if (personTO.isFaxUseForCommunication()) {
                contactDetailsPanel.getChkFaxForCommunication().setSelected(true);
            } else {
                contactDetailsPanel.getChkFaxForCommunication().setSelected(false);
            }

        }
        // Populate Address panel data
        PersonAddressInfoTO personAddressInfoTO = personTO.getPersonAddressInfoTO();
        // A missing address TO skips this block, so the address fields keep their previous text.
        if (personAddressInfoTO != null) {
            if (personAddressInfoTO.getAddressLine1() != null) {
                addressPanel.getTxtAddressLine1().setText(personAddressInfoTO.getAddressLine1());
            } else {
                addressPanel.getTxtAddressLine1().setText("");
            }

            if (personAddressInfoTO.getAddressLine2() != null) {
                addressPanel.getTxtAddressLine2().setText(personAddressInfoTO.getAddressLine2());
            } else {
                addressPanel.getTxtAddressLine2().setText("");
            }

            if (personAddressInfoTO.getState() != null) {
                addressPanel.getTxtState().setText(personAddressInfoTO.getState());
            } else {
                addressPanel.getTxtState().setText("");
            }

            if (personAddressInfoTO.getTownName() != null) {
                addressPanel.getTxtCity().setText(personAddressInfoTO.getTownName());
            } else {
                addressPanel.getTxtCity().setText("");
            }

            if (personAddressInfoTO.getPostalCode() != null) {
                addressPanel.getTxtPostCode().setText(personAddressInfoTO.getPostalCode());
            } else {
                addressPanel.getTxtPostCode().setText("");
            }

            // The stored country code is reversed to its combo label through countryMap, as with
            // identification types; an unknown code makes toString throw NullPointerException.
            if (personAddressInfoTO.getCountryCode() != null && !personAddressInfoTO.getCountryCode().isEmpty()) {
                addressPanel.getComCountry().setSelectedItem(getKeyFromValue(countryMap, personAddressInfoTO.getCountryCode()).toString().trim());
            } else {
                addressPanel.getComCountry().setSelectedIndex(-1);
            }
        }

        // Postal Address Info
        PersonPostalAddressTO personPostalAddressTO = personTO.getPersonPostalAddressTO();
        // Postal fields follow the same rules as the street address, using the same countryMap for
        // the postal country.
        if (personPostalAddressTO != null) {
            if (personPostalAddressTO.getPostalAddressLine1() != null) {
                addressPanel.getTxtPostalAddressLine1().setText(personPostalAddressTO.getPostalAddressLine1());
            } else {
                addressPanel.getTxtPostalAddressLine1().setText("");
            }
            // Set the Postal Address Line2
            if (personPostalAddressTO.getPostalAddressLine2() != null) {
                addressPanel.getTxtPostalAddressLine2().setText(personPostalAddressTO.getPostalAddressLine2());
            } else {
                addressPanel.getTxtPostalAddressLine2().setText("");
            }

            if (personPostalAddressTO.getPostalAddressState() != null) {
                addressPanel.getTxtPostalState().setText(personPostalAddressTO.getPostalAddressState());
            } else {
                addressPanel.getTxtPostalState().setText("");
            }
            // Set the Postal town name
            if (personPostalAddressTO.getPostalAddressCity() != null) {
                addressPanel.getTxtPostalCity().setText(personPostalAddressTO.getPostalAddressCity());
            } else {
                addressPanel.getTxtPostalCity().setText("");
            }
            // Set the Postal code
            if (personPostalAddressTO.getPostalAddressPostCode() != null) {
                addressPanel.getTxtPostalPostCode().setText(personPostalAddressTO.getPostalAddressPostCode());
            } else {
                addressPanel.getTxtPostalPostCode().setText("");
            }
            // Set the postal country
            if (personPostalAddressTO.getPostalAddressCountryCode() != null && !personPostalAddressTO.getPostalAddressCountryCode().isEmpty()) {
                addressPanel.getComPostalAddressCountry().setSelectedItem(getKeyFromValue(countryMap, personPostalAddressTO.getPostalAddressCountryCode()).toString().trim());
            } else {
                addressPanel.getComPostalAddressCountry().setSelectedIndex(-1);
            }
        }

        logger.logp(Level.FINE, className, "EditUserDetail.populateDataOnScreen()", "Exiting in to setCRUDTO");
    }

    /**
     * This method will return PersonTo.
     *
     * @return personTO.
     */
    public PersonTO getPersonTO() {
        return personTO;
    }

    /**
     * This method will set PersonTO.
     *
     * @param personTO
     */
    public void setPersonTO(PersonTO personTO) {
        this.personTO = personTO;
    }

    /**
     * This method will return PersonCRUDTO.
     *
     * @return personCRUDTO.
     */
    public PersonCRUDTO getPersonCRUDTO() {
        return personCRUDTO;
    }

    /**
     * This method will set PersonCRUDTO.
     *
     * @param personCRUDTO
     */
    public void setPersonCRUDTO(PersonCRUDTO personCRUDTO) {
        this.personCRUDTO = personCRUDTO;
    }

    /**
     * This method will get the user name.
     *
     * @return userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * This method will set the user name.
     *
     * @param userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * get nameField.
     *
     * @return nameField
     */
    public String getNameField() {
        return nameField;
    }

    /**
     * Set nameField.
     *
     * @param nameField
     */
    public void setNameField(String nameField) {
        this.nameField = nameField;
    }

    /**
     * This method will get the customer information.
     *
     * @return customerTO
     */
    public CustomerTO getCustomerTO() {
        return customerTO;
    }

    /**
     * This method will set the customer information.
     *
     * @param customerTO
     */
    public void setCustomerTO(CustomerTO customerTO) {
        this.customerTO = customerTO;
    }

    /**
     * This method will get the bank information.
     *
     * @return bankTO
     */
    public BankTO getBankTO() {
        return bankTO;
    }

    /**
     * This method will set the bank information.
     *
     * @param bankTO
     */
    public void setBankTO(BankTO bankTO) {
        this.bankTO = bankTO;
    }

    /**
     * This method will take cares for reset functionality.
     */
    public void reset() {
        logger.logp(Level.FINE, className, "reset()", "Entering in to reset()");
        // Clears messages and the error marks on the fields that validation marks, before
        // reloading.
        resetMessage();
        getCreateUserDetailPnl().removeErrors();

        getAddressPnl().getComCountry().resetError();
        getAddressPnl().getTxtCity().resetError();
        getAddressPnl().getTxtAddressLine1().resetError();

        getContactDetailsPnl().getTxtEmail().resetError();
        getContactDetailsPnl().getComCountryCode().resetError();
        getContactDetailsPnl().getTxtMobileNum().resetError();

        // Repopulates from the loaded personTO rather than the edited fields, and the tabbed data
        // follows so both stay in step.
        populateDataOnScreen();
        populateTabbedPaneScreenData();
        // Pending credential removals recorded by notifyReturn are discarded as well.
        getCredentialsForRemovalSet().clear();

        repaint();
        revalidate();

        logger.logp(Level.FINE, className, "reset()", "Exiting in to reset");
    }

    /**
     * This method will validate the screen elements.
     *
     * @return Arraylist of error messages.
     */
    public ArrayList validateScreenElements() {
        resetMessage();
        logger.logp(Level.FINE, className, "validateScreenElements()", "Entering in to validateScreenElements");

        // Collects every error instead of stopping at the first one, so the user sees all problems
        // in one pass.
        ArrayList<SBMessage> message = new ArrayList();

        // Declare SBMessage type for Mandatory validations
        SBMessage mandatory = null;

        // A name made only of spaces counts as empty because of the trim.
        if ("".equals(createUserDetailsPnl.getTxtPersonName().getText().trim())) {
            String[] params = {Internationalizer.getInstance().retrieveValue("INIpersonName")};
            message.add(new SBMessage(0, "ERRmandatoryField", params));
            createUserDetailsPnl.getTxtPersonName().setInError("ERRmandatoryField", params);
        } else {
            createUserDetailsPnl.getTxtPersonName().resetError();
        }

        // Index -1 means nothing is selected in the combo; the same test is used for every combo
        // below.
        if (createUserDetailsPnl.getCmbLanguage().getSelectedIndex() == -1) {
            String[] params = {Internationalizer.getInstance().retrieveValue("INIlanguages")};
            message.add(new SBMessage(0, "ERRdropDownField", params));
            createUserDetailsPnl.getCmbLanguage().setInError("ERRdropDownField", params);
        } else {
            createUserDetailsPnl.getCmbLanguage().resetError();
        }
        // The identification number and type checks mark fields but have no branch that resets an
        // earlier error mark.
        if ("".equals(createUserDetailsPnl.getTxtIdentificationNumber().getText().trim())) {
            String[] params = {Internationalizer.getInstance().retrieveValue("INIidentificationNumber")};
            message.add(new SBMessage(0, "ERRmandatoryField", params));
            createUserDetailsPnl.getTxtIdentificationNumber().setInError("ERRmandatoryField", params);
        }
        if (createUserDetailsPnl.getCmbIdentificationType().getSelectedIndex() == -1) {
            String[] params = {Internationalizer.getInstance().retrieveValue("INIidentificationType")};
            message.add(new SBMessage(0, "ERRdropDownField", params));
            createUserDetailsPnl.getCmbIdentificationType().setInError("ERRdropDownField", params);
        }

        if (addressPanel.getTxtAddressLine1().getText().trim().equals("")) {
            String[] params = {Internationalizer.getInstance().retrieveValue("INIaddressLine1")};
            message.add(new SBMessage(0, "ERRmandatoryField", params));
            addressPanel.getTxtAddressLine1().setInError("ERRmandatoryField", params);
        } else {
            addressPanel.getTxtAddressLine1().resetError();
        }

        if (addressPanel.getTxtCity().getText().trim().equals("")) {
            String[] params = {Internationalizer.getInstance().retrieveValue("INIcity")};
            message.add(new SBMessage(0, "ERRmandatoryField", params));
            addressPanel.getTxtCity().setInError("ERRmandatoryField", params);
        } else {
            addressPanel.getTxtCity().resetError();
        }

        if (addressPanel.getComCountry().getSelectedIndex() == -1) {
            String[] params = {Internationalizer.getInstance().retrieveValue("INIcountryRegion")};
            message.add(new SBMessage(0, "ERRdropDownField", params));
            addressPanel.getComCountry().setInError("ERRmandatoryField", params);
        } else {
            addressPanel.getComCountry().resetError();
        }
        // The contact panel appends its own mobile-number messages to the same list.
        contactDetailsPanel.validateMobileNumber(message);

        // Get the value of email address
        if (!contactDetailsPanel.getTxtEmail().getText().trim().equals("")) {
            // Validate the email address
            int validEmail = RegExpressions.isValidEmailAddress(contactDetailsPanel.getTxtEmail().getText().trim());
            // Add error message if validEmail has value as 1
            if (validEmail == 1) {
                String[] params = {Internationalizer.getInstance().retrieveValue("INIemail")};
                message.add(new SBMessage(0, "ERRinvalidEmail", params));
                contactDetailsPanel.getTxtEmail().setInError("ERRinvalidEmail", params);
            }
            // Add error message if validEmail has value as 2
            if (validEmail == 2) {
                String[] params = {Internationalizer.getInstance().retrieveValue("INIemail")};
                message.add(new SBMessage(0, "gERRincorrectDomainLength", params));
                contactDetailsPanel.getTxtEmail().setInError("gERRincorrectDomainLength", params);
            }
        } else {
            // An empty email is an error only when an email checkbox is enabled and the panel's
            // isEmailForCommunication or isEmailForAlerts flag is set.
            if (contactDetailsPanel.getChkEmailForAlerts().isEnabled() || contactDetailsPanel.getChkEmailForCommunication().isEnabled()) {
                if (contactDetailsPanel.isEmailForCommunication || contactDetailsPanel.isEmailForAlerts) {
                    String[] params = {Internationalizer.getInstance().retrieveValue("INIemail")};
                    mandatory = new SBMessage(0, "ERRmandatoryField", params);
                    message.add(mandatory);
                    contactDetailsPanel.getTxtEmail().setInError("ERRmandatoryField", params);
                }
            } else {
                contactDetailsPanel.getTxtEmail().resetError();
            }
        }
        // Date of Birth Validation
        SBMessage errDOBDate = createUserDetailsPnl.getTxtDateofBirth().getTxtDate().validateDate();

        // validateDate returns a message only for unparseable input; it is replaced by one naming
        // the field and the expected pattern.
        if (errDOBDate != null) {
            SBMessage invalidDateMsg = new SBMessage(0, "ERRinvalidDateFormate", new String[]{Internationalizer.getInstance().retrieveValue("INIdateOfBirth"), createUserDetailsPnl.getTxtDateofBirth().getTxtDate().getPattern()});
            message.add(invalidDateMsg);
            createUserDetailsPnl.getTxtDateofBirth().getTxtDate().setInError("ERRinvalidDateFormate", new String[]{Internationalizer.getInstance().retrieveValue("INIdateOfBirth"), createUserDetailsPnl.getTxtDateofBirth().getTxtDate().getPattern()});
        }

        logger.logp(Level.FINE, className, "validateScreenElements()", "Exiting in to validateScreenElements");
        return message;
    }

    /**
     * This message will display all the error messages on the screen.
     */
    public void showMessages(List<SBMessage> messages, String defaultMsgKey) {
        // The default text carries a "view all errors" link label shown alongside the message
        // list.
        String[] defaultMsgParams = {Internationalizer.getInstance().retrieveValue("gMSGhyperlinkViewAllErrors")};
        // Messages are shown on the user-detail panel, which is made visible so they appear.
        createUserDetailsPnl.setMessages(messages, defaultMsgKey, defaultMsgParams, 0);
        createUserDetailsPnl.setVisible(true);
    }

    /**
     * This method will set values to PersonCrudto.
     */
    protected void setValuestoPersonCRUDTO() throws TanzaniteBusinessException {
        logger.logp(Level.FINE, className, "setValuestoPersonCRUDTO()", "Entering in to setValuestoPersonCRUDTO");
        // A new CRUDTO on every save keeps values from an earlier failed attempt from carrying
        // over.
        personCRUDTO = new PersonCRUDTO();
        personCRUDTO.setPersonKey(personTO.getPersonKey());
        personCRUDTO.setPersonID(personTO.getPersonID());
        personCRUDTO.setStatus(personTO.getStatus());
        // The version comes from personTO, which fetchNotifyReturnData can refresh after
        // credential double-clicks.
        personCRUDTO.setVersionNumber(personTO.getVersion());
        personCRUDTO.setBankGroupId(personTO.getBankGroupId());
        // Only a true flag is copied; otherwise the new CRUDTO's default is left in place.
        if (personTO.isSuspended()) {
            personCRUDTO.setSuspended(true);
        }

        if (!"".equals(getCreateUserDetailPnl().getTxtPersonName().getText().trim())) {
            personCRUDTO.setPersonName(getCreateUserDetailPnl().getTxtPersonName().getText().trim());
        }
        if (getCreateUserDetailPnl().getTxtDateofBirth().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE) != null) {
            Date dateOfBirth = getCreateUserDetailPnl().getTxtDateofBirth().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
            personCRUDTO.setDateOfBirth(dateOfBirth);
        }

        // The combo label is mapped back to its Long key; the number is set here, possibly blank,
        // whenever a type is selected.
        if (getCreateUserDetailPnl().getCmbIdentificationType().getSelectedIndex() != -1) {
            Long identificationTypeKey = identificationTypeMap.get(getCreateUserDetailPnl().getCmbIdentificationType().getSelectedItem().toString());
            personCRUDTO.setIdentificationTypeKey(identificationTypeKey);
            personCRUDTO.setIdentificationNumber(getCreateUserDetailPnl().getTxtIdentificationNumber().getText() != null ? getCreateUserDetailPnl().getTxtIdentificationNumber().getText().trim() : getCreateUserDetailPnl().getTxtIdentificationNumber().getText());
        }
        // A non-blank number is always set, whether or not a type is selected.
        if (!"".equals(getCreateUserDetailPnl().getTxtIdentificationNumber().getText().trim())) {
            personCRUDTO.setIdentificationNumber(getCreateUserDetailPnl().getTxtIdentificationNumber().getText().trim());
        }
        if (getCreateUserDetailPnl().getCmbLanguage().getSelectedIndex() != -1) {
            // The label is mapped through languageMap to a locale string, then turned into a
            // locale.
            personCRUDTO.setLanguage(LocaleFactory.createLocaleFromLocaleString(languageMap.get(getCreateUserDetailPnl().getCmbLanguage().getSelectedItem().toString())));
        }
        if (getCreateUserDetailPnl().getCmbGender().getSelectedIndex() != -1) {

            // Localized male or female labels are saved as "Male" or "Female"; any other label is
            // saved trimmed, exactly as shown.
            if (Internationalizer.getInstance().retrieveValue("INImale").equalsIgnoreCase(getCreateUserDetailPnl().getCmbGender().getSelectedItem().toString())) {
                personCRUDTO.setGender("Male");

            } else if (Internationalizer.getInstance().retrieveValue("INIfemale").equalsIgnoreCase(getCreateUserDetailPnl().getCmbGender().getSelectedItem().toString())) {
                personCRUDTO.setGender("Female");
            } else {
                personCRUDTO.setGender(getCreateUserDetailPnl().getCmbGender().getSelectedItem().toString().trim());
            }
        }
        personCRUDTO.setPasswordResetAllowed(createUserDetailsPnl.isPasswordResetAllowed());
        // The mobile number is saved only when both the number and a code are present, as
        // "<code>-<number>"; for example code "+27" and "821234567" give "+27-821234567", matching
        // the split in populateDataOnScreen.
        if (getContactDetailsPnl().getTxtMobileNum().getText() != null && !getContactDetailsPnl().getTxtMobileNum().getText().isEmpty()
                && getContactDetailsPnl().getComCountryCode().getSelectedIndex() != -1) {
            String countryCode = getContactDetailsPnl().getComCountryCode().getSelectedItem().toString();
            // A selected item that is not itself a key of countryCodeMap is translated to one
            // through ContactDetailsPanel.getKeyFromValue before it is joined.
            if (!countryCodeMap.containsKey(countryCode)) {
                countryCode = ContactDetailsPanel.getKeyFromValue(countryCodeMap, getContactDetailsPnl().getComCountryCode().getSelectedItem()).toString().trim();
            }
            String mobileNo = getContactDetailsPnl().getTxtMobileNum().getText().trim();
            StringBuilder mobileBuilder = new StringBuilder();
            mobileBuilder.append(countryCode);
            mobileBuilder.append("-");
            mobileBuilder.append(mobileNo);
            personCRUDTO.setMobile(mobileBuilder.toString());
        }

        // Each text value is trimmed unless it is null, in which case null is passed on unchanged.
        personCRUDTO.setEmailAddress(getContactDetailsPnl().getTxtEmail().getText() != null ? getContactDetailsPnl().getTxtEmail().getText().trim() : getContactDetailsPnl().getTxtEmail().getText());
        personCRUDTO.setPhone(getContactDetailsPnl().getTxtTelNum().getText() != null ? getContactDetailsPnl().getTxtTelNum().getText().trim() : getContactDetailsPnl().getTxtTelNum().getText());
        personCRUDTO.setAlternatePhone(getContactDetailsPnl().getTxtAlternateTel().getText() != null ? getContactDetailsPnl().getTxtAlternateTel().getText().trim() : getContactDetailsPnl().getTxtAlternateTel().getText());
        personCRUDTO.setFaxNumber(getContactDetailsPnl().getTxtFaxNum().getText() != null ? getContactDetailsPnl().getTxtFaxNum().getText().trim() : getContactDetailsPnl().getTxtFaxNum().getText());

        // Checkbox ticks are copied as true or false whenever the field text is non-null, even
        // when the field is empty.
        if (getContactDetailsPnl().getTxtMobileNum().getText() != null) {
            if (getContactDetailsPnl().getChkMobileForAlerts().isSelected()) {
                personCRUDTO.setMobileUseForAlert(true);
            } else {
                personCRUDTO.setMobileUseForAlert(false);
            }

            if (getContactDetailsPnl().getChkMobileForCommunication().isSelected()) {
                personCRUDTO.setMobileUseForCommunication(true);
            } else {
                personCRUDTO.setMobileUseForCommunication(false);
            }

        }

        if (getContactDetailsPnl().getTxtEmail().getText() != null) {
            if (getContactDetailsPnl().getChkEmailForAlerts().isSelected()) {
                personCRUDTO.setEmailUseForAlert(true);
            } else {
                personCRUDTO.setEmailUseForAlert(false);
            }

            if (getContactDetailsPnl().getChkEmailForCommunication().isSelected()) {
                personCRUDTO.setEmailUseForCommunication(true);
            } else {
                personCRUDTO.setEmailUseForCommunication(false);
            }
        }

        if ((getContactDetailsPnl().getTxtTelNum().getText() != null) || (getContactDetailsPnl().getTxtAlternateTel().getText() != null)) {
            if (getContactDetailsPnl().getChkTelephoneForCommunication().isSelected()) {
                personCRUDTO.setPhoneUseForCommunication(true);
            } else {
                personCRUDTO.setPhoneUseForCommunication(false);
            }
        }
        if (getContactDetailsPnl().getTxtFaxNum().getText() != null) {
            if (getContactDetailsPnl().getChkFaxForCommunication().isSelected()) {
                personCRUDTO.setFaxUseForCommunication(true);
            } else {
                personCRUDTO.setFaxUseForCommunication(false);
            }
        }

        personCRUDTO.setAddress1(getAddressPnl().getTxtAddressLine1().getText() != null ? getAddressPnl().getTxtAddressLine1().getText().trim() : getAddressPnl().getTxtAddressLine1().getText());
        personCRUDTO.setAddress2(getAddressPnl().getTxtAddressLine2().getText() != null ? getAddressPnl().getTxtAddressLine2().getText().trim() : getAddressPnl().getTxtAddressLine2().getText());
        personCRUDTO.setState(getAddressPnl().getTxtState().getText() != null ? getAddressPnl().getTxtState().getText().trim() : getAddressPnl().getTxtState().getText());
        personCRUDTO.setCity(getAddressPnl().getTxtCity().getText() != null ? getAddressPnl().getTxtCity().getText().trim() : getAddressPnl().getTxtCity().getText());
        personCRUDTO.setPostalCode(getAddressPnl().getTxtPostCode().getText() != null ? getAddressPnl().getTxtPostCode().getText().trim() : getAddressPnl().getTxtPostCode().getText());

        // The combo label is mapped through countryMap to its code; a label missing from the map
        // makes toString throw NullPointerException.
        if (getAddressPnl().getComCountry().getSelectedIndex() != -1) {
            personCRUDTO.setCountry(countryMap.get(getAddressPnl().getComCountry().getSelectedItem()).toString().trim());
        }

        personCRUDTO.setPostalAddress1(getAddressPnl().getTxtPostalAddressLine1().getText() != null ? getAddressPnl().getTxtPostalAddressLine1().getText().trim() : getAddressPnl().getTxtPostalAddressLine1().getText());
        personCRUDTO.setPostalAddress2(getAddressPnl().getTxtPostalAddressLine2().getText() != null ? getAddressPnl().getTxtPostalAddressLine2().getText().trim() : getAddressPnl().getTxtPostalAddressLine2().getText());

        personCRUDTO.setPostalAddressState(getAddressPnl().getTxtPostalState().getText() != null ? getAddressPnl().getTxtPostalState().getText().trim() : getAddressPnl().getTxtPostalState().getText());
        personCRUDTO.setPostalAddressCity(getAddressPnl().getTxtPostalCity().getText() != null ? getAddressPnl().getTxtPostalCity().getText().trim() : getAddressPnl().getTxtPostalCity().getText());
        personCRUDTO.setPostalAddressZipCode(getAddressPnl().getTxtPostalPostCode().getText() != null ? getAddressPnl().getTxtPostalPostCode().getText().trim() : getAddressPnl().getTxtPostalPostCode().getText());

        if (getAddressPnl().getComPostalAddressCountry().getSelectedIndex() != -1) {
            personCRUDTO.setPostalAddressCountry(countryMap.get(getAddressPnl().getComPostalAddressCountry().getSelectedItem()).toString().trim());
        }

        // Action "R" is used when StatusCheckerUtil reports an awaiting-bank-repair or
        // awaiting-customer-repair authorise status, and "U" in every other case, including a null
        // status.
        if (personTO != null && personTO.getAuthoriseStatus() != null && StatusCheckerUtil.isStatusAwaitingBankRepairOrAwatingCustomerRepair(personTO.getAuthoriseStatus())) {
            personCRUDTO.setAction("R");
        } else {
            personCRUDTO.setAction("U");
        }

        // Customer keys must be filled after the action is chosen and before the CRUDTO is handed
        // on below.
        fillCustomerKeys();
        // Setting personCRUDTO values
        setCRUDTO(personCRUDTO);
        logger.logp(Level.FINE, className, "setValuestoPersonCRUDTO()", "Exiting in to setValuestoPersonCRUDTO");
    }

    /**
     *
     * Fill and set customerKeys to personCRUDTO from the person's customers. Only for bank user.
     *
     */
    protected void fillCustomerKeys() {
        // Keys are sent only for a bank user with at least one linked customer; in all other cases
        // the CRUDTO's customer keys are set to null.
        List<CustomerTO> customers = personTO.getCustPersons();
        if (UserSingleton.isBankUser() && !CollectionUtils.isEmpty(customers)) {
            // The HashSet removes repeats; for example customers with entity keys 5, 5 and 9 give
            // two keys, in no fixed order, which LongTO.fillTO wraps into a list.
            Set customerKeys = new HashSet();
            for (CustomerTO customerTO : customers) {
                customerKeys.add(customerTO.getEntityKey());
            }
            personCRUDTO.setCustomerKeys((List) LongTO.fillTO(customerKeys, new ArrayList(customerKeys.size())));
        } else {
            personCRUDTO.setCustomerKeys(null);
        }
    }

    /**
     * This method will set language map.
     *
     * @param languageMap
     */
    public void setLanguageMap(HashMap<String, String> languageMap) {
        this.languageMap = languageMap;
    }

    /**
     * This method will get language map.
     *
     * @return languageMap.
     */
    public HashMap<String, String> getLanguageMap() {
        return languageMap;
    }

    /**
     * This method will set country map.
     *
     * @param countryMap
     */
    public void setCountryMap(HashMap<String, String> countryMap) {
        this.countryMap = countryMap;
    }

    /**
     * This method will return countryMap.
     *
     * @return countryMap.
     */
    public HashMap<String, String> getCountryMap() {
        return countryMap;
    }

    /**
     * This method will take care of back event.
     *
     * @return true if the back event should be aborted
     */
    public boolean abortBackEvent() {
        // Returns true, which aborts leaving, unless the user answers Yes to the cancel warning.
        int returnValue = SBI18NDisplayDialog.showI18NWarningDialog(this, "MSGcancel", "INIwarning", JOptionPane.YES_NO_OPTION);
        return (returnValue != JOptionPane.YES_OPTION);
    }

    /**
     * Overrides flowcontroller override issue. On save, a data access issue replaces all issues with a single no data access permission error.
     *
     * @param actionKey The action key
     * @param issues The References containing run time issues.
     * @return boolean
     */
    @Override
    public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
        logger.logp(Level.FINE, className, "overrideIssues", "Entering into overrideIssues");
        // Only save issues are rewritten; issues for other actions pass through unchanged.
        if ("Save".equals(actionKey) && issues.size() > 0) {
            Iterator itr = issues.iterator();
            while (itr.hasNext()) {
                IssueTO issueTO = (IssueTO) itr.next();
                // The IssueFinder check looks at the whole list, so an
                // "ApplicationSecurity"/"40300" issue anywhere triggers the rewrite on the first
                // pass; "40305" is matched per issue, ignoring case.
                if (issueTO.getMessageCode().equalsIgnoreCase("40305") || IssueFinder.hasIssue("ApplicationSecurity", "40300", issues)) {
                    IssueTO newIssues = new IssueTO();
                    newIssues.setMessage(Internationalizer.getInstance().retrieveValue("gERRNoDataAccessPermission", new String[0]));
                    newIssues.setIssueType("ERROR");
                    newIssues.setDomain(null);
                    newIssues.setConstraint(null);
                    // The list is cleared and refilled while the iterator is open, so the break
                    // right after is needed to stop the iterator from being advanced over the
                    // changed list.
                    issues.clear();
                    issues.add(newIssues);
                    break;
                }
            }
        }
        logger.logp(Level.FINE, className, "overrideIssues", "Exiting from overrideIssues");
        // Always false, whether or not the issues were rewritten.
        return false;
    }

    /**
     * getter for the Designated User.
     *
     * @return designatedUser.
     */
    public String getDesignatedUser() {
        return designatedUser;
    }

    /**
     * This method will set value for designated user.
     *
     * @param designatedUser
     */
    public void setDesignatedUser(String designatedUser) {
        this.designatedUser = designatedUser;
    }

    /**
     * This method will get web screen mode.
     *
     * @return screenMode
     */
    public String getScreenMode() {
        return screenMode;
    }

    /**
     * This method will set screen mode for web screen.
     *
     * @param screenMode.
     */
    public void setScreenMode(String screenMode) {
        this.screenMode = screenMode;
    }

    /**
     * This method will get user type.
     *
     * @return userType.
     */
    public String getUserType() {
        return userType;
    }

    /**
     * This method will set user type.
     *
     * @param userType.
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * This method will get entity key.
     *
     * @return entityKey.
     */
    public Long getEntityKey() {
        return entityKey;
    }

    /**
     * This method will set entity key.
     *
     * @param entityKey.
     */
    public void setEntityKey(Long entityKey) {
        this.entityKey = entityKey;
    }

    /**
     * This method will return credential type.
     *
     * @return credentialType
     */
    public String getCredentialType() {
        return credentialType;
    }

    /**
     * This method will set credential type.
     *
     * @param credentialType.
     */
    public void setCredentialType(String credentialType) {
        this.credentialType = credentialType;
    }

    /**
     * This method will get action id.
     *
     * @return actionId.
     */
    public String getActionId() {
        return actionId;
    }

    /**
     * This method will set action id.
     *
     * @param actionId.
     */
    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    /**
     * @return the credentialsForRemovalList
     */
    public List getCredentialsForRemovalList() {
        return credentialsForRemovalList;
    }

    /**
     * @param credentialsForRemovalList the credentialsForRemovalList to set
     */
    public void setCredentialsForRemovalList(List credentialsForRemovalList) {
        this.credentialsForRemovalList = credentialsForRemovalList;
    }

    /**
     * Turns the removal flags into empty credential TOs of the matching type: "PASSWORD" becomes
     * PasswordCredentialsTO and "VASCOGO3" becomes TokenCredentialsTO. They are placed in a fresh
     * removal list, which goes on personCRUDTO. getPersonCRUDTO() must already be the object built
     * for this save.
     */
    private void setCredentialstoPersonCRUDTO() {

        // A new list on each save means repeated saves do not pile up duplicate TOs; the flags
        // themselves stay in the set until reset.
        setCredentialsForRemovalList(new ArrayList());

        if (getCredentialsForRemovalSet().contains("PASSWORD")) {
            getCredentialsForRemovalList().add(new PasswordCredentialsTO());
        }

        if (getCredentialsForRemovalSet().contains("VASCOGO3")) {
            getCredentialsForRemovalList().add(new TokenCredentialsTO());
        }

        getPersonCRUDTO().setCredentialsForRemovalList(getCredentialsForRemovalList());
    }

    /**
     * @return the credentialsForRemovalSet
     */
    public Set getCredentialsForRemovalSet() {
        return credentialsForRemovalSet;
    }

    /**
     * @param credentialsForRemovalSet the credentialsForRemovalSet to set
     */
    public void setCredentialsForRemovalSet(Set credentialsForRemovalSet) {
        this.credentialsForRemovalSet = credentialsForRemovalSet;
    }

    /**
     * @return the personEndorseStatus
     */
    public String getPersonEndorseStatus() {
        return personEndorseStatus;
    }

    /**
     * @param personEndorseStatus the personEndorseStatus to set
     */
    public void setPersonEndorseStatus(String personEndorseStatus) {
        this.personEndorseStatus = personEndorseStatus;
    }

    /**
     * @return the credentialHistoryFullTO
     */
    public CredentialHistoryFullTO getCredentialHistoryFullTO() {
        return credentialHistoryFullTO;
    }

    /**
     * @param credentialHistoryFullTO the credentialHistoryFullTO to set
     */
    public void setCredentialHistoryFullTO(CredentialHistoryFullTO credentialHistoryFullTO) {
        this.credentialHistoryFullTO = credentialHistoryFullTO;
    }

    public HashMap<String, Long> getIdentificationTypeMap() {
        return identificationTypeMap;
    }

    public void setIdentificationTypeMap(HashMap<String, Long> identificationTypeMap) {
        this.identificationTypeMap = identificationTypeMap;
    }

    private void setIdentificationTypeValue() {
        // A null or empty map leaves the combo untouched.
        if (identificationTypeMap != null && identificationTypeMap.size() > 0) {
            // Copying into a TreeMap sorts the labels alphabetically before they are added;
            // nothing clears the combo first, so the items are added to whatever it already holds.
            TreeMap identificationTypeTreeMap = new TreeMap(identificationTypeMap);
            Set identificationTypeSet = identificationTypeTreeMap.keySet();
            Iterator iterator = identificationTypeSet.iterator();
            while (iterator.hasNext()) {
                String identificationTypeName = (String) iterator.next();
                createUserDetailsPnl.getCmbIdentificationType().addItem(identificationTypeName);
            }
            // Starts with nothing selected, so populateDataOnScreen or the user picks the type.
            createUserDetailsPnl.getCmbIdentificationType().setSelectedIndex(-1);
        }
    }

    /**
     * This method will return the first key whose value matches the given value, ignoring case.
     *
     * @param hashMap
     * @param value
     * @return the matching key, or null if none matches
     */
    public static Object getKeyFromValue(HashMap hashMap, Object value) {
        // Linear scan comparing each value's string form to value.toString(), ignoring case; for
        // example {"Passport" -> 7} with value "7" returns "Passport", a null value throws
        // NullPointerException, and when several keys match, HashMap order decides which one is
        // returned.
        for (Object o : hashMap.keySet()) {
            if (String.valueOf(hashMap.get(o)).equalsIgnoreCase(value.toString())) {
                return o;
            }
        }
        return null;
    }

    /**
     * This method generates notifyAction.
     *
     * @param notifyAction
     */
    public void notifyAction(String notifyAction) {
        logger.logp(Level.FINE, className, "EditUserDetail.notifyAction()", "Entering in to setCRUDTO");
        if (notifyAction == null || notifyAction.equals("")) {
            logger.logp(Level.FINE, className, "EditUserDetail.notifyAction()", "Exiting in to setCRUDTO");
            return;
        }
        // Both tables are read on each double-click, so customerListPnl and bankListPnl must both
        // be non-null.
        if ("DoubleClickAction".equals(notifyAction)) {

            int selectedRow = -1;
            int selectedBankRow = -1;
            // The selected column index is stored in these variables first; only column index 4
            // counts as picking a row.
            selectedRow = customerListPnl.tblUserList.getSBTable3().getSelectedColumn();
            selectedBankRow = bankListPnl.tblUserList.getSBTable3().getSelectedColumn();

            if (selectedRow == 4) {
                selectedRow = customerListPnl.tblUserList.getSBTable3().getSelectedRow();
                // The view row is converted to a model row because the table can be sorted, and
                // the model row indexes personTO's customer list directly.
                int modelRow = customerListPnl.tblUserList.getSBTable3().convertRowIndexToModel(selectedRow);
                customerTO = (CustomerTO) personTO.getCustPersons().get(modelRow);
                setCustomerTO(customerTO);
                setDesignatedUser(customerTO.getCustomerName());
            }
            if (selectedBankRow == 4) {
                selectedBankRow = bankListPnl.tblUserList.getSBTable3().getSelectedRow();
                // The bank table follows the same rule as the customer table; if both match, the
                // bank name is the one left in designatedUser.
                int modelRow = bankListPnl.tblUserList.getSBTable3().convertRowIndexToModel(selectedBankRow);
                bankTO = (BankTO) personTO.getBankPersons().get(modelRow);
                setBankTO(bankTO);
                setDesignatedUser(bankTO.getBankName());
            }
            // Clearing both selections means the next double-click is read from a fresh selection.
            customerListPnl.tblUserList.getSBTable3().removeSelection();
            bankListPnl.tblUserList.getSBTable3().removeSelection();
        } else if ("CredentialPasswordHistoryDoubleClick".equals(notifyAction)) {
            // The history view handles the double-click itself; its result is copied here and the
            // person key is applied to it again.
            credentialHistoryView.notifyAction(notifyAction);
            setCredentialHistoryFullTO(credentialHistoryView.getCredentialHistoryFullTO());
            credentialHistoryView.setPersonKey(personTO.getPersonKey());
        } else if ("CredentialTokenHistoryDoubleClick".equals(notifyAction)) {
            credentialHistoryView.notifyAction(notifyAction);
            setCredentialHistoryFullTO(credentialHistoryView.getCredentialHistoryFullTO());
            credentialHistoryView.setPersonKey(personTO.getPersonKey());
        }

        // Records a "VASCOGO3" query that fetchNotifyReturnData reads once the credential screen
        // returns; personTO's action and contact details must be non-null.
        if (notifyAction.equalsIgnoreCase("CredentialsDoubleClickAction") && "CredentialsDoubleClickAction".equals(notifyAction)) {
            credentialsQueryTO = new CredentialsQueryTO();
            credentialsQueryTO.setCredential("VASCOGO3");
            credentialsQueryTO.setCredentialKey(getCredentialPnl().getEntityKey());
            credentialsQueryTO.setMobileNumber(personTO.getPersonContactDetailsTO().getMobileNumber());
            credentialsQueryTO.setPersonKey(personTO.getPersonKey());
            credentialsQueryTO.setUserId(personTO.getPersonID());
            setCredentialsQueryTO(credentialsQueryTO);
            setPersonEndorseStatus(personTO.getAction().toString());
        }

        // Records a "PASSWORD" query for the password screen, without a mobile number or user ID;
        // personTO.getAction() must be non-null.
        if (notifyAction.equalsIgnoreCase("PasswordDoubleClickAction") && "PasswordDoubleClickAction".equals(notifyAction)) {
            credentialsQueryTO = new CredentialsQueryTO();
            credentialsQueryTO.setCredential("PASSWORD");
            credentialsQueryTO.setCredentialKey(getCredentialPnl().getEntityKey());
            credentialsQueryTO.setPersonKey(personTO.getPersonKey());
            setCredentialsQueryTO(credentialsQueryTO);
            setPersonEndorseStatus(personTO.getAction().toString());
        }
        logger.logp(Level.FINE, className, "EditUserDetail.notifyAction()", "Exiting in to setCRUDTO");
    }

    public CredentialsQueryTO getCredentialsQueryTO() {
        return credentialsQueryTO;
    }

    public void setCredentialsQueryTO(CredentialsQueryTO credentialsQueryTO) {
        this.credentialsQueryTO = credentialsQueryTO;
    }

    public TokenCredentialsTO getTokenCredentialsTO() {
        return tokenCredentialsTO;
    }

    public void setTokenCredentialsTO(TokenCredentialsTO tokenCredentialsTO) {
        this.tokenCredentialsTO = tokenCredentialsTO;
    }

    public PasswordCredentialsTO getPasswordCredentialsTO() {
        return passwordCredentialsTO;
    }

    public void setPasswordCredentialsTO(PasswordCredentialsTO passwordCredentialsTO) {
        this.passwordCredentialsTO = passwordCredentialsTO;
    }

    public void setCountryCodeMap(Map<String, List<String>> countryCodeMap) {
        this.countryCodeMap = countryCodeMap;
    }

    public Map<String, List<String>> getCountryCodeMap() {
        return this.countryCodeMap;
    }
}
