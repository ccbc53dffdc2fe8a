/* Stand-in (stubs/) for the platform's failure on a data file that is not of the template's file type. */
package za.co.sb.platform.common.utils.filemapper.exception;

public class FileMapperInvalidFormatException extends FileMapperException {

	private static final long serialVersionUID = 1L;

	public FileMapperInvalidFormatException(String message, Throwable cause) {
		super(message, cause);
	}
}
