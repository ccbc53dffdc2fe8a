/*
 * Lets the user pick one of the current customer's accounts. fetchInitializationData loads the
 * account list, and setInitializationDataOnScreen fills the table from it. An optional search
 * panel filters that cached list in the background and refills the table, and Reset restores the
 * full list. Add stores the selected row's account number and fires "Close", and
 * getSelectedAccountNumber then returns it. accountList keeps the full list. shownAccountList must
 * always be the list last given to the table, because Add indexes it by model row.
 */
package za.co.sb.admin.client.notification.rule;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.notification.NotificationCommonConstants;
import za.co.sb.admin.client.notification.util.MessagingState;
import za.co.sb.admin.client.notification.util.TableUtil;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.hyperlink.SBHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.platform.to.notification.account.NotificationAccountListTO;
import za.co.sb.platform.to.notification.account.NotificationAccountTO;

/**
 * Popup for the selection of accounts.
 *
 */
public class SelectAccountPopup extends SBPanel implements ScreenComponent, NotificationRuleConstants {

	private static final long serialVersionUID = -840335186603854647L;
	
	//====================================================================================
	//	Fields
	//====================================================================================
	private SBI18NLabel						accountListLabel;
	/**
	 * Created by getDataTable; setInitializationDataOnScreen and the search and reset handlers use
	 * the field directly, so layout must run first.
	 */
	protected SBScrollableTable3			dataTable;
	protected SBPanel						pnlButtons;
	protected SBI18NButton					btnAdd;
	private	 SBI18NButton					btnClose;
	private SBPanel							pnlSearch;
	private SBHyperLink						lnkSearchOptions;
	private SBI18NButton					btnSearch;
	private SBI18NButton					btnReset;
	private SBTextField						txtAccountNumber;
	private SBTextField						txtAccountName;
	
	/**
	 * Filled by fetchInitializationData and never null afterwards, because an empty list replaces
	 * a missing result.
	 */
	protected List<NotificationAccountTO>	accountList;
	/** The accounts the table shows, in its model order: all, or those a search found. */
	protected List<NotificationAccountTO>	shownAccountList;
	
	/**
	 * Only the Add button assigns it, so it stays null until a row has been added.
	 */
	private String							selectedAccountNumber;

	/**
	 * Starts false, so the search panel is hidden and the link offers to show it.
	 */
	private boolean 						isSearchPanelShown = false;
	//====================================================================================
	//	ScreenComponent Implementation
	//====================================================================================

	@Override
	public void initializeAndLayoutComponents() {
		// Five stacked rows: search link, search panel, label, table, buttons; only the table row
		// has weightY 1, so it takes all extra height.
		setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		
		helper.x(0).y(0).anchorNW().fillBoth().weightX(1).weightY(0).add(getLnkSearchOptions());
		helper.x(0).y(1).anchorNW().fillBoth().weightX(1).weightY(0).add(getPnlSearch());
		helper.x(0).y(2).anchorNW().fillBoth().insets(5, 5, 5, 5).weightX(0).weightY(0).addSimpleField("accountListLabel", getAccountListLabel(), false, FillBehavior.NONE, null);
		helper.x(0).y(3).anchorNW().fillBoth().weightX(1).weightY(1).add(getDataTable());
		helper.x(0).y(4).anchorNW().fillBoth().weightX(1).weightY(0).add(getPnlButtons());
	
		
	}
	
	@Override
	public Object fetchInitializationData() {
		// get all accounts available for the customer
		NotificationAccountListTO notificationAccountListTO = null;
		
		// If the customer state check fails, no fetch happens and the list falls back to empty.
		if (MessagingState.getInstance().checkCustomerState(this)) {
			notificationAccountListTO = (NotificationAccountListTO)FlowFactory.getInstance().getFlowController()
				.getTO("FetchNotificationAccountListForCustomer", CustomerQueryBuilder.buildCustomerKeyQuery());
		}
		
		// A null TO or a null list both give an immutable empty list, so the search loop and table
		// population never see null.
		accountList = notificationAccountListTO != null && notificationAccountListTO.getList() != null ? 
					notificationAccountListTO.getList() : Collections.<NotificationAccountTO>emptyList();
		return accountList;
	}
	
	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// populate table with accounts to select from
		shownAccountList = accountList;
		// shownAccountList is set before filling so Add's row index points into the same list;
		// dataFromFetch is ignored in favour of the field.
		TableUtil.populateTable(accountList, dataTable);
	}
	
	@Override
	public void notifyAction(String actionKey) {
		// nothing to do here
	}
	
	//====================================================================================
	//	Screen Construction
	//====================================================================================

	public SBScrollableTable3 getDataTable() {
		if (dataTable == null) {
			// The column layout is read as a classpath resource through the thread's context class
			// loader.
			dataTable = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("ch_notificationRuleAccountTable.xml")));
			
			dataTable.getSBTable3().getSelectionModel().addListSelectionListener(new ListSelectionListener(){

				@Override
				public void valueChanged(ListSelectionEvent e) {
					// getSelectedRow returns -1 when nothing is selected, so Add is enabled only
					// while a row is selected.
					getBtnAdd().setEnabled(dataTable.getSBTable3().getSelectedRow() != -1);
				}
				
			});
		}
		return dataTable;
	}
	
	protected SBPanel getPnlButtons() {
		if (pnlButtons == null) {
			this.pnlButtons = new SBPanel();
			this.pnlButtons.setLayout(new GridBagLayout());
		
			FluentGridBagHelper helper = new FluentGridBagHelper(this.pnlButtons);
			
			helper.x(0).y(0).anchorW().insets(0, 5, 0, 5).weightX(1).weightY(0).addSimpleField("btnAdd", getBtnAdd(), false, FillBehavior.NONE,null);
			helper.x(1).y(0).anchorE().insets(0, 5, 0, 5).weightX(1).weightY(0).addSimpleField("btnClose", getBtnClose(), false, FillBehavior.NONE,null);
		}
		return pnlButtons;
	}
	
	
	protected SBI18NButton getBtnAdd() {
		if (btnAdd == null) {
			btnAdd = new SBI18NButton("INIaddSelected");
			// Starts disabled until the table's selection listener enables it.
			btnAdd.setEnabled(false);
			btnAdd.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent event) {
					int selectedRow = getDataTable().getSBTable3().getSelectedRow();
					if(selectedRow != -1) {
						// The view row can differ from the model row when the table sorts or
						// filters its rows; for example, view row 0 may be model row 3, which then
						// reads shownAccountList.get(3).
						selectedRow = getDataTable().getSBTable3().convertRowIndexToModel(selectedRow);
						selectedAccountNumber = shownAccountList.get(selectedRow).getAccountNumber();
						// The number is stored before "Close" fires, so it can be read once the
						// popup closes.
						FlowFactory.getInstance().getFlowController().fireAction("Close");
					}
				}
				
			});
		}
		return btnAdd;
	}
	
	protected SBI18NButton getBtnClose() {
		if (btnClose == null) {
			// Navigates with "Close", the same action key that Add fires after a selection.
			btnClose = new SBNavButton("Close", "INIclose");
		}
		return btnClose;
	}

	//====================================================================================
	//	Accessors/Mutators
	//====================================================================================
	
	public String getSelectedAccountNumber() {
		return selectedAccountNumber;
	}

	//====================================================================================
	//	Getters/Setters
	//====================================================================================

	public SBPanel getPnlSearch() {
		if (pnlSearch == null) {
			pnlSearch = new SBPanel();
			// Two rows: the input fields above the Search and Reset buttons.
			pnlSearch.setLayout(new GridLayout(2,1));
			pnlSearch.setBorder(new SBI18NTitledBorder("INIsearchAccountList"));
			pnlSearch.setVisible(this.isSearchPanelShown);
			
			pnlSearch.add(getPnlFields());
			pnlSearch.add(getPnlSearchReset());
		}
		return pnlSearch;
	}
	
	/**
	 * Builds a new panel on every call; getPnlSearch calls it once, and the text fields inside are
	 * cached.
	 */
	private SBPanel getPnlFields() {
		SBPanel inputPanel = new SBPanel();
		FluentGridBagHelper helper = new FluentGridBagHelper(inputPanel);
		
		helper.x(0).y(0).insets(0, 10, 0, 5).anchorNW().weightX(0.25f).weightY(1).addSimpleField("txtAccountNumber", getTxtAccountNumber(), false, FillBehavior.NONE, "INIaccountNumber"); 
		helper.x(1).y(0).insets(0, 10, 0, 5).anchorNW().weightX(0.25f).weightY(1).addSimpleField("txtAccountName", getTxtAccountName(), false, FillBehavior.NONE, "INIaccountName"); 
		return inputPanel;
	}
	
	private SBPanel getPnlSearchReset() {
		SBPanel btnPanel = new SBPanel();
		FluentGridBagHelper helper = new FluentGridBagHelper(btnPanel);
		
		helper.x(0).y(0).anchorNW().insets(10, 5, 0, 5).weightX(0).weightY(0).addSimpleField("btnSearch", getBtnSearch(), false, FillBehavior.NONE, null);
		helper.x(1).y(0).anchorNW().insets(10, 5, 0, 5).weightX(1).weightY(0).addSimpleField("btnReset", getBtnReset(), false, FillBehavior.NONE, null);
		
		return btnPanel; 
	}
	
	private SBI18NButton getBtnSearch() {
		if (btnSearch == null) {
			btnSearch = new SBI18NButton("INIsearch");
			// performBackgroundTask builds the filtered list, and updateScreen receives it through
			// getResultOfBackgroundTask.
			btnSearch.addActionListener(new ThreadedActionListener(){

				@Override
				public Object performBackgroundTask(
						ThreadedActionContext actionContext) {
					List<NotificationAccountTO> filteredAccountList = new ArrayList<NotificationAccountTO>();
					
					for(NotificationAccountTO account : accountList) {
						String accountNumber =  getTxtAccountNumber().getText(); 
						String accountName= getTxtAccountName().getText();
						// Matching is a case-sensitive substring test with String.contains, and an
						// empty box skips its test. When both boxes are filled, an account must
						// match both: name "Sav" with number "12" keeps "Savings" / "1234" but
						// drops "savings" / "1234".
						if(!StringUtils.isEmpty(accountName) && !account.getAccountName().contains(accountName)) {
							continue;
						}
						if(!StringUtils.isEmpty(accountNumber) && !account.getAccountNumber().contains(accountNumber)) {
							continue;
						}
						filteredAccountList.add(account);
					}
					
					return filteredAccountList;
				}

				@SuppressWarnings("unchecked")
				@Override
				public void updateScreen(ThreadedActionContext actionContext) {
					List<NotificationAccountTO> filteredAccountList = (List<NotificationAccountTO>) actionContext.getResultOfBackgroundTask();
					resetMessage();
					// An empty result shows the no-match message but still replaces the table with
					// the empty list.
					if(filteredAccountList.isEmpty()) {
						setMessage(NotificationCommonConstants.NO_MATCHING_RESULT_MSG);
					}
					
					// Updated together with the table so Add maps model rows onto the filtered
					// list.
					shownAccountList = filteredAccountList;
					TableUtil.populateTable(filteredAccountList, dataTable);
				}
			});
		}
		return btnSearch;
	}
	
	private SBI18NButton getBtnReset() {
		if (btnReset == null) {
			btnReset = new SBI18NButton("INIreset");
			btnReset.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					resetMessage();
					getTxtAccountName().setText(null);
					getTxtAccountNumber().setText(null);
					// Restores the full list and shows it in the table, matching the state after
					// initial population.
					shownAccountList = accountList;
					TableUtil.populateTable(accountList, dataTable);
				}
				
			});
		}
		return btnReset;
	}
	
	private SBTextField getTxtAccountNumber() {
		if (txtAccountNumber == null) {
			txtAccountNumber = new SBTextField();
			ComponentDimensionUtility.setDimensions(txtAccountNumber, FIELD_WIDTH, 22);
		}
		return txtAccountNumber;
	}

	private SBTextField getTxtAccountName() {
		if (txtAccountName == null) {
			txtAccountName = new SBTextField();
			ComponentDimensionUtility.setDimensions(txtAccountName, FIELD_WIDTH, 22);
		}
		return txtAccountName;
	}
	
	private SBHyperLink getLnkSearchOptions() {
		if (lnkSearchOptions == null) {
			lnkSearchOptions = new SBHyperLink(getSearchOptionsLabel());
			lnkSearchOptions.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					// The flag flips first, and then both the link label and the panel visibility
					// are derived from it.
					isSearchPanelShown = !isSearchPanelShown;
					lnkSearchOptions.setText(getSearchOptionsLabel());
					getPnlSearch().setVisible(isSearchPanelShown);
				}
				
			});
		}
		return lnkSearchOptions;
	}
	
	private String getSearchOptionsLabel() {
		return isSearchPanelShown ? HIDE_SEARCH_OPTIONS_LABEL : SHOW_SEARCH_OPTIONS_LABEL;
	}

	private SBI18NLabel getAccountListLabel() {
		if (accountListLabel == null) {
			accountListLabel = new SBI18NLabel("INIaccountList");
			// Same font name and size, made bold.
			accountListLabel.setFont(new Font(accountListLabel.getFont().getName(),Font.BOLD, accountListLabel.getFont().getSize()));
		}
		return accountListLabel;
	}

}
