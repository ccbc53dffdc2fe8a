/* Stand-in (stubs/) for the platform's test report of an import template: what the template read from a data file. */
package za.co.sb.platform.common.utils.filemapper.printobject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;
import za.co.sb.core.to.TransferObject;

public class FileMapperTemplateReportTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/** The most transactions a report shows. */
	public static final int MAX_RECORDS = 3;

	private final String type;
	private final String subType;
	private final Integer typeVersion;
	private final List<TransactionEntry> entries = new ArrayList<TransactionEntry>();
	private final Batch batch = new Batch();
	private final Instruction instruction = new Instruction();
	private Instruction orderingTransaction;
	private int records;

	/**
	 * One field's values, a value per transaction.
	 */
	public static class TransactionEntry implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String fieldId;
		private final List<String> values = new ArrayList<String>();

		TransactionEntry(String fieldId) {
			this.fieldId = fieldId;
		}

		public String getFieldId() {
			return fieldId;
		}

		public List<String> getValues() {
			return values;
		}
	}

	/**
	 * The batch the file's payments go in.
	 */
	public static class Batch implements Serializable {

		private static final long serialVersionUID = 1L;

		private String batchRef;
		private String batchRefTitle;

		public String getBatchRef() {
			return batchRef;
		}

		/**
		 * The text key of the batch reference's name.
		 */
		public String getBatchRefTitle() {
			return batchRefTitle;
		}

		public void set(String batchRef, String batchRefTitle) {
			this.batchRef = batchRef;
			this.batchRefTitle = batchRefTitle;
		}
	}

	/**
	 * Values by field id: the instruction's, or the ordering transaction's.
	 */
	public static class Instruction implements Serializable {

		private static final long serialVersionUID = 1L;

		private final Map<String, String> data = new LinkedHashMap<String, String>();

		public Map<String, String> getData() {
			return data;
		}

		public String getField(String fieldId) {
			return data.get(fieldId);
		}
	}

	public FileMapperTemplateReportTO(FileMapperImportTemplateTO<?, ?> template) {
		this.type = template.getType();
		this.subType = template.getSubType();
		this.typeVersion = template.getTypeVersion();
	}

	public String getType() {
		return type;
	}

	public String getSubType() {
		return subType;
	}

	public Integer getTypeVersion() {
		return typeVersion;
	}

	/**
	 * The transactions shown, up to MAX_RECORDS.
	 */
	public int getRecords() {
		return records;
	}

	public void setRecords(int records) {
		this.records = records;
	}

	public List<TransactionEntry> getEntries() {
		return entries;
	}

	/**
	 * The field's entry, made on first use.
	 */
	public TransactionEntry getEntry(String fieldId) {
		for (TransactionEntry entry : entries) {
			if (entry.getFieldId().equals(fieldId)) {
				return entry;
			}
		}
		return null;
	}

	public TransactionEntry addEntry(String fieldId) {
		TransactionEntry entry = getEntry(fieldId);
		if (entry == null) {
			entry = new TransactionEntry(fieldId);
			entries.add(entry);
		}
		return entry;
	}

	public Batch getBatch() {
		return batch;
	}

	public Instruction getInstruction() {
		return instruction;
	}

	/**
	 * The transaction that carries the ordering account (templates of version 2), or null.
	 */
	public Instruction getOrderingTransaction() {
		return orderingTransaction;
	}

	public void setOrderingTransaction(Instruction orderingTransaction) {
		this.orderingTransaction = orderingTransaction;
	}

	/**
	 * Gives every entry a value per transaction shown, blank where a transaction had none, as a printed
	 * grid needs.
	 */
	public void convertEntries() {
		for (TransactionEntry entry : entries) {
			while (entry.getValues().size() < records) {
				entry.getValues().add("");
			}
		}
	}

	/**
	 * The action key that prints the report.
	 */
	public String getAction() {
		return "PrintFileMapperReport";
	}
}
