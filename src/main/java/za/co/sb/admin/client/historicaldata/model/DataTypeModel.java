/*
 * Client-side model that fetches historical data type listings by delegating each call to the
 * server helpers inherited from Model. The four constructors only forward their arguments to the
 * matching Model constructors, so the screen name, class, method, refresh rate, caching and remote
 * flags are all held by the base class.
 */
package za.co.sb.admin.client.historicaldata.model;

import za.co.sb.admin.to.archiving.HistoricalDataTypeListTO;
import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

public class DataTypeModel extends Model {
    
 public DataTypeModel(String screenName, String className, String methodName,
         boolean remote) { 
        super(screenName,className,methodName,remote);
    }
        
    public DataTypeModel(String screenName, String className, String methodName,long refreshRate,  boolean cacheable , 
            boolean remote) {
        super(screenName, className, methodName,refreshRate, cacheable,remote);
    }

    public DataTypeModel(String screenName, String className) {
        super(screenName,className);
    }

     public DataTypeModel(String screenName, String className, long refreshRate, boolean cacheable) {
        super(screenName, className, refreshRate, cacheable);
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
    /**
     * Narrows the return type by casting whatever the server returns, so a response of any other
     * TransferObject type raises a ClassCastException here rather than at the caller.
     */
    @Override
    public HistoricalDataTypeListTO getTransferObject(TransferObject transferObject) {
        return (HistoricalDataTypeListTO)getTransferObjectFromServer(transferObject);
    }
    
    public ResultTO doCRUD(AbstractCRUDTO crudTO) {
        return null;
    }
}
