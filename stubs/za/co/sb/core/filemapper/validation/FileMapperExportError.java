/* Stand-in (stubs/) for the platform's export validation error: the template can't be previewed or used. */
package za.co.sb.core.filemapper.validation;

public class FileMapperExportError extends FileMapperExportValidationMessage {

	private static final long serialVersionUID = 1L;

	public FileMapperExportError(String messageId, String[] params) {
		super(messageId, params);
	}
}
