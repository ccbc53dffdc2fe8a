/*
 * Pass-through Model subclass. Each constructor calls the same-shaped Model constructor.
 * getTableData and getTransferObject call Model's server fetch helpers, returning Data and a
 * TransferObject respectively, and each comes in two forms: with no arguments, or with a request
 * object to send.
 */
package za.co.sb.admin.client.reference.model;

import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

public class FunctionModel extends Model {

   public FunctionModel(String module, String function, long refreshRate, boolean isCacheable) {
      super(module, function, refreshRate, isCacheable);
   }

   public FunctionModel(String module, String function, String method, boolean remote) {
      super(module, function, method, remote);
   }

   public FunctionModel(String module, String function, String method, long refreshRate, boolean isCacheable,
         boolean remote) {
      // The only constructor that takes both refresh settings and a method name, passing all six
      // values to Model at once.
      super(module, function, method, refreshRate, isCacheable, remote);
   }

   public FunctionModel(String module, String function) {
      super(module, function);
   }

   public ResultTO doCRUD(AbstractCRUDTO crudTo) {
      return null;
   }

   public Data getTableData() {
      return getDataObjectFromServer();
   }

   public Data getTableData(TransferObject requestToServer) {
      return getDataObjectFromServer(requestToServer);
   }

   public TransferObject getTransferObject() {
      return getTransferObjectFromServer();
   }

   @Override
   public TransferObject getTransferObject(TransferObject requestToServer) {
      return getTransferObjectFromServer(requestToServer);
   }
}
