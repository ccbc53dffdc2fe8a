package za.co.sb.admin.client.customeruseraccount.model;

import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * CustomerUserAccount model will be used to get the table data containing the list of all Customer UserAccount
 * objects currently loaded on the server side cache.
 */
public class CustomerUserAccountCRUDModel extends Model
{
    /**
     * Creates the model with a refresh rate.
     *
     * @param servicesModule Services module name
     * @param function Function name
     * @param refreshRate Refresh rate
     * @param isCacheable whether the models response is cacheable.
     */
    public CustomerUserAccountCRUDModel(String servicesModule, String function, long refreshRate, boolean isCacheable)
    {
        super(servicesModule, function, refreshRate, isCacheable);
    }

    /**
     * Creates the model for the given method.
     *
     * @param servicesModule Services module name
     * @param function Function name
     * @param method Method name
     * @param remote whether the call is remote
     */
    public CustomerUserAccountCRUDModel(String servicesModule, String function, String method,
            boolean remote)
    {
        super(servicesModule, function, method, remote);
    }

    /**
     * Creates the model for the given method with a refresh rate.
     *
     * @param servicesModule Services module name
     * @param function Function name
     * @param method Method name
     * @param refreshRate Refresh rate
     * @param isCacheable Is cacheable
     * @param remote whether the call is remote
     */
    public CustomerUserAccountCRUDModel(String servicesModule, String function, String method,
            long refreshRate, boolean isCacheable, boolean remote)
    {
        super(servicesModule, function, method, refreshRate, isCacheable, remote);
    }

    /**
     * Creates the model for the given module and function.
     *
     * @param servicesModule Services module name
     * @param function Function name
     */
    public CustomerUserAccountCRUDModel(String servicesModule, String function)
    {
        super(servicesModule, function);
    }

    /**
     * Passes the CRUD request straight to the server call in Model and returns its result
     * unchanged.
     */
    public ResultTO doCRUD(AbstractCRUDTO crudTO)
    {
        return doCRUDServer(crudTO);
    }

    /**
     * Fetches the table data without a transfer object, giving the full account list held by the
     * server.
     */
    public Data getTableData()
    {
        return getDataObjectFromServer();
    }

    /**
     * Same server fetch as above, but the given transfer object is sent with the request.
     */
    public Data getTableData(TransferObject to)
    {
        return getDataObjectFromServer(to);
    }

    /**
     * Requests a transfer object from the server without any input object.
     */
    public TransferObject getTransferObject()
    {
        return getTransferObjectFromServer();
    }

    /* (non-Javadoc)
     * @see za.co.sb.core.client.model.Model#getTransferObject(za.co.sb.core.to.TransferObject)
     */
    @Override
    public TransferObject getTransferObject(TransferObject to)
    {
        // Overrides the Model version so the given object is forwarded to the server call.
        return getTransferObjectFromServer(to);
    }

}
