/*
 * Shows a pop-up panel where the user searches a customer's user accounts and picks one from a
 * result table. The flow framework calls three methods in turn. initializeAndLayoutComponents
 * builds the panels and table. fetchInitializationData loads the authorisation-class and role
 * lookups and runs a first blank search. setInitializationDataOnScreen fills the combo boxes from
 * those lookups. Search and Reset both end in filter, which builds a query through getFilters and
 * refills the table; customerUserAccountListTO keeps the last result so table rows map back to it
 * by model index. Add Selected stores the chosen account and a screen name for the caller, and a
 * toggle link shows or hides the criteria panel, which also decides whether Reset clears the
 * fields.
 */
package za.co.sb.admin.client.customeruseraccount.view;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.admin.to.authclass.AuthorisationClassListQueryTO;
import za.co.sb.admin.to.authclass.AuthorisationClassListTO;
import za.co.sb.admin.to.authclass.AuthorisationClassTO;
import za.co.sb.admin.to.customerperson.CustomerPersonFullTO;
import za.co.sb.admin.to.customerperson.CustomerPersonListTO;
import za.co.sb.admin.to.customerrole.CustomerRoleListQueryTO;
import za.co.sb.admin.to.customerrole.CustomerRoleListTO;
import za.co.sb.admin.to.customerrole.CustomerRoleTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountListQueryTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountListTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;

/**
 * Serves both as a ScreenComponent, whose lifecycle methods the flow framework drives, and as a
 * PopupAddPanel, whose processPopupAddResult answers by firing Cancel. Most child components come
 * from getters that create them once and return the same instance after that. getBtnReset and
 * getSearchOption instead build a new component on each call, and each of them is reached once,
 * from inside another getter's first build.
 */
public class CopyExistingAccountrPopUp extends SBPanel implements ScreenComponent, PopupAddPanel {
	private static final long serialVersionUID = -3290658410042694828L;
	private String className = CopyExistingAccountrPopUp.class.getName();
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

	/**
	 * Result table; its columns come from an XML resource read in initialiseComponents, and
	 * populateCustomerUserAccountListTable rebuilds its rows in the same order as the list in
	 * customerUserAccountListTO.
	 */
	private SBScrollableTable3 tblCustomerUserAccountList = null;
	private SBPanel pnlMain = null;
	private SBPanel pnlMoreSearch = null;
	private SBPanel buttonPanel = null;
	private SBPanel pnlSearchCriteria = null;
	private SBPanel pnlSearchBottom = null;
	private SBPanel pnlBottom = null;
	private SBPanel lblPanel = null;
	private SBI18NButton buttonSearch = null;
	private SBI18NButton buttonReset = null;
	private SBI18NTitledBorder borderFilter = new SBI18NTitledBorder("INIsearchCustomerUserAccounts");

	/**
	 * Places the criteria panel in row 1 of pnlMain; it is kept as a field, while the other layout
	 * constraints are locals of the getters that use them.
	 */
	private GridBagConstraints pnlFewSearchConstraints = null;

	// search options link and its shown/hidden state
	private SBI18NHyperLink searchOptions = null;
	/**
	 * True while the criteria panel is shown. getSearchOption flips it on each click, and reset
	 * clears the criteria fields only when it is true.
	 */
	private boolean checkMore = false;
	// screen constant variables

	private int componentWidth = 130;

	// search criteria labels
	private SBI18NLabel lblUserAccountName = null;
	private SBI18NLabel lblAuthClass = null;
	private SBI18NLabel lblUserId = null;
	private SBI18NLabel lblUserRole = null;
	private SBI18NLabel lblStatus = null;
	private SBI18NLabel lblListOfUserAccounts = null;

	// search criteria values which is used for textfields and combo boxes.
	private SBTextField txtUserAccountName = null;
	/**
	 * Filled with authorisation class names in setInitializationDataOnScreen; getFilters sends the
	 * trimmed selected name as the authorisation class filter.
	 */
	private SBJComboBox cmbAuthClass = null;
	private SBTextField txtUserId = null;
	/**
	 * Filled with role names from customerRoleListTO; a null or blank selection sends no role
	 * filter.
	 */
	private SBJComboBox cbxUserRole = null;
	/**
	 * Holds two localised status entries; getFilters turns the selected text back into the status
	 * code 'A' or 'I' by comparing strings.
	 */
	private SBJComboBox cbxStatus = null;

	// Button variables
	private SBNavButton btnCancel = null;
	/**
	 * Kept disabled until at least one table row is selected; see addListeners and
	 * setInitializationDataOnScreen.
	 */
	private SBNavButton btnAddSelected = null;

	// label variables
	private SBLabel lblRowFilter = null;

	private CustomerPersonListTO customerPersonListTO = null;
	private CustomerPersonFullTO customerPersonFullTO = null;
	/**
	 * Lookup result from retrieveAuthClassList, read by setInitializationDataOnScreen to fill
	 * cmbAuthClass.
	 */
	private AuthorisationClassListTO authorisationClassListTO = null;
	/**
	 * Result of the last search that returned a non-null list. notifyAction reads accounts from it
	 * by model row index, so it must stay in step with the rows shown in the table.
	 */
	private CustomerUserAccountListTO customerUserAccountListTO = null;
	/**
	 * Lookup result from retrieveCustomerRoleList, read by setInitializationDataOnScreen to fill
	 * cbxUserRole.
	 */
	private CustomerRoleListTO customerRoleListTO = null;
	/**
	 * Set by notifyAction to the screen type followed by CopyExistingAccountPopUp once a row is
	 * added; null until then.
	 */
	private String screenName = null;
	/**
	 * Selection model of the result table, captured in initialiseComponents so that addListeners
	 * can attach to it.
	 */
	private ListSelectionModel listModel;
	private String screenType;

	

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public CustomerUserAccountListTO getCustomerUserAccountListTO() {
		return customerUserAccountListTO;
	}

	public void setCustomerUserAccountListTO(CustomerUserAccountListTO customerUserAccountListTO) {
		this.customerUserAccountListTO = customerUserAccountListTO;
	}

	/**
	 * Account chosen through Add Selected. It stays null until notifyAction runs, and becomes a
	 * new empty TO if no row was selected at that moment.
	 */
	private CustomerUserAccountTO customerUserAccountTO = null;

	public CustomerUserAccountTO getCustomerUserAccountTO() {
		return customerUserAccountTO;
	}

	public void setCustomerUserAccountTO(CustomerUserAccountTO customerUserAccountTO) {
		this.customerUserAccountTO = customerUserAccountTO;
	}

	/**
	 * Message key shown when a search leaves the table with no visible rows.
	 */
	private String msg = "gMSGnoMatchingResults";

	/**
	 * Builds the screen first and wires the selection listener second. The order matters because
	 * addListeners uses listModel, which setup creates, and its listener enables btnAddSelected,
	 * which the layout creates. Any exception from either step is logged with its stack trace and
	 * reported through a localised error dialog instead of being thrown to the caller.
	 */
	@Override
	public void initializeAndLayoutComponents() {
		try {
			setup();
			addListeners();

		} catch (Exception e) {

			log.logp(Level.SEVERE, className, "Constructor ", CommonLogUtil.stack2string(e));
			SBI18NDisplayDialog.showI18NMessageDialog("ERRloadingFailure", "INIerror");

		}
	}

	/**
	 * Creates the components and adds the main panel to this screen.
	 */
	protected void setup() {
		// Components come first because getSBPanel places the result table built there.
		// GridLayout(1, 1) makes the single main panel fill this whole component.
		log.logp(Level.FINE, className, "setup", "Entering into CopyExistingAccountrPopUp.Setup() method");
		initialiseComponents();
		setLayout(new GridLayout(1, 1));
		add(getSBPanel());
		log.logp(Level.FINE, className, "setup", "Exiting from CopyExistingAccountrPopUp.Setup() method");
	}

	private void initialiseComponents() {
		log.logp(Level.FINE, className, "setup",
				"Entering into CopyExistingAccountrPopUp.initialiseComponents() method");
		// Column definitions are read from a classpath resource through the thread's context class
		// loader and handed to the table as a stream.
		InputStream inputStream = Thread.currentThread().getContextClassLoader()
				.getResourceAsStream("ch_customerUserAccountListPopup.xml");
		tblCustomerUserAccountList = new SBScrollableTable3(new SBTable3(inputStream));
		listModel = tblCustomerUserAccountList.getSBTable3().getSelectionModel();
		log.logp(Level.FINE, className, "setup",
				"Exiting from CopyExistingAccountrPopUp.initialiseComponents() method");
	}

	private void addListeners() {
		// Keeps Add Selected enabled exactly while one or more rows are selected: each selection
		// change checks the selected row count again.
		listModel.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent listSelectionEvent) {
				if (tblCustomerUserAccountList.getSBTable3().getSelectedRowCount() <= 0) {
					btnAddSelected.setEnabled(false);
				} else {
					btnAddSelected.setEnabled(true);
				}
			}
		});
	}

	/**
	 * Runs the search with the current criteria through the flow controller's
	 * CustomerUserAccountList lookup. A null result leaves the stored list and the table
	 * unchanged, so the rows shown and the list that notifyAction indexes into still match.
	 */
	public void filter() {
		CustomerUserAccountListTO filteredListTO = (CustomerUserAccountListTO) FlowFactory.getInstance().getFlowController()
				.getTO("CustomerUserAccountList", getFilters());
		if (filteredListTO != null) {
			customerUserAccountListTO = filteredListTO;
			populateCustomerUserAccountListTable(customerUserAccountListTO.getCustomerUserAccountsList());
		}
	}

	/**
	 * Loads the authorisation-class and role lookups first, so that setInitializationDataOnScreen
	 * has them, and then runs a first search. The criteria fields are still blank and the status
	 * combo has no selection, so getFilters sends only the customer key and the advanced flag. The
	 * returned value is the same list TO, or null when the lookup gave nothing, in which case the
	 * table is not filled.
	 */
	@Override
	public Object fetchInitializationData() {
		retrieveAuthClassList();
		retrieveCustomerRoleList();
		customerUserAccountListTO = (CustomerUserAccountListTO) FlowFactory.getInstance().getFlowController()
				.getTO("CustomerUserAccountList", getFilters());

		if (customerUserAccountListTO != null) {

			populateCustomerUserAccountListTable(customerUserAccountListTO.getCustomerUserAccountsList());
		}

		return customerUserAccountListTO;
	}

	/**
	 * Asks for the authorisation classes of the current customer. A bank user works on the
	 * customer held in the flow controller's customer context, and any other user works on their
	 * own customer key from UserSingleton. The lookup result replaces the empty TO created first,
	 * so the field is null if the lookup returns null.
	 */
	private void retrieveAuthClassList() {
		authorisationClassListTO = new AuthorisationClassListTO();
		AuthorisationClassListQueryTO aAuthorisationClassListQueryTO = new AuthorisationClassListQueryTO();
		if (UserSingleton.isBankUser()) {
			aAuthorisationClassListQueryTO
					.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
		} else {
			aAuthorisationClassListQueryTO.setCustomerKey(UserSingleton.getCustomerKey());
		}
		aAuthorisationClassListQueryTO.setPageSize(-1);
		authorisationClassListTO = (AuthorisationClassListTO) FlowFactory.getInstance().getFlowController()
				.getTO("AuthClassListGAV", aAuthorisationClassListQueryTO);

	}

	/**
	 * Uses the same customer-key choice and page size as retrieveAuthClassList, but fetches the
	 * customer's roles through the CustomerUserAccountRolesGAVModel lookup.
	 */
	private void retrieveCustomerRoleList() {

		customerRoleListTO = new CustomerRoleListTO();
		CustomerRoleListQueryTO aCustomerRoleListQueryTO = new CustomerRoleListQueryTO();
		if (UserSingleton.isBankUser()) {
			aCustomerRoleListQueryTO
					.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
		} else {
			aCustomerRoleListQueryTO.setCustomerKey(UserSingleton.getCustomerKey());
		}
		aCustomerRoleListQueryTO.setPageSize(-1);
		customerRoleListTO = (CustomerRoleListTO) FlowFactory.getInstance().getFlowController()
				.getTO("CustomerUserAccountRolesGAVModel", aCustomerRoleListQueryTO);
	}

	/**
	 * Fills the two lookup combo boxes from the lists loaded in fetchInitializationData, so that
	 * method must have run first and left both TOs non-null. Items are added in list order, and
	 * each combo is then deselected so no class or role filter applies until the user picks one. A
	 * null or empty list leaves its combo empty and skips the deselect step.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {

		List authClasses = authorisationClassListTO.getAuthorisationClassList();
		List customerRoleList = customerRoleListTO.getCustomerRolesList();
		if (authClasses != null && authClasses.size() > 0) { // set values in
			// authClass
			// combo box on
			// screen
			for (int i = 0; i < authClasses.size(); i++) {
				AuthorisationClassTO aAuthorisedClassTO = (AuthorisationClassTO) authClasses.get(i);
				getCbxAuthClass().addItem(aAuthorisedClassTO.getAuthorisationClassName());
			}

			getCbxAuthClass().setSelectedIndex(-1);
		}

		if (customerRoleList != null && customerRoleList.size() > 0) { // set
			// values
			// in
			// role
			// combo box
			// on
			// screen
			for (int j = 0; j < customerRoleList.size(); j++) {
				CustomerRoleTO aCustomerRoleTO = (CustomerRoleTO) customerRoleList.get(j);
				getCbxUserRole().addItem(aCustomerRoleTO.getRoleName());
			}
			getCbxUserRole().setSelectedIndex(-1);
		}

		// Starts disabled; only the selection listener from addListeners turns it back on.
		btnAddSelected.setEnabled(false);
	}

	/**
	 * Builds the main panel once, stacking four rows in one GridBagLayout column: heading at gridy
	 * 0, criteria panel at gridy 1, result table at gridy 2 and buttons at gridy 3. Every row has
	 * weightx 1.0, but only the table has weighty 1.0 with fill BOTH, so any extra height on
	 * resize goes to the table alone.
	 */
	private SBPanel getSBPanel() {
		log.logp(Level.FINE, className, "getSBPanel", "Entering into CustomerListSearch.getSBPanel() method");
		GridBagConstraints pnlLblConstraints;
		GridBagConstraints pnlSearchConstraints;
		GridBagConstraints tblCustomerUserAccountListConstraints;
		GridBagConstraints pnlBottomButtonConstraints;
		if (pnlMain == null) {
			pnlLblConstraints = new GridBagConstraints();
			pnlLblConstraints.insets = new Insets(10, 15, 5, 10);
			pnlLblConstraints.gridx = 0;
			pnlLblConstraints.gridy = 0;
			pnlLblConstraints.anchor = GridBagConstraints.NORTHWEST;
			pnlLblConstraints.fill = GridBagConstraints.HORIZONTAL;
			pnlLblConstraints.weightx = 1.0;

			pnlSearchConstraints = new GridBagConstraints();
			pnlSearchConstraints.insets = new Insets(10, 15, 5, 10);
			pnlSearchConstraints.gridx = 0;
			pnlSearchConstraints.gridy = 1;
			pnlSearchConstraints.anchor = GridBagConstraints.NORTHWEST;
			pnlSearchConstraints.fill = GridBagConstraints.HORIZONTAL;
			pnlSearchConstraints.weightx = 1.0;

			tblCustomerUserAccountListConstraints = new GridBagConstraints();
			tblCustomerUserAccountListConstraints.insets = new Insets(5, 15, 10, 10);
			tblCustomerUserAccountListConstraints.gridx = 0;
			tblCustomerUserAccountListConstraints.gridy = 2;
			tblCustomerUserAccountListConstraints.fill = GridBagConstraints.BOTH;
			tblCustomerUserAccountListConstraints.weightx = 1.0;
			tblCustomerUserAccountListConstraints.weighty = 1.0;
			tblCustomerUserAccountListConstraints.ipadx = 0;
			tblCustomerUserAccountListConstraints.ipady = 0;

			pnlBottomButtonConstraints = new GridBagConstraints();
			pnlBottomButtonConstraints.insets = new Insets(5, 15, 10, 10);
			pnlBottomButtonConstraints.gridx = 0;
			pnlBottomButtonConstraints.gridy = 3;
			pnlBottomButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
			pnlBottomButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
			pnlBottomButtonConstraints.weightx = 1.0;

			pnlFewSearchConstraints = new GridBagConstraints();
			pnlFewSearchConstraints.insets = new Insets(5, 5, 5, 5);
			pnlFewSearchConstraints.gridx = 0;
			pnlFewSearchConstraints.gridy = 1;
			pnlFewSearchConstraints.anchor = GridBagConstraints.NORTHWEST;
			pnlFewSearchConstraints.fill = GridBagConstraints.HORIZONTAL;

			pnlMain = new SBPanel();
			pnlMain.setLayout(new GridBagLayout());
			// getLblPanel calls getSearchOption, which already builds and hides the criteria
			// panel; the next line then gets that same instance back from the getter.
			pnlMain.add(getLblPanel(), pnlLblConstraints);
			pnlMain.add(getPnlMoreSearch(), pnlFewSearchConstraints);
			pnlMain.add(tblCustomerUserAccountList, tblCustomerUserAccountListConstraints);
			pnlMain.add(getPnlButton(), pnlBottomButtonConstraints);
		}
		log.logp(Level.FINE, className, "getSBPanel", "Exiting from CustomerListSearch.getSBPanel() method");
		return pnlMain;
	}

	/**
	 * Heading row: the list label sits in column 0 and the toggle link in column 1. The row-filter
	 * label in column 2 has weightx 1.0, so it takes the spare width and keeps the first two items
	 * pressed to the left.
	 */
	private SBPanel getLblPanel() {
		GridBagConstraints lblListOfUsersConstraints;
		GridBagConstraints hyperLinkConstraints;
		GridBagConstraints emptyLabelConstraints;
		if (lblPanel == null) {
			lblPanel = new SBPanel();
			lblListOfUsersConstraints = new GridBagConstraints();
			lblListOfUsersConstraints.insets = new Insets(5, 5, 5, 10);
			lblListOfUsersConstraints.gridx = 0;
			lblListOfUsersConstraints.gridy = 0;
			lblListOfUsersConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblListOfUsersConstraints.fill = GridBagConstraints.NONE;

			hyperLinkConstraints = new GridBagConstraints();
			hyperLinkConstraints.insets = new Insets(5, 5, 5, 10);
			hyperLinkConstraints.gridx = 1;
			hyperLinkConstraints.gridy = 0;
			hyperLinkConstraints.anchor = GridBagConstraints.NORTHWEST;
			hyperLinkConstraints.fill = GridBagConstraints.NONE;

			emptyLabelConstraints = new GridBagConstraints();
			emptyLabelConstraints.insets = new Insets(5, 5, 5, 10);
			emptyLabelConstraints.gridx = 2;
			emptyLabelConstraints.gridy = 0;
			emptyLabelConstraints.anchor = GridBagConstraints.NORTHEAST;
			emptyLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
			emptyLabelConstraints.weightx = 1.0;
			lblListOfUserAccounts = new SBI18NLabel("INIlistOfCustomerUserAccounts");

			lblPanel.setLayout(new GridBagLayout());

			lblPanel.add(lblListOfUserAccounts, lblListOfUsersConstraints);
			lblPanel.add(getSearchOption(), hyperLinkConstraints);
			lblPanel.add(getLblRowFilter(), emptyLabelConstraints);

		}

		return lblPanel;
	}

	/**
	 * BorderLayout keeps Add Selected at the far left and Cancel at the far right of the row
	 * whatever the width.
	 */
	private SBPanel getPnlButton() {
		if (pnlBottom == null) {
			pnlBottom = new SBPanel();
			pnlBottom.setLayout(new BorderLayout());
			pnlBottom.add(getBtnAddSelected(), BorderLayout.WEST);
			pnlBottom.add(getBtnClose(), BorderLayout.EAST);
		}
		return pnlBottom;
	}

	private SBNavButton getBtnAddSelected() {

		if (btnAddSelected == null) {

			// AddSelected is the same action key that notifyAction reacts to.
			btnAddSelected = new SBNavButton("AddSelected", "INIaddSelected");
		}
		return btnAddSelected;
	}

	private SBNavButton getBtnClose() {
		if (btnCancel == null) {
			// Uses the Cancel action key, which is also the action that processPopupAddResult
			// fires.
			btnCancel = new SBNavButton("Cancel", "INIcancel");
		}
		return btnCancel;
	}

	private SBLabel getLblRowFilter() {
		if (lblRowFilter == null) {
			lblRowFilter = new SBLabel(" ");
		}
		return lblRowFilter;
	}

	/**
	 * Builds the criteria panel once inside the titled border. The criteria grid sits at row 0,
	 * the Search and Reset row at row 1, and the row-filter label to the right of the grid,
	 * spanning the remaining columns and taking spare width.
	 */
	private SBPanel getPnlMoreSearch() {
		log.logp(Level.FINE, className, "setup", "Entering into CopyExistingAccountrPopUp.getPnlMoreSearch() method");
		GridBagConstraints pnlSearchConstraints = null;
		GridBagConstraints pnlBottomConstraints = null;
		GridBagConstraints rowFilterConstranits = null;

		if (pnlMoreSearch == null) {
			pnlSearchConstraints = new GridBagConstraints();
			pnlSearchConstraints.fill = GridBagConstraints.HORIZONTAL;
			pnlSearchConstraints.gridx = 0;
			pnlSearchConstraints.gridy = 0;
			pnlSearchConstraints.anchor = GridBagConstraints.NORTHWEST;
			pnlSearchConstraints.insets = new Insets(5, 5, 10, 10);
			pnlSearchConstraints.weightx = 1.0;

			pnlBottomConstraints = new GridBagConstraints();
			pnlBottomConstraints.insets = new Insets(5, 5, 0, 10);
			pnlBottomConstraints.gridy = 1;
			pnlBottomConstraints.anchor = GridBagConstraints.NORTHWEST;
			pnlBottomConstraints.fill = GridBagConstraints.NONE;
			pnlBottomConstraints.gridx = 0;

			rowFilterConstranits = new GridBagConstraints();
			rowFilterConstranits.insets = new Insets(5, 10, 5, 10);
			rowFilterConstranits.gridx = 1;
			rowFilterConstranits.gridy = 0;
			rowFilterConstranits.anchor = GridBagConstraints.NORTHWEST;
			rowFilterConstranits.fill = GridBagConstraints.HORIZONTAL;
			rowFilterConstranits.gridwidth = GridBagConstraints.REMAINDER;
			rowFilterConstranits.weightx = 1.0d;

			pnlMoreSearch = new SBPanel();
			pnlMoreSearch.setLayout(new GridBagLayout());
			pnlMoreSearch.setBorder(borderFilter);
			pnlMoreSearch.add(getpnlSearchCrieteria(), pnlSearchConstraints);
			pnlMoreSearch.add(getPnlBottom(), pnlBottomConstraints);
			pnlMoreSearch.add(getLblRowFilter(), rowFilterConstranits);

		}
		log.logp(Level.FINE, className, "setup", "Exiting from CopyExistingAccountrPopUp.getPnlMoreSearch() method");
		return pnlMoreSearch;
	}

	/**
	 * Places the Search and Reset button panel in column 0 of its own GridBagLayout, anchored
	 * north-west so it stays at the left under the criteria grid.
	 */
	private SBPanel getPnlBottom() {
		log.logp(Level.FINE, className, "setup", "Entering into CopyExistingAccountrPopUp.getPnlBottom() method");
		GridBagConstraints buttonPanelConstraints;
		GridBagConstraints searchOptionConstraints;
		if (pnlSearchBottom == null) {
			buttonPanelConstraints = new GridBagConstraints();
			buttonPanelConstraints.insets = new Insets(5, 5, 0, 10);
			buttonPanelConstraints.gridy = 0;
			buttonPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
			buttonPanelConstraints.fill = GridBagConstraints.NONE;
			buttonPanelConstraints.gridx = 0;

			searchOptionConstraints = new GridBagConstraints();
			searchOptionConstraints.insets = new Insets(5, 5, 0, 10);
			searchOptionConstraints.gridy = 0;
			searchOptionConstraints.anchor = GridBagConstraints.NORTHWEST;
			searchOptionConstraints.fill = GridBagConstraints.NONE;
			searchOptionConstraints.gridx = 1;

			pnlSearchBottom = new SBPanel();
			pnlSearchBottom.setLayout(new GridBagLayout());
			pnlSearchBottom.add(getButtonPanel(), buttonPanelConstraints);

		}

		log.logp(Level.FINE, className, "setup", "Exiting from CopyExistingAccountrPopUp.getPnlBottom() method");
		return pnlSearchBottom;
	}

	/**
	 * Builds the criteria grid once in four rows. Labels for account name, authorisation class and
	 * user id sit at row 0 with their inputs beneath at row 1. Labels for role and status sit at
	 * row 2 with their combos at row 3. The row-filter label spans column 3 onward at row 0 with
	 * weightx 1.0, so the fields stay packed to the left.
	 */
	private SBPanel getpnlSearchCrieteria() {
		log.logp(Level.FINE, className, "setup",
				"Entering into CopyExistingAccountrPopUp.getpnlSearchCrieteria() method");
		GridBagConstraints lblUserAccountNameConstraints;
		GridBagConstraints lblAuthClassConstraints;
		GridBagConstraints txtUserAccountNameConstraints;
		GridBagConstraints cmbAuthClassConstraints;
		GridBagConstraints chkBoxDesignatedUserConstraints;
		GridBagConstraints lblDesignatedUserConstraints;
		GridBagConstraints lblUserIdConstraints;
		GridBagConstraints lblUserRoleConstraints;
		GridBagConstraints lblStatusConstraints;
		GridBagConstraints cbxStatusConstraints;
		GridBagConstraints txtUserIdConstraints;
		GridBagConstraints cbxUserRoleConstraints;
		GridBagConstraints chkBoxUnAssignedUserConstraints;
		GridBagConstraints lblUnAssignedUserConstraints;

		GridBagConstraints emptyLabelConstraints;

		if (pnlSearchCriteria == null) {
			lblUserAccountNameConstraints = new GridBagConstraints();
			lblUserAccountNameConstraints.fill = GridBagConstraints.NONE;
			lblUserAccountNameConstraints.gridx = 0;
			lblUserAccountNameConstraints.gridy = 0;
			lblUserAccountNameConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblUserAccountNameConstraints.insets = new Insets(2, 2, 2, 15);

			lblAuthClassConstraints = new GridBagConstraints();
			lblAuthClassConstraints.fill = GridBagConstraints.NONE;
			lblAuthClassConstraints.gridx = 1;
			lblAuthClassConstraints.gridy = 0;
			lblAuthClassConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblAuthClassConstraints.insets = new Insets(2, 2, 2, 15);

			txtUserAccountNameConstraints = new GridBagConstraints();
			txtUserAccountNameConstraints.fill = GridBagConstraints.NONE;
			txtUserAccountNameConstraints.gridx = 0;
			txtUserAccountNameConstraints.gridy = 1;
			txtUserAccountNameConstraints.anchor = GridBagConstraints.NORTHWEST;
			txtUserAccountNameConstraints.insets = new Insets(2, 2, 2, 15);
			txtUserAccountNameConstraints.weightx = 1.0d;

			cmbAuthClassConstraints = new GridBagConstraints();
			cmbAuthClassConstraints.insets = new Insets(2, 2, 2, 0);
			cmbAuthClassConstraints.gridy = 1;
			cmbAuthClassConstraints.anchor = GridBagConstraints.NORTHWEST;
			cmbAuthClassConstraints.fill = GridBagConstraints.NONE;
			cmbAuthClassConstraints.gridx = 1;
			cmbAuthClassConstraints.weightx = 1.0d;

			chkBoxDesignatedUserConstraints = new GridBagConstraints();
			chkBoxDesignatedUserConstraints.insets = new Insets(2, 2, 2, 0);
			chkBoxDesignatedUserConstraints.gridy = 1;
			chkBoxDesignatedUserConstraints.anchor = GridBagConstraints.NORTHWEST;
			chkBoxDesignatedUserConstraints.fill = GridBagConstraints.NONE;
			chkBoxDesignatedUserConstraints.gridx = 2;
			chkBoxDesignatedUserConstraints.weightx = 1.0d;

			lblDesignatedUserConstraints = new GridBagConstraints();
			lblDesignatedUserConstraints.insets = new Insets(2, 2, 2, 0);
			lblDesignatedUserConstraints.gridy = 1;
			lblDesignatedUserConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblDesignatedUserConstraints.fill = GridBagConstraints.NONE;
			lblDesignatedUserConstraints.gridx = 3;

			lblUserIdConstraints = new GridBagConstraints();
			lblUserIdConstraints.fill = GridBagConstraints.NONE;
			lblUserIdConstraints.gridx = 2;
			lblUserIdConstraints.gridy = 0;
			lblUserIdConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblUserIdConstraints.insets = new Insets(2, 2, 2, 15);

			emptyLabelConstraints = new GridBagConstraints();
			emptyLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
			emptyLabelConstraints.gridx = 3;
			emptyLabelConstraints.gridy = 0;
			emptyLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
			emptyLabelConstraints.gridwidth = GridBagConstraints.REMAINDER;
			emptyLabelConstraints.insets = new Insets(2, 2, 2, 15);
			emptyLabelConstraints.weightx = 1.0d;

			lblUserRoleConstraints = new GridBagConstraints();
			lblUserRoleConstraints.insets = new Insets(2, 2, 2, 15);
			lblUserRoleConstraints.gridy = 2;
			lblUserRoleConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblUserRoleConstraints.fill = GridBagConstraints.NONE;
			lblUserRoleConstraints.gridx = 0;

			lblStatusConstraints = new GridBagConstraints();
			lblStatusConstraints.insets = new Insets(2, 2, 2, 15);
			lblStatusConstraints.gridy = 2;
			lblStatusConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblStatusConstraints.fill = GridBagConstraints.NONE;
			lblStatusConstraints.gridx = 1;

			cbxStatusConstraints = new GridBagConstraints();
			cbxStatusConstraints.insets = new Insets(2, 2, 2, 15);
			cbxStatusConstraints.gridy = 3;
			cbxStatusConstraints.anchor = GridBagConstraints.NORTHWEST;
			cbxStatusConstraints.fill = GridBagConstraints.NONE;
			cbxStatusConstraints.gridx = 1;
			cbxStatusConstraints.weightx = 1.0d;

			txtUserIdConstraints = new GridBagConstraints();
			txtUserIdConstraints.fill = GridBagConstraints.NONE;
			txtUserIdConstraints.gridx = 2;
			txtUserIdConstraints.gridy = 1;
			txtUserIdConstraints.anchor = GridBagConstraints.NORTHWEST;
			txtUserIdConstraints.insets = new Insets(2, 2, 0, 15);
			txtUserIdConstraints.weightx = 1.0d;

			cbxUserRoleConstraints = new GridBagConstraints();
			cbxUserRoleConstraints.insets = new Insets(2, 2, 0, 15);
			cbxUserRoleConstraints.gridy = 3;
			cbxUserRoleConstraints.anchor = GridBagConstraints.NORTHWEST;
			cbxUserRoleConstraints.fill = GridBagConstraints.NONE;
			cbxUserRoleConstraints.gridx = 0;
			cbxUserRoleConstraints.weightx = 1.0d;

			chkBoxUnAssignedUserConstraints = new GridBagConstraints();
			chkBoxUnAssignedUserConstraints.insets = new Insets(2, 2, 2, 0);
			chkBoxUnAssignedUserConstraints.gridy = 3;
			chkBoxUnAssignedUserConstraints.anchor = GridBagConstraints.NORTHWEST;
			chkBoxUnAssignedUserConstraints.fill = GridBagConstraints.NONE;
			chkBoxUnAssignedUserConstraints.gridx = 2;
			chkBoxUnAssignedUserConstraints.weightx = 1.0d;

			lblUnAssignedUserConstraints = new GridBagConstraints();
			lblUnAssignedUserConstraints.insets = new Insets(2, 2, 2, 0);
			lblUnAssignedUserConstraints.gridy = 3;
			lblUnAssignedUserConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblUnAssignedUserConstraints.fill = GridBagConstraints.NONE;
			lblUnAssignedUserConstraints.gridx = 3;
			lblUnAssignedUserConstraints.weightx = 1.0d;

			lblUserAccountName = new SBI18NLabel("INIcustomerUserAccountName");
			lblAuthClass = new SBI18NLabel("INIauthorisationClass");
			lblUserId = new SBI18NLabel("INIuserId");
			lblUserRole = new SBI18NLabel("INIrole");
			lblStatus = new SBI18NLabel("INIstatus");

			pnlSearchCriteria = new SBPanel();
			pnlSearchCriteria.setLayout(new GridBagLayout());
			pnlSearchCriteria.add(lblUserAccountName, lblUserAccountNameConstraints);
			pnlSearchCriteria.add(getTxtUserAccountName(), txtUserAccountNameConstraints);
			pnlSearchCriteria.add(lblAuthClass, lblAuthClassConstraints);
			pnlSearchCriteria.add(getCbxAuthClass(), cmbAuthClassConstraints);
			pnlSearchCriteria.add(lblUserId, lblUserIdConstraints);
			pnlSearchCriteria.add(getTxtUserId(), txtUserIdConstraints);
			pnlSearchCriteria.add(lblUserRole, lblUserRoleConstraints);
			pnlSearchCriteria.add(getCbxUserRole(), cbxUserRoleConstraints);
			pnlSearchCriteria.add(lblStatus, lblStatusConstraints);
			pnlSearchCriteria.add(getCbxStatus(), cbxStatusConstraints);
			pnlSearchCriteria.add(getLblRowFilter(), emptyLabelConstraints);

		}
		log.logp(Level.FINE, className, "setup",
				"Exiting from CopyExistingAccountrPopUp.getpnlSearchCrieteria() method");
		return pnlSearchCriteria;
	}

	/**
	 * Built once with the two localised status entries. getFilters compares the selected text with
	 * the same two lookups, so these entries and that comparison must use the same keys.
	 */
	private SBJComboBox getCbxStatus() {
		if (cbxStatus == null) {
			cbxStatus = new SBJComboBox();
			cbxStatus.addItem(Internationalizer.getInstance().retrieveValue("INIactive"));
			cbxStatus.addItem(Internationalizer.getInstance().retrieveValue("INIinactiveUser"));
			cbxStatus.setSelectedItem(-1);
			// Leaves no status chosen, so the first search sends a null status.
			cbxStatus.setSelectedIndex(-1);

			// Each criteria input gets the same componentWidth of 130, so the five inputs share
			// one width setting.
			UserUtilities.setSBComponetsDimension(cbxStatus, componentWidth);

		}
		return cbxStatus;
	}

	private SBJComboBox getCbxUserRole() {
		if (cbxUserRole == null) {
			// Created empty; setInitializationDataOnScreen adds the role names once the lookup has
			// loaded.
			cbxUserRole = new SBJComboBox();

			UserUtilities.setSBComponetsDimension(cbxUserRole, componentWidth);

		}
		return cbxUserRole;
	}

	private SBTextField getTxtUserId() {
		if (txtUserId == null) {
			txtUserId = new SBTextField("txtUserId");

			UserUtilities.setSBComponetsDimension(txtUserId, componentWidth);

		}
		return txtUserId;
	}

	private SBJComboBox getCbxAuthClass() {
		if (cmbAuthClass == null) {
			// Created empty; setInitializationDataOnScreen adds the class names once the lookup
			// has loaded.
			cmbAuthClass = new SBJComboBox();

			UserUtilities.setSBComponetsDimension(cmbAuthClass, componentWidth);

		}
		return cmbAuthClass;
	}

	private SBTextField getTxtUserAccountName() {
		if (txtUserAccountName == null) {
			txtUserAccountName = new SBTextField("txtUserAccountName");

			UserUtilities.setSBComponetsDimension(txtUserAccountName, componentWidth);
		}
		return txtUserAccountName;
	}

	private SBPanel getButtonPanel() {
		GridBagConstraints btnSearchConstraints;
		GridBagConstraints btnResetConstraints;
		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			btnSearchConstraints = new GridBagConstraints();
			btnSearchConstraints.fill = GridBagConstraints.NONE;
			btnSearchConstraints.gridx = 0;
			btnSearchConstraints.gridy = 0;
			btnSearchConstraints.anchor = GridBagConstraints.NORTHWEST;
			btnSearchConstraints.insets = new Insets(5, 5, 5, 5);

			btnResetConstraints = new GridBagConstraints();

			btnResetConstraints.insets = new Insets(5, 5, 5, 5);
			btnResetConstraints.gridy = 0;
			btnResetConstraints.anchor = GridBagConstraints.NORTHWEST;
			btnResetConstraints.fill = GridBagConstraints.NONE;
			btnResetConstraints.gridx = 1;

			buttonPanel.add(getBtnSearch(), btnSearchConstraints);
			buttonPanel.add(getBtnReset(), btnResetConstraints);

		}
		return buttonPanel;
	}

	/**
	 * Search does no work of its own in the background step. On the screen update it clears any
	 * current message and runs filter, so both the lookup and the table refresh happen in
	 * updateScreen.
	 */
	private SBI18NButton getBtnSearch() {
		if (buttonSearch == null) {
			buttonSearch = new SBI18NButton("INIsearch");
			buttonSearch.addActionListener(new ThreadedActionListener() {
				@Override
				public Object performBackgroundTask(ThreadedActionContext actionContext) {
					super.performBackgroundTask(actionContext);
					return null;
				}

				@Override
				public void updateScreen(ThreadedActionContext actionContext) {
					super.updateScreen(actionContext);
					resetMessage();
					filter();
				}

			});
		}
		return buttonSearch;
	}

	/**
	 * Builds a new button on each call and is reached only once, from getButtonPanel's first
	 * build. setupForBackgroundTask returns true, the background step adds nothing to the
	 * parent's, and updateScreen then calls reset.
	 */
	private SBI18NButton getBtnReset() {

		buttonReset = new SBI18NButton("INIreset");
		buttonReset.addActionListener(new ThreadedActionListener() {

			@Override
			public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
				super.setupForBackgroundTask(actionContext);
				return true;
			}

			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext) {
				super.performBackgroundTask(actionContext);
				return null;
			}

			@Override
			public void updateScreen(ThreadedActionContext actionContext) {
				super.updateScreen(actionContext);
				reset();

			}

		});
		return buttonReset;
	}

	/**
	 * Creates the toggle link and hides the criteria panel, so the screen opens with only the
	 * heading, table and buttons visible, matching checkMore's starting value of false.
	 */
	private SBI18NHyperLink getSearchOption() {
		searchOptions = new SBI18NHyperLink("INIshowSearchLinkOptions");

		getPnlMoreSearch().setVisible(false);
		searchOptions.addActionListener(new ThreadedActionListener() {
			@Override
			public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
				super.setupForBackgroundTask(actionContext);
				// Each click flips the panel between shown and hidden, swaps the link text key to
				// match and records the new state in checkMore. The new state is returned to the
				// listener: true after showing, false after hiding.
				if (checkMore) {
					getPnlMoreSearch().setVisible(false);
					searchOptions.setText("INIshowSearchLinkOptions");
					checkMore = false;
				} else {
					getPnlMoreSearch().setVisible(true);
					searchOptions.setText("INIhideSearchLinkOptions");
					checkMore = true;
				}
				return checkMore;

			}
		});
		return searchOptions;
	}

	/**
	 * Clears any message first. Only while the criteria panel is shown does it blank the two text
	 * fields, deselect the three combos and restore the table's column order and sort. With the
	 * panel hidden, those steps are skipped and any criteria entered earlier stay in effect. In
	 * both cases filter then reruns the search with the criteria as they stand.
	 */
	public void reset() {
		resetMessage();
		if (checkMore) {
			txtUserAccountName.setText("");
			cmbAuthClass.setSelectedIndex(-1);
			txtUserId.setText("");
			cbxUserRole.setSelectedIndex(-1);
			cbxStatus.setSelectedIndex(-1);
			tblCustomerUserAccountList.getSBTable3().resetColumnOrder();
			tblCustomerUserAccountList.getSBTable3().resetSort();
		}
		filter();
	}

	/**
	 * Turns each account into a Data row keyed by UserAccountName, PersonName, PersonId,
	 * AuthorisationClass, EntityKey and Action, in list order, and replaces the table contents
	 * with those rows. A null or empty list gives an empty row list, so the table is cleared
	 * rather than left as it was.
	 */
	private void populateCustomerUserAccountListTable(List<CustomerUserAccountListTO> customerUserAccountList) {
		List<Data> dataListForAccounts = new ArrayList<Data>();
		if (customerUserAccountList != null && customerUserAccountList.size() > 0) {
			for (Iterator iterator = customerUserAccountList.iterator(); iterator.hasNext();) {
				CustomerUserAccountTO fromCustomerList = (CustomerUserAccountTO) iterator.next();
				String translatedStatus = null;
				String status = null;
				Data result = new DataImpl();
				result.addValue("UserAccountName", fromCustomerList.getUserAccountName());
				result.addValue("PersonName", fromCustomerList.getPersonName());
				result.addValue("PersonId", fromCustomerList.getPersonId());
				result.addValue("AuthorisationClass", fromCustomerList.getAuthorisationClass());
				// The entity key is shown as text; a null key stays null instead of becoming the
				// string "null".
				result.addValue("EntityKey",
						fromCustomerList.getEntityKey() == null ? null : String.valueOf(fromCustomerList.getEntityKey()));
				// A null action leaves the Action cell null. Action N, in any case, shows the
				// entity status text, with Active replaced by the localised INIactive value; for
				// example, an action "n" whose entity status is "ACTIVE" shows the localised
				// active text. Any other action shows the authorisation status worked out from
				// both the action and the authorise status.
				if (fromCustomerList.getAction() != null) {
					if (fromCustomerList.getAction().equalsIgnoreCase("N")) {
						status = Internationalizer.getInstance()
								.retreiveEntityStatus(fromCustomerList.getAction());

						if (status.equalsIgnoreCase("Active")) {
							translatedStatus = Internationalizer.getInstance().retrieveValue("INIactive");
						} else {
							translatedStatus = status;
						}

					} else {
						translatedStatus = Internationalizer.getInstance()
								.retreiveAuthorisationStatus(fromCustomerList.getAction(), fromCustomerList.getAuthoriseStatus());
					}
				}
				result.addValue("Action", translatedStatus);
				dataListForAccounts.add(result);
			}

		}
		tblCustomerUserAccountList.getSBTable3().setData(dataListForAccounts);
		// The old message is cleared before the row count check, so an earlier no-results message
		// disappears once a search finds rows.
		resetMessage();

		// Counts rows in the sorter's view rather than in the model, and shows the no-results
		// message under msg when that view has none.
		if (tblCustomerUserAccountList.getSBTable3().getSorter().getViewRowCount() == 0) {
			SBMessage[] message = new SBMessage[1];
			message[0] = new SBMessage(1, msg);
			setMessage(message[0]);
		}

	}

	/**
	 * Builds the query from the current criteria. The customer key comes from the flow
	 * controller's customer context for bank users and from UserSingleton for everyone else. Text
	 * values are trimmed and blank values become null: a user id typed as " 12345 " is sent as
	 * "12345", and one of only spaces sends no user id filter. The query is always marked advanced
	 * with no common search value.
	 */
	private CustomerUserAccountListQueryTO getFilters() {
		CustomerUserAccountListQueryTO userAccount = new CustomerUserAccountListQueryTO();
		if (UserSingleton.isBankUser()) {
			userAccount
					.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
		} else {
			userAccount.setCustomerKey(UserSingleton.getCustomerKey());
		}
		if (!getTxtUserAccountName().getText().trim().equals("")) {
			userAccount.setUserAccountName(getTxtUserAccountName().getText().trim());
		} else {
			userAccount.setUserAccountName(null);
		}
		if (!getTxtUserId().getText().trim().equals("")) {
			userAccount.setPersonId(getTxtUserId().getText().trim());
		} else {
			userAccount.setPersonId(null);
		}
		if (getCbxUserRole().getSelectedItem() != null
				&& !getCbxUserRole().getSelectedItem().toString().trim().equals("")) {
			userAccount.setUserRoleName(getCbxUserRole().getSelectedItem().toString().trim());
		} else {
			userAccount.setUserRoleName(null);
		}
		if (getCbxAuthClass().getSelectedItem() != null
				&& !getCbxAuthClass().getSelectedItem().toString().trim().equals("")) {
			userAccount.setAuthorisationClass(getCbxAuthClass().getSelectedItem().toString().trim());
		} else {
			userAccount.setAuthorisationClass(null);
		}
		// Status is matched by comparing the selected text with the two localised entries: the
		// active text sends 'A', the inactive text sends 'I', and a null or blank selection sends
		// null. A selection matching neither entry leaves the status as the new query object had
		// it.
		if (getCbxStatus().getSelectedItem() != null && !getCbxStatus().getSelectedItem().toString().trim().equals("")) {
			if (getCbxStatus().getSelectedItem().toString().trim()
					.equals(Internationalizer.getInstance().retrieveValue("INIactive"))) {
				userAccount.setStatus('A');
			} else if (getCbxStatus().getSelectedItem().toString().trim()
					.equals(Internationalizer.getInstance().retrieveValue("INIinactiveUser"))) {
				userAccount.setStatus('I');
			}
		} else {
			userAccount.setStatus(null);
		}

		userAccount.setIsAdvanced(true);
		userAccount.setCommonSearchValue(null);
		return userAccount;
	}



	/**
	 * Acts only on the AddSelected action. Each selected view row is converted to a model index,
	 * which matches a position in customerUserAccountListTO because the table rows were built from
	 * that list in order. Each pass overwrites the previous choice, so with several rows selected
	 * the last index in the selection array is kept, and with none a new empty TO is stored.
	 * setScreenType must have been called first, since the screen name is built by calling concat
	 * on the screen type.
	 */
	public void notifyAction(String notifyAction) {
		if (notifyAction != null && !notifyAction.equals("") && "AddSelected".equals(notifyAction)) {
			CustomerUserAccountTO customerUserAccountTO = new CustomerUserAccountTO();
			int[] selectedRows = tblCustomerUserAccountList.getSBTable3().getSelectedRows();
			for (int index = 0; index < selectedRows.length; index++) {
				int selectedRowIndex = tblCustomerUserAccountList.getSBTable3().convertRowIndexToModel(selectedRows[index]);
				customerUserAccountTO = (CustomerUserAccountTO) customerUserAccountListTO.getCustomerUserAccountsList()
						.get(selectedRowIndex);
			}
			setCustomerUserAccountTO(customerUserAccountTO);
			setScreenName(getScreenType().concat("CopyExistingAccountPopUp"));
		}
	}

	/**
	 * When the issues include the ApplicationSecurity issue with code 40300, the whole list is
	 * replaced by that single issue. It is rewritten as an ERROR with the localised no-data-access
	 * message and with no constraint or domain. Other issue lists pass through unchanged, and the
	 * method returns false in every case.
	 */
	@Override
	public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
		if (IssueFinder.hasIssue("ApplicationSecurity", "40300", issues)) {
			IssueTO newIssue = IssueFinder.findIssue("ApplicationSecurity", "40300", issues);
			newIssue.setMessage(Internationalizer.getInstance().retrieveValue("gERRNoDataAccessPermission",
					new String[0]));
			newIssue.setIssueType("ERROR");
			newIssue.setConstraint(null);
			newIssue.setDomain(null);
			issues.clear();
			issues.add(newIssue);
		}
		return false;
	}

	public CustomerPersonListTO getCustomerPersonListTO() {
		return customerPersonListTO;
	}

	public void setCustomerPersonListTO(CustomerPersonListTO customerPersonListTO) {
		this.customerPersonListTO = customerPersonListTO;
	}

	/**
	 * Ignores the result object and fires the Cancel action through the flow controller, the same
	 * action key as the Cancel button.
	 */
	@Override
	public void processPopupAddResult(Object arg0) {
		FlowFactory.getInstance().getFlowController().fireAction("Cancel");
	}

	public CustomerPersonFullTO getCustomerPersonFullTO() {
		return customerPersonFullTO;
	}

	public void setCustomerPersonFullTO(CustomerPersonFullTO customerPersonFullTO) {
		this.customerPersonFullTO = customerPersonFullTO;
	}

	/**
	 * Prefix of the screen name that notifyAction builds; it must be set before Add Selected is
	 * used.
	 */
	public String getScreenType() {
		return screenType;
	}

	public void setScreenType(String screenType) {
		this.screenType = screenType;
	}

}
