/*
 * Builds an abstract Swing screen for entering a new user: a details panel on top, a tabbed pane
 * with contact and address panels in the middle, and Save, Reset and Cancel buttons at the bottom.
 * The navigation framework drives it through ScreenComponent callbacks. Layout comes first, then
 * fetchInitializationData loads identification types into identificationTypeMap, and
 * setInitializationDataOnScreen copies them into the combo. On Save, validateScreen collects
 * errors from the three panels and, only when there are none, copies every field into the shared
 * personCRUDTO. After submit, overrideIssues rewrites server issues; when the user accepts a
 * potential duplicate, it sets performSubmitAgain so that notifyActionDone clicks Save once more.
 */
package za.co.sb.admin.client.user.view;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;

import za.co.sb.admin.client.user.panels.AddressPanel;
import za.co.sb.admin.client.user.panels.ContactDetailsPanel;
import za.co.sb.admin.client.user.panels.CreateUserDetailsPanel;
import za.co.sb.admin.to.department.BankDepartmentListQueryTO;
import za.co.sb.admin.to.person.PersonCRUDTO;
import za.co.sb.admin.to.person.PersonIdTO;
import za.co.sb.admin.to.person.PersonListTO;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.locale.LocaleFactory;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.reference.to.IdentificationTypeListTO;
import za.co.sb.core.reference.to.IdentificationTypeTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * Base screen for creating a user. It collects the user details, contact
 * details and address details and stores them in a PersonCRUDTO.
 */
public abstract class AbstractCreateUser extends SBPanel implements ScreenComponent {

    private static final long serialVersionUID = -3702371976126941840L;
    /**
     * getTitledBorderName is called while this base class initialises its fields, which happens
     * before any subclass field is assigned, so implementations should return a value that does
     * not depend on subclass state.
     */
    protected SBI18NTitledBorder border = new SBI18NTitledBorder(getTitledBorderName());
    private SBPanel btnPanel = null;
    private SBPanel buttonPanel = null;
    private String className = AbstractCreateUser.class.getName();
    private Logger logger = LoggerFactory.getLoggerComponent().getLogger(className);
    /**
     * Filled by setValuesPersonCRUDTO after a clean Save validation, or replaced through
     * setCRUDTO. The same instance is reused on later saves, so any property not overwritten there
     * keeps its earlier value.
     */
    protected PersonCRUDTO personCRUDTO = null;
    /**
     * Maps the language names shown in the language combo to locale strings. It must be set before
     * the details panel is first built, because that panel receives the map when it is
     * constructed.
     */
    protected HashMap<String, String> languageMap = null;
    /**
     * Maps the country names shown in both address country combos to the values stored in the
     * transfer object. It must be set before getAddressPnl first runs, since the address panel
     * receives it at construction.
     */
    private HashMap<String, String> countryMap = null;
    /**
     * Holds the value of country code map
     */
    private Map<String, List<String>> countryCodeMap = null;
    /**
     * Holds the value of identification Type map
     */
    private HashMap<String, Long> identificationTypeMap = null;
    /**
     * Set only when the user answers yes to the potential-duplicate warning in overrideIssues.
     * notifyActionDone reads it to resubmit, and both places clear it, so one answer triggers at
     * most one resubmit.
     */
    private boolean performSubmitAgain = false;
    private SBNavButton btnCancel = null;
    protected SBNavButton btnSave = null;
    protected CreateUserDetailsPanel createUserDetailsPnl = null;
    protected ContactDetailsPanel contactDetailsPanel = null;
    protected AddressPanel addressPanel = null;
    protected SBI18NButton btnReset = null;
    private SBI18NTabbedPane tabbedPane = null;
    /**
     * Passed to CreateUserDetailsPanel when that panel is constructed, so it must be set before
     * the first call to getCreateUserDetailPnl; initializeAndLayoutComponents sets it to Create
     * just before initialize.
     */
    protected String screenMode = null;

    /**
     * The mode is set before initialize because initialize builds the details panel, which
     * captures the mode only once.
     */
    public void initializeAndLayoutComponents() {
        logger.logp(Level.FINE, className, "initializeAndLayoutComponents", "Entering in to initializeAndLayoutComponents");
        setScreenMode("Create");
        initialize();
        logger.logp(Level.FINE, className, "initializeAndLayoutComponents", "Exiting from initializeAndLayoutComponents");
    }

    public void initializeScreen() {
    }

    /**
     * Loads the identification types into identificationTypeMap and lets the details panel fetch
     * its own data. It returns null because the results are kept in fields, which
     * setInitializationDataOnScreen reads afterwards, so this must run first.
     */
    public Object fetchInitializationData() {
        logger.logp(Level.FINE, className, "fetchInitializationData", "Entering in to fetchInitializationData");
        retrieveIdentificationTypeList();
        getCreateUserDetailPnl().fetchInitializationData();
        logger.logp(Level.FINE, className, "fetchInitializationData", "Exiting from fetchInitializationData");
        return null;
    }

    public void notifyReturn(String notifyReturn) {
    }

    public void notifyAction(String actionKey) {
    }

    /**
     * Ignores its argument and fills the identification type combo from the map built in
     * fetchInitializationData. If that map is still null or empty, the combo is only deselected.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        setIdentificationTypeMap();
    }

    /**
     * Lays the screen out as one column of three rows in a GridBagLayout: the details panel, then
     * the tabbed pane, then the button bar.
     */
    protected void initialize() {
        logger.logp(Level.FINE, className, "initialize", "Entering in to initialize");

        // gridy is left at its default, RELATIVE, so this panel lands in row 0 because it is added
        // first. weightx 1.0 stretches it across the width, but it takes no extra height.
        GridBagConstraints userDetailPnlConstraints = new GridBagConstraints();
        userDetailPnlConstraints.insets = new Insets(10, 10, 3, 10);
        userDetailPnlConstraints.gridx = 0;
        userDetailPnlConstraints.anchor = GridBagConstraints.NORTHWEST;
        userDetailPnlConstraints.fill = GridBagConstraints.HORIZONTAL;
        userDetailPnlConstraints.weightx = 1.0;

        // Only this row has weighty 1.0, so all spare vertical space goes to the tabbed pane while
        // the details and button rows keep their preferred heights.
        GridBagConstraints tabbedPaneConstraints = new GridBagConstraints();
        tabbedPaneConstraints.insets = new Insets(3, 10, 3, 10);
        tabbedPaneConstraints.gridx = 0;
        tabbedPaneConstraints.gridy = 1;
        tabbedPaneConstraints.fill = GridBagConstraints.BOTH;
        tabbedPaneConstraints.anchor = GridBagConstraints.NORTHWEST;
        tabbedPaneConstraints.weightx = 1.0;
        tabbedPaneConstraints.weighty = 1.0;


        GridBagConstraints btnPnlConstraints = new GridBagConstraints();
        btnPnlConstraints.insets = new Insets(3, 10, 5, 10);
        btnPnlConstraints.gridx = 0;
        btnPnlConstraints.gridy = 2;
        btnPnlConstraints.fill = GridBagConstraints.HORIZONTAL;
        btnPnlConstraints.anchor = GridBagConstraints.NORTHWEST;
        btnPnlConstraints.weightx = 1.0;
        btnPnlConstraints.weighty = 0.0;

        setLayout(new GridBagLayout());
        // The order of adds matters for the first panel, whose gridy is relative. Building the
        // tabbed pane here also creates contactDetailsPanel, which the country code step below
        // needs to be non-null.
        add(getCreateUserDetailPnl(), userDetailPnlConstraints);
        add(getTabbedPane(), tabbedPaneConstraints);
        add(getBtnPanel(), btnPnlConstraints);

        //set the country code map for the country code combo
        contactDetailsPanel.setCountryCodeMap(countryCodeMap);
        logger.logp(Level.FINE, className, "initialize", "Exiting from initialize");
    }

    /**
     * Lazily builds the tabbed pane once. The tab titles are internationalisation keys, and
     * creating the pane also creates the contact and address panels through their getters.
     */
    private SBI18NTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new SBI18NTabbedPane();
            tabbedPane.add("INIcontactDetails", getContactDetailsPnl());
            tabbedPane.add("INIaddressDetails", getAddressPnl());
        }
        return tabbedPane;
    }

    /**
     * Navigation button whose action key is Save. validateScreen, overrideIssues and
     * notifyActionDone all compare against that same key, so changing it here alone would stop
     * validation and resubmission from running.
     */
    protected SBNavButton getBtnSave() {
        if (btnSave == null) {
            btnSave = new SBNavButton("Save", "INIsave");
            btnSave.setBounds(new Rectangle(1, 5, 80, 30));
        }
        return btnSave;
    }

    /**
     * The reset button asks for confirmation through a two-option warning dialog, with INIreset as
     * the first option. The fields are cleared only when the dialog reports YES_OPTION.
     */
    public SBI18NButton getBtnReset() {
        if (btnReset == null) {
            btnReset = new SBI18NButton("INIreset");

            btnReset.setBounds(new Rectangle(1, 5, 80, 30));
            btnReset.addActionListener(new ThreadedActionListener() {

                @Override
                public void actionPerformed(ActionEvent actionEvent) {

                    String[] option = {"INIreset", "INIcancel"};
                    int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, option);
                    // Any answer other than YES_OPTION leaves every field as it is.
                    if (optionSelected == JOptionPane.YES_OPTION) {
                        reset();
                    }
                }
            });
        }
        return btnReset;

    }

    /**
     * Built once with whatever languageMap and screenMode hold at that moment. Assigning either
     * field later does not reach an already built panel.
     */
    protected CreateUserDetailsPanel getCreateUserDetailPnl() {
        if (createUserDetailsPnl == null) {
            createUserDetailsPnl = new CreateUserDetailsPanel(languageMap, screenMode);
            createUserDetailsPnl.setBorder(border);
        }
        return createUserDetailsPnl;
    }

    protected ContactDetailsPanel getContactDetailsPnl() {
        if (contactDetailsPanel == null) {
            contactDetailsPanel = new ContactDetailsPanel();
        }
        return contactDetailsPanel;
    }

    /**
     * Built once with the current countryMap. setCountryMap called afterwards changes only the map
     * this screen uses in setValuesPersonCRUDTO, not the reference the panel was given.
     */
    protected AddressPanel getAddressPnl() {
        if (addressPanel == null) {
            addressPanel = new AddressPanel(countryMap);
        }
        return addressPanel;
    }

    /**
     * Button bar with Save on the left (WEST) and the Reset and Cancel group on the right (EAST),
     * with a horizontal gap of zero.
     */
    private SBPanel getBtnPanel() {
        if (btnPanel == null) {
            BorderLayout borderLayout = new BorderLayout();
            borderLayout.setHgap(0);
            btnPanel = new SBPanel();
            btnPanel.setLayout(borderLayout);
            btnPanel.add(getButtonPanel(), BorderLayout.EAST);
            btnPanel.add(getBtnSave(), BorderLayout.WEST);
        }
        return btnPanel;
    }

    /**
     * The nested getButtonPanel call returns at once because buttonPanel is already assigned,
     * which gives BoxLayout the very panel it lays out. Reset and Cancel are separated by a fixed
     * 10-pixel strut.
     */
    private SBPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new SBPanel();
            buttonPanel.setLayout(new BoxLayout(getButtonPanel(), BoxLayout.X_AXIS));
            buttonPanel.add(getBtnReset(), null);
            buttonPanel.add(Box.createHorizontalStrut(10));
            buttonPanel.add(getBtnCancel(), null);
        }
        return buttonPanel;
    }

    /*The following code is added to reset the values of the components on the screen*/
    protected void reset() {

        logger.logp(Level.FINE, className, "reset", "Entering in to reset");
        // Text fields are emptied, and combos are set to index -1, which leaves no item selected.
        // The date of birth is cleared and its error mark reset.
        getCreateUserDetailPnl().getTxtUserId().setText("");
        getCreateUserDetailPnl().getTxtPersonName().setText("");
        getCreateUserDetailPnl().getTxtIdentificationNumber().setText("");
        getCreateUserDetailPnl().getTxtDateofBirth().setSelectedDate(null);
        getCreateUserDetailPnl().getTxtDateofBirth().resetError();
        getCreateUserDetailPnl().getCmbGender().setSelectedIndex(-1);
        getCreateUserDetailPnl().getCmbLanguage().setSelectedIndex(-1);
        getCreateUserDetailPnl().getCmbIdentificationType().setSelectedIndex(-1);


        getContactDetailsPnl().getTxtEmail().setText("");
        getContactDetailsPnl().getTxtMobileNum().setText("");
        getContactDetailsPnl().getTxtTelNum().setText("");
        getContactDetailsPnl().getTxtFaxNum().setText("");
        getContactDetailsPnl().getTxtAlternateTel().setText("");

        // All six channel checkboxes are unchecked and then disabled, so after a reset none of
        // them can be ticked until it is enabled again.
        getContactDetailsPnl().getChkEmailForAlerts().setSelected(false);
        getContactDetailsPnl().getChkEmailForCommunication().setSelected(false);
        getContactDetailsPnl().getChkFaxForCommunication().setSelected(false);
        getContactDetailsPnl().getChkMobileForAlerts().setSelected(false);
        getContactDetailsPnl().getChkMobileForCommunication().setSelected(false);
        getContactDetailsPnl().getChkTelephoneForCommunication().setSelected(false);

        getContactDetailsPnl().getChkEmailForAlerts().setEnabled(false);
        getContactDetailsPnl().getChkEmailForCommunication().setEnabled(false);
        getContactDetailsPnl().getChkFaxForCommunication().setEnabled(false);
        getContactDetailsPnl().getChkMobileForAlerts().setEnabled(false);
        getContactDetailsPnl().getChkMobileForCommunication().setEnabled(false);
        getContactDetailsPnl().getChkTelephoneForCommunication().setEnabled(false);

        // Both the street address block and the postal address block are cleared, including their
        // country combos.
        getAddressPnl().getTxtAddressLine1().setText("");
        getAddressPnl().getTxtAddressLine2().setText("");
        getAddressPnl().getTxtCity().setText("");
        getAddressPnl().getTxtPostCode().setText("");
        getAddressPnl().getTxtState().setText("");
        getAddressPnl().getComCountry().setSelectedIndex(-1);

        getAddressPnl().getTxtPostalAddressLine1().setText("");
        getAddressPnl().getTxtPostalAddressLine2().setText("");
        getAddressPnl().getTxtPostalCity().setText("");
        getAddressPnl().getTxtPostalPostCode().setText("");
        getAddressPnl().getTxtPostalState().setText("");
        getAddressPnl().getComPostalAddressCountry().setSelectedIndex(-1);

        // Once the fields are cleared, the screen message and field error marks are removed.
        // revalidate and repaint then make the emptied layout show at once.
        resetMessage();
        removeErrors();

        revalidate();
        repaint();
        logger.logp(Level.FINE, className, "reset", "Exiting from reset");
    }

    /**
     * Only the Save action is validated; any other action passes with true and leaves personCRUDTO
     * untouched. For Save, the result is true only when none of the three panels reports an error,
     * and only then is personCRUDTO filled.
     */
    @Override
    public boolean validateScreen(String action) {
        logger.logp(Level.FINE, className, "validateScreen", "Entering into validateScreen");
        if ("Save".equals(action)) {
            removeErrors();
            // The list returned by the details panel replaces the empty one, and the contact and
            // address errors are appended to it, so the order is details, contact, address.
            ArrayList errorMessages = new ArrayList();
            errorMessages = getCreateUserDetailPnl().validateScreenElements();
            errorMessages.addAll(getContactDetailsPnl().validateScreenElements());
            errorMessages.addAll(getAddressPnl().validateScreenElements());
            repaint();
            revalidate();
            // Two or more errors show a summary message with a link to view them all, and exactly
            // one error is shown directly. For example, three errors take the summary path, one
            // error takes the direct path, and zero falls through to clearing the marks.
            if (!errorMessages.isEmpty() && errorMessages.size() > 1) {
                resetMessage();
                showMessages(errorMessages, "gERRmultipleErrorsOnData");
                return false;
            } else if (errorMessages.size() > 0) {
                resetMessage();
                setMessages(errorMessages);
                return false;
            } else if (errorMessages.size() == 0) {
                resetMessage();
                getCreateUserDetailPnl().removeErrors();
                getContactDetailsPnl().removeErrors();
                getAddressPnl().removeErrors();
            }
            setValuesPersonCRUDTO();
        }
        logger.logp(Level.FINE, className, "validateScreen", "Exiting from validateScreen");
        return true;
    }

    /**
     * Show the validation errors
     *
     * @param messages - The messages to be shown
     * @param defaultMsgKey - The key of the default message
     */
    public void showMessages(List<SBMessage> messages, String defaultMsgKey) {
        // The only default message parameter is the localised text for the view-all-errors link.
        // The messages are handed to the details panel starting from index 0, and that panel is
        // made visible.
        String[] defaultMsgParams = {Internationalizer.getInstance().retrieveValue("gMSGhyperlinkViewAllErrors")};
        getCreateUserDetailPnl().setMessages(messages, defaultMsgKey, defaultMsgParams, 0);
        getCreateUserDetailPnl().setVisible(true);
    }

    /**
     * Clears error marks on the user details fields, the email, country code, mobile and telephone
     * fields, and the street address fields. Fax, alternate telephone and postal address fields
     * are not touched here.
     */
    protected void removeErrors() {
        logger.logp(Level.FINE, className, "removeErrors", "Entering in to removeErrors");
        getCreateUserDetailPnl().getTxtUserId().resetError();
        getCreateUserDetailPnl().getTxtPersonName().resetError();
        getCreateUserDetailPnl().getTxtIdentificationNumber().resetError();
        getCreateUserDetailPnl().getCmbIdentificationType().resetError();
        getCreateUserDetailPnl().getCmbGender().resetError();
        getCreateUserDetailPnl().getCmbLanguage().resetError();
        getContactDetailsPnl().getTxtEmail().resetError();
        getContactDetailsPnl().getComCountryCode().resetError();
        getContactDetailsPnl().getTxtMobileNum().resetError();
        getContactDetailsPnl().getTxtTelNum().resetError();
        getAddressPnl().getTxtAddressLine1().resetError();
        getAddressPnl().getTxtAddressLine2().resetError();
        getAddressPnl().getComCountry().resetError();
        getAddressPnl().getTxtCity().resetError();
        getAddressPnl().getTxtPostCode().resetError();
        getAddressPnl().getTxtState().resetError();
        logger.logp(Level.FINE, className, "removeErrors", "Exiting from removeErrors");
    }

    /**
     * This method sets tha values of the components in to PersonCRUDTO.
     */
    protected void setValuesPersonCRUDTO() {
        // Copies screen values into personCRUDTO, creating it only if none was set through
        // setCRUDTO. Text is trimmed. Combos are copied only when something is selected, so an
        // unselected combo leaves any earlier value in the transfer object.
        logger.logp(Level.FINE, className, "setValuesPersonCRUDTO", "Entering in to setValuesPersonCRUDTO");
        Date dateOfBirth;
        String mobile;
        StringBuilder mobileBuilder;
        String mobileNo;
        String countryCode;
        String userID;
        if (personCRUDTO == null) {
            personCRUDTO = new PersonCRUDTO();
        }
        if (getAddressPnl().getTxtAddressLine1().getText() != null) {
            personCRUDTO.setAddress1(getAddressPnl().getTxtAddressLine1().getText().trim());
        }
        personCRUDTO.setAddress2(getAddressPnl().getTxtAddressLine2().getText().trim());
        personCRUDTO.setCity(getAddressPnl().getTxtCity().getText().trim());
        // The combo shows country names, and countryMap turns the selected name into the stored
        // value. For example, a name that maps to ZA stores ZA.
        if (getAddressPnl().getComCountry().getSelectedIndex() != -1) {
            personCRUDTO.setCountry(countryMap.get(getAddressPnl().getComCountry().getSelectedItem()).toString().trim());
        }
        // A TanzaniteBusinessException while reading the date is logged at SEVERE, and the save
        // goes on with whatever date of birth the transfer object already held.
        try {
            dateOfBirth = null;
            if (getCreateUserDetailPnl().getTxtDateofBirth().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE) != null) {
                dateOfBirth = getCreateUserDetailPnl().getTxtDateofBirth().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
                personCRUDTO.setDateOfBirth(dateOfBirth);
            }
        } catch (TanzaniteBusinessException ex) {
            Logger.getLogger(AbstractCreateUser.class.getName()).log(Level.SEVERE, null, ex);

        }
        // The bank group here, and further down the status A and the not-suspended flag, are fixed
        // values for every user created through this screen.
        personCRUDTO.setBankGroupId("Standard Bank Group");
        personCRUDTO.setEmailAddress(getContactDetailsPnl().getTxtEmail().getText() != null ? getContactDetailsPnl().getTxtEmail().getText().trim() : getContactDetailsPnl().getTxtEmail().getText());

        userID = getCreateUserDetailPnl().getTxtUserId().getText() != null ? getCreateUserDetailPnl().getTxtUserId().getText().trim() : getCreateUserDetailPnl().getTxtUserId().getText();
        personCRUDTO.setPersonID(userID);
        personCRUDTO.setPersonName(getCreateUserDetailPnl().getTxtPersonName().getText() != null ? getCreateUserDetailPnl().getTxtPersonName().getText().trim() : getCreateUserDetailPnl().getTxtPersonName().getText());
        // The gender combo holds localised labels. The selection is matched, ignoring case,
        // against the localised male and female texts and stored as the fixed English value; any
        // other selection leaves gender unchanged.
        if (getCreateUserDetailPnl().getCmbGender().getSelectedIndex() != -1) {
            if (Internationalizer.getInstance().retrieveValue("INImale").equalsIgnoreCase(getCreateUserDetailPnl().getCmbGender().getSelectedItem().toString())) {
                personCRUDTO.setGender("Male");
            } else if (Internationalizer.getInstance().retrieveValue("INIfemale").equalsIgnoreCase(getCreateUserDetailPnl().getCmbGender().getSelectedItem().toString())) {
                personCRUDTO.setGender("Female");
            }
        }
        // languageMap turns the displayed language name into a locale string, which LocaleFactory
        // converts into the Locale stored on the user.
        if (getCreateUserDetailPnl().getCmbLanguage().getSelectedIndex() != -1) {
            personCRUDTO.setLanguage(LocaleFactory.createLocaleFromLocaleString(languageMap.get(getCreateUserDetailPnl().getCmbLanguage().getSelectedItem().toString().trim())));
        }
        // The mobile number is stored with its country code in front, joined by a hyphen: a code
        // key of 27 and a typed number of " 821234567 " give 27-821234567. Without a selected
        // country code, mobile is not set at all.
        if (getContactDetailsPnl().getTxtMobileNum().getText() != null && getContactDetailsPnl().getComCountryCode().getSelectedIndex() != -1) {
            countryCode = ContactDetailsPanel.getKeyFromValue(countryCodeMap, (getContactDetailsPnl().getComCountryCode().getSelectedItem())).toString().trim();
            mobileNo = getContactDetailsPnl().getTxtMobileNum().getText().trim();
            mobileBuilder = new StringBuilder();
            mobileBuilder.append(countryCode);
            mobileBuilder.append("-");
            mobileBuilder.append(mobileNo);
            mobile = mobileBuilder.toString();
            personCRUDTO.setMobile(mobile);
        }
        personCRUDTO.setPhone(getContactDetailsPnl().getTxtTelNum().getText() != null ? getContactDetailsPnl().getTxtTelNum().getText().trim() : getContactDetailsPnl().getTxtTelNum().getText());
        personCRUDTO.setAlternatePhone(getContactDetailsPnl().getTxtAlternateTel().getText() != null ? getContactDetailsPnl().getTxtAlternateTel().getText().trim() : getContactDetailsPnl().getTxtAlternateTel().getText());
        personCRUDTO.setFaxNumber(getContactDetailsPnl().getTxtFaxNum().getText() != null ? getContactDetailsPnl().getTxtFaxNum().getText().trim() : getContactDetailsPnl().getTxtFaxNum().getText());
        personCRUDTO.setPostalCode(getAddressPnl().getTxtPostCode().getText() != null ? getAddressPnl().getTxtPostCode().getText().trim() : getAddressPnl().getTxtPostCode().getText());
        personCRUDTO.setState(getAddressPnl().getTxtState().getText() != null ? getAddressPnl().getTxtState().getText().trim() : getAddressPnl().getTxtState().getText());
        personCRUDTO.setStatus('A');
        personCRUDTO.setSuspended(false);
        // Keeps a null validation flag null and turns any other value into user. overrideIssues
        // sets the flag to user when a duplicate warning is accepted and to null otherwise, so
        // this line keeps that choice on the resubmitted save.
        personCRUDTO.setValidationFlag(personCRUDTO.getValidationFlag() == null ? null : "user");

        // identificationTypeMap turns the localised type name into its key. The identification
        // number is copied only together with a selected type.
        if (getCreateUserDetailPnl().getCmbIdentificationType().getSelectedIndex() != -1) {
            Long identificationTypeKey = identificationTypeMap.get(getCreateUserDetailPnl().getCmbIdentificationType().getSelectedItem().toString());
            personCRUDTO.setIdentificationTypeKey(identificationTypeKey);
            personCRUDTO.setIdentificationNumber(getCreateUserDetailPnl().getTxtIdentificationNumber().getText() != null ? getCreateUserDetailPnl().getTxtIdentificationNumber().getText().trim() : getCreateUserDetailPnl().getTxtIdentificationNumber().getText());
        }


        // Reads createUserDetailsPnl directly rather than through its getter, so the panel must
        // already exist, which it does once initialize has run.
        personCRUDTO.setPasswordResetAllowed(createUserDetailsPnl.isPasswordResetAllowed());

        // Each channel's alert and communication flags mirror their checkboxes, but only when the
        // related text is non-null. The telephone flag is set when either the telephone or the
        // alternate telephone text is non-null.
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
        if (getContactDetailsPnl().getTxtFaxNum().getText() != null) {
            if (getContactDetailsPnl().getChkFaxForCommunication().isSelected()) {
                personCRUDTO.setFaxUseForCommunication(true);
            } else {
                personCRUDTO.setFaxUseForCommunication(false);
            }
        }
        if (getContactDetailsPnl().getTxtTelNum().getText() != null || getContactDetailsPnl().getTxtAlternateTel().getText() != null) {
            if (getContactDetailsPnl().getChkTelephoneForCommunication().isSelected()) {
                personCRUDTO.setPhoneUseForCommunication(true);
            } else {
                personCRUDTO.setPhoneUseForCommunication(false);
            }
        }
        // Postal address parts are copied one by one, each only when its text is non-null. The
        // postal country goes through countryMap in the same way as the street country.
        if (getAddressPnl().getTxtPostalAddressLine1().getText() != null) {
            personCRUDTO.setPostalAddress1(getAddressPnl().getTxtPostalAddressLine1().getText().trim());
        }
        if (getAddressPnl().getTxtPostalAddressLine2().getText() != null) {
            personCRUDTO.setPostalAddress2(getAddressPnl().getTxtPostalAddressLine2().getText().trim());
        }
        if (getAddressPnl().getTxtPostalCity().getText() != null) {
            personCRUDTO.setPostalAddressCity(getAddressPnl().getTxtPostalCity().getText().trim());
        }
        if (getAddressPnl().getTxtPostalState().getText() != null) {
            personCRUDTO.setPostalAddressState(getAddressPnl().getTxtPostalState().getText().trim());
        }
        if (getAddressPnl().getTxtPostalPostCode().getText() != null) {
            personCRUDTO.setPostalAddressZipCode(getAddressPnl().getTxtPostalPostCode().getText().trim());
        }
        if (getAddressPnl().getComPostalAddressCountry().getSelectedIndex() != -1) {
            personCRUDTO.setPostalAddressCountry(countryMap.get(getAddressPnl().getComPostalAddressCountry().getSelectedItem()).toString().trim());
        }
        logger.logp(Level.FINE, className, "setValuesPersonCRUDTO", "Exiting from setValuesPersonCRUDTO");
    }

    /**
     * Returns the transfer object built by the last successful Save validation, or the one set
     * through setCRUDTO; it is null if neither has happened.
     */
    @Override
    public AbstractCRUDTO getCRUDTO() {
        return personCRUDTO;
    }

    /**
     * Only a PersonCRUDTO is accepted. Any other transfer object, or null, is ignored and the
     * current one is kept.
     */
    public void setCRUDTO(TransferObject crudTO) {
        if (crudTO instanceof PersonCRUDTO) {
            setPersonCRUDTO((PersonCRUDTO) crudTO);
        }
    }

    public PersonCRUDTO getPersonCRUDTO() {
        return personCRUDTO;
    }

    public void setPersonCRUDTO(PersonCRUDTO personCRUDTO) {
        this.personCRUDTO = personCRUDTO;
    }

    /**
     * this methos is overridden to override the submit issues and display them
     * on the screen *
     */
    @Override
    public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
        // Post-submit handler for Save issues. It always returns false and works by rewriting the
        // issues list in place for the caller to display. The branches are tried in order, and
        // only the first matching issue code is handled.
        logger.logp(Level.FINE, className, "overrideIssues", "Entering in to overrideIssues");
        //reset the flag
        performSubmitAgain = false;
        // Any Save with issues clears the validation flag first; only an accepted duplicate
        // warning below sets it back to user.
        if ("Save".equals(actionKey) && issues.size() > 0) {
            personCRUDTO.setValidationFlag(null);
            // User ID taken (400011): the list is cut down to one localised error naming the
            // suggested ID from getAvailablePersonId, and the user ID field is marked with the
            // same message key and ID.
            if (IssueFinder.hasIssue("ValidationErrorAdmin", "400011", issues)) {
                IssueTO newIssue = IssueFinder.findIssue("ValidationErrorAdmin", "400011", issues);
                newIssue.setMessage(Internationalizer.getInstance().retrieveValue("ERRuseridExistsUser", new String[]{personCRUDTO.getAvailablePersonId(), "", "", "", ""}));
                newIssue.setIssueType("ERROR");
                newIssue.setConstraint(null);
                newIssue.setDomain(null);
                issues.clear();
                issues.add(newIssue);
                getCreateUserDetailPnl().getTxtUserId().setInError("ERRuseridExistsUser", new String[]{personCRUDTO.getAvailablePersonId()});
                // The reduced list is then scanned for message code 40305. A match is replaced by
                // a data-access message built from message parameters 2 to 5, so such an issue
                // must carry at least six parameters.
                Iterator itr = issues.iterator();
                while (itr.hasNext()) {
                    IssueTO issueTO = (IssueTO) itr.next();
                    if (issueTO.getMessageCode().equalsIgnoreCase("40305")) {
                        String[] code = issueTO.getMessageParams();
                        newIssue = new IssueTO();
                        newIssue.setMessage("You do not have the following Data Access permission: Module - " + code[2] + ",Service - " + code[3] + ",Function - " + code[4] + ",Entity key -" + code[5]);
                        newIssue.setIssueType("ERROR");
                        newIssue.setConstraint(null);
                        newIssue.setDomain(null);
                        issues.clear();
                        issues.add(newIssue);
                    }
                }

            } else if (IssueFinder.hasIssue("ValidationErrorAdmin", "300001", issues)) {
                // Potential duplicates (300001): the issues are dropped and the user is asked
                // instead. Up to two matching persons fill the message as id,name. With one person
                // the second parameter is blank, so the single-user message is used; for example,
                // one person u1 named Name1 gives ["u1,Name1", ""]. A null or empty person list
                // shows nothing.
                issues.clear();
                PersonListTO personListTO = personCRUDTO.getPersonListTO();
                String[] msgParam = new String[2];
                if (personListTO != null) {
                    List personIds = personListTO.getPersons();
                    if (personIds != null && personIds.size() > 0) {
                        for (int i = 0; i < personIds.size() && i < 2; i++) {
                            PersonIdTO personIdTO = (PersonIdTO) personIds.get(i);
                            msgParam[i] = personIdTO.getPersonId() + "," + personIdTO.getPersonName();
                            if (personIds.size() == 1) {
                                 msgParam[1] = "";
                            }
                        }
                       SBMessage message = null;
                        String[] options = {"INIyes", "INIno"};
                     if(msgParam[1].equals("")){
                          message= new SBMessage(2, "WRNpotentialDuplicateSingleUser", msgParam);
                      }
                     else{
                      message = new SBMessage(2, "WRNpotentialDuplicateUser", msgParam);
                     }
                        // The flow controller's glass pane is deactivated only while the warning
                        // dialog is open and is activated again straight after.
                        FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                        int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                        FlowFactory.getInstance().getFlowController().activateGlasspane();
                        // Yes resets the message, puts the flag back to user and sets
                        // performSubmitAgain so that notifyActionDone resubmits. No leaves the
                        // flag null, and the save stops here.
                        if (optionSelected == JOptionPane.YES_OPTION) {
                            //reset the screenMessage
                            resetMessage();
                            //set the validate falg back to user creation
                            personCRUDTO.setValidationFlag("user");
                            // set the flag
                            performSubmitAgain = true;
                        } else {
                            personCRUDTO.setValidationFlag(null);
                            resetMessage();
                        }
                    }
                }
            } else if (IssueFinder.hasIssue("ApplicationSecurity", "40300", issues)) {
                // Missing data access (40300): the issues are replaced by one message set directly
                // on this screen.
                resetMessage();
                issues.clear();
                SBMessage messageSuccess = new SBMessage(0, "gERRNoDataAccessPermission");
                setMessage(messageSuccess);
            } else if (IssueFinder.hasIssue("ValidationErrorAdmin", "220002", issues)) {
                // Customer user accounts (220002): this issue is kept alone but turned into an
                // error with a localisation message code and no domain or constraint.
                IssueTO curIssue = IssueFinder.findIssue("ValidationErrorAdmin", "220002", issues);
                curIssue.setDomain(null);
                curIssue.setConstraint(null);
                curIssue.setMessageCode("ERRuserHasCustomerUserAccounts");
                curIssue.setIssueType("ERROR");
                issues.clear();
                issues.add(curIssue);

            }
        }
        logger.logp(Level.FINE, className, "overrideIssues", "Exiting from overrideIssues");
        return false;
    }

    public boolean abortBackEvent() {
        logger.logp(Level.FINE, className, "abortBackEvent", "Entering into abortBackEvent");
        // This returns true, which aborts the back navigation, for any answer other than YES_OPTION.
        int optionSelected = SBI18NDisplayDialog.showI18NWarningDialog(this, "MSGcancel", "INIwarning", JOptionPane.YES_NO_OPTION);
        return optionSelected != JOptionPane.YES_OPTION;

    }

    /**
     * @return the countryMap
     */
    public HashMap<String, String> getCountryMap() {
        return countryMap;
    }

    /**
     * @param countryMap the countryMap to set
     */
    public void setCountryMap(HashMap<String, String> countryMap) {
        this.countryMap = countryMap;
    }

    /**
     * Sets the country code map
     *
     * @param countryCodeMap the countryCodeMap to set
     */
    public void setCountryCodeMap(Map<String, List<String>> countryCodeMap) {
        this.countryCodeMap = countryCodeMap;
    }

    /**
     * Gets the country code map
     *
     * @return the countryCodeMap
     */
    public Map<String, List<String>> getCountryCodeMap() {
        return countryCodeMap;
    }

    /**
     * @return the languageMap
     */
    public HashMap<String, String> getLanguageMap() {
        return languageMap;
    }

    /**
     * @param languageMap the languageMap to set
     */
    public void setLanguageMap(HashMap<String, String> languageMap) {
        this.languageMap = languageMap;
    }

    /**
     * This method is overridden here to perform another submit for creating the
     * user. This happens only when the user chose to continue the save despite
     * the potential duplicates found.
     */
    @Override
    public void notifyActionDone(String actionKey) {

        // The base class is notified first. Then, only after a Save whose duplicate warning was
        // accepted, the flag is cleared before the click, so the resubmitted save leads to another
        // round only if a warning is accepted again.
        super.notifyActionDone(actionKey);
        if ("Save".equals(actionKey) && performSubmitAgain) {
            // reset the flag 
            performSubmitAgain = false;
            btnSave.doClick();
        }
    }

    /**
     * @return the btnCancel
     */
    public SBNavButton getBtnCancel() {
        if (btnCancel == null) {
            btnCancel = new SBNavButton("Cancel", "INIcancel");
            btnCancel.setBounds(new Rectangle(1, 5, 80, 30));
        }
        return btnCancel;
    }

    /**
     * Rebuilds identificationTypeMap on every call, so the size check below always passes. Types
     * come from the flow controller's LoadIdentificationTypes action and are keyed by their
     * localised names from the gINI bundle. Two types with the same localised name keep only the
     * later key.
     */
    private void retrieveIdentificationTypeList() {
        identificationTypeMap = new HashMap<String, Long>();
        // Retrieve the list of identificationTypes
        if (identificationTypeMap.size() == 0) {
            IdentificationTypeListTO identificationTypeListTO = null;
            identificationTypeListTO = (IdentificationTypeListTO) FlowFactory.getInstance().getFlowController().getTO("LoadIdentificationTypes", new BankDepartmentListQueryTO());
            List identificationTypeList = identificationTypeListTO.getIdentificationTypeList();
            if (identificationTypeList != null && identificationTypeList.size() > 0) {
                Iterator iterator = identificationTypeList.iterator();
                while (iterator.hasNext()) {
                    IdentificationTypeTO identificationTypeTO = (IdentificationTypeTO) iterator.next();
                     identificationTypeMap.put(Internationalizer.getInstance().retrieveValue("gINI", identificationTypeTO.getIdentificationType().trim()),
                            identificationTypeTO.getIdentificationTypeKey());
                }
            }
        }
    }

    /**
     * Adds the identification type names to the combo in alphabetical order through a TreeMap,
     * then clears the selection so that nothing is preselected. Items are appended to whatever the
     * combo already holds.
     */
    public void setIdentificationTypeMap() {
        if (identificationTypeMap != null && identificationTypeMap.size() > 0) {
            TreeMap identificationTypeTreeMap = new TreeMap(identificationTypeMap);
            Set identificationTypeSet = identificationTypeTreeMap.keySet();
            Iterator iterator = identificationTypeSet.iterator();
            while (iterator.hasNext()) {
                String identificationTypeName = (String) iterator.next();
                getCreateUserDetailPnl().getCmbIdentificationType().addItem(identificationTypeName);
            }
        }
        getCreateUserDetailPnl().getCmbIdentificationType().setSelectedIndex(-1);
    }

    /**
     * @return the identificationTypeMap
     */
    public Map<String, Long> getIdentificationTypeMap() {
        return identificationTypeMap;
    }

    /**
     * Supplies the title of the details panel border. It is called during field initialisation of
     * this class, as noted on border.
     */
    public abstract String getTitledBorderName();

    /**
     * @return the screenMode
     */
    public String getScreenMode() {
        return screenMode;
    }

    /**
     * @param screenMode the screenMode to set
     */
    public void setScreenMode(String screenMode) {
        this.screenMode = screenMode;
    }
    
     /**
      * Linear search that returns the first key whose value, compared as a string and ignoring
      * case, equals value. Map iteration order decides which key wins when several match, and null
      * means no match; value must be non-null. For example, {27=ZA} with value za returns 27.
      */
     public static Object getKeyFromValue(HashMap hashMap, Object value) {
        for (Object o : hashMap.keySet()) {
            if (String.valueOf(hashMap.get(o)).equalsIgnoreCase(value.toString())) {
                return o;
            }
        }
        return null;
    }
}
