/* Stand-in (stubs/) for the platform's XML node of the mapping tree: an element's name, or the text of an element. */
package za.co.sb.platform.common.utils.filemapper.nodeobject;

import java.util.Collections;
import java.util.Map;

public class XMLNodeObject extends NodeObject {

	private static final long serialVersionUID = 1L;

	/** The element's full path, e.g. /Batch/Payment/Amount; null for a name node. */
	private final String path;
	/** The attributes that tell this value from its like, e.g. currency="ZAR". */
	private Map<String, String> keyValues = Collections.emptyMap();

	/**
	 * A node that shows an element's name only.
	 */
	public XMLNodeObject(String name) {
		this(name, null, null, 0);
	}

	public XMLNodeObject(String value, String path, String type, int level) {
		super(value, null, type, level, 0);
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public Map<String, String> getKeyValues() {
		return keyValues;
	}

	public void setKeyValues(Map<String, String> keyValues) {
		this.keyValues = keyValues;
	}
}
