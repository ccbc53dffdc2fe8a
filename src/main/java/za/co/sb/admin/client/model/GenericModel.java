package za.co.sb.admin.client.model;

import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * <p>
 * Generic model which is used to leverage the core Model
 * </p>
 *
 */
public class GenericModel extends Model {
	
	/**
	 * All constructors pass their arguments straight to Model; caching, refresh rate and remote
	 * handling are decided there.
	 */
	public GenericModel(String module, String function,
			String method, long refreshRate, boolean isCacheable,
			boolean remote) {
		super(module, function, method, refreshRate, isCacheable,
				remote);
	}
	
	public GenericModel(String module, String function,
			long refreshRate, boolean isCacheable) {
		super(module, function, refreshRate, isCacheable);
	}
	
	public GenericModel(String module, String function, String method, boolean remote) {
		super(module, function, method, remote);
	}
	
	public GenericModel(String module, String function) {
		super(module, function);
	}
	
	/**
	 * <p>
	 * Calls the doCRUDServer method in Model to start a Create,Update and Delete operation.
	 * </p>
	 * 
	 * @param crudTO TransferObject to be updated
	 * @return ResultTO
	 */

	public ResultTO doCRUD(AbstractCRUDTO crudTO) {

		// Thin delegate: the result from Model is returned unchanged, with no checks here.
		return doCRUDServer(crudTO);

	}
	
	/**
	 * Get the table data from the server
	 * @return the table data
	 */
	public Data getTableData() {
		return getDataObjectFromServer();
	}

	/**
	 * Get the table data from the server
	 * @param in the parameters
	 * @return the table data
	 */
	public Data getTableData(TransferObject in) {
		return getDataObjectFromServer(in);
	}

	/**
	 * Get the transfer object from the server
	 * @return the transfer object
	 */
	public TransferObject getTransferObject() {
		return getTransferObjectFromServer();
	}
	
	/**
	 * Get the transfer object from the server, with parameters
	 * @param in the parameters
	 * @return the transfer object
	 */
	@Override
	public TransferObject getTransferObject(TransferObject in) {
		// Overrides Model's version so that this call always goes to the server fetch.
		return getTransferObjectFromServer(in);
	}

}
