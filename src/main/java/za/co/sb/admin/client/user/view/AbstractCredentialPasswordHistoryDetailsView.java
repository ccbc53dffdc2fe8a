/*
 * Shows one password credential history record. setInitializationDataOnScreen stores the record,
 * adds the localized action description, replaces the credential name PASSWORD with localized
 * text, and binds the record to the screen fields. fetchInitializationData returns the stored
 * record, so a record given to the setter before navigation becomes the data that is shown. The
 * descriptions are written into the passed object itself.
 */
package za.co.sb.admin.client.user.view;

import java.util.logging.Logger;

import za.co.sb.admin.to.credentials.CredentialHistoryFullTO;
import za.co.sb.core.client.components.databinderadapter.DataBinder;
import za.co.sb.core.client.components.databinderadapter.DataBindingException;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

public abstract class AbstractCredentialPasswordHistoryDetailsView extends SimpleFieldContainer
implements ScreenComponent {

    private static final Logger log = Logger.getLogger(AbstractCredentialPasswordHistoryDetailsView.class.getName());
    public SimpleFieldContainer pnlCredentialHistoryDetails;

    /**
     * Package-private, so code outside this package reaches the record only through the getter and
     * setter.
     */
    CredentialHistoryFullTO credentialHistoryFullTO;

    public Object fetchInitializationData() {
        return getCredentialHistoryFullTO();
    }

    public void setInitializationDataOnScreen(Object object) {
        try {
            // A null argument passes and skips the enrichment. An object of another type throws
            // ClassCastException, which is not caught here.
            credentialHistoryFullTO = (CredentialHistoryFullTO) object;
            if(credentialHistoryFullTO != null && credentialHistoryFullTO.getActionId() != null) {
            	// The action text is looked up in the CredentialHistory group under the string
            	// form of the action id; for example, id 7 is looked up as "7".
            	String action = (String)Internationalizer.getInstance().retreiveIssueValue("CredentialHistory", credentialHistoryFullTO.getActionId().toString(), null);
            	credentialHistoryFullTO.setActionDesc(action);
            }
            // The match ignores case, so both "password" and "PASSWORD" become the localized
            // INIpassword text. Other names are left as they are.
            if (credentialHistoryFullTO != null && credentialHistoryFullTO.getCredentialName()!= null && credentialHistoryFullTO.getCredentialName().equalsIgnoreCase("PASSWORD")) {
            	credentialHistoryFullTO.setCredentialName(Internationalizer.getInstance().retrieveValue("INIpassword"));
            }
            // Binding comes after the enrichment so the fields show the localized values. A
            // failure is logged as a warning and not rethrown.
            DataBinder.popuplateFieldsFromObject(getFields(), credentialHistoryFullTO);

        } catch (DataBindingException e) {
            log.warning("DataBindingException occurred in AbstractCredentialPasswordHistoryDetailsView.setInitializationDataOnScreen"+e.getMessage());
        }
    }

    public void initializeScreen() {
    }

    public void notifyReturn(final String returnValue){

    }
    public void notifyAction(final String notifyAction){

    }

    public void setCRUDTO(TransferObject crudto) {

    }

    public AbstractCRUDTO getCRUDTO() {
        return null;
    }

    /**
     * @return the credentialHistoryFullTO
     */
    public CredentialHistoryFullTO getCredentialHistoryFullTO() {
        return credentialHistoryFullTO;
    }

    /**
     * @param credentialHistoryFullTO
     *            the credentialHistoryFullTO to set
     */
    public void setCredentialHistoryFullTO(CredentialHistoryFullTO credentialHistoryFullTO) {
        this.credentialHistoryFullTO = credentialHistoryFullTO;
    }
}
