/*
 * Builds a Swing screen that searches a customer's roles by name, status and self-admin flag and
 * lists them in a table, with create, print and export buttons. The constructor picks the
 * permission map from the application type, then initialize lays out the components. Each search
 * runs the same way: createQueryTO reads the fields, performSearch asks the flow controller for
 * "LoadCustomerRoles", and updateScreenWithSearchResults turns the result into table rows. The
 * customerRoleListQueryTO field carries the query from each setup step to the fetch that follows,
 * so setup must run before the fetch. The first load also decides whether the user holds a
 * self-admin role, and that gates the create button.
 */
package za.co.sb.admin.client.customer.roles.view;

import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;

import za.co.sb.admin.to.customerrole.CustomerRoleListQueryTO;
import za.co.sb.admin.to.customerrole.CustomerRoleListTO;
import za.co.sb.admin.to.customerrole.CustomerRoleReportListTO;
import za.co.sb.admin.to.customerrole.CustomerRoleTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;

/**
 * Panel for searching customer roles.
 * 
 */
public class SearchCustomerRolePanel extends SimpleFieldContainer {
	
	private static final long serialVersionUID = 2570314728603725436L;
	private SBScrollableTable3 tblRolesList = null;
	/**
	 * The query is written by setupForNotifyReturn and setupForBackgroundTask and read by
	 * fetchNotifyReturnData and performBackgroundTask.
	 */
	private CustomerRoleListQueryTO customerRoleListQueryTO = null;
	public static final String BTN_CREATE_ROLE = "btnCreateRole";
	public static final String BTN_SEARCH = "btnSearch";
	public static final String BTN_RESET = "btnReset";
	public static final String TXT_ROLE_NAME = "txtRoleName";
	public static final String CMB_STATUS = "cmbStatus";
	public static final String TBL_SEARCH = "tblSearch";
	public static final String CHECK_SELF_ADMIN = "checkSelfAdmin";
	public static final String BTN_PRINT = "btnPrint";
	public static final String BTN_EXPORT = "btnExport";
	/**
	 * The list is static, so every instance shares it; each call to initialize clears it and
	 * refills it from that instance's map.
	 */
	private static final List<String> faps = new ArrayList<String>();
	private String roleName = null;
	/**
	 * This message key is shown whenever the table ends up with no visible rows.
	 */
	private String msg = "gMSGnoMatchingResults";
	private Long roleId;
	private Map<String,String> mapFaps = new HashMap<String,String>();
	
	/**
	 * Set the application is BVA 
	 */
	private boolean applicationBVA;
	/**
	 *  Set the person Self Admin 
	 */
	private boolean selfAdminPerson;
	
	/**
	 * This Customer role report list transfer object data  
	 */
	private CustomerRoleReportListTO cRListReportTO = new CustomerRoleReportListTO();
	private CustomerRoleReportListTO bVACRListReportTO = new CustomerRoleReportListTO();
	/**
	 * The print button.
	 */
	private SBNavButton btnPrint;

	/**
	 * The export button.
	 */
	private SBNavButton btnExport;
	
	/**
	 * The print and export button panel.
	 */
	private SBPanel buttonPrintExportPanel;
	
	/**
	 * Constructor
	 * @param type 
	 */
	public SearchCustomerRolePanel(String type) {
		// Only "BVA" gives true; "CVA", "BVABANK" or null all give false and the CVA permission
		// map.
		this.applicationBVA = CustomerRoleFaps.BVA.equals(type)? true : false;
		mapFaps = applicationBVA? CustomerRoleFaps.BVA_FAPS : CustomerRoleFaps.CVA_FAPS;
		// initialize must come after the map is chosen, because it reads mapFaps to build the
		// create button's permission list.
		initialize();
	}
	
	/**
	 * Initialize.
	 */
	public void initialize() {
		SimpleFieldContainer searchPanel = new SimpleFieldContainer();
		searchPanel.setBorder(new SBI18NTitledBorder("INIsearchRole"));
		FluentGridBagHelper helper = new FluentGridBagHelper(searchPanel);
		// The checkbox text and tooltip both use the label that CustomerRoleFaps resolved when it
		// was first loaded.
		SBCheckbox selfAdminCheckBox = new SBCheckbox(CustomerRoleFaps.VALUE_INI_SELF_ADMIN);
		selfAdminCheckBox.setToolTipText(CustomerRoleFaps.VALUE_INI_SELF_ADMIN);
		helper.gridWidth(2)
			.addSimpleField(TXT_ROLE_NAME, new SBTextField(70), false, FillBehavior.NONE, "INIroleName")
			.gridWidth(1).x(2).weightX(1.0f)
			.addSimpleField(CMB_STATUS, new SBJComboBox(new DefaultComboBoxModel()), false, FillBehavior.NONE, "INIstatus").weightX(10.0f)
			.addSimpleField(CHECK_SELF_ADMIN, selfAdminCheckBox, false, FillBehavior.NONE, "")
			.newRow().weightX(0.0F)
			.addSimpleField(BTN_SEARCH, new SBI18NButton("INIsearch"), false, FillBehavior.NONE, null)
			.addSimpleField(BTN_RESET, new SBI18NButton("INIreset"), false, FillBehavior.NONE, null);
		((SBJComboBox)searchPanel.findComponent(CMB_STATUS)).addItem(Internationalizer.getInstance().retrieveValue("INIactive"));
		((SBJComboBox)searchPanel.findComponent(CMB_STATUS)).addItem(Internationalizer.getInstance().retrieveValue("INIinactiveUser"));
		searchPanel.findField(TXT_ROLE_NAME).setComponentDimensions(200,22);
		searchPanel.findField(CMB_STATUS).setComponentDimensions(150, 22);

		// Column definitions for the results table come from a classpath resource found through
		// the current thread's context class loader.
		InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(
			"ch_customerRoleTable.xml");
		tblRolesList = new SBScrollableTable3( new SBTable3(inputStream) );

		// Clearing first stops repeated calls from piling up entries; for a CVA panel the list
		// becomes SelfAdminCustomerRoleView then SelfAdminCustomerRoleCreate.
		faps.clear();
		faps.add(mapFaps.get(CustomerRoleFaps.CUSTOMER_ROLE_VIEW_FAP));
		faps.add(mapFaps.get(CustomerRoleFaps.CUSTOMER_ROLE_CRAETE_FAP));
		
		// The helper is rebound to this panel, which stacks the create button, the search box, the
		// table (the only row given vertical weight) and the print/export bar.
		helper = new FluentGridBagHelper(this);
		helper.weightX(1.0f)
			.addSimpleField(BTN_CREATE_ROLE, new SBNavButton("createRole","INIcreateRole",faps), false, FillBehavior.NONE, null)
			.newRow().fillHoriz()
			.add(searchPanel)
			.newRow().weightY(1.0f).fillBoth()
			.addSimpleField(TBL_SEARCH, tblRolesList, false, FillBehavior.BOTH, null)
			.newRow().newRow()
			.fillHoriz()
			.add(getPrintExportButtonPanel());

		((JButton)findComponent(BTN_SEARCH)).addActionListener(new SearchAction());
		((JButton)findComponent(BTN_RESET)).addActionListener(new SearchAction());

		((SBJComboBox)findComponent(CMB_STATUS)).setSelectedIndex(-1);
		((SBCheckbox)findComponent(CHECK_SELF_ADMIN)).setSelected(false);
	}
	
	/**
	 *  Fetch the data. 
	 */
	public Object fetchInitializationData() {
		// This first query carries only the customer key, with no name, status or self-admin
		// filter.
		customerRoleListQueryTO = new CustomerRoleListQueryTO() ;

		// Bank users take the customer from the flow controller's customer context; other users
		// use their own customer key.
		if (UserSingleton.isBankUser()){
			customerRoleListQueryTO.setCustomerKey(FlowFactory
				.getInstance()
				.getFlowController()
				.getCustomerContext().getCustomerId());
		}else {
			customerRoleListQueryTO.setCustomerKey(UserSingleton.getCustomerKey());
		}
		
		// Initialise the SelfAdmin TRUE /FALSE based on obtainig the Role
		//for a logged in User
		CustomerRoleListTO customerRoleListTO= performSearch(customerRoleListQueryTO);
		// The flag becomes true if any returned role has 'Y'; an empty or null list gives false.
		setSelfAdminPerson(CustomerRoleSelfAdminUtils.findSelfAdminRole(customerRoleListTO.getCustomerRolesList()));
		
		// This call must follow setSelfAdminPerson, because it reads the flag just set.
		initialiseCreateButton(isSelfAdminPerson());
		
		return performSearch(customerRoleListQueryTO);
	}

	/**
	 * Initialize the create button
	 * @param isSelfAdminPerson 
	 */
	private void initialiseCreateButton(boolean isSelfAdminPerson) {
		// The button is only ever switched off here, never on, and only when it is already
		// enabled. For BVA it stays enabled; for CVA it stays enabled only for a self-admin
		// person, so a CVA user without a 'Y' role loses it.
		if (((JButton)findComponent(BTN_CREATE_ROLE)).isEnabled()) {
			((JButton)findComponent(BTN_CREATE_ROLE))
				.setEnabled(((isSelfAdminPerson && !applicationBVA) || applicationBVA));
		}
	}

	/**
	 * Update the screen.
	 *  
	 * @param dataFromFetch
	 */
	
	@SuppressWarnings("unchecked")
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Both report objects receive the same result list, for later print or export.
		this.getCRListReportTO().setCustomerRolesList((CustomerRoleListTO) dataFromFetch);
		this.getBVACRListReportTO().setCustomerRolesList((CustomerRoleListTO) dataFromFetch);
		updateScreenWithSearchResults((CustomerRoleListTO) dataFromFetch, true);
	}
	
	/**
	 * 
	 * Reset what we need
	 * 
	 */
	@Override
	public void setupForNotifyReturn(String originalActionKey) {
		super.setupForNotifyReturn(originalActionKey);
		// Only a "lookup" return clears the fields. The query is then rebuilt from whatever the
		// fields hold, so after a reset it carries just the customer key and self-admin 'N'.
		if ("lookup".equals(originalActionKey))reset();
		customerRoleListQueryTO  = createQueryTO();
	}
	
	/**
	 * 
	 * Do the notify return fetch
	 * 
	 */
	@Override
	public Object fetchNotifyReturnData(String originalActionKey) {
		// This relies on setupForNotifyReturn having rebuilt the query just before.
		return performSearch(customerRoleListQueryTO);
	}
	
	/**
	 * 
	 * show the screen after the notify return
	 * 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey,
			Object dataFromFetch) {
		super.setNotifyReturnDataOnScreen(originalActionKey, dataFromFetch);
		// Passing false keeps any message the superclass set on return.
		updateScreenWithSearchResults((CustomerRoleListTO) dataFromFetch, false);
	}

	/**
	 * Gets the print and export button panel.
	 * 
	 * @return the print and export button panel
	 */
	private SBPanel getPrintExportButtonPanel() {
		// The panel is built once and cached. The nested getPrintExportButtonPanel call on the
		// next line returns the field already assigned, so the layout is bound to this same panel.
		if (buttonPrintExportPanel == null) {
			buttonPrintExportPanel = new SBPanel();
			buttonPrintExportPanel.setLayout(new BoxLayout(getPrintExportButtonPanel(), BoxLayout.X_AXIS));
			if (btnExport == null) {
				btnExport = new SBNavButton("Export", "INIexport");
			}
			buttonPrintExportPanel.add(btnExport, null);
			buttonPrintExportPanel.add(Box.createHorizontalStrut(10));
			if (btnPrint == null) {
				btnPrint = new SBNavButton("Print", "INIprint");
			}
			buttonPrintExportPanel.add(btnPrint, null);
		}
		return buttonPrintExportPanel;
	}


	/**
	 * Turns each role into one table row keyed by the column names the table resource expects.
	 */
	private void populateRoleListTable(List<CustomerRoleTO> customerRoleTOs, boolean resetMessages) {

		List <Data> rolesList = new ArrayList<Data>();
		if (customerRoleTOs != null && customerRoleTOs.size() > 0) {
			for (Iterator it = customerRoleTOs.iterator(); it.hasNext();) {
				CustomerRoleTO customerRoleTO = (CustomerRoleTO) it.next();
				Data data = new DataImpl();
				data.addValue("id", customerRoleTO.getCustomerRoleKey().toString());
				data.addValue("RoleName", customerRoleTO.getRoleName());
				// 'Y' becomes "true" and any other flag becomes "false".
				data.addValue("SelfAdministrationRole", (('Y' == customerRoleTO.getSelfAdmin())? String.valueOf(true) : String.valueOf(false)));
				data.addValue("Description", customerRoleTO.getRoleDescription());
				data.addValue("UserCount", "" + Integer.valueOf(customerRoleTO.getUserCount()).toString());
				String statusValue = "";
				String entityStatus ="";
				
				// A non-"N" action (case ignored) shows an authorisation status built from the
				// action and the authorise status. An "N" action shows the entity status, with
				// "Active" swapped for the localised INIactive text.
				if(!customerRoleTO.getAction().equalsIgnoreCase("N")) {
					statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(customerRoleTO.getAction(), customerRoleTO.getAuthoriseStatus());
				} else {
					entityStatus = Internationalizer.getInstance().retreiveEntityStatus("" + customerRoleTO.getAction());
					if(entityStatus.equalsIgnoreCase("Active")){
						statusValue = Internationalizer.getInstance().retrieveValue("INIactive");
					} else {
						statusValue = entityStatus;
					}

				}
				data.addValue("StatusDescription", statusValue);
				rolesList.add(data);
				
			}

		}
		// An empty or null input still sets an empty list, which clears earlier rows.
		tblRolesList.getSBTable3().setData(rolesList);
		if (resetMessages)
			resetMessage();
		// The check uses the sorter's view row count, so the no-results message appears whenever
		// no rows are visible.
		if (tblRolesList.getSBTable3().getSorter().getViewRowCount() == 0) {
			setMessage(new SBMessage(1, msg));
		}

	}

	 /**
	  * Orders strings ignoring case; for example, "admin" against "Admin" gives 0.
	  */
	 class SortNames implements Comparator<String> {

		 /**
		  * Used to sort the roles.
		  * @param compare1
		  * @param compare2
		  * @return int
		  */
		  public int compare(String compare1, String compare2) {
				return compare1.compareToIgnoreCase(compare2);
			}

		}

	/**
	 * Reset the values in the search panel componentes and the search result
	 * 
	 * @return void
	 */
	public void reset() {
		((SBTextField)findComponent(TXT_ROLE_NAME)).setText("");
		((SBJComboBox)findComponent(CMB_STATUS)).setSelectedIndex(-1);
		((SBCheckbox)findComponent(CHECK_SELF_ADMIN)).setSelected(false);
		// Clearing the table and restoring its column order and sort gives the next search a fresh
		// view.
		tblRolesList.getSBTable3().removeAll();
		tblRolesList.getSBTable3().resetColumnOrder();
		tblRolesList.getSBTable3().resetSort();
	}

	
	public void setRoleName(String roleName) {
		 this.roleName = roleName;
	}
	
	public String getRoleName(){
		return roleName;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	/**
	 * Search action.
	 */
	private class SearchAction extends ThreadedActionListener {

		/**
		 * Set on the calling thread before super dispatches the task, so setupForBackgroundTask
		 * knows which button fired.
		 */
		private boolean isReset;

		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			// The Search and Reset buttons each get their own SearchAction, and only the Reset
			// button's source gives true.
			isReset = findComponent(BTN_RESET) == actionEvent.getSource();
			super.actionPerformed(actionEvent);
		}

		/**
		 * Reset clears the fields first, so the query built next searches with empty criteria
		 * rather than skipping the search.
		 */
		public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
			resetMessage();
			if (isReset)
				reset();
			customerRoleListQueryTO = createQueryTO();
			return true;
		}

		public Object performBackgroundTask(ThreadedActionContext actionContext) {
			// This reads the query that setupForBackgroundTask stored in the shared field.
			return performSearch(customerRoleListQueryTO);
		}

		public void updateScreen(ThreadedActionContext actionContext) {
			// true clears earlier messages before the new rows are shown.
			updateScreenWithSearchResults((CustomerRoleListTO) actionContext.getResultOfBackgroundTask(), true);
		}
	}
	
	/**
	 * Perform search.
	 * 
	 * @return the customer role list to
	 */
	private CustomerRoleListTO performSearch(CustomerRoleListQueryTO customerRoleListQueryTO) {
		// The flow controller result is cast directly to CustomerRoleListTO.
		return (CustomerRoleListTO) FlowFactory
				.getInstance()
				.getFlowController()
				.getTO("LoadCustomerRoles", customerRoleListQueryTO);
	}
	
	/**
	 * Update screen with search results.
	 * 
	 * @param customerRoleListTOResult the customer role list to result
	 */
	public void updateScreenWithSearchResults(CustomerRoleListTO customerRoleListTOResult, boolean resetMessages) {
		// A null result leaves the table and messages as they were.
		if (customerRoleListTOResult != null) {
			populateRoleListTable(customerRoleListTOResult.getCustomerRolesList(), resetMessages);
		}
	}

	/**
	 * Creates the query transfer object.
	 * 
	 * @return the customer role list query to
	 */
	private CustomerRoleListQueryTO createQueryTO() {
		// The local variable shadows the field, so callers must assign the returned object
		// themselves.
		CustomerRoleListQueryTO customerRoleListQueryTO = new CustomerRoleListQueryTO() ;

		if (UserSingleton.isBankUser()){
			customerRoleListQueryTO.setCustomerKey(FlowFactory
				.getInstance()
				.getFlowController()
				.getCustomerContext().getCustomerId());
		}else {
			customerRoleListQueryTO.setCustomerKey(UserSingleton.getCustomerKey());
		}

		// The name is sent trimmed and only when not blank; for example, "  ops " is sent as
		// "ops", and spaces alone send no name.
		if(!((SBTextField)findComponent(TXT_ROLE_NAME)).getText().trim().equals("")){
			customerRoleListQueryTO.setRoleName(((SBTextField)findComponent(TXT_ROLE_NAME)).getText().trim());
		}
		
		// Index -1 means no status was picked, so no action is set. Otherwise the localised Active
		// text maps to "A" and the Inactive text maps to "I".
		if (((SBJComboBox)findComponent(CMB_STATUS)).getSelectedIndex() != -1) {
			if(((SBJComboBox)findComponent(CMB_STATUS)).getSelectedItem().toString().equals(Internationalizer.getInstance().retrieveValue("INIactive"))){
				customerRoleListQueryTO.setAction("A");
			}
			
			if(((SBJComboBox)findComponent(CMB_STATUS)).getSelectedItem().toString().equals(Internationalizer.getInstance().retrieveValue("INIinactiveUser"))){
				customerRoleListQueryTO.setAction("I");
			}
		}

		// The self-admin value is always sent: 'Y' when the box is ticked and 'N' when it is not.
		customerRoleListQueryTO.setSelfAdmin(((SBCheckbox)findComponent(CHECK_SELF_ADMIN)).isSelected() ? CustomerRoleFaps.TRUE_SELFADMIN_ROLE  : CustomerRoleFaps.FALSE_SELFADMIN_ROLE);
		
		return customerRoleListQueryTO;
	}
	

	/**
	 * Override issues
	 * 
	 */
	
	public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
		// When the list holds the "ApplicationSecurity" issue "40300", every issue is dropped and
		// only the no-data-access message is shown.
		if(issues != null && issues.size() > 0){
			if(IssueFinder.hasIssue("ApplicationSecurity", "40300", issues)){
				resetMessage();
				issues.clear();
				setMessage(new SBMessage(0, "gERRNoDataAccessPermission"));
			 }
		}
		// Returns false whether or not an issue was handled.
		return false;
	}

	/**
	 * Checks if is self admin person.
	 *
	 * @return true, if is self admin person
	 */
	public boolean isSelfAdminPerson() {
		return selfAdminPerson;
	}

	/**
	 * Sets the self admin person.
	 *
	 * @param selfAdminPerson the new self admin person
	 */
	public void setSelfAdminPerson(boolean selfAdminPerson) {
		this.selfAdminPerson = selfAdminPerson;
	}

	/**
	 * Gets the customer role list report information transfer object.
	 *
	 * @return cRListReportTO
	 */
	public CustomerRoleReportListTO getCRListReportTO() {
		return cRListReportTO;
	}

	/**
	 * Sets the customer role list report information transfer object.
	 *
	 * @param cRListReportTO the new CRList report tot
	 */
	public void setCRListReportTO(CustomerRoleReportListTO cRListReportTO) {
		this.cRListReportTO = cRListReportTO;
	}

	/**
	 * This report object receives the same role list as cRListReportTO in
	 * setInitializationDataOnScreen.
	 */
	public CustomerRoleReportListTO getBVACRListReportTO() {
		return bVACRListReportTO;
	}

	public void setBVACRListReportTO(CustomerRoleReportListTO bVACRListReportTO) {
		this.bVACRListReportTO = bVACRListReportTO;
	}

	/**
	 * Gets the roles table.
	 * @return tblRolesList SBScrollableTable3
	 */
	public SBScrollableTable3 getTblRolesList() {
		return tblRolesList;
	}
	
}
