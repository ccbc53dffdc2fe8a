/*
 * Holds the audit report option of a cash deposit type: a checkbox for whether a report is
 * required and two grouped radio buttons for a full or partial report. The choice is kept in
 * auditReportType as FULL, PARTIAL or NONE. The control listeners, reset and setup update it, and
 * setupCashDepositTypeCRUDTO copies it into the CRUD object. On an editable screen the radios are
 * enabled only while the checkbox is ticked; on a read-only screen all three controls are
 * disabled. The checkbox must exist before the radios, because their getters read it.
 */
package za.co.sb.admin.client.cashdeposittype.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

import za.co.sb.admin.to.cashdeposit.CashDepositTypeCRUDTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeDetailsTO;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;

public class CashDepositTypeAuditDetails extends SBPanel{
    private static final long serialVersionUID = 6091158746742772661L;
    private static final String AUDIT_REPORT_REQUIRED_FULL = "FULL";
    private static final String AUDIT_REPORT_REQUIRED_PARTIAL = "PARTIAL";
    private static final String AUDIT_REPORT_REQUIRED_NONE = "NONE";
    private SBI18NRadioButton auditReportFullRadio;
    private SBI18NRadioButton auditReportPartialRadio;
    private SBCheckbox auditReportRequired;
    /**
     * Starts as NONE; on an editable screen it becomes PARTIAL when the checkbox is created.
     */
    private String auditReportType = AUDIT_REPORT_REQUIRED_NONE;
    /**
     * Makes the two radios mutually exclusive.
     */
    private ButtonGroup auditReportRadioButtonGroup =  new ButtonGroup();
    private SBPanel auditReportOptions;
    private boolean editableScreen;
	
    public CashDepositTypeAuditDetails(final boolean editable){
    	// Set before initialize because the getters read editableScreen when they first build the
    	// controls.
    	setEditableScreen(editable);
    	initialize();
    }
    
    /**
     * Restores the editable defaults: box ticked, partial selected, both radios enabled.
     */
    public void reset(){
		getAuditReportFullRadio().setEnabled(true);
		getAuditReportPartialRadio().setEnabled(true);
		getAuditReportPartialRadio().setSelected(true);
		getAuditReportRequired().setSelected(true);
		auditReportType = AUDIT_REPORT_REQUIRED_PARTIAL;
	  }
    
    public void setup(final Object to){
  	  
    	if(to != null && to instanceof CashDepositTypeDetailsTO){
    	  // Ticked only for FULL or PARTIAL; any other value, null included, unticks it.
    	  getAuditReportRequired().setSelected(AUDIT_REPORT_REQUIRED_FULL.equals(((CashDepositTypeDetailsTO)to).getAuditReportType())||AUDIT_REPORT_REQUIRED_PARTIAL
    			  .equals(((CashDepositTypeDetailsTO)to).getAuditReportType()));
    	  getAuditReportFullRadio().setSelected(AUDIT_REPORT_REQUIRED_FULL.equals(((CashDepositTypeDetailsTO)to).getAuditReportType()));
    	  getAuditReportPartialRadio().setSelected(AUDIT_REPORT_REQUIRED_PARTIAL.equals(((CashDepositTypeDetailsTO)to).getAuditReportType()));
    	  // A ButtonGroup ignores setSelected(false), so the view of a type without audit clears the
    	  // group; the editable screen keeps its PARTIAL default, which ticking the checkbox takes.
    	  if(!editableScreen && !getAuditReportRequired().isSelected()){
    		  auditReportRadioButtonGroup.clearSelection();
    	  }
    	  if(editableScreen){
    		  auditReportFullRadio.setEnabled(auditReportRequired.isSelected());
    		  auditReportPartialRadio.setEnabled(auditReportRequired.isSelected());
    	  }
    	  // Copied as given, so another value reaches the CRUD object until the user touches a
    	  // control.
    	  auditReportType = ((CashDepositTypeDetailsTO)to).getAuditReportType();
       }
    }
    
    private void initialize(){
	  setLayout(new GridBagLayout());
	  setBorder(new SBI18NTitledBorder("INICDTauditOptions")); //NON-NLS
	  
	  // A width and height of 0 equal GridBagConstraints.REMAINDER, so the inner panel fills the
	  // rest of the row and column.
	  final GridBagConstraints gbcAuditReportPanel = new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0,
			             GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);	 
	 
	  add(getAuditReportPanel(),gbcAuditReportPanel);
	}
    
    /**
     * Creates the titled inner panel once and adds the controls to it. The label shares cell (0,0)
     * with the checkbox and is pushed 25 pixels right to sit beside it. The radios take rows 1 and
     * 2 with top insets of 20 and 40.
     */
    public SBPanel getAuditReportPanel() {
    	
 	   if(auditReportOptions == null) {
		   auditReportOptions = new SBPanel();
		   auditReportOptions.setLayout(new GridBagLayout());
		   auditReportOptions.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INICDTauditReportOptions")); //NON-NLS
	 	}
	   
	    final GridBagConstraints gbcAuditReportRequiredCB = new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0,
        				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0 , 0, 0), 0, 0);
	    
	    final GridBagConstraints gbcAuditReportRequiredLB = new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,25 , 0, 0), 0, 0);
	    
	    final GridBagConstraints gbcAuditReportFullRadio = new GridBagConstraints(0, 1, 0, 0, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20,20 , 0, 0), 0, 0);
	    
	    final GridBagConstraints gbcAuditReportPartialRadio = new GridBagConstraints(0, 2, 0, 0, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(40,20 , 0, 0), 0, 0);
	    
	    final SBI18NLabel auditReportRequiredLabel = new SBI18NLabel();
	    auditReportRequiredLabel.setText("INICDTauditReportRequired");
	    
	    auditReportOptions.add(getAuditReportRequired(),gbcAuditReportRequiredCB);	   
		auditReportOptions.add(auditReportRequiredLabel,gbcAuditReportRequiredLB);
		auditReportOptions.add(getAuditReportFullRadio(),gbcAuditReportFullRadio);
		auditReportOptions.add(getAuditReportPartialRadio(),gbcAuditReportPartialRadio);

	 return auditReportOptions;
	}
    
    public SBCheckbox getAuditReportRequired(){
    	if(auditReportRequired == null)	{
    		auditReportRequired = new SBCheckbox();
    		if(editableScreen){
    			auditReportRequired.setSelected(true);
    			auditReportType = AUDIT_REPORT_REQUIRED_PARTIAL;
    		}else{
    			auditReportRequired.setEnabled(false);
    		}
			
    	 }
    
    	// The radios follow the box. The type becomes FULL or PARTIAL from the radio selection, or
    	// NONE when the box is unticked. For example, unticking with Full selected gives NONE, and
    	// ticking again gives FULL.
    	auditReportRequired.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent actionEvnt)
			{
				getAuditReportFullRadio().setEnabled(auditReportRequired.isSelected());
				getAuditReportPartialRadio().setEnabled(auditReportRequired.isSelected());							
				auditReportType = getAuditReportFullRadio().isSelected() ? AUDIT_REPORT_REQUIRED_FULL : AUDIT_REPORT_REQUIRED_PARTIAL;
				if(!auditReportRequired.isSelected()){
					auditReportType = AUDIT_REPORT_REQUIRED_NONE;
				}
			}
			
		});
        return  auditReportRequired;
    	}
    
	public SBI18NRadioButton getAuditReportFullRadio(){
		if(auditReportFullRadio == null){
			auditReportFullRadio = new SBI18NRadioButton("INICDTauditReportRadioFull");
			if(editableScreen){
				// Reads the checkbox field directly, so getAuditReportRequired must already have
				// created it.
				auditReportFullRadio.setEnabled(auditReportRequired.isSelected());
			}else{
				auditReportFullRadio.setEnabled(false);
			}			
			auditReportRadioButtonGroup.add(auditReportFullRadio);
		}
		auditReportFullRadio.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(final ActionEvent actionEvnt)
			{
				// Records FULL only when the click leaves this radio selected.
				if(auditReportFullRadio.isSelected()){
					auditReportType = AUDIT_REPORT_REQUIRED_FULL;
				}
			}
			
		});
		
		return auditReportFullRadio;
	}
    
	public SBI18NRadioButton getAuditReportPartialRadio(){
		if(auditReportPartialRadio == null){
			auditReportPartialRadio = new SBI18NRadioButton("INICDTauditReportRadioPartial");
			if(editableScreen){
				auditReportPartialRadio.setEnabled(auditReportRequired.isSelected());
			}else{
				auditReportPartialRadio.setEnabled(false);
			}
			// Starts selected, matching the PARTIAL type that the editable checkbox sets.
			auditReportPartialRadio.setSelected(true);
			auditReportRadioButtonGroup.add(auditReportPartialRadio);
		}
		auditReportPartialRadio.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(final ActionEvent actionEvnt)
			{
				if(auditReportPartialRadio.isSelected()){
					auditReportType = AUDIT_REPORT_REQUIRED_PARTIAL;
				}
			}
			
		});
		
		return auditReportPartialRadio;
	}
    
    /**
     * Copies FULL, PARTIAL, NONE, or whatever value setup last received.
     */
    public void setupCashDepositTypeCRUDTO(final CashDepositTypeCRUDTO cdtCRUDTO){
		cdtCRUDTO.setAuditReportType(auditReportType);
    }

	public boolean isEditableScreen() {
		return editableScreen;
	}

	public void setEditableScreen(final boolean editableScreen) {
		this.editableScreen = editableScreen;
	}
}
