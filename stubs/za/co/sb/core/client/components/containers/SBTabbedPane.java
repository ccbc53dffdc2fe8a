/* Stand-in (stubs/) for the platform's tabbed pane, whose tab titles are plain text. */
package za.co.sb.core.client.components.containers;

import javax.swing.JTabbedPane;

public class SBTabbedPane extends JTabbedPane {

	private static final long serialVersionUID = 1L;

	public SBTabbedPane() {
		super();
	}

	public SBTabbedPane(int tabPlacement, int tabLayoutPolicy) {
		super(tabPlacement, tabLayoutPolicy);
	}
}
