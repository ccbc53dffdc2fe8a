/*
 * Lays out a popup with details of a token order's history. The top row holds an order details
 * panel supplied by a subclass. Recipient details sit beneath it, documents required and special
 * instructions share the next row, and a Close button sits at the right.
 * initializeAndLayoutComponents must run before setInitializationDataOnScreen. That method binds
 * deviceOrderHistoryTO to every field and then overwrites the two date labels in pnlOrderDetails
 * with text in the user's time zone. fetchInitializationData returns null, so the record reaches
 * this class through the subclass rather than through the fetch step.
 */
package za.co.sb.admin.client.user.view;

import java.awt.Font;
import java.util.logging.Logger;

import javax.swing.ScrollPaneConstants;

import za.co.sb.admin.to.tokenorder.TokenOrderHistoryDetailedTO;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.databinderadapter.DataBinder;
import za.co.sb.core.client.components.databinderadapter.DataBindingException;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

public abstract class AbstractTokenOrderHistoryDetailsPopup extends SimpleFieldContainer implements ScreenComponent {
    private static final long serialVersionUID = -1862677618220450968L;
    private static final Logger LOG =
            LoggerFactory.getLoggerComponent().getLogger(AbstractTokenOrderHistoryDetailsPopup.class.getName());
    private SimpleFieldContainer pnlRecipientDetails;
    private SimpleFieldContainer pnlDocumentsRequired;
    private SimpleFieldContainer pnlSpecialInstructions;
    private SBNavButton closeButton;

    /**
     * setInitializationDataOnScreen dereferences this record, so it must be non-null by the time
     * that method runs.
     */
    protected TokenOrderHistoryDetailedTO deviceOrderHistoryTO;

    /**
     * Must refer to the container that holds fields named createdDate and lastStateChangeDate,
     * since setInitializationDataOnScreen looks them up here.
     */
    protected SimpleFieldContainer pnlOrderDetails;

    /**
     * Supplies the top, full-width panel of the layout.
     */
    protected abstract SimpleFieldContainer getOrderDetailsPanel();

    public abstract void setDeviceOrderHistoryTO(TokenOrderHistoryDetailedTO deviceOrderHistory);

    public void initializeAndLayoutComponents() {
        final FluentGridBagHelper lytHelper = new FluentGridBagHelper(this);

        // Settings carry forward from one add call to the next. The first two rows span both
        // columns and fill in both directions. The third row drops to one column, so the documents
        // and instructions panels sit side by side. The last row stops filling and anchors east,
        // so the button keeps its natural size at the right.
        lytHelper
        .anchorNW().insets(4, 4, 4, 4)
        .weightX(1).weightY(1).fillBoth().gridWidth(2)
        .add(getOrderDetailsPanel())
        .newRow()
        .add(getRecipientDetailsPanel())
        .newRow()
        .gridWidth(1)
        .add(getDocumentsRequiredPanel())
        .add(getSpecialInstructionsPanel())
        .newRow()
        .anchorE().fillNone().gridWidth(2)
        .add(getCloseButton())
        ;

    }

    /**
     * The panel is built once, on first call. Later calls return the same instance.
     */
    protected SimpleFieldContainer getRecipientDetailsPanel() {
        if (pnlRecipientDetails == null) {
            pnlRecipientDetails = new SimpleFieldContainer();
            pnlRecipientDetails.setBorder(new SBI18NTitledBorder("INIrecipientDetails"));
            final FluentGridBagHelper lytHelper = new FluentGridBagHelper(pnlRecipientDetails);
            final FillBehavior noFill = FillBehavior.NONE;
            // Each addSimpleField binds the named property to a read-only label with a localized
            // caption key. The newRow calls split the fields into four rows, and addSpace(150)
            // puts a gap between the two address lines.
            lytHelper.anchorN()
            .weightX(1)
            .fillHoriz()
            .insets(3, 3, 5, 3)
            .addSimpleField("personName", new SBLabel(), false, noFill, "INIpersonName")
            .addSimpleField("identificationNumber", new SBLabel(), false, noFill, "INIidentificationNumber")
            .addSimpleField("emailId", new SBLabel(), false, noFill, "INIemailNo")
            .newRow()
            .addSimpleField("telephoneNumber", new SBLabel(), false, noFill, "INItelephoneNumber")
            .addSimpleField("alternativeNumber", new SBLabel(), false, noFill, "INIalternativeNumber")
            .addSimpleField("mobileNumber", new SBLabel(), false, noFill, "INImobileOnly")
            .newRow()
            .addSimpleField("addressLine1", new SBLabel(), false, noFill, "INIaddressLine1")
            .addSpace(150)
            .addSimpleField("addressLine2", new SBLabel(), false, noFill, "INIaddressLine2")
            .newRow()
            .addSimpleField("city", new SBLabel(), false, noFill, "INIcity")
            .addSimpleField("state", new SBLabel(), false, noFill, "INIstateProvince")
            .addSimpleField("country", new SBLabel(), false, noFill, "INIcountryRegion")
            .addSimpleField("postalCode", new SBLabel(), false, noFill, "INIpostZipCode");
        }
        return pnlRecipientDetails;
    }

    protected SimpleFieldContainer getDocumentsRequiredPanel() {
        if (pnlDocumentsRequired == null) {
            pnlDocumentsRequired = new SimpleFieldContainer();
            pnlDocumentsRequired.setBorder(new SBI18NTitledBorder("INIdocumentsRequiredAtDelivery"));
            final FluentGridBagHelper lytHelper = new FluentGridBagHelper(pnlDocumentsRequired);
            final FillBehavior noFill = FillBehavior.NONE;
            // A single label spans both columns and fills the panel, so a long list of documents
            // uses the whole width.
            lytHelper
            .anchorNW()
            .weightX(1).weightY(1).fillBoth()
            .insets(3, 3, 3, 3)
            .gridWidth(2)
            .addSimpleField("requiredDocuments", new SBLabel(), false, noFill, "INIdocuments")
            ;

        }
        return pnlDocumentsRequired;
    }

    protected SimpleFieldContainer getSpecialInstructionsPanel() {
        if (pnlSpecialInstructions == null) {
            pnlSpecialInstructions = new SimpleFieldContainer();
            pnlSpecialInstructions.setBorder(new SBI18NTitledBorder("INIinstructions"));
            final FluentGridBagHelper lytHelper = new FluentGridBagHelper(pnlSpecialInstructions);

            // The negative top inset of 20 moves the text area upward into the space above it.
            lytHelper
            .anchorNW()
            .weightX(1).weightY(1).fillBoth()
            .insets(-20, 5, 5, 5)
            .gridWidth(2)
            .addSimpleField("instructions", getNewDisabledTextAreaInstance(), false, FillBehavior.BOTH, "");
        }
        return pnlSpecialInstructions;
    }

    private SBI18NButton getCloseButton() {
        if (closeButton == null) {
            // An SBNavButton with the action name Close, returned as its SBI18NButton base type.
            closeButton = new SBNavButton("Close", "INIclose");
        }
        return closeButton;
    }

    @Override
    public Object fetchInitializationData() {
        // Supplies no data, so setInitializationDataOnScreen gets null and ignores it.
        return null;
    }

    @Override
    public void setInitializationDataOnScreen(final Object dataFromFetch) {
        try {
            // Generic binding runs first. The explicit date formatting below then replaces
            // whatever the binder wrote into the two date labels.
            DataBinder.popuplateFieldsFromObject(getFields(), deviceOrderHistoryTO);
            // The cast requires the createdDate field to use an SBLabel. Any other component type
            // throws ClassCastException.
            final SBLabel createdOnField = (SBLabel) pnlOrderDetails.findField("createdDate").getComponent();
            // Rendered with a medium date style and a long time style in the user's time zone.
            createdOnField.setText(DateConverter2.renderDateAsString(deviceOrderHistoryTO.getCreatedDate(),
                    SBDateFormats.MEDIUM, SBDateFormats.LONG, SBTimeZones.USER));

            final SBLabel lastChangeStateField = (SBLabel) pnlOrderDetails.findField("lastStateChangeDate").getComponent();
            lastChangeStateField.setText(DateConverter2.renderDateAsString(deviceOrderHistoryTO.getLastStateChangeDate(),
                    SBDateFormats.MEDIUM, SBDateFormats.LONG, SBTimeZones.USER));
        } catch (DataBindingException e) {
            // Logged at severe level. Because the exception skips the date lines, those labels
            // keep whatever they showed before.
            LOG.severe(e.getMessage());
        }
    }

    @Override
    public void notifyAction(final String actionKey) {

    }

    /**
     * Builds a text area that cannot be edited: it is disabled, its background matches this
     * panel's, it always shows a vertical scroll bar, and it uses a bold font at the area's
     * current font size.
     */
    protected SBScrollableTextArea getNewDisabledTextAreaInstance() {
        final SBScrollableTextArea ta = new SBScrollableTextArea();
        ta.getTextArea().setEnabled(false);
        ta.getTextArea().setBackground(getBackground());
        ta.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        Font currentFont = ta.getFont();
        ta.getTextArea().setFont(new Font(ta.getName(), Font.BOLD, currentFont.getSize()));
        return ta;
    }
}
