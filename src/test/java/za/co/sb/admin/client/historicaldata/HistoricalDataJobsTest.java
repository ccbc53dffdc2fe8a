/*
 * Drives the historical data screens through ClientDriver, which opens "Search historical data"
 * before each test and closes it afterwards. Swing components are read or changed only inside
 * client.onScreen, which hands back the lambda's value. Rows are located and clicked by their view
 * index, so sorting changes which request a row number means. The server-side tests skip the UI
 * and call StandInServer.getInstance directly, with lastRequest and requestIds reading back what
 * was stored.
 */
package za.co.sb.admin.client.historicaldata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static za.co.sb.admin.client.ClientDriver.messageCodes;
import static za.co.sb.admin.client.ClientDriver.messageTexts;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;
import za.co.sb.admin.client.ClientDriver;
import za.co.sb.admin.client.historicaldata.view.CreateHistoricalDataRequest;
import za.co.sb.admin.client.historicaldata.view.HistoricalView;
import za.co.sb.admin.to.archiving.CriterionTO;
import za.co.sb.admin.to.archiving.HistoricalDataRequestCRUDTO;
import za.co.sb.admin.to.archiving.HistoricalDataRequestListQueryTO;
import za.co.sb.admin.to.archiving.HistoricalDataRequestListTO;
import za.co.sb.admin.to.archiving.HistoricalDataRequestTO;
import za.co.sb.admin.to.archiving.Operation;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;

/**
 * The historical data jobs, run from the main window's start as a bank user acting for Acme Retail.
 * The seed data holds requests 101 (S, PDF), 102 (S, Summary, PDF and CSV), 103 (R), 104 (W) and
 * 105 (F), and archived transactions 370 to 420 days back.
 */
public class HistoricalDataJobsTest {

	/**
	 * Downloaded reports are written here, and JUnit removes the folder after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ClientDriver client;

	@Before
	public void startClient() {
		client = new ClientDriver();
		client.open("Search historical data");
	}

	@After
	public void closeClient() {
		client.close();
	}

	@Test
	public void searchesByRequestIdAndAnUnknownIdShowsNoMatchingResults() {
		HistoricalView view = client.find(HistoricalView.class);
		// These are the seed requests in their unsorted order, which the row indexes used by other
		// tests assume.
		assertEquals("[101, 102, 103, 104, 105]", column("RequestId").toString());
		assertEquals("[Successful, Successful, Submitted, No data, Failed]", column("Status").toString());

		searchRequestId(view, "102");
		assertEquals("[102]", column("RequestId").toString());
		assertEquals("[PDF,CSV]", column("ReportType").toString());

		searchRequestId(view, "999");
		assertTrue(column("RequestId").isEmpty());
		// An unknown id empties the table and shows the no-matching-results message in place of an
		// error.
		assertEquals("[gMSGnoMatchingResults]", messageCodes(view.getMessages()));
	}

	@Test
	public void downloadsTheOneReportOfARowAsThePdfItsRecordsMake() throws Exception {
		File saved = folder.newFile("request101.pdf");
		// Row 0 is request 101, which has a single PDF report, so the click leads straight to the
		// file chooser answered on the next line.
		clickReportCell(0);
		client.chooseFile(saved);

		String text = pdfText(saved);
		assertTrue(text, text.contains("10010001") && text.contains("INV-1002") && text.contains("CASH"));
		// The PDF holds only the records the request's criteria match, so a reference from another
		// account must be absent.
		assertFalse(text, text.contains("INV-1001"));
	}

	@Test
	public void aRowOfTwoFormatsLetsTheUserPickCsvAndOtherRowsOfferNoDownload() throws Exception {
		// The name has no extension, and the CSV is written with ".csv" appended, which is the
		// path read back below.
		File saved = new File(folder.getRoot(), "request102");
		JTable table = client.find(JTable.class);
		client.onScreen(() -> {
			// The first toggle sorts the column ascending and the second descending, which
			// reverses the rows so row 4 is 101 and row 3 is 102.
			table.getRowSorter().toggleSortOrder(table.getColumnModel().getColumnIndex("Request id"));
			table.getRowSorter().toggleSortOrder(table.getColumnModel().getColumnIndex("Request id"));
			return null;
		});
		assertEquals("[105, 104, 103, 102, 101]", column("RequestId").toString());
		// Request 101 now sits in row 4, and the prompt its click raises is cancelled.
		clickReportCell(4);
		client.answer("Cancel");
		// Request 102 offers PDF and CSV, so a format choice appears before the file chooser.
		clickReportCell(3);
		client.click("CSV");
		client.clickLater("Proceed");
		client.chooseFile(saved);

		// Lines end in CRLF, and the single summary row has two records for the account.
		assertEquals("Account,Records,Total\r\n10010002,2,14910.10\r\n",
				new String(Files.readAllBytes(new File(saved.getPath() + ".csv").toPath()), StandardCharsets.UTF_8));
		assertFalse(dialogShowing());

		// Row 2 is request 103, still Submitted, which opens no dialog.
		clickReportCell(2);
		assertFalse(dialogShowing());
	}

	@Test
	public void createdRequestIsStoredAndGeneratedFromTheMatchingRecords() {
		openCreateForm("Transactions");
		setValue(0, "10010001");
		client.click("Save");

		assertNotNull(client.find(HistoricalView.class));
		HistoricalDataRequestTO created = lastRequest();
		// The new id lies above the seed maximum of 105, and lastRequest returns the newest
		// request last.
		assertTrue(created.getRequestId() > 105);
		assertEquals("Account = 10010001", created.getDisplayCriteria());
		assertEquals(Character.valueOf('S'), created.getStatus());
		assertEquals(2, created.getGeneratedReportTypes().size());
	}

	@Test
	public void aRangeOfFortyDaysIsRefusedAndNothingIsStored() {
		CreateHistoricalDataRequest form = openCreateForm("Transactions");
		setValue(0, "10010001");
		SBDateRangePanel dates = client.find(SBDateRangePanel.class);
		client.onScreen(() -> {
			// A from date 406 days back stretches the range beyond what the form accepts, so
			// saving shows ERRhistoricalInvalidDate.
			dates.setFromDate(DateUtilities.shiftDate(DateUtilities.getCurrentDate(), Calendar.DATE, -406));
			return null;
		});
		client.click("Save");

		assertEquals("[ERRhistoricalInvalidDate]", messageCodes(form.getMessages()));
		// The last stored id is still 105, which proves the refused form stored nothing.
		assertEquals(Long.valueOf(105), lastRequest().getRequestId());
	}

	@Test
	public void aCopyOfAStoredRequestWarnsAndProceedStoresIt() throws InterruptedException {
		openCreateForm("Transactions");
		setValue(0, "10010002");
		// Account 10010002 repeats an existing request, so saving raises a warning, and answering
		// Proceed stores it anyway.
		client.clickAndAnswer("Save", "Proceed");

		assertNotNull(client.find(HistoricalView.class));
		HistoricalDataRequestTO created = lastRequest();
		assertEquals("Account = 10010002", created.getDisplayCriteria());
		assertEquals(Character.valueOf('S'), created.getStatus());
	}

	@Test
	public void theEftChannelMakesTheReferenceMandatoryAndCancelAsksFirst() throws InterruptedException {
		CreateHistoricalDataRequest form = openCreateForm("Transactions");
		setValue(0, "10010001");
		JTable criteria = client.find(JTable.class);
		client.onScreen(() -> {
			criteria.editCellAt(1, 2);
			((JComboBox<?>) criteria.getEditorComponent()).setSelectedItem("EFT");
			// stopCellEditing commits the combo choice to the model. Without it, EFT would stay in
			// the editor and the mandatory-reference rule would not apply.
			criteria.getCellEditor().stopCellEditing();
			return null;
		});
		client.click("Save");
		assertEquals("[Reference is a mandatory field.]", messageTexts(form.getMessages()));

		// Row 2 is the Reference criterion that EFT made mandatory, and filling it lets the save
		// go through.
		setValue(2, "INV-1001");
		client.click("Save");
		assertNotNull(client.find(HistoricalView.class));

		client.click("Create request");
		// Cancel asks for confirmation. No keeps the form open, and Yes returns to the view.
		client.clickAndAnswer("Cancel", "No");
		assertNotNull(client.find(CreateHistoricalDataRequest.class));
		client.clickAndAnswer("Cancel", "Yes");
		assertNotNull(client.find(HistoricalView.class));
	}

	@Test
	public void serverFiltersRequestsByEachFilter() {
		HistoricalDataRequestListQueryTO query = new HistoricalDataRequestListQueryTO();
		// Each filter gets a fresh query so that earlier filters do not carry over into it.
		query.setStatus('S');
		assertEquals("[101, 102]", requestIds(query));
		query = new HistoricalDataRequestListQueryTO();
		query.setHistoricalDataTypeKey(202L);
		assertEquals("[104]", requestIds(query));
		query = new HistoricalDataRequestListQueryTO();
		query.setReportType("Summary");
		assertEquals("[102]", requestIds(query));
		query = new HistoricalDataRequestListQueryTO();
		query.setPersonId("2");
		query.setExternalId("100001");
		assertEquals("[102, 104]", requestIds(query));
		query = new HistoricalDataRequestListQueryTO();
		query.setCriteria("reference contains");
		assertEquals("[104]", requestIds(query));
		query = new HistoricalDataRequestListQueryTO();
		query.setFromCreationDate(daysBack(3));
		query.setToCreationDate(daysBack(2));
		assertEquals("[101, 102]", requestIds(query));
		query = new HistoricalDataRequestListQueryTO();
		// A negative count looks ahead, so this matches expiry dates from 28 days in the future
		// onward.
		query.setFromExpirationDate(daysBack(-28));
		assertEquals("[102, 103]", requestIds(query));
	}

	@Test
	public void serverGeneratesNoDataWithoutMatchingRecordsAndRefusesMissingCriteriaAndUnknownFormats() {
		// No archived records match account 10010009, so the request is stored without issues but
		// ends with status W and no reports.
		HistoricalDataRequestCRUDTO request = request("10010009");
		assertFalse(save(request).hasIssues());
		HistoricalDataRequestTO created = lastRequest();
		assertEquals(Character.valueOf('W'), created.getStatus());
		assertTrue(created.getGeneratedReportTypes().isEmpty());

		// An empty account value is refused, and the issue names the Account criterion.
		ResultTO refused = save(request(""));
		assertEquals("[gERRmandatoryField Account]", issues(refused));

		HistoricalDataRequestCRUDTO download = new HistoricalDataRequestCRUDTO();
		download.setRequestId(101L);
		// The format is given in lower case, yet the refusal message names it as CSV.
		download.setReportFormat("csv");
		try {
			StandInServer.getInstance().call("SimpleDownload", download);
			throw new AssertionError("Request 101 has no CSV report");
		} catch (IllegalArgumentException expected) {
			assertTrue(expected.getMessage().contains("CSV"));
		}
	}

	/**
	 * A request of transactions (detailed) for the account, 396 to 366 days back.
	 */
	private static HistoricalDataRequestCRUDTO request(String account) {
		HistoricalDataRequestCRUDTO request = new HistoricalDataRequestCRUDTO();
		request.setHistoricalDataTypeKey(201L);
		request.setReportType("Detailed");
		request.setFromDate(daysBack(396));
		request.setToDate(daysBack(366));
		CriterionTO criterion = new CriterionTO();
		// A single EQUALS criterion on Account. Passing an empty string is how the refusal case
		// gets its missing criterion.
		criterion.setName("Account");
		criterion.setOperation(Operation.EQUALS);
		criterion.setValue(account);
		List<CriterionTO> criteria = new ArrayList<CriterionTO>();
		criteria.add(criterion);
		request.setSearchCriteria(criteria);
		return request;
	}

	/**
	 * Saves through the server directly, so nothing here passes through the form's own checks.
	 */
	private static ResultTO save(HistoricalDataRequestCRUDTO request) {
		return (ResultTO) StandInServer.getInstance().call("SaveHistoricalDataRequest", request);
	}

	private CreateHistoricalDataRequest openCreateForm(String dataType) {
		client.click("Create request");
		CreateHistoricalDataRequest form = client.find(CreateHistoricalDataRequest.class);
		client.onScreen(() -> {
			// The loop does not break, so the last item whose display name matches wins. With no
			// match, the selection is left as it was.
			for (int i = 0; i < form.getDataTypeCbx().getItemCount(); i++) {
				if (dataType.equals(form.getDataTypeCbx().getItemAt(i).getDisplayName())) {
					form.getDataTypeCbx().setSelectedIndex(i);
				}
			}
			return null;
		});
		return form;
	}

	private void setValue(int row, String value) {
		JTable criteria = client.find(JTable.class);
		client.onScreen(() -> {
			// Column 2 holds the criterion value, and the row chooses the criterion.
			criteria.setValueAt(value, row, 2);
			return null;
		});
	}

	private void searchRequestId(HistoricalView view, String requestId) {
		client.onScreen(() -> {
			view.getRequestId().setText(requestId);
			return null;
		});
		client.click("Search");
	}

	/**
	 * Clicks the Report cell of the row, as the mouse does.
	 */
	private void clickReportCell(int row) {
		JTable table = client.find(JTable.class);
		client.onScreen(() -> {
			// The row is a view index, so after sorting it follows the displayed order. The click
			// lands two pixels inside the cell so that it hits that cell.
			Rectangle cell = table.getCellRect(row, table.getColumnModel().getColumnIndex("Report"), true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	private List<String> column(String dataKey) {
		JTable table = client.find(JTable.class);
		return client.onScreen(() -> {
			List<String> values = new ArrayList<String>();
			for (int row = 0; row < table.getRowCount(); row++) {
				// Values come from the row data by key, and these keys differ from the header text
				// ("RequestId" rather than "Request id").
				values.add(((za.co.sb.core.client.components.table.SBTable3) table).getDataForRow(row).getValue(dataKey));
			}
			return values;
		});
	}

	private boolean dialogShowing() {
		return client.onScreen(() -> {
			// Reports true if any JDialog in any window is showing, so every earlier dialog must
			// already be closed.
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					return true;
				}
			}
			return false;
		});
	}

	private static HistoricalDataRequestTO lastRequest() {
		List<HistoricalDataRequestTO> requests = ((HistoricalDataRequestListTO) StandInServer.getInstance()
				.call("HistoricalDataSearchList", new HistoricalDataRequestListQueryTO())).getHistoricalDataRequestTOList();
		// Takes the newest request as the last in the unfiltered list, and throws if the list is
		// empty.
		return requests.get(requests.size() - 1);
	}

	private static String requestIds(HistoricalDataRequestListQueryTO query) {
		List<Long> ids = new ArrayList<Long>();
		for (HistoricalDataRequestTO request : ((HistoricalDataRequestListTO) StandInServer.getInstance()
				.call("HistoricalDataSearchList", query)).getHistoricalDataRequestTOList()) {
			ids.add(request.getRequestId());
		}
		return ids.toString();
	}

	/**
	 * Midday of the day this many days back, as the seed data dates requests.
	 */
	private static Date daysBack(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 12);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Noon is set before the shift so the result lands mid-day. A negative count gives a day
		// in the future, as the expiry filter uses.
		calendar.add(Calendar.DATE, -days);
		return calendar.getTime();
	}

	public static String pdfText(File pdf) throws Exception {
		// The try-with-resources closes the document once its text has been extracted.
		try (PDDocument document = Loader.loadPDF(pdf)) {
			return new PDFTextStripper().getText(document);
		}
	}

	private static String issues(ResultTO result) {
		List<String> issues = new ArrayList<String>();
		for (IssueTO issue : result.getIssues()) {
			// Each issue becomes its code, a space, then its parameters joined by commas, as in
			// "gERRmandatoryField Account".
			issues.add(issue.getMessageCode() + " " + String.join(",", issue.getMessageParams()));
		}
		return issues.toString();
	}
}
