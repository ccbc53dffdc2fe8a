/*
 * Shows one checkbox for the back-dated value of a cash deposit type, loads its state from a
 * details transfer object in setup, and copies it back into a CRUD transfer object in
 * setupCashDepositTypeCRUDTO. The constructor records whether the screen is editable before
 * building the layout, because the checkbox reads that flag once when it is lazily created. Each
 * click on the checkbox notifies every registered BackDatedChangedListener, passing this panel.
 */
package za.co.sb.admin.client.cashdeposittype.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import za.co.sb.admin.to.cashdeposit.CashDepositTypeCRUDTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeDetailsTO;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;

/**
 * View component of Maintain Cash Deposit Type, Host-to-host details
 * tab.
 */

public class CashDepositTypeHostToHostDetails extends SBPanel{
	private static final long serialVersionUID = 2379387233602515734L;

	//Listeners
	private final List<BackDatedChangedListener> backDatedListeners = new ArrayList<BackDatedChangedListener>();
	
	//HTH Details
	private boolean editableScreen;
	private SBCheckbox backDatedValueCbx;
	
	//Logger
	private final Logger log = LoggerFactory.getLoggerComponent().getLogger(CashDepositTypeHostToHostDetails.class.getName());
	
	public CashDepositTypeHostToHostDetails(boolean editable){
		// Must run before initialize, because the checkbox takes its enabled state from this flag
		// when it is first built.
		setEditableScreen(editable); 
		initialize();
	}
	
	public void setup(Object to) {
        // Any other object, including null, leaves the checkbox as it is.
        if(to != null && to instanceof CashDepositTypeDetailsTO){
        	getBackDatedValueCbx().setSelected(((CashDepositTypeDetailsTO)to).isBackDatedValue());
            
        }
    }
	
	private void initialize() {
		this.setLayout(new GridBagLayout());
		this.setBorder(new SBI18NTitledBorder("INICDTHostToHostTabTitle"));
		
		// A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER. With both weights at
		// 1.0, fill NONE and a NORTHWEST anchor, the checkbox keeps its own size and stays pinned
		// to the top-left corner while the cell absorbs the spare space.
		GridBagConstraints gbc = new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0, GridBagConstraints.NORTHWEST,
	                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		this.add(getBackDatedValueCbx(), gbc);
	}
	
	public SBCheckbox getBackDatedValueCbx() {
		if(backDatedValueCbx == null) {
			backDatedValueCbx = new SBCheckbox();
			backDatedValueCbx.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					notifyBackDatedChangedListeners();
				}
			});
			backDatedValueCbx.setText(Internationalizer.getInstance().retrieveValue("INICDTBackdetedValue"));
			// The enabled state is fixed here once. Calling setEditableScreen after the checkbox
			// exists does not change it.
			if (isEditableScreen())
				backDatedValueCbx.setEnabled(true);
			else
				backDatedValueCbx.setEnabled(false);
		}
		return backDatedValueCbx;
	}
	
	protected void notifyBackDatedChangedListeners() {
        for (BackDatedChangedListener l : backDatedListeners) {
            l.backDatedChanged(this);
        }
    }
	
	public void addBackDatedChangedListener(BackDatedChangedListener listener) {
		backDatedListeners.add(listener);
    }

	public void removeBackDatedChangedListener(BackDatedChangedListener listener) {
		backDatedListeners.remove(listener);
    }
	
	public void resetError(){
		
	}

	/**
	 * Adds no messages and returns the caller's list as passed. An exception from resetError is
	 * only logged as a warning.
	 */
	protected List<SBMessage> validateScreenElements(List<SBMessage> errorMessages) {
		try {
			resetError();
		} catch (Exception e) {
			log.warning("Excetion occured while validating screen elements in BusinessConnectDetailsPanel " + e.getMessage());
		}
        return errorMessages;
    }
	
	public void reset(){
		// Uses the field directly, relying on initialize having created the checkbox during
		// construction.
		if(backDatedValueCbx.isSelected()){
			backDatedValueCbx.setSelected(false);
		}
	}
	
	// Hold values captured in HTH tab in cashDepositTypeCRUDTO
	public void setupCashDepositTypeCRUDTO(CashDepositTypeCRUDTO cdtCRUDTO){
		cdtCRUDTO.setBackDatedValue(getBackDatedValueCbx().isSelected());
	}
	
	public boolean isEditableScreen() {
		return editableScreen;
	}

	public void setEditableScreen(boolean editableScreen) {
		this.editableScreen = editableScreen;
	}

	public static interface BackDatedChangedListener {
		void backDatedChanged(CashDepositTypeHostToHostDetails panel);
	}
}
