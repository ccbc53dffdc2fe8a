/* Stand-in (stubs/) for the platform's validator of records against the rules of an NBOL format's fields. */
package za.co.sb.platform.common.utils.filemapper.validator;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

import za.co.sb.platform.common.utils.filemapper.ValidationData;
import za.co.sb.platform.common.utils.filemapper.mapping.FileMapperRecord;
import za.co.sb.platform.common.utils.filemapper.mapping.FileMapperRecordError;
import za.co.sb.platform.common.utils.filemapper.mapping.RecordObject;

public abstract class BaseFileMapperValidator implements FileMapperValidator {

	private static final Pattern NUMBER = Pattern.compile("\\d+");
	private static final Pattern AMOUNT = Pattern.compile("-?\\d+([.,]\\d{1,2})?");

	/**
	 * The rules that apply to one field of a record.
	 */
	public static class FieldValidation {

		private final String fieldID;
		private final ValidationData validation;
		/** The text key of the field's name. */
		private final String nameKey;
		/** The text key of the name of the field that makes this one required, or null. */
		private final String conditionNameKey;

		public FieldValidation(String fieldID, ValidationData validation, String nameKey, String conditionNameKey) {
			this.fieldID = fieldID;
			this.validation = validation;
			this.nameKey = nameKey;
			this.conditionNameKey = conditionNameKey;
		}

		public String getFieldID() {
			return fieldID;
		}

		public ValidationData getValidation() {
			return validation;
		}
	}

	/**
	 * The rules of each field for this record.
	 */
	public abstract List<FieldValidation> getValidations(FileMapperRecord record);

	/**
	 * The value as the template writes it (cut, for instance).
	 */
	protected abstract String prepare(String fieldId, String value, ValidationData validation);

	/**
	 * Whether a date field's value can be read as a date at all.
	 */
	protected abstract boolean hasDateFormat(String fieldId);

	@Override
	public void validate(FileMapperRecord record) {
		if (record.getValues().isEmpty()) {
			record.addCommonError(new FileMapperRecordError("gERRnoFieldMapped"));
		}
		for (FieldValidation field : getValidations(record)) {
			RecordObject recordObject = record.get(field.fieldID);
			ValidationData rules = field.validation;
			if (recordObject == null || StringUtils.isEmpty(recordObject.getValue())) {
				if (rules.isMandatory()) {
					record.addFieldError(field.fieldID, new FileMapperRecordError(field.conditionNameKey == null ? "gERRmandatoryFieldNotMapped"
							: "gERRconditionalFieldNotMapped", field.conditionNameKey == null ? new String[] { field.nameKey } : new String[] {
							field.nameKey, field.conditionNameKey }));
				}
				continue;
			}
			String value = prepare(field.fieldID, recordObject.getValue(), rules);
			FileMapperRecordError error = check(field, value, recordObject);
			if (error != null) {
				record.addFieldError(field.fieldID, error);
			}
		}
	}

	private FileMapperRecordError check(FieldValidation field, String value, RecordObject recordObject) {
		ValidationData rules = field.validation;
		if (rules.isCombobox() && !ArrayUtils.contains(rules.getValues().split("\\|"), value)) {
			return new FileMapperRecordError("gERRfieldValueNotAllowed", field.nameKey, value);
		}
		switch (rules.getType()) {
		case DATE:
			if (recordObject.getDate() != null) {
				return null;
			}
			return new FileMapperRecordError(hasDateFormat(field.fieldID) ? "gERRfieldNotDate" : "gERRdateFormatNotSelected", field.nameKey);
		case NUMBER:
			if (!NUMBER.matcher(value).matches()) {
				return new FileMapperRecordError("gERRfieldNotNumeric", field.nameKey);
			}
			break;
		case AMOUNT:
			if (!AMOUNT.matcher(value).matches()) {
				return new FileMapperRecordError("gERRfieldNotAmount", field.nameKey);
			}
			break;
		default:
			break;
		}
		if (value.length() > rules.getMaxLength()) {
			return new FileMapperRecordError("gERRfieldValueTooLong", field.nameKey, String.valueOf(rules.getMaxLength()));
		}
		if (value.length() < rules.getMinLength()) {
			return new FileMapperRecordError("gERRfieldValueTooShort", field.nameKey, String.valueOf(rules.getMinLength()));
		}
		return null;
	}
}
