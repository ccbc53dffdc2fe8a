/* Stand-in (stubs/) for the platform's XML data file parser: the document as a tree of elements with their paths. */
package za.co.sb.platform.common.utils.filemapper.parser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import za.co.sb.platform.common.utils.filemapper.exception.FileMapperInvalidFormatException;

public final class XMLFileMapperParser {

	private XMLFileMapperParser() {
	}

	/**
	 * Reads an XML document on the JDK's parser.
	 */
	public static class XMLParser {

		/**
		 * @return the document element; a stream that is not well-formed XML gives FileMapperInvalidFormatException
		 */
		public XMLElement parse(InputStream input) {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setExpandEntityReferences(false);
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				Element root = factory.newDocumentBuilder().parse(input).getDocumentElement();
				return new XMLElement(root, null);
			} catch (Exception e) {
				throw new FileMapperInvalidFormatException("Not an XML document", e);
			}
		}
	}

	/**
	 * An element; its attributes are child elements named @name.
	 */
	public static class XMLElement {

		private final String name;
		private final String path;
		private final String value;
		private final XMLElement parent;
		private final Map<String, String> attributes = new LinkedHashMap<String, String>();
		private final List<XMLElement> childs = new ArrayList<XMLElement>();

		XMLElement(String name, String value, XMLElement parent) {
			this.name = name;
			this.parent = parent;
			this.path = (parent == null ? "" : parent.getPath()) + "/" + name;
			this.value = value;
		}

		XMLElement(Element element, XMLElement parent) {
			this.name = element.getTagName();
			this.parent = parent;
			this.path = (parent == null ? "" : parent.getPath()) + "/" + name;
			StringBuilder text = new StringBuilder();
			NamedNodeMap attrs = element.getAttributes();
			for (int index = 0; index < attrs.getLength(); index++) {
				Attr attr = (Attr) attrs.item(index);
				attributes.put(attr.getName(), attr.getValue());
				childs.add(new XMLElement("@" + attr.getName(), attr.getValue(), this));
			}
			for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node instanceof Element) {
					childs.add(new XMLElement((Element) node, this));
				} else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
					text.append(node.getNodeValue());
				}
			}
			this.value = text.toString().trim();
		}

		/**
		 * A copy without children, for building a changed tree.
		 */
		XMLElement copy(XMLElement newParent) {
			XMLElement copy = new XMLElement(name, value, newParent);
			copy.attributes.putAll(attributes);
			return copy;
		}

		public String getName() {
			return name;
		}

		/**
		 * The names from the document element down, e.g. /Batch/Payment/Amount.
		 */
		public String getPath() {
			return path;
		}

		public String getValue() {
			return value;
		}

		public boolean hasText() {
			return value != null && !value.isEmpty();
		}

		public List<XMLElement> getChilds() {
			return childs;
		}

		public XMLElement getParent() {
			return parent;
		}

		public Map<String, String> getAttributes() {
			return Collections.unmodifiableMap(attributes);
		}

		/**
		 * True for an element whose attributes qualify its text.
		 */
		public boolean isKeyValuesNode() {
			return !attributes.isEmpty();
		}
	}
}
