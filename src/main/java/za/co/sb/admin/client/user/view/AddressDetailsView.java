/*
 * Shows a person's physical and postal address as two panels of label fields side by side, with an
 * empty filler panel below. initializeAndLayoutComponents builds this layout through panel getters
 * that create each panel on first use. setInitializationDataOnScreen(Object, HashMap) then copies
 * the person's address objects into the fields. Before each copy, it swaps the country code for
 * the matching key from the supplied country map. The person passed in is kept in personTO, which
 * setPersonTO can also replace.
 */
package za.co.sb.admin.client.user.view;

import java.util.HashMap;
import java.util.logging.Logger;

import za.co.sb.admin.to.person.PersonAddressInfoTO;
import za.co.sb.admin.to.person.PersonPostalAddressTO;
import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.databinderadapter.DataBinder;
import za.co.sb.core.client.components.databinderadapter.DataBindingException;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;

/**
 * Screen component providing address details.
 */

public class AddressDetailsView extends SimpleFieldContainer implements ScreenComponent {

    private static final long serialVersionUID = -7069001085041967656L;
    private static final Logger LOG = Logger.getLogger(AddressDetailsView.class.getName());
    /**
     * Each panel is created by its getter on the first call and reused on later calls, so it is
     * built only once.
     */
    protected SimpleFieldContainer pnlPhysicalAddress;
    protected SimpleFieldContainer pnlPostalAddress;
    protected SimpleFieldContainer pnlEmpty;

    PersonTO personTO;

    /**
     * Width in pixels given to every address field. It is read only when a panel is first built,
     * so changing it later does not resize fields that already exist.
     */
    protected int componentWidth = 200;

    /**
     * Method is used to fetch data from the screen.
     */
    public Object fetchInitializationData() {
        // Returns null in every case; nothing is read back from this screen.
        return null;
    }

    /**
     * Method is used to notify an action on the screen.
     */
    @Override
    public void notifyAction(String entityName) {
    }

    /**
     * Ignores its argument; the overload that takes a country map is the one that fills the
     * fields.
     */
    public void setInitializationDataOnScreen(Object obj) {
    }

    /**
     * Casts obj to PersonTO, so any other type raises ClassCastException, which is not caught
     * here; only DataBindingException is caught, and it is logged as a warning.
     */
    public void setInitializationDataOnScreen(Object obj, HashMap<String, String> countryKeyValueMap) {
        try {
            personTO = (PersonTO) obj;

            PersonAddressInfoTO personAddressInfoTO = personTO.getPersonAddressInfoTO();
            PersonPostalAddressTO personPostalAddressTO = personTO.getPersonPostalAddressTO();

            // Each address part is bound only when it is present; a missing physical or postal
            // object leaves its fields as they were.
            if (personAddressInfoTO != null) {
                if (personAddressInfoTO.getCountryCode() != null
                        && !personAddressInfoTO.getCountryCode().isEmpty()) {
                    // Replaces the stored code with the map key whose value equals the code,
                    // ignoring case. For example, a map {K1=code1} turns the code "CODE1" into
                    // "K1", so the country field shows the key.
                    personAddressInfoTO.setCountry(getKeyFromValue(countryKeyValueMap, personAddressInfoTO.getCountryCode()).toString());
                }
                // The field names set up in getPhysicalAddressPanel mirror this object's property
                // names, such as country, which is set just above.
                DataBinder.popuplateFieldsFromObject(getFields(), personAddressInfoTO);
            }
            if (personPostalAddressTO != null) {
                if (personPostalAddressTO.getPostalAddressCountryCode() != null
                        && !personPostalAddressTO.getPostalAddressCountryCode().isEmpty()) {
                    personPostalAddressTO.setPostalAddressCountry(getKeyFromValue(countryKeyValueMap, personPostalAddressTO.getPostalAddressCountryCode()).toString());
                }
                // The postal fields use distinct names such as postalAddressCountry, so this
                // second binding pass targets a different set of names from the first.
                DataBinder.popuplateFieldsFromObject(getFields(), personPostalAddressTO);
            }
        } catch (DataBindingException e) {
            LOG.warning("DataBindingException occurred in AbstractAddressDetailsView.setInitializationDataOnScreen" + e.getMessage());
        }
    }

    public void initializeAndLayoutComponents() {

        // The physical and postal panels share the first row, each with horizontal weight 1.0, so
        // they take equal shares of the extra width. The empty panel on the next row has vertical
        // weight 1.0 and takes the spare height, which keeps the addresses anchored at the
        // top-left.
        FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this);
        fluentGridBagHelper
                .weightX(1.0F)
                .fillHoriz()
                .anchorNW()
                .add(getPhysicalAddressPanel())
                .add(getPostalAddressPanel())
                .newRow()
                .weightY(1.0F)
                .add(getEmptyPanel());
    }

    /**
     * Scans the keys and returns the first one whose value, as text, equals value.toString()
     * ignoring case; returns null when none matches. When several values match, the key returned
     * depends on HashMap iteration order. value must not be null.
     */
    public static Object getKeyFromValue(HashMap translationMap, Object value) {
        for (Object o : translationMap.keySet()) {
            if (String.valueOf(translationMap.get(o)).equalsIgnoreCase(value.toString())) {
                return o;
            }
        }
        return null;
    }

    /**
     * Filler with no content, used only to take up the leftover vertical space in the layout.
     */
    private SimpleFieldContainer getEmptyPanel() {
        if (pnlEmpty == null) {
            pnlEmpty = new SimpleFieldContainer();
        }
        return pnlEmpty;
    }

    private SimpleFieldContainer getPhysicalAddressPanel() {

        // Fields are added two per row. Each address line spans two columns and is followed by an
        // unnamed blank label. State and city, then postcode and country, pair up one column each.
        // Every field is an SBLabel with a caption key, except the blank fillers, which have none.
        if (pnlPhysicalAddress == null) {
            pnlPhysicalAddress = new SimpleFieldContainer();
            pnlPhysicalAddress.setBorder(new SBI18NTitledBorder("INIphysicalAddress"));
            FluentGridBagHelper pnlPhysicalAddressFluentGridBagHelper = new FluentGridBagHelper(pnlPhysicalAddress);
            pnlPhysicalAddressFluentGridBagHelper
                    .fillHoriz()
                    .weightX(1.0F)
                    .anchorNW()
                    .gridWidth(2)
                    .addSimpleField("addressLine1", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIaddressLine1")
                    .addSimpleField("", new SBLabel(), false, FillBehavior.HORIZONTAL, null)
                    .newRow()
                    .gridWidth(2)
                    .addSimpleField("addressLine2", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIaddressLine2")
                    .addSimpleField("", new SBLabel(), false, FillBehavior.HORIZONTAL, null)
                    .newRow()
                    .gridWidth(1)
                    .addSimpleField("state", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIstateProvince")
                    .addSimpleField("townName", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIcity")
                    .newRow()
                    .gridWidth(1)
                    .addSimpleField("postalCode", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIpostZipCode")
                    .addSimpleField("country", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIcountryRegion");

            // Each field is fixed at componentWidth by 22 pixels; the blank fillers are looked up
            // by their empty name.
            pnlPhysicalAddress.findField("addressLine1").setComponentDimensions(componentWidth, 22);
            pnlPhysicalAddress.findField("").setComponentDimensions(componentWidth, 22);
            pnlPhysicalAddress.findField("addressLine2").setComponentDimensions(componentWidth, 22);
            pnlPhysicalAddress.findField("").setComponentDimensions(componentWidth, 22);
            pnlPhysicalAddress.findField("state").setComponentDimensions(componentWidth, 22);
            pnlPhysicalAddress.findField("townName").setComponentDimensions(componentWidth, 22);
            pnlPhysicalAddress.findField("postalCode").setComponentDimensions(componentWidth, 22);
            pnlPhysicalAddress.findField("country").setComponentDimensions(componentWidth, 22);
        }
        return pnlPhysicalAddress;
    }

    public PersonTO getPersonTO() {
        return personTO;
    }

    /**
     * Accepts Object but casts it to PersonTO, so passing another type raises ClassCastException.
     */
    public void setPersonTO(Object personTO) {
        this.personTO = (PersonTO) personTO;
    }

    protected SimpleFieldContainer getPostalAddressPanel() {

        // Uses the same grid as the physical panel, but with postal-prefixed field names so the
        // postal object binds to its own fields.
        if (pnlPostalAddress == null) {
            pnlPostalAddress = new SimpleFieldContainer();
            pnlPostalAddress.setBorder(new SBI18NTitledBorder("INIpostalAddress"));
            FluentGridBagHelper pnlPostalAddressFluentGridBagHelper = new FluentGridBagHelper(pnlPostalAddress);
            pnlPostalAddressFluentGridBagHelper
                    .fillHoriz()
                    .weightX(1.0F)
                    .anchorNW()
                    .gridWidth(2)
                    .addSimpleField("postalAddressLine1", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIaddressLine1")
                    .addSimpleField("", new SBLabel(), false, FillBehavior.HORIZONTAL, null)
                    .newRow()
                    .gridWidth(2)
                    .addSimpleField("postalAddressLine2", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIaddressLine2")
                    .addSimpleField("", new SBLabel(), false, FillBehavior.HORIZONTAL, null)
                    .newRow()
                    .gridWidth(1)
                    .addSimpleField("postalAddressState", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIstateProvince")
                    .addSimpleField("postalAddressCity", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIcity")
                    .newRow()
                    .gridWidth(1)
                    .addSimpleField("postalAddressPostCode", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIpostZipCode")
                    .addSimpleField("postalAddressCountry", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIcountryRegion");

            pnlPostalAddress.findField("postalAddressLine1").setComponentDimensions(componentWidth, 22);
            pnlPostalAddress.findField("").setComponentDimensions(componentWidth, 22);
            pnlPostalAddress.findField("postalAddressLine2").setComponentDimensions(componentWidth, 22);
            pnlPostalAddress.findField("").setComponentDimensions(componentWidth, 22);
            pnlPostalAddress.findField("postalAddressState").setComponentDimensions(componentWidth, 22);
            pnlPostalAddress.findField("postalAddressCity").setComponentDimensions(componentWidth, 22);
            pnlPostalAddress.findField("postalAddressPostCode").setComponentDimensions(componentWidth, 22);
            pnlPostalAddress.findField("postalAddressCountry").setComponentDimensions(componentWidth, 22);
        }
        return pnlPostalAddress;
    }
}
