/* Stand-in (stubs/) for the payments platform's logger: writes through java.util.logging. */
package com.clear2pay.bph.logging;

import java.util.logging.Level;

public class Logger {

	private final java.util.logging.Logger logger;

	Logger(java.util.logging.Logger logger) {
		this.logger = logger;
	}

	public void error(String message) {
		logger.log(Level.SEVERE, message);
	}
}
