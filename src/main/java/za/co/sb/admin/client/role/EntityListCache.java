/*
 * Caches, for each kind of role entity, the key/value list returned by the "RoleEntities" flow, so
 * that each list is requested only until it is cleared. Each constant sets its own list flag on a
 * DomainKeyValueQueryTO, copies its own list out of the DomainKeyValueListTO reply, and adds keys
 * to its own key list on a DomainKeyListQueryTO. fetchEntities links the first two steps: on an
 * empty cache it builds the query, adds the context key, calls the flow controller and stores the
 * reply. resolveEntity maps a RoleDapMetaTO to a constant, and clearAllCachedEntityData drops
 * every cached list; the lists sit in enum fields, so all callers in the JVM share them.
 */
package za.co.sb.admin.client.role;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.admin.to.role.DomainKeyListQueryTO;
import za.co.sb.admin.to.role.DomainKeyTO;
import za.co.sb.admin.to.role.DomainKeyValueListTO;
import za.co.sb.admin.to.role.DomainKeyValueQueryTO;
import za.co.sb.admin.to.role.DomainKeyValueTO;
import za.co.sb.admin.to.role.RoleDapMetaTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.navigation.FlowFactory;

enum EntityListCache
{
	/**
	 * BANK lists two view fields, so resolveEntity maps either field name to it; BANK_DEPARTMENT
	 * and CUSTOMER_GROUP can also fill its cache as a side effect.
	 */
	BANK("Bank", new String[] { "bankKey", "deptParentKey" })
	{
		@Override
		DomainKeyValueQueryTO prepareQueryTO(DomainKeyValueQueryTO d)
		{
			d.setListBanks(true);
			return d;
		}

		@Override
		void updateEntities(DomainKeyValueListTO l)
		{
			entities = l.getBankList();
		}

		@Override
		DomainKeyListQueryTO prepareQueryTO(DomainKeyListQueryTO d, DomainKeyTO k)
		{
			// The contains check, which uses DomainKeyTO equality, keeps a key from being added
			// twice when the same key is offered again.
			if (!d.getBankKeyList().contains(k))
				d.getBankKeyList().add(k);
			return d;
		}
	},
	CURRENCY_GROUP("CurrencyGroup", new String[] { "currencyGroupKey" })
	{
		@Override
		DomainKeyValueQueryTO prepareQueryTO(DomainKeyValueQueryTO d)
		{
			d.setListCurrencyGroups(true);
			return d;
		}

		@Override
		void updateEntities(DomainKeyValueListTO l)
		{
			entities = l.getCurrencyGroupList();
		}

		@Override
		DomainKeyListQueryTO prepareQueryTO(DomainKeyListQueryTO d, DomainKeyTO k)
		{
			if (!d.getCurrencyGroupKeyList().contains(k))
				d.getCurrencyGroupKeyList().add(k);
			return d;
		}
	},
	INSTRUMENT("Instrument", new String[] { "instrumentKey" })
	{
		@Override
		DomainKeyValueQueryTO prepareQueryTO(DomainKeyValueQueryTO d)
		{
			d.setListInstruments(true);
			return d;
		}

		@Override
		void updateEntities(DomainKeyValueListTO l)
		{
			entities = l.getInstrumentList();
		}

		@Override
		DomainKeyListQueryTO prepareQueryTO(DomainKeyListQueryTO d, DomainKeyTO k)
		{
			if (!d.getInstrumentKeyList().contains(k))
				d.getInstrumentKeyList().add(k);
			return d;
		}
	},
	BANK_DEPARTMENT("BankDepartment", new String[] { "bankDepartmentKey" })
	{
		@Override
		DomainKeyValueQueryTO prepareQueryTO(DomainKeyValueQueryTO d)
		{
			// banks are fetched along when not cached yet
			d.setListBanks(BANK.isEmpty());
			d.setListBankDepartments(true);
			return d;
		}

		@Override
		void updateEntities(DomainKeyValueListTO l)
		{
			// The reply carries banks only when the query asked for them, which was only while
			// BANK was empty, so an already cached bank list is never replaced here.
			if (BANK.isEmpty())
				BANK.entities = l.getBankList();
			entities = l.getBankDepartmentList();
		}

		@Override
		DomainKeyListQueryTO prepareQueryTO(DomainKeyListQueryTO d, DomainKeyTO k)
		{
			if (!d.getBankDepartmentKeyList().contains(k))
				d.getBankDepartmentKeyList().add(k);
			return d;
		}
	},
	CUSTOMER_GROUP("CustomerGroup", new String[] { "customerGroupKey" })
	{
		@Override
		DomainKeyValueQueryTO prepareQueryTO(DomainKeyValueQueryTO d)
		{
			// Same rule as BANK_DEPARTMENT: the bank list is requested too, but only while the
			// BANK cache is empty.
			d.setListBanks(BANK.isEmpty());
			d.setListCustomerGroups(true);
			return d;
		}

		@Override
		void updateEntities(DomainKeyValueListTO l)
		{
			// Mirrors the condition in prepareQueryTO, so the bank list is read from the reply
			// only when it was requested.
			if (BANK.isEmpty())
				BANK.entities = l.getBankList();
			entities = l.getCustomerGroupList();
		}

		@Override
		DomainKeyListQueryTO prepareQueryTO(DomainKeyListQueryTO d, DomainKeyTO k)
		{
			if (!d.getCustomerGroupKeyList().contains(k))
				d.getCustomerGroupKeyList().add(k);
			return d;
		}
	},
	TRANSFER_TYPE("TransferType", new String[] { "transferTypeKey" })
	{
		@Override
		DomainKeyValueQueryTO prepareQueryTO(DomainKeyValueQueryTO d)
		{
			d.setListTransferTypes(true);
			return d;
		}

		@Override
		void updateEntities(DomainKeyValueListTO l)
		{
			entities = l.getTransferTypesList();
		}

		@Override
		DomainKeyListQueryTO prepareQueryTO(DomainKeyListQueryTO d, DomainKeyTO k)
		{
			if (!d.getTransferTypeKeyList().contains(k))
				d.getTransferTypeKeyList().add(k);
			return d;
		}
	},
	COLLECTION_TYPE("CollectionType", new String[] { "collectionTypeKey" })
	{
		@Override
		DomainKeyValueQueryTO prepareQueryTO(DomainKeyValueQueryTO d)
		{
			d.setListCollectionTypes(true);
			return d;
		}

		@Override
		void updateEntities(DomainKeyValueListTO l)
		{
			entities = l.getCollectionTypesList();
		}

		@Override
		DomainKeyListQueryTO prepareQueryTO(DomainKeyListQueryTO d, DomainKeyTO k)
		{
			if (!d.getCollectionTypeKeyList().contains(k))
				d.getCollectionTypeKeyList().add(k);
			return d;
		}
	},
	PAYMENT_TYPE("PaymentType", new String[] { "paymentTypeKey" })
	{
		@Override
		DomainKeyValueQueryTO prepareQueryTO(DomainKeyValueQueryTO d)
		{
			d.setListPaymentTypes(true);
			return d;
		}

		@Override
		void updateEntities(DomainKeyValueListTO l)
		{
			entities = l.getPaymentTypesList();
		}

		@Override
		DomainKeyListQueryTO prepareQueryTO(DomainKeyListQueryTO d, DomainKeyTO k)
		{
			if (!d.getPaymentTypeKeyList().contains(k))
				d.getPaymentTypeKeyList().add(k);
			return d;
		}
	},
	CUSTOMER_ACCOUNT_GROUP("CustomerAccountGroup", new String[] { "customerAccountGroupKey" })
	{
		@Override
		DomainKeyValueQueryTO prepareQueryTO(DomainKeyValueQueryTO d)
		{
			d.setListCustomerAccountGroups(true);
			return d;
		}

		@Override
		void updateEntities(DomainKeyValueListTO l)
		{
			entities = l.getCustomerAccountGroupList();
		}

		@Override
		DomainKeyListQueryTO prepareQueryTO(DomainKeyListQueryTO d, DomainKeyTO k)
		{
			if (!d.getCustomerAccountGroupKeyList().contains(k))
				d.getCustomerAccountGroupKeyList().add(k);
			return d;
		}
	},
	HISTORICAL_DATA_TYPE("HistoricalDataType", new String[] { "historicalDataTypeKey" })
	{
		@Override
		DomainKeyValueQueryTO prepareQueryTO(DomainKeyValueQueryTO d)
		{
			d.setListHistoricalDataTypes(true);
			return d;
		}

		@Override
		void updateEntities(DomainKeyValueListTO l)
		{
			entities = l.getHistoricalDataTypesList();
		}

		@Override
		DomainKeyListQueryTO prepareQueryTO(DomainKeyListQueryTO d, DomainKeyTO k)
		{
			if (!d.getHistoricalDataTypeKeyList().contains(k))
				d.getHistoricalDataTypeKeyList().add(k);
			return d;
		}
	},
	INWARDPAYMENT_TYPE("InwardPaymentType", new String[] { "inwardPaymentTypeKey" })
	{
		@Override
		DomainKeyValueQueryTO prepareQueryTO(DomainKeyValueQueryTO d)
		{
			d.setListInwardPaymentTypes(true);
			return d;
		}

		@Override
		void updateEntities(DomainKeyValueListTO l)
		{
			entities = l.getInwardPaymentTypesList();
		}

		@Override
		DomainKeyListQueryTO prepareQueryTO(DomainKeyListQueryTO d, DomainKeyTO k)
		{
			if (!d.getInwardPaymentTypeKeyList().contains(k))
				d.getInwardPaymentTypeKeyList().add(k);
			return d;
		}
	},
	CASH_DEPOSIT_TYPE("CashDepositType", new String[] { "cashDepositTypeKey" })
	{
		@Override
		DomainKeyValueQueryTO prepareQueryTO(DomainKeyValueQueryTO d)
		{
			d.setListCashDepositTypes(true);
			return d;
		}

		@Override
		void updateEntities(DomainKeyValueListTO l)
		{
			entities = l.getCashDepositTypesList();
		}

		@Override
		DomainKeyListQueryTO prepareQueryTO(DomainKeyListQueryTO d, DomainKeyTO k)
		{
			if (!d.getCashDepositTypeKeyList().contains(k))
				d.getCashDepositTypeKeyList().add(k);
			return d;
		}
	};

	/**
	 * Holds the reply's list reference; it is null before the first fetch and after
	 * clearAllCachedEntityData.
	 */
	List<DomainKeyValueTO> entities;
	/**
	 * Matched against RoleDapMetaTO.getDapEntity() when enableAllInParent is false.
	 */
	String dapEntity;
	/**
	 * Matched against RoleDapMetaTO.getDapViewField() when enableAllInParent is true.
	 */
	String[] dapViewFields;

	/**
	 * Sets the flag for this constant's list on the given query and returns that same object.
	 */
	abstract DomainKeyValueQueryTO prepareQueryTO(DomainKeyValueQueryTO d);

	/**
	 * Stores this constant's list from the reply in entities, and may also fill another constant's
	 * cache.
	 */
	abstract void updateEntities(DomainKeyValueListTO l);

	/**
	 * Adds k to this constant's key list unless it is already there, and returns the same query
	 * object.
	 */
	abstract DomainKeyListQueryTO prepareQueryTO(DomainKeyListQueryTO m, DomainKeyTO k);

	private EntityListCache(String dapEntity, String[] dapViewFields)
	{
		this.dapEntity = dapEntity;
		this.dapViewFields = dapViewFields;
	}

	/**
	 * A list that is empty counts as not cached, so a kind with no rows is queried again on every
	 * call. The result is a new ArrayList, so callers can change it without touching the cache;
	 * the copy constructor needs a non-null list, so the reply must carry the requested list.
	 */
	List<DomainKeyValueTO> fetchEntities()
	{
		if (isEmpty())
		{
			DomainKeyValueQueryTO input = prepareQueryTO(new DomainKeyValueQueryTO());
			// The context key is set only when there is a customer context with an id: bank users
			// send that context's id, and other users send their own customer key.
			if (FlowFactory.getInstance().getFlowController().getCustomerContext() != null
					&& FlowFactory.getInstance().getFlowController().getCustomerContext().getContextId() != null)
				input.setContextKey(
						UserSingleton.isBankUser() ? FlowFactory.getInstance().getFlowController()
							.getCustomerContext().getContextId().longValue() :
							UserSingleton.getCustomerKey());
			// The flow result is cast directly, so "RoleEntities" must answer with a
			// DomainKeyValueListTO.
			DomainKeyValueListTO output = (DomainKeyValueListTO)FlowFactory.getInstance().getFlowController().getTO(
					"RoleEntities", input);
			// The reply is stored before the copy below is made, so a later call with a non-empty
			// list returns from the cache without a flow call.
			updateEntities(output);
		}
		return new ArrayList<>(entities);
	}

	boolean isEmpty()
	{
		return entities == null || entities.isEmpty();
	}

	/**
	 * In both modes the first match in declaration order wins, and null is returned when nothing
	 * matches. For example, with enableAllInParent true and view field "deptParentKey", the inner
	 * loop finds it in BANK's fields and returns BANK.
	 */
	static EntityListCache resolveEntity(RoleDapMetaTO dapMetaTO)
	{
		if (!dapMetaTO.isEnableAllInParent())
		{
			// Comparison starts from the constant's dapEntity, so a null entity name from the meta
			// object just fails to match.
			for (EntityListCache entityType : values())
				if (entityType.dapEntity.equals(dapMetaTO.getDapEntity()))
					return entityType;
		}
		else
		{
			for (EntityListCache entityType : values())
				for (String dapViewField : entityType.dapViewFields)
					if (dapMetaTO.getDapViewField().equals(dapViewField))
						return entityType;
		}
		return null;
	}
	
	/**
	 * After this, the next fetchEntities on each constant goes back to the flow controller.
	 */
	static void clearAllCachedEntityData()
	{
		for (EntityListCache entityType : values())
			entityType.entities = null;
	}
}
