/*
 * Drives the import template screens through ClientDriver: search, the create wizard for CSV,
 * fixed text, sheet and XML data files, date formats, truncation, reports, update, repair,
 * acceptance and delete. Unlike the export tests, the client opens no screen in @Before, so each
 * test or define opens the import list itself. The static helpers stored, get and button are
 * shared with FileMapperExportJobsTest: stored reads saved templates back from the server, get
 * calls screen getters by reflection, and button finds a button by its text. Data files come from
 * stubs/standin or are built in the temporary folder. Mapping is done as a drop would do it, by
 * putting tree node objects into the field panel.
 */
package za.co.sb.admin.client.filemapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.GregorianCalendar;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;
import za.co.sb.admin.client.ClientDriver;
import za.co.sb.admin.client.filemapper.view.SelectDateFormatPopUp;
import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreateScreen;
import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportDetailScreen;
import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportUpdateScreen;
import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportListScreen;
import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperNBOLFieldsPanel;
import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperReportPopUp;
import za.co.sb.admin.client.filemapper.view.imp0rt.TruncateInstructionsPopUp;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textslider.SBTextSlider;
import za.co.sb.core.filemapper.to.CSVFileMapperTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestListQueryTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestListTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateTO;
import za.co.sb.core.filemapper.to.FixedLengthFileMapperTemplateTO;
import za.co.sb.core.filemapper.to.XMLFileMapperTemplateTO;
import za.co.sb.platform.common.utils.filemapper.nodeobject.NodeObject;

/**
 * The file mapper jobs, run from the main window's start as a bank user acting for Acme Retail
 * (customer 1 of the seed data).
 */
public class FileMapperJobsTest {

	/**
	 * The path is relative, so the tests must run from the project root.
	 */
	private static final File PAYMENTS = new File("stubs/standin/filemapper-payments.csv");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ClientDriver client;

	@Before
	public void startClient() {
		// No screen is opened here; tests and define call client.open themselves.
		client = new ClientDriver();
	}

	@After
	public void closeClient() {
		client.close();
	}

	/**
	 * Picks the column by its header text through the column model, which throws
	 * IllegalArgumentException when no header matches; getValueAt takes the same view index the
	 * lookup returns.
	 */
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

	/**
	 * The stored template of the customer by its name, or null.
	 */
	static FileMapperTemplateTO stored(String destination, String name) {
		// Lists every input format for customer 1 at the given destination, "I" for import or "E"
		// for export, and then fetches the details of the match.
		FileMapperTemplateRequestListQueryTO query = new FileMapperTemplateRequestListQueryTO();
		query.setDestination(destination);
		query.setInterimStatus(6);
		query.setInputFileFormat("ALL");
		query.setCustomerKey(1);
		// Names are compared exactly and case sensitively, and the first listed match is the one
		// returned.
		for (FileMapperTemplateRequestTO row : ((FileMapperTemplateRequestListTO) StandInServer.getInstance().call("FileMapperTemplateSearchList", query))
				.getFileTemplateMapperRequestTOList()) {
			if (row.getTemplateName().equals(name)) {
				return (FileMapperTemplateTO) StandInServer.getInstance().call("FileMapperTemplateDetails", row);
			}
		}
		// Returning null lets the delete tests assert that a template is gone.
		return null;
	}

	/**
	 * Calls a screen's getter, private ones too.
	 */
	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String getter) {
		// getDeclaredMethod sees only methods declared on that very class, so the loop climbs the
		// superclasses until one declares the getter.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Method method = type.getDeclaredMethod(getter);
				// Needed for private getters; without it invoke throws IllegalAccessException.
				method.setAccessible(true);
				return (T) method.invoke(owner);
			} catch (NoSuchMethodException e) {
				// a superclass has it
			} catch (ReflectiveOperationException e) {
				// Anything else, such as an exception thrown inside the getter, fails the test as
				// an IllegalStateException.
				throw new IllegalStateException(e);
			}
		}
		// Reached only when no class in the chain declares a no-argument method of that name.
		throw new IllegalArgumentException(getter);
	}

	/**
	 * A field of a screen, private ones too.
	 */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws ReflectiveOperationException {
		// Unlike get, this looks only at the owner's own class, so a field declared on a
		// superclass throws NoSuchFieldException.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/**
	 * The data file's value in the mapping tree.
	 */
	private static NodeObject node(JTree tree, String value) {
		// DefaultMutableTreeNode enumerates depth first in postorder, so with repeated values the
		// deepest, leftmost matching node is returned.
		Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			Object userObject = ((DefaultMutableTreeNode) nodes.nextElement()).getUserObject();
			// Only NodeObject user objects are compared, by their toString text.
			if (userObject instanceof NodeObject && value.equals(userObject.toString())) {
				return (NodeObject) userObject;
			}
		}
		throw new AssertionError("No " + value + " in the data file");
	}

	/**
	 * Maps fields to the data file's values as a drop does: each pair is a field id and a value.
	 */
	private void map(FileMapperImportCreatePanel wizard, String... fieldsAndValues) {
		JTree tree = client.find(JTree.class);
		client.onScreen(() -> {
			FileMapperNBOLFieldsPanel fields = wizard.getNBOLFieldsPanel();
			// The arguments are read in pairs; a field may appear twice, as BeneficiaryName does
			// in the CSV test, whose report later expects both values.
			for (int pair = 0; pair < fieldsAndValues.length; pair += 2) {
				fields.getTextFields().get(fieldsAndValues[pair]).setNodeObject(node(tree, fieldsAndValues[pair + 1]));
			}
			// Validation runs once, after every pair is set, so it sees the complete mapping.
			fields.updateSubFormatValidations();
			return null;
		});
	}

	/**
	 * Starts a step that opens a modal dialog and waits for the dialog's screen.
	 */
	private <T extends java.awt.Component> T later(Runnable step, Class<T> dialogScreen) throws InterruptedException {
		// The step is queued because the dialog it opens is modal and would block; findInDialog
		// waits until the dialog's screen is showing and returns it.
		SwingUtilities.invokeLater(step);
		return client.findInDialog(dialogScreen);
	}

	/**
	 * Names the template, picks the function and file type (by their places in the combo boxes) and
	 * browses the data file.
	 */
	private FileMapperImportCreateScreen define(String name, int function, int fileType, File data) throws InterruptedException {
		// Every template starts from the import list, so define can be called repeatedly within
		// one test.
		client.open("Import templates");
		client.click("Create template");
		FileMapperImportCreateScreen wizard = client.find(FileMapperImportCreateScreen.class);
		client.onScreen(() -> {
			((JTextField) get(wizard, "getTxtTemplateName")).setText(name);
			((JComboBox<?>) get(wizard, "getCbxTemplateFunction")).setSelectedIndex(function);
			((JComboBox<?>) get(wizard, "getCbxFileType")).setSelectedIndex(fileType);
			return null;
		});
		// Browse opens a modal chooser, so it is clicked later and chooseFile answers it with the
		// data file.
		client.clickLater("Browse...");
		client.chooseFile(data);
		return wizard;
	}

	/**
	 * Sets the structure of the payments file: the structure and transaction sliders and one instruction line.
	 */
	private void splitPayments(FileMapperImportCreateScreen wizard) {
		step(() -> {
			// Sets the structure slider to the values {1, 5} and the first value of the
			// transaction slider to 1, giving one instruction line ahead of the transactions.
			wizard.getFuCsvTabbedPane().getFileStructurePanel().getTextSlider().getVerticalSlider().getModel().setValues(new int[] { 1, 5 });
			wizard.getFuCsvTabbedPane().getInstructionPanel().getCbxNumberOfLines().setSelectedItem(1);
			wizard.getFuCsvTabbedPane().getTransactionPanel().getTextSlider().getVerticalSlider().getModel().setValueAt(0, 1);
			return null;
		});
	}

	private void step(Callable<Object> change) {
		// The callable's result is thrown away; step is used only for changes to the screen.
		client.onScreen(change);
	}

	/**
	 * Starts editing the field's cell of that column, as a click on the cell does.
	 */
	private static void edit(FileMapperNBOLFieldsPanel fields, String fieldId, int column) {
		// Each field is one row of the table, identified by its NBOLFields value.
		JTable table = fields.getNbolFieldsTable();
		for (int row = 0; row < table.getRowCount(); row++) {
			if (fieldId.equals(fields.getNbolFieldsTable().getDataForRow(row).getValue("NBOLFields"))) {
				// The column is given in model terms and converted to the view, so it still points
				// at the right cell when the view orders columns differently; every matching row
				// is edited, and the last one stays in edit.
				table.editCellAt(row, table.convertColumnIndexToView(column));
			}
		}
	}

	@Test
	public void searchesImportTemplatesByNameAndFormat() {
		client.open("Import templates");
		FileMapperImportListScreen list = client.find(FileMapperImportListScreen.class);
		// Seed order of the five import templates, with the status of each in the next line.
		assertEquals("[Salary payments, Bank statement import, Supplier payments, Creditor statement, Returned payments]", rows("Template name").toString());
		assertEquals("[Draft, Pending acceptance, Active, Changed, awaiting bank authorisation, Changed, awaiting bank repair]", rows("Status").toString());
		step(() -> {
			list.getTemplateNameTxt().setText("payments");
			// "payments" matches names that merely contain it, and the format index narrows the
			// list further.
			list.getInputFileFormatCbx().setSelectedIndex(1);
			return null;
		});
		client.click("Search");
		assertEquals("[Salary payments, Supplier payments, Returned payments]", rows("Template name").toString());
		step(() -> {
			list.getTemplateNameTxt().setText("payroll");
			return null;
		});
		client.click("Search");
		assertTrue(rows("Template name").isEmpty());
		assertTrue(list.getMessages().contains(new SBMessage(1, "gMSGnoMatchingResults")));
	}

	@Test
	public void createsACsvFileUploadTemplateWithItsDateFormatAndTruncation() throws Exception {
		client.open("Import templates");
		client.click("Create template");
		// Next with no details leaves the wizard on its first step with a provide-template-details
		// error.
		client.click("Next");
		assertTrue(client.find(FileMapperImportCreateScreen.class).getMessages().contains(new SBMessage(0, "ERRProvideTemplateDetails")));
		client.clickAndAnswer("Cancel", "Yes");

		FileMapperImportCreateScreen wizard = define("Wages", 0, 0, PAYMENTS);
		splitPayments(wizard);
		client.click("Next");
		// The values are texts shown in the data file tree, looked up by node.
		map(wizard, "BatchReference", "BATCH001", "ActionDate", "2026-05-04", "OrderingAccount", "620012345", "Amount", "1500.00",
				"BeneficiaryName", "Jane Doe", "BeneficiaryName", "Rent May", "BeneficiaryReference", "INV-1001");

		FileMapperNBOLFieldsPanel fields = wizard.getNBOLFieldsPanel();
		SelectDateFormatPopUp dates = later(() -> {
			try {
				// The panel's private dropTextFieldValidation is pointed at the ActionDate field
				// before the popup action fires.
				Field validation = FileMapperNBOLFieldsPanel.class.getDeclaredField("dropTextFieldValidation");
				validation.setAccessible(true);
				validation.set(fields, fields.getTextFields().get("ActionDate"));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			client.fireActionLater("SelectDateFormatPopUp");
		}, SelectDateFormatPopUp.class);
		step(() -> {
			dates.getYmdBtn().doClick();
			((JComboBox<?>) dates.getSeparatorCbx()).setSelectedIndex(2);
			dates.getFormatsList().getList().setSelectedValue("yyyy-mm-dd", false);
			return null;
		});
		client.click("Proceed");
		// The format picked as "yyyy-mm-dd" is stored on the field as "yyyy-MM-dd".
		assertEquals("yyyy-MM-dd", fields.getTextFields().get("ActionDate").getDateFormat());

		later(() -> {
			// the cut button is the editor of the field's error cell, as a click on the cell makes it
			edit(fields, "BeneficiaryName", fields.getNbolFieldsTable().getTableModel().getColumnDefinitionIndex("ErrorIcon"));
			((AbstractButton) fields.getTextFields().get("BeneficiaryName").getCutButton()).doClick();
		}, TruncateInstructionsPopUp.class);
		// Truncation is set to cut the leading characters and join the values with a space, which
		// the saved concat value and cut type record.
		client.click("The leading characters");
		client.click("A space");
		client.click("Proceed");
		client.click("Next");
		client.click("View report");
		FileMapperReportPopUp report = client.find(FileMapperReportPopUp.class);
		// Both mapped BeneficiaryName values are joined with a space for every record of the file.
		assertEquals("[Jane Doe Rent May, John Smith Water, Mary Major Phone]", report.getFileMapperTemplateReportTO().getEntry("BeneficiaryName").getValues().toString());
		assertEquals("BATCH001", report.getFileMapperTemplateReportTO().getBatch().getBatchRef());
		client.click("Close");
		client.click("Save");

		CSVFileMapperTemplateTO saved = (CSVFileMapperTemplateTO) stored("I", "Wages");
		assertEquals("PA", saved.getStatus());
		assertEquals(Long.valueOf(1), saved.getCustomerKey());
		// The saved template holds four modules, and its BeneficiaryName rule reads cell index 3
		// of the data file.
		assertEquals(4, saved.getModules().size());
		assertEquals("yyyy-MM-dd", saved.getProperties().get("ActionDate").getDateFormat());
		assertEquals(" ", saved.getProperties().get("BeneficiaryName").getConcatValue());
		assertEquals('R', saved.getProperties().get("BeneficiaryName").getCutType());
		assertEquals(3, saved.getProperties().get("BeneficiaryName").getRules().get(0).getCellIndex());
	}

	@Test
	public void opensTheDateFormatsOfAFieldWhoseFormatHasNoDay() throws Exception {
		FileMapperImportCreateScreen wizard = define("Wages", 0, 0, PAYMENTS);
		splitPayments(wizard);
		client.click("Next");
		map(wizard, "ActionDate", "2026-05-04");
		FileMapperNBOLFieldsPanel fields = wizard.getNBOLFieldsPanel();
		step(() -> {
			// A format without a day is set directly on the field before the popup opens.
			fields.getTextFields().get("ActionDate").setDateFormat("yyyyMM");
			return null;
		});
		SelectDateFormatPopUp dates = later(() -> {
			// the date format link is in the editor of the field's data type cell
			edit(fields, "ActionDate", fields.getNbolFieldsTable().getTableModel().getColumnDefinitionIndex("DataTypes"));
			((AbstractButton) ((java.awt.Container) fields.getNbolFieldsTable().getEditorComponent()).getComponent(1)).doClick();
		}, SelectDateFormatPopUp.class);
		// At first the popup lists no formats for this field.
		assertTrue(client.onScreen(() -> dates.getFormatsList().getListElements().isEmpty()));
		step(() -> {
			dates.getYmdBtn().doClick();
			return null;
		});
		// After the year-month-day button is pressed, the list offers 16 formats.
		assertEquals(16, (int) client.onScreen(() -> dates.getFormatsList().getListElements().size()));
	}

	@Test
	public void createsTxtXlsAndXmlImportTransactionTemplates() throws Exception {
		FileMapperImportCreateScreen wizard = define("Statement text", 1, 1, new File("stubs/standin/filemapper-statement.txt"));
		step(() -> {
			// The vertical slider sets the structure lines; the record slider's private field is
			// read through field.
			wizard.getItTxtTabbedPane().getFileStructurePanel().getTextSlider().getVerticalSlider().getModel().setValues(new int[] { 1, 4 });
			((SBTextSlider) field(wizard.getItTxtTabbedPane().getBodyRecordFields(), "recordSlider")).getHorizontalSlider().getModel()
					.setValues(new int[] { 0, 11, 19, 27, 28, 48 });
			return null;
		});
		client.click("Next");
		map(wizard, "AccountNumber", "62001234567", "TransactionDate", "20260502", "Amount", "1500.00", "Description", "PAYMENT RECEIVED");
		step(() -> {
			wizard.getNBOLFieldsPanel().getTextFields().get("TransactionDate").setDateFormat("yyyyMMdd");
			// a click ticks the Static box of Debit or credit, and leaving the cell ends the edit
			edit(wizard.getNBOLFieldsPanel(), "DebitCredit", wizard.getNBOLFieldsPanel().getStaticColumn());
			((AbstractButton) wizard.getNBOLFieldsPanel().getNbolFieldsTable().getEditorComponent()).doClick();
			// stopCellEditing commits the ticked Static box; without it the edit would still be
			// open when Next is clicked.
			return wizard.getNBOLFieldsPanel().getNbolFieldsTable().getCellEditor().stopCellEditing();
		});
		client.click("Next");
		client.click("Save");
		FixedLengthFileMapperTemplateTO text = (FixedLengthFileMapperTemplateTO) stored("I", "Statement text");
		assertEquals(28, text.getProperties().get("Description").getRules().get(0).getStartIndex());
		// Debit or credit is saved as the static value "D" rather than mapped from the file.
		assertEquals("D", text.getProperties().get("DebitCredit").getStaticValue());

		File workbook = folder.newFile("statement.xls");
		try (HSSFWorkbook sheets = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(workbook)) {
			Sheet sheet = sheets.createSheet();
			String[] header = { "Account", "Date", "Amount", "Type", "Description" };
			for (int cell = 0; cell < header.length; cell++) {
				sheet.createRow(0);
				sheet.getRow(0).createCell(cell).setCellValue(header[cell]);
			}
			CellStyle date = sheets.createCellStyle();
			// The cell style named date is given to every cell of column 1.
			date.setDataFormat((short) 14);
			for (int row = 1; row <= 3; row++) {
				Row line = sheet.createRow(row);
				line.createCell(0).setCellValue(62001234567d);
				// GregorianCalendar months start at zero, so 4 is the fifth month, and each row's
				// day is one more than its row number.
				line.createCell(1).setCellValue(new GregorianCalendar(2026, 4, row + 1).getTime());
				line.getCell(1).setCellStyle(date);
				// Amounts are 1000.5, 2001.0 and 3001.5, so the first data row gives the "1000.5"
				// mapped below.
				line.createCell(2).setCellValue(1000.5 * row);
				line.createCell(3).setCellValue("C");
				line.createCell(4).setCellValue("Payment " + row);
			}
			sheets.write(out);
		}
		FileMapperImportCreateScreen sheetWizard = define("Statement workbook", 1, 2, workbook);
		step(() -> {
			// Only the structure lines are set for the workbook; there is no record slider to cut.
			sheetWizard.getItXlsTabbedPane().getFileStructurePanel().getTextSlider().getVerticalSlider().getModel().setValues(new int[] { 1, 4 });
			return null;
		});
		client.click("Next");
		map(sheetWizard, "AccountNumber", "62001234567", "TransactionDate", "2026-05-02", "Amount", "1000.5", "DebitCredit", "C", "Description",
				"Payment 1");
		// Saved straight from the mapping step, this template is stored with status "DT".
		client.click("Save");
		assertEquals("DT", stored("I", "Statement workbook").getStatus());

		File document = folder.newFile("statement.xml");
		Files.write(document.toPath(), ("<Statement><Account>62001234567</Account><Line><Date>2026-05-02</Date><Amount>1500.00</Amount><DC>C</DC>"
				+ "<Text>Salary</Text></Line><Line><Date>2026-05-03</Date><Amount>25.00</Amount><DC>D</DC><Text>Fees</Text></Line></Statement>")
				.getBytes(StandardCharsets.UTF_8));
		FileMapperImportCreateScreen xmlWizard = define("Statement document", 1, 3, document);
		step(() -> {
			// The XPath names the repeating Line element, and each mapped value's rule path is
			// built under it, as "/Statement/Line/Amount" shows.
			xmlWizard.getItXmlTabbedPane().getXmlSlider().setXpath("/Statement/Line");
			return null;
		});
		client.click("Next");
		map(xmlWizard, "AccountNumber", "62001234567", "TransactionDate", "2026-05-02", "Amount", "1500.00", "DebitCredit", "C", "Description", "Salary");
		client.click("Save");
		XMLFileMapperTemplateTO xml = (XMLFileMapperTemplateTO) stored("I", "Statement document");
		assertEquals("/Statement/Line/Amount", xml.getProperties().get("Amount").getRules().get(0).getPath());
		// AccountNumber sits outside Line, and its rule is saved in a module of type "HR".
		assertEquals("HR", xml.getProperties().get("AccountNumber").getRules().get(0).getModule().getType());
	}

	/**
	 * Opens the template of that row of the list with the action key (DoubleClick or AcceptDecline).
	 */
	private void openRow(String entry, int row, String actionKey) {
		client.open(entry);
		// The action key picks the screen: DoubleClick opens the detail, AcceptDecline opens the
		// acceptance screen.
		client.actOnRow(row, actionKey);
	}

	@Test
	public void viewsATemplateAndDeletesItOnlyWhenConfirmed() throws Exception {
		openRow("Import templates", 2, "DoubleClick");
		FileMapperImportDetailScreen detail = client.find(FileMapperImportDetailScreen.class);
		assertEquals("Supplier payments", detail.getFileMapperTemplateTO().getName());
		client.click("Next");
		// Answering Cancel keeps the template, which is checked on the server before the next
		// Delete is answered with Proceed.
		client.clickAndAnswer("Delete", "Cancel");
		assertFalse(stored("I", "Supplier payments") == null);
		client.clickAndAnswer("Delete", "Proceed");
		assertNull(stored("I", "Supplier payments"));
		// After the delete the list is refreshed without the removed template.
		assertEquals("[Salary payments, Bank statement import, Creditor statement, Returned payments]", rows("Template name").toString());
	}

	@Test
	public void updatesATemplateAndRepairsOneAwaitingRepair() throws Exception {
		openRow("Import templates", 0, "DoubleClick");
		client.click("Update");
		FileMapperImportUpdateScreen update = client.find(FileMapperImportUpdateScreen.class);
		JComboBox<?> fileType = get(update, "getCbxFileType");
		// Changing the file type asks a question, so it is queued; after OK the combo still shows
		// "CSV", so the change is not applied.
		SwingUtilities.invokeLater(() -> fileType.setSelectedIndex(1));
		client.answer("OK");
		assertEquals("CSV", fileType.getSelectedItem().toString());
		step(() -> {
			((JTextField) get(update, "getTxtTemplateName")).setText("Salary payments May");
			return null;
		});
		client.click("Next");
		client.click("Save");
		FileMapperTemplateTO saved = stored("I", "Salary payments May");
		// The rename is saved as version 1 and keeps the static ServiceLevel value of the
		// original.
		assertEquals(Long.valueOf(1), saved.getVersionNumber());
		assertEquals("SDV", ((CSVFileMapperTemplateTO) saved).getProperties().get("ServiceLevel").getStaticValue());

		openRow("Import templates", 4, "DoubleClick");
		// Repair opens the update screen on the template from row 4.
		client.click("Repair");
		assertEquals("Returned payments", client.find(FileMapperImportUpdateScreen.class).getFileMapperTemplateTO().getName());
	}

	@Test
	public void testsATemplatePendingAcceptanceAndAcceptsIt() throws Exception {
		openRow("Import templates", 1, "AcceptDecline");
		client.click("View report");
		assertFalse(client.find(FileMapperReportPopUp.class) == null);
		// Accept is disabled after viewing the report of the stored data file.
		assertFalse(button(client, "Accept").isEnabled());
		client.click("Close");
		client.click("Update");
		client.click("New data file");
		client.click("View report");
		// Asking for a report after choosing a new data file with no file picked shows an
		// empty-data-file error.
		assertTrue(client.find(FileMapperImportUpdateScreen.class).getMessages().contains(new SBMessage(0, "ERRInputDataFileEmpty")));
		client.click("Existing data file");
		client.click("View report");
		// Switching back to the existing data file gives a report of three records.
		assertEquals(3, client.find(FileMapperReportPopUp.class).getFileMapperTemplateReportTO().getRecords());
		client.clickLater("Print");
		// Print opens a dialog holding the report as text, which is read before that dialog is
		// closed.
		String printed = client.findInDialog(JTextArea.class).getText();
		client.answer("Close");
		assertTrue(printed, printed.contains("  Description\n    PAYMENT RECEIVED\n    BANK CHARGES\n    DEBIT ORDER\n"));
		client.click("Accept");
		// Accepting stores the template with status "AE".
		assertEquals("AE", stored("I", "Bank statement import").getStatus());
	}

	/**
	 * The button of that text in a showing window.
	 */
	static AbstractButton button(ClientDriver client, String text) {
		return client.onScreen(() -> {
			// Windows are searched in the order Window.getWindows returns them; hidden ones are
			// skipped, and null comes back when no showing window has such a button.
			for (java.awt.Window window : java.awt.Window.getWindows()) {
				AbstractButton found = window.isShowing() ? button(window, text) : null;
				if (found != null) {
					return found;
				}
			}
			return null;
		});
	}

	private static AbstractButton button(java.awt.Container container, String text) {
		// Searches depth first through the children and returns the first button whose text equals
		// the given text exactly.
		for (java.awt.Component component : container.getComponents()) {
			if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
				return (AbstractButton) component;
			}
			// Buttons are containers too, so the search also descends into a button whose own text
			// did not match.
			AbstractButton found = component instanceof java.awt.Container ? button((java.awt.Container) component, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
