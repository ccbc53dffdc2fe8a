/*
 * Holds the constants shared by the customer role screens: application type codes, the 'Y'/'N'
 * self-admin flag values, the self-admin label and the action keys for role permissions. Two maps
 * turn an action key into the permission name for one application type. SearchCustomerRolePanel
 * picks CVA_FAPS or BVA_FAPS from its type argument and reads the VIEW and CREATE entries from the
 * chosen map.
 */
package za.co.sb.admin.client.customer.roles.view;

import java.util.HashMap;
import java.util.Map;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * The all faps related to Customer Role
 *
 */
public class CustomerRoleFaps { 

	/**
	 * Constant to check Application type e.g CVA
	 */
	
	public static final String CVA= "CVA";
	/**
	 * Only an exact "BVA" match selects BVA_FAPS in SearchCustomerRolePanel; BVA_BANK is a
	 * different string and gets the CVA map there.
	 */
	public static final String BVA= "BVA";
	public static final String BVA_BANK= "BVABANK";
	
	/**
	 * Constant to check the selfAdmin status of a role
	 */
	/* Defining constants for Y & N to avoid hardcodes during comparisons */
	public static final char TRUE_SELFADMIN_ROLE = 'Y';
	/**
	 * These are compared with CustomerRoleTO.getSelfAdmin() and sent as the search filter; any
	 * character other than 'Y' counts as not self-admin.
	 */
	public static final char FALSE_SELFADMIN_ROLE = 'N';

	public static final String INI_SELF_ADMIN = "INIselfAdministrationRole";
	/**
	 * The label is resolved once, when the class is first initialised, so it stays in the language
	 * loaded at that moment, and Internationalizer must be usable by then.
	 */
	public static final String VALUE_INI_SELF_ADMIN = Internationalizer.getInstance().retrieveValue(
			INI_SELF_ADMIN);

	/**
	 * Constant to the permissions required for specific actions
	 */
	public static final String CUSTOMER_ROLE_VIEW_FAP="VIEW";
	public static final String CUSTOMER_ROLE_CRAETE_FAP="CREATE";
	public static final String CUSTOMER_ROLE_UPDATE_FAP="UPDATE";
	public static final String CUSTOMER_ROLE_REPAIR_FAP="REPAIR";
	public static final String CUSTOMER_ROLE_DELETE_FAP="DELETE";
	
	public static final String CVA_CUSTOMER_ROLE_VIEW_FAP_CONST="SelfAdminCustomerRoleView";
	public static final String CVA_CUSTOMER_ROLE_CRAETE_FAP_CONST="SelfAdminCustomerRoleCreate";
	public static final String CVA_CUSTOMER_ROLE_UPDATE_FAP_CONST="SelfAdminCustomerRoleUpdate";
	public static final String CVA_CUSTOMER_ROLE_REPAIR_FAP_CONST="SelfAdminCustomerRoleRepair";
	public static final String CVA_CUSTOMER_ROLE_DELETE_FAP_CONST="SelfAdminCustomerRoleDelete";
	
	public static final String BVA_CUSTOMER_ROLE_VIEW_FAP_CONST="CustomerAdminCustomerRoleView";
	public static final String BVA_CUSTOMER_ROLE_CRAETE_FAP_CONST="CustomerAdminCustomerRoleCreate";
	public static final String BVA_CUSTOMER_ROLE_UPDATE_FAP_CONST="CustomerAdminCustomerRoleUpdate";
	public static final String BVA_CUSTOMER_ROLE_REPAIR_FAP_CONST="CustomerAdminCustomerRoleRepair";
	public static final String BVA_CUSTOMER_ROLE_DELETE_FAP_CONST="CustomerAdminCustomerRoleDelete";
	
	/**
	 * CUSTOM FAPS for BVA
	 */
	public static final Map<String,String> BVA_FAPS;
	
	/**
	 * CUSTOM FAPS for CVA 
	 */
	public static final Map<String,String> CVA_FAPS;
	
	static {
		// Keys repeat the CUSTOMER_ROLE_*_FAP values and values repeat the CVA_*_FAP_CONST
		// strings, so a change to one must be made in the other.
		Map<String,String> mappingCVA = new HashMap<String,String>();
		mappingCVA.put("VIEW", "SelfAdminCustomerRoleView");
		mappingCVA.put("CREATE", "SelfAdminCustomerRoleCreate");
		mappingCVA.put("UPDATE", "SelfAdminCustomerRoleUpdate");
		mappingCVA.put("REPAIR", "SelfAdminCustomerRoleRepair");
		mappingCVA.put("DELETE", "SelfAdminCustomerRoleDelete");
		CVA_FAPS = mappingCVA;
		
		Map<String,String> mappingBVA = new HashMap<String,String>();
		mappingBVA.put("VIEW", "CustomerAdminCustomerRoleView");
		mappingBVA.put("CREATE", "CustomerAdminCustomerRoleCreate");
		mappingBVA.put("UPDATE", "CustomerAdminCustomerRoleUpdate");
		mappingBVA.put("REPAIR", "CustomerAdminCustomerRoleRepair");
		mappingBVA.put("DELETE", "CustomerAdminCustomerRoleDelete");
		BVA_FAPS = mappingBVA;
	}

}
