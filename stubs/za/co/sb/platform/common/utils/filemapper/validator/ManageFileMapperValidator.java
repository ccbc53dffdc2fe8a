/* Stand-in (stubs/) for the platform's validator of records read through an import template, by its format, subformats and properties. */
package za.co.sb.platform.common.utils.filemapper.validator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.filemapper.to.FileMapperImportTemplatePropertyTO;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;
import za.co.sb.platform.common.utils.filemapper.Field;
import za.co.sb.platform.common.utils.filemapper.FileMapperUtils;
import za.co.sb.platform.common.utils.filemapper.NBolFormat;
import za.co.sb.platform.common.utils.filemapper.NBolFormats;
import za.co.sb.platform.common.utils.filemapper.ValidationData;
import za.co.sb.platform.common.utils.filemapper.mapping.FileMapperRecord;

public class ManageFileMapperValidator extends BaseFileMapperValidator {

	private final FileMapperImportTemplateTO<?, ?> template;
	private final NBolFormat format;
	private final Set<String> subFormats = new HashSet<String>();

	public ManageFileMapperValidator(FileMapperImportTemplateTO<?, ?> template) {
		this.template = template;
		this.format = template.getSubType() == null ? null : NBolFormats.getInstance().getFormat(template.getType(), template.getSubType(),
				template.getTypeVersion());
		if (template.getSubFormats() != null) {
			for (String subFormat : template.getSubFormats().split(",")) {
				subFormats.add(subFormat);
			}
		}
		if (format != null) {
			for (String subFormat : format.getSubFormatsNames()) {
				if (format.getSubFormatByName(subFormat).isSelectedAndDisabled()) {
					subFormats.add(subFormat);
				}
			}
		}
	}

	/**
	 * The rules of each field of the template's format: required as the chosen subformats say, or, for a
	 * conditional field, when the record has a value for the field it depends on.
	 */
	@Override
	public List<FieldValidation> getValidations(FileMapperRecord record) {
		List<FieldValidation> validations = new ArrayList<FieldValidation>();
		if (format == null) {
			return validations;
		}
		for (Field field : format.getFields()) {
			if (field.isGroup()) {
				continue;
			}
			ValidationData data = format.getValidationData(field.getId(), subFormats);
			String condition = format.getCondition(field.getId());
			String conditionNameKey = null;
			if (condition != null) {
				boolean conditionMet = record.get(condition) != null && StringUtils.isNotEmpty(record.get(condition).getValue());
				data = data.withMandatory(conditionMet, true);
				conditionNameKey = FileMapperUtils.getFieldNameKey(condition, format);
			}
			validations.add(new FieldValidation(field.getId(), data, FileMapperUtils.getFieldNameKey(field.getId(), format), conditionNameKey));
		}
		return validations;
	}

	/**
	 * Cuts a text longer than the field takes as the template's property says: R keeps the leading
	 * characters, L the trailing ones.
	 */
	@Override
	protected String prepare(String fieldId, String value, ValidationData validation) {
		FileMapperImportTemplatePropertyTO<?> property = template.getProperties() == null ? null : template.getProperties().get(fieldId);
		if (property == null || value.length() <= validation.getMaxLength()) {
			return value;
		}
		switch (property.getCutType()) {
		case 'R':
			return value.substring(0, validation.getMaxLength());
		case 'L':
			return value.substring(value.length() - validation.getMaxLength());
		default:
			return value;
		}
	}

	@Override
	protected boolean hasDateFormat(String fieldId) {
		FileMapperImportTemplatePropertyTO<?> property = template.getProperties() == null ? null : template.getProperties().get(fieldId);
		return property != null && property.getDateFormat() != null;
	}
}
