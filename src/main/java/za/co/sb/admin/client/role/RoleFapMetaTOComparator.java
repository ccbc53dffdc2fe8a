/*
 * Sorts fap meta entries by translated module, then translated entity, then translated action, so
 * a sorted list groups actions under entities under modules in the lookup's language.
 */
package za.co.sb.admin.client.role;

import java.util.Comparator;

import za.co.sb.admin.to.role.RoleFapMetaTO;

public class RoleFapMetaTOComparator implements Comparator<RoleFapMetaTO> {

    private RoleHelper roleHelper;
    private RoleHelper.I18NLookup lookup;

    public RoleFapMetaTOComparator(RoleHelper roleHelper, RoleHelper.I18NLookup lookup) {
        this.roleHelper = roleHelper;
        this.lookup = lookup;
    }

    @Override
    public int compare(RoleFapMetaTO roleFapMetaTO1, RoleFapMetaTO roleFapMetaTO2) {
        int result = roleHelper.i18nModule(roleFapMetaTO1.getModule(), lookup).compareTo(roleHelper.i18nModule(roleFapMetaTO2.getModule(),
                lookup));

        if (result == 0) {
            result = roleHelper.i18nEntity(roleFapMetaTO1.getEntity(), lookup).compareTo(roleHelper.i18nEntity(roleFapMetaTO2.getEntity(),
                    lookup));

            // Reached only when module and entity names tie; String.compareTo is case-sensitive,
            // so "Zeta" sorts before "alpha".
            if (result == 0) {
                result = roleHelper.i18nAction(roleFapMetaTO1.getAction(), lookup).compareTo(roleHelper.i18nAction(roleFapMetaTO2.getAction(),
                        lookup));
            }
        }

        return result;
    }
}
