/* Stand-in (stubs/) for the platform's comma-separated (CSV) report export. */
package za.co.sb.platform.common.utils.export;

public class CSVReportExporter<T> extends ReportExporter<T, CSVCell, ContentBuilder<T, CSVCell>> {

	public CSVReportExporter(ContentBuilder<T, CSVCell> contentBuilder) {
		super(contentBuilder, ",");
	}
}
