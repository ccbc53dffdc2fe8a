/*
 * Drives the client's LMS consolidation report search screen through ClientDriver and checks the
 * groups searched, the messages shown and the report files saved. Each test gets a new client
 * opened on the search screen and closes it afterwards, and the TemporaryFolder rule gives each
 * test its own empty directory for saved files. pickGroups fills the group selection popup,
 * saveReport and chooseFormat walk the save popup, file chooser and confirmation, and groupColumn
 * reads back the result table. content calls StandInServer directly to check the server's answers
 * without the screens. Direct Swing reads and writes are wrapped in client.onScreen.
 */
package za.co.sb.admin.client.lmsconsolidationreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static za.co.sb.admin.client.ClientDriver.messageTexts;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;
import za.co.sb.admin.client.ClientDriver;
import za.co.sb.admin.client.historicaldata.HistoricalDataJobsTest;
import za.co.sb.admin.client.lmsconsolidationreport.view.LMSAccountGroupsSelectionPopup;
import za.co.sb.admin.client.lmsconsolidationreport.view.LMSConsolidationReportListScreen;
import za.co.sb.admin.to.lmsconsolidationreport.LMSConsolidationReportContentQueryTO;
import za.co.sb.admin.to.lmsconsolidationreport.LMSConsolidationReportContentTO;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.utils.timezone.DateUtilities;

/**
 * The LMS consolidation report jobs, run from the main window's start as a bank user acting for Acme
 * Retail, whose active account groups are ACME-ZAR (reports 1 and 4 days back) and ACME-USD (a report
 * 10 days back, without a PDF); ACME-OLD is inactive.
 */
public class LMSConsolidationReportJobsTest {

	/**
	 * JUnit makes a new folder before each test and deletes it afterwards, so saved reports never
	 * carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ClientDriver client;

	@Before
	public void startClient() {
		client = new ClientDriver();
		// Every test starts from the search screen with no group picked and the screen's default
		// dates.
		client.open("Search LMS consolidation reports");
	}

	@After
	public void closeClient() {
		client.close();
	}

	@Test
	public void searchesThePickedGroupsAndNamesAGroupWithoutReports() {
		// Picking 2 takes both groups offered, ACME-ZAR and ACME-USD, which makes the read-only
		// field show a summary rather than a group name.
		pickGroups(2);
		LMSConsolidationReportListScreen list = client.find(LMSConsolidationReportListScreen.class);
		assertEquals("Several groups", client.onScreen(() -> selectedGroupsText(list)));
		client.click("Search");

		// One row per report found: ACME-ZAR has two. ACME-USD's only report is 10 days back and
		// is not found with the default dates, so it appears only as the message below.
		assertEquals("[ACME-ZAR, ACME-ZAR]", groupColumn().toString());
		assertEquals("[No consolidation report was found for account group ACME-USD.]", messageTexts(list.getMessages()));
	}

	@Test
	public void searchWithoutAGroupIsRefused() {
		LMSConsolidationReportListScreen list = client.find(LMSConsolidationReportListScreen.class);
		// No pickGroups call, so the search runs with no group selected.
		client.click("Search");

		assertTrue(groupColumn().isEmpty());
		assertEquals("[Select at least one account group.]", messageTexts(list.getMessages()));
	}

	@Test
	public void savesAReportAsTextAndAsPdf() throws Exception {
		// Picking 1 selects only the first row of the popup, ACME-ZAR.
		pickGroups(1);
		client.click("Search");

		// The name has no extension, and the check below reads "zar.txt", so the save step adds
		// the extension for the text format.
		File text = new File(folder.getRoot(), "zar");
		saveReport(0, 0, text);
		// Index 1 is the report's second line, the first account line after whatever the first
		// line holds.
		assertEquals("10010001 ZAR 15000.00", Files.readAllLines(new File(text.getPath() + ".txt").toPath(), StandardCharsets.UTF_8).get(1));

		File pdf = new File(folder.getRoot(), "zar.pdf");
		saveReport(0, 1, pdf);
		// The full extracted text is the assertion message, so a failure shows what the PDF
		// actually held.
		String pdfText = HistoricalDataJobsTest.pdfText(pdf);
		assertTrue(pdfText, pdfText.contains("ACME-ZAR") && pdfText.contains("Pool ZAR 12699.50"));
	}

	@Test
	public void aReportWithoutPdfSaysItIsNotAvailable() throws InterruptedException {
		pickGroups(2);
		SBDateRangePanel dates = client.find(SBDateRangePanel.class);
		client.onScreen(() -> {
			// Moving the from date 15 days back takes in the ACME-USD report 10 days back, which
			// adds a third row.
			dates.setFromDate(DateUtilities.shiftDate(DateUtilities.getCurrentDate(), Calendar.DATE, -15));
			return null;
		});
		client.click("Search");
		assertEquals("[ACME-ZAR, ACME-ZAR, ACME-USD]", groupColumn().toString());

		// Row 2 is the ACME-USD report, the one stored without a PDF.
		client.actOnRow(2, "EntityDoubleClickAction");
		chooseFormat(1);
		// clickLater rather than click, because the step ends in a message dialog that the next
		// line waits for.
		client.clickLater("Proceed");
		JOptionPane message = client.findInDialog(JOptionPane.class);
		assertEquals("The report is not available in this format.", message.getMessage());
		client.answer("OK");
		// After the message is answered the list screen is still the one shown.
		assertNotNull(client.find(LMSConsolidationReportListScreen.class));
	}

	@Test
	public void serverTellsAMissingDocumentFromAnUnknownOne() {
		LMSConsolidationReportContentQueryTO query = new LMSConsolidationReportContentQueryTO();
		query.setGroupId("ACME-USD");
		query.setReportDate(DateUtilities.shiftDate(new Date(), Calendar.DATE, -10));
		query.setFormat("PDF");
		// The report exists but has no PDF, which gives error code 101.
		assertEquals("101", content(query).getErrorCode());
		query.setFormat("TXT");
		// With the text format and document id TXT-9001 the server answers 102 instead, so the two
		// failures can be told apart.
		query.setDocumentId("TXT-9001");
		assertEquals("102", content(query).getErrorCode());
		// TXT-9003 gives the report's bytes, read here as UTF-8.
		query.setDocumentId("TXT-9003");
		assertTrue(new String(content(query).getReportContent(), StandardCharsets.UTF_8).contains("20010001 USD 800.00"));
	}

	/**
	 * Opens the group selection, adds the first groups offered and closes it.
	 */
	private void pickGroups(int count) {
		client.click("Select");
		LMSAccountGroupsSelectionPopup popup = client.find(LMSAccountGroupsSelectionPopup.class);
		JTable groups = client.find(JTable.class);
		// Only the two active groups are offered; the inactive ACME-OLD is not.
		assertEquals(2, (int) client.onScreen(groups::getRowCount));
		client.onScreen(() -> {
			// Selects rows 0 to count - 1, so count must be 1 or 2 here: 0 would give an interval
			// ending at -1.
			groups.setRowSelectionInterval(0, count - 1);
			return null;
		});
		client.click("Add selected");
		// The popup keeps the groups added; the list screen shows them once the popup is closed.
		assertEquals(count, popup.getSelectedAccountGroups().size());
		client.click("Close");
	}

	private void saveReport(int row, int format, File file) throws InterruptedException {
		// Double-clicking the row opens the save popup where the format is chosen.
		client.actOnRow(row, "EntityDoubleClickAction");
		chooseFormat(format);
		client.clickLater("Proceed");
		// Answers the file chooser, then OK confirms the save.
		client.chooseFile(file);
		client.answer("OK");
	}

	/**
	 * Picks the format in the save popup: 0 .txt, 1 .pdf.
	 */
	private void chooseFormat(int format) {
		JComboBox<?> formats = client.find(JComboBox.class);
		client.onScreen(() -> {
			formats.setSelectedIndex(format);
			return null;
		});
	}

	/**
	 * The text of the read-only field that shows the groups picked.
	 */
	private static String selectedGroupsText(Container container) {
		// Searches depth first and returns the first read-only JTextField found, or null when
		// there is none.
		for (Component component : container.getComponents()) {
			if (component instanceof JTextField && !((JTextField) component).isEditable()) {
				return ((JTextField) component).getText();
			}
			// Containers that do not match are searched in turn, and the first non-null text found
			// stops the search.
			String text = component instanceof Container ? selectedGroupsText((Container) component) : null;
			if (text != null) {
				return text;
			}
		}
		return null;
	}

	private List<String> groupColumn() {
		// Takes the first JTable found, which must be an SBTable3 for the cast to hold.
		SBTable3 table = (SBTable3) client.find(JTable.class);
		return client.onScreen(() -> {
			List<String> groups = new ArrayList<String>();
			for (int row = 0; row < table.getRowCount(); row++) {
				// Reads each row's data by its "GroupId" key, in the order the rows are shown.
				groups.add(table.getDataForRow(row).getValue("GroupId"));
			}
			return groups;
		});
	}

	private static LMSConsolidationReportContentTO content(LMSConsolidationReportContentQueryTO query) {
		// The result is cast, so a different reply type from this call fails with
		// ClassCastException.
		return (LMSConsolidationReportContentTO) StandInServer.getInstance().call("fetchLMSConsolidationReportContent", query);
	}
}
