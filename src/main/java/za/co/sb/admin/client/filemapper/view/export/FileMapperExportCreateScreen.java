/*
 * Builds the base wizard and then replaces its layout with a border layout, with an example button
 * at the top right and the main panel in the centre.
 */
package za.co.sb.admin.client.filemapper.view.export;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;

import za.co.sb.admin.client.notification.rule.CustomerQueryBuilder;
import za.co.sb.core.client.components.button.SBNavButton;

/**
 * The export template wizard as a screen of the flow, for the customer in context, with the example
 * structures a button away.
 */
public class FileMapperExportCreateScreen extends FileMapperExportCreatePanel {

	private static final long serialVersionUID = 1L;

	public FileMapperExportCreateScreen() {
		super(CustomerQueryBuilder.getCustomerKey());
	}

	@Override
	public void initializeAndLayoutComponents() {
		super.initializeAndLayoutComponents();
		setLayout(new BorderLayout());
		JPanel examples = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		examples.add(new SBNavButton("ExampleStructure", "INIfileMapperExportExample"));
		add(examples, BorderLayout.NORTH);
		// A component added again is first removed from its old parent, so this moves the main
		// panel into the centre of the new layout.
		add(getPnlMain(), BorderLayout.CENTER);
	}

	/**
	 * A new template has no customer yet.
	 */
	@Override
	public void notifyAction(String actionKey) {
		if ("Save".equals(actionKey)) {
			// Sets the panel's own getCustomerKey value through setCustomerKey before the base
			// class handles Save.
			setCustomerKey(getCustomerKey());
		}
		super.notifyAction(actionKey);
	}
}
