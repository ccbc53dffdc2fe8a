/* Stand-in (stubs/) for the platform's export file layout: makes the columns of one section of a file. */
package za.co.sb.core.client.utils.fileformat;

import java.util.ArrayList;
import java.util.List;

public class SectionFactory {

	/**
	 * One column per width, in order.
	 */
	public List<Column> createSection(int[] widths) {
		List<Column> section = new ArrayList<Column>(widths.length);
		for (int width : widths) {
			section.add(new Column(width));
		}
		return section;
	}
}
