/*
 * Adapts the inherited Model so its public fetch and CRUD calls map onto Model's server-side
 * methods. Each constructor hands its arguments unchanged to the matching Model constructor, and
 * each public method forwards to one inherited method with the same argument, adding no logic of
 * its own.
 */
package za.co.sb.admin.client.stoppayment.model;

import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

public class SPDataModel extends Model{

	/**
	 * This is the fullest overload; the shorter constructors pass fewer settings and rely on
	 * whichever Model constructor takes that set.
	 */
	public SPDataModel(String module, String function, String method, long refreshRate, boolean isCacheable, boolean remote) {
		super(module, function, method, refreshRate, isCacheable, remote);
	}

	public SPDataModel(String module, String function, long refreshRate, boolean isCacheable) {
		super(module, function, refreshRate, isCacheable);
	}

	public SPDataModel(String module, String function, String method, boolean remote) {
		super(module, function, method, remote);
	}

	public SPDataModel(String module, String function) {
		super(module, function);
	}

	/**
	 * The ResultTO comes straight from doCRUDServer and is not inspected or altered here.
	 */
	public ResultTO doCRUD(AbstractCRUDTO crudTO) {
		return doCRUDServer(crudTO);
	}

	public Data getTableData() {
		return getDataObjectFromServer();
	}

	/**
	 * Unlike the no-argument version, this overload passes the caller's transfer object on to the
	 * inherited fetch.
	 */
	public Data getTableData(TransferObject transferObject) {
		return getDataObjectFromServer(transferObject);
	}

	public TransferObject getTransferObject() {
		return getTransferObjectFromServer();
	}

	/* (non-Javadoc)
	 * @see za.co.sb.core.client.model.Model#getTransferObject(za.co.sb.core.to.TransferObject)
	 */
	@Override
	public TransferObject getTransferObject(TransferObject transferObject) {
		return getTransferObjectFromServer(transferObject);
	}

}
