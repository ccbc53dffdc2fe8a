/*
 * Lets a view set and report its amount format, with a fromModel flag.
 */
package za.co.sb.admin.client.filemapper.view;

public interface AmountFormatSelectable {

  void setAmountFormat(String amountFormat, boolean fromModel);

  String getAmountFormat();
}
