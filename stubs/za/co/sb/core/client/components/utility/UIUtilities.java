/* Stand-in (stubs/) for the platform's helpers that build small panels and fields. */
package za.co.sb.core.client.components.utility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.textfield.SBTextField;

public final class UIUtilities {

	private UIUtilities() {
	}

	/**
	 * A panel with the first component above the second, both at their preferred size on the left.
	 */
	public static SBPanel createVerticalPanel(Component top, Component bottom) {
		SBPanel panel = new SBPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.weightx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 2, 0);
		panel.add(top, constraints);
		constraints.insets = new Insets(0, 0, 0, 0);
		panel.add(bottom, constraints);
		return panel;
	}

	/**
	 * A panel with the components side by side from the left.
	 */
	public static SBPanel createHorizontalLeftAlignedPanel(Component first, Component second) {
		return createHorizontalLeftAlignedPanel(first, second, 0);
	}

	/**
	 * A panel with the components side by side from the left, with the vertical gap above and below them.
	 */
	public static SBPanel createHorizontalLeftAlignedPanel(Component first, Component second, int verticalGap) {
		SBPanel panel = new SBPanel(new FlowLayout(FlowLayout.LEFT, 5, verticalGap));
		panel.add(first);
		panel.add(second);
		return panel;
	}

	/**
	 * A panel with the first component at its left edge and the second at its right edge.
	 */
	public static SBPanel createHorizontalOppositeAlignedPanel(Component left, Component right) {
		SBPanel panel = new SBPanel(new BorderLayout());
		panel.add(left, BorderLayout.WEST);
		panel.add(right, BorderLayout.EAST);
		return panel;
	}

	/**
	 * A text field of the width (22 pixels high) that takes at most maxLength characters.
	 */
	public static SBTextField newSBTextField(int width, int maxLength) {
		SBTextField field = new SBTextField();
		field.setMaxLength(maxLength);
		setSize(field, width, 22);
		return field;
	}

	/**
	 * Makes width by height the component's preferred, minimum and maximum size.
	 */
	public static void setSize(JComponent component, int width, int height) {
		ComponentDimensionUtility.setDimensions(component, width, height);
	}
}
