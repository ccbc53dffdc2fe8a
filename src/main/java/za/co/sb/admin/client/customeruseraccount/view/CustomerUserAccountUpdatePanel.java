/*
 * Swing screen that edits an existing customer user account: account header fields, a read-only
 * person section, and a table of roles. The host screen must first set originalUserAccountCRUDTO
 * and screenType. It then calls initializeAndLayoutComponents to build every widget,
 * fetchInitializationData to load languages, time zones, countries and authorisation classes, and
 * setInitializationDataOnScreen to fill the combo boxes and copy the original account onto the
 * screen. Results from the select-user, copy-account and add-role popups come back through
 * processPopupAdd, which picks its branch from screenName. On Save, validateScreen runs
 * validateScreenElements and, only when that returns no messages, builds the outgoing CRUD TO with
 * getPrepareCRUDTO from the widgets and the roles table model.
 */
package za.co.sb.admin.client.customeruseraccount.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.admin.client.util.StatusCheckerUtil;
import za.co.sb.admin.to.authclass.AuthorisationClassListQueryTO;
import za.co.sb.admin.to.authclass.AuthorisationClassListTO;
import za.co.sb.admin.to.authclass.AuthorisationClassTO;
import za.co.sb.admin.to.customer.CustomerListQueryTO;
import za.co.sb.admin.to.customerperson.CustomerPersonFullTO;
import za.co.sb.admin.to.customerrole.CustomerRoleListTO;
import za.co.sb.admin.to.customerrole.CustomerRoleTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountCRUDTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountLocaleTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountRoleTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountTO;
import za.co.sb.admin.to.department.BankDepartmentListQueryTO;
import za.co.sb.admin.to.person.PersonAddressInfoTO;
import za.co.sb.admin.to.person.PersonContactDetailsTO;
import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.label.SBI18NEditableColumnNoteLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.locale.LocaleFactory;
import za.co.sb.core.client.utils.regex.RegExpressions;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.reference.to.AvailableLanguageListTO;
import za.co.sb.core.reference.to.CountryListTO;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.AbstractCRUDTO;

/**
 * Update panel that is also a popup parent. The popup screens write their result into a field here
 * (customerPersonFullTO, customerUserAccountTO or customerRoleListTO) and set screenName before
 * processPopupAdd runs.
 */
public class CustomerUserAccountUpdatePanel
    extends SimpleFieldContainer
    implements ScreenComponent, PopupAddParentPanel {
    private static final long serialVersionUID = -7013021626486783785L;

    /**
     * Width in pixels used when sizing the authorisation class, locale and time zone combos; the
     * height is always 22. For the first two combos, getDetailsTopPanel later overrides this width
     * with 140 through setAllSizes.
     */
    private static final int COMPONENT_WIDTH = 120;

    /**
     * Only read and written through its accessors here; nothing in this panel fills it.
     */
    private DataImpl       selectedData;
    private SBI18NCheckbox chkEmail;
    private SBI18NCheckbox chkMobileAccess;

    private SBTextField         txtUserAccountName;
    /**
     * The start date field is built already set to the current date in the user time zone, while
     * the end date field starts empty.
     */
    private SBCalendarTextField calendarStartDate;
    private SBCalendarTextField calendarEndDate;
    private SBJComboBox         cbxAuthClass = null;
    private SBTextField         txtEmailAddress;
    private SBJComboBox         cbxLocale    = null;
    private SBJComboBox         cbxTimeZone  = null;
    /**
     * The person labels from lblUserId to lblCountry are created inside the user tab panel
     * builders, not lazily. They stay null until initializeAndLayoutComponents has run, so every
     * populate method depends on layout happening first.
     */
    private SBLabel             lblUserId;
    private SBLabel             lblPersonName;
    private SBLabel             lblDateOfBirth;
    private SBLabel             lblIdNumber;
    private SBLabel             lblLanguage;
    private SBLabel             lblGender;
    private SBLabel             lblStatus;
    private SBI18NCheckbox      chkSelfAdmin;
    private SBLabel             lblUserAccountStatus;
    private SBLabel             lblPhoneNumber;
    private SBLabel             lblMobNumber;
    private SBLabel             lblPersonEmailAddress;
    /**
     * Created in getDetailsTopPanel and set only when the account has a last login date.
     */
    private SBLabel lblLastLogin;
    private SBI18NCheckbox      chkPersonEmail;
    private SBLabel             lblAddressLine1;
    private SBLabel             lblAddressLine2;
    private SBLabel             lblState;
    private SBLabel             lblCity;
    private SBLabel             lblPostCode;
    private SBLabel             lblCountry;
    /**
     * Created by getLblNote and placed at the right of the role buttons.
     */
    private SBI18NEditableColumnNoteLabel lblNote = null;

    private SBI18NTabbedPane userTabbedPane;
    private SBPanel          pnlButton               = null;
    private SBNavButton      btnSave;
    private SBNavButton      btnSelectUser;
    private SBNavButton      btnAddrole            = null;
    private SBI18NButton      btnRemoveSelected    = null;
    private SBI18NButton btnReset;
    private SBNavButton             btnCancel;

    /**
     * Each titled border takes an internationalisation key for its title, not display text.
     */
    private SBI18NTitledBorder detailsBorder        = new SBI18NTitledBorder("INIcustomerUserAccountDetail");
    private SBI18NTitledBorder userDetailsBorder    = new SBI18NTitledBorder("INIpersonDetails");
    private SBI18NTitledBorder contactInfoBorder    = new SBI18NTitledBorder("INIcontactInformation");
    private SBI18NTitledBorder addressInfoBorder    = new SBI18NTitledBorder("INIphysicalAddress");

    private SBPanel                detailsTopPanel;
    private SBPanel                pnlCenter;
    private SBPanel                userPanel;
    private SBPanel                userDetailsPanel;
    private SBPanel                userContactInfoPanel;
    private SBPanel                userAddressInfoPanel;
    private SBPanel                roleDetailsPanel;
    private SBPanel         tablePnl                = null;
    private SBPanel notePnl = null;
    private SBPanel         btnEditHolderPnl        = null;
    private SBPanel                 selectUserBtnPanel = null;

    private SBScrollableTable3 tblUserRoleList         = null;
    
    /**
     * Only stored and returned through its accessors; nothing here reads it.
     */
    private Long                  entityKey                          = null;

    private String customerUserAccountName = null;
    
    /**
     * getPrepareCRUDTO copies the form into the outgoing TO only when this equals "Update",
     * ignoring case. The host sets it, and notifyAction also sets it when the "AddRole" action
     * fires. It must be non-null before getPrepareCRUDTO runs, because equalsIgnoreCase is called
     * on it.
     */
    private String screenStatus = null;

    /**
     * Holds the account that getCRUDTO returns. populateScreenValues points it at the original TO,
     * and a successful Save replaces it with the TO built by getPrepareCRUDTO.
     */
    private CustomerUserAccountCRUDTO customerUserAccountCRUDTO  = null;

    /**
     * Full account that the copy-existing-account popup loads; its dates, locale, time zone,
     * person and role names are copied onto this screen.
     */
    private CustomerUserAccountCRUDTO customerUserAccountCopyCRUDTO  = null;

    /**
     * The baseline account that is shown on entry and restored by reset. Its entity key, version
     * and authorise status also drive getPrepareCRUDTO and retrieveAuthClassList.
     */
    private CustomerUserAccountCRUDTO originalUserAccountCRUDTO  = null;
    private CustomerUserAccountTO customerUserAccountTO  = null;
    private AuthorisationClassListTO authorisationClassListTO  = null;
    private CustomerRoleListTO customerRoleListTO   = null;
    /**
     * Raw authorisation class list from the last retrieveAuthClassList call, before the status
     * filter in populateDefaultValues.
     */
    private List authClassList = new ArrayList();
    private PersonTO personTO = null;
    private CustomerPersonFullTO customerPersonFullTO = null;
    /**
     * Maps an authorisation class name, as shown in the combo, to its entity key. getPrepareCRUDTO
     * uses it to turn the selected name back into a key. It is never cleared, so reset only
     * rewrites the same entries.
     */
    public Map authClassMap = new HashMap();
    private String screenName = null;
    private Long personKey = null;
    /**
     * Message key shown after roles are added when the roles table still has no visible row.
     */
    private String msg = "gMSGnoMatchingResults";

    /**
     * Model of the roles table, assigned in getTblUserRoleList. Each row is a Data map with
     * RoleName, SelfAdministrationRole, StartDate, EndDate, CustomerRoleKey, EntityKey and
     * Version. Dates are held as strings of epoch milliseconds.
     */
    public SBTableModel3 model;

    private SBTable3 table = null;
    private ListSelectionModel listModel;
    private String className = CustomerUserAccountUpdatePanel.class.getName();
    private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    /**
     * Maps the translated language display text (the combo item) to the trimmed locale value
     * returned by the language load.
     */
    private HashMap<String, String> languageMap = new HashMap<String, String>();
    /**
     * Maps a time zone label of the form "ID/short name" (the combo item) to the plain time zone
     * ID sent to the server.
     */
    private HashMap<String, String> timeZoneMap = new HashMap<String, String>();
    /**
     * Maps a customer role key to the entity key of that role's link on the original account.
     * Adding a role again later reuses the same link entity key instead of sending none.
     */
    public HashMap<String, String> entityKeyCustomerRoleKeyMap = new HashMap<String, String>();
    
    /**
     * Person key of the person last shown in the user tab; set by both person populate methods.
     */
    private Long custPersonKey = null;
    /**
     * Static list holding the single flow name handed to the select-user button; getBtnSelectUser
     * rebuilds it on every call, and all instances share it.
     */
    private static final List<String> faps = new ArrayList<String>();
    /**
     * Maps a trimmed country code to its trimmed country name, for the country label.
     */
    private HashMap<String, String> countryMap = new HashMap<String, String>();
    /**
     * Last resolved country name, kept between calls. When a person has a null country code, the
     * label receives whatever name this field already holds.
     */
    private String countryName = "";
    
    /**
     * Prefix prepended to popup screen names in processPopupAdd. The value "BVA" also picks the
     * bank admin person view for user selection.
     */
    private String screenType;
    
    //ACTION CONSTANTS
    public static final String ACTION_SELECT          = "SelectUserPopUp";
    /**
     * With ACTION_SELECT, a suffix that processPopupAdd appends to screenType to recognise which
     * popup returned.
     */
    public static final String ACTION_ADD_ROLE        = "CustomerUserAccountRolesList";

	/**
	 * Time zone ID that retrieveTimezoneList labels with the fixed AFRICA_WINDHOEK_CAT text
	 * instead of the usual "ID/short name" form.
	 */
	private static final String AFRICA_WINDHOEK = "Africa/Windhoek";
	private static final String AFRICA_WINDHOEK_CAT = "Africa/Windhoek/CAT";
    


    /**
     * Constructor..
     */
    public CustomerUserAccountUpdatePanel() {

    }

    /**
     * Stores the screen type, which getBtnSelectUser and processPopupAdd read later; no widgets
     * are built here.
     */
    public CustomerUserAccountUpdatePanel(String screenType) {
        this.screenType = screenType;
        
    }

    /**
     * Builds the whole widget tree through getSBPanel. addListeners must come after it, because
     * listModel and btnRemoveSelected only exist once the roles tab has been built.
     */
    public void initializeAndLayoutComponents() {
        this.setLayout(new GridLayout(1, 1));
        this.add(getSBPanel());
        this.addListeners();
    }

    /**
     * Runs the four reference-data loads. Each of the three map loads runs only while its map is
     * empty. The returned authorisation class list is also kept in authorisationClassListTO, and
     * that field, not the return value, is what the next step reads. The language and country
     * loads end by throwing a runtime exception if they fail.
     */
    public Object fetchInitializationData() {
        retrieveLanguageList();
        retrieveTimezoneList();
        retrieveCountryList();  
        return retrieveAuthClassList();   
    }

    /**
     * Ignores its argument and works from the fields filled by fetchInitializationData. Locale
     * items are added first, so populateScreenValues can select the account's language among them.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        setCbxLocaleValues();
        populateDefaultValues(); 
    }
    /**
     * Refills the authorisation class combo and then copies the original account onto every part
     * of the screen. Called both at start-up and from reset.
     */
    private void populateDefaultValues()
    {
        ArrayList<String> sortedAuthClassList = new ArrayList<String>();
        AuthorisationClassTO authorisationClassTO = null;
        // Reads the TO stored by retrieveAuthClassList; it must be non-null here.
        authClassList = authorisationClassListTO.getAuthorisationClassList();
        if(authClassList != null && authClassList.size() > 0){
            // Clears the combo first so that a reset does not list each class twice; if the list
            // is null or empty the combo keeps its current items.
            getCbxAuthClass().removeAllItems();
            for(int i = 0; i < authClassList.size(); i++) {
                authorisationClassTO = (AuthorisationClassTO)authClassList.get(i);
                if(authorisationClassTO != null){
                // A class is offered when its authorise status is exactly "ACT", or its status is
                // "U" or "D" in either case. Any other class is left out of both the combo and
                // authClassMap.
                if ("ACT".equals(authorisationClassTO.getAuthoriseStatus()) || "U".equalsIgnoreCase(authorisationClassTO.getStatus()) || "D".equalsIgnoreCase(authorisationClassTO.getStatus()) ) {
                    sortedAuthClassList.add(authorisationClassTO.getAuthorisationClassName());
                      authClassMap.put(authorisationClassTO.getAuthorisationClassName() , authorisationClassTO.getEntityKey());
                  }
                }
            }          
            // Sorts the names without regard to case; for example "beta", "Alpha", "gamma" become
            // "Alpha", "beta", "gamma".
            Collections.sort(sortedAuthClassList, String.CASE_INSENSITIVE_ORDER);
            for (int j = 0; j < sortedAuthClassList.size(); j++) {
                getCbxAuthClass().addItem(sortedAuthClassList.get(j));
            }
           
            // Leaves nothing selected, so the selection comes only from populateScreenValues,
            // which selects the account's own class.
            getCbxAuthClass().setSelectedIndex(-1);    
        }
        
        // Order matters: populateScreenValues sets customerUserAccountCRUDTO, and
        // populateUserPanelValues reads that field for the person data. The roles table then needs
        // the table built during layout.
        populateScreenValues();
        populateUserPanelValues();
        populateUserRoleListTable();
    }

    /**
     * Builds a new CRUD TO from the current widgets and roles table, so nothing typed on screen is
     * written into the original TO. The form is copied only when screenStatus is "Update". In
     * every case the TO gets the translated entity type.
     */
    public CustomerUserAccountCRUDTO getPrepareCRUDTO() {
        CustomerUserAccountCRUDTO customerUserAccountCRUDTO = getOriginalUserAccountCRUDTO();
        CustomerUserAccountCRUDTO custUserAccountCRUDTO = new CustomerUserAccountCRUDTO();
        CustomerUserAccountRoleTO customerUserAccountRoleTO = null;
        Long roleStartDate = null;
        Long roleEndDate = null;
        if (screenStatus.equalsIgnoreCase("Update")) {
            // Accounts whose original authorise status is awaiting bank or customer repair are
            // sent with action "R"; all other accounts are sent with "update".
            if (customerUserAccountCRUDTO != null && StatusCheckerUtil.isStatusAwaitingBankRepairOrAwatingCustomerRepair(customerUserAccountCRUDTO.getAuthoriseStatus())) {
                custUserAccountCRUDTO.setAction("R");
            } else {
                custUserAccountCRUDTO.setAction("update");               
            }

            // Entity key and version come from the original TO, not from the screen, so this step
            // needs a non-null original.
            custUserAccountCRUDTO.setEntityKey(customerUserAccountCRUDTO.getEntityKey());
            custUserAccountCRUDTO.setVersionNumber(customerUserAccountCRUDTO.getVersionNumber());
            custUserAccountCRUDTO.setUserAccountName(getTxtUserAccountName().getText());
            custUserAccountCRUDTO.setBankGroupId("Standard Bank Group");
            // Bank users act for the customer held in the flow's customer context; other users act
            // for their own customer key.
            if(UserSingleton.isBankUser())
            custUserAccountCRUDTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
            else  custUserAccountCRUDTO.setCustomerKey(UserSingleton.getCustomerKey());
            // Turns the selected class name back into its key; a name missing from authClassMap
            // gives a null key.
            custUserAccountCRUDTO.setAuthorisationClassKey((Long) authClassMap.get(getCbxAuthClass().getSelectedItem()));
            try{    
            // Reading a date can throw a business exception. The exception is only logged, so the
            // start date, the end date, or both may then stay unset on the TO. An empty field
            // gives null rather than an exception.
            custUserAccountCRUDTO.setStartDate(getCalendarStartDate().getTxtDate().getDate() == null ? null : getCalendarStartDate().getTxtDate().getDate().getTime());
            custUserAccountCRUDTO.setEndDate(getCalendarEndDate().getTxtDate().getDate() == null ? null : getCalendarEndDate().getTxtDate().getDate().getTime());
            } catch (TanzaniteBusinessException e) {
                log.warning("TanzaniteBusinessException occurred in CustomerUserAccountUpdate.getPrepareCRUDTO" + e.getMessage());
            }
            
            // Needs a selected class, because toString is called on the selection;
            // validateScreenElements rejects an empty selection before this runs on Save.
            custUserAccountCRUDTO.setAuthorisationClass(getCbxAuthClass().getSelectedItem().toString());
            custUserAccountCRUDTO.setEmailAddress(getTxtEmailAddress().getText());
            custUserAccountCRUDTO.setEmailNotificationsFlag(getChkEmail().isSelected());
            custUserAccountCRUDTO.setMobileAccess(getChkMobileAccess().isSelected());
            
            // The combo text is looked up in languageMap to get a locale string. The Locale built
            // from it supplies the country and language codes and names that make up the locale id
            // sent.
            Locale locale = LocaleFactory.createLocaleFromLocaleString(languageMap.get(getCbxLocale().getSelectedItem()));
            custUserAccountCRUDTO.setLocaleDisplay(new CustomerUserAccountLocaleTO(locale.getCountry(), locale.getDisplayCountry(), locale.getLanguage(), locale.getDisplayLanguage()).getLocaleId());
            // The time zone is sent only when an item is selected, as its plain ID taken from
            // timeZoneMap.
            if (getCbxTimeZone().getSelectedIndex() != -1) {
            custUserAccountCRUDTO.setTimeZone(timeZoneMap.get(getCbxTimeZone().getSelectedItem()));
            }
            // The person part is rebuilt from the label texts in the user tab, so it reflects the
            // last person shown, whether that came from the original, the select-user popup or a
            // copied account.
            PersonTO personTO = new PersonTO();
            personTO.setPersonKey(getPersonKey());
            personTO.setPersonID(lblUserId.getText());
            personTO.setFirstName(lblPersonName.getText());
            personTO.setAddress1(lblAddressLine1.getText());
            personTO.setAddress2(lblAddressLine2.getText());
            PersonContactDetailsTO personContactDetailsTO = new PersonContactDetailsTO();
            personContactDetailsTO.setEmailAddress(lblPersonEmailAddress.getText());
            personContactDetailsTO.setMobileNumber(lblMobNumber.getText());
            personContactDetailsTO.setPhoneNumber(lblPhoneNumber.getText());
            personTO.setPersonContactDetailsTO(personContactDetailsTO);
            custUserAccountCRUDTO.setPersonTO(personTO);

            // Each table row becomes one CustomerUserAccountRoleTO, in table order; an empty table
            // gives an empty role list.
            List<Data> rolesTabData = model.getData();
            List<CustomerUserAccountRoleTO> customerUserRoles = new ArrayList<CustomerUserAccountRoleTO>();
            if (rolesTabData != null && rolesTabData.size() > 0) {
                int customerUserRoleDataSize = rolesTabData.size();
                for (int ctr = 0; ctr < customerUserRoleDataSize; ctr++) {
                    customerUserAccountRoleTO = new CustomerUserAccountRoleTO();
                    customerUserAccountRoleTO.setUserRoleName(rolesTabData.get(ctr).getValue("RoleName"));
                    roleStartDate = null;
                    roleEndDate = null;
                    // A start date that is null or the text "null" is sent as null. Otherwise the
                    // millisecond string is parsed and cut back to the start of that day in the
                    // user time zone.
                    if (!"null".equalsIgnoreCase(rolesTabData.get(ctr).getValue("StartDate")) && rolesTabData.get(ctr).getValue("StartDate") != null) {
                        roleStartDate = DateConverter2.minimizeTime(new Date(Long.valueOf(rolesTabData.get(ctr).getValue("StartDate"))), SBTimeZones.USER).getTime();
                    } else {
                        roleStartDate = null;
                    }
                    if (!"null".equalsIgnoreCase(rolesTabData.get(ctr).getValue("EndDate")) && rolesTabData.get(ctr).getValue("EndDate") != null) {
                        // End dates are parsed from their millisecond string and sent without
                        // being cut back to the start of the day.
                        roleEndDate = Long.valueOf(rolesTabData.get(ctr).getValue("EndDate"));
                    } else {
                        roleEndDate = null;
                    }
                    customerUserAccountRoleTO.setStartDate(roleStartDate);
                    customerUserAccountRoleTO.setEndDate(roleEndDate);
                    // CustomerRoleKey must hold a number, because Long.valueOf throws
                    // NumberFormatException on any other text.
                    customerUserAccountRoleTO.setCustomerRoleKey(Long.valueOf(rolesTabData.get(ctr).getValue("CustomerRoleKey")));
                    // A null EntityKey (a role not yet linked to this account) is sent as null.
                    customerUserAccountRoleTO.setEntityKey(rolesTabData.get(ctr).getValue("EntityKey") == null ? null : Long.valueOf(rolesTabData.get(ctr).getValue("EntityKey")));
                    customerUserAccountRoleTO.setVersion(rolesTabData.get(ctr).getValue("Version") == null ? null : Long.valueOf(rolesTabData.get(ctr).getValue("Version")));
                    customerUserRoles.add(customerUserAccountRoleTO);
                }
            }

            custUserAccountCRUDTO.setCustomerUserRoles(customerUserRoles);

        }
        // Set outside the "Update" branch, so even a TO with no form data carries the translated
        // entity type.
        custUserAccountCRUDTO.setEntityType(Internationalizer.getInstance().retrieveValue("INIcustomerUserAccount"));
        return custUserAccountCRUDTO;
    }

    public void setCustomerUserAccountCRUDTO(CustomerUserAccountCRUDTO customerUserAccountCRUDTO) {
        this.customerUserAccountCRUDTO = customerUserAccountCRUDTO;
    }

    public CustomerUserAccountCRUDTO getCustomerUserAccountCRUDTO() {
        return customerUserAccountCRUDTO;
    }

    public Long getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(Long entityKey) {
        this.entityKey = entityKey;
    }
    /**
     * Copies the original account into the header fields and the status label. It also points
     * customerUserAccountCRUDTO at the original, so getCRUDTO returns the original until a Save
     * succeeds.
     */
    private void populateScreenValues() {
        customerUserAccountCRUDTO = getOriginalUserAccountCRUDTO();
        if (customerUserAccountCRUDTO != null) {
            getTxtUserAccountName().setText(customerUserAccountCRUDTO.getUserAccountName());
            // The original must have a start date, because the Long is unboxed into new Date.
            this.getCalendarStartDate().setSelectedDate(new Date(customerUserAccountCRUDTO.getStartDate()));
            if(customerUserAccountCRUDTO.getEndDate()!=null){
                this.getCalendarEndDate().setSelectedDate(new Date(customerUserAccountCRUDTO.getEndDate()));
            }else{
                this.getCalendarEndDate().setSelectedDate(null);
            }
            
            // Selects by class name, which only matches a name that survived the status filter in
            // populateDefaultValues.
            getCbxAuthClass().setSelectedItem(customerUserAccountCRUDTO.getAuthorisationClass());
            getTxtEmailAddress().setText(customerUserAccountCRUDTO.getEmailAddress());
            getChkEmail().setSelected(customerUserAccountCRUDTO.isEmailNotificationsFlag());
            getChkMobileAccess().setSelected(customerUserAccountCRUDTO.isMobileAccess());
         
            // Reverse lookup from the stored locale value to its display text. It must find a
            // match, since toString is called on the result.
            getCbxLocale().setSelectedItem(getKeyFromValue(languageMap,customerUserAccountCRUDTO.getLocaleDisplay()).toString());
            if(customerUserAccountCRUDTO.getTimeZone()!=null){
                // The stored time zone is trimmed before the reverse lookup against timeZoneMap
                // values.
                getCbxTimeZone().setSelectedItem(getKeyFromValue(timeZoneMap,customerUserAccountCRUDTO.getTimeZone().trim()));  
            }
            if(customerUserAccountCRUDTO.getLastLoginDate() != null) {
                Date lastLoginDate = new Date(customerUserAccountCRUDTO.getLastLoginDate());
                // Last login is shown with a medium date and a long time in the user time zone.
                String strLastLogin =  DateConverter2.renderDateAsString(lastLoginDate, SBDateFormats.MEDIUM, SBDateFormats.LONG, SBTimeZones.USER); 
            lblLastLogin.setText(strLastLogin);
            }
            String custUserAccountStatus = null;
            String entityStatus = null;
            if(customerUserAccountCRUDTO.getAction() != null) {
                // Action "N" shows the entity status, with "Active" replaced by the translated
                // INIactive text. Any other action shows the authorisation status derived from
                // both the action and the authorise status. A null action leaves the label set to
                // null.
                if(String.valueOf(customerUserAccountCRUDTO.getAction()).equals("N")) {
                    entityStatus = Internationalizer.getInstance().retreiveEntityStatus(String.valueOf(customerUserAccountCRUDTO.getAction()));
                    if (entityStatus.equalsIgnoreCase("Active")) { 
                        custUserAccountStatus = Internationalizer.getInstance().retrieveValue("INIactive");
                    } else {
                        custUserAccountStatus = entityStatus;
                        }
                } else {
                     custUserAccountStatus = Internationalizer.getInstance().retreiveAuthorisationStatus(customerUserAccountCRUDTO.getAction(), customerUserAccountCRUDTO.getAuthoriseStatus());
                }     
                
            }
            lblUserAccountStatus.setText(custUserAccountStatus);
        }
    }


    /**
     * Built once: the details block sits on row 0, the tabbed body on row 1 with a vertical weight
     * of 0.5, and the button row on row 2.
     */
    private SBPanel getSBPanel() {
        if (pnlCenter == null) {
            GridBagConstraints gbcDetailsPanel = new GridBagConstraints();
            gbcDetailsPanel.insets = new Insets(0, 15, 0, 10);
            gbcDetailsPanel.gridx = 0;
            gbcDetailsPanel.gridy = 0;
            gbcDetailsPanel.anchor = GridBagConstraints.NORTHWEST;
            gbcDetailsPanel.fill = GridBagConstraints.BOTH;

            GridBagConstraints gbcBodyPanel = new GridBagConstraints();
            gbcBodyPanel.insets = new Insets(0, 15, 0, 10);
            gbcBodyPanel.gridx = 0;
            gbcBodyPanel.gridy = 1;
            gbcBodyPanel.anchor = GridBagConstraints.NORTHWEST;
            gbcBodyPanel.fill = GridBagConstraints.BOTH;
            gbcBodyPanel.weightx = 1.0;
            gbcBodyPanel.weighty = 0.5;

            GridBagConstraints gbcButtonPanel = new GridBagConstraints();
            gbcButtonPanel.insets = new Insets(0, 15, 0, 10);
            gbcButtonPanel.gridx = 0;
            gbcButtonPanel.gridy = 2;
            gbcButtonPanel.fill = GridBagConstraints.BOTH;
            gbcButtonPanel.weightx = 1.0;
            gbcButtonPanel.anchor = GridBagConstraints.NORTHWEST;

            pnlCenter = new SBPanel();
            pnlCenter.setLayout(new GridBagLayout());
            pnlCenter.add(this.getDetailsTopPanel(), gbcDetailsPanel);
            pnlCenter.add(this.getBodyPanel(), gbcBodyPanel);
            pnlCenter.add(this.setupButtonPanel(), gbcButtonPanel);
        }
        return pnlCenter;
    }

    /**
     * Two tabs, user and roles, keyed by internationalisation keys; built once.
     */
    public SBI18NTabbedPane getBodyPanel() {
        if (userTabbedPane == null) {
            userTabbedPane = new SBI18NTabbedPane();
            userTabbedPane.addTab("INIuser", getUserPanel());
            userTabbedPane.addTab("INIroles", getRoleDetailsPanel());
        }
        return userTabbedPane;
    }

    /**
     * A five-column grid in which each row of captions sits above a row of inputs, repeated for a
     * second block below. The second block gets a top inset of 10 to set it apart.
     */
    public SBPanel getDetailsTopPanel() {
        if (detailsTopPanel == null) {
            detailsTopPanel = new SBPanel();
            detailsTopPanel.setLayout(new GridBagLayout());

            GridBagConstraints constraint = new GridBagConstraints();
            // This weight is replaced by 1.0 a few lines later, before any component is added.
            constraint.weightx = 0.2;
            constraint.fill = GridBagConstraints.HORIZONTAL;
            constraint.gridx = 0;
            constraint.gridy = 0;
            constraint.weightx = 1.0;
            constraint.anchor = GridBagConstraints.NORTHWEST;
            constraint.insets = new Insets(0, 5, 0, 15);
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
            detailsTopPanel.add(getTxtUserAccountName(), constraint);
            constraint.gridx = 1;
            detailsTopPanel.add(getCalendarStartDate(), constraint);
            constraint.gridx = 2;
            detailsTopPanel.add(getCalendarEndDate(), constraint);
            constraint.gridx = 3;
            detailsTopPanel.add(getCbxAuthClass(), constraint);
            // Created here rather than lazily, so populateScreenValues can only set it after
            // layout.
            lblLastLogin = new SBLabel();
            constraint.gridx = 4;
            detailsTopPanel.add(lblLastLogin, constraint);

           
            constraint.gridy = 2;
            constraint.gridx = 0;
            constraint.insets = new Insets(10, 5, 0, 0);
            detailsTopPanel.add(new SBI18NLabel("INIemailAddress"), constraint);
            constraint.gridx = 1;
            constraint.anchor = GridBagConstraints.WEST;
            detailsTopPanel.add(getChkEmail(),constraint);
            // A gridheight of 1 is the GridBagConstraints default, so rows 2 and 3 stay one cell
            // high.
            constraint.gridheight = 1;
            constraint.anchor = GridBagConstraints.NORTHWEST;
            constraint.gridx = 2;
            detailsTopPanel.add(new SBI18NLabel("INIlanguages"), constraint);
            constraint.gridx = 3;
            detailsTopPanel.add(new SBI18NLabel("INItimeZone"), constraint);  
            constraint.gridx = 4;
            detailsTopPanel.add(new SBI18NLabel("INIstatus"), constraint);  
            
            constraint.insets = new Insets(0, 5, 0, 15);
            constraint.gridy = 3;
            constraint.gridx = 0;
            detailsTopPanel.add(getTxtEmailAddress(), constraint);
            constraint.gridx = 1;
            detailsTopPanel.add(getChkMobileAccess(), constraint);
            constraint.gridx = 2;
            // The combos on row 3 get a bottom inset of 10 so they do not touch the border.
            constraint.insets = new Insets(0, 5, 10, 15);
            detailsTopPanel.add(getCbxLocale(), constraint);
            constraint.gridx = 3;
            constraint.insets = new Insets(0, 5, 10, 15);
            detailsTopPanel.add(getCbxTimeZone(), constraint);
            // Created here as well; populateScreenValues writes the account status into it.
            lblUserAccountStatus = new SBLabel();
            constraint.gridx = 4;
            detailsTopPanel.add(lblUserAccountStatus, constraint);

            detailsTopPanel.setBorder(detailsBorder);

            // Fixes every header input at 140 by 22. For the authorisation class and locale combos
            // this overrides the 120 width applied when they were created.
            Dimension dimension = new Dimension(140, 22);
            setAllSizes(getTxtUserAccountName(), dimension);
            setAllSizes(getCalendarStartDate(), dimension);
            setAllSizes(getCalendarEndDate(), dimension);
            setAllSizes(getCbxAuthClass(), dimension);
            setAllSizes(getTxtEmailAddress(), dimension);
            setAllSizes(getChkEmail(), dimension);
            setAllSizes(getCbxLocale(), dimension);
            setAllSizes(getCbxTimeZone(), dimension);
            setAllSizes(getChkMobileAccess(), dimension);

        }
        return detailsTopPanel;
    }

    /**
     * Lazily built checkbox for the account's mobile access flag, sent as setMobileAccess on save.
     */
    private SBI18NCheckbox getChkMobileAccess()
    {
        if (chkMobileAccess == null) {
            chkMobileAccess = new SBI18NCheckbox("INImobileAccess");
        }
        return chkMobileAccess;
    }

    /**
     * Lazily built checkbox for the account's email notification flag, sent as
     * setEmailNotificationsFlag on save.
     */
    private SBI18NCheckbox getChkEmail()
    {
        if (chkEmail == null) {
            chkEmail = new SBI18NCheckbox("INIreceiveNotifications");
        }
        return chkEmail;
    }
    
    /**
     * Disabled, because it only shows the person's own notification setting; nothing reads it back
     * on save.
     */
    private SBI18NCheckbox getChkPersonEmail(){
        if (chkPersonEmail == null) {
            chkPersonEmail = new SBI18NCheckbox("INIreceiveNotifications");
            chkPersonEmail.setEnabled(false);
        }
        return chkPersonEmail;
    }
    
    /**
     * Disabled, because it shows whether the selected person is a self administrator. Validation
     * reads it to reject self-admin roles for a person who is not one.
     */
    private SBI18NCheckbox getSelfAdminChk(){
        if (chkSelfAdmin == null) {
            chkSelfAdmin = new SBI18NCheckbox("INIselfAdministrator");
            chkSelfAdmin.setEnabled(false);
        }
        return chkSelfAdmin;
    }

    public DataImpl getSelectedData() {
        return selectedData;
    }


    public void setSelectedData(DataImpl selectedData) {
        this.selectedData = selectedData;
    }

    /**
     * Returns customerUserAccountCRUDTO or null; both branches return the field's value.
     */
    public AbstractCRUDTO getCRUDTO() {
        if (customerUserAccountCRUDTO != null){
            return customerUserAccountCRUDTO;
        } else{
            return null;
        }
    }

    @Override
    public void notifyAction(String notifyAction) {
         
            if (notifyAction.equalsIgnoreCase("AddRole")) {
                setScreenStatus("Update");
            }
       
    }

    /**
     * For "Save", collects all validation messages. When there are none, it builds and stores the
     * outgoing TO and allows the action; otherwise it shows the messages and blocks the action.
     * Any other action only repaints and is always allowed.
     */
    public boolean validateScreen(String action) {
        if (action.equalsIgnoreCase("Save")) {
            List<SBMessage> errorMessageList = validateScreenElements();
            if (errorMessageList.size() == 0) {
                
                 customerUserAccountCRUDTO = this.getPrepareCRUDTO(); 
                 return true;  
            }
            showMessages(errorMessageList, "gERRmultipleErrorsOnData");
            return false;
        } else {
            this.repaint();
            this.revalidate();
        }
        return true;

    }

    public void showMessages(List<SBMessage> messages, String defaultMsgKey) {
        // The default message gets one parameter: the translated text for the view-all-errors
        // link.
        String[] defaultMsgParams = { Internationalizer.getInstance().retrieveValue("gMSGhyperlinkViewAllErrors") };
        setMessages(messages, defaultMsgKey, defaultMsgParams, 0);
        this.setVisible(true);
    }

    /**
     * Clears earlier messages and field error marks, then runs every check in a fixed order
     * without stopping at the first failure. Each failure adds one message and, for input fields,
     * marks that field. An empty list means the screen may be saved.
     */
    protected ArrayList<SBMessage> validateScreenElements() {
        String[] params;
        this.resetMessage();
        this.resetError();
        SBMessage invalidDateMsg;
        ArrayList<SBMessage> message = new ArrayList<SBMessage>();
        
        // A role flagged as self administration in the table is only allowed for a person whose
        // self-admin box is ticked.
        if (checkHasSelfAdminRoles() && !chkSelfAdmin.isSelected()) {
            message.add(new SBMessage(0, "ERRSelfAdminRoleSelection"));
        }
       
        // The account name counts as missing when it is blank after trimming.
        if (getTxtUserAccountName().getText().trim().equals("")) {
            params = new String[] { Internationalizer.getInstance().retrieveValue("INIuserAccountName") };
            message.add(new SBMessage(0, "ERRmandatoryField", params));
            getTxtUserAccountName().setInError("ERRmandatoryField", params);
        }
      try{
       // A start date that is present must pass the field's own format check and then convert to a
       // TO_DATE selection. A missing date is reported as a mandatory field. Any exception while
       // reading it is reported as a bad date format.
       if(null!=getCalendarStartDate().getTxtDate().getDate() && !getCalendarStartDate().getTxtDate().getDate().equals("0")){  
        SBMessage errOnStartDate = getCalendarStartDate().getTxtDate().validateDate();
        if (errOnStartDate != null) {
            invalidDateMsg = new SBMessage(0, "gERRinvalidDateFormat");
            message.add(invalidDateMsg);
            getCalendarStartDate().getTxtDate().setInError("gERRinvalidDateFormat");
        }else if (calendarStartDate.getSelectedDate(SBDateFormattedField.DateType.TO_DATE) == null){
                invalidDateMsg = new SBMessage(0, "gERRinvalidDateFormat");
                message.add(invalidDateMsg);
            getCalendarStartDate().getTxtDate().setInError("gERRinvalidDateFormat");
        }
       }else
       {
           params = new String[] { Internationalizer.getInstance().retrieveValue("INIstartDate") };
           message.add(new SBMessage(0, "ERRmandatoryField", params));
           getCalendarStartDate().getTxtDate().setInError("ERRmandatoryField", params);
       }
       
      }catch(Exception e)
      {
          invalidDateMsg = new SBMessage(0, "gERRinvalidDateFormat");
          message.add(invalidDateMsg);
          getCalendarStartDate().getTxtDate().setInError("gERRinvalidDateFormat");
      }
 
        if (getTxtEmailAddress().getText().trim().equals("")) {
            params = new String[] { Internationalizer.getInstance().retrieveValue("INIemailAddress") };
            message.add(new SBMessage(0, "ERRmandatoryField", params));
            getTxtEmailAddress().setInError("ERRmandatoryField", params);
        }
        if(!getTxtEmailAddress().getText().trim().equals("")) {
        // Only a non-blank address is checked. Result 1 means an invalid email and 2 means a bad
        // domain length; any other result is accepted.
        int validEmail = RegExpressions.isValidEmailAddress(getTxtEmailAddress().getText().trim());
        if (validEmail == 1) {
              params = new String[] { Internationalizer.getInstance().retrieveValue("INIemail") };
              message.add(new SBMessage(0, "ERRinvalidEmail", params));
              getTxtEmailAddress().setInError("ERRinvalidEmail", params);
          } 
        if (validEmail == 2) {
            params = new String[] { Internationalizer.getInstance().retrieveValue("INIemail") };
            message.add(new SBMessage(0, "gERRincorrectDomainLength", params));
            getTxtEmailAddress().setInError("gERRincorrectDomainLength", params);
        } 
        }      
        // The authorisation class, the language and the time zone each need a non-blank selection.
        if (getCbxAuthClass().getSelectedItem() == null || getCbxAuthClass().getSelectedItem().toString().trim().equals("")) {
            params = new String[] { Internationalizer.getInstance().retrieveValue("INIauthorisationClass") };
            message.add(new SBMessage(0, "ERRdropDownField", params));
            getCbxAuthClass().setInError("ERRdropDownField", params);
        }
        if (getCbxLocale().getSelectedItem() == null || getCbxLocale().getSelectedItem().toString().trim().equals("")) {
            params = new String[] { Internationalizer.getInstance().retrieveValue("INIlanguages") };
            message.add(new SBMessage(0, "ERRdropDownField", params));
            getCbxLocale().setInError("ERRdropDownField", params);
        }
        // Nothing selected (index -1) and a blank selected item are both treated as missing.
        if (getCbxTimeZone().getSelectedIndex() == -1 || (getCbxTimeZone().getSelectedItem() != null && getCbxTimeZone().getSelectedItem().toString().trim().equals(""))){
            params = new String[] { Internationalizer.getInstance().retrieveValue("INItimeZone") };
            message.add(new SBMessage(0, "ERRdropDownField", params));
            getCbxTimeZone().setInError("ERRdropDownField", params);
        }
        // The user id label is empty until a person has been shown, so this check requires a
        // selected user.
        if (lblUserId.getText() == null || lblUserId.getText().equals("")) {
            params = new String[] { Internationalizer.getInstance().retrieveValue("INIuser") };
            message.add(new SBMessage(0, "ERRUserNotCaptured", params));
        }
        // At least one role row must be present in the table.
        if (getTblUserRoleList().getSBTable3().getRowCount() == 0) {
            params = new String[] { Internationalizer.getInstance().retrieveValue("INIroles") };
            message.add(new SBMessage(0, "ERRRolesNotCaptured", params));
        }
        
        // Checks the end date's format; an empty end date is allowed, since the end date is
        // optional.
        SBMessage errOnEndDate = getCalendarEndDate().getTxtDate().validateDate();
         try{
        if (errOnEndDate != null ) {
            
            invalidDateMsg = new SBMessage(0, "gERRinvalidDateFormat");
            message.add(invalidDateMsg);
            getCalendarEndDate().getTxtDate().setInError("gERRinvalidDateFormat");
        } 
        }catch(Exception ex)
        {
            invalidDateMsg = new SBMessage(0, "gERRinvalidDateFormat");
            message.add(invalidDateMsg);
            getCalendarEndDate().getTxtDate().setInError("gERRinvalidDateFormat");
        }
      
        DateConverter2.getSimpleDateFormat(SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.USER);
        Date accntStartDate = null;
        Date accntEndDate = null;
        String strAccntStartDate = null;
        String strAccntEndDate = null;
        
        // Reads both account dates and renders them as short dates in the user time zone, for use
        // as message parameters. If this fails it is only logged, and the dates stay null, which
        // turns off the comparisons below.
        try {
            if(getCalendarStartDate().getTxtDate().getDate() != null)
            {
               accntStartDate =getCalendarStartDate().getTxtDate().getDate();
               strAccntStartDate =  DateConverter2.renderDateAsString(accntStartDate, SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.USER);
               
            } 
            if(getCalendarEndDate().getTxtDate().getDate() != null)
            {
               accntEndDate = getCalendarEndDate().getTxtDate().getDate();
               strAccntEndDate = DateConverter2.renderDateAsString(accntEndDate, SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.USER);
           
            }
        } catch (Exception e) {
            log.severe("Exception occured: " + e.getMessage());
        }
      
       try{
        // An end date earlier than the start date is rejected; the same day is allowed because
        // compareTo only flags a smaller value.
        if(getCalendarEndDate().getTxtDate().getDate()!=null){     
            Date startDate = getCalendarStartDate().getTxtDate().getDate();
            Date endDate =  getCalendarEndDate().getTxtDate().getDate();
            if (startDate != null && endDate != null) 
           { 
             if (endDate.compareTo(startDate) < 0 )
              { 
                message.add(new SBMessage(0, "ERRendDate"));
               }
           }
        } 
       }catch(Exception ex)
       {
            log.warning("Exception occurred in CustomerUserAccountUpdate.validateScreenElements " + ex.getMessage());
       }
       
       // Checks each role row on its own. A row with no start date gets ERRrolesStartDate and
       // skips the comparisons that need a start date.
       List<Data>  rolesTabData = model.getData();
       int customerUserRoleDataSize;
       Date roleStartDate = null;
       Date roleEndDate = null;
       String strRoleStartDate = null;
       String strRoleEndDate = null;
       if(rolesTabData != null && rolesTabData.size() > 0) {
           customerUserRoleDataSize = rolesTabData.size();
           for(int ctr = 0; ctr < customerUserRoleDataSize; ctr++) {
               
               if("null".equalsIgnoreCase(rolesTabData.get(ctr).getValue("StartDate")) || rolesTabData.get(ctr).getValue("StartDate") == null) {
                   message.add(new SBMessage(0, "ERRrolesStartDate"));
               }
                   roleStartDate = null;
                   roleEndDate = null;
                   strRoleStartDate = null;
                   strRoleEndDate = null;
               
               // The stored start value may be a Date, a Long or a millisecond string. Each form
               // is cut back to the start of its day in the user time zone and rendered as a short
               // date for the messages.
               if(!"null".equalsIgnoreCase(rolesTabData.get(ctr).getValue("StartDate")) && rolesTabData.get(ctr).getValue("StartDate") != null) {
                  Object startDate = rolesTabData.get(ctr).getValue("StartDate");
                  if( startDate instanceof Date) {
                      
                      roleStartDate = DateConverter2.minimizeTime((Date) startDate, SBTimeZones.USER);
                      strRoleStartDate = DateConverter2.renderDateAsString(roleStartDate, SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.USER);
                  }
                    if (startDate instanceof Long) {
                      roleStartDate = new Date ((Long) startDate);
                      roleStartDate = DateConverter2.minimizeTime(roleStartDate, SBTimeZones.USER);
                      strRoleStartDate = DateConverter2.renderDateAsString(roleStartDate, SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.USER);
                  }
                  
                  if(startDate instanceof String) {
                      roleStartDate = new Date(Long.valueOf(startDate.toString()));
                      roleStartDate = DateConverter2.minimizeTime(roleStartDate, SBTimeZones.USER);
                      strRoleStartDate = DateConverter2.renderDateAsString(roleStartDate, SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.USER);
                  }
                 
               } else {
                   roleStartDate = null;
               }
                 // The end date is parsed from its millisecond string and not cut back, so a role
                 // ending later on the same day as it starts still passes.
                 if(!"null".equalsIgnoreCase(rolesTabData.get(ctr).getValue("EndDate")) && rolesTabData.get(ctr).getValue("EndDate") != null) {
                     roleEndDate = new Date(Long.valueOf(rolesTabData.get(ctr).getValue("EndDate")));
                     strRoleEndDate = DateConverter2.renderDateAsString(roleEndDate, SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.USER);
             
                 }else{
                     roleEndDate = null;
                 } 
                 
                 try{
                     // Five range rules, each adding its own message: role end before role start;
                     // role start before account start; role start after account end; role end
                     // before account start; role end after account end. For example, an account
                     // starting on 10 March with a role starting on 5 March gives ERRroleStartDate
                     // with the two short dates as parameters.
                     if( roleStartDate != null && roleEndDate != null){     
                        if (roleEndDate.compareTo(roleStartDate) < 0 )
                        { 
                          
                             params = new String[] { strRoleEndDate, strRoleStartDate };
                             message.add(new SBMessage(0, "ERRroleStartEndDate", params));
                       }
                      
                }
                if(accntStartDate != null && roleStartDate != null ) {
                    if(roleStartDate.compareTo(accntStartDate) < 0)
                    {
                                           
                      params = new String[] { strRoleStartDate, strAccntStartDate };
                      message.add(new SBMessage(0, "ERRroleStartDate", params));
                    }
                }

                if (accntEndDate != null && roleStartDate != null) {    
                    if (accntEndDate.compareTo(roleStartDate) < 0) {
                       
                        params = new String[] { strRoleStartDate,strAccntEndDate };
                        message.add(new SBMessage(0, "ERRroleStartDateUserAccount", params));
                    }
                }

                if (accntStartDate != null && roleEndDate != null) {     
                    if (roleEndDate.compareTo(accntStartDate) < 0) {                   
                        message.add(new SBMessage(0, "ERRroleEndDate"));
                    }
                }
                if( accntEndDate != null && roleEndDate != null) {
                    if(accntEndDate.compareTo(roleEndDate) < 0)
                    {
                        
                        params = new String[] { strRoleEndDate, strAccntEndDate };
                        message.add(new SBMessage(0, "ERRroleEndDateUserAccount", params));
                    }
                }
               
                }  catch (Exception e) {
                    log.warning("Exception occurred in CustomerUserAccountUpdate.validateScreenElements" + e.getMessage());
                }
                 
           }
       }
      
        return message;
    }

    /**
     * Clears the error marks on the seven header inputs; person labels and the roles table carry
     * no marks.
     */
    public void resetError() {
        getTxtUserAccountName().resetError();
        getTxtEmailAddress().resetError();
        getCalendarStartDate().getTxtDate().resetError();
        getCalendarEndDate().getTxtDate().resetError();
        getCbxAuthClass().resetError();
        getCbxLocale().resetError();
        getCbxTimeZone().resetError();
    }

    /**
     * The Save and Cancel buttons carry the action names "Save" and "Cancel", which match the
     * "Save" key checked in validateScreen and overrideIssues. Save sits at the left and Reset and
     * Cancel sit at the right.
     */
    private SBPanel setupButtonPanel() {
        if (pnlButton == null) {
            pnlButton = new SBPanel();
            pnlButton.setLayout(new GridBagLayout());
            btnSave = new SBNavButton("Save","INIsave");
            btnCancel = new SBNavButton("Cancel","INIcancel");

            GridBagConstraints gbcBtnSave = new GridBagConstraints();
            gbcBtnSave.insets = new java.awt.Insets(5, 2, 2, 15);
            gbcBtnSave.gridx = 0;
            gbcBtnSave.gridy = 0;
            gbcBtnSave.fill = GridBagConstraints.NONE;
            gbcBtnSave.anchor = GridBagConstraints.WEST;
            gbcBtnSave.weightx = 1.0;

            GridBagConstraints gbcBtnCopy = new GridBagConstraints();
            gbcBtnCopy.insets = new java.awt.Insets(5, 200, 5, 10);
            gbcBtnCopy.gridx = 1;
            gbcBtnCopy.gridy = 0;
            gbcBtnCopy.fill = GridBagConstraints.NONE;
            gbcBtnCopy.anchor = GridBagConstraints.WEST;
            gbcBtnCopy.weightx = 1.0;
            gbcBtnCopy.weighty = 0.5;

            GridBagConstraints gbcBtnReset = new GridBagConstraints();
            gbcBtnReset.insets = new java.awt.Insets(5, 330, 5, 10);
            gbcBtnReset.gridx = 2;
            gbcBtnReset.gridy = 0;
            gbcBtnReset.fill = GridBagConstraints.NONE;
            gbcBtnReset.anchor = GridBagConstraints.EAST;

            GridBagConstraints gbcBtnCancel = new GridBagConstraints();
            gbcBtnCancel.insets = new java.awt.Insets(5, 10, 5, 10);
            gbcBtnCancel.gridx = 3;
            gbcBtnCancel.gridy = 0;
            gbcBtnCancel.fill = GridBagConstraints.NONE;
            gbcBtnCancel.anchor = GridBagConstraints.EAST;

            pnlButton.add(btnSave, gbcBtnSave);
            pnlButton.add(getBtnReset(), gbcBtnReset);
            pnlButton.add(btnCancel, gbcBtnCancel);
           
        }
        return pnlButton;
    }

     /**
      * Built once. Clicking it asks for confirmation, and only the first option, which the dialog
      * reports as YES_OPTION, reverts the screen.
      */
     private SBI18NButton getBtnReset()
     {
         if ( btnReset == null ) {
             btnReset = new SBI18NButton("INIreset");
             btnReset.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent actionEvent) {
        
                     String[] options = { "INIreset", "INIcancel" };
                     // option type 0 with a warning message type (2); answer 0 confirms the reset
                     int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                     if( returnValue == JOptionPane.YES_OPTION ) {
                         resetMessage();
                         reset();
                     }

                 }
             });

         }

         return btnReset;

     }

     /**
      * Returns the screen to the original account. It clears messages and error marks, refills the
      * authorisation classes, header, person tab and roles table from originalUserAccountCRUDTO,
      * and restores the person key. This drops any user picked or roles edited since then. Locale
      * and time zone items are left as they were, since they are not reloaded here.
      */
     public void reset(){
         resetMessage();
         resetError();
         populateDefaultValues();
         // Without this the person key would still point at a person chosen in a popup after the
         // screen had been reverted.
         if (getOriginalUserAccountCRUDTO() != null && getOriginalUserAccountCRUDTO().getPersonTO() != null) {
             setPersonKey(getOriginalUserAccountCRUDTO().getPersonTO().getPersonKey());
         }
         
}
     public String getCustomerUserAccountName()
     {
         return customerUserAccountName;
     }

     public void setCustomerUserAccountName(String customerUserAccountName)
     {
         this.customerUserAccountName = customerUserAccountName;
     }

     /**
      * Stacks the select-user button, person details, contact and address sections in one column.
      * A blank label on row 4 takes a share of the spare height below the sections.
      */
     public SBPanel getUserPanel()
     {
         if (userPanel == null) {
             userPanel = new SBPanel();
             userPanel.setLayout(new GridBagLayout());
             userPanel.setLayout(new GridBagLayout());

             GridBagConstraints constraint = new GridBagConstraints();
             constraint.fill = GridBagConstraints.HORIZONTAL;
             constraint.anchor = GridBagConstraints.NORTHWEST;
             constraint.gridx = 0;
             constraint.gridy = 0;
             constraint.insets = new Insets(2, 0, 2, 0);
             userPanel.add(getSelectUserBtnPanel(), constraint);
             
            
             GridBagConstraints userDetailsPnlConstraint = new GridBagConstraints();
             userDetailsPnlConstraint.gridx = 0;
             userDetailsPnlConstraint.gridy = 1;
             userDetailsPnlConstraint.weightx = 1.0;
             userDetailsPnlConstraint.weighty = 0.25;
             userDetailsPnlConstraint.fill = GridBagConstraints.HORIZONTAL;
             userDetailsPnlConstraint.anchor = GridBagConstraints.NORTHWEST;
              
             userPanel.add(getUserDetailsPanel(), userDetailsPnlConstraint);
             
             GridBagConstraints userContactInfoPnlConstraint = new GridBagConstraints();
             userContactInfoPnlConstraint.gridx = 0;
             userContactInfoPnlConstraint.gridy = 2;
             userContactInfoPnlConstraint.weightx = 1.0;
             userContactInfoPnlConstraint.weighty = 0.25;
             userContactInfoPnlConstraint.fill = GridBagConstraints.HORIZONTAL;
             userContactInfoPnlConstraint.anchor = GridBagConstraints.NORTHWEST;
                   
             userPanel.add(getUserContactInfoPanel(), userContactInfoPnlConstraint);
             
             GridBagConstraints userAddressInfoPnlConstraint = new GridBagConstraints();
             userAddressInfoPnlConstraint.gridx = 0;
             userAddressInfoPnlConstraint.gridy = 3;
             userAddressInfoPnlConstraint.weightx = 1.0;
             userAddressInfoPnlConstraint.weighty = 0.25;
             userAddressInfoPnlConstraint.fill = GridBagConstraints.HORIZONTAL;
             userAddressInfoPnlConstraint.anchor = GridBagConstraints.NORTHWEST;
              
             userPanel.add(getUserAddressInfoPanel(), userAddressInfoPnlConstraint);
             
             GridBagConstraints emptyPnlConstraint = new GridBagConstraints();
             emptyPnlConstraint.insets = new Insets(10, 0, 10, 0);
             emptyPnlConstraint.gridx = 0;
             emptyPnlConstraint.gridy = 4;
             emptyPnlConstraint.weightx = 1.0;
             emptyPnlConstraint.weighty = 0.25;
             emptyPnlConstraint.fill = GridBagConstraints.HORIZONTAL;
             emptyPnlConstraint.anchor = GridBagConstraints.NORTHWEST;              
             userPanel.add(new SBLabel(""), emptyPnlConstraint);
         }
         return userPanel;
     }
     
    /**
     * BoxLayout needs its target panel at construction. The recursive getter returns the panel
     * just assigned, so it does not build a second one.
     */
    public SBPanel getSelectUserBtnPanel() {
        if(selectUserBtnPanel == null) {
            selectUserBtnPanel = new SBPanel();
            selectUserBtnPanel.setLayout(new BoxLayout(getSelectUserBtnPanel(),BoxLayout.X_AXIS));
            selectUserBtnPanel.add(getBtnSelectUser(),null);
        }
        return selectUserBtnPanel;
    }
     /**
      * Builds the person details labels, which the populate methods fill later. The self-admin
      * checkbox spans two rows in column 3.
      */
     public SBPanel getUserDetailsPanel()
     {
        if (userDetailsPanel == null) {
             userDetailsPanel = new SBPanel();
             userDetailsPanel.setLayout(new GridBagLayout());
            
             GridBagConstraints constraint = new GridBagConstraints();
             constraint.fill = GridBagConstraints.HORIZONTAL;
             constraint.gridx = 0;
             constraint.gridy = 0;
             constraint.weightx = 0.25;
             constraint.weighty = 0.25;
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
             
             constraint.insets = new Insets(5, 5, 0, 15); 
             constraint.gridy = 2;
             constraint.gridx = 0;
             userDetailsPanel.add(new SBI18NLabel("INIuserLanguage"), constraint);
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
             constraint.gridx = 3; 
             // A height of two rows lets the checkbox sit level with both the caption and the
             // value rows.
             constraint.gridheight = 2;
             constraint.anchor = GridBagConstraints.WEST;
             userDetailsPanel.add(getSelfAdminChk(), constraint);
             
             constraint.gridy = 4;
             constraint.gridx = 0;
             constraint.weighty = 1.0;
             constraint.fill = GridBagConstraints.VERTICAL;
             userDetailsPanel.setBorder(userDetailsBorder);
             
             // Every value label is pinned to 250 by 22 so long text does not widen the grid.
             Dimension dimension = new Dimension(250,22);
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
     
     /**
      * Contact labels for phone, mobile and email, with the disabled person notification checkbox
      * spanning two rows in column 3.
      */
     public SBPanel getUserContactInfoPanel()
     {
        if (userContactInfoPanel == null) {
             userContactInfoPanel = new SBPanel();
             userContactInfoPanel.setLayout(new GridBagLayout());
             
             GridBagConstraints constraint = new GridBagConstraints();
             constraint.fill = GridBagConstraints.HORIZONTAL;
             constraint.gridx = 0;
             constraint.gridy = 0;
             constraint.weightx = 0.25;
             constraint.weighty = 0.25;
             constraint.anchor = GridBagConstraints.NORTHWEST;
             constraint.insets = new Insets(1, 5, 0, 15);
             userContactInfoPanel.add(new SBI18NLabel("INItelephone"), constraint);
             constraint.gridx = 1;
             userContactInfoPanel.add(new SBI18NLabel("INImobileNumber"), constraint);
             constraint.gridx = 2;
             userContactInfoPanel.add(new SBI18NLabel("INIemailAddressCustomerUserAccount"), constraint);
             constraint.gridx = 3; 
             constraint.gridheight = 2;
             constraint.anchor = GridBagConstraints.WEST;
             userContactInfoPanel.add(getChkPersonEmail(), constraint);
             // Puts the height back to one row so the value labels below do not span two rows.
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
             
             Dimension dimension = new Dimension(250,22);
             setAllSizes(lblPhoneNumber, dimension);
             setAllSizes(lblMobNumber, dimension);
             setAllSizes(lblPersonEmailAddress, dimension);
             setAllSizes(getChkPersonEmail(), dimension); 
         }
         return userContactInfoPanel;
     }
     
     /**
      * Address labels in two caption and value pairs of rows, with a top inset of 10 before the
      * postcode and country pair.
      */
     public SBPanel getUserAddressInfoPanel()
     {
        if (userAddressInfoPanel == null) {
             userAddressInfoPanel = new SBPanel();
             userAddressInfoPanel.setLayout(new GridBagLayout());

             GridBagConstraints constraint = new GridBagConstraints();
             constraint.fill = GridBagConstraints.HORIZONTAL;
             constraint.gridx = 0;
             constraint.gridy = 0;
             constraint.weightx = 0.25;
             constraint.weighty = 0.25;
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
             
             constraint.insets = new Insets(10, 5, 0, 15);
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
             
             userAddressInfoPanel.setBorder(addressInfoBorder);
             Dimension dimension = new Dimension(250,22);
             setAllSizes(lblAddressLine1, dimension);
             setAllSizes(lblAddressLine2, dimension);
             setAllSizes(lblCity, dimension);
             setAllSizes(lblState, dimension);
             setAllSizes(lblPostCode,dimension);
             setAllSizes(lblCountry, dimension);
         }
         return userAddressInfoPanel;
     }
     
     /**
      * Wraps the roles table panel so that it fills the whole roles tab.
      */
     public SBPanel getRoleDetailsPanel()
     {
         if(roleDetailsPanel == null) {
             roleDetailsPanel = new SBPanel();
             roleDetailsPanel.setLayout(new GridBagLayout());
             
             GridBagConstraints constraint = new GridBagConstraints();
             constraint.fill = GridBagConstraints.BOTH;
             constraint.gridx = 0;
             constraint.gridy = 0;
             constraint.weightx = 0.25;
             constraint.weighty = 1.0;
             constraint.insets = new Insets(5, 5, 10, 15);
             roleDetailsPanel.add(getTablePnl(),constraint);
          }
         return roleDetailsPanel;
     }
     /**
      * Places the add and remove buttons at the top left and the note at the top right. The table
      * goes below, spans both columns and takes all extra space.
      */
     private SBPanel getTablePnl() {
         if (tablePnl == null) {
             tablePnl = new SBPanel();
             tablePnl.setLayout(new GridBagLayout());
             GridBagConstraints btnPnlConstranits = new GridBagConstraints();
             btnPnlConstranits.insets = new Insets(5, 10, 5, 10);
             btnPnlConstranits.gridx = 0;
             btnPnlConstranits.gridy = 0;
             btnPnlConstranits.anchor = GridBagConstraints.NORTHWEST;

             GridBagConstraints notePnlConstraints = new GridBagConstraints();
             notePnlConstraints.insets = new Insets(10, 15, 5, 50);
             notePnlConstraints.gridy = 0;
             notePnlConstraints.gridx = 1;
             notePnlConstraints.anchor = GridBagConstraints.NORTHEAST;

             GridBagConstraints tableConstranits = new GridBagConstraints();
             tableConstranits.insets = new Insets(5, 10, 5, 10);
             tableConstranits.gridx = 0;
             tableConstranits.gridy = 1;
             tableConstranits.anchor = GridBagConstraints.NORTHWEST;
             tableConstranits.fill = GridBagConstraints.BOTH;
             tableConstranits.gridwidth = 2;
             tableConstranits.weightx = 1;
             tableConstranits.weighty = 1;

             tablePnl.add(getBtnEditHolderPnl(), btnPnlConstranits);
             tablePnl.add(getLblNote(), notePnlConstraints);
             tablePnl.add(getTblUserRoleList(), tableConstranits);
         }
         return tablePnl;
     }
 
     /**
      * Returns the holder panel, not the label; the note label is pushed to its right edge.
      */
     private SBPanel getLblNote() {
         if (notePnl == null) {
             lblNote = new SBI18NEditableColumnNoteLabel();
             notePnl = new SBPanel();
             notePnl.setLayout(new BorderLayout());
             notePnl.add(lblNote, BorderLayout.EAST);
         }
         return notePnl;
     }
    private SBPanel getBtnEditHolderPnl() {
        if (btnEditHolderPnl == null) {
            btnEditHolderPnl = new SBPanel();
            FlowLayout layout = new FlowLayout();
            layout.setHgap(5);
            btnEditHolderPnl.setLayout(layout);
            btnEditHolderPnl.add(getBtnAddRole());
            btnEditHolderPnl.add(getBtnRemoveSelected());
        }
        return btnEditHolderPnl;
    }

    /**
     * Navigation button whose action name "AddRole" is the one notifyAction reacts to.
     */
    private SBNavButton getBtnAddRole() {
        if (btnAddrole == null) {
            btnAddrole = new SBNavButton("AddRole", "INIaddRoles");
        }
        return btnAddrole;
    }


    /**
     * Starts disabled; the selection listener from addListeners enables it while rows are
     * selected. Removed rows keep their entry in entityKeyCustomerRoleKeyMap, so adding the same
     * role again reuses its link key.
     */
    private SBI18NButton getBtnRemoveSelected() {
        if (btnRemoveSelected == null) {
            btnRemoveSelected = new SBI18NButton("INIremoveSelected");
            btnRemoveSelected.setEnabled(false);
            btnRemoveSelected.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    resetMessage();
                    
                    // getSelectedRows gives indexes in ascending order, which the backward loop
                    // below depends on.
                    int[] selectedRows = tblUserRoleList.getSBTable3().getSelectedRows();
                    if (selectedRows.length > 0) {
                          // remove from the last selected row so earlier indexes stay valid
                          for (int i = selectedRows.length - 1; i >=0; i--) {
                              tblUserRoleList.getSBTable3().removeRow(selectedRows[i]);
                          }
                          tblUserRoleList.getSBTable3().repaint();
                          
                        }
                    
                    }
                });
            
        }
        return btnRemoveSelected;
    }
        /**
         * Loads the table definition from the classpath resource ch_customerUserRoleUpdate.xml
         * through the thread's context class loader. It also sets the table, listModel and model
         * fields, so anything that reads model or listModel must run after this first call.
         */
        private SBScrollableTable3 getTblUserRoleList(){
        if (tblUserRoleList == null) {
            
            InputStream inputStream =  Thread.currentThread().getContextClassLoader().getResourceAsStream("ch_customerUserRoleUpdate.xml");
            table = new SBTable3(inputStream);
            
             tblUserRoleList = new SBScrollableTable3(table);
             // The scroll wrapper listens to the model so it is told about row changes.
             table.getModel().addTableModelListener(tblUserRoleList);
            listModel = tblUserRoleList.getSBTable3().getSelectionModel();
            table.enableTracking(true);
            model =tblUserRoleList.getSBTable3().getTableModel(); 
        }
        return tblUserRoleList;
    }
    
       /**
        * Replaces the table rows with the original account's roles. The original TO and its role
        * list must be non-null. A role with no start date gets no StartDate value, and an end date
        * of null stays null.
        */
       private void populateUserRoleListTable() {
         List<Data> dataListForUser = new ArrayList<Data>();                      
         Data data = null;
         List<CustomerUserAccountRoleTO> accountRoleTOs = getOriginalUserAccountCRUDTO().getCustomerUserRoles();
         CustomerUserAccountRoleTO roleTO;
         for (Iterator iterator = accountRoleTOs.iterator(); iterator.hasNext();) {
             data = new DataImpl();
             roleTO = (CustomerUserAccountRoleTO) iterator.next();
             data.addValue("RoleName", roleTO.getUserRoleName());
             // A self-admin flag of 'Y' is stored as "true" and anything else as "false";
             // checkHasSelfAdminRoles reads this text.
             data.addValue("SelfAdministrationRole",'Y'==roleTO.getSelfAdmin() ? String.valueOf(true): String.valueOf(false));
             if(roleTO.getStartDate()!=null){
                 data.addValue("StartDate", String.valueOf(roleTO.getStartDate()));
             }
             
             data.addValue("EndDate", roleTO.getEndDate() == null ? null : roleTO.getEndDate().toString());
             data.addValue("CustomerRoleKey", String.valueOf(roleTO.getCustomerRoleKey()));
             // Remembers which link entity key belongs to each customer role key, so
             // populateRolesListTable can reuse it. The role's entity key must be non-null, since
             // toString is called on it.
             entityKeyCustomerRoleKeyMap.put(roleTO.getCustomerRoleKey().toString(), roleTO.getEntityKey().toString());
             data.addValue("EntityKey",String.valueOf(roleTO.getEntityKey()));
             data.addValue("Version", String.valueOf(roleTO.getVersion()));
             dataListForUser.add(data);
            
         }
         tblUserRoleList.getSBTable3().setData(dataListForUser);

    }

      /**
       * Pins the current, minimum, maximum and preferred sizes to one value so the layout manager
       * keeps the component at that size.
       */
      public void setAllSizes(Component component, Dimension dimension)
      {
          component.setSize(dimension);
          component.setMaximumSize(dimension);
          component.setMinimumSize(dimension);
          component.setPreferredSize(dimension);
      }
     
      /**
         * @return the txtUserAccountName
         */
        public SBTextField getTxtUserAccountName() {
            // Lazily built account name field; the string passed is the field's name.
            if(txtUserAccountName == null) {
                txtUserAccountName = new SBTextField("txtUserAccountName");
            }
            return txtUserAccountName;
        }

        /**
         * @param txtUserAccountName the txtUserAccountName to set
         */
        public void setTxtUserAccountName(SBTextField txtUserAccountName) {
            this.txtUserAccountName = txtUserAccountName;
        }

        /**
         * @return the calendarStartDate
         */
        public SBCalendarTextField getCalendarStartDate() {
            // Created with the current date in the user time zone as its initial value.
            if(calendarStartDate == null) {
                calendarStartDate = new SBCalendarTextField(new Date() , SBTimeZones.USER);
            }
            return calendarStartDate;
        }

        /**
         * @param calendarStartDate the calendarStartDate to set
         */
        public void setCalendarStartDate(SBCalendarTextField calendarStartDate) {
            this.calendarStartDate = calendarStartDate;
        }


        /**
         * @return the calendarEndDate
         */
        public SBCalendarTextField getCalendarEndDate() {
            // Created empty in the user time zone, so an account without an end date shows a blank
            // field.
            if(calendarEndDate == null) {
                 calendarEndDate = new SBCalendarTextField(SBTimeZones.USER);
           }
            return calendarEndDate;
        }

        /**
         * @param calendarEndDate the calendarEndDate to set
         */
        public void setCalendarEndDate(SBCalendarTextField calendarEndDate) {
            this.calendarEndDate = calendarEndDate;
        }

        /**
         * @return the cbxAuthClass
         */
        public SBJComboBox getCbxAuthClass() {
            // Built with no selection at the default width; populateDefaultValues fills it later.
            if(cbxAuthClass == null) {
                cbxAuthClass = new SBJComboBox();               
                cbxAuthClass.setSelectedIndex(-1);
                setSBComponetsDimension(cbxAuthClass, COMPONENT_WIDTH);
            }
            return cbxAuthClass;
        }

        /**
         * @param cbxAuthClass the cbxAuthClass to set
         */
        public void setCbxAuthClass(SBJComboBox cbxAuthClass) {
            this.cbxAuthClass = cbxAuthClass;
        }

        /**
         * @return the txtEmailAddress
         */
        public SBTextField getTxtEmailAddress() {
            if(txtEmailAddress == null) {
                txtEmailAddress = new SBTextField("txtEmailAddress");
            }
            return txtEmailAddress;
        }

        /**
         * @param txtEmailAddress the txtEmailAddress to set
         */
        public void setTxtEmailAddress(SBTextField txtEmailAddress) {
            this.txtEmailAddress = txtEmailAddress;    
              
        }
        
      /**
       * Loads the language list once per panel, while languageMap is empty. Each entry is keyed by
       * its translated display text and maps to its trimmed value. Any failure is logged with its
       * stack trace, shown in an error dialog and rethrown as a runtime exception, which stops
       * initialisation.
       */
      private void retrieveLanguageList() {
            try {
                log.logp(Level.FINE, className, "retrieveLanguageList", "Entering");
                AvailableLanguageListTO availableLanguageListTO = null;
                if (languageMap.size() == 0) {
                    availableLanguageListTO = (AvailableLanguageListTO) FlowFactory.getInstance().getFlowController().getTO("LoadLanguages", new BankDepartmentListQueryTO());
                    List languageTOs = availableLanguageListTO.getAvailableLanguages();
                    if (languageTOs != null && languageTOs.size() > 0) {
                        Iterator iterator = languageTOs.iterator();
                        ValueDisplayTextTO valueDisplayTextTO = null;
                        while (iterator.hasNext()) {
                            valueDisplayTextTO = (ValueDisplayTextTO) iterator.next();
                            languageMap.put(geti18NLanguage(valueDisplayTextTO.getDisplayText().trim()), valueDisplayTextTO.getValue().trim());
                        }
                    }
                }
                log.logp(Level.FINE, className, "retrieveLanguageList", "End....");
            } catch (Exception e) {
                log.logp(Level.SEVERE, className, "retrieveLanguageList ", CommonLogUtil.stack2string(e));
                SBI18NDisplayDialog.showI18NErrorDialog(this, "ERRloadingFailure", "INIerror");
                throw new TanzaniteRuntimeException("ERRloadingFailure");
            }

        }
        
        /**
         * Translates the first word of a display text and keeps the rest. For example "French
         * (France)" is looked up as the key "gINIfrench", and the result is that translation
         * followed by " (France)". A text with no space fails on the second split and ends in the
         * handler of retrieveLanguageList.
         */
        private String geti18NLanguage(Object object) {
            String i18language = Internationalizer.getInstance().retrieveValue("gINI" + object.toString().split(" ")[0].toLowerCase());
            return String.join(" ", i18language, object.toString().split(" ", 2)[1]);
        }
      
        
       /**
        * Appends every language display text in TreeMap order (case-sensitive natural order)
        * without clearing the combo first, then leaves nothing selected so populateScreenValues
        * can choose.
        */
       public void setCbxLocaleValues() {
            Iterator iterator = null;
            TreeMap languageTreeMap = null; 
            if (languageMap != null && languageMap.size() > 0) {
                languageTreeMap = new TreeMap(languageMap);  
                Set languageSet = languageTreeMap.keySet();
                iterator = languageSet.iterator();
                while (iterator.hasNext()) {
                    String languageName = (String) iterator.next();
                    getCbxLocale().addItem(languageName.trim());
                }
            }
            getCbxLocale().setSelectedIndex(-1);
        }
        /**
         * Lazily built language combo, starting with no selection, at the default width.
         */
        public SBJComboBox getCbxLocale() {
            if(cbxLocale == null) {
                cbxLocale = new SBJComboBox();
                
                cbxLocale.setSelectedIndex(-1);
                setSBComponetsDimension(cbxLocale, COMPONENT_WIDTH);

            }
            return cbxLocale;
        }

        /**
         * @param cbxLocale the cbxLocale to set
         */
        public void setCbxLocale(SBJComboBox cbxLocale) {
            this.cbxLocale = cbxLocale;
        }

        /**
         * @return the cbxTimeZone
         */
        private SBJComboBox getCbxTimeZone() {
            if(cbxTimeZone == null) {
                cbxTimeZone = new SBJComboBox();
                UserUtilities.setSBComponetsDimension(cbxTimeZone, COMPONENT_WIDTH);
            }
            return cbxTimeZone;
        }

        /**
         * @param cbxTimeZone the cbxTimeZone to set
         */
        public void setCbxTimeZone(SBJComboBox cbxTimeZone) {
            this.cbxTimeZone = cbxTimeZone;
        }
        /**
         * Fixes the preferred, maximum and current size at the given width and 22 high, but allows
         * the width to shrink to 1.
         */
        private static synchronized void setSBComponetsDimension(JComponent component, int WIDTH) {
        
            component.setPreferredSize(new Dimension(WIDTH, 22));
            component.setMaximumSize(new Dimension(WIDTH, 22));
            component.setMinimumSize(new Dimension(1, 22));
            component.setSize(new Dimension(WIDTH, 22));
        }
         
        /**
         * Fetches the authorisation classes for the acting customer through the flow key
         * "AuthClassUpdateGAV". The query action is "Repair" when the original account awaits bank
         * or customer repair, matching the "R" action in getPrepareCRUDTO, and "Update" otherwise.
         * The field is first set to an empty list TO, so it still holds that if the fetch throws.
         */
        private AuthorisationClassListTO retrieveAuthClassList() {
                        authorisationClassListTO = new AuthorisationClassListTO();
                        AuthorisationClassListQueryTO authorisationClassListQueryTO = new AuthorisationClassListQueryTO();
                        if(UserSingleton.isBankUser())
                        authorisationClassListQueryTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
                        else
                            authorisationClassListQueryTO.setCustomerKey(UserSingleton.getCustomerKey());
                        authorisationClassListQueryTO.setPageSize(-1);
                        if(getOriginalUserAccountCRUDTO() != null  && StatusCheckerUtil.isStatusAwaitingBankRepairOrAwatingCustomerRepair(getOriginalUserAccountCRUDTO().getAuthoriseStatus()))
                        {
                            authorisationClassListQueryTO.setAction("Repair");
                        }
                        else
                        {
                            authorisationClassListQueryTO.setAction("Update");
                        }
                      
                        authorisationClassListTO = (AuthorisationClassListTO) FlowFactory.getInstance().getFlowController().getTO("AuthClassUpdateGAV", authorisationClassListQueryTO);
                       
                        return authorisationClassListTO;
                    }

      /**
    * @param screenStatus the screenStatus to set
    */
   public void setScreenStatus(String screenStatus) {
       // Must be set to a non-null value before getPrepareCRUDTO runs.
       this.screenStatus = screenStatus;
   }
       public String getScreenStatus() {
      return screenStatus;
   }

        /**
         * Rebuilds the shared flow list on every call: "BVA" screens select from the bank admin
         * person view and all others from the self admin one. The button itself is created only on
         * the first call.
         */
        public SBNavButton getBtnSelectUser() {
            faps.clear();
            if("BVA".equals(screenType)) {
                faps.add("BankAdminPersonView");
            } else {
                faps.add("SelfAdminPersonView");
            }
            if (btnSelectUser == null) {
                btnSelectUser = new SBNavButton("SelectUser","INIselectUser",faps);
         }
            return btnSelectUser;
        }

        public void setBtnSelectUser(SBNavButton btnSelectUser) {
            this.btnSelectUser = btnSelectUser;
        }
        
        /**
         * Dispatches on screenName, which must equal screenType plus a known suffix. For example,
         * with screenType "BVA" the name "BVASelectUserPopUp" runs the select-user branch. More
         * than one branch can only match if suffixes collide. Always returns null.
         */
        public Object processPopupAdd()
        {
          
            if (getScreenName().equals(getScreenType().concat(ACTION_SELECT))) {
                // Shows the picked person and makes their key the person key sent on save; a null
                // pick leaves both unchanged.
                populateUserPanelWithValues(getCustomerPersonFullTO());
                if(getCustomerPersonFullTO() != null) {
                 setPersonKey(getCustomerPersonFullTO().getPersonKey());
                }

            }  
            if (getScreenName().equals(getScreenType().concat("CopyExistingAccountPopUp"))) {
               
            customerUserAccountTO = getCustomerUserAccountTO();
            if(customerUserAccountTO != null && customerUserAccountTO.getEntityKey() != null) {
                // Loads the full chosen account through the flow key
                // "CustomerUserAccountDetailsModel". That account supplies the person key, dates,
                // locale, time zone, person details and role names, but not the account name,
                // class or email.
                customerUserAccountCopyCRUDTO = (CustomerUserAccountCRUDTO) FlowFactory.getInstance().getFlowController().getTO("CustomerUserAccountDetailsModel", customerUserAccountTO);
                if(customerUserAccountCopyCRUDTO.getPersonTO() != null) {
                   setPersonKey(customerUserAccountCopyCRUDTO.getPersonTO().getPersonKey());
                }
                populateCustomerUserAccountValues(customerUserAccountCopyCRUDTO);
                populateUserPanelWithCopyExistingValues(customerUserAccountCopyCRUDTO);
                populateRolesListTableFromCopyExisting(customerUserAccountCopyCRUDTO.getCustomerUserRoles());
            }
            }
            // Merges the roles returned by the add-role popup into the table. It then warns at
            // once about the same self-admin mismatch that validation would later reject.
            if (getScreenName().equals(getScreenType().concat(ACTION_ADD_ROLE)) && getCustomerRoleListTO() != null) {
               
               populateRolesListTable(getCustomerRoleListTO().getCustomerRolesList());
               if (checkHasSelfAdminRoles() && !chkSelfAdmin.isSelected()) {
                   setMessage(new SBMessage(1, "ERRSelfAdminRoleSelectionUpdate"));
               }
            }
            return null;
        }
        
        /**
         * Shows a person picked in the select-user popup; a null argument changes nothing. The
         * person's action must be non-null, because it is compared with "N".
         */
        private void populateUserPanelWithValues(CustomerPersonFullTO customerPersonFullTO)
        {
            if(customerPersonFullTO != null) {
                String strDateOfBirth = null;
                lblUserId.setText(customerPersonFullTO.getPersonId());
                lblPersonName.setText(customerPersonFullTO.getPersonName());
                if(customerPersonFullTO.getBirthDate() != null) {
                    Date dateOfBirth = new Date(customerPersonFullTO.getBirthDate());
                    // Birth date is rendered as a medium date in the server time zone, not the
                    // user's.
                    strDateOfBirth = DateConverter2.renderDateAsString(dateOfBirth, SBDateFormats.MEDIUM, SBDateFormats.NONE, SBTimeZones.SERVER);
                }
                lblDateOfBirth.setText(strDateOfBirth);
                lblIdNumber.setText(customerPersonFullTO.getExternalId());
                if (customerPersonFullTO.getLocale() != null) {
                    // The language label takes the form "language (country)" and is only set when
                    // the person has a locale; otherwise it keeps its earlier text.
                    lblLanguage.setText(customerPersonFullTO.getLocale().getDisplayLanguage() + " (" + customerPersonFullTO.getLocale().getDisplayCountry() + ")");
                }
                String statusValue = null;
                String entityStatus = null;
                // Action "N" shows the entity status, with "Active" replaced by the translated
                // INIactive text; other actions show the authorisation status.
                if(customerPersonFullTO.getAction().equalsIgnoreCase("N")){
                    entityStatus = Internationalizer.getInstance().retreiveEntityStatus(customerPersonFullTO.getAction());
                    if (entityStatus.equalsIgnoreCase("Active")) {
                        statusValue = Internationalizer.getInstance().retrieveValue("INIactive");
                    } else {
                        statusValue = entityStatus;
                    }
                 } else {
                     statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(customerPersonFullTO.getAction(), customerPersonFullTO.getAuthoriseStatus());
                 }      
                
                lblStatus.setText(statusValue);
                lblGender.setText(customerPersonFullTO.getGender());
                chkSelfAdmin.setSelected(customerPersonFullTO.getSelfAdministrator());
                lblPhoneNumber.setText(customerPersonFullTO.getPhoneNumber());
                lblMobNumber.setText(customerPersonFullTO.getMobileNumber());
                lblPersonEmailAddress.setText(customerPersonFullTO.getEmailAddress());
                
                if(customerPersonFullTO.getEmailNotification() != null) {
                 // A null notification flag leaves the checkbox as it was.
                 chkPersonEmail.setSelected(customerPersonFullTO.getEmailNotification());
                }
                lblAddressLine1.setText(customerPersonFullTO.getAddressLine1());
                lblAddressLine2.setText(customerPersonFullTO.getAddressLine2());
                lblCity.setText(customerPersonFullTO.getTownName());
                lblState.setText(customerPersonFullTO.getCountrySubDivision());
                lblPostCode.setText(customerPersonFullTO.getPostalCode());
                if (customerPersonFullTO.getCountryCode() != null) {
                    countryName =countryMap.get(customerPersonFullTO.getCountryCode());
                }
                lblCountry.setText(countryName);
                setCustPersonKey(customerPersonFullTO.getPersonKey());
             }
        }
        
        /**
         * Shows the person of a copied account. The date of birth label gets the date's getTime
         * value as a decimal string, not a formatted date. The person's language and action must
         * be non-null.
         */
        private void populateUserPanelWithCopyExistingValues(CustomerUserAccountCRUDTO customerUserAccountCRUDCopyTO)
        {
            PersonTO personTO = null;
            PersonContactDetailsTO personContactDetailsTO = null;
            PersonAddressInfoTO personAddressInfoTO = null;
            if(customerUserAccountCRUDCopyTO != null && customerUserAccountCRUDCopyTO.getPersonTO() != null){
                personTO = customerUserAccountCRUDCopyTO.getPersonTO();
                lblUserId.setText(personTO.getPersonID());
                lblPersonName.setText(personTO.getFirstName());
                lblDateOfBirth.setText(personTO.getDateOfBirth() == null ? null : String.valueOf(personTO.getDateOfBirth().getTime()));
                lblIdNumber.setText(personTO.getIdentificationNumber());
                lblLanguage.setText(personTO.getLanguage().getDisplayLanguage() + " (" + personTO.getLanguage().getDisplayCountry() + ")");
                String statusValue = null;
                String entityStatus = null;
                // "N" shows the entity status; "U", "D" and "C" show the endorsement status. Any
                // other action leaves the status label set to null.
                if(personTO.getAction().equalsIgnoreCase("N")){
                    entityStatus = Internationalizer.getInstance().retreiveEntityStatus(personTO.getAction());
                    if (entityStatus.equalsIgnoreCase("Active")) {
                        statusValue = Internationalizer.getInstance().retrieveValue("INIactive");
                    } else {
                        statusValue = entityStatus;
                    }
                 } else if(personTO.getAction().equalsIgnoreCase("U") || personTO.getAction().equalsIgnoreCase("D")
                         || personTO.getAction().equalsIgnoreCase("C")){
                     statusValue = Internationalizer.getInstance().retreiveEndorsementStatus(personTO.getAction());
                 }      
                
                lblStatus.setText(statusValue);
                lblGender.setText(personTO.getGender());
                chkSelfAdmin.setSelected(personTO.isSelfAdministrator());
                if(personTO.getPersonContactDetailsTO() != null) {
                    personContactDetailsTO = personTO.getPersonContactDetailsTO();
                    lblPhoneNumber.setText(personContactDetailsTO.getPhoneNumber());
                    lblMobNumber.setText(personContactDetailsTO.getMobileNumber());
                    lblPersonEmailAddress.setText(personContactDetailsTO.getEmailAddress());
                    getChkPersonEmail().setSelected(personTO.isEmailNotification());
                }
                if(personTO.getPersonAddressInfoTO() != null) {
                   personAddressInfoTO = personTO.getPersonAddressInfoTO();
                    lblAddressLine1.setText(personAddressInfoTO.getAddressLine1());
                    lblAddressLine2.setText(personAddressInfoTO.getAddressLine2());
                    lblCity.setText(personAddressInfoTO.getTownName());
                    lblState.setText(personAddressInfoTO.getCountrySubDivision());
                    lblPostCode.setText(personAddressInfoTO.getPostalCode());
                    if (personAddressInfoTO.getCountryCode() != null) {
                        countryName = countryMap.get(personAddressInfoTO.getCountryCode());
                    }
                    lblCountry.setText(countryName);
                }
            }
        }
      
        /**
         * Copies the copied account's start and end dates into the date fields as medium-date text
         * in the user time zone, with an empty string for a null date. It also selects the
         * matching language and time zone.
         */
        private void populateCustomerUserAccountValues(CustomerUserAccountCRUDTO customerUserAccountCRUDCopyTO)
        {
            if(customerUserAccountCRUDCopyTO != null) {
                String strStartDate = "";
                String strEndDate = "";
                if (customerUserAccountCRUDCopyTO.getStartDate() != null) {
                    Date startDate = new Date(customerUserAccountCRUDCopyTO.getStartDate());
                    strStartDate = DateConverter2.renderDateAsString(startDate, SBDateFormats.MEDIUM, SBDateFormats.NONE, SBTimeZones.USER);
                }
                if (customerUserAccountCRUDCopyTO.getEndDate() != null) {
                    Date endDate = new Date(customerUserAccountCRUDCopyTO.getEndDate());
                    strEndDate = DateConverter2.renderDateAsString(endDate, SBDateFormats.MEDIUM, SBDateFormats.NONE, SBTimeZones.USER);
                }
                getCalendarStartDate().getTxtDate().setText(strStartDate);
                getCalendarEndDate().getTxtDate().setText(strEndDate);
                
                // Reads the locale from the customerUserAccountCopyCRUDTO field rather than the
                // parameter. processPopupAdd assigns both to the same object before calling, so
                // they agree. The lookup must find a match, as toString is called on it.
                getCbxLocale().setSelectedItem(getKeyFromValue(languageMap,customerUserAccountCopyCRUDTO.getLocaleDisplay()).toString().trim());
                // A null time zone selects null; otherwise the trimmed zone ID is turned back into
                // its label.
                getCbxTimeZone().setSelectedItem(customerUserAccountCRUDCopyTO.getTimeZone() == null ? null : getKeyFromValue(timeZoneMap, customerUserAccountCRUDCopyTO.getTimeZone().trim())); 
               
            }
        }
        /**
         * Fills the person tab from customerUserAccountCRUDTO, which populateScreenValues has just
         * set to the original account. The person's language and contact details must be non-null.
         */
        private void populateUserPanelValues() 
        {    
            if(customerUserAccountCRUDTO != null ) {
                personTO = customerUserAccountCRUDTO.getPersonTO();
                if( personTO != null) {
                    String strDateOfBirth = null;
                    lblUserId.setText(personTO.getPersonID());
                    lblPersonName.setText(personTO.getFirstName());
                    if (personTO.getDateOfBirth() != null) {
                        strDateOfBirth = DateConverter2.renderDateAsString(personTO.getDateOfBirth(), SBDateFormats.MEDIUM, SBDateFormats.NONE, SBTimeZones.SERVER);
                    }
                    lblDateOfBirth.setText(strDateOfBirth);
                    lblIdNumber.setText(personTO.getIdentificationNumber());
                    lblLanguage.setText(personTO.getLanguage().getDisplayLanguage() + " (" + personTO.getLanguage().getDisplayCountry() + ")");
                    lblGender.setText(personTO.getGender());
                    chkSelfAdmin.setSelected(personTO.isSelfAdministrator());
                    String statusValue = null;
                    String entityStatus = null;
                    if(personTO.getAction() != null) {
                        String strSuspended = null;
                        // The suspended flag is passed as "T" or "F" so that an "N" action can
                        // show a suspended status as well as an active one.
                        if (personTO.isSuspended()) {
                            strSuspended = "T";
                        } else {
                            strSuspended = "F";
                        }
                        String status = String.valueOf(personTO.getAction());
                        if("N".equals(status)){
                            entityStatus = Internationalizer.getInstance().retreiveSuspendableEntityStatus(status,strSuspended);
                            if (entityStatus.equalsIgnoreCase("Active")) {
                                statusValue = Internationalizer.getInstance().retrieveValue("INIactive");
                            } else {
                                statusValue = entityStatus;
                            }
                        }else{
                            statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(status, personTO.getAuthoriseStatus());
                        }lblStatus.setText(statusValue);                       
                    }
                    lblPhoneNumber.setText(personTO.getPersonContactDetailsTO().getPhoneNumber());
                    lblMobNumber.setText(personTO.getPersonContactDetailsTO().getMobileNumber());
                    lblPersonEmailAddress.setText(personTO.getPersonContactDetailsTO().getEmailAddress());
                    getChkPersonEmail().setSelected(personTO.isEmailNotification());
                    if(personTO.getPersonAddressInfoTO() != null) {
                        lblAddressLine1.setText(personTO.getPersonAddressInfoTO().getAddressLine1());
                        lblAddressLine2.setText(personTO.getPersonAddressInfoTO().getAddressLine2());
                        lblCity.setText(personTO.getPersonAddressInfoTO().getTownName());
                        lblState.setText(personTO.getPersonAddressInfoTO().getState());
                        lblPostCode.setText(personTO.getPersonAddressInfoTO().getPostalCode());
                        if(personTO.getPersonAddressInfoTO().getCountryCode() != null ) {
                            countryName = countryMap.get(personTO.getPersonAddressInfoTO().getCountryCode());
                         }
                        lblCountry.setText(countryName);
                    }
                    setCustPersonKey(personTO.getPersonKey());
                }      
            }
        } 
       
        /**
         * Replaces the table with the copied account's role names and keys, with blank start and
         * end dates. Validation therefore reports a missing start date for each copied row until
         * dates are entered. A null or empty list clears the table.
         */
        private void populateRolesListTableFromCopyExisting(List customerUserAccountRoleList) {
            List<Data> dataListForRoles = new ArrayList<Data>();
            Iterator iterator = null;
            if (customerUserAccountRoleList != null && customerUserAccountRoleList.size() > 0) {
                Data data = null;
                CustomerUserAccountRoleTO customerUserAccountRoleTO = null;
                for (iterator = customerUserAccountRoleList.iterator(); iterator.hasNext();) {
                    customerUserAccountRoleTO = (CustomerUserAccountRoleTO) iterator.next();
                    data = new DataImpl();
                    data.addValue("RoleName", customerUserAccountRoleTO.getUserRoleName());
                    data.addValue("StartDate", null);
                    data.addValue("EndDate", null);
                    data.addValue("CustomerRoleKey", customerUserAccountRoleTO.getCustomerRoleKey().toString());
                    // Carries the source account's link entity key for each role; it must be
                    // non-null, since toString is called on it.
                    data.addValue("EntityKey", customerUserAccountRoleTO.getEntityKey().toString());
                    data.addValue("Version", String.valueOf(customerUserAccountRoleTO.getVersion()));
                    dataListForRoles.add(data);
                }

            }

            tblUserRoleList.getSBTable3().setData(dataListForRoles);

        }
        /**
         * Appends popup roles to the rows already in the table, skipping any customer role key
         * that is already present. New rows take the account's current start and end dates as
         * their dates. If no row is visible afterwards, an informational message is set.
         */
        private void populateRolesListTable(List<CustomerRoleListTO> customerRoleList) {
            SBMessage message[] = null;
            List<Data> dataListForRoles = new ArrayList<Data>();
            if (model.getData() != null && model.getData().size() > 0) {
                // When the table has rows, the new rows are appended to the model's own data list.
                dataListForRoles = model.getData();
            }
            Iterator iterator = null;

            if (customerRoleList != null && customerRoleList.size() > 0) {
                CustomerRoleTO customerRoleTO = null;
                for (iterator = customerRoleList.iterator(); iterator.hasNext();) {
                    customerRoleTO = (CustomerRoleTO) iterator.next();
                    Long customerRoleKey = customerRoleTO.getCustomerRoleKey();
                    // Rebuilt for every popup role from the growing list, so a key repeated within
                    // the popup result is also added only once. For example, with keys 5 and 7 in
                    // the table and 7, 9, 9 returned, only one row for 9 is added.
                    Vector roleVec = new Vector();
                    if(dataListForRoles != null && dataListForRoles.size() > 0) {
                       for(int roleCtr = 0; roleCtr < dataListForRoles.size(); roleCtr++) {
                           Data customerRoleDataTO = dataListForRoles.get(roleCtr);
                           // Stored as boxed Long values, so contains below matches the boxed key
                           // by value.
                           roleVec.add(Long.valueOf(customerRoleDataTO.getValue("CustomerRoleKey")).longValue());
                       }
                    }
                    // skip roles that are already in the table
                    if (roleVec != null && roleVec.size() > 0 && roleVec.contains(customerRoleKey.longValue()) ) {
                        continue;
                    }
                    Data data = new DataImpl();
                    data.addValue("RoleName", customerRoleTO.getRoleName());
                    data.addValue("SelfAdministrationRole", 'Y'==customerRoleTO.getSelfAdmin() ? String.valueOf(true): String.valueOf(false));
                    data.addValue("CustomerRoleKey", customerRoleTO.getCustomerRoleKey().toString());                       
                    String entityKey = null;
                    // A role that was linked to the original account gets its old link entity key
                    // back; a role never linked gets null, which getPrepareCRUDTO sends as null.
                    if(entityKeyCustomerRoleKeyMap.get(customerRoleTO.getCustomerRoleKey().toString())!= null ) {
                        entityKey = entityKeyCustomerRoleKeyMap.get(customerRoleTO.getCustomerRoleKey().toString());
                    }                                       
                    data.addValue("EntityKey", entityKey);                       
                    data.addValue("Version", String.valueOf(customerRoleTO.getVersion()));
                    try {
                        // The new row's start date is the account's start date in milliseconds; an
                        // empty or unreadable field gives null, which validation later reports.
                        data.addValue("StartDate", getCalendarStartDate().getTxtDate().getDate() == null ? null : String.valueOf(getCalendarStartDate().getTxtDate().getDate().getTime()));
                    } catch (TanzaniteBusinessException e) {
                        data.addValue("StartDate", null);
                    }
                    try {
                        data.addValue("EndDate", getCalendarEndDate().getTxtDate().getDate() == null ? null : String.valueOf(getCalendarEndDate().getTxtDate().getDate().getTime()));
                    } catch (TanzaniteBusinessException e) {
                        data.addValue("EndDate", null);
                    }
                    
                    dataListForRoles.add(data);
                }

            }
            tblUserRoleList.getSBTable3().setData(dataListForRoles);
            // Counts the rows the sorter shows, not the raw data.
            if (tblUserRoleList.getSBTable3().getSorter().getViewRowCount() == 0) {
                message = new SBMessage[1];
                message[0] = new SBMessage(1, msg);
                this.setMessage(message[0]);
            }
        }      
      
         
        /**
         * Keeps the remove button enabled exactly while at least one role row is selected.
         * listModel and btnRemoveSelected must already exist, which initializeAndLayoutComponents
         * ensures.
         */
        private void addListeners()
        {
            listModel.addListSelectionListener(new ListSelectionListener() {
                    @Override
                    public void valueChanged(ListSelectionEvent listSelectionEvent) {
                         int rowCount = tblUserRoleList.getSBTable3().getSelectedRowCount();
                                if (rowCount <= 0) {
                                    btnRemoveSelected.setEnabled(false);
                                } else {
                                    btnRemoveSelected.setEnabled(true);
                                }
                      
                    }
                });
        }
        
        /**
         * Adjusts server issues before they are shown, and always returns false. On Save, an
         * "EntityValidation" issue with code "400011" becomes the only issue left: an error whose
         * message names the account from the name field, with its domain and constraint cleared.
         * Any "ApplicationSecurity" issue with code "40300" clears every issue and shows the
         * no-data-access message on the panel instead.
         */
        @Override
        public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
            
            if ("Save".equals(actionKey) && issues.size() > 0) {
                if (IssueFinder.hasIssue("EntityValidation", "400011", issues)) {
                    IssueTO newIssue = IssueFinder.findIssue("EntityValidation", "400011", issues);
                    newIssue.setMessage(
                            Internationalizer.getInstance().retrieveValue("gERRduplicateEntityCreated", 
                                                                          new String[]{Internationalizer.getInstance().retrieveValue("INIcustomerUserAccountSmall"),
                                                                          getTxtUserAccountName().getText()}));
                    newIssue.setIssueType("ERROR");
                    newIssue.setDomain(null);
                    newIssue.setConstraint(null);
                    issues.clear();
                    issues.add(newIssue);
                }
            }
            if( issues != null && issues.size() > 0 ) {
                if (IssueFinder.hasIssue("ApplicationSecurity", "40300", issues)) {
                    resetMessage();
                    issues.clear();
                    SBMessage messageSuccess = new SBMessage(0, "gERRNoDataAccessPermission");
                    this.setMessage(messageSuccess);
                }

            }
            return false;
        }
        public boolean abortBackEvent() {
            // Asks with a yes/no warning dialog before the back navigation leaves the screen.
            int returnValue = SBI18NDisplayDialog.showI18NWarningDialog(this, "MSGcancel", "INIwarning", JOptionPane.YES_NO_OPTION);
            // Dialog answer YES_OPTION lets the back navigation go ahead; any other answer aborts it.
            return returnValue != JOptionPane.YES_OPTION ? true : false;
        }
        
        public PersonTO getPersonTO() {
            return personTO;
        }

        public void setPersonTO(PersonTO personTO) {
            this.personTO = personTO;
        }
        public String getScreenName() {
            return screenName;
        }

        public void setScreenName(String screenName) {
            this.screenName = screenName;
        }


        public CustomerUserAccountCRUDTO getCustomerUserAccountCopyCRUDTO() {
            return customerUserAccountCopyCRUDTO;
        }

        public void setCustomerUserAccountCopyCRUDTO(CustomerUserAccountCRUDTO customerUserAccountCopyCRUDTO) {
            this.customerUserAccountCopyCRUDTO = customerUserAccountCopyCRUDTO;
        }


        public CustomerPersonFullTO getCustomerPersonFullTO() {
            return customerPersonFullTO;
        }

        public void setCustomerPersonFullTO(CustomerPersonFullTO customerPersonFullTO) {
            this.customerPersonFullTO = customerPersonFullTO;
        }

        public CustomerUserAccountTO getCustomerUserAccountTO() {
            return customerUserAccountTO;
        }

        public void setCustomerUserAccountTO(CustomerUserAccountTO customerUserAccountTO) {
            this.customerUserAccountTO = customerUserAccountTO;
        }
        public void setCustomerRoleListTO(CustomerRoleListTO customerRoleListTO)
        {
            this.customerRoleListTO = customerRoleListTO;
        }

        public CustomerRoleListTO getCustomerRoleListTO()
        {
            return customerRoleListTO;
        }

        public void setPersonKey(Long personKey) {
            this.personKey = personKey;
        }

        public Long getPersonKey() {
            return personKey;
        }
        /**
         * Reverse lookup that returns the first key whose String value equals the given value,
         * ignoring case, or null if none does. For example {"Europe/Paris/CET" -> "Europe/Paris"}
         * with "europe/paris" gives "Europe/Paris/CET". HashMap order decides which key wins when
         * two values match, and the value must be non-null.
         */
        public static Object getKeyFromValue(HashMap hashMap, Object value) {
            for (Object o : hashMap.keySet()) {
                if (((String) hashMap.get(o)).equalsIgnoreCase(value.toString())) { 
                    return o;
                }
            }

            return null;

        }
        
        /**
         * Builds the time zone labels once, while the map is empty. IDs are kept when they contain
         * "/" after the first character and do not contain "SystemV", and the ID "Iceland" is also
         * kept. Each label is the ID, "/" and the short standard-time name in the default locale;
         * for example "Europe/Paris" gives "Europe/Paris/CET". Since every label starts with its
         * ID, two IDs never share a label.
         */
        public void retrieveTimezoneList() {
            
            Locale locale = Locale.getDefault();
            TimeZone timeZone = null;
            String timeZoneValue = null;
            if (timeZoneMap.size() == 0) {
                timeZoneMap = new HashMap<String,String>();
                String[] timeZoneAvailableIds = TimeZone.getAvailableIDs();
                for (int ctr = 0; ctr < timeZoneAvailableIds.length; ctr++) {
                    if ((timeZoneAvailableIds[ctr].indexOf("/") > 0 && timeZoneAvailableIds[ctr].indexOf("SystemV") < 0) || "Iceland".equalsIgnoreCase(timeZoneAvailableIds[ctr])) {
                        timeZone = TimeZone.getTimeZone(timeZoneAvailableIds[ctr]);
                        // Windhoek gets a fixed CAT label instead of its short display name
                        timeZoneValue = AFRICA_WINDHOEK.equals(TimeZone.getTimeZone(timeZoneAvailableIds[ctr]).getID())  ? AFRICA_WINDHOEK_CAT : (timeZone.getID() + "/" + timeZone.getDisplayName(false,TimeZone.SHORT,locale));
                        timeZoneMap.put(timeZoneValue, timeZone.getID());
                        
                    }

                }

                // Passing the map through the setter also fills the combo.
                setTimeZoneMap(timeZoneMap);
            }

        } 
            /**
             * Replaces the map and appends every label to the combo in TreeMap natural order
             * without removing existing items, then leaves nothing selected.
             */
            public void setTimeZoneMap(HashMap<String, String> timeZoneMap) {
            this.timeZoneMap = timeZoneMap;
            TreeMap timeZoneTreeMap = null;
            Set timeZoneSet = null;
            Iterator iterator = null;

            if (timeZoneMap != null && timeZoneMap.size() > 0) {
                timeZoneTreeMap = new TreeMap(timeZoneMap);
                timeZoneSet = timeZoneTreeMap.keySet();
                iterator = timeZoneSet.iterator();
                while (iterator.hasNext()) {
                    String timeZone = (String) iterator.next();
                    getCbxTimeZone().addItem(timeZone);
                }
            }
            getCbxTimeZone().setSelectedIndex(-1);
        }
            

        
        /**
         * Loads the country list once, while countryMap is empty, keyed by trimmed code and
         * holding the trimmed name. Any failure is logged, shown in an error dialog and rethrown
         * as a runtime exception.
         */
        private void retrieveCountryList() {
            try {
                if (countryMap.size() == 0) {
                    CountryListTO countryListTO = null;
                    countryListTO = (CountryListTO) FlowFactory.getInstance().getFlowController().getTO("LoadCountries", new CustomerListQueryTO());
                    List countryTOs = countryListTO.getCountries();
                    if (countryTOs != null && countryTOs.size() > 0) {
                        Iterator iterator = countryTOs.iterator();
                        CountryTO countryTO = null;
                        while (iterator.hasNext()) {
                            countryTO = (CountryTO) iterator.next();
                            countryMap.put(countryTO.getCountryCode().trim(), countryTO.getCountryName().trim());
                        }
                        // Passes back the same map instance that was just filled.
                        setCountryMap(countryMap);
                    }
                }
            } catch (Exception e) {
                log.logp(Level.SEVERE, className, "retrieveCountryList ", CommonLogUtil.stack2string(e));
                SBI18NDisplayDialog.showI18NErrorDialog(this, "ERRloadingFailure", "INIerror");               
                throw new TanzaniteRuntimeException("ERRloadingFailure");
            }

        } 
        
        /**
         * @return the custPersonKey
         */
        public Long getCustPersonKey()
        {
            return custPersonKey;
        }

        /**
         * @param custPersonKey the custPersonKey to set
         */
        public void setCustPersonKey(Long custPersonKey)
        {
            this.custPersonKey = custPersonKey;
        }
        public HashMap<String, String> getCountryMap() {
            return countryMap;
        }

        public void setCountryMap(HashMap<String, String> countryMap) {
            this.countryMap = countryMap;
        }
        
        /**
         * Must be set before fetchInitializationData, because the authorisation class query, the
         * screen values, reset and getPrepareCRUDTO all read it.
         */
        public CustomerUserAccountCRUDTO getOriginalUserAccountCRUDTO() {
            return originalUserAccountCRUDTO;
        }

        public void setOriginalUserAccountCRUDTO(CustomerUserAccountCRUDTO originalUserAccountCRUDTO) {
           this.originalUserAccountCRUDTO = originalUserAccountCRUDTO;
        }
        public String getScreenType() {
   			return screenType;
   		}

        public void setScreenType(String screenType) {
   			this.screenType = screenType;
   		}
        
        /**
         * True when any table row's SelfAdministrationRole text is "true" in any case. Rows copied
         * from another account have no such value and count as false.
         */
        private boolean checkHasSelfAdminRoles() {
            if (model.getData() != null) {
                for (int ctr = 0; ctr < model.getData().size(); ctr++) {
                    if (Boolean.valueOf(model.getData().get(ctr).getValue("SelfAdministrationRole"))) {
                        return true;
                    }
                }
            }
            return false;
        }
        
}
