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
 * Screen for creating a customer user account.
 */
public class CustomerUserAccountCreatePanel extends SimpleFieldContainer implements ScreenComponent,PopupAddParentPanel {
	/**	Constant for Serial UID */
	private static final long serialVersionUID = -8546278602017826745L;
	/**
	 * Width in pixels given to the authorisation class, language and time zone combo boxes when
	 * they are created; getDetailsTopPanel later gives the same three boxes a fixed 250 by 22
	 * size, which replaces this width on that panel.
	 */
	private static final int COMPONENT_WIDTH = 160;

	/**	DataImpl selectedData */
	private DataImpl selectedData;
	/**	SBI18NCheckbox chkEmail */
	private SBI18NCheckbox chkEmail;
	/**	SBI18NCheckbox chkMobileAccess */
	private SBI18NCheckbox chkMobileAccess;
	/**	SBTextField txtUserAccountName */
	private SBTextField txtUserAccountName;
	/**	SBCalendarTextField calendarStartDate */
	private SBCalendarTextField calendarStartDate;
	/**	SBCalendarTextField calendarEndDate */
	private SBCalendarTextField calendarEndDate;
	/**	SBJComboBox cbxAuthClass */
	private SBJComboBox cbxAuthClass = null;
	/**	SBTextField txtEmailAddress */
	private SBTextField txtEmailAddress;
	/**	SBJComboBox cbxLocale */
	private SBJComboBox cbxLocale = null;
	/**	SBJComboBox cbxTimeZone */
	private SBJComboBox cbxTimeZone = null;
	/**	SBLabel lblUserId */
	private SBLabel lblUserId;
	/**	SBLabel lblPersonName */
	private SBLabel lblPersonName;
	/**	SBLabel lblDateOfBirth */
	private SBLabel lblDateOfBirth;
	/**	SBLabel lblIdNumber */
	private SBLabel lblIdNumber;
	/**	SBLabel lblLanguage */
	private SBLabel lblLanguage;
	/**	SBLabel lblGender */
	private SBLabel lblGender;
	/**	SBLabel lblStatus */
	private SBLabel lblStatus;
	/**	SBI18NCheckbox chkSelfAdmin */
	private SBI18NCheckbox chkSelfAdmin;
	/**	SBLabel lblPhoneNumber */
	private SBLabel lblPhoneNumber;
	/**	SBLabel lblMobNumber */
	private SBLabel lblMobNumber;
	/**	SBLabel lblPersonEmailAddress */
	private SBLabel lblPersonEmailAddress;
	/**	SBI18NCheckbox chkPersonEmail */
	private SBI18NCheckbox chkPersonEmail;
	/**	SBLabel lblAddressLine1 */
	private SBLabel lblAddressLine1;
	/**	SBLabel lblAddressLine2 */
	private SBLabel lblAddressLine2;
	/**	SBLabel lblState */
	private SBLabel lblState;
	/**	SBLabel lblCity */
	private SBLabel lblCity;
	/**	SBLabel lblPostCode */
	private SBLabel lblPostCode;
	/**	SBLabel lblCountry */
	private SBLabel lblCountry;
	/**	SBI18NEditableColumnNoteLabel lblNote */
	private SBI18NEditableColumnNoteLabel lblNote = null;
	/**	SBI18NTabbedPane userTabbedPane */
	private SBI18NTabbedPane userTabbedPane;
	/**	SBPanel pnlButton */
	private SBPanel pnlButton = null;
	/**	SBNavButton btnSave */
	private SBNavButton btnSave;
	/**	SBNavButton btnSelectUser */
	private SBNavButton btnSelectUser;
	/**	SBNavButton btnCopy */
	private SBNavButton btnCopy;
	/**	SBNavButton btnAddrole */
	private SBNavButton btnAddrole = null;
	/**	SBI18NButton btnRemoveSelected */
	private SBI18NButton btnRemoveSelected = null;
	/**	SBI18NButton btnReset */
	private SBI18NButton btnReset;
	/**	SBI18NButton btnCancel */
	private SBI18NButton btnCancel;
	/**	SBI18NTitledBorder detailsBorder */
	private SBI18NTitledBorder detailsBorder = new SBI18NTitledBorder("INIcustomerUserAccountDetail");
	/**	SBI18NTitledBorder userDetailsBorder */
	private SBI18NTitledBorder userDetailsBorder = new SBI18NTitledBorder("INIpersonDetails");
	/**	SBI18NTitledBorder contactInfoBorder */
	private SBI18NTitledBorder contactInfoBorder = new SBI18NTitledBorder("INIcontactInformation");
	/**	SBI18NTitledBorder addressInfoBorder */
	private SBI18NTitledBorder addressInfoBorder = new SBI18NTitledBorder("INIphysicalAddress");
	/**	SBPanel detailsTopPanel */
	private SBPanel detailsTopPanel;
	/**	SBPanel pnlCenter */
	private SBPanel pnlCenter;
	/**	SBPanel userPanel */
	private SBPanel userPanel;
	/**	SBPanel userDetailsPanel */
	private SBPanel userDetailsPanel;
	/**	SBPanel userContactInfoPanel */
	private SBPanel userContactInfoPanel;
	/**	SBPanel userAddressInfoPanel */
	private SBPanel userAddressInfoPanel;
	/**	SBPanel roleDetailsPanel */
	private SBPanel roleDetailsPanel;
	/**	SBPanel tablePnl */
	private SBPanel tablePnl = null;
	/**	SBPanel notePnl */
	private SBPanel notePnl = null;
	/**	SBPanel btnEditHolderPnl */
	private SBPanel btnEditHolderPnl = null;
	/**	SBPanel selectUserBtnPanel */
	private SBPanel selectUserBtnPanel = null;
	/**	SBScrollableTable3 tblUserRoleList */
	private SBScrollableTable3 tblUserRoleList = null;
	
	/**	Long entityKey */
	private Long entityKey = null;
	/**	String customerUserAccountName */
	private String customerUserAccountName = null;
	/**	String screenStatus */
	private String screenStatus = null;
	/**	CustomerUserAccountCRUDTO customerUserAccountCRUDTO */
	private CustomerUserAccountCRUDTO customerUserAccountCRUDTO = null;
	/**	CustomerUserAccountCRUDTO customerUserAccountCopyCRUDTO */
	private CustomerUserAccountCRUDTO customerUserAccountCopyCRUDTO = null; 
	/**	CustomerUserAccountTO customerUserAccountTO */
	private CustomerUserAccountTO customerUserAccountTO = null;
	/**	AuthorisationClassListTO authorisationClassListTO */
	private AuthorisationClassListTO authorisationClassListTO = null;
	/**	CustomerRoleListTO customerRoleListTO */
	private CustomerRoleListTO customerRoleListTO = null; 
	/**	List authClassList */
	private List authClassList = new ArrayList(); 
	/**	PersonTO personTO */
	private PersonTO personTO = null;
	/**	CustomerPersonFullTO customerPersonFullTO */
	private CustomerPersonFullTO customerPersonFullTO = null; 
	/**	Map authClassMap */
	private Map authClassMap = new HashMap();
	/**	String screenName, set by the preceding popup */
	private String screenName = null;
	/**	Long personKey */
	private Long personKey = null;
	/**	SBTableModel3 model */
	private SBTableModel3 model;
	/**	ListSelectionModel listModel */
	private ListSelectionModel listModel;
	/**	SBTable3 table */
	private SBTable3 table = null;
    /** className: Used to specify class name for Logging purposes */
    private String className = CustomerUserAccountCreatePanel.class.getName();
    /** log: Logger for this class */
    private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
	/**	HashMap languageMap */
	private HashMap<String, String> languageMap = new HashMap<String, String>();
	/**	HashMap timeZoneMap */
	private HashMap<String, String> timeZoneMap = new HashMap<String, String>();
	/**	Long custPersonKey */
	private Long custPersonKey = null;

	/**
	 * Static, so every instance of this panel shares and rewrites the same list; getBtnSelectUser
	 * clears it and puts in a single entry chosen by screenType each time it is called.
	 */
	private static final List<String> faps = new ArrayList<String>();
	/**	HashMap<String, String> countryMap. */
	private HashMap<String, String> countryMap = new HashMap<String, String>();
	/**	String countryName. */
	private String countryName = "";
	/**	String screenType. */
	private String screenType;
	/**
	 * Same suffix that processPopupAdd appends, as a literal, to screenType to recognise the
	 * return from the select-user popup.
	 */
	public static final String ACTION_SELECT = "SelectUserPopUp";
	/**
	 * Same suffix that processPopupAdd appends, as a literal, to screenType to recognise the
	 * return from the add-roles popup.
	 */
	public static final String ACTION_ADD_ROLE = "CustomerUserAccountRolesList";
	
	/**
	 * Default Constructor
	 *
	 */
	public CustomerUserAccountCreatePanel() {
		// Leaves screenType null, so setScreenType must be called before any popup returns:
		// processPopupAdd and fetchNotifyReturnData call concat on screenType and would throw a
		// NullPointerException on null.
		super();
	}

	/**
	 * Constructor with the screen type
	 * 
	 * @param screenType
	 */
	public CustomerUserAccountCreatePanel(final String screenType) {
		super();
		// screenType chooses the select-user target in getBtnSelectUser ("BVA" or any other value)
		// and is the prefix of every popup screen name this panel matches.
		this.screenType = screenType;
	}

	/**Method: getPersonKey 
	 * Used for getting 
	 * @return
	 */
	public Long getPersonKey() {
		return personKey;
	}

	/**Method: setPersonKey 
	 * This is used for setting 
	 * @param personKey
	 */
	public void setPersonKey(final Long personKey) {
		// Set from the chosen person in processPopupAdd or from the copied account in
		// fetchNotifyReturnData; getCustomerUserAccountCRUDTO sends it as the person key of the
		// new account.
		this.personKey = personKey;
	}

	/**Method: getScreenName 
	 * Used for getting 
	 * @return
	 */
	public String getScreenName() {
		return screenName;
	}

	/**Method: setScreenName 
	 * This is used for setting 
	 * @param screenName
	 */
	public void setScreenName(final String screenName) {
		// processPopupAdd and fetchNotifyReturnData compare this name with screenType plus a fixed
		// suffix to decide which popup's data has come back.
		this.screenName = screenName;
	}

	/**Method: getCustomerUserAccountCopyCRUDTO 
	 * Used for getting 
	 * @return
	 */
	public CustomerUserAccountCRUDTO getCustomerUserAccountCopyCRUDTO() {
		return customerUserAccountCopyCRUDTO;
	}

	/**Method: setCustomerUserAccountCopyCRUDTO 
	 * This is used for setting 
	 * @param customerUserAccountCopyCRUDTO
	 */
	public void setCustomerUserAccountCopyCRUDTO(final CustomerUserAccountCRUDTO customerUserAccountCopyCRUDTO) {
		this.customerUserAccountCopyCRUDTO = customerUserAccountCopyCRUDTO;
	}

	/**Method: getCustomerPersonFullTO 
	 * Used for getting 
	 * @return
	 */
	public CustomerPersonFullTO getCustomerPersonFullTO() {
		return customerPersonFullTO;
	}

	/**Method: setCustomerPersonFullTO 
	 * This is used for setting 
	 * @param customerPersonFullTO
	 */
	public void setCustomerPersonFullTO(final CustomerPersonFullTO customerPersonFullTO) {
		// Read by processPopupAdd after the select-user popup returns, and set back to null by
		// setNotifyReturnDataOnScreen after every notify return.
		this.customerPersonFullTO = customerPersonFullTO;
	}

	/**Method: getCustomerUserAccountTO 
	 * Used for getting 
	 * @return
	 */
	public CustomerUserAccountTO getCustomerUserAccountTO() {
		return customerUserAccountTO;
	}

	/**Method: setCustomerUserAccountTO 
	 * This is used for setting 
	 * @param customerUserAccountTO
	 */
	public void setCustomerUserAccountTO(final CustomerUserAccountTO customerUserAccountTO) {
		// Holds the account picked in the copy popup; fetchNotifyReturnData uses its entity key to
		// load that account's full details.
		this.customerUserAccountTO = customerUserAccountTO;
	}

	/**
	 * Method to populate CRUDTO when the user selects the "Save" button.
	 * 
	 * @return CustomerUserAccountCRUDTO
	 */
	public CustomerUserAccountCRUDTO getCustomerUserAccountCRUDTO() {

		// Builds a new TO on each call instead of returning the customerUserAccountCRUDTO field;
		// validateScreen stores the result in that field. screenStatus must be non-null here, and
		// only the "Create" status (set by notifyAction on AddRole or by setScreenStatus) fills in
		// the account data; any other status yields a TO with just the entity type.
		CustomerUserAccountCRUDTO custUserAccountCRUDTO = new CustomerUserAccountCRUDTO();
		/* "Create" covers both a regular create and a copy of an existing account */
		if (screenStatus.equalsIgnoreCase("Create")) {
			// Bank users act for the customer held in the flow's customer context, other users for
			// their own customer; retrieveAuthClassList makes the same choice, so the class keys
			// in authClassMap belong to this customer.
			if (UserSingleton.isBankUser()) {
				custUserAccountCRUDTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
			} else {
				custUserAccountCRUDTO.setCustomerKey(UserSingleton.getCustomerKey());
			}
			// The key is looked up by the displayed class name in authClassMap, filled by
			// setInitializationDataOnScreen; a name that is not in the map gives a null key.
			custUserAccountCRUDTO.setAuthorisationClassKey((Long)authClassMap.get(getCbxAuthClass().getSelectedItem()));
			custUserAccountCRUDTO.setAction("create");
			custUserAccountCRUDTO.setBankGroupId("Standard Bank Group");
			
			// This local PersonTO hides the personTO field, which this method leaves unchanged;
			// the person data is read back from the labels that the select-user or copy popup
			// filled in.
			PersonTO personTO = new PersonTO();
			PersonContactDetailsTO personContactDetailsTO = new PersonContactDetailsTO();
			personTO.setPersonKey(getPersonKey());
			personTO.setPersonID(lblUserId.getText());
			// The whole displayed person name goes into the first-name field, because the label
			// holds the name as one string.
			personTO.setFirstName(lblPersonName.getText());
			personTO.setAddress1(lblAddressLine1.getText());
			personTO.setAddress2(lblAddressLine2.getText());
			// Read from the disabled checkbox, so it always mirrors the chosen person and never a
			// user edit.
			personTO.setSelfAdministrator(chkSelfAdmin.isSelected());
			personContactDetailsTO.setEmailAddress(lblPersonEmailAddress.getText());
			personContactDetailsTO.setMobileNumber(lblMobNumber.getText());
			personContactDetailsTO.setPhoneNumber(lblPhoneNumber.getText());
			personTO.setPersonContactDetailsTO(personContactDetailsTO);

			custUserAccountCRUDTO.setPersonTO(personTO);
			
			custUserAccountCRUDTO.setUserAccountName(getTxtUserAccountName().getText());
			try {
				// The date becomes epoch milliseconds and an empty field gives null. A business
				// exception while reading the field is only logged, which leaves the TO without a
				// start date, but validateScreen calls this only after the start date has passed
				// validation.
				custUserAccountCRUDTO.setStartDate(getCalendarStartDate().getTxtDate().getDate() == null ? null : Long.valueOf(getCalendarStartDate().getTxtDate().getDate().getTime()));
			} catch (TanzaniteBusinessException e) {
				log.warning("TanzaniteBusinessException occurred in CustomerUserAccountCreate.getCustomerUserAccountCRUDTO" + e.getMessage());
			}
			try {
				// Same conversion as the start date; the end date is optional, so null is a normal
				// value here.
				custUserAccountCRUDTO.setEndDate(getCalendarEndDate().getTxtDate().getDate() == null ? null : Long.valueOf(getCalendarEndDate().getTxtDate().getDate().getTime()));
			} catch (TanzaniteBusinessException e) {
				log.warning("TanzaniteBusinessException occurred in CustomerUserAccountCreate.getCustomerUserAccountCRUDTO" + e.getMessage());
			}
			// Calls toString on the selection, so a class must be chosen; validateScreenElements
			// reports an empty selection before validateScreen gets here.
			custUserAccountCRUDTO.setAuthorisationClass(getCbxAuthClass().getSelectedItem().toString());
			custUserAccountCRUDTO.setEmailAddress(getTxtEmailAddress().getText());
			custUserAccountCRUDTO.setEmailNotificationsFlag(getChkEmail().isSelected());
			custUserAccountCRUDTO.setMobileAccess(getChkMobileAccess().isSelected());
			// languageMap turns the shown language name back into a locale string; the
			// CustomerUserAccountLocaleTO built from that locale's country and language parts
			// supplies the locale id that is stored.
			Locale locale = LocaleFactory.createLocaleFromLocaleString(languageMap.get(getCbxLocale().getSelectedItem()));
			custUserAccountCRUDTO.setLocaleDisplay((new CustomerUserAccountLocaleTO(locale.getCountry(), locale.getDisplayCountry(), locale.getLanguage(), locale.getDisplayLanguage())).getLocaleId());
			
			// The time zone is set only when one is chosen; timeZoneMap turns the shown "id/short
			// name" key back into the plain id, for example "Europe/London/GMT" into
			// "Europe/London".
			if (getCbxTimeZone().getSelectedItem() != null) {
				custUserAccountCRUDTO.setTimeZone(timeZoneMap.get(getCbxTimeZone().getSelectedItem()));
			}
			
			// Every row of the roles table becomes one CustomerUserAccountRoleTO, whether it was
			// added from the roles popup or copied from an existing account.
			List<Data> rolesTabData = model.getData();
			List<CustomerUserAccountRoleTO> customerUserRoles = new ArrayList<CustomerUserAccountRoleTO>();
			if (rolesTabData != null && rolesTabData.size() > 0) {
				int customerUserRoleDataSize = rolesTabData.size();
				for (int ctr = 0; ctr < customerUserRoleDataSize; ctr++) {
					CustomerUserAccountRoleTO customerUserAccountRoleTO = new CustomerUserAccountRoleTO();
					customerUserAccountRoleTO.setUserRoleName(rolesTabData.get(ctr).getValue("RoleName"));
					// The table stores this column as "true" or "false" (see
					// populateRolesListTable); the role TO takes 'Y' or 'N'.
					customerUserAccountRoleTO.setSelfAdmin(Boolean.valueOf(rolesTabData.get(ctr).getValue("SelfAdministrationRole")) ? 'Y' : 'N');
					Long roleStartDate = null;
					Long roleEndDate = null;
					if (rolesTabData.get(ctr).getValue("StartDate") != null && rolesTabData.get(ctr).getValue("StartDate") != null) {
						// The row stores the date as a millisecond string, so "86400000" becomes
						// 86400000L, one day after the epoch; a string that is not a number would
						// throw NumberFormatException, which is not caught here.
						roleStartDate = Long.valueOf(rolesTabData.get(ctr).getValue("StartDate"));
					} else {
						roleStartDate = null;
					}
					if (rolesTabData.get(ctr).getValue("EndDate") != null && rolesTabData.get(ctr).getValue("EndDate") != null) {
						roleEndDate = Long.valueOf(rolesTabData.get(ctr).getValue("EndDate"));
					} else {
						roleEndDate = null;
					}
					customerUserAccountRoleTO.setStartDate(roleStartDate);
					customerUserAccountRoleTO.setEndDate(roleEndDate);
					// Both populate methods store the role key as the text of a Long, so it parses
					// straight back to the same key.
					customerUserAccountRoleTO.setCustomerRoleKey(Long.valueOf(rolesTabData.get(ctr).getValue("CustomerRoleKey")));
					customerUserRoles.add(customerUserAccountRoleTO);
				}
			}
			// An empty list, not null, is sent when the table has no rows.
			custUserAccountCRUDTO.setCustomerUserRoles(customerUserRoles);
		}
		// The entity type is the translated text of INIcustomerUserAccount and is set whatever the
		// screen status is.
		custUserAccountCRUDTO.setEntityType(Internationalizer.getInstance().retrieveValue("INIcustomerUserAccount"));
		return custUserAccountCRUDTO;
	}


	/**Method: setCustomerUserAccountCRUDTO 
	 * This is used for setting 
	 * @param customerUserAccountCRUDTO
	 */
	public void setCustomerUserAccountCRUDTO(final CustomerUserAccountCRUDTO customerUserAccountCRUDTO) {
		this.customerUserAccountCRUDTO = customerUserAccountCRUDTO;
	}

	/**Method: getEntityKey 
	 * Used for getting 
	 * @return
	 */
	public Long getEntityKey() {
		return entityKey;
	}

	/**Method: setEntityKey 
	 * This is used for setting 
	 * @param entityKey
	 */
	public void setEntityKey(final Long entityKey) {
		this.entityKey = entityKey;
	}

	/**Method: fetchInitializationData 
	 * Loads languages, time zones, countries and authorisation classes.
	 * @return the authorisation class list
	 */
	public Object fetchInitializationData() {
		// The language and country loaders call the flow controller only while their maps are
		// empty, and the time zone list is built once from the JVM's zone ids, so a repeat call
		// reloads only the authorisation classes.
		retrieveLanguageList();
		retrieveTimezoneList();
		retrieveCountryList();
		// setInitializationDataOnScreen ignores this returned object and reads the
		// authorisationClassListTO field that retrieveAuthClassList sets.
		return retrieveAuthClassList();
	}

	/**Method: setInitializationDataOnScreen 
	 * This is used for setting 
	 * @param dataFromFetch 
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {

		// Reads the field set by retrieveAuthClassList rather than dataFromFetch, so
		// fetchInitializationData must have run first or this line throws a NullPointerException.
		authClassList = authorisationClassListTO.getAuthorisationClassList();
		List<String> sortedAuthClassList = new ArrayList<String>();

		if ((authClassList != null) && (authClassList.size() > 0)) {

			for (int i = 0; i < authClassList.size(); i++) {
				AuthorisationClassTO authorisationClassTO = (AuthorisationClassTO)authClassList.get(i);
				// A class is offered if its authorise status is exactly "ACT" or its status is "U"
				// or "D" in either case; every other class is left out of both the list and
				// authClassMap, so it cannot be chosen or sent.
				if (authorisationClassTO != null && (("ACT".equals(authorisationClassTO.getAuthoriseStatus())) || ("U").equalsIgnoreCase(authorisationClassTO.getStatus()) || ("D"
							.equalsIgnoreCase(authorisationClassTO.getStatus())))) {
					sortedAuthClassList.add(authorisationClassTO.getAuthorisationClassName());
					// Name to entity key; two classes with the same name both appear in the list,
					// but the map keeps the key of the later one for both.
					authClassMap.put(authorisationClassTO.getAuthorisationClassName(), authorisationClassTO.getEntityKey());
				}
			}

			// The case-insensitive order keeps "alpha", "Beta", "gamma" in that order, where the
			// natural order would put "Beta" first.
			Collections.sort(sortedAuthClassList, String.CASE_INSENSITIVE_ORDER);

			for (int j = 0; j < sortedAuthClassList.size(); j++) {
				getCbxAuthClass().addItem(sortedAuthClassList.get(j));
			}			
			// Nothing is pre-selected, so the user has to choose a class and validation reports an
			// empty choice.
			getCbxAuthClass().setSelectedIndex(-1);
		}
		// Fills the language box from languageMap, which retrieveLanguageList loaded during the
		// fetch.
		setCbxLocaleValues();
		getCbxLocale().setSelectedIndex(-1);
		// The time zone items were already added by setTimeZoneMap during the fetch; here only the
		// selection is cleared.
		getCbxTimeZone().setSelectedIndex(-1);
	}

	/**
	 * Stacks three rows: account details, the user and roles tabs, and the buttons. Only the tab
	 * row has vertical weight, so extra height goes to the tabs while the details and buttons keep
	 * their preferred height.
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
			gbcBodyPanel.weightx = 1;
			gbcBodyPanel.weighty = .5;

			GridBagConstraints gbcButtonPanel = new GridBagConstraints();
			gbcButtonPanel.insets = new Insets(0, 15, 0, 10);
			gbcButtonPanel.gridx = 0;
			gbcButtonPanel.gridy = 2;
			gbcButtonPanel.ipadx = 0;
			gbcButtonPanel.ipady = 0;
			gbcButtonPanel.fill = GridBagConstraints.BOTH;
			gbcButtonPanel.weightx = 1;
			gbcButtonPanel.anchor = GridBagConstraints.NORTHWEST;

			pnlCenter = new SBPanel();
			pnlCenter.setLayout(new GridBagLayout());
			// Building these children also creates the role table, its model and its selection
			// model, which addListeners and the validation code rely on.
			pnlCenter.add(getDetailsTopPanel(), gbcDetailsPanel);
			pnlCenter.add(getBodyPanel(), gbcBodyPanel);
			pnlCenter.add(setupButtonPanel(), gbcButtonPanel);
		}
		return pnlCenter;
	}

	/**
	 * Two tabs, user and roles, whose titles are given as i18n keys; both panels are built once
	 * and reused.
	 */
	public SBI18NTabbedPane getBodyPanel() {
		if (userTabbedPane == null) {
			userTabbedPane = new SBI18NTabbedPane();
			userTabbedPane.addTab("INIuser", getUserPanel());
			userTabbedPane.addTab("INIroles", getRoleDetailsPanel());
		}
		return userTabbedPane;
	}

	public SBPanel getDetailsTopPanel() {
		if (detailsTopPanel == null) {
			detailsTopPanel = new SBPanel();
			detailsTopPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraint = new GridBagConstraints();

			// This weightx of 0.2 is replaced by 1.0 a few lines later, so all four columns share
			// the width equally.
			constraint.weightx = .2;
			constraint.fill = GridBagConstraints.HORIZONTAL;
			constraint.gridx = 0;
			constraint.gridy = 0;
			constraint.weightx = 1.0;
			constraint.anchor = GridBagConstraints.NORTHWEST;
			constraint.insets = new Insets(1, 5, 0, 15);
			// Four columns: row 0 holds labels, row 1 their fields, row 2 more labels with the
			// notifications checkbox, and row 3 the email field, the mobile access checkbox and
			// the language and time zone boxes.
			detailsTopPanel.add(new SBI18NLabel("INIuserAccountName"), constraint);

			constraint.gridx = 1;
			detailsTopPanel.add(new SBI18NLabel("INIstartDate"), constraint);

			constraint.gridx = 2;
			detailsTopPanel.add(new SBI18NLabel("INIendDate"), constraint);

			constraint.gridx = 3;
			detailsTopPanel.add(new SBI18NLabel("INIauthorisationClass"), constraint);

			constraint.gridy = 1;
			constraint.gridx = 0;
			detailsTopPanel.add(getTxtUserAccountName(), constraint);

			constraint.gridx = 1;
			detailsTopPanel.add(getCalendarStartDate(), constraint);

			constraint.gridx = 2;
			detailsTopPanel.add(getCalendarEndDate(), constraint);

			constraint.gridx = 3;
			detailsTopPanel.add(getCbxAuthClass(), constraint);

			constraint.gridy = 2;
			constraint.gridx = 0;
			// The larger top inset separates the second block of fields from the first; the inset
			// is set back to 1 before row 3.
			constraint.insets = new Insets(10, 5, 0, 15);
			detailsTopPanel.add(new SBI18NLabel("INIemailAddress"), constraint);

			constraint.gridx = 1;
			// Checkboxes are anchored WEST so they sit centred in their cell, and the anchor
			// returns to NORTHWEST for the labels that follow.
			constraint.anchor = GridBagConstraints.WEST;
			detailsTopPanel.add(getChkEmail(), constraint);

			constraint.anchor = GridBagConstraints.NORTHWEST;
			constraint.gridx = 2;
			detailsTopPanel.add(new SBI18NLabel("INIlanguages"), constraint);

			constraint.gridx = 3;
			detailsTopPanel.add(new SBI18NLabel("INItimeZone"), constraint);

			constraint.insets = new Insets(1, 5, 0, 15);
			constraint.gridy = 3;
			constraint.gridx = 0;
			detailsTopPanel.add(getTxtEmailAddress(), constraint);

			constraint.gridx = 1;
			constraint.anchor = GridBagConstraints.WEST;
			detailsTopPanel.add(getChkMobileAccess(), constraint);

			constraint.anchor = GridBagConstraints.NORTHWEST;
			constraint.gridx = 2;
			constraint.insets = new Insets(1, 5, 10, 15);
			detailsTopPanel.add(getCbxLocale(), constraint);

			constraint.gridx = 3;
			constraint.insets = new Insets(1, 5, 10, 15);
			detailsTopPanel.add(getCbxTimeZone(), constraint);
			detailsTopPanel.setBorder(detailsBorder);

			// A fixed 250 by 22 size is set as size, minimum, maximum and preferred size on each
			// of these inputs, replacing the 160-pixel width given to the combo boxes; the mobile
			// access checkbox keeps its own size.
			Dimension dimension = new Dimension(250, 22);
			setAllSizes(getTxtUserAccountName(), dimension);
			setAllSizes(getCalendarStartDate(), dimension);
			setAllSizes(getCalendarEndDate(), dimension);
			setAllSizes(getCbxAuthClass(), dimension);
			setAllSizes(getTxtEmailAddress(), dimension);
			setAllSizes(getChkEmail(), dimension);
			setAllSizes(getCbxLocale(), dimension);
			setAllSizes(getCbxTimeZone(), dimension);
			setAllSizes(getChkEmail(), dimension);
		}

		return detailsTopPanel;
	}

	/**Method: getChkMobileAccess 
	 * Used for getting 
	 * @return
	 */
	private SBI18NCheckbox getChkMobileAccess() {
		if (chkMobileAccess == null) {
			chkMobileAccess = new SBI18NCheckbox("INImobileAccess");
		}
		return chkMobileAccess;
	}

	/**Method: getChkEmail 
	 * Used for getting 
	 * @return
	 */
	private SBI18NCheckbox getChkEmail() {
		if (chkEmail == null) {
			chkEmail = new SBI18NCheckbox("INIreceiveNotifications");
		}
		return chkEmail;
	}

	/**
	 * Method: getChkPersonEmail
	 * 
	 * @return
	 */
	private SBI18NCheckbox getChkPersonEmail() {

		// Disabled because it only shows the chosen person's notification setting; the account's
		// own setting is chkEmail.
		if (chkPersonEmail == null) {
			chkPersonEmail = new SBI18NCheckbox("INIreceiveNotifications");
			chkPersonEmail.setEnabled(false);
		}
		return chkPersonEmail;
	}

	/**
	 * Method: getSelfAdminChk
	 * 
	 * @return
	 */
	private SBI18NCheckbox getSelfAdminChk() {

		if (chkSelfAdmin == null) {
			// Disabled because it only shows whether the chosen person is a self administrator;
			// validateScreenElements and processPopupAdd compare it with the self administration
			// roles in the table.
			chkSelfAdmin = new SBI18NCheckbox("INIselfAdministrator");
			chkSelfAdmin.setEnabled(false);
		}
		return chkSelfAdmin;
	}

	/**Method: getSelectedData 
	 * Used for getting 
	 * @return
	 */
	public DataImpl getSelectedData() {
		return selectedData;
	}

	/**Method: setSelectedData 
	 * This is used for setting 
	 * @param selectedData
	 */
	public void setSelectedData(DataImpl selectedData) {
		this.selectedData = selectedData;
	}

	/**
	 * Method: getCRUDTO
	 * 
	 * Returns the CRUDTO built during validation of the save action.
	 * @return
	 */
	public AbstractCRUDTO getCRUDTO() {

		// Returns the TO that validateScreen built on a successful Save check, or one set through
		// setCustomerUserAccountCRUDTO; it stays null until then. Both branches return the field's
		// value.
		if (customerUserAccountCRUDTO !=null) {
   		return customerUserAccountCRUDTO;
		}else{
			return null;
		}
	}

	/**
	 * Method: notifyAction
	 */
	@Override
	public void notifyAction(final String notifyAction) {

		// The AddRole action name, compared in any case, is what puts the screen into "Create"
		// status, which getCustomerUserAccountCRUDTO needs before it fills in the account data.
		if (notifyAction.equalsIgnoreCase("AddRole")) {
			setScreenStatus("Create");
		}
	}

	/**
	 * Method: validateScreen
	 * 
	 * validate the entire screen
	 * 
	 * @return
	 */
	public boolean validateScreen(String action) {

		// Messages are cleared for every action, but only "Save" is validated; any other action
		// passes with true.
		resetMessage();
		if (action.equalsIgnoreCase("Save")) {
			ArrayList errorMessages = validateScreenElements();
			// Repainting and revalidating make the error markers that validateScreenElements set
			// on fields visible at once.
			repaint();
			revalidate();
			if (errorMessages.size() == 0) {
				// The TO is built only when there are no messages, so its unchecked reads of the
				// selections and dates depend on this validation.
				customerUserAccountCRUDTO = getCustomerUserAccountCRUDTO();
				return true;
			} else {
				 // The messages are shown under a multiple-errors header, with a link to view them
				 // all.
				 showMessages(errorMessages, "gERRmultipleErrorsOnData");
				return false;
			}
		}
		return true;
	}

	/**
	 * Method: showMessages
	 */
	public void showMessages(List<SBMessage> messages, String defaultMsgKey) {

		// The default message takes one parameter, the translated text of the view-all link.
		String[] defaultMsgParams = { Internationalizer.getInstance().retrieveValue("gMSGhyperlinkViewAllErrors") };
		setMessages(messages, defaultMsgKey, defaultMsgParams, 0);
		setVisible(true);
	}

	/**
	 * Method: validateScreenElements
	 * 
	 * @return
	 */
	protected ArrayList validateScreenElements() {

		// Previous messages and field markers are cleared first, so only the problems from this
		// run are shown.
		resetMessage();
		resetError();

		ArrayList<SBMessage> message = new ArrayList<SBMessage>();
		// If any role row is a self administration role, the chosen person must be a self
		// administrator; that state comes from the disabled checkbox filled by the popup.
		if(checkHasSelfAdminRoles()){
			if(!chkSelfAdmin.isSelected()) {
				message.add(new SBMessage(0, "ERRSelfAdminRoleSelection"));
			}
		}
		// A name that is empty or only spaces adds a mandatory-field message and marks the field.
		if (getTxtUserAccountName().getText().trim().equals("")) {
			String[] params = { Internationalizer.getInstance().retrieveValue("INIuserAccountName") };
			message.add(new SBMessage(0, "ERRmandatoryField", params));
			getTxtUserAccountName().setInError("ERRmandatoryField", params);
		}
		try {
			// The start date is mandatory: an empty field adds a mandatory message, and a filled
			// one is checked for format through validateDate.
			if(getCalendarStartDate().getTxtDate().getDate() != null && ! getCalendarStartDate().getTxtDate().getDate().equals("0")) {
				// validateDate returns a message when the text is not a valid date; that message
				// is replaced by the generic invalid-format message.
				SBMessage errOnStartDate = getCalendarStartDate().getTxtDate().validateDate();
				   if (errOnStartDate != null) {
                       SBMessage invalidDateMsg = new SBMessage(0, "gERRinvalidDateFormat");
                       message.add(invalidDateMsg);
                       getCalendarStartDate().getTxtDate().setInError("gERRinvalidDateFormat");
				   }
			} else {
				String[] params = { Internationalizer.getInstance().retrieveValue("INIstartDate") };
				message.add(new SBMessage(0, "ERRmandatoryField", params));
				getCalendarStartDate().getTxtDate().setInError("ERRmandatoryField", params);
			}
		} catch (Exception e) {
			// an unparsable start date is reported as an invalid format
			SBMessage invalidDateMsg = new SBMessage(0, "gERRinvalidDateFormat");
            message.add(invalidDateMsg);
            getCalendarStartDate().getTxtDate().setInError("gERRinvalidDateFormat");
		}
		// An empty email is mandatory-field error; the format check below runs only on non-empty
		// text, so at most one kind of email error is added.
		if (getTxtEmailAddress().getText().trim().equals("")) {
			String[] params = { Internationalizer.getInstance().retrieveValue("INIemailAddress") };
			message.add(new SBMessage(0, "ERRmandatoryField", params));
			getTxtEmailAddress().setInError("ERRmandatoryField", params);
		}
		// Add validation for Email Address
		if (!getTxtEmailAddress().getText().trim().equals("")) {
			// The checker returns a code: 1 adds an invalid-email message and 2 a domain-length
			// message; any other value is accepted.
			int validEmail = RegExpressions.isValidEmailAddress(getTxtEmailAddress().getText().trim());
			if (validEmail == 1) {
				String[] params = { Internationalizer.getInstance().retrieveValue("INIemail") };
				message.add(new SBMessage(0, "ERRinvalidEmail", params));
				getTxtEmailAddress().setInError("ERRinvalidEmail", params);
			}
			if (validEmail == 2) {
				String[] params = { Internationalizer.getInstance().retrieveValue("INIemail") };
				message.add(new SBMessage(0, "gERRincorrectDomainLength", params));
				getTxtEmailAddress().setInError("gERRincorrectDomainLength", params);
			}
		}
		// A null selection or a blank item both count as no authorisation class chosen.
		if ((getCbxAuthClass().getSelectedItem() == null) || (getCbxAuthClass().getSelectedItem().toString().trim().equals(""))) {
			String[] params = { Internationalizer.getInstance().retrieveValue("INIauthorisationClass") };
			message.add(new SBMessage(0, "ERRdropDownField", params));
			getCbxAuthClass().setInError("ERRdropDownField", params);
		}
		if ((getCbxLocale().getSelectedItem() == null) || ((getCbxLocale().getSelectedItem().toString().trim().equals("")))) {
			String[] params = { Internationalizer.getInstance().retrieveValue("INIlanguages") };
			message.add(new SBMessage(0, "ERRdropDownField", params));
			getCbxLocale().setInError("ERRdropDownField", params);
		}
		// The time zone is tested through its selected index of -1, while the other two boxes test
		// for a null selected item.
		if ((getCbxTimeZone().getSelectedIndex() == -1) || ((getCbxTimeZone().getSelectedItem() != null)	&& getCbxTimeZone().getSelectedItem().toString().trim().equals(""))) {
			String[] params = { Internationalizer.getInstance().retrieveValue("INItimeZone") };
			message.add(new SBMessage(0, "ERRdropDownField", params));
			getCbxTimeZone().setInError("ERRdropDownField", params);
		}
		// An empty user id label means no person was chosen; no field is marked because the label
		// is not an input.
		if ((lblUserId.getText() == null) || (lblUserId.getText().equals(""))) {
			String[] params = {Internationalizer.getInstance().retrieveValue("INIuser")};
			message.add(new SBMessage(0,"ERRUserNotCaptured", params));
		}
		// At least one role row is required before the account can be saved.
		if (getTblUserRoleList().getSBTable3().getRowCount() == 0) {
			String[] params = {Internationalizer.getInstance().retrieveValue("INIroles")};
			message.add(new SBMessage(0,"ERRRolesNotCaptured", params));
		}
		// The end date is optional, so only its format is checked, and an empty field is not an
		// error.
		SBMessage errOnEndDate = getCalendarEndDate().getTxtDate().validateDate();
			try {
				if (errOnEndDate != null) {
                    SBMessage invalidDateMsg = new SBMessage(0, "gERRinvalidDateFormat");
                    message.add(invalidDateMsg);
                    getCalendarEndDate().getTxtDate().setInError("gERRinvalidDateFormat");
				}
			}catch(Exception ex){
				SBMessage invalidDateMsg = new SBMessage(0, "gERRinvalidDateFormat");
                message.add(invalidDateMsg);
                getCalendarEndDate().getTxtDate().setInError("gERRinvalidDateFormat");
			}
		DateConverter2.getSimpleDateFormat(SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.USER);
		Date accntStartDate = null;
		Date accntEndDate = null;
		String strAccntStartDate = null;
		String strAccntEndDate = null;
		try {
			// The account dates are read again and rendered as short strings for message
			// parameters; any failure is only logged and leaves the dates null, which makes the
			// later comparisons skip them.
			if(getCalendarStartDate().getTxtDate().getDate() != null) {	
				accntStartDate = getCalendarStartDate().getTxtDate().getDate();
				strAccntStartDate = DateConverter2.renderDateAsString(accntStartDate, SBDateFormats.SHORT,
																SBDateFormats.NONE, SBTimeZones.USER);
			}
			if(getCalendarEndDate().getTxtDate().getDate() != null) {
				accntEndDate = getCalendarEndDate().getTxtDate().getDate();
				strAccntEndDate = DateConverter2.renderDateAsString(accntEndDate, SBDateFormats.SHORT,
																SBDateFormats.NONE, SBTimeZones.USER);
			}
		} catch (Exception e) {
			log.severe("Exception occured: " + e.getMessage());
		}
		try {
			// Only an end date strictly before the start date is an error, so equal dates pass.
			if(getCalendarEndDate().getTxtDate().getDate() != null) {		
				Date startDate = getCalendarStartDate().getTxtDate().getDate();
				Date endDate = getCalendarEndDate().getTxtDate().getDate();
				if(startDate != null && endDate!= null && endDate.compareTo(startDate) < 0){
					message.add(new SBMessage(0, "ERRendDate"));
				}
			}
		}catch(Exception ex){
			log.severe("Exception occured: " + ex.getMessage());
		}
		
		// role dates are checked against each other and against the account's start and end dates
		List<Data> rolesTabData = model.getData();
		if (rolesTabData != null && rolesTabData.size() > 0) {
			int customerUserRoleDataSize = rolesTabData.size();
			
			for (int ctr = 0; ctr < customerUserRoleDataSize; ctr++) {

				// Each row without a start date adds its own message, so three such rows add three
				// identical messages.
				if (rolesTabData.get(ctr).getValue("StartDate") == null || rolesTabData.get(ctr).getValue("StartDate") == null) {

					message.add(new SBMessage(0, "ERRrolesStartDate"));
				}
				Date roleStartDate = null;
				Date roleEndDate = null;
				String strRoleStartDate = null;
				String strRoleEndDate = null;
				
				
				if (rolesTabData.get(ctr).getValue("StartDate") != null && rolesTabData.get(ctr).getValue("StartDate") != null) {
					// The millisecond string becomes a Date and is passed through
					// DateConverter2.minimizeTime for the user time zone before it is compared or
					// shown; the role end date below is used as stored.
					roleStartDate = new Date(Long.valueOf(rolesTabData.get(ctr).getValue("StartDate")).longValue());					
					roleStartDate = DateConverter2.minimizeTime(roleStartDate, SBTimeZones.USER);
				
					strRoleStartDate = DateConverter2.renderDateAsString(roleStartDate,SBDateFormats.SHORT, SBDateFormats.NONE,SBTimeZones.USER);
				
				} else {
					roleStartDate = null;
				}
				if (rolesTabData.get(ctr).getValue("EndDate") != null && rolesTabData.get(ctr).getValue("EndDate") != null) {
					roleEndDate = new Date(Long.valueOf(rolesTabData.get(ctr).getValue("EndDate")).longValue());	
					strRoleEndDate = DateConverter2.renderDateAsString(roleEndDate,SBDateFormats.SHORT, SBDateFormats.NONE,SBTimeZones.USER);
				} else {
					roleEndDate = null;
				}
					
					try{		
					if(roleStartDate != null && roleEndDate != null){
					// A role ending before it starts is reported with the end date first and the
					// start date second as parameters.
					if (roleEndDate.compareTo(roleStartDate) < 0) {
						String[] params = {strRoleEndDate,strRoleStartDate};
						message.add(new SBMessage(0,"ERRroleStartEndDate", params));
					}
					}
				
					// A role may not start before the account starts.
					if (accntStartDate != null && roleStartDate != null && roleStartDate.compareTo(accntStartDate) < 0){
						String[] params = {strRoleStartDate, strAccntStartDate};
						message.add(new SBMessage(0, "ERRroleStartDate", params));
					}
					// A role may not start after the account ends.
					if(accntEndDate != null && roleStartDate != null && accntEndDate.compareTo(roleStartDate) < 0){
						String[] params = {strRoleStartDate,strAccntEndDate};
						message.add(new SBMessage(0,"ERRroleStartDateUserAccount", params));
					}
					
					// A role may not end before the account starts; this message takes no
					// parameters.
					if (accntStartDate != null && roleEndDate != null && roleEndDate.compareTo(accntStartDate) < 0){
						message.add(new SBMessage(0, "ERRroleEndDate"));
					}
					// A role may not end after the account ends; with an account end date of day
					// 10 and a role end of day 12, the account end compares below the role end and
					// the message is added.
					if(accntEndDate !=null && roleEndDate !=null && accntEndDate.compareTo(roleEndDate) < 0){
						String[] params = {strRoleEndDate,strAccntEndDate};
						message.add(new SBMessage(0,"ERRroleEndDateUserAccount", params));
					}
					}catch(Exception e){
						log.warning("Exception occurred in CustomerUserAccountCreate.validateScreenElements" + e.getMessage());
					}
				}
			}
		
		// An empty list means the screen is valid; validateScreen relies on that.
		return message;
	}

	/**
	 * Method: resetError
	 */
	public void resetError() {

		// Clears the markers on the seven input fields; the person labels never get markers.
		getTxtUserAccountName().resetError();
		getTxtEmailAddress().resetError();
		getCalendarStartDate().getTxtDate().resetError();
		getCalendarEndDate().getTxtDate().resetError();
		getCbxAuthClass().resetError();
		getCbxLocale().resetError();
		getCbxTimeZone().resetError();
	}

	/**
	 * Method: initializeAndLayoutComponents
	 */
	public void initializeAndLayoutComponents() {
		// A 1 by 1 grid makes the centre panel fill the whole screen.
		setLayout(new GridLayout(1, 1));
		add(getSBPanel());
		// Must follow add(getSBPanel()), because building the panel creates the role table and
		// sets listModel, which addListeners uses.
		addListeners();
	}

	private SBPanel setupButtonPanel() {
		if (pnlButton == null) {
			pnlButton = new SBPanel();
			pnlButton.setLayout(new GridBagLayout());

			// Save and Copy are navigation buttons named by their action keys; "Save" is the key
			// that validateScreen and overrideIssues test for.
			btnSave = new SBNavButton("Save", "INIsave");
			btnCopy = new SBNavButton("Copy", "INIcopyExistingAccount");
			GridBagConstraints gbcBtnSave = new GridBagConstraints();
			gbcBtnSave.insets = new Insets(5, 10, 5, 10);
			gbcBtnSave.gridx = 0;
			gbcBtnSave.gridy = 0;
			gbcBtnSave.ipadx = 0;
			gbcBtnSave.ipady = 0;
			gbcBtnSave.fill = GridBagConstraints.NONE;
			gbcBtnSave.anchor = GridBagConstraints.WEST;

			GridBagConstraints gbcBtnCopy = new GridBagConstraints();
			// The 200-pixel left inset and the weight of 1 make Copy take the spare width, which
			// pushes Reset and Cancel to the right.
			gbcBtnCopy.insets = new Insets(5, 200, 5, 10);
			gbcBtnCopy.gridx = 1;
			gbcBtnCopy.gridy = 0;
			gbcBtnCopy.ipadx = 0;
			gbcBtnCopy.ipady = 0;
			gbcBtnCopy.fill = GridBagConstraints.NONE;
			gbcBtnCopy.anchor = GridBagConstraints.WEST;
			gbcBtnCopy.weightx = 1;
			gbcBtnCopy.weighty = 1;

			GridBagConstraints gbcBtnReset = new GridBagConstraints();
			gbcBtnReset.insets = new Insets(5, 60, 5, 0);
			gbcBtnReset.gridx = 2;
			gbcBtnReset.gridy = 0;
			gbcBtnReset.ipadx = 0;
			gbcBtnReset.ipady = 0;
			gbcBtnReset.fill = GridBagConstraints.NONE;
			gbcBtnReset.anchor = GridBagConstraints.EAST;

			GridBagConstraints gbcBtnCancel = new GridBagConstraints();
			gbcBtnCancel.insets = new Insets(5, 10, 5, 10);
			gbcBtnCancel.gridx = 3;
			gbcBtnCancel.gridy = 0;
			gbcBtnCancel.ipadx = 0;
			gbcBtnCancel.ipady = 0;
			gbcBtnCancel.fill = GridBagConstraints.NONE;
			gbcBtnCancel.anchor = GridBagConstraints.EAST;

			pnlButton.add(btnSave, gbcBtnSave);
			pnlButton.add(btnCopy, gbcBtnCopy);
			pnlButton.add(getBtnReset(), gbcBtnReset);
			pnlButton.add(getBtnCancel(), gbcBtnCancel);
		}
		return pnlButton;
	}

	private SBI18NButton getBtnReset() {
		if (btnReset == null) {
			btnReset = new SBI18NButton("INIreset");
			btnReset.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					// The first option is returned as YES_OPTION, so only choosing INIreset clears
					// the screen.
					String[] options = { "INIreset", "INIcancel" };
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
					if (returnValue == JOptionPane.YES_OPTION) {
						resetMessage();
						reset();
					}
				}
			});
		}
		return btnReset;
	}

	private SBI18NButton getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = new SBI18NButton("INIcancel");
			btnCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvent) {

					String[] options = { "INIyes", "INIno" };
					// Only a yes answer fires the flow's Cancel action; no leaves the screen as it
					// is.
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
					if (returnValue == JOptionPane.YES_OPTION) {
						FlowFactory.getInstance().getFlowController().fireAction("Cancel");
					}
				}
			});
		}
		return btnCancel;
	}

	/**
	 * Enables the remove button only while roles are selected.
	 */
	private void addListeners() {

		// tblUserRoleList and btnRemoveSelected must already exist here; both are created while
		// getSBPanel builds the roles tab.
		listModel.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent listSelectionEvent) {

				if (tblUserRoleList.getSBTable3().getSelectedRowCount() <= 0) {
					btnRemoveSelected.setEnabled(false);
				} else {
					btnRemoveSelected.setEnabled(true);
				}
			}
		});
	}

	/**
	 * Method: reset
	 */
	public void reset() {
		
		// Clears messages, field markers, role rows, account fields and person labels; personKey
		// and the items loaded into the drop-downs are kept.
		resetMessage();
		resetError();

		// Rows are removed only when there are some; clearing the selection lets the listener
		// disable the remove button.
		if (tblUserRoleList.getSBTable3().getRowCount() > 0) {
			tblUserRoleList.getSBTable3().removeAllRows();
			listModel.clearSelection();
		}
		getTxtUserAccountName().setText("");
		getTxtEmailAddress().setText("");
		// The start date goes back to today, the same value it had when the field was created, and
		// the end date is emptied.
		getCalendarStartDate().setSelectedDate(new Date());
		getCalendarEndDate().getTxtDate().setText(null);
		getCbxAuthClass().setSelectedIndex(-1);
		getCbxLocale().setSelectedIndex(-1);
		getCbxTimeZone().setSelectedIndex(-1);
		getChkEmail().setSelected(false);
		getChkMobileAccess().setSelected(false);
		lblUserId.setText("");
		lblPersonName.setText("");
		lblDateOfBirth.setText("");
		lblIdNumber.setText("");
		lblLanguage.setText("");
		lblGender.setText("");
		lblStatus.setText("");
		lblMobNumber.setText("");
		lblPhoneNumber.setText("");
		lblPersonEmailAddress.setText("");
		lblAddressLine1.setText("");
		lblAddressLine2.setText("");
		lblCity.setText("");
		lblState.setText("");
		lblCountry.setText("");
		lblPostCode.setText("");
		getChkPersonEmail().setSelected(false);

		// custPersonKey is cleared together with the labels that populateUserPanelWithValues
		// filled.
		setCustPersonKey(null);
	}

	/**Method: getCustomerUserAccountName 
	 * Used for getting 
	 * @return
	 */
	public String getCustomerUserAccountName() {
		return customerUserAccountName;
	}

	/**Method: setCustomerUserAccountName 
	 * This is used for setting 
	 * @param customerUserAccountName
	 */
	public void setCustomerUserAccountName(String customerUserAccountName) {
		this.customerUserAccountName = customerUserAccountName;
	}

	/**
	 * Stacks the select-user button, person details, contact details and address in one column;
	 * the empty label in the last row has a small vertical weight and takes up spare height so the
	 * sections stay at the top.
	 */
	public SBPanel getUserPanel() {
		if (userPanel == null) {
			userPanel = new SBPanel();
			userPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraint = new GridBagConstraints();

			constraint.fill = GridBagConstraints.HORIZONTAL;
			constraint.anchor = GridBagConstraints.NORTHWEST;
			constraint.gridx = 0;
			constraint.gridy = 0;
			constraint.weightx = 1.0;
			constraint.insets = new Insets(0, 0, 0, 0);
			userPanel.add(getSelectUserBtnPanel(), constraint);

			GridBagConstraints userDetailsPnlConstraint = new GridBagConstraints();
			userDetailsPnlConstraint.gridx = 0;
			userDetailsPnlConstraint.gridy = 1;
			userDetailsPnlConstraint.weightx = 1.0;
			userDetailsPnlConstraint.fill = GridBagConstraints.HORIZONTAL;
			userDetailsPnlConstraint.anchor = GridBagConstraints.NORTHWEST;
			userPanel.add(getUserDetailsPanel(), userDetailsPnlConstraint);

			GridBagConstraints userContactInfoPnlConstraint = new GridBagConstraints();
			userContactInfoPnlConstraint.gridx = 0;
			userContactInfoPnlConstraint.gridy = 2;
			userContactInfoPnlConstraint.weightx = 1.0;
			userContactInfoPnlConstraint.fill = GridBagConstraints.HORIZONTAL;
			userContactInfoPnlConstraint.anchor = GridBagConstraints.NORTHWEST;
			userPanel.add(getUserContactInfoPanel(), userContactInfoPnlConstraint);

			GridBagConstraints userAddressInfoPnlConstraint = new GridBagConstraints();
			userAddressInfoPnlConstraint.gridx = 0;
			userAddressInfoPnlConstraint.gridy = 3;
			userAddressInfoPnlConstraint.weightx = 1.0;
			userAddressInfoPnlConstraint.fill = GridBagConstraints.HORIZONTAL;
			userAddressInfoPnlConstraint.anchor = GridBagConstraints.NORTHWEST;
			userPanel.add(getUserAddressInfoPanel(), userAddressInfoPnlConstraint);

			GridBagConstraints emptyPnlConstraint = new GridBagConstraints();
			emptyPnlConstraint.insets = new Insets(10, 0, 50, 0);
			emptyPnlConstraint.gridx = 0;
			emptyPnlConstraint.gridy = 4;
			emptyPnlConstraint.weightx = 1.0;
			emptyPnlConstraint.weighty = 0.1;
			emptyPnlConstraint.fill = GridBagConstraints.HORIZONTAL;
			emptyPnlConstraint.anchor = GridBagConstraints.NORTHWEST;
			userPanel.add(new SBLabel(""), emptyPnlConstraint);

		}
		return userPanel;
	}

	public SBPanel getSelectUserBtnPanel() {
		if (selectUserBtnPanel == null) {
			selectUserBtnPanel = new SBPanel();
			// selectUserBtnPanel is already assigned at this point, so the inner getter call
			// returns the same panel as the BoxLayout target instead of building it again.
			selectUserBtnPanel.setLayout(new BoxLayout(getSelectUserBtnPanel(), BoxLayout.X_AXIS));
			selectUserBtnPanel.add(getBtnSelectUser(), null);

		}
		return selectUserBtnPanel;
	}

	public SBPanel getUserDetailsPanel() {
		if (userDetailsPanel == null) {
			userDetailsPanel = new SBPanel();
			userDetailsPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraint = new GridBagConstraints();

			constraint.fill = GridBagConstraints.HORIZONTAL;
			constraint.gridx = 0;
			constraint.gridy = 0;
			constraint.weightx = 1.0;
			constraint.anchor = GridBagConstraints.NORTHWEST;
			constraint.insets = new Insets(0, 1, 0, 1);
			userDetailsPanel.add(new SBI18NLabel("INIuserid"), constraint);

			constraint.gridx = 1;
			userDetailsPanel.add(new SBI18NLabel("INIpersonname"), constraint);

			constraint.gridx = 2;
			userDetailsPanel.add(new SBI18NLabel("INIdateOfBirth"), constraint);

			constraint.gridx = 3;
			userDetailsPanel.add(new SBI18NLabel("INIidentificationNumber"), constraint);

			constraint.gridy = 1;
			constraint.gridx = 0;
			// The person labels are created only here and in the contact and address panels, so
			// reset, validation, TO building and the populate methods all need
			// initializeAndLayoutComponents to have run first, or they throw a
			// NullPointerException.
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

			constraint.insets = new Insets(0, 1, 0, 1);
			constraint.gridy = 2;
			constraint.gridx = 0;
			userDetailsPanel.add(new SBI18NLabel("INIuserLanguage"), constraint);

			constraint.gridx = 1;
			userDetailsPanel.add(new SBI18NLabel("INIgender"), constraint);

			constraint.gridx = 2;
			userDetailsPanel.add(new SBI18NLabel("INIstatus"), constraint);

			constraint.insets = new Insets(0, 1, 0, 1);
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
			// The self administrator checkbox spans rows 3 and 4 in the last column.
			constraint.gridheight = 2;
			constraint.anchor = GridBagConstraints.WEST;
			userDetailsPanel.add(getSelfAdminChk(), constraint);

			constraint.gridy = 4;
			constraint.gridx = 0;
			constraint.weighty = 1;
			userDetailsPanel.setBorder(userDetailsBorder);

			// Person detail labels get a fixed width of 100 pixels and a height of 22.
			Dimension dimension = new Dimension(100, 22);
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
		if (userContactInfoPanel == null) {
			userContactInfoPanel = new SBPanel();
			userContactInfoPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraint = new GridBagConstraints();

			constraint.fill = GridBagConstraints.HORIZONTAL;
			constraint.gridx = 0;
			constraint.gridy = 0;
			constraint.weightx = 0.25;
			constraint.anchor = GridBagConstraints.NORTHWEST;
			constraint.insets = new Insets(1, 5, 0, 5);
			userContactInfoPanel.add(new SBI18NLabel("INItelephone"), constraint);

			constraint.gridx = 1;
			userContactInfoPanel.add(new SBI18NLabel("INImobileNumber"), constraint);

			constraint.gridx = 2;
			userContactInfoPanel.add(new SBI18NLabel("INIemailAddressCustomerUserAccount"), constraint);

			constraint.gridx = 3;
			// The checkbox spans both rows of the last column; gridheight goes back to 1 before
			// the value labels are added.
			constraint.gridheight = 2;
			constraint.anchor = GridBagConstraints.WEST;
			userContactInfoPanel.add(getChkPersonEmail(), constraint);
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

			Dimension dimension = new Dimension(250, 22); // each of the component width will be 250
			setAllSizes(lblPhoneNumber, dimension);
			setAllSizes(lblMobNumber, dimension);
			setAllSizes(lblPersonEmailAddress, dimension);
			setAllSizes(getChkPersonEmail(), dimension);
		}
		return userContactInfoPanel;
	}

	public SBPanel getUserAddressInfoPanel() {
		if (userAddressInfoPanel == null) {
			userAddressInfoPanel = new SBPanel();
			userAddressInfoPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraint = new GridBagConstraints();

			constraint.fill = GridBagConstraints.HORIZONTAL;
			constraint.gridx = 0;
			constraint.gridy = 0;
			constraint.weightx = 0.25;
			constraint.anchor = GridBagConstraints.NORTHWEST;
			constraint.insets = new Insets(0, 5, 0, 5);
			// Four columns: address lines, city and state in rows 0 and 1, then postal code and
			// country in rows 2 and 3.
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

			constraint.insets = new Insets(0, 5, 0, 5);
			constraint.gridy = 2;
			constraint.gridx = 0;
			userAddressInfoPanel.add(new SBI18NLabel("INIpostZipCode"), constraint);

			constraint.gridx = 1;
			userAddressInfoPanel.add(new SBI18NLabel("INIcountryRegion"), constraint);

			constraint.insets = new Insets(0, 5, 0, 5);
			constraint.gridy = 3;
			constraint.gridx = 0;
			lblPostCode = new SBLabel();
			userAddressInfoPanel.add(lblPostCode, constraint);

			constraint.gridx = 1;
			lblCountry = new SBLabel();
			userAddressInfoPanel.add(lblCountry, constraint);
			userAddressInfoPanel.setBorder(addressInfoBorder);

			Dimension dimension = new Dimension(250, 22);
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
		if (roleDetailsPanel == null) {
			roleDetailsPanel = new SBPanel();
			roleDetailsPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraint = new GridBagConstraints();

			// The role table panel fills the whole tab in both directions.
			constraint.fill = GridBagConstraints.BOTH;
			constraint.gridx = 0;
			constraint.gridy = 0;
			constraint.weightx = 1.0;
			constraint.weighty = 1.0;
			constraint.insets = new Insets(5, 5, 10, 15);
			roleDetailsPanel.add(getTablePnl(), constraint);
		}
		return roleDetailsPanel;
	}

	private SBPanel getTablePnl() {
		if (tablePnl == null) {
			tablePnl = new SBPanel();
			tablePnl.setLayout(new GridBagLayout());

			// Buttons sit at the top left and the note at the top right; the table spans both
			// columns below and takes all the spare space.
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
			tableConstranits.fill = java.awt.GridBagConstraints.BOTH;
			tableConstranits.gridwidth = 2;
			tableConstranits.weightx = 1;
			tableConstranits.weighty = 1;

			tablePnl.add(getBtnEditHolderPnl(), btnPnlConstranits);
			tablePnl.add(getLblNote(), notePnlConstraints);

			tablePnl.add(getTblUserRoleList(), tableConstranits);
		}
		return tablePnl;
	}

	/**Method: getLblNote 
	 * Used for getting 
	 * @return
	 */
	private SBPanel getLblNote() {
		if (notePnl == null) {
			// The note label sits on the east side of a border layout, so it stays right-aligned.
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
	 * @return the btnAddrole
	 */
	private SBNavButton getBtnAddRole() {
		if (btnAddrole == null) {
			// The action name "AddRole" is the one notifyAction checks to put the screen into
			// "Create" status.
			btnAddrole = new SBNavButton("AddRole","INIaddRoles");
		}
		return btnAddrole;
	}

	/**
	 * @return the btnRemoveSelected
	 */
	private SBI18NButton getBtnRemoveSelected() {
		if (btnRemoveSelected == null) {
			btnRemoveSelected = new SBI18NButton("INIremoveSelected");
			// Starts disabled; the listener from addListeners enables it while rows are selected.
			btnRemoveSelected.setEnabled(false);
			btnRemoveSelected.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					// Only the selected rows are removed, without asking for confirmation.
					resetMessage();

					int[] selectedRows = tblUserRoleList.getSBTable3().getSelectedRows();

					if (selectedRows.length > 0) {
						// remove from the last row so earlier indexes stay valid
						for (int i = (selectedRows.length - 1); i >= 0; i--) {
							tblUserRoleList.getSBTable3().removeRow(selectedRows[i]);
						}
						tblUserRoleList.getSBTable3().repaint();
					}
				}
			});
		}
		return btnRemoveSelected;
	}

	private SBScrollableTable3 getTblUserRoleList() {
		if (tblUserRoleList == null) {
			// The column layout is read from the classpath resource ch_customerUserRole.xml
			// through the thread's context class loader.
			InputStream inputStream = java.lang.Thread.currentThread().getContextClassLoader().getResourceAsStream("ch_customerUserRole.xml");
			table = new SBTable3(inputStream);
			tblUserRoleList = new SBScrollableTable3(table);
			// The scroll wrapper is registered on the table model so it hears when rows are added
			// or removed.
			table.getModel().addTableModelListener(tblUserRoleList);
			listModel = tblUserRoleList.getSBTable3().getSelectionModel();
			table.enableTracking(true);
			// model is the shared store of role rows that validation, TO building,
			// checkHasSelfAdminRoles and both populate methods read.
			model = tblUserRoleList.getSBTable3().getTableModel();
		}
		return tblUserRoleList;
	}

	/**Method: populateRolesListTable
	 * 
	 * @param customerRoleList 
	 */
	private void populateRolesListTable(List<CustomerRoleListTO> customerRoleList) {

		// New roles are merged into the rows already shown; when the model has rows, its own list
		// is used, so new rows are appended to it.
		List<Data> dataListForRoles = new ArrayList<Data>();
		
		if (model.getData() != null && model.getData().size() > 0) {
			dataListForRoles = model.getData();
		}
		if ((customerRoleList != null) && (customerRoleList.size() > 0)) {
			Iterator iterator = customerRoleList.iterator();
			while (iterator.hasNext()) {
				CustomerRoleTO customerRoleTO = (CustomerRoleTO)iterator.next();
				Long customerRoleKey = customerRoleTO.getCustomerRoleKey();

				/**
				 * If selected role is already added ,then do not add those into the roles table
				 */
				Vector roleVec = new Vector();
				if (dataListForRoles != null && dataListForRoles.size() > 0) {
					for (int roleCtr = 0; roleCtr < dataListForRoles.size(); roleCtr++) {
						Data customerRoleDataTO = dataListForRoles.get(roleCtr);
						// The keys of the current rows are collected again for each incoming role,
						// including rows added earlier in this loop, so a role repeated in the
						// incoming list is added once.
						roleVec.add(Long.valueOf(Long.valueOf(customerRoleDataTO.getValue("CustomerRoleKey")).longValue()));
					}

				}
				// roleVec holds Long values and longValue is boxed back to a Long, so equal keys
				// match; with rows for keys 41 and 42, an incoming 42 is skipped and 43 is added.
				if ((roleVec != null) && (roleVec.size() > 0) && roleVec.contains(customerRoleKey.longValue())) {
					continue;
				} else {
					Data data = new DataImpl();	
					data.addValue("RoleName",customerRoleTO.getRoleName());
					// A self-admin flag of 'Y' is stored as "true", anything else as "false";
					// checkHasSelfAdminRoles and the TO builder read it back.
					data.addValue("SelfAdministrationRole", ('Y' == customerRoleTO.getSelfAdmin()) ?String.valueOf(true):String.valueOf(false));
					data.addValue("CustomerRoleKey",customerRoleTO.getCustomerRoleKey().toString());
					// Rows added from the roles popup carry no entity key.
					data.addValue("EntityKey", null);
					// The row is added to the list before its dates are set; it is the same
					// object, so the dates still appear in the table.
					dataListForRoles.add(data);
					try {
						// A new role starts with the account's current start and end dates as
						// millisecond strings; a date that cannot be read gives null, which
						// validation reports as a missing start date.
						data.addValue("StartDate",getCalendarStartDate().getTxtDate().getDate() == null ? null : String.valueOf(getCalendarStartDate().getTxtDate().getDate().getTime()));
					} catch (TanzaniteBusinessException e) {
						data.addValue("StartDate",null);
					}
					try {
						data.addValue("EndDate",getCalendarEndDate().getTxtDate().getDate() == null ? null : String.valueOf(getCalendarEndDate().getTxtDate().getDate().getTime()));
					} catch (TanzaniteBusinessException e) {
						data.addValue("EndDate", null);
					}
				}
			}			
		}
		// The table is given the list even when no new role was added.
		tblUserRoleList.getSBTable3().setData(dataListForRoles);
	}

	/**Method: populateRolesListTableFromCopyExisting
	 * 
	 * @param customerUserAccountRoleList 
	 */
	private void populateRolesListTableFromCopyExisting(List customerUserAccountRoleList) {

		// Starts from an empty list, so the copied roles replace any rows already shown.
		List<Data> dataListForRoles = new ArrayList<Data> ();
		if ((customerUserAccountRoleList != null) && (customerUserAccountRoleList.size() > 0)) {
			Iterator iterator = customerUserAccountRoleList.iterator();
			while (iterator.hasNext()) {
				CustomerUserAccountRoleTO customerUserAccountRoleTO = (CustomerUserAccountRoleTO)iterator.next();
				Long customerRoleKey = customerUserAccountRoleTO.getCustomerRoleKey();

				/**
				 * If selected role is already added ,then do not add those into the roles table
				 */
				Vector roleVec = new Vector();
				if (dataListForRoles != null && dataListForRoles.size() > 0) {
					for (int roleCtr = 0; roleCtr < dataListForRoles.size(); roleCtr++) {
						Data customerRoleDataTO = dataListForRoles.get(roleCtr);
						roleVec.add(Long.valueOf(Long.valueOf(customerRoleDataTO.getValue("CustomerRoleKey")).longValue()));
					}

				}
				if ((roleVec != null) && (roleVec.size() > 0) && roleVec.contains(customerRoleKey.longValue())) {
					continue;
				} else {
					Data data = new DataImpl();	
					data.addValue("RoleName",customerUserAccountRoleTO.getUserRoleName());
					data.addValue("SelfAdministrationRole",('Y' == customerUserAccountRoleTO.getSelfAdmin()) ?String.valueOf(true):String.valueOf(false));
					// Copied rows keep the source account's role dates and its entity key;
					// getEntityKey must be non-null, since toString is called on it.
					data.addValue("StartDate",customerUserAccountRoleTO.getStartDate() == null ? null : String.valueOf(customerUserAccountRoleTO.getStartDate()));
					data.addValue("EndDate",customerUserAccountRoleTO.getEndDate() == null ? null : String.valueOf(customerUserAccountRoleTO.getEndDate()));
					data.addValue("CustomerRoleKey",customerUserAccountRoleTO.getCustomerRoleKey().toString());
					data.addValue("EntityKey",customerUserAccountRoleTO.getEntityKey().toString());
					dataListForRoles.add(data);
				}
			}			
			// setData runs only when the source list has roles, so copying an account without
			// roles leaves the current rows in place.
			tblUserRoleList.getSBTable3().setData(dataListForRoles);
		}
	}

	/**Method: setAllSizes 
	 * This is used for setting 
	 * @param component, Dimension
	 */
	public void setAllSizes(Component component, Dimension dimension) {
		// Setting all four sizes stops the layout managers from stretching or shrinking the
		// component.
		component.setSize(dimension);
		component.setMaximumSize(dimension);
		component.setMinimumSize(dimension);
		component.setPreferredSize(dimension);
	}

	/**Method: getTxtUserAccountName 
	 * Used for getting 
	 * @return SBTextField
	 */
	public SBTextField getTxtUserAccountName() {
		if (txtUserAccountName == null) {
			txtUserAccountName = new SBTextField("txtUserAccountName");
		}
		return txtUserAccountName;
	}

	/**Method: setTxtUserAccountName 
	 * This is used for setting 
	 * @param txtUserAccountName
	 */
	public void setTxtUserAccountName(SBTextField txtUserAccountName) {
		this.txtUserAccountName = txtUserAccountName;
	}

	/**Method: getCalendarStartDate 
	 * Used for getting 
	 * @return SBCalendarTextField
	 */
	public SBCalendarTextField getCalendarStartDate() {
		if (calendarStartDate == null) {
			// Starts at today in the user's time zone; reset sets the same default again.
			calendarStartDate = new SBCalendarTextField(new Date(), SBTimeZones.USER);
		}
		return calendarStartDate;
	}

	/**Method: setCalendarStartDate 
	 * This is used for setting 
	 * @param calendarStartDate
	 */
	public void setCalendarStartDate(SBCalendarTextField calendarStartDate) {
		this.calendarStartDate = calendarStartDate;
	}

	/**
	 * @return the calendarEndDate
	 */
	public SBCalendarTextField getCalendarEndDate() {
		if (calendarEndDate == null) {
			// Starts empty, because the end date is optional.
			calendarEndDate = new SBCalendarTextField(SBTimeZones.USER);
		}
		return calendarEndDate;
	}

	/**
	 * @param calendarEndDate
	 *            the calendarEndDate to set
	 */
	public void setCalendarEndDate(SBCalendarTextField calendarEndDate) {
		this.calendarEndDate = calendarEndDate;
	}

	/**Method: getCbxAuthClass 
	 * Used for getting 
	 * @return SBJComboBox
	 */
	public SBJComboBox getCbxAuthClass() {
		if (cbxAuthClass == null) {
			cbxAuthClass = new SBJComboBox();
			cbxAuthClass.setSelectedIndex(-1);
			setSBComponetsDimension(cbxAuthClass,COMPONENT_WIDTH);
		}
		return cbxAuthClass;
	}

	/**Method: setCbxAuthClass 
	 * This is used for setting 
	 * @param cbxAuthClass
	 */
	public void setCbxAuthClass(SBJComboBox cbxAuthClass) {
		this.cbxAuthClass = cbxAuthClass;
	}

	/**
	 * @return the txtEmailAddress
	 */
	public SBTextField getTxtEmailAddress() {
		if (txtEmailAddress == null) {
			txtEmailAddress = new SBTextField("txtEmailAddress");
		}
		return txtEmailAddress;
	}

	/**Method: setTxtEmailAddress 
	 * This is used for setting 
	 * @param txtEmailAddress
	 */
	public void setTxtEmailAddress(SBTextField txtEmailAddress) {
		this.txtEmailAddress = txtEmailAddress;
	}

	/**Method: getCbxLocale Used for getting 
	 * @return
	 */
	public SBJComboBox getCbxLocale() {
		if (cbxLocale == null) {
			cbxLocale = new SBJComboBox();
			cbxLocale.setSelectedIndex(-1);
			setSBComponetsDimension(cbxLocale,COMPONENT_WIDTH);
		}
		return cbxLocale;
	}

	/**
	 * Method: setCbxLocale This is used for setting
	 * 
	 * @param cbxLocale
	 */
	public void setCbxLocale(SBJComboBox cbxLocale) {
		this.cbxLocale = cbxLocale;
	}

	/**
	 * Fills the language drop down with the sorted language names
	 */
	public void setCbxLocaleValues() {
    	// The TreeMap sorts the language names in natural, case-sensitive String order before they
    	// are added.
    	if ((languageMap != null) && (languageMap.size() > 0)) {
    		TreeMap languageTreeMap = new TreeMap(languageMap);
    		Set languageSet = languageTreeMap.keySet();
    		Iterator iterator = languageSet.iterator();
    		while(iterator.hasNext()) {
    			String languageName = (String)iterator.next();
    			getCbxLocale().addItem(languageName.trim());
    		}
    	}
    	getCbxLocale().setSelectedIndex(-1);
	}

	/**Method: getCbxTimeZone 
	 * Used for getting 
	 * @return
	 */
	private SBJComboBox getCbxTimeZone() {
		if (cbxTimeZone == null) {
			cbxTimeZone = new SBJComboBox();
			UserUtilities.setSBComponetsDimension(cbxTimeZone,COMPONENT_WIDTH);
		}
		return cbxTimeZone;
	}

	/**
	 * Method: setCbxTimeZone
	 * 
	 * @param cbxTimeZone
	 */
	public void setCbxTimeZone(SBJComboBox cbxTimeZone) {
		this.cbxTimeZone = cbxTimeZone;
	}


	/**
	 * Method: setSBComponetsDimension
	 * 
	 */
	private static synchronized void setSBComponetsDimension(JComponent comp, int width) {

		// The minimum width of 1 lets the box shrink horizontally while its height stays at 22.
		comp.setPreferredSize(new Dimension(width, 22));
		comp.setMaximumSize(new Dimension(width, 22));
		comp.setMinimumSize(new Dimension(1, 22));
		comp.setSize(new Dimension(width, 22));
	}

	/**Method: retrieveAuthClassList
	 * Retrieve Authorisation class
	 * 
	 * @return AuthorisationClassListTO
	 */
	private AuthorisationClassListTO retrieveAuthClassList() {
		// The empty TO is only a placeholder; it is replaced by the flow controller's result,
		// which setInitializationDataOnScreen reads from this field.
		authorisationClassListTO = new AuthorisationClassListTO();
		AuthorisationClassListQueryTO authorisationClassListQueryTO = new AuthorisationClassListQueryTO();
		if (UserSingleton.isBankUser()) {
			authorisationClassListQueryTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
		} else {
			authorisationClassListQueryTO.setCustomerKey(UserSingleton.getCustomerKey());
		}
		// A page size of -1 asks for all classes in one result, without paging.
		authorisationClassListQueryTO.setPageSize(-1); // All records required, thus -1
		authorisationClassListTO = (AuthorisationClassListTO)FlowFactory.getInstance().getFlowController().getTO("AuthClassCreateGAV", authorisationClassListQueryTO);
		return authorisationClassListTO;
	}

	/**Method: getScreenStatus Used for getting 
	 * @return
	 */
	public String getScreenStatus() {
		return screenStatus;
	}

	/**Method: setScreenStatus 
	 * This is used for setting 
	 * @param screenStatus
	 */
	public void setScreenStatus(String screenStatus) {
		this.screenStatus = screenStatus;
	}

	/**Method: getBtnSelectUser 
	 * Used for getting 
	 * @return
	 */
	public SBNavButton getBtnSelectUser() {
		
		// faps is refilled on every call, even when the button already exists; the button gets the
		// list only when it is first created.
		faps.clear();
		
	    // screenType "BVA" targets BankAdminPersonView, and any other value, null included,
	    // targets SelfAdminPersonView.
	    if("BVA".equals(screenType)){
			faps.add("BankAdminPersonView");
	    }else{
			faps.add("SelfAdminPersonView");
	    }
	  		
		if (btnSelectUser == null) {
			btnSelectUser = new SBNavButton("SelectUser","INIselectUser",faps);

		}
		return btnSelectUser;
	}

	/**Method: setBtnSelectUser 
	 * This is used for setting 
	 * @param btnSelectUser
	 */
	public void setBtnSelectUser(SBNavButton btnSelectUser) {
		this.btnSelectUser = btnSelectUser;
	}

	/**Method: fetchNotifyReturnData 
	 * This is used for fetching 
	 * @param notifyReturn
	 */
	@Override
	public Object fetchNotifyReturnData(String notifyReturn) {
		super.fetchNotifyReturnData(notifyReturn);
		
		// Only a return from the copy popup loads data; every other popup returns null and is
		// handled in processPopupAdd.
		if (getScreenName() != null && getScreenName().equals(getScreenType().concat("CopyExistingAccountPopUp"))) {
			customerUserAccountTO = getCustomerUserAccountTO();
			if (customerUserAccountTO != null && customerUserAccountTO.getEntityKey() != null) {
				// The chosen account's full details, including person and roles, are loaded
				// through the flow controller.
				customerUserAccountCopyCRUDTO = (CustomerUserAccountCRUDTO)FlowFactory.getInstance().getFlowController().getTO("CustomerUserAccountDetailsModel", customerUserAccountTO);
				if (customerUserAccountCopyCRUDTO != null && customerUserAccountCopyCRUDTO.getPersonTO() != null) {
					// The copied account's person key becomes this account's person key, so a save
					// creates the new account for the same person.
					setPersonKey(customerUserAccountCopyCRUDTO.getPersonTO().getPersonKey());
				}
			}
			// The same object is also kept in the field, which setNotifyReturnDataOnScreen reads.
			return customerUserAccountCopyCRUDTO;

		} else {
			return null;
		}
	}

	/**Method: setNotifyReturnDataOnScreen 
	 * This is used for setting 
	 * @param originalFap, dataFromFetch
	 */
	@Override
	public void setNotifyReturnDataOnScreen(String originalFap, Object dataFromFetch) {
		super.setNotifyReturnDataOnScreen(originalFap, dataFromFetch);
		// Reads the field rather than dataFromFetch: it fills account fields, then person labels,
		// then role rows.
		if (customerUserAccountCopyCRUDTO != null) {
			populateCustomerUserAccountValues(customerUserAccountCopyCRUDTO);
			populateUserPanelWithCopyExistingValues(customerUserAccountCopyCRUDTO);
			populateRolesListTableFromCopyExisting(customerUserAccountCopyCRUDTO.getCustomerUserRoles());
		}
		// Both fields are cleared only after the populate calls, because
		// populateCustomerUserAccountValues reads the language and time zone from
		// customerUserAccountCopyCRUDTO.
		setCustomerPersonFullTO(null);
		customerUserAccountCopyCRUDTO = null;
	}

	/**
	 * Method: processPopupAdd. 
	 * @return null
	 */
	public Object processPopupAdd() {
		// screenName must be non-null here, since equals is called on it; a select-user return
		// fills the person labels and the person key.
		if (getScreenName().equals(getScreenType().concat("SelectUserPopUp"))) {
			populateUserPanelWithValues(getCustomerPersonFullTO());
			if (getCustomerPersonFullTO() != null) {
				setPersonKey(getCustomerPersonFullTO().getPersonKey());
			}
		}
		// A roles return merges the chosen roles into the table and warns at once if a self
		// administration role was added for a person who is not a self administrator; the same
		// rule is an error at save.
		if (getScreenName().equals(getScreenType().concat("CustomerUserAccountRolesList")) && getCustomerRoleListTO() != null) { 
			populateRolesListTable(getCustomerRoleListTO().getCustomerRolesList());
			if(checkHasSelfAdminRoles()){
				if(!chkSelfAdmin.isSelected()) {
					setMessage(new SBMessage(1, "ERRSelfAdminRoleSelectionUpdate"));
				}
			}
		}
		return null;
	}
 
	/**Method: populateUserPanelWithValues 
	 * This is used for populating
	 * @param customerPersonFullTO
	 */
	private void populateUserPanelWithValues(CustomerPersonFullTO customerPersonFullTO) {

		if (customerPersonFullTO != null) {
			String strDateOfBirth = null;
			lblUserId.setText(customerPersonFullTO.getPersonId());
			lblPersonName.setText(customerPersonFullTO.getPersonName());
			if (customerPersonFullTO.getBirthDate() != null) {
				// The birth date in milliseconds is rendered in medium format in the server time
				// zone; a null birth date leaves the label blank.
				Date dateOfBirth = new Date(customerPersonFullTO.getBirthDate().longValue());
				strDateOfBirth = DateConverter2.renderDateAsString(dateOfBirth,SBDateFormats.MEDIUM, SBDateFormats.NONE,SBTimeZones.SERVER);
			}
			lblDateOfBirth.setText(strDateOfBirth);
			lblIdNumber.setText(customerPersonFullTO.getExternalId());
			if (customerPersonFullTO.getLocale() != null) {
				// The language shows as display language and country, such as "English (United
				// Kingdom)" for en_GB in an English default locale.
				lblLanguage.setText(customerPersonFullTO.getLocale().getDisplayLanguage() + " (" + customerPersonFullTO.getLocale().getDisplayCountry() + ")");
			}
			String strSuspended = null;
			// The suspended flag becomes "T" or "F" for the status lookup below.
			if (customerPersonFullTO.isSuspended()) {
				strSuspended = "T";
			} else {
				strSuspended = "F";
			}
			String statusValue = null;
			String entityStatus = null;
			// For action "N" the status comes from the suspendable entity status and a result of
			// "Active" is replaced by the translated INIactive text; any other action shows the
			// authorisation status together with the authorise status.
			String status = String.valueOf(customerPersonFullTO.getAction()); // action as a String
			if ("N".equals(status)) {
				entityStatus = Internationalizer.getInstance().retreiveSuspendableEntityStatus(status, strSuspended);
				if (entityStatus.equalsIgnoreCase("Active")) {
					statusValue = Internationalizer.getInstance().retrieveValue("INIactive");
				} else {
					statusValue = entityStatus;
				}
			} else {
				statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(status, customerPersonFullTO.getAuthoriseStatus());
			}
			lblStatus.setText(statusValue);
			lblGender.setText(customerPersonFullTO.getGender());
			// Sets the disabled self administrator box that validation compares with the role
			// rows.
			chkSelfAdmin.setSelected(customerPersonFullTO.getSelfAdministrator());
			lblPhoneNumber.setText(customerPersonFullTO.getPhoneNumber());
			lblMobNumber.setText(customerPersonFullTO.getMobileNumber());
			lblPersonEmailAddress.setText(customerPersonFullTO.getEmailAddress());
			// Email notification is changed only when the person has a value; otherwise the
			// checkbox keeps its previous state.
			if(customerPersonFullTO.getEmailNotification() != null) {
			chkPersonEmail.setSelected(customerPersonFullTO.getEmailNotification());
			}
			lblAddressLine1.setText(customerPersonFullTO.getAddressLine1());
			lblAddressLine2.setText(customerPersonFullTO.getAddressLine2());
			lblCity.setText(customerPersonFullTO.getTownName());
			lblState.setText(customerPersonFullTO.getCountrySubDivision());
			lblPostCode.setText(customerPersonFullTO.getPostalCode());
			if(customerPersonFullTO.getCountryCode() != null) {
			// The country name is looked up by code in countryMap, loaded by retrieveCountryList;
			// a code not in the map gives null.
			countryName = countryMap.get(customerPersonFullTO.getCountryCode());
			}
			lblCountry.setText(countryName);
			
			// custPersonKey follows the shown person; reset clears it again.
			setCustPersonKey(customerPersonFullTO.getPersonKey());
		}
	}
	
	/**Method: populateUserPanelWithCopyExistingValues 
	 * This is used for populating
	 * @param customerUserAccountCRUDCopyTO
	 */
	private void populateUserPanelWithCopyExistingValues(CustomerUserAccountCRUDTO customerUserAccountCRUDCopyTO) {

		PersonTO personTO = null;
		PersonContactDetailsTO personContactDetailsTO = null;
		PersonAddressInfoTO personAddressInfoTO = null;
		if (customerUserAccountCRUDCopyTO != null && customerUserAccountCRUDCopyTO.getPersonTO() != null)  {
			String strDateOfBirth = null;
			personTO = customerUserAccountCRUDCopyTO.getPersonTO();
			// Fills the same labels as populateUserPanelWithValues, but from the PersonTO of the
			// copied account.
			lblUserId.setText(personTO.getPersonID());
			lblPersonName.setText(personTO.getFirstName());
			if(personTO.getDateOfBirth() != null){
				strDateOfBirth = DateConverter2.renderDateAsString(personTO.getDateOfBirth(),SBDateFormats.MEDIUM, SBDateFormats.NONE,SBTimeZones.SERVER);
			}
			lblDateOfBirth.setText(strDateOfBirth);
			lblIdNumber.setText(personTO.getIdentificationNumber());
			// The copied person's language must be non-null, because both display methods are
			// called on it without a check.
			lblLanguage.setText(personTO.getLanguage().getDisplayLanguage() + " (" +personTO.getLanguage().getDisplayCountry() + ")");
			String statusValue = null;
			String entityStatus = null;
			// For action "N", compared in any case, the entity status is shown, with "Active"
			// replaced by the translated INIactive text; any other action shows the endorsement
			// status.
			if (personTO.getAction().equalsIgnoreCase("N")) {
				entityStatus = Internationalizer.getInstance().retreiveEntityStatus(personTO.getAction());
				if (entityStatus.equalsIgnoreCase("Active")) {
					statusValue = Internationalizer.getInstance().retrieveValue("INIactive");
				} else {
					statusValue = entityStatus;
				}
			} else {
				statusValue = Internationalizer.getInstance().retreiveEndorsementStatus(personTO.getAction());
			}
			lblStatus.setText(statusValue);
			lblGender.setText(personTO.getGender());
			chkSelfAdmin.setSelected(personTO.isSelfAdministrator());
			
			if(personTO.getPersonContactDetailsTO() != null){
				personContactDetailsTO = personTO.getPersonContactDetailsTO();
				lblPhoneNumber.setText(personContactDetailsTO.getPhoneNumber());
				lblMobNumber.setText(personContactDetailsTO.getMobileNumber());
				lblPersonEmailAddress.setText(personContactDetailsTO.getEmailAddress());
				
				// The notification flag is read from the PersonTO itself but set only when contact
				// details are present.
				getChkPersonEmail().setSelected(personTO.isEmailNotification());
			}
			
			if(personTO.getPersonAddressInfoTO() != null){
				personAddressInfoTO = personTO.getPersonAddressInfoTO();
				lblAddressLine1.setText(personAddressInfoTO.getAddressLine1());
				lblAddressLine2.setText(personAddressInfoTO.getAddressLine2());
				lblCity.setText(personAddressInfoTO.getTownName());
				lblState.setText(personAddressInfoTO.getCountrySubDivision());
				lblPostCode.setText(personAddressInfoTO.getPostalCode());
				if(personAddressInfoTO.getCountryCode() != null) {
				countryName = countryMap.get(personAddressInfoTO.getCountryCode());
				}
				lblCountry.setText(countryName);
			}
		}
	}
	
	/**Method: populateCustomerUserAccountValues 
	 * This is used for populating
	 * @param customerUserAccountCRUDCopyTO
	 */
	private void populateCustomerUserAccountValues(CustomerUserAccountCRUDTO customerUserAccountCRUDCopyTO) {

		if (customerUserAccountCRUDCopyTO != null) {
			if(customerUserAccountCRUDCopyTO.getStartDate() != null){
				Date startDate = new Date(customerUserAccountCRUDCopyTO.getStartDate().longValue());
				DateConverter2.renderDateAsString(startDate,SBDateFormats.MEDIUM, SBDateFormats.NONE,SBTimeZones.USER);
				// The copied start and end dates are set from their millisecond values; a null
				// date leaves that field as it is.
				getCalendarStartDate().setSelectedDate(new Date(customerUserAccountCRUDCopyTO.getStartDate().longValue()));
			}
			if(customerUserAccountCRUDCopyTO.getEndDate() != null){
				Date endDate = new Date(customerUserAccountCRUDCopyTO.getEndDate().longValue());
				DateConverter2.renderDateAsString(endDate,SBDateFormats.MEDIUM, SBDateFormats.NONE,SBTimeZones.USER);
				getCalendarEndDate().setSelectedDate(new Date(customerUserAccountCRUDCopyTO.getEndDate().longValue()));
			}
			// The authorisation class is chosen by its name, as listed by
			// setInitializationDataOnScreen.
			getCbxAuthClass().setSelectedItem(customerUserAccountCRUDCopyTO.getAuthorisationClass());
			if(customerUserAccountCopyCRUDTO.getLocaleDisplay() != null){
				// The stored locale id is mapped back to its display name through getKeyFromValue;
				// if no entry matches, the null result makes toString throw.
				getCbxLocale().setSelectedItem((getKeyFromValue(languageMap,customerUserAccountCopyCRUDTO.getLocaleDisplay())).toString().trim());
			}
			if(customerUserAccountCopyCRUDTO.getTimeZone() != null){
				// Each key of timeZoneMap holds a different zone id, so the stored id finds
				// exactly one "id/short name" key when it is in the map.
				getCbxTimeZone().setSelectedItem(getKeyFromValue(timeZoneMap,customerUserAccountCopyCRUDTO.getTimeZone()));
			}
		}
	}
    
    /**
     * Loads the available languages, keyed by the translated language name
     * followed by the rest of the display text.
     */
    private void retrieveLanguageList() {
        try {
        	final String command = "retrieveLanguageList";
            log.logp(Level.FINE, className, command, "Entering");
            AvailableLanguageListTO availableLanguageListTO = null;
            // The server is asked only while the map is empty, so languages load once per panel.
            if (languageMap.size() == 0) {
            	availableLanguageListTO = (AvailableLanguageListTO)FlowFactory.getInstance().getFlowController().getTO("LoadLanguages",new BankDepartmentListQueryTO());
            	List languageTOs = availableLanguageListTO.getAvailableLanguages();
                if ((languageTOs != null) && (languageTOs.size() > 0)) {
            		Iterator iterator = languageTOs.iterator();
            		while(iterator.hasNext()) {
                        ValueDisplayTextTO valueDisplayTextTO = (ValueDisplayTextTO)iterator.next();

                        // Key is the translated display text from geti18NLanguage, value the
                        // trimmed locale string; two entries that translate to the same text leave
                        // only the later value.
                        languageMap.put(geti18NLanguage(valueDisplayTextTO.getDisplayText().trim()), valueDisplayTextTO.getValue().trim());

                    }                
                }            
            }
            log.logp(Level.FINE, className, command, "End....");
        } catch (Exception e) {
            // Any failure, including a null result or a display text without a space, is logged,
            // shown as a loading error and rethrown, which stops initialization.
            log.logp(Level.SEVERE, className, "retrieveLanguageList ", CommonLogUtil.stack2string(e));
        	SBI18NDisplayDialog.showI18NErrorDialog(this, "ERRloadingFailure", "INIerror");
       	  throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
	 }
    
    /**
     * Method geti18NLanguage.
     *
     * @param object  display text whose first word is the language name
     * 
     * @return i18language  the translated first word joined with the rest of the text
     */
    private String geti18NLanguage(Object object) {
    	// With display text "English (United Kingdom)", the first word gives the key
    	// "gINIenglish", its translation is joined with "(United Kingdom)" and, with an English
    	// translation, yields "English (United Kingdom)". The text must contain a space, otherwise
    	// index 1 of the split is out of range.
    	final String 	PREFIX_LANGUAGE = "gINI";
        String i18language = Internationalizer.getInstance().retrieveValue(PREFIX_LANGUAGE
                        + object.toString().split(" ")[0].toLowerCase());
        return String.join(" ", i18language, object.toString().split(" ", 2)[1]);
	}
    
    /**
     * Method: overrideIssues
     * 
     * <p>Replaces the issues reported for the save action with screen specific messages.
     * 
     * @param actionKey the action name
     * @param issues the reported issues
     * @return boolean: false=show messages, true=ignore messages.
     */
    @Override
    public boolean overrideIssues(String actionKey, List<IssueTO> issues) { 
		// Only Save with at least one issue is rewritten; the duplicate check runs first and
		// leaves only its own issue, so a later 40305 issue is no longer found and the duplicate
		// message wins.
		if ("Save".equals(actionKey) && issues.size()>0 ) {
			if (IssueFinder.hasIssue("EntityValidation", "400011", issues)) {
				IssueTO newIssue = IssueFinder.findIssue("EntityValidation", "400011", issues);
	            // The message names the entity type and the account name typed in, and becomes the
	            // only issue, marked as an ERROR with no constraint or domain.
	            newIssue.setMessage(Internationalizer.getInstance().retrieveValue("gERRduplicateEntityCreated", 
                        new String[]{Internationalizer.getInstance().retrieveValue("INIcustomerUserAccountSmall"),
        				getTxtUserAccountName().getText()}));
				newIssue.setIssueType("ERROR");
				newIssue.setConstraint(null);
				newIssue.setDomain(null);
				issues.clear();
				issues.add(newIssue);
			}
			if (IssueFinder.hasIssue("ApplicationSecurity", "40305", issues)) {
				IssueTO newIssue = IssueFinder.findIssue("ApplicationSecurity", "40305", issues);
	            // The 40305 issue is replaced by a single no-data-access error with no parameters.
	            newIssue.setMessage(Internationalizer.getInstance().retrieveValue("gERRNoDataAccessPermission", new String[]{}));
				newIssue.setIssueType("ERROR");
				newIssue.setConstraint(null);
				newIssue.setDomain(null);
				issues.clear();
				issues.add(newIssue);
			}
		}
		// For any action, a 40300 issue clears every issue and shows the no-data-access message on
		// the screen directly.
		if (IssueFinder.hasIssue("ApplicationSecurity", "40300", issues)) {
			resetMessage();
			issues.clear();
			SBMessage messageSuccess = new SBMessage(0, "gERRNoDataAccessPermission");
			setMessage(messageSuccess);
		}
		// Always false, so whatever remains in the list is shown by the caller.
		return false;
	}
    
    public boolean abortBackEvent() {
        int returnValue = SBI18NDisplayDialog.showI18NWarningDialog(this, "MSGcancel",
                "INIwarning", JOptionPane.YES_NO_OPTION);

        // YES_OPTION confirms the warning. Returning false lets the back navigation go ahead; true stops
        // it.
        if (returnValue == JOptionPane.YES_OPTION) {
            repaint();
            revalidate();
            return false; // Allow the back event
        } else {
            return true;
        }
    }

    // Getter - Setter
	public PersonTO getPersonTO() {
		return personTO;
	}

	public void setPersonTO(PersonTO personTO) {
		this.personTO = personTO;
	}

	/**
     * Method: setCustomerRoleListTO
     * 
     * @param customerRoleListTO
     */
    public void setCustomerRoleListTO(CustomerRoleListTO customerRoleListTO) {
        this.customerRoleListTO = customerRoleListTO;
     }
    
    /**
     * Method: getCustomerRoleListTO
     * 
     * @return CustomerRoleListTO
     */
    public CustomerRoleListTO getCustomerRoleListTO() {
        return customerRoleListTO;
     }
    
    /**
     * Scans the keys and compares each value with value.toString() ignoring case; the first match
     * in HashMap order, which is unspecified, is returned, and null when nothing matches. value
     * must be non-null and the values must be Strings.
     */
    public static Object getKeyFromValue(HashMap hashMap, Object value) {
        for (Object o : hashMap.keySet()) {
          if (((String)(hashMap.get(o))).equalsIgnoreCase(value.toString())) {
            return o;
          }
        }
        return null;
      }
    
    /**
     * Method to populate time zone drop down Extracted set time zones with zone
     * display text using Time Zone API
     */
    public void retrieveTimezoneList() {
    	final String command = "retrieveTimezoneList";
        log.logp(Level.FINE, className,command,"Entering into CreateUserAccount.retrieveTimezoneList() method");
        // Built only while the map is empty, so the zones are listed once per panel.
        if (timeZoneMap.size()==0) {
            // The default locale supplies the short names used in the displayed keys.
            Locale locale = Locale.getDefault();
            TimeZone timeZone = null;
            timeZoneMap = new HashMap<String, String>();
            String[] timeZoneAvailableIds = TimeZone.getAvailableIDs();
            for (int ctr = 0; ctr < timeZoneAvailableIds.length; ctr++) {
                // Keeps ids with "/" after the first character that do not contain "SystemV", plus
                // "Iceland": "Europe/London" is kept, while "UTC" and "SystemV/EST5" are dropped.
                if (((timeZoneAvailableIds[ctr].indexOf("/") > 0) && timeZoneAvailableIds[ctr].indexOf("SystemV") < 0) ||  ("Iceland".equalsIgnoreCase(timeZoneAvailableIds[ctr]))) {
                    timeZone = TimeZone.getTimeZone(timeZoneAvailableIds[ctr]);
                    // The shown key is the id, "/" and the standard-time short name in the default
                    // locale, such as "Europe/London/GMT" in an English locale.
                    // Africa/Windhoek always shows as "Africa/Windhoek/CAT". The value is the
                    // plain id sent on save.
                    String timeZoneValue = AFRICA_WINDHOEK.equals(timeZone.getID())? AFRICA_WINDHOEK_CAT : timeZone.getID() + "/" + timeZone.getDisplayName(false, TimeZone.SHORT, locale);
                    timeZoneMap.put(timeZoneValue, timeZone.getID());
                }
            }
            // the setter also fills the time zone drop down
            setTimeZoneMap(timeZoneMap);
        }
        log.logp(Level.FINE, className,command,"Exiting from CreateUserAccount.retrieveTimezoneList() method");
    }
    
    private static final String AFRICA_WINDHOEK = "Africa/Windhoek";
    private static final String AFRICA_WINDHOEK_CAT = "Africa/Windhoek/CAT";
    /**Method: setTimeZoneMap  
     * Sets the map and adds its sorted keys to the time zone drop down
     * @param timeZoneMap
     */
    public void setTimeZoneMap(HashMap<String, String> timeZoneMap) {
    	// The TreeMap lists the keys in sorted order, so "Africa/Abidjan/GMT" comes before any
    	// "America/..." entry; the selection is then cleared.
    	this.timeZoneMap = timeZoneMap;  
    	if ((timeZoneMap != null) && (timeZoneMap.size() > 0)) {
    		TreeMap timeZoneTreeMap = new TreeMap(timeZoneMap);
    		Set timeZoneSet = timeZoneTreeMap.keySet();
    		Iterator iterator = timeZoneSet.iterator();
    		while(iterator.hasNext()) {
    			String timeZone = (String)iterator.next();
    			getCbxTimeZone().addItem(timeZone);
    		}
    	}
		getCbxTimeZone().setSelectedIndex(-1);
	}
      
    /**
	 * Method: retrieveCountryList
	 * Loads the country names keyed by country code.
	 */
	private void retrieveCountryList() {
		final String command = "retrieveCountryList ";
		CountryListTO countryListTO = null;
        try {
            // Countries are loaded only while the map is empty, with codes and names trimmed so
            // lookups by code match.
            if (countryMap.size()==0) {
            	countryListTO = (CountryListTO)FlowFactory.getInstance().getFlowController().getTO("LoadCountries",new CustomerListQueryTO());
            	List countryTOs = countryListTO.getCountries();
                if ((countryTOs != null) && (countryTOs.size() > 0)) {
            		Iterator iterator = countryTOs.iterator();
            		while(iterator.hasNext()) {
            			CountryTO countryTO = (CountryTO)iterator.next();

                            countryMap.put(countryTO.getCountryCode().trim(), countryTO.getCountryName().trim());

                    }                
            		setCountryMap(countryMap);
                }
            
            }
        } catch (Exception e) {
            // Any failure, including a null result, is logged, shown as a loading error and
            // rethrown, which stops initialization.
            log.logp(Level.SEVERE, className, command, CommonLogUtil.stack2string(e));
        	SBI18NDisplayDialog.showI18NErrorDialog(this, "ERRloadingFailure", "INIerror");
       	  throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
	}

	/**
	 * Getter & setter for
	 * Long custPersonKey.
	 * @return custPersonKey Long 
	 */
	public Long getCustPersonKey() {
		return custPersonKey;
	}

	/**
	 * 
	 * @param custPersonKey
	 */
	public void setCustPersonKey(Long custPersonKey) {
		this.custPersonKey = custPersonKey;
	}

	/**
	 * @return the countries
	 */
	public HashMap<String, String> getCountryMap() {
		return countryMap;
	}

	/**
	 * @param countries
	 *            the countries to set
	 */
	public void setCountryMap(HashMap<String, String> countries) {
		this.countryMap = countries;
	}

	/**
	 * Method: getScreenType.
	 * @return String screenType
	 */
	public String getScreenType() {
		return screenType;
	}

	/**
	 * @param screenType
	 */
	public void setScreenType(String screenType) {
		// Changes the prefix of every popup name this panel matches, and the select-user target
		// the next time getBtnSelectUser runs.
		this.screenType = screenType;
	}

	/**Method: checkHasSelfAdminRoles 
	 * This is used for checking whether has Roles of Self Admin or Not
	 * @return true if any role in the table is a self administration role
	 */
	private boolean checkHasSelfAdminRoles() {
		// True as soon as one row's SelfAdministrationRole parses as true, "true" in any case; it
		// reads the shared table model, so the table must already exist.
		if(model.getData() != null){
		for(int ctr=0; ctr < model.getData().size();ctr++){
			if(Boolean.valueOf(model.getData().get(ctr).getValue("SelfAdministrationRole"))){
				return true;
		}
		}
		}
		return false;
	}

}
