/*
 * A pop-up pick list that lists the persons of one customer and lets the user pick a single one.
 * fetchInitializationData builds a fresh query through createNewQueryTransferObject, fetches a
 * CustomerPersonFullListTO from the flow controller under "SelectCustomerUserModel", and
 * setInitializationDataOnScreen renders it. Searches copy the advanced panel into the shared
 * searchQuery, and performSearch fetches again under the same model name. The last fetched list is
 * kept in customerPersonFullListTO; notifyAction looks the chosen row up in it and stores the
 * person and a screen name for the caller. Callers set custPersonKey to hide one person, and must
 * set screenType before a selection.
 */
package za.co.sb.admin.client.customeruseraccount.view;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import za.co.sb.admin.to.customerperson.CustomerPersonFullListTO;
import za.co.sb.admin.to.customerperson.CustomerPersonFullQueryTO;
import za.co.sb.admin.to.customerperson.CustomerPersonFullTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.picklist.view.AbstractPickList;
import za.co.sb.core.client.picklist.view.RightHandLabelType;
import za.co.sb.core.client.picklist.view.VisibilityMode;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.TransferObject;

public class SelectCustomerUserPopUpPickList extends AbstractPickList {
	private static final long serialVersionUID = 1L;
	/**
	 * These keys name the panel fields; populateQueryoTOFromAdvancedSearchPanel looks the same
	 * fields up by matching string literals, so a rename must change both.
	 */
	private static final String PERSON_NAME = "personName";
	private static final String USER_ID = "userId";
	private static final String EMAIL_ADDRESS = "emailAddress";
	private static final String CITY = "city";
	private static final String STATUS = "status";


	SimpleFieldContainer advanceSearchPanel = null;
	/**
	 * Shared query object: createNewQueryTransferObject replaces it, and the advanced search fills
	 * it in place and returns it, ignoring the query passed in.
	 */
	CustomerPersonFullQueryTO searchQuery = new CustomerPersonFullQueryTO();
	/**
	 * Holds the last non-null fetch result; it feeds both the table and the row lookup in
	 * notifyAction.
	 */
	private CustomerPersonFullListTO customerPersonFullListTO = null;
	private CustomerPersonFullTO customerPersonFullTO = null;
	private String screenName = null;
	private String screenType;
	/**
	 * Person key to leave out of the list; null leaves nobody out.
	 */
	private Long custPersonKey = null;
	
	@Override
	protected ListQueryTransferObject createNewQueryTransferObject() {
		// A bank user works on the customer chosen in the flow context, while any other user is
		// tied to the customer key of their own session.
		long customerKey;
		if (UserSingleton.isBankUser()) {
			//Customer key
			customerKey = FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId();
		} else {
			customerKey = UserSingleton.getCustomerKey();
		}
		
		searchQuery = new CustomerPersonFullQueryTO();
		searchQuery.setCustomerKey(customerKey);
		// Every query built here asks for persons with Designated set to false.
		searchQuery.setDesignated(Boolean.FALSE);
		return searchQuery;
	}

	@Override
	protected String getAddSelectedAction() {
		return "AddSelected";
	}

	

	@Override
	protected SimpleFieldContainer getAdvancedSearchPanel() {
		// Built once and reused, so setupStatusCombo, reset and the search all read the same
		// components.
		if (advanceSearchPanel == null) {
			advanceSearchPanel = new SimpleFieldContainer();
			FluentGridBagHelper helper = new FluentGridBagHelper(
					advanceSearchPanel);

			helper.gridWidth(1)
					.weightX(1)
					.anchorNW()
					.addSimpleField(PERSON_NAME, new SBTextField(70), false,
							FillBehavior.HORIZONTAL, "INIpersonname")
					.addSimpleField(USER_ID, new SBTextField(30), false,
							FillBehavior.HORIZONTAL, "INIuserId")
					.addSimpleField(EMAIL_ADDRESS, new SBTextField(128), false,
							FillBehavior.HORIZONTAL, "INIemailAddress")
					.newRow()
					.addSimpleField(CITY, new SBTextField(35), false,
							FillBehavior.HORIZONTAL, "INIcity")
					.addSimpleField(STATUS, new SBJComboBox(), false,
							FillBehavior.HORIZONTAL, "INIstatus");
			// Every field is given the same 150 by 22 component size so the two rows line up.
			advanceSearchPanel.findField(PERSON_NAME).setComponentDimensions(
					150, 22);
			advanceSearchPanel.findField(USER_ID).setComponentDimensions(150,
					22);
			advanceSearchPanel.findField(EMAIL_ADDRESS).setComponentDimensions(
					150, 22);
			advanceSearchPanel.findField(CITY).setComponentDimensions(150, 22);
			advanceSearchPanel.findField(STATUS).setComponentDimensions(150, 22);
			
		}
		return advanceSearchPanel;
	}

	@Override
	protected String getDialogCloseAction() {
		return "Close";
	}

	@Override
	protected String getLabelKey() {
		return "INIlistOfUsers";
	}

	@Override
	protected String getParentSearchPanelBorderTitle() {
		return "INIsearchUsers";
	}

	@Override
	protected RightHandLabelType getRightHandLabelType() {
		return null;
	}

	@Override
	protected InputStream getTableXMLInputstream() {
		// getResourceAsStream returns null if the table definition is not on the context class
		// path.
		return Thread.currentThread().getContextClassLoader()
				.getResourceAsStream("ch_selectCustomerUserPopUpTable.xml");
	}

	@Override
	protected boolean isAllowMultiSelect() {
		return false;
	}
	@Override
	protected boolean isShowHideSearchRequired() {
		return true;
	}

	@Override
	protected ListQueryTransferObject populateQueryoTOFromAdvancedSearchPanel(
			ListQueryTransferObject querySearchTO) {
		
		// For each text field, empty text becomes null so that criterion carries no value; for
		// example "" sends null while "Smith" sends "Smith". Text is not trimmed, so a field
		// holding only spaces is sent as typed.
		if(((SBTextField)getAdvancedSearchPanel().findComponent("personName")) != null && !((SBTextField)getAdvancedSearchPanel().findComponent("personName")).getText().equals("")){
			searchQuery.setPersonName(((SBTextField)getAdvancedSearchPanel().findComponent("personName")).getText());
		}else{
			searchQuery.setPersonName(null);
		}
		
		if(((SBTextField)getAdvancedSearchPanel().findComponent("userId")) != null && !((SBTextField)getAdvancedSearchPanel().findComponent("userId")).getText().equals("")){
			searchQuery.setPersonId(((SBTextField)getAdvancedSearchPanel().findComponent("userId")).getText());
		}else{
			searchQuery.setPersonId(null);
		}
		
		if(((SBTextField)getAdvancedSearchPanel().findComponent("city")) != null && !((SBTextField)getAdvancedSearchPanel().findComponent("city")).getText().equals("")){
			searchQuery.setTownName(((SBTextField)getAdvancedSearchPanel().findComponent("city")).getText());
		}else{
			searchQuery.setTownName(null);
		}
		
		if(((SBTextField)getAdvancedSearchPanel().findComponent("emailAddress")) != null && !((SBTextField)getAdvancedSearchPanel().findComponent("emailAddress")).getText().equals("")){
			searchQuery.setEmailAddress(((SBTextField)getAdvancedSearchPanel().findComponent("emailAddress")).getText());
		}else{
			searchQuery.setEmailAddress(null);
		}
		
		// The status is only written when an item is selected; with index -1 the endorse status is
		// left untouched, keeping whatever the shared query already holds.
		if(((SBJComboBox)getAdvancedSearchPanel().findComponent("status")) != null && ((SBJComboBox)getAdvancedSearchPanel().findComponent("status")).getSelectedIndex() != -1){
			String status = ((SBJComboBox) findComponent(STATUS)).getSelectedItem().toString();
			// The selected display text is compared with the localized labels: the active label
			// maps to "A", the inactive label to "I", anything else to null.
			if(Internationalizer.getInstance().retrieveValue("gINIactive").equals(status)){
				searchQuery.setEndorseStatus("A");
			}else if(Internationalizer.getInstance().retrieveValue("gINIinActive").equals(status)){
				searchQuery.setEndorseStatus("I");
			}else{
				searchQuery.setEndorseStatus(null);
			}
		}
		return searchQuery;
	}

	@Override
	protected ListQueryTransferObject populateQueryoTOFromSimpleSearchPanel(
			ListQueryTransferObject querySearchTO) {
		return null;
	}

	/**
	 * Clears every criterion; index -1 leaves the status combo with no selection, so no status
	 * filter is sent next time.
	 */
	@Override
	protected void reset() {
		((SBTextField)getAdvancedSearchPanel().findComponent(PERSON_NAME)).setText("");
		((SBTextField)getAdvancedSearchPanel().findComponent(USER_ID)).setText("");
		((SBTextField)getAdvancedSearchPanel().findComponent(EMAIL_ADDRESS)).setText("");
		((SBTextField)getAdvancedSearchPanel().findComponent(CITY)).setText("");
		((SBJComboBox)getAdvancedSearchPanel().findComponent(STATUS)).setSelectedIndex(-1);
	}

	@Override
	protected boolean validateScreenForQuery(
			ListQueryTransferObject querySearchTO) {
		// No criteria are required, so an all-empty search is allowed.
		return true;
	}

	@Override
	public Object fetchInitializationData() {
		// The combo is filled before the fetch so its localized entries exist before any search
		// reads them; the fetch also replaces searchQuery with a fresh one.
		setupStatusCombo();
		customerPersonFullListTO = (CustomerPersonFullListTO)FlowFactory.getInstance().getFlowController().getTO("SelectCustomerUserModel", createNewQueryTransferObject());
	    return customerPersonFullListTO;
	}

	@Override
	protected void populateTableWithData(Object obj) {
		// The argument is ignored; the table is drawn from the stored list, which performSearch
		// has already updated.
		if (customerPersonFullListTO != null) {
			populatePersonListTable(customerPersonFullListTO.getCustomerPersons());

		}
	}

	@Override
	protected Object performSearch(TransferObject queryTO) {
		CustomerPersonFullListTO result = (CustomerPersonFullListTO)FlowFactory.getInstance().getFlowController().getTO("SelectCustomerUserModel", queryTO);
		// A null result keeps the previous list, so the table shows the earlier rows again.
		if (result != null) {
			customerPersonFullListTO = result;
		}
	    return customerPersonFullListTO;
	}

	@Override
	public void notifyAction(String notifyAction) {
		// Only the "AddSelected" action is handled; any other action leaves the selection
		// unchanged.
		if (notifyAction != null && !notifyAction.equals("")) {
			if ("AddSelected".equals(notifyAction)) {
				// A view row of -1 means no row is selected.
				int selectedRow = this.getScrollTable().getSBTable3().getSelectedRow();
				if (selectedRow != -1) {
					// The table may be sorted, so the view index is mapped to the model index; for
					// example, view row 0 may be model row 3 after sorting.
					int modelRow = getScrollTable().getSBTable3()
							.convertRowIndexToModel(selectedRow);
					CustomerPersonFullTO customerPersonFullTO = (CustomerPersonFullTO) customerPersonFullListTO.getCustomerPersons().get(modelRow);
					this.setCustomerPersonFullTO(customerPersonFullTO);
					// screenType must already be set, since concat is called on it; "Edit" gives
					// "EditSelectUserPopUp".
					this.setScreenName(getScreenType().concat("SelectUserPopUp"));
				}
			}
		}
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		customerPersonFullListTO = (CustomerPersonFullListTO)dataFromFetch;
		if (customerPersonFullListTO != null) {
			populatePersonListTable(customerPersonFullListTO.getCustomerPersons());

		}
	}
	
	/**
	 * Clearing before adding keeps repeated fetches from duplicating entries, and index -1 starts
	 * with no status chosen.
	 */
	private void setupStatusCombo() {
		((SBJComboBox) getAdvancedSearchPanel().findComponent(STATUS))
				.removeAllItems();
		((SBJComboBox) getAdvancedSearchPanel().findComponent(STATUS))
				.addItem(Internationalizer.getInstance().retrieveValue("gINIactive"));
		((SBJComboBox) getAdvancedSearchPanel().findComponent(STATUS))
				.addItem(Internationalizer.getInstance().retrieveValue("gINIinActive"));
		((SBJComboBox) getAdvancedSearchPanel().findComponent(STATUS))
				.setSelectedIndex(-1);
	}
	
	/**
	 * Turns the suspended flag into the "T" or "F" code passed to retreiveSuspendableEntityStatus.
	 */
	public String retreiveSuspended(boolean isSuspended) {
		String suspended = "";
		if (isSuspended) {
			suspended = "T";
		} else {
			suspended = "F";
		}

		return suspended;
	}

	private void populatePersonListTable(
			List<CustomerPersonFullListTO> customerPersonList) {
		String statusValue = null;

		List<Data> dataListForPerson = new ArrayList<Data>();
		Data data = null;
		// A null or empty list skips the loop, giving an empty table and the no-results message.
		if (customerPersonList != null && customerPersonList.size() > 0) {
			
			for (Iterator iter = customerPersonList.iterator(); iter.hasNext();) {
				CustomerPersonFullTO customerPersonTO = (CustomerPersonFullTO)iter.next();
				String entityStatus = null;
				// skip the excluded person and all suspended users
				if ((getCustPersonKey() != null && customerPersonTO.getPersonKey().equals(getCustPersonKey()))
						
						|| ("N".equals(customerPersonTO.getAction()) && customerPersonTO.isSuspended())
						|| ("A".equals(customerPersonTO.getAction()) && customerPersonTO.isSuspended()))
				{
					
					// Skipped persons are also removed from the list passed in, so that list's
					// positions match the table model rows that notifyAction relies on.
					iter.remove();
					continue;
				}
				data = new DataImpl();
				data.addValue("UserId", customerPersonTO.getPersonId());
				data.addValue("PersonName", customerPersonTO.getPersonName());
				data.addValue("EmailAddress", customerPersonTO.getEmailAddress());
				data.addValue("TownName", customerPersonTO.getTownName());
				// A null key is stored as null rather than as the text "null".
				data.addValue("EntityKey",
						customerPersonTO.getPersonKey() == null ? null
								: String.valueOf(customerPersonTO
										.getPersonKey()));
				data.addValue("Version",
						String.valueOf(customerPersonTO.getVersion()));
				// For action "N" the status comes from the suspendable entity status, with
				// "Active" in any letter case replaced by the localized INIactive label; every
				// other action shows the authorisation status built from the action and authorise
				// status.
				if ("N".equals(customerPersonTO.getAction())) {
					entityStatus = Internationalizer.getInstance()
							.retreiveSuspendableEntityStatus(
									customerPersonTO.getAction(),
									retreiveSuspended(customerPersonTO
											.isSuspended()));
					if (entityStatus.equalsIgnoreCase("Active")) {
						statusValue = Internationalizer.getInstance()
								.retrieveValue("INIactive");
					} else {
						statusValue = entityStatus;
					}

				} else {
					statusValue = Internationalizer.getInstance()
							.retreiveAuthorisationStatus(
									customerPersonTO.getAction(),
									customerPersonTO.getAuthoriseStatus());
				}
				data.addValue("EndorseStatus", statusValue);
				dataListForPerson.add(data);
			}
			
		}
		// Data is set even when the list is empty, which clears rows from the previous result.
		this.getScrollTable().getSBTable3().setData(dataListForPerson);
		
		// The row count is taken after the sorter, so rows hidden by a table filter also count as
		// no match; old messages are cleared before the no-results message is shown.
		if(getScrollTable().getSBTable3().getSorter().getViewRowCount()==0) {
			this.resetMessage();
		    SBMessage messages[]=new SBMessage[1];
		    messages[0]=new SBMessage(1, "gMSGnoMatchingResults");
			this.setMessage(messages[0]);
		}
	}

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public CustomerPersonFullTO getCustomerPersonFullTO() {
		return customerPersonFullTO;
	}

	public void setCustomerPersonFullTO(CustomerPersonFullTO customerPersonFullTO) {
		this.customerPersonFullTO = customerPersonFullTO;
	}

	public Long getCustPersonKey() {
		return custPersonKey;
	}

	public void setCustPersonKey(Long custPersonKey) {
		this.custPersonKey = custPersonKey;
	}

	@Override
	protected VisibilityMode getVisibiliytMode() {
		return VisibilityMode.HIDE_SEARCH_OPTIONS;
	}

	public String getScreenType() {
		return screenType;
	}

	public void setScreenType(String screenType) {
		this.screenType = screenType;
	}

	public CustomerPersonFullListTO getCustomerPersonFullListTO() {
		return customerPersonFullListTO;
	}

	public void setCustomerPersonFullListTO(
			CustomerPersonFullListTO customerPersonFullListTO) {
		// Replacing this list also changes the rows that notifyAction looks up, so it should match
		// what the table shows.
		this.customerPersonFullListTO = customerPersonFullListTO;
	}
	

}
