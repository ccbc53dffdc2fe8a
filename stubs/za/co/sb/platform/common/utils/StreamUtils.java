/* Stand-in (stubs/) for the platform's stream helpers. */
package za.co.sb.platform.common.utils;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtils {

	private StreamUtils() {
	}

	/**
	 * Closes the stream, if any; a failing close is ignored, so it can't hide the caller's own outcome.
	 */
	public static void close(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			// nothing more can be done with a stream that does not close
		}
	}
}
