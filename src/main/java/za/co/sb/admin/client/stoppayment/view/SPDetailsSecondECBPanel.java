/*
 * Builds a read-only block of four caption and value pairs for ECB stop-payment details, wrapped
 * in a titled inner panel. The constructor runs init, which calls each getter once, so every
 * component is created lazily on first request and placed in a four-column grid. Captions sit on
 * row 0 and their values directly below on row 1. Callers later get the same instances back from
 * the getters, so changes made to a returned component appear in the built grid. Setters only swap
 * the stored field and never add or remove anything from the panel already built.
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
 * Sets panel details specific to an ECB.
 *
 */
public class SPDetailsSecondECBPanel extends SBPanel{
    
    private static final long serialVersionUID = -1713412445508306109L;
    
    /**
     * Caption for the first column; like the other three captions it stays null until its getter
     * first runs, which happens inside init.
     */
    private SBI18NLabel spLastChequeNumberLbl = null;

    /**
     * Value cell placed in row 1 of the same column as its caption.
     */
    private SBLabel spLastChequeNumberTxt = null;

    private SBI18NLabel spNumberOfChequesLbl = null;

    private SBLabel spNumberOfChequesTxt = null;

    private SBI18NLabel ecbLastDueDateLbl = null;

    private SBLabel ecbLastDueDateTxt = null;

    private SBI18NLabel ecbReasonForSPLbl = null;

    private SBLabel ecbReasonForSPTxt = null;
    
    /**
     * Outer margin around the inner panel inside this panel: 5 pixels top and left, 0 bottom, 10
     * right.
     */
    private Insets labelInsets = new Insets(5,5, 0, 10);
    
    /**
     * Titled inner panel that holds all eight cells; init replaces it with a fresh panel every
     * time it runs.
     */
    private SBPanel pnlSndECB;
    
    /**
     * The layout is built at once, so every component exists and is placed before the constructor
     * returns.
     */
    public SPDetailsSecondECBPanel() {
        init();
    }
    
    /**
     * Each pair shares one column index, with gridy 0 for the caption and gridy 1 for the value;
     * for example, the last due date caption sits at (2,0) and its value at (2,1). Calling init
     * again makes and adds a second inner panel, and the getters hand it the existing components,
     * which AWT moves out of the first panel.
     */
    public void init(){
        
        // The layout is set before anything is added, so the outer constraints used at the end are
        // honoured.
        setLayout(new GridBagLayout());
        pnlSndECB = new SBPanel();
        pnlSndECB.setLayout(new GridBagLayout());
        pnlSndECB.setBorder(new SBI18NTitledBorder("INIspECBDetails"));
        
        // Shared cell settings: no top gap, 5 left, 1 bottom and right; NORTHWEST anchor with no
        // fill keeps each component at its preferred size in the top-left of its cell.
        GridBagConstraints gbcSP = new GridBagConstraints();
        gbcSP.insets = new Insets(0, 5, 1, 1);
        gbcSP.gridx = 0;
        gbcSP.gridy = 0;
        gbcSP.anchor = GridBagConstraints.NORTHWEST;
        gbcSP.fill = GridBagConstraints.NONE;
        // Every cell has weightx 1, so spare width is split equally across the four columns;
        // weighty 0 leaves extra height unassigned.
        gbcSP.weightx = 1;
        gbcSP.weighty = 0;
        // This first getter call is where the caption is actually created.
        pnlSndECB.add(getSpLastChequeNumberLbl(), gbcSP);
        gbcSP = new GridBagConstraints();
        gbcSP.insets = new Insets(0, 5, 1, 1);
        gbcSP.gridx = 0;
        gbcSP.gridy = 1;
        gbcSP.anchor = GridBagConstraints.NORTHWEST;
        gbcSP.fill = GridBagConstraints.NONE;
        gbcSP.weightx = 1;
        gbcSP.weighty = 0;
        // Same column, row 1, so the value sits directly beneath its caption.
        pnlSndECB.add(getSpLastChequeNumberTxt(), gbcSP);
        
        gbcSP = new GridBagConstraints();
        gbcSP.insets = new Insets(0, 5, 1, 1);
        gbcSP.gridx = 1;
        gbcSP.gridy = 0;
        gbcSP.anchor = GridBagConstraints.NORTHWEST;
        gbcSP.fill = GridBagConstraints.NONE;
        gbcSP.weightx = 1;
        gbcSP.weighty = 0;
        pnlSndECB.add(getSpNumberOfChequesLbl(), gbcSP);
        gbcSP = new GridBagConstraints();
        gbcSP.insets = new Insets(0, 5, 1, 1);
        gbcSP.gridx = 1;
        gbcSP.gridy = 1;
        gbcSP.anchor = GridBagConstraints.NORTHWEST;
        gbcSP.fill = GridBagConstraints.NONE;
        gbcSP.weightx = 1;
        gbcSP.weighty = 0;
        pnlSndECB.add(getSpNumberOfChequesTxt(), gbcSP);
        
        gbcSP = new GridBagConstraints();
        gbcSP.insets = new Insets(0, 5, 1, 1);
        gbcSP.gridx = 2;
        gbcSP.gridy = 0;
        gbcSP.anchor = GridBagConstraints.NORTHWEST;
        gbcSP.fill = GridBagConstraints.NONE;
        gbcSP.weightx = 1;
        gbcSP.weighty = 0;
        pnlSndECB.add(getEcbLastDueDateLbl(), gbcSP);
        gbcSP = new GridBagConstraints();
        gbcSP.insets = new Insets(0, 5, 1, 1);
        gbcSP.gridx = 2;
        gbcSP.gridy = 1;
        gbcSP.anchor = GridBagConstraints.NORTHWEST;
        gbcSP.fill = GridBagConstraints.NONE;
        gbcSP.weightx = 1;
        gbcSP.weighty = 0;
        pnlSndECB.add(getEcbLastDueDateTxt(), gbcSP);
        
        gbcSP = new GridBagConstraints();
        gbcSP.insets = new Insets(0, 5, 1, 1);
        gbcSP.gridx = 3;
        gbcSP.gridy = 0;
        gbcSP.anchor = GridBagConstraints.NORTHWEST;
        gbcSP.fill = GridBagConstraints.NONE;
        gbcSP.weightx = 1;
        gbcSP.weighty = 0;
        pnlSndECB.add(getEcbReasonForSPLbl(), gbcSP);
        gbcSP = new GridBagConstraints();
        gbcSP.insets = new Insets(0, 5, 1, 1);
        gbcSP.gridx = 3;
        gbcSP.gridy = 1;
        gbcSP.anchor = GridBagConstraints.NORTHWEST;
        gbcSP.fill = GridBagConstraints.NONE;
        gbcSP.weightx = 1;
        gbcSP.weighty = 0;
        pnlSndECB.add(getEcbReasonForSPTxt(), gbcSP);
        
        // Single cell at (0,0) with both weights 1.0, so the inner panel claims all spare space;
        // HORIZONTAL fill stretches it to full width at its preferred height, and NORTHWEST pins
        // it to the top.
        GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
        
        add(pnlSndECB, gbc);
    }

    /**
     * @return the spLastChequeNumberLbl
     */
    public SBI18NLabel getSpLastChequeNumberLbl() {
        // Creates the caption from its i18n key and passes it once to
        // UISettings.setStandard180Dimension; later calls return the same instance.
        if (spLastChequeNumberLbl == null) {
            spLastChequeNumberLbl = new SBI18NLabel("INIspLastChequeNumberLbl");
            UISettings.setStandard180Dimension(spLastChequeNumberLbl);
        }
        return spLastChequeNumberLbl;
    }

    /**
     * @param spLastChequeNumberLbl the spLastChequeNumberLbl to set
     */
    public void setSpLastChequeNumberLbl(SBI18NLabel spLastChequeNumberLbl) {
        // Only replaces the field: the component init already added stays displayed, and the new
        // one is returned by the getter without being placed anywhere.
        this.spLastChequeNumberLbl = spLastChequeNumberLbl;
    }

    /**
     * @return the spLastChequeNumberTxt
     */
    public SBLabel getSpLastChequeNumberTxt() {
        if (spLastChequeNumberTxt == null) {
            // Value labels are made with no constructor arguments and get the same dimension
            // setting as the captions.
            spLastChequeNumberTxt = new SBLabel();
            UISettings.setStandard180Dimension(spLastChequeNumberTxt);
        }
        return spLastChequeNumberTxt;
    }

    /**
     * @param spLastChequeNumberTxt the spLastChequeNumberTxt to set
     */
    public void setSpLastChequeNumberTxt(SBLabel spLastChequeNumberTxt) {
        this.spLastChequeNumberTxt = spLastChequeNumberTxt;
    }

    /**
     * @return the spNumberOfChequesLbl
     */
    public SBI18NLabel getSpNumberOfChequesLbl() {
        if (spNumberOfChequesLbl == null) {
            spNumberOfChequesLbl = new SBI18NLabel("INIspNumberOfChequesLbl");
            UISettings.setStandard180Dimension(spNumberOfChequesLbl);
        }
        return spNumberOfChequesLbl;
    }

    /**
     * @param spNumberOfChequesLbl the spNumberOfChequesLbl to set
     */
    public void setSpNumberOfChequesLbl(SBI18NLabel spNumberOfChequesLbl) {
        this.spNumberOfChequesLbl = spNumberOfChequesLbl;
    }

    /**
     * @return the spNumberOfChequesTxt
     */
    public SBLabel getSpNumberOfChequesTxt() {
        if (spNumberOfChequesTxt == null) {
            spNumberOfChequesTxt = new SBLabel();
            UISettings.setStandard180Dimension(spNumberOfChequesTxt);
        }
        return spNumberOfChequesTxt;
    }

    /**
     * @param spNumberOfChequesTxt the spNumberOfChequesTxt to set
     */
    public void setSpNumberOfChequesTxt(SBLabel spNumberOfChequesTxt) {
        this.spNumberOfChequesTxt = spNumberOfChequesTxt;
    }
    
    
    /**
     * @return the ecbLastDueDateLbl
     */
    public SBI18NLabel getEcbLastDueDateLbl() {
        if (ecbLastDueDateLbl == null) {
            ecbLastDueDateLbl = new SBI18NLabel("INIecbLastDueDateLbl");
            UISettings.setStandard180Dimension(ecbLastDueDateLbl);
        }
        return ecbLastDueDateLbl;
    }

    /**
     * @param ecbLastDueDateLbl the ecbLastDueDateLbl to set
     */
    public void setEcbLastDueDateLbl(SBI18NLabel ecbLastDueDateLbl) {
        this.ecbLastDueDateLbl = ecbLastDueDateLbl;
    }

    /**
     * @return the ecbLastDueDateTxt
     */
    public SBLabel getEcbLastDueDateTxt() {
        if (ecbLastDueDateTxt == null) {
            ecbLastDueDateTxt = new SBLabel();
            UISettings.setStandard180Dimension(ecbLastDueDateTxt);
        }
        return ecbLastDueDateTxt;
    }

    /**
     * @param ecbLastDueDateTxt the ecbLastDueDateTxt to set
     */
    public void setEcbLastDueDateTxt(SBLabel ecbLastDueDateTxt) {
        this.ecbLastDueDateTxt = ecbLastDueDateTxt;
    }

    /**
     * @return the ecbReasonForSPLbl
     */
    public SBI18NLabel getEcbReasonForSPLbl() {
        if (ecbReasonForSPLbl == null) {
            ecbReasonForSPLbl = new SBI18NLabel("INIecbReasonForSPLbl");
            UISettings.setStandard180Dimension(ecbReasonForSPLbl);
        }
        return ecbReasonForSPLbl;
    }

    /**
     * @param ecbReasonForSPLbl the ecbReasonForSPLbl to set
     */
    public void setEcbReasonForSPLbl(SBI18NLabel ecbReasonForSPLbl) {
        this.ecbReasonForSPLbl = ecbReasonForSPLbl;
    }

    /**
     * @return the ecbReasonForSPTxt
     */
    public SBLabel getEcbReasonForSPTxt() {
        if (ecbReasonForSPTxt == null) {
            ecbReasonForSPTxt = new SBLabel();
            UISettings.setStandard180Dimension(ecbReasonForSPTxt);
        }
        return ecbReasonForSPTxt;
    }

    /**
     * @param ecbReasonForSPTxt the ecbReasonForSPTxt to set
     */
    public void setEcbReasonForSPTxt(SBLabel ecbReasonForSPTxt) {
        this.ecbReasonForSPTxt = ecbReasonForSPTxt;
    }

    /**
     * @return the pnlSndECB
     */
    public SBPanel getPnlSndECB() {
        // This is null only if setPnlSndECB stored null after construction; a panel made here has
        // no layout, border or children and is not added to this panel.
        if(pnlSndECB == null){
            pnlSndECB = new SBPanel();
        }
        return pnlSndECB;
    }

    /**
     * @param pnlSndECB the pnlSndECB to set
     */
    public void setPnlSndECB(SBPanel pnlSndECB) {
        this.pnlSndECB = pnlSndECB;
    }

}
