/*
 * Stand-in (stubs/) for the platform's export engine: it writes an export template over sample data of
 * its function (two records of each group within each record of the group above, made from the
 * fields' types and lengths) as a CSV, fixed-length TXT, XLS or XML file.
 *
 * Sections are written in order: a section writes its rows with the data of the records around it; a
 * recurring section is written again for each record of the deepest group its cells hold; a section
 * iterating by row (or column) writes its static rows (columns) once and the others again for each
 * such record. An XML tag is written once, or once per record of the group it iterates over.
 * A value joins its parts (with the concatenation character), each field written in the value's date
 * or amount format, then is cut and padded to its length.
 */
package za.co.sb.platform.common.utils.filemapper.export;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import za.co.sb.core.filemapper.to.CSVFileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperExportDetailsTO;
import za.co.sb.core.filemapper.to.FileMapperExportFieldTO;
import za.co.sb.core.filemapper.to.FileMapperExportFunctionTO;
import za.co.sb.core.filemapper.to.FileMapperExportTableCellTO;
import za.co.sb.core.filemapper.to.FileMapperExportTableTO;
import za.co.sb.core.filemapper.to.FileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperExportValuePartTO;
import za.co.sb.core.filemapper.to.FileMapperExportXMLAttributeTO;
import za.co.sb.core.filemapper.to.FileMapperExportXMLTagTO;
import za.co.sb.core.filemapper.to.FixedLengthFileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.TableFileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.XLSFileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.XMLFileMapperExportTemplateTO;

public class FileMapperExportService {

	/** Sample records of each group within a record of the group above. */
	static final int SAMPLE_RECORDS = 2;
	private static final String CELL_SEPARATOR = " | ";

	private final FileMapperExportTemplateTO template;
	private FileMapperExportStructureController<?> controller;

	FileMapperExportService(FileMapperExportTemplateTO template) {
		this.template = template;
	}

	/**
	 * The file as text: CSV, TXT and XML as they are written, an XLS sheet a line per row.
	 */
	public String preview(FileMapperExportFunctionTO function) {
		if (template instanceof XMLFileMapperExportTemplateTO) {
			return writeXml(function);
		}
		List<String> lines = new ArrayList<String>();
		for (List<String> row : writeRows(function)) {
			lines.add(StringUtils.join(row, template instanceof XLSFileMapperExportTemplateTO ? CELL_SEPARATOR : separator()));
		}
		return StringUtils.join(lines, "\n");
	}

	/**
	 * The file's bytes.
	 */
	public byte[] write(FileMapperExportFunctionTO function) {
		if (!(template instanceof XLSFileMapperExportTemplateTO)) {
			return preview(function).getBytes(StandardCharsets.UTF_8);
		}
		try (HSSFWorkbook workbook = new HSSFWorkbook(); ByteArrayOutputStream bytes = new ByteArrayOutputStream()) {
			Sheet sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName(template.getName() == null ? "Export" : template.getName()));
			List<List<String>> rows = writeRows(function);
			for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {
				Row row = sheet.createRow(rowIndex);
				for (int cellIndex = 0; cellIndex < rows.get(rowIndex).size(); cellIndex++) {
					row.createCell(cellIndex).setCellValue(rows.get(rowIndex).get(cellIndex));
				}
			}
			workbook.write(bytes);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException("The workbook could not be written", e);
		}
	}

	private String separator() {
		if (template instanceof CSVFileMapperExportTemplateTO) {
			return String.valueOf(((CSVFileMapperExportTemplateTO) template).getDelimiter());
		}
		return template instanceof FixedLengthFileMapperExportTemplateTO ? "" : CELL_SEPARATOR;
	}

	private List<List<String>> writeRows(FileMapperExportFunctionTO function) {
		TableFileMapperExportTemplateTO tables = (TableFileMapperExportTemplateTO) template;
		controller = new FileMapperExportTableStructureController(function, tables);
		List<List<String>> rows = new ArrayList<List<String>>();
		for (FileMapperExportTableTO table : tables.getTables()) {
			writeSection(table, new ArrayList<Integer>(), rows, function);
		}
		return rows;
	}

	private void writeSection(FileMapperExportTableTO table, List<Integer> records, List<List<String>> rows, FileMapperExportFunctionTO function) {
		int level = ((FileMapperExportTableStructureController) controller).getLevel(table);
		List<List<Integer>> each = level >= records.size() ? expand(records, level) : single(records);
		if (table.getIterating() == 'N') {
			for (List<Integer> record : table.isRecurring() ? each : single(records)) {
				for (int row = 0; row < table.getRowsQuantity(); row++) {
					rows.add(writeRow(table, row, record, null, function));
				}
				for (FileMapperExportTableTO child : table.getChilds()) {
					writeSection(child, record, rows, function);
				}
			}
			return;
		}
		for (int row = 0; row < table.getRowsQuantity(); row++) {
			if (table.getIterating() == 'C') {
				rows.add(writeRow(table, row, records, each, function));
			} else if (table.getStaticRows().contains(row)) {
				rows.add(writeRow(table, row, records, null, function));
			} else if (row == 0 || table.getStaticRows().contains(row - 1)) {
				int end = row;
				while (end < table.getRowsQuantity() && !table.getStaticRows().contains(end)) {
					end++;
				}
				for (List<Integer> record : each) {
					for (int repeated = row; repeated < end; repeated++) {
						rows.add(writeRow(table, repeated, record, null, function));
					}
				}
			}
		}
		for (List<Integer> record : each) {
			for (FileMapperExportTableTO child : table.getChilds()) {
				writeSection(child, record, rows, function);
			}
		}
	}

	/**
	 * A row's cells; with column records, a non-static column is written once per record.
	 */
	private List<String> writeRow(FileMapperExportTableTO table, int row, List<Integer> records, List<List<Integer>> columnRecords,
			FileMapperExportFunctionTO function) {
		List<String> cells = new ArrayList<String>();
		for (int column = 0; column < table.getColumnsQuantity(); column++) {
			FileMapperExportTableCellTO cell = table.getCell(column, row);
			boolean repeated = columnRecords != null && !table.getStaticColumns().contains(column);
			for (List<Integer> record : repeated ? columnRecords : single(records)) {
				cells.add(cell == null ? "" : value(cell.getDetails(), record, function));
			}
		}
		return cells;
	}

	private String writeXml(FileMapperExportFunctionTO function) {
		XMLFileMapperExportTemplateTO xml = (XMLFileMapperExportTemplateTO) template;
		controller = new FileMapperExportXmlStructureController(function, xml);
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			writeTag(document, document, xml.getRoot(), new ArrayList<Integer>(), function);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			StringWriter text = new StringWriter();
			transformer.transform(new DOMSource(document), new StreamResult(text));
			return text.toString().trim();
		} catch (Exception e) {
			throw new IllegalStateException("The XML could not be written", e);
		}
	}

	private void writeTag(Document document, org.w3c.dom.Node parent, FileMapperExportXMLTagTO tag, List<Integer> records,
			FileMapperExportFunctionTO function) {
		int level = controller.getGroupLevel(tag.getIterationFieldGroup());
		for (List<Integer> record : level >= records.size() ? expand(records, level) : single(records)) {
			Element element = document.createElement(tag.getName());
			parent.appendChild(element);
			for (FileMapperExportXMLAttributeTO attribute : tag.getAttrs()) {
				element.setAttribute(attribute.getName(), value(attribute.getDetails(), record, function));
			}
			String text = value(tag.getDetails(), record, function);
			if (!text.isEmpty()) {
				element.appendChild(document.createTextNode(text));
			}
			for (FileMapperExportXMLTagTO child : tag.getTags()) {
				writeTag(document, element, child, record, function);
			}
		}
	}

	/**
	 * The records of each group from the ones given down to the level: SAMPLE_RECORDS in each record
	 * of the group above, numbered from 1.
	 */
	private static List<List<Integer>> expand(List<Integer> records, int level) {
		List<List<Integer>> result = single(records);
		for (int group = records.size(); group <= level; group++) {
			List<List<Integer>> deeper = new ArrayList<List<Integer>>();
			for (List<Integer> record : result) {
				for (int number = 1; number <= SAMPLE_RECORDS; number++) {
					List<Integer> next = new ArrayList<Integer>(record);
					next.add(number);
					deeper.add(next);
				}
			}
			result = deeper;
		}
		return result;
	}

	private static List<List<Integer>> single(List<Integer> records) {
		List<List<Integer>> result = new ArrayList<List<Integer>>();
		result.add(records);
		return result;
	}

	private String value(FileMapperExportDetailsTO details, List<Integer> records, FileMapperExportFunctionTO function) {
		List<String> parts = new ArrayList<String>();
		for (FileMapperExportValuePartTO part : details.getValue()) {
			parts.add(part.isStatic() ? StringUtils.defaultString(part.getStaticValue()) : sample(part.getField(), records, details.getFormat()));
		}
		String value = StringUtils.join(parts, details.getConcatValue() == null ? "" : details.getConcatValue().toString());
		Integer length = details.getLength();
		if (length == null) {
			return value;
		}
		if (value.length() > length && details.getCutType() != 'N') {
			value = details.getCutType() == 'L' ? value.substring(value.length() - length) : value.substring(0, length);
		}
		if (value.length() < length && details.getPaddingType() != 'N') {
			String padding = StringUtils.repeat(String.valueOf(details.getPaddingValue() == null ? ' ' : details.getPaddingValue()), length - value.length());
			value = details.getPaddingType() == 'L' ? padding + value : value + padding;
		}
		return value;
	}

	/**
	 * A field's sample value in the record of its group (numbered through the file): dates from
	 * 1 March 2026, amounts in thousands, texts of the field's name (or initials) and the record's number.
	 */
	private String sample(FileMapperExportFieldTO field, List<Integer> records, String format) {
		int level = controller.getFieldLevel(field);
		int number = 0;
		for (int group = 0; group <= level; group++) {
			number = number * SAMPLE_RECORDS + (group < records.size() ? records.get(group) - 1 : 0);
		}
		number++;
		switch (field.getType() == null ? 'A' : field.getType()) {
		case 'D':
			Calendar date = Calendar.getInstance();
			date.clear();
			date.set(2026, Calendar.MARCH, level * 10 + number);
			return new SimpleDateFormat(StringUtils.defaultIfEmpty(format, "dd/mm/yy").replace('m', 'M')).format(date.getTime());
		case 'N':
			BigDecimal amount = BigDecimal.valueOf(1000L * (level + 1) + 250L * number).add(new BigDecimal("0.75"));
			return FileMapperExportStreamer.formatAmount(amount, StringUtils.defaultIfEmpty(format, "1000.00"));
		default:
			String text = field.getName() + number;
			if (text.length() > field.getLength()) {
				text = field.getName().replaceAll("[^A-Z]", "") + number;
			}
			return text.length() > field.getLength() ? text.substring(0, field.getLength()) : text;
		}
	}
}
