/*
 * Shows the current customer's single notification registration in a one-row table and offers a
 * Register button while none exists. fetchInitializationData builds the customer from the bank
 * user's customer context or from the logged-in customer, queries the "FetchCustomerList" model
 * and updates MessagingState. setInitializationDataOnScreen then enables the button and fills the
 * table through prepareCustomer, which also rewrites the shared customer and entityKey fields. On
 * "Register", validateScreen checks the messaging state and asks for confirmation, notifyAction
 * builds customerCRUDTO, getCRUDTO adds the person key, and notifyActionDone refetches.
 * prepareCustomer must therefore run before notifyAction, since notifyAction reads the fields it
 * sets.
 */
package za.co.sb.admin.client.notification.customer;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import za.co.sb.admin.client.notification.NotificationUtils;
import za.co.sb.admin.client.notification.NotificationsSLVPanel;
import za.co.sb.admin.client.notification.util.MessagingState;
import za.co.sb.admin.client.notification.util.StatusInternationalizer;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.navigation.CustomerContext;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.platform.to.notification.CommonNotificationListTO;
import za.co.sb.platform.to.notification.customer.CustomerNotificationCRUDTO;
import za.co.sb.platform.to.notification.customer.CustomerNotificationListTO;
import za.co.sb.platform.to.notification.customer.CustomerNotificationQueryTO;
import za.co.sb.platform.to.notification.customer.CustomerNotificationStatus;
import za.co.sb.platform.to.notification.customer.CustomerNotificationTO;

public class CustomerRegistrationSLVPanel extends NotificationsSLVPanel implements ScreenComponent, CustomerRegistrationConstants {

	private static final long serialVersionUID = -1774005246820872704L;

	private SBScrollableTable3 tblCustomerRegistrations;
	private SBNavButton btnRegister;

	/**
	 * Holds the query key while fetching, then the fetched registration; after an empty result its
	 * entity key is nulled, which notifyAction reads as "no registration yet".
	 */
	private CustomerNotificationTO customer = new CustomerNotificationTO();
	private CustomerNotificationCRUDTO customerCRUDTO;
	/**
	 * Customer key kept by prepareCustomer when no registration exists, so notifyAction can put it
	 * on a new CRUD TO.
	 */
	private Long entityKey;

	/** {@inheritDoc} */
	@Override
	public void initializeAndLayoutComponents() {
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		// Button on the first row; the table fills the full width below it.
		helper.insetTop(15).add(getBtnRegister()).newRow().insetTop(2).insetBottom(40).fillHoriz().weightX(1).weightY(1).add(getTblCustomerRegistrations());
	}

	/** {@inheritDoc} */
	@Override
	public Object fetchInitializationData() {
		// A new TO on each fetch drops the registration record prepareCustomer may have stored
		// here, so the query key comes from the login context again.
		customer = new CustomerNotificationTO();

		// Bank users act for the customer chosen in the flow's customer context, which also
		// supplies the display code; other users act for their own customer.
		if (UserSingleton.isBankUser()) {
			CustomerContext customerContext = FlowFactory.getInstance().getFlowController().getCustomerContext();
			customer.setEntityKey(customerContext.getCustomerId());
			customer.setExternalId(customerContext.getDisplayCode());
			customer.setName(customerContext.getName());
		} else {
			customer.setEntityKey(UserSingleton.getCustomerKey());
			customer.setName(UserSingleton.getCustomerName());
		}

		CustomerNotificationListTO listTO = (CustomerNotificationListTO) FlowFactory.getInstance().getFlowController().getTO("FetchCustomerList", getQueryTO());

		/* Bindt state of status */
		MessagingState.getInstance().update((CommonNotificationListTO) listTO);

		return listTO;
	}

	/** {@inheritDoc} */
	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		List<CustomerNotificationTO> list = ((CustomerNotificationListTO) dataFromFetch).getList();
		// A customer is expected to have at most one registration, so a second row aborts the
		// screen load.
		if (list.size() > 1) {
			throw new RuntimeException("Something went wrong: more than one customer registration exists for customer " + customer.getName());
		}
		// Enabled only when no registration exists and the user holds the create permission for
		// their user type, the same list given to the button in getBtnRegister.
		getBtnRegister().setEnabled(list.isEmpty() && CheckFAP.isFAPSValid(Arrays.asList((UserSingleton.isBankUser() ? "BVANotificationsNotificationCustomerCreate" : "NotificationsNotificationCustomerCreate"))));
		getTblCustomerRegistrations().getSBTable3().setData(prepareCustomer(list));
	}

	@Override
	public Object fetchNotifyReturnData(String originalActionKey) {
		return fetchInitializationData();
	}

	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		setInitializationDataOnScreen(dataFromFetch);
	}

	@Override
	public void notifyAction(String actionKey) {
		if ("Register".equals(actionKey)) {
			// A null key here means prepareCustomer found no registration, so a new CRUD TO is
			// built from the saved entityKey; otherwise the existing details are loaded through
			// "FetchCustomerDetails".
			if (customer.getEntityKey() != null) {
				customerCRUDTO = getCustomerCRUDTO("FetchCustomerDetails", customer);
			} else {
				customerCRUDTO = new CustomerNotificationCRUDTO();
				customerCRUDTO.setEntityKey(entityKey);
			}
			// Whichever branch ran, the name shown on screen is copied onto the TO.
			customerCRUDTO.setName(customer.getName());
		}
	}

	@Override
	public boolean validateScreen(String action) {
		switch (action) {
			case "Register":
				// The && means confirmation is only requested once the messaging state check has
				// passed.
				return MessagingState.getInstance().checkMessagingState(this) && REGISTER.requestConfirmation();
			default:
				return super.validateScreen(action);
		}
	}

	@Override
	public void notifyActionDone(String actionKey) {
		if ("Register".equals(actionKey)) {
			// Refetching after a registration disables the button and shows the new row.
			setInitializationDataOnScreen(fetchInitializationData());
		}
	}

	/** {@inheritDoc} */
	@Override
	public CustomerNotificationCRUDTO getCRUDTO() {
		// Relies on notifyAction("Register") having already created customerCRUDTO.
		NotificationUtils.fillPersonKey(customerCRUDTO);
		return customerCRUDTO;
	}

	private SBNavButton getBtnRegister() {
		if (btnRegister == null) {
			btnRegister = new SBNavButton("Register", "INIcustomerRegisterButton", Arrays.asList((UserSingleton.isBankUser() ? "BVANotificationsNotificationCustomerCreate" : "NotificationsNotificationCustomerCreate")));
		}
		return btnRegister;
	}

	private SBScrollableTable3 getTblCustomerRegistrations() {
		if (tblCustomerRegistrations == null) {
			// Columns come from an XML resource on the context class loader; minimum, preferred
			// and maximum heights are all 48, so the layout never resizes the table vertically,
			// while the width of 1 is widened by the horizontal fill.
			tblCustomerRegistrations = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("ch_CustomerRegistrationTable.xml")));
			tblCustomerRegistrations.setPreferredSize(new Dimension(1, 48));
			tblCustomerRegistrations.setMinimumSize(new Dimension(1, 48));
			tblCustomerRegistrations.setMaximumSize(new Dimension(1, 48));
		}
		return tblCustomerRegistrations;
	}

	private CustomerNotificationQueryTO getQueryTO() {
		CustomerNotificationQueryTO searchQueryTO = new CustomerNotificationQueryTO();

		searchQueryTO.setCustomerKey(customer.getEntityKey());

		return searchQueryTO;
	}

	private CustomerNotificationCRUDTO getCustomerCRUDTO(String model, TransferObject param) {
		return (CustomerNotificationCRUDTO) FlowFactory.getInstance().getFlowController().getTO(model, param);
	}

	private List<Data> prepareCustomer(List<CustomerNotificationTO> list) {
		if (list.isEmpty()) {
			// Empty result: the key moves to entityKey and is cleared on customer, which steers
			// notifyAction to the create branch.
			entityKey = customer.getEntityKey();
			customer.setEntityKey(null);
			return new ArrayList<Data>();
		}

		customer = list.get(0);

		// A record with action "S" and authorise status "ACT" is shown as deregistered; the status
		// code is then turned into display text.
		if ("S".equals(customer.getAction()) && "ACT".equals(customer.getAuthoriseStatus())) {
			customer.setAuthoriseStatus(CustomerNotificationStatus.DEREGISTERED.getValue());
		}
		customer.setStatus(StatusInternationalizer.getCustomerStatus(CustomerNotificationStatus.getStatus(customer.getAuthoriseStatus())));

		// One Data row for the single registration.
		return new ArrayList<Data>(Arrays.asList(customer.returnAsData()));
	}

	public CustomerNotificationTO getCustomer() {
		return customer;
	}

	public String getCustomerName() {
		return customer.getName();
	}

	public void setCustomerName(String customerName) {
		customer.setName(customerName);
	}

	public String getLastAction() {
		return Internationalizer.getInstance().retrieveValue("INImessagingSuccessMsgs_Register");
	}

	public String getUserType() {
		return Internationalizer.getInstance().retrieveValue("INImessagingSuccessMsgs_UserType");
	}
}
