/*
 * Holds a customer agreement's text fields, each with a setter, plus two final lists that start
 * empty and have only getters. Callers add accounts and services to the returned lists, which are
 * the live lists the object keeps.
 */
package za.co.sb.admin.to.agreement;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.admin.to.account.AccountTO;
import za.co.sb.core.to.TransferObject;

/**
 * A customer agreement in full, for its export: the customer, the agreement with its status, its accounts and its services.
 */
public class AgreementDetailTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The customer fields and the agreement fields are set separately; nothing here ties the name,
	 * id and status to the agreement below.
	 */
	private String customerName;
	private String customerId;
	private String customerStatus;
	private String agreementName;
	private String description;
	private String action;
	/**
	 * authoriseStatus and authStatusFullName are set separately; neither is derived from the
	 * other.
	 */
	private String authoriseStatus;
	private String authStatusFullName;
	/**
	 * Final and never replaced, so every call to getAccounts returns the same list, which is never
	 * null; the services list works the same way.
	 */
	private final List<AccountTO> accounts = new ArrayList<AccountTO>();
	private final List<AgreementServiceTO> services = new ArrayList<AgreementServiceTO>();

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerStatus() {
		return customerStatus;
	}

	public void setCustomerStatus(String customerStatus) {
		this.customerStatus = customerStatus;
	}

	public String getAgreementName() {
		return agreementName;
	}

	public void setAgreementName(String agreementName) {
		this.agreementName = agreementName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public String getAuthStatusFullName() {
		return authStatusFullName;
	}

	public void setAuthStatusFullName(String authStatusFullName) {
		this.authStatusFullName = authStatusFullName;
	}

	public List<AccountTO> getAccounts() {
		return accounts;
	}

	public List<AgreementServiceTO> getServices() {
		return services;
	}
}
