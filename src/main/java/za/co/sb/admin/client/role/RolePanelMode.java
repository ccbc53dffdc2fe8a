/*
 * Role panel modes; expand-all prefetches entities only for CREATE and UPDATE.
 */
package za.co.sb.admin.client.role;

public enum RolePanelMode {
    VIEW, CREATE, UPDATE
}
