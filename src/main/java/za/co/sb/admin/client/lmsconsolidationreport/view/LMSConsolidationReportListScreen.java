/*
 * Adapts the LMS consolidation report list panel to the screen flow. It has no initialisation
 * data, gives the current customer key as customerId, and forwards each notify return to the
 * panel's notifyReturn with only the original action key.
 */
package za.co.sb.admin.client.lmsconsolidationreport.view;

import za.co.sb.admin.client.notification.rule.CustomerQueryBuilder;
import za.co.sb.core.client.components.navigation.ScreenComponent;

/**
 * The LMS consolidation report search as a screen of the flow: it hands on the customer in context
 * (customerId) and its live list of selected account groups to the group selection, and updates the
 * groups shown when that selection closes.
 */
public class LMSConsolidationReportListScreen extends LMSConsolidationReportListPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	@Override
	public Object fetchInitializationData() {
		// Nothing to fetch; setInitializationDataOnScreen ignores the null as well.
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
	}

	public Long getCustomerId() {
		// Read on each call, so it always gives the customer in context at the moment of asking.
		return CustomerQueryBuilder.getCustomerKey();
	}

	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		// The fetched data is not used; the panel works from the action key alone.
		notifyReturn(originalActionKey);
	}
}
