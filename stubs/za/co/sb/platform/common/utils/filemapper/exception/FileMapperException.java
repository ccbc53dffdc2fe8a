/* Stand-in (stubs/) for the platform's failure to read a data file through a template. */
package za.co.sb.platform.common.utils.filemapper.exception;

public class FileMapperException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FileMapperException(String message) {
		super(message);
	}

	public FileMapperException(String message, Throwable cause) {
		super(message, cause);
	}
}
