/* Stand-in (stubs/) for the platform's NBOL format: the fields a template of one function, subtype and version maps, with their rules. */
package za.co.sb.platform.common.utils.filemapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NBolFormat {

	private final String type;
	private final String name;
	private final String version;
	private final Map<String, SubFormat> subFormats = new LinkedHashMap<String, SubFormat>();
	/** Groups and fields, each group before its members. */
	private final List<Field> fields = new ArrayList<Field>();
	private final Map<String, Field> fieldsById = new HashMap<String, Field>();
	private final Map<String, ValidationData> rules = new HashMap<String, ValidationData>();
	/** Subformats that require a field; empty for one every subformat requires or none does. */
	private final Map<String, Set<String>> mandatoryIn = new HashMap<String, Set<String>>();
	/** The field whose value makes a field required. */
	private final Map<String, String> conditions = new HashMap<String, String>();

	NBolFormat(String type, String name, String version) {
		this.type = type;
		this.name = name;
		this.version = version;
	}

	void addSubFormat(SubFormat subFormat) {
		subFormats.put(subFormat.getName(), subFormat);
	}

	void addGroup(String id, String parentId) {
		add(new Field(id, parentId == null ? null : fieldsById.get(parentId), true));
		rules.put(id, new ValidationData(ValidationData.Type.TEXT, 0, 0, false, false, false, null, null));
	}

	void addField(String id, String groupId, ValidationData data, Set<String> mandatorySubFormats, String condition) {
		add(new Field(id, fieldsById.get(groupId), false));
		rules.put(id, data);
		mandatoryIn.put(id, mandatorySubFormats);
		if (condition != null) {
			conditions.put(id, condition);
		}
	}

	/**
	 * Puts the field right after the last member of its group, nested groups included.
	 */
	private void add(Field field) {
		Field group = null;
		for (Field candidate : fields) {
			if (candidate.getChildren().contains(field)) {
				group = candidate;
			}
		}
		int position = group == null ? fields.size() : fields.indexOf(group) + 1;
		while (group != null && position < fields.size() && isWithin(fields.get(position), group)) {
			position++;
		}
		fields.add(position, field);
		fieldsById.put(field.getId(), field);
	}

	private boolean isWithin(Field field, Field group) {
		for (Field member : group.getChildren()) {
			if (member == field || (member.isGroup() && isWithin(field, member))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The function, e.g. FU.
	 */
	public String getType() {
		return type;
	}

	/**
	 * The subtype, e.g. PT.
	 */
	public String getName() {
		return name;
	}

	/**
	 * The version, or "" for a format without versions.
	 */
	public String getVersion() {
		return version;
	}

	public boolean hasSubFormats() {
		return !subFormats.isEmpty();
	}

	public List<String> getSubFormatsNames() {
		return new ArrayList<String>(subFormats.keySet());
	}

	public SubFormat getSubFormatByName(String subFormatName) {
		return subFormats.get(subFormatName);
	}

	public int getSubFormatsCount() {
		return subFormats.size();
	}

	/**
	 * Groups and fields in display order, each group before its members.
	 */
	public List<Field> getFields() {
		return Collections.unmodifiableList(fields);
	}

	/**
	 * The same as getFields(): groups and fields in display order.
	 */
	public List<Field> getFieldsWithGroups() {
		return getFields();
	}

	/**
	 * The subformats whose templates map the field: those that require it, or all when its rules are
	 * the same in each.
	 */
	public List<String> getFieldSubFormats(String fieldId) {
		Set<String> required = mandatoryIn.get(fieldId);
		return required == null || required.isEmpty() ? getSubFormatsNames() : new ArrayList<String>(required);
	}

	/**
	 * The fields of the subformat, or null when the format has no such subformat.
	 */
	public List<Field> getSubFormatFields(String subFormatName) {
		if (!subFormats.containsKey(subFormatName)) {
			return null;
		}
		List<Field> result = new ArrayList<Field>();
		for (Field field : fields) {
			if (!field.isGroup() && getFieldSubFormats(field.getId()).contains(subFormatName)) {
				result.add(field);
			}
		}
		return result;
	}

	/**
	 * The field's rules over the given subformats: required when required in all of them (or always).
	 */
	public ValidationData getValidationDataForGeneralizedField(String fieldId, List<String> fieldSubFormats) {
		ValidationData data = rules.get(fieldId);
		Set<String> required = mandatoryIn.get(fieldId);
		if (data == null || required == null || required.isEmpty() || !data.isMandatory()) {
			return data;
		}
		return data.withMandatory(required.containsAll(fieldSubFormats), data.isConditional());
	}

	/**
	 * The field's rules in one subformat.
	 */
	public ValidationData getValidationDataForField(String fieldId, String subFormatName) {
		ValidationData data = rules.get(fieldId);
		Set<String> required = mandatoryIn.get(fieldId);
		if (data == null || required == null || required.isEmpty()) {
			return data;
		}
		return data.withMandatory(data.isMandatory() && required.contains(subFormatName), data.isConditional());
	}

	/**
	 * The field's rules for a template with these subformats chosen: required when always required or
	 * required in one of them.
	 */
	public ValidationData getValidationData(String fieldId, Set<String> chosenSubFormats) {
		ValidationData data = rules.get(fieldId);
		Set<String> required = mandatoryIn.get(fieldId);
		if (data == null || required == null || required.isEmpty()) {
			return data;
		}
		Set<String> chosen = new HashSet<String>(required);
		chosen.retainAll(chosenSubFormats);
		return data.withMandatory(data.isMandatory() && !chosen.isEmpty(), data.isConditional());
	}

	/**
	 * The field whose value makes this field required, or null.
	 */
	public String getCondition(String fieldId) {
		return conditions.get(fieldId);
	}
}
