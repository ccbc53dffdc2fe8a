package za.co.sb.admin.client.cashstore.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.admin.to.cashdeposit.CashStoreCRUDTO;
import za.co.sb.admin.to.cashdeposit.CashStoreListTO;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;

/**
 * Scrollable table with maintenance functions
 */
public class CashStoresTable extends SBScrollableTable3 {
	
	
	private static final String SEARCH_TABLE_XML = "ch_CashStoreListViewSearchTable.xml";
	
	/**
	 * The column layout comes from SEARCH_TABLE_XML through the context class loader. A static
	 * nested class lets the constructor hand a fully built table to super().
	 */
	private static class Table extends SBTable3 {
		private static final long serialVersionUID = 4910843615250373389L;

		Table() {
			super(Thread.currentThread().getContextClassLoader().getResourceAsStream(SEARCH_TABLE_XML));
		}
	}	
	
	private static final long serialVersionUID = 2700386591327236609L;

	/**
	 * Constructor
	 */
	public CashStoresTable() {
		super(new Table());		
	}
	
	private List<CashStoreCRUDTO> cashStores;
	

	/**
	 * Method to set the data on the Table
	 * 
	 * @param list
	 *            CashStoreListTO transfer object containing the cash stores
	 * @return true if there was no data to display
	 */
	public boolean setData(CashStoreListTO list) {
		SBTable3 table = getSBTable3();
		//Check if transfer object is null or empty
		if ((list == null)
				|| CollectionUtils.isEmpty(list.getToList())) {
			/* If so, then an empty list is set on the table. The lack of data
			 * must be dealt with. In this implementation it is done by checking
			 * the return value flag.
			 */
			table.setData(Collections.emptyList());
			// This is cleared on empty input, so getCashStores returns null rather than the
			// previous result while nothing is shown.
			cashStores = null;
			return true;
		}


		//Create List to hold Data objects
		List<Data> result = new ArrayList<Data>();

        // This keeps the transfer object's own list. getSelectedCashStore maps table rows back to
        // these entries by key.
        cashStores = list.getToList();

		for (CashStoreCRUDTO cashStore : cashStores) {
			
			//Create an Data object and get the value form the CashStoreCRUDTO object
			Data data = new DataImpl();
			result.add(data);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			
			// getSelectedCashStore compares against this "Key" text, so both places must build it
			// with String.valueOf(getEntityKey()).
			data.addValue("Key", String.valueOf(cashStore.getEntityKey()));
            data.addValue("Number", String.valueOf(cashStore.getNumber()));
            data.addValue("Name", cashStore.getName());
            // Without a cash centre the row gets no "CentreName" value at all.
            if (cashStore.getCashCentre()!= null) {
                data.addValue("CentreName", cashStore.getCashCentre().getName());
            }
            // The date is shown as four-digit year, month and day separated by slashes.
            data.addValue("Created", sdf.format(cashStore.getCreated()));
            data.addValue("Status", Internationalizer.getInstance()
                    .retreiveAuthorisationStatus(cashStore.getAuthAction(), cashStore.getAuthoriseStatus()));
        }
		
		//Set the data on the table
		table.setData(result);
		
		return false;
	}

	/**
	 * This method removes any selected row
	 */
	public void removeSelection() {
		getSBTable3().removeSelection();
	}
	

	/**
	 * Gets the selected CashStoreCRUDTO from the selected row on the table
	 * 
	 * @return CashStoreCRUDTO selected on the table
	 */
	public CashStoreCRUDTO getSelectedCashStore() {

		SBTable3 table = getSBTable3();

		// Get the selected row
		int rowNo = table.getSelectedRow();

		// Return a null if the rowNo is a -1 or not found
		if (rowNo == -1 || table.getRowCount() < rowNo + 1) {
			return null;
		}

		// Get Data from the row
		Data data = table.getDataForRow(rowNo);

		//Find the correct cashStore for the data
		for (CashStoreCRUDTO cashStore : cashStores) {
			
			// The match is on the key text only, so the first store with an equal key wins.
			if (data.getValue("Key").equals(String.valueOf(cashStore.getEntityKey()))) {
				return cashStore;
			}
		}
		
		//Could not find so return null
		return null;
	}


	protected List<CashStoreCRUDTO> getCashStores() {
		return cashStores;
	}
	

}
