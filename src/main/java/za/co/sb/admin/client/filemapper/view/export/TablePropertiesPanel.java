/*
 * Edits the table-level settings of one table in an export template: the iterating direction, the
 * recurring section, the header column, the row and column counts, and whether the selected cell's
 * row or column is static. The panel observes its view processor. TableSelectedEvent and
 * CellSelectedEvent set selectedTable and selectedCell, and updateView then fills the controls.
 * updateModel writes the control state back into selectedTable and sends a TableUpdatedEvent. The
 * inherited updateAllowed flag keeps the two directions apart: updateView clears it while it fills
 * the controls, and updateModel does nothing while it is false.
 */
package za.co.sb.admin.client.filemapper.view.export;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

import za.co.sb.admin.client.filemapper.view.processor.export.TableViewProcessor;
import za.co.sb.admin.client.filemapper.view.processor.export.ViewProcessor;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.filemapper.to.FileMapperExportTableCellTO;
import za.co.sb.core.filemapper.to.FileMapperExportTableTO;
import za.co.sb.platform.common.utils.filemapper.export.FileMapperExportTableStructureController;

/**
 * Expects its processor to be a TableViewProcessor at runtime, because the clear buttons and
 * updateModel cast it without checking. updateView also casts the processor's structure controller
 * to FileMapperExportTableStructureController.
 */
public class TablePropertiesPanel extends ProcessorControlledPanel
{
    private static final long serialVersionUID = -2490579847032731824L;
    
    private SBI18NCheckbox chbRecurringSection = null;
    private SBI18NCheckbox chbAddHeaderColumn = null;
    private JPanel pnlIterating = null;
    private JRadioButton rbtNotApplicable = null;
    private JRadioButton rbtRow = null;
    private JRadioButton rbtColumn = null;
    private JPanel pnlRows = null;
    private SBI18NLabel lblRowsNumber = null;
    private IntSpinner intRowsNumber = null;
    private SBI18NCheckbox chbStaticRow = null;
    private SBI18NButton btnClearRow = null;
    private JPanel pnlColumns = null;
    private SBI18NLabel lblColumnsNumber = null;
    private IntSpinner intColumnsNumber = null;
    private SBI18NCheckbox chbStaticColumn = null;
    private SBI18NButton btnClearColumn = null;
    /**
     * The table and the cell last announced by the processor. Separate events set them
     * independently, and both are null until the first selection; a null table makes updateView
     * clear the controls.
     */
    private FileMapperExportTableTO selectedTable = null;
    private FileMapperExportTableCellTO selectedCell = null;

    public TablePropertiesPanel(ViewProcessor<?, ?> processor)
    {
        super(processor);
        // Stacks the iterating options, the rows box and the columns box in a single column; only
        // the rows and columns boxes stretch horizontally.
        add(getPnlIterating(), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        add(getPnlRows(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
        add(getPnlColumns(), new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
        setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INItableProperties"));
        // Registers before any selection arrives, so that table and cell selection events reach
        // handleEvent.
        getProcessor().addObserver(this);
        // The controls stay disabled until updateView sees a non-synthetic table while the
        // processor's panel is active.
        enableControls(false);
    }
    
    private SBI18NCheckbox getChbRecurringSection()
    {
        if (chbRecurringSection == null)
        {
            chbRecurringSection = new SBI18NCheckbox("INIrecurringSection");
            // The initial enabled state follows the processor's isActivePanel; enableControls and
            // updateView override it later. The same pattern repeats in every control getter
            // below.
            chbRecurringSection.setEnabled(getProcessor().isActivePanel());
            chbRecurringSection.addItemListener(propertiesListener);
        }
        return chbRecurringSection;
    }

    private SBI18NCheckbox getChbAddHeaderColumn()
    {
        if (chbAddHeaderColumn == null)
        {
            chbAddHeaderColumn = new SBI18NCheckbox("INIaddHeaderColumn");
            chbAddHeaderColumn.setEnabled(getProcessor().isActivePanel());
            chbAddHeaderColumn.addItemListener(propertiesListener);
        }
        return chbAddHeaderColumn;
    }
    
    private JPanel getPnlIterating()
    {
        if (pnlIterating == null)
        {
            pnlIterating = new JPanel();
            JPanel pnlRbtns = new JPanel(new FlowLayout(FlowLayout.LEFT));
            pnlRbtns.add(getRbtNotApplicable());
            pnlRbtns.add(getRbtRow());
            pnlRbtns.add(getRbtColumn());
            pnlRbtns.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIiteratingData"));
            // The group makes the three iterating choices mutually exclusive. The lazy getters
            // return the same instances that were added to pnlRbtns above, so each button is both
            // shown and grouped.
            ButtonGroup group = new ButtonGroup();
            group.add(getRbtNotApplicable());
            group.add(getRbtRow());
            group.add(getRbtColumn());
            pnlIterating.add(UIUtilities.createHorizontalLeftAlignedPanel(
                    UIUtilities.createVerticalPanel(getChbRecurringSection(), getChbAddHeaderColumn()),
                    pnlRbtns));
        }
        return pnlIterating;
    }

    private JRadioButton getRbtNotApplicable()
    {
        if (rbtNotApplicable == null)
        {
            rbtNotApplicable = new SBI18NRadioButton("INInotApplicable");
            rbtNotApplicable.setEnabled(getProcessor().isActivePanel());
            // Not applicable is the default choice, and it matches the fallback branch of the
            // switch in updateView.
            rbtNotApplicable.setSelected(true);
            rbtNotApplicable.addActionListener(propertiesListener);
        }
        return rbtNotApplicable;
    }
    
    private JRadioButton getRbtRow()
    {
        if (rbtRow == null)
        {
            rbtRow = new SBI18NRadioButton("INIrow");
            rbtRow.setEnabled(getProcessor().isActivePanel());
            rbtRow.addActionListener(propertiesListener);
        }
        return rbtRow;
    }

    private JRadioButton getRbtColumn()
    {
        if (rbtColumn == null)
        {
            rbtColumn = new SBI18NRadioButton("INIcolumn");
            rbtColumn.setEnabled(getProcessor().isActivePanel());
            rbtColumn.addActionListener(propertiesListener);
        }
        return rbtColumn;
    }

    private JPanel getPnlRows()
    {
        if (pnlRows == null)
        {
            pnlRows = new JPanel(new GridBagLayout());
            pnlRows.add(getLblRowsNumber(), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                    , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
            pnlRows.add(getIntRowsNumber(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                    , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
            pnlRows.add(getChbStaticRow(), new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                    , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
            pnlRows.add(getBtnClearRow(), new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                    , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
            pnlRows.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIrows"));
        }
        return pnlRows;
    }

    private SBI18NLabel getLblRowsNumber()
    {
        if (lblRowsNumber == null)
            lblRowsNumber = new SBI18NLabel("INInumberOfRows");
        return lblRowsNumber;
    }
    
    private IntSpinner getIntRowsNumber()
    {
        if (intRowsNumber == null)
        {
            // Both spinners also accept null, which updateView and clear use to blank them when a
            // table is synthetic or absent.
            intRowsNumber = new IntSpinner(1, Integer.MAX_VALUE, 1);
            intRowsNumber.setEnabled(getProcessor().isActivePanel());
            intRowsNumber.addChangeListener(propertiesListener);
        }
        return intRowsNumber;
    }
    
    private SBI18NCheckbox getChbStaticRow()
    {
        if (chbStaticRow == null)
        {
            chbStaticRow = new SBI18NCheckbox("INIstaticRow");
            chbStaticRow.setEnabled(getProcessor().isActivePanel());
            chbStaticRow.addItemListener(propertiesListener);
        }
        return chbStaticRow;
    }

    private SBI18NButton getBtnClearRow()
    {
        if (btnClearRow == null)
        {
            btnClearRow = new SBI18NButton("INIclearSelectedRow");
            btnClearRow.setEnabled(getProcessor().isActivePanel());
            btnClearRow.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event)
                {
                    // Does nothing without a selected cell; otherwise the processor clears the row
                    // of the selected cell.
                    if (selectedCell != null)
                        ((TableViewProcessor<?>) getProcessor()).clearRow(selectedCell.getRow());
                }
            });
        }
        return btnClearRow;
    }
    
    private JPanel getPnlColumns()
    {
        if (pnlColumns == null)
        {
            pnlColumns = new JPanel(new GridBagLayout());
            pnlColumns.add(getLblColumnsNumber(), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                    , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
            pnlColumns.add(getIntColumnsNumber(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                    , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
            pnlColumns.add(getChbStaticColumn(), new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                    , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
            pnlColumns.add(getBtnClearColumn(), new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                    , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
            pnlColumns.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIcolumns"));
        }
        return pnlColumns;
    }
    
    private SBI18NLabel getLblColumnsNumber()
    {
        if (lblColumnsNumber == null)
            lblColumnsNumber = new SBI18NLabel("INInumberOfColumns");
        return lblColumnsNumber;
    }
    
    private IntSpinner getIntColumnsNumber()
    {
        if (intColumnsNumber == null)
        {
            intColumnsNumber = new IntSpinner(1, Integer.MAX_VALUE, 1);
            intColumnsNumber.setEnabled(getProcessor().isActivePanel());
            intColumnsNumber.addChangeListener(propertiesListener);
        }
        return intColumnsNumber;
    }
    
    private SBI18NCheckbox getChbStaticColumn()
    {
        if (chbStaticColumn == null)
        {
            chbStaticColumn = new SBI18NCheckbox("INIstaticColumn");
            chbStaticColumn.setEnabled(getProcessor().isActivePanel());
            chbStaticColumn.addItemListener(propertiesListener);
        }
        return chbStaticColumn;
    }

    private SBI18NButton getBtnClearColumn()
    {
        if (btnClearColumn == null)
        {
            btnClearColumn = new SBI18NButton("INIclearSelectedColumn");
            btnClearColumn.setEnabled(getProcessor().isActivePanel());
            btnClearColumn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event)
                {
                    // Columns are addressed by the cell's getIndex value, the same value that
                    // static columns and the cell-trimming bound in updateModel use.
                    if (selectedCell != null)
                        ((TableViewProcessor<?>) getProcessor()).clearColumn(selectedCell.getIndex());
                }
            });
        }
        return btnClearColumn;
    }
    
    @Override
    public void updateModel()
    {
        // Skips writing while updateView is filling the controls, or when no table is selected.
        if (!updateAllowed || selectedTable == null)
            return;
        // Encodes the radio choice as 'C' for column, 'R' for row, and 'N' when neither is
        // selected; the button group ensures at most one of the two is selected.
        selectedTable.setIterating(getRbtColumn().isSelected() ? 'C'
                : getRbtRow().isSelected() ? 'R' 
                        : 'N');
        boolean recurringSelected = getChbRecurringSection().isSelected();
        // Switching recurring off needs the processor's confirmation, and the table stays
        // recurring if that is declined. Switching it on is applied directly. When the checkbox
        // already matches the table, neither branch runs.
        if ((selectedTable.isRecurring() && !recurringSelected && ((TableViewProcessor<?>) getProcessor()).confirmRecurringOff(selectedTable, this))
                || (!selectedTable.isRecurring() && recurringSelected))
            selectedTable.setRecurring(recurringSelected);
        
        boolean addHeaderSelected = getChbAddHeaderColumn().isSelected();
        // The reverse of the recurring rule: turning the header column on needs confirmation,
        // while turning it off is applied directly.
        if ((!selectedTable.isAddHeaderColumn() && addHeaderSelected && ((TableViewProcessor<?>) getProcessor()).confirmChangeOfAddHeaderColumn(selectedTable, this))
                || (selectedTable.isAddHeaderColumn() && !addHeaderSelected))
            selectedTable.setAddHeaderColumn(addHeaderSelected);

        // The counts are stored before the cell filter below, which reads them back from the
        // table.
        selectedTable.setRowsQuantity(getIntRowsNumber().getValue());
        selectedTable.setColumnsQuantity(getIntColumnsNumber().getValue());
        
        // Static row and column membership changes only when a cell is selected; without one, only
        // the table-wide settings above change.
        if (selectedCell != null)
        {
            if (getChbStaticRow().isSelected())
            {
                // confirmStaticRow is asked on every updateModel run while the box is ticked, not
                // only when the box becomes ticked. On acceptance the row is added and
                // removeNonStaticValueParts runs on the table.
                if (((TableViewProcessor<?>) getProcessor()).confirmStaticRow(selectedTable, selectedCell, this))
                {
                    selectedTable.getStaticRows().add(selectedCell.getRow());
                    ((TableViewProcessor<?>) getProcessor()).removeNonStaticValueParts(selectedTable);
                }
            }
            else
                selectedTable.getStaticRows().remove(selectedCell.getRow());
            
            if (getChbStaticColumn().isSelected())
            {
                if (((TableViewProcessor<?>) getProcessor()).confirmStaticColumn(selectedTable, selectedCell, this))
                {
                    selectedTable.getStaticColumns().add(selectedCell.getIndex());
                    ((TableViewProcessor<?>) getProcessor()).removeNonStaticValueParts(selectedTable);
                }
            }
            else
                selectedTable.getStaticColumns().remove(selectedCell.getIndex());
        }
        // Removes in place each cell outside the new bounds. The bounds are zero-based: if rows
        // drop from 5 to 3, cells in rows 0 to 2 stay and cells in rows 3 and 4 are removed.
        CollectionUtils.filter(selectedTable.getCells(), new Predicate() {
            @Override
            public boolean evaluate(Object object)
            {
                FileMapperExportTableCellTO cell = (FileMapperExportTableCellTO) object;
                return cell.getRow() < selectedTable.getRowsQuantity() && cell.getIndex() < selectedTable.getColumnsQuantity();
            }
        });
        // The event carries this panel as its source, so handleEvent here ignores it while other
        // observers of the same table refresh.
        getProcessor().notifyObservers(new TableViewProcessor.TableUpdatedEvent(selectedTable, this));
    }
    
    @Override
    public void updateView()
    {
        // A null table clears the values even while updateAllowed is false, and clear leaves the
        // enabled state unchanged.
        if (selectedTable == null)
        {
            clear();
            return;
        }
        // Only this method clears the flag in this class, so a nested refresh set off by the
        // control changes below returns here.
        if (!updateAllowed)
            return;
        // A synthetic table is read-only here: all controls are disabled and both spinners are
        // blanked.
        enableControls(!selectedTable.isSynthetic() && getProcessor().isActivePanel());
        // Cleared so that setting the controls below cannot reach the table through updateModel.
        updateAllowed = false;
        getIntRowsNumber().setValue(selectedTable.isSynthetic() ? null : Integer.valueOf(selectedTable.getRowsQuantity()));
        getIntColumnsNumber().setValue(selectedTable.isSynthetic() ? null : Integer.valueOf(selectedTable.getColumnsQuantity()));
        getChbAddHeaderColumn().setSelected(selectedTable.isAddHeaderColumn());
        // The add-header checkbox is usable only while iterating by column, which overrides
        // enableControls.
        getChbAddHeaderColumn().setEnabled(selectedTable.getIterating() == 'C' && getProcessor().isActivePanel());
        getChbRecurringSection().setSelected(selectedTable.isRecurring());
        // Recurring also needs the structure controller's canSetRecurring approval for this table.
        getChbRecurringSection().setEnabled(((FileMapperExportTableStructureController) getProcessor().getStructureController()).canSetRecurring(selectedTable) && getProcessor().isActivePanel() 
                && !selectedTable.isSynthetic());

        // Without a selected cell, the static checkboxes keep their earlier selection and the
        // enabled state set by enableControls.
        if (selectedCell != null)
        {
            // When the table has no static-rows collection, the checkbox is disabled and its
            // selection is left untouched; static columns follow the same rule.
            boolean enabledRow = selectedTable.getStaticRows() != null;
            getChbStaticRow().setEnabled(enabledRow && !selectedTable.isSynthetic() && getProcessor().isActivePanel());
            if (enabledRow)
                getChbStaticRow().setSelected(selectedTable.getStaticRows().contains(selectedCell.getRow()));
            boolean enabledColumn = selectedTable.getStaticColumns() != null;
            getChbStaticColumn().setEnabled(enabledColumn && !selectedTable.isSynthetic() && getProcessor().isActivePanel());
            if (enabledColumn)
                getChbStaticColumn().setSelected(selectedTable.getStaticColumns().contains(selectedCell.getIndex()));
        }
        
        // Any iterating value other than 'C' or 'R' shows Not applicable.
        switch (selectedTable.getIterating())
        {
        case 'C':
            getRbtColumn().setSelected(true);
            break;
        case 'R':
            getRbtRow().setSelected(true);
            break;
        default:
            getRbtNotApplicable().setSelected(true);
            break;
        }
        // Re-enables updateModel once all controls reflect the table.
        updateAllowed = true;
    }
    
    /**
     * Sets all eleven interactive controls at once and leaves the two labels as they are.
     * updateView may narrow the add-header, recurring and static checkboxes afterwards.
     */
    private void enableControls(boolean enabled)
    {
        getIntRowsNumber().setEnabled(enabled);
        getIntColumnsNumber().setEnabled(enabled);
        getChbAddHeaderColumn().setEnabled(enabled);
        getChbRecurringSection().setEnabled(enabled);
        getChbStaticRow().setEnabled(enabled);
        getChbStaticColumn().setEnabled(enabled);
        getRbtNotApplicable().setEnabled(enabled);
        getRbtColumn().setEnabled(enabled);
        getRbtRow().setEnabled(enabled);
        getBtnClearColumn().setEnabled(enabled);
        getBtnClearRow().setEnabled(enabled);
    }
    
    /**
     * Resets values only, not the enabled state. updateModel cannot write these values back,
     * because it returns while selectedTable is null.
     */
    private void clear()
    {
        getIntRowsNumber().setValue(null);
        getIntColumnsNumber().setValue(null);
        getChbAddHeaderColumn().setSelected(false);
        getChbRecurringSection().setSelected(false);
        getChbStaticRow().setSelected(false);
        getChbStaticColumn().setSelected(false);
        getRbtNotApplicable().setSelected(true);
    }

    @Override
    public void handleEvent(ViewProcessor.ModelEvent event)
    {
        // Ignores updates this panel sent itself, and refreshes only when the update concerns the
        // table shown here, compared with equals.
        if (event instanceof TableViewProcessor.TableUpdatedEvent)
        {
            TableViewProcessor.TableUpdatedEvent updateEvent = (TableViewProcessor.TableUpdatedEvent) event;
            if (this == updateEvent.getSource())
                return;
            if (selectedTable != null && selectedTable.equals(updateEvent.getTable()))
                updateView();
        }
        else if (event instanceof TableViewProcessor.TableSelectedEvent)
        {
            // A null table here makes updateView clear the controls.
            selectedTable = ((TableViewProcessor.TableSelectedEvent) event).getTable();
            updateView();
        }
        else if (event instanceof TableViewProcessor.CellSelectedEvent)
        {
            // Only the cell changes; the table stays the one last selected.
            selectedCell = ((TableViewProcessor.CellSelectedEvent) event).getCell();
            updateView();
        }
    }
}
