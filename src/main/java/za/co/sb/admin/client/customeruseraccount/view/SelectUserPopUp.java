/*
 * Presents a popup that lets the user search a customer's people by user id, name, email address,
 * city and status, lists the matches in a table, and records the person picked when the
 * add-selected action arrives. Building starts in initializeAndLayoutComponents, which loads the
 * table definition from a classpath resource and then assembles nested panels through getters that
 * create each part on first call and cache it in a field. The initial load, every search and every
 * reset all build a query from the current field values in getFilters. Each sends that query to
 * the flow controller under the model name "SelectCustomerUserModel" and passes the returned list
 * to populatePersonListTable. The returned list is kept in a field because notifyAction maps
 * selected table rows back to its elements by model index, so the table rows and that list must
 * stay in the same order.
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

import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.admin.to.customerperson.CustomerPersonFullListTO;
import za.co.sb.admin.to.customerperson.CustomerPersonFullQueryTO;
import za.co.sb.admin.to.customerperson.CustomerPersonFullTO;
import za.co.sb.admin.to.customerperson.CustomerPersonListTO;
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
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;

/**
 * Implements the screen and popup-add contracts through the public methods below. Widgets are held
 * in fields, and most getters return the same instance after their first call; getBtnReset and
 * getSearchOption instead build a new component on every call.
 */
public class SelectUserPopUp extends SBPanel implements ScreenComponent,PopupAddPanel {
	
	private static final long serialVersionUID = -6947756754750707653L;
	
    private String className 				= SelectUserPopUp.class.getName();
	/**
	 * The same class name is passed as the source class on every log call in this class.
	 */
	private Logger log 						= LoggerFactory.getLoggerComponent().getLogger(className);
	/**
	 * Created in initialiseComponents from the XML table definition; it must exist before
	 * getSBPanel runs, because that method adds the field directly without a null check.
	 */
	private SBScrollableTable3 tblUserList 	= null;
	private SBPanel pnlMain									= null;	
	private SBPanel pnlMoreSearch 				= null;
	private SBPanel buttonPanel					= null;

	private SBPanel pnlSearchCriteria			= null;
	private SBPanel pnlSearchBottom 				= null;
	private SBPanel pnlBottom				= null;	
	private SBPanel lblPanel				= null; 

	private SBI18NButton buttonSearch			= null;
	private SBI18NButton buttonReset			= null;

	/**
	 * Titled border applied to the collapsible search section in getPnlMoreSearch.
	 */
	private SBI18NTitledBorder borderFilter		= new SBI18NTitledBorder("INIsearchUsers");
	/**
	 * Kept as a field. Its gridy of 1 places the search section between the title row and the
	 * table in the main panel.
	 */
	private GridBagConstraints pnlFewSearchConstraints = null;

	private SBI18NHyperLink searchOptions 		= null;
	/**
	 * True while the search section is shown. Only the search-options link flips it, and reset
	 * reads it to decide whether to clear the criteria fields.
	 */
	private boolean checkMore 					= false;	
	/**
	 * Width handed to UserUtilities for each criteria text field and for the status combo box.
	 */
	private int componentWidth 					= 130;
	
	private SBI18NLabel lblPersonName    		= null;
	private SBI18NLabel lblUserId    	= null;
	private SBI18NLabel lblEmailAddress   	= null;
	private SBI18NLabel lblCity    	= null;
	private SBI18NLabel lblStatus    	= null;	
	private SBI18NLabel lblListOfUsers 	= null;
	
	private SBTextField txtPersonName    		= null;
	private SBTextField txtUserId    	= null;
	private SBTextField txtEmailAddress   	= null;
	private SBTextField txtCity    	= null;

	private SBJComboBox cbxStatus    	= null;
	private SBNavButton btnCancel 		= null;
	private SBNavButton btnAddSelected 	= null;
	/**
	 * A single blank label instance that three different containers each add with a weightx of 1.
	 */
	private SBLabel lblRowFilter 		= null; 
	
	private CustomerPersonListTO customerPersonListTO = null;		
	/**
	 * Outcome of the last AddSelected action: the chosen person, or null when no row was selected.
	 */
	private CustomerPersonFullTO customerPersonFullTO = null;
	/**
	 * List from the most recent query that returned a non-null result; notifyAction indexes into
	 * its getCustomerPersons list by table model row.
	 */
	private CustomerPersonFullListTO customerPersonFullListTO = null;
	/**
	 * Set to "SelectUserPopup" once an AddSelected action has been handled.
	 */
	private String screenName = null;
	/**
	 * Message key shown when the table ends up with no visible rows.
	 */
	private String msg = "gMSGnoMatchingResults";
	
	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}
	
	/**
	 * Empty: the popup uses nothing passed in by its caller.
	 */
	public void setInitializationDataOnScreen(Object initializationData) {
	}
	
	/**
	 * Any exception thrown while building is caught here rather than propagated. It is logged at
	 * SEVERE with its stack trace, and the user sees a localized loading-failure dialog.
	 */
	public void initializeAndLayoutComponents() {
		try {
			setup();	
		} catch (Exception e) {
			log.logp(Level.SEVERE, className, "Constructor ",
					CommonLogUtil.stack2string(e));
			SBI18NDisplayDialog.showI18NMessageDialog("ERRloadingFailure",	"INIerror");
		}
	}
	
	/**
	 * Order matters: initialiseComponents must create the table before getSBPanel adds it. The 1x1
	 * GridLayout makes the single main panel fill this component.
	 */
	protected void setup() {
		
		log.logp(Level.FINE, className, "setup", "Entering into SelectUserPopUp.Setup() method");
		
		initialiseComponents();
		setLayout(new GridLayout(1, 1));
		// panel added to the screen
		add(getSBPanel());

		log.logp(Level.FINE, className, "setup", "Exiting from SelectUserPopUp.Setup() method");
	}

	private void initialiseComponents() {

		log.logp(Level.FINE, className, "setup",	"Entering into SelectUserPopUp.initialiseComponents() method");

		// The resource is looked up through the current thread's context class loader, and the
		// resulting stream is handed to the table constructor.
		InputStream inputStream  = Thread.currentThread().getContextClassLoader().getResourceAsStream("ch_selectCustomerUserPopUpTable.xml");
		tblUserList = new SBScrollableTable3(new SBTable3(inputStream));


		log.logp(Level.FINE, className, "setup",
				"Exiting from SelectUserPopUp.initialiseComponents() method");
	}

	/**
	 * Unlike fetchInitializationData, a null result leaves both the stored list and the table
	 * untouched. This keeps notifyAction indexing the same list that is currently displayed.
	 */
	public void filter() {
		
		CustomerPersonFullListTO result = (CustomerPersonFullListTO) FlowFactory.getInstance().getFlowController().getTO("SelectCustomerUserModel", getFilters());
		if (result != null) {
				customerPersonFullListTO = result;
				populatePersonListTable(customerPersonFullListTO.getCustomerPersons());
		}
	}
	
	/**
	 * Runs the same query as filter, but assigns the field even when the result is null and then
	 * returns it. When the result is null the table is not refreshed.
	 */
	public Object fetchInitializationData() {
		
		customerPersonFullListTO = (CustomerPersonFullListTO) FlowFactory.getInstance().getFlowController().getTO("SelectCustomerUserModel", getFilters());
		if (customerPersonFullListTO!= null) {
			populatePersonListTable(customerPersonFullListTO.getCustomerPersons());
		}
		return customerPersonFullListTO;
	}
	
	/**
	 * Builds the main panel once as a single column of four rows. Row 0 holds the title and link,
	 * row 1 the search section, and row 2 the table. The table takes all spare space (fill BOTH,
	 * weighty 1), and row 3 holds the navigation buttons.
	 */
	private SBPanel getSBPanel() {
		

		log.logp(Level.FINE, className, "getSBPanel", "Entering into CustomerListSearch.getSBPanel() method");
		if (pnlMain == null) {
			
			GridBagConstraints pnlLblConstraints = new GridBagConstraints();
			pnlLblConstraints.insets = new Insets(10,15,5,10);
			pnlLblConstraints.gridx = 0;
			pnlLblConstraints.gridy = 0;
			pnlLblConstraints.anchor = GridBagConstraints.NORTHWEST;
			pnlLblConstraints.fill = GridBagConstraints.HORIZONTAL;
			pnlLblConstraints.weightx = 1;
			
			GridBagConstraints pnlSearchConstraints = new GridBagConstraints();
			pnlSearchConstraints.insets = new Insets(10,15,5,10);
			pnlSearchConstraints.gridx = 0;
			pnlSearchConstraints.gridy = 1;
			pnlSearchConstraints.anchor = GridBagConstraints.NORTHWEST;
			pnlSearchConstraints.fill = GridBagConstraints.HORIZONTAL;
			pnlSearchConstraints.weightx = 1;
			
			GridBagConstraints tblUserListConstraints = new GridBagConstraints();
			tblUserListConstraints.insets = new Insets(5,15,10,10);
			tblUserListConstraints.gridx = 0;
			tblUserListConstraints.gridy = 2;
			tblUserListConstraints.fill = GridBagConstraints.BOTH;
			tblUserListConstraints.weightx = 1;
			tblUserListConstraints.weighty = 1;
			tblUserListConstraints.ipadx = 0;
			tblUserListConstraints.ipady = 0;

			GridBagConstraints pnlBottomButtonConstraints = new GridBagConstraints();
			pnlBottomButtonConstraints.insets = new Insets(5,15,10,10);
			pnlBottomButtonConstraints.gridx = 0;
			pnlBottomButtonConstraints.gridy = 3;
			pnlBottomButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
			pnlBottomButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
			pnlBottomButtonConstraints.weightx = 1;

			pnlFewSearchConstraints = new GridBagConstraints();
			pnlFewSearchConstraints.insets = new Insets(5,5,5,5);
			pnlFewSearchConstraints.gridx = 0;
			pnlFewSearchConstraints.gridy = 1;
			pnlFewSearchConstraints.anchor = GridBagConstraints.NORTHWEST;
			pnlFewSearchConstraints.fill = GridBagConstraints.HORIZONTAL;


			pnlMain = new SBPanel();
			pnlMain.setLayout(new GridBagLayout());
		
			// getLblPanel runs first and, through getSearchOption, builds and hides the search
			// section. The getPnlMoreSearch call on the next line therefore returns that cached,
			// hidden instance.
			pnlMain.add(getLblPanel(), pnlLblConstraints);
			pnlMain.add(getPnlMoreSearch(), pnlFewSearchConstraints);		
			pnlMain.add(tblUserList, tblUserListConstraints);
			pnlMain.add(getPnlButton(), pnlBottomButtonConstraints);

		}
		log.logp(Level.FINE, className, "getSBPanel",
				"Exiting from CustomerListSearch.getSBPanel() method");
		return pnlMain;
	}
	
	/**
	 * Lays out three cells in row 0: the list title, the show/hide link, and the shared blank
	 * label. The blank label absorbs all extra width (weightx 1) and is anchored to the right.
	 */
	private SBPanel getLblPanel() {
		if (lblPanel == null) {
			
			lblPanel = new SBPanel();
			
			GridBagConstraints lblListOfUsersConstraints = new GridBagConstraints();
			lblListOfUsersConstraints.insets = new Insets(5,5,5,10);
			lblListOfUsersConstraints.gridx = 0;
			lblListOfUsersConstraints.gridy = 0;
			lblListOfUsersConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblListOfUsersConstraints.fill = GridBagConstraints.NONE;		
	
			GridBagConstraints hyperLinkConstraints = new GridBagConstraints();
			hyperLinkConstraints.insets = new Insets(5,5,5,10);
			hyperLinkConstraints.gridx = 1;
			hyperLinkConstraints.gridy = 0;
			hyperLinkConstraints.anchor = GridBagConstraints.NORTHWEST;
			hyperLinkConstraints.fill = GridBagConstraints.NONE;		
			
			GridBagConstraints emptyLabelConstraints = new GridBagConstraints();
			emptyLabelConstraints.insets = new Insets(5,5,5,10);
			emptyLabelConstraints.gridx = 2;
			emptyLabelConstraints.gridy = 0;
			emptyLabelConstraints.anchor = GridBagConstraints.NORTHEAST;
			emptyLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
			emptyLabelConstraints.weightx = 1;
	
			lblListOfUsers = new SBI18NLabel("INIlistOfUsers");
	
			lblPanel.setLayout(new GridBagLayout());
						
			lblPanel.add(lblListOfUsers, lblListOfUsersConstraints);
			lblPanel.add(getSearchOption(), hyperLinkConstraints);
			lblPanel.add(getLblRowFilter(), emptyLabelConstraints);
			
		} 
		return lblPanel;
	}
	
	/**
	 * BorderLayout pins the add-selected button to the left edge and the cancel button to the
	 * right edge.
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

			// The action name "AddSelected" is the string notifyAction checks for.
			btnAddSelected = new SBNavButton("AddSelected", "INIaddSelected");

		}
		return btnAddSelected;
	}
	
	private SBNavButton getBtnClose() {

		if (btnCancel == null) {

			// The action name "Cancel" is the same name that processPopupAddResult fires.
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
	 * Builds the bordered search section once. The criteria grid sits at (0,0) and stretches
	 * horizontally, the search/reset buttons sit below it at (0,1) at natural size, and the shared
	 * blank label sits at (1,0) spanning the rest of the row.
	 */
	private SBPanel getPnlMoreSearch() {

		log.logp(Level.FINE, className, "setup", "Entering into CopyExistingAccountrPopUp.getPnlMoreSearch() method");

		if (pnlMoreSearch == null) {
			
			GridBagConstraints pnlSearchConstraints = new GridBagConstraints();
			pnlSearchConstraints.fill = GridBagConstraints.HORIZONTAL;
			pnlSearchConstraints.gridx = 0;
			pnlSearchConstraints.gridy = 0;
			pnlSearchConstraints.anchor = GridBagConstraints.NORTHWEST;
			pnlSearchConstraints.insets = new Insets(5, 5, 10, 10);
			pnlSearchConstraints.weightx = 1;

			GridBagConstraints pnlBottomConstraints = new GridBagConstraints();
			pnlBottomConstraints.insets = new Insets(5, 5, 0, 10);
			pnlBottomConstraints.gridy = 1;
			pnlBottomConstraints.anchor = GridBagConstraints.NORTHWEST;
			pnlBottomConstraints.fill = GridBagConstraints.NONE;
			pnlBottomConstraints.gridx = 0;

			GridBagConstraints rowFilterConstranits = new GridBagConstraints();
			rowFilterConstranits.insets = new Insets(5,10,5,10);
			rowFilterConstranits.gridx = 1;
			rowFilterConstranits.gridy = 0;
			rowFilterConstranits.anchor = GridBagConstraints.NORTHWEST;
			rowFilterConstranits.fill = GridBagConstraints.HORIZONTAL;
			rowFilterConstranits.gridwidth = GridBagConstraints.REMAINDER;
			rowFilterConstranits.weightx = 1;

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
	 * Wraps the search/reset button panel in its own grid cell at (0,0), so the buttons stay
	 * left-aligned at their natural size.
	 */
	private SBPanel getPnlBottom() {
		
		log.logp(Level.FINE, className, "setup",  "Entering into CopyExistingAccountrPopUp.getPnlBottom() method");

		if (pnlSearchBottom == null) {

		GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
		buttonPanelConstraints.insets = new Insets(5, 5, 0, 10);
		buttonPanelConstraints.gridy = 0;
		buttonPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		buttonPanelConstraints.fill = GridBagConstraints.NONE;
		buttonPanelConstraints.gridx = 0;

		GridBagConstraints searchOptionConstraints = new GridBagConstraints();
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
	 * Builds the criteria grid once, in four rows. Row 0 holds the person name, user id and email
	 * labels, with the shared blank label at column 3 spanning the rest. Row 1 holds the matching
	 * text fields. Row 2 holds the city and status labels, and row 3 the city field and status
	 * combo box.
	 */
	private SBPanel getpnlSearchCrieteria() {

		log.logp(Level.FINE, className, "setup",
				"Entering into SelectUserPopUp.getpnlSearchCrieteria() method");

		if (pnlSearchCriteria == null) {

			GridBagConstraints lblPersonNameConstraints = new GridBagConstraints();
			lblPersonNameConstraints.fill = GridBagConstraints.NONE;
			lblPersonNameConstraints.gridx = 0;
			lblPersonNameConstraints.gridy = 0;
			lblPersonNameConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblPersonNameConstraints.insets = new Insets(2, 2, 2, 15);

			GridBagConstraints lblUserIdConstraints = new GridBagConstraints();
			lblUserIdConstraints.insets = new Insets(2, 2, 2, 0);
			lblUserIdConstraints.gridy = 0;
			lblUserIdConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblUserIdConstraints.fill = GridBagConstraints.NONE;
			lblUserIdConstraints.gridx = 1;

			GridBagConstraints emptyLabelConstraints = new GridBagConstraints();
			emptyLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
			emptyLabelConstraints.gridx = 3;
			emptyLabelConstraints.gridy = 0;
			emptyLabelConstraints.anchor = GridBagConstraints.NORTHWEST;		
			emptyLabelConstraints.gridwidth = GridBagConstraints.REMAINDER;
			emptyLabelConstraints.insets = new Insets(2, 2, 2, 15);
			emptyLabelConstraints.weightx = 1;

			GridBagConstraints txtPersonNameConstraints = new GridBagConstraints();
			txtPersonNameConstraints.fill = GridBagConstraints.NONE;
			txtPersonNameConstraints.gridx = 0;
			txtPersonNameConstraints.gridy = 1;
			txtPersonNameConstraints.anchor = GridBagConstraints.NORTHWEST;
			txtPersonNameConstraints.insets = new Insets(2, 2, 2, 15);
			txtPersonNameConstraints.weightx = 1;

			GridBagConstraints txtUserIdConstraints = new GridBagConstraints();
			txtUserIdConstraints.insets = new Insets(2, 2, 2, 0);
			txtUserIdConstraints.gridy = 1;
			txtUserIdConstraints.anchor = GridBagConstraints.NORTHWEST;
			txtUserIdConstraints.fill = GridBagConstraints.NONE;
			txtUserIdConstraints.gridx = 1;
			txtUserIdConstraints.weightx = 1;

			GridBagConstraints chkBoxDesignatedUserConstraints = new GridBagConstraints();
			chkBoxDesignatedUserConstraints.insets = new Insets(2, 2, 2, 0);
			chkBoxDesignatedUserConstraints.gridy = 1;
			chkBoxDesignatedUserConstraints.anchor = GridBagConstraints.NORTHWEST;
			chkBoxDesignatedUserConstraints.fill = GridBagConstraints.NONE;
			chkBoxDesignatedUserConstraints.gridx = 2;
			chkBoxDesignatedUserConstraints.weightx = 1;

			GridBagConstraints lblDesignatedUserConstraints = new GridBagConstraints();
			lblDesignatedUserConstraints.insets = new Insets(2, 2, 2, 0);
			lblDesignatedUserConstraints.gridy = 1;
			lblDesignatedUserConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblDesignatedUserConstraints.fill = GridBagConstraints.NONE;
			lblDesignatedUserConstraints.gridx = 3;

			GridBagConstraints lblEmailConstraints = new GridBagConstraints();
			lblEmailConstraints.fill = GridBagConstraints.NONE;
			lblEmailConstraints.gridx = 2;
			lblEmailConstraints.gridy = 0;
			lblEmailConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblEmailConstraints.insets = new Insets(2, 2, 2, 15);
			
			GridBagConstraints lblCityConstraints = new GridBagConstraints();
			lblCityConstraints.insets = new Insets(2, 2, 2, 15);
			lblCityConstraints.gridy = 2;
			lblCityConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblCityConstraints.fill = GridBagConstraints.NONE;
			lblCityConstraints.gridx = 0;

			GridBagConstraints lblStatusConstraints = new GridBagConstraints();
			lblStatusConstraints.insets = new Insets(2, 2, 2, 15);
			lblStatusConstraints.gridy = 2;
			lblStatusConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblStatusConstraints.fill = GridBagConstraints.NONE;
			lblStatusConstraints.gridx = 1;
			
			GridBagConstraints cbxStatusConstraints = new GridBagConstraints();
			cbxStatusConstraints.insets = new Insets(2, 2, 2, 15);
			cbxStatusConstraints.gridy = 3;
			cbxStatusConstraints.anchor = GridBagConstraints.NORTHWEST;
			cbxStatusConstraints.fill = GridBagConstraints.NONE;
			cbxStatusConstraints.gridx = 1;
			cbxStatusConstraints.weightx = 1;

			GridBagConstraints txtEmailConstraints = new GridBagConstraints();
			txtEmailConstraints.fill = GridBagConstraints.NONE;
			txtEmailConstraints.gridx = 2;
			txtEmailConstraints.gridy = 1;
			txtEmailConstraints.anchor = GridBagConstraints.NORTHWEST;
			txtEmailConstraints.insets = new Insets(2, 2, 0, 15);
			txtEmailConstraints.weightx = 1;

			GridBagConstraints txtCityConstraints = new GridBagConstraints();
			txtCityConstraints.insets = new Insets(2, 2, 0, 15);
			txtCityConstraints.gridy = 3;
			txtCityConstraints.anchor = GridBagConstraints.NORTHWEST;
			txtCityConstraints.fill = GridBagConstraints.NONE;
			txtCityConstraints.gridx = 0;
			txtCityConstraints.weightx = 1;

			GridBagConstraints chkBoxUnAssignedUserConstraints = new GridBagConstraints();
			chkBoxUnAssignedUserConstraints.insets = new Insets(2, 2, 2, 0);
			chkBoxUnAssignedUserConstraints.gridy = 3;
			chkBoxUnAssignedUserConstraints.anchor = GridBagConstraints.NORTHWEST;
			chkBoxUnAssignedUserConstraints.fill = GridBagConstraints.NONE;
			chkBoxUnAssignedUserConstraints.gridx = 2;
			chkBoxUnAssignedUserConstraints.weightx = 1;

			GridBagConstraints lblUnAssignedUserConstraints = new GridBagConstraints();
			lblUnAssignedUserConstraints.insets = new Insets(2, 2, 2, 0);
			lblUnAssignedUserConstraints.gridy = 3;
			lblUnAssignedUserConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblUnAssignedUserConstraints.fill = GridBagConstraints.NONE;
			lblUnAssignedUserConstraints.gridx = 3;

			lblPersonName = new SBI18NLabel("INIpersonname");
			lblUserId = new SBI18NLabel("INIuserId");
			lblEmailAddress = new SBI18NLabel("INIemailAddress");	
			lblCity = new SBI18NLabel("INIcity");
			lblStatus = new SBI18NLabel("INIstatus");
	

			pnlSearchCriteria = new SBPanel();
			pnlSearchCriteria.setLayout(new GridBagLayout());	
			pnlSearchCriteria.add(lblPersonName, lblPersonNameConstraints);
			pnlSearchCriteria.add(getTxtPersonName(), txtPersonNameConstraints);
			pnlSearchCriteria.add(lblUserId, lblUserIdConstraints);
			pnlSearchCriteria.add(getTxtUserId(), txtUserIdConstraints);
			pnlSearchCriteria.add(lblEmailAddress, lblEmailConstraints);
			pnlSearchCriteria.add(getTxtEmailAddress(), txtEmailConstraints);
			pnlSearchCriteria.add(lblCity, lblCityConstraints);
			pnlSearchCriteria.add(getTxtCity(), txtCityConstraints);
			pnlSearchCriteria.add(lblStatus, lblStatusConstraints);
			pnlSearchCriteria.add(getCbxStatus(), cbxStatusConstraints);
			pnlSearchCriteria.add(getLblRowFilter(), emptyLabelConstraints);
			
		}

		log.logp(Level.FINE, className, "setup",
				"Exiting from SelectUserPopUp.getpnlSearchCrieteria() method");
		return pnlSearchCriteria;
	}
	
	/**
	 * Offers two localized choices, active first and inactive second. getFilters compares the
	 * selected text with these same localized values to choose "A" or "I".
	 */
	private SBJComboBox getCbxStatus() {

		if (cbxStatus == null) {
			cbxStatus = new SBJComboBox();
			
			cbxStatus.addItem(Internationalizer.getInstance().retrieveValue("INIactive"));
			cbxStatus.addItem(Internationalizer.getInstance().retrieveValue("INIinactiveUser"));
			cbxStatus.setSelectedItem(-1);
			// Index -1 leaves no choice selected, so the first query carries no endorse status
			// until the user picks one.
			cbxStatus.setSelectedIndex(-1);
			UserUtilities.setSBComponetsDimension(cbxStatus, componentWidth);
		}

		return cbxStatus;
	}
	
	private SBTextField getTxtCity() {

		if (txtCity == null) {

			txtCity = new SBTextField("txtCity");
			UserUtilities.setSBComponetsDimension(txtCity, componentWidth);

		}
		return txtCity;
	}
	
	private SBTextField getTxtEmailAddress() {

		if (txtEmailAddress == null) {

			txtEmailAddress = new SBTextField("txtEmailAddress");
			UserUtilities.setSBComponetsDimension(txtEmailAddress, componentWidth);
			
		}
		return txtEmailAddress;
	}
	
	private SBTextField getTxtUserId() {

		if (txtUserId == null) {

			txtUserId = new SBTextField("txtUserId");
			UserUtilities.setSBComponetsDimension(txtUserId, componentWidth);
		}
		return txtUserId;
	}

	private SBTextField getTxtPersonName() {

		if (txtPersonName == null) {

			txtPersonName = new SBTextField("txtPersonName");
			UserUtilities.setSBComponetsDimension(txtPersonName, componentWidth);
		}
		return txtPersonName;
	}
	
	private SBPanel getButtonPanel() {

		if (buttonPanel == null) {
			
			buttonPanel = new SBPanel();
			
			GridBagConstraints btnSearchConstraints = new GridBagConstraints();
			btnSearchConstraints.fill = GridBagConstraints.NONE;
			btnSearchConstraints.gridx = 0;
			btnSearchConstraints.gridy = 0;
			btnSearchConstraints.anchor = GridBagConstraints.NORTHWEST;
			btnSearchConstraints.insets = new Insets(5, 5, 5, 5);

			GridBagConstraints btnResetConstraints = new GridBagConstraints();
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
	 * Built once. The background step only runs the base behaviour, and the actual refresh happens
	 * on the screen-update step.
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
					// Clears any earlier message before re-querying, so a stale "no results"
					// notice does not stay on screen while the new results load.
					resetMessage();
					filter();
				}
			});
		}

		return buttonSearch;
	}

	
	/**
	 * Builds a new button on every call. In practice it is called only from the branch in
	 * getButtonPanel that runs the first time, so a single instance exists.
	 */
	private SBI18NButton getBtnReset() {

		buttonReset = new SBI18NButton("INIreset");

		buttonReset.addActionListener(new ThreadedActionListener() {

			@Override
			public void updateScreen(ThreadedActionContext actionContext) {
				super.updateScreen(actionContext);
				reset();
			}

		});

		return buttonReset;

	}
	
	/**
	 * Builds a new link on every call, starting with the "show" text. It hides the search section
	 * immediately, which also forces that section to be built; getLblPanel is its only caller.
	 */
	private SBI18NHyperLink getSearchOption() {

		searchOptions = new SBI18NHyperLink("INIshowSearchLinkOptions");
		getPnlMoreSearch().setVisible(false);
		searchOptions.addActionListener(new ThreadedActionListener() {
			@Override
			public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
				super.setupForBackgroundTask(actionContext);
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
	 * When the search section is shown, the four text fields are emptied and the status selection
	 * is cleared before re-querying. When it is hidden, the fields keep their values. For example,
	 * a city typed earlier and then hidden still filters the refreshed list.
	 */
	public void reset() {

		resetMessage();
		
		if(checkMore) {
			txtPersonName.setText("");
			txtUserId.setText("");
			txtEmailAddress.setText("");
			txtCity.setText("");
			cbxStatus.setSelectedIndex(-1);
		} 
		filter();
	}
	
/**
 * Converts the suspended flag into the "T" or "F" code that is passed to
 * retreiveSuspendableEntityStatus.
 */
public String retreiveSuspended(boolean isSuspended) {
		
		String suspended = "";
		
		if(isSuspended) {
			suspended = "T";
		}else {
			suspended = "F";
		}
		
		return suspended;
	}
	
	/**
	 * Adds one table row per person in list order; notifyAction relies on this order when it maps
	 * a model row back to a list element. A null or empty list produces an empty data set, which
	 * clears the table.
	 */
	private void populatePersonListTable(List<CustomerPersonFullListTO> customerPersonList) {
			
		List<Data> dataListForPerson = new ArrayList<Data>();
		
		if (customerPersonList != null && customerPersonList.size() > 0) {
			
			for (Iterator iterator = customerPersonList.iterator(); iterator.hasNext();) {
				
				CustomerPersonFullTO customerPersonTO = (CustomerPersonFullTO) iterator.next();
				String statusValue = null;
				String entityStatus = null;
				
				Data data = new DataImpl();
				data.addValue("UserId", customerPersonTO.getPersonId());
				data.addValue("PersonName", customerPersonTO.getPersonName());
				data.addValue("EmailAddress", customerPersonTO.getEmailAddress());
				data.addValue("TownName", customerPersonTO.getTownName());
				// A null person key is stored as null rather than as the text "null".
				data.addValue("EntityKey", customerPersonTO.getPersonKey()==null?null:String.valueOf(customerPersonTO.getPersonKey()));
				data.addValue("Version", String.valueOf(customerPersonTO.getVersion()));
				
				// For action "N", the status comes from the suspendable-entity lookup using the
				// action and the T/F flag, and a case-insensitive "Active" is replaced with the
				// localized active label. Any other action goes through the endorsement-status
				// lookup instead.
				if ("N".equals(customerPersonTO.getAction())) {
					entityStatus = Internationalizer.getInstance().retreiveSuspendableEntityStatus(customerPersonTO.getAction(), retreiveSuspended(customerPersonTO.isSuspended()));
					if (entityStatus.equalsIgnoreCase("Active")) {
						statusValue = Internationalizer.getInstance().retrieveValue("INIactive");
					}else {
						statusValue = entityStatus;						
					}
				}else {
					statusValue = Internationalizer.getInstance().retreiveEndorsementStatus(customerPersonTO.getAction());
				}
				
				data.addValue("EndorseStatus", statusValue);
				dataListForPerson.add(data);
						
			}
		}
		 // Data is replaced even when the list is empty, so rows from the previous search are
		 // always removed.
		 tblUserList.getSBTable3().setData(dataListForPerson);
		 
		//clear any previous message
		resetMessage();
			
		// Counts rows through the sorter's view, so rows hidden by a table filter also count as
		// absent. A count of zero shows the msg key as a level-1 message.
		if (tblUserList.getSBTable3().getSorter().getViewRowCount() == 0) {
			SBMessage[] message = new SBMessage[1];
			message[0] = new SBMessage(1, msg);
			setMessage(message[0]);
			
		}
		
		
	}
	
	/**
	 * Assembles the query from screen state: the customer key, four optional text criteria, an
	 * optional endorse status, and a designated flag.
	 */
	private CustomerPersonFullQueryTO getFilters() {
		
		long customerKey;
		
		// Bank users work within the customer selected in the flow controller's context; other
		// users query their own customer key.
		if (UserSingleton.isBankUser()) {
			
			customerKey = FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId();
			
		} else {
			
			customerKey = UserSingleton.getCustomerKey();
		}
		
		CustomerPersonFullQueryTO searchQuery = new CustomerPersonFullQueryTO();
		
		searchQuery.setCustomerKey(customerKey);
		
		// Blank or whitespace-only text becomes null so the criterion is left out; otherwise the
		// untrimmed text is sent. For example, "  " becomes null, while " jo " is sent as " jo ".
		// The same rule applies to the three fields below.
		if (getTxtUserId().getText() != null && !getTxtUserId().getText().trim().isEmpty()) {

			searchQuery.setPersonId(getTxtUserId().getText());

		} else {

			searchQuery.setPersonId(null);
		}
		
		if (getTxtPersonName().getText() != null && !getTxtPersonName().getText().trim().isEmpty()) {

			searchQuery.setPersonName(getTxtPersonName().getText());

		} else {
			searchQuery.setPersonName(null);
		}
		
		if (getTxtEmailAddress().getText() != null && !getTxtEmailAddress().getText().trim().isEmpty()) {

			searchQuery.setEmailAddress(getTxtEmailAddress().getText());

		} else {
			searchQuery.setEmailAddress(null);
		}
		
		if (getTxtCity().getText() != null && !getTxtCity().getText().trim().isEmpty()) {

			searchQuery.setTownName(getTxtCity().getText());
		} else {
			searchQuery.setTownName(null);
		}
		
		// Maps the trimmed selected text against the localized labels: active gives "A" and
		// inactive gives "I". With no selection, the status setter is called with null instead of
		// the endorse-status setter.
		if (getCbxStatus().getSelectedItem()!=null && !getCbxStatus().getSelectedItem().toString().trim().equals("")) {
			if (getCbxStatus().getSelectedItem().toString().trim().equals(Internationalizer.getInstance().retrieveValue("INIactive"))) {
				searchQuery.setEndorseStatus("A");
				
			} else if (getCbxStatus().getSelectedItem().toString().trim().equals(Internationalizer.getInstance().retrieveValue("INIinactiveUser"))) {
				searchQuery.setEndorseStatus("I");
			}

		} else {
			searchQuery.setStatus(null);
		}
		
		// Every query sets the designated flag to FALSE, whatever the screen shows.
		searchQuery.setDesignated(Boolean.FALSE);
		
		return searchQuery;
	}

	/**
	 * Handles only "AddSelected"; null, empty and any other action names do nothing.
	 */
	public void notifyAction(String notifyAction) {
		if (notifyAction != null && !notifyAction.equals("")) {
			if (("AddSelected").equals(notifyAction)) {
				CustomerPersonFullTO customerPersonFullTO = new CustomerPersonFullTO();
				// View indices are converted to model indices because the sorter can reorder rows.
				// The model index equals the position in customerPersonFullListTO's list, since
				// rows were added in list order.
				int[] selectedRows = this.tblUserList.getSBTable3().getSelectedRows();
				// Each pass overwrites the local variable, so when several rows are selected only
				// the last entry in the selected-rows array is kept. For example, with view rows 2
				// and 5 selected, the person shown at row 5 is stored.
				for (int i = 0; i < selectedRows.length; i++) {
					int modelRow = tblUserList.getSBTable3().convertRowIndexToModel(selectedRows[i]);
					customerPersonFullTO = (CustomerPersonFullTO) customerPersonFullListTO.getCustomerPersons().get(modelRow);
				}
				// With no selection, null is stored, which replaces any earlier pick.
				if(selectedRows.length == 0){
					this.setCustomerPersonFullTO(null);
				}else{
					this.setCustomerPersonFullTO(customerPersonFullTO);
				}
			// The screen name is set whether or not a row was picked.
			this.setScreenName("SelectUserPopup");
			}
		}
	}

	public CustomerPersonListTO getCustomerPersonListTO() {
		return customerPersonListTO;
	}

	public void setCustomerPersonListTO(CustomerPersonListTO customerPersonListTO) {
		this.customerPersonListTO = customerPersonListTO;
	}

	/**
	 * Ignores the result and fires the "Cancel" action through the flow controller.
	 */
	public void processPopupAddResult(Object result) {

		FlowFactory.getInstance().getFlowController().fireAction("Cancel");
	}
	
	/**
	 * Read after AddSelected to obtain the chosen person; null means nothing was selected.
	 */
	public CustomerPersonFullTO getCustomerPersonFullTO() {
		return customerPersonFullTO;
	}

	public void setCustomerPersonFullTO(CustomerPersonFullTO customerPersonFullTO) {
		this.customerPersonFullTO = customerPersonFullTO;
	}
}
