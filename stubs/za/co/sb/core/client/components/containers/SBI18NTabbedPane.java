/*
 * Stand-in (stubs/) for the platform's tabbed pane whose tab titles are i18n keys. A tab removed and added
 * again without a title gets back the title it had. Every change of tab, a click included, goes through
 * setSelectedIndex, so a subclass may refuse one by not passing it on.
 */
package za.co.sb.core.client.components.containers;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBI18NTabbedPane extends JTabbedPane {

	private static final long serialVersionUID = 1L;

	private final Map<Component, String> titleKeys = new HashMap<Component, String>();

	/**
	 * Every way of adding a tab ends here: addTab(key, component), add(key, component), add(component) and
	 * add(component, index), the last two with the component's name, or its former key, as the title.
	 */
	@Override
	public void insertTab(String titleKey, Icon icon, Component component, String tip, int index) {
		String key = titleKey;
		if (key == null || key.equals(component.getName())) {
			key = titleKeys.containsKey(component) ? titleKeys.get(component) : key;
		} else {
			titleKeys.put(component, key);
		}
		super.insertTab(key == null || key.isEmpty() ? key : Internationalizer.getInstance().retrieveValue(key), icon, component, tip, index);
	}
}
