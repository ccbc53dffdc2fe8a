/* Stand-in (stubs/) for the platform's section label of an XML mapping tree (header, instruction, transaction). */
package za.co.sb.platform.common.utils.filemapper.nodeobject;

import java.io.Serializable;

public class XMLSection implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	public XMLSection(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
