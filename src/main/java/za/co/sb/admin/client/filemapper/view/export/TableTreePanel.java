package za.co.sb.admin.client.filemapper.view.export;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import za.co.sb.admin.client.filemapper.view.processor.export.TableViewProcessor;
import za.co.sb.admin.client.filemapper.view.processor.export.ViewProcessor;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.filemapper.to.FileMapperExportTableCellTO;
import za.co.sb.core.filemapper.to.FileMapperExportTableTO;
import za.co.sb.core.filemapper.to.FileMapperExportVisualTreeNode;

/**
 * GUI component represented on the screen as 'tree' view for displaying and maintaining
 * Table-Template structure.
 * Element located on this component manages the Table-element (including all hierarchical structure).
 * Modifications made on hierarchical structure, could be propagated into other parts of tree view.
 */
public class TableTreePanel extends JPanel implements ViewProcessor.ModelObserver {

    private static final long serialVersionUID = -6091756305689718030L;

    private TableTemplateStructurePanel parent = null;

    private JPanel pnlButtons = null;
    private SBI18NButton btnAddSection = null;
    private SBI18NButton btnRemoveSection = null;
    private SBI18NButton btnRemoveAll = null;
    private SBI18NButton btnClearAll = null;
    private SimpleTreeNodePanel pnlTreeTemplate = null;

    public TableTreePanel(TableTemplateStructurePanel parent) {
        super(new GridBagLayout());
        this.parent = parent;

        JScrollPane scrollPane = new JScrollPane(getPnlTreeTemplate());
        // Scroll 16 pixels per wheel or arrow step.
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);

        // The buttons take row 0 with no vertical weight. The tree scroll pane in row 1 gets all
        // extra height.
        add(getPnlButtons(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
        add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));

        // The tree panel already exists at this point, so handleEvent can use the field directly.
        // The observer is registered before the root is selected, so events from that selection
        // reach this panel.
        getProcessor().addObserver(this);
        getProcessor().selectElement(getRootTable());
    }

    /**
     * Obtain root-table (table-object on the top-level of hierarchical-structure) for represented table-structure.
     *
     * @return root-table (table-object on the top-level of hierarchical-structure) for represented table-structure.
     */
    private FileMapperExportTableTO getRootTable() {
        // Assumes the template's visual root is always a table.
        return (FileMapperExportTableTO) parent.getTemplate().getVisualRootNode();
    }

    /**
     * Initialize and obtain component for handling maintenance actions - adding, creating, removing, etc.
     *
     * @return current component for handling maintenance actions - adding, creating, removing, etc..
     */
    private JPanel getPnlButtons() {
        if (pnlButtons == null) {
            pnlButtons = new JPanel();
            pnlButtons.setLayout(new BoxLayout(pnlButtons, BoxLayout.X_AXIS));
            pnlButtons.add(getBtnAddSection());
            pnlButtons.add(getBtnRemoveSection());
            pnlButtons.add(getBtnRemoveAll());
            pnlButtons.add(getBtnClearAll());
        }
        return pnlButtons;
    }

    /**
     * Initialize and obtain button-component for adding new (sub-)section into table.
     *
     * @return button-component for adding new (sub-)section into table.
     */
    private SBI18NButton getBtnAddSection() {
        if (btnAddSection == null) {
            btnAddSection = new SBI18NButton("INIaddSection");
            // Enabled state is read once from the parent when the button is first built and is not
            // refreshed later.
            btnAddSection.setEnabled(parent.isActive());
            btnAddSection.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Adds a new table under the currently selected element, which must be a
                    // table.
                    getProcessor().addNewTable((FileMapperExportTableTO) getProcessor().getSelectedElement());
                }
            });
        }
        return btnAddSection;
    }

    /**
     * Initialize and obtain button-component for removing currently selected section from table.
     *
     * @return button-component for removing currently selected section from table.
     */
    private SBI18NButton getBtnRemoveSection() {
        if (btnRemoveSection == null) {
            btnRemoveSection = new SBI18NButton("INIremoveSection");
            btnRemoveSection.setEnabled(parent.isActive());
            btnRemoveSection.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // root-element cannot be removed.
                    FileMapperExportTableTO selected = (FileMapperExportTableTO) getProcessor().getSelectedElement();
                    if (selected == null || !selected.equals(getRootTable())){
                        // The parent is looked up before the selection moves. This way the
                        // selection ends on the parent rather than on a table that no longer exists.
                        FileMapperExportTableTO parentTable = (FileMapperExportTableTO) getProcessor().getParentNode(selected);
                        getProcessor().selectElement(parentTable);
                        getProcessor().removeTable(selected);
                    }
                }
            });
        }
        return btnRemoveSection;
    }

    /**
     * Initialize and obtain button-component for removing all (sub-)sections from current table.
     *
     * @return button-component for removing all (sub-)sections from current table.
     */
    private SBI18NButton getBtnRemoveAll() {
        if (btnRemoveAll == null) {
            btnRemoveAll = new SBI18NButton("INIremoveAllSections");
            btnRemoveAll.setEnabled(parent.isActive());
            btnRemoveAll.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    getProcessor().removeAll();
                }
            });
        }
        return btnRemoveAll;
    }

    /**
     * Initialize and obtain button-component for clearing everything from current table.
     *
     * @return button-component for clearing everything from current table.
     */
    private SBI18NButton getBtnClearAll() {
        if (btnClearAll == null) {
            btnClearAll = new SBI18NButton("INIclearAll");
            btnClearAll.setEnabled(parent.isActive());
            btnClearAll.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    getProcessor().clearAll();
                }
            });
        }
        return btnClearAll;
    }

    /**
     * Initialize and obtain GUI-component used for displaying table-structure and specifics.
     *
     * @return GUI-component used for displaying table-structure and specifics.
     */
    public SimpleTreeNodePanel getPnlTreeTemplate() {
        if (pnlTreeTemplate == null) {
            // Every tree node is shown as a TableTreeElement grid bound to the same processor.
            pnlTreeTemplate = new SimpleTreeNodePanel(getProcessor()) {

                private static final long serialVersionUID = 368101131888375154L;

                @Override
                protected JComponent getComponentForNode(FileMapperExportVisualTreeNode node) {
                    return new TableTreeElement((FileMapperExportTableTO) node, TableTreePanel.this.getProcessor());
                }

                @Override
                public void update(Object element) {
                    FileMapperExportTableCellTO cell = null;

                    // Searches the displayed tables for the first one that either is the updated
                    // element or contains it as a cell. Only that one is refreshed.
                    for (FileMapperExportVisualTreeNode node : elements.keySet()) {
                        FileMapperExportTableTO table = ((FileMapperExportTableTO)node);
                        TableTreeElement tableElement = (TableTreeElement)elements.get(table);
                        if (table.equals(element)) {
                            tableElement.update(TableTreePanel.this.getProcessor());
                            // The tree is rebuilt around the current selection after the grid is
                            // refreshed from the model, which may have changed row or column
                            // counts.
                            reconstruct(TableTreePanel.this.getProcessor().getSelectedElement());
                            // get selection of cell from parent's Cell-selection event handler.
                            // in case if this is where it originate from.
                            if (cell == null) {
                                cell = TableTreePanel.this.getProcessor().getSelectedCell();
                            }
                            TableTreePanel.this.getProcessor().selectCell(cell);
                            break;
                        } else if (table.getCells().contains(element)) {
                            cell = (FileMapperExportTableCellTO)element;
                            tableElement.update(cell);
                            break;
                        }
                    }
                }

                @Override
                public void select(FileMapperExportVisualTreeNode node) {
                    // Table nodes use the normal tree selection. Cell nodes select a cell in the
                    // grid of the currently selected table, and nothing happens if that table has
                    // no component.
                    if (node instanceof FileMapperExportTableTO) {
                        super.select(node);
                    } else if (node instanceof FileMapperExportTableCellTO) {
                        FileMapperExportTableCellTO cell = (FileMapperExportTableCellTO) node;
                        TableTreeElement tableTreeElement = (TableTreeElement) elements.get(
                                TableTreePanel.this.getProcessor().getSelectedElement());
                        if (tableTreeElement != null) {
                            // This replaces the grid selection with one cell. The grid's selection
                            // listeners then report it back through processor.selectCell.
                            tableTreeElement.changeSelection(cell.getRow(), cell.getIndex(), false, false);
                        }
                    }
                }
            };
        }
        return pnlTreeTemplate;
    }

    /**
     * Obtain instance of current view's processor.
     *
     * @return instance of current view's processor.
     */
    private TableViewProcessor<?> getProcessor() {
        // Assumes the parent's processor is a TableViewProcessor.
        return (TableViewProcessor<?>) parent.getProcessor();
    }

    @Override
    public void handleEvent(ViewProcessor.ModelEvent event) {
        // Update and selection events refresh only what changed. Highlight events are ignored. Any
        // other event rebuilds the whole tree and restores the processor's selected cell.
        if (event instanceof TableViewProcessor.TableUpdatedEvent) {
            pnlTreeTemplate.update(((TableViewProcessor.TableUpdatedEvent) event).getTable());
        } else if (event instanceof TableViewProcessor.TableSelectedEvent) {
            pnlTreeTemplate.select(getProcessor().getSelectedElement());
        } else if (event instanceof TableViewProcessor.CellUpdatedEvent) {
            pnlTreeTemplate.update(((TableViewProcessor.CellUpdatedEvent) event).getCell());
        } else if (event instanceof TableViewProcessor.CellSelectedEvent) {
            pnlTreeTemplate.select(getProcessor().getSelectedCell());
        } else if (event instanceof ViewProcessor.ResetHighlightEvent || event instanceof ViewProcessor.ValidationHighlightEvent) {
            return;
        } else {
            pnlTreeTemplate.reconstruct(getProcessor().getSelectedElement());
            pnlTreeTemplate.select(getProcessor().getSelectedCell());
        }
    }
}
