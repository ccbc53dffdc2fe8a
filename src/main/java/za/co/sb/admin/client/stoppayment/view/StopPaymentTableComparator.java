package za.co.sb.admin.client.stoppayment.view;

import java.util.Comparator;

import za.co.sb.admin.to.stoppayment.StopPaymentPlusCancelTO;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;

/**
 * Orders Data rows and Strings by numeric SPRef, and transfer objects by entity key. Any other
 * type compares as equal.
 */
public class StopPaymentTableComparator<T> implements Comparator<T> {
	/**
	 * The text is read once per comparator instance and has to be the same text process writes for
	 * a missing entity key.
	 */
	private String originalSystem = Internationalizer.getInstance().retrieveValue("INIoriginatedAlternateChannel");
	@Override
	public int compare( T o1, T o2) {
		// Both arguments are cast from o1's type, so mixing types in one call throws
		// ClassCastException.
		if (o1 instanceof Data) {
			Data obj1 = (Data) o1;
			Data obj2 = (Data) o2;
			//entries from the alternate channel are not ordered among themselves and sort after numeric entries
			boolean alternate1 = obj1.getValue("SPRef").contains(originalSystem);
			boolean alternate2 = obj2.getValue("SPRef").contains(originalSystem);
			if (alternate1 || alternate2)
				return Boolean.compare(alternate1, alternate2);
			//Convert the string values to integers and compare between the two values
			return Integer.valueOf(obj1.getValue("SPRef")).compareTo(Integer.valueOf(obj2.getValue("SPRef")));
		} else if (o1 instanceof String) {
			String obj1 = (String) o1;
			String obj2 = (String) o2;
			boolean alternate1 = obj1.contains(originalSystem);
			boolean alternate2 = obj2.contains(originalSystem);
			if (alternate1 || alternate2)
				return Boolean.compare(alternate1, alternate2);
			// Values that are neither numeric nor alternate-channel text throw
			// NumberFormatException.
			return Integer.valueOf(obj1).compareTo(Integer.valueOf(obj2));
		} else if(o1 instanceof StopPaymentPlusCancelTO) {
			StopPaymentPlusCancelTO obj1 = (StopPaymentPlusCancelTO) o1;
			StopPaymentPlusCancelTO obj2 = (StopPaymentPlusCancelTO) o2;
			// A missing entity key marks an alternate-channel entry, ordered as in the Data branch.
			boolean alternate1 = obj1.getSpTO().getEntityKey() == null;
			boolean alternate2 = obj2.getSpTO().getEntityKey() == null;
			if (alternate1 || alternate2)
				return Boolean.compare(alternate1, alternate2);
			return obj1.getSpTO().getEntityKey().compareTo(obj2.getSpTO().getEntityKey());
		}
		return 0;
	}
}
