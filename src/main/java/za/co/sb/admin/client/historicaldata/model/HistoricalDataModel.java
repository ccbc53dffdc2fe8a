/*
 * Client-side model for historical data requests that forwards table loads, transfer object
 * fetches and CRUD operations to the server helpers inherited from Model. Its constructors pass
 * their arguments straight to the matching Model constructors, which keep the naming, refresh and
 * caching settings. Each query method then works with that shared configuration.
 */
package za.co.sb.admin.client.historicaldata.model;

import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

public class HistoricalDataModel extends Model {
    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------
     public HistoricalDataModel(String packageName, String className, String methodName,long refreshRate,
             boolean isCacheable,boolean remoteCall) {
         super(packageName, className, methodName, refreshRate, isCacheable, remoteCall);
     }
     
    public HistoricalDataModel(String screenName, String className, long refreshRate, boolean cacheable) {
        super(screenName, className, refreshRate, cacheable);
    }

    public HistoricalDataModel(String screenName, String className, String methodName, boolean remote) {
        super(screenName, className, methodName, remote);
    }

    public HistoricalDataModel(String screenName, String className) {
        super(screenName, className);
    }

     public Data getTableData() {
        return getDataObjectFromServer();
    }

    public Data getTableData(TransferObject transferObject) {
        return getDataObjectFromServer(transferObject);
    }

    public TransferObject getTransferObject() {
        return getTransferObjectFromServer();
    }
    
    @Override
    public TransferObject getTransferObject(TransferObject transferObject) {
        return getTransferObjectFromServer(transferObject);
    }
     
    /**
     * Unlike the data type model, CRUD requests here reach the server through the inherited
     * doCRUDServer call.
     */
    public ResultTO doCRUD(AbstractCRUDTO crudTO) {
        return doCRUDServer(crudTO);
    }
}
