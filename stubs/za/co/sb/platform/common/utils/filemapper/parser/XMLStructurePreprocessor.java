/* Stand-in (stubs/) for the platform's reduction of an XML document to its structure, one element per path. */
package za.co.sb.platform.common.utils.filemapper.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.platform.common.utils.filemapper.parser.XMLFileMapperParser.XMLElement;

public class XMLStructurePreprocessor {

	private final XMLElement root;
	private boolean anyDuplicateRemoved;

	public XMLStructurePreprocessor(XMLElement root) {
		this.root = root;
	}

	/**
	 * A new tree in which repeated siblings of one name are one element, with the first one's text and
	 * the children of them all (merged the same way).
	 */
	public XMLElement process() {
		anyDuplicateRemoved = false;
		XMLElement copy = root.copy(null);
		merge(copy, Collections.singletonList(root));
		return copy;
	}

	private void merge(XMLElement target, Iterable<XMLElement> sources) {
		Map<String, List<XMLElement>> byName = new LinkedHashMap<String, List<XMLElement>>();
		for (XMLElement source : sources) {
			Map<String, Integer> seen = new LinkedHashMap<String, Integer>();
			for (XMLElement child : source.getChilds()) {
				if (seen.put(child.getName(), 1) != null) {
					anyDuplicateRemoved = true;
				}
				List<XMLElement> same = byName.get(child.getName());
				if (same == null) {
					same = new ArrayList<XMLElement>();
					byName.put(child.getName(), same);
				}
				same.add(child);
			}
		}
		for (List<XMLElement> same : byName.values()) {
			XMLElement child = same.get(0).copy(target);
			target.getChilds().add(child);
			merge(child, same);
		}
	}

	public boolean isAnyDuplicateRemoved() {
		return anyDuplicateRemoved;
	}

	/**
	 * The attributes that qualify an element's own text.
	 */
	public static Map<String, String> getKeyValuesForText(XMLElement element) {
		return element.getAttributes();
	}

	/**
	 * The attributes of the parent, which qualify a child's text.
	 */
	public static Map<String, String> getKeyValuesForChild(XMLElement element) {
		return element.getParent() == null ? Collections.<String, String>emptyMap() : element.getParent().getAttributes();
	}
}
