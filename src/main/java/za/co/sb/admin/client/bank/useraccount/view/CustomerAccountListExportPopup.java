/*
 * Asks the flow controller for BankingAccountsReport with the customer-key query, keeps the report
 * through setBankingAccountsReportTO and returns null. isBVA answers true for a bank user and is
 * read from UserSingleton on every call.
 */
package za.co.sb.admin.client.bank.useraccount.view;

import za.co.sb.admin.client.notification.rule.CustomerQueryBuilder;
import za.co.sb.admin.to.account.BankingAccountsReportTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.navigation.FlowFactory;

/**
 * Exports the bank accounts of the customer in context.
 */
public class CustomerAccountListExportPopup extends AccountListExportPopup {

	private static final long serialVersionUID = 1L;

	@Override
	public Object fetchInitializationData() {
		setBankingAccountsReportTO((BankingAccountsReportTO) FlowFactory.getInstance().getFlowController()
				.getTO("BankingAccountsReport", CustomerQueryBuilder.buildCustomerKeyQuery()));
		return null;
	}

	@Override
	public boolean isBVA() {
		return UserSingleton.isBankUser();
	}
}
