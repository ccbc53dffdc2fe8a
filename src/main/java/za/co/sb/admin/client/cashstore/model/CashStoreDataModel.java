/*
 * Client-side model for cash store data that forwards each call to the matching inherited server
 * helper of Model and returns its result unchanged. The constructors pass module, function and
 * optional method, refresh rate, caching and remote settings straight to the superclass, which
 * decides how requests are made.
 */
package za.co.sb.admin.client.cashstore.model;

import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

public class CashStoreDataModel extends Model {
	
	public CashStoreDataModel(String module, String function, String method, long refreshRate, boolean isCacheable, boolean remote) {
		super(module, function, method, refreshRate, isCacheable, remote);
	}

	public CashStoreDataModel(String module, String function, long refreshRate, boolean isCacheable) {
		super(module, function, refreshRate, isCacheable);
	}

	public CashStoreDataModel(String module, String function, String method, boolean remote) {
		super(module, function, method, remote);
	}

	public CashStoreDataModel(String module, String function) {
		super(module, function);
	}

	/**
	 * @param crudTO to be used to do CRUD operation
	 * @return Result TO
	 */
	public ResultTO doCRUD(final AbstractCRUDTO crudTO){
		// Create, read, update or delete is chosen by the content of the given TO.
		return doCRUDServer(crudTO);
	}

	/**
	 * @return Data object from the server
	 */
	public Data getTableData(){
		return getDataObjectFromServer();
	}

	/**
	 * The transfer object is passed to the server as the request argument.
	 */
	public Data getTableData(final TransferObject transferObject){
		return getDataObjectFromServer(transferObject);
	}

	public TransferObject getTransferObject(){
		return getTransferObjectFromServer();
	}

	@Override
	public TransferObject getTransferObject(final TransferObject transferObject){
		return getTransferObjectFromServer(transferObject);
	}
}
