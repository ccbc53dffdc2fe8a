/* Stand-in (stubs/) for the platform's import template of a CSV file. */
package za.co.sb.core.filemapper.to;

public class CSVFileMapperTemplateTO extends TableFileMapperTemplateTO {

	private static final long serialVersionUID = 1L;

	private char delimeter = ',';

	public char getDelimeter() {
		return delimeter;
	}

	public void setDelimeter(char delimeter) {
		this.delimeter = delimeter;
	}
}
