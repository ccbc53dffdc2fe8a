/* Stand-in (stubs/) for the platform's table in a scroll pane. */
package za.co.sb.core.client.components.table;

import javax.swing.JScrollPane;

public class SBScrollableTable3 extends JScrollPane {

	private static final long serialVersionUID = 1L;

	private final SBTable3 table;

	public SBScrollableTable3(SBTable3 table) {
		super(table);
		this.table = table;
	}

	public SBTable3 getSBTable3() {
		return table;
	}
}
