/* Stand-in (stubs/) for the platform's message of an export template's validation: a text key and its parameters. */
package za.co.sb.core.filemapper.validation;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * Two messages with the same key and parameters are equal, wherever they are.
 */
public abstract class FileMapperExportValidationMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String messageId;
	private final String[] params;

	protected FileMapperExportValidationMessage(String messageId, String[] params) {
		this.messageId = messageId;
		this.params = params == null ? new String[0] : params;
	}

	public String getMessageId() {
		return messageId;
	}

	public String[] getParams() {
		return params;
	}

	@Override
	public boolean equals(Object other) {
		return other != null && other.getClass() == getClass() && Objects.equals(((FileMapperExportValidationMessage) other).messageId, messageId)
				&& Arrays.equals(((FileMapperExportValidationMessage) other).params, params);
	}

	@Override
	public int hashCode() {
		return Objects.hash(messageId, Arrays.hashCode(params));
	}
}
