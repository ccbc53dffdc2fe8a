/* Stand-in (stubs/) for the platform's structure rules of an export template of sections (CSV, TXT, XLS). */
package za.co.sb.platform.common.utils.filemapper.export;

import java.util.List;

import za.co.sb.core.filemapper.to.FileMapperExportFunctionTO;
import za.co.sb.core.filemapper.to.FileMapperExportTableCellTO;
import za.co.sb.core.filemapper.to.FileMapperExportTableTO;
import za.co.sb.core.filemapper.to.FileMapperExportValuePartTO;
import za.co.sb.core.filemapper.to.FileMapperExportVisualTreeNode;
import za.co.sb.core.filemapper.to.TableFileMapperExportTemplateTO;
import za.co.sb.core.filemapper.validation.FileMapperExportValidationMessage;

public class FileMapperExportTableStructureController extends FileMapperExportStructureController<FileMapperExportTableTO> {

	private final TableFileMapperExportTemplateTO template;

	public FileMapperExportTableStructureController(FileMapperExportFunctionTO function, TableFileMapperExportTemplateTO template) {
		super(function);
		this.template = template;
	}

	@Override
	protected FileMapperExportVisualTreeNode getVisualRoot() {
		return template.getVisualRootNode();
	}

	@Override
	protected boolean validateNodes(List<FileMapperExportValidationMessage> messages) {
		return validate(template.getRootNode(), messages);
	}

	private boolean validate(FileMapperExportTableTO table, List<FileMapperExportValidationMessage> messages) {
		boolean mapped = false;
		for (FileMapperExportTableCellTO cell : table.getCells()) {
			mapped |= validateDetails(cell, cell.getDetails(), messages);
		}
		for (FileMapperExportTableTO child : table.getChilds()) {
			mapped |= validate(child, messages);
		}
		return mapped;
	}

	/**
	 * The deepest group level of the fields in the section's cells, -1 when it has none.
	 */
	public int getLevel(FileMapperExportTableTO table) {
		int level = -1;
		for (FileMapperExportTableCellTO cell : table.getCells()) {
			level = Math.max(level, getLevel(cell.getDetails()));
		}
		return level;
	}

	/**
	 * A header column would be written again with each repeat of a recurring section.
	 */
	public boolean isIteratingHeader(FileMapperExportTableTO table) {
		return table.isRecurring();
	}

	/**
	 * A top-level section that writes data: not recurring, it writes only its data's first record.
	 */
	public boolean isIteratingTableLevel0(FileMapperExportTableTO table) {
		return template.getTables().contains(table) && getLevel(table) >= 0;
	}

	public boolean hasMappedDataInRow(FileMapperExportTableTO table, FileMapperExportTableCellTO cell) {
		for (FileMapperExportTableCellTO other : table.getCells()) {
			if (other.getRow() == cell.getRow() && hasField(other)) {
				return true;
			}
		}
		return false;
	}

	public boolean hasMappedDataInColumn(FileMapperExportTableTO table, FileMapperExportTableCellTO cell) {
		for (FileMapperExportTableCellTO other : table.getCells()) {
			if (other.getIndex() == cell.getIndex() && hasField(other)) {
				return true;
			}
		}
		return false;
	}

	private static boolean hasField(FileMapperExportTableCellTO cell) {
		for (FileMapperExportValuePartTO part : cell.getDetails().getValue()) {
			if (!part.isStatic()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A section that writes a row or column per record does not also repeat as a whole.
	 */
	public boolean canSetRecurring(FileMapperExportTableTO table) {
		return table.getIterating() == 'N';
	}
}
