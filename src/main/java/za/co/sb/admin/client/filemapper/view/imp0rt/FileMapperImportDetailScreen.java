/*
 * Adapts the import detail panel to the screen flow. The template key is set on the panel's
 * request TO before the fetch. Once data arrives, the main panel goes in the centre, with the left
 * and right button panels placed at opposite ends along the bottom.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt;

import java.awt.BorderLayout;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.utility.UIUtilities;

/**
 * The view of the import template whose key is handed on, as a screen of the flow. Templates awaiting
 * the user's side's repair (the bank's for a bank user, the customer's otherwise) offer Repair.
 */
public class FileMapperImportDetailScreen extends FileMapperImportDetailPanel {

	private static final long serialVersionUID = 1L;

	public FileMapperImportDetailScreen() {
		// No template yet (null). The status code that offers Repair is picked from the logged-in
		// user when the screen is built, so one instance keeps it for its whole life.
		super(null, UserSingleton.isBankUser() ? "ABR" : "ACR");
	}

	public void setSelectedTemplateKey(Long selectedTemplateKey) {
		// The key goes straight onto the panel's existing request TO, which must therefore already
		// exist when this is called.
		getFileTemplateMapperRequestTO().setEntityKey(selectedTemplateKey);
	}

	/**
	 * The screen is laid out from the template, once it is there.
	 */
	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		super.setInitializationDataOnScreen(dataFromFetch);
		// With no fetched data nothing is added, so the screen stays empty instead of laying out a
		// missing template.
		if (dataFromFetch != null) {
			setLayout(new BorderLayout());
			add(getPnlMainPanel(), BorderLayout.CENTER);
			add(UIUtilities.createHorizontalOppositeAlignedPanel(getBtnPanelLeft(), getBtnPanelRight()), BorderLayout.SOUTH);
			revalidate();
		}
	}
}
