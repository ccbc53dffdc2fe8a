/* Stand-in (stubs/) for the platform's check of a record read through a template. */
package za.co.sb.platform.common.utils.filemapper.validator;

import za.co.sb.platform.common.utils.filemapper.mapping.FileMapperRecord;

public interface FileMapperValidator {

	/**
	 * Adds the errors found to the record.
	 */
	void validate(FileMapperRecord record);
}
