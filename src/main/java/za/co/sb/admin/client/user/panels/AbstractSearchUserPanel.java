/*
 * Base search-form panel whose getters create each label, text field, checkbox and combo on first
 * call and return that same instance afterwards, so a subclass's initialize can lay them out in
 * any order. Subclasses supply initialize and the user-status and password-status combos. The
 * first constructor takes a country-name map, runs initialize, then setCountryMap fills cbxCountry
 * with the sorted names. The second stores components built by the caller before initialize runs,
 * so the getters hand back those instances, and then setupCmboxes fills cbxUserCountry with
 * CountryTO entries.
 */
package za.co.sb.admin.client.user.panels;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.combobox.SBI18NComboBox;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.reference.to.CountryTO;

public abstract class AbstractSearchUserPanel extends SBPanel{
	
	protected SBI18NLabel lblUserId = null;
	protected SBI18NLabel lblPersonName = null;
	protected SBI18NLabel lblDateofBirth=null;
	protected SBI18NLabel lblIdentificationNumber=null;
	protected SBI18NLabel lblCity = null;
	protected SBI18NLabel lblUserStatus = null;
	protected SBI18NLabel lblPasswordStatus = null;
	protected SBI18NLabel lblCountry = null;
	protected SBI18NLabel lblSelfAdministrator = null;
	protected SBI18NLabel lblCustomerName = null;
	protected SBI18NLabel lblBankName = null;
	
	protected SBJComboBox cbxUserStatus = null;
	protected SBJComboBox cbxPasswordStatus = null;
	protected SBJComboBox cbxUserCountry = null;
	protected SBJComboBox cbxGender = null;
	protected SBJComboBox cbxDesignatedUser = null;
	
	protected SBLabel lblRowFilter = null;
	protected SBTextField txtUserId = null;
	protected SBTextField txtPersonName = null;
	protected SBTextField txtFirstName=null;
	protected SBTextField txtCity = null;
	protected SBTextField txtIdentificationNumber=null;
	protected SBCalendarTextField txtDateofBirth=null;
	protected SBTextField txtCustomerName = null;
	protected SBTextField txtBankName = null;	
	protected SBTextField txtUserName=null;
	/**
	 * Only the keys of this map are used here: setCountryMap turns them into the items of
	 * cbxCountry.
	 */
	public Map<String, String> countryMap = new HashMap<String, String>();
	
	protected SBCheckbox customerDesignatedChkbox = null;
	protected SBCheckbox selfAdministrator=null;
	protected SBCheckbox bankDesignatedChkbox = null;
	protected abstract void initialize();
	
	protected SBI18NLabel customerDesignatedLbl = null;
	
	
	
	protected SBI18NLabel bankDesignatedLbl = null;
	
	protected SBJComboBox cbxCountry = null;
	/**
	 * Width passed to setSBComponetsDimension for cbxCountry only; the other field getters pass
	 * the literal 187, the same value.
	 */
	protected int componentWidth = 187;
	
	/**
	 * initialize runs from this constructor, so under Java rules it runs before any subclass field
	 * initializers. If initialize already built cbxCountry through getCbxCountry, setCountryMap
	 * adds the names to that same combo.
	 */
	public AbstractSearchUserPanel(Map<String, String> countryMap) {
		this.countryMap = countryMap;
		initialize();
		  setCountryMap(countryMap);
		  
	}
	
	/**
	 * Fields are assigned before initialize so the lazy getters find them non-null and reuse them
	 * instead of creating new ones. cbxUserCountry must not be null, because setupCmboxes calls
	 * getItemCount on it. countryMap keeps its empty HashMap here, and cbxCountry receives no
	 * items.
	 */
	public AbstractSearchUserPanel(SBTextField txtUserId, SBTextField txtPersonName,SBTextField txtCity,
			SBTextField  txtIdentificationNumber, SBCalendarTextField txtDateofBirth, SBTextField txtCustomerName, 
			SBTextField txtBankName,
			SBI18NComboBox cbxUserStatus, SBI18NComboBox cbxPasswordStatus, SBJComboBox cbxUserCountry) {
		
		this.txtUserId = txtUserId;
		this.txtPersonName = txtPersonName;
		this.txtCity=txtCity;
		this.txtIdentificationNumber=txtIdentificationNumber;
		this.txtDateofBirth=txtDateofBirth;
		this.txtCustomerName=txtCustomerName;
		this.txtBankName=txtBankName;
		this.cbxUserStatus = cbxUserStatus;
		this.cbxPasswordStatus = cbxPasswordStatus;
		this.cbxUserCountry = cbxUserCountry;
		initialize();
		setupCmboxes();
	}

	/**
	 * This method is used to get the Customer Designated checkbox.
	 *
	 */
	public SBCheckbox getCustomerDesignatedChkbox() {

		// Created on first request and cached; each later call returns the same checkbox, so it
		// can be laid out and also read by search code.
		if (customerDesignatedChkbox == null) {

			customerDesignatedChkbox = new SBCheckbox();
		}
		return customerDesignatedChkbox;
	}

	/**
	 * This method is used to get the Customer Designated label
	 *
	 */
	public SBI18NLabel getCustomerDesignatedLbl() {

		if (customerDesignatedLbl == null) {

			customerDesignatedLbl = new SBI18NLabel();
			customerDesignatedLbl.setText("INIcustomerDesignatedUser");
		}
		return customerDesignatedLbl;
	}

	/**
	 * This method is used to get the Bank Designated checkbox
	 *
	 */
	public SBCheckbox getBankDesignatedChkbox() {

		if (bankDesignatedChkbox == null) {

			bankDesignatedChkbox = new SBCheckbox();
		}
		return bankDesignatedChkbox;
	}

	/**
	 * This method is used to get the Bank Designated label
	 *
	 */
	public SBI18NLabel getBankDesignatedLbl() {

		if (bankDesignatedLbl == null) {

			bankDesignatedLbl = new SBI18NLabel();
			bankDesignatedLbl.setText("INIbankDesignatedUser");
		}
		return bankDesignatedLbl;
	}



	public SBI18NLabel getLblUserId() {
		if (lblUserId == null) {			
			lblUserId = new SBI18NLabel();
			lblUserId.setText("INIuserID");
		}
		return lblUserId;
	}

	public SBTextField getTxtUserId() {
		if (txtUserId == null) {
				// The string argument is the component name given to SBTextField. Every text field
				// in this class gets width 187 through UserUtilities.
				txtUserId = new SBTextField("txtUserId");
				UserUtilities.setSBComponetsDimension(txtUserId,187);
		}
		return txtUserId;
	}	
	
    public SBI18NLabel getLblPersonName() {
		if (lblPersonName == null) {			
			lblPersonName = new SBI18NLabel();
			lblPersonName.setText("INIpersonName");
		}
		return lblPersonName;
	}
    

    
	public SBTextField getTxtPersonName() {
		if (txtPersonName == null) {
			
				txtPersonName = new SBTextField("txtPersonName");
				UserUtilities.setSBComponetsDimension(txtPersonName,187);
		}
		return txtPersonName;
	}
	
	public SBLabel getLblRowFilter() {
		if (lblRowFilter == null) {
			lblRowFilter = new SBLabel(" ");
		}
		return lblRowFilter;
	}
	
	public SBI18NLabel getLblDateofBirth() {
		if (lblDateofBirth == null) {
			
			lblDateofBirth = new SBI18NLabel();
			
			lblDateofBirth.setText("INIdateOfBirth");
		}
		return lblDateofBirth;
	}
	
	public SBCalendarTextField getTxtDateofBirth() {
		if (txtDateofBirth == null) {
				// Uses the SERVER time zone, the same zone in which the details panel renders date
				// of birth.
				txtDateofBirth = new SBCalendarTextField(SBTimeZones.SERVER);
				UserUtilities.setSBComponetsDimension(txtDateofBirth,187);
		}
		return txtDateofBirth;
	}
	
	
	
	
	
	public SBI18NLabel getLblIdentificationNumber() {
		if (lblIdentificationNumber == null) {
			
			lblIdentificationNumber = new SBI18NLabel();
			
			lblIdentificationNumber.setText("INIidentificationNumber");
		}
		return lblIdentificationNumber;
	}
	
	public SBTextField getTxtIdentificationNumber() {
		if (txtIdentificationNumber == null) {
				txtIdentificationNumber = new SBTextField("txtIdentificationNumber");
				UserUtilities.setSBComponetsDimension(txtIdentificationNumber,187);
		}
		return txtIdentificationNumber;
	}

	
	protected SBI18NLabel getLblCity() {
		if (lblCity == null) {
			lblCity = new SBI18NLabel();
			lblCity.setText("INIcity");
		}
		return lblCity;
	}
	

	public SBTextField getTxtCity() {
		if (txtCity == null) {
				txtCity = new SBTextField("txtCity");
				UserUtilities.setSBComponetsDimension(txtCity,187);
		}
		return txtCity;
	}
	
	/**
	 * Abstract, so each subclass decides how the user status label and combo are built and filled.
	 */
	protected abstract SBI18NLabel getLblUserStatus(); 

	
	public abstract SBJComboBox getCbxUserStatus();
	
	public SBI18NLabel getLblPasswordStatus() {
		if (lblPasswordStatus == null) {
			lblPasswordStatus = new SBI18NLabel();
			lblPasswordStatus.setText("INIpasswordStatus");
		}
		return lblPasswordStatus;
	} 	
	
	
	public abstract SBJComboBox getCbxPasswordStatus();
	

	public SBI18NLabel getLblCountry() {
		if (lblCountry == null) {
			lblCountry = new SBI18NLabel();
			lblCountry.setText("INIcountryRegion");
		}
		return lblCountry;
	} 	
	
	
	  /**
     * Gets the country map.
     *
     * @return the countryMap
     */

    public Map<String,String> getCountryMap() {
        return countryMap;
    }

    /**
     * Sets the country map.
     *
     * @param countryMap the countryMap to set
     */
    public void setCountryMap(Map<String,String> countryMap) {
        // The field is replaced even when the new map is null or empty. In that case no items are
        // added, but the selection is still cleared below.
        this.countryMap = countryMap;

        if (countryMap != null && countryMap.size() > 0) {
            // The TreeMap sorts the keys in natural String order. For example, keys {"Zambia",
            // "Kenya"} are added as "Kenya" then "Zambia". Items are appended, so calling this
            // twice with the same map lists each name twice.
            final TreeMap countryTreeMap = new TreeMap(countryMap);

            // Get sorted set of country names
            final Set countrySet = countryTreeMap.keySet();

            Iterator iterator = countrySet.iterator();

            while (iterator.hasNext()) {
                String countryName = (String) iterator.next();
                

                getCbxCountry().addItem(countryName);
            }
        }
        
        // Clear the combox
      getCbxCountry().setSelectedIndex(-1);        
    }
    
    /** get the combox.
    *
    * @return SBJComboBox for Country
    */

     public SBJComboBox getCbxCountry() {
         if (cbxCountry == null) {
             cbxCountry = new SBJComboBox();
             UserUtilities.setSBComponetsDimension(cbxCountry,componentWidth);

         }

         return cbxCountry;
     }
     
     
     /**
      * This method is used to obtain the Customer Name label
      */
     
     
  	public SBI18NLabel getLblCustomerName() {
  		if (lblCustomerName == null) {
  			
  			lblCustomerName = new SBI18NLabel();
  			
  			lblCustomerName.setText("INIcustomerName");
  		}
  		return lblCustomerName;
  	}
  	
  	public SBTextField getTxtCustomerName() {
  		if (txtCustomerName == null) {
  				txtCustomerName = new SBTextField("txtCustomerName");
  				UserUtilities.setSBComponetsDimension(txtCustomerName,187);
  		}
  		return txtCustomerName;
  	}
  	
  	protected SBI18NLabel getLblBankName() {
  		if (lblBankName == null) {
  			lblBankName = new SBI18NLabel();
  			lblBankName.setText("INIbankName");
  		}
  		return lblBankName;
  	} 	
  	
  	public SBTextField getTxtBankName() {
  		if (txtBankName == null) {
  				txtBankName = new SBTextField("txtBankName");
  				UserUtilities.setSBComponetsDimension(txtBankName,187);
  		}
  		return txtBankName;
  	}
  	

	public void setupCmboxes() {
		// Fills cbxUserCountry, which is the combo injected by the second constructor, and not
		// cbxCountry. Its items are CountryTO objects rather than name strings.
		setupCountryCombox(CountryDetails.getInstance().getCountryList(), cbxUserCountry);
		
	}
	
	/**
     * This method is used to get the self administrator label
     *
     */
	public SBI18NLabel getLblSelfAdministrator() {
		if (lblSelfAdministrator == null) {
	        
	        lblSelfAdministrator = new SBI18NLabel();
	        
	        lblSelfAdministrator.setText("INIselfAdministrator");
	    }
	    return lblSelfAdministrator;
	}
	
	/**
     * This method is used to get selfAdministrator 
     *
     */
	public SBCheckbox getSelfAdministratorChkbox() {
		if (selfAdministrator == null) {
	        selfAdministrator = new SBCheckbox();
	    }
	    return selfAdministrator;
	}
	
	
	/*
     * Sets up country combo box if it is still empty
     * @param countryTOList
     * @param countryCmbox
     */
     
    public void setupCountryCombox(final Collection<CountryTO> countryTOList, SBJComboBox countryCmbox) {
        // Items are added only while the combo is empty, so repeated calls add no duplicates, and
        // a combo that already has items keeps them and its selection. The list is read only in
        // the empty case.
        if (countryCmbox.getItemCount() <= 0) {
        	Iterator<CountryTO> iter = countryTOList.iterator();
			while (iter.hasNext()) {
				countryCmbox.addItem(iter.next());

			}

            // Clear the combo box
            countryCmbox.setSelectedIndex(-1);
        }
    }
	
	

}
