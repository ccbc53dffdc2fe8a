/*
 * Drives the cash deposit type screens end to end through a ClientDriver and checks both what the
 * screens show and what the server then holds. Each test gets a fresh client opened on the cash
 * deposit type list and ends by closing it and clearing admin.user, so a test that switches to a
 * customer user cannot carry that user into the next test. Screen components are read and changed
 * only inside client.onScreen callbacks. Server state is fetched or changed directly through
 * StandInServer calls by request name, bypassing the screens. The rows and cell helpers flatten
 * table contents into strings, so one assertion can compare a whole list.
 */
package za.co.sb.admin.client.cashdeposittype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static za.co.sb.admin.client.ClientDriver.messageTexts;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;
import za.co.sb.admin.client.ClientDriver;
import za.co.sb.admin.client.cashdeposittype.view.CashDepositTypeAuditDetails;
import za.co.sb.admin.client.cashdeposittype.view.CashDepositTypeEditScreen;
import za.co.sb.admin.client.cashdeposittype.view.CashDepositTypeListScreen;
import za.co.sb.admin.client.cashdeposittype.view.CashDepositTypeSearchPanel;
import za.co.sb.admin.client.cashdeposittype.view.CashDepositTypeViewScreen;
import za.co.sb.admin.client.cashdeposittype.view.DeclineReasonCashDepositTypePopup;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeCRUDTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeDetailsTO;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;

/**
 * The cash deposit type jobs, run from the main window's start as a bank user acting for Acme Retail
 * (customer 1 of the seed data: Daily takings, active, FULL audit, accounts 21 and 22, stores 1 and 2;
 * Weekend takings, new and pending; Cape deposits, of the suspended Western Cape agreement).
 */
public class CashDepositTypeJobsTest {

	/**
	 * Replaced in the no-match test when it reopens as a customer user; closeClient closes
	 * whichever instance is current at the end.
	 */
	private ClientDriver client;

	@Before
	public void startClient() {
		client = new ClientDriver();
		client.open("Cash deposit types");
	}

	@After
	public void closeClient() {
		client.close();
		// Cleared after every test because tests that set it expect the next ClientDriver to start
		// as that user, so leaving it set would affect later tests.
		System.clearProperty("admin.user");
	}

	@Test
	public void searchesByNameAndAgreementAndResets() {
		// The unfiltered list holds the three seeded types in this order, and later tests rely on
		// it: row 0 is Daily takings, row 1 is Weekend takings and row 2 is Cape deposits.
		assertEquals("[Daily takings Cash deposits Gauteng 2 Active, Weekend takings Cash deposits Gauteng 1 New, awaiting authorisation,"
				+ " Cape deposits Cash deposits Western Cape 1 Active]", rows("CDTName", "CustomerAgreement", "NumberOfAccounts", "Status"));

		CashDepositTypeSearchPanel filters = client.find(CashDepositTypeSearchPanel.class);
		client.onScreen(() -> {
			// The name filter matches part of the name regardless of case, so "TAKINGS" finds both
			// takings types but not Cape deposits.
			filters.setCashDepositTypeNameTxt("TAKINGS");
			return null;
		});
		client.click("Search");
		assertEquals("[Daily takings, Weekend takings]", rows("CDTName"));

		client.onScreen(() -> {
			// The name is cleared first so the earlier filter does not narrow this search; the
			// agreement at index 2 is the one that only Cape deposits belongs to.
			filters.setCashDepositTypeNameTxt("");
			filters.getCustomerAgreementCbx().setSelectedIndex(2);
			return null;
		});
		client.click("Search");
		assertEquals("[Cape deposits]", rows("CDTName"));

		// Reset both puts the agreement box back to "All" and reruns the search, so all three rows
		// return.
		client.click("Reset");
		assertEquals("All", filters.getCustomerAgreementCbx().getSelectedItem());
		assertEquals(3, client.find(JTable.class).getRowCount());
	}

	@Test
	public void searchWithoutMatchShowsNoMatchingResultsAlsoForACustomerWithoutTypes() throws Exception {
		CashDepositTypeSearchPanel filters = client.find(CashDepositTypeSearchPanel.class);
		client.onScreen(() -> {
			filters.setCashDepositTypeNameTxt("no such type");
			return null;
		});
		client.click("Search");
		assertEquals("[]", rows("CDTName"));
		assertEquals("[No matching results were found.]", messageTexts(client.find(CashDepositTypeListScreen.class).getMessages()));
		// The first client is closed here so that a second one can be opened as a different user;
		// closeClient then closes the second.
		client.close();

		File settings = File.createTempFile("customer-user", ".properties");
		settings.deleteOnExit();
		// The settings mark a user who is not a bank user and is tied to customer 2, which has no
		// types. The list therefore shows the no-results message on opening, without any search,
		// and the agreement box is empty.
		Files.write(settings.toPath(), "bankUser=false\ncustomerKey=2\n".getBytes(StandardCharsets.UTF_8));
		System.setProperty("admin.user", settings.getPath());
		client = new ClientDriver();
		client.open("Cash deposit types");
		CashDepositTypeListScreen list = client.find(CashDepositTypeListScreen.class);
		assertEquals("[No matching results were found.]", messageTexts(list.getMessages()));
		assertEquals(0, client.find(CashDepositTypeSearchPanel.class).getCustomerAgreementCbx().getItemCount());
		// Reset reruns the same empty search, and the message must stay rather than be cleared.
		client.click("Reset");
		assertEquals("[No matching results were found.]", messageTexts(list.getMessages()));
	}

	@Test
	public void viewShowsTheTypeAndAPendingTypeCannotBeUpdatedOrDeleted() {
		// Row 0 is the active type: it can be updated and deleted but not declined.
		client.actOnRow(0, "DoubleClick");
		CashDepositTypeViewScreen view = client.find(CashDepositTypeViewScreen.class);
		assertEquals("[0012345678 South Africa, 0012345679 South Africa]",
				rows(view.getAccountsTab().getAccountTable(), "AccountNumber", "CountryDisplayName"));
		assertEquals("[S001 Johannesburg Central, S002 Johannesburg Central]",
				rows(view.getStoresTab().getStoreTable(), "StoreNumber", "CashCenterName"));
		assertTrue(view.getAuditTab().getAuditReportFullRadio().isSelected());
		assertTrue(view.getBtnUpdate().isEnabled() && view.getBtnDelete().isEnabled());
		assertFalse(declineButton(view).isEnabled());

		client.click("Back to list");
		// Row 1 is the pending type, and the enabled states flip: only decline is offered.
		client.actOnRow(1, "DoubleClick");
		view = client.find(CashDepositTypeViewScreen.class);
		assertFalse(view.getBtnUpdate().isEnabled());
		assertFalse(view.getBtnDelete().isEnabled());
		assertTrue(declineButton(view).isEnabled());
	}

	@Test
	public void createdTypeTakesAccountsAndStoresFromThePopupsAndIsSavedPending() {
		client.click("Create cash deposit type");
		CashDepositTypeEditScreen form = client.find(CashDepositTypeEditScreen.class);
		// Save stays disabled on an empty form; it is enabled only once both the accounts popup
		// and the stores popup have added rows.
		assertFalse(form.getBtnSave().isEnabled());

		client.click("Select accounts");
		client.click("Show search options");
		JTextField accountNumber = client.find(JTextField.class);
		client.onScreen(() -> {
			// The search options narrow the popup to the one account matching "62". After Close,
			// pickInPopup reopens the popup, and that popup has at least three rows, since rows 0
			// to 2 are all added.
			accountNumber.setText("62");
			return null;
		});
		client.click("Search");
		assertEquals("[6201234567]", rows("AccountNumber"));
		client.click("Close");
		pickInPopup("Select accounts", 0, 2, "Add selected");
		assertEquals("[0012345678, 0012345679, 6201234567]", rows(form.getAccountsTab().getAccountTable(), "AccountNumber"));
		// Only row 2 of the stores popup is picked, so the form ends up with the single store
		// S010.
		pickInPopup("Select cash stores", 2, 2, "Add selected");
		assertEquals("[S010]", rows(form.getStoresTab().getStoreTable(), "StoreNumber"));
		assertTrue(form.getBtnSave().isEnabled());

		client.onScreen(() -> {
			form.getDetailsPanel().getCashDepositTypeNameTxt().setText("Night safe");
			return null;
		});
		client.click("Save");
		assertNotNull(client.find(CashDepositTypeListScreen.class));
		// The new type is appended as row 3, after the three seeded ones, with a pending status.
		assertEquals("Night safe New, awaiting authorisation", cell(3, "CDTName") + " " + cell(3, "Status"));
		SBAbstractTable3 list = client.find(SBAbstractTable3.class);
		// The key comes from the row's CDTKey data, and the details are fetched straight from the
		// server. A new type is stored as PARTIAL although no audit choice was made on the form.
		CashDepositTypeDetailsTO saved = details(Long.parseLong(list.getDataForRow(3).getValue("CDTKey")));
		assertEquals("PARTIAL", saved.getAuditReportType());
		assertEquals(3, saved.getAgreementAccountList().getAccounts().size());
		assertEquals("S010", saved.getCashStoreList().getStores().get(0).getStoreNumber());
	}

	@Test
	public void saveWithEmptyNameShowsMandatoryErrorAndSendsNothing() {
		client.click("Create cash deposit type");
		CashDepositTypeEditScreen form = client.find(CashDepositTypeEditScreen.class);
		// Row 0 is picked in both popups so that Save is enabled and only the empty name can fail.
		pickInPopup("Select accounts", 0, 0, "Add selected");
		pickInPopup("Select cash stores", 0, 0, "Add selected");
		client.click("Save");

		// The name check fails on the form itself, and after Cancel the list still has only the
		// three seeded rows.
		assertEquals("[Cash deposit type name is a mandatory field.]", messageTexts(form.getMessages()));
		client.click("Cancel");
		assertEquals(3, client.find(JTable.class).getRowCount());
	}

	@Test
	public void updateKeepsTheAuditTypeAndLeavesListedRowsOutOfThePopups() {
		client.actOnRow(0, "DoubleClick");
		client.click("Update");
		CashDepositTypeEditScreen form = client.find(CashDepositTypeEditScreen.class);
		assertEquals("Daily takings", form.getDetailsPanel().getCashDepositTypeNameTxt().getText());

		client.click("Select accounts");
		// Daily takings already has both seeded accounts and stores S001 and S002, so each popup
		// offers only what is not yet on the type: one account and S010.
		assertEquals("[6201234567]", rows("AccountNumber"));
		client.click("Close");
		// Tab 2 holds the cash stores, so it is shown before its button is clicked, as pickInPopup
		// also does.
		showTab(2);
		client.click("Select cash stores");
		assertEquals("[S010]", rows("StoreNumber"));
		client.click("Close");

		client.onScreen(() -> {
			form.getDetailsPanel().getCashDepositTypeNameTxt().setText("Daily takings Gauteng");
			return null;
		});
		client.click("Save");
		// An update keeps key 41 and changes the status to a changed-pending one. The stored FULL
		// audit type and the two accounts are left as they were.
		assertEquals("Daily takings Gauteng Changed, awaiting authorisation", cell(0, "CDTName") + " " + cell(0, "Status"));
		CashDepositTypeDetailsTO updated = details(41L);
		assertEquals("FULL", updated.getAuditReportType());
		assertEquals(2, updated.getAgreementAccountList().getAccounts().size());
	}

	@Test
	public void aTypeWithoutAuditIsViewedWithNoRadioAndUpdatedWithTheRadioThatTickingSaves() {
		client.actOnRow(2, "DoubleClick");
		CashDepositTypeAuditDetails shown = client.find(CashDepositTypeViewScreen.class).getAuditTab();
		// Cape deposits has no audit report type that matches either radio, so neither radio is
		// selected.
		assertFalse(shown.getAuditReportFullRadio().isSelected() || shown.getAuditReportPartialRadio().isSelected());
		client.click("Back to list");

		client.actOnRow(0, "DoubleClick");
		// The view's details object is changed in place before Update, so the edit form opens as
		// if the type had NONE, while the server copy is untouched.
		client.find(CashDepositTypeViewScreen.class).getCashDepositTypeDetailsTO().setAuditReportType("NONE");
		client.click("Update");
		CashDepositTypeEditScreen form = client.find(CashDepositTypeEditScreen.class);
		client.onScreen(() -> {
			// Ticking audit required with no report type chosen selects the partial radio, and the
			// save then stores PARTIAL.
			form.getAuditTab().getAuditReportRequired().doClick();
			return null;
		});
		assertTrue(form.getAuditTab().getAuditReportPartialRadio().isSelected());
		client.click("Save");
		assertEquals("PARTIAL", details(41L).getAuditReportType());
	}

	@Test
	public void aTypeWithoutAuditOffersNoReportTypeUntilAuditIsRequired() {
		client.actOnRow(0, "DoubleClick");
		client.find(CashDepositTypeViewScreen.class).getCashDepositTypeDetailsTO().setAuditReportType("NONE");
		client.click("Update");
		CashDepositTypeEditScreen form = client.find(CashDepositTypeEditScreen.class);
		client.onScreen(() -> {
			// Clicking FULL while audit is not required does not change what is saved: the stored
			// type stays NONE.
			form.getAuditTab().getAuditReportFullRadio().doClick();
			return null;
		});
		client.click("Save");
		assertEquals("NONE", details(41L).getAuditReportType());
	}

	@Test
	public void deleteTurnsTheTypeDeletedPendingButNotOfASuspendedAgreement() {
		client.actOnRow(2, "DoubleClick");
		// Cape deposits belongs to the suspended agreement, so Delete is disabled for it.
		assertFalse(client.find(CashDepositTypeViewScreen.class).getBtnDelete().isEnabled());
		client.click("Back to list");

		client.actOnRow(0, "DoubleClick");
		// Delete does not remove the row; it sets the stored action to D and shows a
		// deletion-pending status.
		client.click("Delete");
		assertEquals("Deletion awaiting authorisation", cell(0, "Status"));
		assertEquals("D", details(41L).getAction());
	}

	@Test
	public void declineAsksForAReasonAndThenDeclinesThePendingType() throws InterruptedException {
		client.actOnRow(1, "DoubleClick");
		client.click("Decline");
		DeclineReasonCashDepositTypePopup popup = client.find(DeclineReasonCashDepositTypePopup.class);
		// Submitting with an empty reason shows the mandatory message, and the server still holds
		// the type as PEN.
		client.click("Submit");
		assertEquals("[Reason is a mandatory field.]", messageTexts(popup.getMessages()));
		assertEquals("PEN", details(42L).getAuthoriseStatus());

		JTextArea reason = client.find(JTextArea.class);
		client.onScreen(() -> {
			reason.setText("Weekend takings go to the daily type");
			return null;
		});
		// The second Submit asks for confirmation, which clickAndAnswer answers with Proceed; the
		// list then shows the type as declined.
		client.clickAndAnswer("Submit", "Proceed");
		assertNotNull(client.find(CashDepositTypeListScreen.class));
		assertEquals("New, declined", cell(1, "Status"));
	}

	@Test
	public void serverRefusesATypeWithoutNameOrWithAgreementAccountsOrStoresOfOthers() {
		CashDepositTypeCRUDTO type = new CashDepositTypeCRUDTO();
		type.setAction("C");
		type.setCashDepositTypeName(" ");
		type.setAgreementKey(13L);
		type.getAgreementAccountListValues().add(24L);
		type.getCashStoreListValues().add(4L);
		// A create sent straight to the server with a blank name, agreement 13, account 24 and
		// store 4 returns all four issue codes at once, in this order. The server therefore
		// reports every field rather than stopping at the first.
		assertEquals("[gERRmandatoryField, gERRCDTagreement, gERRCDTaccounts, gERRCDTstores]", issueCodes("SaveCashDepositType", type));

		type.setCashDepositTypeKey(41L);
		type.setAction("U");
		type.setCashDepositTypeName("Daily cash");
		type.setAgreementKey(11L);
		// Worked case on the same object, now an update of key 41 on agreement 11. Account 24 is
		// replaced by 21, but store 4 stays and store 1 is appended, so only the store issue
		// remains. Removing index 0 (store 4) leaves only store 1, and the save passes with no
		// issues.
		type.getAgreementAccountListValues().set(0, 21L);
		type.getCashStoreListValues().add(1L);
		assertEquals("[gERRCDTstores]", issueCodes("SaveCashDepositType", type));
		type.getCashStoreListValues().remove(0);
		assertEquals("[]", issueCodes("SaveCashDepositType", type));
		// The new name in the server's details shows that the accepted update was applied.
		assertEquals("Daily cash", details(41L).getCashDepositTypeName());
	}

	@Test
	public void serverDeclinesOnlyAPendingTypeWithAReason() {
		CashDepositTypeCRUDTO decline = new CashDepositTypeCRUDTO();
		decline.setCashDepositTypeKey(41L);
		decline.setDeclineReason("Wrong accounts");
		// Key 41 is active, not pending, so it is refused even with a reason.
		assertEquals("[gERRCDTnotPending]", issueCodes("DeclineCashDepositType", decline));

		decline.setCashDepositTypeKey(42L);
		decline.setDeclineReason(" ");
		// A reason of only a space counts as missing, and the type stays pending.
		assertEquals("[gERRmandatoryField]", issueCodes("DeclineCashDepositType", decline));
		assertEquals("PEN", details(42L).getAuthoriseStatus());
	}

	private AbstractButton declineButton(CashDepositTypeViewScreen view) {
		// The decline button is taken as the last component of the view's button panel, read
		// inside onScreen like all other component access here.
		return client.onScreen(() -> (AbstractButton) view.getButtonPanel().getComponent(view.getButtonPanel().getComponentCount() - 1));
	}

	/**
	 * Opens the popup with the button, selects its rows from first to last and adds them.
	 */
	private void pickInPopup(String opener, int first, int last, String add) {
		// Openers ending in "stores" use the cash stores tab (2); all others use the accounts tab
		// (0).
		showTab(opener.endsWith("stores") ? 2 : 0);
		client.click(opener);
		JTable table = client.find(JTable.class);
		client.onScreen(() -> {
			// The interval is inclusive: (0, 2) selects three rows and (2, 2) selects one.
			table.setRowSelectionInterval(first, last);
			return null;
		});
		client.click(add);
	}

	/**
	 * Shows the tab of the form's tabbed pane: 0 accounts, 1 audit, 2 cash stores.
	 */
	private void showTab(int tab) {
		JTabbedPane tabs = client.find(JTabbedPane.class);
		client.onScreen(() -> {
			tabs.setSelectedIndex(tab);
			return null;
		});
	}

	/**
	 * Each row of the table shown: the values of the data keys, split by spaces.
	 */
	private String rows(String... dataKeys) {
		return rows(client.find(SBAbstractTable3.class), dataKeys);
	}

	private String rows(SBAbstractTable3 table, String... dataKeys) {
		// Each row joins the values of the given keys with one space, and the list prints as "[a
		// b, c d]". A null cell shows as "null" through String.valueOf.
		return client.onScreen(() -> {
			List<String> rows = new ArrayList<String>();
			for (int row = 0; row < table.getRowCount(); row++) {
				List<String> values = new ArrayList<String>();
				for (String dataKey : dataKeys) {
					values.add(String.valueOf(table.getValueAt(row, dataKey)));
				}
				rows.add(String.join(" ", values));
			}
			return rows.toString();
		});
	}

	private Object cell(int row, String dataKey) {
		SBAbstractTable3 table = client.find(SBAbstractTable3.class);
		// Returns the raw cell value; callers concatenate it with strings or compare it directly.
		return client.onScreen(() -> table.getValueAt(row, dataKey));
	}

	private static CashDepositTypeDetailsTO details(long key) {
		EntityKeyQueryTO query = new EntityKeyQueryTO();
		query.setEntityKey(key);
		// Fetches the stored details by entity key, bypassing the screens; the cast expects this
		// request to answer with CashDepositTypeDetailsTO.
		return (CashDepositTypeDetailsTO) StandInServer.getInstance().call("FetchCashDepositTypeDetails", query);
	}

	private static String issueCodes(String request, CashDepositTypeCRUDTO type) {
		List<String> codes = new ArrayList<String>();
		// Sends the object under the request name and lists the message codes of the result's
		// issues in order, so an accepted request gives "[]".
		for (IssueTO issue : ((ResultTO) StandInServer.getInstance().call(request, type)).getIssues()) {
			codes.add(issue.getMessageCode());
		}
		return codes.toString();
	}
}
