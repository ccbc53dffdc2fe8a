/* Stand-in (stubs/) for the platform's export template of an XLS workbook. */
package za.co.sb.core.filemapper.to;

public class XLSFileMapperExportTemplateTO extends TableFileMapperExportTemplateTO {

	private static final long serialVersionUID = 1L;
}
