/* Stand-in (stubs/) for the platform's logger factory: hands out java.util.logging loggers. */
package za.co.sb.core.client.logging.factory;

import java.util.logging.Logger;

public final class LoggerFactory {

	private static final LoggerFactory COMPONENT = new LoggerFactory();

	private LoggerFactory() {
	}

	/**
	 * The logging component of the client; there is one.
	 */
	public static LoggerFactory getLoggerComponent() {
		return COMPONENT;
	}

	public Logger getLogger(String name) {
		return Logger.getLogger(name);
	}
}
