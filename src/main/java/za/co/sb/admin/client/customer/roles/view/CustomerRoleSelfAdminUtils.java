package za.co.sb.admin.client.customer.roles.view;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.admin.to.customerrole.CustomerRoleListQueryTO;
import za.co.sb.admin.to.customerrole.CustomerRoleListTO;
import za.co.sb.admin.to.customerrole.CustomerRoleTO;
import za.co.sb.admin.to.customerrole.CustomerRoleUserSelfAdminCheckTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountListQueryTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.navigation.FlowFactory;

/**
 * The Class CustomerRoleSelfAdminUtils.
 */
public class CustomerRoleSelfAdminUtils {
	
	/**
	 * This is to check for a logged in User if he has any Roles in the Self Admin state
	 * @return boolean True if has or false if not
	 */
	public static boolean hasRolesSelfAdminState() {
		CustomerRoleListQueryTO customerRoleListQueryTO = new CustomerRoleListQueryTO();

		// Bank users act for the customer chosen in the flow context; other users are limited to
		// their own customer key.
		if (UserSingleton.isBankUser()){
			customerRoleListQueryTO.setCustomerKey(FlowFactory
				.getInstance()
				.getFlowController()
				.getCustomerContext().getCustomerId());
		}else {
			customerRoleListQueryTO.setCustomerKey(UserSingleton.getCustomerKey());
		}
		
		// Only the customer key is set on this query; no name, status or self-admin filter is
		// added here.
		return findSelfAdminRole(searchRoles(customerRoleListQueryTO).getCustomerRolesList());
	}

	/**
	 * Perform search.
	 *  
	 * @return the customer role list to
	 */
	private static CustomerRoleListTO searchRoles(CustomerRoleListQueryTO customerRoleListQueryTO) {
		return (CustomerRoleListTO) FlowFactory
		.getInstance()
		.getFlowController()
		.getTO("LoadCustomerRoles", customerRoleListQueryTO);
	}
	
	/** 
	 * Find self admin role. The {@link CustomerRoleFaps#TRUE_SELFADMIN_ROLE} constant is used for representing Y
	 * without hardcodes 
	 * 
	 * @param customerRoleListTOs the customer role list result           
	 * @return true if any role in the list is a self admin role, false otherwise
	 */
	public static boolean findSelfAdminRole(List<CustomerRoleTO> customerRoleListTOs) {
		// A null or empty list yields false.
		if (CollectionUtils.isNotEmpty(customerRoleListTOs)) {
			for (CustomerRoleTO customerRoleTO : customerRoleListTOs) {
				// Only an exact 'Y' counts; any other character, including lowercase 'y', does
				// not.
				if (CustomerRoleFaps.TRUE_SELFADMIN_ROLE ==  customerRoleTO.getSelfAdmin()) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Check if Non Self Admin Users are active and mapped
	 * to a selfAdmin role.
	 * 
	 * @param roleKey - role key to check
	 * @return true/false depending is any users found.
	 */
	public static boolean checkNonSelfAdminUsers(Long roleKey) {
		CustomerUserAccountListQueryTO query = new CustomerUserAccountListQueryTO();
		
		// Always takes the customer from the flow context, with no bank-user branch as in
		// hasRolesSelfAdminState.
		query.setCustomerKey(FlowFactory
			.getInstance()
			.getFlowController()
			.getCustomerContext()
			.getCustomerId());
		query.setCustRoleKey(roleKey);		
				
		CustomerRoleUserSelfAdminCheckTO queryResult =
			(CustomerRoleUserSelfAdminCheckTO) FlowFactory
				.getInstance()
				.getFlowController()
				.getTO("checkUsersForRole",query);
		
		return queryResult.isHasNonSelfAdminUsers();
	}
}
