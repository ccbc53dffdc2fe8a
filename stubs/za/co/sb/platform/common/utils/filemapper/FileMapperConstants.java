/* Stand-in (stubs/) for the platform's file mapper constants: the file name extensions of each data file type. */
package za.co.sb.platform.common.utils.filemapper;

public interface FileMapperConstants {

	String[] CSV_FILE_EXTENTIONS = { "csv" };
	String[] TXT_FILE_EXTENTIONS = { "txt" };
	String[] XLS_FILE_EXTENTIONS = { "xls" };
	String[] XML_FILE_EXTENTIONS = { "xml" };
}
