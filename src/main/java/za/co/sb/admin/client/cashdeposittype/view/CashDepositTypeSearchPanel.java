/*
 * Builds a two-column search form for cash deposit types, with a name text field and a
 * customer-agreement combo box, each under its label. The constructor lays out all four components
 * through lazy getters, so each component is created once and every later getter call returns that
 * same instance. The combo stays empty until setupCustomerAgreementComboBox loads a non-empty
 * list. reset then puts back the all entry and an empty name, and clears the error marks on both
 * inputs.
 */
package za.co.sb.admin.client.cashdeposittype.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import za.co.sb.admin.to.agreement.AgreementLightTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeQueryTO;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class CashDepositTypeSearchPanel extends JPanel {

	private static final long serialVersionUID = 7433340034296684579L;
	/**
	 * Labels have no bottom inset and inputs have no top inset, so each label sits directly above
	 * its field in the grid.
	 */
	public static final Insets LABEL_INSETS = new Insets(5, 5, 0, 10);
	public static final Insets INPUT_FIELD_INSETS = new Insets(0, 5, 5, 10);
	/**
	 * Preferred and maximum width given to setSBComponetsDimension for every component on this
	 * panel.
	 */
	protected static final int COMPONENT_WIDTH = 150;

	private SBI18NLabel cdtNameLbl = null;
	private SBI18NLabel customerAgreementLbl = null;
	private SBTextField cashDepositTypeNameTxt = null;
	private SBJComboBox customerAgreementCbx = null;

	/**
	 * This is the default constructor
	 */
	public CashDepositTypeSearchPanel() {
		super();
		// The whole layout is built at construction, so callers can use the getters and
		// setupCustomerAgreementComboBox straight away.
		setup();
	}

	public CashDepositTypeQueryTO getSearchTO() {
		return new CashDepositTypeQueryTO();
	}

	/**
	 * Values are cleared before error marks. Both steps go through the lazy getters, so reset
	 * works even before any agreements were loaded.
	 */
	public void reset() {
		clearValues();
		clearErrors();
	}

	/**
	 * Index 0 is the "INIall" entry once setupCustomerAgreementComboBox has loaded a non-empty
	 * list; a combo without agreements has nothing to select.
	 */
	private void clearValues() {
		if (getCustomerAgreementCbx().getItemCount() > 0)
			getCustomerAgreementCbx().setSelectedIndex(0);
		setCashDepositTypeNameTxt("");
	}

	private void clearErrors() {
		getCashDepositTypeNameTxtItem().resetError();
		getCustomerAgreementCbx().resetError();
	}

	/**
	 * Lays the form out as a 2x2 grid: row 0 holds the labels and row 1 the inputs, with the name
	 * in column 0 and the agreement in column 1. Every cell fills horizontally with weightx 1.0,
	 * so extra width is split evenly between the two columns.
	 */
	public void setup() {
		setLayout(new GridBagLayout());

		GridBagConstraints gbcCDTNameLbl = new GridBagConstraints();
		gbcCDTNameLbl.fill = GridBagConstraints.HORIZONTAL;
		gbcCDTNameLbl.gridx = 0;
		gbcCDTNameLbl.gridy = 0;
		gbcCDTNameLbl.weightx = 1.0D;
		gbcCDTNameLbl.insets = LABEL_INSETS;
		add(getCdtNameLbl(), gbcCDTNameLbl);
		setSBComponetsDimension(getCdtNameLbl(), COMPONENT_WIDTH);

		GridBagConstraints gbcCustomerAgreementLbl = new GridBagConstraints();
		gbcCustomerAgreementLbl.fill = GridBagConstraints.HORIZONTAL;
		gbcCustomerAgreementLbl.gridx = 1;
		gbcCustomerAgreementLbl.gridy = 0;
		gbcCustomerAgreementLbl.weightx = 1.0D;
		gbcCustomerAgreementLbl.insets = LABEL_INSETS;
		add(getCustomerAgreementLbl(), gbcCustomerAgreementLbl);
		setSBComponetsDimension(getCustomerAgreementLbl(), COMPONENT_WIDTH);

		GridBagConstraints gbcCDTNameTxt = new GridBagConstraints();
		gbcCDTNameTxt.fill = GridBagConstraints.HORIZONTAL;
		gbcCDTNameTxt.gridx = 0;
		gbcCDTNameTxt.gridy = 1;
		gbcCDTNameTxt.weightx = 1.0D;
		gbcCDTNameTxt.insets = INPUT_FIELD_INSETS;
		add(getCashDepositTypeNameTxtItem(), gbcCDTNameTxt);
		setSBComponetsDimension(getCashDepositTypeNameTxtItem(), COMPONENT_WIDTH);

		GridBagConstraints gbcCustomerAgreementCbx = new GridBagConstraints();
		gbcCustomerAgreementCbx.fill = GridBagConstraints.HORIZONTAL;
		gbcCustomerAgreementCbx.gridx = 1;
		gbcCustomerAgreementCbx.gridy = 1;
		gbcCustomerAgreementCbx.weightx = 1.0D;
		gbcCustomerAgreementCbx.insets = INPUT_FIELD_INSETS;
		add(getCustomerAgreementCbx(), gbcCustomerAgreementCbx);
		setSBComponetsDimension(getCustomerAgreementCbx(), COMPONENT_WIDTH);

	}

	/**
	 * A null or empty list returns without touching the combo, so any earlier entries stay in
	 * place. Otherwise the combo is cleared and refilled with the translated INIall entry at index
	 * 0, followed by the agreements in list order. For three agreements it ends with four items
	 * and the all entry selected, which is what clearValues relies on.
	 */
	public void setupCustomerAgreementComboBox(List<AgreementLightTO> serviceAgreements) {
		if (serviceAgreements != null && serviceAgreements.size() > 0) {
			Iterator<AgreementLightTO> iter = serviceAgreements.iterator();
			getCustomerAgreementCbx().removeAllItems();
			getCustomerAgreementCbx().addItem(Internationalizer.getInstance().retrieveValue("INIall"));
			while (iter.hasNext()) {
				AgreementLightTO agreementTO = iter.next();
				getCustomerAgreementCbx().addItem(agreementTO);
				// Selection is set again on each pass, so for any list length the loop ends with
				// the all entry selected.
				getCustomerAgreementCbx().setSelectedItem(Internationalizer.getInstance().retrieveValue("INIall"));
			}
		}
	}

	public SBI18NLabel getCdtNameLbl() {
		if (cdtNameLbl == null) {
			cdtNameLbl = new SBI18NLabel("INIcashDepositTypeName");
		}
		return cdtNameLbl;
	}

	public SBI18NLabel getCustomerAgreementLbl() {
		if (customerAgreementLbl == null) {
			customerAgreementLbl = new SBI18NLabel("INI_CDT_CustomerAgreement");
		}
		return customerAgreementLbl;
	}

	/**
	 * Pins the height to 22 and the preferred and maximum width to the given width. The minimum
	 * width is 1, so GridBagLayout can shrink the component when the panel is narrower than its
	 * preferred size.
	 */
	public void setSBComponetsDimension(JComponent component, int width) {
		component.setPreferredSize(new Dimension(width, 22));
		component.setMaximumSize(new Dimension(width, 22));
		component.setMinimumSize(new Dimension(1, 22));
		component.setSize(new Dimension(width, 22));
	}

	/**
	 * Fixes every size of the label to 250 by 22, so a layout manager can neither grow nor shrink
	 * it.
	 */
	public void setLabelSize(SBLabel label) {
		label.setPreferredSize(new Dimension(250, 22));
		label.setSize(new Dimension(250, 22));
		label.setMinimumSize(new Dimension(250, 22));
		label.setMaximumSize(new Dimension(250, 22));
	}

	public SBTextField getCashDepositTypeNameTxtItem() {
		if (cashDepositTypeNameTxt == null) {
			cashDepositTypeNameTxt = new SBTextField("thirdPartyNameTxt");
			// Input is limited to 35 characters.
			cashDepositTypeNameTxt.setMaxLength(35);
		}
		return cashDepositTypeNameTxt;
	}

	public void setCashDepositTypeNameTxt(String text) {
		getCashDepositTypeNameTxtItem().setText(text);
	}

	public SBJComboBox getCustomerAgreementCbx() {
		if (customerAgreementCbx == null) {
			customerAgreementCbx = new SBJComboBox();
		}
		return customerAgreementCbx;
	}

}
