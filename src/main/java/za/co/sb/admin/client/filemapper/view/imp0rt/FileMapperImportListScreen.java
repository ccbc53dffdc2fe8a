/*
 * Adapts the import template list panel to the screen flow. It passes the update function code to
 * the panel and searches with the current customer key. Each action records whether it was the
 * Accept/Decline one. When the flow returns, it searches again and shows the new result.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt;

import za.co.sb.admin.client.notification.rule.CustomerQueryBuilder;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestListTO;

/**
 * The import template search as a screen of the flow: it searches the templates of the customer in
 * context, hands the selected template's key and wizard step on (the test step for the Accept/Decline
 * cell), and searches again when the flow comes back to it.
 */
public class FileMapperImportListScreen extends FileMapperImportListViewPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;
	/** The function code that lets a user accept or decline a template pending acceptance. */
	private static final String UPDATE_FAP = "BVAFileMapperImportUpdate";

	public FileMapperImportListScreen() {
		// The function code is fixed per screen instance and given to the panel at construction.
		super(UPDATE_FAP);
	}

	/**
	 * Layout is left to the panel, so this flow step does nothing.
	 */
	@Override
	public void initializeAndLayoutComponents() {
	}

	@Override
	public Object fetchInitializationData() {
		return fetchInitializationData(CustomerQueryBuilder.getCustomerKey());
	}

	@Override
	public void notifyAction(String actionKey) {
		// Every action sets the flag: only the exact key AcceptDecline gives true, so any other
		// action clears a previous true.
		setAcceptDeclineAction("AcceptDecline".equals(actionKey));
	}

	@Override
	public Object fetchNotifyReturnData(String originalActionKey) {
		// A fresh search on every return, so changes made on the later screen show up in the list.
		return search();
	}

	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		// The cast relies on the flow passing back the search() result that fetchNotifyReturnData
		// produced.
		setListData((FileMapperTemplateRequestListTO) dataFromFetch);
	}
}
