/* Stand-in (stubs/) for the platform's helper that turns a record error into the message a field shows. */
package za.co.sb.platform.common.utils.filemapper;

import za.co.sb.platform.common.utils.LocalizationProvider;
import za.co.sb.platform.common.utils.filemapper.mapping.FileMapperRecordError;

public class FileMapperErrorMessageUtils {

	private final LocalizationProvider localizationProvider;

	/**
	 * A field's error message: its text key and the parameters as texts.
	 */
	public static class ErrorMessage {

		private final String errorCode;
		private final String[] errorMessageParams;

		ErrorMessage(String errorCode, String[] errorMessageParams) {
			this.errorCode = errorCode;
			this.errorMessageParams = errorMessageParams;
		}

		public String getErrorCode() {
			return errorCode;
		}

		public String[] getErrorMessageParams() {
			return errorMessageParams;
		}
	}

	public FileMapperErrorMessageUtils(LocalizationProvider localizationProvider) {
		this.localizationProvider = localizationProvider;
	}

	/**
	 * Parameters that are text keys become their texts; the others (values, lengths) stay.
	 */
	public ErrorMessage getErrorMessageObject(FileMapperRecordError error) {
		String[] params = error.getErrorMessageParams() == null ? new String[0] : error.getErrorMessageParams().clone();
		for (int index = 0; index < params.length; index++) {
			try {
				params[index] = localizationProvider.retrieveValue(params[index]);
			} catch (RuntimeException notAKey) {
				// the parameter is a value, shown as it is
			}
		}
		return new ErrorMessage(error.getKey(), params);
	}
}
