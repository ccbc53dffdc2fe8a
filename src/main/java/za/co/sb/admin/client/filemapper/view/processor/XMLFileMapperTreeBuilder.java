/*
 * Builds a Swing tree from a gzip-compressed XML template. The XML is split into sections
 * described by TreeBuilderItem entries: an item without a path collects header elements, and an
 * item with an xpath collects record elements. buildTree4Mapping parses and preprocesses the XML,
 * then for each item recursively copies the elements that isBelongs accepts. Branches with no data
 * are pruned. Each non-empty section is added to the root, followed by its element subtree. The
 * duplicate-removal flag is valid only after buildTree4Mapping has run.
 */
package za.co.sb.admin.client.filemapper.view.processor;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.lang.StringUtils;

import za.co.sb.platform.common.utils.filemapper.FileMapperConstants;
import za.co.sb.platform.common.utils.filemapper.nodeobject.XMLNodeObject;
import za.co.sb.platform.common.utils.filemapper.nodeobject.XMLSection;
import za.co.sb.platform.common.utils.filemapper.parser.XMLFileMapperParser;
import za.co.sb.platform.common.utils.filemapper.parser.XMLStructurePreprocessor;

public class XMLFileMapperTreeBuilder implements FileMapperConstants {

	private static final int FIRST_CHILD = 0;

	/**
	 * Set by buildTree4Mapping from the preprocessor. It stays false until that method runs.
	 */
	private boolean duplicatedTagsRemoved;
	private List<TreeBuilderItem> items;
	private List<String> paths;

	public static class TreeBuilderItem {
		private String name;
		private String path;
		private int level;
		private String type;

		public TreeBuilderItem(final String name, final String path, final int level) {
			this.name = name;
			this.path = path;
			this.level = level;
			// A missing path marks a header section (HR), and a present one marks a record section
			// (RD). This type is stamped on every data node of the section.
			this.type = (path == null) ? "HR" : "RD";
		}

		public TreeBuilderItem(final String name, final int level) {
			this(name, null, level);
		}

		public String getName() {
			return name;
		}

		public String getPath() {
			return path;
		}

		public int getLevel() {
			return level;
		}

		public String getType() {
			return type;
		}
	}

	public XMLFileMapperTreeBuilder(final List<TreeBuilderItem> items) {
		this.items = items;
		paths = new ArrayList<String>();
		// Only record paths are gathered. isBelongs uses them to keep each element out of sections
		// it belongs to less directly.
		for (TreeBuilderItem item : items) {
			String path = item.getPath();
			if (path != null) {
				paths.add(path);
			}
		}
	}

	public DefaultMutableTreeNode buildTree4Mapping(byte[] array) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(FileMapperViewProcessor.ROOT);
		XMLFileMapperParser.XMLParser parser = new XMLFileMapperParser.XMLParser();
		XMLFileMapperParser.XMLElement xmlRawRoot = null;
		XMLFileMapperParser.XMLElement xmlRoot = null;
		try {
			xmlRawRoot = parser.parse(new GZIPInputStream(new ByteArrayInputStream(
					array)));
			XMLStructurePreprocessor structurePreprocessor = new XMLStructurePreprocessor(xmlRawRoot);
			xmlRoot = structurePreprocessor.process();
			// Elements are taken from the preprocessed root, not the raw one.
			duplicatedTagsRemoved = structurePreprocessor.isAnyDuplicateRemoved();
			for (TreeBuilderItem item : items) {
				DefaultMutableTreeNode section = newChildSection(xmlRoot, item);
				// An item whose section matched no data is left out of the tree.
				if (isEmpty(section)) {
					continue;
				}
				// The section's single child is the copied XML root. It is detached and added to
				// the root right after its section, so sections and subtrees alternate as
				// siblings.
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) section.getChildAt(FIRST_CHILD);
				section.remove(FIRST_CHILD);
				root.add(section);
				root.add(child);
			}
		} catch (Exception e) {
			throw (e instanceof RuntimeException) ? (RuntimeException) e
					: new RuntimeException(e);
		}
		return root;
	}

	private DefaultMutableTreeNode newChildSection(final XMLFileMapperParser.XMLElement xmlRoot, final TreeBuilderItem item) {
		DefaultMutableTreeNode section = new DefaultMutableTreeNode(new XMLSection(item.getName()));
		addChild(section, xmlRoot, item);
		return section;
	}

	private boolean isBelongs(final XMLFileMapperParser.XMLElement element, final TreeBuilderItem item) {
		String path = element.getPath();
		String sectionPath = item.getPath();
		// The header section takes every element whose path does not contain any record path.
		if (sectionPath == null) {
			for (String excludePath : paths) {
				if (path.contains(excludePath)) {
					return false;
				}
			}
			return true;
		}
		// A deeper record path that extends this section and prefixes the element claims the
		// element. For example, with section /a/b and another path /a/b/c, element /a/b/c/d is
		// rejected. The section's own path is skipped because it ends with sectionPath.
		for (String otherSectionPath : paths) {
			if (StringUtils.isNotEmpty(otherSectionPath) && otherSectionPath.startsWith(sectionPath)
					&& path.startsWith(otherSectionPath) && !otherSectionPath.endsWith(sectionPath)) {
				return false;
			}
		}
		// Ancestors are kept so the structure reaches the record, and descendants are kept as its
		// content. With section /a/b, /a and /a/b/x pass, but /a/x does not.
		return sectionPath.startsWith(path) || path.startsWith(sectionPath);
	}

	private void addChild(
			final DefaultMutableTreeNode parent, 
			final XMLFileMapperParser.XMLElement element, 
			final TreeBuilderItem item) {
		// A rejected element is dropped together with all its descendants, even if a descendant
		// path would match.
		if (!isBelongs(element, item)) {
			return;
		}
		DefaultMutableTreeNode node = newChild(element, item);
		for (XMLFileMapperParser.XMLElement child : element.getChilds()) {
			addChild(node, child, item);
		}
		// After recursion, a node with no kept children and no text is pruned. Empty branches
		// therefore never reach the tree.
		if (isEmpty(node)) {
			return;
		}
		parent.add(node);
	}

	private boolean isEmpty(final DefaultMutableTreeNode node) {
		return node.getChildCount() == 0;
	}

	private DefaultMutableTreeNode newChild(final XMLFileMapperParser.XMLElement element, final TreeBuilderItem item) {
		DefaultMutableTreeNode result = new DefaultMutableTreeNode(new XMLNodeObject(element.getName()));
		// Text becomes a separate leaf under the element node, carrying value, path and the
		// section's type and level. That leaf is what keeps a text element from being pruned.
		if (element.hasText()) {
			XMLNodeObject nodeDataObject = new XMLNodeObject(element.getValue(), element.getPath(), item.getType(), item.getLevel());
			// Key values come from the element's own text or from its children, depending on the
			// preprocessor's marking.
			if (element.isKeyValuesNode()) {
				nodeDataObject.setKeyValues(XMLStructurePreprocessor.getKeyValuesForText(element));
			} else {
				nodeDataObject.setKeyValues(XMLStructurePreprocessor.getKeyValuesForChild(element)); 
			}
			result.add(new DefaultMutableTreeNode(nodeDataObject));
		}
		return result;
	}

	protected boolean isDuplicateFound(final String currentXpath, final DefaultMutableTreeNode sibling, final String siblingXpath) {
		// Only the two xpaths are compared, null-safely, so two null xpaths count as duplicates.
		return StringUtils.equals(siblingXpath, currentXpath);
	}

	public boolean isDuplicatedTagsRemoved() {
		return duplicatedTagsRemoved;
	}
}
