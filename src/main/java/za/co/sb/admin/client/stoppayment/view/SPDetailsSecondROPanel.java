/*
 * Builds a read-only block of four caption and value pairs for ROC stop-payment details, framed by
 * a titled inner panel. The constructor runs init, which requests each component through its
 * getter; the getter creates it on first use, and init then places it in a four-column, two-row
 * grid. Row 0 holds the captions and row 1 holds the matching values. The getters keep returning
 * those same placed instances, while the setters only overwrite fields and leave the built grid
 * unchanged.
 */
package za.co.sb.admin.client.stoppayment.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;

/**
 * 
 * Sets panel details specific to an ROC.
 *
 */
public class SPDetailsSecondROPanel extends SBPanel{
    
    private static final long serialVersionUID = -1713412445508306109L;
    
    /**
     * Caption for the range start column; null until the getter first runs, which init triggers.
     */
    private SBI18NLabel spChequeRangeFromLbl = null;
    
    /**
     * Value cell shown in row 1 under the range start caption.
     */
    private SBLabel spChequeRangeFromTxt = null;
    
    private SBI18NLabel spChequeRangeToLbl = null;
    
    private SBLabel spChequeRangeToTxt = null;
    
    private SBI18NLabel spLastDueDateLbl = null;
    
    private SBLabel spLastDueDateTxt = null;
    
    private SBI18NLabel spReasonForSPLbl = null;
    
    private SBLabel spReasonForSPTxt = null;
    
    /**
     * Margin around the inner panel: 5 pixels top and left, none at the bottom, 10 on the right.
     */
    private Insets labelInsets = new Insets(5,5, 0, 10);
    
    /**
     * Inner panel built anew by each init call; all eight cells are added to it, not to this
     * panel.
     */
    private SBPanel pnlSndRO;
    
    /**
     * All components are created and laid out before construction finishes.
     */
    public SPDetailsSecondROPanel() {
        init();
    }
    
    /**
     * Columns run 0 to 3 in the order range start, range end, last due date, reason; for example,
     * the range end caption goes to (1,0) and its value to (1,1). A second call builds another
     * inner panel, adds it at the same outer cell, and AWT moves the existing components into it.
     */
    public void init(){
        
        // The layout must be in place before the final add so its constraints take effect.
        setLayout(new GridBagLayout());
        pnlSndRO = new SBPanel();
        pnlSndRO.setLayout(new GridBagLayout());
        pnlSndRO.setBorder(new SBI18NTitledBorder("INIspROCDetails"));
        
        // Cell settings used throughout: insets 0 top, 5 left, 1 bottom and right; NORTHWEST
        // anchor and no fill keep each component at its preferred size in the top-left corner of
        // its cell.
        GridBagConstraints gbcSP = new GridBagConstraints();
        gbcSP.insets = new Insets(0, 5, 1, 1);
        gbcSP.gridx = 0;
        gbcSP.gridy = 0;
        gbcSP.anchor = GridBagConstraints.NORTHWEST;
        gbcSP.fill = GridBagConstraints.NONE;
        // The equal weightx of 1 on every cell shares spare width evenly among the four columns,
        // and weighty 0 gives rows no extra height.
        gbcSP.weightx = 1;
        gbcSP.weighty = 0;
        // The getter called here performs the actual creation of the caption.
        pnlSndRO.add(getSpChequeRangeFromLbl(), gbcSP);
        gbcSP = new GridBagConstraints();
        gbcSP.insets = new Insets(0, 5, 1, 1);
        gbcSP.gridx = 0;
        gbcSP.gridy = 1;
        gbcSP.anchor = GridBagConstraints.NORTHWEST;
        gbcSP.fill = GridBagConstraints.NONE;
        gbcSP.weightx = 1;
        gbcSP.weighty = 0;
        // Column 0, row 1, directly beneath the caption placed just above.
        pnlSndRO.add(getSpChequeRangeFromTxt(), gbcSP);
        
        gbcSP = new GridBagConstraints();
        gbcSP.insets = new Insets(0, 5, 1, 1);
        gbcSP.gridx = 1;
        gbcSP.gridy = 0;
        gbcSP.anchor = GridBagConstraints.NORTHWEST;
        gbcSP.fill = GridBagConstraints.NONE;
        gbcSP.weightx = 1;
        gbcSP.weighty = 0;
        pnlSndRO.add(getSpChequeRangeToLbl(), gbcSP);
        gbcSP = new GridBagConstraints();
        gbcSP.insets = new Insets(0, 5, 1, 1);
        gbcSP.gridx = 1;
        gbcSP.gridy = 1;
        gbcSP.anchor = GridBagConstraints.NORTHWEST;
        gbcSP.fill = GridBagConstraints.NONE;
        gbcSP.weightx = 1;
        gbcSP.weighty = 0;
        pnlSndRO.add(getSpChequeRangeToTxt(), gbcSP);
        
        gbcSP = new GridBagConstraints();
        gbcSP.insets = new Insets(0, 5, 1, 1);
        gbcSP.gridx = 2;
        gbcSP.gridy = 0;
        gbcSP.anchor = GridBagConstraints.NORTHWEST;
        gbcSP.fill = GridBagConstraints.NONE;
        gbcSP.weightx = 1;
        gbcSP.weighty = 0;
        pnlSndRO.add(getSpLastDueDateLbl(), gbcSP);
        gbcSP = new GridBagConstraints();
        gbcSP.insets = new Insets(0, 5, 1, 1);
        gbcSP.gridx = 2;
        gbcSP.gridy = 1;
        gbcSP.anchor = GridBagConstraints.NORTHWEST;
        gbcSP.fill = GridBagConstraints.NONE;
        gbcSP.weightx = 1;
        gbcSP.weighty = 0;
        pnlSndRO.add(getSpLastDueDateTxt(), gbcSP);
        
        gbcSP = new GridBagConstraints();
        gbcSP.insets = new Insets(0, 5, 1, 1);
        gbcSP.gridx = 3;
        gbcSP.gridy = 0;
        gbcSP.anchor = GridBagConstraints.NORTHWEST;
        gbcSP.fill = GridBagConstraints.NONE;
        gbcSP.weightx = 1;
        gbcSP.weighty = 0;
        pnlSndRO.add(getSpReasonForSPLbl(), gbcSP);
        gbcSP = new GridBagConstraints();
        gbcSP.insets = new Insets(0, 5, 1, 1);
        gbcSP.gridx = 3;
        gbcSP.gridy = 1;
        gbcSP.anchor = GridBagConstraints.NORTHWEST;
        gbcSP.fill = GridBagConstraints.NONE;
        gbcSP.weightx = 1;
        gbcSP.weighty = 0;
        pnlSndRO.add(getSpReasonForSPTxt(), gbcSP);
        
        // Outer cell (0,0) with weights 1.0 takes all spare room; HORIZONTAL fill widens the inner
        // panel to the full width but keeps its preferred height, anchored top-left.
        GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
        
        // Only the inner panel is a direct child of this panel.
        add(pnlSndRO, gbc);
    }

    /**
     * @return the spChequeRangeFromLbl
     */
    public SBI18NLabel getSpChequeRangeFromLbl() {
        // Builds the caption from its i18n key on first call and applies
        // UISettings.setStandard180Dimension once; every later call returns that instance.
        if (spChequeRangeFromLbl == null) {
            spChequeRangeFromLbl = new SBI18NLabel("INIspChequeRangeFromLbl");
            UISettings.setStandard180Dimension(spChequeRangeFromLbl);
        }
        return spChequeRangeFromLbl;
    }

    /**
     * @param spChequeRangeFromLbl the spChequeRangeFromLbl to set
     */
    public void setSpChequeRangeFromLbl(SBI18NLabel spChequeRangeFromLbl) {
        // Stores the new component only; it is not added to the grid, and the one placed by init
        // remains displayed.
        this.spChequeRangeFromLbl = spChequeRangeFromLbl;
    }

    /**
     * @return the spChequeRangeFromTxt
     */
    public SBLabel getSpChequeRangeFromTxt() {
        if (spChequeRangeFromTxt == null) {
            // Value labels take no constructor arguments and receive the same dimension call as
            // captions.
            spChequeRangeFromTxt = new SBLabel();
            UISettings.setStandard180Dimension(spChequeRangeFromTxt);
        }
        return spChequeRangeFromTxt;
    }

    /**
     * @param spChequeRangeFromTxt the spChequeRangeFromTxt to set
     */
    public void setSpChequeRangeFromTxt(SBLabel spChequeRangeFromTxt) {
        this.spChequeRangeFromTxt = spChequeRangeFromTxt;
    }

    /**
     * @return the spChequeRangeToLbl
     */
    public SBI18NLabel getSpChequeRangeToLbl() {
        if (spChequeRangeToLbl == null) {
            spChequeRangeToLbl = new SBI18NLabel("INIspChequeRangeToLbl");
            UISettings.setStandard180Dimension(spChequeRangeToLbl);
        }
        return spChequeRangeToLbl;
    }

    /**
     * @param spChequeRangeToLbl the spChequeRangeToLbl to set
     */
    public void setSpChequeRangeToLbl(SBI18NLabel spChequeRangeToLbl) {
        this.spChequeRangeToLbl = spChequeRangeToLbl;
    }

    /**
     * @return the spChequeRangeToTxt
     */
    public SBLabel getSpChequeRangeToTxt() {
        if (spChequeRangeToTxt == null) {
            spChequeRangeToTxt = new SBLabel();
            UISettings.setStandard180Dimension(spChequeRangeToTxt);
        }
        return spChequeRangeToTxt;
    }

    /**
     * @param spChequeRangeToTxt the spChequeRangeToTxt to set
     */
    public void setSpChequeRangeToTxt(SBLabel spChequeRangeToTxt) {
        this.spChequeRangeToTxt = spChequeRangeToTxt;
    }

    /**
     * @return the spLastDueDateLbl
     */
    public SBI18NLabel getSpLastDueDateLbl() {
        if (spLastDueDateLbl == null) {
            spLastDueDateLbl = new SBI18NLabel("INIspLastDueDateLbl");
            UISettings.setStandard180Dimension(spLastDueDateLbl);
        }
        return spLastDueDateLbl;
    }

    /**
     * @param spLastDueDateLbl the spLastDueDateLbl to set
     */
    public void setSpLastDueDateLbl(SBI18NLabel spLastDueDateLbl) {
        this.spLastDueDateLbl = spLastDueDateLbl;
    }

    /**
     * @return the spLastDueDateTxt
     */
    public SBLabel getSpLastDueDateTxt() {
        if (spLastDueDateTxt == null) {
            spLastDueDateTxt = new SBLabel();
            UISettings.setStandard180Dimension(spLastDueDateTxt);
        }
        return spLastDueDateTxt;
    }

    /**
     * @param spLastDueDateTxt the spLastDueDateTxt to set
     */
    public void setSpLastDueDateTxt(SBLabel spLastDueDateTxt) {
        this.spLastDueDateTxt = spLastDueDateTxt;
    }

    /**
     * @return the spReasonForSPLbl
     */
    public SBI18NLabel getSpReasonForSPLbl() {
        if (spReasonForSPLbl == null) {
            spReasonForSPLbl = new SBI18NLabel("INIspReasonForSPLbl");
            UISettings.setStandard180Dimension(spReasonForSPLbl);
        }
        return spReasonForSPLbl;
    }

    /**
     * @param spReasonForSPLbl the spReasonForSPLbl to set
     */
    public void setSpReasonForSPLbl(SBI18NLabel spReasonForSPLbl) {
        this.spReasonForSPLbl = spReasonForSPLbl;
    }

    /**
     * @return the spReasonForSPTxt
     */
    public SBLabel getSpReasonForSPTxt() {
        if (spReasonForSPTxt == null) {
            spReasonForSPTxt = new SBLabel();
            UISettings.setStandard180Dimension(spReasonForSPTxt);
        }
        return spReasonForSPTxt;
    }

    /**
     * @param spReasonForSPTxt the spReasonForSPTxt to set
     */
    public void setspReasonForSPTxt(SBLabel spReasonForSPTxt) {
        // Like the other setters, it only reassigns the field used by getSpReasonForSPTxt.
        this.spReasonForSPTxt = spReasonForSPTxt;
    }

    /**
     * @return the pnlSndRO
     */
    public SBPanel getPnlSndRO() {
        // This is null only after setPnlSndRO(null); the panel created here has no layout, border
        // or components and is never added to this panel.
        if(pnlSndRO == null){
            pnlSndRO = new SBPanel();
        }
        return pnlSndRO;
    }

    /**
     * @param pnlSndRO the pnlSndRO to set
     */
    public void setPnlSndRO(SBPanel pnlSndRO) {
        this.pnlSndRO = pnlSndRO;
    }

}
