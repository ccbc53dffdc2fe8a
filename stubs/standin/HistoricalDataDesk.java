/*
 * Stand-in (stubs/) for the platform server's archive services: the historical data types, what a
 * request may ask for, customers' billers, historical data requests, and the CSV and PDF reports
 * generated from the archived records that match a request.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import za.co.sb.admin.client.notification.rule.CustomerQueryBuilder;
import za.co.sb.admin.to.StringTO;
import za.co.sb.admin.to.archiving.BillerAdminListTO;
import za.co.sb.admin.to.archiving.BillerAdminTO;
import za.co.sb.admin.to.archiving.ClientConfigurationTO;
import za.co.sb.admin.to.archiving.ClientCriteriaTO;
import za.co.sb.admin.to.archiving.ClientCriterionTO;
import za.co.sb.admin.to.archiving.CriterionTO;
import za.co.sb.admin.to.archiving.HistoricalDataRequestCRUDTO;
import za.co.sb.admin.to.archiving.HistoricalDataRequestListQueryTO;
import za.co.sb.admin.to.archiving.HistoricalDataRequestListTO;
import za.co.sb.admin.to.archiving.HistoricalDataRequestTO;
import za.co.sb.admin.to.archiving.HistoricalDataTypeListTO;
import za.co.sb.admin.to.archiving.HistoricalDataTypeTO;
import za.co.sb.admin.to.archiving.Operation;
import za.co.sb.admin.to.archiving.ValueTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.button.action.DownloadSBAction.FileTO;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;

final class HistoricalDataDesk {

	/** The fields of an archived record, in the order of its seed record and of a detailed report. */
	private static final String[] FIELDS = { "Account", "Channel", "Reference", "Biller", "Amount" };
	private static final int MAX_RANGE_DAYS = 31;
	private static final int EXPIRY_DAYS = 30;

	private final StandInServer server;
	private final Map<Long, HistoricalDataTypeTO> types = new LinkedHashMap<Long, HistoricalDataTypeTO>();
	private final ClientConfigurationTO configuration = new ClientConfigurationTO();
	private final Map<Long, List<BillerAdminTO>> billers = new HashMap<Long, List<BillerAdminTO>>();
	private final List<ArchivedRecord> records = new ArrayList<ArchivedRecord>();
	/** By request id, so that a search lists them in ascending id. */
	private final Map<Long, StoredRequest> requests = new TreeMap<Long, StoredRequest>();

	/** A record of the archive: its data type, its date and its fields by name. */
	private static final class ArchivedRecord {
		Long typeKey;
		Date date;
		final Map<String, String> fields = new LinkedHashMap<String, String>();
	}

	/** A request as the search shows it, with what its report is made from. */
	private static final class StoredRequest {
		HistoricalDataRequestTO shown;
		String reportType;
		String externalId;
		Long billerID;
		List<CriterionTO> criteria;
	}

	HistoricalDataDesk(StandInServer server) {
		this.server = server;
		server.seed("hdtype", record -> {
			HistoricalDataTypeTO type = new HistoricalDataTypeTO();
			type.setEntityKey(server.key(record[1]));
			type.setShortName(record[2]);
			type.setOnlineAvailabliltyPeriod(Long.valueOf(record[3]));
			types.put(type.getEntityKey(), type);
			configuration.getHistoricalDataTypeList().add(type);
		});
		server.seed("hdcriteria", record -> {
			ClientCriteriaTO criteria = new ClientCriteriaTO();
			criteria.setHistoricalDataType(record[1]);
			criteria.setReportType(record[2]);
			criteria.setDateRangeHeadingKey(record[3]);
			configuration.getCriteriaList().add(criteria);
		});
		server.seed("hdcriterion", this::seedCriterion);
		server.seed("biller", record -> {
			BillerAdminTO biller = new BillerAdminTO();
			biller.setBillerID(Long.valueOf(record[1]));
			biller.setBillerName(record[3]);
			billers.computeIfAbsent(Long.valueOf(record[2]), customer -> new ArrayList<BillerAdminTO>()).add(biller);
		});
		server.seed("hdrecord", record -> {
			ArchivedRecord archived = new ArchivedRecord();
			archived.typeKey = typeKey(record[1]);
			archived.date = daysBack(record[2]);
			for (int i = 0; i < FIELDS.length; i++) {
				archived.fields.put(FIELDS[i], record[3 + i]);
			}
			records.add(archived);
		});
		server.seed("hdrequest", this::seedRequest);
		server.answer("LoadViewDataTypes", query -> {
			HistoricalDataTypeListTO typeList = new HistoricalDataTypeListTO();
			for (HistoricalDataTypeTO type : types.values()) {
				typeList.getList().add(StandInServer.copy(type));
			}
			return typeList;
		});
		server.answer("LoadConfiguration", query -> StandInServer.copy(configuration));
		server.answer("LoadBillerNameID", (HistoricalDataRequestCRUDTO query) -> {
			BillerAdminListTO billerList = new BillerAdminListTO();
			for (BillerAdminTO biller : billers.getOrDefault(query.getCustomerKey(), new ArrayList<BillerAdminTO>())) {
				billerList.getBillerAdminList().add(StandInServer.copy(biller));
			}
			return billerList;
		});
		server.answer("HistoricalDataSearchList", this::findRequests);
		server.answer("SaveHistoricalDataRequest", this::saveRequest);
		server.answer("SimpleDownload", this::download);
		server.answer("Download", this::download);
	}

	/**
	 * hdcriterion|type|reportType|name|operations|values|pattern|mandatory|conditionalExpression: a
	 * criterion of the criteria last seeded for that type and report type.
	 */
	private void seedCriterion(String[] record) {
		ClientCriterionTO criterion = new ClientCriterionTO();
		criterion.setId(record[3]);
		criterion.setName(record[3]);
		criterion.setType("String");
		for (String operation : record[4].split(",")) {
			ValueTO value = new ValueTO();
			value.setKey(operation);
			value.setValue(operation);
			criterion.getOperations().add(value);
		}
		for (String allowed : record[5].isEmpty() ? new String[0] : record[5].split(",")) {
			StringTO value = new StringTO();
			value.setValue(allowed);
			criterion.getValues().add(value);
		}
		criterion.setPattern(record[6].isEmpty() ? null : record[6]);
		criterion.setMandatory(Boolean.parseBoolean(record[7]));
		criterion.setConditionalExpression(record[8].isEmpty() ? null : record[8]);
		for (ClientCriteriaTO criteria : configuration.getCriteriaList()) {
			if (criteria.getHistoricalDataType().equals(record[1]) && criteria.getReportType().equals(record[2])) {
				criterion.setOrder(criteria.getCriterionList().size());
				criteria.getCriterionList().add(criterion);
			}
		}
	}

	/**
	 * hdrequest|id|type|reportType|status|createdDaysBack|fromDaysBack|toDaysBack|personId|externalId|formats|criteria|billerId
	 * with criteria as "name OPERATION value" split by ;.
	 */
	private void seedRequest(String[] record) {
		StoredRequest request = new StoredRequest();
		HistoricalDataRequestTO shown = new HistoricalDataRequestTO();
		shown.setRequestId(server.key(record[1]));
		shown.setHistoricalDataTypeKey(typeKey(record[2]));
		request.reportType = record[3];
		shown.setStatus(record[4].charAt(0));
		shown.setCreationDate(daysBack(record[5]));
		shown.setExpirationDate(shift(shown.getCreationDate(), EXPIRY_DAYS));
		shown.setFromDate(daysBack(record[6]));
		shown.setToDate(daysBack(record[7]));
		shown.setPersonId(record[8]);
		request.externalId = record[9];
		for (String format : record[10].isEmpty() ? new String[0] : record[10].split(",")) {
			shown.getGeneratedReportTypes().add(format(format));
		}
		request.criteria = new ArrayList<CriterionTO>();
		for (String text : record[11].isEmpty() ? new String[0] : record[11].split(";")) {
			String[] parts = text.split(" ", 3);
			CriterionTO criterion = new CriterionTO();
			criterion.setName(parts[0]);
			criterion.setOperation(Operation.valueOf(parts[1]));
			criterion.setValue(parts[2]);
			request.criteria.add(criterion);
		}
		request.billerID = record[12].isEmpty() ? null : Long.valueOf(record[12]);
		request.shown = shown;
		shown.setDisplayCriteria(displayCriteria(request));
		requests.put(shown.getRequestId(), request);
	}

	private Long typeKey(String shortName) {
		for (HistoricalDataTypeTO type : types.values()) {
			if (type.getShortName().equals(shortName)) {
				return type.getEntityKey();
			}
		}
		throw new IllegalArgumentException("No historical data type " + shortName);
	}

	/**
	 * The requests that pass every filter given, in ascending id.
	 */
	private HistoricalDataRequestListTO findRequests(HistoricalDataRequestListQueryTO query) {
		HistoricalDataRequestListTO result = new HistoricalDataRequestListTO();
		for (StoredRequest request : requests.values()) {
			HistoricalDataRequestTO shown = request.shown;
			if (matches(query.getHistoricalDataTypeKey(), shown.getHistoricalDataTypeKey())
					&& matches(query.getReportType(), request.reportType)
					&& matches(query.getStatus(), shown.getStatus())
					&& matches(query.getRequestId(), shown.getRequestId())
					&& matches(query.getPersonId(), shown.getPersonId())
					&& matches(query.getExternalId(), request.externalId)
					&& (query.getCriteria() == null
							|| shown.getDisplayCriteria().toLowerCase().contains(query.getCriteria().toLowerCase()))
					&& within(shown.getCreationDate(), query.getFromCreationDate(), query.getToCreationDate())
					&& within(shown.getExpirationDate(), query.getFromExpirationDate(), query.getToExpirationDate())) {
				result.getHistoricalDataRequestTOList().add(StandInServer.copy(shown));
			}
		}
		return result;
	}

	private static boolean matches(Object filter, Object value) {
		return filter == null || filter.equals(value);
	}

	private static boolean within(Date date, Date from, Date to) {
		return (from == null || !date.before(from)) && (to == null || !date.after(to));
	}

	/**
	 * Checks the request's dates and mandatory criteria; a request equal to a stored one is a warning,
	 * unless the client ignores warnings. Stores it under a new id, for the signed-in user and the
	 * customer the session acts for, and generates its reports: status S with PDF and CSV when archived
	 * records match it, W (no data) when none do.
	 */
	private ResultTO saveRequest(HistoricalDataRequestCRUDTO crudTO) {
		ResultTO result = new ResultTO();
		HistoricalDataTypeTO type = types.get(crudTO.getHistoricalDataTypeKey());
		StandInServer.checkMandatory(result, type == null ? null : type.getShortName(), "INIdataType");
		StandInServer.checkMandatory(result, crudTO.getReportType(), "INIhistoricalReportType");
		if (crudTO.getFromDate() == null || crudTO.getToDate() == null || crudTO.getFromDate().after(crudTO.getToDate())
				|| shift(crudTO.getFromDate(), MAX_RANGE_DAYS).before(crudTO.getToDate())) {
			result.getIssues().add(StandInServer.issue("ERRhistoricalInvalidDate", text("INIhistoricalDateRange")));
		} else if (type != null && crudTO.getToDate().after(shift(new Date(), -type.getOnlineAvailabliltyPeriod().intValue()))) {
			result.getIssues().add(StandInServer.issue("gERRarchivingPeriodNotElapsed"));
		}
		if (type != null) {
			checkMandatoryCriteria(result, type.getShortName(), crudTO);
		}
		if (result.hasIssues()) {
			return result;
		}
		StoredRequest request = new StoredRequest();
		request.reportType = crudTO.getReportType();
		request.billerID = crudTO.getBillerID();
		request.criteria = new ArrayList<CriterionTO>();
		for (CriterionTO criterion : crudTO.getSearchCriteria()) {
			if (criterion.getName() != null) {
				request.criteria.add(StandInServer.copy(criterion));
			}
		}
		request.externalId = server.customer(CustomerQueryBuilder.getCustomerKey()).getDisplayCode();
		HistoricalDataRequestTO shown = new HistoricalDataRequestTO();
		shown.setHistoricalDataTypeKey(crudTO.getHistoricalDataTypeKey());
		shown.setFromDate(crudTO.getFromDate());
		shown.setToDate(crudTO.getToDate());
		request.shown = shown;
		shown.setDisplayCriteria(displayCriteria(request));
		if (!crudTO.isIgnoreWarnings() && isCopy(request)) {
			IssueTO issue = StandInServer.issue("WRNhistoricalDuplicateRequest");
			issue.setIssueType("WARNING");
			result.getIssues().add(issue);
			return result;
		}
		shown.setRequestId(server.nextKey());
		shown.setPersonId(UserSingleton.getUserKey());
		shown.setCreationDate(new Date());
		shown.setExpirationDate(shift(shown.getCreationDate(), EXPIRY_DAYS));
		boolean found = !matchingRecords(request).isEmpty();
		shown.setStatus(found ? 'S' : 'W');
		if (found) {
			shown.getGeneratedReportTypes().add(format("PDF"));
			shown.getGeneratedReportTypes().add(format("CSV"));
		}
		requests.put(shown.getRequestId(), request);
		return result;
	}

	/**
	 * A criterion the configuration makes mandatory must have a value.
	 */
	private void checkMandatoryCriteria(ResultTO result, String typeName, HistoricalDataRequestCRUDTO crudTO) {
		for (ClientCriteriaTO criteria : configuration.getCriteriaList()) {
			if (criteria.getHistoricalDataType().equals(typeName) && criteria.getReportType().equals(crudTO.getReportType())) {
				for (ClientCriterionTO mandatory : criteria.getCriterionList()) {
					if (mandatory.isMandatory()) {
						String value = null;
						for (CriterionTO criterion : crudTO.getSearchCriteria()) {
							if (mandatory.getName().equals(criterion.getName())) {
								value = criterion.getValue();
							}
						}
						StandInServer.checkMandatory(result, value, "INIhistoricalName" + mandatory.getName());
					}
				}
			}
		}
	}

	/**
	 * Whether a stored request asks for the same data: data type, report type, days, criteria and biller.
	 */
	private boolean isCopy(StoredRequest request) {
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		for (StoredRequest stored : requests.values()) {
			if (stored.shown.getHistoricalDataTypeKey().equals(request.shown.getHistoricalDataTypeKey())
					&& stored.reportType.equals(request.reportType)
					&& day.format(stored.shown.getFromDate()).equals(day.format(request.shown.getFromDate()))
					&& day.format(stored.shown.getToDate()).equals(day.format(request.shown.getToDate()))
					&& stored.shown.getDisplayCriteria().equals(request.shown.getDisplayCriteria())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The criteria as the search shows them, e.g. "Account = 10010001, Reference contains INV".
	 */
	private static String displayCriteria(StoredRequest request) {
		List<String> texts = new ArrayList<String>();
		for (CriterionTO criterion : request.criteria) {
			if (criterion.getValue() != null && !criterion.getValue().isEmpty()) {
				texts.add(criterion.getName() + (criterion.getOperation() == Operation.CONTAINS ? " contains " : " = ")
						+ criterion.getValue());
			}
		}
		if (request.billerID != null) {
			texts.add("Biller = " + request.billerID);
		}
		return String.join(", ", texts);
	}

	/**
	 * The archived records of the request's data type, dated in its range, that meet every criterion
	 * with a value and belong to its biller, if it names one.
	 */
	private List<ArchivedRecord> matchingRecords(StoredRequest request) {
		List<ArchivedRecord> found = new ArrayList<ArchivedRecord>();
		for (ArchivedRecord record : records) {
			boolean matching = record.typeKey.equals(request.shown.getHistoricalDataTypeKey())
					&& within(record.date, request.shown.getFromDate(), request.shown.getToDate())
					&& (request.billerID == null || String.valueOf(request.billerID).equals(record.fields.get("Biller")));
			for (CriterionTO criterion : request.criteria) {
				String value = criterion.getValue();
				String field = record.fields.get(criterion.getName());
				if (matching && value != null && !value.isEmpty()) {
					matching = field != null && (criterion.getOperation() == Operation.CONTAINS
							? field.toLowerCase().contains(value.toLowerCase()) : field.equalsIgnoreCase(value));
				}
			}
			if (matching) {
				found.add(record);
			}
		}
		return found;
	}

	/**
	 * The report of a request in a format it was generated in (PDF or CSV, in any case), made from the
	 * archived records that match it: each record (Detailed) or each account's count and total (Summary).
	 */
	private FileTO download(HistoricalDataRequestCRUDTO query) {
		StoredRequest request = requests.get(query.getRequestId());
		String format = query.getReportFormat() == null ? "" : query.getReportFormat().toUpperCase(Locale.ROOT);
		boolean generated = false;
		for (StringTO reportFormat : request == null ? new ArrayList<StringTO>() : request.shown.getGeneratedReportTypes()) {
			generated |= reportFormat.getValue().equals(format);
		}
		if (!generated) {
			throw new IllegalArgumentException("No " + format + " report was generated for request " + query.getRequestId());
		}
		List<String> lines = new ArrayList<String>();
		if ("Summary".equals(request.reportType)) {
			lines.add("Account,Records,Total");
			Map<String, double[]> totals = new TreeMap<String, double[]>();
			for (ArchivedRecord record : matchingRecords(request)) {
				double[] total = totals.computeIfAbsent(record.fields.get("Account"), account -> new double[2]);
				total[0]++;
				total[1] += Double.parseDouble(record.fields.get("Amount"));
			}
			for (Map.Entry<String, double[]> total : totals.entrySet()) {
				lines.add(String.format(Locale.ROOT, "%s,%d,%.2f", total.getKey(), (long) total.getValue()[0], total.getValue()[1]));
			}
		} else {
			SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
			lines.add("Date," + String.join(",", FIELDS));
			for (ArchivedRecord record : matchingRecords(request)) {
				lines.add(day.format(record.date) + "," + String.join(",", record.fields.values()));
			}
		}
		FileTO file = new FileTO();
		if ("PDF".equals(format)) {
			lines.add(0, "Historical data request " + query.getRequestId() + " (" + request.reportType + "): "
					+ request.shown.getDisplayCriteria());
			file.setContent(pdf(lines));
		} else {
			file.setContent((String.join("\r\n", lines) + "\r\n").getBytes(StandardCharsets.UTF_8));
		}
		return file;
	}

	/**
	 * A PDF document of the lines, 50 to an A4 page.
	 */
	static byte[] pdf(List<String> lines) {
		final int linesPerPage = 50;
		try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
			int first = 0;
			do {
				PDPage page = new PDPage(PDRectangle.A4);
				document.addPage(page);
				try (PDPageContentStream content = new PDPageContentStream(document, page)) {
					content.beginText();
					content.setFont(font, 10);
					content.setLeading(14);
					content.newLineAtOffset(50, 800);
					for (String line : lines.subList(first, Math.min(lines.size(), first + linesPerPage))) {
						content.showText(line);
						content.newLine();
					}
					content.endText();
				}
				first += linesPerPage;
			} while (first < lines.size());
			document.save(out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static StringTO format(String name) {
		StringTO format = new StringTO();
		format.setValue(name);
		return format;
	}

	/**
	 * Today's date this many days back, at midday.
	 */
	static Date daysBack(String days) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 12);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.DATE, -Integer.parseInt(days));
		return calendar.getTime();
	}

	private static Date shift(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, days);
		return calendar.getTime();
	}

	private static String text(String key) {
		return Internationalizer.getInstance().retrieveValue(key);
	}
}
