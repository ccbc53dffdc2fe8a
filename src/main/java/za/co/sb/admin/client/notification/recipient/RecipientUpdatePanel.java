/*
 * Builds an editable recipient-details screen on top of RecipientDetailsPanel, with a Save button
 * and a Cancel button. setRecipient stores the recipient object first, because
 * fetchInitializationData passes that same object to the flow controller under the
 * fetch-for-update model key. setInitializationDataOnScreen fills the inherited fields and then
 * the preferred name. On Save, notifyAction sets the action code "U", and getCRUDTO writes the
 * screen values back into that same shared object.
 */
package za.co.sb.admin.client.notification.recipient;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.notification.NotificationUtils;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientCRUDTO;

/**
 * RecipientUpdatePanel
 * <p/>
 * Panel to update a recipient
 */
public class RecipientUpdatePanel extends RecipientDetailsPanel {
    private static final long serialVersionUID = 2699083401162235484L;

    private SBNavButton btnSave;
    private SBNavButton btnCancel;

    public RecipientUpdatePanel() {
        // The enabled flag is read only when the preferred-name field is first created, so the
        // field takes whatever value the flag holds at that moment.
        enabled = true;
    }

    @Override
    protected JPanel getPnlButtons() {
        JPanel pnlButtons = new JPanel();
        FluentGridBagHelper helper = new FluentGridBagHelper(pnlButtons);

        helper.insetRight(10)
                .add(getBtnSave())
                .add(getBtnCancel());
        // The utility places the button panel opposite an empty panel.
        return UIUtilities.createHorizontalOppositeAlignedPanel(pnlButtons, new JPanel());
    }

    private SBNavButton getBtnSave() {
        if (btnSave == null) {
            // Lazy creation means every call returns one button instance.
            btnSave = new SBNavButton(ACTION_SAVE, INI_SAVE);
        }
        return btnSave;
    }

    private SBNavButton getBtnCancel() {
        if (btnCancel == null) {
            btnCancel = new SBNavButton(ACTION_BACK, INI_CANCEL);
        }
        return btnCancel;
    }

    @Override
    protected JComponent getTxtPreferredName() {
        if (txtPreferredName == null) {
            // The field is created editable according to enabled and is 30 columns wide.
            txtPreferredName = new SBTextField(30);
            txtPreferredName.setEnabled(enabled);
        }
        return txtPreferredName;
    }

    @Override
    protected SBLabel getLblPreferredName() {
        // Returns a new, blank label on every call, so this getter never supplies caption text.
        return new SBLabel();
    }

    @Override
    public Object fetchInitializationData() {
        return FlowFactory.getInstance().getFlowController()
                .getTO(NAVFLOW_MODEL_FETCH_RECIPIENT_FOR_UPDATE, recipientCRUDTO);
    }

    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // The preferred name comes from recipientCRUDTO, not from dataFromFetch.
        super.setInitializationDataOnScreen(dataFromFetch);
        ((SBTextField) getTxtPreferredName()).setText(recipientCRUDTO.getPreferredName());
    }

    @Override
    public void notifyAction(String actionKey) {
        // StringUtils.equals is null-safe, so a null key is simply ignored. Any key other than
        // Save, including Back, leaves the action code unchanged.
        if (StringUtils.equals(ACTION_SAVE, actionKey)) {
            recipientCRUDTO.setAction("U");
        }
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        recipientCRUDTO.setPreferredName(((SBTextField) getTxtPreferredName()).getText());
        // defaultIfBlank turns empty or whitespace-only input into null, so "  " is stored as
        // null. The preferred name above gets no such conversion and can be stored as "".
        recipientCRUDTO.setEmail(StringUtils.defaultIfBlank(getTxtEmailAddress().getText(), null));
        // The phone value is assembled with "|" between its parts, matching
        // CELLPHONE_SPLIT_PATTERN.
        recipientCRUDTO.setPhoneNumber(StringUtils.defaultIfBlank(getInternationalPhoneNumber(CELLPHONE_PART_SEPARATOR), null));
        recipientCRUDTO.setH2hId(StringUtils.defaultIfBlank(getTxtHostToHostId().getText(), null));
        recipientCRUDTO.setEmailFlag((Boolean) getChbEmail().getObjectFromComponent());
        recipientCRUDTO.setSmsFlag((Boolean) getChbSMS().getObjectFromComponent());
        recipientCRUDTO.setH2hFlag((Boolean) getChbH2H().getObjectFromComponent());
        // The person key is filled only after every field above has been copied in.
        NotificationUtils.fillPersonKey(recipientCRUDTO);
        return recipientCRUDTO;
    }

    public void setRecipient(NotificationRecipientCRUDTO recipient) {
        // Only the reference is stored, so getCRUDTO later changes the caller's object directly.
        recipientCRUDTO = recipient;
    }
}
