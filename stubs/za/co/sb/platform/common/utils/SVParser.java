/* Stand-in (stubs/) for the platform's parser of one line of separated values (CSV). */
package za.co.sb.platform.common.utils;

import java.util.ArrayList;
import java.util.List;

public class SVParser {

	private final char separator;
	private final char quote;
	private final boolean keepQuotes;

	/**
	 * @param separator splits the values
	 * @param quote encloses a value that holds the separator; two quotes inside stand for one
	 * @param keepQuotes the enclosing quotes stay in the value
	 */
	public SVParser(char separator, char quote, boolean keepQuotes) {
		this.separator = separator;
		this.quote = quote;
		this.keepQuotes = keepQuotes;
	}

	/**
	 * The values of the line, empty ones included: "a,,b" gives a, "" and b; an empty line gives one empty value.
	 */
	public List<String> parse(String line) {
		List<String> values = new ArrayList<String>();
		StringBuilder value = new StringBuilder();
		boolean quoted = false;
		for (int index = 0; index < line.length(); index++) {
			char character = line.charAt(index);
			if (character == quote) {
				if (quoted && index + 1 < line.length() && line.charAt(index + 1) == quote) {
					value.append(quote);
					index++;
					continue;
				}
				quoted = !quoted;
				if (keepQuotes) {
					value.append(character);
				}
			} else if (character == separator && !quoted) {
				values.add(value.toString());
				value.setLength(0);
			} else {
				value.append(character);
			}
		}
		values.add(value.toString());
		return values;
	}
}
