/*
 * Shows the current customer's notification accounts in a table, lets the user filter them by
 * account, recipient, rule, BIC, currency and status, and builds the transfer objects for the
 * printed list and audit report. A fetch asks the flow controller for the accounts and stores them
 * in notificationAccountList. Each fetch also refills the recipients and rules lists, and the
 * table and combo tables are then repopulated from these shared lists. The list indices of
 * recipients and rules must stay aligned with the combo table model rows, because getQuery reads
 * the selected entry by position. Components are created lazily by their getters, so
 * setupMainPanel must run before anything touches cbxStatus or tblList. notifyAction and
 * validateScreen dispatch the Search, Reset, Register and view actions.
 */
package za.co.sb.admin.client.notification.account;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableCellRenderer;

import za.co.sb.admin.client.notification.NotificationCommonConstants;
import za.co.sb.admin.client.notification.NotificationStatus;
import za.co.sb.admin.client.notification.NotificationsSLVPanel;
import za.co.sb.admin.client.notification.rule.CustomerQueryBuilder;
import za.co.sb.admin.client.notification.util.MessagingState;
import za.co.sb.admin.client.notification.util.RowBuilder;
import za.co.sb.admin.client.notification.util.StatusInternationalizer;
import za.co.sb.admin.client.notification.util.TableUtil;
import za.co.sb.admin.to.account.AccountTO;
import za.co.sb.admin.to.auditlog.AuditRecordListTO;
import za.co.sb.admin.to.auditlog.AuditRecordTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.button.action.NavigationSBAction;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.hyperlink.SBHyperLink;
import za.co.sb.core.client.components.navigation.CustomerContext;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.ExternalTableCellEditorProvider;
import za.co.sb.core.client.components.table.ExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.editors.SBExternalEditor3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.LongTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.reference.to.CurrencyTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.platform.common.utils.currency.CurrencyDetails;
import za.co.sb.platform.to.notification.CommonNotificationListTO;
import za.co.sb.platform.to.notification.account.NotificationAccountAuditTO;
import za.co.sb.platform.to.notification.account.NotificationAccountCRUDTO;
import za.co.sb.platform.to.notification.account.NotificationAccountListTO;
import za.co.sb.platform.to.notification.account.NotificationAccountPrintAuditRecordTO;
import za.co.sb.platform.to.notification.account.NotificationAccountPrintListTO;
import za.co.sb.platform.to.notification.account.NotificationAccountPrintTO;
import za.co.sb.platform.to.notification.account.NotificationAccountQueryTO;
import za.co.sb.platform.to.notification.account.NotificationAccountTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientListTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientTO;
import za.co.sb.platform.to.notification.rule.NotificationRuleListTO;
import za.co.sb.platform.to.notification.rule.NotificationRuleTO;

/**
 * Screen component for the notification account list; the constants it uses for labels, messages,
 * FAP names and navigation actions come from NotificationAccountConstants and
 * NotificationCommonConstants.
 */
@SuppressWarnings("unchecked")
public class NotificationAccountListPanel extends NotificationsSLVPanel implements ScreenComponent,
        NotificationAccountConstants {

    private static final long serialVersionUID = 357561490218901370L;

    /**
     * A single editor instance is kept in a field so that notifyAction can call stop() on the same
     * editor the table holds; setTableData installs this instance on the table again each time.
     */
    NotificationAccountTableCellEditor externalTableCellEditorProvider = new NotificationAccountTableCellEditor();

    /**
     * Width shared by every search field; all of them are sized FIELD_WIDTH by 22.
     */
    private static final int FIELD_WIDTH = 200;

    private SBPanel mainPanel;

    private SBPanel pnlSearch;

    private SBPanel bottomBtnPanel;

    private SBScrollableTable3 tblList;

    private SBI18NButton btnRegister;

    private SBI18NButton btnSearch;

    private SBI18NButton btnPrint;

    private SBI18NButton btnReset;

    private SBJComboBox cbxStatus;

    private SBComboTable3 cbxAccount;

    private SBJComboBox cbxCustomerUser;

    private SBComboTable3 cbxRecipient;

    private SBComboTable3 cbxRule;

    private SBPanel pnlFirst;

    private SBPanel pnlSecond;

    private SBPanel searchResetButtonPanel;

    /**
     * Replaced, not merged, on every fetch; the table, the account combo, getNotificationAccount
     * and fetchReportTO all read whatever list was fetched last.
     */
    private List<NotificationAccountTO> notificationAccountList = new ArrayList<NotificationAccountTO>();

    private List<AccountTO> accountList = new ArrayList<AccountTO>();

    private SBTextField txtBic;

    private SBJComboBox cbxCurrency;

    /**
     * Row n of the recipient combo table model is recipients.get(n); index 0 holds a blank
     * placeholder added by fetchRecipientList.
     */
    private List<NotificationRecipientTO> recipients = new ArrayList<>();

    /**
     * Holds the same index alignment as recipients, here with the rule combo table, including the
     * blank placeholder at index 0.
     */
    private List<NotificationRuleTO> rules = new ArrayList<NotificationRuleTO>();

    /**
     * Must be set before fetchAuditReportData runs, because fetchAuditRecords reads its entity
     * key.
     */
    private NotificationAccountCRUDTO notificationAccountCRUDTO;

    /**
     * Output of fetchAuditReportData, stored here for callers to read back.
     */
    private NotificationAccountAuditTO notificationAccountAuditTO;

    /**
     * setupMainPanel must come first: it creates cbxStatus through getPnlFirst and tblList through
     * getTable, and the next steps use both.
     */
    public void initializeAndLayoutComponents() {

        setLayout(new GridLayout(1, 1));

        add(setupMainPanel());
        setStatusCombobox();

        // Only hyperlink cells showing VIEW_LABEL become editable, so a click on them opens
        // NotificationAccountTableCellEditor and its navigation action. Cells holding EMPTY_LABEL,
        // null or a key the row lacks stay plain.
        tblList.getSBAbstractTable3().setEditableCellController(new EditableCellController() {
            @Override
            public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow,
                    SBAbstractTable3 source) {
                return dataForRow.getValueKeyList().contains(colDataKey) && value != null
                        && NotificationCommonConstants.VIEW_LABEL.equals(dataForRow.getValue(colDataKey));
            }

            @Override
            public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow,
                    SBAbstractTable3 source) {
                return true;
            }
        });
        // Switches to a hand cursor over clickable link cells; see
        // NotificationRuleColumnMouseMotionListener.
        tblList.getSBAbstractTable3().addMouseMotionListener(new NotificationRuleColumnMouseMotionListener());
    }

    /**
     * Index 0 of this list is the default that resetComponents restores. getQuery turns the
     * selected text back into status codes with NotificationStatus.resolve.
     */
    private void setStatusCombobox() {
        for (String status : NotificationStatus.getI18NStatusList()) {
            cbxStatus.addItem(status);
        }
        cbxStatus.setSelectedIndex(0);
    }

    /**
     * Refetches the unfiltered list for the customer and repopulates every combo before clearing
     * selections. Clearing last means the new combo contents are left with nothing selected.
     */
    private void performReset() {

        fetchInitializationData();
        setTableData();
        populateAccountDrowDown();
        populateRecipientComboBox();
        populateRuleComboBox();
        populateCurency();
        resetComponents();

        // Register is enabled only when the customer state check passes and the user holds the
        // create FAP, which is the bank FAP for bank users and the customer FAP otherwise.
        getRegisterBtn().setEnabled(MessagingState.getInstance().checkCustomerState(this) && CheckFAP.isFAPSValid(Arrays.asList(UserSingleton.isBankUser() ? BVA_CREATE_FAP : CVA_CREATE_FAP)));
    }

    /**
     * Index 0 of the currency combo is ALL_LABEL, inserted by populateCurency. Each combo table
     * has its inner table selection removed, its index set to -1 and is then reset, so no filter
     * value survives.
     */
    private void resetComponents() {
        resetMessage();
        getTable().getSBAbstractTable3().removeSelection();
        getCbxAccount().getScrollableTable().getSBTable3().removeSelection();
        getCbxAccount().setSelectedIndex(-1);
        getCbxAccount().reset();
        getTxtBic().setText("");
        getCbxCurrency().setSelectedIndex(0);
        getCbxStatus().setSelectedIndex(0);
        getCbxCustomerUser().setSelectedIndex(-1);
        getCbxRecipient().getScrollableTable().getSBTable3().removeSelection();
        getCbxRecipient().setSelectedIndex(-1);
        getCbxRecipient().reset();
        getCbxRule().getScrollableTable().getSBTable3().removeSelection();
        getCbxRule().setSelectedIndex(-1);
        getCbxRule().reset();

    }

    /**
     * Runs the filtered query from getQuery. fetchNotificationAccountList returns false for an
     * empty result, which shows NO_MATCHING_RESULT_MSG. Because the account combo is rebuilt from
     * the search result, a filtered search narrows the account choices to the matched accounts.
     */
    public void performSearch() {

        resetMessage();
        if (!fetchNotificationAccountList(getQuery())) {
            setMessage(NO_MATCHING_RESULT_MSG);
        }

        getRegisterBtn().setEnabled(MessagingState.getInstance().checkCustomerState(this) && CheckFAP.isFAPSValid(Arrays.asList(UserSingleton.isBankUser() ? BVA_CREATE_FAP : CVA_CREATE_FAP)));
        setTableData();
        populateRecipientComboBox();
        populateAccountDrowDown();
        populateRuleComboBox();
    }

    /**
     * Rebuilds the table rows from notificationAccountList and adds derived columns. The renderer
     * and editor providers are set again after every rebuild.
     */
    private void setTableData() {
        TableUtil.populateTable(notificationAccountList, tblList.getSBTable3(),
                new RowBuilder<NotificationAccountTO>() {
                    @Override
                    protected void enrichRow(Data row, NotificationAccountTO to) {
                        // The status code is shown as its translated description.
                        row.addValue("StatusDescription",
                                getStatusDescription(to.getStatus()));
                        // NotificationNumber and RecipientNumber are both derived from whether the
                        // account has rules, so both show VIEW_LABEL or both show EMPTY_LABEL for
                        // a given row.
                        row.addValue("NotificationNumber",
                                to.getRules().isEmpty() ? NotificationCommonConstants.EMPTY_LABEL
                                        : NotificationCommonConstants.VIEW_LABEL);
                        row.addValue("RecipientNumber",
                                to.getRules().isEmpty() ? NotificationCommonConstants.EMPTY_LABEL
                                        : NotificationCommonConstants.VIEW_LABEL);
                    }
                });
        tblList.getSBAbstractTable3().setExternalTableCellRendererProvider(
                new NotificationAccountTableColumnRenderer());
        tblList.getSBAbstractTable3().setExternalTableCellEditorProvider(externalTableCellEditorProvider);
    }

    /**
     * Renders cells as hyperlinks. One SBHyperLink is shared by all cells, and its text is reset
     * on each call; a null value is shown as an empty string.
     */
    class NotificationAccountTableColumnRenderer implements ExternalTableCellRendererProvider {
        private final SBHyperLink hyperLink = new SBHyperLink();

        public NotificationAccountTableColumnRenderer() {
            // Opaque so the link paints its own background in the table.
            this.hyperLink.setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(SBAbstractTable3 table3, Object value, String columnName,
                Data dataForRow, SBExternalRenderer3 externalRenderer) {
            hyperLink.setText(String.valueOf(value == null ? "" : value));
            return this.hyperLink;
        }
    }

    /**
     * Edits link cells by returning a hyperlink that carries a navigation action. It remembers the
     * last external editor so that stop() can end the edit after navigation.
     */
    class NotificationAccountTableCellEditor implements ExternalTableCellEditorProvider {
        private SBHyperLink hyperLink = new SBHyperLink("");

        private SBExternalEditor3 editor3 = null;

        public NotificationAccountTableCellEditor() {
            hyperLink.setOpaque(true);
        }

        @Override
        public Component getTableCellEditorComponent(SBAbstractTable3 table3, Object value, String dataKey,
                Data dataForRow, SBExternalEditor3 externalEditor) {
            this.editor3 = externalEditor;
            // RecipientNumber cells open the recipient view; any other editable key
            // (NotificationNumber) opens the rule view.
            NavigationSBAction action = "RecipientNumber".equals(dataKey) ? VIEW_RECIPIENTS_NAVIGATION_ACTION
                    : VIEW_RULES_NAVIGATION_ACTION;
            // An empty cell value gets no action, so clicking it does nothing.
            hyperLink.setAction(dataForRow.getValue(dataKey).equals("") ? null : action);
            return hyperLink;
        }

        /**
         * Returns the link text unchanged, so ending an edit leaves the cell value as it was.
         */
        public Object getCellEditorValue(Component displayedComponent) {
            return hyperLink.getText();
        }

        /**
         * Ends the edit begun by the most recent getTableCellEditorComponent call; editor3 is
         * assigned only there.
         */
        public void stop() {
            this.editor3.stopCellEditing();
        }
    }

    /**
     * Sets a hand cursor while the mouse is over an enabled hyperlink cell with text, and the
     * default cursor anywhere else; dragging is ignored.
     */
    class NotificationRuleColumnMouseMotionListener implements MouseMotionListener {

        @Override
        public void mouseDragged(MouseEvent mouseEvent) {

        }

        @Override
        public void mouseMoved(MouseEvent event) {
            Point pnt = event.getPoint();
            SBAbstractTable3 table = tblList.getSBAbstractTable3();
            int row = table.rowAtPoint(pnt);
            int column = table.columnAtPoint(pnt);
            // rowAtPoint and columnAtPoint return -1 when the pointer is outside any cell; in that
            // case the cursor is left as it is.
            if (row == -1 || column == -1) {
                return;
            }
            // prepareRenderer returns the actual component for that cell, which for link columns
            // is the shared hyperlink with that cell's text, so the emptiness test reflects the
            // hovered cell.
            TableCellRenderer renderer = table.getCellRenderer(row, column);
            Component component = table.prepareRenderer(renderer, row, column);
            if (component instanceof SBHyperLink) {
                SBHyperLink hyperlink = (SBHyperLink) component;
                if (hyperlink != null && hyperlink.isEnabled() && !hyperlink.getText().isEmpty()) {
                    table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    table.setCursor(Cursor.getDefaultCursor());
                }
            } else {
                table.setCursor(Cursor.getDefaultCursor());
            }
        }

    }

    /**
     * Shared by the table rows and createAccountPrintTO, so the screen and the printout show the
     * same status wording.
     */
    public static String getStatusDescription(String status) {
        return StatusInternationalizer.getAccountStatus(status);
    }

    /**
     * Builds the search query from the filter fields. The customer key is always set, and each
     * other filter is added only when its field has a value.
     */
    private NotificationAccountQueryTO getQuery() {
        NotificationAccountQueryTO query = new NotificationAccountQueryTO();
        query.setCustomerKey(CustomerQueryBuilder.getCustomerKey());
        if (cbxAccount.getDisplayValue() != null) {
            // The account key comes from the selected row's AccountKey column and is sent as a
            // one-element key list.
            Long accountKey = (Long) cbxAccount.getSelectedRowValues().get("AccountKey");
            List<LongTO> accountKeyList = new ArrayList<LongTO>();
            accountKeyList.add(new LongTO(accountKey));
            query.setAccountKeys(accountKeyList);
        }
        if (cbxRecipient.getDisplayValue() != null) {
            int row = cbxRecipient.getScrollableTable().getSBTable3().getSelectedRow();
            if (row != -1) {
                // The view row is converted to a model row because sorting can reorder the view.
                // The model row equals the index into recipients, since that table was populated
                // from the same list.
                row = cbxRecipient.getScrollableTable().getSBTable3().convertRowIndexToModel(row);
                NotificationRecipientTO recipient = recipients.get(row);
                query.setRecipientKey(recipient.getEntityKey());
            }
        }
        if (cbxRule.getDisplayValue() != null) {
            int row = cbxRule.getScrollableTable().getSBTable3().getSelectedRow();
            if (row != -1) {
                // Same view-to-model mapping as for recipients; the model row indexes rules.
                row = cbxRule.getScrollableTable().getSBTable3().convertRowIndexToModel(row);
                NotificationRuleTO rule = rules.get(row);
                query.setRuleKey(rule.getNotificationRuleKey());
            }
        }
        // The BIC text is sent as typed, including an empty string.
        query.setBic(txtBic.getText());
        if (cbxCurrency.getSelectedItem() != null) {
            // Index 0 is ALL_LABEL and becomes null, meaning no currency filter; any other index
            // sends the selected currency code text.
            query.setCurrency(cbxCurrency.getSelectedIndex() == 0 ? null
                    : String.valueOf(cbxCurrency.getSelectedItem()));
        }
        if (cbxStatus.getSelectedItem() != null) {
            query.setStatusCodes(NotificationStatus.resolve((String) cbxStatus.getSelectedItem()).getStatusCode());
        }
        return query;
    }

    /**
     * Built once. The four rows use y = 0..3 through post-increment, and weightY 0.1/0.2/0.7/0.1
     * gives the table most of the spare height.
     */
    private SBPanel setupMainPanel() {

        if (mainPanel == null) {
            mainPanel = new SBPanel();
            mainPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
            int yIndex = 0;
            helper.x(0).y(yIndex++).anchorNW().fillNone().insetTop(5).weightX(1).weightY(0.1f)
                    .add(getRegisterBtn());
            helper.x(0).y(yIndex++).anchorNW().fillBoth().weightX(1).weightY(0.2f).add(getPnlSearch());
            helper.x(0).y(yIndex++).anchorNW().fillBoth().weightX(1).weightY(0.7f).add(getTable());
            helper.x(0).y(yIndex++).anchorNW().fillBoth().weightX(1).weightY(0.1f).add(getBottomBtnPanel());

        }

        return mainPanel;
    }

    /**
     * Holds only the Print button.
     */
    public SBPanel getBottomBtnPanel() {

        if (bottomBtnPanel == null) {
            bottomBtnPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(bottomBtnPanel);
            helper.x(0).y(0).anchorNW().insets(5, 1, 2, 1).weightX(0.9f).weightY(0).addSimpleField("btnPrint",
                    getPrintBtn(), false, FillBehavior.NONE, null);
        }
        return bottomBtnPanel;
    }

    public SBI18NButton getPrintBtn() {
        if (btnPrint == null) {
            // The first constructor argument is the same string the screen's action handling
            // compares, as with "Search", "Reset" and "Register" in notifyAction and
            // validateScreen.
            btnPrint = new SBNavButton("Print", "INIprint");
        }
        return btnPrint;
    }

    public SBI18NButton getRegisterBtn() {
        if (btnRegister == null) {
            btnRegister = new SBNavButton("Register", "INInotificationAccountRegister");
        }
        return btnRegister;
    }

    /**
     * The table layout is read from ch_notificationAccountTable.xml through the thread context
     * class loader, so that resource must be on the classpath.
     */
    public SBScrollableTable3 getTable() {
        if (tblList == null) {
            tblList = new SBScrollableTable3(new SBErrorTable(Thread.currentThread().getContextClassLoader()
                    .getResourceAsStream("ch_notificationAccountTable.xml")));
        }
        return tblList;
    }

    /**
     * Titled search box with the filter grid above the Search/Reset buttons.
     */
    private SBPanel getPnlSearch() {
        if (pnlSearch == null) {
            pnlSearch = new SBPanel();
            pnlSearch.setLayout(new GridBagLayout());
            pnlSearch.setBorder(new SBI18NTitledBorder("INIsearchAccounts"));

            FluentGridBagHelper helper = new FluentGridBagHelper(pnlSearch);
            helper.x(0).y(0).anchorNW().weightX(1).weightY(0.4f).fillHoriz().insets(3, 2, 0, 10).add(getPnlFirst());
            helper.x(0).y(1).anchorNW().weightX(1).weightY(0.6f).fillHoriz().insets(3, 2, 0, 10).add(getPnlSecond());
        }

        return pnlSearch;
    }

    private SBPanel getPnlSecond() {
        if (pnlSecond == null) {
            pnlSecond = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(pnlSecond);
            // Only the Search and Reset buttons live in this row.
            helper.x(0).y(0).insets(0, 5, 0, 5).anchorNW().weightX(0.25f).weightY(0).add(getSearchResetButtonPanel());
        }
        return pnlSecond;
    }

    private SBPanel getSearchResetButtonPanel() {
        if (searchResetButtonPanel == null) {
            searchResetButtonPanel = new SBPanel();
            searchResetButtonPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(searchResetButtonPanel);
            // The null checks keep existing buttons if this panel is ever rebuilt.
            if (btnSearch == null) {
                btnSearch = new SBNavButton("Search", "INIsearch");
            }
            if (btnReset == null) {
                btnReset = new SBNavButton("Reset", "INIreset");
            }

            helper.x(0).y(0).anchorNW().insets(5, 5, 0, 5).weightX(0).weightY(0).addSimpleField("btnSearch", btnSearch,
                    false, FillBehavior.NONE, null);
            helper.x(1).y(0).anchorNW().insets(5, 5, 0, 5).weightX(0).weightY(0).addSimpleField("btnReset", btnReset,
                    false, FillBehavior.NONE, null);
        }
        return searchResetButtonPanel;
    }

    /**
     * Lays out the six filters in a 2-by-3 grid: account, recipient and rule on the first row,
     * then BIC, currency and status on the second.
     */
    private SBPanel getPnlFirst() {

        if (pnlFirst == null) {
            pnlFirst = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(pnlFirst);
            helper.x(0).y(0).insets(0, 10, 5, 5).anchorNW().weightX(0.15f).weightY(1).addSimpleField(
                    "cbxAccountNumber", getCbxAccount(), false, FillBehavior.NONE, "INInotificationAccountNumber");
            helper.x(1).y(0).insets(0, 10, 5, 5).anchorNW().weightX(0.15f).weightY(1).addSimpleField("cbxRecipient",
                    getCbxRecipient(), false, FillBehavior.NONE, "INIrecipient");
            helper.x(2).y(0).insets(0, 10, 5, 5).anchorNW().weightX(0.15f).weightY(1).addSimpleField("cbxRule",
                    getCbxRule(), false, FillBehavior.NONE, "INInotificationRuleName");
            helper.x(0).y(1).insets(0, 10, 5, 5).anchorNW().weightX(0.15f).weightY(1).addSimpleField("txtBic",
                    getTxtBic(), false, FillBehavior.NONE, "INIbicSwift");
            helper.x(1).y(1).insets(0, 10, 5, 5).anchorNW().weightX(0.15f).weightY(1).addSimpleField("cbxCurrency",
                    getCbxCurrency(), false, FillBehavior.NONE, "INIcurrency");
            helper.x(2).y(1).insets(0, 10, 5, 5).anchorNW().weightX(0.15f).weightY(1).addSimpleField("cbxStatus",
                    getCbxStatus(), false, FillBehavior.NONE, "INIstatus");
        }

        return pnlFirst;
    }

    private SBComboTable3 getCbxRecipient() {
        if (cbxRecipient == null) {
            cbxRecipient = new SBComboTable3(null, "ch_notificationAccountRecipientTable.xml", 1, 3);
            ComponentDimensionUtility.setDimensions(cbxRecipient, FIELD_WIDTH, 22);
        }
        return cbxRecipient;
    }

    private SBComboTable3 getCbxRule() {
        if (cbxRule == null) {
            cbxRule = new SBComboTable3(null, "ch_notificationAccountRuleTable.xml", 0, 2);
            ComponentDimensionUtility.setDimensions(cbxRule, FIELD_WIDTH, 22);
        }
        return cbxRule;
    }

    private SBJComboBox getCbxStatus() {
        if (cbxStatus == null) {
            cbxStatus = new SBJComboBox();
            ComponentDimensionUtility.setDimensions(cbxStatus, FIELD_WIDTH, 22);
        }
        return cbxStatus;
    }

    private SBComboTable3 getCbxAccount() {
        if (cbxAccount == null) {
            cbxAccount = new SBComboTable3(null, "ch_notificationAgreementAccountTable.xml", 0, 7);

            ComponentDimensionUtility.setDimensions(cbxAccount, FIELD_WIDTH, 22);
        }
        return cbxAccount;
    }

    private SBTextField getTxtBic() {
        if (txtBic == null) {
            txtBic = new SBTextField();
            ComponentDimensionUtility.setDimensions(txtBic, FIELD_WIDTH, 22);

        }
        return txtBic;
    }

    private SBJComboBox getCbxCurrency() {
        if (cbxCurrency == null) {
            cbxCurrency = new SBJComboBox(true);
            ComponentDimensionUtility.setDimensions(cbxCurrency, FIELD_WIDTH, 22);
        }
        return cbxCurrency;
    }

    /**
     * Fetches the unfiltered list for the current customer. The result lives in the fields, so
     * null is returned, and setInitializationDataOnScreen reads the fields instead of its
     * argument.
     */
    public Object fetchInitializationData() {
        NotificationAccountQueryTO query = new NotificationAccountQueryTO();
        query.setCustomerKey(CustomerQueryBuilder.getCustomerKey());
        fetchNotificationAccountList(query);
        return null;
    }

    /**
     * Both lists are cleared first so old entries never remain. They are refilled only when the
     * customer state check passes, and stay empty otherwise, which leaves the recipient and rule
     * combos empty.
     */
    private void fetchRelatedData() {
        recipients.clear();
        rules.clear();
        if (MessagingState.getInstance().checkCustomerState()) {
            fetchRecipientList();
            fetchRulesList();
        }
    }

    /**
     * Every account fetch also updates MessagingState from the response and refetches recipients
     * and rules. The return value tells whether any account matched.
     */
    private boolean fetchNotificationAccountList(NotificationAccountQueryTO notificationAccountQueryTO) {
        final NotificationAccountListTO notificationAccountListTO = (NotificationAccountListTO) FlowFactory
                .getInstance().getFlowController().getTO("FetchNotificationAccounts", notificationAccountQueryTO);
        setNotificationAccountList(notificationAccountListTO.getList());
        MessagingState.getInstance().update((CommonNotificationListTO) notificationAccountListTO);
        fetchRelatedData();
        return !notificationAccountListTO.getList().isEmpty();
    }

    private void fetchRecipientList() {
        EntityKeyQueryTO query = new EntityKeyQueryTO();
        query.setEntityKey(CustomerQueryBuilder.getCustomerKey());
        NotificationRecipientListTO recipientListTO = (NotificationRecipientListTO) FlowFactory.getInstance()
                .getFlowController().getTO("FetchNotificationRecipientListForCustomer", query);
        // The blank placeholder goes in first so that row 0 of the combo is an empty choice and
        // later rows keep their list indices.
        recipients.add(new NotificationRecipientTO());
        recipients.addAll(recipientListTO.getList());
    }

    private void fetchRulesList() {
        EntityKeyQueryTO query = new EntityKeyQueryTO();
        query.setEntityKey(CustomerQueryBuilder.getCustomerKey());
        NotificationRuleListTO listTO = (NotificationRuleListTO) FlowFactory.getInstance().getFlowController()
                .getTO("FetchNotificationRuleListForCustomer", query);
        // Same placeholder-first layout as fetchRecipientList, keeping rules aligned with the rule
        // combo rows.
        rules.add(new NotificationRuleTO());
        rules.addAll(listTO.getList());

    }

    /**
     * Fills the table and every combo from the fetched fields, then clears all selections. An
     * empty result shows NO_MATCHING_RESULT_MSG.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        setTableData();
        populateAccountDrowDown();
        populateCurency();
        populateRecipientComboBox();
        populateRuleComboBox();
        updateButtonsPanel();
        resetComponents();
        if (getNotificationAccountList().isEmpty()) {
            setMessage(NO_MATCHING_RESULT_MSG);
        }
        MessagingState.getInstance().checkCustomerState(this);
    }

    /**
     * Same enable rule as in performReset and performSearch, written here with literal FAP names
     * for bank and customer users.
     */
    private void updateButtonsPanel() {
        getRegisterBtn().setEnabled(
                MessagingState.getInstance().checkCustomerState()
                        && CheckFAP.isFAPSValid(Arrays.asList(new String[] { UserSingleton.isBankUser()
                                ? "BVANotificationsNotificationAccountsCreate"
                                : "NotificationsNotificationAccountsCreate" })));
    }

    /**
     * A local list shadows the accountList field. The blank first entry gives an empty choice at
     * row 0, followed by one row per fetched notification account.
     */
    private void populateAccountDrowDown() {
        List<NotificationAccountTO> accountList = new ArrayList<NotificationAccountTO>();
        accountList.add(new NotificationAccountTO());
        accountList.addAll(notificationAccountList);
        TableUtil.populateTable(accountList, getCbxAccount().getScrollableTable().getSBTable3(),
                new RowBuilder<NotificationAccountTO>() {
                    @Override
                    protected void enrichRow(Data row, NotificationAccountTO to) {
                        // The Country column is filled only when the account has a country code;
                        // that code is resolved to a display name.
                        if (to.getCountry() != null) {
                            row.addValue("Country", CountryDetails.getInstance().getCountry(to.getCountry())
                                    .getCountryName());
                        }
                    }
                });
    }

    /**
     * Clears the combo and adds each currency code in the map's iteration order. ALL_LABEL is
     * inserted at index 0 last, and getQuery and resetComponents depend on it being there.
     */
    private void populateCurency() {
        getCbxCurrency().removeAllItems();
        Map<String, CurrencyTO> currencies = CurrencyDetails.getInstance().getCurrencyList();
        for (String currency : currencies.keySet()) {
            getCbxCurrency().addItem(currencies.get(currency).getCurrencyCode());
        }
        getCbxCurrency().insertItemAt(ALL_LABEL, 0);
    }

    private void populateRecipientComboBox() {
        TableUtil.populateTable(recipients, getCbxRecipient().getScrollableTable().getSBTable3());
    }

    private void populateRuleComboBox() {
        TableUtil.populateTable(rules, getCbxRule().getScrollableTable().getSBTable3());
    }

    public void notifyAction(String actionKey) {

        // After a view link is used, the edit is stopped and the table rebuilt so the cell leaves
        // edit mode. These keys then fall through the later checks without matching.
        if ("ViewRecipients".equals(actionKey) || "ViewRules".equals(actionKey)) {
            externalTableCellEditorProvider.stop();
            setTableData();
        }

        if ("AccountDetailsClickAction".equals(actionKey)) {
            // Navigation to the details screen fires only when a table row is selected.
            int row = tblList.getSBErrorTable().getSelectedRow();
            if (row != -1) {
                FlowFactory.getInstance().getFlowController().fireAction("ViewNotificationAccountDetails");
            }
            return;
        }
        if ("Reset".equals(actionKey)) {
            // Reset clears and refetches, then searches again with the now-empty filters, so the
            // account list is fetched twice.
            performReset();
            performSearch();
            return;
        }

        if ("Search".equals(actionKey)) {
            performSearch();
            return;
        }

    }

    @Override
    public boolean validateScreen(String action) {
        // Reset needs confirmation: option 0 ("INIproceed") returns true and lets the reset go
        // ahead, and cancel or closing the dialog returns false. Reset is matched ignoring case,
        // while Register must match exactly.
        if ("Reset".equalsIgnoreCase(action)) {
            SBMessage message = new SBMessage(2, "WRNNotificationAccountResetConfirmation");
            String[] options = new String[] { "INIproceed", "INIcancel" };
            int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIresetConfirmation",
                    0, 2, options);
            return optionSelected == 0 ? true : false;
        } else if ("Register".equals(action)) {
            // Register is allowed only when the messaging state check passes.
            return MessagingState.getInstance().checkMessagingState(this);
        }
        return true;
    }

    public void setNotificationAccountList(List<NotificationAccountTO> notificationAccountList) {
        // Stores the given list itself; later changes to it show in the table on the next
        // setTableData.
        this.notificationAccountList = notificationAccountList;
    }

    public List<NotificationAccountTO> getNotificationAccountList() {
        return notificationAccountList;
    }

    public List<AccountTO> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<AccountTO> accountList) {
        this.accountList = accountList;
    }

    public SBJComboBox getCbxCustomerUser() {
        if (cbxCustomerUser == null) {
            cbxCustomerUser = new SBJComboBox(true);
            ComponentDimensionUtility.setDimensions(cbxCustomerUser, FIELD_WIDTH, 22);
        }
        return cbxCustomerUser;
    }

    /**
     * Reads NotificationAccountKey from the table's action row and returns the fetched account
     * with that key by linear search, or null when none matches.
     */
    public NotificationAccountTO getNotificationAccount() {
        SBAbstractTable3 table = getTable().getSBTable3();
        Data data = table.getTableDataForAction();
        Long accountKey = Long.valueOf(table.getValue(data, "NotificationAccountKey"));
        for (NotificationAccountTO account : notificationAccountList) {
            if (account.getNotificationAccountKey().equals(accountKey)) {
                return account;
            }
        }
        return null;
    }

    /**
     * Builds the audit report for the account held in notificationAccountCRUDTO, which must be set
     * first. The fetched audit list must not be empty, because the loop calls next() before it
     * checks hasNext().
     */
    public void fetchAuditReportData() {
        NotificationAccountAuditTO reportTO = new NotificationAccountAuditTO();
        List<NotificationAccountPrintAuditRecordTO> records = new ArrayList<NotificationAccountPrintAuditRecordTO>();
        List<AuditRecordTO> auditRecordList = fetchAuditRecords().getList();
        // Sorts the fetched list in place, oldest first, so the last element is the latest record.
        Collections.sort(auditRecordList, new Comparator<AuditRecordTO>() {

            @Override
            public int compare(AuditRecordTO o1, AuditRecordTO o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
        // The header time is formatted as day, month and four-digit year with no separators.
        DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
        Iterator<AuditRecordTO> it = auditRecordList.listIterator();
        AuditRecordTO auditTO = null;
        // the latest record goes into the report header, all earlier ones into the record list
        do {
            auditTO = it.next();
            NotificationAccountPrintAuditRecordTO record = new NotificationAccountPrintAuditRecordTO();
            String message = formatMessage(auditTO);
            record.setDescription(message);
            // Only records that still have a successor are kept. For three records dated d1<d2<d3,
            // d1 and d2 are added; the object built for d3 is dropped, and auditTO still points at
            // d3 after the loop, which fills the header.
            if (it.hasNext()) {
                records.add(record);
            }
        } while (it.hasNext());
        reportTO.setRecords(records);
        reportTO.setUserId(auditTO.getUserId());
        reportTO.setAction(auditTO.getAuditEventID());
        reportTO.setDateTime(dateFormat.format(auditTO.getDate()));
        // Only bank users get the customer id, name and status from the customer context on the
        // report.
        if (UserSingleton.isBankUser()) {
            CustomerContext customerContext = FlowFactory.getInstance().getFlowController().getCustomerContext();
            reportTO.setCustomerId(String.valueOf(customerContext.getDisplayCode()));
            reportTO.setCustomerName(customerContext.getName());
            reportTO.setStatus(customerContext.getStatusCode());
        }
        setNotificationAccountAuditTO(reportTO);
    }

    /**
     * Without a sub-category, the category is the message key and the entity name is its single
     * parameter; with one, the sub-category is the key and the record's tokens are the parameters.
     * The result is the user id, a space, then the translated message.
     */
    private String formatMessage(AuditRecordTO auditTO) {
        String mesageKey = null;
        String[] params = null;
        if (auditTO.getMessageSubCategory() == null) {
            mesageKey = auditTO.getMessageCategory();
            params = new String[] { auditTO.getEntityName() };
        } else {
            mesageKey = auditTO.getMessageSubCategory();
            params = auditTO.getTokens();
        }
        return auditTO.getUserId()
                .concat(" ")
                .concat(Internationalizer.getInstance().retrieveAndFormatMessage(auditTO.getMessageDomain(), mesageKey,
                        params));

    }

    /**
     * The audit records are looked up by the entity key of notificationAccountCRUDTO.
     */
    private AuditRecordListTO fetchAuditRecords() {
        EntityKeyQueryTO queryTO = new EntityKeyQueryTO();
        queryTO.setEntityKey(notificationAccountCRUDTO.getEntityKey());
        return (AuditRecordListTO) (Object) FlowFactory.getInstance().getFlowController()
                .getTO("FetchAuditRecords", queryTO);
    }

    public NotificationAccountCRUDTO getNotificationAccountCRUDTO() {
        return notificationAccountCRUDTO;
    }

    public void setNotificationAccountCRUDTO(NotificationAccountCRUDTO notificationAccountCRUDTO) {
        this.notificationAccountCRUDTO = notificationAccountCRUDTO;
    }

    public NotificationAccountAuditTO getNotificationAccountAuditTO() {
        return notificationAccountAuditTO;
    }

    public void setNotificationAccountAuditTO(NotificationAccountAuditTO notificationAccountAuditTO) {
        this.notificationAccountAuditTO = notificationAccountAuditTO;
    }

    /**
     * Flattens the fetched accounts into print rows. An account with no rules gives one row;
     * otherwise there is one row per rule-recipient pair, so two rules with 3 and 1 recipients
     * give 4 rows. A rule with no recipients adds nothing. Both arguments are ignored.
     */
    public TransferObject fetchReportTO(Object objectFromSetup, String action) {
        NotificationAccountPrintListTO reportTO = new NotificationAccountPrintListTO();
        for (NotificationAccountTO notificationAccountTO : getNotificationAccountList()) {
            if (notificationAccountTO.getRules().isEmpty()) {
                NotificationAccountPrintTO accountPrintTO = createAccountPrintTO(notificationAccountTO);
                reportTO.getList().add(accountPrintTO);
            } else {
                for (NotificationRuleTO ruleTO : notificationAccountTO.getRules()) {
                    for (NotificationRecipientTO recipientTO : ruleTO.getRecipientList()) {
                        NotificationAccountPrintTO accountPrintTO = createAccountPrintTO(notificationAccountTO);
                        accountPrintTO.setNotificationRuleName(ruleTO.getNotificationName());
                        accountPrintTO.setRecipientNumber(recipientTO.getRecipientNumber());
                        reportTO.getList().add(accountPrintTO);
                    }
                }
            }
        }
        if (UserSingleton.isBankUser()) {
            CustomerContext customerContext = FlowFactory.getInstance().getFlowController().getCustomerContext();
            reportTO.setCustomerId(String.valueOf(customerContext.getDisplayCode()));
            reportTO.setCustomerName(customerContext.getName());
            reportTO.setStatus(customerContext.getStatusCode());
        }
        return reportTO;

    }

    /**
     * Copies the fields shared by every print row for an account; the rule and recipient are set
     * by the caller when present.
     */
    private NotificationAccountPrintTO createAccountPrintTO(NotificationAccountTO notificationAccountTO) {
        NotificationAccountPrintTO result = new NotificationAccountPrintTO();
        result.setAccountNumber(notificationAccountTO.getAccountNumber());
        result.setBic(notificationAccountTO.getBic());
        result.setCurrency(notificationAccountTO.getCurrency());
        result.setStatus(getStatusDescription(notificationAccountTO.getStatus()));
        return result;
    }

}
