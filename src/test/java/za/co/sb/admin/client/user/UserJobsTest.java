/*
 * Drives the user administration screens through a ClientDriver that is opened on the Users screen
 * before each test and closed after it. Tests search, view, create, edit and export users by
 * clicking labels, setting fields inside onScreen and reading table cells or message codes, then
 * check the stored result by asking StandInServer for the person list. Exports write into a
 * TemporaryFolder, and saved waits for the export popup to close before a file is read. Helpers
 * near the end collect components across showing windows and look up stored persons by user id.
 */
package za.co.sb.admin.client.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static za.co.sb.admin.client.ClientDriver.messageCodes;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;
import za.co.sb.admin.client.ClientDriver;
import za.co.sb.admin.client.user.export.ExportField;
import za.co.sb.admin.client.user.export.ExportUserPopup;
import za.co.sb.admin.client.user.panels.AddressPanel;
import za.co.sb.admin.client.user.panels.BankSearchUserPanel;
import za.co.sb.admin.client.user.panels.BankViewUserDetailsPanel;
import za.co.sb.admin.client.user.panels.ContactDetailsPanel;
import za.co.sb.admin.client.user.panels.CreateUserDetailsPanel;
import za.co.sb.admin.client.user.view.BankCreateUserScreen;
import za.co.sb.admin.client.user.view.BankCredentialHistoryView;
import za.co.sb.admin.client.user.view.BankEditUserScreen;
import za.co.sb.admin.client.user.view.BankUserDetailScreen;
import za.co.sb.admin.client.user.view.BankUserDetailsExportPopup;
import za.co.sb.admin.client.user.view.BankUserListScreen;
import za.co.sb.admin.to.person.PersonListQueryTO;
import za.co.sb.admin.to.person.PersonListTO;
import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * The user jobs, run from the main window's start as a bank user who may export users. The seed
 * data holds three users: jsmith01 John Smith, pvdmerwe Pieter van der Merwe (suspended, no date of
 * birth) and tnkosi01 Thandi Nkosi; John Smith's password history has four changes and one token order.
 */
public class UserJobsTest {

	/**
	 * JUnit creates a fresh folder for each test and deletes it afterwards, so export files never
	 * carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ClientDriver client;

	@Before
	public void startClient() {
		// A new driver for each test, opened on Users, so every test starts at the user list.
		client = new ClientDriver();
		client.open("Users");
	}

	@After
	public void closeClient() {
		client.close();
	}

	@Test
	public void searchesByNameAndFindsNoOneOfAnUnknownName() {
		BankUserListScreen list = client.find(BankUserListScreen.class);
		assertEquals("[jsmith01, pvdmerwe, tnkosi01]", client.firstColumn().toString());

		// An upper-case surname still finds the user, so the name search ignores case.
		type(client.find(JTextField.class), "SMITH");
		client.click("Search");
		assertEquals("[jsmith01]", client.firstColumn().toString());

		type(client.find(JTextField.class), "Nobody");
		client.click("Search");
		assertTrue(client.firstColumn().isEmpty());
		assertEquals("[gMSGnoMatchingResults]", messageCodes(list.getMessages()));
	}

	@Test
	public void exportsTheListAsCsvAndAsFixedLengthText() throws Exception {
		client.click("Export");
		// The name has no extension; the file written is users.csv, so the export adds the
		// extension of the chosen format.
		exportTo("users");
		File csv = new File(folder.getRoot(), "users.csv");
		assertEquals("The user list was exported to " + csv.getAbsolutePath() + ".", dialogMessage());
		saved(ExportUserPopup.class);
		List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
		// The list file starts with a header record and a blank line, then one line for each user
		// from index 2, and ends with a trailer record at index 6.
		assertEquals("001usrlist01.00", lines.get(0));
		assertEquals("", lines.get(1));
		assertEquals("jsmith01,1979/11/02,john.smith@example.co.uk,Active,John Smith,P1234567,Cape Town,", lines.get(2));
		assertTrue(lines.get(3).startsWith("pvdmerwe,"));
		assertTrue(lines.get(4).startsWith("tnkosi01,"));
		assertEquals("003    3003", lines.get(6));

		client.click("Export");
		// The second format writes the same records with fixed-length fields to a .txt file.
		pickTheSecondFormat();
		exportTo("users");
		saved(ExportUserPopup.class);
		List<String> text = Files.readAllLines(new File(folder.getRoot(), "users.txt").toPath(), StandardCharsets.UTF_8);
		assertEquals("001usrlist01.00", text.get(0));
		assertTrue(text.get(2).startsWith("jsmith01 "));
		assertEquals("003    3003", text.get(6));

		client.click("Export");
		// The missing subfolder cannot be written, so the export fails with gERRsystemError and
		// the popup stays open.
		exportTo("missing/users");
		ExportUserPopup popup = client.find(ExportUserPopup.class);
		assertEquals("[gERRsystemError]", client.awaitMessageCodes(popup));
	}

	@Test
	public void viewsAUserAndShowsAMissingBirthDateBlank() {
		// Row 1 is the suspended user without a date of birth, whose birth date label shows empty.
		client.actOnRow(1, "DoubleClick");
		BankViewUserDetailsPanel details = client.find(BankViewUserDetailsPanel.class);
		assertEquals("pvdmerwe", label(details, "personID"));
		assertEquals("Pieter van der Merwe", label(details, "firstName"));
		assertEquals("", label(details, "birthDate"));
		assertEquals("ID number", label(details, "identificationType"));
		assertEquals("Afrikaans (South Africa)", label(details, "languageDisplay"));
		assertEquals("Suspended", label(details, "statusDescription"));

		client.click("Back to list");
		assertNotNull(client.find(BankUserListScreen.class));
	}

	@Test
	public void createsAUserPendingAuthorisation() {
		fillCreateForm("ndlamini", "Nomsa Dlamini");
		client.click("Save");

		assertNotNull(client.find(BankUserListScreen.class));
		// The new user appears in the list in user id order.
		assertEquals("[jsmith01, ndlamini, pvdmerwe, tnkosi01]", client.firstColumn().toString());
		PersonTO created = storedPerson("ndlamini");
		assertEquals("Nomsa Dlamini", created.getFirstName());
		assertEquals("C", created.getAction());
		// A new user is stored with action C and status PEN until it is authorised.
		assertEquals("PEN", created.getAuthoriseStatus());
		assertEquals("Durban", created.getPersonAddressInfoTO().getTownName());
	}

	@Test
	public void createOfATakenUserIdOffersAFreeOne() {
		BankCreateUserScreen form = fillCreateForm("jsmith01", "Jan Smit");
		client.click("Save");

		// The free id offered is the taken id with 1 appended, and nothing is stored: still three
		// persons.
		assertEquals("This user id is taken already. The user id jsmith011 is free.", form.getMessages().get(0).getMessage());
		assertEquals(3, storedPersons().size());
	}

	@Test
	public void createOfASecondJohnSmithIsSavedOnceConfirmed() throws InterruptedException {
		fillCreateForm("jsmith02", "John Smith");
		// Save opens a confirmation for a duplicate name, so it is clicked later and the dialog
		// text is read before Yes is answered.
		client.clickLater("Save");
		assertEquals("A user with the same name exists: jsmith01,John Smith. Save the new user anyway?", dialogMessage());
		client.answer("Yes");

		assertNotNull(client.find(BankUserListScreen.class));
		assertEquals("John Smith", storedPerson("jsmith02").getFirstName());
	}

	@Test
	public void createWithoutUserIdShowsMandatoryErrorAndStoresNothing() {
		BankCreateUserScreen form = fillCreateForm("", "Nomsa Dlamini");
		client.click("Save");

		// An empty user id yields ERRmandatoryField and its message text, and no person is stored.
		assertEquals("[ERRmandatoryField]", messageCodes(form.getMessages()));
		assertEquals("User ID is a mandatory field.", form.getMessages().get(0).getMessage());
		assertEquals(3, storedPersons().size());
	}

	@Test
	public void editStoresTheChangesAsANewVersion() {
		client.actOnRow(0, "DoubleClick");
		client.click("Update");
		ContactDetailsPanel contact = client.find(ContactDetailsPanel.class);
		type(contact.getTxtEmail(), "john@smith.example.com");
		client.click("Save");

		assertNotNull(client.find(BankUserListScreen.class));
		PersonTO edited = storedPerson("jsmith01");
		assertEquals("john@smith.example.com", edited.getPersonContactDetailsTO().getEmailAddress());
		// The edit is saved as version 1, and the list row shows the change awaiting
		// authorisation.
		assertEquals(Long.valueOf(1), edited.getVersion());
		assertEquals("Changed, awaiting authorisation", client.cell(0, "User status"));
	}

	@Test
	public void editWithAnIncompleteEmailShowsInvalidEmailAndStoresNothing() {
		client.actOnRow(0, "DoubleClick");
		client.click("Update");
		BankEditUserScreen edit = client.find(BankEditUserScreen.class);
		// An address without a domain yields ERRinvalidEmail, and the stored address is unchanged.
		type(client.find(ContactDetailsPanel.class).getTxtEmail(), "user@");
		client.click("Save");

		assertEquals("[ERRinvalidEmail]", messageCodes(edit.getMessages()));
		assertEquals("john.smith@example.co.uk", storedPerson("jsmith01").getPersonContactDetailsTO().getEmailAddress());
	}

	@Test
	public void searchesCredentialHistoryAndListsTokenOrders() throws Exception {
		client.actOnRow(0, "DoubleClick");
		showTab("Credential history");
		BankCredentialHistoryView history = client.find(BankCredentialHistoryView.class);
		// The quick search field is found by its field name and cast to JTextField.
		type((JTextField) history.getPnlLessCredentialHistorySearch().findField("searchText").getComponent(), "locked");
		client.click("Search");
		assertEquals("[Password Active Locked jsmith01(100001)]", historyRows());

		client.click("More search options");
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		onScreen(() -> {
			// A from date later than the to date yields gERRinvalidDateRange.
			history.getSearchDate().setFromDate(day.parse("2026-05-10"));
			history.getSearchDate().setToDate(day.parse("2026-05-01"));
			return null;
		});
		client.click("Search");
		assertEquals("[gERRinvalidDateRange]", messageCodes(history.getMessages()));

		onScreen(() -> {
			history.getSearchDate().setFromDate(day.parse("2026-05-01"));
			history.getSearchDate().setToDate(day.parse("2026-05-02"));
			return null;
		});
		client.click("Search");
		assertEquals("[Password Password to be set Password first access jsmith01(100001), "
				+ "Password Password first access Active jsmith01(100001)]", historyRows());

		client.click("Token order history");
		JTable orders = history.getTblTokenOrderHistory().getSBTable3();
		// Column 1 of the first token order holds the person name; it is read inside onScreen.
		assertEquals("John Smith", onScreen(() -> orders.getValueAt(0, 1)));
	}

	@Test
	public void exportsOneUserAndKeepsAnExistingFileUnlessToldToOverwrite() throws Exception {
		File existing = folder.newFile("thandi.csv");
		Files.write(existing.toPath(), "keep".getBytes(StandardCharsets.UTF_8));
		client.actOnRow(2, "DoubleClick");
		client.click("Export");
		// Exporting to an existing file asks first; Cancel leaves its content as it was.
		exportTo(existing.getName());
		assertEquals("The file exists already. Overwrite it?", dialogMessage());
		client.answer("Cancel");
		assertEquals("[keep]", Files.readAllLines(existing.toPath()).toString());

		// The popup stays open after Cancel, so a second export to a new name can follow.
		exportTo("details");
		saved(BankUserDetailsExportPopup.class);
		List<String> lines = Files.readAllLines(new File(folder.getRoot(), "details.csv").toPath(), StandardCharsets.UTF_8);
		// The details file alternates header and value lines; split with -1 keeps trailing empty
		// fields, so the counts of 13, 11 and 12 include them.
		assertEquals(13, lines.get(0).split(",", -1).length);
		assertTrue(lines.get(1).startsWith("tnkosi01,Thandi Nkosi,1985/03/14,ID number,8503140123087,English (South Africa),Female,No,Active"));
		assertEquals(11, lines.get(2).split(",", -1).length);
		assertTrue(lines.get(3).startsWith("27-821234567,thandi.nkosi@example.co.za,0111234567,,0111234568,"));
		assertEquals(12, lines.get(4).split(",", -1).length);
		assertTrue(lines.get(5).startsWith("12 Fox Street,,Johannesburg,Gauteng,South Africa,2001,PO Box 1001,"));
		assertNotNull(client.find(BankUserDetailScreen.class));
	}

	@Test
	public void filtersUsersByTheMoreSearchOptions() throws Exception {
		client.click("More search options");
		BankSearchUserPanel search = client.find(BankSearchUserPanel.class);
		onScreen(() -> {
			// Impossible date text yields ERRinvalidDateFormate and leaves all three users listed.
			search.getTxtDateofBirth().getTxtDate().setText("1985/13/45");
			return null;
		});
		client.click("Search");
		BankUserListScreen list = client.find(BankUserListScreen.class);
		assertEquals("[ERRinvalidDateFormate]", messageCodes(list.getMessages()));
		assertEquals(3, client.firstColumn().size());

		onScreen(() -> {
			search.getTxtDateofBirth().setSelectedDate(new SimpleDateFormat("yyyy-MM-dd").parse("1985-03-14"));
			return null;
		});
		client.click("Search");
		assertEquals("[tnkosi01]", client.firstColumn().toString());

		client.click("Reset");
		onScreen(() -> {
			// Two user ids contain 01, so the lower-case city is what narrows the result to one.
			search.getTxtUserId().setText("01");
			search.getTxtCity().setText("cape town");
			return null;
		});
		client.click("Search");
		assertEquals("[jsmith01]", client.firstColumn().toString());

		client.click("Reset");
		onScreen(() -> {
			search.getCbxCountry().setSelectedItem("Namibia");
			// The country and index 1 of the status combo together select the suspended user.
			search.getCbxUserStatus().setSelectedIndex(1);
			return null;
		});
		client.click("Search");
		assertEquals("[pvdmerwe]", client.firstColumn().toString());

		client.click("Reset");
		assertEquals(3, client.firstColumn().size());
	}

	@Test
	public void createChecksTheUserIdAndSavesNoDuplicateWithoutConsent() throws InterruptedException {
		BankCreateUserScreen form = fillCreateForm("jsm2", "Jan Smit");
		client.click("Save");
		// A user id that is too short yields ERRminMaxPasswordPersonForUser.
		assertEquals("[ERRminMaxPasswordPersonForUser]", messageCodes(form.getMessages()));

		CreateUserDetailsPanel details = client.find(CreateUserDetailsPanel.class);
		onScreen(() -> {
			details.getTxtUserId().setText("jsmith02");
			// The name in lower case still triggers the duplicate prompt; answering No keeps the
			// form open and stores nothing.
			details.getTxtPersonName().setText("john smith");
			return null;
		});
		client.clickAndAnswer("Save", "No");
		assertNotNull(client.find(BankCreateUserScreen.class));
		assertEquals(3, storedPersons().size());

		// Cancel asks for confirmation: No stays on the form, Yes returns to the list.
		client.clickAndAnswer("Cancel", "No");
		assertNotNull(client.find(BankCreateUserScreen.class));
		client.clickAndAnswer("Cancel", "Yes");
		assertNotNull(client.find(BankUserListScreen.class));
	}

	@Test
	public void exportsTheColumnsPickedInDelimitedFormatAndFixedLengthInDescendingOrder() throws Exception {
		client.click("Export");
		client.click("Delimited format");
		client.click("Customise");
		List<String> left = new ArrayList<String>();
		// The translated labels of the three fields to leave out of the export.
		for (ExportField field : EnumSet.of(ExportField.DATE_OF_BIRTH, ExportField.EMAIL, ExportField.IDENTIFICATION_NUMBER)) {
			left.add(Internationalizer.getInstance().retrieveValue(field.getKey()));
		}
		onScreen(() -> {
			// The customise checkboxes are searched across all showing windows; each is ticked
			// unless its label is among those to leave out.
			for (SBI18NCheckbox column : showing(SBI18NCheckbox.class)) {
				column.setSelected(!left.contains(column.getText()));
			}
			return null;
		});
		client.click("Save");
		exportTo("picked.csv");
		saved(ExportUserPopup.class);
		List<String> picked = Files.readAllLines(new File(folder.getRoot(), "picked.csv").toPath(), StandardCharsets.UTF_8);
		// The user line lacks the date of birth, email and identification number columns.
		assertEquals("jsmith01,Active,John Smith,Cape Town,", picked.get(2));

		client.click("Export");
		// Descending reverses the user order, so the last user id comes first at index 2 and the
		// first one at index 4.
		client.click("Descending");
		pickTheSecondFormat();
		exportTo("fixed");
		saved(ExportUserPopup.class);
		String fixed = new String(Files.readAllBytes(new File(folder.getRoot(), "fixed.txt").toPath()), StandardCharsets.UTF_8);
		// Split on the platform line separator with -1, the file gives seven parts and every user
		// record is 400 characters long, with the date of birth in characters 70 to 89.
		String[] lines = fixed.split(System.lineSeparator(), -1);
		assertEquals(7, lines.length);
		assertEquals(400, lines[2].length());
		assertTrue(lines[2].startsWith("tnkosi01 "));
		assertEquals("1985/03/14", lines[2].substring(70, 90).trim());
		assertTrue(lines[4].startsWith("jsmith01 "));
		assertEquals("003    3003", lines[6]);
	}

	@Test
	public void exportsOneUserAsFixedLengthText() throws Exception {
		client.actOnRow(2, "DoubleClick");
		client.click("Export");
		pickTheSecondFormat();
		exportTo("details");
		saved(BankUserDetailsExportPopup.class);
		List<String> lines = Files.readAllLines(new File(folder.getRoot(), "details.txt").toPath(), StandardCharsets.UTF_8);
		// A single user's fixed-length lines are 940 characters; header texts are padded or cut to
		// each field's width, as "Date of bi" shows.
		assertEquals(940, lines.get(0).length());
		assertTrue(lines.get(0).startsWith(String.format("%-35s%-128s%s", "User id", "Person name", "Date of bi")));
		assertEquals("Use", lines.get(0).substring(531, 534));
		assertTrue(lines.get(1).startsWith(String.format("%-35s%-128s%s", "tnkosi01", "Thandi Nkosi", "1985/03/14")));
	}

	/**
	 * Picks the second file format of the export popup: fixed length (.txt).
	 */
	private void pickTheSecondFormat() {
		// The first JComboBox found in the popup is the file format combo.
		JComboBox<?> format = client.find(JComboBox.class);
		onScreen(() -> {
			format.setSelectedIndex(1);
			return null;
		});
	}

	/**
	 * Exports to the file of that name, chosen in the save dialog.
	 */
	private void exportTo(String fileName) throws InterruptedException {
		// The save dialog blocks the click, so Export is clicked later and the file is chosen in
		// the dialog.
		client.clickLater("Export");
		client.chooseFile(new File(folder.getRoot(), fileName));
	}

	/**
	 * Confirms that the file was saved and waits until the export popup, which closes itself, is gone.
	 */
	private void saved(Class<? extends Component> popup) throws InterruptedException {
		client.answer("OK");
		// Polls up to 500 times at 20 ms, about 10 seconds, and does not fail if the popup is
		// still there afterwards.
		for (int tries = 0; tries < 500 && client.find(popup) != null; tries++) {
			Thread.sleep(20);
		}
	}

	private BankCreateUserScreen fillCreateForm(String userId, String name) {
		// Fills the details and address fields the form needs, with index 0 for language and ID
		// type and a fixed ID number, and returns the form without saving it.
		client.click("Create user");
		BankCreateUserScreen form = client.find(BankCreateUserScreen.class);
		CreateUserDetailsPanel details = client.find(CreateUserDetailsPanel.class);
		onScreen(() -> {
			details.getTxtUserId().setText(userId);
			details.getTxtPersonName().setText(name);
			details.getCmbLanguage().setSelectedIndex(0);
			details.getCmbIdentificationType().setSelectedIndex(0);
			details.getTxtIdentificationNumber().setText("9001010123088");
			return null;
		});
		// The address tab is selected before client.find looks for the AddressPanel.
		showTab("Address details");
		AddressPanel address = client.find(AddressPanel.class);
		onScreen(() -> {
			address.getTxtAddressLine1().setText("1 Smith Street");
			address.getTxtCity().setText("Durban");
			address.getComCountry().setSelectedItem("South Africa");
			return null;
		});
		return form;
	}

	private void showTab(String title) {
		JTabbedPane tabs = client.find(JTabbedPane.class);
		onScreen(() -> {
			tabs.setSelectedIndex(tabs.indexOfTab(title));
			return null;
		});
	}

	private void type(JTextField field, String text) {
		onScreen(() -> {
			field.setText(text);
			return null;
		});
	}

	private <T> T onScreen(Callable<T> step) {
		// Passes the step to the driver and returns whatever value the step yields.
		return client.onScreen(step);
	}

	private String historyRows() {
		JTable table = client.find(BankCredentialHistoryView.class).getTblCredentialHistory().getSBTable3();
		// Joins columns 1 to 4 of each row with spaces and returns the rows as one list string,
		// read inside onScreen.
		return onScreen(() -> {
			List<String> rows = new ArrayList<String>();
			for (int row = 0; row < table.getRowCount(); row++) {
				rows.add(table.getValueAt(row, 1) + " " + table.getValueAt(row, 2) + " " + table.getValueAt(row, 3) + " " + table.getValueAt(row, 4));
			}
			return rows.toString();
		});
	}

	private String label(BankViewUserDetailsPanel details, String field) {
		// The field is found by its name and its component cast to JLabel.
		return onScreen(() -> ((JLabel) details.findField(field).getComponent()).getText());
	}

	/**
	 * The message of the option dialog that shows, once it shows.
	 */
	private String dialogMessage() throws InterruptedException {
		// String.valueOf turns a null message into the text "null" instead of throwing.
		return String.valueOf(client.findInDialog(JOptionPane.class).getMessage());
	}

	/**
	 * The components of the type in the showing windows.
	 */
	private static <T> List<T> showing(Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Window.getWindows also returns hidden windows, so only showing ones are searched.
		for (Window window : Window.getWindows()) {
			if (window.isShowing()) {
				collect(window, type, found);
			}
		}
		return found;
	}

	private static <T> void collect(Container container, Class<T> type, List<T> found) {
		for (Component component : container.getComponents()) {
			// A matching component is not searched further, so components of the same type nested
			// inside it are not collected.
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			} else if (component instanceof Container) {
				collect((Container) component, type, found);
			}
		}
	}

	private static List<PersonTO> storedPersons() {
		// An empty query returns every stored person.
		return ((PersonListTO) StandInServer.getInstance().call("PersonList", new PersonListQueryTO())).getPersons();
	}

	private static PersonTO storedPerson(String userId) {
		for (PersonTO person : storedPersons()) {
			if (person.getPersonID().equals(userId)) {
				return person;
			}
		}
		// Unlike recipient in the notification tests, a missing user fails at once instead of
		// returning null.
		throw new AssertionError("No user " + userId);
	}
}
