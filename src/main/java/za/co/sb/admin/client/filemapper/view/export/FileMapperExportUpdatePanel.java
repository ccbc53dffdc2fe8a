package za.co.sb.admin.client.filemapper.view.export;

import javax.swing.JPanel;

import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewProcessorFactory;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.filemapper.to.FileMapperExportTemplateTO;

/**
 * Extends <code>FileMapperExportCreatePanel</code> to enable editing of an existing template detail.
 *
 */
public class FileMapperExportUpdatePanel extends FileMapperExportCreatePanel {

    private static final long serialVersionUID = -2144102039714183501L;

    private FileMapperExportTemplateTO templateTO;

    /**
     * Constructs an export update panel for the supplied template.
     *
     * @param templateTO The template to edit.
     */
    public FileMapperExportUpdatePanel(FileMapperExportTemplateTO templateTO) {
        // The template's customer key must not be null, since it is unboxed here.
        super(templateTO.getCustomerKey().longValue());
        this.templateTO = templateTO;
    }

    protected SBNavButton getSaveButton() {
        // A new button is made on each call. Its action name matches getTestTabCancelAction.
        return new SBNavButton("Update", "INIsave");
    }

    public void setTemplateTO(FileMapperExportTemplateTO templateTO) {
        this.templateTO = templateTO;
    }

    protected JPanel getPnlExistingTemplates() {
        // Don't show an existing templates panel
        return new JPanel();
    }

    @Override
    protected void showHideTemplatesList(boolean showList) {
    }

    @Override
    public void initializeAndLayoutComponents() {
        // Nothing to lay out, since we are going straight into the template mapper.
    }

    /**
     * Revert to the 'saved' version of the template that was passed into the panel.
     */
    public boolean abortBackEvent() {
        boolean backAborted = super.abortBackEvent();
        if (!backAborted) {
            // When the parent lets the back step go ahead, the processor is given back the template
            // held by this panel (from the constructor or setTemplateTO).
            getProcessor().setTemplate(this.templateTO);
        }
        return backAborted;
    }

    @Override
    protected String getTestTabCancelAction() {
        return "Update";
    }

    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // Initialize by using the parent (create) mechanism
        initProcessor(this.templateTO);

        updatePanel();
        // Disable file type selection, since we are editing an existing template.
        getCbxFileType().setEnabled(false);
    }

    @Override
    protected void initProcessor(FileMapperExportTemplateTO template) {
        // The format is chosen from the template first, so convertTemplate runs on a processor of
        // the matching type.
        initProcessor(FileMapperViewProcessorFactory.getFormat(template));
        getProcessor().convertTemplate(template);
    }
    
    @Override
    protected void fileTypeChanged() {
        // Skipped while selfUpdate is set, so changes made by the panel itself do not re-run the
        // file type handling.
        if (!selfUpdate) {
            super.fileTypeChanged();
        }
    }
    
    @Override
    protected void updateTabs() {
        if (!selfUpdate) {
            super.updateTabs();
        }
    }
}
