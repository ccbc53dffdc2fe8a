/*
 * Edits an existing import template using the create panel's form, starting from the template
 * passed to the constructor. initializeAndLayoutComponents builds the processor from that template
 * and lets it prepare the update screen before the base layout runs. On save, setupNewCRUDTO keeps
 * the loaded template, lets the base class set up the CRUD TO, then copies identity, status, type,
 * version and permission fields from the stored template onto the current one. A request to change
 * the file type is always refused with a warning.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt;

import java.io.IOException;

import javax.swing.JOptionPane;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateTO;

public class FileMapperImportUpdatePanel extends FileMapperImportCreatePanel {

    private static final long serialVersionUID = -1895611251011883785L;
    private FileMapperTemplateTO fileMapperTemplateUpdateTO;

    public FileMapperImportUpdatePanel(FileMapperImportTemplateTO<?, ?> fileMapperTemplateTO) {
        super();
        // The template has to be set here, because initializeAndLayoutComponents reads it before
        // anything else.
        setFileMapperTemplateTO(fileMapperTemplateTO);
    }

    @Override
    public void initializeAndLayoutComponents() {
        // initProcessor() does nothing in this class, so the processor is built here, before the
        // update screen and the base layout need it.
        initProcessor(getFileMapperTemplateTO());
        getProcessor().initUpdateScreen(this, getFileMapperTemplateTO());
        super.initializeAndLayoutComponents();
    }

    @Override
    protected String getTestTabCancelAction() {
        // Cancelling on the test tab triggers the Update action.
        return "Update";
    }

    @Override
    protected boolean validateRequiredFields() {
        // Returns true when there is an error; an empty name marks the field and sets the error
        // message, while a name made only of spaces passes this check.
        boolean error = false;
        if (getTxtTemplateName().getText().isEmpty()) {
            getTxtTemplateName().setInError("ERRTemplateNameEmpty");
            setMessage(new SBMessage(0, "ERRTemplateNameEmpty"));
            error = true;
        }
        return error;
    }

    @Override
    protected SBNavButton getSaveButton() {
        // A new button is created on every call.
        return new SBNavButton("Update", "INIsave");
    }

    /**
     * Builds the CRUD TO and copies the identifying and status fields of the template being updated.
     *
     * @throws IOException
     */
    @Override
    protected void setupNewCRUDTO() throws IOException {
        // The loaded template is stored before the base setup runs, so the values copied below
        // come from the template as it was loaded.
        setFileMapperTemplateUpdateTO(getFileMapperTemplateTO());
        super.setupNewCRUDTO();
        getFileMapperTemplateTO().setBankGroupId(getFileMapperTemplateUpdateTO().getBankGroupId());
        getFileMapperTemplateTO().setFileTemplateMapperKey(getFileMapperTemplateUpdateTO().getFileTemplateMapperKey());
        getFileMapperTemplateTO().setCustomerKey(getFileMapperTemplateUpdateTO().getCustomerKey());
        getFileMapperTemplateTO().setAuthoriseStatus(getFileMapperTemplateUpdateTO().getAuthoriseStatus());
        getFileMapperTemplateTO().setAction(getFileMapperTemplateUpdateTO().getAction());
        getFileMapperTemplateTO().setType(getFileMapperTemplateUpdateTO().getType());
        // Keep the version number of the entity being updated.
        getFileMapperTemplateTO().setVersionNumber(getFileMapperTemplateUpdateTO().getVersionNumber());

        // Set audit DAP and authorisation permission
        getFileMapperTemplateTO().setHasAuditDAPPermission(getFileMapperTemplateUpdateTO().isHasAuditDAPPermission());
        getFileMapperTemplateTO().setRequestResult(getFileMapperTemplateUpdateTO().getRequestResult());
    }

    public FileMapperTemplateTO getFileMapperTemplateUpdateTO() {
        return fileMapperTemplateUpdateTO;
    }

    public void setFileMapperTemplateUpdateTO(FileMapperTemplateTO fileMapperTemplateUpdateTO) {
        this.fileMapperTemplateUpdateTO = fileMapperTemplateUpdateTO;
    }

    /**
     * Warns that the file type cannot be changed and does not continue the update.
     */
    @Override
    public boolean isContinueWithUpdate() {
        // Show message box.
        SBI18NDisplayDialog.showI18NWarningDialog(this, "gERRfileTypeCannotBeChanged", "INIwarning", JOptionPane.DEFAULT_OPTION);
        // Always returns false after the warning, so the update never continues from here.
        return false;
    }

    @Override
    protected void initProcessor() {
        // Do nothing, the processor is set in initializeAndLayoutComponents.
    }
}
