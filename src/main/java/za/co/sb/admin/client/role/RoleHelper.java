package za.co.sb.admin.client.role;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.admin.to.role.DomainKeyListQueryTO;
import za.co.sb.admin.to.role.DomainKeyTO;
import za.co.sb.admin.to.role.DomainKeyValueListTO;
import za.co.sb.admin.to.role.DomainKeyValueTO;
import za.co.sb.admin.to.role.RoleAssemblyTO;
import za.co.sb.admin.to.role.RoleDapImplTO;
import za.co.sb.admin.to.role.RoleDapMetaTO;
import za.co.sb.admin.to.role.RoleFapImplTO;
import za.co.sb.admin.to.role.RoleFapMetaTO;
import za.co.sb.admin.to.role.RoleImplTO;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class RoleHelper {
    
    /**
     * Per-instance lists read by findIndividualCachedEntities. They are set by
     * setCachedIndividualEntities and cleared by clearCachedIndividualEntities, separately from
     * EntityListCache.
     */
    private DomainKeyValueListTO entityImpls; 
    
    public String i18nAllIn(String parentName, String entity, I18NLookup lookup){
        // The entity text is lower-cased before it is placed into the message after the parent
        // name.
        return Internationalizer.getInstance().retrieveValue("gINIallIn"
                , new String[]{parentName, i18nEntity(entity, lookup).toLowerCase()});
    }
    
    public String i18nModule(final String module, I18NLookup lookup){
        // The key is the prefix, the lookup value and the name joined as is: BANK and "payments"
        // give "gINIbankpayments".
        return Internationalizer.getInstance().retrieveValue("gINI"+lookup.value+module);
    }

    public String i18nAction(final String action, I18NLookup lookup){
        return Internationalizer.getInstance().retrieveValue("gINI"+lookup.value+action);
    }

    public String i18nEntity(final String entity, I18NLookup lookup){
        return Internationalizer.getInstance().retrieveValue("gINI"+lookup.value+entity);
    }

    public String i18nDapViewField(final String dapViewField, I18NLookup lookup){
        // Keeps the text before the first "Key". With lookup CUSTOMER, "accountKey" gives the key
        // "gINIcustomeraccount". A field name without "Key" makes indexOf return -1, and substring
        // then throws StringIndexOutOfBoundsException.
        return Internationalizer.getInstance().retrieveValue("gINI"+lookup.value+
                dapViewField.substring(0, dapViewField.indexOf("Key")));
    }

    public String i18nFunctionAction(){
        return Internationalizer.getInstance().retrieveValue("gINIfunctionAction");
    }

    public String i18nDataAccess(){
        return Internationalizer.getInstance().retrieveValue("gINIdataAccess");
    }

    public String i18nRadioNone(final RoleDapMetaTO dapMetaTO){
        return Internationalizer.getInstance().retrieveValue("gINInone");
    }

    public String i18nRadioOwn(final RoleDapMetaTO dapMetaTO, I18NLookup lookup){
        // The entity name gets "Singular" appended before lookup. With BANK, "account" looks up
        // "gINIbankaccountSingular".
        return Internationalizer.getInstance().retrieveValue("gINIroleOwn"
                , new String[]{i18nEntity(dapMetaTO.getDapEntity()+"Singular", lookup).toLowerCase()});
    }

    public String i18nRadioAll(final RoleDapMetaTO dapMetaTO, I18NLookup lookup){
        return Internationalizer.getInstance().retrieveValue("gINIroleAll"
                , new String[]{i18nEntity(dapMetaTO.getDapEntity(), lookup).toLowerCase()});
    }

    public String i18nRadioSelected(final RoleDapMetaTO dapMetaTO, I18NLookup lookup){
        return Internationalizer.getInstance().retrieveValue("gINIroleSelected"
                , new String[]{i18nEntity(dapMetaTO.getDapEntity(), lookup).toLowerCase()});
    }

    public String i18nRadioUnassigned(final RoleDapMetaTO dapMetaTO, I18NLookup lookup){
        return Internationalizer.getInstance().retrieveValue("gINIroleUnassigned"
                , new String[]{i18nEntity(dapMetaTO.getDapEntity(), lookup).toLowerCase()});
    }
    
    /**
     * Find the parent {@link RoleDapMetaTO} for the given one: another entry of the same
     * Dap Entity type with a different view field that has no radio option enabled.
     * 
     * @param roleDapMetaTO a specific row of Role DAP Meta data
     * @return the parent role dap meta TO if a parent exists, otherwise null
     */
        public RoleDapMetaTO findParentDapMetaTO(final RoleDapMetaTO roleDapMetaTO, List<RoleDapMetaTO> roleDapMetaTOs) {
            for (RoleDapMetaTO possibleParentDapMetaTO : roleDapMetaTOs) {
                // Identity (!=), not equals, skips the row itself, so an equal but distinct row
                // can still be returned. The first match in list order wins.
                if (roleDapMetaTO != possibleParentDapMetaTO
                        && isParentDapMetaTO(possibleParentDapMetaTO)
                        && possibleParentDapMetaTO.getDapEntity().equals(roleDapMetaTO.getDapEntity())
                        && !possibleParentDapMetaTO.getDapViewField().equals(roleDapMetaTO.getDapViewField())) {
                    return possibleParentDapMetaTO;
                }
            }
            return null;
        }
        
        /**
         * A parent row is one with none of the five radio options enabled.
         */
        public boolean isParentDapMetaTO(final RoleDapMetaTO roleDapMetaTO){
            return !roleDapMetaTO.isEnableAll() && !roleDapMetaTO.isEnableNone()
                    && !roleDapMetaTO.isEnableOwn() && !roleDapMetaTO.isEnableUnassigned()
                    && !roleDapMetaTO.isEnableSelection(); 
        }
	
	/**
	 * Extract all the RoleFapImplTO whose function key matches the entity key of one of
	 * the given {@link RoleFapMetaTO}.
	 * 
	 * @param roleFapImplTOs The list of {@link RoleFapImplTO}
	 * @param roleFapMetaTOs The list of {@link RoleFapMetaTO}
	 * @return the list of matching {@link RoleFapImplTO}
	 */
	public List<RoleFapImplTO> findFapImplTOsByFapMetaTOs(final List<RoleFapImplTO> roleFapImplTOs, final List<RoleFapMetaTO> roleFapMetaTOs) {
		// An impl matching several metas is added once per meta, and metas with a null entity key
		// add nothing. Order follows the metas.
		List<RoleFapImplTO> possibleRoleFapImplTOs = new ArrayList<>();
		for (RoleFapMetaTO roleFapMetaTO : roleFapMetaTOs) {
			possibleRoleFapImplTOs.addAll(findFapImplTOsByFunctionKey(roleFapImplTOs, roleFapMetaTO.getEntityKey()));
		}
		return possibleRoleFapImplTOs;
	}
        
        private List<RoleFapImplTO> findFapImplTOsByFunctionKey(final List<RoleFapImplTO> roleFapImplTOs, final Long functionKey) {
            List<RoleFapImplTO> possibleRoleFapImplTOs = new ArrayList<>();

            if(functionKey != null){
                for (RoleFapImplTO roleFapImplTO : roleFapImplTOs) {
                        if(functionKey.equals(roleFapImplTO.getFunctionKey())){
                            possibleRoleFapImplTOs.add(roleFapImplTO);
                        }
                }
            }
            return possibleRoleFapImplTOs;
        }
        
        public RoleFapImplTO findFapImplTOByFapMetaTO(final List<RoleFapImplTO> roleFapImplTOs, final RoleFapMetaTO roleFapMetaTO) {
            // Only the first impl with that function key is returned.
            if(roleFapMetaTO.getEntityKey() != null){
                for (RoleFapImplTO roleFapImplTO : roleFapImplTOs) {
                        if(roleFapMetaTO.getEntityKey().equals(roleFapImplTO.getFunctionKey())){
                            return roleFapImplTO;
                        }
                }
            }
            return null;
        }
	
	/**
	 * Extract all the applicable {@link RoleDapImplTO} for a given {@link RoleDapMetaTO} from the  
	 * {@link RoleFapImplTO} that is being passed into this method
	 * @param roleFapImplTO The role FAP impl TO to extract all the DAP impl classes from
	 * @param roleDapMetaTO The role dap meta whose dap entity key is matched
	 * @return The list of {@link RoleDapImplTO} that are matching the <code>roleDapMetaTO</code>
	 */
	public List<RoleDapImplTO> findRoleDapImplTOsByDapMetaTO(final RoleFapImplTO roleFapImplTO, final RoleDapMetaTO roleDapMetaTO) {
		List<RoleDapImplTO> possibleRoleDapImplTOs = new ArrayList<>();
		// A missing meta key, FAP impl or DAP list gives an empty list, never null.
		if(roleDapMetaTO.getDapEntityKey() != null
				&& roleFapImplTO != null 
                                && roleFapImplTO.getDapImplTOList() != null){
			for (RoleDapImplTO roleDapImplTO : roleFapImplTO.getDapImplTOList()) {
				if(roleDapMetaTO.getDapEntityKey().equals(roleDapImplTO.getDapEntityKey())){
					possibleRoleDapImplTOs.add(roleDapImplTO);
				}
			}
		}
		return possibleRoleDapImplTOs;
	}

	/**
	 * Fetch all the entities for the given <code>roleDapMetaTO</code> instance
	 * @param roleDapMetaTO Used to determine the entity type
	 * @return null if no entity type is resolved, else a list of {@link DomainKeyValueTO} representing the 
	 * entity as is requested by the <code>roleDapMetaTO</code> instance. 
	 */
	public List<DomainKeyValueTO> fetchEntitiesByDapMetaTO(final RoleDapMetaTO roleDapMetaTO) {
		// Null, not an empty list, signals an unresolved type, so callers can tell it apart from a
		// type with no entities.
		EntityListCache entityType = EntityListCache.resolveEntity(roleDapMetaTO);
		if(entityType != null){
			return entityType.fetchEntities();
		}
		return null;
	}

	/**
	 * Is there any data in the cache for a specific {@link RoleDapMetaTO} 
	 * @param roleDapMetaTO Used to determine the entity type
	 * @return false if no entity type is resolved or the cache is empty, otherwise true
	 */
	public boolean entitiesAlreadyCached(final RoleDapMetaTO roleDapMetaTO) {
		EntityListCache entityType = EntityListCache.resolveEntity(roleDapMetaTO);
		if(entityType != null){
			return !entityType.isEmpty();
		}
		return false;
	}
	
	/**
	 * Find all the children Domain Key Value TO of a parent that are not yet selected
	 * @param selectableEntities All the selectable entities
	 * @param parentDomainKeyValueTO The specific parent entity used to look up its children
	 * @param selectedEntities The entities that are already selected
	 * @param allInParentEntity An optional dap entity name; when not null an **all-in** entry for
	 * 			the parent is added unless it is already selected.
	 * @param lookup The i18n lookup prefix
	 * @return The list of children {@link DomainKeyValueTO} with the parent name prefixed to their display names
	 */
	public List<DomainKeyValueTO> filterChildrenEntities(final List<DomainKeyValueTO> selectableEntities, final DomainKeyValueTO parentDomainKeyValueTO, final List<DomainKeyValueTO> selectedEntities, final String allInParentEntity, I18NLookup lookup) {
		List<DomainKeyValueTO> childrenEntities = new ArrayList<>();
		List<DomainKeyValueTO> possibleChildEntities = findDomainKeyValueTOByParentEntityKey(selectableEntities, parentDomainKeyValueTO.getEntityKey());
		for (DomainKeyValueTO childDomainKeyValueTO : possibleChildEntities) {
			if(!selectedEntities.contains(childDomainKeyValueTO)){
				// A new TO is built rather than renaming the child, so the entries in
				// selectableEntities keep their plain display names. For example, parent "North"
				// and child "Branch 7" give "North - Branch 7".
				DomainKeyValueTO valueParentAndChildDisplayName = new DomainKeyValueTO();
				valueParentAndChildDisplayName.setEntityKey(childDomainKeyValueTO.getEntityKey());
				valueParentAndChildDisplayName.setParentEntityKey(childDomainKeyValueTO.getParentEntityKey());
				valueParentAndChildDisplayName.setDisplayName(parentDomainKeyValueTO.getDisplayName() + " - " + childDomainKeyValueTO.getDisplayName());
				childrenEntities.add(valueParentAndChildDisplayName);
			}
		}
		if(allInParentEntity != null){
			DomainKeyValueTO allInParentDomainKeyValueTO = null;
			// List.contains uses DomainKeyValueTO.equals. Whether an already selected all-in entry
			// is recognised therefore depends on these fields matching the all-in entries built in
			// findSelectedEntitiesByDapImpls and findIndividualCachedEntities: no entity key, the
			// parent key and the sibling flag. Keep the three in step.
			allInParentDomainKeyValueTO = new DomainKeyValueTO();
			allInParentDomainKeyValueTO.setParentEntityKey(parentDomainKeyValueTO.getEntityKey());
			allInParentDomainKeyValueTO.setDisplayName(i18nAllIn(parentDomainKeyValueTO.getDisplayName()
                            , allInParentEntity, lookup));
			allInParentDomainKeyValueTO.setSibling(true);
			if(!selectedEntities.contains(allInParentDomainKeyValueTO)){
				childrenEntities.add(allInParentDomainKeyValueTO);
			}
		}
		return childrenEntities;
	}

	/**
	 * Find another {@link RoleDapMetaTO} in the list that has the same dap entity as the given one.
	 * @param roleDapMetaTOs The role dap metas to search
	 * @param roleDapMetaTO The role dap meta to find a parent for
	 * @return The parent {@link RoleDapMetaTO} if one exists, null otherwise
	 */
	public RoleDapMetaTO findAllInParentDapMetaTO(final List<RoleDapMetaTO> roleDapMetaTOs, final RoleDapMetaTO roleDapMetaTO) {
		// Unlike findParentDapMetaTO, this ignores radio options and view field. Any other row
		// with the same dap entity qualifies, and the first in list order is returned.
		for (RoleDapMetaTO possibleParentDapMetaTO : roleDapMetaTOs) {
			if(roleDapMetaTO != possibleParentDapMetaTO 
					&& roleDapMetaTO.getDapEntity().equals(possibleParentDapMetaTO.getDapEntity())){
				return possibleParentDapMetaTO;
			}
		}
		return null;
	}


	/**
	 * Find the list of {@link DomainKeyValueTO} that is to be used to populate the target widget
	 * @param dapImplTOs The existing list of {@link RoleDapImplTO} as saved on the role fap that we are editing
	 * @param selectableEntities The list of all possible child {@link DomainKeyValueTO}
	 * @param parentEntities All the possible parent entities, used for **all-in <Parent NAME>** entries
	 * 			and to prefix the parent name to children.
	 * @param allInParentEntity The dap entity name used in the **all-in** display name
	 * @param lookup The i18n lookup prefix
	 * @return The list of selected {@link DomainKeyValueTO}
	 */
	public List<DomainKeyValueTO> findSelectedEntitiesByDapImpls(final List<RoleDapImplTO> dapImplTOs
			, final List<DomainKeyValueTO> selectableEntities, final List<DomainKeyValueTO> parentEntities, final String allInParentEntity, I18NLookup lookup) {
		List<DomainKeyValueTO> selectedEntities = new ArrayList<>();
		// Output order follows dapImplTOs. An impl with any other operator, or whose key is not
		// found, adds nothing.
		for (RoleDapImplTO dapImplTO : dapImplTOs) {
			OperatorType operatorType = OperatorType.resolveOperatorType(dapImplTO.getOperator());
			if(operatorType == OperatorType.ALL_IN_PARENT){
				// For ALL_IN_PARENT the dap value holds the parent's key, so it is looked up in
				// parentEntities. For ENTITY it holds the child's key and is looked up in
				// selectableEntities. In both cases it must parse as a decimal long, or
				// Long.parseLong throws NumberFormatException.
				DomainKeyValueTO parentDomainKeyValueTO = findDomainKeyValueTOByEntityKey(parentEntities, Long.parseLong(dapImplTO.getDapValue()));
				if(parentDomainKeyValueTO != null){
					DomainKeyValueTO allInParentDomainKeyValueTO = null;
					allInParentDomainKeyValueTO = new DomainKeyValueTO();
					allInParentDomainKeyValueTO.setParentEntityKey(parentDomainKeyValueTO.getEntityKey());
					allInParentDomainKeyValueTO.setDisplayName(i18nAllIn(parentDomainKeyValueTO.getDisplayName()
                                                , allInParentEntity, lookup));
					allInParentDomainKeyValueTO.setSibling(true);
					selectedEntities.add(allInParentDomainKeyValueTO);
				}
			}
			if(operatorType == OperatorType.ENTITY){
				DomainKeyValueTO domainKeyValueTO = findDomainKeyValueTOByEntityKey(selectableEntities, Long.parseLong(dapImplTO.getDapValue()));
				if(domainKeyValueTO != null && domainKeyValueTO.getParentEntityKey() != null){
					DomainKeyValueTO parentDomainKeyValueTO = findDomainKeyValueTOByEntityKey(parentEntities, domainKeyValueTO.getParentEntityKey());
					DomainKeyValueTO valueParentAndChildDisplayName = new DomainKeyValueTO();
					valueParentAndChildDisplayName.setEntityKey(domainKeyValueTO.getEntityKey());
					valueParentAndChildDisplayName.setParentEntityKey(domainKeyValueTO.getParentEntityKey());
					valueParentAndChildDisplayName.setDisplayName(parentDomainKeyValueTO.getDisplayName() + " - " + domainKeyValueTO.getDisplayName());
					selectedEntities.add(valueParentAndChildDisplayName);
				}else if(domainKeyValueTO != null){
					selectedEntities.add(domainKeyValueTO);
				}
			}
		}
		return selectedEntities;
	}

	/**
	 * Returns the first row of the list, used to populate the values on the form
	 * @param roleDapImplTOs The list of {@link RoleDapImplTO}
	 * @return The first instance of {@link RoleDapImplTO} if there is any else null
	 */
	public RoleDapImplTO findDapImplTOtoPopulateScreen(final List<RoleDapImplTO> roleDapImplTOs) {
		if(roleDapImplTOs != null && !roleDapImplTOs.isEmpty()){
			return roleDapImplTOs.get(0);
		}
		return null;
	}

	/**
	 * Only show none radio button when there is more than one non-parent row of role dap meta
	 * @param allDapMetaRows All the role dap metas that should be rendered
	 * @return true if more than one non-parent row of Role dap Meta, false otherwise
	 */
	public boolean shouldShowNoneRadioButton(final List<RoleDapMetaTO> allDapMetaRows) {
		// Counting stops at the second non-parent row. For example, [parent, child, child] gives
		// true, while [parent, child] and an empty list give false.
		int rowCount = 0;  
		for (RoleDapMetaTO roleDapMetaTO : allDapMetaRows) {
			if(!isParentDapMetaTO(roleDapMetaTO)){
                            rowCount++;
                            if(rowCount > 1){
				return true;
                            }
			}
		}
		return false;
	}
        
        /**
	 * Find the selected {@link DomainKeyValueTO} from the individually cached entities
	 * @param possibleRoleDapImplTOs The role dap impls to resolve
	 * @param roleDapMetaTO The dap role meta to figure out which cached list to use
	 * @param lookup The i18n lookup prefix
	 * @return The list of {@link DomainKeyValueTO} matching the role dap impls
	 */
	public List<DomainKeyValueTO> findIndividualCachedEntities(final List<RoleDapImplTO> possibleRoleDapImplTOs, RoleDapMetaTO roleDapMetaTO
	                , I18NLookup lookup){
		// setCachedIndividualEntities must have been called first, since the lists come from that
		// field. Unlike findSelectedEntitiesByDapImpls, the all-in text here uses the meta's dap
		// entity. The all-in key is looked up in the selectable list itself.
		List<DomainKeyValueTO> selectedEntities = new ArrayList<>();
		List<DomainKeyValueTO> selectableEntities = null;
                List<DomainKeyValueTO> parentSelectableEntities = null;
		for (RoleDapImplTO roleDapImplTO : possibleRoleDapImplTOs) {
			// The entity type depends only on roleDapMetaTO, so every pass through the loop picks
			// the same lists. Only BANK_DEPARTMENT and CUSTOMER_GROUP set a parent list, and that
			// list is the bank list. resolveEntity must return a type here, because switching on
			// null throws NullPointerException.
			switch (EntityListCache.resolveEntity(roleDapMetaTO)) {
		        case BANK:
		        	selectableEntities = entityImpls.getBankList();
		        	break;
		        case BANK_DEPARTMENT:
		        	selectableEntities = entityImpls.getBankDepartmentList();
		        	parentSelectableEntities = entityImpls.getBankList();
		        	break;
		        case CURRENCY_GROUP:
		        	selectableEntities = entityImpls.getCurrencyGroupList();
		        	break;
		        case CUSTOMER_GROUP:
		        	selectableEntities = entityImpls.getCustomerGroupList();
		        	parentSelectableEntities = entityImpls.getBankList();
		        	break;
		        case INSTRUMENT:
		        	selectableEntities = entityImpls.getInstrumentList();
		        	break;
		        case CUSTOMER_ACCOUNT_GROUP:
		        	selectableEntities = entityImpls.getCustomerAccountGroupList();
		        	break;
		        case PAYMENT_TYPE:
		        	selectableEntities = entityImpls.getPaymentTypesList();
		        	break;
		        case TRANSFER_TYPE:
		        	selectableEntities = entityImpls.getTransferTypesList();
		        	break;
		        case COLLECTION_TYPE:
		        	selectableEntities = entityImpls.getCollectionTypesList();
		        	break;
		        case HISTORICAL_DATA_TYPE:
		        	selectableEntities = entityImpls.getHistoricalDataTypesList();
		        	break;
		        case INWARDPAYMENT_TYPE:
		        	selectableEntities = entityImpls.getInwardPaymentTypesList();
		        	break;
		        case CASH_DEPOSIT_TYPE:
		        	selectableEntities = entityImpls.getCashDepositTypesList();
		        	break;
		        default: break;
		    }
			OperatorType operatorType = OperatorType.resolveOperatorType(roleDapImplTO.getOperator());
			if(OperatorType.ALL_IN_PARENT == operatorType){
				DomainKeyValueTO domainKeyValueTO = findDomainKeyValueTOByEntityKey(selectableEntities, Long.parseLong(roleDapImplTO.getDapValue()));
				if(domainKeyValueTO != null){
					DomainKeyValueTO allInParentDomainKeyValueTO = null;
					allInParentDomainKeyValueTO = new DomainKeyValueTO();
					// The found entity is the parent here, so its own key becomes the parent key
					// of the all-in entry.
					allInParentDomainKeyValueTO.setParentEntityKey(domainKeyValueTO.getEntityKey());
					allInParentDomainKeyValueTO.setDisplayName(i18nAllIn(domainKeyValueTO.getDisplayName(), 
                                                roleDapMetaTO.getDapEntity(), lookup));
					allInParentDomainKeyValueTO.setSibling(true);
					selectedEntities.add(allInParentDomainKeyValueTO);
				}
			}
			if(OperatorType.ENTITY == operatorType ){
				DomainKeyValueTO domainKeyValueTO = findDomainKeyValueTOByEntityKey(selectableEntities, Long.parseLong(roleDapImplTO.getDapValue()));
				if(domainKeyValueTO != null){
                                        if (domainKeyValueTO.getParentEntityKey() != null) {
                                            DomainKeyValueTO parentDomainKeyValueTO = findDomainKeyValueTOByEntityKey(parentSelectableEntities
                                                    , domainKeyValueTO.getParentEntityKey());
                                            DomainKeyValueTO valueParentAndChildDisplayName = new DomainKeyValueTO();
                                            valueParentAndChildDisplayName.setEntityKey(domainKeyValueTO.getEntityKey());
                                            valueParentAndChildDisplayName.setParentEntityKey(domainKeyValueTO.getParentEntityKey());
                                            valueParentAndChildDisplayName.setDisplayName(parentDomainKeyValueTO.getDisplayName() + " - "
                                                    + domainKeyValueTO.getDisplayName());
                                            selectedEntities.add(valueParentAndChildDisplayName);
                                        }else {
                                            selectedEntities.add(domainKeyValueTO);
                                        }
				}
			}
		}
		return selectedEntities;
	}
	
	/**
	 * Clears all the cached entity data
	 */
	public static void clearCachedData() {
		// EntityListCache's constants are shared by all helpers, so this clears the cached lists
		// for every helper. The per-instance entityImpls field is not touched.
		EntityListCache.clearAllCachedEntityData();
	}
        
	/**
	 * Build the query TO for all the entities referenced by the dap impls of a role.
	 * @param roleAssemblyTO The TO holding the role impl and the role meta data
	 * @return The {@link DomainKeyListQueryTO} prepared with the referenced entity keys
	 */
	public DomainKeyListQueryTO createDomainKeyQueryTOFromRoleAssembly(final RoleAssemblyTO roleAssemblyTO) {
		// prepareQueryTO returns the TO to keep using, so the result is reassigned on every call
		// and keys from all dap impls accumulate in one query. The two branches differ only in the
		// flag passed to getMatchingDapMetaTO.
		DomainKeyListQueryTO domainKeyListQueryTO = new DomainKeyListQueryTO();
		for (RoleFapImplTO roleFapImplTO : roleAssemblyTO.getRoleImplTO().getFapImplTOList()) {
			for (RoleDapImplTO roleDapImplTO : roleFapImplTO.getDapImplTOList()) {
                            OperatorType operatorType = OperatorType.resolveOperatorType(roleDapImplTO.getOperator());
                            if(OperatorType.ENTITY == operatorType){
                                    RoleDapMetaTO dapMetaTO = getMatchingDapMetaTO(roleAssemblyTO.getRoleMetaTO().getFapMetaTOList(), roleDapImplTO, false);
                                    EntityListCache entity = EntityListCache.resolveEntity(dapMetaTO);
                                    DomainKeyTO domainKeyTO = new DomainKeyTO();
                                    domainKeyTO.setEntityKey(Long.parseLong(roleDapImplTO.getDapValue()));
                                    domainKeyListQueryTO = entity.prepareQueryTO(domainKeyListQueryTO, domainKeyTO);
                            }
                            if(OperatorType.ALL_IN_PARENT == operatorType){
                                    RoleDapMetaTO dapMetaTO = getMatchingDapMetaTO(roleAssemblyTO.getRoleMetaTO().getFapMetaTOList(), roleDapImplTO, true);
                                    EntityListCache entity = EntityListCache.resolveEntity(dapMetaTO);
                                    DomainKeyTO domainKeyTO = new DomainKeyTO();
                                    domainKeyTO.setEntityKey(Long.parseLong(roleDapImplTO.getDapValue()));
                                    domainKeyListQueryTO = entity.prepareQueryTO(domainKeyListQueryTO, domainKeyTO);
                            }
			}
		}
		return domainKeyListQueryTO;
	}

	/**
	 * Find the first dap meta whose dap entity key matches the one of the dap impl.
	 * The <code>withParent</code> flag does not affect the lookup.
	 */
	private RoleDapMetaTO getMatchingDapMetaTO(final List<RoleFapMetaTO> fapMetaTOs, final RoleDapImplTO dapImplTO, final boolean withParent){
		// Searches the dap metas of every function, not just the one the impl belongs to. The
		// first meta with that dap entity key in any function is used.
		for (RoleFapMetaTO roleFapMetaTO : fapMetaTOs) {
			for (RoleDapMetaTO roleDapMetaTO : roleFapMetaTO.getDapMetaTOList()) {
				if(roleDapMetaTO.getDapEntityKey().equals(dapImplTO.getDapEntityKey())){
					return roleDapMetaTO;
				}
			}
		}
		return null;
	}

	public void setCachedIndividualEntities(DomainKeyValueListTO entityImpls) {
		this.entityImpls = entityImpls;
	}
	
	public void clearCachedIndividualEntities(){
		this.entityImpls = null;
	}

	/**
	 * Find the {@link DomainKeyValueTO} with the given entity key, or null if there is none
	 */
	private DomainKeyValueTO findDomainKeyValueTOByEntityKey(
			final List<DomainKeyValueTO> domainKeyValueTOs , final Long entityKey) {
		for (DomainKeyValueTO accessableDomainKeyValueTO : domainKeyValueTOs) {
			if(accessableDomainKeyValueTO.getEntityKey().equals(entityKey)){
				return accessableDomainKeyValueTO;
			}
		}
		return null;
	}

	/**
	 * Pass in the list of all domain key value TO that might have children to find a collection of domain key value TO 
	 */
	private List<DomainKeyValueTO> findDomainKeyValueTOByParentEntityKey(final List<DomainKeyValueTO> domainKeyValueTOs, final Long parentEntityKey) {
		List<DomainKeyValueTO> childrenDomainKeyValueTOs = new ArrayList<>();
		// Children keep the order of the input list.
		for (DomainKeyValueTO accessableDomainKeyValueTO : domainKeyValueTOs) {
			if(accessableDomainKeyValueTO.getParentEntityKey().equals(parentEntityKey)){
				childrenDomainKeyValueTOs.add(accessableDomainKeyValueTO);
			}
		}
		return childrenDomainKeyValueTOs;
	}

	/**
	 * Fill the new Dap Impl TO with the entity key and version, performing a complete match of all the fields
	 * @param originalDapImplTOs The original list of Dap Impls data that we are using to match the dap impl TOs
	 * @param newDapImplTOs The new list of Dap Impl data that we need the entity key to be added to
	 * @return The new list of Dap Impl data
	 */
	public List<RoleDapImplTO> populateEntityKeysForExistingDapImplTOs(
			List<RoleDapImplTO> originalDapImplTOs,
			List<RoleDapImplTO> newDapImplTOs) {
		// An impl takes the key and version of an original only when dap entity key, value, value
		// type and operator are all non-null on the new side and equal. If several originals
		// match, the last one wins. The list is changed in place and the same list is returned.
		for (RoleDapImplTO newDapImplTO : newDapImplTOs) {
			for (RoleDapImplTO originalDapImplTO : originalDapImplTOs) {
				if((newDapImplTO.getDapEntityKey() != null 
						&& newDapImplTO.getDapEntityKey().equals(originalDapImplTO.getDapEntityKey()))
						&& (newDapImplTO.getDapValue() != null 
						&& newDapImplTO.getDapValue().equals(originalDapImplTO.getDapValue()))
						&& (newDapImplTO.getDapValueType() != null 
						&& newDapImplTO.getDapValueType().equals(originalDapImplTO.getDapValueType()))
						&& (newDapImplTO.getOperator() != null 
						&& newDapImplTO.getOperator().equals(originalDapImplTO.getOperator()))){
					newDapImplTO.setEntityKey(originalDapImplTO.getEntityKey());
					newDapImplTO.setVersion(originalDapImplTO.getVersion());
				}
			}
		}
		return newDapImplTOs;
	}
	
	public static enum I18NLookup{
		BANK("bank")
		, CUSTOMER("customer")
                ;

		/**
		 * Package-private so this class can splice it into i18n keys.
		 */
		String value; 
		private I18NLookup(final String value) {
			this.value = value;
		}
	}
	
	/**
	 * Create a copy of the <code>RoleImplTO</code> together with its FAP and DAP impls
	 */
	public RoleImplTO createCopyOfRoleImplTO(RoleImplTO roleImplTO) {
		RoleImplTO roleImplTOCopy = new RoleImplTO();
		roleImplTOCopy.setBankDepartmentTO(roleImplTO.getBankDepartmentTO());
		roleImplTOCopy.setBankGroupId(roleImplTO.getBankGroupId());
		roleImplTOCopy.setContextEntityKey(roleImplTO.getContextEntityKey());
		roleImplTOCopy.setDescription(roleImplTO.getDescription());
		roleImplTOCopy.setAction(roleImplTO.getAction());
		roleImplTOCopy.setEntityKey(roleImplTO.getEntityKey());
		roleImplTOCopy.setRoleName(roleImplTO.getRoleName());
		roleImplTOCopy.setVersion(roleImplTO.getVersion());
		List<RoleFapImplTO> fapImplTOCopys = new ArrayList<>();
		// The FAP and DAP TOs and their lists are new instances, so adding to or removing from the
		// copy's lists does not change the original role.
		for (RoleFapImplTO roleFapImplTO : roleImplTO.getFapImplTOList()) {
			RoleFapImplTO roleFapImplTOCopy = new RoleFapImplTO();
			roleFapImplTOCopy.setEntityKey(roleFapImplTO.getEntityKey());
			roleFapImplTOCopy.setFunctionKey(roleFapImplTO.getFunctionKey());
			roleFapImplTOCopy.setRoleKey(roleFapImplTO.getRoleKey());
			roleFapImplTOCopy.setVersion(roleFapImplTO.getVersion());
			List<RoleDapImplTO> roleDapImplTOCopys =  new ArrayList<>();
			for (RoleDapImplTO roleDapImplTO : roleFapImplTO.getDapImplTOList()) {
				RoleDapImplTO roleDapImplTOCopy = new RoleDapImplTO();
				roleDapImplTOCopy.setDapEntityKey(roleDapImplTO.getDapEntityKey());
				roleDapImplTOCopy.setDapValue(roleDapImplTO.getDapValue());
				roleDapImplTOCopy.setDapValueType(roleDapImplTO.getDapValueType());
				roleDapImplTOCopy.setEntityKey(roleDapImplTO.getEntityKey());
				roleDapImplTOCopy.setOperator(roleDapImplTO.getOperator());
				roleDapImplTOCopys.add(roleDapImplTOCopy);
			}
			roleFapImplTOCopy.setDapImplTOList(roleDapImplTOCopys);
			fapImplTOCopys.add(roleFapImplTOCopy);
		}
		roleImplTOCopy.setFapImplTOList(fapImplTOCopys);
		return roleImplTOCopy;
	}
	
	/**
	 * Return the selectable entities that are not in the selected entities
	 * @param selectableEntities The entities that are in the source widget
	 * @param selectedEntities The entities that are in the target widget
	 * @return A new list with the remaining selectable entities
	 */
	public List<DomainKeyValueTO> trimSelectableEntities(
			final List<DomainKeyValueTO> selectableEntities,
			final List<DomainKeyValueTO> selectedEntities) {
		// Keeps the order of selectableEntities and leaves both inputs unchanged; membership is
		// decided by equals.
		List<DomainKeyValueTO> trimSelectableEntities = new ArrayList<>();
		for (DomainKeyValueTO selectableEntity : selectableEntities) {
			if (!selectedEntities.contains(selectableEntity)) {
				trimSelectableEntities.add(selectableEntity);
			}
		}
		return trimSelectableEntities;
	}
}
