/*
 * Shows one cash store's number, name and cash centre as read-only labels inside a titled border,
 * or queues a no-match message when no record is given. The record comes from the constructor or
 * from the argument to setInitializationDataOnScreen, which swaps it in and then builds pnlTop,
 * whose three sub-panels each stack a translated caption above a fixed-height value label. Every
 * panel and label is created once and cached in a field, so values are read from the record only
 * on the first build and later calls reuse the same components.
 */
package za.co.sb.admin.client.cashstore.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

import za.co.sb.admin.to.cashdeposit.CashStoreCRUDTO;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;

public class CashStoreDetailPanel extends SBPanel {
	private static final long serialVersionUID = 6566747641997365009L;
	/**
	 * Spacing presets; of these only panelInsets is applied here, as the padding around the top
	 * panel inside the bordered details panel.
	 */
	protected Insets labelInsets = new Insets(5, 5, 0, 10);
	protected Insets textFieldInsets = new Insets(0, 5, 5, 10);
	protected Insets panelInsets = new Insets(5, 5, 5, 5);
	
	
	private SBPanel detailsPanel = new SBPanel();
	private SBPanel pnlTop = null;
	private SBPanel pnlNumber = null;
	private SBPanel pnlName = null;
	private SBPanel pnlCentre = null;
	
	private SBI18NLabel cashStoreNameLbl = null;
	private SBI18NLabel cashStoreNumberLbl = null;
	private SBI18NLabel cashCentreLbl = null;	
	
	private SBLabel cashStoreNameTxt = null;
	private SBLabel cashStoreNumberTxt = null;
	private SBLabel cashCentre = null;
	
	/**
	 * Added with the same constraints, and so in the same grid cell, as detailsPanel when data is
	 * shown.
	 */
	JComponent emptyComponent = new JLabel();
	
	/**
	 * Must be non-null before getPnlTop runs, because the sub-panel builders read its number, name
	 * and cash centre directly.
	 */
	private CashStoreCRUDTO cashStoreTO = null;
	
	/**
	 * Only stores the record; no components are built until setInitializationDataOnScreen receives
	 * non-null data.
	 */
	public CashStoreDetailPanel(CashStoreCRUDTO cashStoreTO) {
		this.cashStoreTO = cashStoreTO;
	}
	
	/**
	 * Returns null, so this panel fetches nothing itself; its data is the constructor's record or
	 * whatever is later passed to setInitializationDataOnScreen.
	 */
	public Object fetchInitializationData() {
		return null;
	}

	public void initializeAndLayoutComponents() {
		setLayout(new GridBagLayout());			
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// A non-null argument replaces the record before pnlTop is built, so on the first build
		// the shown values come from it; once pnlTop exists, later data does not change the
		// labels.
		if (dataFromFetch != null) {
			cashStoreTO = (CashStoreCRUDTO)dataFromFetch;
			detailsPanel.setLayout(new GridBagLayout());
			detailsPanel.setBorder(new SBI18NTitledBorder("INIcashStoreDetails"));
			GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, panelInsets, 0, 0);
			detailsPanel.add(getPnlTop(), gbc);
			// Top inset of 40 pushes the details panel down from the panel's top edge; weightx 1.0
			// with HORIZONTAL fill lets it stretch to the full width.
			gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(40, 5, 5, 5), 0, 0);
			add(detailsPanel, gbc);
			add(emptyComponent, gbc);
			emptyComponent.setVisible(true);
		}
		else {
			// With no data, a no-match message is appended to the current message list and equal
			// messages are stripped, so repeated empty loads leave one copy in that list.
			List<SBMessage> displayMessages = getMessages();
			SBMessage message = new SBMessage(1, "gMSGnoMatchingResults");
			displayMessages.add(message);
			removeDuplicateMessages(displayMessages);

			setMessages(new ArrayList<SBMessage>());
		}	
	}
	
	private SBPanel getPnlTop() {
		// The three sub-panels sit in columns 1 to 3 of one row with equal weightx of 1.0, so
		// spare width is shared equally among them; column 0 holds nothing, so GridBagLayout gives
		// it no width.
		if (pnlTop == null) {
			GridBagConstraints gbcStatusPanel = new GridBagConstraints();
			gbcStatusPanel.gridx = 0;
			gbcStatusPanel.gridy = 0;
			gbcStatusPanel.weightx = 1.0;
			gbcStatusPanel.anchor = GridBagConstraints.NORTHWEST;
			gbcStatusPanel.insets = new Insets(5, 5, 0, 10);
			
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
	
	private SBPanel getNumberPanel() {
		// Caption and value share grid column 2 in rows 0 and 1, so the value sits directly below
		// its caption.
		if (pnlNumber == null) {
			GridBagConstraints gbcNumberLbl = new GridBagConstraints();
			gbcNumberLbl.gridx = 2;
			gbcNumberLbl.gridy = 0;
			gbcNumberLbl.weightx = 1.0;
			gbcNumberLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcNumberLbl.insets = new Insets(5, 5, 0, 10);

			GridBagConstraints gbcNumberTxt = new GridBagConstraints();
			gbcNumberTxt.gridx = 2;
			gbcNumberTxt.gridy = 1;
			gbcNumberTxt.weightx = 1.0;
			gbcNumberTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcNumberTxt.insets = new Insets(5, 5, 0, 10);
			
			// The value label is fixed at 70 by 22; a number of 42 shows as "42", and the second
			// getter call below returns the same cached label with its argument ignored.
			setSBComponetsDimension(getCashStoreNumberTxt(String.valueOf(cashStoreTO.getNumber())), 70, 70);

			pnlNumber = new SBPanel();
			pnlNumber.setLayout(new GridBagLayout());			
			pnlNumber.add(getCashStoreNumberLbl(), gbcNumberLbl);
			pnlNumber.add(getCashStoreNumberTxt(String.valueOf(cashStoreTO.getNumber())), gbcNumberTxt);
		}
		return pnlNumber;	
	}
	
	private SBPanel getNamePanel() {
		if (pnlName == null) {
			GridBagConstraints gbcNameLbl = new GridBagConstraints();
			gbcNameLbl.gridx = 2;
			gbcNameLbl.gridy = 0;
			gbcNameLbl.weightx = 1.0;
			gbcNameLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcNameLbl.insets = new Insets(5, 5, 0, 10);

			GridBagConstraints gbcNameTxt = new GridBagConstraints();
			gbcNameTxt.gridx = 2;
			gbcNameTxt.gridy = 1;
			gbcNameTxt.weightx = 1.0;
			gbcNameTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcNameTxt.insets = new Insets(5, 5, 0, 10);
			
			// Preferred and maximum width 200, shrinkable to 120, height 22.
			setSBComponetsDimension(getCashStoreNameTxt(cashStoreTO.getName()), 200, 120);

			pnlName = new SBPanel();
			pnlName.setLayout(new GridBagLayout());			
			pnlName.add(getCashStoreNameLbl(), gbcNameLbl);
			pnlName.add(getCashStoreNameTxt(cashStoreTO.getName()), gbcNameTxt);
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
			
			// A record without a cash centre shows an empty label instead of calling getName on
			// null.
			setSBComponetsDimension(getCashCentre(cashStoreTO.getCashCentre() == null ? "" : cashStoreTO.getCashCentre().getName()), 200, 120);

			pnlCentre = new SBPanel();
			pnlCentre.setLayout(new GridBagLayout());			
			pnlCentre.add(getCashCentreLbl(), gbcLbl);
			pnlCentre.add(getCashCentre(cashStoreTO.getCashCentre() == null ? "" : cashStoreTO.getCashCentre().getName()), gbcTxt);
		}
		return pnlCentre;	
	}
	
	public SBI18NLabel getCashStoreNumberLbl() {
		if (cashStoreNumberLbl == null) {
			cashStoreNumberLbl = new SBI18NLabel("INIcashStoreNumber");
		}
		return cashStoreNumberLbl;
	}

	public SBI18NLabel getCashStoreNameLbl() {
		if (cashStoreNameLbl == null) {
			cashStoreNameLbl = new SBI18NLabel("INIcashStoreName");
		}
		return cashStoreNameLbl;
	}
	
	public SBI18NLabel getCashCentreLbl() {
		if (cashCentreLbl == null) {
			cashCentreLbl = new SBI18NLabel("INIselectCentre");
		}
		return cashCentreLbl;
	}

	/**
	 * The text is used only when the label is first created; a later call with "B" after one with
	 * "A" still returns the label showing "A".
	 */
	public SBLabel getCashStoreNameTxt(String txt) {
		if (cashStoreNameTxt == null) {
			cashStoreNameTxt = new SBLabel(txt);
		}
		return cashStoreNameTxt;
	}

	public SBLabel getCashStoreNumberTxt(String txt) {
		if (cashStoreNumberTxt == null) {
			cashStoreNumberTxt = new SBLabel(txt);
		}
		return cashStoreNumberTxt;
	}
	
	public SBLabel getCashCentre(String txt) {
		if (cashCentre == null) {
			cashCentre = new SBLabel(txt);
		}
		return cashCentre;
	}
	
	/**
	 * Removes, in place, each message equal to one seen earlier in aggregateMessages, keeping the
	 * first occurrence: [A, B, A2] with A2.equals(A) becomes [A, B]. Nothing is removed when
	 * getMessages() returns null, and each check scans all kept messages, so cost grows with the
	 * square of the list size.
	 */
	protected void removeDuplicateMessages(List<SBMessage> aggregateMessages) {
		List<SBMessage> displayMessages = new ArrayList<SBMessage>();
		if(getMessages() != null) {
			Iterator<SBMessage> iter = aggregateMessages.iterator();
			while(iter.hasNext()) {
				SBMessage message = iter.next();
				if(messageAlreadyDisplayed(displayMessages, message)){
					iter.remove();
				}
				else {
					displayMessages.add(message);
				}
			}
		}
	}
	
	/**
	 * Linear scan using SBMessage.equals; returns true on the first match.
	 */
	private boolean messageAlreadyDisplayed( List<SBMessage> displayMessages, SBMessage message) {
		for(SBMessage displayMessage : displayMessages) {
			if(displayMessage.equals(message)) {
				return true;
			}
		}
		return false;
	}

	public CashStoreCRUDTO getCashStoreTO() {
		return cashStoreTO;
	}
	
	/**
	 * Pins the height at 22 pixels for preferred, maximum, minimum and current size; width is used
	 * everywhere except the minimum, which uses minWidth so the layout may shrink the component to
	 * that.
	 */
	private void setSBComponetsDimension(JComponent component,int width, int minWidth) {
		component.setPreferredSize(new Dimension(width, 22));
		component.setMaximumSize(new Dimension(width, 22));
		component.setMinimumSize(new Dimension(minWidth, 22));
		component.setSize(new Dimension(width, 22));
	}
}
