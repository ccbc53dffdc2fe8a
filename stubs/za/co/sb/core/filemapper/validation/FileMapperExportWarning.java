/* Stand-in (stubs/) for the platform's export validation warning: the user confirms it in a dialog of the given option type. */
package za.co.sb.core.filemapper.validation;

public class FileMapperExportWarning extends FileMapperExportValidationMessage {

	private static final long serialVersionUID = 1L;

	/** A JOptionPane option type, e.g. OK_CANCEL_OPTION. */
	private final int optionType;

	public FileMapperExportWarning(String messageId, String[] params, int optionType) {
		super(messageId, params);
		this.optionType = optionType;
	}

	public int getOptionType() {
		return optionType;
	}
}
