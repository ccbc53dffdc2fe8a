/*
 * Loads one agreement's details and writes them out as rows. fetchInitializationData asks the flow
 * controller for AgreementDetail by the key given to setAgreementKey, so that key must be set
 * before initialization. The result is kept through setAgreementDetailTO rather than returned. The
 * writers put one row per account with eight columns and one row per service with four columns.
 */
package za.co.sb.admin.client.agreement.view;

import za.co.sb.admin.to.account.AccountTO;
import za.co.sb.admin.to.agreement.AgreementDetailTO;
import za.co.sb.admin.to.agreement.AgreementServiceTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.utils.fileformat.FileProvider;
import za.co.sb.core.common.to.EntityKeyQueryTO;

/**
 * Exports the details of the agreement handed on as agreementKey: its accounts and its services;
 * for a bank user, its customer first.
 */
public class CustomerAgreementExportPopup extends AgreementDetailExportPopup {

	private static final long serialVersionUID = 1L;

	private Long agreementKey;

	public void setAgreementKey(Long agreementKey) {
		this.agreementKey = agreementKey;
	}

	@Override
	public Object fetchInitializationData() {
		EntityKeyQueryTO query = new EntityKeyQueryTO();
		query.setEntityKey(agreementKey);
		// The detail is held through the setter instead of being returned, which is why this
		// method returns null.
		setAgreementDetailTO((AgreementDetailTO) FlowFactory.getInstance().getFlowController().getTO("AgreementDetail", query));
		return null;
	}

	@Override
	public boolean isBVA() {
		// Asks UserSingleton on every call instead of fixing the answer when the popup is built.
		return UserSingleton.isBankUser();
	}

	@Override
	protected void writeAccounts(AgreementDetailTO agreementDetailTO, FileProvider fileProvider) {
		for (AccountTO account : agreementDetailTO.getAccounts()) {
			// This column order defines the file layout: name, number, IBAN, owner, SWIFT/BIC,
			// bank, sort code, currency. The same false is passed for every row.
			fileProvider.writeNext(new String[] { account.getAccountName(), account.getAccountNumber(), account.getIban(),
				account.getAccountOwner(), account.getSwiftBicCode(), account.getBankName(), account.getSortCode(),
				account.getCurrency() }, false);
		}
	}

	@Override
	protected void writeServicesAttributes(AgreementDetailTO agreementDetailTO, FileProvider fileProvider) {
		for (AgreementServiceTO service : agreementDetailTO.getServices()) {
			fileProvider.writeNext(new String[] { service.getServiceName(), service.getServiceModule(),
				service.getServiceGroup(), service.getServiceAttributes() }, false);
		}
	}
}
