/* Stand-in (stubs/) for the platform's export template of an XML document: a tree of tags and attributes. */
package za.co.sb.core.filemapper.to;

public class XMLFileMapperExportTemplateTO extends FileMapperExportTemplateTO {

	private static final long serialVersionUID = 1L;

	private FileMapperExportXMLTagTO root;

	public FileMapperExportXMLTagTO getRoot() {
		return root;
	}

	public void setRoot(FileMapperExportXMLTagTO root) {
		this.root = root;
	}

	/**
	 * Removes the tag or attribute wherever it is in the tree.
	 */
	public boolean removeElement(FileMapperExportXMLElementTO element) {
		return removeElement(root, element);
	}

	private boolean removeElement(FileMapperExportXMLTagTO parent, FileMapperExportXMLElementTO element) {
		if (parent.getAttrs().remove(element) || parent.getTags().remove(element)) {
			return true;
		}
		for (FileMapperExportXMLTagTO tag : parent.getTags()) {
			if (removeElement(tag, element)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public FileMapperExportXMLTagTO getRootNode() {
		return root;
	}

	@Override
	public FileMapperExportXMLTagTO getVisualRootNode() {
		return root;
	}
}
