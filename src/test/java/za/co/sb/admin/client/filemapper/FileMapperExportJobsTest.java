/*
 * Drives the export template screens through ClientDriver: list search, the create wizard for CSV,
 * fixed-width text, spreadsheet and XML templates, the details and update screens, and the test
 * file export. Wizard parts are reached through FileMapperJobsTest.get by getter name. section
 * fills cells by calling the view processor directly, as a drop would. Saved templates are read
 * back from the server through FileMapperJobsTest.stored, and exported files go into a
 * TemporaryFolder that JUnit makes and removes for each test.
 */
package za.co.sb.admin.client.filemapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static za.co.sb.admin.client.filemapper.FileMapperJobsTest.button;
import static za.co.sb.admin.client.filemapper.FileMapperJobsTest.get;
import static za.co.sb.admin.client.filemapper.FileMapperJobsTest.stored;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;
import za.co.sb.admin.client.ClientDriver;
import za.co.sb.admin.client.filemapper.view.export.FileMapperExportCreatePanel;
import za.co.sb.admin.client.filemapper.view.export.FileMapperExportCreateScreen;
import za.co.sb.admin.client.filemapper.view.export.FileMapperExportDetailScreen;
import za.co.sb.admin.client.filemapper.view.export.FileMapperExportListScreen;
import za.co.sb.admin.client.filemapper.view.export.TableCellPropertiesPanel;
import za.co.sb.admin.client.filemapper.view.export.TemplateStructurePanel;
import za.co.sb.admin.client.filemapper.view.SelectAmountFormatPopUp;
import za.co.sb.admin.client.filemapper.view.SelectDateFormatPopUp;
import za.co.sb.admin.client.filemapper.view.processor.export.TableViewProcessor;
import za.co.sb.admin.client.filemapper.view.processor.export.ViewProcessor;
import za.co.sb.admin.client.filemapper.view.processor.export.XMLViewProcessor;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.filemapper.to.CSVFileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperExportFieldGroupTO;
import za.co.sb.core.filemapper.to.FileMapperExportFieldTO;
import za.co.sb.core.filemapper.to.FileMapperExportTableTO;
import za.co.sb.core.filemapper.to.FileMapperExportXMLTagTO;
import za.co.sb.core.filemapper.to.TableFileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.XMLFileMapperExportTemplateTO;

/**
 * The export template jobs, run from the main window's start as a bank user acting for Acme Retail
 * (customer 1 of the seed data).
 */
public class FileMapperExportJobsTest {

	/**
	 * A new folder per test, deleted after it, so export files never clash across tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ClientDriver client;

	@Before
	public void startClient() {
		client = new ClientDriver();
		client.open("Export templates");
	}

	@After
	public void closeClient() {
		client.close();
	}

	private List<String> rows() {
		JTable table = client.find(JTable.class);
		return client.onScreen(() -> {
			List<String> values = new ArrayList<String>();
			for (int row = 0; row < table.getRowCount(); row++) {
				// String.valueOf, unlike ClientDriver.firstColumn's cast, also takes cells that
				// are not strings.
				values.add(String.valueOf(table.getValueAt(row, 0)));
			}
			return values;
		});
	}

	/**
	 * Starts the wizard with the name, the function and file type (by their places in the combo boxes),
	 * and goes to the map fields step.
	 */
	private FileMapperExportCreateScreen define(String name, int function, int fileType) {
		client.click("Create template");
		FileMapperExportCreateScreen wizard = client.find(FileMapperExportCreateScreen.class);
		client.onScreen(() -> {
			((JTextField) get(wizard, "getTxtTemplateName")).setText(name);
			((JComboBox<?>) get(wizard, "getCbxTemplateFunction")).setSelectedIndex(function);
			((JComboBox<?>) get(wizard, "getCbxFileType")).setSelectedIndex(fileType);
			return null;
		});
		// Next moves from the naming step to the map fields step, so the returned wizard is ready
		// for section.
		client.click("Next");
		return wizard;
	}

	/**
	 * The function's field of that name.
	 */
	private static FileMapperExportFieldTO field(ViewProcessor<?, ?> processor, String name) {
		// Searches the groups and their fields in order and returns the first field with the name;
		// an unknown name fails with the name as message.
		for (FileMapperExportFieldGroupTO group : processor.getTemplateFunction().getGroups()) {
			for (FileMapperExportFieldTO field : group.getFields()) {
				if (field.getName().equals(name)) {
					return field;
				}
			}
		}
		throw new AssertionError(name);
	}

	/**
	 * Adds a section and drops the fields into its cells as the drop handler does: the fields of a
	 * row split by commas, the rows by slashes.
	 */
	private FileMapperExportTableTO section(FileMapperExportCreatePanel wizard, String rowsOfFields) {
		client.click("Add section");
		TableViewProcessor<?> processor = get(wizard, "getProcessor");
		TemplateStructurePanel panel = wizard.getPnlMapFields();
		List<FileMapperExportTableTO> tables = ((TableFileMapperExportTemplateTO) processor.getTemplate()).getTables();
		// Add section appends a table, so the last one is the section just added.
		FileMapperExportTableTO table = tables.get(tables.size() - 1);
		client.onScreen(() -> {
			// For "A,B/C,D" this gives two rows, and the column count comes from the first row's
			// two fields; later rows are assumed to have as many.
			String[] rows = rowsOfFields.split("/");
			table.setRowsQuantity(rows.length);
			table.setColumnsQuantity(rows[0].split(",").length);
			// The new size is announced to the processor's observers before any cell is filled, as
			// the panel would after a resize.
			processor.notifyObservers(new TableViewProcessor.TableUpdatedEvent(table, null));
			for (int row = 0; row < rows.length; row++) {
				String[] fields = rows[row].split(",");
				for (int column = 0; column < fields.length; column++) {
					// getCell takes the column first and the row second; TransferableField is an
					// inner class of the panel, hence panel.new.
					processor.addValuePart(table.getCell(column, row), panel.new TransferableField(field(processor, fields[column])));
				}
			}
			return null;
		});
		return table;
	}

	/**
	 * Selects the section and its first cell, as a click on that cell does.
	 */
	private TableViewProcessor<?> selectFirstCell(FileMapperExportCreatePanel wizard, FileMapperExportTableTO table) {
		TableViewProcessor<?> processor = get(wizard, "getProcessor");
		client.onScreen(() -> {
			// The section is selected before its cell, the order a click on the cell gives.
			processor.selectElement(table);
			processor.selectCell(table.getCell(0, 0));
			return null;
		});
		return processor;
	}

	private String preview(FileMapperExportCreatePanel wizard) {
		return client.onScreen(() -> ((JTextArea) get(wizard, "getTxtConfirmation")).getText());
	}

	@Test
	public void searchesExportTemplatesByNameAndFunction() {
		FileMapperExportListScreen list = client.find(FileMapperExportListScreen.class);
		assertEquals("[Statement CSV, Statement TXT, Beneficiaries XLS, Statement XML]", rows().toString());
		client.onScreen(() -> {
			// Function index 1 leaves only the spreadsheet template; function 2 with status index
			// 2 then leaves only the text one.
			list.getTemplateFunctionCbx().setSelectedIndex(1);
			return null;
		});
		client.click("Search");
		assertEquals("[Beneficiaries XLS]", rows().toString());
		client.onScreen(() -> {
			list.getTemplateFunctionCbx().setSelectedIndex(2);
			list.getStatusCbx().setSelectedIndex(2);
			return null;
		});
		client.click("Search");
		assertEquals("[Statement TXT]", rows().toString());
		client.onScreen(() -> {
			list.getTemplateNameTxt().setText("payroll");
			return null;
		});
		client.click("Search");
		assertTrue(rows().isEmpty());
		// contains relies on SBMessage equality with level 1 and the no-match code.
		assertTrue(list.getMessages().contains(new SBMessage(1, "gMSGnoMatchingResults")));
	}

	@Test
	public void createsACsvTemplateWithItsFormatsAndSavesItActive() throws Exception {
		client.click("Create template");
		client.click("Next");
		// Next without a name keeps the wizard on its first step with a level 0 mandatory field
		// message naming Template name.
		assertTrue(client.find(FileMapperExportCreateScreen.class).getMessages().contains(new SBMessage(0, "gERRmandatoryField", "Template name")));
		// Cancel asks for confirmation; Yes leaves the wizard so define can start a new one.
		client.clickAndAnswer("Cancel", "Yes");

		FileMapperExportCreateScreen wizard = define("Daily statement", 1, 0);
		FileMapperExportTableTO table = section(wizard, "AccountNumber,AccountName/TransactionDate,Amount");
		ViewProcessor<?, ?> processor = get(wizard, "getProcessor");
		client.onScreen(() -> {
			((TableViewProcessor<?>) processor).selectCell(table.getCell(0, 1));
			return null;
		});
		// Posted for later so the date format popup opens modally on the Swing thread while
		// findInDialog waits for it from the test thread.
		SwingUtilities.invokeLater(() -> client.fireActionLater("SelectDateFormat"));
		SelectDateFormatPopUp dates = client.findInDialog(SelectDateFormatPopUp.class);
		client.onScreen(() -> {
			dates.getYmdBtn().doClick();
			((JComboBox<?>) dates.getSeparatorCbx()).setSelectedIndex(2);
			dates.getFormatsList().getList().setSelectedValue("yyyy-mm-dd", false);
			return null;
		});
		client.click("Proceed");
		client.onScreen(() -> {
			((TableViewProcessor<?>) processor).selectCell(table.getCell(1, 1));
			return null;
		});
		SwingUtilities.invokeLater(() -> client.fireActionLater("SelectAmountFormat"));
		client.findInDialog(SelectAmountFormatPopUp.class);
		client.click("Proceed");
		client.click("Next");
		assertTrue(preview(wizard).startsWith("1250.75,AccountName1\n2026-03-1"));
		client.click("Save");
		CSVFileMapperExportTemplateTO saved = (CSVFileMapperExportTemplateTO) stored("E", "Daily statement");
		// The saved template is expected to be stored with status AE.
		assertEquals("AE", saved.getStatus());
		// The chosen date format is stored on the same cell, column 0 and row 1, that was
		// selected.
		assertEquals("yyyy-mm-dd", saved.getTables().get(0).getCell(0, 1).getDetails().getFormat());
	}

	@Test
	public void createsTxtXlsAndXmlTemplatesAndRefusesACopyUnderItsOldName() throws Exception {
		FileMapperExportCreateScreen text = define("Fixed statement", 1, 1);
		section(text, "AccountNumber,TransactionDate,Amount,Reference");
		client.click("Next");
		// Each value is right-aligned in a 20-character column: 13 spaces plus the 7 characters of
		// 1250.75 make 20.
		assertEquals("             1250.75            11/03/26             2250.75          Reference1", preview(text).split("\n")[0]);
		client.click("Save");
		// Cell column 3, row 0 is Reference, stored with the same length of 20.
		assertEquals(20, ((TableFileMapperExportTemplateTO) stored("E", "Fixed statement")).getTables().get(0).getCell(3, 0).getDetails()
				.getLength().intValue());

		FileMapperExportCreateScreen sheet = define("Beneficiary sheet", 0, 2);
		section(sheet, "BeneficiaryName,AccountNumber");
		client.click("Next");
		// Spreadsheet previews join a row's cells with " | " and rows with a newline.
		assertEquals("BeneficiaryName1 | 1250.75\nBeneficiaryName2 | 1500.75", preview(sheet));
		client.click("Save");

		FileMapperExportCreateScreen xml = define("Statement document", 1, 3);
		XMLViewProcessor processor = get(xml, "getProcessor");
		TemplateStructurePanel panel = xml.getPnlMapFields();
		client.click("Add tag");
		client.onScreen(() -> {
			// Add tag gives the root one tag, which is renamed and filled with the Amount field
			// directly.
			FileMapperExportXMLTagTO tag = processor.getTemplate().getRoot().getTags().get(0);
			tag.setName("Amount");
			processor.addValuePart(tag, panel.new TransferableField(field(processor, "Amount")));
			return null;
		});
		client.click("Next");
		assertTrue(preview(xml).contains("<Amount>2250.75</Amount>"));
		client.click("Save");
		assertEquals("Amount", ((XMLFileMapperExportTemplateTO) stored("E", "Statement document")).getRoot().getTags().get(0).getName());

		client.click("Create template");
		FileMapperExportCreateScreen copy = client.find(FileMapperExportCreateScreen.class);
		client.onScreen(() -> {
			((JComboBox<?>) get(copy, "getCbxTemplateFunction")).setSelectedIndex(1);
			((JComboBox<?>) get(copy, "getCbxFileType")).setSelectedIndex(0);
			return null;
		});
		client.click("Create from an existing template");
		JTable templates = client.find(JTable.class);
		client.onScreen(() -> {
			java.awt.Rectangle cell = templates.getCellRect(0, 0, true);
			// A synthetic click with click count 2 and button 1, 2 pixels inside the first cell,
			// picks the template as a double click does.
			templates.dispatchEvent(new java.awt.event.MouseEvent(templates, java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					cell.x + 2, cell.y + 2, 2, false, java.awt.event.MouseEvent.BUTTON1));
			return null;
		});
		// The copy takes the picked template's name, which already exists, so the save is refused.
		assertEquals("Statement CSV", client.onScreen(() -> ((JTextField) get(copy, "getTxtTemplateName")).getText()));
		client.click("Next");
		client.click("Next");
		client.click("Save");
		assertTrue(copy.getMessages().contains(new SBMessage(0, "gERRtemplateNameExists", "Statement CSV")));
	}

	@Test
	public void viewsTemplatesWithTheirButtonRulesAndDeletesOne() throws Exception {
		// Row 2 opens the third template, whose Update and Delete buttons are disabled.
		client.actOnRow(2, "DoubleClick");
		FileMapperExportDetailScreen pending = client.find(FileMapperExportDetailScreen.class);
		assertFalse(button(client, "Update").isEnabled());
		assertFalse(button(client, "Delete").isEnabled());
		client.click("Cancel");
		// The reference kept from before stays valid, so isShowing shows Cancel closed the details
		// screen.
		assertFalse(pending.isShowing());
		client.actOnRow(0, "DoubleClick");
		assertTrue(button(client, "Update").isEnabled());
		client.click("Delete");
		// stored returns null once the template is deleted.
		assertNull(stored("E", "Statement CSV"));
		assertEquals("[Statement TXT, Beneficiaries XLS, Statement XML]", rows().toString());
	}

	@Test
	public void previewsASemicolonTemplateWithItsSeparator() throws Exception {
		CSVFileMapperExportTemplateTO semicolon = (CSVFileMapperExportTemplateTO) stored("E", "Statement CSV");
		// The delimiter is changed on the server before the template is opened, so the preview
		// reads it from the stored template.
		semicolon.setDelimiter(';');
		StandInServer.getInstance().call("SaveFileMapperTemplate", semicolon);
		client.actOnRow(0, "DoubleClick");
		client.click("Next");
		client.click("Next");
		assertTrue(preview(client.find(FileMapperExportDetailScreen.class)).startsWith("Account;"));
	}

	@Test
	public void updatesATemplateKeepingItsFieldsWhenTheFunctionChangeIsRefused() throws Exception {
		client.actOnRow(1, "DoubleClick");
		client.click("Update");
		FileMapperExportCreatePanel update = client.find(FileMapperExportCreatePanel.class);
		JComboBox<?> function = get(update, "getCbxTemplateFunction");
		// Posted for later because changing the function asks a modal question; answering No must
		// keep the old function.
		SwingUtilities.invokeLater(() -> function.setSelectedIndex(0));
		client.answer("No");
		assertEquals("Statement", function.getSelectedItem().toString());
		client.onScreen(() -> {
			((JTextField) get(update, "getTxtTemplateName")).setText("Statement text");
			return null;
		});
		client.click("Next");
		// The second Next shows a message that must be answered OK before Save is offered.
		client.clickAndAnswer("Next", "OK");
		client.click("Save");
		TableFileMapperExportTemplateTO saved = (TableFileMapperExportTemplateTO) stored("E", "Statement text");
		// One saved update raises the version to 1, and both of the template's sections are kept.
		assertEquals(Long.valueOf(1), saved.getVersionNumber());
		assertEquals(2, saved.getTables().size());
	}

	@Test
	public void aCellOfTheRemovedSectionsOffersNoStaticRow() {
		FileMapperExportCreateScreen wizard = define("Static rows", 1, 0);
		FileMapperExportTableTO table = section(wizard, "AccountNumber,AccountName");
		selectFirstCell(wizard, table);
		// Removing every section after selecting a cell must leave Static row disabled for that
		// stale cell.
		client.click("Remove all sections");
		assertFalse(button(client, "Static row").isEnabled());
	}

	@Test
	public void aValueTypedForAStaticCellIsKeptInTheCell() throws Exception {
		FileMapperExportCreateScreen wizard = define("Static value", 1, 0);
		FileMapperExportTableTO table = section(wizard, "AccountNumber,AccountName");
		TableViewProcessor<?> processor = selectFirstCell(wizard, table);
		// Static row asks for confirmation, answered OK, before the cell becomes a static cell.
		client.clickAndAnswer("Static row", "OK");
		JTextField value = get(client.find(TableCellPropertiesPanel.class), "getTxtCellValue");
		assertTrue(client.onScreen(() -> {
			// Reselecting the cell refreshes the properties panel, whose value field must then be
			// editable.
			processor.selectCell(table.getCell(0, 0));
			return value.isEditable();
		}));
		client.onScreen(() -> {
			value.setText("Opening");
			return null;
		});
		// With one part only, getDetailsStringValue gives the typed value without the " + "
		// joiner.
		assertEquals("Opening", processor.getDetailsStringValue(table.getCell(0, 0).getDetails(), " + "));
	}

	@Test
	public void exportsTheTestFileUnderAllFiles() throws Exception {
		client.actOnRow(2, "DoubleClick");
		client.click("Next");
		client.click("Next");
		client.clickLater("Export");
		JFileChooser chooser = client.findInDialog(JFileChooser.class);
		client.onScreen(() -> {
			chooser.setFileFilter(chooser.getAcceptAllFileFilter());
			return null;
		});
		// With the all-files filter, the name without an extension still gets .xls, the third
		// template's type.
		client.chooseFile(new File(folder.getRoot(), "all"));
		assertTrue(new File(folder.getRoot(), "all.xls").exists());
	}

	@Test
	public void exportsTheTestFileAndAsksBeforeOverwritingOne() throws Exception {
		client.actOnRow(2, "DoubleClick");
		client.click("Next");
		client.click("Next");
		File exported = new File(folder.getRoot(), "beneficiaries");
		client.clickLater("Export");
		client.chooseFile(exported);
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(new File(folder.getRoot(), "beneficiaries.xls")))) {
			// The exported sheet's row index 2, column 0, holds the second beneficiary name.
			assertEquals("BeneficiaryName2", workbook.getSheetAt(0).getRow(2).getCell(0).getStringCellValue());
		}
		File existing = folder.newFile("old.xls");
		Files.write(existing.toPath(), "old".getBytes(StandardCharsets.UTF_8));
		client.clickLater("Export");
		// Choosing an existing file asks before overwriting; Cancel returns to the chooser, which
		// is then cancelled too.
		client.chooseFile(existing);
		client.answer("Cancel");
		JFileChooser chooser = client.find(JFileChooser.class);
		client.onScreen(() -> {
			chooser.cancelSelection();
			return null;
		});
		// The file keeps its old content, so nothing was written over it.
		assertEquals("old", new String(Files.readAllBytes(existing.toPath()), StandardCharsets.UTF_8));
	}
}
