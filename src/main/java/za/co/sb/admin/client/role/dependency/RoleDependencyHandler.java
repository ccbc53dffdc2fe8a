/*
 * Base for handlers that react to one FAP checkbox changing by checking or setting the FAPs of
 * other entities. Each handler keeps a map from entity key to the panels registered under that
 * key, filled through addDependentFapsPanels. It also keeps a mutable list of dependency keys,
 * which subclasses and the factory clear and rewrite through the protected getters.
 */
package za.co.sb.admin.client.role.dependency;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.configuration.ConfigurationException;

import za.co.sb.admin.client.role.FapActionPanel;
import za.co.sb.admin.client.role.FapEntityPanel;

public abstract class RoleDependencyHandler {
	public static final String ACCOUNT_BALANCE_FUNCTION_KEY = "AccountBalance";
	public static final String TRANSACTION_FUNCTION_KEY = "Movement";
	public static final String CONSOLIDATED_BALANCE_FUNCTION_KEY = "ConsolidatedBalance";

	private String owningEntity;
	/**
	 * getDependencyKeys hands out this same list by reference, so whatever callers clear or add
	 * changes the handler's state.
	 */
	private List<String> dependencyKeys;
	
	private Map<String, List<FapEntityPanel>> dependentEntities;
	
	public abstract void callback(ItemEvent itemEvent) throws ConfigurationException;
	
	public RoleDependencyHandler(String owningEntity) {
		dependencyKeys = new ArrayList<String>();
		dependentEntities = new HashMap<String, List<FapEntityPanel>>();
		this.owningEntity = owningEntity;
	}

	/**
	 * add dependent faps panels for this owning FAP
	 * 
	 * @param dependentEntity
	 * @param entityPanel
	 */
	public void addDependentFapsPanels(String dependentEntity,	FapEntityPanel entityPanel) {
		
		// Registering under a key that is already present appends to its list, so both panels are
		// kept. A new list is created only for a first key.
		List<FapEntityPanel> panelsList = dependentEntities.get(dependentEntity);
		
		if (panelsList == null)
			panelsList = new ArrayList<FapEntityPanel>();
		
		panelsList.add(entityPanel);
		
		dependentEntities.put(dependentEntity,panelsList);
	}

	/**
	 * Sets the checkbox of each action panel in each registered entity panel, whatever key that
	 * panel is stored under.
	 */
	protected void changeAllDependentFaps(boolean select) {
		for (Map.Entry<String, List<FapEntityPanel>> entry : dependentEntities.entrySet()) {
			for (FapEntityPanel entityPanel : entry.getValue()) {
				List<FapActionPanel> fapPanels = entityPanel.getFapActionPanels();
				for (FapActionPanel fapPanel : fapPanels) {
					fapPanel.getChkFap().setSelected(select);
				}
			}
		}	
	}

	/**
	 * Throws instead of returning null when nothing is registered under the key, for example
	 * before the factory has been handed the panels.
	 */
	protected List<FapEntityPanel> getDependentEntityPanels(String entity) throws ConfigurationException {
		List<FapEntityPanel> dependentEntityPanels = dependentEntities.get(entity);
		
		if (dependentEntityPanels == null)
			throw new ConfigurationException("Dependency is not mapped in Factory yet.");
		else
			return dependentEntityPanels;
	}
	
	protected String getOwningEntity() {
		return owningEntity;
	}

	protected List<String> getDependencyKeys() {
		return dependencyKeys;
	}

	protected Map<String, List<FapEntityPanel>> getDependentEntities() {
		return dependentEntities;
	}

}
