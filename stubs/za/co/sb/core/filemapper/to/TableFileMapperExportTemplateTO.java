/* Stand-in (stubs/) for the platform's export template made of sections of rows and columns (CSV, TXT, XLS). */
package za.co.sb.core.filemapper.to;

import java.util.ArrayList;
import java.util.List;

public abstract class TableFileMapperExportTemplateTO extends FileMapperExportTemplateTO {

	private static final long serialVersionUID = 1L;

	/** The synthetic root whose children are the live list of sections. */
	private final FileMapperExportTableTO root = new FileMapperExportTableTO(true);

	public TableFileMapperExportTemplateTO() {
		root.setChilds(new ArrayList<FileMapperExportTableTO>());
	}

	/**
	 * The top-level sections, in file order.
	 */
	public List<FileMapperExportTableTO> getTables() {
		return root.getChilds();
	}

	public void setTables(List<FileMapperExportTableTO> tables) {
		root.setChilds(tables);
	}

	/**
	 * Removes the section wherever it is nested.
	 */
	public boolean removeTable(FileMapperExportTableTO table) {
		return removeTable(root, table);
	}

	private boolean removeTable(FileMapperExportTableTO parent, FileMapperExportTableTO table) {
		if (parent.getChilds().remove(table)) {
			return true;
		}
		for (FileMapperExportTableTO child : parent.getChilds()) {
			if (removeTable(child, table)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public FileMapperExportTableTO getRootNode() {
		return root;
	}

	@Override
	public FileMapperExportTableTO getVisualRootNode() {
		return root;
	}
}
