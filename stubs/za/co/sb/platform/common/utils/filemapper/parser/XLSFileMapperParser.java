/* Stand-in (stubs/) for the platform's spreadsheet data file parser, on Apache POI (HSSF, .xls workbooks). */
package za.co.sb.platform.common.utils.filemapper.parser;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import za.co.sb.core.client.converter.ConverterNavigationFlowProxy;
import za.co.sb.platform.common.utils.filemapper.exception.FileMapperInvalidFormatException;

public class XLSFileMapperParser {

	private final ConverterNavigationFlowProxy converter;

	public XLSFileMapperParser(ConverterNavigationFlowProxy converter) {
		this.converter = converter;
	}

	/**
	 * The first sheet, one list per row (empty rows included) and one value per cell up to the row's
	 * last: text as String, dates as Date, numbers as plain text ("1500", "12.5"), empty cells as "".
	 * A stream that is not an .xls workbook gives FileMapperInvalidFormatException.
	 */
	public List<List<Object>> parseInput(InputStream input) {
		List<List<Object>> canvas = new ArrayList<List<Object>>();
		try (HSSFWorkbook workbook = new HSSFWorkbook(input)) {
			Sheet sheet = workbook.getSheetAt(0);
			for (int rowIndex = 0; rowIndex <= sheet.getLastRowNum(); rowIndex++) {
				Row row = sheet.getRow(rowIndex);
				List<Object> line = new ArrayList<Object>();
				for (int cellIndex = 0; row != null && cellIndex < row.getLastCellNum(); cellIndex++) {
					line.add(getValue(row.getCell(cellIndex)));
				}
				canvas.add(line);
			}
		} catch (Exception e) {
			throw new FileMapperInvalidFormatException("Not an XLS workbook", e);
		}
		return canvas;
	}

	private Object getValue(Cell cell) {
		if (cell == null) {
			return "";
		}
		CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
		switch (type) {
		case NUMERIC:
			return DateUtil.isCellDateFormatted(cell) ? cell.getDateCellValue()
					: new BigDecimal(String.valueOf(cell.getNumericCellValue())).stripTrailingZeros().toPlainString();
		case BOOLEAN:
			return String.valueOf(cell.getBooleanCellValue());
		case STRING:
			return cell.getStringCellValue();
		default:
			return "";
		}
	}
}
