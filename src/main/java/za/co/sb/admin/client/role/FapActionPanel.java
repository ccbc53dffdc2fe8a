/*
 * Builds the Swing panel for one function action: a checkbox on the left and, beside it, a column
 * of DapPanel rows, one for each non-parent DAP meta entry, sorted by translated entity name.
 * populateFapActionPanel must run first, because createFapImplTOFromDataOnScreen reads the setup
 * information it stores and the dapPanels and dapMap it builds. The checkbox's item listener
 * enables or disables every DapPanel whenever the checkbox changes. Whether the checkbox itself is
 * enabled depends on the screen type, the view mode and the self-admin flag, with a fixed
 * entity/action table consulted on non-"CVA" screens.
 */
package za.co.sb.admin.client.role;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingConstants;

import za.co.sb.admin.to.role.RoleDapImplTO;
import za.co.sb.admin.to.role.RoleDapMetaTO;
import za.co.sb.admin.to.role.RoleFapImplTO;
import za.co.sb.admin.to.role.RoleFapMetaTO;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabelLite;

/**
 * Displays a FAP. 
 * Includes the checkbox entry, and a panel per DAPMetaTO with the relevant entries contained within.
 */
public class FapActionPanel extends SBPanel {
    private static final long serialVersionUID = 1L;
    
    /**
     * The x position of the vertical line drawn in paint, also used to size the checkbox to
     * dividerWidth-2 so it sits left of that line; for example 200 puts the line at x=200 and
     * makes the checkbox 198 pixels wide.
     */
    private int dividerWidth;
    private Color dividerColor = new Color(0xa8,0xa8,0xa0);
    private SBCheckbox chkFap = new SBCheckbox();
    private SBPanel dapContainerPanel = new SBPanel();
    /**
     * Keeps DapPanels in display order; createFapImplTOFromDataOnScreen emits DAP impls in this
     * order and the listener toggles them in it. Cleared and rebuilt on each populate.
     */
    private List<DapPanel> dapPanels = new ArrayList<DapPanel>();
    /**
     * Maps each DapPanel back to the meta TO it was built from, so the output step can look up
     * parent DAPs and existing impls per row. Cleared together with dapPanels.
     */
    private Map<DapPanel,RoleDapMetaTO> dapMap = new HashMap<DapPanel, RoleDapMetaTO>();
    private FapActionPanelSetupInformation fapActionPanelSetupInformation;
    
    /**
     * Compared against "CVA" in populate and "BVABANK" in prepareBvaSelfAdminFapsMap; a null or
     * any other value takes the non-"CVA" path.
     */
    private String screenType;
    private boolean selfAdminSelected = false;
    /**
     * Entity/action pairs under keys 0 to 49, filled by prepareBvaSelfAdminFapsMap; while empty,
     * the matching methods find nothing and leave the checkbox alone.
     */
    private Map<Integer,BvaSelfdminFaps> bvaSelfAdminFapsMap = new HashMap<Integer,BvaSelfdminFaps>();
    
    /**
     * Leaves screenType null, so populate always takes the non-"CVA" branch for panels built this
     * way.
     */
    public FapActionPanel(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        
        attachListeners();
    }
    
    /**
     * The self-admin flag given here holds only until populateFapActionPanel, which replaces it
     * with the value from the setup information.
     */
    public FapActionPanel(int dividerWidth,String screenType,boolean selfAdmin) {
        this.dividerWidth = dividerWidth;
        this.screenType = screenType;
        this.selfAdminSelected = selfAdmin;
        
        attachListeners();
    }
    
    /**
     * Populate this panel.
     * @param fapActionPanelSetupInformation Setup information contained inside.
     */
    public void populateFapActionPanel(
            FapActionPanelSetupInformation fapActionPanelSetupInformation) {
        this.fapActionPanelSetupInformation = fapActionPanelSetupInformation;
        RoleFapMetaTO fapMetaTO = fapActionPanelSetupInformation.fapMetaTO;
        RoleFapImplTO fapImplTO = fapActionPanelSetupInformation.fapImplTO;
        RoleHelper roleHelper = fapActionPanelSetupInformation.roleHelper;
        RolePanelMode mode = fapActionPanelSetupInformation.mode;
        RoleHelper.I18NLookup lookup = fapActionPanelSetupInformation.lookup;
        
        // Each populate overwrites the flag with the setup information's value, so the enablement
        // rules below use that value, not the constructor's.
        setSelfAdminSelected(fapActionPanelSetupInformation.isSelfAdminSelected());
        
        // Clearing the panel, both collections and the container first lets populate be called
        // again without stacking duplicate rows or stale map entries.
        removeAll(); // Entire compound panel
        dapMap.clear();
        dapPanels.clear();
        dapContainerPanel.removeAll(); // Containing panel
        
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        
        // One row: the checkbox in the first cell and the DAP container in the next, both filling
        // their cells and anchored top-left.
        helper
            .insets(0,0,0,0)
            .anchorNW()
            .fillBoth()
            .add(chkFap).weightX(1)
            .weightX(1).fillBoth().add(dapContainerPanel);
        
        helper = new FluentGridBagHelper(dapContainerPanel); // Lays out the DAP panels
        
        helper
            .weightX(1)
            .fillHoriz()
            .insets(0,0,0,0)
        ;
        
        // Determine whether checkbox is activated or not
        boolean checkCheckbox = fapImplTO != null && (fapMetaTO.getDapMetaTOList() == null || fapMetaTO.getDapMetaTOList().isEmpty());
        
        if (!fapMetaTO.getDapMetaTOList().isEmpty()) {
            // Sorts the meta TO's own list in place, so the new order stays in the caller's object
            // and is the order the rows are added below.
            Collections.sort(fapMetaTO.getDapMetaTOList(),new DapMetaTOComparator(lookup,roleHelper));
            
            for (RoleDapMetaTO dapMetaTO : fapMetaTO.getDapMetaTOList()) {
                // Parent DAP entries get no row of their own; their impls are folded into each
                // child row through findAllInParentDapMetaTO.
                if (!roleHelper.isParentDapMetaTO(dapMetaTO)) {
                    DapPanel dapPanel = new DapPanel();
                    
                    RoleDapMetaTO allInParentDapMetaTO = roleHelper.findAllInParentDapMetaTO(fapMetaTO.getDapMetaTOList(),dapMetaTO);
                    // Collects the parent DAP's impls first, then this DAP's own, the same order
                    // used when copying unchanged data in createFapImplTOFromDataOnScreen.
                    List<RoleDapImplTO> dapImplTOs = new ArrayList<RoleDapImplTO>();
                    
                    if (allInParentDapMetaTO != null) {
                        dapImplTOs.addAll(roleHelper.findRoleDapImplTOsByDapMetaTO(fapImplTO, allInParentDapMetaTO));
                        
                        // checkCheckbox only ever goes from false to true across iterations, so a
                        // single DAP with stored impls ticks the whole FAP.
                        checkCheckbox = checkCheckbox || !roleHelper.findRoleDapImplTOsByDapMetaTO(fapImplTO, allInParentDapMetaTO).isEmpty();
                    }
                    
                    dapImplTOs
                        .addAll(roleHelper.findRoleDapImplTOsByDapMetaTO(fapImplTO, dapMetaTO));

                    checkCheckbox = checkCheckbox || !roleHelper.findRoleDapImplTOsByDapMetaTO(fapImplTO, dapMetaTO).isEmpty();
                    
                    if (dapPanel.getDapPanelSetupInformation() == null) {
                        DapPanel.DapPanelSetupInformation dapPanelSetupInformation = dapPanel.new DapPanelSetupInformation();
                        dapPanelSetupInformation.setAllInParentDapMetaTO(allInParentDapMetaTO);
                        dapPanelSetupInformation.setDapImplTOs(dapImplTOs);
                        dapPanelSetupInformation.setDapMetaTO(dapMetaTO);
                        dapPanelSetupInformation.setFapMetaTO(fapMetaTO);
                        dapPanelSetupInformation.setMode(mode);
                        dapPanelSetupInformation.setRoleHelper(roleHelper);
                        dapPanelSetupInformation.setLookup(fapActionPanelSetupInformation.getLookup());
                        // Computed from the full DAP list, so every row of this FAP gets the same
                        // setting.
                        dapPanelSetupInformation.setShowNoneRadioButton(roleHelper.shouldShowNoneRadioButton(fapMetaTO.getDapMetaTOList()));
                        
                        // Selectable and parent entities are fetched only in UPDATE mode; in other
                        // modes they are left unset on the setup information.
                        if (mode == RolePanelMode.UPDATE) {
                            dapPanelSetupInformation.setSelectableEntities(roleHelper.fetchEntitiesByDapMetaTO(dapMetaTO));
                            
                            if (allInParentDapMetaTO != null) {
                                dapPanelSetupInformation.setParentEntities(roleHelper.fetchEntitiesByDapMetaTO(allInParentDapMetaTO));
                            }
                        }
                        
                        dapPanel.populateDapPanel(dapPanelSetupInformation);
                        // Uses the running value of checkCheckbox, so an earlier row may start
                        // disabled; if setSelected below changes the checkbox state,
                        // CheckBoxListener then applies the final value to every row.
                        dapPanel.setEnableControls(checkCheckbox);
                    }
                    
                    // newRow stacks each DapPanel under the previous one in the container.
                    helper.add(dapPanel).newRow();
                    dapPanels.add(dapPanel);
                    dapMap.put(dapPanel, dapMetaTO);
                }
            }
        }
        else {
            // With no DAPs, a label keyed "gINInoDap" is shown in place of rows, indented by a 10
            // pixel left inset.
            helper
                .insets(0,10, 0, 0)
                .add(new SBI18NLabelLite("gINInoDap"));
        }
        
        chkFap.setSelected(checkCheckbox);
        
        // Only the exact value "Y" marks this FAP as self-admin.
        boolean isSelfAdminFap = "Y".equals(String.valueOf(fapMetaTO.getSelfAdmin()));
        boolean isChkFapEnabled = true;
        
        if("CVA".equals(screenType)) {
            
            // A FAP that is not self-admin is always enabled; a self-admin FAP is enabled only
            // when self-admin is selected. For example, a self-admin FAP with the flag off gives
            // false, and view mode then forces the checkbox off regardless.
            isChkFapEnabled = "CVA".equals(screenType) && isSelfAdminSelected() && isSelfAdminFap || !isSelfAdminFap;
            chkFap.setEnabled(mode != RolePanelMode.VIEW && isChkFapEnabled); // Never enabled in view mode
        }
        else {
        	// Outside view mode the entity/action table is built and, when self-admin is not
        	// selected, a matching FAP is disabled and unticked; when self-admin is selected the
        	// checkbox keeps its current enablement.
        	if(mode != RolePanelMode.VIEW){
        		prepareBvaSelfAdminFapsMap();
        		if(!this.selfAdminSelected){
        			validateBvaFapEnablement(chkFap, fapMetaTO);
        		}
        	}else{
        		// In view mode on non-"CVA" screens the table is never built and the checkbox is
        		// simply disabled.
        		chkFap.setEnabled(false);
        	}
        }
        
        // The same translated action text serves as label and tooltip, so the full text can still
        // be read on hover when the fixed width below cuts it off.
        chkFap.setText(roleHelper.i18nAction(fapMetaTO.getAction(), fapActionPanelSetupInformation.getLookup()));
        chkFap.setToolTipText(roleHelper.i18nAction(fapMetaTO.getAction(), fapActionPanelSetupInformation.getLookup()));
        chkFap.setVerticalAlignment(SwingConstants.TOP);
        // Width follows the divider position and height is fixed at 22, with text aligned to the
        // top so it lines up with the first DAP row.
        chkFap.setPreferredSize(new Dimension(dividerWidth-2,22));
    }
    
    /**
     * Generate a FAP impl TO from the data on screen.
     * @return A FAP TO, or null if the checkbox is not selected. 
     */
    public RoleFapImplTO createFapImplTOFromDataOnScreen() {
        // An unticked checkbox yields null, telling the caller to leave this FAP out, whatever the
        // DAP rows contain.
        if (chkFap.isSelected()) {
            RoleFapMetaTO fapMetaTO = fapActionPanelSetupInformation.fapMetaTO;
            RoleHelper roleHelper = fapActionPanelSetupInformation.roleHelper;
            
            RoleFapImplTO fapImplTO = new RoleFapImplTO();
            
            List<RoleDapImplTO> dapImplTOs = new ArrayList<RoleDapImplTO>();
            
            for (DapPanel dapPanel : dapPanels) {
                RoleDapMetaTO dapMetaTO = dapMap.get(dapPanel);
                RoleDapMetaTO allInParentDapMetaTO = roleHelper.findAllInParentDapMetaTO(fapMetaTO.getDapMetaTOList(),dapMetaTO);
                
                // When the row reports no populated data, the stored impls are copied through
                // unchanged (parent's first, then its own, as gathered in populate); otherwise the
                // row builds them from its controls.
                if (!dapPanel.isDataPopulated()) { // Copy the existing data
                    RoleFapImplTO existingFapImplTO = fapActionPanelSetupInformation.fapImplTO;
                    if (allInParentDapMetaTO != null) {
                        dapImplTOs.addAll(roleHelper.findRoleDapImplTOsByDapMetaTO(existingFapImplTO, allInParentDapMetaTO));
                    }
                     
                    dapImplTOs.addAll(roleHelper.findRoleDapImplTOsByDapMetaTO(existingFapImplTO, dapMetaTO));
                }
                else { // Pull data from screen
                    dapImplTOs.addAll(dapPanel.createDapImplTOsFromDataOnScreen());
                }
            }
            
            // The function key comes from the meta TO; entity key, role key and version are copied
            // only when an impl already existed, so a newly ticked FAP leaves them unset.
            fapImplTO.setFunctionKey(fapMetaTO.getEntityKey());
            fapImplTO.setDapImplTOList(dapImplTOs);
            
            if (fapActionPanelSetupInformation.fapImplTO != null) {
                fapImplTO.setEntityKey(fapActionPanelSetupInformation.fapImplTO.getEntityKey());
                
                if (fapActionPanelSetupInformation.fapImplTO != null) {
                    fapImplTO.setRoleKey(fapActionPanelSetupInformation.fapImplTO.getRoleKey());
                    fapImplTO.setVersion(fapActionPanelSetupInformation.fapImplTO.getVersion());
                }
            }
            
            return fapImplTO;
        }
        else {
            return null;
        }
    }
    
    /**
     * All listeners.
     */
    private void attachListeners() {
        // A single item listener keeps every DAP row's enablement in line with the checkbox.
        chkFap.addItemListener(new CheckBoxListener());
    }
    
    private class CheckBoxListener implements ItemListener {
        public void itemStateChanged(ItemEvent itemEvent) {
            // Applies the checkbox state to every row, including changes made in code through
            // setSelected, such as the unticking done by the matching methods.
            for (DapPanel dapPanel : dapPanels) {
                dapPanel.setEnableControls(chkFap.isSelected());
            }
        }
    }
    
    /**
     * Display a divider line down and across.
     * @see javax.swing.JComponent#paint(java.awt.Graphics)
     */
    @Override
    public void paint(Graphics graphics) {
        super.paint(graphics);
        
        // Draws on a copy of the graphics context so setting the divider colour does not change
        // the context used for other painting.
        Graphics2D graphics2D = (Graphics2D) graphics.create();
        graphics2D.setPaint(dividerColor);
        // A vertical line at dividerWidth over the full height, then a horizontal line on the
        // bottom pixel row (height-1) so it stays inside the panel's bounds.
        graphics2D.drawLine(dividerWidth, 0, dividerWidth, getHeight());
        graphics2D.drawLine(0, getHeight()-1, getWidth(), getHeight()-1);
    }
    
    /**
     * Real time adjust all DAPs to expand/fold
     * @param expandAll
     */
    public void setExpandAll(boolean expandAll) {
        // Forwards the flag to every DAP row in turn; with no rows it does nothing.
        for (DapPanel dapPanel : dapPanels) {
            dapPanel.setExpanded(expandAll);
        }
    }
    
    /**
     * Getter of chkFap
     * @return chkFap
     */
    public SBCheckbox getChkFap() {
        return chkFap;
    }
    
    /**
     * Getter of dapPanels
     * 
     * @return dapPanels
     */
    public List<DapPanel> getDapPanels() {
        return dapPanels;
    }

    public boolean isDataPopulated() {
        // True once populateFapActionPanel has stored setup information.
        return fapActionPanelSetupInformation != null;
    }
    
    public boolean isSelfAdminSelected() {
        return selfAdminSelected;
    }

    public void setSelfAdminSelected(boolean selfAdminSelected) {
        this.selfAdminSelected = selfAdminSelected;
    }
    
    /**
     * Setup information passed in when the FAP is initialised.
     */
    public class FapActionPanelSetupInformation {
        /**
         * These fields are package-private and read directly by the outer class; the panel keeps a
         * reference to this object, so it is read again when data is taken from the screen.
         */
        RolePanelMode mode;
        RoleHelper roleHelper;
        RoleFapMetaTO fapMetaTO;
        RoleFapImplTO fapImplTO;
        RoleHelper.I18NLookup lookup;
		/**
		 * Copied into the panel's own selfAdminSelected at the start of each populate.
		 */
		boolean selfAdminSelected;
        
        public RolePanelMode getMode() {
            return mode;
        }
        public void setMode(RolePanelMode mode) {
            this.mode = mode;
        }
        public RoleHelper getRoleHelper() {
            return roleHelper;
        }
        public void setRoleHelper(RoleHelper roleHelper) {
            this.roleHelper = roleHelper;
        }
        public RoleFapMetaTO getFapMetaTO() {
            return fapMetaTO;
        }
        public void setFapMetaTO(RoleFapMetaTO fapMetaTO) {
            this.fapMetaTO = fapMetaTO;
        }
        public RoleFapImplTO getFapImplTO() {
            return fapImplTO;
        }
        public void setFapImplTO(RoleFapImplTO fapImplTO) {
            this.fapImplTO = fapImplTO;
        }
        public RoleHelper.I18NLookup getLookup() {
            return lookup;
        }
		public boolean isSelfAdminSelected() {
			return selfAdminSelected;
		}
		public void setSelfAdminSelected(boolean selfAdminSelected) {
			this.selfAdminSelected = selfAdminSelected;
		}

        public void setLookup(RoleHelper.I18NLookup lookup) {
            this.lookup = lookup;
        }
    }
    
    public String getEntityName(){
    	// Returns null before populate or when the setup information has no meta TO.
    	String entityName = null;
    	if(fapActionPanelSetupInformation != null && fapActionPanelSetupInformation.getFapMetaTO() != null){
    		entityName = fapActionPanelSetupInformation.getFapMetaTO().getEntity();
    	}
        return entityName;
    }
    
    /**
     * <p>
     * Compare DapMetaTOs.
     * </p>
     */
    private class DapMetaTOComparator implements Comparator<RoleDapMetaTO> {
        /**
         * Holds the lookup and helper so each comparison can translate both DAP entity names.
         */
        RoleHelper.I18NLookup lookup;
        RoleHelper roleHelper;
        
        public DapMetaTOComparator(RoleHelper.I18NLookup lookup,RoleHelper roleHelper) {
            this.lookup = lookup;
            this.roleHelper = roleHelper;
        }
        
        public int compare(RoleDapMetaTO roleDapMetaTO1, RoleDapMetaTO roleDapMetaTO2) {
            // Orders rows by the compareTo of the translated DAP entity names, so the row order
            // follows the language of the lookup.
            return roleHelper.i18nEntity(roleDapMetaTO1.getDapEntity(),lookup).compareTo(roleHelper.i18nEntity(roleDapMetaTO2.getDapEntity(),lookup));
        }
    }
    
   
    private void prepareBvaSelfAdminFapsMap(){
  	  
  	  // On a "BVABANK" screen the table stays empty, so neither matching method disables anything.
  	  // Keys are fixed at 0 to 49, so repeated calls overwrite the same 50 entries rather than
  	  // growing the map.
  	  if(!"BVABANK".equals(screenType)){
  		  bvaSelfAdminFapsMap.put(0, new BvaSelfdminFaps("Agreement","Repair"));
  		  bvaSelfAdminFapsMap.put(1, new BvaSelfdminFaps("Agreement","Update"));
  		  
  		  bvaSelfAdminFapsMap.put(2, new BvaSelfdminFaps("AuthorisationProfile","Create"));
  		  bvaSelfAdminFapsMap.put(3, new BvaSelfdminFaps("AuthorisationProfile","Delete"));
  		  bvaSelfAdminFapsMap.put(4, new BvaSelfdminFaps("AuthorisationProfile","Repair"));
  		  bvaSelfAdminFapsMap.put(5, new BvaSelfdminFaps("AuthorisationProfile","Update"));
  		  
  		  bvaSelfAdminFapsMap.put(6, new BvaSelfdminFaps("CollectionType","Create"));
  		  bvaSelfAdminFapsMap.put(7, new BvaSelfdminFaps("CollectionType","Delete"));
  		  bvaSelfAdminFapsMap.put(8, new BvaSelfdminFaps("CollectionType","Repair"));
  		  bvaSelfAdminFapsMap.put(9, new BvaSelfdminFaps("CollectionType","Update"));
  		  
  		  bvaSelfAdminFapsMap.put(10, new BvaSelfdminFaps("CredentialStatus","Activate"));
  		  bvaSelfAdminFapsMap.put(11, new BvaSelfdminFaps("CredentialStatus","BackupOrder"));
  		  bvaSelfAdminFapsMap.put(12, new BvaSelfdminFaps("CredentialStatus","Delink"));
  		  bvaSelfAdminFapsMap.put(13, new BvaSelfdminFaps("CredentialStatus","Reset"));
  		  bvaSelfAdminFapsMap.put(14, new BvaSelfdminFaps("CredentialStatus","Lock"));
  		  
  		  bvaSelfAdminFapsMap.put(15, new BvaSelfdminFaps("CustomerUser","Create"));
  		  bvaSelfAdminFapsMap.put(16, new BvaSelfdminFaps("CustomerUser","Delete"));
  		  bvaSelfAdminFapsMap.put(17, new BvaSelfdminFaps("CustomerUser","Repair"));
  		  bvaSelfAdminFapsMap.put(18, new BvaSelfdminFaps("CustomerUser","Update"));
  		  
  		  bvaSelfAdminFapsMap.put(19, new BvaSelfdminFaps("CustomerLimit","Create"));
  		  bvaSelfAdminFapsMap.put(20, new BvaSelfdminFaps("CustomerLimit","Delete"));
  		  bvaSelfAdminFapsMap.put(21, new BvaSelfdminFaps("CustomerLimit","Repair"));
  		  bvaSelfAdminFapsMap.put(22, new BvaSelfdminFaps("CustomerLimit","Update"));
  		  
  		  bvaSelfAdminFapsMap.put(23, new BvaSelfdminFaps("PaymentType","Create"));
  		  bvaSelfAdminFapsMap.put(24, new BvaSelfdminFaps("PaymentType","Delete"));
  		  bvaSelfAdminFapsMap.put(25, new BvaSelfdminFaps("PaymentType","Repair"));
  		  bvaSelfAdminFapsMap.put(26, new BvaSelfdminFaps("PaymentType","Update"));
  		  
  		  bvaSelfAdminFapsMap.put(27, new BvaSelfdminFaps("CustomerRole","Create"));
  		  bvaSelfAdminFapsMap.put(28, new BvaSelfdminFaps("CustomerRole","Delete"));
  		  bvaSelfAdminFapsMap.put(29, new BvaSelfdminFaps("CustomerRole","Repair"));
  		  bvaSelfAdminFapsMap.put(30, new BvaSelfdminFaps("CustomerRole","Update"));
  		  
  		  bvaSelfAdminFapsMap.put(31, new BvaSelfdminFaps("TokenOrder","Create"));
  		  bvaSelfAdminFapsMap.put(32, new BvaSelfdminFaps("TokenOrder","Delete"));
  		  bvaSelfAdminFapsMap.put(33, new BvaSelfdminFaps("TokenOrder","Repair"));
  		  bvaSelfAdminFapsMap.put(34, new BvaSelfdminFaps("TokenOrder","Update"));
  		  
  		  bvaSelfAdminFapsMap.put(35, new BvaSelfdminFaps("TransferType","Create"));
  		  bvaSelfAdminFapsMap.put(36, new BvaSelfdminFaps("TransferType","Delete"));
  		  bvaSelfAdminFapsMap.put(37, new BvaSelfdminFaps("TransferType","Repair"));
  		  bvaSelfAdminFapsMap.put(38, new BvaSelfdminFaps("TransferType","Update"));
  		  
  		  bvaSelfAdminFapsMap.put(39, new BvaSelfdminFaps("Person","Create"));
  		  bvaSelfAdminFapsMap.put(40, new BvaSelfdminFaps("Person","Delete"));
  		  bvaSelfAdminFapsMap.put(41, new BvaSelfdminFaps("Person","Enable"));
  		  bvaSelfAdminFapsMap.put(42, new BvaSelfdminFaps("Person","Suspend"));
  		  bvaSelfAdminFapsMap.put(43, new BvaSelfdminFaps("Person","Update"));
  		  
  		  bvaSelfAdminFapsMap.put(44, new BvaSelfdminFaps("CustomerAccountGroup","Create"));
  		  bvaSelfAdminFapsMap.put(45, new BvaSelfdminFaps("CustomerAccountGroup","Delete"));
  		  bvaSelfAdminFapsMap.put(46, new BvaSelfdminFaps("CustomerAccountGroup","Update"));
  		  
  		  bvaSelfAdminFapsMap.put(47, new BvaSelfdminFaps("UserAccountGroup","Create"));
  		  bvaSelfAdminFapsMap.put(48, new BvaSelfdminFaps("UserAccountGroup","Delete"));
  		  bvaSelfAdminFapsMap.put(49, new BvaSelfdminFaps("UserAccountGroup","Update"));
  		  
  	  }
    }
    
    /**
     * If entity and action name matches with list of faps then disable faps.
     * @param chkFap
     * @param fapMetaTO
     */
    private void validateBvaFapEnablement(SBCheckbox chkFap,RoleFapMetaTO fapMetaTO){
    	
    	
	   // Matches entity and action ignoring case and stops at the first hit; for example entity
	   // "customeruser" with action "CREATE" matches key 15, disabling and unticking the checkbox,
	   // which in turn disables every DAP row through the listener.
	   for (int key : bvaSelfAdminFapsMap.keySet()) {
            
            if(fapMetaTO.getEntity().equalsIgnoreCase(bvaSelfAdminFapsMap.get(key).getEntity()) && fapMetaTO.getAction().equalsIgnoreCase(bvaSelfAdminFapsMap.get(key).getAction())){
          	  chkFap.setEnabled(false);
          	  chkFap.setSelected(false);
          	  break;
            }
        }
    }
    
    /*Create the bean to store entity & action name*/
    public class BvaSelfdminFaps{

  	  /**
  	   * Holds one entity/action pair from the table; its getters supply both sides of the
  	   * case-insensitive match.
  	   */
  	  private String entity;
	   private String action;
	   
	   /**
	    * Package-private, so table entries are created from within this package.
	    */
	   BvaSelfdminFaps(String entity, String action) {
            this.entity = entity;
            this.action = action;
        }
	   
	public String getEntity() {
		return entity;
	}
	public void setEntity(String entity) {
		this.entity = entity;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	   
    }
    
    /**
     * Disables and unticks this panel's checkbox when the given meta TO's entity and action match
     * a table entry; with an empty table nothing changes.
     */
    public void uncheckAndDisableBVASelfAdminFAPs(RoleFapMetaTO fapMetaTO){
    	
    	manageCheckboxes(fapMetaTO, false);
    }
    
    /**
     * Unlike validateBvaFapEnablement it checks every entry without stopping, and the meta TO is
     * used only for matching while the change applies to this panel's own checkbox. Passing true
     * only re-enables; it never re-ticks, so a previously unticked FAP stays unticked.
     */
    public void manageCheckboxes(RoleFapMetaTO fapMetaTO,boolean enable){
    	
    	 for (int key : bvaSelfAdminFapsMap.keySet()) {
             
             if(fapMetaTO.getEntity().equalsIgnoreCase(bvaSelfAdminFapsMap.get(key).getEntity()) && fapMetaTO.getAction().equalsIgnoreCase(bvaSelfAdminFapsMap.get(key).getAction())){
           	  chkFap.setEnabled(enable);
           	  if(!enable){
           		chkFap.setSelected(false);  
           	  }
             }
         }
    	 
    }
}
