/*
 * Builds a Swing search screen for customer user accounts: a create button, a filter box that
 * switches between one quick-search field and an advanced grid of fields, a paging results table,
 * and export and print buttons. The table is built with this panel as its PagingTableOwner, so
 * getFilters turns the current field values into the shared query object, and
 * preParseDataForPagingTable rewrites each returned row's Action value into display text. Search,
 * reset and initial load each fetch the authorisation-class and role lists and the first table
 * page; reset and initial load also refill the two combo boxes from those lists. Row selection
 * drives the export and print buttons, and the selected rows are copied into
 * customerUserAccountListTO, for export on each selection change and for print when the Print
 * action is notified. initializeAndLayoutComponents must run before getFilters, because it creates
 * the query object that getFilters fills in.
 */
package za.co.sb.admin.client.customeruseraccount.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.admin.to.authclass.AuthorisationClassListQueryTO;
import za.co.sb.admin.to.authclass.AuthorisationClassListTO;
import za.co.sb.admin.to.authclass.AuthorisationClassTO;
import za.co.sb.admin.to.customerrole.CustomerRoleListQueryTO;
import za.co.sb.admin.to.customerrole.CustomerRoleListTO;
import za.co.sb.admin.to.customerrole.CustomerRoleTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountListQueryTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountListTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountPrintExportTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.CustomerContext;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.table.paging.PagingTableOwner;
import za.co.sb.core.client.components.table.paging.SBPagingTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;

/**
 * Screen container for listing and filtering customer user accounts that also serves as owner of
 * its own paging table, answering the table's requests for filters, model key and row pre-parsing.
 */
public class CustomerUserAccountListSearchPanel extends SimpleFieldContainer implements PagingTableOwner {

    private static final long serialVersionUID = 9077946603643642466L;
    /**
     * Public, static and not final, so a change here affects every instance; it sets the width of
     * the quick-search field when that field is first built.
     */
    public static int labelWidth = 150;
    private SBPanel pnlMain = null;
    private SBPanel pnlTop = null;
    private SBPanel pnlSimple = null;
    private SBPanel pnlSearch = null;
    private SBPanel pnlBottom = null;
    private SBNavButton btnCreateCustomer = null;

    private SBI18NLabel lblUserAccountName = null;
    private SBI18NLabel lblPersonName = null;
    private SBI18NLabel lblUserId = null;
    private SBI18NLabel lblUserRole = null;
    private SBJComboBox cbxAuthClass = null;
    private SBI18NLabel lblAuthorizationClass = null;

    private SBTextField txtEmpty = null;
    private SBTextField txtUserAccountName = null;
    private SBTextField txtPersonName = null;
    private SBTextField txtUserId = null;
    private SBJComboBox cbxUserRole = null;
    private SBI18NLabel lblStatus = null;
    private SBJComboBox cbxStatus = null;

    private SBI18NCheckbox chkSelfAdmin = null;
    private SBI18NCheckbox chkMobileAccess = null;

    private SBLabel lblRowFilter = null;

    private SBI18NButton buttonSearch = null;
    private SBI18NButton buttonReset = null;
    private SBScrollableTable3 tblCustomerUserAccountList = null;
    /**
     * Titled border around the whole filter area, keyed for localisation.
     */
    private SBI18NTitledBorder borderFilter = new SBI18NTitledBorder("INIsearchUserAccount");
    private String className = CustomerUserAccountListSearchPanel.class.getName();
    private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    private SBI18NLabel lblAll = new SBI18NLabel("INIall");
    private SBPanel buttonPanel = null;
    private SBI18NHyperLink searchOptions = null;
    /**
     * False while the quick-search panel is shown and true while the advanced panel is shown; only
     * the search-options link flips it, and getFilters branches on it.
     */
    private boolean checkMore = false;
    /**
     * Set to "Create" when the CreateUserAccount action is notified and exposed through its
     * getter.
     */
    private String screenStatus = null;
    /**
     * One constraint object is shared by the quick and advanced panels so that swapping them keeps
     * the same grid cell; getSBPanel creates it before getPnlSearch first reads it.
     */
    private GridBagConstraints pnlSimpleConstraints = null;
    /**
     * Holds the rows gathered for export or print. The Print action replaces this object, while an
     * export refresh only replaces its account list.
     */
    private CustomerUserAccountListTO customerUserAccountListTO = new CustomerUserAccountListTO();
    /**
     * Stays null until initializeAndLayoutComponents runs; after that the same object is mutated
     * by each getFilters call instead of being recreated.
     */
    private CustomerUserAccountListQueryTO customerUserAccountListQueryTO = null;
    /**
     * Width in pixels for the advanced-search fields and combo boxes.
     */
    private int componentWidth = 130;
    private AuthorisationClassListTO authorisationClassListTO = null;
    private CustomerRoleListTO customerRoleListTO = null;
    /**
     * Key and account name of the row last picked through the CustomerUserAccountListClick action.
     */
    private Long entityKey = null;
    private String customerUserAccountName = null;

    private SBPanel bottomBtnPanel = null;
    private SBNavButton exportBtn;
    private SBNavButton printBtn = null;
    
    /**
     * Reassigned to a fresh list each time export or print data is collected, so earlier
     * selections do not accumulate.
     */
    private ArrayList<CustomerUserAccountTO> customerUserAccountTOList = new ArrayList<CustomerUserAccountTO>();
    private CustomerUserAccountTO customerUserAccountTO = new CustomerUserAccountTO();

	/**
	 * Records whether each button was enabled right after construction with its fap list; the
	 * selection handlers enable a button only when rows are selected and this flag is true.
	 */
	private boolean hasExportFAP;
	private boolean hasPrintFAP;
	/**
	 * "BVA" selects the CustomerAdmin fap names and any other value, including null, selects the
	 * SelfAdmin ones.
	 */
	private String screenType;
	
    /**
     * Customer status code compared with the value returned by the CustomerStatusForPrintExport
     * lookup.
     */
    private static final String ACTIVE = "ACT";    
    /**
     * YES and NO are written into print rows, EXP_YES and EXP_NO into export rows; TRUE is matched
     * ignoring case against the table's SelfAdministrator text.
     */
    public static final String YES = "Yes";
    public static final String NO = "No";
    public static final String TRUE = "true";
    public static final String EXP_YES = "Y";
    public static final String EXP_NO  = "N";
    
    /**
     * Static, so one list is shared by every instance of this panel; getBtnCreateUserAccount
     * clears and refills it on each call.
     */
    private static final List<String> faps = new ArrayList<String>();

	/**
	 * Leaves screenType null, which makes the button builders choose the SelfAdmin fap names
	 * unless setScreenType is called first.
	 */
	public CustomerUserAccountListSearchPanel() {
	}
	
    /**
     * Stores the screen type that decides which fap names the create, export and print buttons are
     * given when they are first built.
     */
    public CustomerUserAccountListSearchPanel(String type) {
    	screenType = type;
    }

    /**
     * A one-cell GridLayout makes the main panel take up the whole area of this container.
     */
    protected void setup() {
        log.logp(Level.FINE, className, "setup", "Entering into CustomerListSearch.Setup() method");
        // Initailizing layout components
        setLayout(new GridLayout(1, 1));
        add(getSBPanel());
        log.logp(Level.FINE, className, "setup", "Exiting from CustomerListSearch.Setup() method");
    }

    /**
     * Builds the paging table lazily from the ch_customerUserAccountList.xml column definition,
     * read through the thread's context class loader, and passes this panel as the table's owner.
     * The selection listener re-evaluates both buttons on every selection change, and the export
     * check also rebuilds the export rows, so selecting rows is what prepares export data.
     */
    private SBScrollableTable3 getTblCustomerUserAccountList() {
        if (tblCustomerUserAccountList == null) {
            SBPagingTable3 table = new SBPagingTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("ch_customerUserAccountList.xml"), this) {
            };
            tblCustomerUserAccountList = new SBScrollableTable3(table);
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
	            public void valueChanged(ListSelectionEvent lstSelEvnt) {
	                updateExportButtonState();
	                updatePrintButtonState();
	            }
            });
            tblCustomerUserAccountList = new SBScrollableTable3(table);
        }
        return tblCustomerUserAccountList;
    }

    /**
     * Lays out the screen in four grid rows: row 0 the create button, row 1 the filter box, row 2
     * the results table and row 3 the export and print buttons. Built once; later calls return the
     * same panel.
     */
    private SBPanel getSBPanel() {
        log.logp(Level.FINE, className, "getSBPanel", "Entering into CustomerEndorsementsListSearch.getSBPanel() method");
        if (pnlMain == null) {

            // Created first because getPnlSearch, called further down, places the quick or
            // advanced panel with these constraints.
            pnlSimpleConstraints = new GridBagConstraints();
            pnlSimpleConstraints.insets = new Insets(0, 10, 7, 13);
            pnlSimpleConstraints.gridx = 0;
            pnlSimpleConstraints.gridy = 1;
            pnlSimpleConstraints.anchor = GridBagConstraints.NORTHWEST;
            pnlSimpleConstraints.fill = GridBagConstraints.HORIZONTAL;
            pnlSimpleConstraints.weightx = 1;

            GridBagConstraints tblCustomerUserAccountConstraints = new GridBagConstraints();
            tblCustomerUserAccountConstraints.insets = new Insets(10, 15, 10, 10);
            tblCustomerUserAccountConstraints.gridx = 0;
            tblCustomerUserAccountConstraints.gridy = 2;
            tblCustomerUserAccountConstraints.ipadx = 0;
            tblCustomerUserAccountConstraints.anchor = GridBagConstraints.NORTHWEST;
            // Only the table row has vertical weight, so extra height goes to the table while the
            // other rows keep their preferred height.
            tblCustomerUserAccountConstraints.fill = GridBagConstraints.BOTH;
            tblCustomerUserAccountConstraints.weightx = 1;
            tblCustomerUserAccountConstraints.weighty = 1;

            GridBagConstraints btnCreasteUserConstraints = new GridBagConstraints();
            btnCreasteUserConstraints.insets = new Insets(5, 15, 6, 500);
            btnCreasteUserConstraints.gridx = 0;
            btnCreasteUserConstraints.gridy = 0;
            btnCreasteUserConstraints.anchor = GridBagConstraints.NORTHWEST;
            // Fill NONE keeps the create button at its own size, anchored top-left.
            btnCreasteUserConstraints.fill = GridBagConstraints.NONE;

            GridBagConstraints pnlSearchConstraints = new GridBagConstraints();
            pnlSearchConstraints.insets = new Insets(4, 15, 7, 13);
            pnlSearchConstraints.gridx = 0;
            pnlSearchConstraints.gridy = 1;
            pnlSearchConstraints.anchor = GridBagConstraints.NORTHWEST;
            pnlSearchConstraints.fill = GridBagConstraints.HORIZONTAL;
            pnlSearchConstraints.weightx = 1;

            GridBagConstraints bottomBtnPanelConstraints = new GridBagConstraints();
            bottomBtnPanelConstraints.gridx = 0;
            bottomBtnPanelConstraints.gridy = 3;
            bottomBtnPanelConstraints.weightx = 1.0;
            bottomBtnPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
            bottomBtnPanelConstraints.insets = new Insets(0, 10, 2, 2);

            // Components are added in grid-row order; getPnlSearch must run after
            // pnlSimpleConstraints has been set up above.
            pnlMain = new SBPanel();
            pnlMain.setLayout(new GridBagLayout());
            pnlMain.add(getBtnCreateUserAccount(), btnCreasteUserConstraints);
            pnlMain.add(getPnlSearch(), pnlSearchConstraints);
            pnlMain.add(getTblCustomerUserAccountList(), tblCustomerUserAccountConstraints);
            pnlMain.add(getBottomBtnPanel(), bottomBtnPanelConstraints);
        }
        log.logp(Level.FINE, className, "getSBPanel", "Exiting from CustomerEndorsementsListSearch.getSBPanel() method");
        return pnlMain;
    }

    /**
     * Places the export button at column 1 and the print button at column 3 of a small grid, both
     * anchored top-right with no weight.
     */
    private SBPanel getBottomBtnPanel() {

        if (bottomBtnPanel == null) {
            bottomBtnPanel = new SBPanel();
            bottomBtnPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper bagHelper = new FluentGridBagHelper(bottomBtnPanel);
            /* Export Button & Print Button*/
            bagHelper.x(1).y(0).anchorNE().insets(5, 1, 2, 1).weightX(0).weightY(0).addSimpleField("Export", getExportBtn(), false, FillBehavior.NONE, null);
            bagHelper.x(3).y(0).anchorNE().insets(5, 2, 2, 1).weightX(0).weightY(0).addSimpleField("PrintButton", getPrintBtn(), false, FillBehavior.NONE, null);
        }

        return bottomBtnPanel;
    }

    // creating export button get method
    private SBNavButton getExportBtn() {
        // The fap name depends on screenType, which is read only here, when the button is first
        // built; a later setScreenType does not change an existing button.
        if (exportBtn == null) {
        	List<String> fap =  Arrays.asList("BVA".equals(screenType) ?
        			"CustomerAdminCustomerUserExport" : "SelfAdminCustomerUserExport");
            exportBtn = new SBNavButton("Export", "PAY_INIexport", fap);
            exportBtn.setPreferredSize(new Dimension(100, 22));

        	// The enabled state the new button reports is kept as the permission flag, and the
        	// button is then disabled until rows are selected. A button that starts disabled
        	// leaves hasExportFAP false, so it is never enabled by selection.
        	if (exportBtn.isEnabled()){
        		hasExportFAP = true;
    			exportBtn.setEnabled(false);
        	}
        }

        return exportBtn;

    }
    
    // creating print button get method

    private SBNavButton getPrintBtn() {

        if (printBtn == null) {
            List<String> fap =  Arrays.asList("BVA".equals(screenType) ?
        			"CustomerAdminCustomerUserPrint" : "SelfAdminCustomerUserPrint");
        		
            printBtn = new SBNavButton("Print", "INIprint", fap);
            // Same pattern as export: the initial enabled state becomes hasPrintFAP and the button
            // then waits, disabled, for a selection.
            if (printBtn.isEnabled()) {
                hasPrintFAP = true;
                printBtn.setEnabled(false);
            }
        }

        return printBtn;

    }
    
    /**
     * Called from the table's selection listener; returns early when the print button has not been
     * built yet, since the listener can fire before the bottom panel exists.
     */
    private void updatePrintButtonState() {
    	if (printBtn == null)  return;
         
         SBPagingTable3 table = getTblCustomerUserAccountList().getSBPaginTable3();
        
        if ( table.getSelectedRowCount() == 0) {
            printBtn.setEnabled(false);
            return;
        }

        // With at least one row selected, the button's state follows the flag recorded at
        // construction.
        printBtn.setEnabled(hasPrintFAP);

    }

    // method to handle export button of export functionality
    private void updateExportButtonState() {
    	if (exportBtn == null)  return;

     SBPagingTable3 table = getTblCustomerUserAccountList().getSBPaginTable3();

     if ( table.getSelectedRowCount() == 0) {
         exportBtn.setEnabled(false);
         return;
     }
     
     SBTableModel3 model = getTblCustomerUserAccountList().getSBPaginTable3().getTableModel();
     // A fresh list per call, so the export data always matches exactly the rows selected right
     // now.
     customerUserAccountTOList = new ArrayList<>();
   	 for (int viewRow : table.getSelectedRows()) {
    		   // Selection indexes are in view order, which can differ from the model after
    		   // sorting; for example view row 0 may be model row 4, and the model index is what
    		   // getValueAt needs.
    		   int row = table.convertRowIndexToModel(viewRow);
    		   customerUserAccountTO = new CustomerUserAccountTO();
    		   
        	   String UserAccountName = (String) model.getValueAt(row, "UserAccountName");
        	   String PersonName = (String) model.getValueAt(row, "PersonName");
        	   String PersonId = (String) model.getValueAt(row, "PersonId");
        	   String AuthorisationClass = (String) model.getValueAt(row, "AuthorisationClass");
        	   Long StartDate = (Long) model.getValueAt(row, "StartDate");
        	   Long EndDate = (Long) model.getValueAt(row, "EndDate");
        	   Long LastLoginDate = (Long) model.getValueAt(row, "LastLoginDate");
        	   String Action = (String) model.getValueAt(row, "Action");
        	   String selfAdministrator = (String) model.getValueAt(row, "SelfAdministrator");
        	   String mobileAccess = (String) model.getValueAt(row, "MobileAccess"); 
        	   customerUserAccountTO.setUserAccountName(UserAccountName);
        	   customerUserAccountTO.setPersonName(PersonName);
        	   customerUserAccountTO.setPersonId(PersonId);
        	   customerUserAccountTO.setAuthorisationClass(AuthorisationClass);
        	   customerUserAccountTO.setStartDate(StartDate);
        	   customerUserAccountTO.setEndDate(EndDate);
        	   customerUserAccountTO.setLastLoginDate(LastLoginDate);
        	   customerUserAccountTO.setAction(Action);
        	   // A SelfAdministrator value of "true" or "TRUE" becomes "Y"; any other text, or
        	   // null, becomes "N".
        	   customerUserAccountTO.setSelfAdministrator(TRUE.equalsIgnoreCase(selfAdministrator) ? EXP_YES : EXP_NO);
        	   // Boolean.valueOf gives true only for "true" ignoring case; null or other text
        	   // gives false.
        	   customerUserAccountTO.setMobileAccess(Boolean.valueOf(mobileAccess));
        	   customerUserAccountTOList.add(customerUserAccountTO);
    	}
   	 	// Only the account list is replaced here; customer name, id, status and BIC set by an
   	 	// earlier Print stay on the object.
   	 	customerUserAccountListTO.setCustomerUserAccountsList(customerUserAccountTOList);
        exportBtn.setEnabled(hasExportFAP);
    } 
    
    /**
     * Builds the filter box: row 1 holds the quick or advanced panel and row 2 holds the buttons
     * and search-options link.
     */
    private SBPanel getPnlSearch() {
        if (pnlSearch == null) {

            GridBagConstraints pnlButtonConstraints = new GridBagConstraints();
            pnlButtonConstraints.insets = new Insets(3, 10, 5, 0);
            pnlButtonConstraints.gridx = 0;
            pnlButtonConstraints.gridy = 2;
            pnlButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
            pnlButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
            pnlButtonConstraints.weightx = 1;

            GridBagConstraints pnlFilterConstraints = new GridBagConstraints();
            pnlFilterConstraints.insets = new Insets(4, 15, 7, 13);
            pnlFilterConstraints.gridx = 0;
            pnlFilterConstraints.gridy = 0;
            pnlFilterConstraints.anchor = GridBagConstraints.NORTHEAST;
            pnlFilterConstraints.fill = GridBagConstraints.HORIZONTAL;
            pnlFilterConstraints.weightx = 1;

            pnlSearch = new SBPanel();
            pnlSearch.setLayout(new GridBagLayout());
            pnlSearch.setBorder(borderFilter);

            // checkMore is false when this first runs, so the quick-search panel is placed; after
            // that the link handler swaps panels directly.
            if (!checkMore) {
                pnlSearch.add(getPnlTop(), pnlSimpleConstraints);
            }
            pnlSearch.add(getPnlBottom(), pnlButtonConstraints);
        }
        return pnlSearch;
    }

    /**
     * Quick-search panel: a single free-text field at column 0 and the row-filter label at column
     * 1, which takes the spare width.
     */
    private SBPanel getPnlTop() {
        log.logp(Level.FINE, className, "setup", "Entering into CustomerEndorsementsListSearch.getPnlTop() method");
        if (pnlTop == null) {
            GridBagConstraints lblRowFilterConstraints = new GridBagConstraints();
            lblRowFilterConstraints.insets = new Insets(5, 5, 0, 15);
            lblRowFilterConstraints.gridx = 1;
            lblRowFilterConstraints.gridy = 0;
            lblRowFilterConstraints.anchor = GridBagConstraints.NORTHEAST;
            lblRowFilterConstraints.fill = GridBagConstraints.HORIZONTAL;
            lblRowFilterConstraints.weightx = 1;

            GridBagConstraints txtEmptyConstraints = new GridBagConstraints();
            txtEmptyConstraints.fill = GridBagConstraints.NONE;
            txtEmptyConstraints.gridx = 0;
            txtEmptyConstraints.gridy = 0;
            txtEmptyConstraints.anchor = GridBagConstraints.NORTHWEST;
            txtEmptyConstraints.insets = new Insets(2, 5, 5, 15);

            pnlTop = new SBPanel();
            pnlTop.setLayout(new GridBagLayout());
            pnlTop.add(getTxtEmpty(), txtEmptyConstraints);
            pnlTop.add(getLblRowFilter(), lblRowFilterConstraints);
        }
        log.logp(Level.FINE, className, "setup", "Exiting from CustomerEndorsementsListSearch.getPnlTop() method");
        return pnlTop;
    }

    /**
     * Advanced-search panel in a four-column grid: row 0 has labels for account name, person name
     * and user id; row 1 has their text fields plus the self-administrator checkbox; row 2 has
     * labels for authorisation class, status and role; row 3 has their combo boxes plus the
     * mobile-access checkbox. Built only when advanced mode is first opened.
     */
    private SBPanel getPnlSimple() {
        if (pnlSimple == null) {

            GridBagConstraints btnPnlConstraints = new GridBagConstraints();
            btnPnlConstraints.insets = new Insets(3, 10, 5, 5);
            btnPnlConstraints.gridx = 0;
            btnPnlConstraints.gridy = 4;
            btnPnlConstraints.ipadx = 0;
            btnPnlConstraints.anchor = GridBagConstraints.NORTHWEST;

            GridBagConstraints lblRowFilterConstraints = new GridBagConstraints();
            lblRowFilterConstraints.insets = new Insets(5, 5, 0, 20);
            lblRowFilterConstraints.gridx = 2;
            lblRowFilterConstraints.gridy = 3;
            lblRowFilterConstraints.ipadx = 0;
            lblRowFilterConstraints.anchor = GridBagConstraints.NORTHEAST;
            lblRowFilterConstraints.fill = GridBagConstraints.HORIZONTAL;
            lblRowFilterConstraints.weightx = 1;

            GridBagConstraints cbxStatusConstraints = new GridBagConstraints();
            cbxStatusConstraints.fill = GridBagConstraints.HORIZONTAL;
            cbxStatusConstraints.gridx = 1;
            cbxStatusConstraints.gridy = 3;
            cbxStatusConstraints.anchor = GridBagConstraints.NORTHWEST;
            cbxStatusConstraints.insets = new Insets(2, 5, 5, 20);
            cbxStatusConstraints.weightx = .5;

            GridBagConstraints cbxAuthClassConstraints = new GridBagConstraints();
            cbxAuthClassConstraints.fill = GridBagConstraints.HORIZONTAL;
            cbxAuthClassConstraints.gridx = 0;
            cbxAuthClassConstraints.gridy = 3;
            cbxAuthClassConstraints.anchor = GridBagConstraints.NORTHWEST;
            cbxAuthClassConstraints.insets = new Insets(2, 5, 5, 20);
            cbxAuthClassConstraints.weightx = .5;

            GridBagConstraints lblStatusConstraints = new GridBagConstraints();
            lblStatusConstraints.insets = new Insets(5, 5, 0, 15);
            lblStatusConstraints.gridx = 1;
            lblStatusConstraints.gridy = 2;
            lblStatusConstraints.anchor = GridBagConstraints.NORTHWEST;
            lblStatusConstraints.fill = GridBagConstraints.NONE;

            GridBagConstraints cbxUserRoleConstraints = new GridBagConstraints();
            cbxUserRoleConstraints.fill = GridBagConstraints.HORIZONTAL;
            cbxUserRoleConstraints.gridx = 2;
            cbxUserRoleConstraints.gridy = 3;
            cbxUserRoleConstraints.anchor = GridBagConstraints.NORTHWEST;
            cbxUserRoleConstraints.insets = new Insets(2, 5, 5, 20);
            cbxUserRoleConstraints.weightx = .5;

            GridBagConstraints lblAuthClassConstraints = new GridBagConstraints();
            lblAuthClassConstraints.insets = new Insets(5, 5, 0, 15);
            lblAuthClassConstraints.gridx = 0;
            lblAuthClassConstraints.gridy = 2;
            lblAuthClassConstraints.anchor = GridBagConstraints.NORTHWEST;
            lblAuthClassConstraints.fill = GridBagConstraints.NONE;

            GridBagConstraints lblEmptyConstraints = new GridBagConstraints();
            lblEmptyConstraints.insets = new Insets(5, 5, 0, 20);
            lblEmptyConstraints.gridx = 4;
            lblEmptyConstraints.gridy = 0;
            lblEmptyConstraints.ipadx = 0;
            lblEmptyConstraints.anchor = GridBagConstraints.NORTHEAST;
            lblEmptyConstraints.fill = GridBagConstraints.HORIZONTAL;
            lblEmptyConstraints.weightx = 1;

            GridBagConstraints lblUserRoleConstraints = new GridBagConstraints();
            lblUserRoleConstraints.insets = new Insets(5, 5, 0, 15);
            lblUserRoleConstraints.gridx = 2;
            lblUserRoleConstraints.gridy = 2;
            lblUserRoleConstraints.anchor = GridBagConstraints.NORTHWEST;
            lblUserRoleConstraints.fill = GridBagConstraints.HORIZONTAL;

            GridBagConstraints txtUserIdConstraints = new GridBagConstraints();
            txtUserIdConstraints.fill = GridBagConstraints.HORIZONTAL;
            txtUserIdConstraints.gridx = 2;
            txtUserIdConstraints.gridy = 1;
            txtUserIdConstraints.anchor = GridBagConstraints.NORTHWEST;
            txtUserIdConstraints.insets = new Insets(2, 5, 5, 20);
            txtUserIdConstraints.weightx = .5;
            
            GridBagConstraints selfAdminConstraints = new GridBagConstraints();
            selfAdminConstraints.fill = GridBagConstraints.HORIZONTAL;
            selfAdminConstraints.gridx = 3;
            selfAdminConstraints.gridy = 1;
            selfAdminConstraints.anchor = GridBagConstraints.NORTHWEST;
            selfAdminConstraints.insets = new Insets(2, 5, 5, 20);
            selfAdminConstraints.weightx = .5;
            
            GridBagConstraints lblUserIdConstraints = new GridBagConstraints();
            lblUserIdConstraints.insets = new Insets(5, 5, 0, 15);
            lblUserIdConstraints.gridx = 2;
            lblUserIdConstraints.gridy = 0;
            lblUserIdConstraints.anchor = GridBagConstraints.NORTHWEST;
            lblUserIdConstraints.fill = GridBagConstraints.NONE;
            lblUserIdConstraints.gridx = 2;

            GridBagConstraints txtPersonNameConstraints = new GridBagConstraints();
            txtPersonNameConstraints.fill = GridBagConstraints.HORIZONTAL;
            txtPersonNameConstraints.gridx = 1;
            txtPersonNameConstraints.gridy = 1;
            txtPersonNameConstraints.anchor = GridBagConstraints.NORTHWEST;
            txtPersonNameConstraints.insets = new Insets(2, 5, 5, 20);
            txtPersonNameConstraints.weightx = .5;

            GridBagConstraints lblPersonNameConstraints = new GridBagConstraints();
            lblPersonNameConstraints.insets = new Insets(5, 5, 0, 15);
            lblPersonNameConstraints.gridx = 1;
            lblPersonNameConstraints.gridy = 0;
            lblPersonNameConstraints.anchor = GridBagConstraints.NORTHWEST;
            lblPersonNameConstraints.fill = GridBagConstraints.NONE;

            GridBagConstraints txtUserAccountNameConstraints = new GridBagConstraints();
            txtUserAccountNameConstraints.fill = GridBagConstraints.HORIZONTAL;
            txtUserAccountNameConstraints.gridx = 0;
            txtUserAccountNameConstraints.gridy = 1;
            txtUserAccountNameConstraints.anchor = GridBagConstraints.NORTHWEST;
            txtUserAccountNameConstraints.insets = new Insets(2, 5, 5, 20);
            txtUserAccountNameConstraints.weightx = .5;

            GridBagConstraints userAccountNameConstraints = new GridBagConstraints();
            userAccountNameConstraints.insets = new Insets(5, 5, 0, 15);
            userAccountNameConstraints.gridx = 0;
            userAccountNameConstraints.gridy = 0;
            userAccountNameConstraints.anchor = GridBagConstraints.NORTHWEST;
            userAccountNameConstraints.fill = GridBagConstraints.HORIZONTAL;
            
            GridBagConstraints mobileAccessCheckboxConstraints = new GridBagConstraints();
            mobileAccessCheckboxConstraints.fill = GridBagConstraints.HORIZONTAL;
            mobileAccessCheckboxConstraints.gridx = 3;
            mobileAccessCheckboxConstraints.gridy = 3;
            mobileAccessCheckboxConstraints.anchor = GridBagConstraints.NORTHWEST;
            mobileAccessCheckboxConstraints.insets = new Insets(2, 5, 5, 20);
            mobileAccessCheckboxConstraints.weightx = .5;

            // The labels are created only inside this block, so they stay null until the advanced
            // panel is first built.
            lblUserAccountName = new SBI18NLabel("INIuserAccountName");
            lblPersonName = new SBI18NLabel("INIpersonName");
            lblUserId = new SBI18NLabel("INIuserid");
            lblUserRole = new SBI18NLabel("INIrole");
            lblAuthorizationClass = new SBI18NLabel("INIauthorisationClass");
            lblStatus = new SBI18NLabel("INIstatus");

            // For Advance
            pnlSimple = new SBPanel();
            pnlSimple.setLayout(new GridBagLayout());
            pnlSimple.add(lblUserAccountName, userAccountNameConstraints);
            pnlSimple.add(getTxtUserAccountName(), txtUserAccountNameConstraints);
            pnlSimple.add(lblPersonName, lblPersonNameConstraints);
            pnlSimple.add(getTxtPersonName(), txtPersonNameConstraints);
            pnlSimple.add(lblUserId, lblUserIdConstraints);
            pnlSimple.add(getTxtUserId(), txtUserIdConstraints);
            pnlSimple.add(getSelfAdminChk(), selfAdminConstraints);
            pnlSimple.add(lblAuthorizationClass, lblAuthClassConstraints);
            pnlSimple.add(getCbxAuthClass(), cbxAuthClassConstraints);
            pnlSimple.add(lblStatus, lblStatusConstraints);
            pnlSimple.add(getCbxStatus(), cbxStatusConstraints);
            pnlSimple.add(lblUserRole, lblUserRoleConstraints);
            pnlSimple.add(getCbxUserRole(), cbxUserRoleConstraints);
            pnlSimple.add(getChkMobileAccess(), mobileAccessCheckboxConstraints);
        }
        return pnlSimple;
    }

    /**
     * Row of search and reset buttons, then the search-options link, then a blank label.
     */
    private SBPanel getPnlBottom() {

        if (pnlBottom == null) {
            pnlBottom = new SBPanel();
            pnlBottom.setLayout(new GridBagLayout());

            GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
            buttonPanelConstraints.insets = new Insets(5, 5, 0, 10);
            buttonPanelConstraints.gridx = 0;
            buttonPanelConstraints.gridy = 0;
            buttonPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
            buttonPanelConstraints.fill = GridBagConstraints.NONE;
            buttonPanelConstraints.weighty = .6;

            GridBagConstraints searchOptionConstraints = new GridBagConstraints();
            searchOptionConstraints.insets = new Insets(10, 12, 0, 10);
            searchOptionConstraints.gridx = 1;
            searchOptionConstraints.gridy = 0;
            searchOptionConstraints.anchor = GridBagConstraints.NORTHWEST;
            searchOptionConstraints.fill = GridBagConstraints.HORIZONTAL;
            searchOptionConstraints.weightx = 0;

            GridBagConstraints lblRowFilterConstraints = new GridBagConstraints();
            lblRowFilterConstraints.insets = new Insets(5, 5, 0, 10);
            lblRowFilterConstraints.gridx = 2;
            lblRowFilterConstraints.gridy = 0;
            lblRowFilterConstraints.anchor = GridBagConstraints.NORTHWEST;
            lblRowFilterConstraints.fill = GridBagConstraints.HORIZONTAL;
            lblRowFilterConstraints.weightx = .8;

            pnlBottom.add(getButtonPanel(), buttonPanelConstraints);
            pnlBottom.add(getSearchOption(), searchOptionConstraints);
            // The blank label's 0.8 horizontal weight absorbs the spare width, keeping the buttons
            // and link packed to the left.
            pnlBottom.add(new SBLabel(" "), lblRowFilterConstraints);
        }
        return pnlBottom;
    }

    // setting the search option link into the Bottom panel
    private SBI18NHyperLink getSearchOption() {
        if (searchOptions == null) {
            searchOptions = new SBI18NHyperLink("INImoreSearchOptions");
            searchOptions.addActionListener(new ThreadedActionListener() {

                @Override
                public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                    super.setupForBackgroundTask(actionContext);

                    if (checkMore) {
                        // The shown panel is removed before the other is added into the same cell
                        // via the shared constraints, so only one of the two is ever inside
                        // pnlSearch.
                        pnlSearch.remove(getPnlSimple());
                        pnlSearch.add(getPnlTop(), pnlSimpleConstraints);
                        searchOptions.setText("INImoreSearchOptions");
                        checkMore = false;
                    } else {
                        pnlSearch.remove(getPnlTop());
                        pnlSearch.add(getPnlSimple(), pnlSimpleConstraints);
                        searchOptions.setText("INIfewerSearchOptions");
                        checkMore = true;
                    }
                    // Returns the new mode, so the call yields false when collapsing back to quick
                    // search and true when expanding.
                    return checkMore;

                }
            });

        }
        return searchOptions;
    }

    /**
     * Search and reset buttons in a horizontal BoxLayout, separated by a 10-pixel strut.
     */
    private SBPanel getButtonPanel() {

        if (buttonPanel == null) {
            buttonPanel = new SBPanel();
            // BoxLayout needs the panel it lays out; the field is already assigned, so this call
            // just returns it and does not recurse.
            buttonPanel.setLayout(new BoxLayout(getButtonPanel(), BoxLayout.X_AXIS));
            buttonPanel.add(getBtnSearch(), null);
            buttonPanel.add(Box.createHorizontalStrut(10));
            buttonPanel.add(getBtnReset(), null);

        }
        return buttonPanel;
    }

    /**
     * Quick-search text field, sized with labelWidth, for example 150 by 22 pixels.
     */
    private SBTextField getTxtEmpty() {
        if (txtEmpty == null) {
            txtEmpty = new SBTextField("txtEmpty");
            setSBComponetsDimension(txtEmpty, labelWidth);
        }

        return txtEmpty;
    }

    // the required permissions depend on the screen type
    
    private SBNavButton getBtnCreateUserAccount() {
    	// The shared static list is cleared and refilled on every call, even when the button
    	// already exists, so it holds the names for this instance's screenType after each call.
    	faps.clear();
    	if ("BVA".equals(screenType)) {
    		faps.add("CustomerAdminCustomerUserCreate");
    		faps.add("CustomerAdminCustomerUserView");
    	} else {
    		faps.add("SelfAdminCustomerUserCreate");
    		faps.add("SelfAdminCustomerUserView");
    	}
    	if (btnCreateCustomer == null) {
    		btnCreateCustomer =  new SBNavButton("CreateUserAccount", "INIcreateUserAccount", faps);
    		// setSize rather than setPreferredSize; the GridBag layout sizes the button from its
    		// preferred size.
    		btnCreateCustomer.setSize(new Dimension(120, 22));
    	}
    	return btnCreateCustomer;
    }

    private SBTextField getTxtUserAccountName() {
        if (txtUserAccountName == null) {
            txtUserAccountName = new SBTextField("txtUserAccountName");
            UserUtilities.setSBComponetsDimension(txtUserAccountName, componentWidth);
        }
        return txtUserAccountName;
    }

    private SBJComboBox getCbxAuthClass() {
        if (cbxAuthClass == null) {
            cbxAuthClass = new SBJComboBox();
            // Index -1 leaves the combo with no selection, which getFilters treats as no
            // authorisation-class filter.
            cbxAuthClass.setSelectedIndex(-1);
            UserUtilities.setSBComponetsDimension(cbxAuthClass, componentWidth);
        }
        return cbxAuthClass;
    }

    // combo box for the customer roles
    private SBJComboBox getCbxUserRole() {
        if (cbxUserRole == null) {
            cbxUserRole = new SBJComboBox();
            // Starts with no selection; its items come from populateCustomerRoleList.
            cbxUserRole.setSelectedIndex(-1);
            UserUtilities.setSBComponetsDimension(cbxUserRole, componentWidth);
        }
        return cbxUserRole;
    }

    private SBTextField getTxtPersonName() {
        if (txtPersonName == null) {
            txtPersonName = new SBTextField("txtPersonName");
            UserUtilities.setSBComponetsDimension(txtPersonName, componentWidth);
        }
        return txtPersonName;
    }

    private SBTextField getTxtUserId() {

        if (txtUserId == null) {
            txtUserId = new SBTextField("txtUserId");
            UserUtilities.setSBComponetsDimension(txtUserId, componentWidth);
        }
        return txtUserId;
    }

    /**
     * Three localised status texts. getFilters compares the selected text against the same three
     * keys to pick the status code, so the items and that comparison must use matching keys.
     */
    private SBJComboBox getCbxStatus() {
        if (cbxStatus == null) {
            cbxStatus = new SBJComboBox();
            cbxStatus.addItem(Internationalizer.getInstance().retrieveValue("INIactive"));
            cbxStatus.addItem(Internationalizer.getInstance().retrieveValue("INIinactiveUser"));
            cbxStatus.addItem(Internationalizer.getInstance().retrieveValue("INIsuspended"));

            // No initial selection, so the status filter is off until the user picks one.
            cbxStatus.setSelectedIndex(-1);
            UserUtilities.setSBComponetsDimension(cbxStatus, componentWidth);
        }

        return cbxStatus;
    }
    
    private SBI18NCheckbox getSelfAdminChk() {
        if (chkSelfAdmin == null) {
        	chkSelfAdmin = new SBI18NCheckbox("INIselfAdministrator");
        }
        return chkSelfAdmin;
    }

    private SBI18NCheckbox getChkMobileAccess() {
        if (chkMobileAccess == null) {
        	chkMobileAccess = new SBI18NCheckbox("INImobileAccess");
        }
        return chkMobileAccess;
    }
    
    /**
     * Single-space label used as a placeholder next to the quick-search field.
     */
    public SBLabel getLblRowFilter() {
        if (lblRowFilter == null) {
            lblRowFilter = new SBLabel(" ");
        }
        return lblRowFilter;
    }

    // setting search button
    private SBI18NButton getBtnSearch() {
        if (buttonSearch == null) {
            buttonSearch = new SBI18NButton("INIsearch");
            buttonSearch.addActionListener(new ThreadedActionListener() {

                @Override
                public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                    super.setupForBackgroundTask(actionContext);

                    // As defined in this class, validation only clears old messages and returns an
                    // empty list, so the search goes ahead unless an override adds messages.
                    List<SBMessage> errorMessages = validateScreenElements();
                    if (errorMessages.size() == 0) {
                        return true;
                    } else {
                        setMessages(errorMessages);
                        return false;
                    }

                }

                @Override
                public Object performBackgroundTask(ThreadedActionContext actionContext) {
                    super.performBackgroundTask(actionContext);
                    // Both lookup lists are refreshed here, but this updateScreen only loads the
                    // table; the combo boxes are refilled by reset and initial load.
                    retrieveAuthClassList();
                    retrieveCustomerRoleList();
                    // The first page returned here is read back in updateScreen through
                    // getResultOfBackgroundTask.
                    return getTblCustomerUserAccountList().getSBPaginTable3().getFirstPage();
                }

                @Override
                public void updateScreen(ThreadedActionContext actionContext) {
                    super.updateScreen(actionContext);
                    getTblCustomerUserAccountList().getSBPaginTable3().setPageDataOnTable((List<Data>) actionContext.getResultOfBackgroundTask());
                }
            });
        }
        return buttonSearch;
    }

    /**
     * Reset clears the form and table state before fetching, then reloads the lookup lists,
     * refills both combos and shows the first page.
     */
    private SBI18NButton getBtnReset() {
        if (buttonReset == null) {
            buttonReset = new SBI18NButton("INIreset");
            buttonReset.addActionListener(new ThreadedActionListener() {

                @Override
                public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                    super.setupForBackgroundTask(actionContext);
                    // Clearing the fields before the background task means the first page is
                    // fetched with the cleared filters.
                    reset();
                    return true;
                }

                @Override
                public Object performBackgroundTask(ThreadedActionContext actionContext) {
                    super.performBackgroundTask(actionContext);
                    retrieveAuthClassList();
                    retrieveCustomerRoleList();
                    return getTblCustomerUserAccountList().getSBPaginTable3().getFirstPage();
                }

                @Override
                public void updateScreen(ThreadedActionContext arg0) {
                    super.updateScreen(arg0);
                    // Each combo is refilled only when the lookup returned a list, so a null
                    // result leaves it cleared rather than failing.
                    if (getAuthorisationClassListTO() != null && getAuthorisationClassListTO().getAuthorisationClassList() != null) {
                        populateAuthClassList(getAuthorisationClassListTO().getAuthorisationClassList());
                    }
                    if (getCustomerRoleListTO() != null && getCustomerRoleListTO().getCustomerRolesList() != null) {
                        populateCustomerRoleList(getCustomerRoleListTO().getCustomerRolesList());
                    }
                    getTblCustomerUserAccountList().getSBPaginTable3().setPageDataOnTable((List<Data>) arg0.getResultOfBackgroundTask());
                }

            });
        }
        return buttonReset;
    }

    /**
     * Loads every authorisation class for the customer in view. Bank users take the customer id
     * from the flow's customer context; other users take their own customer key.
     */
    private void retrieveAuthClassList() {

        authorisationClassListTO = new AuthorisationClassListTO();
        AuthorisationClassListQueryTO authorisationClassListQueryTO = new AuthorisationClassListQueryTO();
        if (UserSingleton.isBankUser()) {
            authorisationClassListQueryTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
        } else {
            authorisationClassListQueryTO.setCustomerKey(UserSingleton.getCustomerKey());
        }
        authorisationClassListQueryTO.setPageSize(-1);
        // The flow result replaces the empty object created above, and the setter stores it for
        // the populate calls.
        authorisationClassListTO = (AuthorisationClassListTO) FlowFactory.getInstance().getFlowController().getTO("AuthClassListGAV", authorisationClassListQueryTO);
        setAuthorisationClassListTO(authorisationClassListTO);
    }

    /**
     * Same pattern as retrieveAuthClassList, loading the customer's roles through the
     * CustomerUserAccountRolesGAVModel key.
     */
    private void retrieveCustomerRoleList() {

        customerRoleListTO = new CustomerRoleListTO();
        CustomerRoleListQueryTO customerRoleListQueryTO = new CustomerRoleListQueryTO();

        if (UserSingleton.isBankUser()) {
            customerRoleListQueryTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
        } else {
            customerRoleListQueryTO.setCustomerKey(UserSingleton.getCustomerKey());
        }
        customerRoleListQueryTO.setPageSize(-1);
        customerRoleListTO = (CustomerRoleListTO) FlowFactory.getInstance().getFlowController().getTO("CustomerUserAccountRolesGAVModel", customerRoleListQueryTO);
        setCustomerRoleListTO(customerRoleListTO);
    }

    /**
     * Returns the localised text of the "all" label.
     */
    public String getI18NAll() {
        return lblAll.getText();
    }

    /**
     * Clears messages, all text fields, both checkboxes and all three combo selections, then
     * resets the table's column order, sort and state. It uses the table field directly, so the
     * table must already be built by setup.
     */
    public void reset() {
        resetMessage();
        getTxtPersonName().setText("");
        getTxtUserAccountName().setText("");
        getTxtUserId().setText("");
        getCbxAuthClass().setSelectedIndex(-1);
        getCbxStatus().setSelectedIndex(-1);
        getCbxUserRole().setSelectedIndex(-1);
        getSelfAdminChk().setSelected(false);
        getChkMobileAccess().setSelected(false);
        getTxtEmpty().setText("");
        tblCustomerUserAccountList.getSBPaginTable3().resetColumnOrder();
        tblCustomerUserAccountList.getSBPaginTable3().resetSort();
        tblCustomerUserAccountList.getSBPaginTable3().reset();
    }

    @Override
    public void notifyAction(String notifyAction) {
        if ("CreateUserAccount".equals(notifyAction)) {
            setScreenStatus("Create");
        }

        if (notifyAction != null && !notifyAction.equals("")) {
            if ("CustomerUserAccountListClick".equals(notifyAction)) {
                CustomerUserAccountTO customerUserAccountTO = null;
                // getSelectedRow returns -1 when no row is selected, in which case the stored key
                // and name are left as they were.
                int selectedRow = tblCustomerUserAccountList.getSBPaginTable3().getSelectedRow();
                if (selectedRow != -1) {
                    int modelRowIndex = tblCustomerUserAccountList.getSBPaginTable3().convertRowIndexToModel(selectedRow);
                    // The row is read from the table's result transfer object rather than the
                    // model columns, so the full CustomerUserAccountTO with its entity key is
                    // available.
                    List<Data> eventListData = tblCustomerUserAccountList.getSBPaginTable3().getResultTransferObject().getList();
                    customerUserAccountTO = (CustomerUserAccountTO) eventListData.get(modelRowIndex);
                    setEntityKey(customerUserAccountTO.getEntityKey());
                    setCustomerUserAccountName(customerUserAccountTO.getUserAccountName());
                }
            }
        }
        
        if ("Print".equals(notifyAction)) {
        	CustomerContext context = FlowFactory.getInstance().getFlowController().getCustomerContext();
            SBPagingTable3 table = getTblCustomerUserAccountList().getSBPaginTable3();
            SBTableModel3 model = getTblCustomerUserAccountList().getSBPaginTable3().getTableModel();
            // Both the list and the holder object are replaced, so data from an earlier export or
            // print is dropped.
            customerUserAccountTOList = new ArrayList<>();
            customerUserAccountListTO = new CustomerUserAccountListTO();
            
            String customerName;
            String customerId;
            String customerStatus;
            String bankBIC;
            
            // Bank users read the customer header from the flow's customer context; other users
            // read it from UserSingleton plus a status lookup.
            if (UserSingleton.isBankUser()) {
            	customerName = context.getName();
            	customerId = String.valueOf(context.getDisplayCode());
            	customerStatus = context.getStatusCode();
            	bankBIC = getBICforReport(context.getCustomerId());
            	
            } else {
            	CustomerUserAccountPrintExportTO cPrintExportTO = new CustomerUserAccountPrintExportTO();
            	cPrintExportTO.setPrintAction(true);
            	// The printAction flag is set before the lookup, and the returned object supplies
            	// the customer status code.
            	cPrintExportTO = (CustomerUserAccountPrintExportTO) FlowFactory.getInstance().getFlowController().getTO("CustomerStatusForPrintExport", cPrintExportTO);
            	customerName = UserSingleton.getCustomerName();
            	customerId = String.valueOf(UserSingleton.getCustomerKey());
            	// For example a status of "ACT" prints the localised active text, while any other
            	// code, or null, prints the localised inactive text.
            	customerStatus = ACTIVE.equals(cPrintExportTO.getCustomerStatus()) ? Internationalizer.getInstance().retrieveValue("INIactive") : Internationalizer.getInstance().retrieveValue("INIinactive");
            	bankBIC = getBICforReport(UserSingleton.getCustomerKey());
            }
            
        	// Same per-row copy as the export handler, with view indexes converted to model
        	// indexes.
        	for (int viewRow : table.getSelectedRows()) {
        		   int row = table.convertRowIndexToModel(viewRow);
        		   customerUserAccountTO = new CustomerUserAccountTO();
        		   
            	   String UserAccountName = (String) model.getValueAt(row, "UserAccountName");
            	   String PersonName = (String) model.getValueAt(row, "PersonName");
            	   String PersonId = (String) model.getValueAt(row, "PersonId");
            	   String AuthorisationClass = (String) model.getValueAt(row, "AuthorisationClass");
            	   Long StartDate = (Long) model.getValueAt(row, "StartDate");
            	   Long EndDate = (Long) model.getValueAt(row, "EndDate");
            	   Long LastLoginDate = (Long) model.getValueAt(row, "LastLoginDate");
            	   String Action = (String) model.getValueAt(row, "Action");
            	   String selfAdministrator = (String) model.getValueAt(row, "SelfAdministrator");
            	   String mobileAccess = (String) model.getValueAt(row, "MobileAccess"); 
            	   customerUserAccountTO.setUserAccountName(UserAccountName);
            	   customerUserAccountTO.setPersonName(PersonName);
            	   customerUserAccountTO.setPersonId(PersonId);
            	   customerUserAccountTO.setAuthorisationClass(AuthorisationClass);
            	   customerUserAccountTO.setStartDate(StartDate);
            	   customerUserAccountTO.setEndDate(EndDate);
            	   customerUserAccountTO.setLastLoginDate(LastLoginDate);
            	   customerUserAccountTO.setAction(Action);
            	   // Print uses "Yes" and "No" here, where the export rows use "Y" and "N".
            	   customerUserAccountTO.setSelfAdministrator(TRUE.equalsIgnoreCase(selfAdministrator) ? YES : NO);
            	   customerUserAccountTO.setMobileAccess(Boolean.valueOf(mobileAccess));
            	   customerUserAccountTOList.add(customerUserAccountTO);
        	}
        	// Header fields for the report are set after the rows have been collected.
        	customerUserAccountListTO.setCustomerName(customerName);
        	customerUserAccountListTO.setCustomerId(customerId);
        	customerUserAccountListTO.setCustomerStatus(customerStatus);
        	customerUserAccountListTO.setBic(bankBIC);
        	customerUserAccountListTO.setCustomerUserAccountsList(customerUserAccountTOList);
        }
    }

    /**
     * Clears any shown messages and reports no validation errors.
     */
    protected List<SBMessage> validateScreenElements() {
        resetMessage();
        return new ArrayList<>();
    }

    /**
     * Creates the query object first, since getFilters writes into it, then builds the layout. Any
     * exception is logged with its stack trace and a localised loading-failure dialog is shown.
     */
    public void initializeAndLayoutComponents() {   
        try {
            customerUserAccountListQueryTO = new CustomerUserAccountListQueryTO();
            setup();
        } catch (Exception e) {
            log.logp(Level.SEVERE, className, "Constructor ", CommonLogUtil.stack2string(e));
            SBI18NDisplayDialog.showI18NMessageDialog("ERRloadingFailure", "INIerror");
        }
    }

    // Intializing the Screen with details
    public Object fetchInitializationData() {
        log.logp(Level.FINE, className, "fetchInitializationData", "Entering in to initializeScreen");

        retrieveAuthClassList();
        retrieveCustomerRoleList();
        log.logp(Level.FINE, className, "fetchInitializationData", "Exiting from initializeScreen");

        return getTblCustomerUserAccountList().getSBPaginTable3().getFirstPage();
    }

    /**
     * Puts the first page on the table, then clears and refills the authorisation-class and role
     * combos from the lists loaded by fetchInitializationData.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {

        getTblCustomerUserAccountList().getSBPaginTable3().setPageDataOnTable((List<Data>) dataFromFetch);

        getCbxAuthClass().removeAllItems();
        getCbxUserRole().removeAllItems();

        if (getAuthorisationClassListTO() != null && getAuthorisationClassListTO().getAuthorisationClassList() != null) {
            populateAuthClassList(getAuthorisationClassListTO().getAuthorisationClassList());
        }
        if (getCustomerRoleListTO() != null && getCustomerRoleListTO().getCustomerRolesList() != null) {
            populateCustomerRoleList(getCustomerRoleListTO().getCustomerRolesList());
        }
    }

    /**
     * Sorts authorisation-class names ignoring case before adding them, for example "beta",
     * "Alpha", "gamma" become Alpha, beta, gamma. The combo is cleared first, so a null or empty
     * list leaves it empty; each element is cast to AuthorisationClassTO.
     */
    public void populateAuthClassList(List authList) {

        getCbxAuthClass().removeAllItems();
        List<String> sortedAuthClassName = new ArrayList<String>();
        AuthorisationClassTO authorisationClassTO;

        if (authList != null && authList.size() > 0) {

            for (int i = 0; i < authList.size(); i++) {
                authorisationClassTO = (AuthorisationClassTO) authList.get(i);
                sortedAuthClassName.add(authorisationClassTO.getAuthorisationClassName());
            }

            Collections.sort(sortedAuthClassName, String.CASE_INSENSITIVE_ORDER);

            for (int j = 0; j < sortedAuthClassName.size(); j++) {
                getCbxAuthClass().addItem(sortedAuthClassName.get(j));
            }
            // Deselects after filling so no authorisation-class filter is applied until the user
            // chooses one.
            getCbxAuthClass().setSelectedIndex(-1);
        }
    }

    /**
     * Same as populateAuthClassList but for role names taken from CustomerRoleTO elements.
     */
    public void populateCustomerRoleList(List list) {

        getCbxUserRole().removeAllItems();
        List<String> sortedCustomerRoleName = new ArrayList<String>();
        CustomerRoleTO customerRoleTO;

        if (list != null && list.size() > 0) {
            for (int j = 0; j < list.size(); j++) {
                customerRoleTO = (CustomerRoleTO) list.get(j);
                sortedCustomerRoleName.add(customerRoleTO.getRoleName());
            }

            Collections.sort(sortedCustomerRoleName, String.CASE_INSENSITIVE_ORDER);

            for (int j = 0; j < sortedCustomerRoleName.size(); j++) {
                getCbxUserRole().addItem(sortedCustomerRoleName.get(j));
            }
            getCbxUserRole().setSelectedIndex(-1);
        }
    }

    // Fitering the values from Screen
    public CustomerUserAccountListQueryTO getFilters() {
        if (UserSingleton.isBankUser()) {
            customerUserAccountListQueryTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
        } else {
            customerUserAccountListQueryTO.setCustomerKey(UserSingleton.getCustomerKey());
        }
        if (checkMore) {
            // Each text is trimmed and blank input becomes null, for example "  ab " sends "ab"
            // and "   " sends null.
            if (!getTxtUserAccountName().getText().trim().equals("")) {
                customerUserAccountListQueryTO.setUserAccountName(getTxtUserAccountName().getText().trim());
            } else {
                customerUserAccountListQueryTO.setUserAccountName(null);
            }
            if (!getTxtPersonName().getText().trim().equals("")) {
                customerUserAccountListQueryTO.setPersonName(getTxtPersonName().getText().trim());
            } else {
                customerUserAccountListQueryTO.setPersonName(null);
            }
            if (!getTxtUserId().getText().trim().equals("")) {
                customerUserAccountListQueryTO.setPersonId(getTxtUserId().getText().trim());
            } else {
                customerUserAccountListQueryTO.setPersonId(null);
            }
            if (getCbxUserRole().getSelectedItem() != null && !getCbxUserRole().getSelectedItem().toString().trim().equals("")) {
                customerUserAccountListQueryTO.setUserRoleName(getCbxUserRole().getSelectedItem().toString().trim());
            } else {
                customerUserAccountListQueryTO.setUserRoleName(null);
            }
            if (getCbxAuthClass().getSelectedItem() != null && !getCbxAuthClass().getSelectedItem().toString().trim().equals("")) {
                customerUserAccountListQueryTO.setAuthorisationClass(getCbxAuthClass().getSelectedItem().toString().trim());
            } else {
                customerUserAccountListQueryTO.setAuthorisationClass(null);
            }
            // The selected status text is matched back to its localised key: the active text sends
            // 'A', the inactive-user text 'I' and the suspended text 'S'; no selection sends null.
            if (getCbxStatus().getSelectedItem() != null && !getCbxStatus().getSelectedItem().toString().trim().equals("")) {
                if (getCbxStatus().getSelectedItem().toString().trim().equals(Internationalizer.getInstance().retrieveValue("INIactive"))) {
                    customerUserAccountListQueryTO.setStatus('A');
                } else if (getCbxStatus().getSelectedItem().toString().trim().equals(Internationalizer.getInstance().retrieveValue("INIinactiveUser"))) {
                    customerUserAccountListQueryTO.setStatus('I');
                } else if (getCbxStatus().getSelectedItem().toString().trim().equals(Internationalizer.getInstance().retrieveValue("INIsuspended"))) {
                    customerUserAccountListQueryTO.setStatus('S');
                }
            } else {
                customerUserAccountListQueryTO.setStatus(null);
            }
            customerUserAccountListQueryTO.setIsAdvanced(checkMore);
            customerUserAccountListQueryTO.setCommonSearchValue(null);
            // The checkbox fields are read directly; they exist here because checkMore only
            // becomes true after getPnlSimple has built them.
            customerUserAccountListQueryTO.setSelfAdministrator(chkSelfAdmin.isSelected());
            customerUserAccountListQueryTO.setMobileAccess(chkMobileAccess.isSelected());
        } else {
            // Quick mode sends the trimmed free text, or null when blank, and nulls the field
            // filters so values from an earlier advanced search are not sent.
            if (!getTxtEmpty().getText().trim().equals("")) {
                customerUserAccountListQueryTO.setCommonSearchValue(getTxtEmpty().getText().trim());
            } else {
                customerUserAccountListQueryTO.setCommonSearchValue(null);
            }
            customerUserAccountListQueryTO.setUserAccountName(null);
            customerUserAccountListQueryTO.setPersonName(null);
            customerUserAccountListQueryTO.setPersonId(null);
            customerUserAccountListQueryTO.setStatus(null);
            customerUserAccountListQueryTO.setAuthorisationClass(null);
            customerUserAccountListQueryTO.setUserRoleName(null);
            customerUserAccountListQueryTO.setIsAdvanced(checkMore);
        }
        return customerUserAccountListQueryTO;
    }

    public CustomerUserAccountListTO getCustomerUserAccountListTO() {
        return customerUserAccountListTO;
    }

    public void setCustomerUserAccountListTO(CustomerUserAccountListTO customerUserAccountListTO) {
        this.customerUserAccountListTO = customerUserAccountListTO;
    }

    public String getScreenStatus() {
        return screenStatus;
    }

    public void setScreenStatus(String screenStatus) {
        this.screenStatus = screenStatus;
    }

    /**
     * Fixes a component's height at 22 pixels: preferred and maximum width are the given value and
     * minimum width is 1. For example WIDTH 150 gives preferred and maximum 150x22 and minimum
     * 1x22.
     */
    public static synchronized void setSBComponetsDimension(JComponent component, int WIDTH) {
        component.setPreferredSize(new Dimension(WIDTH, 22));
        component.setMaximumSize(new Dimension(WIDTH, 22));
        component.setMinimumSize(new Dimension(1, 22));
        component.setSize(new Dimension(WIDTH, 22));
    }

    /**
     * Hands the paging table the current filters, so each page request reflects the fields as they
     * are at that moment.
     */
    public ListQueryTransferObject getListTransfertObjectForPagingTable() {
        return getFilters();
    }

    /**
     * Model key naming the account-list query for the paging table.
     */
    public String getModelKeyForPagingTable() {
        return "CustomerUserAccountList";
    }

    /**
     * Removes repeated messages from the given list in place, keeping the first of each by equals,
     * for example [A, B, A] becomes [A, B]. Nothing is removed when getMessages returns null.
     */
    private void removeDuplicateMessages(List<SBMessage> aggregateMessages) {
        List<SBMessage> displayMessages = new ArrayList<SBMessage>();
        if (getMessages() != null) {
            Iterator<SBMessage> iter = aggregateMessages.iterator();
            while (iter.hasNext()) {
                SBMessage message = iter.next();
                if (messageAlreadyDisplayed(displayMessages, message)) {
                    iter.remove();
                } else {
                    displayMessages.add(message);
                }
            }
        }
    }

    /**
     * Linear scan of the messages kept so far, compared with equals.
     */
    private boolean messageAlreadyDisplayed(List<SBMessage> displayMessages, SBMessage message) {
        for (SBMessage displayMessage : displayMessages) {
            if (displayMessage.equals(message)) {
                return true;
            }
        }
        return false;
    }

    // To set the data to Paging table
    public List<Data> preParseDataForPagingTable(List<Data> customerUserAccounts) {
        if (customerUserAccounts != null && customerUserAccounts.size() > 0) {
            for (Iterator<Data> iterator = customerUserAccounts.iterator(); iterator.hasNext();) {
                Data currentRecord = iterator.next();
                String statusValue = null;
                String entityStatus = null;
                String suspended = currentRecord.getValue("Suspended");
                if (currentRecord.getValue("Action").equals("N")) {
                    entityStatus = Internationalizer.getInstance().retreiveSuspendableEntityStatus(currentRecord.getValue("Action"), suspended);
                    // The suspendable-status lookup is compared with "Active" ignoring case and
                    // replaced by the localised active text; any other status is used as returned.
                    if (entityStatus.equalsIgnoreCase("Active")) {
                        statusValue = Internationalizer.getInstance().retrieveValue("INIactive");
                    } else {
                        statusValue = entityStatus;
                    }
                } else {
                    statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(currentRecord.getValue("Action"), currentRecord.getValue("AuthoriseStatus"));
                }
                // The original Action code is overwritten, so later reads of the Action column,
                // such as by export and print, see the display text.
                currentRecord.addValue("Action", statusValue);
            }
        } else {
            List<SBMessage> messagesToDislpay = new ArrayList<SBMessage>();
            List<SBMessage> messages = getMessages();
            List<SBMessage> displayMessages = messages;
            // An empty page adds the no-matching-results message to the current message list, with
            // duplicates then pruned.
            if (customerUserAccounts.size() == 0) {
                SBMessage message = new SBMessage(1, "gMSGnoMatchingResults");
                displayMessages.add(message);
                removeDuplicateMessages(displayMessages);
                setMessages(messagesToDislpay);
            }
        }
        return customerUserAccounts;
    }

    @Override
    public Object fetchNotifyReturnData(String notifyReturn) {
        super.fetchNotifyReturnData(notifyReturn);

        return tblCustomerUserAccountList.getSBPaginTable3().getFirstPage();
    }

    @Override
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
        super.setNotifyReturnDataOnScreen(originalActionKey, dataFromFetch);

        tblCustomerUserAccountList.getSBPaginTable3().setPageDataOnTable((List<Data>) dataFromFetch);
    }

    public Long getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(Long entityKey) {
        this.entityKey = entityKey;
    }

    public String getCustomerUserAccountName() {
        return customerUserAccountName;
    }

    public void setCustomerUserAccountName(String customerUserAccountName) {
        this.customerUserAccountName = customerUserAccountName;
    }

    public CustomerRoleListTO getCustomerRoleListTO() {
        return customerRoleListTO;
    }

    public void setCustomerRoleListTO(CustomerRoleListTO customerRoleListTO) {
        this.customerRoleListTO = customerRoleListTO;
    }

    @Override
    public boolean overrideIssues(String actionKey, List<IssueTO> issues) {

        if (issues != null && issues.size() > 0 && IssueFinder.hasIssue("ApplicationSecurity", "40300", issues)) {
            resetMessage();
            // The caller's issue list is emptied in place, so the caller sees no issues after
            // this.
            issues.clear();
            SBMessage messageSuccess = new SBMessage(0, "gERRNoDataAccessPermission");
            setMessage(messageSuccess);
        }
        return false;
    }

    public AuthorisationClassListTO getAuthorisationClassListTO() {
        return authorisationClassListTO;
    }

    public void setAuthorisationClassListTO(AuthorisationClassListTO authorisationClassListTO) {
        this.authorisationClassListTO = authorisationClassListTO;
    }
    
    // looks up the customer's BIC for the report
    private String getBICforReport(Long customerKey) {
        EntityKeyQueryTO entityKeyQueryTO = new EntityKeyQueryTO();
        entityKeyQueryTO.setEntityKey(customerKey);
        
        CustomerUserAccountListTO customerUserAccountListTO = (CustomerUserAccountListTO)FlowFactory.getInstance().getFlowController().getTO("FindBicForCustomerKey", entityKeyQueryTO);
        return customerUserAccountListTO.getBic();
    }

	public CustomerUserAccountTO getCustomerUserAccountTO() {
		return customerUserAccountTO;
	}

	public void setCustomerUserAccountTO(CustomerUserAccountTO customerUserAccountTO) {
		this.customerUserAccountTO = customerUserAccountTO;
	}
	
	public String getScreenType() {
		return screenType;
	}
	
	/**
	 * The export, print and create buttons read screenType when built, so it must be set before
	 * setup runs to affect their fap names.
	 */
	public void setScreenType(String screenType) {
		this.screenType = screenType;
	}
}
