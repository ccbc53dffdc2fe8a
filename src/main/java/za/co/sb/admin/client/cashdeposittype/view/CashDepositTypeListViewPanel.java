/*
 * Builds the search screen for cash deposit types: a create button, a filter panel with Search and
 * Reset buttons, and a results table. fetchInitializationData stores the customer key, then loads
 * the cash deposit types and the customer's agreements through the flow controller and returns
 * both as one tuple. setInitializationDataOnScreen then fills the agreement combo box and the
 * table from that tuple. Search and Reset both run doSearch, which builds a query with getFilters
 * and turns the returned list into table rows with getDataList. The list converted most recently
 * is kept in cashDepositTypeListTO.
 */
package za.co.sb.admin.client.cashdeposittype.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;

import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.cashdeposittype.model.CDTInitialisationDataTuple;
import za.co.sb.admin.to.agreement.AgreementLightTO;
import za.co.sb.admin.to.agreement.AgreementQueryTO;
import za.co.sb.admin.to.agreement.AgreementResultTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeListTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeQueryTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeTO;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObject;

/**
 * View component of Maintain Cash Deposit Type
 * Search tab.
 */

public class CashDepositTypeListViewPanel extends SBPanel {
	/**
	 * While this is null, getFilters sends the search panel's query without the customer, name or
	 * agreement filters.
	 */
	private Long customerKey;
	private SBPanel pnlMain = null;
	private SBNavButton btnCreate = null;
	private SBPanel pnlSearch = null;
	private CashDepositTypeSearchPanel searchPanel;
	private SBPanel pnlBottom = null;
	private SBPanel buttonPanel = null;
	private SBI18NButton buttonSearch = null;
	private SBI18NButton buttonReset = null;
	private SBScrollableTable3 cashDepositTypes = null;
	private CashDepositTypeListTO cashDepositTypeListTO;
	private SBI18NTitledBorder borderFilter = new SBI18NTitledBorder("INIsearchCashDepositType");
	
	private static final long serialVersionUID = 227409701919874322L;
	/**
	 * Banking service name put on the agreement query in fetchInitializationData.
	 */
	private static final String CASH_DEPOSIT_TYPE_SERVICE_NAME = "CashDepositType";

	public CashDepositTypeListViewPanel() {
		super();
		// Building the layout also creates searchPanel through getSearchPanel. getFilters later
		// reads that field directly, so construction must happen first.
		setup();
	}
	
	private void setup() {
		setLayout(new BorderLayout());
		add(getSBPanel(), BorderLayout.CENTER);
	}
	
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Only a CDTInitialisationDataTuple fills the agreement combo box. The table part below
		// runs for any non-null argument and reads it as the same tuple.
		if (dataFromFetch instanceof CDTInitialisationDataTuple)
		    getSearchPanel().setupCustomerAgreementComboBox(((CDTInitialisationDataTuple )dataFromFetch).getAgreementResultTO().getAgreements());
		if (dataFromFetch != null) {
			CashDepositTypeListTO dataListTO = ((CDTInitialisationDataTuple) dataFromFetch).getCashDepositTypeListTO();
			List<CashDepositTypeTO> dataTOList = dataListTO.getList();
			// A null or empty list takes the no-matching-results branch, which also removes any
			// rows already in the table.
			if ((dataTOList != null) && (dataTOList.size() > 0)) {
				getSearchTable().getSBTable3().setData(getDataList(dataListTO));
			} else {
				List<SBMessage> displayMessages = getMessages();
                SBMessage message = new SBMessage(1, "gMSGnoMatchingResults");
                displayMessages.add(message);
                // Drops repeated entries from the list that getMessages returned, so the
                // no-results message added twice still appears once there. setMessages is then
                // given a new empty list.
                removeDuplicateMessages(displayMessages);
                setMessages(new ArrayList());
                getSearchTable().getSBTable3().removeAllRows();
			}
		}
	
	}
	
    private SBPanel getSBPanel() {
		if (pnlMain == null) {
			pnlMain = new SBPanel();
			pnlMain.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			// Because this constraints object is reused, this weighty of .01 carries over to the
			// search panel row. Against the table's 1.5, the table receives 1.5 of the 1.52 shares
			// of extra height.
			gridBagConstraints.weighty = .01;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.insets = new Insets(4, 10, 5, 10);
			pnlMain.add(getCreateBtn(), gridBagConstraints);
		
			gridBagConstraints.insets = new Insets(0, 10, 5, 10);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0;
			pnlMain.add(getSearchPnl(), gridBagConstraints);// search panel
			
			gridBagConstraints.insets = new Insets(0, 10, 5, 10);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0;// resize the table
			gridBagConstraints.weighty = 1.5;// resize the table
			pnlMain.add(getSearchTable(), gridBagConstraints);// Search Table
			
		}
		
		return pnlMain;
	}
	
	public Object fetchInitializationData(Long key) {
		// The key must be stored before getFilters runs, because getFilters applies the customer,
		// name and agreement filters only when customerKey is non-null.
		setCustomerKey(key);
		AgreementQueryTO query = new AgreementQueryTO();
		query.setCustomerKey(getCustomerKey());
		query.setBankingService(CASH_DEPOSIT_TYPE_SERVICE_NAME);
		CashDepositTypeListTO cashDepositTypeListTO = (CashDepositTypeListTO) FlowFactory.getInstance().getFlowController()
				  				                    .getTO("FetchCashDepositTypes",getFilters());
		AgreementResultTO agree = (AgreementResultTO) FlowFactory.getInstance().getFlowController().getTO("CDTFetchAgreements", query);
	    return new CDTInitialisationDataTuple(agree, cashDepositTypeListTO);
	}
	
	public List<Data> doSearch() {
		CashDepositTypeQueryTO to = getFilters();
		TransferObject result = FlowFactory.getInstance().getFlowController().getTO("FetchCashDepositTypes", to);
		return getDataList((CashDepositTypeListTO) result);
	}
	
	protected List<Data> getDataList(CashDepositTypeListTO listTO) {
		// As a side effect, this keeps the list converted most recently. getCashDepositTypeListTO
		// therefore reflects the latest search or initial load, even when that result was null.
		cashDepositTypeListTO = listTO;
        List<Data> cdtDataList = new ArrayList<Data>();
        // A null transfer object, a null list or an empty list all yield an empty row list, which
        // the callers treat as no results.
        if (listTO != null && listTO.getList() != null && !listTO.getList().isEmpty()) {
        	for(CashDepositTypeTO cashDepositTypeTO : listTO.getList()) {
		        Data data = new DataImpl();
		        data.addValue("CDTName", cashDepositTypeTO.getCashDepositTypeName());
		        data.addValue("CustomerAgreement", cashDepositTypeTO.getAgreementName());
		        // The column shows the count of agreement accounts; for example, an array of 3
		        // accounts shows 3.
		        data.addValue("NumberOfAccounts", String.valueOf(cashDepositTypeTO.getAgreementAccountList().length));
		        String status = null;
		        // Action N is looked up as an entity status. Any other action is looked up as an
		        // authorisation status from the action combined with the authorise status.
		        if ("N".equals(cashDepositTypeTO.getAction()))
		            status = Internationalizer.getInstance().retreiveEntityStatus(cashDepositTypeTO.getAction());
                else
                    status = Internationalizer.getInstance().retreiveAuthorisationStatus(cashDepositTypeTO.getAction(), cashDepositTypeTO.getAuthoriseStatus());
                data.addValue("CDTKey", String.valueOf(cashDepositTypeTO.getCashDepositTypeKey()));
                data.addValue("Status", status);
                cdtDataList.add(data);
        	}
        }   
        return cdtDataList;
	}
	
	private SBNavButton getCreateBtn() {
		if (btnCreate == null) {
			btnCreate = new SBNavButton("CreateCashDepositType", "INIcreateCashDepositType");
			btnCreate.setSize(new Dimension(120, 22));
		}
		return btnCreate;
	}
	
	public SBPanel getSearchPnl() {
		if (pnlSearch == null) {
			pnlSearch = new SBPanel();
			pnlSearch.setLayout(new GridBagLayout());
			pnlSearch.setBorder(borderFilter);	
			GridBagConstraints gbc = new GridBagConstraints();
			// get the search Panel
			gbc.insets = new Insets(0, 5, 0, 0);
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			pnlSearch.add(getSearchPanel(), gbc);
			GridBagConstraints pnlButtonConstraints = new GridBagConstraints();
			pnlButtonConstraints.insets = new Insets(0, 5, 5, 0);
			pnlButtonConstraints.weightx = 1.0;
			pnlButtonConstraints.gridx = 0;
			pnlButtonConstraints.gridy = 1;
			pnlButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
			pnlSearch.add(getPnlBottom(), pnlButtonConstraints);// get button Panel
		}
		return pnlSearch;
	}
	
	private SBPanel getPnlBottom()
	{
		if (pnlBottom == null){
			pnlBottom = new SBPanel();
			pnlBottom.setLayout(new GridBagLayout());
			GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
			buttonPanelConstraints.insets = new Insets(5, 0, 0, 10);
			buttonPanelConstraints.weighty = 0.5;
			buttonPanelConstraints.gridx = 0;
			buttonPanelConstraints.gridy = 0;
			buttonPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
			pnlBottom.add(getButtonPanel(), buttonPanelConstraints);
		}
		return pnlBottom;
	}
	
	public SBScrollableTable3 getSearchTable() {
		if (cashDepositTypes == null) {
			// The table's layout is read from this XML resource, loaded through the context class
			// loader the first time the table is built.
			cashDepositTypes = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("ch_CashDepositTypeListSearchTable.xml")));
		}
		return cashDepositTypes;
	}
	
	private SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel();

			buttonPanel.add(getBtnSearch(), null);
			// Puts 10 pixels of horizontal space between Search and Reset.
			buttonPanel.add(Box.createHorizontalStrut(10));
			buttonPanel.add(getBtnReset(), null);
		}
		return buttonPanel;
	}
	
	private SBI18NButton getBtnSearch() {
		if (buttonSearch == null) {
			buttonSearch = new SBI18NButton("INIsearch");
			buttonSearch.addActionListener(new ThreadedActionListener() {
				public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
			        // Clears earlier messages before the query runs.
			        resetMessage();
					return true;
				}
	
				public Object performBackgroundTask(ThreadedActionContext actionContext) {
					// doSearch runs both the query and the row conversion. Its List<Data> result
					// reaches updateScreen through the action context.
					return doSearch();
				}
					 
				public void updateScreen(ThreadedActionContext actionContext) {
					// An empty result adds the no-results message. The table is given the result
					// in either case.
					if(((List<Data>) actionContext.getResultOfBackgroundTask()).isEmpty()){
						List<SBMessage> displayMessages = getMessages();
			            SBMessage message = new SBMessage(1, "gMSGnoMatchingResults");
			            displayMessages.add(message);
			            removeDuplicateMessages(displayMessages);
			            setMessages(new ArrayList());
					}
					getSearchTable().getSBTable3().setData((List<Data>) actionContext.getResultOfBackgroundTask());
				 }
			});
		}
		return buttonSearch;
	}
	
	private SBI18NButton getBtnReset() {
		if (buttonReset == null) {
			buttonReset = new SBI18NButton("INIreset");
			buttonReset.addActionListener(new ThreadedActionListener() {
				public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
					// Clears messages, search filters and table selection first, so the doSearch
					// that follows queries with whatever filters the search panel holds after its
					// reset.
					reset();
					return true;
				}
	
				public Object performBackgroundTask(ThreadedActionContext actionContext) {
					return doSearch();
				}
					 
				public void updateScreen(ThreadedActionContext actionContext) {
					if(((List<Data>) actionContext.getResultOfBackgroundTask()).isEmpty()){
						List<SBMessage> displayMessages = getMessages();
			            SBMessage message = new SBMessage(1, "gMSGnoMatchingResults");
			            displayMessages.add(message);
			            removeDuplicateMessages(displayMessages);
			            setMessages(new ArrayList());
					}
					getSearchTable().getSBTable3().setData((List<Data>) actionContext.getResultOfBackgroundTask());
				 }
			});
		}
		return buttonReset;
	}
	
	/**
	 * Removes, in place, every message equal to one that appears earlier in aggregateMessages,
	 * keeping the first occurrence; for example, [A, B, A] becomes [A, B]. Nothing is removed when
	 * getMessages returns null. Each check scans the messages kept so far, so n messages cost up
	 * to about n²/2 comparisons.
	 */
	protected void removeDuplicateMessages(List<SBMessage> aggregateMessages) {
        List<SBMessage> displayMessages = new ArrayList<SBMessage>();
        if (getMessages() != null) {
            for (Iterator<SBMessage> iter = aggregateMessages.iterator(); iter.hasNext();) {
                SBMessage message = iter.next();
                if (messageAlreadyDisplayed(displayMessages, message)) {
                    iter.remove();
                } else {
                    displayMessages.add(message);
                }
            }
        }
    }
	
	private boolean messageAlreadyDisplayed(List<SBMessage> displayMessages, SBMessage message) {
        for (SBMessage displayMessage : displayMessages) {
            // Duplicates are decided by SBMessage.equals.
            if (displayMessage.equals(message)) {
                return true;
            }
        }
        return false;
    }
	
	public void reset() {
        resetMessage();
		getSearchPanel().reset();
		getSearchTable().getSBTable3().removeSelection();
	}
	
	private CashDepositTypeQueryTO getFilters() {
		// Starts from the search panel's own query transfer object. The block below overrides its
		// fields only when a customer key is set.
		CashDepositTypeQueryTO searchQueryTO = searchPanel.getSearchTO();
		if (customerKey != null) {
			searchQueryTO.setCustomerKey(customerKey);
			searchQueryTO
					.setCashDepositTypeName(getSearchPanel().getCashDepositTypeNameTxtItem()
							.getText());
			Object custAgreement = getSearchPanel().getCustomerAgreementCbx().getSelectedItem();
            // The agreement filter is set only for a real selection. A null item, an empty text
            // form, or the localized All entry leaves the agreement key unset; for example,
            // choosing All adds no agreement key. A real selection must be an AgreementLightTO, or
            // the cast fails.
            if (custAgreement != null && StringUtils.isNotEmpty(custAgreement.toString()) && 
                    !custAgreement.toString().equals(Internationalizer.getInstance().retrieveValue("INIall"))) {
                searchQueryTO.setCustomerAgreementKey(((AgreementLightTO) custAgreement).getAgreementKey());
			}
        }
		return searchQueryTO;
	}
	
	private CashDepositTypeSearchPanel getSearchPanel() {
		// Created lazily. getSBPanel calls this during construction, before getFilters can read
		// the field.
		if (searchPanel == null)
			searchPanel = new CashDepositTypeSearchPanel();
		return searchPanel;
	}
	
	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public CashDepositTypeListTO getCashDepositTypeListTO() {
		return cashDepositTypeListTO;
	}

	public void setCashDepositTypeListTO(CashDepositTypeListTO cashDepositTypeListTO) {
		this.cashDepositTypeListTO = cashDepositTypeListTO;
	}
	
}
