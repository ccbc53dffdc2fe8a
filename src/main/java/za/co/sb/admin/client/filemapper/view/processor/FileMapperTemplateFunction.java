/*
 * Lists the template functions, with IMPORT_VALUES and EXPORT_VALUES as fixed subsets and ALL in
 * neither. getFunction maps a string to a constant by exact, case-sensitive name match.
 */
package za.co.sb.admin.client.filemapper.view.processor;

/**
 * The enum represents the functions that can be assigned to the template.
 */
public enum FileMapperTemplateFunction {

    ALL,
    
    FU,

    IT,

    IC,

    VE,

    UN,

    IA,

    FA,

    BE,

    DE,

    ST;

    public final static FileMapperTemplateFunction[] IMPORT_VALUES = new FileMapperTemplateFunction[] {FU, IT, IC};

    public final static FileMapperTemplateFunction[] EXPORT_VALUES = new FileMapperTemplateFunction[] {VE, UN, IA,
            FA, BE, DE, ST};

    public static FileMapperTemplateFunction getFunction(String type) {
        for (FileMapperTemplateFunction function : values()) {
            if (function.name().equals(type)) {
                return function;
            }
        }
        // Reached for any string that matches no constant name, including null.
        throw new RuntimeException("Invalid template function!");
    }
}
