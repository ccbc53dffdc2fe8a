package za.co.sb.admin.client.filemapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import za.co.sb.admin.client.ClientDriver;
import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportListScreen;
import za.co.sb.core.client.components.navigation.SBMessage;

/**
 * The file mapper jobs, run from the main window's start as a bank user acting for Acme Retail
 * (customer 1 of the seed data).
 */
public class FileMapperJobsTest {

	private ClientDriver client;

	@Before
	public void startClient() {
		client = new ClientDriver();
	}

	@After
	public void closeClient() {
		client.close();
	}

	private List<String> rows(String column) {
		JTable table = client.find(JTable.class);
		return client.onScreen(() -> {
			List<String> values = new ArrayList<String>();
			for (int row = 0; row < table.getRowCount(); row++) {
				values.add(String.valueOf(table.getValueAt(row, table.getColumnModel().getColumnIndex(column))));
			}
			return values;
		});
	}

	@Test
	public void searchesImportTemplatesByNameAndFormat() {
		client.open("Import templates");
		FileMapperImportListScreen list = client.find(FileMapperImportListScreen.class);
		assertEquals("[Salary payments, Bank statement import, Supplier payments, Creditor statement, Returned payments]", rows("Template name").toString());
		assertEquals("[Draft, Pending acceptance, Active, Changed, awaiting bank authorisation, Changed, awaiting bank repair]", rows("Status").toString());
		client.onScreen(() -> {
			list.getTemplateNameTxt().setText("payments");
			list.getInputFileFormatCbx().setSelectedIndex(1);
			return null;
		});
		client.click("Search");
		assertEquals("[Salary payments, Supplier payments, Returned payments]", rows("Template name").toString());
		client.onScreen(() -> {
			list.getTemplateNameTxt().setText("payroll");
			return null;
		});
		client.click("Search");
		assertTrue(rows("Template name").isEmpty());
		assertTrue(list.getMessages().contains(new SBMessage(1, "gMSGnoMatchingResults")));
	}
}
