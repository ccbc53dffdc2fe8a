/* Stand-in (stubs/) for the platform's validator that finds nothing, for reading a file without checks. */
package za.co.sb.platform.common.utils.filemapper.validator;

import za.co.sb.platform.common.utils.filemapper.mapping.FileMapperRecord;

public final class BlankFileMapperValidator implements FileMapperValidator {

	public static final BlankFileMapperValidator INSTANCE = new BlankFileMapperValidator();

	private BlankFileMapperValidator() {
	}

	@Override
	public void validate(FileMapperRecord record) {
		// every record passes
	}
}
