/* Stand-in (stubs/) for the platform's handler that collects the records a template reads into its test report. */
package za.co.sb.platform.common.utils.filemapper.mapping;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;
import za.co.sb.platform.common.utils.filemapper.Field;
import za.co.sb.platform.common.utils.filemapper.FileMapperUtils;
import za.co.sb.platform.common.utils.filemapper.NBolFormat;
import za.co.sb.platform.common.utils.filemapper.NBolFormats;
import za.co.sb.platform.common.utils.filemapper.printobject.FileMapperTemplateReportTO;

public class FileMapperReportHandler {

	static final String INSTRUCTION_GROUP = "Instruction";
	static final String ORDERING_GROUP = "TransactionOrederingSeparate";
	private static final String BATCH_REFERENCE = "BatchReference";

	private final FileMapperTemplateReportTO report;
	private final NBolFormat format;
	private final Set<String> instructionFields = new HashSet<String>();
	private final Set<String> orderingFields = new HashSet<String>();

	public FileMapperReportHandler(FileMapperTemplateReportTO report, FileMapperImportTemplateTO<?, ?> template) {
		this.report = report;
		this.format = NBolFormats.getInstance().getFormat(template.getType(), template.getSubType(), template.getTypeVersion());
		for (Field field : format.getFields()) {
			if (field.isRoot() && INSTRUCTION_GROUP.equals(field.getId())) {
				collect(field, instructionFields);
			} else if (field.isRoot() && ORDERING_GROUP.equals(field.getId())) {
				collect(field, orderingFields);
			}
		}
	}

	private static void collect(Field group, Set<String> ids) {
		for (Field child : group.getChildren()) {
			ids.add(child.getId());
			collect(child, ids);
		}
	}

	/**
	 * Takes one transaction's record (with the file's and its instruction's values): the first gives the
	 * batch, the instruction and the ordering transaction; the first MAX_RECORDS give the entries.
	 */
	public void handle(FileMapperRecord record) {
		int number = report.getRecords();
		if (number >= FileMapperTemplateReportTO.MAX_RECORDS) {
			return;
		}
		if (number == 0) {
			first(record);
		}
		for (Field field : format.getFields()) {
			String id = field.getId();
			RecordObject value = record.get(id);
			if (field.isGroup() || instructionFields.contains(id) || orderingFields.contains(id) || value == null) {
				continue;
			}
			FileMapperTemplateReportTO.TransactionEntry entry = report.addEntry(id);
			while (entry.getValues().size() < number) {
				entry.getValues().add("");
			}
			entry.getValues().add(value.getValue());
		}
		report.setRecords(number + 1);
	}

	private void first(FileMapperRecord record) {
		if (!orderingFields.isEmpty()) {
			report.setOrderingTransaction(new FileMapperTemplateReportTO.Instruction());
		}
		for (Map.Entry<String, RecordObject> value : record.getValues().entrySet()) {
			if (instructionFields.contains(value.getKey())) {
				report.getInstruction().getData().put(value.getKey(), value.getValue().getValue());
			} else if (orderingFields.contains(value.getKey())) {
				report.getOrderingTransaction().getData().put(value.getKey(), value.getValue().getValue());
			}
		}
		if (record.get(BATCH_REFERENCE) != null) {
			report.getBatch().set(record.get(BATCH_REFERENCE).getValue(), FileMapperUtils.getFieldNameKey(BATCH_REFERENCE, format));
		}
	}
}
