package za.co.sb.admin.client.filemapper.view.imp0rt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import za.co.sb.admin.client.filemapper.view.FileMapperListViewPanel;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperTemplateFunction;

/**
 * List view of import file mapper templates, filtered by the import functions.
 *
 */
public class FileMapperImportListViewPanel extends FileMapperListViewPanel {

    /**
     * The values to display in the function combo box.
     */
    private static final List<String> FUNCTION_VALUES;
    /**
     * Passed unchanged to the parent list view as the statuses to search by; the order is kept as
     * given.
     */
    private static final int[] SEARCH_STATUSES = {6, 0, 3, 7, 8, 9, 10, 11, 12, 5};
    static {
        List<String> values = new ArrayList<String>();
        // Names follow the order of IMPORT_VALUES; the list is unmodifiable because one instance
        // is shared by every panel.
        for (FileMapperTemplateFunction function : FileMapperTemplateFunction.IMPORT_VALUES) {
            values.add(function.name());
        }
        FUNCTION_VALUES = Collections.unmodifiableList(values);
    }

    /**
     * Class serial version uid.
     */
    private static final long serialVersionUID = -1493015490431318131L;

    public FileMapperImportListViewPanel(String updateFap) {
        // List view entity for import file mappers
        super("I", updateFap, SEARCH_STATUSES);
    }

    @Override
    public List<String> getFunctionValues() {
        return FUNCTION_VALUES;
    }

    @Override
    protected boolean functionsShouldBeSorted() {
        // Not sorted, so the combo box keeps the IMPORT_VALUES order.
        return false;
    }

}
