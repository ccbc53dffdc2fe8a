package za.co.sb.admin.client.user.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.admin.client.user.panels.AbstractCredentialPanel;
import za.co.sb.admin.client.user.panels.AbstractViewUserDetailsPanel;
import za.co.sb.admin.to.credentials.CredentialHistoryFullTO;
import za.co.sb.admin.to.credentials.CredentialsQueryTO;
import za.co.sb.admin.to.person.PersonListQueryTO;
import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.reference.to.AvailableLanguageListTO;
import za.co.sb.core.reference.to.IdentificationTypeListTO;
import za.co.sb.core.reference.to.IdentificationTypeTO;

/**
 * Abstract class for displaying User details like contact details, address
 * details, user credentials etc.
 */
public abstract class AbstractUserDetailView extends SBPanel implements
		ScreenComponent {

	private static final long serialVersionUID = -8123816660783713262L;

	/**
	 * Always the abstract class's name, even in subclasses, so log records from every detail
	 * screen carry this name as their source class.
	 */
	protected String className = AbstractUserDetailView.class.getName();

	/** Logger to log details. */
	protected Logger logger = LoggerFactory.getLoggerComponent().getLogger(
			className);

	protected SBI18NTabbedPane tabbedPane;

	/** Panel to display user contact details. */
	protected AbstractUserContactDetails userContactDetailsView = null;

	protected AddressDetailsView addressDetailsView = null;

	protected AbstractCredentialPanel passCredentialPnl = null;

	protected AbstractCredentialHistoryView credentialHistoryView = null;

	protected AbstractViewUserDetailsPanel viewUserDetailPnl = null;

	protected HashMap<String, String> languageMap = new HashMap<String, String>();

	protected HashMap<String, String> countryMap = new HashMap<String, String>();

	protected Map<String, String> countryCodeMap = new HashMap<String, String>();

	protected HashMap<String, Long> identificationTypeMap = new HashMap<String, Long>();

	protected CredentialHistoryFullTO credentialHistoryFullTO;

	/** Abstract TO containing data fields for the user for viewing details. */
	protected PersonTO personTO = null;

	/** JPanel to display button and detail panel. */
	protected SBPanel btnPanel = null;

	/** JPanel to display button. */
	protected SBPanel buttonPanel = null;

	/** SBButton display back to the list of users screen. */
	protected SBNavButton btnBack = null;

	/** JPanel to display edit button. */
	protected SBPanel editPanel = null;

	/** JPanel to display delete button. */
	protected SBPanel deletePanel = null;

	/** SBNavButton display edit the user details screen. */
	protected SBNavButton btnEdit = null;

	/** SBNavButton to repair the user details. */
	protected SBNavButton btnRepair = null;

	/** SBButton display delete the user screen. */
	protected SBNavButton btnDelete = null;

	/** Long object containing primary key of person. */
	protected Long personKey;

	/** String object containing screen mode for the screen. */
	private String screenMode = null;

	/** Abstract TO containing credential query details. */
	protected CredentialsQueryTO credentialsQueryTO;

	/** Abstract TO containing person query details. */
	protected PersonListQueryTO personListQueryTO = null;

	/**
	 * Static, so one list is shared by every instance of every subclass.
	 */
	protected static final List<String> faps = new ArrayList<String>();

	/**
	 * This method is used for getting the credential panel.
	 * 
	 * @return the credential panel
	 */

	protected abstract AbstractCredentialPanel getCredentialPanel();

	/**
	 * This method is used for getting UserContactDetails.
	 * 
	 * @return the contact details panel
	 */
	protected abstract AbstractUserContactDetails getContactDetails();

	/**
	 * This method is used for getting AbstractViewUserDetailsPanel.
	 * 
	 * @return the user details panel
	 */
	protected abstract AbstractViewUserDetailsPanel getViewUserDetailPnl();

	/**
	 * Called last by populateDataOnDetailsScreen, after the credential panel has been given the
	 * person.
	 */
	protected abstract void setCredentialData();

	/**
	 * Only reached through getEditPanel, which keeps the first button it receives.
	 */
	protected abstract SBNavButton getBtnEdit();

	protected abstract SBNavButton getBtnRepair();

	protected abstract SBNavButton getBtnDelete();

	public SBI18NTabbedPane getTabbedPane() {

		// Built only once, on the first call. The contact, address and history views must already
		// be assigned by then, because later changes to those fields never reach the pane. The
		// order of the add calls is the order the tabs appear.
		if (tabbedPane == null) {

			tabbedPane = new SBI18NTabbedPane();
			tabbedPane.add("INIcontactDetails", userContactDetailsView);
			tabbedPane.add("INIaddressDetails", addressDetailsView);
			tabbedPane.add("INIcredentials", getCredentialPanel());
			tabbedPane.add("INIcredentialHistory", credentialHistoryView);
		}
		return tabbedPane;
	}

	/**
	 * Method to return the button panel.
	 * 
	 * @return SBPanel the button panel.
	 */
	private SBPanel getBtnPanel() {

		if (btnPanel == null) {
			BorderLayout borderLayout = new BorderLayout();

			btnPanel = new SBPanel();

			btnPanel.setLayout(borderLayout);
			// The back button sits at the right edge and the edit button at the left.
			btnPanel.add(getButtonPanel(), BorderLayout.EAST);
			btnPanel.add(getEditPanel(), BorderLayout.WEST);
		}

		return btnPanel;
	}

	/**
	 * Method to return the panel containing the buttons.
	 * 
	 * @return SBPanel the button panel.
	 */
	protected SBPanel getButtonPanel() {

		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			buttonPanel.add(getBtnBackToList());

		}

		return buttonPanel;
	}

	/**
	 * Method to return the edit panel.
	 * 
	 * @return SBPanel the edit panel.
	 */
	private SBPanel getEditPanel() {

		if (editPanel == null) {
			editPanel = new SBPanel();
			editPanel.add(getBtnEdit());

		}

		return editPanel;
	}

	/**
	 * Method to return the delete panel.
	 * 
	 * @return SBPanel the delete panel.
	 */
	private SBPanel getDeletePanel() {

		if (deletePanel == null) {
			deletePanel = new SBPanel();
			deletePanel.add(getBtnDelete());

		}

		return deletePanel;
	}

	/**
	 * Method to return the button to go back to list of users screen.
	 * 
	 * @return SBNavButton the button to go back to list of users screen.
	 */
	private SBNavButton getBtnBackToList() {

		if (btnBack == null) {
			btnBack = new SBNavButton("BackToList", "INIbackToList");
			btnBack.setPreferredSize(new Dimension(100, 22));
			UserUtilities.setSBComponetsDimension(btnBack, 100);
		}

		return btnBack;
	}

	/**
	 * Lays out three stacked rows: user details on top, tabs in the middle, buttons at the bottom.
	 * Only the tab row has weighty, so it takes all the extra height while the other rows keep
	 * their preferred height. Subclasses must have their panels and the views used by
	 * getTabbedPane ready before calling this.
	 */
	protected void initialize() {

		GridBagConstraints userDetailPnlConstraints = new GridBagConstraints();

		userDetailPnlConstraints.insets = new Insets(10, 10, 3, 10);
		userDetailPnlConstraints.gridx = 0;
		userDetailPnlConstraints.gridy = 0;
		userDetailPnlConstraints.anchor = GridBagConstraints.NORTHWEST;
		userDetailPnlConstraints.fill = GridBagConstraints.HORIZONTAL;
		userDetailPnlConstraints.weightx = 1.0;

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
		btnPnlConstraints.weightx = 1.0;

		setLayout(new GridBagLayout());

		add(getViewUserDetailPnl(), userDetailPnlConstraints);
		add(getTabbedPane(), tabbedPaneConstraints);
		add(getBtnPanel(), btnPnlConstraints);

	}

	protected void retrieveIdentificationTypeList() {
		// Replacing the map first makes the emptiness check below always pass, so identification
		// types are fetched again on every call.
		identificationTypeMap = new HashMap<String, Long>();
		if (identificationTypeMap == null || identificationTypeMap.size() == 0) {
			IdentificationTypeListTO identificationTypeListTO = null;

			identificationTypeListTO = (IdentificationTypeListTO) FlowFactory.getInstance()
					.getFlowController().getTO("LoadIdentificationTypes",
					new PersonListQueryTO());

			List identificationTypeList = identificationTypeListTO
					.getIdentificationTypeList();

			if (identificationTypeList != null
					&& identificationTypeList.size() > 0) {
				Iterator iterator = identificationTypeList.iterator();
				IdentificationTypeTO identificationTypeTO = null;

				while (iterator.hasNext()) {
					identificationTypeTO = (IdentificationTypeTO) iterator
							.next();
					// The key is the translated type name and the value is its key. Two types with
					// the same translated name keep only the last one.
					identificationTypeMap.put(
							Internationalizer.getInstance().retrieveValue(
									"gINI", identificationTypeTO
											.getIdentificationType().trim()),
							identificationTypeTO.getIdentificationTypeKey());
				}
				// With a null or empty list the field keeps the fresh empty map made above.
				setIdentificationTypeMap(identificationTypeMap);
			}
		}
	}

	/**
	 * Translates the first word of the display text and keeps the rest as is.
	 */
	private String geti18NLanguage(Object object) {
			
		// The lookup key is "gINI" plus the lowercased first word, and everything after the first
		// space is kept as is. For example, "English (UK)" gives the translation of "gINIenglish",
		// then a space, then "(UK)". Text with no space throws ArrayIndexOutOfBoundsException at
		// the second split, so every display text must contain a space.
		String i18language = Internationalizer.getInstance().retrieveValue(
				"gINI" + object.toString().split(" ")[0].toLowerCase());
		return String.join(" ", i18language, object.toString().split(" ", 2)[1]);
	}

	protected void retrieveLanguageList() {
		// Loaded only while the map is empty, so the list is fetched once and reused afterwards.
		if (languageMap == null || languageMap.size() == 0) {
			AvailableLanguageListTO availableLanguageListTO = null;

			availableLanguageListTO = (AvailableLanguageListTO) FlowFactory.getInstance()
					.getFlowController().getTO("LoadLanguages",
							new PersonListQueryTO());

			List languageTOs = availableLanguageListTO.getAvailableLanguages();

			if (languageTOs != null && languageTOs.size() > 0) {
				Iterator iterator = languageTOs.iterator();
				ValueDisplayTextTO valueDisplayTextTO = null;

				while (iterator.hasNext()) {
					valueDisplayTextTO = (ValueDisplayTextTO) iterator.next();
					// The key is the translated display text and the value is the trimmed code. A
					// later duplicate key overwrites the earlier one.
					languageMap.put(geti18NLanguage(valueDisplayTextTO.getDisplayText().trim()),
							valueDisplayTextTO.getValue().trim());
				}
				setLanguageMap(languageMap);
			}
		}
	}

	/**
	 * Method to set values on person details screen.
	 */
	protected void populateDataOnDetailsScreen() {

		// Expects personTO, the panels and the language and identification maps to be set first.
		// The maps are passed as they stand, so empty maps reach the panel if nothing was loaded.
		viewUserDetailPnl.setInitializationDataOnScreen(getPersonTO(), languageMap, identificationTypeMap);
		userContactDetailsView.setInitializationDataOnScreen(getPersonTO());
		addressDetailsView.setInitializationDataOnScreen(getPersonTO(), countryMap);
		// The person reaches the credential panel before setCredentialData runs.
		getCredentialPanel().setCustomerPersonTO(personTO);
	
		setCredentialData();
		logger.logp(Level.FINE, className, "populateDataOnDetailsScreen",
				"Exit from populateDataOnDetailsScreen() method");

	}

	/**
	 * @return the personTO
	 */
	public PersonTO getPersonTO() {
		return personTO;
	}

	/**
	 * @param personTO
	 *            the personTO to set
	 */
	public void setPersonTO(PersonTO personTO) {
		this.personTO = personTO;
	}

	public AbstractCredentialHistoryView getCredentialHistoryView() {
		return credentialHistoryView;
	}

	public void setCredentialHistoryView(
			AbstractCredentialHistoryView credentialHistoryView) {
		this.credentialHistoryView = credentialHistoryView;
	}

	/**
	 * @return the languageMap
	 */
	public HashMap<String, String> getLanguageMap() {
		// Returns the live map, not a copy, so changes made by callers affect this view.
		return languageMap;
	}

	/**
	 * @param languageMap
	 *            the languageMap to set
	 */
	public void setLanguageMap(HashMap<String, String> languageMap) {
		// Stores the caller's map itself. retrieveLanguageList then skips loading while that map
		// is non-empty.
		this.languageMap = languageMap;
	}

	/**
	 * @return the identificationTypeMap
	 */
	public HashMap<String, Long> getIdentificationTypeMap() {
		// Returns the live map, not a copy.
		return identificationTypeMap;
	}

	/**
	 * @param identificationTypeMap
	 *            the identificationTypeMap to set
	 */
	public void setIdentificationTypeMap(
			HashMap<String, Long> identificationTypeMap) {
		this.identificationTypeMap = identificationTypeMap;
	}

	/**
	 * @return the screenMode
	 */
	public String getScreenMode() {
		return screenMode;
	}

	/**
	 * @param screenMode
	 *            the screenMode to set
	 */
	public void setScreenMode(String screenMode) {
		this.screenMode = screenMode;
	}

	/**
	 * @return the personKey
	 */
	public Long getPersonKey() {
		return personKey;
	}

	/**
	 * @param personKey
	 *            the personKey to set
	 */
	public void setPersonKey(Long personKey) {
		this.personKey = personKey;
	}

	/**
	 * @return the credentialsQueryTO
	 */
	public CredentialsQueryTO getCredentialsQueryTO() {
		return credentialsQueryTO;
	}

	/**
	 * @param credentialsQueryTO
	 *            the credentialsQueryTO to set
	 */
	public void setCredentialsQueryTO(CredentialsQueryTO credentialsQueryTO) {
		this.credentialsQueryTO = credentialsQueryTO;
	}

	/**
	 * @return the personListQueryTO
	 */
	public PersonListQueryTO getPersonListQueryTO() {
		return personListQueryTO;
	}

	/**
	 * @param personListQueryTO
	 *            the personListQueryTO to set
	 */
	public void setPersonListQueryTO(PersonListQueryTO personListQueryTO) {
		this.personListQueryTO = personListQueryTO;
	}

	/**
	 * @return the countryMap
	 */
	public HashMap<String, String> getCountryMap() {
		return countryMap;
	}

	/**
	 * @param countryMap
	 *            the countryMap to set
	 */
	public void setCountryMap(HashMap<String, String> countryMap) {
		this.countryMap = countryMap;
	}

	/**
	 * @return the credentialHistoryFullTO
	 */
	public CredentialHistoryFullTO getCredentialHistoryFullTO() {
		return credentialHistoryFullTO;
	}

	/**
	 * @param credentialHistoryFullTO
	 *            the credentialHistoryFullTO to set
	 */
	public void setCredentialHistoryFullTO(
			CredentialHistoryFullTO credentialHistoryFullTO) {
		this.credentialHistoryFullTO = credentialHistoryFullTO;
	}

	/**
	 * @return the countryCodeMap
	 */
	public Map<String, String> getCountryCodeMap() {
		return countryCodeMap;
	}

	/**
	 * @param countryCodeMap
	 *            the countryCodeMap to set
	 */
	public void setCountryCodeMap(Map<String, String> countryCodeMap) {
		this.countryCodeMap = countryCodeMap;
	}

}
