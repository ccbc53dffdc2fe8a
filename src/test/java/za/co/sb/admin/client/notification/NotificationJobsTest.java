package za.co.sb.admin.client.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;
import za.co.sb.admin.client.ClientDriver;
import za.co.sb.admin.client.notification.account.NotificationAccountListScreen;
import za.co.sb.admin.client.notification.account.NotificationAccountPrintExportPopup;
import za.co.sb.admin.client.notification.account.NotificationAccountRegistrationPanel;
import za.co.sb.admin.client.notification.customer.CustomerRegistrationSLVPanel;
import za.co.sb.admin.client.notification.recipient.RecipientCreatePanel;
import za.co.sb.admin.client.notification.recipient.RecipientSLVPanel;
import za.co.sb.admin.client.notification.recipient.RecipientUpdatePanel;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.platform.to.notification.account.NotificationAccountTO;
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
public class NotificationJobsTest {

	private ClientDriver client;

	@Before
	public void startClient() {
		client = new ClientDriver();
	}

	@After
	public void closeClient() {
		client.close();
	}

	@Test
	public void customerRegistersAwaitingAuthorisationUnlessMessagingIsOff() throws InterruptedException {
		chooseCustomer(1);
		client.open("Notification registration");
		assertTrue(client.find(CustomerRegistrationSLVPanel.class) != null && button("Register for notifications").isEnabled());

		client.clickAndAnswer("Register for notifications", "Proceed");

		assertEquals("[Awaiting bank authorisation]", column(client.find(JTable.class), "Status").toString());
		assertFalse(button("Register for notifications").isEnabled());
		assertEquals("ABA", registrations(2L).get(0).getAuthoriseStatus());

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

		client.onScreen(() -> {
			((JTextComponent) find(list, JTextComponent.class)).setText("sbnm");
			return null;
		});
		client.click("Search");
		assertEquals("[4100000015]", accountNumbers(list).toString());

		client.onScreen(() -> {
			((JTextComponent) find(list, JTextComponent.class)).setText("");
			comboOf(list, "INIrecipientNumberHeader").setSelectedIndex(2);
			return null;
		});
		client.click("Search");
		assertEquals("[4100000011]", accountNumbers(list).toString());

		client.onScreen(() -> {
			((JTextComponent) find(list, JTextComponent.class)).setText("XX");
			return null;
		});
		client.click("Search");
		assertTrue(accountNumbers(list).isEmpty());
		assertEquals("[gMSGnoMatchingResults]", messageCodes(list));

		client.clickAndAnswer("Reset", "Proceed");
		assertEquals(3, accountNumbers(list).size());
		assertEquals("[]", messageCodes(list));
	}

	@Test
	public void accountListPrintsAndShowsAnAccountsRecipients() throws InterruptedException {
		client.open("Notification accounts");
		NotificationAccountListScreen list = client.find(NotificationAccountListScreen.class);

		client.clickLater("Print");
		String report = reportText();
		assertTrue(report, report.contains("Large payments") && report.contains("Card spend") && report.contains("Big deposits"));
		assertTrue(report, report.contains("RCP202") && report.contains("Acme Retail"));
		client.answer("Close");

		client.onScreen(() -> {
			JTable table = list.getTable().getSBTable3();
			table.setRowSelectionInterval(0, 0);
			table.editCellAt(0, table.getColumnModel().getColumnIndex(text("INIrecipients")));
			((AbstractButton) table.getEditorComponent()).doClick();
			return null;
		});
		JTable recipients = client.find(JTable.class);
		assertEquals("[RCP201, RCP202]", column(recipients, "RecipientNumber").toString());
		assertEquals("[Active, Active]", column(recipients, "StatusDescription").toString());
		closePopup();
		assertNotNull(client.find(NotificationAccountListScreen.class));
	}

	@Test
	public void tickedBankAccountsAreRegisteredAwaitingAuthorisation() {
		client.open("Notification accounts");
		client.click("Register accounts");
		NotificationAccountRegistrationPanel registration = client.find(NotificationAccountRegistrationPanel.class);
		JTable table = registration.getTable().getSBTable3();
		assertEquals("[4100000012, 4100000014]", column(table, "AccountNumber").toString());

		client.click("Submit");
		assertEquals("[]", messageCodes(registration));
		assertEquals(3, notificationAccounts().size());

		client.onScreen(() -> {
			table.setValueAt(Boolean.TRUE, 1, 0);
			return null;
		});
		client.click("Submit");
		assertEquals("[gMSGNotificationAccountCreateSuccess]", messageCodes(registration));
		assertEquals("[4100000012]", column(table, "AccountNumber").toString());
		NotificationAccountTO registered = notificationAccounts().get(3);
		assertEquals("4100000014", registered.getAccountNumber());
		assertEquals("ABA", registered.getStatus());

		client.click("Back to list");
		assertNotNull(client.find(NotificationAccountListScreen.class));
	}

	@Test
	public void accountAuditReportPrintsAndExportsToCsv() throws Exception {
		File csv = File.createTempFile("audit", ".csv");
		csv.delete();
		csv.deleteOnExit();
		client.open("Notification accounts");
		openAuditReport(client.find(NotificationAccountListScreen.class));
		NotificationAccountPrintExportPopup popup = client.find(NotificationAccountPrintExportPopup.class);
		assertEquals("22", popup.getNotificationAccountAuditTO().getUserId());
		assertEquals("Authorise", popup.getNotificationAccountAuditTO().getAction());

		client.clickLater("Export");
		JFileChooser chooser = chooser();
		client.onScreen(() -> {
			chooser.cancelSelection();
			return null;
		});
		assertFalse(csv.exists());
		assertNotNull(client.find(NotificationAccountPrintExportPopup.class));

		client.clickLater("Export");
		client.chooseFile(csv);
		client.answer("OK");
		assertEquals("Acme Retail,100001,ACT\r\n22,Authorise,11012026\r\n21 Account 4100000011 was registered for notifications.",
				new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8));
		assertNotNull(client.find(NotificationAccountListScreen.class));

		openAuditReport(client.find(NotificationAccountListScreen.class));
		client.clickLater("Print");
		assertTrue(reportText().contains("21 Account 4100000011 was registered for notifications."));
		client.answer("Close");
		assertNotNull(client.find(NotificationAccountListScreen.class));
	}

	@Test
	public void recipientsAreSearchedByNameAndStatus() {
		client.open("Notification recipients");
		RecipientSLVPanel list = client.find(RecipientSLVPanel.class);
		assertEquals("[Thandi, Pieter, Lerato, Johan]", firstNames().toString());

		client.onScreen(() -> {
			((JTextComponent) find(list, JTextComponent.class)).setText("TH");
			return null;
		});
		client.click("Search");
		assertEquals("[Thandi]", firstNames().toString());

		client.onScreen(() -> {
			((JTextComponent) find(list, JTextComponent.class)).setText("");
			((JComboBox<?>) find(list, JComboBox.class)).setSelectedItem("Awaiting audit");
			return null;
		});
		client.click("Search");
		assertEquals("[Johan]", firstNames().toString());
		assertEquals("[Awaiting audit]", column(client.find(JTable.class), "Status").toString());

		client.onScreen(() -> {
			((JTextComponent) find(list, JTextComponent.class)).setText("zz");
			return null;
		});
		client.click("Search");
		assertTrue(firstNames().isEmpty());
		assertEquals("[gMSGnoMatchingResults]", messageCodes(list));

		client.click("Reset");
		assertEquals(4, firstNames().size());
	}

	@Test
	public void addedRecipientWaitsForAuthorisationOnceItsNamesAreGivenAndItsMakerMayCancelIt() throws InterruptedException {
		client.open("Notification recipients");
		client.click("Add recipient");
		RecipientCreatePanel form = client.find(RecipientCreatePanel.class);

		client.click("Save");
		assertEquals("[gERRmandatoryInfoField, gERRmandatoryInfoField, gERRmandatoryInfoField]", messageCodes(form));

		List<JTextComponent> fields = fields(form);
		client.onScreen(() -> {
			fields.get(0).setText("Naledi");
			fields.get(1).setText("Mokoena");
			fields.get(2).setText("Ledi");
			return null;
		});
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
		assertEquals("+27|82 123 4567", stored.getPhoneNumber());
		assertEquals(Long.valueOf(1), stored.getInitiator());

		viewRecipient(4);
		assertEquals("[Decline, Cancel request]", enabledWorkflowButtons());
		client.clickAndAnswer("Cancel request", "Proceed");
		assertNull(recipient("Naledi"));
		assertEquals(4, firstNames().size());
	}

	@Test
	public void recipientRequestOfAnotherUserIsAuthorisedThenAuditedWithItsReport() throws InterruptedException {
		client.open("Notification recipients");
		viewRecipient(2);
		assertEquals("[Authorise, Decline]", enabledWorkflowButtons());
		client.click("Authorise");
		assertEquals("ABI", recipient("Lerato").getAuthoriseStatus());

		viewRecipient(2);
		assertEquals("[Audit]", enabledWorkflowButtons());
		client.clickLater("Audit");
		press("Proceed");
		String report = reportText();
		assertTrue(report, report.contains("Authorise") && report.contains("Lerato"));
		client.answer("Close");

		assertEquals("ACT", recipient("Lerato").getAuthoriseStatus());
		assertEquals("Active", column(client.find(JTable.class), "Status").get(2));
	}

	@Test
	public void declinedRequestIsDroppedOnlyWithAReason() throws Exception {
		client.open("Notification recipients");
		viewRecipient(2);
		decline(null);
		assertEquals("ABA", recipient("Lerato").getAuthoriseStatus());

		decline("Unknown person");
		assertNull(recipient("Lerato"));
		assertEquals("[Thandi, Pieter, Johan]", firstNames().toString());
	}

	@Test
	public void deleteWaitsForAuthorisationAndIsRefusedWithMessagingOff() throws InterruptedException {
		client.open("Notification recipients");
		viewRecipient(0);
		assertEquals("[Update, Delete]", enabledWorkflowButtons());
		client.click("Delete");
		assertEquals("D", recipient("Thandi").getAction());
		assertEquals("ABA", recipient("Thandi").getAuthoriseStatus());

		chooseCustomer(2);
		viewRecipient(0);
		client.clickAndAnswer("Delete", "OK");
		assertEquals("ACT", recipient("Sipho").getAuthoriseStatus());
	}

	@Test
	public void updatedContactsWaitAndADeclineRestoresTheActiveOnes() throws Exception {
		client.open("Notification recipients");
		viewRecipient(0);
		client.click("Update");
		RecipientUpdatePanel form = client.find(RecipientUpdatePanel.class);
		JTextComponent preferredName = fields(form).get(0);
		assertEquals("Thandi", preferredName.getText());

		client.onScreen(() -> {
			preferredName.setText("");
			return null;
		});
		client.click("Save");
		assertEquals("[gERRmandatoryInfoField]", messageCodes(form));

		client.onScreen(() -> {
			preferredName.setText("Tee");
			return null;
		});
		client.click("Save");
		assertEquals("Tee", recipient("Thandi").getPreferredName());
		assertEquals("U", recipient("Thandi").getAction());
		assertEquals("Awaiting authorisation", column(client.find(JTable.class), "Status").get(0));

		viewRecipient(0);
		decline("Keep the old name");
		assertEquals("Thandi", recipient("Thandi").getPreferredName());
		assertEquals("ACT", recipient("Thandi").getAuthoriseStatus());
	}

	// --------- Helpers --------- //

	private void chooseCustomer(int index) {
		@SuppressWarnings("unchecked")
		JComboBox<Object> customers = client.find(JComboBox.class);
		client.onScreen(() -> {
			customers.setSelectedIndex(index);
			return null;
		});
	}

	private AbstractButton button(String text) {
		return client.onScreen(() -> {
			for (Window window : Window.getWindows()) {
				Component button = find(window, c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
				if (button != null) {
					return (AbstractButton) button;
				}
			}
			throw new AssertionError("No button " + text);
		});
	}

	private String enabledWorkflowButtons() {
		List<String> enabled = new ArrayList<String>();
		for (String text : new String[] { "Update", "Delete", "Audit", "Authorise", "Decline", "Cancel request" }) {
			if (button(text).isEnabled()) {
				enabled.add(text);
			}
		}
		return enabled.toString();
	}

	private void viewRecipient(int row) {
		JTable table = client.find(JTable.class);
		client.onScreen(() -> {
			table.setRowSelectionInterval(row, row);
			return null;
		});
		client.fireAction("DoubleClick");
	}

	private void openAuditReport(NotificationAccountListScreen list) {
		client.onScreen(() -> {
			list.getTable().getSBTable3().setRowSelectionInterval(0, 0);
			return null;
		});
		client.fireAction("AccountDetailsClickAction");
	}

	private List<String> firstNames() {
		return column(client.find(JTable.class), "FirstName");
	}

	private List<String> accountNumbers(NotificationAccountListScreen list) {
		return column(list.getTable().getSBTable3(), "AccountNumber");
	}

	private List<String> column(JTable table, String dataKey) {
		return client.onScreen(() -> {
			List<String> values = new ArrayList<String>();
			for (int row = 0; row < table.getRowCount(); row++) {
				values.add(String.valueOf(((SBAbstractTable3) table).getValueAt(row, dataKey)));
			}
			return values;
		});
	}

	/**
	 * The combo table whose first column has that header.
	 */
	private JComboBox<?> comboOf(NotificationAccountListScreen list, String firstColumnKey) {
		for (JComboBox<?> combo : all(list, JComboBox.class)) {
			if (combo instanceof SBComboTable3 && text(firstColumnKey).equals(((SBComboTable3) combo).getScrollableTable().getSBTable3().getColumnName(0))) {
				return combo;
			}
		}
		throw new AssertionError("No combo " + firstColumnKey);
	}

	private List<JTextComponent> fields(Container form) {
		return client.onScreen(() -> {
			List<JTextComponent> editable = new ArrayList<JTextComponent>();
			for (JTextComponent field : all(form, JTextComponent.class)) {
				if (field.isEditable()) {
					editable.add(field);
				}
			}
			return editable;
		});
	}

	private String reportText() throws InterruptedException {
		for (int tries = 0; tries < 500; tries++) {
			JTextArea text = (JTextArea) inDialog(JTextArea.class::isInstance);
			if (text != null) {
				return text.getText();
			}
			Thread.sleep(20);
		}
		throw new AssertionError("No report showed");
	}

	private JFileChooser chooser() throws InterruptedException {
		for (int tries = 0; tries < 500; tries++) {
			JFileChooser chooser = (JFileChooser) inDialog(JFileChooser.class::isInstance);
			if (chooser != null) {
				return chooser;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("No file chooser showed");
	}

	/**
	 * Declines the request: confirms, then gives the reason, or cancels the reason dialog for null.
	 */
	private void decline(String reason) throws Exception {
		client.clickLater("Decline");
		press("Proceed");
		if (reason == null) {
			client.answer("Cancel");
			return;
		}
		JTextArea text = null;
		for (int tries = 0; tries < 500 && text == null; tries++) {
			Thread.sleep(20);
			text = (JTextArea) inDialog(JTextArea.class::isInstance);
		}
		JTextArea reasonText = text;
		SwingUtilities.invokeAndWait(() -> reasonText.setText(reason));
		client.answer("OK");
	}

	/**
	 * Presses the button of a showing dialog without waiting for what follows: another dialog.
	 */
	private void press(String text) throws InterruptedException {
		for (int tries = 0; tries < 500; tries++) {
			AbstractButton button = (AbstractButton) inDialog(c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
			if (button != null) {
				SwingUtilities.invokeLater(button::doClick);
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("No dialog with " + text);
	}

	/**
	 * The wanted component of the newest dialog, or null; looked up on the Swing thread without waiting
	 * for the screens, which a showing dialog may hold up.
	 */
	private static Component inDialog(java.util.function.Predicate<Component> wanted) {
		AtomicReference<Component> found = new AtomicReference<Component>();
		try {
			SwingUtilities.invokeAndWait(() -> found.set(dialogs().isEmpty() ? null : find(dialogs().get(0), wanted)));
		} catch (InterruptedException | InvocationTargetException e) {
			throw new IllegalStateException(e);
		}
		return found.get();
	}

	private void closePopup() {
		client.onScreen(() -> {
			Window popup = dialogs().get(0);
			popup.dispatchEvent(new WindowEvent(popup, WindowEvent.WINDOW_CLOSING));
			return null;
		});
	}

	private static List<Window> dialogs() {
		List<Window> dialogs = new ArrayList<Window>();
		for (Window dialog : Window.getWindows()) {
			if (dialog instanceof JDialog && dialog.isShowing()) {
				dialogs.add(0, dialog);
			}
		}
		return dialogs;
	}

	private static Component find(Container container, Class<?> type) {
		return find(container, type::isInstance);
	}

	private static Component find(Container container, java.util.function.Predicate<Component> wanted) {
		List<Component> found = new ArrayList<Component>();
		collect(container, wanted, found);
		return found.isEmpty() ? null : found.get(0);
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> all(Container container, Class<T> type) {
		List<Component> found = new ArrayList<Component>();
		collect(container, type::isInstance, found);
		return (List<T>) found;
	}

	private static void collect(Container container, java.util.function.Predicate<Component> wanted, List<Component> found) {
		for (Component component : container.getComponents()) {
			if (wanted.test(component) && component.isShowing()) {
				found.add(component);
			}
			if (component instanceof Container) {
				collect((Container) component, wanted, found);
			}
		}
	}

	private static String messageCodes(SBPanel screen) {
		List<String> codes = new ArrayList<String>();
		for (SBMessage message : screen.getMessages()) {
			codes.add(message.getMessageCode());
		}
		return codes.toString();
	}

	private static String text(String key) {
		return za.co.sb.core.client.internationalizer.Internationalizer.getInstance().retrieveValue(key);
	}

	private static List<CustomerNotificationTO> registrations(Long customerKey) {
		CustomerNotificationQueryTO query = new CustomerNotificationQueryTO();
		query.setCustomerKey(customerKey);
		return ((za.co.sb.platform.to.notification.customer.CustomerNotificationListTO) StandInServer.getInstance().call("FetchCustomerList", query)).getList();
	}

	private static List<NotificationAccountTO> notificationAccounts() {
		EntityKeyQueryTO query = new EntityKeyQueryTO();
		query.setEntityKey(1L);
		return ((za.co.sb.platform.to.notification.account.NotificationAccountListTO) StandInServer.getInstance()
				.call("FetchNotificationAccountListForCustomer", query)).getList();
	}

	/**
	 * The stored recipient of that first name (of any customer), or null.
	 */
	private static NotificationRecipientCRUDTO recipient(String firstName) {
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
		return null;
	}
}
