/*
 * Drives the admin client's amount and event notification rule screens through the inherited
 * client driver, then reads back what the server stored. Each test opens a screen from the menu
 * and acts through clicks and through Swing calls wrapped in client.onScreen. It then asserts on
 * table columns, message codes and rules fetched from the server by key. The tests start from the
 * seeded rules the class comment lists. The server-side helpers rules, lastKey and rule check the
 * outcome without going through the screens.
 */
package za.co.sb.admin.client.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import standin.StandInServer;
import za.co.sb.admin.client.notification.rule.NotificationNonValueRuleCreatePanel;
import za.co.sb.admin.client.notification.rule.NotificationRuleAmountsPanel;
import za.co.sb.admin.client.notification.rule.NotificationRuleExportPopup;
import za.co.sb.admin.client.notification.rule.NotificationValueRuleCreatePanel;
import za.co.sb.admin.client.notification.rule.NotificationValueRuleUpdatePanel;
import za.co.sb.admin.client.notification.rule.SelectAccountPopup;
import za.co.sb.admin.client.notification.rule.SelectionTable;
import za.co.sb.admin.client.notification.rule.ValueRuleDetailsScreen;
import za.co.sb.admin.client.notification.rule.ValueRuleListScreen;
import za.co.sb.core.client.components.containers.NumberRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.list.SBSelectableList;
import za.co.sb.platform.common.constants.NotificationsConstants;
import za.co.sb.platform.to.notification.rule.NotificationRuleCRUDTO;
import za.co.sb.platform.to.notification.rule.NotificationRuleTO;

/**
 * The amount (value) and event (non-value) notification rule jobs, run from the main window's start as
 * bank user 1 acting for Acme Retail (customer 1 of the seed data: amount rules NTF301 Large payments,
 * active, NTF302 Card spend, awaiting the authorisation of a request by user 21, NTF303 Big deposits,
 * awaiting audit; event rule NTF304 Returned payments, active).
 */
public class NotificationRuleJobsTest extends NotificationClient {

	/**
	 * Workflow button texts in the order enabledButtons reports them, so expected values such as
	 * "[Cancel, Decline]" follow this order and not the screen's layout.
	 */
	private static final String[] WORKFLOW = { "Update", "Delete", "Cancel", "Decline", "Authorise", "Audit" };

	@Test
	public void amountRulesAreSearchedByTheirFiltersAndAWrongAmountRangeKeepsTheResults() throws InterruptedException {
		client.open("Amount notification rules");
		ValueRuleListScreen list = client.find(ValueRuleListScreen.class);
		assertEquals("[NTF301, NTF302, NTF303]", ruleNumbers().toString());

		List<JTextComponent> amounts = amountFields(list);
		// The first field of the range panel is the lower bound, and 60000 drops NTF301 from the
		// seed result.
		type(amounts.get(0), "60000");
		client.click("Search");
		assertEquals("[NTF302, NTF303]", ruleNumbers().toString());

		// An upper bound of 500 under the lower bound of 60000 is refused, and the table keeps the
		// previous search's rows instead of clearing.
		type(amounts.get(1), "500");
		client.click("Search");
		assertEquals("[ERRAmountRangeInvalid]", messageCodes(list));
		assertEquals("[NTF302, NTF303]", ruleNumbers().toString());

		client.click("Reset");
		client.onScreen(() -> {
			// The combos are set on the event thread, and Reset has cleared the earlier amounts
			// first so only the status and type filters apply.
			all(list, JComboBox.class).get(0).setSelectedIndex(2);
			all(list, JComboBox.class).get(1).setSelectedItem("Awaiting authorisation");
			return null;
		});
		client.click("Search");
		assertEquals("[NTF302]", ruleNumbers().toString());

		client.click("Reset");
		client.click("Select an account");
		// The popup's search options are hidden until this toggle, whose label is found by its
		// message key.
		client.click(text("INIshowSearchOptions"));
		type(fields(client.find(SelectAccountPopup.class)).get(0), "13");
		client.click("Search");
		client.selectRow(0);
		client.click("Add selected");
		// The chosen account shows as a button labelled with its number, which confirms that the
		// pick took effect before the search runs.
		assertNotNull(button("4100000013"));
		client.click("Search");
		assertEquals("[NTF301, NTF303]", ruleNumbers().toString());
	}

	@Test
	public void aRulesCodesRecipientsAndAccountsShowInPopups() {
		client.open("Amount notification rules");
		client.actOnRow(0, "ViewStatementCode");
		// Sorted before comparing so the assertion does not depend on the popup's row order.
		assertEquals("[Debit orders, Deposits]", sorted(column(client.find(JTable.class), "Description")));
		closePopup();
		client.actOnRow(0, "ViewRecipient");
		assertEquals("[RCP201]", column(client.find(JTable.class), "RecipientNumber").toString());
		closePopup();
		client.actOnRow(0, "ViewAccount");
		assertEquals("[4100000011, 4100000013]", column(client.find(JTable.class), "AccountNumber").toString());
		closePopup();
		// Closing each popup must return to the rule list and not leave a stacked dialog.
		assertNotNull(client.find(ValueRuleListScreen.class));
	}

	@Test
	public void amountRuleIsCreatedAwaitingAuthorisationOnceComplete() throws InterruptedException {
		client.open("Amount notification rules");
		client.click("Create rule");
		NotificationValueRuleCreatePanel form = client.find(NotificationValueRuleCreatePanel.class);

		client.click("Submit");
		// With nothing filled in, the first three codes must be the mandatory ones; startsWith
		// lets further codes follow.
		assertTrue(messageCodes(form), messageCodes(form).startsWith("[gERRmandatoryInfoField, gERRmandatoryInfoField, gERRmandatoryFieldSelection"));

		nameRule(form, "Card spend", "Payroll account debits");
		client.click("Select accounts");
		client.selectRow(1);
		client.click("Add selected");
		assertEquals("[4100000013]", column(client.find(JTable.class), "AccountNumber").toString());
		chooseChannel(form, 0);
		click(button("Debits"));
		click(button("All amounts"));
		choose(form, 0, "Debit orders");
		// Lists are addressed by position: 0 is the statement codes and 1 is the recipients on
		// this form.
		choose(form, 1, "Thandi Nkosi");
		client.click("Submit");
		// "Card spend" already names NTF302, so the server-side uniqueness check refuses it even
		// though the form is otherwise complete.
		assertEquals("[gERRruleNameUnique]", messageCodes(form));

		nameRule(form, "Payroll debits", "Payroll account debits");
		client.click("Submit");
		// The new rule's number is "NTF" followed by its key, so lastKey, the highest key of
		// customer 1, predicts the extra row.
		assertEquals("[NTF301, NTF302, NTF303, NTF" + lastKey() + "]", ruleNumbers().toString());
		NotificationRuleCRUDTO rule = rule(lastKey());
		assertEquals("ABA", rule.getAuthoriseStatus());
		// All amounts leaves both bounds null, and choosing Debits shows as statement code type D.
		assertEquals("SMS D [4100000013] [Thandi] null null", rule.getDeliveryMethod() + " " + rule.getStatementCodeType() + " "
				+ accountsOf(rule) + " [" + rule.getRecipientList().get(0).getFirstName() + "] " + rule.getMinimumTransactionAmount() + " "
				+ rule.getMaximumTransactionAmount());
	}

	@Test
	public void aFirstClickOnSpecifyAmountsShowsTheAmountFields() {
		client.open("Amount notification rules");
		client.click("Create rule");
		JTabbedPane tabs = client.find(JTabbedPane.class);
		client.onScreen(() -> {
			// The tab is located by its localised title and not by a fixed index, so reordering
			// tabs does not break the test.
			tabs.setSelectedIndex(tabs.indexOfTab(text("INIamounts")));
			return null;
		});
		click(button("Specify amounts"));
		// The amounts-between option must already be showing after the very first click on Specify
		// amounts.
		assertTrue(button(text("INIamountsBetween")).isShowing());
	}

	@Test
	public void eventRuleIsCreatedAndItsMakerMayCancelIt() throws InterruptedException {
		client.open("Event notification rules");
		client.click("Create rule");
		NotificationNonValueRuleCreatePanel form = client.find(NotificationNonValueRuleCreatePanel.class);
		nameRule(form, "Stops", "Stop payments placed");
		choose(form, 0, "Stop payments placed");
		chooseChannel(form, 1);
		choose(form, 1, "Pieter Botha");
		client.click("Save");

		assertEquals("[NTF304, NTF" + lastKey() + "]", ruleNumbers().toString());
		// Event rules carry rule type 'N', which separates them from amount rules stored through
		// the same service.
		assertEquals('N', rule(lastKey()).getRuleType());
		// Row 1 is the new rule, since the seed holds only NTF304 before it.
		client.actOnRow(1, "DoubleClickAction");
		assertEquals("[Stop payments placed]", column(client.find(JTable.class), "Description").toString());
		// For the rule's maker only Cancel and Decline are enabled, and Cancel removes the
		// unauthorised new rule from the list entirely.
		assertEquals("[Cancel, Decline]", enabledButtons(WORKFLOW));
		client.clickAndAnswer("Cancel", "Proceed");
		assertEquals("[NTF304]", ruleNumbers().toString());
	}

	@Test
	public void anotherUsersRequestIsAuthorisedThenAuditedWithItsReport() throws InterruptedException {
		client.open("Amount notification rules");
		// Row 1 is NTF302, whose request was made by another user, so the current user may
		// authorise it.
		client.actOnRow(1, "DoubleClickAction");
		assertEquals("[Decline, Authorise]", enabledButtons(WORKFLOW));
		client.click("Authorise");
		assertEquals("Awaiting bank audit", column(client.find(JTable.class), "Status").get(1));

		client.actOnRow(1, "DoubleClickAction");
		assertEquals("[Audit]", enabledButtons(WORKFLOW));
		// clickLater is used because Audit opens a modal confirmation that would block a plain
		// click; Proceed answers it, and the report viewer then opens.
		client.clickLater("Audit");
		press("Proceed");
		String report = reportText();
		// The audit report lists the authorise step just taken but not the create step.
		assertTrue(report, report.contains("Authorise") && !report.contains("Create"));
		client.answer("Close");
		assertEquals("ACT", rule(302L).getAuthoriseStatus());
		assertNotNull(client.find(ValueRuleListScreen.class));
	}

	@Test
	public void declineNeedsAReasonAndDeleteNeedsMessaging() throws Exception {
		client.open("Amount notification rules");
		client.actOnRow(1, "DoubleClickAction");
		// A decline with no reason changes nothing, so the stored status is still the seed's.
		decline(null);
		assertEquals("ABA", rule(302L).getAuthoriseStatus());
		decline("Not wanted");
		// Declining a request for a new rule removes the rule, so the server no longer finds key
		// 302.
		assertNull(rule(302L));

		client.actOnRow(0, "DoubleClickAction");
		client.clickAndAnswer("Delete", "Proceed");
		// Deleting an active rule stores a request with action D awaiting authorisation instead of
		// removing the rule.
		assertEquals("D ABA", rule(301L).getAction() + " " + rule(301L).getAuthoriseStatus());

		chooseCustomer(2);
		client.actOnRow(0, "DoubleClickAction");
		// For customer 2 the delete ends in a message answered with OK, and rule 305 keeps its
		// status.
		client.clickAndAnswer("Delete", "OK");
		assertEquals("ACT", rule(305L).getAuthoriseStatus());
	}

	@Test
	public void auditReportPrintsAndExportsInBothFormats() throws Exception {
		File csv = File.createTempFile("rule", ".csv");
		File txt = File.createTempFile("rule", ".txt");
		csv.deleteOnExit();
		txt.deleteOnExit();
		client.open("Amount notification rules");
		client.actOnRow(0, "DoubleClickAction");
		ValueRuleDetailsScreen details = client.find(ValueRuleDetailsScreen.class);

		client.clickLater("Print");
		assertTrue(reportText().contains("Audit"));
		client.answer("Close");
		// Closing the report viewer leaves a printed message on the details screen.
		assertEquals("[gMSGreportPrinted]", messageCodes(details));

		export(csv, 0);
		// The CSV holds a header of customer name, customer number and status, then one line per
		// history step, newest first, joined by CRLF and with no trailing newline.
		assertEquals("Acme Retail,100001,ACT\r\n23,Audit,2026/01/22\r\n22,Authorise,2026/01/21\r\n21,Create,2026/01/20",
				new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8));
		export(txt, 1);
		List<String> lines = Files.readAllLines(txt.toPath(), StandardCharsets.UTF_8);
		assertEquals(4, lines.size());
		// Each fixed-length line is padded to 140 characters.
		assertEquals(140, lines.get(0).length());
		// The user column is 35 characters wide: "21" plus 33 spaces, then the action.
		assertTrue(lines.get(3).startsWith("21" + spaces(33) + "Create"));
		assertNotNull(client.find(ValueRuleDetailsScreen.class));
	}

	@Test
	public void fixedLengthExportNamesTheCustomerInContextWhenItIsMade() throws Exception {
		File first = File.createTempFile("rule", ".txt");
		File second = File.createTempFile("rule", ".txt");
		first.deleteOnExit();
		second.deleteOnExit();
		client.open("Amount notification rules");
		client.actOnRow(0, "DoubleClickAction");
		export(first, 1);
		chooseCustomer(2);
		client.actOnRow(0, "DoubleClickAction");
		export(second, 1);

		// Each export names the customer selected when it was made, not the customer of the first
		// export.
		assertTrue(Files.readAllLines(first.toPath(), StandardCharsets.UTF_8).get(0).startsWith("Acme Retail "));
		assertTrue(Files.readAllLines(second.toPath(), StandardCharsets.UTF_8).get(0).startsWith("Cedar Logistics "));
	}

	@Test
	public void updateShowsTheRuleAndStoresAVersionAwaitingAuthorisation() throws InterruptedException {
		client.open("Amount notification rules");
		client.actOnRow(0, "DoubleClickAction");
		// Update asks for confirmation before opening the update form, prefilled from the stored
		// rule.
		client.clickAndAnswer("Update", "Proceed");
		NotificationValueRuleUpdatePanel form = client.find(NotificationValueRuleUpdatePanel.class);
		List<JTextComponent> fields = fields(form);
		assertEquals("Large payments", fields.get(0).getText());
		assertEquals("[Debit orders, Deposits]", sorted(selectedOf(form, 0)));
		assertEquals("[4100000011, 4100000013]", column(client.find(JTable.class), "AccountNumber").toString());

		// A single space counts as empty, so the description fails the mandatory check.
		type(fields.get(1), " ");
		client.click("Submit");
		assertEquals("[gERRmandatoryInfoField]", messageCodes(form));

		type(fields.get(1), "Payments from 1000 to 80000");
		client.click("Submit");
		assertNotNull(client.find(ValueRuleListScreen.class));
		NotificationRuleCRUDTO rule = rule(301L);
		// Update stores a version 2 copy with action U awaiting authorisation, and keeps both
		// statement codes of the original.
		assertEquals("U ABA 2 Payments from 1000 to 80000", rule.getAction() + " " + rule.getAuthoriseStatus() + " " + rule.getVersionNumber() + " "
				+ rule.getNotificationDescription());
		assertEquals(2, rule.getStatementCodeList().size());
	}

	@Test
	public void anOpenAmountBoundIsSentAsTheBorderAndShownAsOpen() {
		// The panel is built on the event thread, and no screen is opened for this test.
		NotificationRuleAmountsPanel amounts = client.onScreen(NotificationRuleAmountsPanel::new);
		NotificationRuleCRUDTO rule = new NotificationRuleCRUDTO();
		rule.setMinimumTransactionAmount(new BigDecimal("10000"));
		// AMOUNT_BORDER as the maximum stands for an open upper bound: the panel shows "Greater
		// than" and hands the border back unchanged.
		rule.setMaximumTransactionAmount(NotificationsConstants.AMOUNT_BORDER);
		client.onScreen(() -> {
			amounts.populate(rule, true);
			return null;
		});
		assertEquals("Greater than", selected(amounts));
		assertEquals(0, new BigDecimal("10000").compareTo(amounts.getMinimumTransactionAmount()));
		assertEquals(NotificationsConstants.AMOUNT_BORDER, amounts.getMaximumTransactionAmount());

		// With both bounds null the panel must return nulls and not zeros or the border.
		rule.setMinimumTransactionAmount(null);
		rule.setMaximumTransactionAmount(null);
		client.onScreen(() -> {
			amounts.populate(rule, true);
			return null;
		});
		assertNull(amounts.getMinimumTransactionAmount());
		assertNull(amounts.getMaximumTransactionAmount());
	}

	// --------- Helpers --------- //

	/**
	 * The text of the last selected radio button: the option of the amount given.
	 */
	private static String selected(NotificationRuleAmountsPanel amounts) {
		// If several radio buttons are selected, the last one in search order wins; the result is
		// null when none is.
		String selected = null;
		for (javax.swing.JRadioButton radio : all(amounts, javax.swing.JRadioButton.class, false)) {
			if (radio.isSelected()) {
				selected = radio.getText();
			}
		}
		return selected;
	}

	private List<String> ruleNumbers() {
		// Reads the first JTable the driver finds, which on the list screens is the results table.
		return column(client.find(JTable.class), "NotificationRuleNumber");
	}

	private List<JTextComponent> amountFields(ValueRuleListScreen list) {
		// Indexes 0 and 1 of the returned fields are the range panel's lower and upper bounds.
		return fields(client.onScreen(() -> all(list, NumberRangePanel.class).get(0)));
	}

	private void nameRule(SBPanel form, String name, String description) {
		// Fields 0 and 1 are the name and description on both the create and the update forms.
		List<JTextComponent> fields = fields(form);
		type(fields.get(0), name);
		type(fields.get(1), description);
	}

	/**
	 * Picks the delivery channel by its row: 0 SMS, 1 E-Mail.
	 */
	private void chooseChannel(SBPanel form, int row) {
		client.onScreen(() -> {
			// Ticks column 0 of that row in the delivery channel table, as a checkbox click would.
			any(any(form, SelectionTable.class), JTable.class).setValueAt(Boolean.TRUE, row, 0);
			return null;
		});
	}

	/**
	 * Moves the element of that text to the selected side of the form's selectable list of that place.
	 */
	private void choose(SBPanel form, int list, String element) {
		client.onScreen(() -> {
			SBSelectableList selectable = selectableLists(form).get(list);
			JList<?> available = selectable.getAvailableList().getList();
			// Selects every matching element, so with duplicates the last one stays selected; with
			// no match, ">" is still clicked with whatever selection the list had.
			for (int index = 0; index < available.getModel().getSize(); index++) {
				if (element.equals(String.valueOf(available.getModel().getElementAt(index)))) {
					available.setSelectedIndex(index);
				}
			}
			buttonIn(selectable, ">").doClick();
			return null;
		});
	}

	private List<String> selectedOf(SBPanel form, int list) {
		return client.onScreen(() -> {
			List<String> selected = new ArrayList<String>();
			// Reads the right-hand side of the list, giving the elements already chosen.
			for (Object element : selectableLists(form).get(list).getSelectedListElements()) {
				selected.add(String.valueOf(element));
			}
			return selected;
		});
	}

	private static List<SBSelectableList> selectableLists(SBPanel form) {
		List<SBSelectableList> lists = new ArrayList<SBSelectableList>();
		// The lists come in depth-first component order, which is the index choose and selectedOf
		// rely on.
		collectAll(form, lists);
		return lists;
	}

	private static void collectAll(java.awt.Container container, List<SBSelectableList> lists) {
		for (java.awt.Component component : container.getComponents()) {
			// A found SBSelectableList is not searched further, so lists nested inside one are
			// never collected.
			if (component instanceof SBSelectableList) {
				lists.add((SBSelectableList) component);
			} else if (component instanceof java.awt.Container) {
				collectAll((java.awt.Container) component, lists);
			}
		}
	}

	/**
	 * Exports the rule's audit report in the format of that place (0 CSV, 1 fixed length) to the file.
	 */
	private void export(File file, int format) throws InterruptedException {
		client.click("Export");
		NotificationRuleExportPopup popup = client.find(NotificationRuleExportPopup.class);
		client.onScreen(() -> {
			// The format index follows the popup's combo order: 0 CSV, 1 fixed length.
			popup.getCbxFormat().setSelectedIndex(format);
			return null;
		});
		// Proceed opens a modal file chooser, so it is clicked later and the chooser is answered
		// with the target file.
		client.clickLater("Proceed");
		client.chooseFile(file);
		client.answer("OK");
	}

	private static String spaces(int count) {
		// A char array starts as all '\0', so replacing '\0' yields count spaces; for example,
		// spaces(33) pads "21" to 35 characters.
		return new String(new char[count]).replace('\0', ' ');
	}

	private static String sorted(List<String> values) {
		// Sorts a copy so the caller's list keeps its table order.
		List<String> copy = new ArrayList<String>(values);
		java.util.Collections.sort(copy);
		return copy.toString();
	}

	private static String accountsOf(NotificationRuleCRUDTO rule) {
		List<String> numbers = new ArrayList<String>();
		for (za.co.sb.platform.to.notification.account.NotificationAccountTO account : rule.getAccountList()) {
			numbers.add(account.getAccountNumber());
		}
		return numbers.toString();
	}

	/**
	 * The key of the newest rule of customer 1.
	 */
	private static Long lastKey() {
		// Starts at 0, so with no rules the result is 0L; it assumes the highest key is the most
		// recent rule.
		Long last = 0L;
		for (NotificationRuleTO rule : rules()) {
			last = Math.max(last, rule.getNotificationRuleKey());
		}
		return last;
	}

	private static List<NotificationRuleTO> rules() {
		za.co.sb.core.common.to.EntityKeyQueryTO query = new za.co.sb.core.common.to.EntityKeyQueryTO();
		// Entity key 1 is the customer the tests act for.
		query.setEntityKey(1L);
		return ((za.co.sb.platform.to.notification.rule.NotificationRuleListTO) StandInServer.getInstance()
				.call("FetchNotificationRuleListForCustomer", query)).getList();
	}

	/**
	 * The stored rule of that key (of any customer), or null.
	 */
	private static NotificationRuleCRUDTO rule(Long key) {
		NotificationRuleTO rule = new NotificationRuleTO();
		rule.setNotificationRuleKey(key);
		// Fetches by key alone, so rules of other customers (such as 305) are found too.
		return (NotificationRuleCRUDTO) StandInServer.getInstance().call("FetchNotificationRuleDetails", rule);
	}
}
