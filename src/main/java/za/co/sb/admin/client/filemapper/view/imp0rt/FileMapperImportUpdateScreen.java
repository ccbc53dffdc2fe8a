/*
 * Adapts the import update wizard panel to the screen flow. It starts without a template and
 * places the panel's main panel in the centre.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt;

import java.awt.BorderLayout;

/**
 * The import template wizard for a change to the template handed on, as a screen of the flow.
 */
public class FileMapperImportUpdateScreen extends FileMapperImportUpdatePanel {

	private static final long serialVersionUID = 1L;

	public FileMapperImportUpdateScreen() {
		// null: the template is handed on later by the flow.
		super(null);
	}

	@Override
	public void initializeAndLayoutComponents() {
		// Super runs first so the main panel exists before it is added.
		super.initializeAndLayoutComponents();
		setLayout(new BorderLayout());
		add(getPnlMainPanel(), BorderLayout.CENTER);
	}
}
