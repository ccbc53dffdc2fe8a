/* Stand-in (stubs/) for the platform's menu item labelled by the text of a key. */
package za.co.sb.core.client.components.menu;

import javax.swing.JMenuItem;

import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBI18NMenuItem extends JMenuItem {

	private static final long serialVersionUID = 1L;

	public SBI18NMenuItem(String key) {
		super(Internationalizer.getInstance().retrieveValue(key));
	}
}
