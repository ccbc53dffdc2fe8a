/*
 * Selecting a FAP of the scheduled services entity also selects that entity's recurring payment
 * FAP. The factory registers this entity as its own dependency, so the panels found under the
 * owning key are the scheduled services panels themselves. Deselecting changes nothing.
 */
package za.co.sb.admin.client.role.dependency;

import java.awt.event.ItemEvent;
import java.util.List;
import java.util.Map;

import org.apache.commons.configuration.ConfigurationException;

import za.co.sb.admin.client.role.FapActionPanel;
import za.co.sb.admin.client.role.FapEntityPanel;
import za.co.sb.admin.to.role.RoleFapMetaTO;

public class ScheduledServicesSelfRecurringPaymentRoleHandler extends RoleDependencyHandler{

	public ScheduledServicesSelfRecurringPaymentRoleHandler(String owningEntity) {
		super(owningEntity);
	}

	@Override
	public void callback(ItemEvent itemEvent) throws ConfigurationException {
		if (itemEvent.getStateChange() != ItemEvent.SELECTED)
			return;
		
		List<FapEntityPanel> entityPanels = getDependentEntityPanels(getOwningEntity());
		
		for (FapEntityPanel entityPanel : entityPanels) {
			FapActionPanel recurringScheduleFapActionPanel = getRecurringScheduleFapPanel(entityPanel);
			// After the guard the change is always SELECTED, so this sets the box only when it is
			// not yet selected.
			if (recurringScheduleFapActionPanel.getChkFap().isSelected() != (itemEvent.getStateChange() == ItemEvent.SELECTED)) {
				recurringScheduleFapActionPanel.getChkFap().setSelected(itemEvent.getStateChange() == ItemEvent.SELECTED);
			}
		}
	}
	
	/**
	 * Scans the panel's FAP map for the action panel whose metadata action is RecurringPayment,
	 * returning null if there is none.
	 */
	private FapActionPanel getRecurringScheduleFapPanel(FapEntityPanel entityPanel) {
		for( Map.Entry<FapActionPanel, RoleFapMetaTO> entry : entityPanel.getFapMap().entrySet()) {
			RoleFapMetaTO fapMetaTo = entry.getValue();
			if ("RecurringPayment".equals(fapMetaTo.getAction()))
				return entry.getKey();
		}
		return null;
	}
 
}
