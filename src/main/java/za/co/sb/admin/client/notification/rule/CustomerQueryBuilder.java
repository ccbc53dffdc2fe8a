package za.co.sb.admin.client.notification.rule;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.common.to.EntityKeyQueryTO;

/**
 * Helper to resolve the customer id.
 */
public final class CustomerQueryBuilder {
    /**
     * Hide constructor.
     */
    private CustomerQueryBuilder() {
    }

    /**
     * Build the customer key query.
     * 
     * @return The {@link EntityKeyQueryTO}
     */
    public static final EntityKeyQueryTO buildCustomerKeyQuery() {
    	EntityKeyQueryTO query = new EntityKeyQueryTO();
    	// Wraps the resolved key as the entity key query sent by fetchInitializationData.
    	query.setEntityKey(getCustomerKey());
        return query;
    }
    
    /**
     * Get the customer key based whether the user is of type Bank client.
     * 
     * @return The {@link Long}.
     */
    public static final Long getCustomerKey() {
    	// Bank users act for the customer chosen in the flow controller's customer context. Other
    	// users always use their own customer key.
    	return (UserSingleton.isBankUser() ? FlowFactory.getInstance().getFlowController()
                .getCustomerContext().getCustomerId() : UserSingleton.getCustomerKey());
    }
}
