/* Stand-in (stubs/) for the platform's report export: a content builder's lines written to a file (UTF-8). */
package za.co.sb.platform.common.utils.export;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * @param <T> the report
 * @param <C> the cell type of its lines
 * @param <B> the content builder
 */
public abstract class ReportExporter<T, C, B extends ContentBuilder<T, C>> {

	private final B contentBuilder;
	private final String separator;

	protected ReportExporter(B contentBuilder, String separator) {
		this.contentBuilder = contentBuilder;
		this.separator = separator;
	}

	/**
	 * Writes the report to the file, replacing what it held.
	 */
	public void doExport(T report, File file) {
		List<String> content = new ArrayList<String>();
		contentBuilder.build(report, content, new LineGenerator<C>(separator));
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			for (String line : content) {
				writer.write(line);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
