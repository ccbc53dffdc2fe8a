/*
 * Cash-store search screen: a create button, a bordered filter panel with number and name fields
 * plus search and reset buttons, and a results table filling the remaining space.
 * fetchInitializationData stores the customer key and runs the first search; after that, each
 * click goes through SearchActionListener, which clears messages, builds a query from the fields
 * via getFilters, asks the flow controller for a "CashStoreList" transfer object and passes it to
 * setListData. Reset uses the same listener but first empties the fields, selection and messages,
 * so it re-runs the search with empty filters. Components are created lazily and cached in fields.
 */
package za.co.sb.admin.client.cashstore.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;

import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.admin.to.cashdeposit.CashStoreCRUDTO;
import za.co.sb.admin.to.cashdeposit.CashStoreListTO;
import za.co.sb.admin.to.cashdeposit.CashStoreRequestListQueryTO;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.textfield.SBTextField;

public class CashStoreListViewPanel extends SBPanel {
	
	private static final long serialVersionUID = 389584735414576732L;
	private static final String MSG_NO_MATCHING_RESULTS = "gMSGnoMatchingResults";
	/**
	 * Width handed to UserUtilities.setSBComponetsDimension for both filter fields.
	 */
	private static final int COMPONENT_WIDTH = 160;
	
	/**
	 * Overrides three ThreadedActionListener hooks, called in this order: setupForBackgroundTask
	 * clears the message area, performBackgroundTask runs search(), and updateScreen hands that
	 * result to setListData. Overrides of the setup hook here call super and return its result.
	 */
	class SearchActionListener extends ThreadedActionListener {
		
		@Override
		public boolean setupForBackgroundTask(ThreadedActionListener.ThreadedActionContext actionContext) {
			CashStoreListViewPanel.this.resetMessage();
			return super.setupForBackgroundTask(actionContext);
		}
		
		@Override
		public Object performBackgroundTask(ThreadedActionListener.ThreadedActionContext actionContext) {
			return CashStoreListViewPanel.this.search();
		}
		
		@Override
		public void updateScreen(ThreadedActionListener.ThreadedActionContext actionContext) {
			// The cast requires search() to have produced a CashStoreListTO or null.
			CashStoreListViewPanel.this.setListData((CashStoreListTO) actionContext.getResultOfBackgroundTask());
		}
	}	

	private SBPanel pnlSearch = null;
	private SBPanel pnlTop = null;
	private SBPanel pnlNumber = null;
	private SBPanel pnlName = null;
	private SBPanel pnlBottom = null;
	
	private SBI18NButton btnSearch = null;
	private SBI18NButton btnReset = null;
	private CashStoresTable cashStores;
	private SBI18NTitledBorder searchPanelBorderFilter = new SBI18NTitledBorder("INIsearchCashStore");

	private SBNavButton btnCreate = null;
	
	private SBI18NLabel cashStoreNameLbl = null;
	private SBI18NLabel cashStoreNumberLbl = null;
	
	private SBTextField cashStoreNameTxt = null;
	private SBTextField cashStoreNumberTxt = null;
	/**
	 * Set only by fetchInitializationData and stays 0 until then; every later query carries this
	 * key.
	 */
	private long customerKey;
	
	public CashStoreListViewPanel() {
		super();
		// The table must exist before initialize(), which adds it to the layout.
		cashStores = new CashStoresTable();
		initialize();
	}
	
	/**
	 * Three rows in one column: the create button at its own size on the left, the search panel
	 * stretched across the width, and the table, whose weighty of 1.0 and BOTH fill give it all
	 * spare height.
	 */
	public void initialize() {
		GridBagConstraints gbcBtnCreate = new GridBagConstraints();
		gbcBtnCreate.gridx = 0;
		gbcBtnCreate.gridy = 0;
		gbcBtnCreate.weightx = 1.0;
		gbcBtnCreate.anchor = GridBagConstraints.WEST;
		gbcBtnCreate.fill =  GridBagConstraints.NONE;
		gbcBtnCreate.insets = new Insets(0, 10, 10, 10);
		
		GridBagConstraints gbcPnlSearch = new GridBagConstraints();
		gbcPnlSearch.gridx = 0;
		gbcPnlSearch.gridy = 1;
		gbcPnlSearch.weightx = 1.0;
		gbcPnlSearch.fill = GridBagConstraints.HORIZONTAL;
		gbcPnlSearch.insets = new Insets(0, 10, 10, 10);
		
		GridBagConstraints gbcSearchTablePanel = new GridBagConstraints();
		gbcSearchTablePanel.gridx = 0;
		gbcSearchTablePanel.gridy = 2;
		gbcSearchTablePanel.weightx = 1.0;
		gbcSearchTablePanel.weighty = 1.0;
		gbcSearchTablePanel.fill = GridBagConstraints.BOTH;
		gbcSearchTablePanel.insets = new Insets(0, 10, 10, 10);
		
		setLayout(new GridBagLayout());
		add(getBtnCreate(), gbcBtnCreate);
		add(getPnlSearch(), gbcPnlSearch);
		
		add(cashStores, gbcSearchTablePanel);
	}
	
	private SBNavButton getBtnCreate() {
		if (btnCreate == null) {
			btnCreate = new SBNavButton("Create", "INIcreateCashStore");
			btnCreate.setSize(new Dimension(150, 22));
		}
		return btnCreate;
	}
	
	protected SBPanel getPnlSearch() {
		if (pnlSearch == null) {
			GridBagConstraints gbcTop = new GridBagConstraints();
			gbcTop.gridx = 0;
			gbcTop.gridy = 0;
			gbcTop.weightx = 0.1;
			gbcTop.anchor = GridBagConstraints.NORTHWEST;
			gbcTop.insets = new Insets(0, 6, 7, 13);
			
			GridBagConstraints gbcBottom = new GridBagConstraints();
			gbcBottom.gridx = 0;
			gbcBottom.gridy = 1;
			gbcBottom.weightx = 1.0;
			gbcBottom.fill = GridBagConstraints.HORIZONTAL;
			gbcBottom.insets = new Insets(3, 15, 5, 0);
		
			pnlSearch = new SBPanel();
			pnlSearch.setLayout(new GridBagLayout());
			pnlSearch.setBorder(searchPanelBorderFilter);
			pnlSearch.add(getPnlTop(), gbcTop);
			pnlSearch.add(getPnlBottom(), gbcBottom);
		}
		return pnlSearch;
	}
	
	private SBPanel getPnlTop() {
		// Number and name sub-panels sit in columns 1 and 2 with equal weight; column 0 stays
		// empty and gets no width.
		if (pnlTop == null) {
			GridBagConstraints gbcStatusPanel = new GridBagConstraints();
			gbcStatusPanel.gridx = 0;
			gbcStatusPanel.gridy = 0;
			gbcStatusPanel.weightx = 1.0;
			gbcStatusPanel.anchor = GridBagConstraints.NORTHWEST;
			gbcStatusPanel.insets = new Insets(5, 5, 0, 10);
			
			GridBagConstraints gbcNumberPanel = new GridBagConstraints();
			gbcNumberPanel.gridx = 1;
			gbcNumberPanel.gridy = 0;
			gbcNumberPanel.weightx = 1.0;
			gbcNumberPanel.anchor = GridBagConstraints.NORTHWEST;
			gbcNumberPanel.insets = new Insets(5, 5, 0, 10);
			
			GridBagConstraints gbcNamePanel = new GridBagConstraints();
			gbcNamePanel.gridx = 2;
			gbcNamePanel.gridy = 0;
			gbcNamePanel.weightx = 1.0;
			gbcNamePanel.anchor = GridBagConstraints.NORTHWEST;
			gbcNamePanel.insets = new Insets(5, 5, 0, 10);
			
			pnlTop = new SBPanel();
			pnlTop.setLayout(new GridBagLayout());
			pnlTop.add(getNumberPanel(), gbcNumberPanel);
			pnlTop.add(getNamePanel(), gbcNamePanel);	
		}
		return pnlTop;	
	}
	
	private SBPanel getNumberPanel() {
		if (pnlNumber == null) {
			// Caption and field share column 2, rows 0 and 1, so the field sits below its caption.
			GridBagConstraints gbcNumberLbl = new GridBagConstraints();
			gbcNumberLbl.gridx = 2;
			gbcNumberLbl.gridy = 0;
			gbcNumberLbl.weightx = 1.0;
			gbcNumberLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcNumberLbl.insets = new Insets(5, 5, 0, 10);

			GridBagConstraints gbcNumberTxt = new GridBagConstraints();
			gbcNumberTxt.gridx = 2;
			gbcNumberTxt.gridy = 1;
			gbcNumberTxt.weightx = 1.0;
			gbcNumberTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcNumberTxt.insets = new Insets(5, 5, 0, 10);			
			
			UserUtilities.setSBComponetsDimension(getCashStoreNumberTxt(), COMPONENT_WIDTH);

			pnlNumber = new SBPanel();
			pnlNumber.setLayout(new GridBagLayout());			
			pnlNumber.add(getCashStoreNumberLbl(), gbcNumberLbl);
			pnlNumber.add(getCashStoreNumberTxt(), gbcNumberTxt);
		}
		return pnlNumber;	
	}
	
	private SBPanel getNamePanel() {
		if (pnlName == null) {
			GridBagConstraints gbcNameLbl = new GridBagConstraints();
			gbcNameLbl.gridx = 2;
			gbcNameLbl.gridy = 0;
			gbcNameLbl.weightx = 1.0;
			gbcNameLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcNameLbl.insets = new Insets(5, 5, 0, 10);

			GridBagConstraints gbcNameTxt = new GridBagConstraints();
			gbcNameTxt.gridx = 2;
			gbcNameTxt.gridy = 1;
			gbcNameTxt.weightx = 1.0;
			gbcNameTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcNameTxt.insets = new Insets(5, 5, 0, 10);			
			
			UserUtilities.setSBComponetsDimension(getCashStoreNameTxt(), COMPONENT_WIDTH);

			pnlName = new SBPanel();
			pnlName.setLayout(new GridBagLayout());			
			pnlName.add(getCashStoreNameLbl(), gbcNameLbl);
			pnlName.add(getCashStoreNameTxt(), gbcNameTxt);
		}
		return pnlName;	
	}
	
	public SBI18NLabel getCashStoreNumberLbl() {
		if (cashStoreNumberLbl == null) {
			cashStoreNumberLbl = new SBI18NLabel("INIcashStoreNumber");
		}
		return cashStoreNumberLbl;
	}

	public SBI18NLabel getCashStoreNameLbl() {
		if (cashStoreNameLbl == null) {
			cashStoreNameLbl = new SBI18NLabel("INIcashStoreName");
		}
		return cashStoreNameLbl;
	}

	public SBTextField getCashStoreNameTxt() {
		if (cashStoreNameTxt == null) {
			cashStoreNameTxt = new SBTextField("CashCentreNameTxt");
			// Typed input is capped at 30 characters.
			cashStoreNameTxt.setMaxLength(30);
		}
		return cashStoreNameTxt;
	}

	public SBTextField getCashStoreNumberTxt() {
		if (cashStoreNumberTxt == null) {
			cashStoreNumberTxt = new SBTextField(8);
		}
		return cashStoreNumberTxt;
	}
	
	
	private SBPanel getPnlBottom() {
		if (pnlBottom == null) {
			pnlBottom = new SBPanel();
			// Left to right: search, a 10-pixel gap, reset, then glue that absorbs leftover width
			// so both buttons stay at the left edge.
			pnlBottom.setLayout(new BoxLayout(pnlBottom, BoxLayout.X_AXIS));
			pnlBottom.add(getBtnSearch());
			pnlBottom.add(Box.createHorizontalStrut(10));
			pnlBottom.add(getBtnReset());
			pnlBottom.add(Box.createHorizontalGlue());
		}
		return pnlBottom;
	}
	
	protected SBI18NButton getBtnSearch() {
		if (btnSearch == null) {
			btnSearch = new SBI18NButton("INIsearch");
			btnSearch.addActionListener(new SearchActionListener());
		}
		return btnSearch;
	}
	
	/**
	 * Filters are rebuilt from the fields on every call, so the query reflects what is typed at
	 * that moment.
	 */
	public CashStoreListTO search() {
		return (CashStoreListTO) FlowFactory.getInstance().getFlowController()
				.getTO("CashStoreList", getFilters());
	}
	
	/**
	 * Expects the object returned by fetchInitializationData; any other type fails the cast.
	 */
	public void setInitializationDataOnScreen(Object data) {
		setListData((CashStoreListTO) data);
	}
	
	public void setListData(CashStoreListTO list) {
		// The boolean from setData decides whether the no-match message is shown; on false no
		// message is set here.
		if (cashStores.setData(list)) {
			setMessage(new SBMessage(1, MSG_NO_MATCHING_RESULTS));
		}
	}
	
	protected SBI18NButton getBtnReset() {
		if (btnReset == null) {
			btnReset = new SBI18NButton("INIreset");
			// Subclass of SearchActionListener: reset() runs first, then the inherited setup,
			// background search and screen update proceed as for a search, so a reset click
			// searches with cleared fields for the same customer key.
			btnReset.addActionListener(new SearchActionListener() {
				@Override
				public boolean setupForBackgroundTask(ThreadedActionListener.ThreadedActionContext actionContext) {
					CashStoreListViewPanel.this.reset();
					return super.setupForBackgroundTask(actionContext);
				}

			});
		}
		return btnReset;
	}
	
	/**
	 * Clears both fields, the table selection and the message area; customerKey is left unchanged.
	 */
	public void reset() {
		getCashStoreNameTxt().setText("");
		getCashStoreNumberTxt().setText("");
		cashStores.removeSelection();
		resetMessage();
	}
	
	protected CashStoreRequestListQueryTO getFilters() {
		CashStoreRequestListQueryTO searchQueryTO = new CashStoreRequestListQueryTO();
		// StringUtils.isEmpty treats null and "" as empty, so a blank number field leaves the
		// number unset, while a single space is passed through. The name, by contrast, is always
		// set, even to "".
		if (!StringUtils.isEmpty(getCashStoreNumberTxt().getText())) {
			searchQueryTO.setNumber(getCashStoreNumberTxt().getText());
		}
		searchQueryTO.setName(getCashStoreNameTxt().getText());
		searchQueryTO.setCustomerKey(getCustomerKey());
		searchQueryTO.setFromSearchScreen(true);
		
		return searchQueryTO;
	}
	
	public long getCustomerKey() {
		return customerKey;
	}
		
	public CashStoreCRUDTO getSelectedCashStore() {
		return cashStores.getSelectedCashStore();
	}
	
	/**
	 * The key is stored before searching because getFilters reads it; e.g.
	 * fetchInitializationData(17) queries with customer key 17 and whatever the fields currently
	 * hold.
	 */
	public Object fetchInitializationData(long customerKey) {
		this.customerKey = customerKey;
		return search();
	}
	
	/**
	 * Exposes the results table through its SBScrollableTable3 supertype.
	 */
	protected SBScrollableTable3 getSearchTable() {
		return cashStores;
	}

}
