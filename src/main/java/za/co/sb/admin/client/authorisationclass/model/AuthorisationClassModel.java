package za.co.sb.admin.client.authorisationclass.model;

import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * This is the read-side model. Filtered table data and both transfer-object lookups go to the
 * server, while CRUD does nothing.
 */
public class AuthorisationClassModel extends Model {

    /**
     * Constructor.<BR>
     * 
     * @param module module.
     * @param function function.
     * @param refreshRate Data can be cached for set time. Set to 0 if cache memory is not required.
     * @param isCacheable whether or not request response should be cached.
     */
    public AuthorisationClassModel(String module, String function, long refreshRate, boolean isCacheable) {
        super(module, function, refreshRate, isCacheable);
    }

    /**
     * Constructor.<BR>
     * 
     * @param module module.
     * @param function function.
     * @param method method.
     */
    public AuthorisationClassModel(String module, String function, String method, boolean remote) {
        super(module, function, method, remote);
    }

    /**
     * Constructor.<BR>
     * 
     * @param module module.
     * @param function function.
     * @param method method.
     * @param refreshRate Data can be cached for set time. Set to 0 if cache memory is not required.
     * @param isCacheable whether or not request response should be cached.
     */
    public AuthorisationClassModel(String module, String function, String method, long refreshRate, boolean isCacheable,
            boolean remote) {
        super(module, function, method, refreshRate, isCacheable, remote);
    }

    /**
     * Constructor.<BR>
     * 
     * @param module module.
     * @param function function.
     */
    public AuthorisationClassModel(String module, String function) {
        super(module, function);
    }

    /**
     * Returns <code>null</code>.
     * 
     * @see za.co.sb.core.client.model.Model#doCRUD(za.co.sb.core.to.AbstractCRUDTO)
     */
    public ResultTO doCRUD(AbstractCRUDTO crudTO) {
        // This always returns null without contacting the server, so callers must not expect a
        // result from it.
        return null;
    }

    /**
     * See {@link Model#getTableData()}. Note: This is not implemented and will throw a RuntimeException.
     * 
     * @see za.co.sb.core.client.model.Model#getTableData()
     * @throws RuntimeException if this method is called.
     */
    @SuppressWarnings("rawtypes")
    public Data getTableData() {
        // Only the unfiltered variant throws; the filtered overload below reaches the server.
        throw new RuntimeException("Not implemented");
    }

    /**
     * See {@link Model#getTableData(TransferObject)}.
     * 
     * @see za.co.sb.core.client.model.Model#getTableData(za.co.sb.core.to.TransferObject)
     */
    @SuppressWarnings("rawtypes")
    public Data getTableData(TransferObject efilterTO) {
        // The filter object is forwarded unchanged as the query criteria.
        return getDataObjectFromServer(efilterTO);
    }

    /**
     * See {@link Model#getTransferObject()}.
     * 
     * @see za.co.sb.core.client.model.Model#getTransferObject()
     */
    public TransferObject getTransferObject() {
        return getTransferObjectFromServer();
    }

    /**
     * See {@link Model#getTransferObject(TransferObject)}.
     * 
     * @see za.co.sb.core.client.model.Model#getTransferObject(za.co.sb.core.to.TransferObject)
     */
    @Override
    public TransferObject getTransferObject(TransferObject to) {
        return getTransferObjectFromServer(to);
    }
}
