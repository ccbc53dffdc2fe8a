/*
 * Placeholder processor for the CSV-style delimiters that handles no file type itself. Of the
 * fourteen methods it overrides, only two return normally: getTypeVersion, which gives null, and
 * initTabPanes, which does nothing. Every other override throws UnsupportedOperationException, so
 * a caller must not reach parsing, tree building, template creation or panel updates through this
 * processor.
 */
package za.co.sb.admin.client.filemapper.view.processor;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperNBOLFieldsPanel;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;

public class BlankFileMapperViewProcessor extends FileMapperViewProcessor<FileMapperImportTemplateTO<?, ?>> {

    public BlankFileMapperViewProcessor() {
        // Passes comma and semicolon as the delimiter choices and a null file-extension array to
        // the parent constructor.
        super(new char[]{',', ';'}, null);
    }
    
    /**
     * Throws {@link UnsupportedOperationException}.
     */
    @Override
    protected FileMapperImportTemplateTO<?, ?> newInstance(FileMapperImportCreatePanel view) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws {@link UnsupportedOperationException}.
     */
    @Override
    public DefaultMutableTreeNode getTreeNode(FileMapperImportCreatePanel view) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws {@link UnsupportedOperationException}.
     */
    @Override
    public void setData(FileMapperImportTemplateTO<?, ?> template) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws {@link UnsupportedOperationException}.
     */
    @Override
    public DefaultMutableTreeNode getTreeNode(FileMapperImportCreatePanel view,
            FileMapperImportTemplateTO<?, ?> crudTO) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws {@link UnsupportedOperationException}.
     */
    @Override
    public FileMapperImportTemplateTO<?, ?> getNewTO() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns null instead of throwing, so callers that ask for a type version get no version
     * rather than an exception.
     */
    @Override
    public Integer getTypeVersion(FileMapperImportCreatePanel view) {
        return null;
    }
    
    /**
     * Throws {@link UnsupportedOperationException}.
     */
    @Override
    public void updateNBOLFieldsPanel(FileMapperImportTemplateTO<?, ?> crudTO,
            FileMapperNBOLFieldsPanel panel) {
        throw new UnsupportedOperationException();
    }

    /**
     * Do nothing.
     */
    @Override
    public void initTabPanes(FileMapperImportCreatePanel view) {
    }

    /**
     * Throws {@link UnsupportedOperationException}.
     */
    @Override
    public void addFileTypePanel(JPanel fileStructureTopTopPanel) {
        throw new UnsupportedOperationException();
    }

    /**
     * File processing is not supported here and always throws UnsupportedOperationException.
     */
    @Override
    public boolean processFile(FileMapperImportCreatePanel view) {
        throw new UnsupportedOperationException();
    }

    /**
     * There is no tabbed pane for this processor, so the lookup throws.
     */
    @Override
    public SBI18NTabbedPane getTabbedPane(FileMapperImportCreatePanel fileMapperCreatePanel) {
        throw new UnsupportedOperationException();
    }

    /**
     * Row bounds cannot be read from any view here, so this throws.
     */
    @Override
    public void updateRowsNumber(FileMapperImportCreatePanel view) {
        throw new UnsupportedOperationException();
    }

    /**
     * Tree nodes are never built by this processor, so this throws for any range, lines, type or
     * level.
     */
    @Override
    protected void complateNode(int positionBegin, int positionEnd, DefaultMutableTreeNode node,
            List<String> lines, String type, int level) {
        throw new UnsupportedOperationException();
    }

    /**
     * There is no file type name to report, so this throws.
     */
    @Override
    protected String getFileTypeName() {
        throw new UnsupportedOperationException();
    }
}
