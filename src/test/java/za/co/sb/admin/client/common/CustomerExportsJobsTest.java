/*
 * Runs the customer exports from their screen and checks the written files line by line. Each test
 * starts the client itself through start, optionally as a customer user from a settings file, and
 * closeClient closes it and clears admin.user. export opens a popup, selects the format and clicks
 * Export without waiting. It then answers the file chooser and the saved message, and reads the
 * file back from a temporary folder.
 */
package za.co.sb.admin.client.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import za.co.sb.admin.client.ClientDriver;
import za.co.sb.admin.client.common.view.CommonExportPopup;
import za.co.sb.core.client.components.combobox.SBJComboBox;

/**
 * The three customer exports, run from the main window's start for Acme Retail (customer 1 of the
 * seed data): the details of an agreement, the authorisation profiles and the bank accounts, each
 * written to the file chosen as CSV or in fixed columns.
 */
public class CustomerExportsJobsTest {

	/**
	 * A fresh folder for each test keeps export files from different tests apart, and JUnit
	 * removes it afterwards.
	 */
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	private ClientDriver client;

	@After
	public void closeClient() {
		client.close();
		System.clearProperty("admin.user");
	}

	@Test
	public void agreementDetailsAreExportedAsCsvWithTheCustomerFirstForABankUser() throws Exception {
		start(null);
		SBJComboBox agreements = client.find(SBJComboBox.class);
		client.onScreen(() -> {
			agreements.setSelectedIndex(2);
			return null;
		});
		// The chosen name "agreement" has no extension; the file is written as "agreement.csv", so
		// the export adds the selected format's extension.
		List<String> lines = export("Export agreement details", ".csv", "agreement", "agreement.csv");

		assertEquals("Customer name,Customer id,Customer status", lines.get(0));
		assertEquals("Acme Retail,100001,Active", lines.get(1));
		assertEquals("Customer agreement name,Customer agreement description,Status", lines.get(2));
		// Inner quotes are doubled inside quoted fields, and the commas inside quotes do not split
		// fields.
		assertEquals("\"Supplier payments\",\"Payments to suppliers, with \"\"same day\"\" value\",\"Changed, awaiting authorisation\"", lines.get(3));
		assertEquals("Account name,Account number,IBAN,Owner,BIC,Bank name,Sort code,Currency", lines.get(4));
		assertEquals("Acme supplier payments,0034567890,ZA07HVBK0034567890,Acme Retail,HVBKZAJJXXX,Highveld Bank,051001,ZAR", lines.get(5));
		assertEquals("Service name,Service module,Service group,Service attributes", lines.get(6));
		assertEquals("Payments,Payments,Transactional,\"Limit 250000, two signatories\"", lines.get(7));
		assertEquals(9, lines.size());
	}

	@Test
	public void agreementDetailsOfACustomerUserLeaveTheCustomerOutAndNameTheStatus() throws Exception {
		File settings = folder.newFile("customer-user.properties");
		// A customer user of customer 1 gets no customer section, so the file starts with the
		// agreement header.
		Files.write(settings.toPath(), "bankUser=false\ncustomerKey=1\n".getBytes(StandardCharsets.UTF_8));
		start(settings);
		List<String> lines = export("Export agreement details", ".txt", "agreement", "agreement.txt");

		// In fixed columns, each field is padded on the right with spaces to its width, here 128,
		// 256 and 70.
		assertEquals(String.format("%-128s%-256s%-70s", "Customer agreement name", "Customer agreement description", "Status"), lines.get(0));
		assertEquals(String.format("%-128s%-256s%-70s", "Cash deposits Gauteng", "Cash deposits of the Gauteng stores", "Active"), lines.get(1));
		assertEquals(String.format("%-128s%-34s%-128s%-128s%-11s%-128s%-8s%-3s", "Acme Windhoek collections", "6201234567",
				"NA15HVBK6201234567", "Acme Retail Namibia", "HVBKNANXXXX", "Highveld Bank Namibia", "087373", "NAD"), lines.get(5));
		assertEquals(10, lines.size());
	}

	@Test
	public void authorisationProfilesAreExportedInFixedColumns() throws Exception {
		start(null);
		List<String> lines = export("Export authorisation profiles", ".txt", "profiles", "profiles.txt");

		// The customer header uses widths 70, 20 and 50, while the profile lines use 128, 256 and
		// 70.
		assertEquals(String.format("%-70s%-20s%-50s", "Customer name", "Customer id", "Customer status"), lines.get(0));
		assertEquals(String.format("%-70s%-20s%-50s", "Acme Retail", "100001", "Active"), lines.get(1));
		assertEquals(String.format("%-128s%-256s%-70s", "Authorisation profile name", "Authorisation profile description", "Status"), lines.get(2));
		assertEquals(String.format("%-128s%-256s%-70s", "Two signatories", "Payments above 100000 need two signatures", "Active"), lines.get(3));
		assertEquals(String.format("%-128s%-256s%-70s", "Single signatory", "Payments up to 100000", "Changed, awaiting authorisation"), lines.get(4));
		assertEquals(6, lines.size());
	}

	@Test
	public void bankAccountsAreExportedAsCsv() throws Exception {
		start(null);
		// The chosen name already ends in .csv and the written file has the same name, so no
		// second extension is added.
		List<String> lines = export("Export bank accounts", ".csv", "accounts.csv", "accounts.csv");

		assertEquals("Account name,Account number,Serial number,Account owner,Bank name,Sort code,BIC,Account type", lines.get(0));
		assertEquals("Acme Gauteng collections,0012345678,01,Acme Retail,Highveld Bank,051001,HVBKZAJJXXX,Current", lines.get(1));
		assertEquals("Acme supplier payments,0034567890,04,Acme Retail,Highveld Bank,051001,HVBKZAJJXXX,Savings", lines.get(5));
		assertEquals(7, lines.size());
	}

	@Test
	public void anExistingFileIsKeptWhenTheOverwriteIsCancelled() throws Exception {
		start(null);
		File existing = folder.newFile("accounts.csv");
		Files.write(existing.toPath(), "kept\n".getBytes(StandardCharsets.UTF_8));
		client.click("Export bank accounts");
		// clickLater returns before the export runs to completion, so the test can then serve the
		// file chooser and answer the overwrite question.
		client.clickLater("Export");
		client.chooseFile(existing);
		client.awaitMessage("The file exists already. Overwrite it?");
		client.answer("Cancel");

		// Cancelling the overwrite leaves the file's content as it was and keeps the export popup
		// open.
		assertEquals("[kept]", Files.readAllLines(existing.toPath()).toString());
		assertNotNull(client.find(CommonExportPopup.class));
	}

	private void start(File userSettings) {
		// Null keeps the default bank user; the property has to be set before the ClientDriver is
		// created.
		if (userSettings != null) {
			System.setProperty("admin.user", userSettings.getPath());
		}
		client = new ClientDriver();
		client.open("Customer exports");
	}

	/**
	 * Opens the export popup with the button, picks the format, exports to the file named and answers
	 * the saved message; gives the lines of the file written.
	 */
	private List<String> export(String button, String format, String chosenName, String writtenName) throws Exception {
		client.click(button);
		JComboBox<?> formats = client.find(JComboBox.class);
		client.onScreen(() -> {
			// The popup's format box takes the extension strings ".csv" and ".txt" as its items.
			formats.setSelectedItem(format);
			return null;
		});
		// Export is clicked without waiting because the file chooser and the saved message it
		// raises have to be answered afterwards; OK dismisses the saved message.
		client.clickLater("Export");
		client.chooseFile(new File(folder.getRoot(), chosenName));
		client.answer("OK");
		// The file is read from the temporary folder under the written name, in UTF-8.
		return Files.readAllLines(new File(folder.getRoot(), writtenName).toPath(), StandardCharsets.UTF_8);
	}
}
