/* Stand-in (stubs/) for the platform's export template of a CSV file. */
package za.co.sb.core.filemapper.to;

public class CSVFileMapperExportTemplateTO extends TableFileMapperExportTemplateTO {

	private static final long serialVersionUID = 1L;

	private Character delimiter = ',';

	public Character getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(Character delimiter) {
		this.delimiter = delimiter;
	}
}
