/*
 * Reuses the CSV import transactions tab layout unchanged for XLS files, passing the view to the
 * parent.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;

public class XLSImportTransactionsTabbedPane extends CSVImportTransactionsTabbedPane {

	private static final long serialVersionUID = 640956406167231346L;

	public XLSImportTransactionsTabbedPane(FileMapperImportCreatePanel view){
        super(view);
    }

}
