/*
 * Connects the role dependency handlers to entity panels. The constructor builds a fixed table of
 * four source keys, each with one Dependency that names its target keys and owns its own handler.
 * It then indexes those handlers by source key so getHandlersFor can return them.
 * setFapEntityPanels must be called with the panels by key before any handler callback runs,
 * because handlers look up their panels under their own owning key and throw if none is found.
 * Calling it again replaces the earlier registration.
 */
package za.co.sb.admin.client.role.dependency;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.admin.client.role.FapEntityPanel;

public class RoleDependencyHandlerFactory {
	
	/**
	 * Maps each source key to its dependencies; each Dependency owns a distinct handler instance.
	 */
	private Map<String, List<Dependency>> dependenciesMap;
	private Map<String, List<RoleDependencyHandler>> roleHandlersMap;

	public RoleDependencyHandlerFactory() {
		dependenciesMap = new HashMap<String, List<Dependency>>();
		roleHandlersMap = new HashMap<String, List<RoleDependencyHandler>>();
		// buildRoleHandlers reads dependenciesMap, so it must run after buildDependencies.
		buildDependencies();
		buildRoleHandlers();
	}
	
	/**
	 * Call once the panels exist. Each panel whose key is a dependency target is registered under
	 * the source key, the key handlers later look up, in place of the panels registered before.
	 */
	public void setFapEntityPanels(Map<String, FapEntityPanel> entityPanels) {
		// This first pass resets every handler, so after the call each handler holds only panels
		// from this call.
		for (List<Dependency> dependencies : dependenciesMap.values()) {
			for (Dependency dependency : dependencies) {
				dependency.handler().getDependentEntities().clear();
				dependency.handler().getDependencyKeys().clear();
			}
		}
		
		for (Map.Entry<String, List<Dependency>> dependencyEntry : dependenciesMap.entrySet()) {
			String entityKey = dependencyEntry.getKey();
			for (Dependency dependency : dependencyEntry.getValue()) {
				for (Map.Entry<String, FapEntityPanel> entityPanelEntry : entityPanels.entrySet()) {
					for (String dependencyKey : dependency.to()) {
						// For example, AccountBalance targets Movement and ConsolidatedBalance, so
						// both panels are added under AccountBalance and both keys go into that
						// handler's dependency keys. A target with no matching panel is simply
						// skipped.
						if (dependencyKey.equals(entityPanelEntry.getKey())) {
							dependency.handler().addDependentFapsPanels(entityKey, entityPanelEntry.getValue());
							dependency.handler().getDependencyKeys().add(dependencyKey);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns null for an entity that is not one of the four keys in the table.
	 */
	public List<RoleDependencyHandler> getHandlersFor(String entity) {
		return roleHandlersMap.get(entity);
	}

	private void buildRoleHandlers() {
		for (Map.Entry<String, List<Dependency>> dependencyEntry : dependenciesMap.entrySet()) {
			List<RoleDependencyHandler> handlers = new ArrayList<RoleDependencyHandler>();
			for (Dependency dependency : dependencyEntry.getValue()) { 
				handlers.add(dependency.handler());
			}
			
			roleHandlersMap.put(dependencyEntry.getKey(), handlers);
		}
	}
	
	
	private void buildDependencies() {
		
		// ACCOUNT BALANCE -> TRANSACTION & CONSOLIDATED BALANCE
		List<Dependency> accountBalanceDependencies = new ArrayList<Dependency>();
		accountBalanceDependencies.add(new Dependency(RoleDependencyHandler.ACCOUNT_BALANCE_FUNCTION_KEY, 
				Arrays.asList(RoleDependencyHandler.TRANSACTION_FUNCTION_KEY, RoleDependencyHandler.CONSOLIDATED_BALANCE_FUNCTION_KEY),
				new AccountBalanceToDependentsRoleHandler(RoleDependencyHandler.ACCOUNT_BALANCE_FUNCTION_KEY)));
		dependenciesMap.put(RoleDependencyHandler.ACCOUNT_BALANCE_FUNCTION_KEY, accountBalanceDependencies);
		
		
		// TRANSACTION -> ACCOUNT BALANCE
		List<Dependency> transactionsDependencies = new ArrayList<Dependency>();
		transactionsDependencies.add(new Dependency(RoleDependencyHandler.TRANSACTION_FUNCTION_KEY, 
				Arrays.asList(RoleDependencyHandler.ACCOUNT_BALANCE_FUNCTION_KEY),
				new DependentsToAccountBalanceRoleHandler(RoleDependencyHandler.TRANSACTION_FUNCTION_KEY)));
		dependenciesMap.put(RoleDependencyHandler.TRANSACTION_FUNCTION_KEY, transactionsDependencies);
		
		
		// CONSOLIDATED BALANCE -> ACCOUNT BALANCE
		List<Dependency> consolidatedBalanceDependencies = new ArrayList<Dependency>();
		consolidatedBalanceDependencies.add(new Dependency(RoleDependencyHandler.CONSOLIDATED_BALANCE_FUNCTION_KEY, 
				Arrays.asList(RoleDependencyHandler.ACCOUNT_BALANCE_FUNCTION_KEY),
				new DependentsToAccountBalanceRoleHandler(RoleDependencyHandler.CONSOLIDATED_BALANCE_FUNCTION_KEY)));
		dependenciesMap.put(RoleDependencyHandler.CONSOLIDATED_BALANCE_FUNCTION_KEY, consolidatedBalanceDependencies);
		
		
		// SCHEDULED SERVICES -> RECURRING PAYMENT
		List<Dependency> scheduledServiceDependencies = new ArrayList<Dependency>();
		// ScheduledServices lists itself as its target, so its handler receives its own entity's
		// panel.
		scheduledServiceDependencies.add(new Dependency("ScheduledServices", 
				Arrays.asList("ScheduledServices"),
				new ScheduledServicesSelfRecurringPaymentRoleHandler("ScheduledServices")));
		dependenciesMap.put("ScheduledServices", scheduledServiceDependencies);
		
	}
	
	/**
	 * Holds a source key, the keys of the entities it affects, and the handler that receives those
	 * entities' panels.
	 */
	class Dependency{
		
		private String from;
		private List<String> to;
		private RoleDependencyHandler handler;
		
		Dependency(String from, List<String> to, RoleDependencyHandler handler) {
			this.from = from;
			this.to = to;
			this.handler = handler;
		}
		
		public String from() {
			return from;
		}
		
		public List<String> to() {
			return to;
		}
		
		public RoleDependencyHandler handler() {
			return handler;
		}
	}
}
