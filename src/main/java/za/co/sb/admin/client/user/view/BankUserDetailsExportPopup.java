/*
 * Marks the export popup as the BVA form by returning true from isBVA; everything else is
 * inherited.
 */
package za.co.sb.admin.client.user.view;

/**
 * Exports the bank user of the detail screen (personTO) to a .csv or .txt file.
 */
public class BankUserDetailsExportPopup extends AbstractUserDetailsExportPopup {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean isBVA() {
		return true;
	}
}
