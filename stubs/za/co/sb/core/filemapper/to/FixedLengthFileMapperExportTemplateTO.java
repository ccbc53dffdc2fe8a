/* Stand-in (stubs/) for the platform's export template of a fixed-length (TXT) file. */
package za.co.sb.core.filemapper.to;

public class FixedLengthFileMapperExportTemplateTO extends TableFileMapperExportTemplateTO {

	private static final long serialVersionUID = 1L;
}
