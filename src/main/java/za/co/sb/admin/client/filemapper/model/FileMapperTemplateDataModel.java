/*
 * Model subclass that exposes its inherited server access as public calls. Each constructor passes
 * its arguments straight to the matching Model constructor. Each method forwards to one server
 * fetch or CRUD call and returns that result unchanged.
 */
package za.co.sb.admin.client.filemapper.model;

import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

public class FileMapperTemplateDataModel extends Model {

  public FileMapperTemplateDataModel(String module, String function, long refreshRate, boolean isCacheable) {
    super(module, function, refreshRate, isCacheable);
  }

  public FileMapperTemplateDataModel(String module, String function, String method, boolean remote) {
    super(module, function, method, remote);
  }

  public FileMapperTemplateDataModel(String module, String function, String method, long refreshRate, boolean isCacheable, boolean remote) {
    super(module, function, method, refreshRate, isCacheable, remote);
  }

  public FileMapperTemplateDataModel(String module, String function) {
    super(module, function);
  }

  /**
   * Sends crudTO through doCRUDServer and hands back the server's ResultTO without inspecting it.
   */
  public ResultTO doCRUD(AbstractCRUDTO crudTO) {
    return doCRUDServer(crudTO);
  }

  public Data getTableData() {
    return getDataObjectFromServer();
  }

  /**
   * Unlike the no-argument overload, this passes transferObject along with the server fetch.
   */
  public Data getTableData(TransferObject transferObject) {
    return getDataObjectFromServer(transferObject);
  }

  public TransferObject getTransferObject() {
    return getTransferObjectFromServer();
  }

  /**
   * Overrides the Model method so the result comes from getTransferObjectFromServer.
   */
  @Override
  public TransferObject getTransferObject(TransferObject transferObject) {
    return getTransferObjectFromServer(transferObject);
  }
}
