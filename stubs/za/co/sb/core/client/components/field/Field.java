/* Stand-in (stubs/) for the platform's named field: a component with its label above it. */
package za.co.sb.core.client.components.field;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.co.sb.core.client.internationalizer.Internationalizer;

public class Field extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JComponent component;

	/**
	 * A field named name (its getName()) that shows the component under the text of labelKey, marked with an
	 * asterisk when mandatory. A null labelKey shows no label; an empty one keeps an empty label's height, so
	 * the component lines up with labelled fields beside it.
	 */
	public Field(String name, JComponent component, boolean mandatory, FillBehavior fillBehavior, String labelKey) {
		super(new GridBagLayout());
		setName(name);
		setOpaque(false);
		this.component = component;
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.weightx = 1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		if (labelKey != null) {
			String text = labelKey.isEmpty() ? " " : Internationalizer.getInstance().retrieveValue(labelKey);
			JLabel label = new JLabel(mandatory ? text + " *" : text);
			label.setLabelFor(component);
			constraints.insets = new Insets(0, 0, 2, 0);
			add(label, constraints);
		}
		constraints.insets = new Insets(0, 0, 0, 0);
		constraints.weighty = 1;
		constraints.fill = fillBehavior == FillBehavior.BOTH ? GridBagConstraints.BOTH
				: fillBehavior == FillBehavior.HORIZONTAL ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
		add(component, constraints);
	}

	public JComponent getComponent() {
		return component;
	}

	/**
	 * Makes width by height the component's preferred and minimum size.
	 */
	public void setComponentDimensions(int width, int height) {
		Dimension size = new Dimension(width, height);
		component.setPreferredSize(size);
		component.setMinimumSize(size);
	}
}
