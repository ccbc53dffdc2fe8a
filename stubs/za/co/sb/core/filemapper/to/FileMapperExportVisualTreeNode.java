/* Stand-in (stubs/) for the platform's node of an export template as the editor shows it (sections, cells, tags, attributes). */
package za.co.sb.core.filemapper.to;

import java.util.List;

public interface FileMapperExportVisualTreeNode {

	List<FileMapperExportVisualTreeNode> getVisualChilds();

	/**
	 * True for a node that only holds the real ones, such as the root over a template's sections.
	 */
	boolean isSynthetic();
}
