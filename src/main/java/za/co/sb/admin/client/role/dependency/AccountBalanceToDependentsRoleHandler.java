/*
 * Stops the user from turning off an account balance FAP while FAPs of entities that depend on it
 * are still selected. On a deselect, callback first records which dependent entities have a
 * selected FAP. It then defers a warning dialog whose message depends on that list. OK clears
 * every dependent FAP, and Cancel re-selects the checkbox that raised the event. The panels and
 * keys this handler reads are registered by RoleDependencyHandlerFactory.setFapEntityPanels, which
 * must run before callback or the lookup throws ConfigurationException.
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

public class AccountBalanceToDependentsRoleHandler extends RoleDependencyHandler{

	public static final String ACCOUNT_BALANCES_TO_TRANSACTION_WRN_MSG = "WRNaccountBalancesToTransaction";
	public static final String ACCOUNT_BALANCES_TO_CONSOLIDATED_BALANCES_WRN_MSG = "WRNaccountBalancesToConsolidatedBalances";
	public static final String ACCOUNT_BALANCES_TO_CONSOLIDATED_BALANCES_AND_TRANSACTION_WRN_MSG = "WRNaccountBalancesToConsolidatedBalancesAndTransaction";
	
	/**
	 * Cancel restores the source checkbox to this state, and OK applies its negation (false) to
	 * every dependent FAP.
	 */
	private static final boolean defaultStateSelected = true;
		
	public AccountBalanceToDependentsRoleHandler(String owningEntity) {
		super(owningEntity);
	}

	@Override
	public void callback(final ItemEvent itemEvent) throws ConfigurationException {
		
		// Acts only when the change is a deselect and at least one dependent FAP is selected.
		// Because the && short-circuits, a select never scans the panels and leaves dependencyKeys
		// as they were.
		if(!(itemEvent.getStateChange() == ItemEvent.DESELECTED && areDependentsFapsEnabled()))
			return;	
		
		// The dialog is queued on the event thread, so it opens only after the current item event
		// has finished dispatching.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				// Index 0 is the first option, INIok; any other value is treated as Cancel. If the
				// single key matches neither constant, choice stays 1, no dialog opens and the
				// checkbox is re-selected.
				int choice = 1;
				if (!getDependencyKeys().isEmpty()) {
					if (getDependencyKeys().size() == 1){ //if there is only 1 dependency
						if (TRANSACTION_FUNCTION_KEY.equals(getDependencyKeys().get(0))) {
							choice = SBI18NDisplayDialog.showI18NOptionsDialog(ACCOUNT_BALANCES_TO_TRANSACTION_WRN_MSG, "INIwarning", JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION, new String[]{"INIok", "INIcancel"});
						} else if (CONSOLIDATED_BALANCE_FUNCTION_KEY.equals(getDependencyKeys().get(0))) {
							choice = SBI18NDisplayDialog.showI18NOptionsDialog(ACCOUNT_BALANCES_TO_CONSOLIDATED_BALANCES_WRN_MSG, "INIwarning", JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION, new String[]{"INIok", "INIcancel"});
						}
					} else {
						// Two or more entities with a selected FAP share one combined warning.
						choice = SBI18NDisplayDialog.showI18NOptionsDialog(ACCOUNT_BALANCES_TO_CONSOLIDATED_BALANCES_AND_TRANSACTION_WRN_MSG, "INIwarning", JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION, new String[]{"INIok", "INIcancel"});
					}

					if (choice == 0) {
						// This clears every FAP in every registered dependent panel, not only the
						// ones that were selected.
						changeAllDependentFaps(!defaultStateSelected); // then set the dependencies states
					} else { //Cancel selected - keep Account Balance FAP as selected
						((SBCheckbox)itemEvent.getSource()).setSelected(defaultStateSelected);
					}
				}
			}
		});
	}
	
	/**
	 * Query Dependent FAP's to check if some is enabled.
	 * @return true if enabled at least one else false. It will populate a dependencyKeys, with the name of enabled FAP. 
	 * @throws ConfigurationException
	 */
	private boolean areDependentsFapsEnabled() throws ConfigurationException {
		// Clears and rebuilds dependencyKeys, adding at most one name per dependent entity panel,
		// because the inner loop breaks at that panel's first selected action. Each panel is
		// expanded before its action panels are read.
		boolean fapsAreEnabled = false;
		
		getDependencyKeys().clear();
		List<FapEntityPanel> dependentPanels = getDependentEntityPanels(getOwningEntity());
		for (FapEntityPanel entityPanel : dependentPanels) {
			entityPanel.expandPanel();
			
			for (FapActionPanel actionPanel : entityPanel.getFapActionPanels()) {
				if (actionPanel.getChkFap().isSelected()) {
					String entityName = actionPanel.getEntityName();
					getDependencyKeys().add(entityName);
					fapsAreEnabled = true;
					break;
				}
			}
		}

		return fapsAreEnabled;
	}
}
