/* Stand-in (stubs/) for the platform's export template: a structure of sections (CSV, TXT, XLS) or tags (XML) filled with fields. */
package za.co.sb.core.filemapper.to;

public abstract class FileMapperExportTemplateTO extends FileMapperTemplateTO {

	private static final long serialVersionUID = 1L;

	public abstract FileMapperExportTreeNode getRootNode();

	public abstract FileMapperExportVisualTreeNode getVisualRootNode();
}
