/* Stand-in (stubs/) for the platform's node of an export template's structure (a section or an XML tag). */
package za.co.sb.core.filemapper.to;

import java.util.List;

public interface FileMapperExportTreeNode {

	/**
	 * The nested sections (tables) or tags.
	 */
	List<? extends FileMapperExportTreeNode> getChilds();
}
