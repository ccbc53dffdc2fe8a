/* Stand-in (stubs/) for the platform's attribute of a tag of an XML export template. */
package za.co.sb.core.filemapper.to;

import java.util.Collections;
import java.util.List;

public class FileMapperExportXMLAttributeTO extends FileMapperExportXMLElementTO {

	private static final long serialVersionUID = 1L;

	@Override
	public List<FileMapperExportVisualTreeNode> getVisualChilds() {
		return Collections.emptyList();
	}
}
