/*
 * Shows a second details block: a titled inner panel whose GridBagLayout grid places five caption
 * labels across row 0 and their value labels beneath them in row 1, inside an outer panel that
 * stretches it horizontally. Construction runs init, which pulls every placed component from the
 * lazy getters, so each one exists and sits in the grid once the constructor returns. Unlike
 * SPDetailsFirstPanel, the cells here use fill NONE, so each component keeps its own size within
 * its column. Each getter returns the same instance on every call after the first, and each setter
 * only changes the stored reference without re-adding anything to the grid.
 */
package za.co.sb.admin.client.stoppayment.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;

public class SPDetailsSecondDOPanel extends SBPanel {

	private static final long serialVersionUID = -1713412445508306109L;
	private SBI18NLabel spDebitRefLbl = null;
	private SBLabel spDebitRefTxt = null;
	private SBI18NLabel spDueDateLbl = null;
	private SBLabel spDueDateTxt = null;
	private SBI18NLabel spBeniLbl = null;
	private SBLabel spBeniTxt = null;
	private SBI18NLabel spAmountLbl = null;
	private SBLabel spAmountTxt = null;
	private SBI18NLabel spReasonLbl = null;
	private SBLabel spReasonTxt = null;
	/**
	 * Outer margin around pnlSndDO: 5 px at the top and left, 0 at the bottom, 10 at the right.
	 */
	private Insets labelInsets = new Insets(5,5,0,10);
	private SBPanel pnlSndDO; /**second panel of the SP details*/

	public SPDetailsSecondDOPanel() {
		init();
	}

	/**
	 * Initializes the GUI Components on the view
	 */
	public void init() {

		setLayout(new GridBagLayout());
		// init assigns pnlSndDO directly rather than through getPnlSndDO, so the panel always gets
		// the configured layout and titled border.
		pnlSndDO = new SBPanel();
		pnlSndDO.setLayout(new GridBagLayout());
		pnlSndDO.setBorder(new SBI18NTitledBorder("INIspDODetails"));

		// Shared cell settings are a 5 px left gap, a 1 px right and bottom gap, a top-left anchor
		// and weightx 1.0, so each of the five columns gets a fifth of the spare width; for
		// example, 50 extra pixels give 10 each. With fill NONE each label stays at its preferred
		// size, and its share of spare width becomes empty space to its right.
		GridBagConstraints gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0,5,1,1);
		gbcSP.gridx = 0;
		gbcSP.gridy = 0;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndDO.add(getSpDebitRefLbl(), gbcSP);
		
		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0,5,1,1);
		gbcSP.gridx = 0;
		gbcSP.gridy = 1;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndDO.add(getSpDebitRefTxt(), gbcSP);
		
		// Columns run debit reference, beneficiary, due date, amount, reason, which is not the
		// field order; the gridx values, not the order of the getter calls, decide what appears
		// where.
		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0,5,1,1);
		gbcSP.gridx = 1;
		gbcSP.gridy = 0;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndDO.add(getSpBeniLbl(), gbcSP);
		
		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0,5,1,1);
		gbcSP.gridx = 1;
		gbcSP.gridy = 1;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndDO.add(getSpBeniTxt(), gbcSP);
		
		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0,5,1,1);
		gbcSP.gridx = 2;
		gbcSP.gridy = 0;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndDO.add(getSpDueDateLbl(), gbcSP);
		
		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0,5,1,1);
		gbcSP.gridx = 2;
		gbcSP.gridy = 1;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndDO.add(getSpDueDateTxt(), gbcSP);
		
		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0,5,1,1);
		gbcSP.gridx = 3;
		gbcSP.gridy = 0;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndDO.add(getSpAmountLbl(), gbcSP);
		
		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0,5,1,1);
		gbcSP.gridx = 3;
		gbcSP.gridy = 1;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndDO.add(getSpAmountTxt(), gbcSP);
		
		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0,5,1,1);
		gbcSP.gridx = 4;
		gbcSP.gridy = 0;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndDO.add(getSpReasonLbl(), gbcSP);
		
		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0,5,1,1);
		gbcSP.gridx = 4;
		gbcSP.gridy = 1;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndDO.add(getSpReasonTxt(), gbcSP);
		

		
		// weighty 1.0 gives this cell spare height, but fill HORIZONTAL with the NORTHWEST anchor
		// keeps the inner panel at its preferred height at the top while it widens.
		GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		add(pnlSndDO,gbc);
	}


	/**
	 * Lazy getter: the call from init builds the caption from its key and applies the standard
	 * size, and later calls return that same on-screen instance.
	 */
	public SBI18NLabel getSpDebitRefLbl() {
		if (spDebitRefLbl == null) {
			spDebitRefLbl = new SBI18NLabel("INIspDebitRefLbl");
			UISettings.setStandard180Dimension(spDebitRefLbl);
		}
		return spDebitRefLbl;
	}


	/**
	 * Only replaces the field; the label init placed stays in the grid, and passing null makes the
	 * next getter call build a fresh one.
	 */
	public void setSpDebitRefLbl(SBI18NLabel spSDebitRefLbl) {
		this.spDebitRefLbl = spSDebitRefLbl;
	}


	/**
	 * Value label starts with no text; text set on the instance returned here shows in column 0,
	 * row 1.
	 */
	public SBLabel getSpDebitRefTxt() {
		if (spDebitRefTxt == null) {
			spDebitRefTxt = new SBLabel();
			UISettings.setStandard180Dimension(spDebitRefTxt);
		}
		return spDebitRefTxt;
	}


	public void setSpDebitRefTxt(SBLabel spDebitRefTxt) {
		this.spDebitRefTxt = spDebitRefTxt;
	}


	public SBI18NLabel getSpDueDateLbl() {
		if (spDueDateLbl == null) {
			spDueDateLbl = new SBI18NLabel("INIspDueDateLbl");
			UISettings.setStandard180Dimension(spDueDateLbl);
		}
		return spDueDateLbl;
	}


	public void setSpDueDateLbl(SBI18NLabel spDueDateLbl) {
		this.spDueDateLbl = spDueDateLbl;
	}


	public SBLabel getSpDueDateTxt() {
		if (spDueDateTxt == null) {
			spDueDateTxt = new SBLabel();
			UISettings.setStandard180Dimension(spDueDateTxt);
		}
		return spDueDateTxt;
	}


	public void setSpDueDateTxt(SBLabel spDueDateTxt) {
		this.spDueDateTxt = spDueDateTxt;
	}


	public SBI18NLabel getSpBeniLbl() {
		if (spBeniLbl == null) {
			spBeniLbl = new SBI18NLabel("INIspBeniLbl");
			UISettings.setStandard180Dimension(spBeniLbl);
		}
		return spBeniLbl;
	}


	public void setSpBeniLbl(SBI18NLabel spBeniLbl) {
		this.spBeniLbl = spBeniLbl;
	}


	public SBLabel getSpBeniTxt() {
		if (spBeniTxt == null) {
			spBeniTxt = new SBLabel();
			UISettings.setStandard180Dimension(spBeniTxt);
		}
		return spBeniTxt;
	}


	public void setSpBeniTxt(SBLabel spBeniTxt) {
		this.spBeniTxt = spBeniTxt;
	}


	public SBI18NLabel getSpAmountLbl() {
		if (spAmountLbl == null) {
			spAmountLbl = new SBI18NLabel("INIspAmountLbl");
			UISettings.setStandard180Dimension(spAmountLbl);
		}
		return spAmountLbl;
	}


	public void setSpAmountLbl(SBI18NLabel spAmountLbl) {
		this.spAmountLbl = spAmountLbl;
	}


	/**
	 * Same lazy pattern as the other value labels; init places this one in column 3, row 1.
	 */
	public SBLabel getSpAmountTxt() {
		if (spAmountTxt == null) {
			spAmountTxt = new SBLabel();
			UISettings.setStandard180Dimension(spAmountTxt);
		}
		return spAmountTxt;
	}


	public void setSpAmountTxt(SBLabel spAmountTxt) {
		this.spAmountTxt = spAmountTxt;
	}


	public SBI18NLabel getSpReasonLbl() {
		if (spReasonLbl == null) {
			spReasonLbl = new SBI18NLabel("INIspReasonLbl");
			UISettings.setStandard180Dimension(spReasonLbl);
		}
		return spReasonLbl;
	}


	public void setSpReasonLbl(SBI18NLabel spReasonLbl) {
		this.spReasonLbl = spReasonLbl;
	}


	public SBLabel getSpReasonTxt() {
		if (spReasonTxt == null) {
			spReasonTxt = new SBLabel();
			UISettings.setStandard180Dimension(spReasonTxt);
		}
		return spReasonTxt;
	}


	public void setSpReasonTxt(SBLabel spReasonTxt) {
		this.spReasonTxt = spReasonTxt;
	}


	/**
	 * Returns the panel init built; it creates a bare SBPanel with no layout, border or children
	 * only when the field is null, which after construction happens only if setPnlSndDO(null) was
	 * called.
	 */
	public SBPanel getPnlSndDO() {
		if (pnlSndDO == null) {
			pnlSndDO = new SBPanel();
		}
		return pnlSndDO;
	}


	/**
	 * Swapping the reference does not remove the panel init added to this component, so the panel
	 * on screen and the one getPnlSndDO returns can differ.
	 */
	public void setPnlSndDO(SBPanel pnlSndDO) {
		this.pnlSndDO = pnlSndDO;
	}

}
