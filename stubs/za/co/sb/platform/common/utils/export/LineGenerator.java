/* Stand-in (stubs/) for the platform's report line generator: joins cells into one line of a file. */
package za.co.sb.platform.common.utils.export;

import java.util.Collection;

public class LineGenerator<C> {

	private static final String LINE_END = "\r\n";

	private final String separator;

	LineGenerator(String separator) {
		this.separator = separator;
	}

	public String generate(Collection<C> cells) {
		return generate(cells, false);
	}

	/**
	 * The cells' texts split by the separator; the last line of a file ends without a line break.
	 */
	public String generate(Collection<C> cells, boolean last) {
		StringBuilder line = new StringBuilder();
		for (C cell : cells) {
			if (line.length() > 0) {
				line.append(separator);
			}
			line.append(cell);
		}
		return last ? line.toString() : line.append(LINE_END).toString();
	}
}
