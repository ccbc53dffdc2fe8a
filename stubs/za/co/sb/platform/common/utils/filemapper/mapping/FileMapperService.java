/*
 * Stand-in (stubs/) for the platform's service that reads a data file through an import template:
 * it finds the file's header, instruction, transaction and trailer records as the template's modules
 * say, reads each mapped field's value by its rules, and hands a record per transaction to the handler.
 */
package za.co.sb.platform.common.utils.filemapper.mapping;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.converter.ConverterNavigationFlowProxy;
import za.co.sb.core.filemapper.to.CSVFileMapperTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperImportTemplatePropertyTO;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateModuleTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateRuleTO;
import za.co.sb.core.filemapper.to.FixedLengthFileMapperTemplateRuleTO;
import za.co.sb.core.filemapper.to.FixedLengthFileMapperTemplateTO;
import za.co.sb.core.filemapper.to.TableFileMapperTemplateModuleTO;
import za.co.sb.core.filemapper.to.TableFileMapperTemplateRuleTO;
import za.co.sb.core.filemapper.to.XMLFileMapperTemplateModuleTO;
import za.co.sb.core.filemapper.to.XMLFileMapperTemplateRuleTO;
import za.co.sb.core.filemapper.to.XMLFileMapperTemplateTO;
import za.co.sb.platform.common.utils.SVParser;
import za.co.sb.platform.common.utils.filemapper.FileMapperUtils;
import za.co.sb.platform.common.utils.filemapper.NBolFormat;
import za.co.sb.platform.common.utils.filemapper.NBolFormats;
import za.co.sb.platform.common.utils.filemapper.ValidationData;
import za.co.sb.platform.common.utils.filemapper.parser.XLSFileMapperParser;
import za.co.sb.platform.common.utils.filemapper.parser.XMLFileMapperParser;
import za.co.sb.platform.common.utils.filemapper.parser.XMLFileMapperParser.XMLElement;
import za.co.sb.platform.common.utils.filemapper.validator.FileMapperValidator;

public class FileMapperService {

	private final FileMapperImportTemplateTO<?, ?> template;
	private final NBolFormat format;
	private FileMapperValidator validator;
	private FileMapperReportHandler handler;

	FileMapperService(FileMapperImportTemplateTO<?, ?> template) {
		this.template = template;
		this.format = NBolFormats.getInstance().getFormat(template.getType(), template.getSubType(), template.getTypeVersion());
	}

	public void setValidator(FileMapperValidator validator) {
		this.validator = validator;
	}

	public void setHandler(FileMapperReportHandler handler) {
		this.handler = handler;
	}

	/**
	 * Reads the (plain, not compressed) data file and hands each transaction's record, validated, to
	 * the handler.
	 */
	public void process(InputStream data) {
		List<Map<String, RecordObject>> records = template instanceof XMLFileMapperTemplateTO ? readXml(data) : readLines(data);
		for (Map<String, RecordObject> values : records) {
			FileMapperRecord record = new FileMapperRecord(values);
			validator.validate(record);
			handler.handle(record);
		}
	}

	/**
	 * A source of rows of cells: CSV and TXT lines, or spreadsheet rows.
	 */
	private interface Rows {
		int size();

		/**
		 * The value a rule reads in the row, or null when the row has none there.
		 */
		Object read(int row, FileMapperTemplateRuleTO<?> rule);
	}

	private List<Map<String, RecordObject>> readLines(InputStream data) {
		Rows rows;
		if (template instanceof CSVFileMapperTemplateTO) {
			final List<String> lines = lines(data);
			final SVParser parser = new SVParser(((CSVFileMapperTemplateTO) template).getDelimeter(), '"', false);
			rows = new Rows() {
				public int size() {
					return lines.size();
				}

				public Object read(int row, FileMapperTemplateRuleTO<?> rule) {
					List<String> cells = parser.parse(lines.get(row));
					int cell = ((TableFileMapperTemplateRuleTO) rule).getCellIndex();
					return cell < cells.size() ? cells.get(cell).trim() : null;
				}
			};
		} else if (template instanceof FixedLengthFileMapperTemplateTO) {
			final List<String> lines = lines(data);
			rows = new Rows() {
				public int size() {
					return lines.size();
				}

				public Object read(int row, FileMapperTemplateRuleTO<?> rule) {
					String line = lines.get(row);
					FixedLengthFileMapperTemplateRuleTO cut = (FixedLengthFileMapperTemplateRuleTO) rule;
					return cut.getStartIndex() >= line.length() ? null : line.substring(cut.getStartIndex(), Math.min(cut.getEndIndex(), line.length())).trim();
				}
			};
		} else {
			final List<List<Object>> canvas = new XLSFileMapperParser(new ConverterNavigationFlowProxy()).parseInput(data);
			rows = new Rows() {
				public int size() {
					return canvas.size();
				}

				public Object read(int row, FileMapperTemplateRuleTO<?> rule) {
					List<Object> cells = canvas.get(row);
					int cell = ((TableFileMapperTemplateRuleTO) rule).getCellIndex();
					return cell < cells.size() ? cells.get(cell) : null;
				}
			};
		}
		return readRecords(rows);
	}

	private static List<String> lines(InputStream data) {
		List<String> lines = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(data));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				lines.add(line);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Unreadable data file", e);
		}
		return lines;
	}

	/**
	 * Header and trailer as long as in the template's sample; between them the body, where the
	 * instruction record is where the sample had it and transaction records follow one another from
	 * where the sample's first one was.
	 */
	private List<Map<String, RecordObject>> readRecords(Rows rows) {
		int header = 0;
		int trailer = 0;
		int[] instruction = null;
		int[] transaction = { 0, 0 };
		for (FileMapperTemplateModuleTO module : template.getModules()) {
			TableFileMapperTemplateModuleTO bounds = (TableFileMapperTemplateModuleTO) module;
			if ("HR".equals(module.getType())) {
				header = bounds.getEndIndex();
			} else if ("TR".equals(module.getType())) {
				trailer = bounds.getStartIndex() - bounds.getEndIndex();
			} else if (module.getLevel() == 0 && bounds.getEndIndex() > bounds.getStartIndex()) {
				instruction = new int[] { bounds.getStartIndex(), bounds.getEndIndex() };
			} else if (module.getLevel() == 1) {
				transaction = new int[] { bounds.getStartIndex(), bounds.getEndIndex() };
			}
		}
		int bodyEnd = rows.size() - trailer;
		Map<String, RecordObject> fileValues = new LinkedHashMap<String, RecordObject>();
		readModule(rows, "HR", 0, 0, fileValues);
		readModule(rows, "TR", 0, bodyEnd, fileValues);
		if (instruction != null && header + instruction[1] <= bodyEnd) {
			readModule(rows, "RD", 0, header + instruction[0], fileValues);
		}
		List<Map<String, RecordObject>> records = new ArrayList<Map<String, RecordObject>>();
		int size = transaction[1] - transaction[0];
		int end = instruction != null && instruction[0] > transaction[0] ? header + instruction[0] : bodyEnd;
		for (int start = header + transaction[0]; size > 0 && start + size <= end; start += size) {
			Map<String, RecordObject> values = new LinkedHashMap<String, RecordObject>(fileValues);
			readModule(rows, "RD", 1, start, values);
			records.add(values);
		}
		return records;
	}

	private void readModule(final Rows rows, String type, int level, final int firstRow, Map<String, RecordObject> values) {
		readFields(type, level, values, new RuleReader() {
			public Object read(FileMapperTemplateRuleTO<?> rule) {
				int row = firstRow + rule.getRowIndex();
				return row >= 0 && row < rows.size() ? rows.read(row, rule) : null;
			}
		});
	}

	/**
	 * Reads one rule's raw value: text, or a spreadsheet's Date.
	 */
	private interface RuleReader {
		Object read(FileMapperTemplateRuleTO<?> rule);
	}

	/**
	 * The value of each field whose rules read the module (or that has a static value, for the
	 * transaction records): its rules' values in order, joined, cut, read as a date where the field is one.
	 */
	@SuppressWarnings("unchecked")
	private void readFields(String type, int level, Map<String, RecordObject> values, RuleReader reader) {
		for (Map.Entry<String, ? extends FileMapperImportTemplatePropertyTO<?>> entry : template.getProperties().entrySet()) {
			FileMapperImportTemplatePropertyTO<?> property = entry.getValue();
			List<FileMapperTemplateRuleTO<?>> rules = new ArrayList<FileMapperTemplateRuleTO<?>>((List<FileMapperTemplateRuleTO<?>>) (List<?>) property.getRules());
			if (property.getStaticValue() != null) {
				if ("RD".equals(type) && level == 1) {
					values.put(entry.getKey(), new RecordObject(property.getStaticValue()));
				}
				continue;
			}
			if (rules.isEmpty() || !type.equals(rules.get(0).getModule().getType()) || rules.get(0).getModule().getLevel() != level) {
				continue;
			}
			Collections.sort(rules, new Comparator<FileMapperTemplateRuleTO<?>>() {
				public int compare(FileMapperTemplateRuleTO<?> one, FileMapperTemplateRuleTO<?> other) {
					return Integer.compare(one.getConcatOrder(), other.getConcatOrder());
				}
			});
			List<String> parts = new ArrayList<String>();
			Date date = null;
			for (FileMapperTemplateRuleTO<?> rule : rules) {
				Object value = reader.read(rule);
				if (value instanceof Date) {
					date = (Date) value;
					value = property.getDateFormat() == null ? FileMapperUtils.getDateStringSystemFormat(date)
							: new SimpleDateFormat(property.getDateFormat()).format(date);
				}
				if (value != null && !value.toString().isEmpty()) {
					parts.add(value.toString());
				}
			}
			if (!parts.isEmpty()) {
				String value = cut(entry.getKey(), StringUtils.join(parts, property.getConcatValue() == null ? "" : property.getConcatValue()), property);
				values.put(entry.getKey(), new RecordObject(value, date != null ? date : FileMapperUtils.getDate(value, property.getDateFormat())));
			}
		}
	}

	private String cut(String fieldId, String value, FileMapperImportTemplatePropertyTO<?> property) {
		ValidationData rules = format == null ? null : format.getValidationDataForGeneralizedField(fieldId, format.getFieldSubFormats(fieldId));
		if (rules == null || value.length() <= rules.getMaxLength()) {
			return value;
		}
		switch (property.getCutType()) {
		case 'R':
			return value.substring(0, rules.getMaxLength());
		case 'L':
			return value.substring(value.length() - rules.getMaxLength());
		default:
			return value;
		}
	}

	private List<Map<String, RecordObject>> readXml(InputStream data) {
		XMLElement document = new XMLFileMapperParser.XMLParser().parse(data);
		String instructionPath = null;
		String transactionPath = null;
		for (FileMapperTemplateModuleTO module : template.getModules()) {
			if ("RD".equals(module.getType())) {
				if (module.getLevel() == 0) {
					instructionPath = ((XMLFileMapperTemplateModuleTO) module).getXPath();
				} else {
					transactionPath = ((XMLFileMapperTemplateModuleTO) module).getXPath();
				}
			}
		}
		Map<String, RecordObject> fileValues = new LinkedHashMap<String, RecordObject>();
		readElement(document, "HR", 0, fileValues);
		List<XMLElement> instructions = new ArrayList<XMLElement>();
		find(document, instructionPath, instructions);
		if (!instructions.isEmpty()) {
			readElement(instructions.get(0), "RD", 0, fileValues);
		}
		List<XMLElement> transactions = new ArrayList<XMLElement>();
		find(document, transactionPath, transactions);
		List<Map<String, RecordObject>> records = new ArrayList<Map<String, RecordObject>>();
		for (XMLElement transaction : transactions) {
			Map<String, RecordObject> values = new LinkedHashMap<String, RecordObject>(fileValues);
			readElement(transaction, "RD", 1, values);
			records.add(values);
		}
		return records;
	}

	private void readElement(final XMLElement scope, String type, int level, Map<String, RecordObject> values) {
		readFields(type, level, values, new RuleReader() {
			public Object read(FileMapperTemplateRuleTO<?> rule) {
				List<XMLElement> found = new ArrayList<XMLElement>();
				find(scope, ((XMLFileMapperTemplateRuleTO) rule).getPath(), found);
				return found.isEmpty() ? null : found.get(0).getValue();
			}
		});
	}

	/**
	 * The elements of that path at or below the element, in document order.
	 */
	private static void find(XMLElement element, String path, List<XMLElement> found) {
		if (path == null) {
			return;
		}
		if (element.getPath().equals(path)) {
			found.add(element);
			return;
		}
		if (path.startsWith(element.getPath() + "/")) {
			for (XMLElement child : element.getChilds()) {
				find(child, path, found);
			}
		}
	}
}
