/*
 * Lets the user choose accounts of one agreement from a table, hiding any already chosen and any
 * whose BIC falls outside an allowed set. Callers first set the agreement, the already-selected
 * account keys, the allowed BICs and the unSelectAll flag. fetchInitializationData then queries
 * the flow controller with the agreement key, and setInitializationDataOnScreen fills the table. A
 * toggled AccountSearchPanel, created with this popup, narrows the visible rows through
 * filterList. The "AddAccounts" button makes notifyAction copy the selected rows into
 * selectedAccountData for callers to read, then remove those rows from the table so they cannot be
 * added twice. Selection and model listeners keep the add, select-all and unselect-all buttons
 * enabled only when they have rows to act on.
 */
package za.co.sb.admin.client.cashdeposittype.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.admin.to.account.AccountInfoListTO;
import za.co.sb.admin.to.account.AccountInfoQueryTO;
import za.co.sb.admin.to.account.AccountInfoTO;
import za.co.sb.admin.to.agreement.AgreementLightTO;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class SelectAccountsPopup extends SBPanel implements ScreenComponent {
	private static final long serialVersionUID = -5894648906254384084L;

	private SBI18NHyperLink searchLink;
	private SBI18NLabel accountListLabel;
	private SBScrollableTable3 accountScTable;
	private SBTable3 accountTable;
	private SBI18NButton addBtn;
	private SBI18NButton selectAllBtn;
	private SBNavButton closeBtn;

	private AccountSearchPanel searchPanel;
	private GridBagConstraints searchPanelConstraints;
	private JPanel searchOuterPanel;
	/**
	 * Sent as the query key when fetching. It stays 0 unless setAgreement receives a non-null
	 * agreement.
	 */
	private long agreementKey;

	private boolean searchOptionsDisplayed = false;
	private String screenName = "SelectAccountsPopup";
	/**
	 * Compared against String.valueOf of each account key, so a key of 1234 must appear as "1234".
	 * It must be set before data containing accounts arrives, because it is dereferenced without a
	 * null check.
	 */
	private List<String> alreadySelectedAccounts; // list of account keys
	/**
	 * Null means every BIC is allowed. Otherwise entries are matched against the first eight
	 * characters of each account's BIC.
	 */
	private Set<String> allowedBics = null;

	/**
	 * Rebuilt on each "AddAccounts" action, and null until the first one.
	 */
	private List<Data> selectedAccountData; // selected account data from popup
	private AccountInfoListTO accList;
	private static final String TABLE_DESCRIPTOR = "pay_accountList.xml";
	Box filler = Box.createHorizontalBox();

	Boolean isAccountAdded = false;
	private SBI18NButton unselectAllBtn;
	/**
	 * Decides whether the unselect-all button is created, so it must be set before
	 * initializeAndLayoutComponents runs.
	 */
	public boolean unSelectAll;
	private boolean selectAll;

	@Override
	public AbstractCRUDTO getCRUDTO() {
		// This screen exposes no CRUD object, and callers read picks through
		// getSelectedAccountData. setCRUDTO likewise throws.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void initializeScreen() {
		return;
	}

	@Override
	public void notifyAction(String action) {
		// Clears any earlier message, such as "no matching results", before the action is handled.
		resetMessage();
		if ("AddAccounts".equals(action)) {
			// Collect the selections and remove them from the list
			isAccountAdded = true;
			// Order matters here. The selection is read into selectedAccountData first, because
			// removeSelectedAccountsFromList clears it and deletes the rows.
			prepareSelectedAccountData();
			removeSelectedAccountsFromList();
		}
	}

	@Override
	public void setCRUDTO(TransferObject arg0) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Object fetchInitializationData() {
		AccountInfoQueryTO query = new AccountInfoQueryTO();
		query.setAgreementKey(getAgreementKey());
		return FlowFactory.getInstance().getFlowController().getTO("FetchAccountsForAgreement", query);
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		AccountInfoListTO list = (AccountInfoListTO) dataFromFetch;

		List<Data> data = new ArrayList<Data>();

		// When the list has no accounts at all, only the message is shown and the table keeps
		// whatever it held before.
		if (list.getAccounts() != null) {

			for (AccountInfoTO acc : list.getAccounts()) {

				// If already selected - exclude from results

				if (alreadySelectedAccounts.contains(String.valueOf(acc.getAccountKey()))) {

					continue;
				}

				// If outside of allowed BICs - exclude
				if (!allowBic(acc.getBic())) {
					continue;
				}

				// The country code is resolved to a display name before each account is turned
				// into a table row.
				String country = CountryDetails.getInstance().getCountry(acc.getCountryCode()).getCountryName();
				acc.setCountryDisplayName(country);
				data.add(TransferObjectUtil.returnAsData(acc));
			}
			// Replaces all table rows, then refreshes the select-all state and reports an empty
			// result.
			getAccountTable().getTableModel().setData(data);
			updateSelectAllButton();

			if (getAccountTable().getRowCount() == 0) {
				SBMessage msg = new SBMessage(1, "MSGnoMatchingResults");
				setMessage(msg);
			}
		}

		else {
			SBMessage msg = new SBMessage(1, "MSGnoMatchingResults");
			setMessage(msg);
		}
	}

	private boolean allowBic(String bic) {
		if (allowedBics == null) {
			return true;
		}

		// With a restriction set, the BIC needs at least eight characters, or substring throws.
		// For example, "ABCDEFGHXXX" is checked as "ABCDEFGH".
		String prefix = bic.substring(0, 8);

		return allowedBics.contains(prefix);
	}

	public List<Data> getSelectedAccountData() {
		return selectedAccountData;
	}

	private void prepareSelectedAccountData() {
		selectedAccountData = new ArrayList<Data>();
		// These indices go straight into the model's data list, so they must be model positions;
		// the table may be filtered.
		for (int idx : getAccountTable().getSelectedRowsOnModel()) {

			Data data = getAccountTable().getTableModel().getData().get(idx);

			selectedAccountData.add(data);
		}
	}

	private void removeSelectedAccountsFromList() {
		// The selected view rows are copied and sorted, then deleted from the highest index down.
		// For rows 2 and 5, deleting 2 first would shift row 5 to 4, so 5 is removed before 2.
		int[] viewRows = getAccountTable().getSelectedRows();
		int[] selectedRows = Arrays.copyOf(viewRows, viewRows.length);
		Arrays.sort(selectedRows);

		getAccountTable().removeSelection();

		// remove them starting from the back
		for (int i = selectedRows.length - 1; i >= 0; i--) {

			getAccountTable().removeRow(selectedRows[i]);
		}
	}

	private void toggleSearchOptions() {
		// The flag flips, and the link text and panel visibility follow it. revalidate re-lays out
		// the north area after the panel is shown or hidden.
		searchOptionsDisplayed = !searchOptionsDisplayed;
		if (searchOptionsDisplayed) {
			getSearchLink().setText("INIhideSearchOptions");
			getSearchPanel().setVisible(true);
		} else {
			getSearchLink().setText("PAY_INIshowSearchOptions");
			getSearchPanel().setVisible(false);
		}
		revalidate();
	}

	@Override
	public void initializeAndLayoutComponents() {

		// North holds the search link and the hidden search panel, centre holds the label and the
		// table, and south holds the buttons.
		setLayout(new BorderLayout());

		searchOuterPanel = new JPanel(new GridBagLayout());
		searchOuterPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
		GridBagConstraints linkConstraints = new GridBagConstraints();

		linkConstraints.gridx = 0;
		linkConstraints.gridy = 0;
		linkConstraints.gridwidth = 1;
		linkConstraints.gridheight = 1;
		linkConstraints.weightx = 1;
		linkConstraints.anchor = GridBagConstraints.NORTHWEST;

		searchOuterPanel.add(getSearchLink(), linkConstraints);

		searchPanelConstraints = new GridBagConstraints();

		searchPanelConstraints.gridx = 0;
		searchPanelConstraints.gridy = 1;
		searchPanelConstraints.gridheight = 2;
		searchPanelConstraints.gridwidth = 1;
		searchPanelConstraints.weightx = 1;
		searchPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		searchPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		searchOuterPanel.add(getSearchPanel(), searchPanelConstraints);
		getSearchPanel().setVisible(false);

		add(searchOuterPanel, BorderLayout.NORTH);

		JPanel centerPanel = new JPanel(new BorderLayout());

		JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 0));
		labelPanel.add(getAccountListLabel());

		centerPanel.add(labelPanel, BorderLayout.NORTH);
		centerPanel.add(getAccountScTable(), BorderLayout.CENTER);
		add(centerPanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new GridLayout(1, 2));

		JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		leftPanel.add(getAddBtn());
		leftPanel.add(getSelectAllBtn());
		// Only added when unSelectAll was already true, and updateSelectAllButton relies on that
		// same flag to find the button.
		if (unSelectAll) {
			leftPanel.add(getUnselectAllBtn());
		}
		buttonPanel.add(leftPanel);

		JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		rightPanel.add(getCloseBtn());
		buttonPanel.add(rightPanel);

		add(buttonPanel, BorderLayout.SOUTH);
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	}

	public void setAgreement(AgreementLightTO agreement) {
		// A null agreement changes nothing, and the previous key and name stay.
		if (agreement != null) {
			agreementKey = agreement.getAgreementKey();
			getSearchPanel().setAgreementName(agreement.getAgreementName());
		}
	}

	/**
	 * Stores the caller's list reference as given, as does the ArrayList overload below.
	 */
	public void setAlreadySelectedAccounts(List<String> ids) {
		alreadySelectedAccounts = ids;
	}

	public void setAlreadySelectedAccounts(ArrayList<String> ids) {
		alreadySelectedAccounts = ids;
	}

	public void setAllowedBics(HashSet<String> allowedBics) {
		this.allowedBics = allowedBics;
	}

	// Filters the account table by account number and account name

	void filterList(final String accountNumber, final String accountName) {
		// A blank criterion adds no filter, so with both blank an empty filter list goes to the
		// table. The number match is a case-sensitive substring test, while the name match ignores
		// case, so "sav" matches "Savings".
		List<RowFilter<SBTableModel3, Integer>> filters = new ArrayList<RowFilter<SBTableModel3, Integer>>();
		if (!accountNumber.trim().equals("")) {
			filters.add(new RowFilter<SBTableModel3, Integer>() {
				@Override
				public boolean include(Entry<? extends SBTableModel3, ? extends Integer> entry) {
					String acctNum = (String) entry.getModel().getAbsoluteValueAt(entry.getIdentifier(),
							"AccountNumber");
					return acctNum.contains(accountNumber);
				}

			});
		}

		if (!accountName.trim().equals("")) {
			filters.add(new RowFilter<SBTableModel3, Integer>() {

				@Override
				public boolean include(Entry<? extends SBTableModel3, ? extends Integer> entry) {
					String acctName = (String) entry.getModel().getAbsoluteValueAt(entry.getIdentifier(), "AccountName");
					return acctName.toLowerCase().contains(accountName.toLowerCase());
				}

			});
		}

		getAccountTable().filter(filters);

		updateSelectAllButton();
		resetMessage();
		// The message is cleared first, so "no matching results" appears only when this filter
		// leaves no visible rows.
		if (getAccountTable().getRowCount() == 0) {
			SBMessage msg = new SBMessage(1, "MSGnoMatchingResults");
			setMessage(msg);
		}
	}

	private void updateSelectAllButton() {
		// Reads the button fields directly, so initializeAndLayoutComponents must already have
		// created them. The unselect-all button exists only if unSelectAll was true during layout.
		boolean enabled = getAccountTable().getRowCount() != 0;
		selectAllBtn.setEnabled(enabled);
		if (unSelectAll) {
			unselectAllBtn.setEnabled(enabled);
		}
	}

	private SBI18NHyperLink getSearchLink() {
		if (searchLink == null) {
			searchLink = new SBI18NHyperLink("PAY_INIshowSearchOptions");
			searchLink.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					toggleSearchOptions();
				}
			});
		}
		return searchLink;
	}

	private SBTable3 getAccountTable() {
		if (accountTable == null) {
			// Columns come from an XML descriptor loaded through the context class loader.
			accountTable = new SBTable3(
					Thread.currentThread().getContextClassLoader().getResourceAsStream(TABLE_DESCRIPTOR));

			// Keeps the add button enabled exactly while at least one row is selected.
			accountTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent lstSelEvnt) {
					if (accountTable.getSelectionModel().isSelectionEmpty()) {
						getAddBtn().setEnabled(false);
					} else {
						getAddBtn().setEnabled(true);
					}
				}
			});

			// Any model change, such as new data or a removed row, re-evaluates whether select-all
			// has rows to act on.
			accountTable.getTableModel().addTableModelListener(new TableModelListener() {
				@Override
				public void tableChanged(TableModelEvent tblMdlEvnt) {
					updateSelectAllButton();
				}
			});
		}
		return accountTable;
	}

	private SBScrollableTable3 getAccountScTable() {
		if (accountScTable == null) {
			accountScTable = new SBScrollableTable3(getAccountTable());
		}
		return accountScTable;
	}

	private SBI18NButton getAddBtn() {
		if (addBtn == null) {
			// Its action key "AddAccounts" is the one notifyAction handles. It starts disabled
			// until the selection listener sees a selection.
			addBtn = new SBNavButton("AddAccounts", "INIaddSelected");
			addBtn.setEnabled(false);
		}
		return addBtn;
	}

	private SBI18NButton getSelectAllBtn() {
		if (selectAllBtn == null) {
			selectAllBtn = new SBI18NButton("PAY_INIselectAll");
			selectAllBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvnt) {
					getAccountTable().selectAll();
				}
			});
		}
		return selectAllBtn;
	}

	private SBNavButton getCloseBtn() {
		if (closeBtn == null) {
			closeBtn = new SBNavButton("Close", "INIclose");
		}
		return closeBtn;
	}

	private AccountSearchPanel getSearchPanel() {
		if (searchPanel == null) {
			// Receives this popup so it can call filterList; it is created and initialized once.
			searchPanel = new AccountSearchPanel(this);
			searchPanel.initialize();
		}
		return searchPanel;
	}

	private SBI18NLabel getAccountListLabel() {

		if (accountListLabel == null) {
			accountListLabel = new SBI18NLabel("INIaccountList");
			Font accountListFont = accountListLabel.getFont();

			filler.add(Box.createHorizontalStrut(550));

			// Keeps the label's font family but makes it bold at size 11.
			accountListLabel.setFont(new Font(accountListFont.getName(), Font.BOLD, 11));
		}

		return accountListLabel;
	}

	public AccountInfoListTO getAccList() {
		return accList;
	}

	public void setAccList(AccountInfoListTO accList) {
		this.accList = accList;
	}

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	private SBI18NButton getUnselectAllBtn() {
		if (unselectAllBtn == null) {
			unselectAllBtn = new SBI18NButton("PAY_INIUnselectAll");

			unselectAllBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvnt) {
					// Clearing the selection also disables the add button through the table's
					// selection listener.
					getAccountTable().getSelectionModel().clearSelection();
				}
			});
		}
		return unselectAllBtn;
	}

	public boolean isSelectAll() {
		return selectAll;
	}

	public boolean isUnSelectAll() {
		return unSelectAll;
	}

	public void setUnSelectAll(boolean unSelectAll) {
		this.unSelectAll = unSelectAll;
	}

	public long getAgreementKey() {
		return agreementKey;
	}

}
