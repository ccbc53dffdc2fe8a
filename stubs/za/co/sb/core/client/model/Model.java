/*
 * Stand-in (stubs/) for the platform's client model: a named request to the server. This one hands
 * every request to the in-process stand-in server under its function name.
 */
package za.co.sb.core.client.model;

import standin.StandInServer;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

public abstract class Model {

	private final String function;

	/**
	 * @param module the services module; the stand-in server has one module and ignores it
	 * @param function the request name the server answers
	 */
	public Model(String module, String function, String method, long refreshRate, boolean isCacheable, boolean remote) {
		this.function = function;
	}

	public Model(String module, String function, long refreshRate, boolean isCacheable) {
		this(module, function, null, refreshRate, isCacheable, true);
	}

	public Model(String module, String function, String method, boolean remote) {
		this(module, function, method, 0, false, remote);
	}

	public Model(String module, String function) {
		this(module, function, null, 0, false, true);
	}

	public abstract ResultTO doCRUD(AbstractCRUDTO crudTO);

	public abstract TransferObject getTransferObject(TransferObject transferObject);

	protected ResultTO doCRUDServer(AbstractCRUDTO crudTO) {
		return (ResultTO) getTransferObjectFromServer(crudTO);
	}

	protected TransferObject getTransferObjectFromServer() {
		return getTransferObjectFromServer(null);
	}

	protected TransferObject getTransferObjectFromServer(TransferObject transferObject) {
		return StandInServer.getInstance().call(function, transferObject);
	}

	protected Data getDataObjectFromServer() {
		return getDataObjectFromServer(null);
	}

	protected Data getDataObjectFromServer(TransferObject transferObject) {
		return getTransferObjectFromServer(transferObject).returnAsData();
	}
}
