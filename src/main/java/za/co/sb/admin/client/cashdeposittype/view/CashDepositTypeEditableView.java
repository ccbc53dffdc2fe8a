/*
 * Builds the editable cash deposit type screen: the details panel on top, a tab pane of accounts,
 * audit and stores panels below it, and Save, Reset and Cancel buttons at the bottom. Each
 * operation runs through the details panel and four tab panels in a fixed order.
 * setInitializationDataOnScreen loads a transfer object into all of them, getCRUDTO gathers them
 * into a new CashDepositTypeCRUDTO, and reset clears them and then reloads the first details
 * object stored. As listener for account and store changes, the view enables Save only while both
 * selection tables hold rows. It also owns the insets, width and sizing helper the details panel
 * uses.
 */
package za.co.sb.admin.client.cashdeposittype.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import za.co.sb.admin.to.cashdeposit.CashDepositTypeCRUDTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeDetailsTO;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;

public class CashDepositTypeEditableView extends SBPanel implements AccountSelectionPanel.AccountsChangedListener,
        StoreSelectionPanel.StoreChangedListener {

    private static final long serialVersionUID = -1721603802624256339L;
    /**
     * These Insets are static and mutable, so every instance of this view and its details panel
     * shares the same objects; changing one changes the spacing everywhere.
     */
    protected static Insets panelInsets = new Insets(5, 5, 5, 5);
    protected static Insets labelInsets = new Insets(5, 5, 0, 10);
    protected static Insets textFieldInsets = new Insets(0, 5, 5, 10);
    /**
     * Default width in pixels passed to setSBComponetsDimension for the details panel's widgets.
     */
    protected static final int COMPONENT_WIDTH = 150;

    private CashDepositTypeDetailsPanel detailsPanel;
    private SBI18NTabbedPane tabbedPnl;
    private SBPanel buttonPanel;

    SBNavButton btnCancel;
    SBNavButton btnSave;
    SBI18NButton btnReset;

    private CashDepositTypeAccountsDetails cashDepositTypeAccountsDetails;
    private CashDepositTypeAuditDetails cashDepositTypeAuditDetails;
    private CashDepositTypeHostToHostDetails cashDepositTypeHostToHostDetails;
    private CashDepositTypeStoresDetails cashDepositTypeStoresDetails;
    private CashDepositTypeDetailsTO cashDepositTypeDetailsTO;
    /**
     * Passed to the details panel and every tab so that all of them build their editable variants.
     */
    private static final boolean EDITABLE = true;

    public CashDepositTypeEditableView() {
        initialize();
    }

    /**
     * Each part is cleared first, then the stored details object, if any, is reapplied, and errors
     * are cleared last. As a result, reset returns the screen to the loaded record, not to blank,
     * whenever a record was loaded.
     */
    public void reset() {
        getDetailsPanel().reset();
        getAccountsTab().reset();
        getAuditTab().reset();
        getHostToHostTab().reset();
        getStoresTab().reset();
        if (getCashDepositTypeDetailsTO() != null) {
            setInitializationDataOnScreen(getCashDepositTypeDetailsTO());
        }
        resetErrors();
    }

    /**
     * The same object goes to every panel, and each decides for itself what to use from it. Only
     * the first CashDepositTypeDetailsTO seen is remembered. Later calls refresh the screen but do
     * not replace it, so Reset goes back to that first one.
     */
    public void setInitializationDataOnScreen(Object to) {
        getDetailsPanel().setup(to);
        getAccountsTab().setup(to);
        getAuditTab().setup(to);
        getHostToHostTab().setup(to);
        getStoresTab().setup(to);
        if (to instanceof CashDepositTypeDetailsTO) {
            if (getCashDepositTypeDetailsTO() == null) {
                setCashDepositTypeDetailsTO((CashDepositTypeDetailsTO) to);
            }
        }
    }

    @Override
    public CashDepositTypeCRUDTO getCRUDTO() {
        CashDepositTypeCRUDTO cashDepositTypeCRUDTO = new CashDepositTypeCRUDTO();
        getDetailsPanel().setupCashDepositTypeCRUDTO(cashDepositTypeCRUDTO);
        getAccountsTab().setupCashDepositTypeCRUDTO(cashDepositTypeCRUDTO);
        getAuditTab().setupCashDepositTypeCRUDTO(cashDepositTypeCRUDTO);
        getHostToHostTab().setupCashDepositTypeCRUDTO(cashDepositTypeCRUDTO);
        getStoresTab().setupCashDepositTypeCRUDTO(cashDepositTypeCRUDTO);
        return cashDepositTypeCRUDTO;
    }

    public void resetErrors() {
        this.resetMessage();
        getDetailsPanel().resetErrors();
    }

    /**
     * Only the details panel and the accounts tab are checked. A section appears in the result
     * only when it produced messages, so an empty list means the screen passed.
     */
    public List<SBTitledMessages> validateScreenElements() {
        List<SBTitledMessages> titledMessages = new ArrayList<SBTitledMessages>();
        List<SBMessage> detailsMessageList = getDetailsPanel().validateScreenElements();
        if (detailsMessageList != null && detailsMessageList.size() != 0) {
            titledMessages.add(new SBTitledMessages("INIcashDepositTypeDetails", detailsMessageList));
        }
        List<SBMessage> accountsTabMessageList = getAccountsTab().validateScreenElements();
        if (accountsTabMessageList != null && accountsTabMessageList.size() != 0) {
            titledMessages.add(new SBTitledMessages("INICDTAccountsTab", accountsTabMessageList));
        }
        return titledMessages;
    }

    // methods to control the look of and functionality of the GUI elements
    private void initialize() {
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, panelInsets, 0, 0);
        add(getDetailsPanel(), gbc);
        // The tab pane is the only component with a vertical weight, so it takes all extra height.
        gbc = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                panelInsets, 0, 0);
        add(getTabbedPnl(), gbc);
        gbc = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                panelInsets, 0, 0);
        add(getButtonPanel(), gbc);
    }

    public CashDepositTypeDetailsPanel getDetailsPanel() {
        if (detailsPanel == null) {
            detailsPanel = new CashDepositTypeDetailsPanel(EDITABLE);
        }
        return detailsPanel;
    }

    SBI18NTabbedPane getTabbedPnl() {
        if (tabbedPnl == null) {
            tabbedPnl = new SBI18NTabbedPane();
            // The host-to-host panel is not added as a tab, yet reset, setup and getCRUDTO still
            // call it.
            tabbedPnl.addTab("INICDTAccountsTab", getAccountsTab());
            tabbedPnl.addTab("INICDTAuditTab", getAuditTab());
            tabbedPnl.addTab("INICDTStoresTab", getStoresTab());
        }
        return tabbedPnl;
    }

    private SBPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new SBPanel(new BorderLayout());

            // Save sits on the left; the glue pushes Reset and Cancel to the right edge, with a
            // 10-pixel gap between them.
            Box box = Box.createHorizontalBox();
            box.add(getBtnSave());
            box.add(Box.createHorizontalGlue());
            box.add(getBtnReset());
            box.add(Box.createHorizontalStrut(10));
            box.add(getBtnCancel());
            buttonPanel.add(box, BorderLayout.CENTER);
        }
        return buttonPanel;
    }

    public CashDepositTypeAccountsDetails getAccountsTab() {
        if (cashDepositTypeAccountsDetails == null) {
            cashDepositTypeAccountsDetails = new CashDepositTypeAccountsDetails("SelectAccounts",
                    "PAY_WRNupdatePaymentTypeAgreementANDclearFromAccounts", "ch_CashDepositTypeAccountList.xml",
                    EDITABLE);
            // Registers this view so that adding or removing accounts re-evaluates whether Save is
            // enabled.
            cashDepositTypeAccountsDetails.addAccountsChangedListener(this);
        }
        return cashDepositTypeAccountsDetails;
    }

    public CashDepositTypeAuditDetails getAuditTab() {
        if (cashDepositTypeAuditDetails == null) {
            cashDepositTypeAuditDetails = new CashDepositTypeAuditDetails(EDITABLE);
        }
        return cashDepositTypeAuditDetails;
    }

    public CashDepositTypeHostToHostDetails getHostToHostTab() {
        if (cashDepositTypeHostToHostDetails == null) {
            cashDepositTypeHostToHostDetails = new CashDepositTypeHostToHostDetails(EDITABLE);
        }
        return cashDepositTypeHostToHostDetails;
    }

    public CashDepositTypeStoresDetails getStoresTab() {
        if (cashDepositTypeStoresDetails == null) {
            cashDepositTypeStoresDetails = new CashDepositTypeStoresDetails("SelectStores",
                    "PAY_WRNupdatePaymentTypeAgreementANDclearFromAccounts", "ch_CashDepositTypeStoreList.xml",
                    EDITABLE);
            cashDepositTypeStoresDetails.addStoreChangedListener(this);
        }
        return cashDepositTypeStoresDetails;
    }

    public SBNavButton getBtnCancel() {
        if (btnCancel == null) {
            btnCancel = new SBNavButton("Cancel", "INIcancel");
        }
        return btnCancel;
    }

    public SBNavButton getBtnSave() {
        if (btnSave == null) {
            btnSave = new SBNavButton("Save", "INIsave");
            // Starts disabled and is enabled only by accountsChanged or storesChanged once both
            // tables have rows.
            btnSave.setEnabled(false);
        }
        return btnSave;
    }

    public SBI18NButton getBtnReset() {
        if (btnReset == null) {
            btnReset = new SBI18NButton("INIreset");
            btnReset.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    String options[] = new String[] { "INIreset", "INIcancel" };
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning",
                            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                    // OK_OPTION equals 0, so only a return of 0 resets the screen; any other value
                    // leaves it unchanged.
                    if (returnValue == JOptionPane.OK_OPTION) {
                        reset();
                    }
                }
            });
        }
        return btnReset;
    }

    /**
     * Fixes the height at 22 pixels and lets the width shrink to 1, so layouts can narrow a
     * component but not grow it past the given width. It is static and synchronized, so calls from
     * all instances are serialised on the class.
     */
    public static synchronized void setSBComponetsDimension(JComponent component, int width) {
        component.setPreferredSize(new Dimension(width, 22));
        component.setMaximumSize(new Dimension(width, 22));
        component.setMinimumSize(new Dimension(1, 22));
        component.setSize(new Dimension(width, 22));
    }

    @Override
    public void accountsChanged(AccountSelectionPanel panel) {
        boolean enabled = this.getAccountsTab().getAccountTable().getTableModel().getRowCount() == 0 ? false : true;
        enabled = enabled && (this.getStoresTab().getStoreTable().getTableModel().getRowCount() == 0 ? false : true);
        this.getBtnSave().setEnabled(enabled);
    }

    @Override
    public void storesChanged(StoreSelectionPanel panel) {
        boolean enabled = this.getAccountsTab().getAccountTable().getTableModel().getRowCount() == 0 ? false : true;
        enabled = enabled && (this.getStoresTab().getStoreTable().getTableModel().getRowCount() == 0 ? false : true);
        this.getBtnSave().setEnabled(enabled);
    }

    /**
     * @return the cashDepositTypeDetailsTO
     */
    public CashDepositTypeDetailsTO getCashDepositTypeDetailsTO() {
        return cashDepositTypeDetailsTO;
    }

    /**
     * @param cashDepositTypeDetailsTO
     * the cashDepositTypeDetailsTO to set
     */
    public void setCashDepositTypeDetailsTO(CashDepositTypeDetailsTO cashDepositTypeDetailsTO) {
        this.cashDepositTypeDetailsTO = cashDepositTypeDetailsTO;
    }

}
