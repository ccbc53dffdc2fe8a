package za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;

/**
 * The <code>XLSFileUploadTabbedPane</code> is a TabbedPane for XLS file upload
 * and intersection check between body rows and data rows.
 */
public class XLSFileUploadTabbedPane extends CSVFileUploadTabbedPane {
    
	private static final long serialVersionUID = 5627151060080709767L;

	public XLSFileUploadTabbedPane(FileMapperImportCreatePanel view){
        super(view);
    }

    /**
     * Only forwards the data row count to the intersection check inherited from the CSV upload
     * pane. A true result comes straight from that check.
     */
    public boolean check(int numberDataRow) {
        return checkIntersections(numberDataRow);
    }

}
