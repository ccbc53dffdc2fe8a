/*
 * Builds a Swing form for stopping payment on cheques. Account, last cheque number, number of
 * cheques and stop reason labels sit on row 0 with their inputs on row 1, and the due date label
 * and date field sit below them in column 0. The constructor calls initialize, which adds the
 * wrapper from getWrapperPnl, and that method builds the inner grid from getChequeBookPnl. As a
 * result every field exists and has its width set by the time construction returns. The account
 * label, reason selector and date field getters come from AbstractCreatePanelView.
 */
package za.co.sb.admin.client.stoppayment.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;

/**
 * Every getter returns the same cached instance on each call, so callers read and write the live
 * form inputs through them.
 */
public class ChequeBookPanel extends AbstractCreatePanelView {

    private static final long     serialVersionUID     = 8362978059524374119L;
    /**
     * Outer GridBag panel whose one cell holds chequeBookPnl; created once by getWrapperPnl.
     */
    private SBPanel wrapperPanel = null;
    private SBPanel chequeBookPnl = null;
    private SBI18NLabel lstChequeNumberLbl = null;
    private SBI18NLabel numberOfChequesLbl = null;

    private SBIntegerFormattedField lastChequeNumber = null;
    private SBJComboBox numberOfCheques = null;
    private SBComboTable3 accNumberCbx = null;

    public ChequeBookPanel() {
        initialize();
    }
    private void initialize() {
        // A 1x1 GridLayout stretches its single child, the wrapper, over this panel's whole area.
        this.setLayout(new GridLayout(1,1));
        this.setSize(new Dimension(918, 486));
        this.add(getWrapperPnl());
    }

    /**
     * Wraps the form grid so the outer GridLayout does not stretch it; the grid keeps its
     * preferred height at the top-left.
     */
    protected SBPanel getWrapperPnl() {
        if(wrapperPanel == null){
            wrapperPanel = new SBPanel();
            wrapperPanel.setLayout(new GridBagLayout());

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets = new Insets(5, 5, 5, 5);
            gbc.gridx = 0;
            gbc.gridy = 0;
            // With weighty 1 the cell takes all spare height, but fill HORIZONTAL keeps the form
            // at its preferred height and NORTHWEST pins it to the top.
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1;
            gbc.weighty = 1;
            wrapperPanel.add(getChequeBookPnl(),gbc);
        }
        return wrapperPanel;
    }
    /**
     * Each label shares its column index with its input, label on row 0 and input on row 1, so it
     * sits directly above its field. GridBagLayout places components by these constraints, so the
     * order of the add calls below does not change the layout.
     */
    public SBPanel getChequeBookPnl() {
        if (chequeBookPnl == null) {

            GridBagConstraints gbcAccNumberLbl = new GridBagConstraints();
            gbcAccNumberLbl.fill = GridBagConstraints.NONE;
            gbcAccNumberLbl.gridx = 0;
            gbcAccNumberLbl.gridy = 0;
            gbcAccNumberLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcAccNumberLbl.insets = new Insets(5, 5, 0, 10);

            GridBagConstraints gbcLstChequeNumberLbl = new GridBagConstraints();
            gbcLstChequeNumberLbl.fill = GridBagConstraints.NONE;
            gbcLstChequeNumberLbl.gridx = 1;
            gbcLstChequeNumberLbl.gridy = 0;
            gbcLstChequeNumberLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcLstChequeNumberLbl.insets = new Insets(5, 5, 0, 10);

            GridBagConstraints gbcNumberOfChequesLbl = new GridBagConstraints();
            gbcNumberOfChequesLbl.fill = GridBagConstraints.NONE;
            gbcNumberOfChequesLbl.gridx = 2;
            gbcNumberOfChequesLbl.gridy = 0;
            gbcNumberOfChequesLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcNumberOfChequesLbl.insets = new Insets(5, 5, 0, 10);

            // The due date pair gets its own rows, 2 and 3, in column 0 under the account
            // selector.
            GridBagConstraints gbcDueDateLbl = new GridBagConstraints();
            gbcDueDateLbl.fill = GridBagConstraints.NONE;
            gbcDueDateLbl.gridx = 0;
            gbcDueDateLbl.gridy = 2;
            gbcDueDateLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcDueDateLbl.insets = new Insets(5, 5, 0, 10);


            GridBagConstraints gbcAccNumberCbx = new GridBagConstraints();
            gbcAccNumberCbx.fill = GridBagConstraints.NONE;
            gbcAccNumberCbx.gridx = 0;
            gbcAccNumberCbx.gridy = 1;
            gbcAccNumberCbx.anchor = GridBagConstraints.NORTHWEST;
            gbcAccNumberCbx.weightx = 0;
            gbcAccNumberCbx.insets = new Insets(2, 5, 5, 15);

            GridBagConstraints gbcLstChequeNumberTxt = new GridBagConstraints();
            gbcLstChequeNumberTxt.fill = GridBagConstraints.NONE;
            gbcLstChequeNumberTxt.gridx = 1;
            gbcLstChequeNumberTxt.gridy = 1;
            gbcLstChequeNumberTxt.anchor = GridBagConstraints.NORTHWEST;
            gbcLstChequeNumberTxt.weightx = 0;
            gbcLstChequeNumberTxt.insets = new Insets(2, 5, 5, 15);

            GridBagConstraints gbcNumberOfChequesTxt = new GridBagConstraints();
            gbcNumberOfChequesTxt.fill = GridBagConstraints.NONE;
            gbcNumberOfChequesTxt.gridx = 2;
            gbcNumberOfChequesTxt.gridy = 1;
            gbcNumberOfChequesTxt.anchor = GridBagConstraints.NORTHWEST;
            gbcNumberOfChequesTxt.weightx = 0;
            gbcNumberOfChequesTxt.insets = new Insets(2, 5, 5, 15);

            GridBagConstraints gbcDueDateTxt = new GridBagConstraints();
            gbcDueDateTxt.fill = GridBagConstraints.NONE;
            gbcDueDateTxt.gridx = 0;
            gbcDueDateTxt.gridy = 3;
            gbcDueDateTxt.anchor = GridBagConstraints.NORTHWEST;
            gbcDueDateTxt.weightx = 0;
            gbcDueDateTxt.insets = new Insets(2, 5, 5, 15);

            GridBagConstraints gbcStopPaymentReasonLbl = new GridBagConstraints();
            gbcStopPaymentReasonLbl.fill = GridBagConstraints.NONE;
            gbcStopPaymentReasonLbl.gridx = 3;
            gbcStopPaymentReasonLbl.gridy = 0;
            gbcStopPaymentReasonLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcStopPaymentReasonLbl.insets = new Insets(5, 5, 0, 10);

            GridBagConstraints gbcStopPaymentReasonTxt = new GridBagConstraints();
            gbcStopPaymentReasonTxt.gridx = 3;
            gbcStopPaymentReasonTxt.gridy = 1;
            gbcStopPaymentReasonTxt.anchor = GridBagConstraints.NORTHWEST;
            gbcStopPaymentReasonTxt.fill = GridBagConstraints.NONE;
            // This is the only cell with weightx 1, so column 3 absorbs all surplus width. With
            // fill NONE the reason selector keeps its own size, and columns 0 to 2 stay packed at
            // the left.
            gbcStopPaymentReasonTxt.weightx = 1;
            gbcStopPaymentReasonTxt.insets = new Insets(2, 5, 5, 15);


            // Every input gets COMPONENT_WIDTH before it is added, so the columns line up. These
            // getter calls also create the components, so the adds below reuse the same instances.
            UserUtilities
                    .setSBComponetsDimension(getAccNumberCbx(),
                            COMPONENT_WIDTH);
            UserUtilities
                    .setSBComponetsDimension(getLstChequeNumberItem(),
                            COMPONENT_WIDTH);
            UserUtilities
                    .setSBComponetsDimension(getNumberOfChequesItem(),
                            COMPONENT_WIDTH);
            UserUtilities
                    .setSBComponetsDimension(getStopPaymentReasonCbx(),
                            COMPONENT_WIDTH);
            UserUtilities
                    .setSBComponetsDimension(getCalendarDate(),
                            COMPONENT_WIDTH);

            chequeBookPnl = new SBPanel();
            chequeBookPnl.setLayout(new GridBagLayout());
            chequeBookPnl.add(getAccNumberLbl(),gbcAccNumberLbl);
            chequeBookPnl.add(getLstChequeNumberLbl(),gbcLstChequeNumberLbl);
            chequeBookPnl.add(getNumberOfChequesLbl(),gbcNumberOfChequesLbl);
            chequeBookPnl.add(getStopPaymentReasonLbl(),gbcStopPaymentReasonLbl);

            chequeBookPnl.add(getDueDateLbl(),gbcDueDateLbl);

            chequeBookPnl.add(getAccNumberCbx(),gbcAccNumberCbx);
            chequeBookPnl.add(getLstChequeNumberItem(),gbcLstChequeNumberTxt);
            chequeBookPnl.add(getNumberOfChequesItem(),gbcNumberOfChequesTxt);
            chequeBookPnl.add(getStopPaymentReasonCbx(),gbcStopPaymentReasonTxt);


            chequeBookPnl.add(getCalendarDate(),gbcDueDateTxt);


        }
        return chequeBookPnl;
    }

    public SBComboTable3 getAccNumberCbx() {
        if (accNumberCbx == null) {

            // Built with the same arguments as the account selector on the debit-order form.
            accNumberCbx = new SBComboTable3(  null,"ch_AccountNumberStopPayment.xml",
                    0, 6 );
            UserUtilities
            .setSBComponetsDimension(accNumberCbx,
                    COMPONENT_WIDTH);
        }
        return accNumberCbx;
    }

    public SBIntegerFormattedField getLstChequeNumberItem() {

        if (lastChequeNumber == null) {
            // Not sized here; it gets COMPONENT_WIDTH only when getChequeBookPnl runs, which the
            // constructor always triggers.
            lastChequeNumber = new SBIntegerFormattedField(8);
        }
        return lastChequeNumber;
    }

    public SBJComboBox getNumberOfChequesItem() {

        if (numberOfCheques == null) {
            // Created with no items; its choices have to be supplied by the caller through the
            // combo's model, and SBNumberChequesRenderer decides how each item is drawn.
            numberOfCheques = new SBJComboBox();
            UserUtilities
            .setSBComponetsDimension(numberOfCheques,
                    COMPONENT_WIDTH);
            numberOfCheques.setRenderer(new SBNumberChequesRenderer());
        }
        return numberOfCheques;
    }


    public SBI18NLabel getLstChequeNumberLbl() {
        if (lstChequeNumberLbl == null) {
            lstChequeNumberLbl = new SBI18NLabel("INILastChequeNumber");
        }
        return lstChequeNumberLbl;
    }
     public SBI18NLabel getNumberOfChequesLbl() {
        if (numberOfChequesLbl == null) {
            numberOfChequesLbl = new SBI18NLabel("ININumberOfCheques");
        }
        return numberOfChequesLbl;
    }

     /**
      * Fills the inherited dueDateLbl field, so a label already stored there is returned unchanged
      * and this key is not applied.
      */
     public SBI18NLabel getDueDateLbl() {
         if (dueDateLbl == null) {
             dueDateLbl = new SBI18NLabel("INILastdueDate");
         }
         return dueDateLbl;
     }
}
