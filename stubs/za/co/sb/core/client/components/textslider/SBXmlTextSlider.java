/*
 * Stand-in (stubs/) for the platform's XML text slider: an XML document laid out an element a line
 * (or a start and an end line), where the slider's first thumb picks the element whose path it gives.
 */
package za.co.sb.core.client.components.textslider;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import za.co.sb.core.client.components.mutislider.DefaultMultiThumbSliderModel;

public class SBXmlTextSlider extends SBTextSlider {

	private static final long serialVersionUID = 1L;

	/** Per line, the path of the element that starts on it, or null. */
	private final List<String> paths = new ArrayList<String>();
	/** Per line, the line of the element's end. */
	private final List<Integer> ends = new ArrayList<Integer>();
	private boolean selected;
	private boolean snapping;

	public SBXmlTextSlider() {
		super(new DefaultMultiThumbSliderModel(0, 0), true, false);
		getVerticalSlider().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent event) {
				if (!snapping) {
					selected = true;
					snap();
				}
			}
		});
	}

	/**
	 * Lays the document out an element a line; a text that is not XML is shown as it is.
	 */
	@Override
	public void setText(String xml) {
		paths.clear();
		ends.clear();
		List<String> lines = new ArrayList<String>();
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
			layOut(root, "", 0, lines);
		} catch (Exception notXml) {
			lines.clear();
			paths.clear();
			ends.clear();
			lines.add(xml);
		}
		snapping = true;
		super.setText(String.join("\n", lines));
		snapping = false;
	}

	private void layOut(Element element, String parentPath, int depth, List<String> lines) {
		String path = parentPath + "/" + element.getTagName();
		StringBuilder start = new StringBuilder();
		for (int indent = 0; indent < depth; indent++) {
			start.append("  ");
		}
		String indent = start.toString();
		start.append('<').append(element.getTagName());
		NamedNodeMap attributes = element.getAttributes();
		for (int index = 0; index < attributes.getLength(); index++) {
			start.append(' ').append(attributes.item(index).getNodeName()).append("=\"").append(attributes.item(index).getNodeValue()).append('"');
		}
		start.append('>');
		int line = lines.size();
		lines.add(null);
		paths.add(path);
		ends.add(line);
		boolean hasElements = false;
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				hasElements = true;
				layOut((Element) child, path, depth + 1, lines);
			}
		}
		if (hasElements) {
			lines.set(line, start.toString());
			lines.add(indent + "</" + element.getTagName() + ">");
			paths.add(null);
			ends.add(null);
			ends.set(line, lines.size() - 1);
		} else {
			lines.set(line, start.append(element.getTextContent().trim()).append("</").append(element.getTagName()).append('>').toString());
		}
	}

	/**
	 * Stretches the selection from the picked element's first line to its last.
	 */
	private void snap() {
		int[] values = getVerticalSlider().getValues();
		if (values.length == 2 && values[0] < paths.size() && paths.get(values[0]) != null && values[1] != ends.get(values[0]) + 1) {
			snapping = true;
			getVerticalSlider().getModel().setValues(new int[] { values[0], ends.get(values[0]) + 1 });
			snapping = false;
		}
	}

	/**
	 * The path of the picked element, e.g. /Batch/Payment; "?" when the pick is not an element's first
	 * line; "" when nothing is picked.
	 */
	public String getXpath() {
		if (!selected) {
			return "";
		}
		int line = getVerticalSlider().getValues()[0];
		return line < paths.size() && paths.get(line) != null ? paths.get(line) : "?";
	}

	/**
	 * Picks the first element of that path.
	 */
	public void setXpath(String xpath) {
		int line = paths.indexOf(xpath);
		if (line >= 0) {
			snapping = true;
			getVerticalSlider().getModel().setValues(new int[] { line, ends.get(line) + 1 });
			snapping = false;
			selected = true;
		}
	}

	/**
	 * Shows the pick and the slider to change it.
	 */
	public void displayHorizontalSlider() {
		selected = true;
		setVerticalSliderVisible(true);
		repaint();
	}

	public void hideVerticalSlider() {
		setVerticalSliderVisible(false);
	}

	/**
	 * Drops the pick.
	 */
	public void clean() {
		selected = false;
		repaint();
	}

	@Override
	protected boolean isLinesShown() {
		return selected;
	}
}
