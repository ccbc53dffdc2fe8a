/* Stand-in (stubs/) for the platform's factory of report cells. */
package za.co.sb.platform.common.utils.export;

public final class CellFactory {

	private CellFactory() {
	}

	public static CSVCell csv(String value) {
		return new CSVCell(value);
	}

	public static FixedLengthCell fixedLength(String value, int length) {
		return new FixedLengthCell(value, length);
	}
}
