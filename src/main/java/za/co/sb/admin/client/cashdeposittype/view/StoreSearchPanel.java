/*
 * Search form for SelectStoresPopup: a store name field and a store number field, with Search and
 * Reset buttons. Search sends both texts to the parent's filterList. Reset clears both fields and
 * searches again, so the parent filters with no criteria. After construction, initialize must be
 * called to build the layout; the popup does this when it first creates the panel.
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
import za.co.sb.core.client.components.textfield.SBTextField;

public class StoreSearchPanel extends JPanel {

    private static final long serialVersionUID = -5875985907228561840L;

    private SBI18NLabel storeNumberLabel;

    private SBI18NLabel storeNameLabel;

    private SBTextField storeNumberField;

    private SBTextField storeNameField;

    private SBI18NButton searchBtn;

    private SBI18NButton resetBtn;

    /**
     * The popup whose store table gets filtered; it is fixed at construction time.
     */
    private final SelectStoresPopup parent;

    private SBI18NTitledBorder storeListBorder = new SBI18NTitledBorder(
            "INICDTsearchStoreList");

    private static final int FIELD_WIDTH = 200;

    public StoreSearchPanel(SelectStoresPopup parent) {
        super();
        this.parent = parent;
    }

    public void initialize() {
        setLayout(new GridBagLayout());
        // The titled border set on the next line replaces this compound border, so the titled
        // border is the one displayed.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createEtchedBorder(EtchedBorder.LOWERED), BorderFactory
                .createEmptyBorder(5, 5, 5, 5)));
        setBorder(storeListBorder);
        GridBagConstraints c = new GridBagConstraints();

        // //////////////////////////store name///////////////////////////////////////////
        c.gridx = 0;
        c.gridy = 0;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(0, 10, 3, 0);
        c.weightx = 0.1;
        add(getStoreNameLabel(), c);

        GridBagConstraints c1 = new GridBagConstraints();
        c1.gridx = 0;
        c1.gridy = 1;
        c1.gridheight = 1;
        c1.gridwidth = 1;
        c1.anchor = GridBagConstraints.NORTHWEST;
        c1.insets = new Insets(0, 10, 3, 0);
        c1.weightx = 0.1;
        add(getStoreNameField(), c1);

        // ///////////////////////////////////store number////////////////////////////////
        GridBagConstraints c2 = new GridBagConstraints();
        c2.gridx = 1;
        c2.gridy = 0;
        c2.gridheight = 1;
        c2.gridwidth = 1;
        c2.weightx = 0.1;
        c2.anchor = GridBagConstraints.NORTHWEST;
        c2.insets = new Insets(0, 10, 3, 0);
        add(getStoreNumberLabel(), c2);

        GridBagConstraints c3 = new GridBagConstraints();
        c3.gridx = 1;
        c3.gridy = 1;
        c3.gridheight = 1;
        c3.gridwidth = 1;
        c3.anchor = GridBagConstraints.NORTHWEST;
        c3.insets = new Insets(0, 10, 3, 0);
        c3.weightx = 0.1;
        add(getStoreNumberField(), c3);

        // /////////////////////////////////////// add search button /////////////////////////
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttonPanel.add(getSearchButton());
        buttonPanel.add(getResetButton());
        GridBagConstraints bpConst = new GridBagConstraints();
        bpConst.gridx = 0;
        // The button row sits below the fields at gridy 3 and spans three columns, filling the
        // full width horizontally.
        bpConst.gridy = 3;
        bpConst.gridheight = 1;
        bpConst.gridwidth = 3;
        bpConst.fill = GridBagConstraints.HORIZONTAL;
        add(buttonPanel, bpConst);

    }

    private void doSearch() {
        // The number text comes first and the name second, matching the order of filterList's
        // parameters.
        parent.filterList(getStoreNumberField().getText(),
                getStoreNameField().getText());
    }

    // accessors

    private SBI18NLabel getStoreNumberLabel() {
        if (storeNumberLabel == null) {
            storeNumberLabel = new SBI18NLabel(
                    "INISelectStorePopupStoreCode");
        }
        return storeNumberLabel;
    }

    private SBI18NLabel getStoreNameLabel() {
        if (storeNameLabel == null) {
            storeNameLabel = new SBI18NLabel(
                    "INISelectStorePopupStoreName");
        }
        return storeNameLabel;
    }

    private SBTextField getStoreNumberField() {
        if (storeNumberField == null) {
            storeNumberField = new SBTextField("txtStoreNumber");
            // Both fields get the same preferred size of FIELD_WIDTH by 22 pixels, so the two
            // columns line up.
            storeNumberField.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
        }
        return storeNumberField;
    }

    private SBTextField getStoreNameField() {
        if (storeNameField == null) {
            storeNameField = new SBTextField();
            storeNameField.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
        }
        return storeNameField;
    }

    private SBI18NButton getSearchButton() {

        if (searchBtn == null) {
            searchBtn = new SBI18NButton("INIsearch");
            searchBtn.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent actionEvnt) {
                    doSearch();
                }
            });
        }
        return searchBtn;
    }

    private SBI18NButton getResetButton() {

        if (resetBtn == null) {
            resetBtn = new SBI18NButton("INIreset");
            resetBtn.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent actionEvnt) {
                    // The fields are cleared before doSearch so that filterList receives two blank
                    // strings and adds no filters, and the whole list shows again.
                    getStoreNumberField().setText("");
                    getStoreNameField().setText("");
                    doSearch();
                }
            });
        }
        return resetBtn;
    }
}
