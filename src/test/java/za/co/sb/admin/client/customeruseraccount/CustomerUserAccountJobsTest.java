/*
 * Drives the customer user account screens through ClientDriver as each job would be done, then
 * checks what the screens show and what StandInServer returns when called directly. Each test gets
 * a fresh client opened on the list screen, plus a handler on the "standin.audit" logger that
 * gathers message texts into audit. The teardown closes the window, clears admin.user and detaches
 * the handler, so nothing carries into the next test. The helpers at the end find showing
 * components by type, name or text. They also call the server's "CustomerUserAccountList" and
 * "CustomerUserAccountDetailsModel" requests for customer 1 to read back what a job stored.
 */
package za.co.sb.admin.client.customeruseraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static za.co.sb.admin.client.ClientDriver.messageCodes;
import static za.co.sb.admin.client.ClientDriver.messageTexts;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;
import za.co.sb.admin.client.ClientDriver;
import za.co.sb.admin.client.customer.useraccount.export.ExportCustomerUserPopupPanel;
import za.co.sb.admin.client.customeruseraccount.view.CustomerAdminUserAccountsPrintPopup;
import za.co.sb.admin.client.customeruseraccount.view.CustomerUserAccountCreatePanel;
import za.co.sb.admin.client.customeruseraccount.view.CustomerUserAccountDetailsScreen;
import za.co.sb.admin.client.customeruseraccount.view.CustomerUserAccountListScreen;
import za.co.sb.admin.client.customeruseraccount.view.CustomerUserAccountRolesRepairGAVPopUp;
import za.co.sb.admin.client.customeruseraccount.view.CustomerUserAccountUpdatePanel;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountCRUDTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountListQueryTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountListTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountTO;
import za.co.sb.core.common.to.ResultTO;

/**
 * The customer user account jobs, run from the main window's start as a bank user acting for Acme
 * Retail (customer 1 of the seed data: pvanwyk, ldlamini, mventer suspended, nmaseko awaiting bank
 * repair, kpillay ended), or as Acme Retail's own administrator ldlamini.
 */
public class CustomerUserAccountJobsTest {

	/**
	 * Written as List.toString prints it, so it compares directly with firstColumn().toString();
	 * the order is the list screen's row order for the unfiltered search.
	 */
	private static final String ALL = "[pvanwyk, ldlamini, mventer, nmaseko, kpillay]";

	private ClientDriver client;
	/**
	 * JUnit builds a new test instance per test method, so this list starts empty in each test and
	 * holds only that test's audit messages.
	 */
	private final List<String> audit = new ArrayList<String>();
	/**
	 * Keeps only record.getMessage(), so level, parameters and thrown exceptions are dropped;
	 * flush and close have nothing to release.
	 */
	private final Handler auditHandler = new Handler() {
		@Override
		public void publish(LogRecord record) {
			audit.add(record.getMessage());
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};

	@Before
	public void startClient() {
		// Attached before the client starts, so any audit record written while the client starts
		// and opens the list is also caught.
		Logger.getLogger("standin.audit").addHandler(auditHandler);
		client = new ClientDriver();
		client.open("Customer user accounts");
	}

	@After
	public void closeClient() {
		client.close();
		// Only signInAs sets admin.user; clearing it keeps the next test's client from starting as
		// the signed-in user of this one.
		System.clearProperty("admin.user");
		// The named logger outlives the test instance, so a handler left on it would keep filling
		// the audit list of a finished test.
		Logger.getLogger("standin.audit").removeHandler(auditHandler);
	}

	@Test
	public void searchesByOneTextOrByEachOptionAndSaysWhenNothingMatches() {
		CustomerUserAccountListScreen list = client.find(CustomerUserAccountListScreen.class);
		assertEquals(ALL, client.firstColumn().toString());
		// cell finds the column by its header text, so the check holds if columns are reordered;
		// row 2 is the third name in ALL.
		assertEquals("Suspended", client.cell(2, "Status"));

		// type sets every showing JTextField named txtEmpty on the list screen; the mixed-case
		// text is expected to match only the first row of ALL.
		type("txtEmpty", "VAN w");
		client.click("Search");
		assertEquals("[pvanwyk]", client.firstColumn().toString());

		client.click("More search options");
		// combos() gives the list screen's showing combo boxes in layout order; index 1 is used as
		// the status box once More search options has shown the extra fields.
		JComboBox<?> status = combos().get(1);
		client.onScreen(() -> {
			status.setSelectedItem("Suspended");
			return null;
		});
		client.click("Search");
		assertEquals("[mventer]", client.firstColumn().toString());

		// The status choice stays selected, so this search narrows it further and matches nothing;
		// the list then carries the no-match message code.
		type("txtUserAccountName", "nobody");
		client.click("Search");
		assertEquals("[]", client.firstColumn().toString());
		assertEquals("[gMSGnoMatchingResults]", messageCodes(list.getMessages()));

		// Reset must bring back every row and also clear the message left by the empty search.
		client.click("Reset");
		assertEquals(ALL, client.firstColumn().toString());
		assertEquals("[]", messageCodes(list.getMessages()));
	}

	@Test
	public void viewShowsTheAccountItsPersonAndRolesAndEnableForASuspendedOne() {
		view("pvanwyk");
		CustomerUserAccountDetailsScreen details = client.find(CustomerUserAccountDetailsScreen.class);
		// texts collects the showing labels' texts, so containsAll checks that each value is on
		// screen in any order.
		assertTrue(texts(details).containsAll(java.util.Arrays.asList("pvanwyk", "2025/02/01", "Standard", "Pieter van Wyk", "4 Long Street", "South Africa")));
		assertTrue(button("Update").isEnabled());
		selectTab("Roles");
		// find only returns showing components, so after the tab switch the first showing table is
		// the roles table.
		assertEquals(2, client.find(JTable.class).getRowCount());

		client.click("Back to list");
		view("mventer");
		// The local button helper returns null rather than failing, so assertNotNull is the check
		// that Enable is offered.
		assertFalse(button("Update").isEnabled());
		assertNotNull(button("Enable"));
	}

	@Test
	public void suspendEnableAndDeleteAreConfirmedAndChangeTheAccount() throws InterruptedException {
		view("pvanwyk");
		// Fired later because the action opens a modal confirmation that holds the Swing thread;
		// answer then presses the dialog's button from the test thread.
		client.fireActionLater("Suspend");
		client.answer("Cancel");
		// Cancel must leave the details screen in place without changing the account.
		assertNotNull(client.find(CustomerUserAccountDetailsScreen.class));
		client.fireActionLater("Suspend");
		client.answer("Suspend");
		// After a confirmed action the client is back on the list, and row 0 shows the account
		// just changed.
		assertEquals("Suspended", client.cell(0, "Status"));

		view("pvanwyk");
		client.fireActionLater("Enable");
		client.answer("Enable");
		assertEquals("Active", client.cell(0, "Status"));

		view("pvanwyk");
		client.fireActionLater("Delete");
		client.answer("Delete");
		assertEquals("Deletion awaiting authorisation", client.cell(0, "Status"));
		// stored reads key 531, the account changed above; the delete leaves it stored with action
		// D while the list shows it awaiting authorisation.
		assertEquals("D", stored(531L).getAction());
	}

	@Test
	public void ownAccountIsNotDeleted() throws Exception {
		// Closes the client from startClient, because signInAs replaces client and the teardown
		// closes only the one held last.
		client.close();
		// The properties make the signed-in user key 532, the same key as the account viewed next,
		// so the delete is of the user's own account.
		signInAs("bankUser=false\ncustomerKey=1\ncustomerName=Acme Retail\nuserKey=532\npersonKey=523\nlocale=en_ZA\n"
				+ "functionCodes=SelfAdminCustomerUserView,SelfAdminCustomerUserDelete\n");
		view("ldlamini");
		client.fireActionLater("Delete");
		client.answer("Delete");

		CustomerUserAccountDetailsScreen details = client.find(CustomerUserAccountDetailsScreen.class);
		assertEquals("[You cannot delete the user account you are signed in with.]", messageTexts(details.getMessages()));
		// Action N on key 532 shows the refused delete stored nothing.
		assertEquals("N", stored(532L).getAction());
	}

	@Test
	public void createdAccountHasThePickedPersonAndRolesAndAwaitsAuthorisation() {
		CustomerUserAccountCreatePanel form = fillNewAccount("tnkosi");
		client.click("Save");

		// The new account is added as the sixth row; replacing the closing bracket turns ALL into
		// the expected list.
		assertEquals(ALL.replace("]", ", tnkosi]"), client.firstColumn().toString());
		assertEquals("New, awaiting authorisation", client.cell(5, "Status"));
		// The new entity key is not known beforehand, so it is looked up by name through the
		// server's list query first.
		CustomerUserAccountCRUDTO created = stored(account("tnkosi").getEntityKey());
		assertEquals("Thandi Nkosi", created.getPersonTO().getFirstName());
		assertEquals("Payments capturer", created.getCustomerUserRoles().get(0).getUserRoleName());
		assertEquals("Senior", created.getAuthorisationClass());
		// fillNewAccount picks locale index 0, which is expected to be stored as af_ZA.
		assertEquals("af_ZA", created.getLocaleDisplay());
		assertEquals("Africa/Johannesburg", created.getTimeZone());
		// Saving closes the form, so find gives null for it.
		assertNull(client.find(CustomerUserAccountCreatePanel.class));
		assertEquals("[]", messageCodes(form.getMessages()));
	}

	@Test
	public void emptyNameIsRefusedAndNothingIsStored() {
		// A single space is expected to be refused like an empty name.
		CustomerUserAccountCreatePanel form = fillNewAccount(" ");
		client.click("Save");

		assertNotNull(client.find(CustomerUserAccountCreatePanel.class));
		assertEquals("[User account name is a mandatory field.]", messageTexts(form.getMessages()));
		// Counting the server's accounts for customer 1 shows the count of 5 from ALL is
		// unchanged.
		assertEquals(5, server(new CustomerUserAccountListQueryTO()).getCustomerUserAccountsList().size());
	}

	@Test
	public void duplicateNameIsRefusedByTheServer() {
		// The name exists in lower case, so the server is expected to refuse names that differ
		// only in case.
		CustomerUserAccountCreatePanel form = fillNewAccount("LDLAMINI");
		client.click("Save");

		assertEquals("[A customer user account named LDLAMINI exists already.]", messageTexts(form.getMessages()));
		assertEquals(5, server(new CustomerUserAccountListQueryTO()).getCustomerUserAccountsList().size());
	}

	@Test
	public void copyFillsTheFormFromAnExistingAccount() {
		client.click("Create user account");
		client.click("Copy existing account");
		// Row 0 of the copy popup's table is the account whose class and person the form then
		// takes.
		selectRow(client.find(JTable.class), 0);
		client.click("Add selected");

		CustomerUserAccountCreatePanel form = client.find(CustomerUserAccountCreatePanel.class);
		assertEquals("Standard", form.getCbxAuthClass().getSelectedItem());
		assertTrue(texts(form).contains("Pieter van Wyk"));
		selectTab("Roles");
		assertEquals(2, client.find(JTable.class).getRowCount());
	}

	@Test
	public void updateStoresTheChangesAndAClearedEmailIsRefused() throws InterruptedException {
		view("pvanwyk");
		client.click("Update");
		CustomerUserAccountUpdatePanel form = client.find(CustomerUserAccountUpdatePanel.class);
		assertEquals("pvanwyk", form.getTxtUserAccountName().getText());
		// Reset asks for confirmation in a modal dialog, hence clickAndAnswer; the authorisation
		// class box then holds 2 items.
		client.clickAndAnswer("Reset", "Reset");
		assertEquals(2, form.getCbxAuthClass().getItemCount());
		client.onScreen(() -> {
			form.getTxtEmailAddress().setText("");
			return null;
		});
		client.click("Save");
		assertEquals("[E-mail address is a mandatory field.]", messageTexts(form.getMessages()));

		client.onScreen(() -> {
			form.getTxtEmailAddress().setText("p.vanwyk@acme.example");
			return null;
		});
		client.click("Save");
		assertEquals("Changed, awaiting authorisation", client.cell(0, "Status"));
		CustomerUserAccountCRUDTO updated = stored(531L);
		assertEquals("p.vanwyk@acme.example", updated.getEmailAddress());
		assertEquals("Pieter van Wyk", updated.getPersonTO().getFirstName());
		// The seed account has version 0 (see the concurrent update test), so one saved update
		// gives version 1.
		assertEquals(Long.valueOf(1), updated.getVersionNumber());
	}

	@Test
	public void resetAfterPickingAnotherPersonSavesTheAccountsOwnPerson() throws InterruptedException {
		view("pvanwyk");
		client.click("Update");
		client.click("Select user");
		selectRow(client.find(JTable.class), 0);
		client.click("Add selected");
		// The reset comes after another person was picked, and the save must still store the
		// account's own person.
		client.clickAndAnswer("Reset", "Reset");
		client.click("Save");

		assertEquals("Pieter van Wyk", stored(531L).getPersonTO().getFirstName());
	}

	@Test
	public void repairOffersTheRepairRolesAndResubmitsTheAccount() {
		view("nmaseko");
		// An account awaiting repair shows no Update button at all, so the helper returns null.
		assertNull(button("Update"));
		client.click("Repair");
		selectTab("Roles");
		client.click("Add roles");
		assertNotNull(client.find(CustomerUserAccountRolesRepairGAVPopUp.class));
		client.click("Close");
		client.click("Save");

		CustomerUserAccountCRUDTO repaired = stored(534L);
		assertEquals("C", repaired.getAction());
		assertEquals("PEN", repaired.getAuthoriseStatus());
	}

	@Test
	public void exportWritesTheSelectedAccountsAndAnAuditEntry() throws Exception {
		assertFalse(button("Export").isEnabled());
		// Export stays disabled until rows are selected; rows 0 to 3 are four rows, inclusive.
		selectRows(0, 3);
		client.click("Export");
		File file = File.createTempFile("accounts", ".csv");
		file.deleteOnExit();
		// The popup's own Export button opens a modal file chooser, so it is clicked later and
		// chooseFile answers it; OK closes the message that follows.
		client.clickLater("Export");
		client.chooseFile(file);
		client.answer("OK");

		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		assertEquals("001cualist01.00", lines.get(0));
		assertTrue(lines.get(1).startsWith("Acme Retail"));
		assertTrue(lines.get(1).contains("HVBKZAJJXXX"));
		assertTrue(lines.get(2).startsWith("ldlamini,Lerato Dlamini,LDLAMINI,Y,N,Senior,"));
		assertTrue(lines.get(4).endsWith(",Standard,2026/04/01,,,\"New, awaiting bank repair\","));
		assertTrue(lines.get(5).startsWith("pvanwyk,"));
		assertEquals("003    4003", lines.get(6));
		assertEquals(1, audit.size());
	}

	@Test
	public void aFailedExportIsShownAndAnExportUnderAllFilesTakesTheChosenFormat() throws Exception {
		selectRows(0, 3);
		client.click("Export");
		File folder = Files.createTempDirectory("accounts").toFile();
		folder.deleteOnExit();
		client.clickLater("Export");
		// The parent folder missing does not exist, so the write fails and the popup shows
		// gERRsystemError, awaited because the background task adds it when it ends.
		client.chooseFile(new File(folder, "missing/accounts"));
		ExportCustomerUserPopupPanel popup = client.find(ExportCustomerUserPopupPanel.class);
		assertEquals("[gERRsystemError]", client.awaitMessageCodes(popup));

		client.clickLater("Export");
		JFileChooser chooser = client.findInDialog(JFileChooser.class);
		client.onScreen(() -> {
			// With the all-files filter the name without an extension still gets .csv added, as
			// the file read at the end shows.
			chooser.setFileFilter(chooser.getAcceptAllFileFilter());
			return null;
		});
		client.chooseFile(new File(folder, "accounts"));
		client.answer("OK");
		File written = new File(folder, "accounts.csv");
		written.deleteOnExit();
		assertTrue(Files.readAllLines(written.toPath(), StandardCharsets.UTF_8).get(2).startsWith("ldlamini,Lerato Dlamini,"));
	}

	@Test
	public void printShowsTheRowsSelectedInASortedListInTheChosenOrderKeepsAnAuditEntryAndCloses() throws Exception {
		assertFalse(button("Print").isEnabled());
		JTable table = client.find(JTable.class);
		client.onScreen(() -> {
			// Sorting by column 0 reorders the view, so rows 0 and 1 below are the first two names
			// in sorted order, not the first two of ALL.
			table.getRowSorter().toggleSortOrder(0);
			return null;
		});
		selectRows(0, 1);
		client.click("Print");
		CustomerAdminUserAccountsPrintPopup popup = client.find(CustomerAdminUserAccountsPrintPopup.class);
		client.onScreen(() -> {
			popup.getDescendingRadioButton().setSelected(true);
			return null;
		});
		// The report dialog shows while the print action runs, so the button is clicked later and
		// findInDialog takes the text area without waiting for the screen.
		client.clickLater("Print");
		String report = client.findInDialog(JTextArea.class).getText();
		client.answer("Close");

		// With descending order chosen, the later name of the two must appear before the earlier
		// one in the report.
		assertTrue(report, report.matches("(?s).*ldlamini.*kpillay.*"));
		assertEquals("[Print of customer user accounts by user 1, account ldlamini]", audit.toString());
		assertNull(client.find(CustomerAdminUserAccountsPrintPopup.class));
	}

	@Test
	public void serverFiltersByRoleClassStatusAndFlags() {
		// Role and class filters are given in another case than the stored values, so the server
		// is expected to match them regardless of case.
		assertEquals("[pvanwyk, mventer, kpillay]", serverNames(query(q -> q.setUserRoleName("account VIEWER"))));
		assertEquals("[ldlamini]", serverNames(query(q -> q.setAuthorisationClass("senior"))));
		assertEquals("[kpillay]", serverNames(query(q -> q.setStatus('I'))));
		assertEquals("[pvanwyk, ldlamini, nmaseko]", serverNames(query(q -> q.setStatus('A'))));
		assertEquals("[ldlamini]", serverNames(query(q -> q.setSelfAdministrator(true))));
		assertEquals("[pvanwyk, nmaseko]", serverNames(query(q -> q.setMobileAccess(true))));
	}

	@Test
	public void serverRefusesAnUpdateOfAChangedAccount() {
		CustomerUserAccountCRUDTO account = stored(531L);
		account.setAction("update");
		// The stored version is 0, so version 7 no longer matches and the save is refused.
		account.setVersionNumber(7L);
		ResultTO result = (ResultTO) StandInServer.getInstance().call("SaveCustomerUserAccount", account);
		assertEquals("gERRconcurrentUpdate", result.getIssues().get(0).getMessageCode());
		// The refused save must leave the stored version at 0.
		assertEquals(Long.valueOf(0), stored(531L).getVersionNumber());
	}

	// ---- helpers

	private CustomerUserAccountCreatePanel fillNewAccount(String name) {
		// Picks row 0 of the person popup and row 0 of the roles popup before setting the form's
		// fields.
		client.click("Create user account");
		client.click("Select user");
		selectRow(client.find(JTable.class), 0);
		client.click("Add selected");
		selectTab("Roles");
		client.click("Add roles");
		selectRow(client.find(JTable.class), 0);
		client.click("Add selected");
		client.click("Close");
		CustomerUserAccountCreatePanel form = client.find(CustomerUserAccountCreatePanel.class);
		// Taken outside onScreen because combos calls onScreen itself, and
		// SwingUtilities.invokeAndWait throws when called on the Swing thread.
		List<JComboBox<?>> combos = combos();
		client.onScreen(() -> {
			form.getTxtUserAccountName().setText(name);
			form.getTxtEmailAddress().setText("thandi@acme.example");
			form.getCbxAuthClass().setSelectedItem("Senior");
			form.getCbxLocale().setSelectedIndex(0);
			// The last combo box in layout order is used as the time zone box.
			JComboBox<?> timeZone = combos.get(combos.size() - 1);
			for (int i = 0; i < timeZone.getItemCount(); i++) {
				// Items start with the zone name followed by a slash; the loop keeps the last
				// match, and the zone is stored as Africa/Johannesburg alone.
				if (String.valueOf(timeZone.getItemAt(i)).startsWith("Africa/Johannesburg/")) {
					timeZone.setSelectedIndex(i);
				}
			}
			return null;
		});
		return form;
	}

	private void signInAs(String settings) throws Exception {
		File file = File.createTempFile("customer-user", ".properties");
		file.deleteOnExit();
		Files.write(file.toPath(), settings.getBytes(StandardCharsets.UTF_8));
		// A new ClientDriver reads its user settings from the file this property names, so it must
		// be set before the driver is built.
		System.setProperty("admin.user", file.getPath());
		client = new ClientDriver();
		client.open("Customer user accounts");
	}

	private void view(String name) {
		JTable table = client.find(JTable.class);
		// indexOf gives -1 for a name not listed, and the row selection then throws inside
		// onScreen, which rethrows it as IllegalStateException.
		selectRow(table, client.firstColumn().indexOf(name));
		// Fires the list's click action key, as a click on the row does.
		client.fireAction("CustomerUserAccountListClick");
	}

	private void selectRows(int first, int last) {
		JTable table = client.find(JTable.class);
		client.onScreen(() -> {
			table.setRowSelectionInterval(first, last);
			return null;
		});
	}

	private void selectRow(JTable table, int row) {
		client.onScreen(() -> {
			table.setRowSelectionInterval(row, row);
			return null;
		});
	}

	private void selectTab(String title) {
		JTabbedPane tabs = client.find(JTabbedPane.class);
		client.onScreen(() -> {
			tabs.setSelectedIndex(tabs.indexOfTab(title));
			return null;
		});
	}

	private void type(String fieldName, String text) {
		CustomerUserAccountListScreen list = client.find(CustomerUserAccountListScreen.class);
		client.onScreen(() -> {
			// Every showing field with that name gets the text, not only the first.
			for (JTextField field : all(list, JTextField.class)) {
				if (fieldName.equals(field.getName())) {
					field.setText(text);
				}
			}
			return null;
		});
	}

	/**
	 * The combo boxes of the list or of the create form, in layout order.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private List<JComboBox<?>> combos() {
		Container list = client.find(CustomerUserAccountListScreen.class);
		// Falls back to the create form when the list screen is not showing.
		Container screen = list != null ? list : client.find(CustomerUserAccountCreatePanel.class);
		// all returns raw JComboBox elements, so the raw cast gives the wildcard element type.
		return client.onScreen(() -> (List) all(screen, JComboBox.class));
	}

	/**
	 * A showing button of the list or details screen, or null.
	 */
	private AbstractButton button(String text) {
		// Unlike ClientDriver.click, returns null when no showing button has the text, so tests
		// can check that a button is absent.
		Container list = client.find(CustomerUserAccountListScreen.class);
		Container screen = list != null ? list : client.find(CustomerUserAccountDetailsScreen.class);
		return client.onScreen(() -> {
			for (AbstractButton button : all(screen, AbstractButton.class)) {
				if (text.equals(button.getText())) {
					return button;
				}
			}
			return null;
		});
	}

	/**
	 * Walks depth first, adding a component before its descendants; it still descends into hidden
	 * containers, but their children are not showing and are skipped.
	 */
	private static <T> List<T> all(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component) && component.isShowing()) {
				found.add(type.cast(component));
			}
			if (component instanceof Container) {
				found.addAll(all((Container) component, type));
			}
		}
		return found;
	}

	private static List<String> texts(Container screen) {
		List<String> texts = new ArrayList<String>();
		for (javax.swing.JLabel label : all(screen, javax.swing.JLabel.class)) {
			texts.add(label.getText());
		}
		return texts;
	}

	private static CustomerUserAccountListQueryTO query(java.util.function.Consumer<CustomerUserAccountListQueryTO> filter) {
		CustomerUserAccountListQueryTO query = new CustomerUserAccountListQueryTO();
		// Every query is marked advanced before the filter sets its one field.
		query.setIsAdvanced(true);
		filter.accept(query);
		return query;
	}

	private static CustomerUserAccountListTO server(CustomerUserAccountListQueryTO query) {
		// Always sets customer 1, overriding any key the query held.
		query.setCustomerKey(1L);
		return (CustomerUserAccountListTO) StandInServer.getInstance().call("CustomerUserAccountList", query);
	}

	private static String serverNames(CustomerUserAccountListQueryTO query) {
		List<String> names = new ArrayList<String>();
		for (Object account : server(query).getCustomerUserAccountsList()) {
			names.add(((CustomerUserAccountTO) account).getUserAccountName());
		}
		return names.toString();
	}

	private static CustomerUserAccountTO account(String name) {
		CustomerUserAccountListQueryTO query = query(q -> q.setUserAccountName(name));
		// Takes the first match; with no match get(0) throws IndexOutOfBoundsException.
		return (CustomerUserAccountTO) server(query).getCustomerUserAccountsList().get(0);
	}

	private static CustomerUserAccountCRUDTO stored(Long key) {
		// Only the entity key is set; the details request returns the stored record for that key,
		// or null when none is stored.
		CustomerUserAccountTO query = new CustomerUserAccountTO();
		query.setEntityKey(key);
		return (CustomerUserAccountCRUDTO) StandInServer.getInstance().call("CustomerUserAccountDetailsModel", query);
	}
}
