/*
 * Drives the customer role screens end to end through ClientDriver and checks the results both on
 * screen and in the roles StandInServer holds. Each test gets a client opened in @Before and
 * closed in @After, so screen state does not carry over from one test to the next; signIn replaces
 * that client partway through a test to act as a customer user. The helpers below find permission
 * panels and Swing components by walking the component tree, and they make every field change
 * through client.onScreen. storedRole reads roles back for customer 1. Clicks that open a question
 * dialog go through tickLater or clickAndAnswer so the test can answer them.
 */
package za.co.sb.admin.client.customer.roles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static za.co.sb.admin.client.ClientDriver.messageCodes;
import static za.co.sb.admin.client.ClientDriver.messageTexts;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;
import za.co.sb.admin.client.ClientDriver;
import za.co.sb.admin.client.customer.roles.view.CreateCustomerRoleScreen;
import za.co.sb.admin.client.customer.roles.view.CustomerRoleExportScreen;
import za.co.sb.admin.client.customer.roles.view.SearchCustomerRoleScreen;
import za.co.sb.admin.client.customer.roles.view.UpdateCustomerRoleScreen;
import za.co.sb.admin.client.customer.roles.view.ViewCustomerRoleScreen;
import za.co.sb.admin.client.role.FapActionPanel;
import za.co.sb.admin.client.role.FapEntityPanel;
import za.co.sb.admin.client.role.SelectorPanel;
import za.co.sb.admin.to.role.RoleAssemblyTO;
import za.co.sb.admin.to.role.RoleFapImplTO;
import za.co.sb.admin.to.role.RoleImplTO;
import za.co.sb.admin.to.role.RoleQueryTO;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.field.SimpleFieldContainer;

/**
 * The customer role jobs, run from the main window's start as a bank user acting for Acme Retail
 * (customer 1 of the seed data: Payments capturer, awaiting bank repair; Account viewer, held by three
 * user accounts that are not self-administrators; Customer administrator, a self-administration role;
 * Former payments, inactive; Statements, held by none).
 */
public class CustomerRoleJobsTest {

	/**
	 * signIn reassigns this field, so closeClient always closes whichever client the test opened
	 * last.
	 */
	private ClientDriver client;

	@Before
	public void startClient() {
		client = new ClientDriver();
		client.open("Customer roles");
	}

	@After
	public void closeClient() {
		client.close();
		// signIn points admin.user at a customer-user settings file; clearing it here keeps the
		// next test's client from starting as that customer user.
		System.clearProperty("admin.user");
	}

	@Test
	public void searchFiltersByNameStatusAndSelfAdministrationAndSaysWhenNothingMatches() {
		// The starting list is in seed order, and the status and user count columns are read from
		// the same rows that the searches below filter.
		assertEquals("[Payments capturer, Account viewer, Customer administrator, Former payments, Statements]", client.firstColumn().toString());
		assertEquals("Changed, awaiting bank repair", client.cell(0, "Status"));
		assertEquals("3", client.cell(1, "User count"));

		// Upper-case "ADMIN" still finds the customer administrator role, so the name filter
		// ignores case; a status of -1 leaves the combo with nothing selected.
		search("ADMIN", -1, false);
		assertEquals("[Customer administrator]", client.firstColumn().toString());
		// Status index 1 keeps only the role awaiting bank repair and the inactive role.
		search("", 1, false);
		assertEquals("[Payments capturer, Former payments]", client.firstColumn().toString());
		search("", -1, true);
		assertEquals("[Customer administrator]", client.firstColumn().toString());

		// A name that matches nothing empties the table and leaves exactly one message code on the
		// search screen.
		search("no such role", -1, false);
		assertTrue(client.firstColumn().isEmpty());
		assertEquals("[gMSGnoMatchingResults]", messageCodes(client.find(SearchCustomerRoleScreen.class).getMessages()));
	}

	@Test
	public void viewShowsTheRoleWithItsPermissionsReadOnly() {
		// Row 0 is awaiting bank repair, so its view shows no Update button, enables Repair and
		// disables Delete.
		client.actOnRow(0, "lookup");
		ViewCustomerRoleScreen view = client.find(ViewCustomerRoleScreen.class);
		assertEquals("Payments capturer", ((JLabel) view.findComponent("txtRoleName")).getText());
		assertFalse(view.findComponent("btnUpdate").isVisible());
		assertTrue(view.findComponent("btnRepair").isEnabled());
		assertFalse(view.findComponent("btnDelete").isEnabled());

		// The granted Payment/View box is shown ticked but disabled, and its selector still lists
		// the data access chosen for it.
		FapActionPanel paymentView = action(view, "Payment", "View");
		assertTrue(paymentView.getChkFap().isSelected());
		assertFalse(paymentView.getChkFap().isEnabled());
		// The selector is looked up and read inside client.onScreen, like every other Swing read
		// in these tests.
		assertEquals("[Salary payment]", client.onScreen(() -> selector(paymentView).getSelectedItems().toString()));
		assertFalse(action(view, "Payment", "Create").getChkFap().isEnabled());

		// Going back shows all five roles again.
		client.click("Back to list");
		assertEquals(5, client.firstColumn().size());
	}

	@Test
	public void createdRoleIsStoredPendingAuthorisation() {
		client.click("Create role");
		CreateCustomerRoleScreen form = client.find(CreateCustomerRoleScreen.class);
		type(form, "txtRoleName", "Treasury");
		type(form, "txtRoleDescription", "Watches the balances");
		// Only one permission is ticked, so exactly one function is stored, under key 101.
		tick(action(form, "AccountBalance", "View"));
		client.click("Save");

		// The new role is appended as the sixth row (index 5), which is why roleKey(5) gives its
		// key.
		assertEquals("Treasury", client.firstColumn().get(5));
		assertEquals("New, awaiting authorisation", client.cell(5, "Status"));
		RoleImplTO stored = storedRole(roleKey(5));
		assertEquals("Watches the balances", stored.getDescription());
		assertEquals(1, stored.getFapImplTOList().size());
		assertEquals(Long.valueOf(101), stored.getFapImplTOList().get(0).getFunctionKey());
	}

	@Test
	public void saveWithEmptyNameShowsMandatoryErrorAndStoresNothing() throws InterruptedException {
		client.click("Create role");
		CreateCustomerRoleScreen form = client.find(CreateCustomerRoleScreen.class);
		// A name of blanks only counts as empty, so Save is refused on the screen.
		type(form, "txtRoleName", "  ");
		client.click("Save");

		assertEquals("[Role name is a mandatory field.]", messageTexts(form.getMessages()));
		// Cancel asks for confirmation first; after Yes the list still has five rows, showing that
		// nothing was stored.
		client.clickAndAnswer("Cancel", "Yes");
		assertEquals(5, client.firstColumn().size());
	}

	@Test
	public void updateStoresTheChangedDescriptionOnceTheSharedRoleWarningIsAnswered() throws InterruptedException {
		client.actOnRow(1, "lookup");
		client.click("Update");
		UpdateCustomerRoleScreen form = client.find(UpdateCustomerRoleScreen.class);
		type(form, "txtRoleDescription", "Views the accounts");
		// Row 1 is held by three user accounts, so Save raises a warning that must be answered Yes
		// before anything is stored.
		client.clickAndAnswer("Save", "Yes");

		assertEquals("Views the accounts", client.cell(1, "Description"));
		assertEquals("Changed, awaiting authorisation", client.cell(1, "Status"));
		// The stored version rises to 1, and both existing permissions stay.
		RoleImplTO stored = storedRole(512L);
		assertEquals(Long.valueOf(1), stored.getVersion());
		assertEquals(2, stored.getFapImplTOList().size());
	}

	@Test
	public void uncheckingAccountBalanceWithTransactionsAsksFirst() throws InterruptedException {
		client.actOnRow(1, "lookup");
		client.click("Update");
		UpdateCustomerRoleScreen form = client.find(UpdateCustomerRoleScreen.class);
		FapActionPanel balance = action(form, "AccountBalance", "View");
		FapActionPanel transactions = action(form, "Movement", "View");

		// The balance box starts ticked, so this click unticks it. tickLater queues the click with
		// SwingUtilities.invokeLater and returns at once, which leaves the test thread free to
		// wait for the dialog the click opens and answer it.
		tickLater(balance);
		client.awaitMessage("Transactions cannot be viewed without account balances; viewing transactions will be cleared too.");
		// Cancel undoes the untick, so both permissions stay ticked.
		client.answer("Cancel");
		assertTrue(balance.getChkFap().isSelected());
		assertTrue(transactions.getChkFap().isSelected());

		// On the second try, answering OK clears balances and transactions together.
		tickLater(balance);
		client.answer("OK");
		assertFalse(balance.getChkFap().isSelected());
		assertFalse(transactions.getChkFap().isSelected());
	}

	@Test
	public void bankUserCannotMakeARoleOfNonSelfAdministratorsASelfAdministrationRole() {
		client.actOnRow(1, "lookup");
		client.click("Update");
		UpdateCustomerRoleScreen form = client.find(UpdateCustomerRoleScreen.class);
		// Plain tick is enough here because the refusal comes as a screen message, not a dialog;
		// the box goes back to unticked.
		tick((SBCheckbox) form.findComponent("checkSelfAdmin"));

		assertFalse(((SBCheckbox) form.findComponent("checkSelfAdmin")).isSelected());
		assertEquals("[ERRSelfAdminRoleUpdate]", messageCodes(form.getMessages()));
	}

	@Test
	public void afterAResetTheWarningsTellOfTheShownPermissionsOnly() throws InterruptedException {
		client.actOnRow(1, "lookup");
		client.click("Update");
		UpdateCustomerRoleScreen form = client.find(UpdateCustomerRoleScreen.class);
		// Called only to expand the Movement section, so that Reset happens while that section is
		// showing.
		action(form, "Movement", "View");
		// Reset asks first; answering Reset restores the stored permissions.
		client.clickAndAnswer("Reset", "Reset");

		tickLater(action(form, "AccountBalance", "View"));
		client.awaitMessage("Transactions cannot be viewed without account balances; viewing transactions will be cleared too.");
		client.answer("OK");
		// The section is looked up again after the reset, and the warning still clears its
		// transactions box.
		assertFalse(action(form, "Movement", "View").getChkFap().isSelected());
	}

	@Test
	public void scheduledServicesBringRecurringPaymentAlong() {
		client.click("Create role");
		CreateCustomerRoleScreen form = client.find(CreateCustomerRoleScreen.class);
		// Ticking ScheduledServices/View also ticks RecurringPayment of the same entity.
		tick(action(form, "ScheduledServices", "View"));
		assertTrue(action(form, "ScheduledServices", "RecurringPayment").getChkFap().isSelected());
	}

	@Test
	public void repairKeepsTheStoredDataAccessOfTheRole() throws InterruptedException {
		// The data-access key is captured before the repair, so the test can check that the save
		// writes back the same one.
		Long dataAccessKey = paymentViewDataAccessKey(storedRole(511L));
		client.actOnRow(0, "lookup");
		client.click("Repair");
		UpdateCustomerRoleScreen form = client.find(UpdateCustomerRoleScreen.class);
		FapActionPanel payment = action(form, "Payment", "View");
		assertEquals("[Salary payment]", client.onScreen(() -> selector(payment).getSelectedItems().toString()));
		type(form, "txtRoleDescription", "Captures and views payments");
		client.clickAndAnswer("Save", "Yes");

		RoleImplTO stored = storedRole(511L);
		assertEquals("Captures and views payments", stored.getDescription());
		assertEquals(dataAccessKey, paymentViewDataAccessKey(stored));
	}

	@Test
	public void choosingSelectedAgainKeepsTheChosenDataAccess() throws InterruptedException {
		Long dataAccessKey = paymentViewDataAccessKey(storedRole(511L));
		client.actOnRow(0, "lookup");
		client.click("Repair");
		UpdateCustomerRoleScreen form = client.find(UpdateCustomerRoleScreen.class);
		FapActionPanel payment = action(form, "Payment", "View");
		// Clicks the radio that is already selected; the selector must still show the same chosen
		// item afterwards.
		client.onScreen(() -> {
			selectedRadio(payment).doClick();
			return null;
		});
		assertEquals("[Salary payment]", client.onScreen(() -> selector(payment).getSelectedItems().toString()));
		client.clickAndAnswer("Save", "Yes");
		assertEquals(dataAccessKey, paymentViewDataAccessKey(storedRole(511L)));
	}

	@Test
	public void clearingSelfAdministrationOfARoleDropsTheSelfAdministrationPermissions() throws InterruptedException {
		client.actOnRow(2, "lookup");
		client.click("Update");
		UpdateCustomerRoleScreen form = client.find(UpdateCustomerRoleScreen.class);
		// Unticking self-administration opens two questions in turn, and each is answered Yes.
		tickLater((SBCheckbox) form.findComponent("checkSelfAdmin"));
		client.answer("Yes");
		client.answer("Yes");
		// Once both are answered, the form no longer has self-administration permissions such as
		// CustomerRole/Create, even before Save.
		assertFalse(action(form, "CustomerRole", "Create").getChkFap().isSelected());
		client.click("Save");

		RoleImplTO stored = storedRole(513L);
		// The stored flag is the character 'N', and no stored permission keeps function key 122.
		assertEquals('N', stored.getSelfAdmin());
		for (RoleFapImplTO function : stored.getFapImplTOList()) {
			assertFalse(function.getFunctionKey() == 122L);
		}
	}

	@Test
	public void resetAfterARefusedSaveShowsTheStoredSelfAdministration() throws InterruptedException {
		client.actOnRow(2, "lookup");
		client.click("Update");
		UpdateCustomerRoleScreen form = client.find(UpdateCustomerRoleScreen.class);
		SBCheckbox selfAdmin = (SBCheckbox) form.findComponent("checkSelfAdmin");
		tickLater(selfAdmin);
		client.answer("Yes");
		client.answer("Yes");
		// Self-administration is unticked on screen, then the name is changed to row 1's name, so
		// the server refuses Save with a duplicate code.
		type(form, "txtRoleName", "Account viewer");
		client.click("Save");
		assertEquals("[gERRduplicateEntityCreated]", messageCodes(form.getMessages()));

		// Reset must show the stored self-administration, which is still ticked, and not the
		// refused edit.
		client.clickAndAnswer("Reset", "Reset");
		assertTrue(selfAdmin.isSelected());
	}

	/**
	 * Looks for the stored function with key 111 and returns the entity key of its first
	 * data-access entry. If that function is absent, the AssertionError fails the test; if it has
	 * no data-access entries, get(0) throws IndexOutOfBoundsException.
	 */
	private static Long paymentViewDataAccessKey(RoleImplTO role) {
		for (RoleFapImplTO function : role.getFapImplTOList()) {
			if (function.getFunctionKey() == 111L) {
				return function.getDapImplTOList().get(0).getEntityKey();
			}
		}
		throw new AssertionError("Payment view is not granted");
	}

	@Test
	public void customerUsersSeeTheirOwnRolesAndCreateOnlyWithASelfAdministrationRole() throws Exception {
		// Customer 2, whose only role is Viewer, gets Create disabled; customer 1, with the same
		// function codes, gets it enabled.
		signIn(2);
		assertEquals("[Viewer]", client.firstColumn().toString());
		assertFalse(client.find(SearchCustomerRoleScreen.class).findComponent("btnCreateRole").isEnabled());

		signIn(1);
		assertEquals(5, client.firstColumn().size());
		assertTrue(client.find(SearchCustomerRoleScreen.class).findComponent("btnCreateRole").isEnabled());
	}

	@Test
	public void deletedRoleIsPendingDeletionAndThenReadOnly() {
		// Row 4 is held by no account, so Delete goes through without a question. The role is then
		// pending deletion, and its view disables both Update and Delete.
		client.actOnRow(4, "lookup");
		client.click("Delete");

		assertEquals("Deletion awaiting authorisation", client.cell(4, "Status"));
		client.actOnRow(4, "lookup");
		ViewCustomerRoleScreen view = client.find(ViewCustomerRoleScreen.class);
		assertFalse(view.findComponent("btnUpdate").isEnabled());
		assertFalse(view.findComponent("btnDelete").isEnabled());
	}

	@Test
	public void deletingAHeldRoleShowsTheRefusalOnceAndChangesNothing() {
		// Row 1 is held by three accounts. The server reports one issue per account, yet the view
		// shows the refusal a single time, and the stored action stays "N".
		client.actOnRow(1, "lookup");
		client.click("Delete");

		ViewCustomerRoleScreen view = client.find(ViewCustomerRoleScreen.class);
		assertEquals("[User accounts hold this role, so it cannot be deleted.]", messageTexts(view.getMessages()));
		assertEquals("N", storedRole(512L).getAction());
	}

	@Test
	public void printShowsTheListedRolesInTheReportViewer() throws Exception {
		// Only roles whose name contains "payments" are listed, and the printout covers just those
		// rows.
		search("payments", -1, false);
		// clickLater returns before the report dialog closes, so the test can read the dialog's
		// text and then close it.
		client.clickLater("Print");
		String report = client.findInDialog(JTextArea.class).getText();
		client.answer("Close");

		// Each report line puts the description before the name, separated by " | ".
		assertTrue(report, report.contains("Captures payments | Payments capturer"));
		assertTrue(report, report.contains("No longer in use | Former payments"));
		assertFalse(report, report.contains("Account viewer"));
	}

	@Test
	public void exportWritesTheCustomerAndTheListedRoles() throws Exception {
		search("payments", -1, false);
		// createTempFile reserves a unique path, and deleting the file at once lets the export
		// write to a path that does not exist, so no overwrite question is asked.
		File file = File.createTempFile("roles", ".csv");
		file.delete();
		file.deleteOnExit();
		// The first Export opens the export screen; the second, inside that screen, opens the file
		// chooser.
		client.click("Export");
		client.clickLater("Export");
		client.chooseFile(file);
		client.answer("OK");

		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		// The ", " between items comes from List.toString, not from the file. The five lines are
		// the customer header, the customer, the role header and the two listed roles; the repair
		// status is quoted because it contains a comma.
		assertEquals("[Customer name,Customer id,Customer status, Acme Retail,100001,ACT, "
				+ "Role name,Role description,Self administrator role,User count,Status, "
				+ "Payments capturer,Captures payments,N,2,\"Changed, awaiting bank repair\", Former payments,No longer in use,N,0,Inactive]",
				lines.subList(0, 5).toString());
		// The sixth line is the trailer.
		assertTrue(lines.get(5).startsWith("End of Report,"));
	}

	@Test
	public void exportOverAnExistingFileAsksAndCancelWritesNothing() throws Exception {
		// The file is left in place and empty, so choosing it triggers the overwrite question. A
		// length of 0 afterwards shows that Cancel wrote nothing, and the export screen stays
		// open.
		File file = File.createTempFile("roles", ".csv");
		file.deleteOnExit();
		client.click("Export");
		client.clickLater("Export");
		client.chooseFile(file);
		client.awaitMessage("The file exists already. Overwrite it?");
		client.answer("Cancel");

		assertEquals(0, file.length());
		assertNotNull(client.find(CustomerRoleExportScreen.class));
	}

	/**
	 * Starts the client again for a customer user of the customer, with the self-administration codes.
	 */
	private void signIn(int customerKey) throws Exception {
		// Closes the running client first so only one is open; the settings grant only the view
		// and create function codes.
		client.close();
		File settings = File.createTempFile("customer-user", ".properties");
		settings.deleteOnExit();
		Files.write(settings.toPath(), ("bankUser=false\ncustomerKey=" + customerKey
				+ "\nfunctionCodes=SelfAdminCustomerRoleView,SelfAdminCustomerRoleCreate\n").getBytes(StandardCharsets.UTF_8));
		System.setProperty("admin.user", settings.getPath());
		client = new ClientDriver();
		client.open("Customer roles");
	}

	/**
	 * Fills the search fields (status: index in the combo, -1 for none) and searches.
	 */
	private void search(String name, int status, boolean selfAdministration) {
		SearchCustomerRoleScreen screen = client.find(SearchCustomerRoleScreen.class);
		// All three fields are set in a single onScreen call before Search; passing -1 for status
		// clears the combo selection.
		client.onScreen(() -> {
			((JTextField) screen.findComponent(SearchCustomerRoleScreen.TXT_ROLE_NAME)).setText(name);
			((JComboBox<?>) screen.findComponent(SearchCustomerRoleScreen.CMB_STATUS)).setSelectedIndex(status);
			((SBCheckbox) screen.findComponent(SearchCustomerRoleScreen.CHECK_SELF_ADMIN)).setSelected(selfAdministration);
			return null;
		});
		client.click("Search");
	}

	private void type(SimpleFieldContainer screen, String field, String text) {
		client.onScreen(() -> {
			((JTextField) screen.findComponent(field)).setText(text);
			return null;
		});
	}

	private void tick(FapActionPanel action) {
		tick(action.getChkFap());
	}

	private void tick(SBCheckbox box) {
		client.onScreen(() -> {
			box.doClick();
			return null;
		});
	}

	/**
	 * Clicks the permission's box, which then asks in a dialog.
	 */
	private void tickLater(FapActionPanel action) {
		tickLater(action.getChkFap());
	}

	private void tickLater(SBCheckbox box) {
		SwingUtilities.invokeLater(box::doClick);
	}

	/**
	 * The permission of the entity's action on the screen, its entity section expanded.
	 */
	private FapActionPanel action(Container screen, String entity, String actionName) {
		// Finds the entity's panel and expands it, then picks the action panel whose FAP map entry
		// names the action; if no action matches, an AssertionError names both the action and the
		// entity.
		FapEntityPanel panel = client.onScreen(() -> entityPanel(screen, entity));
		client.onScreen(() -> {
			panel.expandPanel();
			return null;
		});
		for (FapActionPanel action : panel.getFapActionPanels()) {
			if (actionName.equals(panel.getFapMap().get(action).getAction())) {
				return action;
			}
		}
		throw new AssertionError("No action " + actionName + " of " + entity);
	}

	private static FapEntityPanel entityPanel(Container container, String entity) {
		// An entity panel is identified by the entity of the first entry in its FAP map, so that
		// map must not be empty; when no panel matches, find returns null.
		return (FapEntityPanel) find(container, c -> c instanceof FapEntityPanel
				&& entity.equals(((FapEntityPanel) c).getFapMap().values().iterator().next().getEntity()));
	}

	private static JRadioButton selectedRadio(Container container) {
		// Returns the first selected radio in tree order, so when several radio groups are on
		// screen, the earliest selected one wins.
		return (JRadioButton) find(container, c -> c instanceof JRadioButton && ((JRadioButton) c).isSelected());
	}

	private static SelectorPanel<?> selector(Container container) {
		return (SelectorPanel<?>) find(container, SelectorPanel.class::isInstance);
	}

	/**
	 * The first component in the container's tree that is wanted.
	 */
	private static Component find(Container container, Predicate<Component> wanted) {
		for (Component component : container.getComponents()) {
			// Searches depth-first in child order. A matching component is returned before its own
			// children are searched, and a non-matching container is searched fully before its
			// later siblings; the result is null when nothing matches.
			Component found = wanted.test(component) ? component : component instanceof Container ? find((Container) component, wanted) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private Long roleKey(int row) {
		SearchCustomerRoleScreen screen = client.find(SearchCustomerRoleScreen.class);
		// Reads the row's "id" value from the table data, for example for row 5 right after a
		// create, and returns it as the role key.
		return Long.valueOf(screen.getTblRolesList().getSBTable3().getDataForRow(row).getValue("id"));
	}

	private static RoleImplTO storedRole(Long roleKey) {
		RoleQueryTO query = new RoleQueryTO();
		query.setRoleKey(roleKey);
		// Always customer 1, the customer these tests act for; assertNotNull fails the test when
		// the key has no stored role.
		query.setCustomerKey(1L);
		RoleAssemblyTO role = (RoleAssemblyTO) StandInServer.getInstance().call("RoleData", query);
		assertNotNull(role);
		return role.getRoleImplTO();
	}
}
