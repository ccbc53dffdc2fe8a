package za.co.sb.admin.client.customer.model;

import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * Model for the customer user list
 */
public class CustomerUserListModel extends Model {
	/**
	 * constructor
	 * 
	 * @param module module
	 * @param function function
	 * @param refreshRate refresh rate
	 * @param isCacheable is cacheable
	 */
	public CustomerUserListModel(String module, String function,
			long refreshRate, boolean isCacheable) {
		// refreshRate and isCacheable are only passed to the base class. This class holds no
		// fields of its own.
		super(module, function, refreshRate, isCacheable);
	}

	/**
	 * constructor
	 * 
	 * @param module module
	 * @param function function
	 * @param method method
	 * @param remote is remote
	 */
	public CustomerUserListModel(String module, String function, String method,
			boolean remote) {
		super(module, function, method, remote);
	}

	/**
	 * constructor
	 * 
	 * @param module
	 *            module
	 * @param function
	 *            function
	 * @param method
	 *            method
	 * @param refreshRate
	 *            refresh rate
	 * @param isCacheable
	 *            is cacheable
	 * @param remote
	 *            is remote
	 */
	public CustomerUserListModel(String module, String function, String method,
			long refreshRate, boolean isCacheable, boolean remote) {
		super(module, function, method, refreshRate, isCacheable, remote);
	}

	/**
	 * constructor
	 * 
	 * @param module module
	 * @param function function
	 */
	public CustomerUserListModel(String module, String function) {
		super(module, function);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see za.co.sb.core.client.model.Model#doCRUD(za.co.sb.core.to.AbstractCRUDTO)
	 */
	public ResultTO doCRUD(AbstractCRUDTO crudTO) {
		// CRUD operations not defined in model
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see za.co.sb.core.client.model.Model#getTableData()
	 */
	public Data getTableData() {
		// Data always comes through the base-class server call. This class adds no local filtering
		// or ordering.
		return getDataObjectFromServer();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * za.co.sb.core.client.model.Model#getTableData(za.co.sb.core.to.TransferObject
	 * )
	 */
	public Data getTableData(TransferObject transferObject) {
		// The transfer object is passed on unchanged as the server criteria.
		return getDataObjectFromServer(transferObject);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see za.co.sb.core.client.model.Model#getTransferObject()
	 */
	public TransferObject getTransferObject() {
		return getTransferObjectFromServer();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * za.co.sb.core.client.model.Model#getTransferObject(za.co.sb.core.to.TransferObject
	 * )
	 */
	@Override
	public TransferObject getTransferObject(TransferObject criteriaTO) {
		// The criteria TO is handed to the base class as given. No field of it is changed or
		// checked here.
		return getTransferObjectFromServer(criteriaTO);
	}
}
