/*
 * Builds the input form for stopping a range of cheques: an account number combo, from and to
 * cheque number fields, a stop payment reason and a due date calendar, each under its label. The
 * constructor builds the whole form at once through initialize, which pulls in the nested panels
 * and their fields. Each getter creates its component on first call and returns that same instance
 * afterwards, so other code can read entered values through the getters. Labels sit on row 0 and
 * inputs on row 1 across columns 0 to 3, with the due date label and calendar below the account
 * number on rows 2 and 3.
 */
package za.co.sb.admin.client.stoppayment.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;

public class RangeOfChequesPanel extends AbstractCreatePanelView {

	private static final long serialVersionUID = -313526443727186874L;
	private SBPanel rangeChequesPanel = null;
	private SBPanel rangeChequeDefaultPnl = null;
	private SBI18NLabel chequeRangeFromLbl = null;
	private SBI18NLabel chequeRangeToLbl = null;
	private SBIntegerFormattedField chequeRangeFromItem = null;
	private SBIntegerFormattedField chequeRangeToItem = null;
	private SBComboTable3 accNumberCbx = null;
	
	public RangeOfChequesPanel(){
	initialize();
	}



	
	/**
	 * A one-by-one GridLayout makes the single wrapper panel fill this panel. setSize only gives a
	 * starting size, which an enclosing layout manager may replace.
	 */
	private void initialize() {
		this.setLayout(new GridLayout(1,1));
		this.setSize(new Dimension(918, 486));
		this.add(getRangeChequesPnl());
		
	}
	
	
	
     /**
      * Holds only the form panel, anchored top-left with weight on both axes and horizontal fill.
      * The form stretches across the width but stays pinned to the top instead of floating to the
      * vertical centre.
      */
     protected SBPanel getRangeChequesPnl() {
		 if (rangeChequesPanel == null) {
			    rangeChequesPanel = new SBPanel();
			    rangeChequesPanel.setLayout(new GridBagLayout());
			    GridBagConstraints gbc = new GridBagConstraints();
			    gbc.insets = new Insets(5, 5, 5, 5);
			    gbc.gridx = 0;
			    gbc.gridy = 0;
			    gbc.anchor = GridBagConstraints.NORTHWEST; 
			    gbc.fill = GridBagConstraints.HORIZONTAL;  
			    gbc.weightx = 1.0;  
			    gbc.weighty = 1.0;  
			    rangeChequesPanel.add(getRangePnlDefault(), gbc);
			    
			  }
		 return rangeChequesPanel;
	 }

	
	
	 
	 
	public SBPanel getRangePnlDefault() {
		 if (rangeChequeDefaultPnl == null) {
			 // Label constraints use row 0 with a bottom inset of 0. Input constraints use row 1
			 // with a top inset of 2, which keeps each label tight above its input. Every cell
			 // uses fill NONE, so components keep the widths set below instead of stretching.
			 GridBagConstraints gbcAccNumberLbl = new GridBagConstraints();
		    	gbcAccNumberLbl.fill = GridBagConstraints.NONE;
		    	gbcAccNumberLbl.gridx = 0;
		    	gbcAccNumberLbl.gridy = 0;
		    	gbcAccNumberLbl.anchor = GridBagConstraints.NORTHWEST;
		    	gbcAccNumberLbl.insets = new Insets(5,5,0,10);

		    	GridBagConstraints gbcChequeRangeFromLbl = new GridBagConstraints();
		    	gbcChequeRangeFromLbl.fill = GridBagConstraints.NONE;
		    	gbcChequeRangeFromLbl.gridx = 1;
		    	gbcChequeRangeFromLbl.gridy = 0;
		    	gbcChequeRangeFromLbl.anchor = GridBagConstraints.NORTHWEST;
		    	gbcChequeRangeFromLbl.insets = new Insets(5,5,0,10);
				
		    	
		    	GridBagConstraints gbcChequeRangeToLbl = new GridBagConstraints();
		    	gbcChequeRangeToLbl.fill = GridBagConstraints.NONE;
		    	gbcChequeRangeToLbl.gridx = 2;
		    	gbcChequeRangeToLbl.gridy = 0;
		    	gbcChequeRangeToLbl.anchor = GridBagConstraints.NORTHWEST;
		    	gbcChequeRangeToLbl.insets = new Insets(5,5,0,10);
		    	
		    	
		    	// The due date label and calendar reuse column 0 on rows 2 and 3, stacking them
		    	// under the account number.
		    	GridBagConstraints gbcDueDateLbl = new GridBagConstraints();
		    	gbcDueDateLbl.fill = GridBagConstraints.NONE;
		    	gbcDueDateLbl.gridx = 0;
		    	gbcDueDateLbl.gridy = 2;
		    	gbcDueDateLbl.anchor = GridBagConstraints.NORTHWEST;
		    	gbcDueDateLbl.insets = new Insets(5,5,0,10);
		    	
		    	
		    	GridBagConstraints gbcAccNumberCbx = new GridBagConstraints();
		    	gbcAccNumberCbx.fill = GridBagConstraints.NONE;
		    	gbcAccNumberCbx.gridx = 0;
		    	gbcAccNumberCbx.gridy = 1;
		    	gbcAccNumberCbx.anchor = GridBagConstraints.NORTHWEST;
		    	gbcAccNumberCbx.weightx = 0.0d;
		    	gbcAccNumberCbx.insets = new Insets(2,5,5,15);
		    	
		    	
		    	GridBagConstraints gbcChequeRangeFromTxt = new GridBagConstraints();
		    	gbcChequeRangeFromTxt.fill = GridBagConstraints.NONE;
		    	gbcChequeRangeFromTxt.gridx = 1;
		    	gbcChequeRangeFromTxt.gridy = 1;
		    	gbcChequeRangeFromTxt.anchor = GridBagConstraints.NORTHWEST;
		    	gbcChequeRangeFromTxt.weightx = 0.0d;
		    	gbcChequeRangeFromTxt.insets = new Insets(2,5,5,15);
		    	
		    	
		    	GridBagConstraints gbcChequeRangeToTxt = new GridBagConstraints();
		    	gbcChequeRangeToTxt.fill = GridBagConstraints.NONE;
		    	gbcChequeRangeToTxt.gridx = 2;
		    	gbcChequeRangeToTxt.gridy = 1;
		    	gbcChequeRangeToTxt.anchor = GridBagConstraints.NORTHWEST;
		    	gbcChequeRangeToTxt.weightx = 0.0d;
		    	gbcChequeRangeToTxt.insets = new Insets(2,5,5,15);
		    	
		    	
		    	GridBagConstraints gbcDueDateTxt = new GridBagConstraints();
		    	gbcDueDateTxt.fill = GridBagConstraints.NONE;
		    	gbcDueDateTxt.gridx = 0;
		    	gbcDueDateTxt.gridy = 3;
		    	gbcDueDateTxt.anchor = GridBagConstraints.NORTHWEST;
		    	gbcDueDateTxt.weightx = 0.0d;
		    	gbcDueDateTxt.insets = new Insets(2,5,5,15);
			
		    	
		    	GridBagConstraints gbcStopPaymentReasonLbl = new GridBagConstraints();
		    	gbcStopPaymentReasonLbl.fill = GridBagConstraints.NONE;
		    	gbcStopPaymentReasonLbl.gridx = 3;
		    	gbcStopPaymentReasonLbl.gridy = 0;
		    	gbcStopPaymentReasonLbl.anchor = GridBagConstraints.NORTHWEST;
		    	gbcStopPaymentReasonLbl.insets = new Insets(5,5,0,10);
		    	
		    	
		    	// This is the only cell with weightx 1.0, so all spare width goes to column 3.
		    	// Columns 0 to 2 stay packed at the left at their set widths.
		    	GridBagConstraints gbcStopPaymentReasonTxt = new GridBagConstraints();
		    	gbcStopPaymentReasonTxt.gridx = 3;
		    	gbcStopPaymentReasonTxt.gridy = 1;
		    	gbcStopPaymentReasonTxt.anchor = GridBagConstraints.NORTHWEST;
		    	gbcStopPaymentReasonTxt.fill = GridBagConstraints.NONE;
		    	gbcStopPaymentReasonTxt.weightx = 1.0;
		    	gbcStopPaymentReasonTxt.insets = new Insets(2,5,5,15);
		    	
		    	
		    	// Every input is sized with COMPONENT_WIDTH through UserUtilities before being
		    	// added, so their widths match however the layout is packed.
		    	UserUtilities.setSBComponetsDimension(getAccNumberCbx(), COMPONENT_WIDTH);
		    	UserUtilities.setSBComponetsDimension(getChequeRangeFromItem(), COMPONENT_WIDTH);
		    	UserUtilities.setSBComponetsDimension(getChequeRangeToItem(), COMPONENT_WIDTH);
		    	UserUtilities.setSBComponetsDimension(getStopPaymentReasonCbx(), COMPONENT_WIDTH);
		    	UserUtilities.setSBComponetsDimension(getCalendarDate(), COMPONENT_WIDTH);
		    	
		    	
				// The panel is created only after all constraints and sizes are ready. Because the
				// null check guards the whole block, later calls return the finished panel without
				// adding the components a second time.
				rangeChequeDefaultPnl = new SBPanel();
				rangeChequeDefaultPnl.setLayout(new GridBagLayout());
				rangeChequeDefaultPnl.add(getAccNumberLbl(), gbcAccNumberLbl);
				rangeChequeDefaultPnl.add(getChequeRangeFromLbl(), gbcChequeRangeFromLbl);
				rangeChequeDefaultPnl.add(getChequeRangeToLbl(), gbcChequeRangeToLbl);
				rangeChequeDefaultPnl.add(getStopPaymentReasonLbl(), gbcStopPaymentReasonLbl);
				rangeChequeDefaultPnl.add(getDueDateLbl(), gbcDueDateLbl);
				
				rangeChequeDefaultPnl.add(getAccNumberCbx(), gbcAccNumberCbx);
				rangeChequeDefaultPnl.add(getChequeRangeFromItem(), gbcChequeRangeFromTxt);
				rangeChequeDefaultPnl.add(getChequeRangeToItem(), gbcChequeRangeToTxt);
				rangeChequeDefaultPnl.add(getStopPaymentReasonCbx(), gbcStopPaymentReasonTxt);
				rangeChequeDefaultPnl.add(getCalendarDate(), gbcDueDateTxt);
		     }

		return rangeChequeDefaultPnl;
	}
	
	/**
	 * Created from an XML resource name; the width is also applied here, so the combo is sized
	 * even when fetched before the form panel is built.
	 */
	public SBComboTable3 getAccNumberCbx() {
		 if (accNumberCbx == null) {
			 accNumberCbx = new SBComboTable3(null, "ch_AccountNumberStopPayment.xml", 0, 6);
			 UserUtilities.setSBComponetsDimension(accNumberCbx, COMPONENT_WIDTH);
		 }
	    	return accNumberCbx;
	    }
	
	/**
	 * The from and to fields are created identically, and this class does not check that the from
	 * number is below the to number.
	 */
	public SBIntegerFormattedField getChequeRangeFromItem(){
		if( chequeRangeFromItem == null) {
			chequeRangeFromItem  = new SBIntegerFormattedField(8);
		}
		return chequeRangeFromItem;
	}
	public SBIntegerFormattedField getChequeRangeToItem(){
		if( chequeRangeToItem == null) {
			chequeRangeToItem  = new SBIntegerFormattedField(8);
		}
		return chequeRangeToItem;
	}
	/**
	 * The text comes from the key "INIChequeRangeFrom"; the label is placed above the from field
	 * at column 1.
	 */
	public SBI18NLabel getChequeRangeFromLbl(){
		if(chequeRangeFromLbl == null){
			chequeRangeFromLbl = new SBI18NLabel("INIChequeRangeFrom");
		}
		return chequeRangeFromLbl;
	}
	public SBI18NLabel getChequeRangeToLbl(){
		if(chequeRangeToLbl == null){
			chequeRangeToLbl = new SBI18NLabel("INIChequeRangeTo");
		}
		return chequeRangeToLbl;
	}

	/**
	 * Follows the same lazy pattern as the other labels; the label is placed above the calendar at
	 * column 0, row 2.
	 */
	public SBI18NLabel getDueDateLbl() {
		if (dueDateLbl == null) {
			dueDateLbl = new SBI18NLabel("INILastdueDate");
		}
		return dueDateLbl;
	}


	
}
