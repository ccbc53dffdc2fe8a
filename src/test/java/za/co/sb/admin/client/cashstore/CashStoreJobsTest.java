/*
 * Exercises the cash store list, create, edit and detail screens through a ClientDriver and checks
 * the results both on screen and in the stores the server holds for customer 1. Each test opens a
 * fresh client on the cash store list, and closeClient closes it and clears admin.user, which one
 * test points at a customer-user settings file. Fields are set only inside client.onScreen.
 * saveNewStore drives the create form, and storedStores queries the server directly so that tests
 * can see what was actually stored.
 */
package za.co.sb.admin.client.cashstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static za.co.sb.admin.client.ClientDriver.messageCodes;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;
import za.co.sb.admin.client.ClientDriver;
import za.co.sb.admin.client.cashstore.model.CashStoreDataModel;
import za.co.sb.admin.client.cashstore.view.CashStoreCreateScreen;
import za.co.sb.admin.client.cashstore.view.CashStoreDetailScreen;
import za.co.sb.admin.client.cashstore.view.CashStoreListScreen;
import za.co.sb.admin.to.cashdeposit.CashCentreCRUDTO;
import za.co.sb.admin.to.cashdeposit.CashStoreCRUDTO;
import za.co.sb.admin.to.cashdeposit.CashStoreListTO;
import za.co.sb.admin.to.cashdeposit.CashStoreRequestListQueryTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;

/**
 * The cash store jobs, run from the main window's start as a bank user acting for Acme Retail
 * (customer 1 of the seed data: S001 Sandton City, S002 Rosebank Mall, S010 Canal Walk).
 */
public class CashStoreJobsTest {

	private ClientDriver client;

	@Before
	public void startClient() {
		client = new ClientDriver();
		client.open("Cash stores");
	}

	@After
	public void closeClient() {
		client.close();
		System.clearProperty("admin.user");
	}

	@Test
	public void searchesByNumberAndByNameAndResets() {
		CashStoreListScreen list = client.find(CashStoreListScreen.class);
		// firstColumn gives the store numbers shown; customer 1 has three seeded stores.
		assertEquals(3, client.firstColumn().size());

		client.onScreen(() -> {
			// The number filter matches part of the number: "S00" finds S001 and S002 but not
			// S010.
			list.getCashStoreNumberTxt().setText("S00");
			return null;
		});
		client.click("Search");
		assertEquals("[S001, S002]", client.firstColumn().toString());

		client.onScreen(() -> {
			list.getCashStoreNumberTxt().setText("");
			// The number is cleared first so that only the name filter applies, and "WALK" matches
			// regardless of case.
			list.getCashStoreNameTxt().setText("WALK");
			return null;
		});
		client.click("Search");
		assertEquals("[S010]", client.firstColumn().toString());

		// Reset clears the fields and reloads all three stores.
		client.click("Reset");
		assertEquals("", list.getCashStoreNameTxt().getText());
		assertEquals(3, client.firstColumn().size());
	}

	@Test
	public void emptySearchResultShowsNoMatchingResults() {
		CashStoreListScreen list = client.find(CashStoreListScreen.class);
		client.onScreen(() -> {
			list.getCashStoreNameTxt().setText("no such store");
			return null;
		});
		client.click("Search");
		assertTrue(client.firstColumn().isEmpty());
		assertEquals("[gMSGnoMatchingResults]", messageCodes(list.getMessages()));

		// Reset also clears the no-results message.
		client.click("Reset");
		assertEquals("[]", messageCodes(list.getMessages()));
	}

	@Test
	public void createdStoreIsSavedPendingAndAnEditUpdatesIt() {
		// The new store takes the first cash centre offered, is appended as row 3 and is pending
		// authorisation.
		saveNewStore("S020", "Menlyn Park");

		assertEquals("[S001, S002, S010, S020]", client.firstColumn().toString());
		CashStoreCRUDTO created = storedStores("S020").get(0);
		assertEquals("Menlyn Park", created.getName());
		assertEquals("Cape Town Harbour", created.getCashCentre().getName());
		assertEquals("New, awaiting authorisation", client.cell(3, "Status"));

		client.actOnRow(0, "DoubleClick");
		client.click("Update");
		CashStoreCreateScreen edit = client.find(CashStoreCreateScreen.class);
		assertEquals("Sandton City", edit.getCashStoreNameTxt().getText());
		client.onScreen(() -> {
			edit.getCashStoreNameTxt().setText("Sandton Square");
			return null;
		});
		client.click("Save");

		assertNotNull(client.find(CashStoreListScreen.class));
		assertEquals("Sandton Square", client.cell(0, "Cash store name"));
		assertEquals("Changed, awaiting authorisation", client.cell(0, "Status"));
		// After the edit is saved, the stored S001 is at version 1.
		assertEquals(Long.valueOf(1), storedStores("S001").get(0).getVersion());
	}

	@Test
	public void saveWithEmptyNameShowsMandatoryErrorAndStoresNothing() {
		// A name of only spaces counts as empty: the form stays open with exactly one message, and
		// nothing is stored under S020.
		CashStoreCreateScreen form = saveNewStore("S020", "   ");

		assertNotNull(client.find(CashStoreCreateScreen.class));
		assertEquals(1, form.getMessages().size());
		assertEquals("Cash store name is a mandatory field.", form.getMessages().get(0).getMessage());
		assertTrue(storedStores("S020").isEmpty());
	}

	@Test
	public void resetAsksFirstAndThenRestoresTheLoadedStore() throws InterruptedException {
		client.actOnRow(1, "DoubleClick");
		client.click("Update");
		CashStoreCreateScreen edit = client.find(CashStoreCreateScreen.class);
		client.onScreen(() -> {
			edit.getCashStoreNameTxt().setText("Changed");
			return null;
		});

		// The Reset confirmation is answered twice. Cancel keeps the edited text, and Reset
		// restores the name loaded for row 1.
		client.clickAndAnswer("Reset", "Cancel");
		assertEquals("Changed", edit.getCashStoreNameTxt().getText());

		client.clickAndAnswer("Reset", "Reset");
		assertEquals("Rosebank Mall", edit.getCashStoreNameTxt().getText());

		// Cancel from the edit form goes back to the detail screen, not to the list.
		client.click("Cancel");
		assertNotNull(client.find(CashStoreDetailScreen.class));
	}

	@Test
	public void viewShowsTheStorePickedFromTheList() {
		client.actOnRow(2, "DoubleClick");
		CashStoreDetailScreen view = client.find(CashStoreDetailScreen.class);
		assertEquals("S010", view.getCashStoreNumberTxt(null).getText());
		assertEquals("Canal Walk", view.getCashStoreNameTxt(null).getText());
		assertEquals("Cape Town Harbour", view.getCashCentre(null).getText());

		client.click("Back");
		assertEquals(3, client.firstColumn().size());
	}

	@Test
	public void storesAreThoseOfTheCustomerInContext() throws Exception {
		@SuppressWarnings("unchecked")
		JComboBox<Object> customers = client.find(JComboBox.class);
		client.onScreen(() -> {
			// A bank user gets a customer box; index 1 switches the context to a customer whose
			// only store is S001, with a different name.
			customers.setSelectedIndex(1);
			return null;
		});
		assertEquals("[S001]", client.firstColumn().toString());
		assertEquals("Umhlanga Rocks", client.cell(0, "Cash store name"));
		client.close();

		File settings = File.createTempFile("customer-user", ".properties");
		settings.deleteOnExit();
		Files.write(settings.toPath(), "bankUser=false\ncustomerKey=2\n".getBytes(StandardCharsets.UTF_8));
		System.setProperty("admin.user", settings.getPath());
		client = new ClientDriver();
		client.open("Cash stores");
		// A customer user tied to customer 2 gets no customer box, so find returns null, and sees
		// the same store that index 1 showed above.
		assertNull(client.find(JComboBox.class));
		assertEquals("Umhlanga Rocks", client.cell(0, "Cash store name"));
	}

	@Test
	public void serverRefusesAStoreWithEmptyMandatoryFields() {
		CashStoreCRUDTO store = new CashStoreCRUDTO();
		store.setCustomerKey(1L);
		store.setNumber(" ");
		store.setName("Hatfield");
		store.setCashCentre(new CashCentreCRUDTO());

		// The data model is called directly, without the form, so the checks made on this save are
		// tested apart from the form's own.
		ResultTO result = new CashStoreDataModel("admin", "SaveCashStore").doCRUD(store);

		List<String> issues = new ArrayList<String>();
		for (IssueTO issue : result.getIssues()) {
			// The first message parameter of each issue is the field label, so each entry reads as
			// code plus field.
			issues.add(issue.getMessageCode() + " " + issue.getMessageParams()[0]);
		}
		// The blank number and the empty cash centre are both reported, and the set name is not.
		// Customer 1 still has three stores.
		assertEquals("[gERRmandatoryField Cash store number, gERRmandatoryField Cash centre]", issues.toString());
		assertEquals(3, storedStores("").size());
	}

	/**
	 * Fills in the create form, with the first cash centre offered, and saves.
	 */
	private CashStoreCreateScreen saveNewStore(String number, String name) {
		client.click("Create cash store");
		CashStoreCreateScreen form = client.find(CashStoreCreateScreen.class);
		client.onScreen(() -> {
			form.getCashStoreNumberTxt().setText(number);
			form.getCashStoreNameTxt().setText(name);
			// All fields are set in one onScreen call before Save. The form is returned so that
			// callers can read its messages when the save fails.
			form.getCashCentre().setSelectedIndex(0);
			return null;
		});
		client.click("Save");
		return form;
	}

	private static List<CashStoreCRUDTO> storedStores(String number) {
		CashStoreRequestListQueryTO query = new CashStoreRequestListQueryTO();
		query.setCustomerKey(1L);
		query.setNumber(number);
		// Lists customer 1's stores on the server whose number matches; an empty number lists all
		// three.
		return ((CashStoreListTO) StandInServer.getInstance().call("CashStoreList", query)).getToList();
	}
}
