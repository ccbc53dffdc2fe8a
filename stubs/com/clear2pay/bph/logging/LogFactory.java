/* Stand-in (stubs/) for the payments platform's logger factory, which the role screens use. */
package com.clear2pay.bph.logging;

public final class LogFactory {

	private LogFactory() {
	}

	/**
	 * The logger named after the class.
	 */
	public static Logger getInstance(Class<?> type) {
		return new Logger(java.util.logging.Logger.getLogger(type.getName()));
	}
}
