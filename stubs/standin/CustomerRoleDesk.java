/*
 * Stand-in (stubs/) for the platform server's customer role services: the functions a customer role can
 * grant with their data access permissions, the entities those can name, and customers' roles. The user
 * accounts that hold a role are those the user account desk finds holding a role of its name.
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.admin.to.CountTO;
import za.co.sb.admin.to.customerrole.CustomerRoleListQueryTO;
import za.co.sb.admin.to.customerrole.CustomerRoleListTO;
import za.co.sb.admin.to.customerrole.CustomerRoleTO;
import za.co.sb.admin.to.customerrole.CustomerRoleUserSelfAdminCheckTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountListQueryTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountListTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountTO;
import za.co.sb.admin.to.role.DomainKeyListQueryTO;
import za.co.sb.admin.to.role.DomainKeyTO;
import za.co.sb.admin.to.role.DomainKeyValueListTO;
import za.co.sb.admin.to.role.DomainKeyValueQueryTO;
import za.co.sb.admin.to.role.DomainKeyValueTO;
import za.co.sb.admin.to.role.RoleAssemblyTO;
import za.co.sb.admin.to.role.RoleCRUDTO;
import za.co.sb.admin.to.role.RoleDapImplTO;
import za.co.sb.admin.to.role.RoleDapMetaTO;
import za.co.sb.admin.to.role.RoleFapImplTO;
import za.co.sb.admin.to.role.RoleFapMetaTO;
import za.co.sb.admin.to.role.RoleImplTO;
import za.co.sb.admin.to.role.RoleMetaTO;
import za.co.sb.admin.to.role.RoleQueryTO;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.to.TransferObject;

final class CustomerRoleDesk {

	private final StandInServer server;
	private final RoleMetaTO functions = new RoleMetaTO();
	private final Map<Long, RoleDapMetaTO> dataAccesses = new LinkedHashMap<Long, RoleDapMetaTO>();
	private final DomainKeyValueListTO entities = new DomainKeyValueListTO();
	private final Map<Long, RoleImplTO> roles = new LinkedHashMap<Long, RoleImplTO>();
	CustomerRoleDesk(StandInServer server) {
		this.server = server;
		server.seed("rolefunction", record -> {
			RoleFapMetaTO function = new RoleFapMetaTO();
			function.setEntityKey(server.key(record[1]));
			function.setModule(record[2]);
			function.setEntity(record[3]);
			function.setAction(record[4]);
			function.setSelfAdmin(record[5].charAt(0));
			functions.getFapMetaTOList().add(function);
		});
		server.seed("roledap", record -> {
			RoleDapMetaTO dataAccess = new RoleDapMetaTO();
			dataAccess.setDapEntityKey(server.key(record[1]));
			dataAccess.setDapEntity(record[3]);
			dataAccess.setDapViewField(record[4]);
			List<String> choices = Arrays.asList(record[5].split(" "));
			dataAccess.setEnableNone(choices.contains("none"));
			dataAccess.setEnableAll(choices.contains("all"));
			dataAccess.setEnableOwn(choices.contains("own"));
			dataAccess.setEnableUnassigned(choices.contains("unassigned"));
			dataAccess.setEnableSelection(choices.contains("selection"));
			dataAccess.setEnableAllInParent(choices.contains("allinparent"));
			function(Long.valueOf(record[2])).getDapMetaTOList().add(dataAccess);
			dataAccesses.put(dataAccess.getDapEntityKey(), dataAccess);
		});
		server.seed("roleentity", record -> {
			DomainKeyValueTO entity = new DomainKeyValueTO();
			entity.setEntityKey(server.key(record[2]));
			entity.setParentEntityKey(record[3].isEmpty() ? null : Long.valueOf(record[3]));
			entity.setDisplayName(record[4]);
			entities.getList(record[1]).add(entity);
		});
		server.seed("role", record -> {
			RoleImplTO role = new RoleImplTO();
			role.setEntityKey(server.key(record[1]));
			role.setContextEntityKey(Long.valueOf(record[2]));
			role.setRoleName(record[3]);
			role.setDescription(record[4]);
			role.setSelfAdmin(record[5].charAt(0));
			role.setAction(record[6]);
			role.setAuthoriseStatus(record[7]);
			role.setVersion(0L);
			for (String grant : record[8].split(" ")) {
				String[] parts = grant.split("/");
				RoleFapImplTO function = new RoleFapImplTO();
				function.setFunctionKey(Long.valueOf(parts[0]));
				for (int i = 1; i < parts.length; i++) {
					String[] access = parts[i].split(":");
					RoleDapImplTO dataAccess = new RoleDapImplTO();
					dataAccess.setDapEntityKey(Long.valueOf(access[0]));
					dataAccess.setOperator(access[1]);
					if (access.length > 2) {
						dataAccess.setDapValue(access[2]);
						dataAccess.setDapValueType("Long");
					}
					function.getDapImplTOList().add(dataAccess);
				}
				role.getFapImplTOList().add(function);
			}
			store(role);
		});
		server.answer("LoadCustomerRoles", this::findRoles);
		server.answer("RoleMetaTO", query -> StandInServer.copy(functions));
		server.answer("RoleData", this::roleData);
		server.answer("RoleEntities", this::findEntities);
		server.answer("CountUsersWithCurrentRole", (RoleImplTO role) -> {
			CountTO count = new CountTO();
			count.setCount(holders(role.getEntityKey()).size());
			return count;
		});
		server.answer("checkUsersForRole", (CustomerUserAccountListQueryTO query) -> {
			CustomerRoleUserSelfAdminCheckTO check = new CustomerRoleUserSelfAdminCheckTO();
			for (Object holder : holders(query.getCustRoleKey())) {
				check.setHasNonSelfAdminUsers(check.isHasNonSelfAdminUsers() || !Boolean.parseBoolean(((CustomerUserAccountTO) holder).getSelfAdministrator()));
			}
			return check;
		});
		server.answer("CustomerRoleCRUD", this::saveRole);
	}

	private RoleFapMetaTO function(Long key) {
		for (RoleFapMetaTO function : functions.getFapMetaTOList()) {
			if (function.getEntityKey().equals(key)) {
				return function;
			}
		}
		throw new IllegalArgumentException("No function " + key);
	}

	/**
	 * The user accounts that hold the role, as the user account desk finds them by the role's name.
	 */
	@SuppressWarnings("rawtypes")
	private List holders(Long roleKey) {
		RoleImplTO role = roles.get(roleKey);
		CustomerUserAccountListQueryTO query = new CustomerUserAccountListQueryTO();
		query.setCustomerKey(role.getContextEntityKey());
		query.setIsAdvanced(true);
		query.setUserRoleName(role.getRoleName());
		return ((CustomerUserAccountListTO) server.call("CustomerUserAccountList", query)).getCustomerUserAccountsList();
	}

	/**
	 * The role of that key, for the user account desk, which only reads it.
	 */
	RoleImplTO role(Long key) {
		return roles.get(key);
	}

	/**
	 * The customer's roles as the user account screens offer them: the pending action is the endorse status.
	 */
	List<CustomerRoleTO> customerRoles(Long customerKey) {
		List<CustomerRoleTO> customerRoles = new ArrayList<CustomerRoleTO>();
		for (RoleImplTO role : roles.values()) {
			if (role.getContextEntityKey().equals(customerKey)) {
				CustomerRoleTO offered = new CustomerRoleTO();
				offered.setCustomerRoleKey(role.getEntityKey());
				offered.setRoleName(role.getRoleName());
				offered.setRoleDescription(role.getDescription());
				offered.setSelfAdmin(role.getSelfAdmin());
				offered.setEndorseStatus(role.getAction());
				offered.setAction(role.getAction());
				offered.setAuthoriseStatus(role.getAuthoriseStatus());
				offered.setVersion(role.getVersion());
				customerRoles.add(offered);
			}
		}
		return customerRoles;
	}

	/**
	 * The customer's roles whose name holds the name filter in any case; action A gives the active roles
	 * (no pending action, N), I the others; self-administration Y gives the self-administration roles only.
	 */
	private CustomerRoleListTO findRoles(CustomerRoleListQueryTO query) {
		CustomerRoleListTO result = new CustomerRoleListTO();
		String name = query.getRoleName() == null ? "" : query.getRoleName().toLowerCase();
		for (RoleImplTO role : roles.values()) {
			boolean active = "N".equals(role.getAction());
			if (role.getContextEntityKey().equals(query.getCustomerKey()) && role.getRoleName().toLowerCase().contains(name)
					&& (query.getAction() == null || active == "A".equals(query.getAction()))
					&& (query.getSelfAdmin() == null || query.getSelfAdmin() != 'Y' || role.getSelfAdmin() == 'Y')) {
				CustomerRoleTO found = new CustomerRoleTO();
				found.setCustomerRoleKey(role.getEntityKey());
				found.setRoleName(role.getRoleName());
				found.setRoleDescription(role.getDescription());
				found.setSelfAdmin(role.getSelfAdmin());
				found.setUserCount(holders(role.getEntityKey()).size());
				found.setAction(role.getAction());
				found.setAuthoriseStatus(role.getAuthoriseStatus());
				found.setVersion(role.getVersion());
				found.setStatusDescription(active ? Internationalizer.getInstance().retreiveEntityStatus(role.getAction())
						: Internationalizer.getInstance().retreiveAuthorisationStatus(role.getAction(), role.getAuthoriseStatus()));
				result.getCustomerRolesList().add(found);
			}
		}
		return result;
	}

	/**
	 * The customer's role of the key with every function a role may grant; null for another customer's.
	 */
	private RoleAssemblyTO roleData(RoleQueryTO query) {
		RoleImplTO role = roles.get(query.getRoleKey());
		if (role == null || !role.getContextEntityKey().equals(query.getCustomerKey())) {
			return null;
		}
		RoleAssemblyTO assembly = new RoleAssemblyTO();
		assembly.setRoleImplTO(StandInServer.copy(role));
		assembly.setRoleMetaTO(StandInServer.copy(functions));
		return assembly;
	}

	/**
	 * Every entity of the kinds a DomainKeyValueQueryTO flags, or the entities of the keys a
	 * DomainKeyListQueryTO lists.
	 */
	private DomainKeyValueListTO findEntities(TransferObject query) {
		DomainKeyValueListTO result = new DomainKeyValueListTO();
		for (String kind : new String[] { "Bank", "BankDepartment", "CurrencyGroup", "CustomerGroup", "Instrument", "CustomerAccountGroup",
				"PaymentType", "TransferType", "CollectionType", "HistoricalDataType", "InwardPaymentType", "CashDepositType" }) {
			for (DomainKeyValueTO entity : entities.getList(kind)) {
				DomainKeyTO key = new DomainKeyTO();
				key.setEntityKey(entity.getEntityKey());
				if (query instanceof DomainKeyValueQueryTO ? ((DomainKeyValueQueryTO) query).isListed(kind)
						: ((DomainKeyListQueryTO) query).getKeyList(kind).contains(key)) {
					result.getList(kind).add(StandInServer.copy(entity));
				}
			}
		}
		return result;
	}

	/**
	 * Creates, updates (update, or R for a repair) or deletes a customer's role, as pending authorisation.
	 * A name another role of the customer has, in any case, and the deletion of a role that user accounts
	 * hold are refused, and nothing changes.
	 */
	private ResultTO saveRole(RoleCRUDTO request) {
		ResultTO result = new ResultTO();
		RoleImplTO sent = request.getRoleImplTO();
		if ("delete".equals(request.getAction())) {
			for (int i = holders(sent.getEntityKey()).size(); i > 0; i--) {
				IssueTO issue = StandInServer.issue("180102");
				issue.setDomain("ValidationErrorAdmin");
				issue.setMessage(Internationalizer.getInstance().retrieveAndFormatMessage("ValidationErrorAdmin", "180102", null));
				result.getIssues().add(issue);
			}
			if (!result.hasIssues()) {
				RoleImplTO deleted = StandInServer.copy(roles.get(sent.getEntityKey()));
				deleted.setAction("D");
				deleted.setAuthoriseStatus(StandInServer.PENDING);
				store(deleted);
			}
			return result;
		}
		for (RoleImplTO role : roles.values()) {
			if (role.getContextEntityKey().equals(sent.getContextEntityKey()) && !role.getEntityKey().equals(sent.getEntityKey())
					&& role.getRoleName().equalsIgnoreCase(sent.getRoleName())) {
				IssueTO issue = StandInServer.issue("400011");
				issue.setDomain("EntityValidation");
				result.getIssues().add(issue);
				return result;
			}
		}
		RoleImplTO stored = StandInServer.copy(sent);
		if ("create".equals(request.getAction())) {
			stored.setEntityKey(server.nextKey());
			stored.setAction("C");
			stored.setVersion(0L);
		} else {
			stored.setAction("U");
			stored.setVersion(roles.get(stored.getEntityKey()).getVersion() + 1);
		}
		stored.setAuthoriseStatus(StandInServer.PENDING);
		store(stored);
		return result;
	}

	/**
	 * Keeps the role, its granted functions and their data access permissions under keys of their own.
	 */
	private void store(RoleImplTO role) {
		for (RoleFapImplTO function : role.getFapImplTOList()) {
			function.setRoleKey(role.getEntityKey());
			if (function.getEntityKey() == null) {
				function.setEntityKey(server.nextKey());
				function.setVersion(0L);
			}
			for (RoleDapImplTO dataAccess : function.getDapImplTOList()) {
				if (dataAccess.getEntityKey() == null) {
					dataAccess.setEntityKey(server.nextKey());
					dataAccess.setVersion(0L);
				}
			}
		}
		roles.put(role.getEntityKey(), role);
	}
}
