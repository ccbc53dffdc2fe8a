/* Stand-in (stubs/) for the platform's tag of an XML export template, with its attributes and nested tags. */
package za.co.sb.core.filemapper.to;

import java.util.ArrayList;
import java.util.List;

public class FileMapperExportXMLTagTO extends FileMapperExportXMLElementTO implements FileMapperExportTreeNode {

	private static final long serialVersionUID = 1L;

	private List<FileMapperExportXMLAttributeTO> attrs = new ArrayList<FileMapperExportXMLAttributeTO>();
	private List<FileMapperExportXMLTagTO> tags = new ArrayList<FileMapperExportXMLTagTO>();
	/** The function group whose records each get one such tag, or null for a single tag. */
	private String iterationFieldGroup;

	public List<FileMapperExportXMLAttributeTO> getAttrs() {
		return attrs;
	}

	public void setAttrs(List<FileMapperExportXMLAttributeTO> attrs) {
		this.attrs = attrs;
	}

	public List<FileMapperExportXMLTagTO> getTags() {
		return tags;
	}

	public void setTags(List<FileMapperExportXMLTagTO> tags) {
		this.tags = tags;
	}

	public String getIterationFieldGroup() {
		return iterationFieldGroup;
	}

	public void setIterationFieldGroup(String iterationFieldGroup) {
		this.iterationFieldGroup = iterationFieldGroup;
	}

	/**
	 * The nested tags.
	 */
	@Override
	public List<FileMapperExportXMLTagTO> getChilds() {
		return tags;
	}

	/**
	 * The attributes, then the nested tags.
	 */
	@Override
	public List<FileMapperExportVisualTreeNode> getVisualChilds() {
		List<FileMapperExportVisualTreeNode> visualChilds = new ArrayList<FileMapperExportVisualTreeNode>(attrs);
		visualChilds.addAll(tags);
		return visualChilds;
	}
}
