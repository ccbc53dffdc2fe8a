/*
 * Drives the admin client's stop payment screens through a ClientDriver that is created per test.
 * Each test opens the search screen in startClient and is closed in closeClient. Component changes
 * run on the event thread through client.onScreen, and modal steps use clickLater followed by
 * answer or chooseFile. Results are checked in two places: as the results table shows them, read
 * in view order by column, and through the server's search called directly with customer key 1.
 * Exports go to a per-test temporary folder.
 */
package za.co.sb.admin.client.stoppayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static za.co.sb.admin.client.ClientDriver.messageCodes;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;
import za.co.sb.admin.client.ClientDriver;
import za.co.sb.admin.client.stoppayment.view.CancelSPPopup;
import za.co.sb.admin.client.stoppayment.view.ChequeBookPanel;
import za.co.sb.admin.client.stoppayment.view.CreateStopPaymentView;
import za.co.sb.admin.client.stoppayment.view.DebitOrderPanel;
import za.co.sb.admin.client.stoppayment.view.DeclineSPPopup;
import za.co.sb.admin.client.stoppayment.view.RangeOfChequesPanel;
import za.co.sb.admin.client.stoppayment.view.SPDetailsFirstPanel;
import za.co.sb.admin.client.stoppayment.view.SPDetailsSecondDOPanel;
import za.co.sb.admin.client.stoppayment.view.SPDetailsSecondECBPanel;
import za.co.sb.admin.client.stoppayment.view.SPDetailsSecondROPanel;
import za.co.sb.admin.client.stoppayment.view.SPDetailsSecondSMCPanel;
import za.co.sb.admin.client.stoppayment.view.SPDetailsThirdPanel;
import za.co.sb.admin.client.stoppayment.view.SingleMultipleChequesPanel;
import za.co.sb.admin.client.stoppayment.view.StopPaymentDetailsScreen;
import za.co.sb.admin.client.stoppayment.view.StopPaymentExportPopup;
import za.co.sb.admin.client.stoppayment.view.StopPaymentListView;
import za.co.sb.admin.to.stoppayment.StopPaymentPlusCancelListTO;
import za.co.sb.admin.to.stoppayment.StopPaymentPlusCancelTO;
import za.co.sb.admin.to.stoppayment.StopPaymentQueryTO;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.table.SBTable3;

/**
 * The stop payment jobs, run from the main window's start as the user of Acme Retail (customer 1 of
 * the seed data): accounts 1001000001 (ZA), 2001000002 (KE), 3001000003 (NG, a country whose stop
 * payments are not shown) and 1001000004 (inactive); stop payments 111 (a debit order), 112 (three
 * cheques, one past its due date, one without a number), 115 (a range awaiting authorisation), 116
 * (a cheque book whose cancellation awaits authorisation), one made on another channel awaiting
 * authorisation, and 119 on the NG account.
 */
public class StopPaymentJobsTest {

	/** Indexes in the stop payment status combo. */
	private static final int AWAITING = 1;
	/**
	 * Index 2 of both the stop payment and the cancellation status combos is read as "for my
	 * authorisation" in authorisesWhatAwaitsMyAuthorisation.
	 */
	private static final int FOR_MY_AUTHORISATION = 2;
	private static final int RELEASED = 8;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ClientDriver client;
	/**
	 * The search screen opened in startClient; button(String) looks up buttons in it.
	 */
	private StopPaymentListView list;

	@Before
	public void startClient() {
		// A new driver per test keeps screen state from leaking between tests.
		client = new ClientDriver();
		client.open("Search stop payments");
		list = client.find(StopPaymentListView.class);
	}

	@After
	public void closeClient() {
		client.close();
	}

	@Test
	public void searchesByAccountAndByStatus() {
		pickAccount(list.getAccountNumberCbx(), "1001000001");
		client.click("Search");
		// Stop payment 112 appears three times, once per cheque row.
		assertEquals("[111, 112, 112, 112, 116]", column("SPRef").toString());

		client.click("Reset");
		setText(list.getPayeeItem(), "metro");
		client.click("Search");
		assertEquals("[100102]", column("Reference").toString());

		client.click("Reset");
		setText(list.getChequeNumberItem(), "300150");
		client.click("Search");
		assertEquals("[116]", column("SPRef").toString());

		client.click("Reset");
		// -1 clears the cancellation status combo so only the stop payment status filters.
		selectStatus(AWAITING, -1);
		client.click("Search");
		assertEquals("[115, Other channel]", column("SPRef").toString());
		assertEquals("[Range of cheques, Debit order]", column("SPType").toString());
	}

	@Test
	public void searchWithoutCriteriaAsksForOne() {
		client.click("Search");
		// A search with no criteria returns no rows and only a message asking for one.
		assertTrue(column("SPRef").isEmpty());
		assertEquals("[gMSGnoCriteriaEntered]", messageCodes(list.getMessages()));
	}

	@Test
	public void accountsOfOtherCountriesAreGreyedAndNeverFound() {
		pickAccount(list.getAccountNumberCbx(), "3001000003");
		// The account of a country whose stop payments are hidden cannot be picked, so the combo's
		// selection stays at -1.
		assertEquals(-1, (int) client.onScreen(list.getAccountNumberCbx()::getSelectedIndex));

		selectStatus(RELEASED, -1);
		client.click("Search");
		// Stop payment 119 on that account is missing from a status-only search too.
		assertEquals("[111, 112, 112, 112, 116]", column("SPRef").toString());
	}

	@Test
	public void createsAStopPaymentOfEachKind() throws Exception {
		createDebitOrder("1001000001", "GYM-2");
		assertEquals("ACA", stored("GYM-2").getSpTO().getAuthoriseStatus());

		client.click("Create stop payment");
		addCheque("555001", inDays(20));
		client.clickAndAnswer("Submit", "OK");

		client.click("Create stop payment");
		fillRange("400100", "400299");
		client.clickAndAnswer("Submit", "OK");

		client.click("Create stop payment");
		// Tabs are 0 debit order, 1 cheques, 2 range and 3 cheque book; the debit order panel
		// shows without a tab switch.
		selectTab(3);
		ChequeBookPanel book = client.find(ChequeBookPanel.class);
		pickAccount(book.getAccNumberCbx(), "1001000001");
		client.onScreen(() -> {
			book.getLstChequeNumberItem().setText("600100");
			book.getNumberOfChequesItem().setSelectedIndex(0);
			book.getStopPaymentReasonCbx().setSelectedIndex(0);
			return null;
		});
		client.clickAndAnswer("Submit", "OK");

		assertNotNull(client.find(StopPaymentListView.class));
		StopPaymentQueryTO awaiting = query();
		awaiting.setAuthoriseStatus("ACA");
		awaiting.setAccountNumber("1001000001");
		List<String> created = new ArrayList<String>();
		for (StopPaymentPlusCancelTO found : search(awaiting)) {
			created.add(found.getSpTO().getStopPaymentType() + " " + found.getSpTO().getReason());
		}
		// Results come in creation order. Reason index 0 stores Lost and index 1 stores Stolen, as
		// fillRange shows.
		assertEquals("[DOR Lost, SMC Lost, ROC Stolen, ECB Lost]", created.toString());
	}

	@Test
	public void createNeedsAnAccountAndARangeUnder200Cheques() {
		client.click("Create stop payment");
		client.click("Submit");
		assertTrue(messageCodes(createScreen().getMessages()).contains("ERRmandatoryFieldRequired"));

		// 1000 to 1200 spans 201 cheques and is refused, while the create screen stays open.
		fillRange("1000", "1200");
		client.click("Submit");
		assertEquals("[ERRChequeRangeExceeded]", messageCodes(createScreen().getMessages()));
		assertNotNull(createScreen());
	}

	@Test
	public void inactiveAccountsAreNotOfferedForCreate() {
		client.click("Create stop payment");
		DebitOrderPanel debitOrder = client.find(DebitOrderPanel.class);
		pickAccount(debitOrder.getAccNumberCbx(), "1001000004");
		assertEquals(-1, (int) client.onScreen(debitOrder.getAccNumberCbx()::getSelectedIndex));
	}

	@Test
	public void duplicateDebitOrderIsStoredOnceTheWarningIsAccepted() throws Exception {
		client.click("Create stop payment");
		fillDebitOrder("1001000001", "INS-2291");
		client.clickLater("Submit");
		// A reference equal to 111's prompts a warning; Proceed stores the duplicate, and OK
		// closes the confirmation.
		client.answer("Proceed");
		client.answer("OK");

		assertNotNull(client.find(StopPaymentListView.class));
		StopPaymentQueryTO reference = query();
		reference.setDebitOrderRef("INS-2291");
		assertEquals(2, search(reference).size());
	}

	@Test
	public void serverRefusesADueDateThatHasPassed() {
		client.click("Create stop payment");
		addCheque("555002", inDays(-3));
		client.click("Submit");
		// The server returns its own message code, and no cheque is stored.
		assertEquals("[9914]", messageCodes(createScreen().getMessages()));
		StopPaymentQueryTO cheque = query();
		cheque.setChequeNumber("555002");
		assertTrue(search(cheque).isEmpty());
	}

	@Test
	public void authorisesWhatAwaitsMyAuthorisation() {
		selectStatus(FOR_MY_AUTHORISATION, -1);
		client.click("Search");
		assertEquals("[115, Other channel]", column("SPRef").toString());
		// Authorise stays disabled before any row is selected.
		assertFalse(button("Authorise").isEnabled());

		// Also setting the cancellation filter to "for my authorisation" adds 116, whose
		// cancellation awaits authorisation.
		selectStatus(FOR_MY_AUTHORISATION, FOR_MY_AUTHORISATION);
		client.click("Search");
		assertEquals("[115, 116, Other channel]", column("SPRef").toString());
		SBTable3 table = client.find(SBTable3.class);
		client.onScreen(() -> {
			// Rows 1 and 2 in view order are 116 and the other-channel debit order; 115 is left
			// unselected, so it keeps its status.
			table.setRowSelectionInterval(1, 2);
			return null;
		});
		client.click("Authorise");

		assertEquals("ACA", stored(115L).getSpTO().getAuthoriseStatus());
		// Authorising a cancellation changes the stop payment's status and marks the cancellation
		// active.
		assertEquals("CCC", stored(116L).getSpTO().getAuthoriseStatus());
		assertEquals("ACT", stored(116L).getSpCancelTO().getAuthStatus());
		StopPaymentQueryTO otherChannel = query();
		otherChannel.setDebitOrderRef("GYM-77");
		assertEquals("ACT", search(otherChannel).get(0).getSpTO().getAuthoriseStatus());
	}

	@Test
	public void exportsTheResultAsCsvAndAsFixedWidthText() throws Exception {
		pickAccount(list.getAccountNumberCbx(), "1001000001");
		client.click("Search");

		List<String> csv = export(".csv", new File(folder.getRoot(), "stops.csv"));
		// Five rows plus an "End of Report" line with a 12-digit count.
		assertEquals(6, csv.size());
		assertTrue(csv.get(0).startsWith("111,2026/10/05,1001000001,INS-2291,Ready for processing,,,"));
		assertTrue(csv.get(3).startsWith("112,2026/10/20,1001000001,,"));
		assertTrue(csv.get(5).matches("End of Report,\\d{12}"));

		List<String> text = export(".txt", new File(folder.getRoot(), "stops.txt"));
		assertEquals(8, text.size());
		assertTrue(text.get(7).matches("End of Report  \\d{12}"));
		// Fixed-width columns: the account starts at 47, and its 10 digits plus 15 spaces put the
		// reference at 72, within the 33 characters taken.
		assertEquals("1001000001               INS-2291", text.get(0).substring(47, 80));
	}

	@Test
	public void exportAsksBeforeOverwritingAndCancelWritesNothing() throws Exception {
		selectStatus(AWAITING, -1);
		client.click("Search");
		File existing = folder.newFile("stops.csv");

		client.click("Export");
		// The popup's own Export button opens a file chooser, so it is clicked later; choosing an
		// existing file raises an overwrite question.
		client.clickLater("Export");
		client.chooseFile(existing);
		client.answer("Cancel");

		// Cancelling the overwrite leaves the file empty and the popup open.
		assertEquals(0, existing.length());
		assertNotNull(client.find(StopPaymentExportPopup.class));
	}

	@Test
	public void printShowsAReportLineForEachStopPayment() throws Exception {
		pickAccount(list.getAccountNumberCbx(), "1001000001");
		client.click("Search");
		client.clickLater("Print");
		String[] lines = reportText().split("\n");
		client.answer("Close");

		// A header line followed by one line per row of the result.
		assertEquals(6, lines.length);
		assertTrue(lines[1].contains("ZAR 450.00 | INS-2291"));
		assertTrue(lines[5].contains("Pending authorisation") && lines[5].endsWith("Cheque book"));

		client.click("Reset");
		// Reset empties the result, which disables Print.
		assertFalse(button("Print").isEnabled());
	}

	@Test
	public void detailsShowThePanelsOfEachKind() {
		selectStatus(RELEASED, -1);
		client.click("Search");
		// Occurrence 0 picks the first row with that reference.
		openDetails("111", 0);
		SPDetailsFirstPanel first = client.find(SPDetailsFirstPanel.class);
		assertEquals("2026/10/05", client.onScreen(first.getDateTxt()::getText));
		assertTrue(client.onScreen(first.getDateTxt()::isShowing));
		assertEquals("Shield Insurance", client.onScreen(client.find(SPDetailsSecondDOPanel.class).getSpBeniTxt()::getText));

		// The list's notifyActionDone reset the filters when the details opened: back, it lists all.
		client.click("Back");
		// The hidden filters include 115 and the other-channel row as well.
		assertEquals("[111, 112, 112, 112, 115, 116, Other channel]", column("SPRef").toString());
		openDetails("112", 0);
		SPDetailsSecondSMCPanel cheque = client.find(SPDetailsSecondSMCPanel.class);
		assertEquals("Ubuntu Builders", client.onScreen(cheque.getSpPayeeTxt()::getText));
		assertTrue(client.onScreen(cheque.getSpCrossedChequeTxt()::isSelected));

		client.click("Back");
		openDetails("116", 0);
		assertEquals("100", client.onScreen(client.find(SPDetailsSecondECBPanel.class).getSpNumberOfChequesTxt()::getText));
		assertEquals("The customer asked for it", client.onScreen(client.find(SPDetailsThirdPanel.class).getCancelationReasonTxt()::getText));

		client.click("Back");
		openDetails("Other channel", 0);
		assertEquals("GYM-77", client.onScreen(client.find(SPDetailsSecondDOPanel.class).getSpDebitRefTxt()::getText));
	}

	@Test
	public void cancelsAStopPaymentOnce() {
		selectStatus(RELEASED, -1);
		client.click("Search");
		openDetails("111", 0);
		client.click("Cancel stop payment");
		client.click("Submit");
		// Submitting without a reason is refused inside the popup.
		assertEquals("[ERRmandatoryFieldMissing]", messageCodes(client.find(CancelSPPopup.class).getMessages()));

		chooseCancellationReason();
		client.click("Submit");
		assertNotNull(client.find(StopPaymentListView.class));
		assertEquals("ACA", stored(111L).getSpCancelTO().getAuthStatus());
		// The reason is stored as a code, and the cancellation awaits authorisation.
		assertEquals("117", stored(111L).getSpCancelTO().getCancellationReason());

		openDetails("111", 0);
		client.click("Cancel stop payment");
		chooseCancellationReason();
		client.click("Submit");
		// A second cancellation of the same stop payment is refused with the server's message
		// code.
		assertEquals("[9918]", messageCodes(client.find(CancelSPPopup.class).getMessages()));
	}

	@Test
	public void chequePastItsDueDateCannotBeCancelled() throws Exception {
		selectStatus(RELEASED, -1);
		client.click("Search");
		// Occurrence 1 is the second cheque row of 112, the one past its due date.
		openDetails("112", 1);
		client.click("Cancel stop payment");
		chooseCancellationReason();
		client.clickLater("Submit");
		// The refusal comes as a message answered with OK, and the cancel popup stays open.
		client.answer("OK");

		assertNotNull(client.find(CancelSPPopup.class));
		StopPaymentQueryTO cancelled = query();
		cancelled.setCancelled(true);
		// Only one cancelled stop payment is stored, so this cheque added none.
		assertEquals(1, search(cancelled).size());
	}

	@Test
	public void declinesAStopPaymentOrItsPendingCancellation() {
		selectStatus(AWAITING, -1);
		client.click("Search");
		openDetails("115", 0);
		assertEquals("200100", client.onScreen(client.find(SPDetailsSecondROPanel.class).getSpChequeRangeFromTxt()::getText));
		client.click("Decline");
		client.click("Submit");
		assertEquals("[ERRmandatoryFieldRequired]", messageCodes(client.find(DeclineSPPopup.class).getMessages()));

		DeclineSPPopup decline = client.find(DeclineSPPopup.class);
		setText(decline.getDeclineReasonTxt().getTextArea(), "Not ours");
		client.click("Submit");
		// Declining a stop payment that awaits authorisation sets its own status.
		assertEquals("CAD", stored(115L).getSpTO().getAuthoriseStatus());

		client.click("Reset");
		selectStatus(RELEASED, -1);
		client.click("Search");
		openDetails("116", 0);
		client.click("Decline");
		setText(client.find(DeclineSPPopup.class).getDeclineReasonTxt().getTextArea(), "Keep it stopped");
		client.click("Submit");
		// Declining a pending cancellation changes only the cancellation's status; the stop
		// payment stays active.
		assertEquals("CAD", stored(116L).getSpCancelTO().getAuthStatus());
		assertEquals("ACT", stored(116L).getSpTO().getAuthoriseStatus());
	}

	@Test
	public void removeTakesTheChequeSelectedInTheSortedTable() throws Exception {
		client.click("Create stop payment");
		addCheque("555010", inDays(20));
		addCheque("555011", inDays(20));
		SBTable3 cheques = client.find(SingleMultipleChequesPanel.class).getTableChequeList().getSBTable3();
		client.onScreen(() -> {
			// The test expects the descending sort to put 555011 at view row 0 although it is
			// model row 1, so Remove must convert the view index.
			cheques.getRowSorter().setSortKeys(Collections.singletonList(new RowSorter.SortKey(2, SortOrder.DESCENDING)));
			cheques.setRowSelectionInterval(0, 0);
			return null;
		});
		client.click("Remove");
		client.clickAndAnswer("Submit", "OK");

		StopPaymentQueryTO kept = query();
		kept.setChequeNumber("555010");
		assertEquals(1, search(kept).size());
		StopPaymentQueryTO removed = query();
		removed.setChequeNumber("555011");
		assertTrue(search(removed).isEmpty());
	}

	@Test
	public void submitIsOffOnlyWhileTwoListedChequesShareANumber() {
		client.click("Create stop payment");
		AbstractButton submit = button(createScreen(), "Submit");
		addCheque("", inDays(20));
		addCheque("", inDays(21));
		// Two blank cheque numbers are not counted as a clash.
		assertTrue(submit.isEnabled());
		addCheque("555020", inDays(20));
		addCheque("555020", inDays(21));
		// Two listed cheques with the same number switch Submit off.
		assertFalse(submit.isEnabled());
	}

	private void createDebitOrder(String account, String reference) throws Exception {
		client.click("Create stop payment");
		fillDebitOrder(account, reference);
		client.clickAndAnswer("Submit", "OK");
	}

	private void fillDebitOrder(String account, String reference) {
		DebitOrderPanel debitOrder = client.find(DebitOrderPanel.class);
		pickAccount(debitOrder.getAccNumberCbx(), account);
		client.onScreen(() -> {
			debitOrder.getDebitOrderReferenceItem().setText(reference);
			debitOrder.getStopPaymentReasonCbx().setSelectedIndex(0);
			return null;
		});
	}

	/**
	 * Lists a cheque of account 1001000001, to Office Supplies, for the reason Lost.
	 */
	private void addCheque(String number, Date dueDate) {
		// Cheques are listed on tab 1 and each one is added with Add; the list is not submitted
		// here.
		selectTab(1);
		SingleMultipleChequesPanel cheques = client.find(SingleMultipleChequesPanel.class);
		pickAccount(cheques.getAccNumberCbx(), "1001000001");
		client.onScreen(() -> {
			cheques.getChequeNumberItem().setText(number);
			cheques.getPayeeNameItem().setText("Office Supplies");
			cheques.getPaymentAmountItem().setValue(new BigDecimal("75.00"));
			cheques.getCalendarDate().setSelectedDate(dueDate);
			cheques.getStopPaymentReasonCbx().setSelectedIndex(0);
			return null;
		});
		client.click("Add");
	}

	/**
	 * Fills in a range of cheques of account 1001000001 for the reason Stolen.
	 */
	private void fillRange(String from, String to) {
		selectTab(2);
		RangeOfChequesPanel range = client.find(RangeOfChequesPanel.class);
		pickAccount(range.getAccNumberCbx(), "1001000001");
		client.onScreen(() -> {
			range.getChequeRangeFromItem().setText(from);
			range.getChequeRangeToItem().setText(to);
			// Reason index 1 stores Stolen.
			range.getStopPaymentReasonCbx().setSelectedIndex(1);
			return null;
		});
	}

	private void selectTab(int index) {
		SBI18NTabbedPane tabs = client.find(SBI18NTabbedPane.class);
		client.onScreen(() -> {
			tabs.setSelectedIndex(index);
			return null;
		});
	}

	/**
	 * Picks the account's row in the combo's table as a click does; a blocked account is not picked.
	 */
	private void pickAccount(SBComboTable3 combo, String accountNumber) {
		client.onScreen(() -> {
			SBTable3 table = combo.getScrollableTable().getSBTable3();
			for (int row = 0; row < table.getRowCount(); row++) {
				// Matches on the model row and converts it to the view row before selecting, so a
				// sorted combo table still picks the right row.
				if (accountNumber.equals(table.getValueAt(row, "DomesticAccountNumber"))) {
					int viewRow = table.convertRowIndexToView(row);
					table.setRowSelectionInterval(viewRow, viewRow);
					Rectangle cell = table.getCellRect(viewRow, 0, true);
					// The combo reacts to a mouse release, not to the selection alone, so a
					// release one pixel inside the first cell stands in for the click.
					table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, cell.x + 1, cell.y + 1, 1, false));
				}
			}
			return null;
		});
	}

	private void selectStatus(int status, int cancellationStatus) {
		client.onScreen(() -> {
			// Both combos are set in one event-thread call; -1 clears a combo.
			list.getStopPaymentStatusCbx().setSelectedIndex(status);
			list.getCancellationPaymentStatusCbx().setSelectedIndex(cancellationStatus);
			return null;
		});
	}

	private void setText(javax.swing.text.JTextComponent field, String text) {
		client.onScreen(() -> {
			field.setText(text);
			return null;
		});
	}

	private void chooseCancellationReason() {
		SBJComboBox reasons = client.find(CancelSPPopup.class).getCancellationReasonCbx();
		client.onScreen(() -> {
			reasons.setSelectedIndex(0);
			return null;
		});
	}

	/**
	 * Double-clicks the occurrence-th row whose reference is that text.
	 */
	private void openDetails(String spRef, int occurrence) {
		// Relies on rows of one reference being adjacent; if the reference is missing, indexOf
		// gives -1 and the row becomes occurrence - 1.
		int row = column("SPRef").indexOf(spRef) + occurrence;
		SBTable3 table = client.find(SBTable3.class);
		client.onScreen(() -> {
			table.setRowSelectionInterval(row, row);
			return null;
		});
		// Fires the table's view-details action as a double-click would, and the details screen
		// must then be found.
		client.fireAction("ViewDetails");
		assertNotNull(client.find(StopPaymentDetailsScreen.class));
	}

	/**
	 * Exports the search result in the format to the new file, and gives the file's lines.
	 */
	private List<String> export(String format, File file) throws Exception {
		client.click("Export");
		// The first SBJComboBox found in the popup is the format combo, selected by its item text.
		SBJComboBox formats = client.find(SBJComboBox.class);
		client.onScreen(() -> {
			formats.setSelectedItem(format);
			return null;
		});
		client.clickLater("Export");
		client.chooseFile(file);
		client.answer("OK");
		// Read after OK, once the export has closed its confirmation.
		return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
	}

	private CreateStopPaymentView createScreen() {
		return client.find(CreateStopPaymentView.class);
	}

	private AbstractButton button(String text) {
		return button(list, text);
	}

	private AbstractButton button(Container screen, String text) {
		// Depth-first search for the first button with exactly this text, run on the event thread.
		return client.onScreen(() -> (AbstractButton) find(screen, c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())));
	}

	/**
	 * The column's values as text, row by row as the results table shows them.
	 */
	private List<String> column(String dataKey) {
		SBTable3 table = client.find(SBTable3.class);
		return client.onScreen(() -> {
			List<String> values = new ArrayList<String>();
			for (int row = 0; row < table.getRowCount(); row++) {
				// Rows are walked in view order, and each is mapped to its model row to read the
				// value by data key, so the list matches what is shown.
				values.add(String.valueOf(table.getTableModel().getValueAt(table.convertRowIndexToModel(row), dataKey)));
			}
			return values;
		});
	}

	/**
	 * Waits for the report viewer, which shows while its action runs, and gives its text.
	 */
	private static String reportText() throws Exception {
		AtomicReference<String> text = new AtomicReference<String>();
		// Polls every 20 ms up to 250 times, about five seconds, and stops once a text is found;
		// it returns null if no viewer appears.
		for (int tries = 0; tries < 250 && text.get() == null; tries++) {
			Thread.sleep(20);
			// Component trees are read on the event thread; invokeAndWait waits for the scan
			// before the loop checks again.
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						Component area = find(window, JTextArea.class::isInstance);
						// Every showing dialog is checked, so a later dialog without a text area
						// can reset the text to null.
						text.set(area == null ? null : ((JTextArea) area).getText());
					}
				}
			});
		}
		return text.get();
	}

	private static Component find(Container container, Predicate<Component> wanted) {
		for (Component component : container.getComponents()) {
			// Pre-order search: a component is tested before its children, and the first match in
			// component order wins.
			Component found = wanted.test(component) ? component : component instanceof Container ? find((Container) component, wanted) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static Date inDays(int days) {
		// 24L makes the product long, which avoids int overflow; for example, -3 days is
		// -259,200,000 ms.
		return new Date(System.currentTimeMillis() + days * 24L * 3600 * 1000);
	}

	private static StopPaymentQueryTO query() {
		StopPaymentQueryTO query = new StopPaymentQueryTO();
		// Every server-side check is limited to customer 1.
		query.setCustomerKey(1L);
		return query;
	}

	private static List<StopPaymentPlusCancelTO> search(StopPaymentQueryTO query) {
		return ((StopPaymentPlusCancelListTO) StandInServer.getInstance().call("StopPaymentSearchList", query)).getList();
	}

	private static StopPaymentPlusCancelTO stored(Long key) {
		StopPaymentQueryTO query = query();
		query.setEntityKey(key);
		// Takes the first match and throws IndexOutOfBoundsException when nothing is stored.
		return search(query).get(0);
	}

	private static StopPaymentPlusCancelTO stored(String debitOrderRef) {
		StopPaymentQueryTO query = query();
		query.setDebitOrderRef(debitOrderRef);
		// The first stop payment with this debit order reference; a duplicate reference returns
		// the server's first.
		return search(query).get(0);
	}
}
