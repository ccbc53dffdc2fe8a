/*
 * Shows one export table as an editable Swing grid whose cells display their detail parts joined
 * with " + ", and passes user actions to a shared TableViewProcessor. Mouse presses select the
 * whole table, changes to row or column selection report the selected cell, and a finished edit
 * writes the editor text back through the processor. Fields dragged from TemplateStructurePanel
 * can be dropped onto any cell outside the static rows and columns. When rendering, static cells
 * get a blue border and cells with validation errors get a red border and a tooltip.
 * update(processor) resizes the model to the table's dimensions, creates any missing cells, and
 * writes each cell's text under the selfUpdate guard.
 */
package za.co.sb.admin.client.filemapper.view.export;

import java.awt.Color;
import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import za.co.sb.admin.client.filemapper.view.processor.export.TableViewProcessor;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.filemapper.to.FileMapperExportTableCellTO;
import za.co.sb.core.filemapper.to.FileMapperExportTableTO;
import za.co.sb.core.filemapper.validation.FileMapperExportError;
import za.co.sb.platform.common.utils.filemapper.export.FileMapperExportTableStructureController;

/**
 * GUI component for representing table structure on the screen.
 */
public class TableTreeElement extends JTable implements Selectable {

    /**
     * Mouse listener bounded to this component. Catches mouse-clicks to this component
     * and propagate this information on current component to processor.
     */
    private class TableSelectMouseListener extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent e) {
            // The source is always this component, because the listener is registered only in the
            // constructor.
            TableTreeElement table = (TableTreeElement) e.getSource();
            processor.selectElement(table.getTable());
        }
    }

    private static class TransferableFieldHandler extends TransferHandler {

        private static final long serialVersionUID = 2748896088164514710L;

        private final DataFlavor flavor;
        private TableViewProcessor<?> processor;

        public TransferableFieldHandler(TableViewProcessor<?> tableViewProcessor) {
            processor = tableViewProcessor;
            try {
                // The flavor is the serialized-object MIME type with a class parameter naming the
                // transferable field type. Resolving that class can throw ClassNotFoundException,
                // which is rethrown unchecked.
                flavor = new DataFlavor(DataFlavor.javaSerializedObjectMimeType + ";class=" + TemplateStructurePanel.TransferableField.class.getName());
            } catch (ClassNotFoundException exception) {
                throw new RuntimeException(exception.getMessage(), exception);
            }
        }

        @Override
        public boolean canImport(TransferSupport support) {
            // Only the flavor is checked here, so a drag over a static cell still looks accepted.
            // The static-cell check happens in importData.
            return support.isDataFlavorSupported(flavor);
        }

        @Override
        public boolean importData(TransferSupport support) {
            // Clipboard pastes go through this handler too, but only drag-and-drop is accepted.
            if (!support.isDrop()) {
                return false;
            }
            JTable.DropLocation dl = (JTable.DropLocation) support.getDropLocation();
            TableTreeElement table = (TableTreeElement) support.getComponent();

            TemplateStructurePanel.TransferableField field = null;
            try {
                field = (TemplateStructurePanel.TransferableField) support.getTransferable().getTransferData(flavor);
            } catch (UnsupportedFlavorException | IOException e) {
                return false;
            }

            // A drop fails if its row index is listed in staticRows or its column index in
            // staticColumns. For example, when row 0 is static, nothing can be dropped anywhere in
            // the first row.
            if (table.getTable().getStaticRows().contains(dl.getRow()) ||
                    table.getTable().getStaticColumns().contains(dl.getColumn())) {
                return false;
            }

            // Selects the target table, then passes the cell under the drop point and the dropped
            // field to the processor.
            processor.selectElement(table.getTable());
            processor.addValuePart(getCell(table.getTable(), dl.getColumn(), dl.getRow()), field);
            return true;
        }
    }

    private static final long serialVersionUID = 3228297232294912262L;

    /**
     * Table-element represented by this GUI component.
     */
    private FileMapperExportTableTO table;

    /**
     * Processor used for handling view-states, view-updates, user's selection, first of all user's interaction.
     */
    private TableViewProcessor<?> processor;

    /**
     * True only while update(cell) writes to the model. During that time editingStopped skips both
     * the superclass call and the write-back to the processor.
     */
    private boolean selfUpdate = false;

    /**
     * Default constructor, for creating instance of this component.
     *
     * @param tableTO - table-object (and all it's children including Cells) represented by this component.
     * @param processor - processor used for handling view states, data-updates - first of all user's interaction.
     */
    public TableTreeElement(FileMapperExportTableTO tableTO, TableViewProcessor<?> processor) {
        table = tableTO;
        this.processor = processor;

        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // With auto-resize off, the widths that prepareRenderer grows are kept instead of being
        // squeezed to fit the viewport.
        this.setAutoResizeMode(AUTO_RESIZE_OFF);
        this.setCellSelectionEnabled(true);
        this.addMouseListener(new TableSelectMouseListener());

        // ON mode targets an existing cell rather than an insertion point between rows.
        setDropMode(DropMode.ON);
        setTransferHandler(new TransferableFieldHandler(processor));

        update(processor);
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component component = super.prepareRenderer(renderer, row, column);
        // The column's preferred width only ever grows. For example, a renderer 80 wide with
        // spacing 1 on a column set to 75 gives 81, and a later renderer 50 wide leaves it at 81.
        int rendererWidth = component.getPreferredSize().width;
        TableColumn tableColumn = getColumnModel().getColumn(column);
        tableColumn.setPreferredWidth(Math.max(rendererWidth + getIntercellSpacing().width, tableColumn.getPreferredWidth()));

        // This is applied before the validation checks, so a red error border replaces the blue
        // static border.
        if (processor.isCellStatic(table, row, column)) {
            ((JComponent)component).setBorder(BorderFactory.createLineBorder(new Color(84, 140, 192), 3));
        }

        // validation.
        List<FileMapperExportError> cellValidationMessages = FileMapperExportTableStructureController.filterErrors(
                table.getCell(column, row).getValidationMessages());

        // The tooltip shows the cell's filtered errors if there are any. Otherwise it is cleared.
        if (cellValidationMessages != null && !cellValidationMessages.isEmpty()) {
            setToError(component, cellValidationMessages);
        } else {
            resetError(component);
        }
        List<FileMapperExportError> tableValidationMessages = FileMapperExportTableStructureController.filterErrors(
                table.getValidationMessages());
        // Table-level errors mark every cell red and replace any cell-level tooltip.
        if (tableValidationMessages != null && !tableValidationMessages.isEmpty()) {
            setToError(component, tableValidationMessages);
        }
        return component;
    }

    private void resetError(Component component) {
        ((JComponent)component).setToolTipText(null);
    }

    /**
     * Only the first message is translated for the tooltip, using its message id and parameters.
     */
    protected void setToError(Component component, List<FileMapperExportError> validationMessages) {
        ((JComponent)component).setBorder(BorderFactory.createLineBorder(Color.red, 3));
        ((JComponent)component).setToolTipText(Internationalizer.getInstance().retrieveValue(validationMessages.get(0).getMessageId(),
                validationMessages.get(0).getParams()));
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Only static cells can be typed into, and only while the processor reports the panel as
        // active.
        return processor.isCellStatic(table, row, column) && processor.isActivePanel();
    }

    @Override
    public void editingStopped(ChangeEvent e) {
        if (!selfUpdate) {
            super.editingStopped(e);
            // The editor's value is cast to String, because the source is expected to be a
            // DefaultCellEditor.
            processor.setValuePart((String) ((DefaultCellEditor)e.getSource()).getCellEditorValue());
        }
    }

    @Override
    public void columnSelectionChanged(ListSelectionEvent e) {
        // A selection can change row or column alone. Both listeners report it so that the
        // processor always gets the current cell.
        super.columnSelectionChanged(e);
        selectCell();
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        super.valueChanged(e);
        selectCell();
    }

    /**
     * Propagate selection (made by user) to processor.
     */
    private void selectCell() {
        FileMapperExportTableCellTO cell = getSelectedCell();
        // The lookup gives null when nothing is selected, since the selected indices are then -1,
        // and also when the pair has no mapped cell.
        if (cell != null) {
            processor.selectCell(cell);
        }
    }

    @Override
    public void unselect() {
        // Editing is cancelled rather than stopped, so any text not yet committed is dropped and
        // editingStopped does not send it to the processor.
        setBorder(BorderFactory.createEtchedBorder());
        if (getCellEditor() != null) {
            getCellEditor().cancelCellEditing();
        }
        getSelectionModel().clearSelection();
    }

    @Override
    public void select() {
        setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
    }

    private static FileMapperExportTableCellTO getCell(FileMapperExportTableTO table, int column, int row) {
        // The key takes the column first and the row second, which is the reverse of JTable's
        // (row, column) order.
        return table.getCellsMapping().get(new FileMapperExportTableCellTO.Key(column, row));
    }

    /**
     * Obtain currently selected table-cell.
     *
     * @return currently selected table-cell.
     */
    private FileMapperExportTableCellTO getSelectedCell() {
        return getCell(table, getSelectedColumn(), getSelectedRow());
    }

    /**
     * Obtain definition of represented table.
     *
     * @return definition of represented table.
     */
    public FileMapperExportTableTO getTable() {
        return table;
    }

    /**
     * Update current GUI component to display actual data of represented table.
     *
     * @param processor - processor used for handling view states, data-updates - first of all user's interaction.
     */
    public void update(TableViewProcessor<?> processor) {
        DefaultTableModel model = (DefaultTableModel)getModel();

        // Changing the row and column counts adds or removes model rows and columns so the grid
        // matches the table's stated dimensions.
        model.setRowCount(table.getRowsQuantity());
        model.setColumnCount(table.getColumnsQuantity());

        for (int i = 0; i < model.getRowCount(); i++) {
            for (int j = 0; j < model.getColumnCount(); j++) {
                FileMapperExportTableCellTO cell = getCell(table, j, i);
                if (cell == null) {
                    // A missing cell is created by the processor and added to the table's own cell
                    // list, so this call changes the data object as well as the view.
                    cell = processor.getNewCellTO(j, i);
                    table.getCells().add(cell);
                }
                update(cell);
            }
        }
    }

    /**
     * Update current GUI component to display actual value of table cell.
     *
     * @param cell - cell for update.
     */
    public void update(FileMapperExportTableCellTO cell) {
        // The cell's index is used as the model column.
        selfUpdate = true;
        ((DefaultTableModel)getModel()).setValueAt(processor.getDetailsStringValue(cell.getDetails(), " + "),
                cell.getRow(), cell.getIndex());
        selfUpdate = false;
    }
}
