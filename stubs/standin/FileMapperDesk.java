/*
 * Stand-in (stubs/) for the platform server's file mapper services: customers' import and export
 * templates (search, details, save, delete), the export functions and the test export.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.filemapper.to.CSVFileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.CSVFileMapperTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperCRUDTO;
import za.co.sb.core.filemapper.to.FileMapperExportDetailsTO;
import za.co.sb.core.filemapper.to.FileMapperExportFieldGroupTO;
import za.co.sb.core.filemapper.to.FileMapperExportFieldTO;
import za.co.sb.core.filemapper.to.FileMapperExportFunctionListTO;
import za.co.sb.core.filemapper.to.FileMapperExportFunctionTO;
import za.co.sb.core.filemapper.to.FileMapperExportResultTO;
import za.co.sb.core.filemapper.to.FileMapperExportTableCellTO;
import za.co.sb.core.filemapper.to.FileMapperExportTableTO;
import za.co.sb.core.filemapper.to.FileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperExportValuePartTO;
import za.co.sb.core.filemapper.to.FileMapperExportXMLAttributeTO;
import za.co.sb.core.filemapper.to.FileMapperExportXMLTagTO;
import za.co.sb.core.filemapper.to.FileMapperImportTemplatePropertyTO;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestListQueryTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestListTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateTO;
import za.co.sb.core.filemapper.to.FixedLengthFileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.FixedLengthFileMapperTemplateModuleTO;
import za.co.sb.core.filemapper.to.FixedLengthFileMapperTemplateRuleTO;
import za.co.sb.core.filemapper.to.FixedLengthFileMapperTemplateSplitTO;
import za.co.sb.core.filemapper.to.FixedLengthFileMapperTemplateTO;
import za.co.sb.core.filemapper.to.TableFileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.TableFileMapperTemplateModuleTO;
import za.co.sb.core.filemapper.to.TableFileMapperTemplateRuleTO;
import za.co.sb.core.filemapper.to.XLSFileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.XMLFileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.XMLFileMapperTemplateTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.platform.common.utils.filemapper.FileMapperUtils;
import za.co.sb.platform.common.utils.filemapper.export.FileMapperExportServiceUtils;

@SuppressWarnings({ "rawtypes", "unchecked" })
final class FileMapperDesk {

	/** The list's status filter: code to template status and authorisation status (null: any). */
	private static final Map<Integer, String[]> STATUSES = new HashMap<Integer, String[]>();

	static {
		STATUSES.put(0, new String[] { "DT", "ACT" });
		STATUSES.put(3, new String[] { "AE", "ACT" });
		STATUSES.put(4, new String[] { "PA", "ACT" });
		STATUSES.put(1, new String[] { null, "AUD" });
		STATUSES.put(2, new String[] { null, "AUT" });
		STATUSES.put(5, new String[] { null, "ACR" });
		STATUSES.put(7, new String[] { null, "CAD" });
		STATUSES.put(8, new String[] { null, "CAU" });
		STATUSES.put(9, new String[] { null, "BAD" });
		STATUSES.put(10, new String[] { null, "BAU" });
		STATUSES.put(11, new String[] { null, "PAU" });
		STATUSES.put(12, new String[] { null, "ABR" });
	}

	private final StandInServer server;
	private final Map<Long, FileMapperTemplateTO> templates = new LinkedHashMap<Long, FileMapperTemplateTO>();
	private final FileMapperExportFunctionListTO functions = new FileMapperExportFunctionListTO();

	FileMapperDesk(StandInServer server) {
		this.server = server;
		server.seed("fmImport", this::seedImport);
		server.seed("fmFunction", this::seedFunction);
		server.seed("fmExport", this::seedExport);
		server.answer("FileMapperTemplateSearchList", this::search);
		server.answer("FileMapperTemplateDetails", this::details);
		server.answer("SaveFileMapperTemplate", this::save);
		server.answer("DeleteFileMapperTemplate", this::delete);
		server.answer("FileMapperExportFunctionsList", query -> StandInServer.copy(functions));
		server.answer("ExportData", this::export);
	}

	/**
	 * The customer's templates of the destination (I import, E export) that pass the filters: status
	 * code (6 any), file format (ALL any), function (null any) and a part of the name in any case.
	 */
	private FileMapperTemplateRequestListTO search(FileMapperTemplateRequestListQueryTO query) {
		FileMapperTemplateRequestListTO result = new FileMapperTemplateRequestListTO();
		String[] status = STATUSES.get(query.getInterimStatus());
		String name = query.getTemplateName() == null ? "" : query.getTemplateName().toLowerCase();
		for (FileMapperTemplateTO template : templates.values()) {
			if (template.getCustomerKey() == query.getCustomerKey() && "E".equals(query.getDestination()) == template instanceof FileMapperExportTemplateTO
					&& (status == null || (status[0] == null || status[0].equals(template.getStatus())) && status[1].equals(template.getAuthoriseStatus()))
					&& ("ALL".equals(query.getInputFileFormat()) || format(template).equals(query.getInputFileFormat()))
					&& (query.getTemplateFunction() == null || query.getTemplateFunction().equals(template.getType()))
					&& template.getName().toLowerCase().contains(name)) {
				FileMapperTemplateRequestTO row = new FileMapperTemplateRequestTO();
				row.setEntityKey(template.getFileTemplateMapperKey());
				row.setTemplateName(template.getName());
				row.setInputFileFormat(format(template));
				row.setTemplateFunction(template.getType());
				row.setStatus(template.getStatus());
				row.setAuthoriseStatus(template.getAuthoriseStatus());
				row.setAction(template.getAction());
				result.getFileTemplateMapperRequestTOList().add(row);
			}
		}
		return result;
	}

	private static String format(FileMapperTemplateTO template) {
		if (template instanceof CSVFileMapperTemplateTO || template instanceof CSVFileMapperExportTemplateTO) {
			return "CSV";
		}
		if (template instanceof FixedLengthFileMapperTemplateTO || template instanceof FixedLengthFileMapperExportTemplateTO) {
			return "TXT";
		}
		return template instanceof XMLFileMapperTemplateTO || template instanceof XMLFileMapperExportTemplateTO ? "XML" : "XLS";
	}

	/**
	 * The stored template; for a new template made from it, a copy without keys, version and status.
	 */
	private FileMapperTemplateTO details(FileMapperTemplateRequestTO request) {
		FileMapperTemplateTO stored = templates.get(request.getEntityKey());
		if (stored == null) {
			return null;
		}
		FileMapperTemplateTO copy = StandInServer.copy(stored);
		if (Boolean.TRUE.equals(request.getForCreate())) {
			copy.setFileTemplateMapperKey(null);
			copy.setVersionNumber(null);
			copy.setStatus(null);
			copy.setAction(null);
			copy.setAuthoriseStatus(null);
		}
		return copy;
	}

	/**
	 * Stores a new template under a new key, or a change to a stored one of the same version, with the
	 * status it was sent with; nothing is stored without a name, with a name the customer's other
	 * templates of the destination have (in any case), or over a newer version.
	 */
	private ResultTO save(FileMapperTemplateTO template) {
		ResultTO result = new ResultTO();
		StandInServer.checkMandatory(result, template.getName(), "INItemplateName");
		FileMapperTemplateTO stored = template.getFileTemplateMapperKey() == null ? null : templates.get(template.getFileTemplateMapperKey());
		if (stored != null && !stored.getVersionNumber().equals(template.getVersionNumber())) {
			result.getIssues().add(StandInServer.issue("gERRtemplateChanged", stored.getName()));
		}
		for (FileMapperTemplateTO other : templates.values()) {
			if (other != stored && template.getName() != null && other.getCustomerKey().equals(template.getCustomerKey())
					&& other instanceof FileMapperExportTemplateTO == template instanceof FileMapperExportTemplateTO
					&& other.getName().equalsIgnoreCase(template.getName().trim())) {
				result.getIssues().add(StandInServer.issue(FileMapperUtils.UNIQUE_NAME_ISSUE, "NAME"));
			}
		}
		if (result.hasIssues()) {
			return result;
		}
		FileMapperTemplateTO saved = StandInServer.copy(template);
		saved.setName(template.getName().trim());
		saved.setFileTemplateMapperKey(stored == null ? server.nextKey() : stored.getFileTemplateMapperKey());
		saved.setVersionNumber(stored == null ? 0L : stored.getVersionNumber() + 1);
		saved.setAction("N");
		saved.setAuthoriseStatus("ACT");
		saved.setWhenModified(new Date());
		templates.put(saved.getFileTemplateMapperKey(), saved);
		return result;
	}

	/**
	 * Removes the template (sent as a FileMapperCRUDTO or as the template itself) when the version is
	 * the stored one.
	 */
	private ResultTO delete(AbstractCRUDTO request) {
		ResultTO result = new ResultTO();
		Long key = request instanceof FileMapperCRUDTO ? ((FileMapperCRUDTO) request).getFileTemplateMapperKey()
				: ((FileMapperTemplateTO) request).getFileTemplateMapperKey();
		Long version = request instanceof FileMapperCRUDTO ? ((FileMapperCRUDTO) request).getVersionNumber()
				: ((FileMapperTemplateTO) request).getVersionNumber();
		FileMapperTemplateTO stored = templates.get(key);
		if (stored == null || !stored.getVersionNumber().equals(version)) {
			result.getIssues().add(StandInServer.issue("gERRtemplateChanged", stored == null ? "" : stored.getName()));
			return result;
		}
		templates.remove(key);
		return result;
	}

	/**
	 * The file the (possibly unsaved) export template writes, gzip-compressed.
	 */
	private FileMapperExportResultTO export(FileMapperExportTemplateTO template) {
		FileMapperExportFunctionTO function = null;
		for (FileMapperExportFunctionTO candidate : functions.getList()) {
			if (candidate.getType().equals(template.getType())) {
				function = candidate;
			}
		}
		byte[] file = FileMapperExportServiceUtils.getService(template).write(function);
		return new FileMapperExportResultTO(gzip(file));
	}

	private static byte[] gzip(byte[] data) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
			out.write(data);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	private static byte[] sample(String resource) {
		try (InputStream in = FileMapperDesk.class.getResourceAsStream(resource)) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int read = in.read(buffer); read >= 0; read = in.read(buffer)) {
				bytes.write(buffer, 0, read);
			}
			return gzip(bytes.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void store(FileMapperTemplateTO template, String[] record) {
		template.setFileTemplateMapperKey(server.key(record[1]));
		template.setCustomerKey(Long.valueOf(record[2]));
		template.setName(record[3]);
		template.setVersionNumber(0L);
		templates.put(template.getFileTemplateMapperKey(), template);
	}

	/**
	 * fmImport|key|customerKey|name|CSV or TXT|function|subType|typeVersion|subFormats|status|action|authoriseStatus|sample|modules|fields
	 */
	private void seedImport(String[] record) {
		boolean csv = "CSV".equals(record[4]);
		FileMapperImportTemplateTO template = csv ? new CSVFileMapperTemplateTO() : new FixedLengthFileMapperTemplateTO();
		store(template, record);
		template.setType(record[5]);
		template.setSubType(record[6]);
		template.setTypeVersion(record[7].isEmpty() ? null : Integer.valueOf(record[7]));
		template.setSubFormats(record[8].isEmpty() ? null : record[8]);
		template.setStatus(record[9]);
		template.setAction(record[10]);
		template.setAuthoriseStatus(record[11]);
		template.setTemplate(sample(record[12]));
		Map<String, TableFileMapperTemplateModuleTO> modules = new HashMap<String, TableFileMapperTemplateModuleTO>();
		for (String text : record[13].split(";")) {
			String[] module = text.split(":", -1);
			TableFileMapperTemplateModuleTO bounds = csv ? new TableFileMapperTemplateModuleTO() : new FixedLengthFileMapperTemplateModuleTO();
			bounds.setType(module[0]);
			bounds.setStartIndex(Integer.parseInt(module[1]));
			bounds.setEndIndex(Integer.parseInt(module[2]));
			bounds.setLevel(Integer.parseInt(module[3]));
			bounds.setSize(Integer.parseInt(module[4]));
			if (!csv) {
				List<FixedLengthFileMapperTemplateSplitTO> splits = new ArrayList<FixedLengthFileMapperTemplateSplitTO>();
				for (String split : module[5].isEmpty() ? new String[0] : module[5].split("/")) {
					FixedLengthFileMapperTemplateSplitTO splitTO = new FixedLengthFileMapperTemplateSplitTO();
					splitTO.setSplitIndex(Integer.parseInt(split));
					splits.add(splitTO);
				}
				((FixedLengthFileMapperTemplateModuleTO) bounds).setSplits(splits);
			}
			modules.put(module[0] + module[3], bounds);
			template.getModules().add(bounds);
		}
		for (String text : record[14].split(";")) {
			String[] field = text.split("=");
			FileMapperImportTemplatePropertyTO property = new FileMapperImportTemplatePropertyTO();
			if (field[1].startsWith("!")) {
				property.setStaticValue(field[1].substring(1));
			} else {
				String[] place = field[1].split(":");
				if (csv) {
					TableFileMapperTemplateRuleTO rule = new TableFileMapperTemplateRuleTO();
					rule.setCellIndex(Integer.parseInt(place[2]));
					property.getRules().add(rule);
				} else {
					FixedLengthFileMapperTemplateRuleTO rule = new FixedLengthFileMapperTemplateRuleTO();
					rule.setStartIndex(Integer.parseInt(place[2].split("-")[0]));
					rule.setEndIndex(Integer.parseInt(place[2].split("-")[1]));
					property.getRules().add(rule);
				}
				za.co.sb.core.filemapper.to.FileMapperTemplateRuleTO rule = (za.co.sb.core.filemapper.to.FileMapperTemplateRuleTO) property.getRules().get(0);
				rule.setModule(modules.get(place[0]));
				rule.setRowIndex(Integer.parseInt(place[1]));
				property.setDateFormat(place.length > 3 ? place[3] : null);
			}
			template.getProperties().put(field[0], property);
		}
	}

	/**
	 * fmFunction|type|example indexes|groups: name(field:type:length,...) split by ;
	 */
	private void seedFunction(String[] record) {
		FileMapperExportFunctionTO function = new FileMapperExportFunctionTO(record[1]);
		for (String index : record[2].split(",")) {
			function.getExampleIndexes().add(Integer.valueOf(index));
		}
		for (String text : record[3].split(";")) {
			FileMapperExportFieldGroupTO group = new FileMapperExportFieldGroupTO(text.substring(0, text.indexOf('(')));
			for (String field : text.substring(text.indexOf('(') + 1, text.length() - 1).split(",")) {
				String[] parts = field.split(":");
				group.getFields().add(new FileMapperExportFieldTO(parts[0], parts[1].charAt(0), Integer.parseInt(parts[2])));
			}
			function.getGroups().add(group);
		}
		functions.getList().add(function);
	}

	/**
	 * fmExport|key|customerKey|name|format|function|status|action|authoriseStatus|structure
	 */
	private void seedExport(String[] record) {
		FileMapperExportTemplateTO template;
		switch (record[4]) {
		case "CSV":
			template = new CSVFileMapperExportTemplateTO();
			break;
		case "TXT":
			template = new FixedLengthFileMapperExportTemplateTO();
			break;
		case "XLS":
			template = new XLSFileMapperExportTemplateTO();
			break;
		default:
			template = new XMLFileMapperExportTemplateTO();
		}
		store(template, record);
		template.setType(record[5]);
		template.setStatus(record[6]);
		template.setAction(record[7]);
		template.setAuthoriseStatus(record[8]);
		FileMapperExportFunctionTO function = functions.getList().get(functions.getFunctionTypes().indexOf(record[5]));
		if (template instanceof XMLFileMapperExportTemplateTO) {
			((XMLFileMapperExportTemplateTO) template).setRoot(parseTag(new StringBuilder(record[9]), function));
		} else {
			for (String section : record[9].split(";")) {
				((TableFileMapperExportTemplateTO) template).getTables().add(parseSection(section, function, template instanceof FixedLengthFileMapperExportTemplateTO));
			}
		}
	}

	/**
	 * recurring (R) or not (S):iterating N, R or C:rows split by /, cells by ,; a cell =Field[~length] or 'text.
	 */
	private static FileMapperExportTableTO parseSection(String text, FileMapperExportFunctionTO function, boolean fixedLength) {
		String[] parts = text.split(":");
		FileMapperExportTableTO table = new FileMapperExportTableTO();
		table.setRecurring("R".equals(parts[0]));
		table.setIterating(parts[1].charAt(0));
		String[] rows = parts[2].split("/");
		table.setRowsQuantity(rows.length);
		table.setStaticRows(new HashSet<Integer>());
		table.setStaticColumns(new HashSet<Integer>());
		for (int row = 0; row < rows.length; row++) {
			String[] cells = rows[row].split(",", -1);
			table.setColumnsQuantity(Math.max(table.getColumnsQuantity(), cells.length));
			boolean allStatic = true;
			for (int column = 0; column < cells.length; column++) {
				FileMapperExportTableCellTO cell = new FileMapperExportTableCellTO();
				cell.setIndex(column);
				cell.setRow(row);
				cell.setDetails(valueDetails(cells[column], function, fixedLength));
				allStatic &= !cells[column].startsWith("=");
				table.getCells().add(cell);
			}
			if (allStatic) {
				table.getStaticRows().add(row);
			}
		}
		return table;
	}

	private static FileMapperExportDetailsTO valueDetails(String text, FileMapperExportFunctionTO function, boolean fixedLength) {
		FileMapperExportDetailsTO details = new FileMapperExportDetailsTO();
		String value = text.contains("~") ? text.substring(0, text.indexOf('~')) : text;
		FileMapperExportValuePartTO part = new FileMapperExportValuePartTO();
		if (value.startsWith("=")) {
			part.setField(field(value.substring(1), function));
			details.getValue().add(part);
			char type = part.getField().getType();
			details.setFormat(type == 'D' ? "dd/mm/yy" : type == 'N' ? "1000.00" : null);
		} else if (value.startsWith("'")) {
			part.setStaticValue(value.substring(1));
			details.getValue().add(part);
		}
		if (fixedLength) {
			details.setLength(text.contains("~") ? Integer.valueOf(text.substring(text.indexOf('~') + 1)) : 20);
			details.setPaddingType('T');
			details.setPaddingValue(' ');
			details.setCutType('R');
		}
		return details;
	}

	private static FileMapperExportFieldTO field(String name, FileMapperExportFunctionTO function) {
		for (FileMapperExportFieldGroupTO group : function.getGroups()) {
			for (FileMapperExportFieldTO field : group.getFields()) {
				if (field.getName().equals(name)) {
					return field;
				}
			}
		}
		throw new IllegalArgumentException("No field " + name);
	}

	/**
	 * name[group]=Field{@attribute=Field,child...}: the group it repeats over, its value and its children.
	 */
	private static FileMapperExportXMLTagTO parseTag(StringBuilder text, FileMapperExportFunctionTO function) {
		FileMapperExportXMLTagTO tag = new FileMapperExportXMLTagTO();
		tag.setName(token(text));
		tag.setDetails(new FileMapperExportDetailsTO());
		if (text.length() > 0 && text.charAt(0) == '[') {
			tag.setIterationFieldGroup(text.substring(1, text.indexOf("]")));
			text.delete(0, text.indexOf("]") + 1);
		}
		if (text.length() > 0 && text.charAt(0) == '=') {
			text.deleteCharAt(0);
			tag.setDetails(valueDetails("=" + token(text), function, false));
		}
		if (text.length() > 0 && text.charAt(0) == '{') {
			do {
				text.deleteCharAt(0);
				if (text.charAt(0) == '@') {
					text.deleteCharAt(0);
					FileMapperExportXMLAttributeTO attribute = new FileMapperExportXMLAttributeTO();
					attribute.setName(token(text));
					text.deleteCharAt(0);
					attribute.setDetails(valueDetails("=" + token(text), function, false));
					tag.getAttrs().add(attribute);
				} else {
					tag.getTags().add(parseTag(text, function));
				}
			} while (text.charAt(0) == ',');
			text.deleteCharAt(0);
		}
		return tag;
	}

	private static String token(StringBuilder text) {
		int end = 0;
		while (end < text.length() && Character.isLetterOrDigit(text.charAt(end))) {
			end++;
		}
		String token = text.substring(0, end);
		text.delete(0, end);
		return token;
	}
}
