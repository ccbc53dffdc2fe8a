/*
 * Builds a read-only grid of labelled SBLabel fields for a bank user's details under a titled
 * border: three fields to a row, in three rows. Each addSimpleField call binds a property name to
 * a label and gives it an i18n caption key. The last field takes both its name and its key from
 * constants of the superclass. Nothing here fills the fields, as setInitializationDataOnScreen is
 * empty.
 */
package za.co.sb.admin.client.user.panels;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;

/**
 * A bank user's details, three to a row; each label is named after the PersonTO property it shows.
 */
public class BankViewUserDetailsPanel extends AbstractViewUserDetailsPanel {

	private static final long serialVersionUID = 1L;

	public void initializeAndLayoutComponents() {
		setBorder(new SBI18NTitledBorder("INIuserDetails"));
		// The grid is anchored north-west and filled horizontally with weight 1.0, so the columns
		// stretch with the panel. Every field is added with false and HORIZONTAL, and a newRow
		// after every third field breaks the rows.
		new FluentGridBagHelper(this).anchorNW().fillHoriz().weightX(1.0f)
				.addSimpleField("personID", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIuserID")
				.addSimpleField("firstName", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIpersonName")
				.addSimpleField("birthDate", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIdateOfBirth").newRow()
				.addSimpleField("identificationType", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIidentificationType")
				.addSimpleField("identificationNumber", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIidentificationNumber")
				.addSimpleField("languageDisplay", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIlanguages").newRow()
				.addSimpleField("gender", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIgender")
				.addSimpleField("statusDescription", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIuserStatus")
				.addSimpleField(PASSWORD_RESET_LBL, new SBLabel(), false, FillBehavior.HORIZONTAL, INI_PASSWORD_RESET_KEY);
	}

	/**
	 * The detail screen fills this panel through the form that takes the language and
	 * identification type maps.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
	}
}
