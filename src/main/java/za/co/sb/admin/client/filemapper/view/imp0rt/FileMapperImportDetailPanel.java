/*
 * Shows one existing import file mapper template as a read-only, three-tab wizard (file structure,
 * field mapping, test template), reusing the create panel's tabs and common listeners. The request
 * TO carries the entity key, and fetchInitializationData sends it to the flow controller.
 * setInitializationDataOnScreen then stores the returned template, builds the processor from it,
 * lets the processor prepare the details screen, sets the button states and fills the mapping
 * tree. getBtnPanelRight and getFileStructureTopPanel read the loaded template, so that data must
 * be set before either is first called. Next and Back visibility follows the selected tab, and a
 * delete must be confirmed in a dialog before it goes ahead.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBI18NCustomUIWizardPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.filemapper.to.FileMapperCRUDTO;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateTO;
import za.co.sb.platform.common.utils.filemapper.FileMapperDetailsWizardStep;

/**
 * Import file mapper details panel that contains all the global processing
 * of the data for all formats.
 *
 */
public class FileMapperImportDetailPanel extends FileMapperImportCreatePanel implements ScreenComponent {

    private static final long serialVersionUID = -8797635370168758548L;
    private static final String CONFIRM_TEMPLATE_DELETE_TITLE_KEY = "INIconfirmFileMapperTemplateDelete";
    private static final String WRN_DELETE_TEMPLATE_KEY = "WRNDeleteFileMapperTemplate";
    /**
     * Option keys for the delete confirmation dialog; validateScreen treats index 0 (proceed) as
     * the only answer that lets the delete continue.
     */
    private static final String[] DELETE_OPTIONS = {"INIproceed", "INIcancel"};

    /* Components */
    private JPanel buttonPanel;
    private SBNavButton updateBtn;
    private SBNavButton repairBtn;
    private SBNavButton deleteBtn;
    private SBNavButton closeBtn;
    private JPanel pnlMainPanel;
    private JPanel fileStructureTopPanel;
    private SBI18NCustomUIWizardPane pnlTabs;
    /**
     * Authorise status value that, when it equals the loaded template's authorise status, puts the
     * repair button in place of the update button.
     */
    private String repairStatus;
    /**
     * Built lazily by getDeletedFileMapperTemplateTO and then reused, so it keeps the template
     * values from the first call.
     */
    private FileMapperCRUDTO deletedFileMapperTemplateTO;

    /**
     * Created with the panel; the constructor sets only the entity key, and
     * fetchInitializationData sends this object to the server.
     */
    private FileMapperTemplateRequestTO fileTemplateMapperRequestTO = new FileMapperTemplateRequestTO();

    /**
     * Constructor
     */
    public FileMapperImportDetailPanel(Long entityKey, String repairStatus) {
        fileTemplateMapperRequestTO.setEntityKey(entityKey);
        this.repairStatus = repairStatus;
    }

    /**
     * Getter for buttonPanel
     *
     * @return the panel containing the update or repair, delete and close buttons.
     */
    @Override
    public JPanel getBtnPanelRight() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel(new GridBagLayout());
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
            // The choice between repair and update is made once, when the panel is first built;
            // repairStatus must not be null here or equals throws.
            buttonPanel
                    .add(repairStatus.equals(getFileMapperTemplateTO().getAuthoriseStatus()) ? getRepairBtn() : getUpdateBtn());
            // Five-pixel gaps separate the buttons, and the trailing glue takes up any extra width
            // so the buttons stay packed to the left.
            buttonPanel.add(Box.createHorizontalStrut(5));
            buttonPanel.add(getDeleteBtn());
            buttonPanel.add(Box.createHorizontalStrut(5));
            buttonPanel.add(getCloseBtn());
            buttonPanel.add(Box.createHorizontalGlue());
        }
        return buttonPanel;
    }

    /**
     * Getter for button
     *
     * @return the update button.
     */
    public SBNavButton getUpdateBtn() {
        if (updateBtn == null) {
            updateBtn = new SBNavButton("UpdateFileMapperAction", "INIupdate");
            updateBtn.setPreferredSize(new Dimension(100, 22));
        }
        return updateBtn;
    }

    /**
     * Getter for button
     *
     * @return the repair button.
     */
    public SBNavButton getRepairBtn() {
        if (repairBtn == null) {
            repairBtn = new SBNavButton("RepairFileMapperAction", "INIrepair");
            repairBtn.setPreferredSize(new Dimension(100, 22));
        }
        return repairBtn;
    }

    /**
     * Getter for button
     *
     * @return the delete button.
     */
    public SBNavButton getDeleteBtn() {
        if (deleteBtn == null) {
            // validateScreen matches this action name to show the delete confirmation dialog.
            deleteBtn = new SBNavButton("DeleteFileMapperAction", "INIdelete");
            deleteBtn.setPreferredSize(new Dimension(100, 22));
        }
        return deleteBtn;
    }

    /**
     * Getter for button
     *
     * @return the close button.
     */
    public SBNavButton getCloseBtn() {
        if (closeBtn == null) {
            // Returns to the list view; the label key reads as back to list, not close.
            closeBtn = new SBNavButton("Close", "INIbackToList");
            closeBtn.setPreferredSize(new Dimension(100, 22));
        }
        return closeBtn;
    }

    /**
     * Getter for pnlMainPanel
     *
     * @return the main panel containing the tab panel for import.
     */
    @Override
    public JPanel getPnlMainPanel() {
        if (pnlMainPanel == null) {
            GridBagConstraints tabsConstraints = new GridBagConstraints();
            tabsConstraints.gridx = 0;
            tabsConstraints.gridy = 0;
            tabsConstraints.weightx = 1;
            tabsConstraints.weighty = 1;
            tabsConstraints.anchor = GridBagConstraints.NORTHWEST;
            tabsConstraints.fill = GridBagConstraints.BOTH;
            // Ten-pixel margins on the left, right and bottom, none at the top; the BOTH fill and
            // weights of 1 let the tabs take all spare space.
            tabsConstraints.insets = new Insets(0, 10, 10, 10);
            pnlMainPanel = new JPanel();
            pnlMainPanel.setLayout(new GridBagLayout());
            pnlMainPanel.add(getPnlTabs(), tabsConstraints);
        }
        return pnlMainPanel;
    }

    /**
     * Getter for pnlTabs
     *
     * @return the tabs.
     */
    @Override
    protected SBI18NCustomUIWizardPane getPnlTabs() {
        if (pnlTabs == null) {
            pnlTabs = new SBI18NCustomUIWizardPane();
            pnlTabs.add("INIdefineFileStructure", getFileStructurePanel());
            pnlTabs.add("INImapFields", getFileMapperMapFieldsPanel());
            pnlTabs.add("INItestTemplate", getTestTemplatePanel());
            // The opening tab comes from the wizard step; initializeNavigationButtons uses the
            // same step to decide which of Back and Next is shown.
            pnlTabs.setSelectedWizardIndex(getWizardStep().getWizardIndex());
        }
        return pnlTabs;
    }

    /**
     * Getter for fileStructureTopPanel
     *
     * @return the top panel in file structure tab.
     */
    @Override
    protected JPanel getFileStructureTopPanel() {
        if (fileStructureTopPanel == null) {
            fileStructureTopPanel = new JPanel();
            // Zero rows with five columns lays the labels out five per row, adding rows as needed;
            // the processor may insert its own file type panel between the name and status
            // entries.
            fileStructureTopPanel.setLayout(new GridLayout(0, 5));
            fileStructureTopPanel.add(UIUtilities.createVerticalPanel(new SBI18NLabel("INItemplateName"), new SBLabel(getFileMapperTemplateTO()
                    .getName())));
            getProcessor().addFileTypePanel(fileStructureTopPanel);
            fileStructureTopPanel.add(UIUtilities.createVerticalPanel(new SBI18NLabel("INIstatus"),
                    new SBLabel(getStatusValue(getFileMapperTemplateTO()))));
            fileStructureTopPanel.add(UIUtilities.createVerticalPanel(new SBI18NLabel("INItemplateFunction"),
                    new SBLabel(Internationalizer.getInstance().retrieveValue("INI_fileMapperCbx" + getFileMapperTemplateTO().getType()))));
            fileStructureTopPanel.setBorder(new SBI18NMandatoryTitledBorder(BorderFactory.createEtchedBorder(), "INIdefineFileStructure"));
        }
        return fileStructureTopPanel;
    }

    /**
     * Returns the panel with next and back buttons
     *
     * @return SBPanel containing the screen buttons.
     */
    @Override
    public SBPanel getBtnPanelLeft() {
        // Unlike the other getters, this builds a new panel on every call; the Back and Next
        // buttons it holds are shared with the listeners.
        SBPanel panel = new SBPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(getBtnBack());
        panel.add(Box.createHorizontalStrut(10));
        panel.add(getBtnNext());
        panel.add(Box.createHorizontalStrut(10));
        return panel;
    }

    /**
     * Retrieve appropriate status from the the given FileMapperTemplateTO.
     *
     * @param to The <code>FileMapperTemplateTO</code> from which the status text must be retrieved
     * @return the status as <code>String</code> to display on the screen
     */
    private String getStatusValue(FileMapperTemplateTO to) {
        String status = to.getStatus();
        Internationalizer internationalizer = Internationalizer.getInstance();

        // The three status codes are translated only when the authorise status is ACT; the equals
        // calls are made on the literals, so a null status or authorise status does not throw.
        if ("DT".equals(status) && "ACT".equals(to.getAuthoriseStatus())) {

            // If the status is draft and authorise status is active.
            return internationalizer.retrieveValue("INIdraft");
        } else if ("PA".equals(status)
                && "ACT".equals(to.getAuthoriseStatus())) {
            return internationalizer.retrieveValue("INIpendingAcceptance");
        } else if ("AE".equals(status) && "ACT".equals(to.getAuthoriseStatus())) {
            return internationalizer.retrieveValue("INIactive");
        } else {
            // Any other pairing, including a null status, is shown as the authorisation status
            // text derived from the action and the authorise status.
            return Internationalizer.getInstance().retreiveAuthorisationStatus(to.getAction(), to.getAuthoriseStatus());
        }
    }

    /**
     * Initialize core and extended panel UI components.
     */
    @Override
    public void initializeAndLayoutComponents() {
        // Only listeners are registered here; the data-dependent setup happens later in
        // setInitializationDataOnScreen.
        addListeners();
    }

    /**
     * Add the common listeners and the next and back button listeners
     */
    @Override
    protected void addListeners() {
        // Set listeners common to import create and detail.
        addCommonListeners();
        // After moving forward the new index decides visibility: reaching tab 1 shows Back, and
        // reaching tab 2, the last of three, hides Next. For example, Next from tab 0 gives index
        // 1 and shows Back, and Next again gives index 2 and hides Next.
        getBtnNext().addActionListener(new ThreadedActionListener() {
            @Override
            public void updateScreen(@SuppressWarnings("unused") final ThreadedActionContext actionContext) {
                resetMessage();
                getPnlTabs().moveNext();
                int currentTab = getPnlTabs().getSelectedIndex();
                switch (currentTab) {
                case 1:
                    getBtnBack().setVisible(true);
                    break;
                case 2:
                    getBtnNext().setVisible(false);
                    break;
                }
            }
        });

        // Mirrors the Next handler: reaching tab 0 hides Back, and reaching tab 1 shows Next
        // again, so going from tab 2 back to tab 1 brings Next back.
        getBtnBack().addActionListener(new ThreadedActionListener() {
            @Override
            public void updateScreen(@SuppressWarnings("unused") final ThreadedActionContext actionContext) {
                resetMessage();
                getPnlTabs().movePrevious();
                int currentTab = getPnlTabs().getSelectedIndex();
                switch (currentTab) {
                case 0:
                    getBtnBack().setVisible(false);
                    break;
                case 1:
                    getBtnNext().setVisible(true);
                    break;
                }
            }
        });
    }

    /**
     * Method to fetch data required to initialize the screen
     *
     * @return object containing all data required to initialize the screen
     */
    @Override
    public Object fetchInitializationData() {
        // Asks the flow controller for the template details, using the request TO whose entity key
        // was set in the constructor.
        return FlowFactory.getInstance().getFlowController().getTO("FileMapperTemplateDetails", fileTemplateMapperRequestTO);
    }

    /**
     * Method to set data retrieved from the server
     *
     * @param dataFromFetch
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#setInitializationDataOnScreen(Object)
     */
    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // With no data the method returns early, so the processor, buttons and tree are left
        // uninitialised.
        if (dataFromFetch == null) {
            return;
        }
        // The fetched object must be a FileMapperImportTemplateTO, or this cast throws
        // ClassCastException.
        setFileMapperTemplateTO((FileMapperImportTemplateTO<?, ?>) dataFromFetch);
        // The processor must be created from the template before initDetailsScreen and
        // initializeTree use it.
        initProcessor(getFileMapperTemplateTO());
        getProcessor().initDetailsScreen(this, getFileMapperTemplateTO());

        initializeButtons();
        initializeTree();
    }

    /**
     * Enables the update and delete buttons according to the template's action and status.
     */
    private void initializeButtons() {

        // Update stays enabled only when the action is N, and delete only when the authorise
        // status is ACT; these checks only ever disable a button and never re-enable one.
        if (!"N".equals(getFileMapperTemplateTO().getAction())) {
            getUpdateBtn().setEnabled(false);
        }

        if (!"ACT".equals(getFileMapperTemplateTO().getAuthoriseStatus())) {
            getDeleteBtn().setEnabled(false);
        }

        initializeNavigationButtons();
    }

    /**
     * Shows the back or next button depending on the current wizard step.
     */
    private void initializeNavigationButtons() {
        // On the define-file-structure step Next is shown and Back hidden; any other step shows
        // Back and hides Next.
        final boolean defaultStep = FileMapperDetailsWizardStep.DEFINE_FILE_STRUCTURE.equals(getWizardStep());
        getBtnBack().setVisible(!defaultStep);
        getBtnNext().setVisible(defaultStep);
    }

    private void initializeTree() {
        // The processor builds the mapping tree from the loaded template, and the map fields panel
        // then displays it.
        DefaultMutableTreeNode tree = getProcessor().getTreeNode(this, getFileMapperTemplateTO());
        getFileMapperMapFieldsPanel().updateTree(tree);
    }

    public FileMapperTemplateRequestTO getFileTemplateMapperRequestTO() {
        return fileTemplateMapperRequestTO;
    }

    public void setFileTemplateMapperRequestTO(FileMapperTemplateRequestTO fileTemplateMapperRequestTO) {
        this.fileTemplateMapperRequestTO = fileTemplateMapperRequestTO;
    }

    /**
     * @return the deletedFileMapperTemplateTO
     */
    public FileMapperCRUDTO getDeletedFileMapperTemplateTO() {
        // Copies the key, action, authorise status, version number and name from the loaded
        // template on first use; later calls return the same object unchanged.
        if (deletedFileMapperTemplateTO == null) {
            deletedFileMapperTemplateTO = new FileMapperCRUDTO();
            deletedFileMapperTemplateTO.setFileTemplateMapperKey(getFileMapperTemplateTO()
                    .getFileTemplateMapperKey());
            deletedFileMapperTemplateTO.setAction(getFileMapperTemplateTO().getAction());
            deletedFileMapperTemplateTO.setAuthoriseStatus(getFileMapperTemplateTO().getAuthoriseStatus());
            deletedFileMapperTemplateTO.setVersionNumber(getFileMapperTemplateTO().getVersionNumber());
            deletedFileMapperTemplateTO.setName(getFileMapperTemplateTO().getName());
        }
        return deletedFileMapperTemplateTO;
    }

    /**
     * Override from ScreenComponent
     *
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#isViewOnly()
     */
    @Override
    public boolean isViewOnly() {
        // Always reports this screen as view-only.
        return true;
    }

    /**
     * Asks for confirmation before a delete; other actions are validated by the base class.
     */
    @Override
    public boolean validateScreen(final String action) {
        if ("DeleteFileMapperAction".equals(action)) {

            // Returns true only when the dialog returns 0, the proceed option; cancel or any other
            // result stops the delete.
            return 0 == SBI18NDisplayDialog.showI18NOptionsDialog(new SBMessage(2, WRN_DELETE_TEMPLATE_KEY),
                    CONFIRM_TEMPLATE_DELETE_TITLE_KEY, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, DELETE_OPTIONS);

        }
        // Actions other than delete are checked by the base class.
        return super.validateScreen(action);
    }

    /* (non-Javadoc)
     * @see za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel#getTypeVersion()
     */
    @Override
    protected String getTypeVersion() {
        Integer typeVersion = getFileMapperTemplateTO().getTypeVersion();
        // A missing type version is shown as an empty string instead of the text null.
        return typeVersion == null ? "" : typeVersion.toString();
    }

    /* (non-Javadoc)
     * @see za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel#initProcessor()
     */
    @Override
    protected void initProcessor() {
        // Do nothing, the processor is set when the data is loaded.
    }

    /* (non-Javadoc)
     * @see za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel#handleProcessorChange()
     */
    @Override
    protected void handleProcessorChange() {
        // Nothing to do on the details screen.
    }
}
