package za.co.sb.admin.client.cashdeposittype.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.admin.to.agreement.AgreementLightTO;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;

/**
 * A panel for selecting accounts.It must be overridden in order to specify the
 * panel that displays the info in the Agreement portion of the panel.
 */
public abstract class AccountSelectionPanel extends SBPanel {

	private static final long serialVersionUID = -75680450181331840L;

	/**
	 * the listener to listen for changed agreement data.
	 */
	public interface AgreementChangedListener {

		/**
		 * Called when agreement data changes.
		 * 
		 * @param agreement
		 *            the currently selected agreement.
		 */
		void agreementChanged(AgreementLightTO agreement);
	}

	/**
	 * The listener to be notified of changes to the list of selected accounts.
	 */
	public interface AccountsChangedListener {

		/**
		 * Called when the contents of the account table changes.
		 * 
		 * @param accountSelectionPanel
		 *            the panel that has changed its accounts.
		 */
		void accountsChanged(AccountSelectionPanel accountSelectionPanel);
	}

	private SBScrollableTable3 accountScTable;
	private SBTable3 accountTable;
	private SBNavButton selectButton;
	private SBI18NButton removeButton;
	private final String tableDescriptor;
	private final String selectAction;

	/**
	 * Plain lists. Adding the same listener twice makes it fire twice. A listener that adds or
	 * removes listeners while being notified causes a ConcurrentModificationException.
	 */
	private final List<AgreementChangedListener> agreementListeners = new ArrayList<>();
	private final List<AccountsChangedListener> accountListeners = new ArrayList<>();
	private boolean editableScreen;

	/**
	 * Main constructor for the screen.
	 * 
	 * @param tableDescriptor
	 *            the table descriptor for the account table.
	 * @param selectAction
	 *            the action to be passed to the account selection popup.
	 * @param editable
	 *            whether the screen is editable.
	 */
	protected AccountSelectionPanel(final String tableDescriptor, final String selectAction, boolean editable) {
		this.tableDescriptor = tableDescriptor;
		this.selectAction = selectAction;
		// Must be set before initialize() runs. initialize() reads it to choose the border and
		// whether to add the buttons.
		setEditableScreen(editable);
	}

	/**
	 * Adds a listener for listening to agreement selection changes.
	 * 
	 * @param listener
	 *            the listener to be added.
	 */
	public void addAgreementChangedListener(final AgreementChangedListener listener) {
		agreementListeners.add(listener);
	}

	/**
	 * Removes a listener from listening to agreement selection changes.
	 * 
	 * @param listener
	 *            the listener to be removed.
	 */
	public void removeAgreementChangedListener(final AgreementChangedListener listener) {
		agreementListeners.remove(listener);
	}

	/**
	 * @return the currently selected agreement.
	 */
	public abstract AgreementLightTO getCurrentlySelectedAgreement();

	/**
	 * Adds a listener for listening to changes in the list of selected accounts.
	 * 
	 * @param listener
	 *            the listener to add.
	 */
	public void addAccountsChangedListener(final AccountsChangedListener listener) {
		accountListeners.add(listener);
	}

	/**
	 * Removes a listener from the list of accounts changed listeners.
	 * 
	 * @param listener
	 *            the listener to be removed.
	 */
	public void removeAccountChangedListener(final AccountsChangedListener listener) {
		accountListeners.remove(listener);
	}

	/**
	 * @return the list of selected account IDs.
	 */
	public List<Long> getSelectedAccountsIds() {
		List<Long> result = new ArrayList<>();
		// A table with no data yields a new empty list, never null.
		if (this.getAccountTable().getTableModel().getData() == null) {
			return new ArrayList<>();
		}
		for (final Data data : this.getAccountTable().getTableModel().getData()) {
			// Every row's AccountKey must parse as a long. Otherwise Long.valueOf throws a
			// NumberFormatException.
			result.add(Long.valueOf(data.getValue("AccountKey")));
		}
		return result;
	}

	/**
	 * @return the list of BICs with respect to selected accounts.
	 */
	public Set<String> getSelectedAccountsBICS() {
		Set<String> result = new HashSet<>();
		if (this.getAccountTable().getTableModel().getData() == null) {
			return new HashSet<>();
		}
		for (final Data data : this.getAccountTable().getTableModel().getData()) {
			// The set holds each BIC once, even if several accounts share it.
			result.add(data.getValue("Bic"));
		}
		return result;
	}

	/**
	 * Remove any selected accounts from the table.
	 */
	private void removeAccounts() {
		final int[] viewRows = this.getAccountTable().getSelectedRows();

		// Sorts a copy, not the array the table returned.
		final int[] selectedAccounts = Arrays.copyOf(viewRows, viewRows.length);
		// sort them
		Arrays.sort(selectedAccounts);
		// go through them in reverse order
		for (int i = selectedAccounts.length - 1; i >= 0; i--) {
			this.getAccountTable().removeRow(selectedAccounts[i]);
		}
	}

	/**
	 * Clear any table values and reset the column order.
	 */
	public void reset() {
		// Rows are removed only if there are any, but the column order is reset every time.
		if (getAccountTable().getTableModel().getRowCount() > 0) {
			this.getAccountTable().removeAllRows();
		}
		this.getAccountTable().resetColumnOrder();
	}

	/**
	 * Notify listeners of an agreement change.
	 * 
	 * @param agreement
	 *            the agreement that has changed
	 */
	public void notifyAgreementListeners(final AgreementLightTO agreement) {
		// Listeners are called in the order they were added, each with the same agreement object.
		for (final AgreementChangedListener l : agreementListeners) {
			l.agreementChanged(agreement);
		}
	}

	/**
	 * Notify all listeners of accounts being changed.
	 */
	protected void notifyAccountsChangedListeners() {
		for (final AccountsChangedListener l : accountListeners) {
			l.accountsChanged(this);
		}
	}

	/**
	 * @return the panel that must display Agreements.
	 */
	protected abstract SBPanel getAgreementPanel();

	/**
	 * Initialize the panel.
	 */
	protected void initialize() {
		this.setLayout(new GridBagLayout());
		// The border is shown as mandatory only when the screen is editable

		if (this.isEditableScreen()) {
			this.setBorder(new SBI18NMandatoryTitledBorder("INICDTcustomerAgreementDetails"));
		} else {
			this.setBorder(new SBI18NTitledBorder("INICDTcustomerAgreementDetails"));
		}

		// The agreement panel covers rows 0 and 1 of column 0, and the buttons sit beside it in
		// row 1.
		final GridBagConstraints gcAgreementPnl = new GridBagConstraints(0, 0, 1, 2, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		this.add(getAgreementPanel(), gcAgreementPnl);

		// A read-only screen never adds the select and remove buttons.
		if (this.isEditableScreen()) {
			final GridBagConstraints gcSelectBtn = new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(20, 5, 0, 0), 0, 0);
			this.add(getSelectButton(), gcSelectBtn);

			final GridBagConstraints gcRemoveBtn = new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(20, 5, 0, 0), 0, 0);
			this.add(getRemoveButton(), gcRemoveBtn);
		}
		// Weight 1 in both directions with BOTH fill makes the table take all spare space.
		final GridBagConstraints gcTbl = new GridBagConstraints(0, 2, 4, 1, 1, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), 0, 0);
		this.add(getAccountScTable(), gcTbl);
	}

	/**
	 * @return The Scrollerable Panel wrapping the Table.
	 */
	protected SBScrollableTable3 getAccountScTable() {
		if (accountScTable == null) {
			accountScTable = new SBScrollableTable3(this.getAccountTable());
		}
		return accountScTable;
	}

	/**
	 * @return the table of selected accounts.
	 */
	public SBTable3 getAccountTable() {
		if (accountTable == null) {
			// the table to display added accounts from a bank
			accountTable = new SBTable3(
					Thread.currentThread().getContextClassLoader().getResourceAsStream(tableDescriptor));
			// Every model change notifies the accounts listeners. Removing several rows calls them
			// once per removed row.
			accountTable.getModel().addTableModelListener(new TableModelListener() {

				@Override
				public void tableChanged(final TableModelEvent tblMdlEvnt) {
					notifyAccountsChangedListeners();
				}
			});

			accountTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(final ListSelectionEvent lstSelEvnt) {
					// The remove button is enabled only while at least one row is selected.
					final boolean enabled = !accountTable.getSelectionModel().isSelectionEmpty();
					getRemoveButton().setEnabled(enabled);
				}
			});
		}
		return accountTable;
	}

	/**
	 * @return the button to select bank accounts.
	 */
	protected SBNavButton getSelectButton() {
		if (selectButton == null) {
			selectButton = new SBNavButton(selectAction, "INIselectAccounts");
			// Starts disabled, and nothing in this class enables it.
			selectButton.setEnabled(false);

		}
		return selectButton;
	}

	/**
	 * @return the button to remove bank accounts.
	 */
	private SBI18NButton getRemoveButton() {
		if (removeButton == null) {
			removeButton = new SBI18NButton("INIremoveAccounts");
			removeButton.setEnabled(false);
			removeButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent actionEvnt) {
					removeAccounts();
				}
			});
		}
		return removeButton;
	}

	/**
	 * Method to perform validation on the screen's data.This default implementation
	 * just makes sure an account is selected.
	 * 
	 * @return any messages generated by validation.
	 */
	public List<SBMessage> validateContents() {
		final List<SBMessage> messages = new ArrayList<>();
		final List<Long> selectedIds = getSelectedAccountsIds();
		// Checks only that the table has rows. Which rows are selected plays no part.
		if (selectedIds == null || selectedIds.isEmpty()) {
			messages.add(new SBMessage(0, "PAY_ERRselectOneFromAccount"));
		}
		return messages;
	}

	/**
	 * @return the editableScreen
	 */
	public boolean isEditableScreen() {
		return editableScreen;
	}

	/**
	 * @param editableScreen
	 *            the editableScreen to set
	 */
	public void setEditableScreen(boolean editableScreen) {
		// Changing this after initialize() does not rebuild the border or add or remove the
		// buttons.
		this.editableScreen = editableScreen;
	}

}
