/*
 * setSelectedTemplateKey must run before loading, because it fills the single request that
 * fetchInitializationData sends as FileMapperTemplateDetails. The panel gets null and either "ABR"
 * or "ACR", chosen from the signed-in user.
 */
package za.co.sb.admin.client.filemapper.view.export;

import java.awt.BorderLayout;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestTO;

/**
 * The view of the export template whose key is handed on, as a screen of the flow. Templates awaiting
 * the user's side's repair (the bank's for a bank user, the customer's otherwise) offer Repair.
 */
public class FileMapperExportDetailScreen extends FileMapperExportDetailPanel {

	private static final long serialVersionUID = 1L;

	private final FileMapperTemplateRequestTO request = new FileMapperTemplateRequestTO();

	public FileMapperExportDetailScreen() {
		super(null, UserSingleton.isBankUser() ? "ABR" : "ACR");
	}

	public void setSelectedTemplateKey(Long selectedTemplateKey) {
		request.setEntityKey(selectedTemplateKey);
	}

	@Override
	public Object fetchInitializationData() {
		return FlowFactory.getInstance().getFlowController().getTO("FileMapperTemplateDetails", request);
	}

	/**
	 * The screen is laid out from the template, once it is there.
	 */
	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		super.setInitializationDataOnScreen(dataFromFetch);
		// A null template leaves the layout untouched. revalidate is needed because the components
		// change after the screen may already be showing.
		if (dataFromFetch != null) {
			setLayout(new BorderLayout());
			add(getPnlMain(), BorderLayout.CENTER);
			revalidate();
		}
	}
}
