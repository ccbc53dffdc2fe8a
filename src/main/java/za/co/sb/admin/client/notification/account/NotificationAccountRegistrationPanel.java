/*
 * Lists a customer's accounts in a tickable table and registers the ticked ones as notification
 * accounts. fetchInitializationData loads the accounts for customerKey through the
 * AgreementAccountList action into accountList, and setInitializationDataOnScreen copies that list
 * into the table as unticked rows. On Submit, notifyAction collects the AccountKey values of
 * ticked rows, matches them against accountList, converts the matches into notification account
 * TOs and sends them through SubmitNotificationAccounts, then shows the outcome and reloads the
 * table. Reset unticks every row and clears messages.
 */
package za.co.sb.admin.client.notification.account;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import za.co.sb.admin.client.notification.rule.CustomerQueryBuilder;
import za.co.sb.admin.client.notification.util.RowBuilder;
import za.co.sb.admin.client.notification.util.TableUtil;
import za.co.sb.admin.to.account.AccountListTO;
import za.co.sb.admin.to.account.AccountTO;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.platform.to.notification.account.NotificationAccountCRUDTO;
import za.co.sb.platform.to.notification.account.NotificationAccountListTO;
import za.co.sb.platform.to.notification.account.NotificationAccountTO;

/**
 * 
 * Notification Account Registration Panel Class.
 */
public class NotificationAccountRegistrationPanel extends SBPanel implements ScreenComponent,
        NotificationAccountConstants {

    private static final long serialVersionUID = -3976617052066504933L;

    // Buttons keys

    private static final String BTN_BACK = "btnBack"; //$NON-NLS-1$
    /**
     * Field keys passed to addSimpleField when the bottom buttons are placed, one per button.
     */
    private static final String BTN_SUBMIT = "btnSubmit"; //$NON-NLS-1$
    private static final String BTN_RESET = "btnReset"; //$NON-NLS-1$

    // panels
    private SBPanel mainPanel;
    private SBPanel accountListPanel;
    private SBPanel bottomBtnPanel;

    // table containing list of accounts
    private SBScrollableTable3 tblList;

    // buttons
    private SBI18NButton btnBack;
    private SBI18NButton btnSubmit;
    private SBI18NButton btnReset;

    // list of account details
    private List<AccountTO> accountList = new ArrayList<>();

    // customer key used to fetch the accounts
    private long customerKey;

    /**
     * initialise components to the layout
     * 
     * 
     */
    @Override
    public void initializeAndLayoutComponents() {
        // A 1 by 1 grid makes the single main panel fill the whole screen.
        setLayout(new GridLayout(1, 1));
        add(setupMainPanel());
        // Must run after setupMainPanel. btnReset is only created while the bottom button panel is
        // built, so attaching its listener earlier would throw a NullPointerException.
        setupActionListeners();

    }

    /**
     * Listener for deselecting all rows in the Table
     */
    private void setupActionListeners() {
        btnReset.addActionListener(new ThreadedActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // clear the current selection
                getTable().getSBAbstractTable3().removeSelection();
                // uncheck every row
                int rowCount = getTable().getSBAbstractTable3().getRowCount();
                // Writes the string false into column 0 for each row. For example, with five rows,
                // rows 0 to 4 are unticked.
                for (int j = 0; j < rowCount; j++) {
                    getTable().getSBAbstractTable3().setValueAt(Boolean.FALSE.toString(), j, 0);
                }
                // Clears any success or issue message left over from an earlier submit.
                resetMessage();
            }
        });

    }

    /**
     * Setup the Main Panel
     * 
     * @return mainPanel
     */
    private SBPanel setupMainPanel() {
        // Built once; later calls return the existing panel without adding the children again.
        if (mainPanel == null) {
            mainPanel = new SBPanel();
            mainPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
            // Incremented after each use, so the account panel goes on row 0 and the buttons on
            // row 1.
            int yIndex = 0;

            // weightY of 1 gives all spare vertical space to the account table panel.
            helper.x(0).y(yIndex++).insetTop(20).anchorNW().fillBoth().weightX(1f).weightY(1f)
                    .add(getAccountListPnl());
            // weightY of 0 keeps the button row at its preferred height.
            helper.x(0).y(yIndex++).anchorNW().fillBoth().weightX(1f).weightY(0f).add(getBottomBtnPanel());
        }
        return mainPanel;
    }

    /**
     * Account details panel
     * 
     * @return accountListPanel
     */
    private SBPanel getAccountListPnl() {
        if (accountListPanel == null) {
            accountListPanel = new SBPanel();
            accountListPanel.setLayout(new GridBagLayout());
            accountListPanel.setBorder(new SBI18NTitledBorder("INInotificationAccountDetails")); //$NON-NLS-1$
            FluentGridBagHelper helper = new FluentGridBagHelper(accountListPanel);

            helper.x(0).y(0).anchorNW().fillBoth().weightX(1f).weightY(0.7f).add(getTable());
        }
        return accountListPanel;
    }

    /**
     * Get the table of accounts
     * 
     * @return tblList
     */
    public SBScrollableTable3 getTable() {
        // Created on first use from the ch_notificationRegistrationAccountTable.xml definition,
        // loaded through the context class loader.
        if (tblList == null) {
            tblList = new SBScrollableTable3(
                    new SBErrorTable(Thread.currentThread().getContextClassLoader()
                            .getResourceAsStream("ch_notificationRegistrationAccountTable.xml")));
        }
        return tblList;
    }

    /**
     * Get Back Button
     * 
     * @return btnBack
     */
    public SBI18NButton getBackBtn() {
        if (btnBack == null) {
            // The BackToList navigation action is handled by the flow, not by notifyAction here.
            btnBack = new SBNavButton("BackToList", "INIbackToList"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return btnBack;
    }

    /**
     * Get Submit Button
     * 
     * @return btnSubmit
     */
    public SBI18NButton getSubmitBtn() {
        if (btnSubmit == null) {
            // Its Submit action name is the key that notifyAction compares against.
            btnSubmit = new SBNavButton("Submit", "INIsubmit"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return btnSubmit;
    }

    /**
     * Get Reset Button
     * 
     * @return btnReset
     */
    public SBI18NButton getResetBtn() {
        if (btnReset == null) {
            // A plain button rather than a navigation button; its only behaviour comes from the
            // listener attached in setupActionListeners.
            btnReset = new SBI18NButton("INIreset"); //$NON-NLS-1$
        }
        return btnReset;
    }

    /**
     * Set all initialization Data on screen
     * 
     * @param dataFromFetch
     */
    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // Ignores dataFromFetch and reads accountList, which fetchInitializationData has just
        // filled.
        setAccountTableData();
    }

    /**
     * Populate Table
     * 
     */
    private void setAccountTableData() {
        // Uses tblList directly instead of getTable(), so the table must already exist, which it
        // does once the layout has been built.
        TableUtil.populateTable(accountList, tblList.getSBTable3(), new RowBuilder<AccountTO>() {
            @Override
            protected void enrichRow(Data row, AccountTO to) {

                // Setting Status Value
                String statusValue = Internationalizer.getInstance()
                        .retreiveAuthorisationStatus(to.getAction(), to.getAuthoriseStatus());

                // Every row starts unticked. AccountKey holds the account's entity key, which
                // getSelectedAccounts later uses to map ticked rows back to accounts.
                row.addValue("Select", Boolean.FALSE.toString());
                row.addValue("StatusDescription", statusValue); //$NON-NLS-1$
                row.addValue("AccountKey", String.valueOf(to.getEntityKey()));
            }
        });
    }

    /**
     * Returns the Bottom Panel with Submit, Reset and Back buttons
     * 
     * @return bottomBtnPanel
     */
    private Component getBottomBtnPanel() {
        // A new panel is made on every call; it is created only once because setupMainPanel calls
        // this inside its null check.
        bottomBtnPanel = new SBPanel();

        FluentGridBagHelper helper = new FluentGridBagHelper(bottomBtnPanel);
        // Submit, Reset and Back go in columns 0 to 2. Only Reset has a weightX of 1, so it takes
        // the spare width and pushes Back to the right.
        helper.x(0).y(0).anchorNW().insets(5, 1, 2, 1).weightX(0).weightY(0)
                .addSimpleField(BTN_SUBMIT, getSubmitBtn(), false, FillBehavior.NONE, null);
        helper.x(1).y(0).anchorNW().insets(5, 1, 2, 1).weightX(1).weightY(0)
                .addSimpleField(BTN_RESET, getResetBtn(), false, FillBehavior.NONE, null);
        helper.x(2).y(0).anchorNW().insets(5, 1, 2, 1).weightX(0).weightY(0)
                .addSimpleField(BTN_BACK, getBackBtn(), false, FillBehavior.NONE, null);
        return bottomBtnPanel;
    }

    /**
     * Notify Action to the screen
     * 
     * @param actionKey
     */
    @Override
    public void notifyAction(String actionKey) {
        // Only the Submit action is handled here; any other key is ignored.
        if ("Submit".equals(actionKey)) { //$NON-NLS-1$

            // Clears earlier messages so that only the outcome of this submission is shown.
            resetMessage();
            AccountListTO accountListTO = getSelectedAccounts();
            // If nothing is ticked, no request is sent, no message is set and the table is not
            // reloaded.
            if (!accountListTO.getAccountList().isEmpty()) {
                ResultTO resultTO = (ResultTO) FlowFactory.getInstance().getFlowController().getTO("SubmitNotificationAccounts", //$NON-NLS-1$
                        getNotificationAccountListTO(accountListTO));

                if (!resultTO.hasIssues()) {
                    // The success message is shown only when the result carries no issues.
                    setMessage(new SBMessage(-1, "gMSGNotificationAccountCreateSuccess")); //$NON-NLS-1$ 
                } else {
                    // Each issue becomes its own message through createSBMessage.
                    for (IssueTO issueTO : resultTO.getIssues()) {
                        setMessage(createSBMessage(issueTO));
                    }
                }
                // Reloads the accounts from the server, then repopulates the table, which leaves
                // every row unticked again.
                fetchInitializationData();
                setAccountTableData();
            }
        }
    }

    /**
     * Get notification account list from Account info
     * 
     * @param accountListTO
     * @return
     */
    private NotificationAccountListTO getNotificationAccountListTO(AccountListTO accountListTO) {
        // Builds one notification account TO for each selected account, in the same order.
        NotificationAccountListTO notificationAccountListTO = new NotificationAccountListTO();
        for (AccountTO accountTO : accountListTO.getAccountList()) {
            NotificationAccountTO notificationAccountTO = new NotificationAccountTO();
            notificationAccountTO.setAccountKey(accountTO.getEntityKey());
            notificationAccountTO.setAccountNumber(accountTO.getAccountNumber());
            // The customer key comes from CustomerQueryBuilder, not from this panel's customerKey
            // field.
            notificationAccountTO.setCustomerKey(CustomerQueryBuilder.getCustomerKey());

            notificationAccountListTO.getList().add(notificationAccountTO);
        }

        return notificationAccountListTO;
    }

    /**
     * Creates a new SB Message
     * 
     * @param issueTO
     * @return
     */
    public static SBMessage createSBMessage(IssueTO issueTO) {
        // Remains null for any issue type other than WARNING, INFO, ERROR or null. For example, a
        // DEBUG type returns null.
        SBMessage message = null;
        // Rejects a null issue before any of its fields are read.
        if (issueTO == null) {
            throw new IllegalArgumentException("IssueTO can not be null");
        }
        // The type checks are separate ifs, but each type string can match only one of them, so at
        // most one message is built.
        if ("WARNING".equals(issueTO.getIssueType())) { //$NON-NLS-1$
            message = new SBMessage(2, issueTO.getMessageCode(), issueTO.getMessage(),
                    issueTO.getDomain(), issueTO.getMessageParams(), issueTO.getConstraint());

        }
        if ("INFO".equals(issueTO.getIssueType())) { //$NON-NLS-1$
            message = new SBMessage(1, issueTO.getMessageCode(), issueTO.getMessage(),
                    issueTO.getDomain(), issueTO.getMessageParams(), issueTO.getConstraint());

        }

        // default to ERROR
        if ((issueTO.getIssueType() == null) || "ERROR".equals(issueTO.getIssueType())) { //$NON-NLS-1$
            message = new SBMessage(0, issueTO.getMessageCode(), issueTO.getMessage(),
                    issueTO.getDomain(), issueTO.getMessageParams(), issueTO.getConstraint());

        }

        return message;
    }

    /**
     * Get list of selected accounts
     * 
     * @return
     */
    private AccountListTO getSelectedAccounts() {
        // Works in two passes: first it collects the keys of ticked rows, then it filters
        // accountList by those keys. The result keeps accountList's order and lists each account
        // once.
        List<AccountTO> selectedAccountList = new ArrayList<>();
        Set<Long> selectedAccountKeys = new HashSet<>();
        int rowCount = getTable().getSBAbstractTable3().getRowCount();
        for (int i = 0; i < rowCount; i++) {
            // The Select value is unboxed from Boolean, so a null cell would throw a
            // NullPointerException.
            boolean checked = (Boolean) getTable().getSBAbstractTable3().getValueAt(i, "Select");
            if (checked) {
                selectedAccountKeys.add((Long) getTable().getSBAbstractTable3().getValueAt(i, "AccountKey"));
            }
        }
        // For example, if the ticked rows hold keys 11 and 33, the result is those two accounts in
        // the order they appear in accountList.
        for (AccountTO account : accountList) {
            if (selectedAccountKeys.contains(account.getEntityKey())) {
                selectedAccountList.add(account);
            }
        }

        AccountListTO accountListTO = new AccountListTO();
        accountListTO.setAccounts(selectedAccountList);
        return accountListTO;
    }

    /**
     * Create CRUD TO Object
     * 
     * @return
     */
    @Override
    public AbstractCRUDTO getCRUDTO() {
        // Describes this screen as a Create action on the NotificationAccount entity type.
        NotificationAccountCRUDTO crudto = new NotificationAccountCRUDTO();
        crudto.setEntityType("NotificationAccount"); // entityType //$NON-NLS-1$
        crudto.setAction("Create"); //$NON-NLS-1$
        return crudto;
    }

    /**
     * @return the accountList
     */
    public List<AccountTO> getAccountList() {
        return accountList;
    }

    /**
     * @param accountList the accountList to set
     */
    public void setAccountList(List<AccountTO> accountList) {
        this.accountList = accountList;
    }

    /**
     * Fetch the initialisation data
     */
    @Override
    public Object fetchInitializationData() {
        // If setCustomerKey was never called, the query uses the long default of 0.
        EntityKeyQueryTO queryTO = new EntityKeyQueryTO();
        queryTO.setEntityKey(customerKey);
        AccountListTO accountListTO = (AccountListTO) FlowFactory.getInstance()
                .getFlowController().getTO("AgreementAccountList", queryTO); //$NON-NLS-1$
        // Replaces accountList entirely. The null return means setInitializationDataOnScreen gets
        // null, which it ignores.
        setAccountList(accountListTO.getAccounts());

        return null;
    }

    /**
     * @param customerKey
     */
    public void setCustomerKey(long customerKey) {
        // Read only by fetchInitializationData, so it must be set before the screen fetches its
        // data.
        this.customerKey = customerKey;
    }

}
