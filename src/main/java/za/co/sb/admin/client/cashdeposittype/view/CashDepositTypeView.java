/*
 * Shows one cash deposit type read-only: a details panel on top, a tabbed pane of accounts, audit
 * and stores below, and a row of action buttons at the bottom. Every sub-panel is created lazily
 * with NON_EDITABLE. reset, setInitializationDataOnScreen and getCRUDTO each fan out to the same
 * five sub-panels in the same order, so a new sub-panel must be added to all three to take part.
 * The data object passed in decides which of the Update, Delete and Repair buttons stay enabled.
 */
package za.co.sb.admin.client.cashdeposittype.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import za.co.sb.admin.to.cashdeposit.CashDepositTypeCRUDTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeDetailsTO;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBTitledMessages;

public class CashDepositTypeView extends SBPanel {

	private static final long serialVersionUID = -440734368004624462L;
	protected static Insets panelInsets = new Insets(5, 5, 5, 5);
	protected static Insets labelInsets = new Insets(5, 5, 0, 10);
	protected static Insets textFieldInsets = new Insets(0, 5, 5, 10);
	protected static final int COMPONENT_WIDTH = 150;

	CashDepositTypeDetailsPanel detailsPanel;
	private SBI18NTabbedPane tabbedPnl;
	private SBPanel buttonPanel;
	SBNavButton btnBackToList;
	SBNavButton btnUpdate;
	SBNavButton btnRepair;
	SBI18NButton btnDelete;
	private CashDepositTypeAccountsDetails cashDepositTypeAccountsDetails;
	private CashDepositTypeAuditDetails cashDepositTypeAuditDetails;
	private CashDepositTypeHostToHostDetails cashDepositTypeHostToHostDetails;
	private CashDepositTypeStoresDetails cashDepositTypeStoresDetails;
	/**
	 * Passed to every sub-panel constructor, which makes the whole screen display-only.
	 */
	private static final boolean NON_EDITABLE = false;
	
	public CashDepositTypeView() {
		super();
		initialize();
	}

	public void reset() {
		getDetailsPanel().reset();
		getAccountsTab().reset();
		getAuditTab().reset();
		getHostToHostTab().reset();
		getStoresTab().reset();
		resetErrors();
	}

	/**
	 * The argument must be a CashDepositTypeDetailsTO because it is cast to one below. Any other
	 * type throws ClassCastException after the sub-panels have already been set up.
	 */
	public void setInitializationDataOnScreen(Object to) {
		getDetailsPanel().setup(to);
		getAccountsTab().setup(to);
		getAuditTab().setup(to);
		getHostToHostTab().setup(to);
		getStoresTab().setup(to);

		// Any action other than N, including null, disables Update and Delete. For example, action
		// U on an active agreement leaves only Back to list and Repair untouched.
		if (!"N".equals(((CashDepositTypeDetailsTO) to).getAction())) {
			getBtnUpdate().setEnabled(false);
			getBtnDelete().setEnabled(false);
		} 
		// A suspended agreement disables all three edit buttons, whatever the action.
		if (((CashDepositTypeDetailsTO) to).isAgreementSuspended()) {
			getBtnDelete().setEnabled(false);
			getBtnRepair().setEnabled(false);
			getBtnUpdate().setEnabled(false);
		}
	}

	@Override
	public CashDepositTypeCRUDTO getCRUDTO() {
		CashDepositTypeCRUDTO cashDepositTypeCRUDTO = new CashDepositTypeCRUDTO();
		getDetailsPanel().setupCashDepositTypeCRUDTO(cashDepositTypeCRUDTO);
		getAccountsTab().setupCashDepositTypeCRUDTO(cashDepositTypeCRUDTO);
		getAuditTab().setupCashDepositTypeCRUDTO(cashDepositTypeCRUDTO);
		getHostToHostTab().setupCashDepositTypeCRUDTO(cashDepositTypeCRUDTO);
		getStoresTab().setupCashDepositTypeCRUDTO(cashDepositTypeCRUDTO);
		return cashDepositTypeCRUDTO;
	}

	public void resetErrors() {	
		resetMessage();
	}

	/**
	 * Returns a new empty list on each call, so this screen adds no validation messages.
	 */
	public List<SBTitledMessages> validateScreenElements() {
		return new ArrayList<SBTitledMessages>();
	}

	/**
	 * Stacks details, tabs and buttons in rows 0 to 2 of one column. Only the tabbed pane has
	 * weighty 1.0 and fills both ways, so it takes all the extra height.
	 */
	private void initialize() {
		this.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0d, 0d, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, panelInsets, 0, 0);
		add(getDetailsPanel(), gbc);
		gbc = new GridBagConstraints(0, 1, 1, 1, 1.0d, 1.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				panelInsets, 0, 0);
		add(getTabbedPnl(), gbc);
		gbc = new GridBagConstraints(0, 2, 1, 1, 0d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				panelInsets, 0, 0);
		add(getButtonPanel(), gbc);
	}

	CashDepositTypeDetailsPanel getDetailsPanel() {
		if (detailsPanel == null) {
			detailsPanel = new CashDepositTypeDetailsPanel(CashDepositTypeView.NON_EDITABLE);
		}

		return detailsPanel;
	}

	SBI18NTabbedPane getTabbedPnl() {
		if (tabbedPnl == null) {
			tabbedPnl = new SBI18NTabbedPane();
			// Only the accounts, audit and stores panels become tabs. The host-to-host panel is
			// not added here, yet reset, setup and getCRUDTO still call it.
			tabbedPnl.addTab("INICDTAccountsTab", getAccountsTab());
			tabbedPnl.addTab("INICDTAuditTab", getAuditTab());
			tabbedPnl.addTab("INICDTStoresTab", getStoresTab());
		}
		return tabbedPnl;
	}

	/**
	 * Buttons sit on row 0 in columns 0, 1, 3 and 5 (Update, Repair, Delete, Back to list), with
	 * blank labels in columns 2 and 4. Those two labels have gridheight 0, which is
	 * GridBagConstraints.REMAINDER, so they reach the last row. A third blank label on row 1 spans
	 * columns 0 to 3.
	 */
	public SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel(new GridBagLayout());

			SBLabel filler1BtnPnl = new SBLabel("");
			GridBagConstraints gbc = new GridBagConstraints(2, 0, 1, 0, 0d, 0d, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
			buttonPanel.add(filler1BtnPnl, gbc);

			gbc = new GridBagConstraints(4, 0, 1, 0, 0d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					labelInsets, 0, 0);
			SBLabel filler2BtnPanel = new SBLabel("");
			buttonPanel.add(filler2BtnPanel, gbc);

			gbc = new GridBagConstraints(0, 1, 4, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					labelInsets, 0, 0);
			SBLabel filler3BtnPanel = new SBLabel("");
			buttonPanel.add(filler3BtnPanel, gbc);

			gbc = new GridBagConstraints(0, 0, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0);
			buttonPanel.add(getBtnUpdate(), gbc);
			gbc = new GridBagConstraints(1, 0, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0);
			buttonPanel.add(getBtnRepair(), gbc);
			gbc = new GridBagConstraints(3, 0, 1, 1, 1d, 0d, GridBagConstraints.NORTH, GridBagConstraints.NONE ,
					new Insets(0, 0, 0, 0), 0, 0);
			buttonPanel.add(getBtnDelete(), gbc);
			gbc = new GridBagConstraints(5, 0, 1, 1, 1d, 0d, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0);
			buttonPanel.add(getBtnBackToList(), gbc);

		}
		return buttonPanel;
	}
	
	public CashDepositTypeAccountsDetails getAccountsTab() {
		if (cashDepositTypeAccountsDetails == null) {
			// Arguments are the select action, the clear-warning code, the table descriptor file
			// and the editable flag.
			cashDepositTypeAccountsDetails = new CashDepositTypeAccountsDetails("SelectAccounts", "PAY_WRNupdatePaymentTypeAgreementANDclearFromAccounts", 
					"ch_CashDepositTypeAccountList.xml", CashDepositTypeView.NON_EDITABLE);
		}
		return cashDepositTypeAccountsDetails;
	}
	
	public CashDepositTypeAuditDetails getAuditTab() {
		if (cashDepositTypeAuditDetails == null) {
			cashDepositTypeAuditDetails = new CashDepositTypeAuditDetails(CashDepositTypeView.NON_EDITABLE);
		}
		return cashDepositTypeAuditDetails;
	}
	
	public CashDepositTypeHostToHostDetails getHostToHostTab() {
		if (cashDepositTypeHostToHostDetails == null) {
			cashDepositTypeHostToHostDetails = new CashDepositTypeHostToHostDetails(CashDepositTypeView.NON_EDITABLE);
		}
		return cashDepositTypeHostToHostDetails;
	}
	
	public CashDepositTypeStoresDetails getStoresTab() {
		if (cashDepositTypeStoresDetails == null) {
			cashDepositTypeStoresDetails = new CashDepositTypeStoresDetails("SelectStores", "PAY_WRNupdatePaymentTypeAgreementANDclearFromAccounts", 
					"ch_CashDepositTypeStoreList.xml", CashDepositTypeView.NON_EDITABLE);
		}
		return cashDepositTypeStoresDetails;
	}

	public SBNavButton getBtnBackToList() {
		if (btnBackToList == null) {
			btnBackToList = new SBNavButton("Close", "INIbackToList");
		}
		return btnBackToList;
	}
	
	public SBNavButton getBtnUpdate() {
		if (btnUpdate == null) {
			btnUpdate = new SBNavButton("Update", "INIupdate");
		}
		return btnUpdate;
	}

	public SBNavButton getBtnRepair() {
		if (btnRepair == null) {
			btnRepair = new SBNavButton("Repair", "INIrepair");
			// Repair starts hidden. setInitializationDataOnScreen only changes its enabled state,
			// not its visibility.
			btnRepair.setVisible(false);
		}
		return btnRepair;
	}
	
	public SBI18NButton getBtnDelete() {
		if (btnDelete == null) {
			btnDelete = new SBNavButton("Delete", "INIdelete");
			btnDelete.setEnabled(true);
		}
		return btnDelete;
	}
	
	/**
	 * Same sizing as the search panel's helper: a fixed height of 22, and a minimum width of 1 so
	 * the layout may shrink the component. Because the method is static synchronized, each call
	 * locks on the class object.
	 */
	public static synchronized void setSBComponetsDimension(JComponent component, int width) {
		component.setPreferredSize(new Dimension(width, 22));
		component.setMaximumSize(new Dimension(width, 22));
		component.setMinimumSize(new Dimension(1, 22));
		component.setSize(new Dimension(width, 22));
	}
}
