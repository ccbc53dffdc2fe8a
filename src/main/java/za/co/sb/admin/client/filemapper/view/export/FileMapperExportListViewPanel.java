/*
 * Lists export templates through the shared list view, searching only the fixed status codes and
 * hiding the Action column. The export function list is fetched once, on the first initialization,
 * and kept; getFunctions and getFunctionValues read that cached list, so they need
 * fetchInitializationData to have run first.
 */
package za.co.sb.admin.client.filemapper.view.export;

import java.util.List;

import za.co.sb.admin.client.filemapper.view.FileMapperListViewPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.filemapper.to.FileMapperExportFunctionListTO;

/**
 * Represents a view panel for a list of export templates. The export functions are fetched once on first
 * initialization.
 *
 */
public class FileMapperExportListViewPanel extends FileMapperListViewPanel {

    private static final long serialVersionUID = -1493015490431318131L;
    
    private FileMapperExportFunctionListTO functions;
    
    /**
     * Status codes handed to the parent list view for its search.
     */
    private static final int[] SEARCH_STATUSES = new int[] { 6, 0, 3, 7, 8, 9, 10, 11, 12, 5 };

    public FileMapperExportListViewPanel() {
        super("E", SEARCH_STATUSES);
        getSearchTable().getSBTable3().hideColumn("Action");
    }

    @Override
    public Object fetchInitializationData(long customerKey) {
        // Fetched only while null, so later initializations reuse the first list; a null result is
        // fetched again next time.
        if (functions == null) {
            functions = (FileMapperExportFunctionListTO) FlowFactory.getInstance().getFlowController().getTO("FileMapperExportFunctionsList", null);
        }
        return super.fetchInitializationData(customerKey);
    }
    
    public FileMapperExportFunctionListTO getFunctions() {
        return functions;
    }
    
    @Override
    public List<String> getFunctionValues() {
        // Throws NullPointerException if called before the functions have been fetched.
        return functions.getFunctionTypes();
    }
    
    @Override
    protected boolean functionsShouldBeSorted() {
        return true;
    }
}
