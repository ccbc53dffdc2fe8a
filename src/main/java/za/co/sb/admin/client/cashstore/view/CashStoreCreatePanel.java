/*
 * Builds a Swing form for entering a cash store's number, name and cash centre, with Save, Reset
 * and Cancel buttons underneath. Every component is created lazily by its getter and laid out once
 * from the constructor. setInitializationDataOnScreen must run before reset or
 * setupCashStoreCRUDTO. It stores the loaded record, fills the centre combo with sorted,
 * authorised centres plus the record's own centre, and copies the record into the fields.
 * validateScreenElements marks empty mandatory fields. setupCashStoreCRUDTO then merges the field
 * values with the loaded record's metadata into the single transfer object that getCRUDTO returns.
 */
package za.co.sb.admin.client.cashstore.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.to.cashdeposit.CashCentreCRUDTO;
import za.co.sb.admin.to.cashdeposit.CashCentreListTO;
import za.co.sb.admin.to.cashdeposit.CashStoreCRUDTO;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NIconLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;

public class CashStoreCreatePanel extends SBPanel {

	private static final long serialVersionUID = 5172465799117392829L;

	private SBPanel pnlDetails = null;
	private SBPanel pnlTop = null;
	private SBPanel pnlNumber = null;
	private SBPanel pnlName = null;
	private SBPanel pnlCentre = null;
	private SBI18NIconLabel cashStoreNameLbl = null;
	private SBI18NIconLabel cashStoreNumberLbl = null;
	private SBI18NIconLabel cashCentreLbl = null;
	private SBTextField cashStoreNameTxt = null;
	private SBTextField cashStoreNumberTxt = null;
	private SBJComboBox cashCentre = null;
	private SBPanel buttonPanel;
	private SBNavButton btnSave = null;
	private SBI18NButton btnReset = null;
	private SBNavButton btnCancel = null;
	/**
	 * Outgoing transfer object, reused across saves; each setupCashStoreCRUDTO call overwrites its
	 * values and getCRUDTO hands out this same instance.
	 */
	private CashStoreCRUDTO cashStoreCRUDTO = new CashStoreCRUDTO();
	protected static final int COMPONENT_WIDTH = 150;
	private Long customerKey;
	/**
	 * Record the screen was loaded with. reset reads its number, name and centre, and
	 * setupCashStoreCRUDTO reads its key, version and authorisation state, so both dereference it
	 * and need it set first.
	 */
	private CashStoreCRUDTO cashStoreTO = null;
	/**
	 * Position of the loaded record's centre within the combo box, not within the source list; -1
	 * means no selection, and reset restores this value.
	 */
	private int initialSelectedCashCentreIndex = -1; 
	
	public CashStoreCreatePanel(Long customerKey) {
		this.customerKey = customerKey;
		initialize();
	}

	/**
	 * The details panel sits in row 0 with a 40 pixel top inset and stretches horizontally; the
	 * button row sits beneath it in row 1.
	 */
	private void initialize() {

		setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(40, 5, 5, 5), 0, 0);
		add(getPnlDetails(), gbc);

		gbc = new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0);
		add(getButtonPanel(), gbc);
	}

	protected SBPanel getPnlDetails() {
		if (pnlDetails == null) {
			GridBagConstraints gbcTop = new GridBagConstraints();
			gbcTop.gridx = 0;
			gbcTop.gridy = 0;
			gbcTop.weightx = 1.0;
			gbcTop.anchor = GridBagConstraints.NORTHWEST;
			gbcTop.insets = new Insets(0, 6, 7, 13);

			pnlDetails = new SBPanel();
			pnlDetails.setLayout(new GridBagLayout());
			pnlDetails.setBorder(new SBI18NTitledBorder("INIcashStoreDetails"));
			pnlDetails.add(getPnlTop(), gbcTop);
		}
		return pnlDetails;
	}

	/**
	 * Places the number, name and centre sub-panels side by side in columns 1, 2 and 3 of a single
	 * row.
	 */
	private SBPanel getPnlTop() {
		if (pnlTop == null) {
			GridBagConstraints gbcNumberPanel = new GridBagConstraints();
			gbcNumberPanel.gridx = 1;
			gbcNumberPanel.gridy = 0;
			gbcNumberPanel.weightx = 1.0;
			gbcNumberPanel.anchor = GridBagConstraints.NORTHWEST;
			gbcNumberPanel.insets = new Insets(5, 5, 0, 10);
			
			GridBagConstraints gbcNamePanel = new GridBagConstraints();
			gbcNamePanel.gridx = 2;
			gbcNamePanel.gridy = 0;
			gbcNamePanel.weightx = 1.0;
			gbcNamePanel.anchor = GridBagConstraints.NORTHWEST;
			gbcNamePanel.insets = new Insets(5, 5, 0, 10);
			
			GridBagConstraints gbcCentrePanel = new GridBagConstraints();
			gbcCentrePanel.gridx = 3;
			gbcCentrePanel.gridy = 0;
			gbcCentrePanel.weightx = 1.0;
			gbcCentrePanel.anchor = GridBagConstraints.NORTHWEST;
			gbcCentrePanel.insets = new Insets(5, 5, 0, 10);
	
			pnlTop = new SBPanel();
			pnlTop.setLayout(new GridBagLayout());
			pnlTop.add(getNumberPanel(), gbcNumberPanel);
			pnlTop.add(getNamePanel(), gbcNamePanel);
			pnlTop.add(getCentrePanel(), gbcCentrePanel);

		}
		return pnlTop;
	}
	
	/**
	 * Each sub-panel stacks its label in row 0 above its input in row 1, and the input gets the
	 * fixed 150 by 22 size.
	 */
	private SBPanel getNumberPanel() {
		if (pnlNumber == null) {
			GridBagConstraints gbcLbl = new GridBagConstraints();
			gbcLbl.gridx = 2;
			gbcLbl.gridy = 0;
			gbcLbl.weightx = 1.0;
			gbcLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcLbl.insets = new Insets(5, 5, 0, 10);

			GridBagConstraints gbcTxt = new GridBagConstraints();
			gbcTxt.gridx = 2;
			gbcTxt.gridy = 1;
			gbcTxt.weightx = 1.0;
			gbcTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcTxt.insets = new Insets(5, 5, 0, 10);

			setSBComponetsDimension(getCashStoreNumberTxt(), COMPONENT_WIDTH);

			pnlNumber = new SBPanel();
			pnlNumber.setLayout(new GridBagLayout());
			pnlNumber.add(getCashStoreNumberLbl(), gbcLbl);
			pnlNumber.add(getCashStoreNumberTxt(), gbcTxt);

		}
		return pnlNumber;
	}

	private SBPanel getNamePanel() {
		if (pnlName == null) {
			GridBagConstraints gbcLbl = new GridBagConstraints();
			gbcLbl.gridx = 2;
			gbcLbl.gridy = 0;
			gbcLbl.weightx = 1.0;
			gbcLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcLbl.insets = new Insets(5, 5, 0, 10);

			GridBagConstraints gbcTxt = new GridBagConstraints();
			gbcTxt.gridx = 2;
			gbcTxt.gridy = 1;
			gbcTxt.weightx = 1.0;
			gbcTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcTxt.insets = new Insets(5, 5, 0, 10);

			setSBComponetsDimension(getCashStoreNameTxt(), COMPONENT_WIDTH);

			pnlName = new SBPanel();
			pnlName.setLayout(new GridBagLayout());
			pnlName.add(getCashStoreNameLbl(), gbcLbl);
			pnlName.add(getCashStoreNameTxt(), gbcTxt);

		}
		return pnlName;
	}

	private SBPanel getCentrePanel() {
		if (pnlCentre == null) {
			GridBagConstraints gbcLbl = new GridBagConstraints();
			gbcLbl.gridx = 2;
			gbcLbl.gridy = 0;
			gbcLbl.weightx = 1.0;
			gbcLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcLbl.insets = new Insets(5, 5, 0, 10);

			GridBagConstraints gbcTxt = new GridBagConstraints();
			gbcTxt.gridx = 2;
			gbcTxt.gridy = 1;
			gbcTxt.weightx = 1.0;
			gbcTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcTxt.insets = new Insets(5, 5, 0, 10);

			setSBComponetsDimension(getCashCentre(), COMPONENT_WIDTH);

			pnlCentre = new SBPanel();
			pnlCentre.setLayout(new GridBagLayout());
			pnlCentre.add(getCashCentreLbl(), gbcLbl);
			pnlCentre.add(getCashCentre(), gbcTxt);

		}
		return pnlCentre;
	}


	public SBI18NIconLabel getCashStoreNumberLbl() {
		
		if (cashStoreNumberLbl == null) {
			cashStoreNumberLbl = new SBI18NIconLabel(
					"INIcashStoreNumber", true, 1);
		}
		return cashStoreNumberLbl;
	}

	public SBI18NIconLabel getCashStoreNameLbl() {
		
		if (cashStoreNameLbl == null) {
			cashStoreNameLbl = new SBI18NIconLabel(
					"INIcashStoreName", true, 1);
		}
		return cashStoreNameLbl;
	}

	public SBI18NIconLabel getCashCentreLbl() {
		if (cashCentreLbl == null) {
			cashCentreLbl = new SBI18NIconLabel(
					"INIselectCentre", true, 1);
		}
		return cashCentreLbl;
	}

	public SBTextField getCashStoreNameTxt() {
		
		if (cashStoreNameTxt == null) {
			cashStoreNameTxt = new SBTextField("CashStoreNameTxt");
			cashStoreNameTxt.setMaxLength(30);
		}
		return cashStoreNameTxt;
	}
	
	public SBTextField getCashStoreNumberTxt() {
		
		if (cashStoreNumberTxt == null) {
			cashStoreNumberTxt = new SBTextField(8);
		}
		return cashStoreNumberTxt;
	}
	
	public SBJComboBox getCashCentre() {
		if (cashCentre == null) {
			cashCentre = new SBJComboBox();
		}
		return cashCentre;
	}
	
	/**
	 * Horizontal glue pushes Save to the left edge and Reset and Cancel to the right, with a 10
	 * pixel strut between the last two.
	 */
	private SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel(new BorderLayout());
			Box box = Box.createHorizontalBox();
			box.add(getBtnSave());
			box.add(Box.createHorizontalGlue());
			box.add(getBtnReset());
			box.add(Box.createHorizontalStrut(10));
			box.add(getBtnCancel());
			buttonPanel.add(box, "Center");
		}
		return buttonPanel;
	}

	public SBNavButton getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = new SBNavButton("Cancel", "INIcancel");

		}
		return btnCancel;
	}

	public SBNavButton getBtnSave() {
		if (btnSave == null) {
			btnSave = new SBNavButton("Save", "INIsave");

		}
		return btnSave;
	}

	public SBI18NButton getBtnReset() {
		if (btnReset == null) {
			btnReset = new SBI18NButton("INIreset");

			// Asks for confirmation before discarding edits; only a return equal to
			// JOptionPane.OK_OPTION, which is 0, reloads the fields from the loaded record, and
			// any other value leaves them as typed.
			btnReset.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvent) {

					String options[] = new String[] { "INIreset", "INIcancel" };
					int returnValue = SBI18NDisplayDialog
							.showI18NOptionsDialog("gWRNreset", "INIwarning",
									JOptionPane.YES_NO_OPTION,
									JOptionPane.WARNING_MESSAGE, options);
					if (returnValue == JOptionPane.OK_OPTION) {
						reset();
					}
				}
			});

		}
		return btnReset;
	}
	
	/**
	 * Number and name come from the text fields and the centre from the combo. Key, version,
	 * timestamps, authorisation fields and bank group are carried over from the loaded record, so
	 * the outgoing object refers to the same stored record. The customer key comes from the
	 * constructor.
	 */
	public void setupCashStoreCRUDTO(String action) {
		
		cashStoreCRUDTO.setNumber(getCashStoreNumberTxt().getText());
		cashStoreCRUDTO.setName(getCashStoreNameTxt().getText());
		cashStoreCRUDTO.setAction(action);
		cashStoreCRUDTO.setEntityKey(cashStoreTO.getEntityKey());
		cashStoreCRUDTO.setVersion(cashStoreTO.getVersion());
		cashStoreCRUDTO.setWhenModified(cashStoreTO.getWhenModified());
		cashStoreCRUDTO.setCreated(cashStoreTO.getCreated());
		cashStoreCRUDTO.setAuthAction(cashStoreTO.getAuthAction());
		cashStoreCRUDTO.setAuthoriseStatus(cashStoreTO.getAuthoriseStatus());
		cashStoreCRUDTO.setBankGroupId(cashStoreTO.getBankGroupId());
		cashStoreCRUDTO.setCustomerKey(customerKey);
		
		// The cast holds because setCashCentreList only ever adds CentreBoxItem entries; a null
		// selection yields a null centre.
		cashStoreCRUDTO.setCashCentre(getCashCentre().getSelectedItem() != null ? ((CentreBoxItem)getCashCentre().getSelectedItem()).getCashCentre() : null);
	}
	
	/**
	 * The centre list is rebuilt before reset so that initialSelectedCashCentreIndex is current
	 * when reset applies it to the combo.
	 */
	public void setInitializationDataOnScreen(CashCentreListTO centreList, CashStoreCRUDTO to) {
		this.cashStoreTO = to;
		
		setCashCentreList(centreList, to == null ? null : to.getCashCentre());
		
		reset();
	}
	
	@Override
	public CashStoreCRUDTO getCRUDTO() {

		return cashStoreCRUDTO;
	}
	
	/**
	 * All three fields are checked, so every empty field is flagged in one pass rather than
	 * stopping at the first. The result is an empty list when nothing is missing, otherwise one
	 * titled section holding all the messages.
	 */
	public List<SBTitledMessages> validateScreenElements() {
		List<SBTitledMessages> titledMessages = new ArrayList<SBTitledMessages>();
		List<SBMessage> messages = new ArrayList<SBMessage>();
		
		addErrorToEmptyField(messages, getCashStoreNumberTxt(), getCashStoreNumberLbl().getText());
		addErrorToEmptyField(messages, getCashStoreNameTxt(), getCashStoreNameLbl().getText());
		addErrorToEmptyField(messages, getCashCentre(), getCashCentreLbl().getText());
		
		if (!messages.isEmpty()) {
			titledMessages.add(new SBTitledMessages("INIcashStoreDetails", messages));
		}
		
		return titledMessages;
	}
	
	/**
	 * Restores the fields and centre selection from the loaded record and clears any error markers
	 * left by validation.
	 */
	public void reset() {
		getCashStoreNumberTxt().setText(cashStoreTO.getNumber() == null ? "" : String.valueOf(cashStoreTO.getNumber()));
		getCashStoreNumberTxt().setText(cashStoreTO.getNumber() == null ? null : cashStoreTO.getNumber());
		getCashStoreNameTxt().setText(cashStoreTO.getName());
		getCashCentre().setSelectedIndex(initialSelectedCashCentreIndex);
				
		resetErrors();
	}
	
	public void resetErrors() {
		resetMessage();
		getCashStoreNumberTxt().resetError();
		getCashStoreNameTxt().resetError();
		getCashCentre().resetError();
	}
	
	
	/**
	 * Trims first, so a name or number of only spaces counts as empty. The label text is passed as
	 * the message parameter, and the field is marked in error as well as reported in the list.
	 */
	public static void addErrorToEmptyField(List<SBMessage> messages,
			SBTextField textField, String... params) {

		if (StringUtils.isEmpty(textField.getText().trim())) {
			textField.setInError("gERRmandatoryField",
					params);
			messages.add(new SBMessage(0,
					"gERRmandatoryField", params));
		}
	}

	/**
	 * Unlike the text-field version, this overload does not trim, so whitespace counts as content.
	 */
	public static void addErrorToEmptyField(List<SBMessage> messages,
			SBIntegerFormattedField field, String... params) {

		if (StringUtils.isEmpty(field.getText())) {
			field.setInError("gERRmandatoryField", params);
			messages.add(new SBMessage(0,
					"gERRmandatoryField", params));
		}
	}
	
	/**
	 * An index of -1 means nothing is selected, which is also the state after setCashCentreList
	 * finds no matching centre.
	 */
	public static void addErrorToEmptyField(List<SBMessage> messages,
			SBJComboBox field, String... params) {

		if (field.getSelectedIndex() == -1) {
			field.setInError("gERRmandatoryField", params);
			messages.add(new SBMessage(0,
					"gERRmandatoryField", params));
		}
	}
	
	/**
	 * Pinning preferred, minimum and maximum to the same 22 pixel high box keeps GridBagLayout
	 * from stretching or collapsing the field when the panel is resized.
	 */
	public void setSBComponetsDimension(JComponent component, int width) {
		component.setPreferredSize(new Dimension(width, 22));
		component.setMaximumSize(new Dimension(width, 22));
		component.setMinimumSize(new Dimension(width, 22));
		component.setSize(new Dimension(width, 22));
	}
	
	/**
	 * Combo entry wrapping a centre; toString supplies the centre name the combo displays, and
	 * equals compares centres by number and name through cashCentresAreTheSame.
	 */
	private class CentreBoxItem{
		private CashCentreCRUDTO cashCentre;
		
		public CentreBoxItem(CashCentreCRUDTO cashCentre){
			this.cashCentre = cashCentre;
		}
		
		@Override
		public String toString(){
			return cashCentre.getName(); 
		}

		public CashCentreCRUDTO getCashCentre() {
			return cashCentre;
		}
		
		@Override
		public boolean equals(Object another){
			if(another != null && another instanceof CentreBoxItem){
				return cashCentresAreTheSame(cashCentre, ((CentreBoxItem)another).getCashCentre());
			}
			return false;
		}
	}
	
	/**
	 * Sorts the caller's list in place, then adds only centres that are authorised or that match
	 * the preselected centre. The index counts added items only. For example, with sorted centres
	 * A unauthorised, B preselected and C authorised, A is skipped, B lands at index 0 and C at
	 * index 1, so the initial index is 0.
	 */
	public void setCashCentreList(CashCentreListTO centreList, CashCentreCRUDTO selectedCashCentre){
		getCashCentre().removeAllItems();
		initialSelectedCashCentreIndex = -1;
		
		if(centreList != null && centreList.getList() != null){
			//Add combo box items sorted by name...
			Collections.sort(centreList.getList(), new Comparator<CashCentreCRUDTO>(){
				@Override
				public int compare(CashCentreCRUDTO o1, CashCentreCRUDTO o2) {
					if(o1!= null && o2 != null && o1.getName() != null && o2.getName() != null ){
						return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
					}
					return 0;
				}});
			
			int index = 0;
			for(CashCentreCRUDTO cashCentre : centreList.getList()){
				boolean shouldBeAdded = false;
				//Don't allow users to select centre that have not been authorised yet
				if(cashCentresAreTheSame(cashCentre, selectedCashCentre)){
					initialSelectedCashCentreIndex = index;
					shouldBeAdded = true;
				}else if ("N".equals(cashCentre.getAuthAction()) &&
						"ACT".equals(cashCentre.getAuthoriseStatus())){
					shouldBeAdded = true;
				}
				
				if(shouldBeAdded){
					index++;
					getCashCentre().addItem(new CentreBoxItem(cashCentre));
				}
			}	
		}
		
		// Applied after all items are added; it stays -1 when the list is null or no entry
		// matched.
		getCashCentre().setSelectedIndex(initialSelectedCashCentreIndex);
	}	
	
	/**
	 * Two centres match only when both number and name are equal. The first argument must be
	 * non-null because it is dereferenced, while a null second argument or a missing number or
	 * name on the first gives false. In the loop above, each list entry is passed first, so every
	 * entry must be non-null.
	 */
	public static boolean cashCentresAreTheSame(CashCentreCRUDTO centre1, CashCentreCRUDTO centre2){
		if(centre2 == null || centre1.getNumber() == null || centre1.getName() == null){
			return false;
		}
		
		if(centre1.getNumber().equals(centre2.getNumber()) && centre1.getName().equals(centre2.getName())){
			return true;
		}
		
		return false;
	}
}
