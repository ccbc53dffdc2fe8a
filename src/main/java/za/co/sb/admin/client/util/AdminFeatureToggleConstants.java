/*
 * Holds a shared feature-toggle query constant, built once from four fixed strings, so client code
 * can refer to it by name.
 */
package za.co.sb.admin.client.util;

import za.co.sb.core.reference.to.FeatureToggleEnhancedQueryTO;

public interface AdminFeatureToggleConstants {

    /**
     * BVA branch code scrollable list
     **/
    public static final FeatureToggleEnhancedQueryTO BVA_BRANCHCODE_SLV_SCROLLABLE_LIST = new FeatureToggleEnhancedQueryTO("Channel", "Virtualised Lists", "BVA Branch Codes SLV", "CHAN-1158:Enable_Scrollable_List");

}
