/*
 * Stand-in (stubs/) for the platform's amount field: it holds an amount of at most the given integer
 * and fraction digits, typed with the locale's decimal separator; getValue gives it as a BigDecimal.
 */
package za.co.sb.core.client.components.textfield;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.util.regex.Pattern;

public class SBAmountFormattedField extends SBTextField {

	private static final long serialVersionUID = 1L;

	private final DecimalFormat format = new DecimalFormat();
	private final Pattern pattern;

	/**
	 * @param maxIntegerDigits most digits before the decimal separator
	 * @param minIntegerDigits fewest digits shown before it
	 * @param maxFractionDigits most digits after it
	 * @param minFractionDigits fewest digits shown after it
	 */
	public SBAmountFormattedField(int maxIntegerDigits, int minIntegerDigits, int maxFractionDigits, int minFractionDigits) {
		super();
		format.setGroupingUsed(false);
		format.setParseBigDecimal(true);
		format.setMaximumIntegerDigits(maxIntegerDigits);
		format.setMinimumIntegerDigits(minIntegerDigits);
		format.setMaximumFractionDigits(maxFractionDigits);
		format.setMinimumFractionDigits(minFractionDigits);
		String separator = Pattern.quote(String.valueOf(DecimalFormatSymbols.getInstance().getDecimalSeparator()));
		pattern = Pattern.compile("\\d{0," + maxIntegerDigits + "}(" + separator + "\\d{0," + maxFractionDigits + "})?");
		setMaxLength(maxIntegerDigits + 1 + maxFractionDigits);
	}

	/**
	 * An amount with two decimals, of up to 15 integer digits when large, else 13.
	 */
	public SBAmountFormattedField(boolean large) {
		this(large ? 15 : 13, 1, 2, 2);
	}

	@Override
	protected boolean accepts(String text) {
		return pattern.matcher(text).matches();
	}

	/**
	 * The amount shown, or null when the field is empty.
	 */
	public BigDecimal getValue() {
		String text = getText();
		return text.isEmpty() ? null : (BigDecimal) format.parse(text, new ParsePosition(0));
	}

	/**
	 * Shows the amount; null empties the field.
	 */
	public void setValue(BigDecimal value) {
		setText(value == null ? "" : format.format(value));
	}
}
