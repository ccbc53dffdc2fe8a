/* Stand-in (stubs/) for the platform's export file writer. */
package za.co.sb.core.client.utils.fileformat;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.List;

/**
 * A file is a row of sections, each a list of columns; the rows written belong to the current section
 * until nextSection moves on to the next one.
 */
public abstract class FileProvider {

	private final PrintWriter out;
	private final List<List<Column>> sections;
	private int section;

	protected FileProvider(Writer writer, List<List<Column>> sections) {
		this.out = new PrintWriter(writer);
		this.sections = sections;
	}

	/**
	 * Writes one row, every value quoted where the format quotes.
	 */
	public void writeNext(String[] values) {
		writeNext(values, true);
	}

	/**
	 * Writes one row in the current section.
	 *
	 * @param quoteAll whether every value is quoted, where the format quotes, or only those that need it
	 */
	public void writeNext(String[] values, boolean quoteAll) {
		out.write(formatRow(values, quoteAll, sections.get(section)));
		out.write('\n');
	}

	/**
	 * The rows written next belong to the next section.
	 */
	public void nextSection() {
		section++;
	}

	/**
	 * Closes the file.
	 *
	 * @throws IOException if a row could not be written
	 */
	public void close() throws IOException {
		out.flush();
		boolean failed = out.checkError();
		out.close();
		if (failed) {
			throw new IOException("The export file could not be written");
		}
	}

	/**
	 * One row as text, without its line end.
	 */
	protected abstract String formatRow(String[] values, boolean quoteAll, List<Column> columns);
}
