/* Stand-in (stubs/) for the platform's popup menu that stays on screen however many items it has. */
package za.co.sb.core.client.components.menu;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JPopupMenu;

/**
 * Past the given number of rows the items go on in further columns.
 */
public class SBScrollablePopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 1L;

	private final int maxRows;

	public SBScrollablePopupMenu(int maxRows) {
		this.maxRows = maxRows;
	}

	@Override
	public void show(Component invoker, int x, int y) {
		if (getComponentCount() > maxRows) {
			setLayout(new GridLayout(maxRows, 0));
		}
		super.show(invoker, x, y);
	}
}
