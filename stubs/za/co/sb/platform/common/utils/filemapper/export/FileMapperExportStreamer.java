/* Stand-in (stubs/) for the platform's writer of exported values: how an amount format such as 1,000.00 writes numbers. */
package za.co.sb.platform.common.utils.filemapper.export;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * An amount format is an example of 1000 written as wanted: 1, an optional group separator, 000, then
 * an optional decimal separator and as many zeros as decimals (1000, 1 000, 1.000,00, 1,000.00).
 */
public final class FileMapperExportStreamer {

	private FileMapperExportStreamer() {
	}

	public static int getDecimalNumber(String format) {
		int decimalSeparator = decimalSeparatorIndex(format);
		return decimalSeparator < 0 ? 0 : format.length() - decimalSeparator - 1;
	}

	/**
	 * The separator between groups of three digits, or null.
	 */
	public static Character getGroupSeparator(String format) {
		return format != null && format.length() > 1 && format.charAt(1) != '0' ? format.charAt(1) : null;
	}

	private static int decimalSeparatorIndex(String format) {
		if (format == null) {
			return -1;
		}
		int index = getGroupSeparator(format) == null ? 4 : 5;
		return index < format.length() ? index : -1;
	}

	/**
	 * The number written in the format, e.g. 1234567.891 in 1,000.00 gives 1,234,567.89.
	 */
	public static String formatAmount(BigDecimal amount, String format) {
		int decimals = getDecimalNumber(format);
		String plain = amount.setScale(decimals, RoundingMode.HALF_UP).abs().toPlainString();
		String integer = decimals > 0 ? plain.substring(0, plain.indexOf('.')) : plain;
		Character group = getGroupSeparator(format);
		StringBuilder result = new StringBuilder();
		for (int index = 0; index < integer.length(); index++) {
			if (group != null && index > 0 && (integer.length() - index) % 3 == 0) {
				result.append(group);
			}
			result.append(integer.charAt(index));
		}
		if (decimals > 0) {
			result.append(format.charAt(decimalSeparatorIndex(format))).append(plain.substring(plain.indexOf('.') + 1));
		}
		return (amount.signum() < 0 ? "-" : "") + result;
	}
}
