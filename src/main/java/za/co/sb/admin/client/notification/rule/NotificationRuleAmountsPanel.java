/*
 * Edits a rule's transaction-amount filter with two levels of radio buttons. The first level
 * chooses all amounts or specified amounts. The second level chooses between, greater than or less
 * than, each with its own amount field or fields, and stays hidden until specified amounts is
 * chosen. populate maps a rule's minimum and maximum into these controls, and
 * getMinimumTransactionAmount and getMaximumTransactionAmount map them back. null stands for all
 * amounts, and NotificationsConstants.AMOUNT_BORDER marks the open end of a one-sided range.
 * validateData checks that the choices and fields are complete and that a between range is
 * ordered.
 */
package za.co.sb.admin.client.notification.rule;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;
import za.co.sb.core.client.components.utility.RadioGroup;
import za.co.sb.core.client.components.utility.VetoableRadioGroup;
import za.co.sb.platform.common.constants.NotificationsConstants;
import za.co.sb.platform.to.notification.rule.NotificationRuleCRUDTO;

/**
 * GUI component for "allAmounts" and "specifyAmounts" options in rule edit form.
 * 
 */
public class NotificationRuleAmountsPanel extends SBPanel {
    private static final long serialVersionUID = -5904526370772914037L;

    private enum Amounts {ALL, SPECIFY}

    private enum AmountsSelection {BETWEEN, GREATER, LESSER}

    /**
     * Top-level choice. It never vetoes a change; it only shows the amounts panel for SPECIFY and
     * hides it for ALL. It uses amountsPanel directly, which the constructor has already built.
     */
    private RadioGroup<Amounts> amountsGroup = new VetoableRadioGroup<Amounts>() {
        @Override
        public Response stateChanges(Amounts current, Amounts prev) {
            switch (current) {
                case ALL:
                    amountsPanel.setVisible(false);
                    break;
                case SPECIFY:
                    amountsPanel.setVisible(true);
                    break;
                default:
                    break;
            }
            return Response.PROCEED;
        }
    };

    /**
     * Amount field used for every amount input. Its oversized preferred width works with the
     * weightX(1) and fillHoriz constraints in getAmountsPanel, so the fields take up the row.
     */
    private class SBLargeAmountFormattedField extends SBAmountFormattedField {
        private static final long serialVersionUID = 2184692855504072687L;

        SBLargeAmountFormattedField() {
            super(true);
        }

        @Override
        public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();
            // A huge preferred width makes the field stretch to whatever width the layout offers.
            size.width = Short.MAX_VALUE;
            return size;
        }
    }

    /**
     * Second-level choice, only meaningful when amountsGroup is SPECIFY.
     */
    private RadioGroup<AmountsSelection> amountsSelectionGroup = new RadioGroup<AmountsSelection>();

    private SBI18NRadioButton allRadio = new SBI18NRadioButton("INIallAmounts");
    private SBI18NRadioButton specifyAmounts = new SBI18NRadioButton("INIspecifyAmounts");
    private SBI18NRadioButton between = new SBI18NRadioButton("INIamountsBetween");
    private SBI18NRadioButton greater = new SBI18NRadioButton("INIorAmountsGreaterThan");
    private SBI18NRadioButton lesser = new SBI18NRadioButton("INIorAmountsLessThan");

    private SBLargeAmountFormattedField betweenFromField = new SBLargeAmountFormattedField();
    private SBLargeAmountFormattedField betweenToField = new SBLargeAmountFormattedField();
    private SBLargeAmountFormattedField greaterField = new SBLargeAmountFormattedField();
    private SBLargeAmountFormattedField lesserField = new SBLargeAmountFormattedField();

    /**
     * Built lazily by getAmountsPanel. stateChanges and populate use this field directly and rely
     * on the constructor having built it.
     */
    private JPanel amountsPanel;
    private JPanel allSpecifyPanel;

    public NotificationRuleAmountsPanel() {
        setLayout(new BorderLayout());
        
        Border titledBorder = new SBI18NTitledBorder("INIamountsFilters");
        Border paddingBorder = BorderFactory.createEmptyBorder(40, 40, 40, 40);

        setBorder(BorderFactory.createCompoundBorder(paddingBorder, titledBorder));

        add(getAllSpecifyPanel(), BorderLayout.NORTH);
        add(getAmountsPanel(), BorderLayout.CENTER);
    }

    /**
     * Built once: the two top-level radios sit side by side and are registered in amountsGroup.
     */
    private JPanel getAllSpecifyPanel() {
        if (allSpecifyPanel == null) {
            allSpecifyPanel = new JPanel(new GridLayout(1, 2));
            allSpecifyPanel.add(allRadio);
            allSpecifyPanel.add(specifyAmounts);
            amountsGroup.add(allRadio, Amounts.ALL);
            amountsGroup.add(specifyAmounts, Amounts.SPECIFY);
        }

        return allSpecifyPanel;
    }

    /**
     * Row 1 is the between radio, the from field, an "and" label and the to field, with the weight
     * split between the two fields. Rows 2 and 3 hold greater than and less than. Vertical glue
     * with weightY 1 pushes the rows to the top. The panel starts hidden until SPECIFY is chosen.
     */
    private JPanel getAmountsPanel() {
        if (amountsPanel == null) {
            amountsPanel = new JPanel();

            Border border = BorderFactory.createCompoundBorder(
                    BorderFactory.createEmptyBorder(10, 10, 10, 10),
                    BorderFactory.createEtchedBorder());
            amountsPanel.setBorder(border);

            FluentGridBagHelper selectHelpers = new FluentGridBagHelper(amountsPanel);

            selectHelpers.add(between);
            selectHelpers.weightX(1f).fillHoriz().add(betweenFromField);
            selectHelpers.weightX(0f).fillNone().add(new SBI18NLabel("INItitledAnd"));
            selectHelpers.weightX(1f).fillHoriz().add(betweenToField).newRow();

            selectHelpers.weightX(0f).fillNone().add(greater).weightX(1f).fillHoriz().add(greaterField).newRow();
            selectHelpers.weightX(0f).fillNone().add(lesser).weightX(1f).fillHoriz().add(lesserField).newRow();
            selectHelpers.weightX(0).weightY(1).add(Box.createVerticalGlue());

            amountsSelectionGroup.add(between, AmountsSelection.BETWEEN);
            amountsSelectionGroup.add(greater, AmountsSelection.GREATER);
            amountsSelectionGroup.add(lesser, AmountsSelection.LESSER);

            amountsPanel.setVisible(false);
        }

        return amountsPanel;
    }

    /**
     * A minimum or maximum counts as unspecified when it is null or equals AMOUNT_BORDER. For
     * example, min 100 with max null selects GREATER with 100 in greaterField. Both values set
     * selects BETWEEN. Neither set selects ALL and returns early, so no field is filled.
     */
    public void populate(NotificationRuleCRUDTO rule, boolean editable) {
        setEditable(editable);

        BigDecimal minAmount = rule.getMinimumTransactionAmount();
        boolean fromAmountNotSpecified = minAmount == null || NotificationsConstants.AMOUNT_BORDER.equals(minAmount);
        BigDecimal maxAmount = rule.getMaximumTransactionAmount();
        boolean toAmountNotSpecified = maxAmount == null || NotificationsConstants.AMOUNT_BORDER.equals(maxAmount);

        if (fromAmountNotSpecified && toAmountNotSpecified) {
            amountsGroup.setSelected(Amounts.ALL);
            return;
        }
        // Specify
        amountsGroup.setSelected(Amounts.SPECIFY);
        // Visibility is set explicitly here as well as through the group listener.
        amountsPanel.setVisible(true);
        if (fromAmountNotSpecified) {
            lesserField.setValue(maxAmount);
            amountsSelectionGroup.setSelected(AmountsSelection.LESSER);
        } else if (toAmountNotSpecified) {
            greaterField.setValue(minAmount);
            amountsSelectionGroup.setSelected(AmountsSelection.GREATER);
        } else {
            betweenFromField.setValue(minAmount);
            betweenToField.setValue(maxAmount);
            amountsSelectionGroup.setSelected(AmountsSelection.BETWEEN);
        }
    }

    /**
     * Enables or disables every radio and field together, so a read-only view cannot change any
     * part of the filter.
     */
    private void setEditable(boolean editable) {
        allRadio.setEnabled(editable);
        specifyAmounts.setEnabled(editable);
        between.setEnabled(editable);
        greater.setEnabled(editable);
        lesser.setEnabled(editable);
        betweenFromField.setEnabled(editable);
        betweenToField.setEnabled(editable);
        greaterField.setEnabled(editable);
        lesserField.setEnabled(editable);
    }

    /**
     * Completeness is checked first and returns a single message. The range is compared only once
     * all required fields have text.
     */
    public List<SBMessage> validateData() {
        resetError();

        if (!necessaryFieldsPopulated()) {
            setEmptyFieldsInError();
            return Collections.singletonList(
                    new SBMessage(0,
                            "gERRmandatoryFieldSelection", new String[]{NotificationRuleConstants.AMOUNT_LABEL}));
        }
        
        if (amountsRangeIncorrect()) {
            betweenFromField.setInError("ERRAmountRangeInvalid");
            betweenToField.setInError("ERRAmountRangeInvalid");
            
            return Collections.singletonList(
                    new SBMessage(0, "ERRAmountRangeInvalid"));
        }

        return Collections.emptyList();
    }

    private void resetError() {
        betweenFromField.resetError();
        betweenToField.resetError();
        greaterField.resetError();
        lesserField.resetError();
    }

    /**
     * True for ALL, or for SPECIFY once a second-level option is picked.
     */
    private boolean radioButtonSelectionDone() {
        return amountsGroup.getSelectedId() != null
                && (amountsGroup.getSelectedId() == Amounts.ALL || amountsSelectionGroup.getSelectedId() != null);
    }

    private boolean necessaryFieldsPopulated() {
        if (!radioButtonSelectionDone()) {
            return false;
        }

        if (amountsGroup.getSelectedId() == Amounts.ALL) {
            return true;
        }

        // The switch needs a non-null sub-option, which radioButtonSelectionDone has confirmed.
        // Only the fields of the chosen option must be non-blank.
        switch (amountsSelectionGroup.getSelectedId()) {
            case BETWEEN:
                return StringUtils.isNotBlank(betweenFromField.getText()) && StringUtils.isNotBlank(betweenToField.getText());
            case GREATER:
                return StringUtils.isNotBlank(greaterField.getText());
            case LESSER:
                return StringUtils.isNotBlank(lesserField.getText());
            default:
                throw new IllegalArgumentException();
        }
    }

    private boolean balancesValuesShouldBePopulated() {
        return Amounts.SPECIFY == amountsGroup.getSelectedId()
                && amountsSelectionGroup.getSelectedId() != null;
    }

    /**
     * When no second-level option applies, no field is marked and only the message returned by
     * validateData reports the problem.
     */
    private void setEmptyFieldsInError() {
        if (!balancesValuesShouldBePopulated()) {
            return;
        }

        switch (amountsSelectionGroup.getSelectedId()) {

            case BETWEEN:
                if (StringUtils.isBlank(betweenFromField.getText())) {
                    betweenFromField.setInError("gERRmandatoryFieldSelection", new String[]{NotificationRuleConstants.AMOUNT_LABEL});
                }
                if (StringUtils.isBlank(betweenToField.getText())) {
                    betweenToField.setInError("gERRmandatoryFieldSelection", new String[]{NotificationRuleConstants.AMOUNT_LABEL});
                }
                break;

            case GREATER:
                if (StringUtils.isBlank(greaterField.getText())) {
                    greaterField.setInError("gERRmandatoryFieldSelection", new String[]{NotificationRuleConstants.AMOUNT_LABEL});
                }
                break;

            case LESSER:
                if (StringUtils.isBlank(lesserField.getText())) {
                    lesserField.setInError("gERRmandatoryFieldSelection", new String[]{NotificationRuleConstants.AMOUNT_LABEL});
                }
                break;

            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Only a BETWEEN selection can be out of order. BigDecimal.compareTo returns 1 when from is
     * greater, so from 500 and to 100 is rejected, while from 100 and to 100 is accepted.
     */
    private boolean amountsRangeIncorrect() {
        if (!balancesValuesShouldBePopulated()) {
            return false;
        }

        if (amountsSelectionGroup.getSelectedId() != AmountsSelection.BETWEEN) {
            return false;
        }

        BigDecimal from = (BigDecimal) betweenFromField.getValue();
        BigDecimal to = (BigDecimal) betweenToField.getValue();
        return from.compareTo(to) == 1;
    }

    /**
     * Returns null for ALL. For LESSER it returns AMOUNT_BORDER as the open lower end, which
     * populate reads back as unspecified. This expects a second-level option to be chosen whenever
     * SPECIFY is, which validateData enforces.
     */
    public BigDecimal getMinimumTransactionAmount() {
        if (amountsGroup.getSelectedId() == Amounts.ALL) {
            return null;
        }

        switch (amountsSelectionGroup.getSelectedId()) {
            case BETWEEN:
                return (BigDecimal) betweenFromField.getValue();
            case GREATER:
                return (BigDecimal) greaterField.getValue();
            case LESSER:
                return NotificationsConstants.AMOUNT_BORDER;
            default:
                throw new IllegalArgumentException("Unsupported selection: " + amountsSelectionGroup.getSelectedId());
        }
    }

    /**
     * Mirrors getMinimumTransactionAmount. GREATER gives AMOUNT_BORDER as the open upper end, so a
     * rule saved as greater than 100 reloads as GREATER with 100.
     */
    public BigDecimal getMaximumTransactionAmount() {
        if (amountsGroup.getSelectedId() == Amounts.ALL) {
            return null;
        }

        switch (amountsSelectionGroup.getSelectedId()) {
            case BETWEEN:
                return (BigDecimal) betweenToField.getValue();
            case GREATER:
                return NotificationsConstants.AMOUNT_BORDER;
            case LESSER:
                return (BigDecimal) lesserField.getValue();
            default:
                throw new IllegalArgumentException("Unsupported selection: " + amountsSelectionGroup.getSelectedId());
        }
    }
}
