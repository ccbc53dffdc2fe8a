/* Stand-in (stubs/) for the platform's error found in a record: a text key and its parameters (text keys or values). */
package za.co.sb.platform.common.utils.filemapper.mapping;

public class FileMapperRecordError {

	private final String key;
	private final String[] errorMessageParams;

	public FileMapperRecordError(String key, String... errorMessageParams) {
		this.key = key;
		this.errorMessageParams = errorMessageParams;
	}

	public String getKey() {
		return key;
	}

	public String[] getErrorMessageParams() {
		return errorMessageParams;
	}
}
