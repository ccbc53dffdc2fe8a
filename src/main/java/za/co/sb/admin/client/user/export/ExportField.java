/*
 * Lists the user fields that can be exported. Each has a label key, a mandatory flag, a mutable
 * enabled flag holding the current inclusion choice, and a format spec. STANDARD_FIELDS exposes
 * every constant as a read-only set.
 */
package za.co.sb.admin.client.user.export;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public enum ExportField {

    /**
     * Arguments are key, mandatory, initial enabled state and format spec. USER_ID is the only
     * mandatory field, and each spec is "%s".
     */
    USER_ID("INIuserIdPerson", true, true, "%s"),
    DATE_OF_BIRTH("INIdateOfBirth", false, true, "%s"),
    EMAIL("INIemail1", false, true, "%s"),
    USER_STATUS("INIuserStatus", false, false, "%s"),
    PERSON_NAME("INIpersonname", false, false, "%s"),
    IDENTIFICATION_NUMBER("INIidentificationNumber", false, false, "%s"),
    CITY("INIcity", false, true, "%s");
    
    private String key;
    private boolean mandatory;
    /**
     * The only mutable field. Each constant is a single shared instance, so setEnabled changes the
     * value for every reader at once.
     */
    private boolean isEnabled;
    private String formatSpec;
    
    public static final Set<ExportField> STANDARD_FIELDS;

    static {
        EnumSet<ExportField> std = EnumSet.noneOf(ExportField.class);
        for (ExportField f : values()) {
            std.add(f);
        }
        // The wrapper makes add or remove throw UnsupportedOperationException; the set holds every
        // constant in ordinal order.
        STANDARD_FIELDS = Collections.unmodifiableSet(std);
    }
    
    private ExportField(String key, boolean mandatory, boolean isEnabled, String format) {
        this.key = key;
        this.mandatory = mandatory;
        this.isEnabled = isEnabled;
        this.formatSpec =  format;
    }

    public String getKey() {
        return key;
    }

    public boolean isMandatory() {
        return mandatory;
    }
    
    public boolean isEnabled() {
        return isEnabled;
    }
        
    public String getFormatSpec() {
        return formatSpec;
    }
    
    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }
}
