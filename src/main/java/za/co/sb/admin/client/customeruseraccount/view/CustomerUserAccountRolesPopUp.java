/*
 * Shows, in a pop-up, the customer roles fetched through the flow controller, so the user can
 * select some of them and take them out of the table with the AddSelected action.
 * fetchInitializationData loads the roles for one customer key and uses the model name that a
 * subclass supplies through getModel. populateRolesListTable keeps the roles it displays in
 * customerRoleTableListTO, in the same order as the table model rows. notifyAction relies on that
 * order to map selected rows back to role objects, then removes those rows from both the table and
 * that list. initializeAndLayoutComponents must run before any fetch or action, because the table,
 * buttons and selection listener are created there.
 */
package za.co.sb.admin.client.customeruseraccount.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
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

import za.co.sb.admin.to.customerrole.CustomerRoleListQueryTO;
import za.co.sb.admin.to.customerrole.CustomerRoleListTO;
import za.co.sb.admin.to.customerrole.CustomerRoleTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * This pop-up screen will display the roles, which can be assigned 
 * to a customer
 */
public abstract class CustomerUserAccountRolesPopUp extends SBPanel implements ScreenComponent, PopupAddPanel {
	
	private SBPanel pnlMain = null;
	private SBPanel pnlBottom = null;

	private SBNavButton btnClose = null;
	private SBNavButton btnAddSelected = null;

	private SBScrollableTable3 tblRolesList = null;
	
	private String className = CustomerUserAccountRolesPopUp.class.getName();
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(
			className);

	private String ScreenName = "";
	private String screenStatus = null;

	/**
	 * Holds the whole fetched result after loadTableData; on AddSelected it is replaced by the
	 * list of selected roles.
	 */
	private CustomerRoleListTO customerRoleListTO = null;
	/**
	 * Roles currently shown, index-aligned with the table model rows so that a model row number is
	 * also an index into its list.
	 */
	private CustomerRoleListTO customerRoleTableListTO = null;
	private CustomerRoleListTO originalCustomerRoleListTO = null;
	
	/**
	 * Selection model of the roles table, assigned in initialiseComponents; addListeners
	 * dereferences it, so setup must run first.
	 */
	private ListSelectionModel listModel;

	/**
	 * Message key shown when the table ends up with no visible rows.
	 */
	private String msg = "gMSGnoMatchingResults";
	
	 /**
     * Screen type is passed dynamically and is used as the prefix of the screen name
     */
    private String screenType;
	
	public void initializeAndLayoutComponents() {
		// setup must come before addListeners: the listener uses listModel and btnAddSelected,
		// which are only created during setup.
		setup();
		addListeners();

	}

	public Object fetchInitializationData() {
		log
		.logp(Level.FINE, className, "fetchInitializationData",
				"Entering into UserAccountRolesPopUp.fetchInitializationData() method");
				retrieveRolesList();
				log
				.logp(Level.FINE, className, "fetchInitializationData",
				"Exiting from UserAccountRolesPopUp.fetchInitializationData() method");
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// The button starts disabled whatever was loaded; only the selection listener turns it on.
		btnAddSelected.setEnabled(false);
	}

	
	/**
	 * setup method to add the components to screen
	 */
	protected void setup() {
		log
				.logp(Level.FINE, className, "setup",
						"Entering into UserAccountRolesPopUp.setup() method");
		initialiseComponents();
		setLayout(new GridLayout(1, 1));
		add(getMainPanel());
		log
				.logp(Level.FINE, className, "setup",
						"Exiting from UserAccountRolesPopUp.setup() method");
	}

	/*
	 * initialiseComponents method is used to initialise the Objects
	 */
	private void initialiseComponents() {
		log
				.logp(Level.FINE, className, "initialiseComponents",
						"Entering into UserAccountRolesPopUp.initialiseComponents() method");

		// The table's column definition is read from this classpath resource and handed to
		// SBTable3.
		InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("ch_customerUserAccountRolesPopUp.xml");
	
		tblRolesList = new SBScrollableTable3(
				new SBTable3(inputStream));
		
		listModel = tblRolesList.getSBTable3().getSelectionModel();
		
		log
				.logp(Level.FINE, className, "initialiseComponents",
						"Exiting from UserAccountRolesPopUp.initialiseComponents() method");
	}
	
	/**
	 * Listener method
	 */
	private void addListeners(){
		
		listModel.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent listSelectionEvent) {
				// Keeps the add button enabled exactly while at least one row is selected.
				if(tblRolesList.getSBTable3().getSelectedRowCount() <= 0){
					btnAddSelected.setEnabled(false);
				}else{
					btnAddSelected.setEnabled(true);
				}
			}
		});
	}

	/**
	 * This method is used to add all the components to the screen.
	 * 
	 * @return SBPanel - It adds all the components to the screen.
	 */
	private SBPanel getMainPanel() {
		log
				.logp(Level.FINE, className, "getMainPanel",
						"Entering into UserAccountRolesPopUp.getMainPanel() method");
		// The panel is built once and reused on later calls. The table sits in grid row 1 and
		// takes all spare space (weight 1 both ways), while the button bar in row 2 only stretches
		// horizontally (weighty 0).
		if (pnlMain == null) {

			GridBagConstraints btnPnlBottomConstraints = new GridBagConstraints();
			btnPnlBottomConstraints.insets = new Insets(4, 15, 7, 13);
			btnPnlBottomConstraints.gridx = 0;
			btnPnlBottomConstraints.gridy = 2;
			btnPnlBottomConstraints.gridwidth = 1;
			btnPnlBottomConstraints.fill = GridBagConstraints.HORIZONTAL;
			btnPnlBottomConstraints.anchor = GridBagConstraints.NORTHWEST;
			btnPnlBottomConstraints.weightx = 1.0;
			btnPnlBottomConstraints.weighty = 0.0;

			GridBagConstraints tblRolesListConstraints = new GridBagConstraints();
			tblRolesListConstraints.insets = new Insets(10, 15, 10, 10);
			tblRolesListConstraints.gridx = 0;
			tblRolesListConstraints.gridy = 1;
			tblRolesListConstraints.ipadx = 0;
			tblRolesListConstraints.ipady = 0;
			tblRolesListConstraints.fill = GridBagConstraints.BOTH;
			tblRolesListConstraints.weightx = 1.0;
			tblRolesListConstraints.weighty = 1.0;

			pnlMain = new SBPanel();
			pnlMain.setLayout(new GridBagLayout());
			pnlMain.setSize(new Dimension(937, 106));

			pnlMain.add(tblRolesList, tblRolesListConstraints);
			pnlMain.add(getPnlBottom(), btnPnlBottomConstraints);

		}
		log
				.logp(Level.FINE, className, "getMainPanel",
						"Exiting from UserAccountRolesPopUp.getMainPanel() method");
		return pnlMain;

	}
	
	/**
	 * @return the pnlBottom - It adds the buttons like btnAddSelected, btnClose to the screen.
	 */
	private SBPanel getPnlBottom() {

		if (pnlBottom == null) {
			pnlBottom = new SBPanel();
			pnlBottom.setLayout(new BorderLayout());
			// Add Selected sits on the left and Close on the right of the bar.
			pnlBottom.add(getBtnAddSelected(), BorderLayout.WEST);
			pnlBottom.add(getBtnClose(), BorderLayout.EAST);
		}
		return pnlBottom;
	}

	/**
	 * @return the btnAddSelected - It returns the Add Selected button.
	 */
	private SBNavButton getBtnAddSelected() {
		if (btnAddSelected == null) {
			btnAddSelected = new SBNavButton("AddSelected", "INIaddSelected");

		}
		return btnAddSelected;
	}

	/**
	 * @return the btnClose - It returns the Close button.
	 */
	private SBNavButton getBtnClose() {
		if (btnClose == null) {
			btnClose = new SBNavButton("Close", "INIclose");

		}
		return btnClose;
	}
	
	
	
	public void initializeScreen() {

	}

	public void notifyReturn(String arg0) {

	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		return null;
	}

	public void setCRUDTO(TransferObject arg0) {

	}

	
	/**
	 * This method is used to call the method to retrieve roles details .
	 */
	private void retrieveRolesList() {

		log
				.logp(Level.FINE, className, "retrieveRolesList",
						"Entering into UserAccountRolesPopUp.retrieveRolesList() method");

		loadTableData();
		log
				.logp(Level.FINE, className, "retrieveRolesList",
						"Exiting from UserAccountRolesPopUp.retrieveRolesList() method");
	}
	
	/**
	 * This method is used to make call to getTO of flowController
	 */
	private void loadTableData() {
		log
				.logp(Level.FINE, className, "loadTableData",
						"Entering into UserAccountRolesPopUp.loadTableData() method");
		customerRoleListTO = new CustomerRoleListTO();
		
		CustomerRoleListQueryTO customerRoleListQueryTO = new CustomerRoleListQueryTO();
		// Bank users work on the customer held in the flow controller's context; other users are
		// limited to their own customer key.
		if(UserSingleton.isBankUser())
		{
			customerRoleListQueryTO.setCustomerKey(FlowFactory.getInstance()
					.getFlowController().getCustomerContext().getCustomerId());
		}
		else
		{
			customerRoleListQueryTO.setCustomerKey(UserSingleton.getCustomerKey());
		}
		customerRoleListQueryTO.setPageSize(-1);
		originalCustomerRoleListTO = (CustomerRoleListTO) FlowFactory
		.getInstance().getFlowController().getTO(getModel(),
				customerRoleListQueryTO);
		// The full fetched result, or null, becomes the current role list until an AddSelected
		// replaces it.
		setCustomerRoleListTO(originalCustomerRoleListTO);
		// A null result leaves the table and customerRoleTableListTO as they were.
		if (originalCustomerRoleListTO != null) {
			populateRolesListTable(originalCustomerRoleListTO
					.getCustomerRolesList());
		}
		
		log
				.logp(Level.FINE, className, "loadTableData",
						"Exiting from UserAccountRolesPopUp.loadTableData() method");

	}
	
	abstract protected String getModel();
	
	/**
	 * This method is used to populate the roles list table.
	 */
	private void populateRolesListTable(List<CustomerRoleListTO> customerRoleList) {
		log
				.logp(Level.FINE, className, "populateRolesListTable",
						"Entering into UserAccountRolesPopUp.populateRolesListTable() method");
		List<Data> dataListForRoles = new ArrayList<Data>();
		List<CustomerRoleTO> tempCustomerRoleTO = new ArrayList<CustomerRoleTO>();
		CustomerRoleListTO tempCustomerRoleListTO = new CustomerRoleListTO();
		

		// A null or empty list yields an empty table and therefore the no-results message below.
		if (customerRoleList!= null && customerRoleList.size() > 0) {
			
			for (Iterator iterator = customerRoleList.iterator(); iterator.hasNext();) {
				
			CustomerRoleTO customerRoleTO = (CustomerRoleTO) iterator.next();	

			// With no screen status set, no role is added, so the table stays empty.
			if (getScreenStatus() != null) {
				// Skips a role only when the status is Update (any case) and its endorse status
				// reads "C"; for example, status "update" with "C" is hidden, while status "Add"
				// with "C" is shown.
				if(!(getScreenStatus().equalsIgnoreCase("Update") && String.valueOf(customerRoleTO
						.getEndorseStatus()).equals("C"))){
					Data data = new DataImpl();
					
					data.addValue("RoleName", customerRoleTO.getRoleName());
					data.addValue("RoleDescription", customerRoleTO
							.getRoleDescription());
					
					dataListForRoles.add(data);
					// Filled in step with dataListForRoles, so table row i and list index i are
					// the same role.
					tempCustomerRoleTO.add(customerRoleTO);
				}

			}

		}
			
		}
		
		tblRolesList.getSBTable3().setData(dataListForRoles);
		tempCustomerRoleListTO.setCustomerRolesList(tempCustomerRoleTO);
		setCustomerRoleTableListTO(tempCustomerRoleListTO);
		// Any previous message is cleared first, so the no-results message appears only for the
		// current load; the sorter's view count is used, which counts visible rows.
		resetMessage();
		if (tblRolesList.getSBTable3().getSorter().getViewRowCount() == 0){
			SBMessage[] message = new SBMessage[1];
			message[0] = new SBMessage(1, msg);
			setMessage(message[0]);
		}
			

		log.logp(Level.FINE, className, "populateRolesListTable",
				"Exiting from UserAccountRolesPopUp.populateRolesListTable() method");
		

	}
	
	public void notifyAction(String notifyAction) {
		// Null or empty actions are ignored, and only AddSelected is handled here.
		if (notifyAction != null && !notifyAction.equals("")) {
			if ("AddSelected".equals(notifyAction)) {
				List customerRolesList = new ArrayList();
				CustomerRoleListTO customerRoleTempListTO = new CustomerRoleListTO();
				int[] selectedRows = tblRolesList.getSBTable3()
						.getSelectedRows();
				List<Long> roleKeyList = new ArrayList<Long>();
					
				// Walks the selection from last to first, so customerRolesList holds the roles in
				// reverse selection order; for example, selected view rows [1, 3] give the role of
				// row 3 first.
				for (int i = selectedRows.length - 1; i > -1; i--) {
					int modelRows = tblRolesList.getSBTable3()
							.convertRowIndexToModel(selectedRows[i]);
					CustomerRoleTO customerRoleTempTO = (CustomerRoleTO) customerRoleTableListTO
							.getCustomerRolesList().get(modelRows);
					roleKeyList.add(customerRoleTempTO.getCustomerRoleKey());
					customerRolesList.add(customerRoleTempTO);
				}
				customerRoleTempListTO.setCustomerRolesList(customerRolesList);
				setCustomerRoleListTO(customerRoleTempListTO);
				// getScreenType must be non-null here or concat throws; for example, type "X"
				// gives "XCustomerUserAccountRolesList".
				setScreenName(getScreenType().concat("CustomerUserAccountRolesList"));
				// Removing from the highest selected row down means earlier selected indexes still
				// point at the same rows; for example, with [1, 3], row 3 goes first and row 1 is
				// unchanged.
				for (int i = selectedRows.length - 1; i > -1; i--) {
					int modelRows = tblRolesList.getSBTable3()
							.convertRowIndexToModel(selectedRows[i]);
					CustomerRoleTO customerRoleRemoveTO = (CustomerRoleTO) customerRoleTableListTO
							.getCustomerRolesList().get(modelRows);
					tblRolesList.getSBTable3().getTableModel().removeRow(
							modelRows);
					// Removes by object rather than index, so the list stays aligned with the
					// shrunk table model.
					customerRoleTableListTO.getCustomerRolesList().remove(
							customerRoleRemoveTO);

				}

			}

		}

	}

	public String getScreenName() {
		return ScreenName;
	}


	public void setScreenName(String screenName) {
		ScreenName = screenName;
	}


	public void processPopupAddResult(Object arg0) {
		
	}

	protected List<SBMessage> validateScreenElements() {
		return null;
	}
	
	/**
	 * This method is used to set the orginal customer role details.
	 * @param customerRoleListTO
	 */
	public void setCustomerRoleListTO(CustomerRoleListTO customerRoleListTO) {
		this.customerRoleListTO = customerRoleListTO;
	}

	/**
	 * This method is used to get the orginal customer role details
	 * @return
	 */
	public CustomerRoleListTO getCustomerRoleListTO() {
		return customerRoleListTO;
	}

	public CustomerRoleListTO getCustomerRoleTableListTO() {
		return customerRoleTableListTO;
	}

	public void setCustomerRoleTableListTO(
			CustomerRoleListTO customerRoleTableListTO) {
		this.customerRoleTableListTO = customerRoleTableListTO;
	}


	public String getScreenStatus() {
		return screenStatus;
	}


	public void setScreenStatus(String screenStatus) {
		this.screenStatus = screenStatus;
	}
	
	public String getScreenType() {
		return screenType;
	}

	public void setScreenType(String screenType) {
		this.screenType = screenType;
	}
}
