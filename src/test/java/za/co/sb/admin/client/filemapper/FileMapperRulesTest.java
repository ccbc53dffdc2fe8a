/*
 * Exercises the file mapper rules against a StandInServer started before each test, reached
 * through the server.call names the tests pass. The search and details helpers wrap the template
 * search and detail calls, so each test can assert on template names or on a loaded template. One
 * test runs a copy, save, rename and delete sequence in which each step depends on the stored
 * version left by the one before it. The other tests run the import validator twice on the same
 * values, parse an in-memory workbook, and preview or export templates of each file type.
 */
package za.co.sb.admin.client.filemapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.filemapper.to.FileMapperExportFunctionListTO;
import za.co.sb.core.filemapper.to.FileMapperExportFunctionTO;
import za.co.sb.core.filemapper.to.FileMapperExportResultTO;
import za.co.sb.core.filemapper.to.FileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestListQueryTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestListTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateTO;
import za.co.sb.platform.common.utils.filemapper.FileMapperUtils;
import za.co.sb.platform.common.utils.filemapper.exception.FileMapperInvalidFormatException;
import za.co.sb.platform.common.utils.filemapper.export.FileMapperExportServiceUtils;
import za.co.sb.platform.common.utils.filemapper.mapping.FileMapperRecord;
import za.co.sb.platform.common.utils.filemapper.mapping.RecordObject;
import za.co.sb.platform.common.utils.filemapper.parser.XLSFileMapperParser;
import za.co.sb.platform.common.utils.filemapper.validator.ManageFileMapperValidator;

/**
 * The rules the file mapper jobs rest on: the server's template search, save and delete, the import
 * validation, the spreadsheet parser and the export engine of each file type.
 */
public class FileMapperRulesTest {

	/**
	 * Replaced before every test. The tests count seed templates and read template 101, while one
	 * test saves copies of it and deletes it, so they rely on each start giving the seed data.
	 */
	private StandInServer server;

	@Before
	public void startServer() {
		server = StandInServer.start();
	}

	/**
	 * Always queries as customer key 1. A null function or name is passed as is and leaves that
	 * filter off in the assertions below, and the names come back in server order, which the
	 * toString comparisons depend on.
	 */
	private List<String> search(String destination, int status, String format, String function, String name) {
		FileMapperTemplateRequestListQueryTO query = new FileMapperTemplateRequestListQueryTO();
		query.setDestination(destination);
		query.setInterimStatus(status);
		query.setInputFileFormat(format);
		query.setTemplateFunction(function);
		query.setTemplateName(name);
		query.setCustomerKey(1);
		List<String> names = new ArrayList<String>();
		// The loop needs a list even when nothing matches, so an unmatched name must give an empty
		// list, as the last search assertion expects.
		for (FileMapperTemplateRequestTO row : ((FileMapperTemplateRequestListTO) server.call("FileMapperTemplateSearchList", query))
				.getFileTemplateMapperRequestTOList()) {
			names.add(row.getTemplateName());
		}
		return names;
	}

	/**
	 * With forCreate true the server returns a copy with no key, so saving it creates a new
	 * template. With false it returns the stored template, or null once that key is deleted.
	 */
	private FileMapperTemplateTO details(long key, boolean forCreate) {
		FileMapperTemplateRequestTO request = new FileMapperTemplateRequestTO();
		request.setEntityKey(key);
		request.setForCreate(forCreate);
		return (FileMapperTemplateTO) server.call("FileMapperTemplateDetails", request);
	}

	@Test
	public void searchFiltersByStatusFormatFunctionAndNameOfTheCustomersTemplates() {
		// Status 6 returns all five import templates, while 0, 3, 10 and 12 each select a single
		// one.
		assertEquals(5, search("I", 6, "ALL", null, null).size());
		assertEquals("[Salary payments]", search("I", 0, "ALL", null, null).toString());
		assertEquals("[Supplier payments]", search("I", 3, "ALL", null, null).toString());
		assertEquals("[Creditor statement]", search("I", 10, "ALL", null, null).toString());
		assertEquals("[Returned payments]", search("I", 12, "ALL", null, null).toString());
		assertEquals("[Bank statement import, Creditor statement]", search("I", 6, "TXT", null, null).toString());
		assertEquals("[Bank statement import, Creditor statement]", search("I", 6, "ALL", "IT", null).toString());
		// The name filter matches inside a name and ignores case, so "PAYMENTS" finds every
		// payments template.
		assertEquals("[Salary payments, Supplier payments, Returned payments]", search("I", 6, "ALL", null, "PAYMENTS").toString());
		assertEquals("[Statement XML]", search("E", 6, "XML", null, null).toString());
		assertTrue(search("I", 6, "ALL", null, "Bongani").isEmpty());
	}

	@Test
	public void savesUniqueNamesWithTheStoredVersionAndDeletes() {
		FileMapperTemplateTO copy = details(101, true);
		assertNull(copy.getFileTemplateMapperKey());
		copy.setCustomerKey(1L);
		copy.setName(" salary PAYMENTS ");
		// The name differs from the stored one only in case and in surrounding spaces, yet the
		// save is still refused as a duplicate.
		List<IssueTO> issues = ((ResultTO) server.call("SaveFileMapperTemplate", copy)).getIssues();
		FileMapperUtils.catchDuplicateNameIssue(issues, copy.getName());
		assertEquals("gERRtemplateNameExists", issues.get(0).getMessageCode());
		// The issue carries the name trimmed of its outer spaces, with its case kept.
		assertEquals("salary PAYMENTS", issues.get(0).getMessageParams()[0]);

		copy.setName("Salary payments 2");
		assertFalse(((ResultTO) server.call("SaveFileMapperTemplate", copy)).hasIssues());
		// Saving under a distinct name adds a second template, which the case-insensitive "salary"
		// search now also lists.
		assertEquals("[Salary payments, Salary payments 2]", search("I", 6, "ALL", null, "salary").toString());

		FileMapperTemplateTO stored = details(101, false);
		stored.setName("Salaries");
		assertFalse(((ResultTO) server.call("SaveFileMapperTemplate", stored)).hasIssues());
		// The first save moved the stored version on, so saving the same object again is refused
		// as changed. A delete with that stale object is refused the same way.
		assertEquals("gERRtemplateChanged", ((ResultTO) server.call("SaveFileMapperTemplate", stored)).getIssues().get(0).getMessageCode());
		assertEquals("gERRtemplateChanged", ((ResultTO) server.call("DeleteFileMapperTemplate", stored)).getIssues().get(0).getMessageCode());
		// Only a freshly loaded copy deletes, after which details returns null for the key.
		assertFalse(((ResultTO) server.call("DeleteFileMapperTemplate", details(101, false))).hasIssues());
		assertNull(details(101, false));
	}

	@Test
	public void importValidationTakesTheChosenSubformatsDatesAndCuts() {
		FileMapperImportTemplateTO<?, ?> template = (FileMapperImportTemplateTO<?, ?>) details(101, false);
		Map<String, RecordObject> values = new HashMap<String, RecordObject>();
		// The value is longer than twenty characters, so the first run reports it as too long.
		values.put("BatchReference", new RecordObject("BATCH-REFERENCE-LONGER-THAN-TWENTY"));
		// Month 13 cannot hold in yyyy-MM-dd, and the validator reports the field as not a date.
		values.put("ActionDate", new RecordObject("2026-13-45", FileMapperUtils.getDate("2026-13-45", "yyyy-MM-dd")));
		// A comma as the decimal mark passes validation and leaves no error on Amount.
		values.put("Amount", new RecordObject("12,50"));
		values.put("NotificationEmail", new RecordObject("jane@example.com"));
		FileMapperRecord record = new FileMapperRecord(values);
		new ManageFileMapperValidator(template).validate(record);
		assertEquals("gERRfieldValueTooLong", record.getFieldErrors("BatchReference").get(0).getKey());
		assertEquals("gERRfieldNotDate", record.getFieldErrors("ActionDate").get(0).getKey());
		assertNull(record.getFieldErrors("Amount"));
		// BranchCode is absent from the values yet mandatory under the default subformats.
		// SwiftCode, also absent, is not yet required.
		assertEquals("gERRmandatoryFieldNotMapped", record.getFieldErrors("BranchCode").get(0).getKey());
		assertNull(record.getFieldErrors("SwiftCode"));
		assertEquals("gERRconditionalFieldNotMapped", record.getFieldErrors("NotificationReference").get(0).getKey());

		// Cut type 'R' lets the long reference pass. Subformats "fx" swap the mandatory set, so
		// BranchCode drops out and SwiftCode becomes required.
		template.getProperties().get("BatchReference").setCutType('R');
		template.setSubFormats("fx");
		// A new record is built because the first one still holds the errors of the first run.
		record = new FileMapperRecord(values);
		new ManageFileMapperValidator(template).validate(record);
		assertNull(record.getFieldErrors("BatchReference"));
		assertNull(record.getFieldErrors("BranchCode"));
		assertEquals("gERRmandatoryFieldNotMapped", record.getFieldErrors("SwiftCode").get(0).getKey());
	}

	@Test
	public void spreadsheetParserReadsTypedCellsAndRefusesOtherFiles() throws Exception {
		HSSFWorkbook workbook = new HSSFWorkbook();
		// Only row 1 is created, with cells 2 and 0, leaving row 0 and cell 1 missing.
		workbook.createSheet().createRow(1).createCell(2).setCellValue(1500.5);
		workbook.getSheetAt(0).getRow(1).createCell(0).setCellValue("Jane");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		workbook.write(bytes);
		List<List<Object>> canvas = new XLSFileMapperParser(null).parseInput(new ByteArrayInputStream(bytes.toByteArray()));
		// The missing row comes back as an empty list and the missing cell as an empty string,
		// while the number keeps its numeric form.
		assertEquals("[[], [Jane, , 1500.5]]", canvas.toString());
		try {
			// CSV bytes must raise FileMapperInvalidFormatException. The AssertionError is not of
			// that type, so it escapes the catch and fails the test if parsing succeeds.
			new XLSFileMapperParser(null).parseInput(new ByteArrayInputStream("a,b\n".getBytes()));
			throw new AssertionError("A CSV file was read as a workbook");
		} catch (FileMapperInvalidFormatException expected) {
			// refused
		}
	}

	@Test
	public void exportEngineWritesEachFileType() throws Exception {
		FileMapperExportFunctionListTO functions = (FileMapperExportFunctionListTO) server.call("FileMapperExportFunctionsList", null);
		// The first export function is the data source for every preview below.
		FileMapperExportFunctionTO statement = functions.getList().get(0);
		// Template 201 previews as comma-separated lines: an account line followed by four entry
		// lines.
		assertEquals("Account,1250.75,AccountName1\n11/03/26,2250.75,Description1,Reference1\n12/03/26,2500.75,Description2,Reference2\n"
				+ "13/03/26,2750.75,Description3,Reference3\n14/03/26,3000.75,Description4,Reference4",
				FileMapperExportServiceUtils.getService((FileMapperExportTemplateTO) details(201, false)).preview(statement));
		String txt = FileMapperExportServiceUtils.getService((FileMapperExportTemplateTO) details(202, false)).preview(statement);
		// Template 202 pads each field to a fixed width with trailing spaces. Index 2 is checked
		// as the first entry line.
		assertEquals("1250.75    AccountName1        ", txt.split("\n")[0]);
		assertEquals("11/03/262250.75     Description1        ", txt.split("\n")[2]);
		String xml = FileMapperExportServiceUtils.getService((FileMapperExportTemplateTO) details(204, false)).preview(statement);
		// Splitting on a tag and subtracting one counts its occurrences: "a<Entry>b<Entry>c"
		// splits into three parts, so two. This holds because the tags never end the string, where
		// split would drop trailing empty parts.
		assertEquals(2, xml.split("<Account ").length - 1);
		assertEquals(4, xml.split("<Entry>").length - 1);

		// ExportData returns a gzipped workbook, which is unzipped before HSSFWorkbook can read
		// it.
		FileMapperExportResultTO result = (FileMapperExportResultTO) server.call("ExportData", details(203, false));
		HSSFWorkbook workbook = new HSSFWorkbook(new GZIPInputStream(new ByteArrayInputStream(result.getResult())));
		assertEquals("Name", workbook.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
		assertEquals("BeneficiaryName2", workbook.getSheetAt(0).getRow(2).getCell(0).getStringCellValue());
		// getLastRowNum is zero-based, so a header row plus two data rows gives 2 + 1 = 3.
		assertEquals(3, workbook.getSheetAt(0).getLastRowNum() + 1);
	}
}
