/*
 * Drives the notification screens through the inherited client and checks both what the screens
 * show and what the server holds afterwards. Each test opens a screen by its menu name, acts
 * through clicks, typed text or table rows, then reads table columns or message codes. Stored
 * status codes such as ABA, ABI and ACT are read back by the helpers at the end, which call
 * StandInServer directly with transfer objects, so those checks do not depend on the screen.
 * Direct changes to components are made inside client.onScreen with a Callable that returns null.
 */
package za.co.sb.admin.client.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import standin.StandInServer;
import za.co.sb.admin.client.notification.account.NotificationAccountListScreen;
import za.co.sb.admin.client.notification.account.NotificationAccountPrintExportPopup;
import za.co.sb.admin.client.notification.account.NotificationAccountRegistrationPanel;
import za.co.sb.admin.client.notification.customer.CustomerRegistrationSLVPanel;
import za.co.sb.admin.client.notification.recipient.RecipientCreatePanel;
import za.co.sb.admin.client.notification.recipient.RecipientSLVPanel;
import za.co.sb.admin.client.notification.recipient.RecipientUpdatePanel;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.platform.to.notification.account.NotificationAccountListTO;
import za.co.sb.platform.to.notification.account.NotificationAccountTO;
import za.co.sb.platform.to.notification.customer.CustomerNotificationListTO;
import za.co.sb.platform.to.notification.customer.CustomerNotificationQueryTO;
import za.co.sb.platform.to.notification.customer.CustomerNotificationTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientCRUDTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientListTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientTO;

/**
 * The notification jobs of customer registration, notification accounts and recipients, run from the
 * main window's start as bank user 1 acting for Acme Retail (customer 1 of the seed data: notification
 * accounts 4100000011 and 4100000013 active, 4100000015 awaiting authorisation; recipients Thandi Nkosi
 * and Pieter Botha active, Lerato Dlamini awaiting authorisation and Johan Smit awaiting audit, both
 * requested by user 21).
 */
public class NotificationJobsTest extends NotificationClient {

	/**
	 * Labels of the recipient workflow buttons, passed to enabledButtons; the expected strings in
	 * the tests list the enabled ones in this array's order.
	 */
	private static final String[] WORKFLOW = { "Update", "Delete", "Audit", "Authorise", "Decline", "Cancel request" };

	@Test
	public void customerRegistersAwaitingAuthorisationUnlessMessagingIsOff() throws InterruptedException {
		// The customer is chosen before the screen opens, so the registration panel is built for
		// that customer.
		chooseCustomer(1);
		client.open("Notification registration");
		assertTrue(client.find(CustomerRegistrationSLVPanel.class) != null && button("Register for notifications").isEnabled());

		// Registration asks for confirmation, so the click is paired with the Proceed answer.
		client.clickAndAnswer("Register for notifications", "Proceed");

		assertEquals("[Awaiting bank authorisation]", column(client.find(JTable.class), "Status").toString());
		assertFalse(button("Register for notifications").isEnabled());
		// The stored registration is read from the server rather than the screen, proving that the
		// ABA status was saved and not only displayed.
		assertEquals("ABA", registrations(2L).get(0).getAuthoriseStatus());

		// Customer 3 takes the refusal path: the OK answer only dismisses a message, and neither
		// the table nor the server gains a row.
		chooseCustomer(3);
		client.clickAndAnswer("Register for notifications", "OK");
		assertTrue(column(client.find(JTable.class), "Status").isEmpty());
		assertTrue(registrations(4L).isEmpty());
	}

	@Test
	public void notificationAccountsAreSearchedByTheirFilters() throws InterruptedException {
		client.open("Notification accounts");
		NotificationAccountListScreen list = client.find(NotificationAccountListScreen.class);
		assertEquals("[4100000011, 4100000013, 4100000015]", accountNumbers(list).toString());

		// Text in the first filter field narrows the three accounts to one.
		type(fields(list).get(0), "hvbkna");
		client.click("Search");
		assertEquals("[4100000015]", accountNumbers(list).toString());

		// The text filter is cleared first so that only the combo filter decides the next result.
		type(fields(list).get(0), "");
		client.onScreen(() -> {
			// Index 2 of the combo whose first column has the recipient-number header narrows the
			// list to the first account.
			comboOf(list, "INIrecipientNumberHeader").setSelectedIndex(2);
			return null;
		});
		client.click("Search");
		assertEquals("[4100000011]", accountNumbers(list).toString());

		// With the combo still set, this text matches nothing, which leaves an empty table and the
		// gMSGnoMatchingResults message.
		type(fields(list).get(0), "XX");
		client.click("Search");
		assertTrue(accountNumbers(list).isEmpty());
		assertEquals("[gMSGnoMatchingResults]", messageCodes(list));

		// Reset on this screen asks for confirmation; afterwards all three accounts return and the
		// message list is empty, so Reset clears both the filters and the messages.
		client.clickAndAnswer("Reset", "Proceed");
		assertEquals(3, accountNumbers(list).size());
		assertEquals("[]", messageCodes(list));
	}

	@Test
	public void accountListPrintsAndShowsAnAccountsRecipientsAndRules() throws InterruptedException {
		client.open("Notification accounts");
		NotificationAccountListScreen list = client.find(NotificationAccountListScreen.class);

		// Print opens a report that stays until it is answered, so the click is made with
		// clickLater, the report is read, and then Close is answered.
		client.clickLater("Print");
		String report = reportText();
		assertTrue(report, report.contains("Large payments") && report.contains("Card spend") && report.contains("Big deposits"));
		assertTrue(report, report.contains("RCP202") && report.contains("Acme Retail"));
		client.answer("Close");

		// The recipients link of row 0 opens a popup with its own table, which is closed before
		// the next link is tried.
		clickLink(list, 0, "INIrecipients");
		JTable recipients = client.find(JTable.class);
		assertEquals("[RCP201, RCP202]", column(recipients, "RecipientNumber").toString());
		assertEquals("[Active, Active]", column(recipients, "StatusDescription").toString());
		closePopup();

		clickLink(list, 1, "INInotificationRules");
		JTable rules = client.find(JTable.class);
		assertEquals("[NTF301, NTF303]", column(rules, "NotificationRuleNumber").toString());
		assertEquals("[Large payments, Big deposits]", column(rules, "NotificationName").toString());
		// The rules in this popup are in different states, so the status column is checked along
		// with the names.
		assertEquals("[Active, Awaiting bank audit]", column(rules, "StatusDescription").toString());
		closePopup();
		assertNotNull(client.find(NotificationAccountListScreen.class));
	}

	@Test
	public void tickedBankAccountsAreRegisteredAwaitingAuthorisation() {
		client.open("Notification accounts");
		client.click("Register accounts");
		NotificationAccountRegistrationPanel registration = client.find(NotificationAccountRegistrationPanel.class);
		JTable table = registration.getTable().getSBTable3();
		// Only bank accounts that are not yet notification accounts are offered for registration.
		assertEquals("[4100000012, 4100000014]", column(table, "AccountNumber").toString());

		// Submitting with no row ticked gives no message and stores nothing: the customer still
		// has its three notification accounts.
		client.click("Submit");
		assertEquals("[]", messageCodes(registration));
		assertEquals(3, notificationAccounts().size());

		client.onScreen(() -> {
			// Ticking column 0 of row 1 selects the second offered account, which is the one later
			// found stored.
			table.setValueAt(Boolean.TRUE, 1, 0);
			return null;
		});
		client.click("Submit");
		assertEquals("[gMSGNotificationAccountCreateSuccess]", messageCodes(registration));
		// The registered account leaves the table, so only the unticked one remains.
		assertEquals("[4100000012]", column(table, "AccountNumber").toString());
		// The new account follows the three seed accounts, at index 3 of the customer's list.
		NotificationAccountTO registered = notificationAccounts().get(3);
		assertEquals("4100000014", registered.getAccountNumber());
		assertEquals("ABA", registered.getStatus());

		client.click("Back to list");
		assertNotNull(client.find(NotificationAccountListScreen.class));
	}

	@Test
	public void accountAuditReportPrintsAndExportsToCsv() throws Exception {
		// createTempFile reserves a unique path, the file is deleted so that the cancelled export
		// can be shown to write nothing, and deleteOnExit removes what the successful export
		// writes.
		File csv = File.createTempFile("audit", ".csv");
		csv.delete();
		csv.deleteOnExit();
		client.open("Notification accounts");
		openAuditReport();
		NotificationAccountPrintExportPopup popup = client.find(NotificationAccountPrintExportPopup.class);
		// The popup is built from the audit of row 0's account, whose last action was an
		// authorisation by user 22.
		assertEquals("22", popup.getNotificationAccountAuditTO().getUserId());
		assertEquals("Authorise", popup.getNotificationAccountAuditTO().getAction());

		client.clickLater("Export");
		JFileChooser chooser = chooser();
		// Cancelling the file chooser leaves the popup open and creates no file.
		client.onScreen(() -> {
			chooser.cancelSelection();
			return null;
		});
		assertFalse(csv.exists());
		assertNotNull(client.find(NotificationAccountPrintExportPopup.class));

		client.clickLater("Export");
		// The chosen file sits under the deleted temp file, a parent directory that does not
		// exist, so the write fails with gERRsystemError and the popup stays.
		client.chooseFile(new File(csv.getPath(), "missing.csv"));
		assertEquals("[gERRsystemError]", client.awaitMessageCodes(popup));

		client.clickLater("Export");
		client.chooseFile(csv);
		client.answer("OK");
		// The exported file holds a header line, an audit line and the description, separated by
		// CRLF, with no line break after the last line.
		assertEquals("Acme Retail,100001,ACT\r\n22,Authorise,11012026\r\n21 Account 4100000011 was registered for notifications.",
				new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8));
		assertNotNull(client.find(NotificationAccountListScreen.class));

		// The popup closed after the export, so the audit report is opened again from row 0 for
		// the print check.
		openAuditReport();
		client.clickLater("Print");
		assertTrue(reportText().contains("21 Account 4100000011 was registered for notifications."));
		client.answer("Close");
		assertNotNull(client.find(NotificationAccountListScreen.class));
	}

	@Test
	public void anUnregisteredCustomerIsToldSoAndCannotRegisterAccounts() {
		chooseCustomer(1);
		client.open("Notification accounts");
		// Opening the account list for a customer without a notification registration shows
		// ERRCustomerNotRegistered and disables registration of accounts.
		assertEquals("[ERRCustomerNotRegistered]", messageCodes(client.find(NotificationAccountListScreen.class)));
		assertFalse(button("Register accounts").isEnabled());
	}

	@Test
	public void createButtonsStayOffAfterASearchForAUserWithoutTheirFunctionCodes() throws Exception {
		// The restarted session has no functionCodes entry, so each create button must stay
		// disabled; the rules screen is checked both before and after Search.
		restartAs("bankUser=true\npersonKey=1\nuserKey=1\n");
		client.open("Notification accounts");
		client.click("Search");
		assertFalse(button("Register accounts").isEnabled());
		client.open("Notification recipients");
		client.click("Search");
		assertFalse(button("Add recipient").isEnabled());
		client.open("Amount notification rules");
		assertFalse(button("Create rule").isEnabled());
		client.click("Search");
		assertFalse(button("Create rule").isEnabled());
	}

	@Test
	public void recipientsAreSearchedByNameAndStatus() {
		client.open("Notification recipients");
		RecipientSLVPanel list = client.find(RecipientSLVPanel.class);
		// The four seed recipients are listed in seed order.
		assertEquals("[Thandi, Pieter, Lerato, Johan]", firstNames().toString());

		// Upper-case input still matches a first name in mixed case, so the name search ignores
		// case.
		type(fields(list).get(0), "TH");
		client.click("Search");
		assertEquals("[Thandi]", firstNames().toString());

		type(fields(list).get(0), "");
		client.onScreen(() -> {
			// The first combo on this panel is the status filter; selecting by item text does not
			// depend on where the item sits in the combo.
			all(list, JComboBox.class).get(0).setSelectedItem("Awaiting audit");
			return null;
		});
		client.click("Search");
		assertEquals("[Johan]", firstNames().toString());
		assertEquals("[Awaiting audit]", column(client.find(JTable.class), "Status").toString());

		// This text, combined with the status still selected, matches nothing and leaves
		// gMSGnoMatchingResults.
		type(fields(list).get(0), "zz");
		client.click("Search");
		assertTrue(firstNames().isEmpty());
		assertEquals("[gMSGnoMatchingResults]", messageCodes(list));

		// Unlike the account list's Reset, this one needs no confirmation.
		client.click("Reset");
		assertEquals(4, firstNames().size());
	}

	@Test
	public void addedRecipientWaitsForAuthorisationOnceItsNamesAreGivenAndItsMakerMayCancelIt() throws InterruptedException {
		client.open("Notification recipients");
		client.click("Add recipient");
		RecipientCreatePanel form = client.find(RecipientCreatePanel.class);

		client.click("Save");
		// Saving an empty form gives one mandatory-field code for each of the three name fields
		// filled next.
		assertEquals("[gERRmandatoryInfoField, gERRmandatoryInfoField, gERRmandatoryInfoField]", messageCodes(form));

		List<JTextComponent> fields = fields(form);
		client.onScreen(() -> {
			fields.get(0).setText("Naledi");
			fields.get(1).setText("Mokoena");
			fields.get(2).setText("Ledi");
			return null;
		});
		// SMS is chosen before the phone fields at indexes 4 and 5 are filled.
		client.click("SMS");
		client.onScreen(() -> {
			fields.get(4).setText("+27");
			fields.get(5).setText("82 123 4567");
			return null;
		});
		client.click("Save");

		assertEquals("[Thandi, Pieter, Lerato, Johan, Naledi]", firstNames().toString());
		NotificationRecipientCRUDTO stored = recipient("Naledi");
		assertEquals("ABA", stored.getAuthoriseStatus());
		// The stored phone number joins the dialling code and the number with a pipe.
		assertEquals("+27|82 123 4567", stored.getPhoneNumber());
		// The initiator is the logged-in bank user 1, which makes this user the maker of the
		// request.
		assertEquals(Long.valueOf(1), stored.getInitiator());

		// Row 4 is the new recipient; its maker may only decline or cancel the request, never
		// authorise it.
		client.actOnRow(4, "DoubleClick");
		assertEquals("[Decline, Cancel request]", enabledButtons(WORKFLOW));
		client.clickAndAnswer("Cancel request", "Proceed");
		// Cancelling removes the request entirely, so recipient returns null and the list is back
		// to four.
		assertNull(recipient("Naledi"));
		assertEquals(4, firstNames().size());
	}

	@Test
	public void recipientRequestOfAnotherUserIsAuthorisedThenAuditedWithItsReport() throws InterruptedException {
		client.open("Notification recipients");
		// Row 2 was requested by user 21, so user 1 may authorise or decline it.
		client.actOnRow(2, "DoubleClick");
		assertEquals("[Authorise, Decline]", enabledButtons(WORKFLOW));
		client.click("Authorise");
		// Authorising moves the status from ABA to ABI, which offers only Audit on the next
		// opening.
		assertEquals("ABI", recipient("Lerato").getAuthoriseStatus());

		client.actOnRow(2, "DoubleClick");
		assertEquals("[Audit]", enabledButtons(WORKFLOW));
		// Audit asks for confirmation and then shows a report, so the click is made later, Proceed
		// is pressed, and the report is read before Close.
		client.clickLater("Audit");
		press("Proceed");
		String report = reportText();
		assertTrue(report, report.contains("Authorise") && report.contains("Lerato"));
		client.answer("Close");

		// After the audit the status is ACT and the list row reads Active.
		assertEquals("ACT", recipient("Lerato").getAuthoriseStatus());
		assertEquals("Active", column(client.find(JTable.class), "Status").get(2));
	}

	@Test
	public void itsMakerMayCancelARequestAwaitingAudit() throws Exception {
		// User 21 made the request on row 3 and holds only the cancel function code, so Cancel
		// request is the single enabled button.
		restartAs("bankUser=true\npersonKey=21\nuserKey=21\nfunctionCodes=BVANotificationsNotificationRcpntsCancel\n");
		client.open("Notification recipients");
		client.actOnRow(3, "DoubleClick");
		assertEquals("[Cancel request]", enabledButtons(WORKFLOW));
		client.clickAndAnswer("Cancel request", "Proceed");
		assertNull(recipient("Johan"));
		assertEquals("[Thandi, Pieter, Lerato]", firstNames().toString());
	}

	@Test
	public void declinedRequestIsDroppedOnlyWithAReason() throws Exception {
		client.open("Notification recipients");
		client.actOnRow(2, "DoubleClick");
		// A decline without a reason changes nothing: the status stays ABA.
		decline(null);
		assertEquals("ABA", recipient("Lerato").getAuthoriseStatus());

		// With a reason the pending request is dropped and its row leaves the list.
		decline("Unknown person");
		assertNull(recipient("Lerato"));
		assertEquals("[Thandi, Pieter, Johan]", firstNames().toString());
	}

	@Test
	public void deleteWaitsForAuthorisationAndIsRefusedWithMessagingOff() throws InterruptedException {
		client.open("Notification recipients");
		client.actOnRow(0, "DoubleClick");
		assertEquals("[Update, Delete]", enabledButtons(WORKFLOW));
		// A delete by this user is not applied at once: it is stored as action D awaiting
		// authorisation.
		client.click("Delete");
		assertEquals("D", recipient("Thandi").getAction());
		assertEquals("ABA", recipient("Thandi").getAuthoriseStatus());

		// With customer 2, whose messaging is off, the delete is refused with a message answered
		// by OK and the recipient stays ACT.
		chooseCustomer(2);
		client.actOnRow(0, "DoubleClick");
		client.clickAndAnswer("Delete", "OK");
		assertEquals("ACT", recipient("Sipho").getAuthoriseStatus());
	}

	@Test
	public void updatedContactsWaitAndADeclineRestoresTheActiveOnes() throws Exception {
		client.open("Notification recipients");
		client.actOnRow(0, "DoubleClick");
		client.click("Update");
		RecipientUpdatePanel form = client.find(RecipientUpdatePanel.class);
		JTextComponent preferredName = fields(form).get(0);
		assertEquals("Thandi", preferredName.getText());

		// Emptying the preferred name fails the mandatory check on Save.
		type(preferredName, "");
		client.click("Save");
		assertEquals("[gERRmandatoryInfoField]", messageCodes(form));

		type(preferredName, "Tee");
		client.click("Save");
		// The stored record already carries the new name with action U, while the list shows it
		// awaiting authorisation.
		assertEquals("Tee", recipient("Thandi").getPreferredName());
		assertEquals("U", recipient("Thandi").getAction());
		assertEquals("Awaiting authorisation", column(client.find(JTable.class), "Status").get(0));

		client.actOnRow(0, "DoubleClick");
		// Declining the update restores the previous name and the ACT status.
		decline("Keep the old name");
		assertEquals("Thandi", recipient("Thandi").getPreferredName());
		assertEquals("ACT", recipient("Thandi").getAuthoriseStatus());
	}

	/**
	 * Clicks the view link of the row in the column of that header.
	 */
	private void clickLink(NotificationAccountListScreen list, int row, String headerKey) {
		client.onScreen(() -> {
			// The cell is edited so that its editor, which must be a button, can be clicked;
			// text(headerKey) must equal a shown header, or getColumnIndex throws
			// IllegalArgumentException.
			JTable table = list.getTable().getSBTable3();
			table.setRowSelectionInterval(row, row);
			table.editCellAt(row, table.getColumnModel().getColumnIndex(text(headerKey)));
			((AbstractButton) table.getEditorComponent()).doClick();
			return null;
		});
	}

	private void openAuditReport() {
		// The AccountDetailsClickAction of row 0 opens the audit popup of that account.
		client.actOnRow(0, "AccountDetailsClickAction");
	}

	private List<String> firstNames() {
		// Reads the FirstName column of the table that client.find returns; used after each
		// recipient search or change.
		return column(client.find(JTable.class), "FirstName");
	}

	private List<String> accountNumbers(NotificationAccountListScreen list) {
		return column(list.getTable().getSBTable3(), "AccountNumber");
	}

	/**
	 * The combo table whose first column has that header.
	 */
	private static JComboBox<?> comboOf(NotificationAccountListScreen list, String firstColumnKey) {
		// Only SBComboTable3 combos are tested, against the translated key; when none has that
		// header an AssertionError naming the key fails the test.
		for (JComboBox<?> combo : all(list, JComboBox.class)) {
			if (combo instanceof SBComboTable3 && text(firstColumnKey).equals(((SBComboTable3) combo).getScrollableTable().getSBTable3().getColumnName(0))) {
				return combo;
			}
		}
		throw new AssertionError("No combo " + firstColumnKey);
	}

	private static List<CustomerNotificationTO> registrations(Long customerKey) {
		CustomerNotificationQueryTO query = new CustomerNotificationQueryTO();
		query.setCustomerKey(customerKey);
		// The list is taken straight from the response, so an empty list means no registration is
		// stored for that key.
		return ((CustomerNotificationListTO) StandInServer.getInstance().call("FetchCustomerList", query)).getList();
	}

	private static List<NotificationAccountTO> notificationAccounts() {
		EntityKeyQueryTO query = new EntityKeyQueryTO();
		// Entity key 1 is always queried: the customer these tests act for.
		query.setEntityKey(1L);
		return ((NotificationAccountListTO) StandInServer.getInstance().call("FetchNotificationAccountListForCustomer", query)).getList();
	}

	/**
	 * The stored recipient of that first name (of any customer), or null.
	 */
	static NotificationRecipientCRUDTO recipient(String firstName) {
		// Only customer keys 1 and 3 are searched; the first name must match exactly and with
		// case, and the first match's details are fetched with the list item itself as the query.
		for (Long customerKey : new Long[] { 1L, 3L }) {
			EntityKeyQueryTO query = new EntityKeyQueryTO();
			query.setEntityKey(customerKey);
			for (NotificationRecipientTO recipient : ((NotificationRecipientListTO) StandInServer.getInstance()
					.call("FetchNotificationRecipientListForCustomer", query)).getList()) {
				if (recipient.getFirstName().equals(firstName)) {
					return (NotificationRecipientCRUDTO) StandInServer.getInstance().call("FetchRecipientDetails", recipient);
				}
			}
		}
		// A null result is how the tests prove that a request was cancelled or declined away.
		return null;
	}
}
