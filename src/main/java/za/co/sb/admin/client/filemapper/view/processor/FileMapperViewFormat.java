package za.co.sb.admin.client.filemapper.view.processor;

/**
 * The enum represents the type that can be assigned to the template.
 */
public enum FileMapperViewFormat {
    
    ALL,
    
    CSV,
    
    TXT,
    
    XML,
    
    XLS;
    
    /**
     * Every format except ALL.
     */
    public final static FileMapperViewFormat[] ENABLED_VALUES = new FileMapperViewFormat[] {
        CSV, TXT, XLS, XML
    };

}
