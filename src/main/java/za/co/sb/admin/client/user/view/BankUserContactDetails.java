/*
 * Builds, once, the contact information container for the bank user detail view. It is a titled
 * SimpleFieldContainer with five read-only SBLabel fields, each bound to a contact property and
 * captioned by an i18n key. The first row holds mobile number and email; the second holds the
 * other three numbers.
 */
package za.co.sb.admin.client.user.view;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.label.SBLabel;

/**
 * A bank user's phone numbers and email address; each label is named after the property it shows.
 */
public class BankUserContactDetails extends AbstractUserContactDetails {

	private static final long serialVersionUID = 1L;

	@Override
	protected SimpleFieldContainer getContactInformationPanel() {
		// Built once; later calls return the same container with its bound fields.
		if (pnlContactInfo == null) {
			pnlContactInfo = new SimpleFieldContainer();
			pnlContactInfo.setBorder(new SBI18NTitledBorder("INIcontactInformation"));
			// The settings match the details panel: north-west anchor, horizontal fill and weight
			// 1.0. The newRow after the email field splits the two rows.
			new FluentGridBagHelper(pnlContactInfo).anchorNW().fillHoriz().weightX(1.0f)
					.addSimpleField("mobileNumber", new SBLabel(), false, FillBehavior.HORIZONTAL, "INImobileNumber")
					.addSimpleField("emailAddress", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIemail").newRow()
					.addSimpleField("phoneNumber", new SBLabel(), false, FillBehavior.HORIZONTAL, "INItelephoneNumber")
					.addSimpleField("alternatePhoneNumber", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIalternateTelephoneNumber")
					.addSimpleField("faxNumber", new SBLabel(), false, FillBehavior.HORIZONTAL, "INIfaxNumber");
		}
		return pnlContactInfo;
	}
}
