/*
 * Supplies the bank form of the credential panel: a scrollable table built once, a status text
 * passed through unchanged, and a credential type check against the held personTO. The table's
 * column layout is read from ch_userCredentialTable.xml through the context class loader.
 * showCredentials stores the person before it fills the table, so later type checks see that same
 * person. The table itself is reached through the lazy getter, which builds it on first use.
 */
package za.co.sb.admin.client.user.panels;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;

/**
 * A bank user's credentials, one row each.
 */
public class BankCredentialPanel extends AbstractCredentialPanel {

	private static final long serialVersionUID = 1L;

	@Override
	public SBScrollableTable3 getTblUserCredentialList() {
		// Built once: table and tblCredentialList are set together, and later calls return the
		// same instance. Data set on the table therefore stays with it.
		if (tblCredentialList == null) {
			table = new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("ch_userCredentialTable.xml"));
			tblCredentialList = new SBScrollableTable3(table);
		}
		return tblCredentialList;
	}

	/**
	 * The status is shown as the server gives it.
	 */
	@Override
	public String getStatutsDesc(String statusStr) {
		return statusStr;
	}

	/**
	 * True when the user has a credential of the type: PASSWORD or VASCOGO3 (token).
	 */
	@Override
	protected boolean areBankCustCredCombinationsPresent(String strCredType) {
		// Any type other than exactly "PASSWORD", null included, is checked against the token
		// credentials. For example, "password" in lower case goes to the token branch.
		return "PASSWORD".equals(strCredType) ? personTO.getPasswordCredentialsTO() != null : personTO.getTokenCredentialsTO() != null;
	}

	/**
	 * Shows the person's credentials: a row for the password credential.
	 */
	public void showCredentials(PersonTO person) {
		setCustomerPersonTO(person);
		// When the person has no password credential, the list stays empty and the table is still
		// given it.
		List<Data> rows = new ArrayList<Data>();
		if (person.getPasswordCredentialsTO() != null) {
			Data row = new DataImpl();
			row.addValue("Credential", person.getPasswordCredentialsTO().getCredentialName());
			rows.add(row);
		}
		getTblUserCredentialList().getSBTable3().setData(rows);
	}
}
