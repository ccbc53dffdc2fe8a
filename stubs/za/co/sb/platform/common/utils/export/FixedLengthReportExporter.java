/* Stand-in (stubs/) for the platform's fixed-length (text) report export. */
package za.co.sb.platform.common.utils.export;

public class FixedLengthReportExporter<T> extends ReportExporter<T, FixedLengthCell, ContentBuilder<T, FixedLengthCell>> {

	public FixedLengthReportExporter(ContentBuilder<T, FixedLengthCell> contentBuilder) {
		super(contentBuilder, "");
	}
}
