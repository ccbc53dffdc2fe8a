package za.co.sb.admin.client.notification.recipient;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.notification.NotificationStatus;
import za.co.sb.admin.client.notification.NotificationsSLVPanel;
import za.co.sb.admin.client.notification.rule.CustomerQueryBuilder;
import za.co.sb.admin.client.notification.util.MessagingState;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.platform.to.notification.CommonNotificationListTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientListTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientQueryTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientTO;

/**
 * Provides a GUI interface to manage Notification Recipients
 */
public class RecipientSLVPanel extends NotificationsSLVPanel implements ScreenComponent, RecipientsConstants {

	private static final long serialVersionUID = -1423009579369591989L;

	/** The add button associated with this panel. */
	private SBNavButton btnAdd;

	private SBTextField txtFirstName;
	private SBTextField txtSurname;
	private SBJComboBox cbxStatus;

	private SBScrollableTable3 tblRecipients;

	/**
	 * This is set only on view actions from the selected table row. Otherwise it keeps the last
	 * selection.
	 */
	private NotificationRecipientTO recipient = null;

	public void initializeAndLayoutComponents() {
		FluentGridBagHelper helper = new FluentGridBagHelper(this);

		// The table takes all spare space, while the Add button and the search panel keep their
		// natural height.
		helper.insetTop(15).add(getBtnAdd()).newRow().fillHoriz().insetTop(2).add(getPnlSearch()).newRow().fillBoth()
				.weightX(1f).weightY(1f).add(getTblRecipients());
	}

	public Object fetchInitializationData() {
		// The initial load and each return both search with the current filters and never
		// unfiltered.
		return fetchRecipientsList(false);
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		resetMessage();

		setSearchResults((NotificationRecipientListTO) dataFromFetch);
	}

	@Override
	public Object fetchNotifyReturnData(String originalActionKey) {
		return fetchRecipientsList(false);
	}
	
	/**
	 * Returning from another screen keeps the filters and reloads the list with them.
	 */
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		// just refresh the search results
		setSearchResults((NotificationRecipientListTO) dataFromFetch);
	}

	public void notifyAction(String actionKey) {
		if (ACTIONS_VIEW.contains(actionKey)) {
			// The selected row is captured here so the next screen can read it through
			// getRecipient.
			recipient = (NotificationRecipientTO) new NotificationRecipientTO()
					.returnInstanceFromData(getTblRecipients().getSBTable3().getTableDataForAction());
		}

		if ("Search".equals(actionKey)) {
			resetMessage();
			setSearchResults(fetchRecipientsList(false));
		}

		if ("Reset".equals(actionKey)) {
			// Filters are cleared before the fetch so the refreshed list is unfiltered by name,
			// surname or status.
			resetFilters();
			resetMessage();
			setSearchResults(fetchRecipientsList(false));
		}
	}

	/**
	 * Getter method to retrieve the Add button, the button is initialized and returned if not already
	 * done.
	 * 
	 * @return The SBButton to be returned.
	 */
	private SBNavButton getBtnAdd() {
		if (btnAdd == null) {
			btnAdd = new SBNavButton("Add", "INIrecipientAddButton",
					Arrays.asList(UserSingleton.isBankUser() ?
							"BVANotificationsNotificationRcpntsCreate" : "NotificationsNotificationRcpntsCreate"));
		}

		return btnAdd;
	}

	private JPanel getPnlSearch() {

		JPanel pnlSearchMain = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlSearchMain.setBorder(BorderFactory.createTitledBorder(Internationalizer.getInstance()
				.retrieveValue("INIrecipientSearchBorder")));

		JPanel pnlSearch = new JPanel(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(pnlSearch);

		// Search fields
		helper.fillHoriz()
				.add(UIUtilities.createVerticalPanel(new SBI18NLabel("INIrecipientFirstName"),
						getTxtFirstName()))
				.add(UIUtilities.createVerticalPanel(new SBI18NLabel("INIrecipientSurname"), getTxtSurname()))
				.add(UIUtilities.createVerticalPanel(new SBI18NLabel("INIrecipientStatus"), getCbxStatus()));

		// Buttons
		helper.newRow().fillNone().gridWidth(1).insetTop(11).insetLeft(10).insetRight(10)
				.add(new SBNavButton("Search", "INIrecipientSearchButton"))
				.add(new SBNavButton("Reset", "INIrecipientSearchResetButton"));

		pnlSearchMain.add(pnlSearch);

		return pnlSearchMain;
	}

	/**
	 * Private getter method for the cbxStatus. Creates the cbxStatus if not already done
	 * 
	 * @return SBJComboBox the status filter combobox
	 */
	private SBJComboBox getCbxStatus() {
		if (cbxStatus == null) {
			// Index 0 is the default status filter, and resetFilters returns to it.
			cbxStatus = new SBJComboBox(NotificationStatus.getI18NStatusList().toArray(new String[0]));
			cbxStatus.setPreferredSize(new Dimension(150, 22));

			cbxStatus.setSelectedIndex(0);
		}

		return cbxStatus;
	}

	/**
	 * Private getter method for the txtFirstName. Creates the txtFirstName if not already done
	 * 
	 * @return SBTextField the First Name field
	 */
	private SBTextField getTxtFirstName() {
		if (txtFirstName == null) {
			txtFirstName = new SBTextField();
		}

		return txtFirstName;
	}

	/**
	 * Private getter method for the txtSurname. Creates the txtSurname if not already done
	 * 
	 * @return SBTextField the surname field
	 */
	private SBTextField getTxtSurname() {
		if (txtSurname == null) {
			txtSurname = new SBTextField();
		}

		return txtSurname;
	}

	private SBScrollableTable3 getTblRecipients() {
		if (tblRecipients == null) {
			// The column layout is loaded from a classpath resource through the context class
			// loader.
			tblRecipients = new SBScrollableTable3(new SBTable3(
					Thread.currentThread().getContextClassLoader()
							.getResourceAsStream("ch_RecipientListTable.xml")));
		}

		return tblRecipients;
	}

	/**
	 * Fetches the list of recipients matching the current search filters.
	 * 
	 * @param doEmptySearch if true the method must perform an unfiltered search
	 * 
	 * @return The fetched {@link NotificationRecipientListTO}.
	 */
	private NotificationRecipientListTO fetchRecipientsList(boolean doEmptySearch) {
		// The fetch will do a search, pass the query object to the flow controller
		NotificationRecipientListTO listTO = (NotificationRecipientListTO) FlowFactory.getInstance().getFlowController()
				.getTO("FetchRecipientsList", getQueryTO(doEmptySearch));

		// Every fetch updates MessagingState, which the Add button state and validateScreen then
		// read. Those checks reflect the latest fetch.
		MessagingState.getInstance().update((CommonNotificationListTO) listTO);

		return listTO;
	}

	private NotificationRecipientQueryTO getQueryTO(boolean doEmptySearch) {
		final NotificationRecipientQueryTO searchQueryTO = new NotificationRecipientQueryTO();

		searchQueryTO.setEmptySearch(doEmptySearch);
		searchQueryTO.setCustomerKey(CustomerQueryBuilder.getCustomerKey());

		searchQueryTO.setName(getTxtFirstName().getText());
		searchQueryTO.setSurname(getTxtSurname().getText());
		searchQueryTO.setStatus(
				StringUtils.join(NotificationStatus.resolve((String) getCbxStatus().getSelectedItem()).getStatusCode(), ','));

		return searchQueryTO;
	}

	/**
	 * Populates the search results table with the search result data.
	 * 
	 * @param recipientsList a List of fetched objects to be put in the seach results table
	 */
	private void populateSearchResultsTable(final NotificationRecipientListTO recipientsList) {
		final List<Data> dataList = new ArrayList<>();

		// An empty result shows a message and still sets empty data, which clears the previous
		// rows.
		if (recipientsList.getList().isEmpty()) {
			setMessage(NO_MATCHING_RESULT_MSG);
		}

		for (NotificationRecipientTO recipient : recipientsList.getList()) {
			// The status code is overwritten in place with its translated text, so rows read back
			// from the table carry the text, not the code.
			recipient.setStatus(Internationalizer.getInstance()
					.retrieveValue(NotificationStatus.resolveByCode(recipient.getStatus()).getI18nKey()));

			dataList.add(recipient.returnAsData());
		}

		getTblRecipients().getSBTable3().setData(dataList);
	}

	private void resetFilters() {
		getTxtFirstName().setText(StringUtils.EMPTY);
		getTxtSurname().setText(StringUtils.EMPTY);

		getCbxStatus().setSelectedIndex(0);
	}

	/**
	 * A convenience method to set the search result for recipients fetch using the
	 * results from the fetch action.
	 * 
	 * @param dataFromFetch The results from the fetch action to be used as the search results.
	 */
	private void setSearchResults(NotificationRecipientListTO dataFromFetch) {
		populateSearchResultsTable(dataFromFetch);
		
		// Add is re-evaluated against the customer's messaging state and the create function code after every refresh.
		getBtnAdd().setEnabled(MessagingState.getInstance().checkCustomerState(this)
				&& CheckFAP.isFAPSValid(Arrays.asList(UserSingleton.isBankUser() ? BVA_NOTIFICATION_RECIPIENTS_CREATE_FAP : CVA_NOTIFICATION_RECIPIENTS_CREATE_FAP)));
	}

	/**
	 * Get the NotificationRecipientTO that was selected from the table to be viewed.
	 * 
	 * @return Get The selected TO.
	 */
	public NotificationRecipientTO getRecipient() {
		return recipient;
	}

	@Override
	public boolean validateScreen(String action) {
		if ("Add".equals(action)) {
			// Dont add unless there isn't a pending message across the customer
			return MessagingState.getInstance().checkMessagingState(this);
		}

		// Only Add is gated here, and every other action passes.
		return true;
	}

}
