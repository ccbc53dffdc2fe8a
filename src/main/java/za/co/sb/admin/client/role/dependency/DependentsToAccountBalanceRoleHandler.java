/*
 * Warns when a FAP of a dependent entity, transaction or consolidated balance, is selected while
 * no account balance FAP is selected. callback scans the account balance panels registered under
 * the owning key. If none has a selected FAP, it defers a dialog whose message is chosen by the
 * owning entity. OK then selects every account balance FAP, and Cancel clears the checkbox that
 * was just selected.
 */
package za.co.sb.admin.client.role.dependency;

import java.awt.event.ItemEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.configuration.ConfigurationException;

import za.co.sb.admin.client.role.FapActionPanel;
import za.co.sb.admin.client.role.FapEntityPanel;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;

public class DependentsToAccountBalanceRoleHandler extends RoleDependencyHandler {

	public static final String TRANSACTION_TO_ACCOUNT_BALANCES_WRN_MSG="WRNtransactionToAccountBalances";
	public static final String CONSOLIDATED_BALANCES_TO_ACCOUNT_BALANCES_WRN_MSG="WRNconsolidatedBalancesToAccountBalances";
	/**
	 * Cancel puts this state back on the source checkbox, and OK applies its negation (true) to
	 * all registered FAPs.
	 */
	private static final boolean defaultStateSelected = false;
		
	public DependentsToAccountBalanceRoleHandler(String owningEntity) {
		super(owningEntity);
	}

	@Override
	public void callback(final ItemEvent itemEvent) throws ConfigurationException {
		// Thanks to the short-circuit, the panels are scanned only for a select, so a deselect
		// never triggers the dialog.
		if(!(itemEvent.getStateChange() == ItemEvent.SELECTED && areAllDependentFapsDisabled()))
			return;	
		
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				// Stays 1, treated as Cancel, when the owning entity is neither Movement nor
				// ConsolidatedBalance, so the checkbox is cleared without any dialog.
				int choice = 1;
				if (TRANSACTION_FUNCTION_KEY.equals(getOwningEntity())) {
					choice = SBI18NDisplayDialog.showI18NOptionsDialog(TRANSACTION_TO_ACCOUNT_BALANCES_WRN_MSG, "INIwarning", JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION, new String[]{"INIok", "INIcancel"});
				} else if (CONSOLIDATED_BALANCE_FUNCTION_KEY.equals(getOwningEntity())){
					choice = SBI18NDisplayDialog.showI18NOptionsDialog(CONSOLIDATED_BALANCES_TO_ACCOUNT_BALANCES_WRN_MSG, "INIwarning", JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION, new String[]{"INIok", "INIcancel"});
				}
				
				if (choice == 0) {
					changeAllDependentFaps(!defaultStateSelected); // then select the Account Balance FAPs
				} else { //Cancel selected - revert the changed FAP to deselected
					((SBCheckbox)itemEvent.getSource()).setSelected(defaultStateSelected);
				}
			}
		});
	}
	
	/**
	 * Check if all Dependent Faps are disabled.
	 * @return true if none of the dependent FAPs is selected, else false
	 * @throws ConfigurationException
	 */
	private boolean areAllDependentFapsDisabled() throws ConfigurationException {
		// The break leaves only the current panel's loop, and the outer loop still expands the
		// remaining panels. Once the flag becomes false it never returns to true.
		boolean fapsAreDisabled = true;
		
		List<FapEntityPanel> dependentPanels = getDependentEntityPanels(getOwningEntity());
		for (FapEntityPanel entityPanel : dependentPanels) {
			entityPanel.expandPanel();
			
			for (FapActionPanel actionPanel : entityPanel.getFapActionPanels()) {
				if (actionPanel.getChkFap().isSelected()) {
					fapsAreDisabled = false;
					break;
				}
			}
		}
		
		return fapsAreDisabled;
	}

}
