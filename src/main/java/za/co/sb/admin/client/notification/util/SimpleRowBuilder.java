/*
 * Row builder whose enrichRow adds nothing, so each row holds only the generic conversion's
 * fields.
 */
package za.co.sb.admin.client.notification.util;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;

public class SimpleRowBuilder<TO extends TransferObject> extends RowBuilder<TO> {

   @Override
   protected void enrichRow(Data row, TO to) {}
}
