/* Stand-in (stubs/) for the platform's CSV export file writer. */
package za.co.sb.core.client.utils.fileformat;

import java.io.Writer;
import java.util.List;

/**
 * Comma-separated values, quoted as opencsv's CSVWriter quotes them (a quote inside a quoted value is
 * doubled; a null value is empty).
 */
public class CsvFileFormatProvider extends FileProvider {

	public CsvFileFormatProvider(Writer writer, List<List<Column>> sections) {
		super(writer, sections);
	}

	/**
	 * Section widths don't apply to CSV. A value is quoted when quoteAll is set or when it holds a comma,
	 * a quote or a line break.
	 */
	@Override
	protected String formatRow(String[] values, boolean quoteAll, List<Column> columns) {
		StringBuilder row = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				row.append(',');
			}
			String value = values[i];
			if (value != null) {
				boolean quote = quoteAll || value.indexOf(',') >= 0 || value.indexOf('"') >= 0 || value.indexOf('\n') >= 0
						|| value.indexOf('\r') >= 0;
				if (quote) {
					row.append('"').append(value.replace("\"", "\"\"")).append('"');
				} else {
					row.append(value);
				}
			}
		}
		return row.toString();
	}
}
