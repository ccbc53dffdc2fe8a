/*
 * Adapts the export template list panel to the screen flow. On first load it searches with the
 * customer key from CustomerQueryBuilder. When the flow returns to this screen, search() runs
 * again and its result replaces the list data.
 */
package za.co.sb.admin.client.filemapper.view.export;

import za.co.sb.admin.client.notification.rule.CustomerQueryBuilder;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestListTO;

/**
 * The export template search as a screen of the flow: it searches the templates of the customer in
 * context, hands the export functions and the selected template's key on, and searches again when the
 * flow comes back to it.
 */
public class FileMapperExportListScreen extends FileMapperExportListViewPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Layout is left to the panel, so the flow's layout step does nothing here.
	 */
	@Override
	public void initializeAndLayoutComponents() {
	}

	@Override
	public Object fetchInitializationData() {
		// The customer key is read at fetch time, so the search follows whichever customer is in
		// context when the screen opens.
		return fetchInitializationData(CustomerQueryBuilder.getCustomerKey());
	}

	@Override
	public void notifyAction(String actionKey) {
	}

	@Override
	public Object fetchNotifyReturnData(String originalActionKey) {
		return search();
	}

	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		// The cast relies on the flow passing back the value fetchNotifyReturnData returned, which
		// is the result of search().
		setListData((FileMapperTemplateRequestListTO) dataFromFetch);
	}
}
