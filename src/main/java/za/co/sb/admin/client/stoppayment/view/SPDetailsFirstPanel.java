/*
 * Builds a details block: a titled inner panel laid out with GridBagLayout, with caption labels
 * across row 0 and their value labels directly beneath them in row 1, wrapped in an outer panel
 * that stretches it across the available width. The constructor runs init once, and init gets
 * every component it places from the lazy getters, so each placed component exists before the
 * constructor returns. Each getter creates its component on the first call and then keeps
 * returning that same instance, so outside code can reach a value label and change its text after
 * layout. The setters only swap the stored field and do not touch what init has already added.
 */
package za.co.sb.admin.client.stoppayment.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;

public class SPDetailsFirstPanel extends SBPanel {
	private static final long serialVersionUID = -4921956440216600543L;
	/**
	 * Inner titled panel that holds the grid; it is the only child init adds to this outer panel.
	 */
	private SBPanel pnlFirst;
	private SBI18NLabel accountNumberLbl = null;
	private SBLabel accountNumberTxt = null;
	private SBI18NLabel spRefLbl = null;
	private SBLabel spRefTxt = null;
	private SBI18NLabel dateLbl = null;
	private SBLabel dateTxt = null;
	private SBI18NLabel spTypeLbl = null;
	private SBLabel spTypeTxt = null;
	private SBI18NLabel spStatusLbl = null;
	private SBLabel spStatusTxt = null;
	/**
	 * Outer margin around pnlFirst: 5 px above and on the left, none below, 10 px on the right.
	 */
	private Insets labelInsets = new Insets(5, 5, 0, 10);
	
	public SPDetailsFirstPanel() {
		init();
	}

	public void init() {
		setLayout(new GridBagLayout());
		// Each run of init creates and adds a new inner panel; the constructor runs it once.
		pnlFirst = new SBPanel();
		pnlFirst.setLayout(new GridBagLayout());
		pnlFirst.setBorder(new SBI18NTitledBorder("INIstopPaymentdetails"));
		
		// Every cell uses the same settings apart from gridx and gridy: a 5 px left gap, a 1 px
		// right and bottom gap, a top-left anchor, and stretching to the column width. Each cell
		// also gets weightx 1.0, so spare width is split evenly across the five columns; for
		// example, 100 spare pixels give each column 20.
		GridBagConstraints gbcFP = new GridBagConstraints();
		gbcFP.insets = new Insets(0,5,1,1);
		gbcFP.gridx = 0;
		gbcFP.gridy = 0;
		gbcFP.anchor = GridBagConstraints.NORTHWEST;
		gbcFP.fill = GridBagConstraints.HORIZONTAL;
		gbcFP.weightx = 1.0;
		gbcFP.weighty = 0.0;
		// Column 0 puts the account-number caption at gridy 0 and its value at gridy 1; columns 1
		// to 3 repeat this pattern for reference, date and status.
		pnlFirst.add(getAccountNumberLbl(), gbcFP);
		
		gbcFP = new GridBagConstraints();
		gbcFP.insets = new Insets(0,5,1,1);
		gbcFP.gridx = 0;
		gbcFP.gridy = 1;
		gbcFP.anchor = GridBagConstraints.NORTHWEST;
		gbcFP.fill = GridBagConstraints.HORIZONTAL;
		gbcFP.weightx = 1.0;
		gbcFP.weighty = 0.0;
		pnlFirst.add(getAccountNumberTxt(), gbcFP);
		
		gbcFP = new GridBagConstraints();
		gbcFP.insets = new Insets(0,5,1,1);
		gbcFP.gridx = 1;
		gbcFP.gridy = 0;
		gbcFP.anchor = GridBagConstraints.NORTHWEST;
		gbcFP.fill = GridBagConstraints.HORIZONTAL;
		gbcFP.weightx = 1.0;
		gbcFP.weighty = 0.0;
		pnlFirst.add(getSpRefLbl(), gbcFP);
		
		gbcFP = new GridBagConstraints();
		gbcFP.insets = new Insets(0,5,1,1);
		gbcFP.gridx = 1;
		gbcFP.gridy = 1;
		gbcFP.anchor = GridBagConstraints.NORTHWEST;
		gbcFP.fill = GridBagConstraints.HORIZONTAL;
		gbcFP.weightx = 1.0;
		gbcFP.weighty = 0.0;
		pnlFirst.add(getSpRefTxt(), gbcFP);
		
		gbcFP = new GridBagConstraints();
		gbcFP.insets = new Insets(0,5,1,1);
		gbcFP.gridx = 2;
		gbcFP.gridy = 0;
		gbcFP.anchor = GridBagConstraints.NORTHWEST;
		gbcFP.fill = GridBagConstraints.HORIZONTAL;
		gbcFP.weightx = 1.0;
		gbcFP.weighty = 0.0;
		pnlFirst.add(getDateLbl(), gbcFP);
		
		gbcFP = new GridBagConstraints();
		gbcFP.insets = new Insets(0,5,1,1);
		gbcFP.gridx = 2;
		gbcFP.gridy = 1;
		gbcFP.anchor = GridBagConstraints.NORTHWEST;
		gbcFP.fill = GridBagConstraints.HORIZONTAL;
		gbcFP.weightx = 1.0;
		gbcFP.weighty = 0.0;
		pnlFirst.add(getDateTxt(), gbcFP);
		
		gbcFP = new GridBagConstraints();
		gbcFP.insets = new Insets(0,5,1,1);
		gbcFP.gridx = 3;
		gbcFP.gridy = 0;
		gbcFP.anchor = GridBagConstraints.NORTHWEST;
		gbcFP.fill = GridBagConstraints.HORIZONTAL;
		gbcFP.weightx = 1.0;
		gbcFP.weighty = 0.0;
		pnlFirst.add(getSpStatusLbl(), gbcFP);
		
		gbcFP = new GridBagConstraints();
		gbcFP.insets = new Insets(0,5,1,1);
		gbcFP.gridx = 3;
		gbcFP.gridy = 1;
		gbcFP.anchor = GridBagConstraints.NORTHWEST;
		gbcFP.fill = GridBagConstraints.HORIZONTAL;
		gbcFP.weightx = 1.0;
		gbcFP.weighty = 0.0;
		pnlFirst.add(getSpStatusTxt(), gbcFP);
		
		gbcFP = new GridBagConstraints();
		gbcFP.insets = new Insets(0,5,1,1);
		gbcFP.gridx = 4;
		gbcFP.gridy = 0;
		gbcFP.anchor = GridBagConstraints.NORTHWEST;
		gbcFP.fill = GridBagConstraints.HORIZONTAL;
		gbcFP.weightx = 1.0;
		gbcFP.weighty = 0.0;
		// Blank label with no text in column 4, row 0; with the standard size and weightx 1.0 it
		// gives the grid a fifth column of that width and a fifth share of any spare width.
		JLabel label = new JLabel();
		UISettings.setStandard180Dimension(label);
		pnlFirst.add(label, gbcFP);
		
		// weighty 1.0 lets this cell take spare height, but fill HORIZONTAL and the NORTHWEST
		// anchor keep the inner panel at its preferred height, pinned to the top while it
		// stretches sideways.
		GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		add(pnlFirst,gbc);
	}

	/**
	 * Lazy getter: the call from init builds the caption from its key and gives it the standard
	 * size, and later calls return that same on-screen instance.
	 */
	public SBI18NLabel getAccountNumberLbl() {
		if (accountNumberLbl == null) {
			accountNumberLbl = new SBI18NLabel("INIspAccountNumberLbl");
			UISettings.setStandard180Dimension(accountNumberLbl);
		}
		return accountNumberLbl;
	}

	/**
	 * Only replaces the field; the label init already placed stays in pnlFirst, and passing null
	 * makes the next getter call build a new one.
	 */
	public void setAccountNumberLbl(SBI18NLabel accountNumberLbl) {
		this.accountNumberLbl = accountNumberLbl;
	}

	/**
	 * Value label starts with no text; set text on the instance returned here, since that is the
	 * one shown in the grid.
	 */
	public SBLabel getAccountNumberTxt() {
		if (accountNumberTxt == null) {
			accountNumberTxt = new SBLabel();
			UISettings.setStandard180Dimension(accountNumberTxt);
			
		}
		return accountNumberTxt;
	}

	public void setAccountNumberTxt(SBLabel accountNumberTxt) {
		this.accountNumberTxt = accountNumberTxt;
	}

	public SBI18NLabel getSpRefLbl() {
		if (spRefLbl == null) {
			spRefLbl = new SBI18NLabel("INIspRefLbl");
			UISettings.setStandard180Dimension(spRefLbl);
		}
		return spRefLbl;
	}

	public void setSpRefLbl(SBI18NLabel spRefLbl) {
		this.spRefLbl = spRefLbl;
	}

	public SBLabel getSpRefTxt() {
		if (spRefTxt == null) {
			spRefTxt = new SBLabel();
			UISettings.setStandard180Dimension(spRefTxt);
		}
		return spRefTxt;
	}

	public void setSpRefTxt(SBLabel spRefTxt) {
		this.spRefTxt = spRefTxt;
	}

	public SBI18NLabel getDateLbl() {
		if (dateLbl == null) {
			dateLbl = new SBI18NLabel("INIspDateLbl");
			UISettings.setStandard180Dimension(dateLbl);
		}
		return dateLbl;
	}

	public void setDateLbl(SBI18NLabel dateLbl) {
		this.dateLbl = dateLbl;
	}

	public SBLabel getDateTxt() {
		if (dateTxt == null) {
			dateTxt = new SBLabel();
			UISettings.setStandard180Dimension(dateTxt);
		}
		return dateTxt;
	}

	public void setDateTxt(SBLabel dateTxt) {
		this.dateTxt = dateTxt;
	}

	public SBI18NLabel getSpTypeLbl() {
		if (spTypeLbl == null) {
			spTypeLbl = new SBI18NLabel("INIspTypeLbl");
			UISettings.setStandard180Dimension(spTypeLbl);
		}
		return spTypeLbl;
	}

	public void setSpTypeLbl(SBI18NLabel spTypeLbl) {
		this.spTypeLbl = spTypeLbl;
	}

	public SBLabel getSpTypeTxt() {
		if (spTypeTxt == null) {
			spTypeTxt = new SBLabel();
			UISettings.setStandard180Dimension(spTypeTxt);
		}
		return spTypeTxt;
	}

	public void setSpTypeTxt(SBLabel spTypeTxt) {
		this.spTypeTxt = spTypeTxt;
	}

	public SBI18NLabel getSpStatusLbl() {
		if (spStatusLbl == null) {
			spStatusLbl = new SBI18NLabel("INIspStatusLbl");
			UISettings.setStandard180Dimension(spStatusLbl);
		}
		return spStatusLbl;
	}

	public void setSpStatusLbl(SBI18NLabel spStatusLbl) {
		this.spStatusLbl = spStatusLbl;
	}

	/**
	 * Same lazy pattern as the other value labels; init places this one in column 3, row 1.
	 */
	public SBLabel getSpStatusTxt() {
		if (spStatusTxt == null) {
			spStatusTxt = new SBLabel();
			UISettings.setStandard180Dimension(spStatusTxt);
		}
		return spStatusTxt;
	}

	public void setSpStatusTxt(SBLabel spStatusTxt) {
		this.spStatusTxt = spStatusTxt;
	}
}
