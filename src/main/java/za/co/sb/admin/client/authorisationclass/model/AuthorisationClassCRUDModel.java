package za.co.sb.admin.client.authorisationclass.model;

import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * This model only talks to the server for a lookup by transfer object and for CRUD. The table-data
 * calls and the no-argument lookup always throw.
 */
public class AuthorisationClassCRUDModel extends Model {

    /**
     * Constructor.<BR>
     * 
     * @param module Module.
     * @param function Function.
     * @param refreshRate Data can be cached for set time. Set to 0 if cache memory is not required.
     * @param isCacheable Whether or not request response should be cached.
     */
    public AuthorisationClassCRUDModel(String module, String function, long refreshRate, boolean isCacheable) {
        super(module, function, refreshRate, isCacheable);
    }

    /**
     * Constructor.<BR>
     * 
     * @param module Module.
     * @param function Function.
     * @param method Method.
     */
    public AuthorisationClassCRUDModel(String module, String function, String method, boolean remote) {
        super(module, function, method, remote);
    }

    /**
     * Constructor.<BR>
     * 
     * @param module Module.
     * @param function Function.
     * @param method Method.
     * @param refreshRate Data can be cached for set time. Set to 0 if cache memory is not required.
     * @param isCacheable Whether or not request response should be cached.
     */
    public AuthorisationClassCRUDModel(String module, String function, String method, long refreshRate,
            boolean isCacheable, boolean remote) {
        super(module, function, method, refreshRate, isCacheable, remote);
    }

    /**
     * Constructor.<BR>
     * 
     * @param module Module.
     * @param function Function.
     */
    public AuthorisationClassCRUDModel(String module, String function) {
        super(module, function);
    }

    /**
     * See {@link Model#getTableData()}. Note: This is not implemented and will throw a RuntimeException.
     * 
     * @see za.co.sb.core.client.model.Model#getTableData()
     * @exception RuntimeException is thrown because this is not implemented.
     */
    @SuppressWarnings("rawtypes")
    public Data getTableData() {
        // The exception is unchecked, so a caller that asks this model for table data fails at run
        // time rather than at compile time.
        throw new RuntimeException("Method not implemented");
    }

    /**
     * See {@link Model#getTableData(TransferObject)}. Note: This is not implemented and will throw a
     * RuntimeException.
     * 
     * @see za.co.sb.core.client.model.Model#getTableData(za.co.sb.core.to.TransferObject)
     * @exception RuntimeException is thrown because this is not implemented.
     */
    @SuppressWarnings("rawtypes")
    public Data getTableData(TransferObject efilterTO) {
        throw new RuntimeException("Method not implemented");
    }

    /**
     * See {@link Model#getTransferObject()}. Note: This is not implemented and will throw a RuntimeException.
     * 
     * @see za.co.sb.core.client.model.Model#getTransferObject()
     * @exception RuntimeException is thrown because this is not implemented.
     */
    public TransferObject getTransferObject() {
        // Only the overload that takes a transfer object is supported.
        throw new RuntimeException("Method not implemented");
    }

    /**
     * See {@link Model#getTransferObject(TransferObject)}. Retrieves the transfer object from the server.
     * 
     * @see za.co.sb.core.client.model.Model#getTransferObject(za.co.sb.core.to.TransferObject)
     */
    @Override
    public TransferObject getTransferObject(TransferObject to) {
        // The argument is passed straight to the server round trip without being changed here.
        return getTransferObjectFromServer(to);
    }

    /**
     * Model service that performs the normal CRUD operations on the server.
     * 
     * @param crudTO Crud transfer object.
     * @return result of this operation.
     */
    public ResultTO doCRUD(AbstractCRUDTO crudTO) {
        // Unlike AuthorisationClassModel.doCRUD, this really sends the request, so it is the model
        // to use for create, update and delete.
        return doCRUDServer(crudTO);
    }
}
