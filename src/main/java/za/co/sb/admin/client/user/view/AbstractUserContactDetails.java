/*
 * Base for a screen that shows a person's contact details. setInitializationDataOnScreen casts the
 * fetched data to PersonTO, keeps it, and binds both the person and its nested contact details to
 * the same set of fields. The layout puts the contact panel supplied by a subclass at the top.
 * Below it is an empty panel that takes all the extra height, which holds the contact fields
 * against the top edge.
 */
package za.co.sb.admin.client.user.view;

import java.util.logging.Logger;

import za.co.sb.admin.to.person.PersonContactDetailsTO;
import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.databinderadapter.DataBinder;
import za.co.sb.core.client.components.databinderadapter.DataBindingException;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.navigation.ScreenComponent;

public abstract class AbstractUserContactDetails extends SimpleFieldContainer implements ScreenComponent {

    private static final long serialVersionUID = -3226687895850624321L;
    private static final Logger LOG = Logger.getLogger(AbstractUserContactDetails.class.getName());
    protected SimpleFieldContainer pnlContactInfo;
    protected SimpleFieldContainer pnlBlank;
    /**
     * Package-private. It is replaced on each call to setInitializationDataOnScreen and is also
     * reachable through the getter and setter.
     */
    PersonTO personTO;

    /**
     * A protected width value of 180 that subclasses can use.
     */
    protected int componentWidth = 180;

    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        try {
            personTO = (PersonTO) dataFromFetch;
            // dataFromFetch must be a PersonTO whose contact details are non-null, because these
            // calls have no null checks and would throw before any binding.
            PersonContactDetailsTO personContactDetailsTO = personTO.getPersonContactDetailsTO();
            String emailAddress = personContactDetailsTO.getEmailAddress();
            if (emailAddress != null) {
                personContactDetailsTO.setEmailAddress(emailAddress);
            }
            // The person is bound first and its contact details second, so the second pass can
            // overwrite fields set by the first.
            DataBinder.popuplateFieldsFromObject(this.getFields(), personTO);
            DataBinder.popuplateFieldsFromObject(this.getFields(), personContactDetailsTO);

        } catch (DataBindingException e) {
            LOG.warning("DataBindingException occurred in AbstractUserContactDetails.setInitializationDataOnScreen"
                    + e.getMessage());
        }
    }

    /**
     * Override if a specific flow data is needed
     */
    @Override
    public Object fetchInitializationData() {
        return null;
    }

    @Override
    public void initializeAndLayoutComponents() {
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        // The first row has no vertical weight and the blank row gets weight 1, so all extra
        // height goes to the blank panel.
        helper.weightX(1).fillHoriz().anchorNW()
        .add(getContactInformationPanel())
        .newRow()
        .weightY(1)
        .add(getPnlBlank());
    }

    private SimpleFieldContainer getPnlBlank() {
        if (pnlBlank == null) {
            pnlBlank = new SimpleFieldContainer();
        }
        return pnlBlank;
    }

    protected abstract SimpleFieldContainer getContactInformationPanel();

    @Override
    public void notifyAction(String actionKey) {
    }

    public PersonTO getPersonTO() {
        return personTO;
    }

    public void setPersonTO(PersonTO personTO) {
        this.personTO = personTO;
    }

}
