/* Stand-in (stubs/) for the platform's comma-separated report cell. */
package za.co.sb.platform.common.utils.export;

public class CSVCell {

	private final String value;

	CSVCell(String value) {
		this.value = value == null ? "" : value;
	}

	/**
	 * The value, quoted (quotes doubled) when it holds a comma, a quote or a line break.
	 */
	@Override
	public String toString() {
		return value.matches("(?s).*[,\"\r\n].*") ? '"' + value.replace("\"", "\"\"") + '"' : value;
	}
}
