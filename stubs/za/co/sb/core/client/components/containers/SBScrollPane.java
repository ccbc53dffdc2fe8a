/* Stand-in (stubs/) for the platform's scroll pane. */
package za.co.sb.core.client.components.containers;

import java.awt.Component;

import javax.swing.JScrollPane;

public class SBScrollPane extends JScrollPane {

	private static final long serialVersionUID = 1L;

	public SBScrollPane(Component view) {
		super(view);
	}
}
