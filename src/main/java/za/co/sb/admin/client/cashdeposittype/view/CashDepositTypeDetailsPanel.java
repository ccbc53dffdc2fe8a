/*
 * Shows and collects the header details of a cash deposit type: its name, a same-day flag, a
 * host-to-host default flag and a fund-reversal choice. The constructor's flag is stored before
 * initialize runs because the layout and each lazy getter read it when they first build a widget.
 * It decides whether the name is an editable text field or a read-only label. setup copies a
 * CashDepositTypeDetailsTO into the widgets, setupCashDepositTypeCRUDTO copies widget state into
 * an outgoing transfer object, and validateScreenElements reports an empty name. Insets, widths
 * and the sizing helper come from CashDepositTypeEditableView.
 */
package za.co.sb.admin.client.cashdeposittype.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import za.co.sb.admin.client.cashdeposittype.util.CashDepositTypeValidation;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeCRUDTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeDetailsTO;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;

public class CashDepositTypeDetailsPanel extends SBPanel {

    private static final long serialVersionUID = 8134847561513424861L;

    private SBI18NLabel cashDepositTypeNameLbl;
    private SBTextField cashDepositTypeNameTxt;
    private SBLabel cashDepositTypeNameTxtLbl;
    private SBI18NCheckbox sameDayCheckBox;
    private SBI18NCheckbox hostToHostDefaultCheckBox;
    private SBPanel fundReversalOptionPanel;
    private SBI18NRadioButton reverseAndRepostRadio;
    private SBI18NRadioButton adjustRadio;
    /**
     * Read once, when widgets are first built and laid out, so changing it after construction does
     * not rebuild or rearrange anything already created.
     */
    private boolean editableScreen = true;
    private static final String REVERSE_AND_REPOST = "Reverse and repost";
    /**
     * No method here reassigns this field, so setupCashDepositTypeCRUDTO always sends this
     * constant text whatever the radio buttons show.
     */
    private String fundReversalOption = REVERSE_AND_REPOST;

    /**
     * @return the editableScreen
     */
    public boolean isEditableScreen() {
        return editableScreen;
    }

    /**
     * @param editableScreen
     *        the editableScreen to set
     */
    public void setEditableScreen(boolean editableScreen) {
        this.editableScreen = editableScreen;
    }

    /**
     * The flag is stored before initialize because initialize and the getters it calls branch on
     * it to pick widgets, borders and enabled states.
     */
    public CashDepositTypeDetailsPanel(boolean esitable) {
        this.setEditableScreen(esitable);
        initialize();
    }

    /**
     * Clears only the name field and selects the adjust radio. The checkboxes and the read-only
     * name label keep their current values.
     */
    public void reset() {
        this.getCashDepositTypeNameTxt().setText("");
        this.getAdjustRadio().setSelected(true);
    }

    public void resetErrors() {
        this.getCashDepositTypeNameTxt().resetError();
    }

    /**
     * A null argument or any other type is ignored without effect. The name goes into both the
     * label and the text field, so whichever one the mode displays shows it. The radios are set to
     * reverse-and-repost whatever the transfer object holds.
     */
    public void setup(Object to) {
        if (to != null && to instanceof CashDepositTypeDetailsTO) {
            getCashDepositTypeNameTxtLbl().setText(((CashDepositTypeDetailsTO) to).getCashDepositTypeName());
            getCashDepositTypeNameTxt().setText(((CashDepositTypeDetailsTO) to).getCashDepositTypeName());
            getSameDayCheckBox().setSelected(((CashDepositTypeDetailsTO) to).isSameDayValue());
            getHostToHostDefaultCheckBox().setSelected(((CashDepositTypeDetailsTO) to).isHostToHostDefault());
            getReverseAndRepostRadio().setSelected(true);
            getAdjustRadio().setSelected(false);
        }
    }

    private void initialize() {
        setLayout(new GridBagLayout());
        setBorder(new SBI18NTitledBorder("INIcashDepositTypeDetails"));
        // Sets the starting radio state before layout; reset later switches it to adjust, and
        // setup switches it back.
        getReverseAndRepostRadio().setSelected(true);
        getAdjustRadio().setSelected(false);
        // Grid plan: row 0 holds the name label across columns 0 and 1, and row 1 holds the name
        // field or label. Row 2 has the two checkboxes in columns 0 and 1, and the reversal panel
        // sits in column 3 spanning rows 0 to 2.
        GridBagConstraints gbc = new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, CashDepositTypeEditableView.labelInsets, 0, 0);
        add(getCashDepositTypeNameLbl(), gbc);
        // Only one of the two name widgets is added. The other may still be created lazily by
        // setup, but it is never shown.
        if (this.editableScreen) {
            gbc = new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    CashDepositTypeEditableView.textFieldInsets, 0, 0);
            add(getCashDepositTypeNameTxt(), gbc);
        } else {
            gbc = new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    CashDepositTypeEditableView.labelInsets, 0, 0);
            add(getCashDepositTypeNameTxtLbl(), gbc);
        }
        gbc = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                CashDepositTypeEditableView.textFieldInsets, 0, 0);
        add(getSameDayCheckBox(), gbc);
        gbc = new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                CashDepositTypeEditableView.textFieldInsets, 0, 0);
        add(getHostToHostDefaultCheckBox(), gbc);
        gbc = new GridBagConstraints(3, 0, 1, 3, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                CashDepositTypeEditableView.textFieldInsets, 0, 0);
        add(getFundReversalOptionPanel(), gbc);
    }

    public SBI18NLabel getCashDepositTypeNameLbl() {
        if (cashDepositTypeNameLbl == null) {
            cashDepositTypeNameLbl = new SBI18NLabel("INIcashDepositTypeName", isEditableScreen(), 0);
            // The helper fixes the size at 150 wide by 22 high, with a minimum width of 1.
            CashDepositTypeEditableView.setSBComponetsDimension(cashDepositTypeNameLbl,
                    CashDepositTypeEditableView.COMPONENT_WIDTH);
        }
        return cashDepositTypeNameLbl;
    }

    public SBTextField getCashDepositTypeNameTxt() {
        if (cashDepositTypeNameTxt == null) {
            // The 35-column hint is overridden by the fixed 150 by 22 preferred size that the
            // helper sets next.
            cashDepositTypeNameTxt = new SBTextField(35);
            CashDepositTypeEditableView.setSBComponetsDimension(cashDepositTypeNameTxt,
                    CashDepositTypeEditableView.COMPONENT_WIDTH);
        }
        return cashDepositTypeNameTxt;
    }

    public SBLabel getCashDepositTypeNameTxtLbl() {
        if (cashDepositTypeNameTxtLbl == null) {
            cashDepositTypeNameTxtLbl = new SBLabel();
            CashDepositTypeEditableView.setSBComponetsDimension(cashDepositTypeNameTxtLbl,
                    CashDepositTypeEditableView.COMPONENT_WIDTH);
        }
        return cashDepositTypeNameTxtLbl;
    }

    public SBI18NCheckbox getSameDayCheckBox() {
        if (sameDayCheckBox == null) {
            sameDayCheckBox = new SBI18NCheckbox("INICDTSameDayValueCheckBoxLbl");
            // The box is disabled in both modes, so the user cannot change it. In editable mode it
            // also starts ticked, so a new entry reports same-day as true unless setup changes it.
            if (this.editableScreen) {
                sameDayCheckBox.setEnabled(false);
                sameDayCheckBox.setSelected(true);
            } else {
                sameDayCheckBox.setEnabled(false);
            }
            CashDepositTypeEditableView.setSBComponetsDimension(sameDayCheckBox,
                    CashDepositTypeEditableView.COMPONENT_WIDTH);
        }
        return sameDayCheckBox;
    }

    public SBI18NCheckbox getHostToHostDefaultCheckBox() {
        if (hostToHostDefaultCheckBox == null) {
            hostToHostDefaultCheckBox = new SBI18NCheckbox("INICDTHostToHostCheckBoxLbl");
            // Hidden but still read by setupCashDepositTypeCRUDTO, so a value loaded by setup
            // passes through to the transfer object.
            hostToHostDefaultCheckBox.setVisible(false);
            hostToHostDefaultCheckBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    String options[] = new String[] { "gINIyes", "gINIno" };
                    // Only ticking the box prompts for confirmation; unticking goes through
                    // silently.
                    if (hostToHostDefaultCheckBox.isSelected()) {
                        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNCDTH2Hselect", "INIwarning",
                                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                        // A return of 1 undoes the tick; any other return value leaves the box
                        // ticked.
                        if (returnValue == 1) {
                            hostToHostDefaultCheckBox.setSelected(false);
                        }
                    }
                }
            });
            if (!this.editableScreen) {
                hostToHostDefaultCheckBox.setEnabled(false);
            }
            CashDepositTypeEditableView.setSBComponetsDimension(hostToHostDefaultCheckBox,
                    CashDepositTypeEditableView.COMPONENT_WIDTH);
        }
        return hostToHostDefaultCheckBox;
    }

    public SBPanel getFundReversalOptionPanel() {
        if (fundReversalOptionPanel == null) {
            fundReversalOptionPanel = new SBPanel();
            fundReversalOptionPanel.setLayout(new GridBagLayout());
            // In editable mode the border marks the reversal option as mandatory; read-only mode
            // uses a plain titled border.
            if (isEditableScreen()) {
                fundReversalOptionPanel.setBorder(new SBI18NMandatoryTitledBorder("INICDTFundReversalOptionPanel"));
            } else {
                fundReversalOptionPanel.setBorder(new SBI18NTitledBorder("INICDTFundReversalOptionPanel"));
            }
            GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, CashDepositTypeEditableView.labelInsets, 0, 0);
            fundReversalOptionPanel.add(getReverseAndRepostRadio(), gbc);
            gbc = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    CashDepositTypeEditableView.labelInsets, 0, 0);
            fundReversalOptionPanel.add(getAdjustRadio(), gbc);
        }
        return fundReversalOptionPanel;
    }

    public SBI18NRadioButton getReverseAndRepostRadio() {
        if (reverseAndRepostRadio == null) {
            reverseAndRepostRadio = new SBI18NRadioButton("INICDTReverseAndRepost");
            // Disabled, like the adjust radio, so the selection changes only through initialize,
            // setup and reset.
            reverseAndRepostRadio.setEnabled(false);
        }
        return reverseAndRepostRadio;
    }

    public SBI18NRadioButton getAdjustRadio() {
        if (adjustRadio == null) {
            adjustRadio = new SBI18NRadioButton("INICDTAdjust");
            adjustRadio.setEnabled(false);
        }
        return adjustRadio;
    }

    /**
     * The caller must pass a non-null object. The name is taken as raw field text, even in
     * read-only mode where that field is not displayed.
     */
    public void setupCashDepositTypeCRUDTO(CashDepositTypeCRUDTO cdtCRUDTO) {
        cdtCRUDTO.setCashDepositTypeName(this.getCashDepositTypeNameTxt().getText());
        cdtCRUDTO.setFundReversalOption(fundReversalOption);
        cdtCRUDTO.setHostToHostDefault(this.getHostToHostDefaultCheckBox().isSelected());
        cdtCRUDTO.setSameDayValue(this.getSameDayCheckBox().isSelected());
    }

    /**
     * Returns a new list each call, which is empty when the name is filled in. The label text is
     * passed as the field's display name for the message.
     */
    public List<SBMessage> validateScreenElements() {
        List<SBMessage> messages = new ArrayList<SBMessage>();
        CashDepositTypeValidation.addErrorToEmptyField(messages, this.getCashDepositTypeNameTxt(), this
                .getCashDepositTypeNameLbl().getText());
        return messages;
    }

}
