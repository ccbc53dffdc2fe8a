/*
 * Converts a transfer object to a Data row, then hands that same row to enrichRow for subclass
 * additions before returning it.
 */
package za.co.sb.admin.client.notification.util;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public abstract class RowBuilder<TO extends TransferObject> {

   public Data build(TO to) {
      Data row = TransferObjectUtil.returnAsData(to);
      enrichRow(row, to);
      return row;
   }

   protected abstract void enrichRow(Data row, TO to);
}
