/*
 * Builds a Swing form for stopping a debit order, laid out as a four-column GridBag grid in which
 * each label sits directly above its input. The constructor calls initialize, which adds the
 * wrapper from getDebitOrderPanel. That method builds the inner grid from getDebitOrderPnl, so
 * every field exists and has COMPONENT_WIDTH once construction returns. Callers read and write the
 * live inputs through the public getters. The account label, due date label, reason selector and
 * date field come from AbstractCreatePanelView, and the reason label getter is overridden here
 * with a debit-order key.
 */
package za.co.sb.admin.client.stoppayment.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;

/**
 * Stop-payment form for a debit order. Account, reference, beneficiary and currency take rows 0
 * and 1, and amount, reason and due date take rows 2 and 3. Components are built lazily and
 * cached.
 */
public class DebitOrderPanel extends AbstractCreatePanelView {

    private static final long serialVersionUID = 1846791939120970258L;
    private SBPanel wrapperPanel = null;
    private SBPanel debitOrderPnl = null;
    private SBI18NLabel debitOrderReferenceLbl = null;
    private SBI18NLabel beneficiaryLbl = null;
    private SBTextField debitOrderReferenceTxt = null;
    private SBTextField beneficiaryTxt = null;
    /**
     * Amount input; its width is set in getDebitOrderPnl, not in its getter.
     */
    private SBAmountFormattedField paymentAmountTxt = null;
    private SBTextField paymentCurrencyTxt = null;
    private SBI18NLabel paymentAmountLbl = null;
    private SBI18NLabel paymentCurrencyLbl = null;

    /**
     * This form's own account selector, created by getAccNumberCbx.
     */
    private SBComboTable3 accNumberCbx = null;

    public DebitOrderPanel() {
        initialize();
    }

    private void initialize() {
        // The single GridLayout cell stretches the wrapper over the whole panel, and the wrapper
        // in turn keeps the form compact at the top-left.
        this.setLayout(new GridLayout(1, 1));
        this.setSize(new Dimension(918, 486));
        this.add(getDebitOrderPanel());
    }

    /**
     * Returns the outer wrapper; the inner form grid comes from getDebitOrderPnl. Its one cell has
     * weightx and weighty 1 but fills only horizontally, so the grid keeps its preferred height
     * and the NORTHWEST anchor pins it to the top.
     */
    protected SBPanel getDebitOrderPanel() {
        if (wrapperPanel == null) {
            wrapperPanel = new SBPanel();
            wrapperPanel.setLayout(new GridBagLayout());

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets = new Insets(5, 5, 5, 5);
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1;
            gbc.weighty = 1;
            wrapperPanel.add(getDebitOrderPnl(), gbc);
        }
        return wrapperPanel;
    }

    /**
     * Labels go on rows 0 and 2, and each input sits in the same column on the row below.
     * GridBagLayout positions by these constraints, so the order of the add calls further down
     * does not affect placement.
     */
    public SBPanel getDebitOrderPnl() {
        if (debitOrderPnl == null) {

            GridBagConstraints gbcAccNumberLbl = new GridBagConstraints();
            gbcAccNumberLbl.fill = GridBagConstraints.NONE;
            gbcAccNumberLbl.gridx = 0;
            gbcAccNumberLbl.gridy = 0;
            gbcAccNumberLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcAccNumberLbl.insets = new Insets(5, 5, 0, 10);

            GridBagConstraints gbcDebitOrderReferenceLbl = new GridBagConstraints();
            gbcDebitOrderReferenceLbl.fill = GridBagConstraints.NONE;
            gbcDebitOrderReferenceLbl.gridx = 1;
            gbcDebitOrderReferenceLbl.gridy = 0;
            gbcDebitOrderReferenceLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcDebitOrderReferenceLbl.insets = new Insets(5, 5, 0, 10);

            GridBagConstraints gbcBeneficiaryLbl = new GridBagConstraints();
            gbcBeneficiaryLbl.fill = GridBagConstraints.NONE;
            gbcBeneficiaryLbl.gridx = 2;
            gbcBeneficiaryLbl.gridy = 0;
            gbcBeneficiaryLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcBeneficiaryLbl.insets = new Insets(5, 5, 0, 10);

            // Unlike the cheque-book form, where the due date sits in column 0, here it sits in
            // column 2 of the lower rows, under the beneficiary field.
            GridBagConstraints gbcDueDateLbl = new GridBagConstraints();
            gbcDueDateLbl.fill = GridBagConstraints.NONE;
            gbcDueDateLbl.gridx = 2;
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

            GridBagConstraints gbcDebitOrderReferenceTxt = new GridBagConstraints();
            gbcDebitOrderReferenceTxt.fill = GridBagConstraints.NONE;
            gbcDebitOrderReferenceTxt.gridx = 1;
            gbcDebitOrderReferenceTxt.gridy = 1;
            gbcDebitOrderReferenceTxt.anchor = GridBagConstraints.NORTHWEST;
            gbcDebitOrderReferenceTxt.weightx = 0;
            gbcDebitOrderReferenceTxt.insets = new Insets(2, 5, 5, 15);

            GridBagConstraints gbcBeneficiaryTxt = new GridBagConstraints();
            gbcBeneficiaryTxt.fill = GridBagConstraints.NONE;
            gbcBeneficiaryTxt.gridx = 2;
            gbcBeneficiaryTxt.gridy = 1;
            gbcBeneficiaryTxt.anchor = GridBagConstraints.NORTHWEST;
            gbcBeneficiaryTxt.weightx = 0;
            gbcBeneficiaryTxt.insets = new Insets(2, 5, 5, 15);

            GridBagConstraints gbcDueDateTxt = new GridBagConstraints();
            gbcDueDateTxt.fill = GridBagConstraints.NONE;
            gbcDueDateTxt.gridx = 2;
            gbcDueDateTxt.gridy = 3;
            gbcDueDateTxt.anchor = GridBagConstraints.NORTHWEST;
            gbcDueDateTxt.weightx = 0;
            gbcDueDateTxt.insets = new Insets(2, 5, 5, 15);

            // The reason pair sits in column 1 of rows 2 and 3, under the reference field. Its
            // weightx is 0 here, so surplus width goes to column 3 instead.
            GridBagConstraints gbcStopPaymentReasonLbl = new GridBagConstraints();
            gbcStopPaymentReasonLbl.fill = GridBagConstraints.NONE;
            gbcStopPaymentReasonLbl.gridx = 1;
            gbcStopPaymentReasonLbl.gridy = 2;
            gbcStopPaymentReasonLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcStopPaymentReasonLbl.insets = new Insets(5, 5, 0, 10);

            GridBagConstraints gbcStopPaymentReasonTxt = new GridBagConstraints();
            gbcStopPaymentReasonTxt.gridx = 1;
            gbcStopPaymentReasonTxt.gridy = 3;
            gbcStopPaymentReasonTxt.anchor = GridBagConstraints.NORTHWEST;
            gbcStopPaymentReasonTxt.fill = GridBagConstraints.NONE;
            gbcStopPaymentReasonTxt.weightx = 0;
            gbcStopPaymentReasonTxt.insets = new Insets(2, 5, 5, 15);

            GridBagConstraints gbcPaymentAmountLbl = new GridBagConstraints();
            gbcPaymentAmountLbl.fill = GridBagConstraints.NONE;
            gbcPaymentAmountLbl.gridx = 0;
            gbcPaymentAmountLbl.gridy = 2;
            gbcPaymentAmountLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcPaymentAmountLbl.insets = new Insets(5, 5, 0, 10);

            GridBagConstraints gbcPaymentCurrencyLbl = new GridBagConstraints();
            gbcPaymentCurrencyLbl.fill = GridBagConstraints.NONE;
            gbcPaymentCurrencyLbl.gridx = 3;
            gbcPaymentCurrencyLbl.gridy = 0;
            gbcPaymentCurrencyLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcPaymentCurrencyLbl.insets = new Insets(5, 5, 0, 10);

            GridBagConstraints gbcPaymentAmountTxt = new GridBagConstraints();
            gbcPaymentAmountTxt.fill = GridBagConstraints.NONE;
            gbcPaymentAmountTxt.gridx = 0;
            gbcPaymentAmountTxt.gridy = 3;
            gbcPaymentAmountTxt.anchor = GridBagConstraints.NORTHWEST;
            gbcPaymentAmountTxt.weightx = 0;
            // The amount input uses the label insets (5, 5, 0, 10) rather than the (2, 5, 5, 15)
            // of the other inputs. It therefore sits 3 pixels lower, has no bottom gap and 5 fewer
            // pixels on its right.
            gbcPaymentAmountTxt.insets = new Insets(5, 5, 0, 10);

            GridBagConstraints gbcPaymentCurrencyTxt = new GridBagConstraints();
            gbcPaymentCurrencyTxt.fill = GridBagConstraints.NONE;
            gbcPaymentCurrencyTxt.gridx = 3;
            gbcPaymentCurrencyTxt.gridy = 1;
            gbcPaymentCurrencyTxt.anchor = GridBagConstraints.NORTHWEST;
            // This is the only cell with weightx 1, so column 3 takes all spare width for every
            // row. With fill NONE the currency field keeps its size and columns 0 to 2 stay packed
            // at the left.
            gbcPaymentCurrencyTxt.weightx = 1;
            gbcPaymentCurrencyTxt.insets = new Insets(2, 5, 5, 15);

            // Sets each input to COMPONENT_WIDTH before it is placed. These getter calls also
            // create the components, so sizing and adding act on the same cached instances.
            UserUtilities.setSBComponetsDimension(getAccNumberCbx(),
                    COMPONENT_WIDTH);
            UserUtilities.setSBComponetsDimension(
                    getDebitOrderReferenceItem(),
                    COMPONENT_WIDTH);
            UserUtilities.setSBComponetsDimension(getBeneficiaryItem(),
                    COMPONENT_WIDTH);
            UserUtilities.setSBComponetsDimension(getStopPaymentReasonCbx(),
                    COMPONENT_WIDTH);
            UserUtilities.setSBComponetsDimension(getCalendarDate(),
                    COMPONENT_WIDTH);
            UserUtilities.setSBComponetsDimension(getPaymentAmountItem(),
                    COMPONENT_WIDTH);
            UserUtilities.setSBComponetsDimension(getPaymentCurrencyItem(),
                    COMPONENT_WIDTH);

            debitOrderPnl = new SBPanel();
            debitOrderPnl.setLayout(new GridBagLayout());
            debitOrderPnl.add(getAccNumberLbl(), gbcAccNumberLbl);
            debitOrderPnl.add(getDebitOrderReferenceLbl(),
                    gbcDebitOrderReferenceLbl);
            debitOrderPnl.add(getBeneficiaryLbl(), gbcBeneficiaryLbl);
            debitOrderPnl.add(getStopPaymentReasonLbl(),
                    gbcStopPaymentReasonLbl);

            debitOrderPnl.add(getDueDateLbl(), gbcDueDateLbl);
            debitOrderPnl.add(getPaymentAmountLbl(),
                    gbcPaymentAmountLbl);
            debitOrderPnl.add(getPaymentCurrencyLbl(),
                    gbcPaymentCurrencyLbl);

            debitOrderPnl.add(getAccNumberCbx(), gbcAccNumberCbx);
            debitOrderPnl.add(getDebitOrderReferenceItem(),
                    gbcDebitOrderReferenceTxt);
            debitOrderPnl.add(getBeneficiaryItem(), gbcBeneficiaryTxt);
            debitOrderPnl.add(getStopPaymentReasonCbx(),
                    gbcStopPaymentReasonTxt);

            debitOrderPnl.add(getCalendarDate(), gbcDueDateTxt);
            debitOrderPnl.add(getPaymentAmountItem(),
                    gbcPaymentAmountTxt);
            debitOrderPnl.add(getPaymentCurrencyItem(),
                    gbcPaymentCurrencyTxt);

        }
        return debitOrderPnl;
    }

    public SBComboTable3 getAccNumberCbx() {
        if (accNumberCbx == null) {

            // Same arguments as the cheque-book form's account selector.
            accNumberCbx = new SBComboTable3(null,
                    "ch_AccountNumberStopPayment.xml",
                    0,
                    6);
            UserUtilities.setSBComponetsDimension(accNumberCbx,
                    COMPONENT_WIDTH);
        }
        return accNumberCbx;
    }

    public SBTextField getDebitOrderReferenceItem() {

        if (debitOrderReferenceTxt == null) {
            debitOrderReferenceTxt = new SBTextField("DebitOrderReference");
        }
        return debitOrderReferenceTxt;
    }

    public SBTextField getBeneficiaryItem() {

        if (beneficiaryTxt == null) {
            beneficiaryTxt = new SBTextField("SPBeneficiary");
            // Beneficiary entry is limited through setMaxLength(38); no other text field in this
            // class calls setMaxLength.
            beneficiaryTxt.setMaxLength(38);
        }
        return beneficiaryTxt;
    }

    public SBI18NLabel getDebitOrderReferenceLbl() {
        if (debitOrderReferenceLbl == null) {
            debitOrderReferenceLbl = new SBI18NLabel("INIDebitOrderReference");
        }
        return debitOrderReferenceLbl;
    }

    public SBI18NLabel getBeneficiaryLbl() {
        if (beneficiaryLbl == null) {
            beneficiaryLbl = new SBI18NLabel(
                    "INIstopPaymentBeneficiaryName");
        }
        return beneficiaryLbl;
    }

    public SBI18NLabel getPaymentAmountLbl() {
        if (paymentAmountLbl == null) {
            paymentAmountLbl = new SBI18NLabel("INIpaymentAmount");
        }
        return paymentAmountLbl;
    }

    public SBI18NLabel getPaymentCurrencyLbl() {
        if (paymentCurrencyLbl == null) {
            paymentCurrencyLbl = new SBI18NLabel("INIpaymentCurrency");
        }
        return paymentCurrencyLbl;
    }
    /**
     * Overrides the inherited getter with a debit-order key, and getDebitOrderPnl reaches this
     * version through dynamic dispatch. Because it fills the inherited stopPaymentReasonLbl field,
     * it builds a label only while that field is null; a label already stored there is returned as
     * is.
     */
    public SBI18NLabel getStopPaymentReasonLbl() {
        if (stopPaymentReasonLbl == null) {
            stopPaymentReasonLbl = new SBI18NLabel(
                    "INIstopPaymentReasonDebitOrder");
        }
        return stopPaymentReasonLbl;
    }

    public SBAmountFormattedField getPaymentAmountItem() {

        if (paymentAmountTxt == null) {
            // Not sized here; getDebitOrderPnl applies COMPONENT_WIDTH, and the constructor always
            // runs it.
            paymentAmountTxt = new SBAmountFormattedField(13, 1, 2, 0);
        }
        return paymentAmountTxt;
    }

    public SBTextField getPaymentCurrencyItem() {

        if (paymentCurrencyTxt == null) {
            // Built with the no-argument constructor, unlike the other text fields here, and given
            // no length limit.
            paymentCurrencyTxt = new SBTextField();
        }
        return paymentCurrencyTxt;
    }

}
