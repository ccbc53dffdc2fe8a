/*
 * Static helpers for sizing Swing components and for looking up a key by its value.
 */
package za.co.sb.admin.client.user.view;

import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.JComponent;

public class UserUtilities {
	public static final String MALE = "Male";
	public static final String FEMALE = "Female";

	/**
	 * Fixes the height at 22; width is WIDTH for the preferred, maximum and current size, while
	 * the minimum width is 1.
	 */
	public static synchronized void setSBComponetsDimension(JComponent component, int WIDTH) {
		component.setPreferredSize(new Dimension(WIDTH, 22));
		component.setMaximumSize(new Dimension(WIDTH, 22));
		component.setMinimumSize(new Dimension(1, 22));
		component.setSize(new Dimension(WIDTH, 22));
	}

	/**
	 * Casts each value to String, so a non-String value raises ClassCastException.
	 */
	public static Object getKeyFromValue(HashMap KeyValueMap, Object value) {
		for (Object o : KeyValueMap.keySet()) {
			if (((String) KeyValueMap.get(o)).equalsIgnoreCase(value.toString())) {
				return o;
			}
		}
		return null;
	}
}
