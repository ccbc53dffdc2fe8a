/*
 * Fills a table from a collection of transfer objects, one row per element in iteration order,
 * each built by a RowBuilder. The scrollable-table overloads unwrap the inner table, and the
 * overloads without a builder supply a SimpleRowBuilder, so all four reach the same loop.
 */
package za.co.sb.admin.client.notification.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;

public final class TableUtil {

   private TableUtil() {}

   public static <TO extends TransferObject> void populateTable(final Collection<TO> list, final SBScrollableTable3 table, RowBuilder<TO> builder) {
      populateTable(list, table.getSBTable3(), builder);
   }

   public static <TO extends TransferObject> void populateTable(final Collection<TO> list, final SBScrollableTable3 table) {
      populateTable(list, table.getSBTable3(), new SimpleRowBuilder<TO>());
   }

   public static <TO extends TransferObject> void populateTable(final Collection<TO> list, final SBTable3 table, RowBuilder<TO> builder) {
      // A null list returns at once and leaves the table's current data untouched.
      if (list == null) return;
      List<Data> dataList = new ArrayList<>();
      for (TO to : list) {
         dataList.add(builder.build(to));
      }
      // Rows are all built first and handed over in a single setData call.
      table.setData(dataList);
   }

   public static <TO extends TransferObject> void populateTable(final Collection<TO> list, final SBTable3 table) {
      populateTable(list, table, new SimpleRowBuilder<TO>());
   }
}
