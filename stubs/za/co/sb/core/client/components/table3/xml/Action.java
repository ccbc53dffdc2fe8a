/* Stand-in (stubs/) for the platform's table row action of a table layout: <action name="Key" trigger="doubleClick|click" column="DataKey"/>. */
package za.co.sb.core.client.components.table3.xml;

public class Action {

	private final String name;
	private final String trigger;
	private final String column;

	public Action(String name, String trigger, String column) {
		this.name = name;
		this.trigger = trigger;
		this.column = column;
	}

	/**
	 * The action key fired on the flow.
	 */
	public String getName() {
		return name;
	}

	/**
	 * "doubleClick" (a double-click on a row), "click" (a click on the cell of getColumn()) or
	 * "link" (a click on a link cell).
	 */
	public String getTrigger() {
		return trigger;
	}

	/**
	 * The data key of the column a click fires on; null for a double-click on any column.
	 */
	public String getColumn() {
		return column;
	}
}
