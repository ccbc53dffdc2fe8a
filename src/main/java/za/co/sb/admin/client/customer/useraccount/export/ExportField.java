package za.co.sb.admin.client.customer.useraccount.export;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Represents possible extract fields and the associated printing fields.
 *
 */
public enum ExportField
{
    /**
     * Maps to name of user account.
     */
    USER_ACCOUNT_NAME("INIuserAccountName", true, true, "%s"),

    /**
     * Maps to person name of the user.
     */
    PERSON_NAME("INIpersonname", true, true, "%s"),

    /**
     * Maps to User Id.
     */
    USER_ID("INIuserIdPerson", true, true, "%s"),

    /**
     * Maps to if the user is a self administrator or not.
     */
    SELF_ADMINISTRATOR("INIselfAdministrator", true, true, "%s"),

    /**
     * Maps to the mobile access.
     */
    MOBILE_ACCESS("INImobileAccess", false, false, "%s"),

    /**
     * Maps to authorization class.
     */
    AUTHORISATION_CLASS("INIauthorisationClass", false, false, "%s"),

    /**
     * Maps to a user account start date.
     */
    START_DATE("INIstartDate", true, true, "%s"),

    /**
     * Maps to a user account end date.
     */
    END_DATE("INIendDate", false, true, "%s"),

    /**
     * Maps to the last login.
     */
    LAST_LOGIN("INIlastLogin", false, false, "%s"),

    /**
     * Maps to user account status.
     */
    STATUS("INIstatus", true, true, "%s"),;

    private String key;

    private boolean mandatory;

    /**
     * Enum constants are single shared instances, so a change made through setEnabled is seen by
     * every caller in the same JVM until it is set again.
     */
    private boolean isEnabled;

    private String formatSpec;

    public static final Set<ExportField> STANDARD_FIELDS;

    static
    {
        // An enum's static block runs only after every constant is constructed, so values() is
        // complete here and the set holds all ten fields, disabled ones included.
        EnumSet<ExportField> std = EnumSet.noneOf(ExportField.class);
        for (ExportField f : ExportField.values())
        {
            std.add(f);
        }
        // Callers get a read-only view in declaration order; calling add or remove on it throws
        // UnsupportedOperationException.
        STANDARD_FIELDS = Collections.unmodifiableSet(std);
    }

    /**
     * Creates an extract field.
     *
     * @param key key
     * @param mandatory mandatory
     * @param isEnabled is enabled
     * @param formatSpec format specification
     */
    ExportField(String key, boolean mandatory, boolean isEnabled, String formatSpec)
    {
        this.key = key;
        this.mandatory = mandatory;
        this.isEnabled = isEnabled;
        this.formatSpec = formatSpec;
    }

    /**
     * Returns the key.
     *
     * @return key
     */
    public String getKey()
    {
        return key;
    }

    /**
     * Whether mandatory or not.
     *
     * @return {@code true} if mandatory, otherwise {@code false}
     */
    public boolean isMandatory()
    {
        return mandatory;
    }

    /**
     * Whether enabled or not.
     *
     * @return {@code true} if enabled, otherwise {@code false}
     */
    public boolean isEnabled()
    {
        return isEnabled;
    }

    /**
     * Returns the format specification.
     *
     * @return format specification.
     */
    public String getFormatSpec()
    {
        return formatSpec;
    }

    /**
     * Sets the export field as enabled or disabled.
     *
     * @param isEnabled whether enabled or not.
     */
    public void setEnabled(boolean isEnabled)
    {
        this.isEnabled = isEnabled;
    }
}
