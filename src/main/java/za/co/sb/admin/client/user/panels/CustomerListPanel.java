/*
 * Builds a panel that holds a single scrollable table of customers, with the table's definition
 * read from an XML resource through the context class loader. The constructor runs
 * initialiseComponents first, so the table exists before getSBPanel places it in an inner grid-bag
 * panel. That inner panel fills the outer one-cell grid. The navigation hooks do nothing.
 */
package za.co.sb.admin.client.user.panels;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.NavigationDataModel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.logging.factory.LoggerFactory;

public class CustomerListPanel extends SBPanel {

    private String className = CustomerListPanel.class.getName();
    private Logger logger = LoggerFactory.getLoggerComponent().getLogger(className);
    private SBPanel sbPanel = null;
    /**
     * Public, so other code can reach the table directly. It stays null until initialiseComponents
     * runs during construction.
     */
    public SBScrollableTable3 tblUserList = null;

    public CustomerListPanel() {
        initialize();
    }

    private void initialize() {
        // This must run before getSBPanel, which adds tblUserList. If the order were reversed,
        // getSBPanel would add a null table.
        initialiseComponents();
        this.setLayout(new GridLayout(1, 1));
        this.setSize(new Dimension(500, 80));
        this.add(getSBPanel());

    }

    private void initialiseComponents() {
        logger.logp(Level.FINE, className, "setup", "Entering into CustomerListPanel.initialiseComponents() method");
        // The resource is looked up by bare name at the root of the class path. If the resource is
        // absent, the stream is null and is passed as is to SBTable3.
        InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("ch_personCustomerListTable.xml");
        tblUserList = new SBScrollableTable3(new SBTable3(inputStream));
        logger.logp(Level.FINE, className, "setup", "Exiting from CustomerListPanel.initialiseComponents() method");
    }

    private SBPanel getSBPanel() {
        // The inner panel is created once, on first call. Later calls return the same instance, so
        // the table is added only once.
        if (sbPanel == null) {
            GridBagConstraints pnlButtonConstraints = new GridBagConstraints();
            pnlButtonConstraints.insets = new Insets(5, 0, 5, 10);
            pnlButtonConstraints.gridx = 0;
            pnlButtonConstraints.gridy = 0;
            pnlButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
            pnlButtonConstraints.fill = GridBagConstraints.NONE;

            GridBagConstraints pnlTableConstraints = new GridBagConstraints();
            pnlTableConstraints.insets = new Insets(5, 0, 5, 10);
            pnlTableConstraints.gridx = 0;
            pnlTableConstraints.gridy = 1;
            pnlTableConstraints.anchor = GridBagConstraints.NORTHWEST;
            // The table fills both directions and has weight 1 on both axes, so it takes all the
            // spare space in the inner panel, anchored top-left.
            pnlTableConstraints.fill = GridBagConstraints.BOTH;
            pnlTableConstraints.weightx = 1;
            pnlTableConstraints.weighty = 1;

            sbPanel = new SBPanel();
            sbPanel.setLayout(new GridBagLayout());
            sbPanel.setSize(new Dimension(737, 106));
            sbPanel.add(tblUserList, pnlTableConstraints);

        }
        return sbPanel;
    }

    /**
     * Data from the previous screen is ignored.
     */
    @Override
    public void setPreviousScreenData(NavigationDataModel previousScreenData) {
    }

    public void notifyAction(String notifyAction) {
    }
}
