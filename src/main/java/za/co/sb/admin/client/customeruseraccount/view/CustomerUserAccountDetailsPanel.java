/*
 * Shows a read-only view of one customer user account: account details, the linked person's
 * details, contact and address data, and a table of roles. It also offers a row of navigation
 * buttons: update or repair, delete, suspend or enable, and back. The methods must run in a fixed
 * order. initializeAndLayoutComponents creates every label, table and button.
 * fetchInitializationData then loads the account through the flow controller and fills the country
 * and time-zone lookup maps. Last, setInitializationDataOnScreen reads the loaded CRUDTO from its
 * field, fills the labels and finishes the button row. validateScreen and overrideIssues hook into
 * action handling to confirm delete, enable and suspend and to rewrite issues returned for an
 * action.
 */
package za.co.sb.admin.client.customeruseraccount.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import za.co.sb.admin.client.util.StatusCheckerUtil;
import za.co.sb.admin.to.customer.CustomerListQueryTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountCRUDTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountLocaleTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountRoleTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountTO;
import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.CustomerPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.reference.to.CountryListTO;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.AbstractCRUDTO;

/**
 * The inherited setMessage, resetMessage and overrideIssues calls come from CustomerPanel.
 * notifyAction, validateScreen and overrideIssues are the callbacks this panel overrides to shape
 * how actions proceed.
 */
public class CustomerUserAccountDetailsPanel extends CustomerPanel implements ScreenComponent {

    private static final long serialVersionUID = 1304847463232378992L;
    private DataImpl selectedData;
    private SBLabel lblUserAccountName;
    private SBLabel lblStartDate;
    private SBLabel lblEndDate;
    private SBLabel lblAuthClass;
    private SBLabel lblLastLogin;
    private SBLabel lblEmailAddress;
    private SBLabel lblLocale;
    private SBLabel lblTimezone;
    private SBI18NCheckbox chkSelfAdmin;
    private SBLabel lbluserAccountStatus;
    private SBI18NCheckbox chkEmail;
    private SBI18NCheckbox chkMobileAccess;
    private SBLabel lblUserId;
    private SBLabel lblPersonName;
    private SBLabel lblDateOfBirth;
    private SBLabel lblIdNumber;
    private SBLabel lblLanguage;
    private SBLabel lblGender;
    private SBLabel lblStatus;
    private SBLabel lblPhoneNumber;
    private SBLabel lblMobNumber;
    private SBLabel lblPersonEmailAddress;
    private SBI18NCheckbox chkPersonEmail;
    private SBLabel lblAddressLine1;
    private SBLabel lblAddressLine2;
    private SBLabel lblState;
    private SBLabel lblCity;
    private SBLabel lblPostCode;
    private SBLabel lblCountry;
    private SBI18NTabbedPane userTabbedPane;
    private SBPanel pnlButton = null; // Back|List|Properties (Update, Back)
    private SBNavButton btnUpdate;
    private SBNavButton btnRepair;
    private SBNavButton btnDelete;
    private SBNavButton btnBack;
    private SBI18NTitledBorder detailsBorder = new SBI18NTitledBorder("INIuserAccountDetails");
    private SBI18NTitledBorder userDetailsBorder = new SBI18NTitledBorder("INIpersonDetails");
    private SBI18NTitledBorder contactInfoBorder = new SBI18NTitledBorder("INIcontactInformation");
    private SBI18NTitledBorder addressInfoBorder = new SBI18NTitledBorder("INIphysicalAddress");
    private SBPanel detailsTopPanel;
    private SBPanel pnlCenter;
    private SBPanel userPanel;
    private SBPanel userDetailsPanel;
    private SBPanel userContactInfoPanel;
    private SBPanel userAddressInfoPanel;
    private SBPanel roleDetailsPanel;
    private SBScrollableTable3 tblUserRoleList = null;
    /**
     * Key of the account to show. It must be set before fetchInitializationData, which copies it
     * into the query TO, the only input of that request.
     */
    private Long entityKey = null;
    /**
     * Used only as the parameter of the delete confirmation message. It is filled solely through
     * setCustomerUserAccountName, so the caller has to set it for the dialog to show a name.
     */
    private String customerUserAccountName = null;
    /**
     * Set to "Update" by notifyAction. This class reads it only through its getter.
     */
    private String screenStatus = null;
    /**
     * Shared between two methods. setupButtonPanel uses it to place the update button at column 0,
     * row 0. setInitializationDataOnScreen reassigns it with equal settings to put the repair
     * button into that same cell.
     */
    GridBagConstraints gbcBtnUpdate = null;
    private CustomerUserAccountCRUDTO customerUserAccountCRUDTO = null;
    /**
     * fetchInitializationData assigns it the same object reference as customerUserAccountCRUDTO,
     * so both fields point at one object.
     */
    private CustomerUserAccountCRUDTO originalUserAccountCRUDTO = null;
    private CustomerUserAccountTO customerUserAccountTO = null;
    /**
     * Maps a display key to a plain time-zone ID. For example, in an English default locale the
     * key "Europe/London/GMT" maps to "Europe/London". retrieveTimezoneList fills it once, and the
     * time-zone label reads it backwards through getKeyFromValue.
     */
    private HashMap<String, String> timeZoneMap = new HashMap<String, String>();
    private String className = CustomerUserAccountDetailsPanel.class.getName();
    private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    /**
     * Maps a trimmed country code to a trimmed country name. retrieveCountryList fills it once,
     * and it turns the person's stored code into the country label text.
     */
    private HashMap<String, String> countryMap = new HashMap<String, String>();
    /**
     * Kept as a field rather than a local. When a person has no country code, the label therefore
     * shows the last name looked up, or the empty string if none was looked up yet.
     */
    private String countryName = "";
    private SBNavButton btnStatus = null;
    private SBPanel pnlButtonSuspendEnable = null;
    /**
     * Static, so one list is shared by every instance of this panel. getBtnDelete clears and
     * refills it.
     */
    private static final List<String> faps = new ArrayList<String>();
    /**
     * True only for screen type "BVA". It picks the CustomerAdmin permission names instead of the
     * SelfAdmin ones for the update, delete and repair buttons.
     */
    private boolean isBVAScreen;
    /**
     * Windhoek gets a fixed display key ending in CAT instead of the ID plus the short name that
     * TimeZone reports.
     */
    private static final String AFRICA_WINDHOEK = "Africa/Windhoek";
    private static final String AFRICA_WINDHOEK_CAT = "Africa/Windhoek/CAT";

    public CustomerUserAccountDetailsPanel(String screenType) {
        // Any other screenType, including null, gives the self-admin variant, because the
        // comparison is made on the constant.
        isBVAScreen = "BVA".equals(screenType);
    }

    public CustomerUserAccountTO getCustomerUserAccountTO() {
        return customerUserAccountTO;
    }

    public void setCustomerUserAccountTO(CustomerUserAccountTO customerUserAccountTO) {
        this.customerUserAccountTO = customerUserAccountTO;
    }

    public CustomerUserAccountCRUDTO getCustomerUserAccountCRUDTO() {
        return customerUserAccountCRUDTO;
    }

    public void setCustomerUserAccountCRUDTO(CustomerUserAccountCRUDTO customerUserAccountCRUDTO) {
        this.customerUserAccountCRUDTO = customerUserAccountCRUDTO;
    }

    public Long getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(Long entityKey) {
        this.entityKey = entityKey;
    }

    /**
     * Builds a query TO that carries only the entity key and asks the flow controller for
     * "CustomerUserAccountDetailsModel". The result is cast to CustomerUserAccountCRUDTO and
     * stored as both the current and the original CRUDTO. It then fills the country and time-zone
     * maps, because the screen turns codes into display text through them. A failed country load
     * throws TanzaniteRuntimeException out of this method, so nothing is returned for population.
     */
    public Object fetchInitializationData() {
        customerUserAccountTO = new CustomerUserAccountTO();
        customerUserAccountTO.setEntityKey(getEntityKey());
        customerUserAccountCRUDTO =
                (CustomerUserAccountCRUDTO) FlowFactory.getInstance().getFlowController().getTO("CustomerUserAccountDetailsModel",
                                                                                                customerUserAccountTO);
        setCustomerUserAccountCRUDTO(customerUserAccountCRUDTO);
        setOriginalUserAccountCRUDTO(customerUserAccountCRUDTO);
        // Both lookups must finish before setInitializationDataOnScreen runs. The country and
        // time-zone labels resolve their text from these maps, and empty maps would leave those
        // labels blank.
        retrieveCountryList();
        retrieveTimezoneList();
        return customerUserAccountCRUDTO;
    }

    /**
     * Reads everything from the customerUserAccountCRUDTO field set by fetchInitializationData;
     * dataFromFetch is not consulted. It needs the labels, pnlButton and btnUpdate created during
     * layout, so it must run after initializeAndLayoutComponents. Besides filling labels, it
     * finishes the button row. It swaps Update for Repair on accounts awaiting repair, adds the
     * delete and status panel, and enables buttons from the action and the suspended flag.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {

        String strStartDate = "";
        String strEndDate = "";
        String strLastLogin = "";
        PersonTO personTO = null;
        //intercept repairs : remove update and replace with repair
        if (customerUserAccountCRUDTO != null &&
            (StatusCheckerUtil.isStatusAwaitingBankRepairOrAwatingCustomerRepair(customerUserAccountCRUDTO.getAuthoriseStatus()))) {
            // New constraints that match the update button's cell (column 0, row 0, west anchor,
            // same insets). After btnUpdate is removed, the repair button lands exactly where it
            // was.
            gbcBtnUpdate = new GridBagConstraints();
            gbcBtnUpdate.insets = new Insets(5, 10, 5, 10);
            gbcBtnUpdate.gridx = 0;
            gbcBtnUpdate.gridy = 0;
            gbcBtnUpdate.fill = java.awt.GridBagConstraints.NONE;
            gbcBtnUpdate.anchor = java.awt.GridBagConstraints.WEST;

            pnlButton.remove(btnUpdate);
            pnlButton.add(getBtnRepair(), gbcBtnUpdate);
        }

        // Dates arrive as millisecond values and are shown in the user's time zone. Start and end
        // dates show the medium date only, while last login also shows the long time part. A null
        // value leaves the label as the empty string.
        if (customerUserAccountCRUDTO.getStartDate() != null) {
            Date startDate = new Date(customerUserAccountCRUDTO.getStartDate());
            strStartDate =
                    DateConverter2.renderDateAsString(startDate, SBDateFormats.MEDIUM, SBDateFormats.NONE, SBTimeZones.USER);

        }

        if (customerUserAccountCRUDTO.getEndDate() != null) {
            Date endDate = new Date(customerUserAccountCRUDTO.getEndDate());
            strEndDate =
                    DateConverter2.renderDateAsString(endDate, SBDateFormats.MEDIUM, SBDateFormats.NONE, SBTimeZones.USER);

        }
        if (customerUserAccountCRUDTO.getLastLoginDate() != null) {
            Date lastLoginDate = new Date(customerUserAccountCRUDTO.getLastLoginDate());
            strLastLogin =
                    DateConverter2.renderDateAsString(lastLoginDate, SBDateFormats.MEDIUM, SBDateFormats.LONG, SBTimeZones.USER);
        }
        // The status text comes from one of two sources. For action "N" it is the suspendable
        // status built from the suspended flag, with "Active" replaced by the localized INIactive
        // text. For any other action it is the authorisation status built from action and
        // authorise status. String.valueOf turns a null action into "null", which falls into the
        // second branch.
        String custUserAccountStatus = null;
        String entityStatus = null;
        if (String.valueOf(customerUserAccountCRUDTO.getAction()).equals("N")) {

            entityStatus =
                    Internationalizer.getInstance().retreiveSuspendableEntityStatus(String.valueOf(customerUserAccountCRUDTO.getAction()),
                                                                                    String.valueOf(customerUserAccountCRUDTO.getSuspended()));
            if (entityStatus.equalsIgnoreCase("Active")) {
                custUserAccountStatus = Internationalizer.getInstance().retrieveValue("INIactive");
            } else {
                custUserAccountStatus = entityStatus;
            }

        } else {
            custUserAccountStatus =
                    Internationalizer.getInstance().retreiveAuthorisationStatus(customerUserAccountCRUDTO.getAction(),
                                                                                customerUserAccountCRUDTO.getAuthoriseStatus());

        }
        lblUserAccountName.setText(customerUserAccountCRUDTO.getUserAccountName());
        lblStartDate.setText(strStartDate);
        lblEndDate.setText(strEndDate);
        lblAuthClass.setText(customerUserAccountCRUDTO.getAuthorisationClass());
        lblLastLogin.setText(strLastLogin);
        lblEmailAddress.setText(customerUserAccountCRUDTO.getEmailAddress());
        // The locale text is built from the CRUDTO's locale display string inside
        // getCustomerLanguageDepOnLocale, where bank users and other users get different wording.
        lblLocale.setText(getCustomerLanguageDepOnLocale(customerUserAccountCRUDTO.getLocaleDisplay()));


        // The account stores a zone ID, but the label shows the matching map key, found through
        // the case-insensitive reverse lookup. An ID missing from the map yields null, which
        // blanks the label. The null check is needed because getKeyFromValue calls toString on the
        // value.
        if (customerUserAccountCRUDTO.getTimeZone() != null) {
            String timeZoneDisplayValue =
                (String)getKeyFromValue(timeZoneMap, customerUserAccountCRUDTO.getTimeZone());
            lblTimezone.setText(timeZoneDisplayValue);
        } else {
            lblTimezone.setText(null);
        }

        lbluserAccountStatus.setText(custUserAccountStatus);
        // These checkboxes are disabled when created, so setSelected only mirrors the stored flags
        // and the user cannot change them.
        getChkEmail().setSelected(customerUserAccountCRUDTO.isEmailNotificationsFlag());
        getChkMobileAccess().setSelected(customerUserAccountCRUDTO.isMobileAccess());

        //Person details panel
        personTO = customerUserAccountCRUDTO.getPersonTO();
        // When there is no person, the person, contact and address labels keep whatever text they
        // already held.
        if (personTO != null) {
            String strDateOfBirth = null;
            lblUserId.setText(personTO.getPersonID());
            lblPersonName.setText(personTO.getFirstName());
            // The date of birth is rendered in the server time zone, unlike the account dates, and
            // without a time part. A null birth date sets the label to null.
            if (personTO.getDateOfBirth() != null) {
                strDateOfBirth =
                        DateConverter2.renderDateAsString(personTO.getDateOfBirth(), SBDateFormats.MEDIUM, SBDateFormats.NONE,
                                                          SBTimeZones.SERVER);
            }
            lblDateOfBirth.setText(strDateOfBirth);
            lblIdNumber.setText(personTO.getIdentificationNumber());
            // Bank users see the language and country names in the JVM default locale. Other users
            // see them in their own UI locale; for example, an English user sees a person language
            // of en_ZA as "English (South Africa)".
            if (UserSingleton.isBankUser()) {
                lblLanguage.setText(personTO.getLanguage().getDisplayLanguage() + " (" +
                                    personTO.getLanguage().getDisplayCountry() + ")");
            } else {
                lblLanguage.setText(personTO.getLanguage().getDisplayLanguage(UserSingleton.getLocale()) + " (" +
                                    personTO.getLanguage().getDisplayCountry(UserSingleton.getLocale()) + ")");
            }
            lblGender.setText(personTO.getGender());
            chkSelfAdmin.setSelected(personTO.isSelfAdministrator());

            // Turns the person's boolean suspended flag into the "T" or "F" form that
            // retreiveSuspendableEntityStatus receives. This matches the account branch above,
            // which passes the CRUDTO's suspended value as text.
            String strSuspended = null;
            if (personTO.isSuspended()) {
                strSuspended = "T";
            } else {
                strSuspended = "F";
            }
            String statusValue = null;
            String valueStatus = null;
            // Makes the same two-way status choice as for the account. Action "N" uses the
            // suspendable status, with "Active" localized; any other action, including a null one
            // turned into "null", uses the authorisation status.
            String status = String.valueOf(personTO.getAction());
            if ("N".equals(status)) {
                valueStatus =
                        Internationalizer.getInstance().retreiveSuspendableEntityStatus(status, strSuspended);
                if (valueStatus.equalsIgnoreCase("Active")) {
                    statusValue = Internationalizer.getInstance().retrieveValue("INIactive");
                } else {
                    statusValue = valueStatus;
                }
            } else {
                statusValue =
                        Internationalizer.getInstance().retreiveAuthorisationStatus(status, personTO.getAuthoriseStatus());
            }
            lblStatus.setText(statusValue);

            // The contact and address sub-objects are dereferenced without checks, so a person
            // handed to this screen must carry both.
            lblPhoneNumber.setText(personTO.getPersonContactDetailsTO().getPhoneNumber());
            lblMobNumber.setText(personTO.getPersonContactDetailsTO().getMobileNumber());
            lblPersonEmailAddress.setText(personTO.getPersonContactDetailsTO().getEmailAddress());
            getChkPersonEmail().setSelected(personTO.isEmailNotification());

            lblAddressLine1.setText(personTO.getPersonAddressInfoTO().getAddressLine1());
            lblAddressLine2.setText(personTO.getPersonAddressInfoTO().getAddressLine2());
            lblCity.setText(personTO.getPersonAddressInfoTO().getTownName());
            lblState.setText(personTO.getPersonAddressInfoTO().getState());
            lblPostCode.setText(personTO.getPersonAddressInfoTO().getPostalCode());
            // The country code is translated through countryMap. An unknown code gives null, and
            // the label becomes empty.
            if (personTO.getPersonAddressInfoTO().getCountryCode() != null) {
                countryName = countryMap.get(personTO.getPersonAddressInfoTO().getCountryCode());
            }
            lblCountry.setText(countryName);
        }

        // Fills the role table and adds the mid button panel (delete plus suspend or enable) at
        // column 1, between update or repair and back. The wide left inset of 180 spaces it away
        // from the first button. This step also creates btnStatus, which the block below may
        // disable, so it must come first.
        if (customerUserAccountCRUDTO != null) {
            populateRolesListTable(customerUserAccountCRUDTO.getCustomerUserRoles());
            GridBagConstraints gbcMidButtonsAreaPanel = new GridBagConstraints();
            gbcMidButtonsAreaPanel.insets = new Insets(5, 180, 5, 10);
            gbcMidButtonsAreaPanel.gridx = 1;
            gbcMidButtonsAreaPanel.gridy = 0;
            gbcMidButtonsAreaPanel.fill = java.awt.GridBagConstraints.NONE;
            gbcMidButtonsAreaPanel.anchor = java.awt.GridBagConstraints.WEST;
            gbcMidButtonsAreaPanel.weightx = 1;
            gbcMidButtonsAreaPanel.weighty = 1;
            pnlButton.add(getMidButtonsAreaPanel(), gbcMidButtonsAreaPanel);
        }
        // Action "N" always enables delete and enables update only when the suspended flag is not
        // 'T'. For example, suspended 'T' gives update disabled and delete enabled. Any other
        // action disables delete, update and the status button. A null action leaves the states
        // set earlier.
        if (customerUserAccountCRUDTO.getAction() != null) {
            if (customerUserAccountCRUDTO.getAction().equalsIgnoreCase("N")) {
                boolean isSuspended = 'T' == customerUserAccountCRUDTO.getSuspended() ? true : false;
                btnUpdate.setEnabled(!isSuspended);
                btnDelete.setEnabled(true);
            } else {
                btnDelete.setEnabled(false);
                btnUpdate.setEnabled(false);
                btnStatus.setEnabled(false);
            }
        }
    }

    /**
     * Reads the locale display string from the CRUDTO rather than from the argument. Bank users
     * get the text from CustomerUserAccountLocaleTO.toString. Other users get the language and
     * country names of a Locale built from the parts split on "_", shown in their UI locale. The
     * string must contain an underscore, as in "en_ZA"; without one, reading langCountry[1] throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getCustomerLanguageDepOnLocale(String lanCountryCodes) {
        if (UserSingleton.isBankUser()) {
            return new CustomerUserAccountLocaleTO(customerUserAccountCRUDTO.getLocaleDisplay()).toString();
        } else {
            String[] langCountry = customerUserAccountCRUDTO.getLocaleDisplay().split("_");
            Locale locale = new Locale(langCountry[0], langCountry[1]);
            return locale.getDisplayLanguage(UserSingleton.getLocale()) + " (" +
                locale.getDisplayCountry(UserSingleton.getLocale()) + ")";
        }
    }

    public SBPanel getSBPanel() {
        // Built once and returned on later calls. Row 0 holds the details block. Row 1 holds the
        // tabbed body, which has weights of 1 on both axes and so takes all spare space. Row 2
        // holds the button row, stretched across the width.
        if (pnlCenter == null) {
            GridBagConstraints gbcDetailsPanel = new GridBagConstraints();
            gbcDetailsPanel.insets = new Insets(5, 15, 5, 10);
            gbcDetailsPanel.gridx = 0;
            gbcDetailsPanel.gridy = 0;
            gbcDetailsPanel.anchor = GridBagConstraints.NORTHWEST;
            gbcDetailsPanel.fill = GridBagConstraints.BOTH;

            GridBagConstraints gbcBodyPanel = new GridBagConstraints();
            gbcBodyPanel.insets = new Insets(5, 15, 5, 10);
            gbcBodyPanel.gridx = 0;
            gbcBodyPanel.gridy = 1;
            gbcBodyPanel.anchor = GridBagConstraints.NORTHWEST;
            gbcBodyPanel.fill = GridBagConstraints.BOTH;
            gbcBodyPanel.weightx = 1;
            gbcBodyPanel.weighty = 1;

            GridBagConstraints gbcButtonPanel = new GridBagConstraints();
            gbcButtonPanel.insets = new Insets(0, 15, 5, 10);
            gbcButtonPanel.gridx = 0;
            gbcButtonPanel.gridy = 2;
            gbcButtonPanel.ipadx = 0;
            gbcButtonPanel.ipady = 0;
            gbcButtonPanel.fill = GridBagConstraints.BOTH;
            gbcButtonPanel.weightx = 1;
            gbcButtonPanel.anchor = GridBagConstraints.NORTHWEST;

            pnlCenter = new SBPanel();
            pnlCenter.setLayout(new GridBagLayout());
            pnlCenter.add(getDetailsTopPanel(), gbcDetailsPanel);
            pnlCenter.add(getBodyPanel(), gbcBodyPanel);
            // setupButtonPanel creates pnlButton, btnUpdate and btnDelete here;
            // setInitializationDataOnScreen depends on all three existing.
            pnlCenter.add(setupButtonPanel(), gbcButtonPanel);

        }
        return pnlCenter;
    }

    public SBI18NTabbedPane getBodyPanel() {
        // Tab titles are i18n keys. The user tab stacks the three person panels, and the roles tab
        // holds the role table.
        if (userTabbedPane == null) {
            userTabbedPane = new SBI18NTabbedPane();
            userTabbedPane.addTab("INIuser", getUserPanel());
            userTabbedPane.addTab("INIroles", getRoleDetailsPanel());
        }
        return userTabbedPane;
    }

    public SBPanel getDetailsTopPanel() {
        // Grid of five columns and four rows. Row 0 holds headings and row 1 their values. Row 2
        // holds the notification checkbox and the second set of headings, and row 3 the
        // mobile-access checkbox and those values. From email onward on row 3, bottom insets of 10
        // pad the block's lower edge. The value labels are created only here, so population fails
        // if this has not run.
        if (detailsTopPanel == null) {
            detailsTopPanel = new SBPanel();
            detailsTopPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraint = new GridBagConstraints();
            constraint.weightx = .2;
            constraint.fill = GridBagConstraints.HORIZONTAL;
            constraint.gridx = 0;
            constraint.gridy = 0;
            constraint.weightx = 1;
            constraint.anchor = GridBagConstraints.NORTHWEST;
            constraint.insets = new Insets(1, 5, 0, 15);
            detailsTopPanel.add(new SBI18NLabel("INIuserAccountName"), constraint);

            constraint.gridx = 1;
            detailsTopPanel.add(new SBI18NLabel("INIstartDate"), constraint);

            constraint.gridx = 2;
            detailsTopPanel.add(new SBI18NLabel("INIendDate"), constraint);

            constraint.gridx = 3;
            detailsTopPanel.add(new SBI18NLabel("INIauthorisationClass"), constraint);

            constraint.gridx = 4;
            detailsTopPanel.add(new SBI18NLabel("INIlastLogin"), constraint);

            constraint.gridy = 1;
            constraint.gridx = 0;
            lblUserAccountName = new SBLabel();
            detailsTopPanel.add(lblUserAccountName, constraint);

            constraint.gridx = 1;
            lblStartDate = new SBLabel();
            detailsTopPanel.add(lblStartDate, constraint);

            constraint.gridx = 2;
            lblEndDate = new SBLabel();
            detailsTopPanel.add(lblEndDate, constraint);

            constraint.gridx = 3;
            lblAuthClass = new SBLabel();
            detailsTopPanel.add(lblAuthClass, constraint);

            constraint.gridx = 4;
            lblLastLogin = new SBLabel();
            detailsTopPanel.add(lblLastLogin, constraint);

            constraint.gridy = 2;
            constraint.gridx = 0;
            constraint.anchor = GridBagConstraints.WEST;
            constraint.insets = new Insets(10, 5, 0, 15);
            detailsTopPanel.add(getChkEmail(), constraint);
            detailsTopPanel.add(new SBI18NLabel(""), constraint);

            constraint.gridx = 1;
            constraint.gridheight = 1;
            constraint.anchor = GridBagConstraints.NORTHWEST;
            detailsTopPanel.add(new SBI18NLabel("INIemailAddress"), constraint);

            constraint.gridx = 2;
            detailsTopPanel.add(new SBI18NLabel("INIlanguages"), constraint);

            constraint.gridx = 3;
            detailsTopPanel.add(new SBI18NLabel("INItimeZone"), constraint);

            constraint.gridx = 4;
            detailsTopPanel.add(new SBI18NLabel("INIstatus"), constraint);

            constraint.gridy = 3;
            constraint.gridx = 0;
            detailsTopPanel.add(getChkMobileAccess(), constraint);

            constraint.insets = new Insets(1, 5, 0, 15);
            constraint.gridx = 1;
            lblEmailAddress = new SBLabel();
            detailsTopPanel.add(lblEmailAddress, constraint);

            constraint.gridx = 2;
            constraint.insets = new Insets(1, 5, 10, 15);
            lblLocale = new SBLabel();
            detailsTopPanel.add(lblLocale, constraint);

            constraint.gridx = 3;
            constraint.insets = new Insets(1, 5, 10, 15);
            lblTimezone = new SBLabel();
            detailsTopPanel.add(lblTimezone, constraint);

            constraint.gridx = 4;
            constraint.insets = new Insets(1, 5, 10, 15);
            lbluserAccountStatus = new SBLabel();
            detailsTopPanel.add(lbluserAccountStatus, constraint);

            detailsTopPanel.setBorder(detailsBorder);
            // Fixing every value label at 250 by 22 keeps the columns from resizing as the label
            // text changes.
            Dimension dimension = new Dimension(250, 22);
            setAllSizes(lblUserAccountName, dimension);
            setAllSizes(lblStartDate, dimension);
            setAllSizes(lblEndDate, dimension);
            setAllSizes(lblAuthClass, dimension);
            setAllSizes(lblLastLogin, dimension);
            setAllSizes(lblEmailAddress, dimension);
            setAllSizes(lblLocale, dimension);
            setAllSizes(lblTimezone, dimension);
            setAllSizes(getChkEmail(), dimension);
        }
        return detailsTopPanel;
    }

    private SBI18NCheckbox getChkMobileAccess() {
        // Created lazily and disabled, because on this screen the checkbox only shows a stored
        // flag.
        if (chkMobileAccess == null) {
            chkMobileAccess = new SBI18NCheckbox("INImobileAccess");
            chkMobileAccess.setEnabled(false);
        }
        return chkMobileAccess;
    }

    private SBI18NCheckbox getChkEmail() {
        if (chkEmail == null) {
            chkEmail = new SBI18NCheckbox("INIreceiveNotifications");
            chkEmail.setEnabled(false);
        }
        return chkEmail;
    }

    private SBI18NCheckbox getChkPersonEmail() {
        if (chkPersonEmail == null) {
            chkPersonEmail = new SBI18NCheckbox("INIreceiveNotifications");
            chkPersonEmail.setEnabled(false);
        }
        return chkPersonEmail;
    }

    public DataImpl getSelectedData() {
        return selectedData;
    }

    public void setSelectedData(DataImpl selectedData) {
        this.selectedData = selectedData;
    }

    /**
     * These setters let callers overwrite single person labels after population. The labels exist
     * only after getUserDetailsPanel has run.
     */
    public void setLblUserIdValue(String theVal) {

        lblUserId.setText(theVal);
    }

    public void setLblPersonNameValue(String theVal) {

        lblPersonName.setText(theVal);
    }

    public void setLblDateOfBirthValue(String theVal) {

        lblDateOfBirth.setText(theVal);
    }

    public void setLblIdNumberValue(String theVal) {

        lblIdNumber.setText(theVal);
    }

    public void setLblLanguageValue(String theVal) {

        lblLanguage.setText(theVal);
    }

    public void setLblGenderValue(String theVal) {

        lblGender.setText(theVal);
    }

    public AbstractCRUDTO getCRUDTO() {
        if (customerUserAccountCRUDTO != null) {
            return customerUserAccountCRUDTO;
        } else {
            return null;
        }
    }

    @Override
    public void notifyAction(String notifyAction) {
        // The comparison ignores case. Update and Repair both mark the screen as "Update"; any
        // other action leaves screenStatus unchanged.
        if (notifyAction.equalsIgnoreCase("Update") || notifyAction.equalsIgnoreCase("Repair")) {
            setScreenStatus("Update");
        }
    }

    /*
	 * Asks the user to confirm a delete, enable or suspend action
	 */
    @Override
    public boolean validateScreen(String action) {
        // Delete asks for confirmation using the stored account name. On the first option, which
        // maps to YES_OPTION, the CRUDTO is tagged with the localized entity type and true lets
        // the action go ahead. Any other answer returns false and stops it.
        if ("Delete".equals(action)) {
            String[] params = { customerUserAccountName };
            SBMessage message = new SBMessage(2, "WRNconfirmCustomerUserAccountDeletion", params);
            String[] options = { "INIdelete", "INIcancel" };
            int optionSelected =
                SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIconfirmUserAccountDelete", JOptionPane.YES_NO_OPTION,
                                                          JOptionPane.WARNING_MESSAGE, options);
            if (optionSelected == JOptionPane.YES_OPTION) {
                customerUserAccountCRUDTO = getCustomerUserAccountCRUDTO();
                customerUserAccountCRUDTO.setEntityType(Internationalizer.getInstance().retrieveValue("INIcustomerUserAccount"));

                return true;
            } else {
                return false;
            }
        } else if ("Enable".equals(action)) {
            // Enable clears the current message and confirms with the account name taken from the
            // CRUDTO rather than from customerUserAccountName.
            resetMessage();
            String params[] = new String[] { customerUserAccountCRUDTO.getUserAccountName() };
            SBMessage message = new SBMessage(2, "WRNconfirmUserAccountEnable", params);
            String[] options = { "INIenable", "INIcancel" };
            int optionSelected =
                SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIconfirmUserAccountEnable", JOptionPane.YES_NO_OPTION,
                                                          JOptionPane.WARNING_MESSAGE, options);
            if (optionSelected == JOptionPane.YES_OPTION) {
                return true;
            } else {
                return false;
            }
        } else if ("Suspend".equals(action)) {
            // Suspend follows the same pattern as Enable, with the suspend message, title and
            // option keys.
            resetMessage();
            String params[] = new String[] { customerUserAccountCRUDTO.getUserAccountName() };
            SBMessage message = new SBMessage(2, "WRNconfirmUserAccountSuspend", params);
            String[] options = { "INIsuspend", "INIcancel" };
            int optionSelected =
                SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIconfirmUserAccountSuspend", JOptionPane.YES_NO_OPTION,
                                                          JOptionPane.WARNING_MESSAGE, options);
            if (optionSelected == JOptionPane.YES_OPTION) {
                return true;
            } else {
                return false;
            }
        } else {
            // Actions other than Delete, Enable and Suspend, for example Update or Back, need no
            // confirmation.
            return true;
        }
    }

    public void initializeAndLayoutComponents() {
        // A 1x1 GridLayout makes the single center panel fill the whole component.
        this.setLayout(new java.awt.GridLayout(1, 1));
        this.add(getSBPanel());
    }

    private SBPanel setupButtonPanel() {
        // Created once. The update and delete buttons each carry two faps, a view name and an
        // action name, chosen by isBVAScreen. Only update (column 0) and back (column 2, anchored
        // east, taking the spare width) are added here. Delete is added later at column 1 through
        // getMidButtonsAreaPanel, and update may be swapped for repair.
        if (pnlButton == null) {
            pnlButton = new SBPanel();
            pnlButton.setLayout(new java.awt.GridBagLayout());

            List<String> fapsUpdate = new ArrayList<String>();
            fapsUpdate.add(isBVAScreen ? "CustomerAdminCustomerUserView" : "SelfAdminCustomerUserView");
            fapsUpdate.add(isBVAScreen ? "CustomerAdminCustomerUserUpdate" : "SelfAdminCustomerUserUpdate");
            btnUpdate = new SBNavButton("Update", "INIupdate", fapsUpdate);

            List<String> fapsDelete = new ArrayList<String>();
            fapsDelete.add(isBVAScreen ? "CustomerAdminCustomerUserView" : "SelfAdminCustomerUserView");
            fapsDelete.add(isBVAScreen ? "CustomerAdminCustomerUserDelete" : "SelfAdminCustomerUserDelete");
            // Because btnDelete is assigned here, getBtnDelete later returns this button, with its
            // faps, rather than building another.
            btnDelete = new SBNavButton("Delete", "INIdelete", fapsDelete);
            btnBack = new SBNavButton("Back", "INIbackToList");

            gbcBtnUpdate = new java.awt.GridBagConstraints();
            gbcBtnUpdate.insets = new Insets(5, 10, 5, 10);
            gbcBtnUpdate.gridx = 0;
            gbcBtnUpdate.gridy = 0;
            gbcBtnUpdate.ipadx = 0;
            gbcBtnUpdate.ipady = 0;
            gbcBtnUpdate.fill = java.awt.GridBagConstraints.NONE;
            gbcBtnUpdate.anchor = java.awt.GridBagConstraints.WEST;

            java.awt.GridBagConstraints gbcBtnBack = new java.awt.GridBagConstraints();
            gbcBtnBack.insets = new Insets(5, 10, 5, 10);
            gbcBtnBack.gridx = 2;
            gbcBtnBack.gridy = 0;
            gbcBtnBack.ipadx = 0;
            gbcBtnBack.ipady = 0;
            gbcBtnBack.fill = java.awt.GridBagConstraints.NONE;
            gbcBtnBack.anchor = java.awt.GridBagConstraints.EAST;
            gbcBtnBack.weightx = 1;
            gbcBtnBack.weighty = 1;

            pnlButton.add(btnUpdate, gbcBtnUpdate);
            pnlButton.add(btnBack, gbcBtnBack);

        }
        return pnlButton;
    }

    private SBPanel getMidButtonsAreaPanel() {
        // Builds a new panel on every call, with delete at column 0 and a status button at column
        // 1. A suspended account ('T') gets an Enable button and has update disabled; any other
        // value gets Suspend. The status button is disabled unless the action is "N". It needs
        // customerUserAccountCRUDTO with a non-null action.
        pnlButtonSuspendEnable = new SBPanel();
        pnlButtonSuspendEnable.setLayout(new java.awt.GridBagLayout());

        GridBagConstraints btnDeleteConstraints = new GridBagConstraints();
        btnDeleteConstraints.insets = new Insets(0, 0, 0, 0);
        btnDeleteConstraints.gridx = 0;
        btnDeleteConstraints.gridy = 0;
        btnDeleteConstraints.anchor = GridBagConstraints.NORTHWEST;
        btnDeleteConstraints.fill = GridBagConstraints.NONE;

        GridBagConstraints btnStatusConstraints = new GridBagConstraints();
        btnStatusConstraints.insets = new Insets(0, 10, 0, 0);
        btnStatusConstraints.gridx = 1;
        btnStatusConstraints.gridy = 0;
        btnStatusConstraints.anchor = GridBagConstraints.NORTHWEST;
        btnStatusConstraints.fill = GridBagConstraints.NONE;

        pnlButtonSuspendEnable.add(getBtnDelete(), btnDeleteConstraints);
        if ("T".equals(String.valueOf(customerUserAccountCRUDTO.getSuspended()))) {
            btnStatus = new SBNavButton("Enable", "INIenable");
            this.btnUpdate.setEnabled(false);
        } else {
            btnStatus = new SBNavButton("Suspend", "INIsuspend");
        }
        if (!customerUserAccountCRUDTO.getAction().equalsIgnoreCase("N")) {
            btnStatus.setEnabled(false);
        }
        pnlButtonSuspendEnable.add(btnStatus, btnStatusConstraints);

        return pnlButtonSuspendEnable;
    }

    private SBNavButton getBtnDelete() {
        // Returns the button made by setupButtonPanel when that has already run. Otherwise it
        // creates one without faps, clearing and refilling the shared static list only in that
        // case.
        if (btnDelete == null) {
            faps.clear();
            faps.add("BankAdminBankUserView");
            faps.add("BankAdminBankUserDelete");
            btnDelete = new SBNavButton("Delete", "INIendorsmentDelete");
        }
        return btnDelete;
    }

    private SBNavButton getBtnRepair() {
        // The faps list is rebuilt on every call but used only when the repair button is first
        // created; later calls return the same button.
        List<String> faps = new ArrayList<String>();
        faps.add(isBVAScreen ? "CustomerAdminCustomerUserView" : "SelfAdminCustomerUserView");
        faps.add(isBVAScreen ? "CustomerAdminCustomerUserRepair" : "SelfAdminCustomerUserRepair");

        if (btnRepair == null) {
            btnRepair = new SBNavButton("Repair", "INIrepair", faps);
        }
        return btnRepair;
    }

    /*
	 * This method is used to setup overrideable issues.
	 */
    @Override
    public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
        // The parent's handling runs first. For Delete, two specific issues are rewritten in place
        // as errors with new message codes, and their domain and constraint are cleared. The admin
        // validation issue becomes the message that a logged-in account can't be deleted. The
        // security issue gets the no-data-access message with an empty parameter array.
        super.overrideIssues(actionKey, issues);
        if ("Delete".equals(actionKey) && (issues.size() > 0)) {
            if (IssueFinder.hasIssue("ValidationErrorAdmin", "130100", issues)) {
                IssueTO newIssue = IssueFinder.findIssue("ValidationErrorAdmin", "130100", issues);
                newIssue.setMessageCode("ERRCantDeleteLoggedInAcc");
                newIssue.setIssueType("ERROR");
                newIssue.setDomain(null);
                newIssue.setConstraint(null);
            }
            if (IssueFinder.hasIssue("ApplicationSecurity", "40305", issues)) {
                IssueTO newIssue = IssueFinder.findIssue("ApplicationSecurity", "40305", issues);
                newIssue.setMessageCode("gERRNoDataAccessPermission");
                newIssue.setMessageParams(new String[0]);
                newIssue.setIssueType("ERROR");
                newIssue.setDomain(null);
                newIssue.setConstraint(null);
            }
        }

        // For any action, a matching security issue replaces the whole result. The message is
        // reset, the list is emptied and a no-data-access message is shown instead. The method
        // returns false in every case.
        if ((issues != null) && (issues.size() > 0)) {
            if (IssueFinder.hasIssue("ApplicationSecurity", "40300", issues)) {
                resetMessage();
                issues.clear();
                // Replace the issues with a no data access message
                SBMessage messageSuccess = new SBMessage(0, "gERRNoDataAccessPermission");
                setMessage(messageSuccess);
            }
        }
        return false;
    }

    public String getCustomerUserAccountName() {
        return customerUserAccountName;
    }

    public void setCustomerUserAccountName(String customerUserAccountName) {
        this.customerUserAccountName = customerUserAccountName;
    }

    public SBPanel getUserPanel() {
        // Stacks the person details, contact and address panels. The address panel gets weighty 1,
        // so spare height collects there. The order matters: getUserAddressInfoPanel adds the
        // self-administrator checkbox to userDetailsPanel, which must already exist.
        if (userPanel == null) {
            userPanel = new SBPanel();
            userPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraint = new GridBagConstraints();
            constraint.fill = GridBagConstraints.HORIZONTAL;
            constraint.gridx = 0;
            constraint.gridy = 0;
            constraint.weightx = 1;
            constraint.anchor = GridBagConstraints.NORTHWEST;
            constraint.insets = new Insets(5, 5, 0, 15);
            userPanel.add(getUserDetailsPanel(), constraint);

            constraint.gridy = 1;
            userPanel.add(getUserContactInfoPanel(), constraint);

            constraint.gridy = 2;
            constraint.weighty = 1;
            userPanel.add(getUserAddressInfoPanel(), constraint);
        }
        return userPanel;
    }

    public SBPanel getUserDetailsPanel() {
        // Grid of four columns. Row 0 holds headings and row 1 values; row 2 holds the language,
        // gender and status headings and row 3 their values. An empty label on row 4 with weighty
        // 1 pushes the content to the top.
        if (userDetailsPanel == null) {
            userDetailsPanel = new SBPanel();
            userDetailsPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraint = new GridBagConstraints();
            constraint.fill = GridBagConstraints.HORIZONTAL;
            constraint.gridx = 0;
            constraint.gridy = 0;
            constraint.weightx = .25;
            constraint.anchor = GridBagConstraints.NORTHWEST;
            constraint.insets = new Insets(1, 5, 0, 15);
            userDetailsPanel.add(new SBI18NLabel("INIuserid"), constraint);

            constraint.gridx = 1;
            userDetailsPanel.add(new SBI18NLabel("INIpersonname"), constraint);

            constraint.gridx = 2;
            userDetailsPanel.add(new SBI18NLabel("INIdateOfBirth"), constraint);

            constraint.gridx = 3;
            userDetailsPanel.add(new SBI18NLabel("INIidentificationNumber"), constraint);

            constraint.gridy = 1;
            constraint.gridx = 0;
            lblUserId = new SBLabel();
            userDetailsPanel.add(lblUserId, constraint);

            constraint.gridx = 1;
            lblPersonName = new SBLabel();
            userDetailsPanel.add(lblPersonName, constraint);

            constraint.gridx = 2;
            lblDateOfBirth = new SBLabel();
            userDetailsPanel.add(lblDateOfBirth, constraint);

            constraint.gridx = 3;
            lblIdNumber = new SBLabel();
            userDetailsPanel.add(lblIdNumber, constraint);

            constraint.insets = new Insets(1, 5, 0, 15);
            constraint.gridy = 2;
            constraint.gridx = 0;
            userDetailsPanel.add(new SBI18NLabel("INIlanguages"), constraint);

            constraint.gridx = 1;
            userDetailsPanel.add(new SBI18NLabel("INIgender"), constraint);

            constraint.gridx = 2;
            userDetailsPanel.add(new SBI18NLabel("INIstatus"), constraint);

            constraint.insets = new Insets(1, 5, 0, 15);
            constraint.gridy = 3;
            constraint.gridx = 0;
            lblLanguage = new SBLabel();
            userDetailsPanel.add(lblLanguage, constraint);

            constraint.gridx = 1;
            lblGender = new SBLabel();
            userDetailsPanel.add(lblGender, constraint);

            constraint.gridx = 2;
            lblStatus = new SBLabel();
            userDetailsPanel.add(lblStatus, constraint);

            constraint.gridy = 4;
            constraint.gridx = 0;
            constraint.weighty = 1;
            constraint.fill = GridBagConstraints.VERTICAL;
            userDetailsPanel.add(new SBLabel(""), constraint);

            userDetailsPanel.setBorder(userDetailsBorder);
            Dimension dimension = new Dimension(230, 22);
            setAllSizes(lblUserId, dimension);
            setAllSizes(lblPersonName, dimension);
            setAllSizes(lblDateOfBirth, dimension);
            setAllSizes(lblIdNumber, dimension);
            setAllSizes(lblLanguage, dimension);
            setAllSizes(lblGender, dimension);
            setAllSizes(lblStatus, dimension);
        }
        return userDetailsPanel;
    }

    public SBPanel getUserContactInfoPanel() {
        // Telephone, mobile and email headings sit above their values. The notification checkbox
        // spans both rows in column 3.
        if (userContactInfoPanel == null) {
            userContactInfoPanel = new SBPanel();
            userContactInfoPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraint = new GridBagConstraints();
            constraint.fill = GridBagConstraints.HORIZONTAL;
            constraint.gridx = 0;
            constraint.gridy = 0;
            constraint.weightx = .25;
            constraint.anchor = GridBagConstraints.NORTHWEST;
            constraint.insets = new Insets(1, 5, 0, 15);
            userContactInfoPanel.add(new SBI18NLabel("INItelephone"), constraint);

            constraint.gridx = 1;
            userContactInfoPanel.add(new SBI18NLabel("INImobileNumber"), constraint);

            constraint.gridx = 2;
            userContactInfoPanel.add(new SBI18NLabel("INIemailAddress"), constraint);

            constraint.gridx = 3;
            constraint.gridheight = 2;
            constraint.anchor = GridBagConstraints.WEST;
            userContactInfoPanel.add(getChkPersonEmail(), constraint);
            // gridheight goes back to 1 so that the value labels placed next occupy a single row
            // each.
            constraint.gridheight = 1;

            constraint.gridy = 1;
            constraint.gridx = 0;
            lblPhoneNumber = new SBLabel();
            userContactInfoPanel.add(lblPhoneNumber, constraint);

            constraint.gridx = 1;
            lblMobNumber = new SBLabel();
            userContactInfoPanel.add(lblMobNumber, constraint);

            constraint.gridx = 2;
            lblPersonEmailAddress = new SBLabel();
            userContactInfoPanel.add(lblPersonEmailAddress, constraint);

            userContactInfoPanel.setBorder(contactInfoBorder);
            Dimension dimension = new Dimension(230, 22);
            setAllSizes(lblPhoneNumber, dimension);
            setAllSizes(lblMobNumber, dimension);
            setAllSizes(lblPersonEmailAddress, dimension);
            setAllSizes(getChkPersonEmail(), dimension);

        }
        return userContactInfoPanel;
    }

    public SBPanel getUserAddressInfoPanel() {
        // Address lines, city and state go on rows 0 and 1, with postcode and country on rows 2
        // and 3. All value labels are fixed at 230 by 22.
        if (userAddressInfoPanel == null) {
            userAddressInfoPanel = new SBPanel();
            userAddressInfoPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraint = new GridBagConstraints();
            constraint.fill = GridBagConstraints.HORIZONTAL;
            constraint.gridx = 0;
            constraint.gridy = 0;
            constraint.weightx = .25;
            constraint.anchor = GridBagConstraints.NORTHWEST;
            constraint.insets = new Insets(1, 5, 0, 15);
            userAddressInfoPanel.add(new SBI18NLabel("INIaddressLine1"), constraint);

            constraint.gridx = 1;
            userAddressInfoPanel.add(new SBI18NLabel("INIaddressLine2"), constraint);

            constraint.gridx = 2;
            userAddressInfoPanel.add(new SBI18NLabel("INIcity"), constraint);

            constraint.gridx = 3;
            userAddressInfoPanel.add(new SBI18NLabel("INIstateProvince"), constraint);

            constraint.gridy = 1;
            constraint.gridx = 0;
            lblAddressLine1 = new SBLabel();
            userAddressInfoPanel.add(lblAddressLine1, constraint);

            constraint.gridx = 1;
            lblAddressLine2 = new SBLabel();
            userAddressInfoPanel.add(lblAddressLine2, constraint);

            constraint.gridx = 2;
            lblCity = new SBLabel();
            userAddressInfoPanel.add(lblCity, constraint);

            constraint.gridx = 3;
            lblState = new SBLabel();
            userAddressInfoPanel.add(lblState, constraint);

            constraint.insets = new Insets(1, 5, 0, 15);
            constraint.gridy = 2;
            constraint.gridx = 0;
            userAddressInfoPanel.add(new SBI18NLabel("INIpostZipCode"), constraint);

            constraint.gridx = 1;
            userAddressInfoPanel.add(new SBI18NLabel("INIcountryRegion"), constraint);

            constraint.insets = new Insets(1, 5, 0, 15);
            constraint.gridy = 3;
            constraint.gridx = 0;
            lblPostCode = new SBLabel();
            userAddressInfoPanel.add(lblPostCode, constraint);

            constraint.gridx = 1;
            lblCountry = new SBLabel();
            userAddressInfoPanel.add(lblCountry, constraint);

            // This checkbox goes into userDetailsPanel, not this panel. It sits at row 3, column
            // 3, spanning two rows, next to the language, gender and status values.
            constraint.gridx = 3;
            constraint.gridheight = 2;
            constraint.anchor = GridBagConstraints.WEST;
            userDetailsPanel.add(getSelfAdminChk(), constraint);

            userAddressInfoPanel.setBorder(addressInfoBorder);
            Dimension dimension = new Dimension(230, 22);
            setAllSizes(lblAddressLine1, dimension);
            setAllSizes(lblAddressLine2, dimension);
            setAllSizes(lblCity, dimension);
            setAllSizes(lblState, dimension);
            setAllSizes(lblPostCode, dimension);
            setAllSizes(lblCountry, dimension);
        }
        return userAddressInfoPanel;
    }

    public SBPanel getRoleDetailsPanel() {
        // Single-cell panel in which the scrollable role table fills both directions and takes all
        // spare space.
        if (roleDetailsPanel == null) {
            roleDetailsPanel = new SBPanel();
            roleDetailsPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraint = new GridBagConstraints();
            constraint.fill = GridBagConstraints.BOTH;
            constraint.gridx = 0;
            constraint.gridy = 0;
            constraint.weightx = .25;
            constraint.weighty = 1;
            constraint.insets = new Insets(5, 5, 10, 15);
            roleDetailsPanel.add(getTblUserRoleList(), constraint);
        }
        return roleDetailsPanel;
    }

    private SBScrollableTable3 getTblUserRoleList() {
        // The table definition is read from the ch_customerUserRoleView.xml classpath resource
        // through the context class loader, only once, when the table is first requested.
        if (tblUserRoleList == null) {
            InputStream inputStream =
                Thread.currentThread().getContextClassLoader().getResourceAsStream("ch_customerUserRoleView.xml");
            tblUserRoleList = new SBScrollableTable3(new SBTable3(inputStream));
        }
        return tblUserRoleList;
    }

    private SBI18NCheckbox getSelfAdminChk() {
        if (chkSelfAdmin == null) {
            chkSelfAdmin = new SBI18NCheckbox("INIselfAdministrator");
            chkSelfAdmin.setEnabled(false);
        }
        return chkSelfAdmin;
    }

    /*
	 * Populates the table for Role details
	 */
    private void populateRolesListTable(List customerUserAccountRoleList) {
        // Turns each role TO into a Data row keyed by RoleName, StartDate, SelfAdministrationRole,
        // EndDate, CustomerRoleKey and EntityKey. A null or empty list sets an empty row list,
        // which clears the table. The table must already exist, built by getRoleDetailsPanel, and
        // each role needs non-null role and entity keys.
        List<Data> dataListForRoles = new ArrayList<Data>();
        if (null != customerUserAccountRoleList && customerUserAccountRoleList.size() > 0) {
            // Populating the table with role details data
            Iterator iterator = customerUserAccountRoleList.iterator();
            CustomerUserAccountRoleTO customerUserAccountRoleTO;
            while (iterator.hasNext()) {

                customerUserAccountRoleTO = (CustomerUserAccountRoleTO) iterator.next();
                Data data = new DataImpl();
                data.addValue("RoleName", customerUserAccountRoleTO.getUserRoleName());
                // A null date stays null; any other date is stored as its String.valueOf text.
                data.addValue("StartDate",
                              customerUserAccountRoleTO.getStartDate() == null ? null :
                              String.valueOf(customerUserAccountRoleTO.getStartDate()));
                // Only 'Y' counts as self-administration and gives "true"; any other value, such
                // as 'N', gives "false".
                data.addValue("SelfAdministrationRole",
                              'Y' == customerUserAccountRoleTO.getSelfAdmin() ? String.valueOf(true) :
                              String.valueOf(false));
                data.addValue("EndDate",
                              customerUserAccountRoleTO.getEndDate() == null ? null :
                              String.valueOf(customerUserAccountRoleTO.getEndDate()));
                data.addValue("CustomerRoleKey", customerUserAccountRoleTO.getCustomerRoleKey().toString());
                data.addValue("EntityKey", customerUserAccountRoleTO.getEntityKey().toString());
                dataListForRoles.add(data);
            }
        }
        tblUserRoleList.getSBTable3().setData(dataListForRoles);
    }

    public void setAllSizes(Component component, Dimension dimension) {
        // Sets the current, minimum, maximum and preferred size to one dimension, so layout
        // managers keep the component at exactly that size whatever its content.
        component.setSize(dimension);
        component.setMaximumSize(dimension);
        component.setMinimumSize(dimension);
        component.setPreferredSize(dimension);

    }

    public String getScreenStatus() {
        return screenStatus;
    }

    public void setScreenStatus(String screenStatus) {
        this.screenStatus = screenStatus;
    }


    public void retrieveTimezoneList() {

        // Fills the map only while it is empty. It keeps IDs with a "/" after the first character,
        // except those containing "SystemV", plus "Iceland". Each key is the ID, a "/", and the
        // short standard-time name in the default locale; Africa/Windhoek uses the fixed
        // Africa/Windhoek/CAT key instead. For example, "UTC" is skipped, while "Europe/London"
        // maps from "Europe/London/GMT" in an English locale.
        if (timeZoneMap.size() == 0) {
            Locale locale = Locale.getDefault();
            TimeZone timeZone = null;
            timeZoneMap = new HashMap<String, String>();
            String[] timeZoneAvailableIds = TimeZone.getAvailableIDs();
            for (int ctr = 0; ctr < timeZoneAvailableIds.length; ctr++) {
                if ((timeZoneAvailableIds[ctr].indexOf("/") > 0 &&
                     timeZoneAvailableIds[ctr].indexOf("SystemV") < 0) ||
                    "Iceland".equalsIgnoreCase(timeZoneAvailableIds[ctr])) {

                    timeZone = TimeZone.getTimeZone(timeZoneAvailableIds[ctr]);
                    String timeZoneValue =
                        AFRICA_WINDHOEK.equals(timeZone.getID()) ? AFRICA_WINDHOEK_CAT :
                        timeZone.getID() + "/" + timeZone.getDisplayName(false, TimeZone.SHORT, locale);
                    timeZoneMap.put(timeZoneValue, timeZone.getID());
                }
            }
        }

    }

    public Object getKeyFromValue(HashMap map, Object value) {
        // Scans the keys for the first one whose value equals the given value, ignoring case, and
        // returns null when none matches. Map values must be Strings and value must not be null.
        // If two keys shared a value, the HashMap iteration order would decide which one is
        // returned.
        for (Object object : map.keySet()) {
            if (((String)(map.get(object))).equalsIgnoreCase(value.toString())) {
                return object;
            }
        }
        return null;
    }

    private void retrieveCountryList() {
        // Loads countries once through the flow controller's "LoadCountries" request and stores
        // the trimmed code and name of each. Any exception, including a null list TO or a null
        // code or name, is logged and reported in an error dialog. It is then rethrown as
        // TanzaniteRuntimeException, which stops fetchInitializationData.
        try {
            if (countryMap.size() == 0) {
                CountryListTO countryListTO = null;

                countryListTO =
                        (CountryListTO)FlowFactory.getInstance().getFlowController().getTO("LoadCountries",
                                                                                           new CustomerListQueryTO());


                List countryTOs = countryListTO.getCountries();
                if (countryTOs != null && countryTOs.size() > 0) {
                    Iterator iterator = countryTOs.iterator();
                    while (iterator.hasNext()) {
                        CountryTO countryTO = (CountryTO)iterator.next();
                        countryMap.put(countryTO.getCountryCode().trim(), countryTO.getCountryName().trim());


                    }
                    // countryMap here is the field itself, so this call assigns the same map back
                    // to it.
                    this.setCountryMap(countryMap);
                }
            }
        } catch (Exception e) {
            log.logp(Level.SEVERE, this.className, "retrieveCountryList ",
                     CommonLogUtil.stack2string(e));
            SBI18NDisplayDialog.showI18NErrorDialog(CustomerUserAccountDetailsPanel.this, "ERRloadingFailure",
                                                    "INIerror");
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
    }

    public HashMap<String, String> getCountryMap() {
        return countryMap;
    }

    public void setCountryMap(HashMap<String, String> countryMap) {
        this.countryMap = countryMap;
    }

    public CustomerUserAccountCRUDTO getOriginalUserAccountCRUDTO() {
        return this.originalUserAccountCRUDTO;
    }

    public void setOriginalUserAccountCRUDTO(CustomerUserAccountCRUDTO originalUserAccountCRUDTO) {
        this.originalUserAccountCRUDTO = originalUserAccountCRUDTO;
    }
}
