/*
 * Supplies cash deposit type data by forwarding each CRUD, table-data and transfer-object request
 * to the matching server-side method inherited from Model. It adds no logic of its own. The four
 * constructors pass their arguments unchanged to the matching superclass constructors, so refresh
 * rate, caching and remote behaviour are settled there.
 */
package za.co.sb.admin.client.cashdeposittype.model;

import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * Data model for cash deposit types, delegating all requests to the server.
 */
public class CashDepositTypeDataModel extends Model {

    /** constructor */
    public CashDepositTypeDataModel(final String module, final String function, final String method, final long refreshRate, final boolean isCacheable, final boolean remote) {
        super(module, function, method, refreshRate, isCacheable, remote);
    }

    /** constructor */
    public CashDepositTypeDataModel(final String module, final String function, final long refreshRate, final boolean isCacheable) {
        super(module, function, refreshRate, isCacheable);
    }

    /** constructor */
    public CashDepositTypeDataModel(final String module, final String function, final String method, final boolean remote) {
        super(module, function, method, remote);
    }

    /** constructor */
    public CashDepositTypeDataModel(final String module, final String function) {
        super(module, function);
    }

    /**
     * The result is whatever doCRUDServer returns for the given transfer object; failures are left
     * to the superclass.
     */
    public ResultTO doCRUD(final AbstractCRUDTO crudTO) {
        return doCRUDServer(crudTO);
    }

    public Data getTableData() {
        return getDataObjectFromServer();
    }

    /**
     * The criteria overload lets a caller narrow the server request, while the no-argument form
     * above asks for data with no criteria.
     */
    public Data getTableData(final TransferObject criteria) {
        return getDataObjectFromServer(criteria);
    }

    public TransferObject getTransferObject() {
        return getTransferObjectFromServer();
    }

    @Override
    public TransferObject getTransferObject(final TransferObject transferObject) {
        return getTransferObjectFromServer(transferObject);
    }
}
