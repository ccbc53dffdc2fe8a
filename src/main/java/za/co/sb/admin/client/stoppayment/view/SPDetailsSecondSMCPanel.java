/*
 * Builds a read-only summary panel for one stop-payment record: an inner titled panel holding a
 * four-column grid of caption/value pairs, wrapped in an outer grid-bag panel. Both constructors
 * run init, which calls each lazy getter in turn, so every caption and value component is created
 * once, on its first getter call, and placed in a fixed grid cell. Captions are built from fixed
 * keys, value labels start with no text and the two checkboxes start disabled, so any shown values
 * have to be put in through the getters after construction. The setters only swap a field and
 * never touch the component already placed in the grid.
 */
package za.co.sb.admin.client.stoppayment.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.datamodel.Data;

/**
 * Displays a summary of the details for the selected SMC.
 */
public class SPDetailsSecondSMCPanel extends SBPanel
{
	/** Default serial version id. */
	private static final long serialVersionUID = -4422994191348687008L;
	/**
	 * Inner bordered panel holding the grid. init builds a new one on every call, while the getter
	 * only creates one when the field is null.
	 */
	private SBPanel pnlSndSMC;
	private SBI18NLabel spBlankChequeLbl = null;
	/**
	 * The two checkboxes are the only value components that are not labels, and their getters
	 * disable both of them.
	 */
	private SBCheckbox spBlankChequeTxt = null;
	private SBI18NLabel spCrossedChequeLbl = null;
	private SBCheckbox spCrossedChequeTxt = null;
	private SBI18NLabel spChequeNumberLbl = null;
	private SBLabel spChequeNumberTxt = null;
	private SBI18NLabel spPayeeLbl = null;
	private SBLabel spPayeeTxt = null;
	private SBI18NLabel spDueDateLbl = null;
	private SBLabel spDueDateTxt = null;
	private SBI18NLabel spPaymentAmountLbl = null;
	private SBLabel spPaymentAmountTxt = null;
	private SBI18NLabel spReasonLbl = null;
	private SBLabel spReasonTxt = null;
	private SBI18NLabel spStatusLbl = null;
	private SBLabel spStatusTxt = null;
	/**
	 * Outer insets for the inner panel: 5 pixels top and left, none at the bottom and 10 on the
	 * right. They are used only by the last add call in init.
	 */
	private Insets labelInsets = new Insets(5, 5, 0, 10);
	/**
	 * Package-visible list handed in by the second constructor; it stays null when the default
	 * constructor is used.
	 */
	List<Data> spList = null;

	/**
	 * Default constructor.
	 */
	public SPDetailsSecondSMCPanel()
	{
		// Leaves spList null and builds exactly the same layout as the list constructor.
		init();
	}

	/**
	 * Constructor calls the init method that sets up the layout of the page.
	 * 
	 * @param spList
	 */
	public SPDetailsSecondSMCPanel(List<Data> spList)
	{
		// Stored before init runs, so the list reference is already in place while the layout is
		// built. It is a plain reference assignment, not a copy.
		this.spList = spList;
		init();
	}

	/**
	 * Initiates the panel to the layout.
	 */
	public void init()
	{
		// The outer panel gets its own GridBagLayout so the single inner panel can be stretched
		// horizontally by the constraints at the end of this method.
		this.setLayout(new GridBagLayout());
		pnlSndSMC = new SBPanel();
		pnlSndSMC.setLayout(new GridBagLayout());
		// The border key is the only caption on the inner panel itself; every field caption comes
		// from a getter below.
		pnlSndSMC.setBorder(new SBI18NTitledBorder("INIspSMCDetails"));

		// Grid plan: columns 0 to 3 each hold two caption/value pairs, with captions in rows 0 and
		// 2 and each value directly under its caption in rows 1 and 3. For example, column 1 holds
		// the payee caption at row 0, the payee value at row 1, the crossed-cheque caption at row
		// 2 and its checkbox at row 3. Every cell has weightx 1.0, so spare width is split equally
		// over the four columns, and weighty 0.0, so no row takes extra height.
		GridBagConstraints gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0, 5, 1, 1);
		gbcSP.gridx = 0;
		gbcSP.gridy = 0;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		// This is the first getter call, so the component is created here. A new
		// GridBagConstraints object is built for each cell instead of mutating the previous one.
		pnlSndSMC.add(getSpChequeNumberLbl(), gbcSP);

		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0, 5, 1, 1);
		gbcSP.gridx = 0;
		gbcSP.gridy = 1;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndSMC.add(getSpChequeNumberTxt(), gbcSP);

		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0, 5, 1, 1);
		gbcSP.gridx = 1;
		gbcSP.gridy = 0;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndSMC.add(getSpPayeeLbl(), gbcSP);

		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0, 5, 1, 1);
		gbcSP.gridx = 1;
		gbcSP.gridy = 1;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndSMC.add(getSpPayeeTxt(), gbcSP);

		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0, 5, 1, 1);
		gbcSP.gridx = 2;
		gbcSP.gridy = 0;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndSMC.add(getSpDueDateLbl(), gbcSP);

		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0, 5, 1, 1);
		gbcSP.gridx = 2;
		gbcSP.gridy = 1;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndSMC.add(getSpDueDateTxt(), gbcSP);

		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0, 5, 1, 1);
		gbcSP.gridx = 3;
		gbcSP.gridy = 0;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		// The status caption and value are the only cells with HORIZONTAL fill, so they stretch to
		// the width of column 3 while every other component keeps its own width.
		gbcSP.fill = GridBagConstraints.HORIZONTAL;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndSMC.add(getSpStatusLbl(), gbcSP);

		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0, 5, 1, 1);
		gbcSP.gridx = 3;
		gbcSP.gridy = 1;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.HORIZONTAL;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndSMC.add(getSpStatusTxt(), gbcSP);

		// The second band of pairs starts here at row 2 and reuses the same four columns as the
		// first band.
		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0, 5, 1, 1);
		gbcSP.gridx = 0;
		gbcSP.gridy = 2;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndSMC.add(getSpPaymentAmountLbl(), gbcSP);

		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0, 5, 1, 1);
		gbcSP.gridx = 0;
		gbcSP.gridy = 3;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndSMC.add(getSpPaymentAmountTxt(), gbcSP);

		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0, 5, 1, 1);
		gbcSP.gridx = 1;
		gbcSP.gridy = 2;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndSMC.add(getSpCrossedChequeLbl(), gbcSP);

		gbcSP = new GridBagConstraints();
		// Both checkbox cells, here and for the blank cheque, use a left inset of 1 instead of the
		// 5 used by the text cells.
		gbcSP.insets = new Insets(0, 1, 1, 1);
		gbcSP.gridx = 1;
		gbcSP.gridy = 3;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndSMC.add(getSpCrossedChequeTxt(), gbcSP);

		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0, 5, 1, 1);
		gbcSP.gridx = 2;
		gbcSP.gridy = 2;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndSMC.add(getSpBlankChequeLbl(), gbcSP);

		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0, 1, 1, 1);
		gbcSP.gridx = 2;
		gbcSP.gridy = 3;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndSMC.add(getSpBlankChequeTxt(), gbcSP);
		
		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0, 5, 1, 1);
		gbcSP.gridx = 3;
		gbcSP.gridy = 2;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndSMC.add(getSpReasonLbl(), gbcSP);

		gbcSP = new GridBagConstraints();
		gbcSP.insets = new Insets(0, 5, 1, 1);
		gbcSP.gridx = 3;
		gbcSP.gridy = 3;
		gbcSP.anchor = GridBagConstraints.NORTHWEST;
		gbcSP.fill = GridBagConstraints.NONE;
		gbcSP.weightx = 1.0;
		gbcSP.weighty = 0.0;
		pnlSndSMC.add(getSpReasonTxt(), gbcSP);

		// The inner panel sits alone in the outer cell at the top-left. Weights of 1.0 give it all
		// spare space, but HORIZONTAL fill stretches only its width, so its height stays at its
		// preferred size.
		GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		add(pnlSndSMC, gbc);
	}

    /**
     * @return the pnlSndSMC
     */
    public SBPanel getPnlSndSMC() {
    	// This is null only after setPnlSndSMC(null), since both constructors assign the field
    	// through init. The fallback panel gets no layout, border or children here and is not
    	// added to this panel.
    	if(pnlSndSMC == null){
    		pnlSndSMC = new SBPanel();
    	}
        return pnlSndSMC;
    }

    /**
     * @param pnlSndSMC the pnlSndSMC to set
     */
    public void setPnlSndSMC(SBPanel pnlSndSMC) {
        // Replaces the field only: the panel that init already added stays on screen, and a later
        // call to init overwrites this value.
        this.pnlSndSMC = pnlSndSMC;
    }

    /**
     * @return the spBlankChequeLbl
     */
    public SBI18NLabel getSpBlankChequeLbl() {
    	// Every component getter follows this lazy pattern. The component is built on the first
    	// call and the same instance is returned afterwards. A caption is built from the key
    	// passed to its constructor, and each new component is passed to
    	// UISettings.setStandard180Dimension.
    	if(spBlankChequeLbl == null){
    		spBlankChequeLbl  = new SBI18NLabel("INIblankCheque");
    		UISettings.setStandard180Dimension(spBlankChequeLbl);
    	}
        return spBlankChequeLbl;
    }

    /**
     * @param spBlankChequeLbl the spBlankChequeLbl to set
     */
    public void setSpBlankChequeLbl(SBI18NLabel spBlankChequeLbl) {
        // Like every component setter here, this only reassigns the field. After init the grid
        // still holds the earlier component, and later getter calls return this one instead.
        this.spBlankChequeLbl = spBlankChequeLbl;
    }

    /**
     * @return the spBlankChequeTxt
     */
    public SBCheckbox getSpBlankChequeTxt() {
    	if(spBlankChequeTxt == null){
    		spBlankChequeTxt = new SBCheckbox();
    		// Disabled when created, and nothing shown here enables it again, so the box shows a
    		// value but cannot be changed by the user.
    		spBlankChequeTxt.setEnabled(false);
    		UISettings.setStandard180Dimension(spBlankChequeTxt);
    	}
        return spBlankChequeTxt;
    }

    /**
     * @param spBlankChequeTxt the spBlankChequeTxt to set
     */
    public void setSpBlankChequeTxt(SBCheckbox spBlankChequeTxt) {
        this.spBlankChequeTxt = spBlankChequeTxt;
    }

    /**
     * @return the spCrossedChequeLbl
     */
    public SBI18NLabel getSpCrossedChequeLbl() {
    	if(spCrossedChequeLbl == null){
    		spCrossedChequeLbl  = new SBI18NLabel("INICrossedCheque");
    		UISettings.setStandard180Dimension(spCrossedChequeLbl);
    	}
        return spCrossedChequeLbl;
    }

    /**
     * @param spCrossedChequeLbl the spCrossedChequeLbl to set
     */
    public void setSpCrossedChequeLbl(SBI18NLabel spCrossedChequeLbl) {
        this.spCrossedChequeLbl = spCrossedChequeLbl;
    }

    /**
     * @return the spCrossedChequeTxt
     */
    public SBCheckbox getSpCrossedChequeTxt() {
    	if(spCrossedChequeTxt == null){
    		spCrossedChequeTxt = new SBCheckbox();
    		// Disabled in the same way as the blank-cheque box, so both flags in row 3 behave
    		// alike.
    		spCrossedChequeTxt.setEnabled(false);
    		UISettings.setStandard180Dimension(spCrossedChequeTxt);
    	}
        return spCrossedChequeTxt;
    }

    /**
     * @param spCrossedChequeTxt the spCrossedChequeTxt to set
     */
    public void setSpCrossedChequeTxt(SBCheckbox spCrossedChequeTxt) {
        this.spCrossedChequeTxt = spCrossedChequeTxt;
    }

    /**
     * @return the spDueDateLbl
     */
    public SBI18NLabel getSpDueDateLbl() {
    	if(spDueDateLbl == null){
    		spDueDateLbl  = new SBI18NLabel("INIdueDate");
    		UISettings.setStandard180Dimension(spDueDateLbl);
    	}
        return spDueDateLbl;
    }

    /**
     * @param spDueDateLbl the spDueDateLbl to set
     */
    public void setSpDueDateLbl(SBI18NLabel spDueDateLbl) {
        this.spDueDateLbl = spDueDateLbl;
    }

    /**
     * @return the spDueDateTxt
     */
    public SBLabel getSpDueDateTxt() {
    	if(spDueDateTxt == null){
    		// Value labels are created with no text. Nothing in this class sets their text, so any
    		// value shown comes from code that fetches the label through this getter.
    		spDueDateTxt = new SBLabel();
    		UISettings.setStandard180Dimension(spDueDateTxt);
    	}
        return spDueDateTxt;
    }

    /**
     * @param spDueDateTxt the spDueDateTxt to set
     */
    public void setSpDueDateTxt(SBLabel spDueDateTxt) {
        this.spDueDateTxt = spDueDateTxt;
    }

    /**
     * @return the spChequeNumberLbl
     */
    public SBI18NLabel getSpChequeNumberLbl() {
    	if(spChequeNumberLbl == null){
    		spChequeNumberLbl  = new SBI18NLabel("INIChequeNumber");
    		UISettings.setStandard180Dimension(spChequeNumberLbl);
    	}
        return spChequeNumberLbl;
    }

    /**
     * @param spChequeNumberLbl the spChequeNumberLbl to set
     */
    public void setSpChequeNumberLbl(SBI18NLabel spChequeNumberLbl) {
        this.spChequeNumberLbl = spChequeNumberLbl;
    }

    /**
     * @return the spChequeNumberTxt
     */
    public SBLabel getSpChequeNumberTxt() {
    	if(spChequeNumberTxt == null){
    		spChequeNumberTxt = new SBLabel();
    		// The cheque number value sits at column 0, row 1, under its caption; the amount pair
    		// uses rows 2 and 3 of the same column.
    		UISettings.setStandard180Dimension(spChequeNumberTxt);
    	}
        return spChequeNumberTxt;
    }

    /**
     * @param spChequeNumberTxt the spChequeNumberTxt to set
     */
    public void setSpChequeNumberTxt(SBLabel spChequeNumberTxt) {
        this.spChequeNumberTxt = spChequeNumberTxt;
    }

    /**
     * @return the spPayeeLbl
     */
    public SBI18NLabel getSpPayeeLbl() {
    	if(spPayeeLbl == null){
    		spPayeeLbl  = new SBI18NLabel("INIpayee");
    		UISettings.setStandard180Dimension(spPayeeLbl);
    	}
        return spPayeeLbl;
    }

    /**
     * @param spPayeeLbl the spPayeeLbl to set
     */
    public void setSpPayeeLbl(SBI18NLabel spPayeeLbl) {
        this.spPayeeLbl = spPayeeLbl;
    }

    /**
     * @return the spPayeeTxt
     */
    public SBLabel getSpPayeeTxt() {
    	if(spPayeeTxt == null){
    		spPayeeTxt = new SBLabel();
    		// The payee value sits at column 1, row 1. With fill NONE it keeps the size it is
    		// given here, however wide the column grows.
    		UISettings.setStandard180Dimension(spPayeeTxt);
    	}
        return spPayeeTxt;
    }

    /**
     * @param spPayeeTxt the spPayeeTxt to set
     */
    public void setSpPayeeTxt(SBLabel spPayeeTxt) {
        this.spPayeeTxt = spPayeeTxt;
    }

    /**
     * @return the spPaymentAmountLbl
     */
    public SBI18NLabel getSpPaymentAmountLbl() {
    	if(spPaymentAmountLbl == null){
    		spPaymentAmountLbl  = new SBI18NLabel("INIpaymentAmount");
    		UISettings.setStandard180Dimension(spPaymentAmountLbl);
    	}
        return spPaymentAmountLbl;
    }

    /**
     * @param spPaymentAmountLbl the spPaymentAmountLbl to set
     */
    public void setSpPaymentAmountLbl(SBI18NLabel spPaymentAmountLbl) {
        this.spPaymentAmountLbl = spPaymentAmountLbl;
    }

    /**
     * @return the spPaymentAmountTxt
     */
    public SBLabel getSpPaymentAmountTxt() {
    	if(spPaymentAmountTxt == null){
    		spPaymentAmountTxt = new SBLabel();
    		// The payment amount value goes at column 0, row 3, under the amount caption placed at
    		// row 2.
    		UISettings.setStandard180Dimension(spPaymentAmountTxt);
    	}
        return spPaymentAmountTxt;
    }

    /**
     * @param spPaymentAmountTxt the spPaymentAmountTxt to set
     */
    public void setSpPaymentAmountTxt(SBLabel spPaymentAmountTxt) {
        this.spPaymentAmountTxt = spPaymentAmountTxt;
    }

    /**
     * @return the spReasonLbl
     */
    public SBI18NLabel getSpReasonLbl() {
    	if(spReasonLbl == null){
    		spReasonLbl  = new SBI18NLabel("INIspReasonForSPLbl");
    		UISettings.setStandard180Dimension(spReasonLbl);
    	}
        return spReasonLbl;
    }

    /**
     * @param spReasonLbl the spReasonLbl to set
     */
    public void setSpReasonLbl(SBI18NLabel spReasonLbl) {
        this.spReasonLbl = spReasonLbl;
    }

    /**
     * @return the spReasonTxt
     */
    public SBLabel getSpReasonTxt() {
    	if(spReasonTxt == null){
    		spReasonTxt = new SBLabel();
    		// The reason value sits at column 3, row 3. Unlike the status value above it, its cell
    		// does not fill horizontally.
    		UISettings.setStandard180Dimension(spReasonTxt);
    	}
        return spReasonTxt;
    }

    /**
     * @param spReasonTxt the spReasonTxt to set
     */
    public void setSpReasonTxt(SBLabel spReasonTxt) {
        this.spReasonTxt = spReasonTxt;
    }

    /**
     * @return the spStatusLbl
     */
    public SBI18NLabel getSpStatusLbl() {
    	if(spStatusLbl == null){
    		spStatusLbl  = new SBI18NLabel("INIspChequeStatus");
    		UISettings.setStandard180Dimension(spStatusLbl);
    	}
        return spStatusLbl;
    }

    /**
     * @param spStatusLbl the spStatusLbl to set
     */
    public void setSpStatusLbl(SBI18NLabel spStatusLbl) {
        this.spStatusLbl = spStatusLbl;
    }

    /**
     * @return the spStatusTxt
     */
    public SBLabel getSpStatusTxt() {
    	if(spStatusTxt == null){
    		spStatusTxt = new SBLabel();
    		// The status value is placed at column 3, row 1, one of the two cells that stretch to
    		// the column width.
    		UISettings.setStandard180Dimension(spStatusTxt);
    	}
        return spStatusTxt;
    }

    /**
     * @param spStatusTxt the spStatusTxt to set
     */
    public void setSpStatusTxt(SBLabel spStatusTxt) {
        // This is the last setter. As with the others, the replacement component is not placed in
        // the grid.
        this.spStatusTxt = spStatusTxt;
    }
}
