/*
 * Adapts the import create wizard panel to the screen flow. It places the panel's main panel in
 * the centre and stamps the current customer key onto the template after every action.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt;

import java.awt.BorderLayout;

import za.co.sb.admin.client.notification.rule.CustomerQueryBuilder;

/**
 * The import template wizard as a screen of the flow, for the customer in context.
 */
public class FileMapperImportCreateScreen extends FileMapperImportCreatePanel {

	private static final long serialVersionUID = 1L;

	@Override
	public void initializeAndLayoutComponents() {
		// Super runs first so the panel's components exist before getPnlMainPanel is placed.
		super.initializeAndLayoutComponents();
		setLayout(new BorderLayout());
		add(getPnlMainPanel(), BorderLayout.CENTER);
	}

	/**
	 * The action builds the template anew, so the customer's key goes on it afterwards.
	 */
	@Override
	public void notifyAction(String actionKey) {
		super.notifyAction(actionKey);
		// This must follow super.notifyAction; set before it, the key would be lost when the
		// action rebuilds the template.
		setCustomerKey(CustomerQueryBuilder.getCustomerKey());
	}
}
