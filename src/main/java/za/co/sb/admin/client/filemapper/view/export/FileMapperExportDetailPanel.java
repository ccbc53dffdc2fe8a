package za.co.sb.admin.client.filemapper.view.export;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.filemapper.to.FileMapperExportFunctionTO;
import za.co.sb.core.filemapper.to.FileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestTO;

/**
 * Extends <code>FileMapperExportCreatePanel</code> to enable editing of an existing template detail and adds a function
 * for deleting it.
 *
 */
public class FileMapperExportDetailPanel extends FileMapperExportCreatePanel {

    /**
     * Only a template whose authorise status equals repairStatus gets the repair button; all other
     * statuses get the update button.
     */
    private static final long serialVersionUID = 1899240707112366333L;
    private JPanel pnlRightBtnsWithAuditAuth;
    private SBNavButton updateBtn;
    private SBNavButton repairBtn;
    private SBNavButton deleteBtn;
    private String repairStatus;
    
    private FileMapperTemplateRequestTO templateRequestTO = new FileMapperTemplateRequestTO();

    /**
     * Constructs an export detail panel with the supplied detail parameters.
     *
     * @param entityKey The entity ID of the template.
     * @param repairStatus The authorise status for which the repair button is shown instead of the update button.
     */
    public FileMapperExportDetailPanel(final Long entityKey, final String repairStatus) {
        // Initialize by using the parent (create) mechanism, but add a tests and updated tab
        super(false, 0L);
        // The request object is passed to every details fetch, so the entity key set here decides
        // which template is loaded.
        templateRequestTO.setEntityKey(entityKey);
        this.repairStatus = repairStatus;
    }

    @Override
    public Object fetchInitializationData() {
        // Loads the template by the entity key stored in templateRequestTO. The result goes to
        // setInitializationDataOnScreen.
        return FlowFactory.getInstance().getFlowController().getTO("FileMapperTemplateDetails", templateRequestTO);
    }

    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // On a null fetch no tabs are added and the buttons keep their default enabled state.
        if (dataFromFetch == null) { // Error, nothing needs setting
            return;
        }

        FileMapperExportTemplateTO template = (FileMapperExportTemplateTO) dataFromFetch;

        // Order matters: the processor must hold the template before the tabs, the attributes
        // panel and the buttons read it through getProcessor() and getTemplateTO().
        setCustomerKey(template.getCustomerKey());

        // Add the tech view panels that were pre-maturely dismissed in the initializeAndLayoutComponents call!
        initProcessor(template);
        getProcessor().initFileTypeControls();
        // Tabs show in the order they are added, so the mapping tab comes before the test tab.
        getPnlTabs().add("INImapFields", getPnlMapFields());
        getPnlTabs().add("INItestTemplate", getPnlConfirmation());

        initializeButtons();
    }
    
    /**
     * Disable update button if not action 'N'. Disable delete button if not authorised status 'ACT'. Fields are
     * available ONLY for the above actions / statuses
     */
    private void initializeButtons() {
        // The literal comes first, so a null action or status disables the button instead of
        // throwing.
        if (!"N".equals(getTemplateTO().getAction())) {
            getBtnUpdate().setEnabled(false);
        }
        
        if (!"ACT".equals(getTemplateTO().getAuthoriseStatus())) {
            getBtnDelete().setEnabled(false);
        }
    }

    public FileMapperExportFunctionTO getTemplateFunction() {
        return getProcessor().getTemplateFunction(getFunctions());
    }

    protected JPanel getPnlExistingTemplates() {
        // Don't show an existing templates panel
        return new JPanel();
    }

    /**
     * Only for Admin Portal screen as a detail panel to an existing template Contains Delete button and
     * Update/Repair/Next/Back/Close
     * 
     * @return A button panel for the different (remove) functions of the file mapping.
     */
    protected JPanel getPnlButtons() {
        // The left panel holds navigation and update or repair. The right side holds delete and
        // cancel.
        return UIUtilities.createHorizontalOppositeAlignedPanel(getPnlLeftBtns(), getPnlRightBtns());
    }
    
    public JPanel getPnlRightBtnsWithAuditAuth() {
        return pnlRightBtnsWithAuditAuth;
    }
    public void setPnlRightBtnsWithAuditAuth(JPanel pnlRightBtnsWithAuditAuth) {
        this.pnlRightBtnsWithAuditAuth = pnlRightBtnsWithAuditAuth;
    }

    @Override
    protected JPanel getPnlTemplateAttributes() {
        if (pnlTemplateAttributes == null) {
            pnlTemplateAttributes = new JPanel();
            // GridLayout with a fixed row count ignores the column count, so any fields added by
            // addFileTypeDetails add columns instead of wrapping.
            pnlTemplateAttributes.setLayout(new GridLayout(1, 5));

            pnlTemplateAttributes
                    .add(UIUtilities.createVerticalPanel(new SBI18NLabel("INItemplateName"), new SBLabel(getTemplateName())));

            // The label key is built from the template type, e.g. type T gives the key
            // "INI_fileMapperCbxT".
            pnlTemplateAttributes
                    .add(UIUtilities.createVerticalPanel(new SBI18NLabel("INItemplateFunction"), 
                            new SBLabel(
                                    Internationalizer.getInstance().retrieveValue(
                                            "INI_fileMapperCbx"
                                    		+ getProcessor().getTemplate().getType()))));
            
            pnlTemplateAttributes.add(UIUtilities.createVerticalPanel(new SBI18NLabel("INIstatus"),
                    new SBLabel(getProcessor().getTemplateStatusValue())));

            // Built once, so later changes to the template's file type details are not shown here.
            getProcessor().addFileTypeDetails(pnlTemplateAttributes);

            pnlTemplateAttributes.setBorder(new SBI18NMandatoryTitledBorder(BorderFactory.createEtchedBorder(),
                    "INItemplateDetails"));
        }
        return pnlTemplateAttributes;
    }

    @Override
    public String getTemplateName() {
        // Needs initProcessor to have run first, or the processor has no template to read.
        FileMapperExportTemplateTO templateTO = getProcessor().getTemplate();
        return templateTO.getName();
    }
    
    @Override
    protected JPanel getPnlLeftBtns() {
        if (pnlLeftBtns == null) {
            pnlLeftBtns = new JPanel();
            pnlLeftBtns.setLayout(new BoxLayout(pnlLeftBtns, BoxLayout.X_AXIS));

            pnlLeftBtns.add(getBtnBack());
            pnlLeftBtns.add(Box.createHorizontalStrut(10));
            pnlLeftBtns.add(getBtnNext());
            pnlLeftBtns.add(Box.createHorizontalStrut(40));
            // repairStatus must not be null here. Only one of repair and update is placed on the
            // panel.
            pnlLeftBtns.add(repairStatus.equals(getTemplateTO().getAuthoriseStatus()) ? getBtnRepair() : getBtnUpdate());

            pnlLeftBtns.add(Box.createHorizontalGlue());
        }
        return pnlLeftBtns;
    }

    @Override
    public JPanel getPnlRightBtns() {
        if (pnlRightBtns == null) {
            pnlRightBtns = new JPanel();
            pnlRightBtns.setLayout(new BoxLayout(pnlRightBtns, BoxLayout.X_AXIS));
            pnlRightBtns.add(getBtnDelete());
            pnlRightBtns.add(Box.createHorizontalStrut(40));
            pnlRightBtns.add(getBtnCancel());
            pnlRightBtns.add(Box.createHorizontalGlue());
        }
        return pnlRightBtns;
    }

    private SBNavButton getBtnDelete() {
        if (deleteBtn == null) {
            deleteBtn = new SBNavButton("DeleteFileMapperAction", "INIdelete");
            // All three action buttons share this size so they line up across both button panels.
            deleteBtn.setPreferredSize(new Dimension(100, 22));
        }
        return deleteBtn;
    }
    
    private SBNavButton getBtnUpdate() {
        if (updateBtn == null) {
            updateBtn = new SBNavButton("UpdateFileMapperAction", "INIupdate");
            updateBtn.setPreferredSize(new Dimension(100, 22));
        }
        return updateBtn;
    }
    
    private SBNavButton getBtnRepair() {
        if (repairBtn == null) {
            repairBtn = new SBNavButton("RepairFileMapperAction", "INIrepair");
            repairBtn.setPreferredSize(new Dimension(100, 22));
        }
        return repairBtn;
    }

    @Override
    protected boolean validateProcessor() {
        return false;
    }

    @Override
    protected boolean validateScreen() {
        return false;
    }

    @Override
    protected void showHideTemplatesList(boolean showList) {
    }

    @Override
    protected void handleUncommonComponents(int currentTab) {
    }
}
