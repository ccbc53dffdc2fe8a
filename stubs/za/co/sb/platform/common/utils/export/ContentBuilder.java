/* Stand-in (stubs/) for the platform's report content builder: turns a report into lines of cells. */
package za.co.sb.platform.common.utils.export;

import java.util.List;

public abstract class ContentBuilder<T, C> {

	/**
	 * Adds the report's lines to the content, each made by the line generator.
	 */
	protected abstract void build(T report, List<String> content, LineGenerator<C> lineGenerator);
}
