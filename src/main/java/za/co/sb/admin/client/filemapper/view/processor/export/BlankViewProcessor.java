package za.co.sb.admin.client.filemapper.view.processor.export;

import za.co.sb.admin.client.filemapper.view.export.TemplateStructurePanel;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewFormat;
import za.co.sb.core.filemapper.to.FileMapperExportFunctionTO;
import za.co.sb.core.filemapper.to.FileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperExportTreeNode;
import za.co.sb.core.filemapper.to.FileMapperExportVisualTreeNode;

/**
 * This class is used to give the ability to have the same number of
 * ViewProcessors than Template processors but in this case they have empty
 * methods so it's possible to map the selected file format and the selected tab
 * index for positions that don't really have a file mapper view format.
 */
public class BlankViewProcessor extends ViewProcessor<FileMapperExportTemplateTO, FileMapperExportTreeNode> {

	/**
	 * There is no template type for a blank position, so asking for a new one always fails with
	 * UnsupportedOperationException.
	 */
	@Override
	protected FileMapperExportTemplateTO getNewTemplateTO() {
		throw new UnsupportedOperationException();
	}

	@Override
	protected void initStructureController() {
		// Do nothing.
	}

	/**
	 * No mapping panel exists for this position; callers receive null.
	 */
	@Override
	public TemplateStructurePanel getMapFieldsPanel(FileMapperExportFunctionTO functionTO, boolean active) {
		return null;
	}

	@Override
	public void removeAll() {
		// Do nothing.
	}

	@Override
	public void clearAll() {
		// Do nothing.
	}

	/**
	 * Always false, because this position never holds a mapped template.
	 */
	@Override
	public boolean isMapped() {
		return false;
	}

	@Override
	public boolean isCreated() {
		return false;
	}

	/**
	 * Selecting, file type and format changes have no meaning for a blank position and always
	 * throw.
	 */
	@Override
	public void selectElement(FileMapperExportVisualTreeNode selectionVisualNode) {
		throw new UnsupportedOperationException();
	}

	@Override
	public FileMapperViewFormat getFileType() {
		throw new UnsupportedOperationException();
	}

	@Override
	protected String getFormat() {
		return null;
	}

	@Override
	public void setFormat(String format, boolean applyToAll) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Always false, so this position never reports itself as the active panel.
	 */
	@Override
	public boolean isActivePanel() {
		return false;
	}

	@Override
	public void convertTemplate(FileMapperExportTemplateTO template) {
		// Do nothing
	}

}
