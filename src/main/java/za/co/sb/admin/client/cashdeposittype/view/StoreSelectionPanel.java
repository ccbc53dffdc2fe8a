/*
 * Abstract Swing panel that lists the stores linked to a cash deposit type in a table, with select
 * and remove buttons shown only when the screen is editable. The table is built lazily from a
 * descriptor resource, and setup fills it from a CashDepositTypeDetailsTO. Every change the table
 * model reports is forwarded to the registered StoreChangedListeners. getSelectedStoresIds and
 * validateContents read back the StoreKey column of the rows. The constructor builds no
 * components, so nothing is laid out until initialize runs.
 */
package za.co.sb.admin.client.cashdeposittype.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.admin.to.cashdeposit.CashDepositTypeDetailsTO;
import za.co.sb.admin.to.cashdeposit.CashStoreInfoTO;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;

public abstract class StoreSelectionPanel extends SBPanel {

	private static final long serialVersionUID = -6760200064170757094L;

	private SBScrollableTable3 storeScTable;

	private SBTable3 storeTable;

	private SBNavButton selectButton;

	private SBI18NButton removeButton;

	private final String tableDescriptor;
	private final String selectAction;

	/**
	 * Listeners are called in the order they were added, and one added twice is called twice.
	 */
	private final List<StoreChangedListener> storeListeners = new ArrayList<StoreChangedListener>();
	
	private boolean editableScreen;

	/**
	 * Only stores the configuration; the editable flag must be set before initialize, which reads
	 * it once.
	 */
	protected StoreSelectionPanel(final String tableDescriptor, final String selectAction, final boolean editable){
		this.tableDescriptor = tableDescriptor;
		this.selectAction = selectAction;
		this.setEditableScreen(editable);
	}

	public void addStoreChangedListener(final StoreChangedListener listener){
		storeListeners.add(listener);
	}

	public void removeStoreChangedListener(final StoreChangedListener listener){
		storeListeners.remove(listener);
	}

	/**
	 * @param to to be used to map data to UI
	 */
	public void setup(final Object to){
		// Null or any other type is ignored and leaves the table as it was.
		if (to != null && to instanceof CashDepositTypeDetailsTO) {
			getStoreTable().setData(getDataList(to));
		}
	}

	/**
	 * @param listTO to be used to populate table data
	 * @return List of data
	 */
	protected List<Data> getDataList(final Object listTO){
		List<Data> cdtDataList = new ArrayList<Data>();
		// A non-null argument is cast without a check, so it must be a CashDepositTypeDetailsTO.
		// An absent or empty store list yields an empty list rather than null.
		if (listTO != null && ((CashDepositTypeDetailsTO) listTO).getCashStoreList() != null
				&& CollectionUtils.isNotEmpty(((CashDepositTypeDetailsTO) listTO).getCashStoreList().getList())) {
			for (CashStoreInfoTO cashStoreInfoTO : ((CashDepositTypeDetailsTO) listTO).getCashStoreList().getStores()) {
				Data data = new DataImpl();
				data.addValue("StoreName", cashStoreInfoTO.getStoreName());
				data.addValue("StoreNumber", cashStoreInfoTO.getStoreNumber());
				data.addValue("CashCenterName", cashStoreInfoTO.getCashCenterName());
				// The key is stored as text so getSelectedStoresIds can parse it back: key 42
				// becomes "42" and then 42L.
				data.addValue("StoreKey", String.valueOf(cashStoreInfoTO.getStoreKey()));
				cdtDataList.add(data);
			}
		}
		return cdtDataList;
	}

	/**
	 * @return the selected store IDs
	 */
	public List<Long> getSelectedStoresIds(){
		// Collects the key of every row in the table model, not only the highlighted ones. A
		// StoreKey that is not numeric makes Long.valueOf throw NumberFormatException.
		List<Long> result = new ArrayList<Long>();
		if (getStoreTable().getTableModel().getData() == null)
			return new ArrayList<Long>();
		for (Data d : getStoreTable().getTableModel().getData()) {
			result.add(Long.valueOf(d.getValue("StoreKey")));
		}
		return result;
	}

	private void removeStores(){
		// Sorting a copy leaves the table's own array untouched, and rows are removed from the
		// highest index down so earlier removals don't shift later ones. With selection {3, 1},
		// row 3 is removed and then row 1; in ascending order, removing row 1 first would move old
		// row 3 to index 2.
		final int[] viewRows = getStoreTable().getSelectedRows();
		final int[] selectedStores = Arrays.copyOf(viewRows, viewRows.length);
		Arrays.sort(selectedStores);
		for(int i = selectedStores.length - 1; i >= 0; i--){
			getStoreTable().removeRow(selectedStores[i]);
		}
	}

	public void reset(){
		// Rows are cleared only when present, and the column order is restored every time.
		if (getStoreTable().getTableModel().getRowCount() > 0)
			getStoreTable().removeAllRows();
		getStoreTable().resetColumnOrder();
	}

	/**
	 * To notify listeners that the stores have changed
	 */
	protected void notifyStoresChangedListeners(){
		// Listeners run synchronously on the caller's thread, which is usually the Swing event
		// thread.
		for(final StoreChangedListener l : storeListeners){
			l.storesChanged(this);
		}
	}

	/**
	 * Initialise the UI
	 */
	protected void initialize(){
		setLayout(new GridBagLayout());
		// An editable screen gets the mandatory-style border.
		if (isEditableScreen()) {
			setBorder(new SBI18NMandatoryTitledBorder("INICDTStoreDetails"));
		} else {
			setBorder(new SBI18NTitledBorder("INICDTStoreDetails"));
		}

		if (isEditableScreen()) {
			// The buttons sit in row 1, columns 1 and 2. The table fills row 2 across four
			// columns, and its weights of 1.0 give it the spare space.
			GridBagConstraints gcSelectBtn = new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(20, 5, 0, 0), 0, 0);
			add(getSelectButton(), gcSelectBtn);

			GridBagConstraints gcRemoveBtn = new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(20, 5, 0, 0), 0, 0);
			add(getRemoveButton(), gcRemoveBtn);
		}

		GridBagConstraints gcTbl = new GridBagConstraints(0, 2, 4, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), 0, 0);
		add(getStoreScTable(), gcTbl);
	}

	protected SBScrollableTable3 getStoreScTable(){
		// Created once; it wraps the same table returned by getStoreTable.
		if (storeScTable == null) {
			storeScTable = new SBScrollableTable3(getStoreTable());
		}
		return storeScTable;
	}

	public SBTable3 getStoreTable(){
		if (storeTable == null) {
			// The descriptor is looked up on the classpath through the thread's context class
			// loader, and the table is created only on first access.
			storeTable = new SBTable3(
					Thread.currentThread().getContextClassLoader().getResourceAsStream(tableDescriptor));

			// Any model change, such as rows set by setup or rows removed, notifies the store
			// listeners.
			storeTable.getModel().addTableModelListener(new TableModelListener() {

				@Override
				public void tableChanged(final TableModelEvent tblMdlEvnt){
					notifyStoresChangedListeners();
				}
			});

			storeTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(final ListSelectionEvent lstSelEvnt){
					// Remove is enabled only while at least one row is highlighted.
					final boolean enabled = !storeTable.getSelectionModel().isSelectionEmpty();
					getRemoveButton().setEnabled(enabled);
				}
			});
		}
		return storeTable;
	}

	protected SBNavButton getSelectButton(){
		if (selectButton == null) {
			// Built with the action string passed to the constructor.
			selectButton = new SBNavButton(selectAction, "INIselectStores");
		}
		return selectButton;
	}

	private SBI18NButton getRemoveButton(){
		if (removeButton == null) {
			removeButton = new SBI18NButton("INIremoveStores");
			// Starts disabled until a row is selected.
			removeButton.setEnabled(false);
			removeButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent actionEvnt){
					removeStores();
				}
			});
		}
		return removeButton;
	}

	/**
	 * Validates the selected stores
	 * 
	 * @return the message list
	 */
	public List<SBMessage> validateContents(){
		final List<SBMessage> messages = new ArrayList<SBMessage>();
		final List<Long> selectedIds = getSelectedStoresIds();
		// getSelectedStoresIds never returns null, so this reports an error exactly when the table
		// has no rows.
		if (selectedIds == null || selectedIds.isEmpty()) {
			messages.add(new SBMessage(0, "PAY_ERRselectOneFromAccount"));
		}
		return messages;
	}

	/**
	 * To listen to store selection changes in UI
	 */
	public interface StoreChangedListener {

		/**
		 * Called when store selection has been changed
		 * 
		 * @param panel the StoreSelectionPanel whose stores changed
		 */
		void storesChanged(final StoreSelectionPanel panel);
	}

	public boolean isEditableScreen() {
		return editableScreen;
	}

	/**
	 * Changing the flag after initialize doesn't rebuild the border or buttons.
	 */
	public void setEditableScreen(boolean editableScreen) {
		this.editableScreen = editableScreen;
	}
}
