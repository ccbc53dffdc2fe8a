/*
 * Shows one credential history record. setInitializationDataOnScreen takes the record, fills in
 * its display text (action and reason descriptions, a localized credential name and a formatted
 * backup expiry date), and then binds it to the screen fields. The record is held in
 * credentialHistoryFullTO, which the setter, the getter and fetchInitializationData all share. A
 * caller can therefore set the record before navigation and have it come back as the fetch data.
 * The enrichment changes the passed object itself, so whoever else holds it sees the added
 * descriptions.
 */
package za.co.sb.admin.client.user.view;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.logging.Logger;

import za.co.sb.admin.to.credentials.CredentialHistoryFullTO;
import za.co.sb.core.client.components.databinderadapter.DataBinder;
import za.co.sb.core.client.components.databinderadapter.DataBindingException;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

public abstract class AbstractCredentialHistoryDetailsView extends SimpleFieldContainer
implements ScreenComponent {

    private static final Logger log = Logger.getLogger(AbstractCredentialHistoryDetailsView.class.getName());
    protected SimpleFieldContainer pnlCredentialHistoryDetails;

    /**
     * Replaced on every call to setInitializationDataOnScreen and returned by
     * fetchInitializationData.
     */
    protected CredentialHistoryFullTO credentialHistoryFullTO;

    public Object fetchInitializationData() {
        return getCredentialHistoryFullTO();
    }

    public void setInitializationDataOnScreen(Object object) {
        try {
            // A null argument passes the cast and skips every enrichment step. An object of
            // another type throws ClassCastException, which this catch does not handle.
            credentialHistoryFullTO = (CredentialHistoryFullTO) object;
            if (credentialHistoryFullTO != null && credentialHistoryFullTO.getActionId() != null) {
            	// The action text is looked up in the CredentialHistory group under the string
            	// form of the action id, so id 3 is looked up as "3".
            	String action = (String)Internationalizer.getInstance().retreiveIssueValue("CredentialHistory", credentialHistoryFullTO.getActionId().toString(), null);
            	credentialHistoryFullTO.setActionDesc(action);
            }
            // A reason code of zero counts as no reason, so a code of 0 leaves the reason
            // description as it was, while a code of 5 looks up "5" in the CredentialHistoryReason
            // group.
            if (credentialHistoryFullTO != null && credentialHistoryFullTO.getReasonCode() != null && credentialHistoryFullTO.getReasonCode().longValue()!= 0) {
            	String reason = (String)Internationalizer.getInstance().retreiveIssueValue("CredentialHistoryReason", credentialHistoryFullTO.getReasonCode().toString(), null);
            	credentialHistoryFullTO.setReasonDesc(reason);
            }
            // Only this one credential name, matched ignoring case, is swapped for the localized
            // INItoken text. Every other name is shown unchanged.
            if (credentialHistoryFullTO != null && credentialHistoryFullTO.getCredentialName()!= null && credentialHistoryFullTO.getCredentialName().equalsIgnoreCase("VASCOGO3")) {
            	credentialHistoryFullTO.setCredentialName(Internationalizer.getInstance().retrieveValue("INItoken"));
            }
            if(credentialHistoryFullTO != null && credentialHistoryFullTO.getBackupExpiryDate() != null) {
            	
            	Timestamp date = credentialHistoryFullTO.getBackupExpiryDate();
                // The timestamp is formatted with long date and long time styles in the user's
                // time zone. The text goes into a separate string property, so the timestamp
                // itself is kept.
                DateFormat dft = DateConverter2.getSimpleDateFormat(SBDateFormats.LONG, SBDateFormats.LONG, SBTimeZones.USER);
                String dateStr = dft.format(date);
                credentialHistoryFullTO.setBackupExpiryDateStr(dateStr);
            }
            // Binding runs last so the fields pick up the values added above. A binding failure is
            // only logged, not rethrown.
            DataBinder.popuplateFieldsFromObject(getFields(), credentialHistoryFullTO);

        } catch (DataBindingException e) {
            log.warning("DataBindingException occurred in AbstractCredentialHistoryDetailsView.setInitializationDataOnScreen"+e.getMessage());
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
        // Returns no CRUD object, and setCRUDTO ignores its argument.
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
