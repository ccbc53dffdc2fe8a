/* Stand-in (stubs/) for the platform's structure rules of an XML export template: which groups a tag may repeat over. */
package za.co.sb.platform.common.utils.filemapper.export;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import za.co.sb.core.filemapper.to.FileMapperExportFunctionTO;
import za.co.sb.core.filemapper.to.FileMapperExportVisualTreeNode;
import za.co.sb.core.filemapper.to.FileMapperExportXMLAttributeTO;
import za.co.sb.core.filemapper.to.FileMapperExportXMLTagTO;
import za.co.sb.core.filemapper.to.XMLFileMapperExportTemplateTO;
import za.co.sb.core.filemapper.validation.FileMapperExportValidationMessage;

public class FileMapperExportXmlStructureController extends FileMapperExportStructureController<FileMapperExportXMLTagTO> {

	private final XMLFileMapperExportTemplateTO template;

	public FileMapperExportXmlStructureController(FileMapperExportFunctionTO function, XMLFileMapperExportTemplateTO template) {
		super(function);
		this.template = template;
	}

	@Override
	protected FileMapperExportVisualTreeNode getVisualRoot() {
		return template.getVisualRootNode();
	}

	@Override
	protected boolean validateNodes(List<FileMapperExportValidationMessage> messages) {
		return validate(template.getRoot(), messages);
	}

	private boolean validate(FileMapperExportXMLTagTO tag, List<FileMapperExportValidationMessage> messages) {
		boolean mapped = validateDetails(tag, tag.getDetails(), messages);
		for (FileMapperExportXMLAttributeTO attribute : tag.getAttrs()) {
			mapped |= validateDetails(attribute, attribute.getDetails(), messages);
		}
		for (FileMapperExportXMLTagTO child : tag.getTags()) {
			mapped |= validate(child, messages);
		}
		return mapped;
	}

	/**
	 * The tags from the root down to the tag's parent, or null when the tag is not in the template.
	 */
	private List<FileMapperExportXMLTagTO> getAncestors(FileMapperExportXMLTagTO tag) {
		List<FileMapperExportXMLTagTO> path = new ArrayList<FileMapperExportXMLTagTO>();
		return findPath(template.getRoot(), tag, path) ? path : null;
	}

	private static boolean findPath(FileMapperExportXMLTagTO from, FileMapperExportXMLTagTO tag, List<FileMapperExportXMLTagTO> path) {
		if (from == tag) {
			return true;
		}
		path.add(from);
		for (FileMapperExportXMLTagTO child : from.getTags()) {
			if (findPath(child, tag, path)) {
				return true;
			}
		}
		path.remove(path.size() - 1);
		return false;
	}

	public boolean iterationAlreadyCoveredByParent(FileMapperExportXMLTagTO tag, String group) {
		List<FileMapperExportXMLTagTO> ancestors = getAncestors(tag);
		if (group == null || ancestors == null) {
			return false;
		}
		for (FileMapperExportXMLTagTO ancestor : ancestors) {
			if (group.equals(ancestor.getIterationFieldGroup())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The groups the tag repeats over, itself or through its parents.
	 */
	public Collection<String> getSelectedGroupsList(FileMapperExportXMLTagTO tag) {
		Collection<String> groups = new ArrayList<String>();
		List<FileMapperExportXMLTagTO> ancestors = getAncestors(tag);
		for (FileMapperExportXMLTagTO ancestor : ancestors == null ? new ArrayList<FileMapperExportXMLTagTO>() : ancestors) {
			if (ancestor.getIterationFieldGroup() != null) {
				groups.add(ancestor.getIterationFieldGroup());
			}
		}
		if (tag.getIterationFieldGroup() != null) {
			groups.add(tag.getIterationFieldGroup());
		}
		return groups;
	}

	/**
	 * The groups the tag can't repeat over: all for the root; for the others the groups their parents
	 * repeat over and the groups outside them.
	 */
	public Collection<String> getDisabledGroupsList(FileMapperExportXMLTagTO tag) {
		if (tag == template.getRoot()) {
			return getGroupNameList();
		}
		int parentLevel = -1;
		List<FileMapperExportXMLTagTO> ancestors = getAncestors(tag);
		for (FileMapperExportXMLTagTO ancestor : ancestors == null ? new ArrayList<FileMapperExportXMLTagTO>() : ancestors) {
			parentLevel = Math.max(parentLevel, getGroupLevel(ancestor.getIterationFieldGroup()));
		}
		Collection<String> disabled = new ArrayList<String>();
		for (String group : getGroupNameList()) {
			if (getGroupLevel(group) <= parentLevel) {
				disabled.add(group);
			}
		}
		return disabled;
	}
}
