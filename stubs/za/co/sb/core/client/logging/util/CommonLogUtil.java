/* Stand-in (stubs/) for the platform's logging helpers. */
package za.co.sb.core.client.logging.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CommonLogUtil {

	private CommonLogUtil() {
	}

	/**
	 * The throwable's stack trace, with its causes, as the text printStackTrace writes.
	 */
	public static String stack2string(Throwable throwable) {
		StringWriter text = new StringWriter();
		throwable.printStackTrace(new PrintWriter(text));
		return text.toString();
	}
}
