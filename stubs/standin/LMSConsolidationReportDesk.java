/*
 * Stand-in (stubs/) for the platform server's liquidity management (LMS) services: customers' account
 * groups and the daily consolidation reports of each group, kept as balance lines and given out as a
 * text or PDF document.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import za.co.sb.admin.to.lmsaccountgroup.LMSAccountGroupListTO;
import za.co.sb.admin.to.lmsaccountgroup.LMSAccountGroupQueryTO;
import za.co.sb.admin.to.lmsaccountgroup.LMSAccountGroupTO;
import za.co.sb.admin.to.lmsconsolidationreport.LMSConsolidationReportContentQueryTO;
import za.co.sb.admin.to.lmsconsolidationreport.LMSConsolidationReportContentTO;
import za.co.sb.admin.to.lmsconsolidationreport.LMSConsolidationReportListTO;
import za.co.sb.admin.to.lmsconsolidationreport.LMSConsolidationReportQueryTO;
import za.co.sb.admin.to.lmsconsolidationreport.LMSConsolidationReportTO;
import za.co.sb.core.common.to.StringTO;

final class LMSConsolidationReportDesk {

	/** The report has no document in the format asked for. */
	private static final String NOT_AVAILABLE = "101";
	/** The document asked for is not the report's. */
	private static final String NOT_FOUND = "102";

	private final List<AccountGroup> groups = new ArrayList<AccountGroup>();
	private final List<Report> reports = new ArrayList<Report>();

	private static final class AccountGroup {
		Long customerKey;
		boolean active;
		LMSAccountGroupTO group;
	}

	private static final class Report {
		LMSConsolidationReportTO report;
		List<String> lines;
	}

	LMSConsolidationReportDesk(StandInServer server) {
		server.seed("lmsgroup", record -> {
			AccountGroup group = new AccountGroup();
			group.customerKey = Long.valueOf(record[1]);
			group.group = new LMSAccountGroupTO();
			group.group.setGroupName(record[2]);
			group.group.setDescription(record[3]);
			group.active = "Y".equals(record[4]);
			groups.add(group);
		});
		server.seed("lmsreport", record -> {
			Report report = new Report();
			report.report = new LMSConsolidationReportTO();
			report.report.setGroupId(record[1]);
			report.report.setReportDate(HistoricalDataDesk.daysBack(record[2]));
			report.report.setPdfId(record[3].isEmpty() ? null : record[3]);
			report.report.setTxtId(record[4].isEmpty() ? null : record[4]);
			report.lines = Arrays.asList(record[5].split(";"));
			reports.add(report);
		});
		server.answer("fetchActiveLMSAccountGroups", (LMSAccountGroupQueryTO query) -> {
			LMSAccountGroupListTO groupList = new LMSAccountGroupListTO();
			for (AccountGroup group : groups) {
				if (group.active && group.customerKey.equals(query.getCustomerKey())) {
					groupList.getList().add(StandInServer.copy(group.group));
				}
			}
			return groupList;
		});
		server.answer("fetchLMSConsolidationReports", this::findReports);
		server.answer("fetchLMSConsolidationReportContent", this::content);
	}

	/**
	 * The reports of the groups named, dated in the range.
	 */
	private LMSConsolidationReportListTO findReports(LMSConsolidationReportQueryTO query) {
		List<String> groupNames = new ArrayList<String>();
		for (StringTO groupId : query.getGroupIds()) {
			groupNames.add(groupId.getValue());
		}
		LMSConsolidationReportListTO result = new LMSConsolidationReportListTO();
		for (Report report : reports) {
			Date date = report.report.getReportDate();
			if (groupNames.contains(report.report.getGroupId()) && !date.before(query.getFromDate()) && !date.after(query.getToDate())) {
				result.getList().add(StandInServer.copy(report.report));
			}
		}
		return result;
	}

	/**
	 * The report's TXT or PDF document: its heading and balance lines. A report of that group and day
	 * without a document in the format gives 101; a document id that is not the report's, 102.
	 */
	private LMSConsolidationReportContentTO content(LMSConsolidationReportContentQueryTO query) {
		LMSConsolidationReportContentTO content = new LMSConsolidationReportContentTO();
		SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
		content.setErrorCode(NOT_FOUND);
		for (Report report : reports) {
			if (report.report.getGroupId().equals(query.getGroupId())
					&& day.format(report.report.getReportDate()).equals(day.format(query.getReportDate()))) {
				boolean pdf = "PDF".equals(query.getFormat());
				String documentId = pdf ? report.report.getPdfId() : report.report.getTxtId();
				if (documentId == null) {
					content.setErrorCode(NOT_AVAILABLE);
				} else if (documentId.equals(query.getDocumentId())) {
					List<String> lines = new ArrayList<String>();
					lines.add("LMS consolidation report of account group " + query.getGroupId() + " on "
							+ day.format(report.report.getReportDate()));
					lines.addAll(report.lines);
					content.setErrorCode(null);
					content.setReportContent(pdf ? HistoricalDataDesk.pdf(lines)
							: (String.join("\r\n", lines) + "\r\n").getBytes(StandardCharsets.UTF_8));
				}
			}
		}
		return content;
	}
}
