/* Stand-in (stubs/) for the platform's notification constants. */
package za.co.sb.platform.common.constants;

import java.math.BigDecimal;

public interface NotificationsConstants {

	/**
	 * The amount a rule sends for a bound that is left open (amounts above, or below, a value).
	 */
	BigDecimal AMOUNT_BORDER = new BigDecimal("-1");
}
