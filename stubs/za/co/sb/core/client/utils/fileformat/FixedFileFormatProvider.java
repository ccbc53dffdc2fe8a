/* Stand-in (stubs/) for the platform's fixed-width export file writer. */
package za.co.sb.core.client.utils.fileformat;

import java.io.Writer;
import java.util.List;

/**
 * Each value fills its column of the current section, left-aligned, padded with spaces or cut to the
 * column's width.
 */
public class FixedFileFormatProvider extends FileProvider {

	public FixedFileFormatProvider(Writer writer, List<List<Column>> sections) {
		super(writer, sections);
	}

	/**
	 * One column of the section per value; a column without a value, or with null, is blank. Quoting
	 * doesn't apply to fixed-width files.
	 */
	@Override
	protected String formatRow(String[] values, boolean quoteAll, List<Column> columns) {
		StringBuilder row = new StringBuilder();
		for (int i = 0; i < columns.size(); i++) {
			int width = columns.get(i).getWidth();
			String value = i < values.length && values[i] != null ? values[i] : "";
			if (value.length() > width) {
				row.append(value, 0, width);
			} else {
				row.append(value);
				for (int pad = value.length(); pad < width; pad++) {
					row.append(' ');
				}
			}
		}
		return row.toString();
	}
}
