/*
 * Sends StandInServer the same request objects that the customer role screens send, and checks the
 * role search filters, the entity lookup, name uniqueness and the deletion of held roles, all
 * without any UI. The server is started in @Before for every test. roleNames, role and save build
 * the search, fetch and create/update/delete requests. issues turns a result's issues into
 * domain/code text so they can be compared as one string.
 */
package za.co.sb.admin.client.customer.roles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;
import za.co.sb.admin.to.customerrole.CustomerRoleListQueryTO;
import za.co.sb.admin.to.customerrole.CustomerRoleListTO;
import za.co.sb.admin.to.customerrole.CustomerRoleTO;
import za.co.sb.admin.to.role.DomainKeyListQueryTO;
import za.co.sb.admin.to.role.DomainKeyTO;
import za.co.sb.admin.to.role.DomainKeyValueListTO;
import za.co.sb.admin.to.role.DomainKeyValueQueryTO;
import za.co.sb.admin.to.role.RoleAssemblyTO;
import za.co.sb.admin.to.role.RoleCRUDTO;
import za.co.sb.admin.to.role.RoleImplTO;
import za.co.sb.admin.to.role.RoleQueryTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;

/**
 * The rules of the customer role requests the screens rest on, asked of the stand-in server as the
 * screens' models ask it.
 */
public class CustomerRoleRulesTest {

	private StandInServer server;

	@Before
	public void startServer() {
		server = StandInServer.start();
	}

	@Test
	public void roleSearchFiltersByNameStatusAndOnlyAYesForSelfAdministration() {
		// A self-administration value of 'N' still returns all five roles; only 'Y' narrows the
		// list.
		assertEquals("[Payments capturer, Account viewer, Customer administrator, Former payments, Statements]", roleNames(1L, null, null, 'N'));
		// Mixed-case "aDmIn" still matches, so the name filter ignores case.
		assertEquals("[Customer administrator]", roleNames(1L, "aDmIn", null, null));
		assertEquals("[Account viewer, Customer administrator, Statements]", roleNames(1L, null, "A", null));
		assertEquals("[Payments capturer, Former payments]", roleNames(1L, null, "I", null));
		assertEquals("[Customer administrator]", roleNames(1L, null, null, 'Y'));
		// Customer 2 sees only its own role.
		assertEquals("[Viewer]", roleNames(2L, null, null, null));
	}

	@Test
	public void entitiesComeByKindOrByKey() {
		DomainKeyValueQueryTO byKind = new DomainKeyValueQueryTO();
		// Asking by kind fills only the requested list, and the bank list stays empty.
		byKind.setListPaymentTypes(true);
		DomainKeyValueListTO all = (DomainKeyValueListTO) server.call("RoleEntities", byKind);
		assertEquals("[Salary payment, Supplier payment, Tax payment]", all.getPaymentTypesList().toString());
		assertTrue(all.getBankList().isEmpty());

		DomainKeyListQueryTO byKey = new DomainKeyListQueryTO();
		DomainKeyTO key = new DomainKeyTO();
		// Asking by key returns just the entity with that key.
		key.setEntityKey(142L);
		byKey.getPaymentTypeKeyList().add(key);
		assertEquals("[Supplier payment]", ((DomainKeyValueListTO) server.call("RoleEntities", byKey)).getPaymentTypesList().toString());
	}

	@Test
	public void aNameTheCustomerHasInAnyCaseIsRefusedAndNothingChanges() {
		RoleImplTO role = role(513L);
		// Role 513 is renamed to another role's name in a different case; the update is refused
		// and the stored description is left unchanged.
		role.setRoleName("ACCOUNT VIEWER");
		role.setDescription("Changed");
		assertEquals("[EntityValidation/400011]", issues(save("update", role)));
		assertEquals("Administers the customer's users", role(513L).getDescription());

		RoleImplTO created = role(513L);
		// A null entity key turns the copy into a create request, which is refused the same way,
		// so the count stays at five roles.
		created.setEntityKey(null);
		assertEquals("[EntityValidation/400011]", issues(save("create", created)));
		assertEquals(5, roleNames(1L, null, null, null).split(",").length);

		RoleImplTO otherCustomers = role(513L);
		otherCustomers.setEntityKey(null);
		// The same name is accepted for customer 2, so a name only has to be unique within one
		// customer.
		otherCustomers.setContextEntityKey(2L);
		assertEquals("[]", issues(save("create", otherCustomers)));
	}

	@Test
	public void aHeldRoleIsRefusedOnceForEachAccountAndStaysActive() {
		// Role 511 is held by two accounts, which gives one issue for each account; its action
		// stays "U".
		assertEquals("[ValidationErrorAdmin/180102, ValidationErrorAdmin/180102]", issues(save("delete", role(511L))));
		assertEquals("U", role(511L).getAction());

		// Updating a held role is allowed, and its version becomes 1.
		RoleImplTO updated = role(512L);
		updated.setDescription("Changed");
		assertEquals("[]", issues(save("update", updated)));
		assertEquals("U", role(512L).getAction());
		assertEquals(Long.valueOf(1), role(512L).getVersion());
	}

	private String roleNames(Long customerKey, String name, String action, Character selfAdmin) {
		CustomerRoleListQueryTO query = new CustomerRoleListQueryTO();
		query.setCustomerKey(customerKey);
		query.setRoleName(name);
		query.setAction(action);
		// Null values leave a filter unset, as in the calls above that list every role.
		query.setSelfAdmin(selfAdmin);
		List<String> names = new ArrayList<String>();
		for (Object role : ((CustomerRoleListTO) server.call("LoadCustomerRoles", query)).getCustomerRolesList()) {
			names.add(((CustomerRoleTO) role).getRoleName());
		}
		return names.toString();
	}

	private RoleImplTO role(Long key) {
		RoleQueryTO query = new RoleQueryTO();
		query.setRoleKey(key);
		query.setCustomerKey(1L);
		return ((RoleAssemblyTO) server.call("RoleData", query)).getRoleImplTO();
	}

	private ResultTO save(String action, RoleImplTO role) {
		RoleCRUDTO request = new RoleCRUDTO();
		request.setAction(action);
		request.setType("C");
		request.setRoleImplTO(role);
		return (ResultTO) server.call("CustomerRoleCRUD", request);
	}

	private static String issues(ResultTO result) {
		List<String> issues = new ArrayList<String>();
		for (IssueTO issue : result.getIssues()) {
			issues.add(issue.getDomain() + "/" + issue.getMessageCode());
		}
		return issues.toString();
	}
}
