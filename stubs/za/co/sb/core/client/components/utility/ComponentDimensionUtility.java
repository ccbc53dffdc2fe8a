/* Stand-in (stubs/) for the platform's helper that gives a component a fixed size. */
package za.co.sb.core.client.components.utility;

import java.awt.Dimension;

import javax.swing.JComponent;

public final class ComponentDimensionUtility {

	private ComponentDimensionUtility() {
	}

	/**
	 * Makes width by height the component's preferred, minimum and maximum size.
	 */
	public static void setDimensions(JComponent component, int width, int height) {
		Dimension size = new Dimension(width, height);
		component.setPreferredSize(size);
		component.setMinimumSize(size);
		component.setMaximumSize(size);
	}
}
