/*
 * Shows a stop payment's cancellation details as five fields: reference, date, status, reason, and
 * reason for decline. Each field is a caption label sitting over a value label, all inside a
 * titled inner panel. The constructor runs init, which pulls every component through its lazy
 * getter, places it on a five-column, two-row grid, and then adds the inner panel to this panel.
 * Getters create and cache a component on first use. Setters only swap the stored field; they
 * never touch the layout. Nothing here sets the value labels' text.
 */
package za.co.sb.admin.client.stoppayment.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;

public class SPDetailsThirdPanel extends SBPanel {
    private static final long serialVersionUID = 1245391716467634423L;
    /**
     * Each component field starts null so that its getter can build it on first call; init calls
     * every getter once, so all ten exist after construction.
     */
    private SBI18NLabel cancelationRefLbl = null;
    private SBLabel cancelationRefTxt = null;
    private SBI18NLabel cancelationDateLbl = null;
    private SBLabel cancelationDateTxt = null;
    private SBI18NLabel cancelationStatusLbl = null;
    private SBLabel cancelationStatusTxt = null;
    private SBI18NLabel cancelationReasonLbl = null;
    private SBLabel cancelationReasonTxt = null;
    private SBI18NLabel reasonForCanDeclineLbl = null;
    private SBLabel reasonForCanDeclineTxt = null;

    /**
     * Inner panel that carries the titled border and the grid of fields; it is created only in
     * init.
     */
    private SBPanel pnlTrd;
    /**
     * Used only for the outer constraint: 5 top, 5 left, 0 bottom and 10 right, in pixels around
     * the inner panel.
     */
    private Insets labelInsets = new Insets( 5, 5, 0, 10);

    /**
     * Builds the layout immediately, so the getters have already run by the time the constructor
     * returns.
     */
    public SPDetailsThirdPanel() {
        init();
    }

    /**
     * Public, so it can be called again; a second call creates another titled panel at the same
     * outer cell, and the first one is left empty because adding a component to a new parent
     * removes it from its old one.
     */
    public void init() {

        // This outer panel holds a single child, the titled inner panel.
        this.setLayout(new GridBagLayout());

        pnlTrd = new SBPanel();

        pnlTrd.setLayout(new GridBagLayout());

        pnlTrd.setBorder(new SBI18NTitledBorder("INIspCancelationDetails"));

        // Captions sit in row 0 and values in row 1, with column gridx 0 to 4 per field; for
        // example, the status caption goes to (2,0) and its value to (2,1). Every cell has weightx
        // 1.0, so spare width is split evenly over the five columns. Fill NONE keeps each label at
        // its own size, anchored to the top-left of its cell.
        GridBagConstraints gbcThP = new GridBagConstraints();
        gbcThP.insets = new Insets(0, 5, 1, 1);
        gbcThP.gridx = 0;
        gbcThP.gridy = 0;
        gbcThP.anchor = GridBagConstraints.NORTHWEST;
        gbcThP.fill = GridBagConstraints.NONE;
        gbcThP.weightx = 1.0;
        gbcThP.weighty = 0.0;
        pnlTrd.add(getCancelationRefLbl(), gbcThP);

        // Every following block repeats the same insets, anchor, fill and weights, changing only
        // gridx and gridy.
        gbcThP = new GridBagConstraints();
        gbcThP.insets = new Insets(0, 5, 1, 1);
        gbcThP.gridx = 0;
        gbcThP.gridy = 1;
        gbcThP.anchor = GridBagConstraints.NORTHWEST;
        gbcThP.fill = GridBagConstraints.NONE;
        gbcThP.weightx = 1.0;
        gbcThP.weighty = 0.0;
        pnlTrd.add(getCancelationRefTxt(), gbcThP);

        gbcThP = new GridBagConstraints();
        gbcThP.insets = new Insets(0, 5, 1, 1);
        gbcThP.gridx = 1;
        gbcThP.gridy = 0;
        gbcThP.anchor = GridBagConstraints.NORTHWEST;
        gbcThP.fill = GridBagConstraints.NONE;
        gbcThP.weightx = 1.0;
        gbcThP.weighty = 0.0;
        pnlTrd.add(getCancelationDateLbl(), gbcThP);

        gbcThP = new GridBagConstraints();
        gbcThP.insets = new Insets(0, 5, 1, 1);
        gbcThP.gridx = 1;
        gbcThP.gridy = 1;
        gbcThP.anchor = GridBagConstraints.NORTHWEST;
        gbcThP.fill = GridBagConstraints.NONE;
        gbcThP.weightx = 1.0;
        gbcThP.weighty = 0.0;
        pnlTrd.add(getCancelationDateTxt(), gbcThP);

        gbcThP = new GridBagConstraints();
        gbcThP.insets = new Insets(0, 5, 1, 1);
        gbcThP.gridx = 2;
        gbcThP.gridy = 0;
        gbcThP.anchor = GridBagConstraints.NORTHWEST;
        gbcThP.fill = GridBagConstraints.NONE;
        gbcThP.weightx = 1.0;
        gbcThP.weighty = 0.0;
        pnlTrd.add(getCancelationStatusLbl(), gbcThP);

        gbcThP = new GridBagConstraints();
        gbcThP.insets = new Insets(0, 5, 1, 1);
        gbcThP.gridx = 2;
        gbcThP.gridy = 1;
        gbcThP.anchor = GridBagConstraints.NORTHWEST;
        gbcThP.fill = GridBagConstraints.NONE;
        gbcThP.weightx = 1.0;
        gbcThP.weighty = 0.0;
        pnlTrd.add(getCancelationStatusTxt(), gbcThP);

        gbcThP = new GridBagConstraints();
        gbcThP.insets = new Insets(0, 5, 1, 1);
        gbcThP.gridx = 3;
        gbcThP.gridy = 0;
        gbcThP.anchor = GridBagConstraints.NORTHWEST;
        gbcThP.fill = GridBagConstraints.NONE;
        gbcThP.weightx = 1.0;
        gbcThP.weighty = 0.0;
        pnlTrd.add(getCancelationReasonLbl(), gbcThP);

        gbcThP = new GridBagConstraints();
        gbcThP.insets = new Insets(0, 5, 1, 1);
        gbcThP.gridx = 3;
        gbcThP.gridy = 1;
        gbcThP.anchor = GridBagConstraints.NORTHWEST;
        gbcThP.fill = GridBagConstraints.NONE;
        gbcThP.weightx = 1.0;
        gbcThP.weighty = 0.0;
        pnlTrd.add(getCancelationReasonTxt(), gbcThP);

        gbcThP = new GridBagConstraints();
        gbcThP.insets = new Insets(0, 5, 1, 1);
        gbcThP.gridx = 4;
        gbcThP.gridy = 0;
        gbcThP.anchor = GridBagConstraints.NORTHWEST;
        gbcThP.fill = GridBagConstraints.NONE;
        gbcThP.weightx = 1.0;
        gbcThP.weighty = 0.0;
        pnlTrd.add(getReasonForCanDeclineLbl(), gbcThP);

        gbcThP = new GridBagConstraints();
        gbcThP.insets = new Insets(0, 5, 1, 1);
        gbcThP.gridx = 4;
        gbcThP.gridy = 1;
        gbcThP.anchor = GridBagConstraints.NORTHWEST;
        gbcThP.fill = GridBagConstraints.NONE;
        gbcThP.weightx = 1.0;
        gbcThP.weighty = 0.0;
        pnlTrd.add(getReasonForCanDeclineTxt(), gbcThP);

        // Places the inner panel at cell (0,0) with a 1x1 span and weights 1.0 on both axes.
        // HORIZONTAL fill lets it stretch across the width while keeping its preferred height, and
        // NORTHWEST pins it to the top, so any extra height is left blank below it.
        GridBagConstraints gbc = new GridBagConstraints(
                0, 0,
                1, 1,
                1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                labelInsets, 0, 0
        );

        add(pnlTrd, gbc);

    }

    /**
     * Lazy getter: on the first call it builds the caption from its resource key and sizes it
     * through UISettings. Every later call returns that same instance, which is the one init
     * placed on the grid.
     */
    public SBI18NLabel getCancelationRefLbl() {
        if (cancelationRefLbl == null) {
            cancelationRefLbl = new SBI18NLabel("INIcancelationRefLbl");
            UISettings.setStandard180Dimension(cancelationRefLbl);
        }
        return cancelationRefLbl;
    }

    /**
     * Replaces only the field. The component already on the grid stays there, and a later getter
     * call returns the new one, which is not shown. Passing null makes the next getter build a
     * fresh label that is also not on screen.
     */
    public void setCancelationRefLbl(SBI18NLabel cancelationRefLbl) {
        this.cancelationRefLbl = cancelationRefLbl;
    }

    /**
     * Value label created with no text; whoever fills the panel must set its text through this
     * getter.
     */
    public SBLabel getCancelationRefTxt() {
        if (cancelationRefTxt == null) {
            cancelationRefTxt = new SBLabel();
            UISettings.setStandard180Dimension(cancelationRefTxt);
        }
        return cancelationRefTxt;
    }

    public void setCancelationRefTxt(SBLabel cancelationRefTxt) {
        this.cancelationRefTxt = cancelationRefTxt;
    }

    public SBI18NLabel getCancelationDateLbl() {
        if (cancelationDateLbl == null) {
            cancelationDateLbl = new SBI18NLabel("INIcancelationDateLbl");
            UISettings.setStandard180Dimension(cancelationDateLbl);
        }
        return cancelationDateLbl;
    }

    public void setCancelationDateLbl(SBI18NLabel cancelationDateLbl) {
        this.cancelationDateLbl = cancelationDateLbl;
    }

    /**
     * Same lazy pattern as the reference value; it is placed under the date caption in column 1.
     */
    public SBLabel getCancelationDateTxt() {
        if (cancelationDateTxt == null) {
            cancelationDateTxt = new SBLabel();
            UISettings.setStandard180Dimension(cancelationDateTxt);
        }
        return cancelationDateTxt;
    }

    public void setCancelationDateTxt(SBLabel cancelationDateTxt) {
        this.cancelationDateTxt = cancelationDateTxt;
    }

    public SBI18NLabel getCancelationStatusLbl() {
        if (cancelationStatusLbl == null) {
            cancelationStatusLbl = new SBI18NLabel("INIcancelationStatusLbl");
            UISettings.setStandard180Dimension(cancelationStatusLbl);
        }
        return cancelationStatusLbl;
    }

    public void setCancelationStatusLbl(SBI18NLabel cancelationStatusLbl) {
        this.cancelationStatusLbl = cancelationStatusLbl;
    }

    /**
     * Value for column 2; once built, the cached instance is returned, so text set on it stays in
     * place.
     */
    public SBLabel getCancelationStatusTxt() {
        if (cancelationStatusTxt == null) {
            cancelationStatusTxt = new SBLabel();
            UISettings.setStandard180Dimension(cancelationStatusTxt);
        }
        return cancelationStatusTxt;
    }

    public void setCancelationStatusTxt(SBLabel cancelationStatusTxt) {
        this.cancelationStatusTxt = cancelationStatusTxt;
    }

    public SBI18NLabel getCancelationReasonLbl() {
        if (cancelationReasonLbl == null) {
            cancelationReasonLbl = new SBI18NLabel("INIcancelationReasonLbl");
            UISettings.setStandard180Dimension(cancelationReasonLbl);
        }
        return cancelationReasonLbl;
    }

    public void setCancelationReasonLbl(SBI18NLabel cancelationReasonLbl) {
        this.cancelationReasonLbl = cancelationReasonLbl;
    }

    /**
     * Value for column 3; like the other values, it gets the same sizing as its caption so that
     * the two line up in their column.
     */
    public SBLabel getCancelationReasonTxt() {
        if (cancelationReasonTxt == null) {
            cancelationReasonTxt = new SBLabel();
            UISettings.setStandard180Dimension(cancelationReasonTxt);
        }
        return cancelationReasonTxt;
    }

    public void setCancelationReasonTxt(SBLabel cancelationReasonTxt) {
        this.cancelationReasonTxt = cancelationReasonTxt;
    }

    /**
     * Caption for the last column, 4, where gridx reaches its highest value on the grid.
     */
    public SBI18NLabel getReasonForCanDeclineLbl() {
        if (reasonForCanDeclineLbl == null) {
            reasonForCanDeclineLbl = new SBI18NLabel("INIreasonForCanDeclineLbl");
            UISettings.setStandard180Dimension(reasonForCanDeclineLbl);
        }
        return reasonForCanDeclineLbl;
    }

    public void setReasonForCanDeclineLbl(SBI18NLabel reasonForCanDeclineLbl) {
        this.reasonForCanDeclineLbl = reasonForCanDeclineLbl;
    }

    /**
     * Value under the decline caption at (4,1), the last component init adds to the inner panel.
     */
    public SBLabel getReasonForCanDeclineTxt() {
        if (reasonForCanDeclineTxt == null) {
            reasonForCanDeclineTxt = new SBLabel();
            UISettings.setStandard180Dimension(reasonForCanDeclineTxt);
        }
        return reasonForCanDeclineTxt;
    }

    /**
     * Like the other setters, this does not re-add anything, so calling it after construction
     * leaves the label that init placed on screen.
     */
    public void setReasonForCanDeclineTxt(SBLabel reasonForCanDeclineTxt) {
        this.reasonForCanDeclineTxt = reasonForCanDeclineTxt;
    }
}
