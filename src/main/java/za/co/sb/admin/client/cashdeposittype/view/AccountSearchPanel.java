/*
 * Builds the filter bar of the account selection popup: a service agreement caption and value,
 * account number and name fields, and Search and Reset buttons on a GridBagLayout. Components are
 * created lazily by private getters, so each getter hands back the same instance on every call and
 * the layout and listeners share it. The constructor only stores the parent, so initialize must be
 * called before the panel is shown. Both buttons end in doSearch, which passes the text of the two
 * fields to the parent's filterList.
 */
package za.co.sb.admin.client.cashdeposittype.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;

/**
 * Panel for the search account.
 */
public class AccountSearchPanel extends JPanel {

    private static final long serialVersionUID = -9011638306111497352L;

    private SBI18NLabel serviceAgreementLabel;
    private SBLabel serviceAgreementValueLabel;
    private SBI18NLabel accountNumberLabel;
    private SBI18NLabel accountNameLabel;
    private SBTextField accountNumberField;
    private SBTextField accountNameField;
    private SBI18NButton searchBtn;
    private SBI18NButton resetBtn;
    /**
     * The popup that receives the search text through filterList; it is fixed at construction and
     * never null-checked.
     */
    private final SelectAccountsPopup parent;

    /**
     * Created with the panel but only applied in initialize, where it is the last border set.
     */
    private SBI18NTitledBorder accountlistBorder = new SBI18NTitledBorder(
            "PAY_INIsearchAccountList");

    /**
     * Preferred width in pixels shared by both filter fields, whose height is fixed at 22.
     */
    private static final int FIELD_WIDTH = 200;

    /**
     * Constructor.
     * 
     * @param parent
     *            the parent of the account search panel.
     */
    public AccountSearchPanel(final SelectAccountsPopup parent) {
        this.parent = parent;
    }

    /**
     * Initialize the account search panel.
     */
    public void initialize() {
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        // This second setBorder call replaces the compound etched border set just above, so only
        // the titled border is shown.
        setBorder(accountlistBorder);

        // The grid is three columns by two rows: column 0 holds the agreement caption over its
        // value, column 1 the account number label over its field, and column 2 the account name
        // label over its field. Column 0 has weightx 0.8 against 0.1 for each other column, so of
        // any extra width 80% goes to the agreement column.
        final GridBagConstraints salConst = new GridBagConstraints();
        salConst.gridx = 0;
        salConst.gridy = 0;
        salConst.gridheight = 1;
        salConst.gridwidth = 1;
        salConst.weightx = 0.8;
        salConst.anchor = GridBagConstraints.NORTHWEST;

        add(getServiceAgreementLabel(), salConst);

        final GridBagConstraints savlConst = new GridBagConstraints();
        savlConst.gridx = 0;
        savlConst.gridy = 1;
        savlConst.gridheight = 1;
        savlConst.gridwidth = 1;
        savlConst.weightx = 0.8;
        savlConst.anchor = GridBagConstraints.NORTHWEST;

        add(getServiceAgreementValueLabel(), savlConst);

        final GridBagConstraints anumlConst = new GridBagConstraints();
        anumlConst.gridx = 1;
        anumlConst.gridy = 0;
        anumlConst.gridheight = 1;
        anumlConst.gridwidth = 1;
        anumlConst.weightx = 0.1;
        anumlConst.anchor = GridBagConstraints.NORTHWEST;
        // The left inset of 10 spaces each filter column from the one before it, and the bottom
        // inset of 3 separates label from field.
        anumlConst.insets = new Insets(0, 10, 3, 0);

        add(getAccountNumberLabel(), anumlConst);

        final GridBagConstraints anumfConst = new GridBagConstraints();
        anumfConst.gridx = 1;
        anumfConst.gridy = 1;
        anumfConst.gridheight = 1;
        anumfConst.gridwidth = 1;
        anumfConst.anchor = GridBagConstraints.NORTHWEST;
        anumfConst.insets = new Insets(0, 10, 3, 0);
        anumfConst.weightx = 0.1;
        add(getAccountNumberField(), anumfConst);

        final GridBagConstraints anamelConst = new GridBagConstraints();
        anamelConst.gridx = 2;
        anamelConst.gridy = 0;
        anamelConst.gridheight = 1;
        anamelConst.gridwidth = 1;
        anamelConst.anchor = GridBagConstraints.NORTHWEST;
        anamelConst.insets = new Insets(0, 10, 3, 0);
        anamelConst.weightx = 0.1;

        add(getAccountNameLabel(), anamelConst);

        final GridBagConstraints anamefConst = new GridBagConstraints();
        anamefConst.gridx = 2;
        anamefConst.gridy = 1;
        anamefConst.gridheight = 1;
        anamefConst.gridwidth = 1;
        anamefConst.anchor = GridBagConstraints.NORTHWEST;
        anamefConst.insets = new Insets(0, 10, 3, 0);
        anamefConst.weightx = 0.1;

        add(getAccountNameField(), anamefConst);
        final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttonPanel.add(getSearchButton());
        buttonPanel.add(getResetButton());
        final GridBagConstraints bpConst = new GridBagConstraints();
        bpConst.gridx = 0;
        // Row 3 is used although row 2 holds nothing; GridBagLayout gives an empty row no height,
        // so the button bar sits directly under the fields. gridwidth 3 spans all three columns
        // and HORIZONTAL fill stretches the left-aligned bar across them.
        bpConst.gridy = 3;
        bpConst.gridheight = 1;
        bpConst.gridwidth = 3;
        bpConst.fill = GridBagConstraints.HORIZONTAL;
        add(buttonPanel, bpConst);

    }

    /**
     * Set Agreement Name.
     * 
     * @param name
     *            of the agreement.
     */
    public void setAgreementName(final String name) {
        // Only the value label changes; because the getter creates the label on demand, this works
        // whether or not initialize has run.
        getServiceAgreementValueLabel().setText(name);
    }

    /**
     * Called when a search is to be done by the search button.
     */
    private void doSearch() {
        // Both texts are passed exactly as typed, untrimmed, and as empty strings when the fields
        // are blank.
        parent.filterList(getAccountNumberField().getText(),
                getAccountNameField().getText());
    }

    /**
     * @return Service Agreement Label.
     */
    private SBI18NLabel getServiceAgreementLabel() {
        if (serviceAgreementLabel == null) {
            serviceAgreementLabel = new SBI18NLabel("INIcustomerAgreement");
        }
        return serviceAgreementLabel;
    }

    /**
     * @return Service Agreement Value label.
     */
    private SBLabel getServiceAgreementValueLabel() {
        if (serviceAgreementValueLabel == null) {
            serviceAgreementValueLabel = new SBLabel();
        }
        return serviceAgreementValueLabel;
    }

    /**
     * @return Account Number Label.
     */
    private SBI18NLabel getAccountNumberLabel() {
        if (accountNumberLabel == null) {
            accountNumberLabel = new SBI18NLabel("INIaccountNumber");
        }
        return accountNumberLabel;
    }

    /**
     * @return Account Name Label.
     */
    private SBI18NLabel getAccountNameLabel() {
        if (accountNameLabel == null) {
            accountNameLabel = new SBI18NLabel("INIaccountName");
        }
        return accountNameLabel;
    }
    /**
     * @return Account Number Filter Field.
     */
    private SBTextField getAccountNumberField() {
        if (accountNumberField == null) {
            accountNumberField = new SBTextField("txtAccountNumber");
            // The fixed preferred size keeps the field from shrinking to its text in the grid; the
            // name field below gets the same size so both columns line up.
            accountNumberField.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
        }
        return accountNumberField;
    }

    /**
     * @return Account Name Filter Field.
     */
    private SBTextField getAccountNameField() {
        if (accountNameField == null) {
            accountNameField = new SBTextField();
            accountNameField.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
        }
        return accountNameField;
    }

    /**
     * @return Search Button.
     */
    private SBI18NButton getSearchButton() {
        if (searchBtn == null) {
            searchBtn = new SBI18NButton("INIsearch");
            // The listener is attached only once because the getter builds the button only on its
            // first call.
            searchBtn.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent actionEvnt) {
                    doSearch();
                }
            });
        }
        return searchBtn;
    }

    /**
     * @return Reset Button.
     */
    private SBI18NButton getResetButton() {
        if (resetBtn == null) {
            resetBtn = new SBI18NButton("INIreset");
            resetBtn.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent actionEvnt) {
                    // Both fields are cleared before doSearch, so the parent is asked to filter
                    // with two empty strings rather than the previous criteria.
                    getAccountNumberField().setText("");
                    getAccountNameField().setText("");
                    doSearch();
                }
            });
        }        return resetBtn;
    }
}
