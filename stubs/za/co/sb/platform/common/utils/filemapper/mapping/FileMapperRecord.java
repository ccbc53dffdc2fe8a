/* Stand-in (stubs/) for the platform's record read through a template: a value per field id, and the errors validation found. */
package za.co.sb.platform.common.utils.filemapper.mapping;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileMapperRecord {

	private final Map<String, RecordObject> values;
	private final List<FileMapperRecordError> commonErrors = new ArrayList<FileMapperRecordError>();
	private final Map<String, List<FileMapperRecordError>> fieldErrors = new LinkedHashMap<String, List<FileMapperRecordError>>();

	public FileMapperRecord(Map<String, RecordObject> values) {
		this.values = values;
	}

	public Map<String, RecordObject> getValues() {
		return values;
	}

	/**
	 * The value of a field, or null when it has none.
	 */
	public RecordObject get(String fieldId) {
		return values.get(fieldId);
	}

	public void addCommonError(FileMapperRecordError error) {
		commonErrors.add(error);
	}

	public void addFieldError(String fieldId, FileMapperRecordError error) {
		List<FileMapperRecordError> errors = fieldErrors.get(fieldId);
		if (errors == null) {
			errors = new ArrayList<FileMapperRecordError>();
			fieldErrors.put(fieldId, errors);
		}
		errors.add(error);
	}

	/**
	 * The common errors, then each field's.
	 */
	public List<FileMapperRecordError> getErrors() {
		List<FileMapperRecordError> errors = new ArrayList<FileMapperRecordError>(commonErrors);
		for (List<FileMapperRecordError> errorsOfField : fieldErrors.values()) {
			errors.addAll(errorsOfField);
		}
		return errors;
	}

	public List<FileMapperRecordError> getCommonErrors() {
		return commonErrors;
	}

	/**
	 * The errors of one field, or null when it has none.
	 */
	public List<FileMapperRecordError> getFieldErrors(String fieldId) {
		return fieldErrors.get(fieldId);
	}
}
