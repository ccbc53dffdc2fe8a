/*
 * Gives the create-user screen its border title key, INIcreateUser; everything else is inherited.
 */
package za.co.sb.admin.client.user.view;

/**
 * Creates a bank user; the list hands on its language, country and country code maps.
 */
public class BankCreateUserScreen extends AbstractCreateUser {

	private static final long serialVersionUID = 1L;

	@Override
	public String getTitledBorderName() {
		return "INIcreateUser";
	}
}
