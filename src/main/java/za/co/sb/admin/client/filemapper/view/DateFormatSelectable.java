/*
 * Lets a view set and report its date format, with a fromModel flag.
 */
package za.co.sb.admin.client.filemapper.view;

public interface DateFormatSelectable {

  void setDateFormat(String dateFormat, boolean fromModel);

  String getDateFormat();
}
