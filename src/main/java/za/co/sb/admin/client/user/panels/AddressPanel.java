/*
 * Builds a form with two titled sections side by side, a physical address and a postal address,
 * each holding two address lines, a city, a state, a post code and a country drop-down. A
 * stretching empty row sits below them. The constructor stores the country map and calls
 * initialize, which places the three sub-panels on a GridBagLayout and then fills both country
 * drop-downs through setCountryMap. Each component is built on the first call of its getter and
 * kept in a field, so the layout code and outside callers share the same instances.
 * validateScreenElements first clears old error marks through removeErrors, then checks three
 * physical-address inputs and returns one message for each one that is missing.
 */
package za.co.sb.admin.client.user.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;

/**
 * Panel for containing user address information.
 * 
 */
public class AddressPanel extends SBPanel {
	// Serial version ID
	private static final long serialVersionUID = 1099928697073435702L;

	// Setup the common label & text box widths.
	private static final int LABEL_WIDTH = 287;
	/**
	 * TEXT_WIDTH is applied to every text field and to both country combos. LABEL_WIDTH is applied
	 * to most labels, but the state and post code labels of both sections get no size call and
	 * keep their default size.
	 */
	private static final int TEXT_WIDTH = 187;
    /**
     * Every label, field and combo below starts null and is assigned only inside its own getter.
     * Other code should reach them through the getters, so the instance exists before it is used.
     */
    private SBI18NLabel lblAddressLine1 = null;
    private SBI18NLabel lblAddressLine2 = null;
    private SBI18NLabel lblPostalAddressLine1 = null;
    private SBI18NLabel lblPostalAddressLine2 = null;
    private SBI18NLabel lblPostalAddressState = null;
    private SBI18NLabel lblPostalAddressCity = null;
    private SBI18NLabel lblPostalAddressPostCode = null;
    private SBI18NLabel lblPostalAddressCountry = null;
    private SBI18NLabel lblCity = null;
	private SBI18NLabel lblState = null;
	private SBI18NLabel lblPostCode = null;
	private SBI18NLabel lblCountry = null;
	private SBTextField txtAddressLine1 = null;
    private SBTextField txtAddressLine2 = null;
    private SBTextField txtPostalAddressLine1 = null;
    private SBTextField txtPostalAddressLine2 = null;
	private SBTextField txtCity = null;
    private SBTextField txtPostalCity = null;
    private SBTextField txtPostalState = null;
    private SBTextField txtPostalPostCode = null;
	private SBTextField txtState = null;
	private SBTextField txtPostCode = null;
	/**
	 * Both combos receive the same sorted, trimmed country names from setCountryMap, so a given
	 * index holds the same name in each.
	 */
	private SBJComboBox comCountry = null;
	private SBJComboBox comPostalAddressCountry = null;
	
	/**
	 * The class name feeds the logger lookup and is repeated as the source class in each logp
	 * call, which traces entry and exit at FINE level.
	 */
	private String className  = AddressPanel.class.getName();
	private Logger logger = LoggerFactory.getLoggerComponent().getLogger(className);
	
	/**
	 * This initial empty map is replaced as soon as the constructor body runs. Only the keys are
	 * read in this class; the map's values are never used here.
	 */
	private HashMap<String, String> countryMap = new HashMap<String, String>();
	
	/**
	 * These are the three top-level children: the physical section, the postal section, and an
	 * empty filler that takes up leftover height.
	 */
	private SBPanel pnlPhysicalAddress = null;
	private SBPanel pnlPostalAddress = null;
	private SBPanel pnlEmpty = null;
	/**
	 * The border titles are given as key strings in the same "INI" form that the labels use.
	 */
	private SBI18NTitledBorder physicalAddressBorder = new SBI18NTitledBorder("INIphysicalAddress");
    private SBI18NTitledBorder postalAddressBorder = new SBI18NTitledBorder("INIpostalAddress");
	
	/**
	 * Constructor 
	 * @param countryMap
	 */
	public AddressPanel (HashMap countryMap ){
		
		// The field must be assigned before initialize runs, because initialize passes this field
		// to setCountryMap. If the order were swapped, the combos would be filled from the empty
		// initializer map and would stay empty.
		this.countryMap = countryMap;
		initialize();
	}
	
	/**
	 * This method contains the logic to place all the adddress panel specific
	 * components 
	 * 
	 */
	private void initialize () {
		
		logger.logp(Level.FINE, className, "initialize", "Entering into initialize");
		
	
		// The physical section sits in cell (0,0) and the postal section in (1,0). Both have
		// weightx 1, so extra width is split evenly between the two columns.
		GridBagConstraints pnlPhysicalAddressConstraints = new GridBagConstraints();
		pnlPhysicalAddressConstraints.insets = new java.awt.Insets(5,5,5,5);
	    pnlPhysicalAddressConstraints.gridx = 0;
	    pnlPhysicalAddressConstraints.gridy = 0;
	    pnlPhysicalAddressConstraints.anchor = GridBagConstraints.NORTHWEST;
	    pnlPhysicalAddressConstraints.fill = GridBagConstraints.HORIZONTAL;
	    pnlPhysicalAddressConstraints.weightx=1;
	    
	    GridBagConstraints pnlPostalAddressConstraints = new GridBagConstraints();
        pnlPostalAddressConstraints.insets = new java.awt.Insets(5,5,5,5);
        pnlPostalAddressConstraints.gridx = 1;
        pnlPostalAddressConstraints.gridy = 0;
        pnlPostalAddressConstraints.anchor = GridBagConstraints.NORTHWEST;
        pnlPostalAddressConstraints.fill = GridBagConstraints.HORIZONTAL;
        pnlPostalAddressConstraints.weightx=1;
        
        // The filler in cell (0,1) is the only child with weighty, and it fills BOTH ways. It
        // therefore absorbs all extra height, which keeps the two address sections pinned to the
        // top.
        GridBagConstraints pnlEmptyConstraints = new GridBagConstraints();
        pnlEmptyConstraints.insets = new java.awt.Insets(5,5,5,5);
        pnlEmptyConstraints.gridx = 0;
        pnlEmptyConstraints.gridy = 1;
        pnlEmptyConstraints.anchor = GridBagConstraints.NORTHWEST;
        pnlEmptyConstraints.fill = GridBagConstraints.BOTH;
        pnlEmptyConstraints.weightx=1;
        pnlEmptyConstraints.weighty=1;
	 
        // The GridBagLayout must be in place before the add calls below, so that the constraints
        // passed with each add are applied.
        this.setLayout(new GridBagLayout());
        
	    this.add(this.getPnlPhysicalAddress(), pnlPhysicalAddressConstraints);
	    this.add(this.getPnlPostalAddress(), pnlPostalAddressConstraints);
        this.add(this.getPnlEmpty(), pnlEmptyConstraints);
        // Filling happens after all components are added. setCountryMap only appends items, so
        // each later call adds the names again on top of what the combos already hold.
        this.setCountryMap(countryMap);
		logger.logp(Level.FINE, className, "initialize", "Exiting from initialize");
	}
	
	/**
	 * Initializes panel with physical address labels and text field
	 */
	private SBPanel getPnlPhysicalAddress (){
        
	    // The panel is built once; later calls return the cached panel. Rows 0 to 3 hold the two
	    // address lines, and each text field spans both columns. Rows 4 to 7 hold pairs: column 0
	    // has state and then post code, column 1 has city and then country, with each label
	    // directly above its input.
	    if ( pnlPhysicalAddress == null ) {
	        pnlPhysicalAddress = new SBPanel();
	        pnlPhysicalAddress.setLayout(new GridBagLayout());
	        pnlPhysicalAddress.setBorder(physicalAddressBorder);
	        
	        GridBagConstraints lblAddressLine1Constraints = new GridBagConstraints();
	        // The right inset of 60 keeps the full-width address fields clear of the section's
	        // right border.
	        lblAddressLine1Constraints.insets = new java.awt.Insets(0,5,0,60);
	        lblAddressLine1Constraints.gridx = 0;
	        lblAddressLine1Constraints.gridy = 0;
	        lblAddressLine1Constraints.anchor = GridBagConstraints.NORTHWEST;
	        lblAddressLine1Constraints.fill = GridBagConstraints.HORIZONTAL;
	        
	        GridBagConstraints txtAddress1Constraints = new GridBagConstraints();
	        txtAddress1Constraints.insets = new java.awt.Insets(0,5,0,60);
	        txtAddress1Constraints.gridx = 0;
	        txtAddress1Constraints.gridy = 1;
	        txtAddress1Constraints.anchor = GridBagConstraints.NORTHWEST;
	        txtAddress1Constraints.fill = GridBagConstraints.HORIZONTAL;
	        txtAddress1Constraints.weightx = 1;
	        // gridwidth 2 makes the address line span both the state column and the city column
	        // beneath it.
	        txtAddress1Constraints.gridwidth = 2;
	        
	        GridBagConstraints lblAddressLine2Constraints = new GridBagConstraints();
	        lblAddressLine2Constraints.insets = new java.awt.Insets(0,5,0,60);
	        lblAddressLine2Constraints.gridx = 0;
	        lblAddressLine2Constraints.gridy = 2;
	        lblAddressLine2Constraints.anchor = GridBagConstraints.NORTHWEST;
	        lblAddressLine2Constraints.fill = GridBagConstraints.HORIZONTAL;
	        
	        GridBagConstraints txtAddress2Constraints = new GridBagConstraints();
	        txtAddress2Constraints.insets = new java.awt.Insets(0,5,0,60);
	        txtAddress2Constraints.gridx = 0;
	        txtAddress2Constraints.gridy = 3;
	        txtAddress2Constraints.anchor = GridBagConstraints.NORTHWEST;
	        txtAddress2Constraints.fill = GridBagConstraints.HORIZONTAL;
	        txtAddress2Constraints.weightx = 1;
	        txtAddress2Constraints.gridwidth = 2;
	        
	        GridBagConstraints lblStateConstraints = new GridBagConstraints();
	        lblStateConstraints.insets = new java.awt.Insets(0,5,0,50);
	        lblStateConstraints.gridx = 0;
	        lblStateConstraints.gridy = 4;
	        // Labels anchor SOUTHWEST while their inputs anchor NORTHWEST, so each label sits
	        // tight against the field in the row below it.
	        lblStateConstraints.anchor = GridBagConstraints.SOUTHWEST;
	        lblStateConstraints.fill = GridBagConstraints.HORIZONTAL;
	        // ipadx adds 68 px to the minimum width of column 0 items, against 34 px in column 1.
	        // With the same TEXT_WIDTH for all inputs, this makes the state and post code inputs
	        // wider than city and country.
	        lblStateConstraints.ipadx = 68;
	        
	        GridBagConstraints txtStateConstraints = new GridBagConstraints();
	        txtStateConstraints.insets = new java.awt.Insets(0,5,0,50);
	        txtStateConstraints.gridx = 0;
	        txtStateConstraints.gridy = 5;
	        txtStateConstraints.anchor = GridBagConstraints.NORTHWEST;
	        txtStateConstraints.fill = GridBagConstraints.HORIZONTAL;
	        txtStateConstraints.weightx = 1;
	        txtStateConstraints.ipadx = 68;
	        
	        GridBagConstraints lblCityConstraints = new GridBagConstraints();
	        // A left inset of 8, instead of 5, opens a small gap between the two columns of
	        // inputs.
	        lblCityConstraints.insets = new java.awt.Insets(0,8,0,60);
	        lblCityConstraints.gridx = 1;
	        lblCityConstraints.gridy = 4;
	        lblCityConstraints.anchor = GridBagConstraints.SOUTHWEST;
	        lblCityConstraints.fill = GridBagConstraints.HORIZONTAL;
	        lblCityConstraints.ipadx = 34;
	        
	        GridBagConstraints txtCityConstraints = new GridBagConstraints();
	        txtCityConstraints.insets = new java.awt.Insets(0,8,0,60);
	        txtCityConstraints.gridx = 1;
	        txtCityConstraints.gridy = 5;
	        txtCityConstraints.anchor = GridBagConstraints.NORTHWEST;
	        txtCityConstraints.fill = GridBagConstraints.HORIZONTAL;
	        txtCityConstraints.weightx = 1;
	        txtCityConstraints.ipadx = 34;
	        
	        GridBagConstraints lblPostCodeConstraints = new GridBagConstraints();
	        lblPostCodeConstraints.insets = new java.awt.Insets(0,5,0,50);
	        lblPostCodeConstraints.gridx = 0;
	        lblPostCodeConstraints.gridy = 6;
	        lblPostCodeConstraints.anchor = GridBagConstraints.SOUTHWEST;
	        lblPostCodeConstraints.fill = GridBagConstraints.HORIZONTAL;
	        lblPostCodeConstraints.ipadx = 68;
	        
	        GridBagConstraints txtPostCodeConstraints = new GridBagConstraints();
	        // The bottom inset of 10 on the last row leaves space between the post code field and
	        // the section border.
	        txtPostCodeConstraints.insets = new java.awt.Insets(0,5,10,50);
	        txtPostCodeConstraints.gridx = 0;
	        txtPostCodeConstraints.gridy = 7;
	        txtPostCodeConstraints.anchor = GridBagConstraints.NORTHWEST;
	        txtPostCodeConstraints.fill = GridBagConstraints.HORIZONTAL;
	        txtPostCodeConstraints.weightx = 1;
	        txtPostCodeConstraints.ipadx = 68;
	        
	        GridBagConstraints lblCountryConstraints = new GridBagConstraints();
	        lblCountryConstraints.insets = new java.awt.Insets(0,8,0,60);
	        lblCountryConstraints.gridx = 1;
	        lblCountryConstraints.gridy = 6;
	        lblCountryConstraints.anchor = GridBagConstraints.SOUTHWEST;
	        lblCountryConstraints.fill = GridBagConstraints.HORIZONTAL;
	        lblCountryConstraints.ipadx = 34;
	        
	        GridBagConstraints comCountryConstraints = new GridBagConstraints();
	        comCountryConstraints.insets = new java.awt.Insets(0,8,10,60);
	        comCountryConstraints.gridx = 1;
	        comCountryConstraints.gridy = 7;
	        comCountryConstraints.anchor = GridBagConstraints.NORTHWEST;
	        comCountryConstraints.fill = GridBagConstraints.HORIZONTAL;
	        comCountryConstraints.weightx = 1;
	        comCountryConstraints.ipadx = 34;
	        
	        // Cell position comes from each constraint's gridx and gridy, not from add order. That
	        // is why city can be added before state even though state sits in column 0.
	        pnlPhysicalAddress.add (getLblAddressLine1(),lblAddressLine1Constraints);
	        pnlPhysicalAddress.add (getTxtAddressLine1(),txtAddress1Constraints);
	        pnlPhysicalAddress.add (getLblAddressLine2(),lblAddressLine2Constraints);
	        pnlPhysicalAddress.add (getTxtAddressLine2(),txtAddress2Constraints);
	        pnlPhysicalAddress.add (getLblCity(),lblCityConstraints);
	        pnlPhysicalAddress.add (getTxtCity(),txtCityConstraints);
	        pnlPhysicalAddress.add (getLblState(),lblStateConstraints);
	        pnlPhysicalAddress.add (getTxtState(),txtStateConstraints);
	        pnlPhysicalAddress.add (getLblPostCode(),lblPostCodeConstraints);
	        pnlPhysicalAddress.add (getTxtPostCode(),txtPostCodeConstraints);
	        pnlPhysicalAddress.add (getLblCountry(),lblCountryConstraints);
	        pnlPhysicalAddress.add (getComCountry(),comCountryConstraints);
        
	    }
	    return pnlPhysicalAddress;
	}
	
	/**
	 * Initializes panel with postal address labels and text fields
	 */
	private SBPanel getPnlPostalAddress (){
        
        // The postal section repeats the physical layout with identical constraint values, but
        // fills it from the postal getters. A layout change must be made in both methods to keep
        // the two sections aligned.
        if ( pnlPostalAddress == null ) {
            pnlPostalAddress = new SBPanel();
            pnlPostalAddress.setLayout(new GridBagLayout());
            pnlPostalAddress.setBorder(postalAddressBorder);
            
            GridBagConstraints lblPostAddressLine1Constraints = new GridBagConstraints();
            lblPostAddressLine1Constraints.insets = new java.awt.Insets(0,5,0,60);
            lblPostAddressLine1Constraints.gridx = 0;
            lblPostAddressLine1Constraints.gridy = 0;
            lblPostAddressLine1Constraints.anchor = GridBagConstraints.NORTHWEST;
            lblPostAddressLine1Constraints.fill = GridBagConstraints.HORIZONTAL;
            
            GridBagConstraints txtPostalAddress1Constraints = new GridBagConstraints();
            txtPostalAddress1Constraints.insets = new java.awt.Insets(0,5,0,60);
            txtPostalAddress1Constraints.gridx = 0;
            txtPostalAddress1Constraints.gridy = 1;
            txtPostalAddress1Constraints.anchor = GridBagConstraints.NORTHWEST;
            txtPostalAddress1Constraints.fill = GridBagConstraints.HORIZONTAL;
            txtPostalAddress1Constraints.weightx = 1;
            txtPostalAddress1Constraints.gridwidth = 2;
            
            GridBagConstraints lblAddressLine2Constraints = new GridBagConstraints();
            lblAddressLine2Constraints.insets = new java.awt.Insets(0,5,0,60);
            lblAddressLine2Constraints.gridx = 0;
            lblAddressLine2Constraints.gridy = 2;
            lblAddressLine2Constraints.anchor = GridBagConstraints.NORTHWEST;
            lblAddressLine2Constraints.fill = GridBagConstraints.HORIZONTAL;
            
            GridBagConstraints txtAddress2Constraints = new GridBagConstraints();
            txtAddress2Constraints.insets = new java.awt.Insets(0,5,0,60);
            txtAddress2Constraints.gridx = 0;
            txtAddress2Constraints.gridy = 3;
            txtAddress2Constraints.anchor = GridBagConstraints.NORTHWEST;
            txtAddress2Constraints.fill = GridBagConstraints.HORIZONTAL;
            txtAddress2Constraints.weightx = 1;
            txtAddress2Constraints.gridwidth = 2;
            
            GridBagConstraints lblStateConstraints = new GridBagConstraints();
            lblStateConstraints.insets = new java.awt.Insets(0,5,0,50);
            lblStateConstraints.gridx = 0;
            lblStateConstraints.gridy = 4;
            lblStateConstraints.anchor = GridBagConstraints.SOUTHWEST;
            lblStateConstraints.fill = GridBagConstraints.HORIZONTAL;
            lblStateConstraints.ipadx = 68;
            
            GridBagConstraints txtStateConstraints = new GridBagConstraints();
            txtStateConstraints.insets = new java.awt.Insets(0,5,0,50);
            txtStateConstraints.gridx = 0;
            txtStateConstraints.gridy = 5;
            txtStateConstraints.anchor = GridBagConstraints.NORTHWEST;
            txtStateConstraints.fill = GridBagConstraints.HORIZONTAL;
            txtStateConstraints.weightx = 1;
            txtStateConstraints.ipadx = 68;
            
            GridBagConstraints lblCityConstraints = new GridBagConstraints();
            lblCityConstraints.insets = new java.awt.Insets(0,8,0,60);
            lblCityConstraints.gridx = 1;
            lblCityConstraints.gridy = 4;
            lblCityConstraints.anchor = GridBagConstraints.SOUTHWEST;
            lblCityConstraints.fill = GridBagConstraints.HORIZONTAL;
            lblCityConstraints.ipadx = 34;
            
            GridBagConstraints txtCityConstraints = new GridBagConstraints();
            txtCityConstraints.insets = new java.awt.Insets(0,8,0,60);
            txtCityConstraints.gridx = 1;
            txtCityConstraints.gridy = 5;
            txtCityConstraints.anchor = GridBagConstraints.NORTHWEST;
            txtCityConstraints.fill = GridBagConstraints.HORIZONTAL;
            txtCityConstraints.weightx = 1;
            txtCityConstraints.ipadx = 34;
            
            GridBagConstraints lblPostCodeConstraints = new GridBagConstraints();
            lblPostCodeConstraints.insets = new java.awt.Insets(0,5,0,50);
            lblPostCodeConstraints.gridx = 0;
            lblPostCodeConstraints.gridy = 6;
            lblPostCodeConstraints.anchor = GridBagConstraints.SOUTHWEST;
            lblPostCodeConstraints.fill = GridBagConstraints.HORIZONTAL;
            lblPostCodeConstraints.ipadx = 68;
            
            GridBagConstraints txtPostCodeConstraints = new GridBagConstraints();
            txtPostCodeConstraints.insets = new java.awt.Insets(0,5,10,50);
            txtPostCodeConstraints.gridx = 0;
            txtPostCodeConstraints.gridy = 7;
            txtPostCodeConstraints.anchor = GridBagConstraints.NORTHWEST;
            txtPostCodeConstraints.fill = GridBagConstraints.HORIZONTAL;
            txtPostCodeConstraints.weightx = 1;
            txtPostCodeConstraints.ipadx = 68;
            
            GridBagConstraints lblCountryConstraints = new GridBagConstraints();
            lblCountryConstraints.insets = new java.awt.Insets(0,8,0,60);
            lblCountryConstraints.gridx = 1;
            lblCountryConstraints.gridy = 6;
            lblCountryConstraints.anchor = GridBagConstraints.SOUTHWEST;
            lblCountryConstraints.fill = GridBagConstraints.HORIZONTAL;
            lblCountryConstraints.ipadx = 34;
            
            GridBagConstraints comCountryConstraints = new GridBagConstraints();
            comCountryConstraints.insets = new java.awt.Insets(0,8,10,60);
            comCountryConstraints.gridx = 1;
            comCountryConstraints.gridy = 7;
            comCountryConstraints.anchor = GridBagConstraints.NORTHWEST;
            comCountryConstraints.fill = GridBagConstraints.HORIZONTAL;
            comCountryConstraints.weightx = 1;
            comCountryConstraints.ipadx = 34;
            
            pnlPostalAddress.add (getLblPostalAddressLine1(),lblPostAddressLine1Constraints);
            pnlPostalAddress.add (getTxtPostalAddressLine1(),txtPostalAddress1Constraints);
            pnlPostalAddress.add (getLblPostalAddressLine2(),lblAddressLine2Constraints);
            pnlPostalAddress.add (getTxtPostalAddressLine2(),txtAddress2Constraints);
            pnlPostalAddress.add (getLblPostalAddressCity(),lblCityConstraints);
            pnlPostalAddress.add (getTxtPostalCity(),txtCityConstraints);
            pnlPostalAddress.add (getLblPostalAddressState(),lblStateConstraints);
            pnlPostalAddress.add (getTxtPostalState(),txtStateConstraints);
            pnlPostalAddress.add (getLblPostalPostCode(),lblPostCodeConstraints);
            pnlPostalAddress.add (getTxtPostalPostCode(),txtPostCodeConstraints);
            pnlPostalAddress.add (getLblPostalAddressCountry(),lblCountryConstraints);
            pnlPostalAddress.add (getComPostalAddressCountry(),comCountryConstraints);
        }
        return pnlPostalAddress;
    }
	
	/**
	 * Allocates an empty panel
	 * @return the pnlEmpty
	 */
	private SBPanel getPnlEmpty(){
	    
	    // The filler has no children; it exists only to receive the extra height granted by its
	    // constraints.
	    if ( pnlEmpty == null ){
	        pnlEmpty = new SBPanel();
	    }
	    
        return pnlEmpty;
    }
	
	/**
	 * Allocates the label
	 * @return the lblPostalAddressLine1
	 */
	public SBI18NLabel getLblPostalAddressLine1() {
        if ( lblPostalAddressLine1 == null ){
            lblPostalAddressLine1 = new SBI18NLabel();
            lblPostalAddressLine1.setText("INIaddressLine1");
            UserUtilities.setSBComponetsDimension(lblPostalAddressLine1, LABEL_WIDTH);
        }
        return lblPostalAddressLine1;
    }
    
    /**
     * Allocates the label
     * @return the lblPostalAddressLine2
     */
    public SBI18NLabel getLblPostalAddressLine2() {
        if ( lblPostalAddressLine2 == null ){
            lblPostalAddressLine2 = new SBI18NLabel();
            lblPostalAddressLine2.setText("INIaddressLine2");
            UserUtilities.setSBComponetsDimension(lblPostalAddressLine2, LABEL_WIDTH);
        }
        return lblPostalAddressLine2;
    }
	
    /**
     * Allocates the postal city
     * @return the txtPostalCity
     */
    public SBTextField getTxtPostalCity() {
        if ( txtPostalCity == null ){
            // The string passed to the constructor matches the field name; the width is fixed
            // once, at creation.
            txtPostalCity = new SBTextField("txtPostalCity");
            UserUtilities.setSBComponetsDimension(txtPostalCity, TEXT_WIDTH);
        }
        return txtPostalCity;
    }
    
    /**
     * Allocates the postal State
     * @return the txtPostalState
     */
    public SBTextField getTxtPostalState() {
        if ( txtPostalState == null ){
            txtPostalState = new SBTextField("txtPostalState");
            UserUtilities.setSBComponetsDimension(txtPostalState, TEXT_WIDTH);
        }
        return txtPostalState;
    }
    
    /**
     * Allocates the postal PostCode
     * @return the txtPostalPostCode
     */
    public SBTextField getTxtPostalPostCode() {
        if ( txtPostalPostCode == null ){
            txtPostalPostCode = new SBTextField("txtPostalPostCode");
            UserUtilities.setSBComponetsDimension(txtPostalPostCode, TEXT_WIDTH);
        }
        return txtPostalPostCode;
    }
    
	/**
	 * Allocates the label
	 * @return the lblPostalAddressCity
	 */
	public SBI18NLabel getLblPostalAddressCity() {
		if ( lblPostalAddressCity == null ){
		    lblPostalAddressCity = new SBI18NLabel();
		    lblPostalAddressCity.setText("INIcity");
		    UserUtilities.setSBComponetsDimension(lblPostalAddressCity, LABEL_WIDTH);
		}
		return lblPostalAddressCity;
	}
	
	/**
	 * Allocates the label
	 * @return the lblPostalAddressState
	 */
	public SBI18NLabel getLblPostalAddressState() {
        // No size call is made here, so this label keeps its default size. This matches the
        // physical state label and differs from the city label.
        if ( lblPostalAddressState == null ){
            lblPostalAddressState = new SBI18NLabel();
            lblPostalAddressState.setText("INIstateProvince");
        }
        return lblPostalAddressState;
    }
	
	
	/**
     * Allocates the label
     * @return the lblPostalAddressPostCode
     */
    public SBI18NLabel getLblPostalPostCode() {
        if ( lblPostalAddressPostCode == null ){
            lblPostalAddressPostCode = new SBI18NLabel();
            lblPostalAddressPostCode.setText("INIpostZipCode");
        }
        return lblPostalAddressPostCode;
    }
	
	/**
	 * Allocates the label
	 * @return the lblPostalAddressCountry
	 */
	public SBI18NLabel getLblPostalAddressCountry() {
        // The key "INIcountryRegion" labels the country combo, while validation looks up
        // "INIcountry" for its message parameter.
        if ( lblPostalAddressCountry == null ){
            lblPostalAddressCountry = new SBI18NLabel();
            lblPostalAddressCountry.setText("INIcountryRegion");
            UserUtilities.setSBComponetsDimension(lblPostalAddressCountry, LABEL_WIDTH);
        }
        return lblPostalAddressCountry;
    }
	
	/**
	 * Allocates the label
	 * @return the lblAddressLine1
	 */
	public SBI18NLabel getLblAddressLine1() {
		if ( lblAddressLine1 == null ){
		    lblAddressLine1 = new SBI18NLabel("INIaddressLine1");
		    UserUtilities.setSBComponetsDimension(lblAddressLine1, LABEL_WIDTH);
		}
		return lblAddressLine1;
	}
	
	/**
	 * Allocates the label
	 * @return the lblAddressLine2
	 */
	public SBI18NLabel getLblAddressLine2() {
		if ( lblAddressLine2 == null ){
		    lblAddressLine2 = new SBI18NLabel();
		    lblAddressLine2.setText("INIaddressLine2");
		    UserUtilities.setSBComponetsDimension(lblAddressLine2, LABEL_WIDTH);
		}
		return lblAddressLine2;
	}
	
	/**
	 * Built on first call and sized like every other text field; the postal address lines are not
	 * checked by validateScreenElements.
	 */
	public SBTextField getTxtPostalAddressLine1() {
        if ( txtPostalAddressLine1 == null ){
            txtPostalAddressLine1 = new SBTextField("txtPostalAddressLine1");
            UserUtilities.setSBComponetsDimension(txtPostalAddressLine1, TEXT_WIDTH);
        }
        return txtPostalAddressLine1;
    }
	
	public SBTextField getTxtPostalAddressLine2() {
        if ( txtPostalAddressLine2 == null ){
            txtPostalAddressLine2 = new SBTextField("txtPostalAddressLine2");
            UserUtilities.setSBComponetsDimension(txtPostalAddressLine2, TEXT_WIDTH);
        }
        return txtPostalAddressLine2;
    }
	
	/**
	 * Allocates the label
	 * @return the lblCity
	 */
	public SBI18NLabel getLblCity() {
		if ( lblCity == null ){
		    lblCity = new SBI18NLabel("INIcity");
		    UserUtilities.setSBComponetsDimension(lblCity, LABEL_WIDTH);
		}
		return lblCity;
	}
	
	/**
	 * Allocates the label
	 * @return the lblState
	 */
	public SBI18NLabel getLblState() {
		if ( lblState == null ){
		    lblState = new SBI18NLabel();
		    lblState.setText("INIstateProvince");
		}
		return lblState;
	}
	
	
	/**
	 * Allocates the label
	 * @return the lblPostCode
	 */
	public SBI18NLabel getLblPostCode() {
		if ( lblPostCode == null ){
		    lblPostCode = new SBI18NLabel();
		    lblPostCode.setText("INIpostZipCode");
		}
		return lblPostCode;
	}
	
	/**
	 * Allocates the label
	 * @return the lblCountry
	 */
	public SBI18NLabel getLblCountry() {
		if ( lblCountry == null ){
		    lblCountry = new SBI18NLabel("INIcountryRegion");
		    UserUtilities.setSBComponetsDimension(lblCountry, LABEL_WIDTH);
		}
		return lblCountry;
	}
	

	/**
	 * Allocates the address line 1
	 * @return the txtAddressLine1
	 */
	public SBTextField getTxtAddressLine1() {
		if ( txtAddressLine1 == null ){
		    txtAddressLine1 = new SBTextField("txtAddressLine1");
		    UserUtilities.setSBComponetsDimension(txtAddressLine1, TEXT_WIDTH);
		}
		return txtAddressLine1;
	}
	
	/**
	 * Allocates the address line 2
	 * @return the txtAddressLine2
	 */
	public SBTextField getTxtAddressLine2() {
		if ( txtAddressLine2 == null ){
		    txtAddressLine2 = new SBTextField("txtAddressLine2");
		    UserUtilities.setSBComponetsDimension(txtAddressLine2, TEXT_WIDTH);
		}
		return txtAddressLine2;
	}
	
	/**
	 * Allocates the city
	 * @return the txtCity
	 */
	public SBTextField getTxtCity() {
		if ( txtCity == null ){
		    txtCity = new SBTextField("txtCity");
		    UserUtilities.setSBComponetsDimension(txtCity, TEXT_WIDTH);
		}
		return txtCity;
	}
	
	/**
	 * Allocates the State
	 * @return the txtState
	 */
	public SBTextField getTxtState() {
		if ( txtState == null ){
		    txtState = new SBTextField("txtState");
		    UserUtilities.setSBComponetsDimension(txtState, TEXT_WIDTH);
		}
		return txtState;
	}

	
	/**
	 * Allocates the PostCode
	 * @return the txtPostCode
	 */
	public SBTextField getTxtPostCode() {
		if ( txtPostCode == null ){
		    txtPostCode = new SBTextField("txtPostCode");
		    UserUtilities.setSBComponetsDimension(txtPostCode, TEXT_WIDTH);
		}
		return txtPostCode;
	}
	
	/**
	 * Allocates the comCountry
	 * @return the comCountry
	 */
	public SBJComboBox getComCountry() {
		if ( comCountry == null ){
		   // The combo starts empty; its items come only from setCountryMap.
		   comCountry = new SBJComboBox();
		   UserUtilities.setSBComponetsDimension(comCountry, TEXT_WIDTH);
		}
		return comCountry;
	}
	/**
     * Allocates the comPostalAddressCountry
     * @return the comPostalAddressCountry
     */
    public SBJComboBox getComPostalAddressCountry() {
        if ( comPostalAddressCountry == null ){
           comPostalAddressCountry = new SBJComboBox();
           UserUtilities.setSBComponetsDimension(comPostalAddressCountry, TEXT_WIDTH);
        }
        return comPostalAddressCountry;
    }
	
	/**
	 * Sets the countryMap
	 * 
	 * @param countryMap country map to be set to countryMap variable 
	 */
	 public void setCountryMap(HashMap<String, String> countryMap ){
		logger.logp(Level.FINE, className, "setCountryMap", "Entering into setCountryMap");
		// The field is replaced even when the argument is null. The fill below is then skipped,
		// but the selection reset still runs.
		this.countryMap = countryMap;
		
		// A null or empty map adds nothing, but the existing items remain and both combos are
		// still set to no selection.
		if ( countryMap != null && countryMap.size() > 0 ){
			
			// Copying into a TreeMap sorts the keys in natural String order, which is
			// case-sensitive. For example, "kenya", "Botswana" and "Angola" come out as Angola,
			// Botswana, kenya. Sorting happens before trimming, so " Zambia" sorts ahead of
			// "Angola" even though it is shown as "Zambia".
			TreeMap countryTreeMap = new TreeMap(countryMap);
			Set countrySet = countryTreeMap.keySet();
			Iterator iterator = countrySet.iterator();
			while ( iterator.hasNext() ){ 
	
				// The cast relies on the keys being Strings, as the parameter type declares.
				String countryName = (String) iterator.next();
				
				// Each name is trimmed before it is added. Two keys that differ only by
				// surrounding spaces, such as "Chad" and "Chad ", therefore both appear as "Chad".
				// The same name goes into both combos in the same order, which keeps their indices
				// aligned.
				this.getComCountry().addItem(countryName.trim());
				this.getComPostalAddressCountry().addItem(countryName.trim());
			}					
		}	
		/**
		 * No items are to be selected, when the screen loads
		 */
		getComCountry().setSelectedIndex(-1);
		// Index -1 means nothing is selected. validateScreenElements reports exactly this state as
		// a missing country.
		getComPostalAddressCountry().setSelectedIndex(-1);
		logger.logp(Level.FINE, className, "setCountryMap", "Exiting from setCountryMap");
	}
	
	 /**
	  * Validate all manadatory fields
	  * @return validation error message
	  */
	public ArrayList<SBMessage> validateScreenElements () {
		/*
		 *  Remove any errors
		 */
		removeErrors();
		
		ArrayList<SBMessage> message = new ArrayList();
		
		
		if ( getTxtAddressLine1().getText().trim().equals("") ){
            // The message parameter is the localized field name, looked up from the same key the
            // matching label uses.
            String params[] = {Internationalizer.getInstance().retrieveValue("INIaddressLine1")};
            message.add (new SBMessage (0, "ERRmandatoryField", params));
            // The field is also marked in error, which removeErrors clears at the start of the
            // next validation.
            getTxtAddressLine1().setInError("ERRmandatoryField", params);
        }
		if ( getTxtCity().getText().trim().equals("") ){
            String params[] = {Internationalizer.getInstance().retrieveValue("INIcity")};
            message.add (new SBMessage (0, "ERRmandatoryField", params));
            getTxtCity().setInError("ERRmandatoryField", params);
        }
		
		// A combo left at -1, whether from the reset in setCountryMap or from an empty map, is
		// reported as missing. The returned message uses the "ERRdropDownField" key, while the
		// combo's own mark uses "ERRmandatoryField".
		if ( getComCountry().getSelectedIndex() == -1 ){
            String params[] = {Internationalizer.getInstance().retrieveValue("INIcountry")};
            message.add (new SBMessage (0, "ERRdropDownField", params));
            getComCountry().setInError("ERRmandatoryField", params);
        }
        
		return message;
	}
	
	 /**
	  * Remove all component specific errors in the panel
	  */
	public void removeErrors () {
		
		// These are exactly the three components that validateScreenElements can mark, so calling
		// this first means a corrected field no longer shows an old error.
		getComCountry().resetError();
		getTxtCity().resetError();
		getTxtAddressLine1().resetError();
	}
}
