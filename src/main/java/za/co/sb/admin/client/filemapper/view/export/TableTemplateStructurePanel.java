/*
 * Lays out the template editor for table exports: a tree panel above a properties area, where the
 * cell properties panel is stacked over the table properties panel inside a vertically scrolling
 * pane. TemplateStructurePanel receives the function and processor. This class supplies the
 * template area through getPnlTemplate and creates the child panels lazily, giving the tree panel
 * a reference to this panel and both properties panels the processor from getProcessor.
 */
package za.co.sb.admin.client.filemapper.view.export;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import za.co.sb.admin.client.filemapper.view.processor.export.TableViewProcessor;
import za.co.sb.core.filemapper.to.FileMapperExportFunctionTO;
import za.co.sb.core.filemapper.to.TableFileMapperExportTemplateTO;

public class TableTemplateStructurePanel extends TemplateStructurePanel
{
    private static final long serialVersionUID = 172096246021173385L;
    
    private TableTreePanel pnlTreeTemplate = null;
    private JPanel pnlProperties = null;
    private TableCellPropertiesPanel pnlCellProperties = null;
    private TablePropertiesPanel pnlTableProperties = null;
    
    /**
     * Requires a TableViewProcessor over a table template; the rest of construction is left to
     * TemplateStructurePanel.
     */
    public TableTemplateStructurePanel(FileMapperExportFunctionTO function,
            TableViewProcessor<? extends TableFileMapperExportTemplateTO> processor)
    {
        super(function, processor);
    }
    
    @Override
    protected JPanel getPnlTemplate()
    {
        // Builds a new container on each call but reuses the cached children. Because a Swing
        // component has only one parent, a second call would move the tree and properties panels
        // into the new container.
        JPanel pnlTemplate = new JPanel(new GridBagLayout());
        pnlTemplate.add(getPnlTreeTemplate(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 10, 5), 0, 0));
        pnlTemplate.add(getPnlProperties(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 10, 10, 10), 0, 0));
        return pnlTemplate;
    }

    public TableTreePanel getPnlTreeTemplate()
    {
        if (pnlTreeTemplate == null)
            pnlTreeTemplate = new TableTreePanel(this);
        return pnlTreeTemplate;
    }

    private JPanel getPnlProperties()
    {
        if (pnlProperties == null) {
            pnlProperties = new JPanel(new BorderLayout());
            JPanel innerPanel = new JPanel(new GridBagLayout());
            innerPanel.add(getPnlCellProperties(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                    , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
            innerPanel.add(getPnlTableProperties(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                    , GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 5, 0, 5), 0, 0));
            // Docked WEST, the scroll pane keeps its preferred width instead of filling the panel.
            // The vertical bar is always shown and scrolls 16 pixels per unit step.
            JScrollPane scrollPane = new JScrollPane(innerPanel);
            scrollPane.getVerticalScrollBar().setUnitIncrement(16);
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            pnlProperties.add(scrollPane, BorderLayout.WEST);
        }
        return pnlProperties;
    }

    public TableCellPropertiesPanel getPnlCellProperties()
    {
        if (pnlCellProperties == null) 
            pnlCellProperties = new TableCellPropertiesPanel(getProcessor());
        return pnlCellProperties;
    }
    
    private TablePropertiesPanel getPnlTableProperties()
    {
        if (pnlTableProperties == null) 
            pnlTableProperties = new TablePropertiesPanel(getProcessor());
        return pnlTableProperties;
    }
}
