/*
 * Store tab for a cash deposit type, built on StoreSelectionPanel. It exposes the ids of the
 * stores currently chosen there and copies them into a cash deposit type CRUD transfer object.
 */
package za.co.sb.admin.client.cashdeposittype.view;

import java.util.List;

import za.co.sb.admin.to.cashdeposit.CashDepositTypeCRUDTO;

public class CashDepositTypeStoresDetails extends StoreSelectionPanel {
	
	private static final long serialVersionUID = -1740629959364475958L;

	public CashDepositTypeStoresDetails(String selectAction, String clearWarningCode, String tableDescriptor, boolean editable) {
		// The superclass takes the table descriptor first, so the argument order differs from this
		// constructor's parameters.
		super(tableDescriptor, selectAction, editable);
		initialize();
	}
	
	public List<Long> getCurrentlySelectedStores() {
		return getSelectedStoresIds();
	}
	
	public void setupCashDepositTypeCRUDTO(CashDepositTypeCRUDTO cdtCRUDTO) {
		cdtCRUDTO.setCashStoreListValues(getCurrentlySelectedStores());
	}
	
}
