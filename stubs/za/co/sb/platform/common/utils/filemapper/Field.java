/* Stand-in (stubs/) for the platform's field, or group of fields, of an NBOL format. */
package za.co.sb.platform.common.utils.filemapper;

import java.util.ArrayList;
import java.util.List;

public class Field {

	private final String id;
	private final Field parent;
	private final boolean group;
	private final List<Field> children = new ArrayList<Field>();

	Field(String id, Field parent, boolean group) {
		this.id = id;
		this.parent = parent;
		this.group = group;
		if (parent != null) {
			parent.children.add(this);
		}
	}

	public String getId() {
		return id;
	}

	public boolean isGroup() {
		return group;
	}

	/**
	 * A group inside another group.
	 */
	public boolean isSubGroup() {
		return group && parent != null;
	}

	/**
	 * A group of the format's top level.
	 */
	public boolean isRoot() {
		return group && parent == null;
	}

	public List<Field> getChildren() {
		return children;
	}
}
