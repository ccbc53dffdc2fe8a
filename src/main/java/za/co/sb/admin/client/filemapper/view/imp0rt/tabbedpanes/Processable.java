package za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes;

/**
 * Interface Processable provides possibility for Structured file (ILTT, CSV)
 * modules to update their parts according to user input
 */
public interface Processable {

    /**
     * Method initializes Tabbed Pane with Structured File
     */
    public void initTabPane();

    /**
     * Method updates structured file modules in process of changing data
     */
    public void updateModules();

    /**
     * Method initialized data structure of Structured file
     */
    public void initDataStructure();

}
