/*
 * Shows the customer agreement and its accounts for a cash deposit type, and writes the chosen
 * agreement key and account ids into a CashDepositTypeCRUDTO. On an editable screen the agreements
 * from a search fill a combo box; on a read-only screen the agreement name is shown as a label. A
 * listener on the combo asks the user before the agreement changes, then notifies the agreement
 * listeners. This panel is one of them and empties the account table. The resetting flag is raised
 * by reset and lowered at the end of populateAgreementCombo, so selections made while the combo is
 * refilled skip that question.
 */
package za.co.sb.admin.client.cashdeposittype.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.admin.client.cashdeposittype.util.CashDepositTypeValidation;
import za.co.sb.admin.to.account.AccountInfoTO;
import za.co.sb.admin.to.agreement.AgreementLightTO;
import za.co.sb.admin.to.agreement.AgreementResultTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeCRUDTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeDetailsTO;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;

public class CashDepositTypeAccountsDetails extends AccountSelectionPanel implements AccountSelectionPanel.AgreementChangedListener //NOSONAR
{
    private static final long serialVersionUID = -5026959225804516650L;
    private SBI18NLabel agreementLabel; 
	private SBLabel agreementNameLbl;	
    private SBJComboBox agreementCombo;
    /**
     * While true, clearWarning accepts an agreement change without showing a dialog.
     */
    private boolean resetting = false;
    private final String clearWarningCode; 
    private static final int COMBO_WIDTH = 200;
	
	public CashDepositTypeAccountsDetails(final String selectAction, final String clearWarningCode, final String tableDescriptor, final boolean editable) {
		super(tableDescriptor, selectAction, editable);
		this.clearWarningCode = clearWarningCode;
		// Registering itself means agreementChanged clears the account table each time the combo
		// listener accepts a new agreement.
		addAgreementChangedListener(this);
		initialize();
	}

	@Override
    public void reset(){
        // Raised before the superclass reset so any combo selection events it causes skip the
        // confirmation dialog.
        resetting = true;
        super.reset();
    }
	
	/**
	 * Accepts an AgreementResultTO, whose agreements refill the combo, or a
	 * CashDepositTypeDetailsTO, whose agreement name and accounts are shown. On a read-only screen
	 * to must be a CashDepositTypeDetailsTO, because the last branch casts it directly.
	 */
	public void setup(Object to)
	{
        //If to is AgreementResultTO then populate agreement combo with all agreements retrieved by agreement search
        if(to != null && to instanceof AgreementResultTO) {
            final List <AgreementLightTO> agreementListTO = ((AgreementResultTO)to).getAgreements();
            setupAgreementComboBox(agreementListTO);
	populateAgreementCombo(agreementListTO, null);
        }
        
		if(super.isEditableScreen())
		{
			if(to != null && to instanceof CashDepositTypeDetailsTO){
				final AgreementLightTO selectedAgreement = (AgreementLightTO)getAgreementComboBox().getSelectedItem();
				
				// If the combo holds a different agreement from the details, for example key 5
				// against 7, only a warning is shown and the name and table are left as they were.
				if(selectedAgreement != null && (selectedAgreement.getAgreementKey() != ((CashDepositTypeDetailsTO)to).getAgreementKey().longValue())){
					final String buttons[] =
						{
							"INIproceed", "INIcancel"
						};
					SBI18NDisplayDialog.showI18NOptionsDialog("gWRNWrongAgreement", "INIwarning", //NON-NLS
								JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttons);
				}else{
					getAgreementNameLbl().setText(((CashDepositTypeDetailsTO)to).getAgreementName());
					getAccountTable().setData(getDataList(to));
				}
			}	
		} else {
			getAgreementNameLbl().setText(((CashDepositTypeDetailsTO)to).getAgreementName());
			getAccountTable().setData(getDataList(to));
		}
	}
	
	/**
	 * Sets each account's country display name on the transfer object itself before converting it
	 * to a row; null input or no accounts gives an empty list.
	 */
	protected List<Data> getDataList(Object listTO)
	{
		final List<Data> data = new ArrayList<Data>();
		
		if(listTO != null && ((CashDepositTypeDetailsTO)listTO).getAgreementAccountList() != null 
				&& CollectionUtils.isNotEmpty(((CashDepositTypeDetailsTO)listTO).getAgreementAccountList().getList()))
		{
			for (AccountInfoTO acc : ((CashDepositTypeDetailsTO)listTO).getAgreementAccountList().getAccounts())
			{
				final String country = CountryDetails.getInstance().getCountry(acc.getCountryCode()).getCountryName();
				acc.setCountryDisplayName(country);
                data.add(TransferObjectUtil.returnAsData(acc));
			}
		}
		
		return data;
	}

	/**
	 * Appends to the combo without clearing it; null or empty input adds nothing.
	 */
	public void setupAgreementComboBox(final List<AgreementLightTO> serviceAgreements) 
	{
	   if (serviceAgreements != null && serviceAgreements.size() > 0) {
    		final Iterator<AgreementLightTO> iter = serviceAgreements.iterator();
    		while (iter.hasNext()) {
    			final AgreementLightTO agreementTO = iter.next();
    			getAgreementComboBox().addItem(agreementTO);
            }
        }
	}
	
	/**
	 * Lets the change go ahead without asking while resetting or when the table is empty;
	 * otherwise only when the dialog returns YES_OPTION.
	 */
	private boolean clearWarning(){
        if (resetting) {
            return true;
        }
        if (getAccountTable().getRowCount() == 0) {
            return true;
        }

        final String[] buttons = { "INIproceed", "INIcancel" };
        final int result = SBI18NDisplayDialog.showI18NOptionsDialog(clearWarningCode, "INIwarning",
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttons);

        return result == JOptionPane.YES_OPTION;
    }
	
	/**
	 * Row 0 holds the agreement label; row 1, two pixels lower, holds the combo when editable or
	 * the name label when read-only.
	 */
	@Override
	protected SBPanel getAgreementPanel()
	{
		final SBPanel panel = new SBPanel();
		panel.setLayout(new GridBagLayout());
		final GridBagConstraints gcAggLbl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);

		panel.add(getAgreementLabel(), gcAggLbl);

		final GridBagConstraints gcAggCmbox = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0);

		if (isEditableScreen())
		{
			panel.add(getAgreementComboBox(), gcAggCmbox);
		}
		else
		{
			panel.add(getAgreementNameLbl(), gcAggCmbox);
		}
		return panel;
	}
	
	@Override
	public void agreementChanged(final AgreementLightTO newAgreement)
	{
		if (getAccountTable().getRowCount() > 0){
			getAccountTable().removeAllRows();
		}
	}
	
    /**
     * Replaces the combo contents and selects the element whose key equals initialKey; if several
     * match, the last one wins. For keys 5 and 7 with initialKey 7, element 7 is selected. With no
     * match, DefaultComboBoxModel keeps the first element, which it selects when that element goes
     * into the empty model.
     */
    public void populateAgreementCombo(final Iterable<AgreementLightTO> contents, final Long initialKey)
    {
        final DefaultComboBoxModel model = (DefaultComboBoxModel) (getAgreementComboBox().getModel());
        model.removeAllElements();
        AgreementLightTO initial = null;
        if (contents != null) {
			for (final AgreementLightTO value : contents) {
				if (initialKey != null && value.getAgreementKey() == initialKey.longValue()) {
					initial = value;
				}
				model.addElement(value);
			}
        }

        if (initial != null) {
            model.setSelectedItem(initial);
        }

        // Enables the select button only; an empty list does not disable it.
        if (model.getSize() > 0) {
            getSelectButton().setEnabled(true);
        }
        // Closes the reset window after the refill's own selection events have fired.
        resetting = false;
    }

	private SBI18NLabel getAgreementLabel() 
	{
		if (agreementLabel == null) {
			agreementLabel = new SBI18NLabel("INIcustomerAgreement"); //NON-NLS
		}
		return agreementLabel;
	}
	
	private SBLabel getAgreementNameLbl()
	{
		if(agreementNameLbl == null){
			agreementNameLbl = new SBLabel();
		}
		return agreementNameLbl;
	}
	
    /**
     * Builds the combo once, fixed at 200 by 22 pixels. The first selection is accepted at once
     * and later ones go through clearWarning. A declined change is undone by reselecting
     * oldSelection, and that event is then ignored because it equals oldSelection.
     */
    private SBJComboBox getAgreementComboBox()
    {
        if (agreementCombo == null) {
            agreementCombo = new SBJComboBox();
            agreementCombo.setPreferredSize(new Dimension(COMBO_WIDTH, 22));
            agreementCombo.setMinimumSize(new Dimension(COMBO_WIDTH, 22));
            agreementCombo.setMaximumSize(new Dimension(COMBO_WIDTH, 22));
            agreementCombo.setSize(new Dimension(COMBO_WIDTH, 22));
            agreementCombo.addItemListener(new ItemListener() {
                private AgreementLightTO oldSelection = null;

                @Override
                public void itemStateChanged(final ItemEvent itmEvnt) {
                    if (itmEvnt.getStateChange() == ItemEvent.SELECTED) {
                        final AgreementLightTO newSelection = (AgreementLightTO)itmEvnt.getItem();
                        //Confirm before the selected accounts are cleared; restore the old selection if declined
                        if (!newSelection.equals(oldSelection)) {
                            if (oldSelection != null) {
                                if (clearWarning()) {
                                    oldSelection = newSelection;
                                	notifyAgreementListeners(oldSelection);
                                } else {
                                    agreementCombo.setSelectedItem(oldSelection);
                                }
                            } else {
                                oldSelection = newSelection;
                                notifyAgreementListeners(oldSelection);
                            }
                        }
                    }
                }
            });
        }
        return agreementCombo;
    }
	
	/**
	 * Null when the combo is empty.
	 */
	@Override
	public AgreementLightTO getCurrentlySelectedAgreement()
	{
		return (AgreementLightTO)getAgreementComboBox().getSelectedItem();
	}
	
	public List<Long> getCurrentlySelectedAccounts()
	{
		return getSelectedAccountsIds();
	}
	
	/**
	 * Needs a selected agreement, since its key is read without a null check.
	 */
	public void setupCashDepositTypeCRUDTO(final CashDepositTypeCRUDTO cdtCRUDTO)
	{
		cdtCRUDTO.setAgreementKey(getCurrentlySelectedAgreement().getAgreementKey());
		cdtCRUDTO.setAgreementAccountListValues(getCurrentlySelectedAccounts());
	}
	
	/**
	 * Checks only the agreement combo, passing the agreement label's text with it.
	 */
	public List<SBMessage> validateScreenElements(){
		final List<SBMessage> messages = new ArrayList<SBMessage>();
		
		CashDepositTypeValidation.addErrorToEmptyField(messages, getAgreementComboBox(), getAgreementLabel().getText());
		
		return messages;
	}
	
}
