/* Stand-in (stubs/) for the platform's fixed-length report cell. */
package za.co.sb.platform.common.utils.export;

public class FixedLengthCell {

	private final String value;
	private final int length;

	FixedLengthCell(String value, int length) {
		this.value = value == null ? "" : value;
		this.length = length;
	}

	/**
	 * The value cut or padded with spaces to the cell's length.
	 */
	@Override
	public String toString() {
		return value.length() >= length ? value.substring(0, length) : String.format("%-" + length + "s", value);
	}
}
