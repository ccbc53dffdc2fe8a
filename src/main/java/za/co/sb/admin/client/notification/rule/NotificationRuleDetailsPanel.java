/*
 * Abstract Swing panel that shows one notification rule: its name and description, tabs supplied
 * by a subclass, and a row of action buttons. The constructor only stores the rule.
 * fetchInitializationData then loads the full CRUD transfer object and the audit report through
 * the flow controller, and setInitializationDataOnScreen fills the labels, lets the subclass fill
 * its tabs and sets which buttons are enabled. crudTO stays null until the fetch runs, so the
 * fetch must happen before the screen is populated or getCRUDTO is called. validateScreen asks for
 * confirmation before actions run, and notifyAction copies any decline reason onto crudTO.
 */
package za.co.sb.admin.client.notification.rule;

import java.awt.GridBagLayout;
import java.util.Collections;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.notification.ActionConfirmation;
import za.co.sb.admin.client.notification.ButtonUtils;
import za.co.sb.admin.client.notification.NotificationUtils;
import za.co.sb.admin.client.notification.util.MessagingState;
import za.co.sb.admin.client.notification.util.RowBuilder;
import za.co.sb.admin.client.notification.util.TableUtil;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.CustomerContext;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.platform.to.notification.CustomerTO;
import za.co.sb.platform.to.notification.NotificationAuditReportQueryTO;
import za.co.sb.platform.to.notification.NotificationAuditReportTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientTO;
import za.co.sb.platform.to.notification.rule.NotificationRuleCRUDTO;
import za.co.sb.platform.to.notification.rule.NotificationRuleTO;

/**
 * A panel that displays the details of a Notification Rule
 */
public abstract class NotificationRuleDetailsPanel extends SBPanel implements ScreenComponent, NotificationRuleConstants {

    // --------- Constants --------- //

    private static final long serialVersionUID = 2892526491023426574L;
    /**
     * Action name passed to NotificationUtils.filterLastAction when the audit report is opened
     * through the ViewAuditReport action.
     */
    private static final String VIEW_ACTION = "View";

    /**
     * Confirmation prompts, each keyed by a message key; AUDIT, CANCEL and DECLINE are asked with
     * the rule name as an argument, UPDATE and DELETE with none.
     */
    private static final ActionConfirmation UPDATE = new ActionConfirmation("WRNNotificationRuleUpdateConfirmation");
    private static final ActionConfirmation AUDIT = new ActionConfirmation("WRNNotificationRuleAuditConfirmation");
    private static final ActionConfirmation DELETE = new ActionConfirmation("WRNNotificationRuleDeleteConfirmation");
    private static final ActionConfirmation CANCEL = new ActionConfirmation("WRNNotificationRuleCancelConfirmation");
    private static final ActionConfirmation DECLINE = new ActionConfirmation("WRNNotificationRuleDeclineConfirmation");

    /**
     * Prefix used both for the details border title key (with "Details" appended) and as the audit
     * report header.
     */
    private static final String INI_NOTIFICATION_RULE = "INInotificationRule";


    // --------- Components --------- //

    private SBPanel pnlGeneral;
    private SBLabel lblName;
    private SBLabel lblDescription;
    private SBI18NTabbedPane pnlTabs;
    private ButtonsPanel pnlButtons;


    // --------- Data --------- //

    protected NotificationRuleTO notificationRule;
    /**
     * Audit report loaded once per fetch, with its action list reversed; fetchReportTO and
     * getReportTo return this same instance.
     */
    private NotificationAuditReportTO reportTo;


    // --------- Attributes --------- //

    private SBScrollableTable3 recipientTable;
    /**
     * Null until fetchInitializationData runs; the populate methods, button state checks and
     * notifyAction all read it.
     */
    protected NotificationRuleCRUDTO crudTO;
    /**
     * Set only on the Decline path of validateScreen; notifyAction copies it onto crudTO for the
     * Decline action only.
     */
    private String declineReason;
    private SelectionTable<String> channelsTable;


    // --------- Lifecycle --------- //

    public NotificationRuleDetailsPanel(NotificationRuleTO notificationRule) {
        // Only stores the rule; components are built later by the lazy getters, and data is loaded
        // in fetchInitializationData.
        this.notificationRule = notificationRule;
    }


    // --------- ScreenComponent --------- //

    @Override
    public AbstractCRUDTO getCRUDTO() {
        // The person key is filled on every call, so the returned object reflects it even if
        // crudTO was replaced by a later fetch.
        NotificationUtils.fillPersonKey(crudTO);
        return crudTO;
    }

    /**
     * Three stacked rows: vertical weights of 0.05 and 0.95 give the tabs almost all the extra
     * height, and weightY 0 keeps the buttons at their natural height at the bottom.
     */
    public void initializeAndLayoutComponents() {
        setLayout(new GridBagLayout());
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        helper.x(0).y(0).anchorNW().fillBoth().weightX(1.0f).weightY(0.05f).add(getPnlGeneral());
        helper.x(0).y(1).anchorNW().fillBoth().weightX(1.0f).weightY(0.95f).add(getPnlTabs());
        helper.x(0).y(2).anchorS().fillHoriz().weightX(1.0f).weightY(0.0f).add(getPnlButtons());
    }

    public Object fetchInitializationData() {
        // The rule passed to the constructor is the query for the "FetchNotificationRuleDetails"
        // action. Returning null is harmless because setInitializationDataOnScreen ignores its
        // argument and reads the fields instead.
        crudTO = (NotificationRuleCRUDTO) FlowFactory.getInstance().getFlowController().getTO("FetchNotificationRuleDetails", notificationRule);
        fetchAuditReport();
        return null;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
       // Order matters only in that all three steps read crudTO; the buttons are enabled last,
       // once the data they depend on has been shown.
       populateGeneralPanel();
       populateTabs();
       getPnlButtons().updateButtonsState();
    }

    /**
     * Called after the general panel is filled; implementations fill the panels they returned from
     * getTabs, for example through populateChannelTab or populateRecipientTab.
     */
    protected abstract void populateTabs();

    protected void populateChannelTab() {
        // The delivery method is matched against the item values "SMS" and "E-Mail" registered in
        // getChannelTab.
        getChannelTab().setSelected(crudTO.getDeliveryMethod());
    }

    protected void populateRecipientTab() {
        // Each recipient becomes one table row, and enrichRow adds a FullName column built as
        // first name, a space, then surname; by Java string concatenation a null part shows as the
        // text "null".
        TableUtil.populateTable(crudTO.getRecipientList(), getRecipientTable(), new RowBuilder<NotificationRecipientTO>() {
            @Override protected void enrichRow(Data row, NotificationRecipientTO to) {
                row.addValue("FullName", to.getFirstName() + " " + to.getSurname());
            }
        });
    }

    private void populateGeneralPanel() {
        getLblName().setText(crudTO.getNotificationName());
        getLblDescription().setText(crudTO.getNotificationDescription());
    }

    public void notifyAction(String actionKey) {
        // Any action other than Decline sets the reason to null, so a reason entered for an
        // earlier decline does not stay on crudTO.
        crudTO.setDeclineReason("Decline".equals(actionKey) ? declineReason : null);
    }

    @Override
    public void notifyActionDone(String actionKey) {
        // Completing an Audit triggers ViewAuditReport, which makes fetchReportTO filter the
        // report before returning it.
        if ("Audit".equals(actionKey)) {
            FlowFactory.getInstance().getFlowController().fireAction("ViewAuditReport");
        }
    }

    public void reportRendered(String action) {
        // Only the Print action shows a message; any earlier message is cleared first so the
        // printed notice replaces it.
        if ("Print".equals(action)) {
            resetMessage();
            setMessage(new SBMessage(-1, "gMSGreportPrinted"));
        }
    }


    // --------- Components --------- //

    public SBPanel getPnlGeneral() {
        // Built once; name and description sit side by side, each with half the horizontal weight.
        if (pnlGeneral == null) {
            pnlGeneral = new SBPanel();
            pnlGeneral.setBorder(new SBI18NTitledBorder(INI_NOTIFICATION_RULE + "Details"));
            FluentGridBagHelper helper = new FluentGridBagHelper(pnlGeneral);
            helper.x(0).y(0).insets(0, 10, 0, 5).anchorNW().weightX(0.5f).weightY(1.0f).
                    addSimpleField("lblName", getLblName(), false, FillBehavior.HORIZONTAL, "INInotificationName");
            helper.x(1).y(0).insets(0, 10, 0, 5).anchorNW().weightX(0.5f).weightY(1.0f).
                    addSimpleField("lblDescription", getLblDescription(), false, FillBehavior.HORIZONTAL, "INInotificationDescription");
        }
        return pnlGeneral;
    }

    public SBI18NTabbedPane getPnlTabs() {
        if (pnlTabs == null) {
            pnlTabs = new SBI18NTabbedPane();
            // Tabs are added in the map's iteration order, so a subclass needs an ordered map,
            // such as a LinkedHashMap, to control tab order; each key is the tab title.
            for (Map.Entry<String, JPanel> entry : getTabs().entrySet()) {
                pnlTabs.add(entry.getKey(), entry.getValue());
            }
        }
        return pnlTabs;
    }

    protected abstract Map<String, JPanel> getTabs();

    protected SelectionTable<String> getChannelTab() {
        // Disabled so the channel selection is shown read-only; only the two items added here can
        // be selected.
        if (channelsTable == null) {
            channelsTable = new SelectionTable<String>("INIdeliveryChannels");
            channelsTable.setEnabled(false);
            channelsTable.setBorder(BorderFactory.createEmptyBorder(5, 20, 5, 20));
            channelsTable.addItem("SMS", "INIsms");
            channelsTable.addItem("E-Mail", "INIemail1");
        }
        return channelsTable;
    }

    protected SBScrollableTable3 getRecipientTable() {
        if (recipientTable == null) {
            // The column layout is read from a classpath resource through the context class
            // loader; getResourceAsStream returns null if that resource cannot be found.
            recipientTable = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("ch_notificationRuleRecipientSimpleTable.xml")));
        }
        return recipientTable;
    }

    public ButtonsPanel getPnlButtons() {
        if (pnlButtons == null) {
            // The inner panel reads the outer crudTO when its buttons are updated, so it depends
            // on the outer panel's state.
            pnlButtons = new ButtonsPanel();
        }
        return pnlButtons;
    }

    public SBLabel getLblName() {
        if (lblName == null) {
            lblName = new SBLabel();
            ComponentDimensionUtility.setDimensions(lblName, FIELD_WIDTH, 22);
        }
        return lblName;
    }

    public SBLabel getLblDescription() {
        if (lblDescription == null) {
            lblDescription = new SBLabel();
            ComponentDimensionUtility.setDimensions(lblDescription, FIELD_WIDTH, 22);
        }
        return lblDescription;
    }



    // --------- Audit --------- //

    /**
     * Fetches the audit report and transforms it to be accurate and displayable
     */
    private void fetchAuditReport() {
        // Audit entries are queried by the current customer key together with this rule's key.
        NotificationAuditReportQueryTO query = new NotificationAuditReportQueryTO();
        query.setCustomerKey(CustomerQueryBuilder.getCustomerKey());
        query.setEntityKey(notificationRule.getNotificationRuleKey());
        reportTo = (NotificationAuditReportTO) FlowFactory.getInstance().getFlowController().getTO("FetchNotificationRuleAuditReport", query);
        // Enrichment runs before the reversal; Collections.reverse reorders the action list in
        // place, so that list must be modifiable.
        enrichAuditReport();
        Collections.reverse(reportTo.getActions());
    }

    /**
     * Enriches the audit report with the necessary information for it to be displayed and functional.
     */
    private void enrichAuditReport() {
        // Only bank users get customer identification on the report, copied from the current
        // customer context; for other users the customer is left as fetched.
        if (UserSingleton.isBankUser()) {
            CustomerContext customer = FlowFactory.getInstance().getFlowController().getCustomerContext();
            reportTo.setCustomer(new CustomerTO());
            reportTo.getCustomer().setId(customer.getDisplayCode());
            reportTo.getCustomer().setName(customer.getName());
            reportTo.getCustomer().setStatus(customer.getStatusCode());
        }
        reportTo.setHeader(INI_NOTIFICATION_RULE);
        reportTo.setEntityId(notificationRule.getNotificationName());
        NotificationUtils.enrichAuditRecords(reportTo);
    }

    public TransferObject fetchReportTO(Object objectFromSetup, String action) {
        if ("ViewAuditReport".equals(action)) {
            // Filtering changes the stored reportTo itself, so each later ViewAuditReport call
            // filters the already filtered report again.
            NotificationUtils.filterLastAction(reportTo, VIEW_ACTION);
        }
        return reportTo;
    }

    @Override
    public boolean validateScreen(String action) {
        // A Java switch on a null String throws NullPointerException, so the action must never be
        // null.
        switch (action){
            // For Delete and Update the messaging state is checked first; if that check fails, the
            // && skips the confirmation prompt.
            case "Delete": return MessagingState.getInstance().checkMessagingState(this) && DELETE.requestConfirmation();
            case "Audit": return AUDIT.requestConfirmation(notificationRule.getNotificationName());
            case "Update": return MessagingState.getInstance().checkMessagingState(this) && UPDATE.requestConfirmation();
            case "Cancel": return CANCEL.requestConfirmation(notificationRule.getNotificationName());
            case "Decline":
                // Decline needs both a confirmation and a reason; a cancelled dialog (null) or a
                // blank reason fails StringUtils.isNotBlank and stops the action.
                if (DECLINE.requestConfirmation(notificationRule.getNotificationName())){
                    declineReason = SBI18NDisplayDialog.showI18DeclineReasonDialog();
                    return StringUtils.isNotBlank(declineReason);
                }
                return false;
        }
        // Every other action, such as Authorise, Print, Export or BackToList, goes ahead without a
        // prompt.
        return true;
    }

    public class ButtonsPanel extends SBPanel {

        // -------- Constants -------- //
        private static final long serialVersionUID = -5795675151829252951L;


        // -------- Components -------- //

        private SBPanel pnlBottom;
        private SBPanel pnlLeft;
        private SBPanel pnlRight;

        private SBI18NButton btnUpdate;
        private SBI18NButton btnDelete;
        private SBI18NButton btnCancel;
        private SBI18NButton btnDecline;
        private SBI18NButton btnAuthorise;
        private SBI18NButton btnAudit;
        private SBI18NButton btnPrint;
        private SBI18NButton btnExport;
        private SBI18NButton btnBack;


        // -------- Lifecycle -------- //

        public ButtonsPanel() {
            // Calling the getters here creates the six action buttons, and they all stay disabled
            // until updateButtonsState runs with loaded data.
            disableButtons();
            setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(this);
            // The first row places the left and right button groups at opposite ends and stretches
            // across the width; the back button sits alone on the next row, anchored top-right.
            helper.fillHoriz().weightX(1.0f).weightY(1.0f).add(UIUtilities.createHorizontalOppositeAlignedPanel(getPnlLeft(), getPnlRight())).newRow()
                    .fillNone().anchorNE().add(getPnlBottom());
        }


        // -------- Logic -------- //

        public void updateButtonsState(){
            // Each check receives the bank-user flag, crudTO and two permission keys, one with the
            // "BVA" prefix and one without; Decline and Authorise share the same Authorise keys.
            // The fields are used directly, which relies on the constructor having created them.
            boolean isBankUser = UserSingleton.isBankUser();

            btnUpdate.setEnabled(ButtonUtils.isUpdateEnabled(isBankUser, crudTO, "BVANotificationsNotificationRulesUpdate", "NotificationsNotificationRulesUpdate"));
            btnDelete.setEnabled(ButtonUtils.isDeleteEnabled(isBankUser, crudTO, "BVANotificationsNotificationRulesDelete", "NotificationsNotificationRulesDelete"));
            btnCancel.setEnabled(ButtonUtils.isCancelEnabled(isBankUser, crudTO, "BVANotificationsNotificationRulesCancel", "NotificationsNotificationRulesCancel"));
            btnDecline.setEnabled(ButtonUtils.isDeclineEnabled(isBankUser, crudTO, "BVANotificationsNotificationRulesAuthorise", "NotificationsNotificationRulesAuthorise"));
            btnAudit.setEnabled(ButtonUtils.isAuditEnabled(isBankUser, crudTO, "BVANotificationsNotificationRulesAudit", "NotificationsNotificationRulesAudit"));
            btnAuthorise.setEnabled(ButtonUtils.isAuthoriseEnabled(isBankUser, crudTO, "BVANotificationsNotificationRulesAuthorise", "NotificationsNotificationRulesAuthorise"));
        }


        private void disableButtons(){
            getBtnUpdate().setEnabled(false);
            getBtnDelete().setEnabled(false);
            getBtnCancel().setEnabled(false);
            getBtnDecline().setEnabled(false);
            getBtnAudit().setEnabled(false);
            getBtnAuthorise().setEnabled(false);
        }


        // -------- Components -------- //

        public SBPanel getPnlRight() {
            if (pnlRight == null) {
                pnlRight = new SBPanel();
                pnlRight.setLayout(new GridBagLayout());
                FluentGridBagHelper helper = new FluentGridBagHelper(pnlRight);
                // Print and Export are never disabled by this class, so they stay usable in every
                // rule state.
                helper.insetRight(5).add(getBtnPrint()).add(getBtnExport());
            }
            return pnlRight;
        }

        public SBPanel getPnlLeft() {
            if (pnlLeft == null) {
                pnlLeft = new SBPanel();
                pnlLeft.setLayout(new GridBagLayout());
                FluentGridBagHelper helper = new FluentGridBagHelper(pnlLeft);
                // Buttons appear left to right in this order, each with a 5-pixel right inset.
                helper.insetRight(5).add(getBtnUpdate()).add(getBtnDelete()).add(getBtnCancel()).add(getBtnDecline()).add(getBtnAuthorise()).add(getBtnAudit());

            }
            return pnlLeft;
        }

        public SBPanel getPnlBottom() {
            if (pnlBottom == null) {
                pnlBottom = new SBPanel();
                pnlBottom.setLayout(new GridBagLayout());
                FluentGridBagHelper helper = new FluentGridBagHelper(pnlBottom);
                helper.x(0).y(0).anchorNE().insets(0, 5, 5, 10).weightX(0f).weightY(0f).add(getBtnBack());
            }
            return pnlBottom;
        }

        public SBI18NButton getBtnUpdate() {
            if (btnUpdate == null) {
                btnUpdate = new SBNavButton("Update", "INIupdate");
                ComponentDimensionUtility.setDimensions(btnUpdate, BUTTON_WIDTH, 22);
            }
            return btnUpdate;
        }

        public SBI18NButton getBtnDelete() {
            if (btnDelete == null) {
                btnDelete = new SBNavButton("Delete", "INIdelete");
                ComponentDimensionUtility.setDimensions(btnDelete, BUTTON_WIDTH, 22);
            }
            return btnDelete;
        }

        public SBI18NButton getBtnCancel() {
            if (btnCancel == null) {
                btnCancel = new SBNavButton("Cancel", "INIcancel");
                ComponentDimensionUtility.setDimensions(btnCancel, BUTTON_WIDTH, 22);
            }
            return btnCancel;
        }

        public SBI18NButton getBtnDecline() {
            if (btnDecline == null) {
                btnDecline = new SBNavButton("Decline", "INIdecline");
                ComponentDimensionUtility.setDimensions(btnDecline, BUTTON_WIDTH, 22);
            }
            return btnDecline;
        }

        public SBI18NButton getBtnAuthorise() {
            if (btnAuthorise == null) {
                btnAuthorise = new SBNavButton("Authorise", "INIauthorise");
                ComponentDimensionUtility.setDimensions(btnAuthorise, BUTTON_WIDTH, 22);
            }
            return btnAuthorise;
        }

        public SBI18NButton getBtnAudit() {
            if (btnAudit == null) {
                btnAudit = new SBNavButton("Audit", "INIaudit");
                ComponentDimensionUtility.setDimensions(btnAudit, BUTTON_WIDTH, 22);
            }
            return btnAudit;
        }

        public SBI18NButton getBtnPrint() {
            if (btnPrint == null) {
                btnPrint = new SBNavButton("Print", "INIprint");
                ComponentDimensionUtility.setDimensions(btnPrint, BUTTON_WIDTH, 22);
            }
            return btnPrint;
        }

        public SBI18NButton getBtnExport() {
            if (btnExport == null) {
                btnExport = new SBNavButton("Export", "INIexport");
                ComponentDimensionUtility.setDimensions(btnExport, BUTTON_WIDTH, 22);
            }
            return btnExport;
        }

        public SBI18NButton getBtnBack() {
            if (btnBack == null) {
                // Unlike the other buttons, Back gets no fixed size, so it keeps its natural size.
                btnBack = new SBNavButton("BackToList", "INIbackToList");
            }
            return btnBack;
        }

    }

    /**
     * Returns the same report instance that fetchReportTO may filter; it is null before
     * fetchInitializationData runs.
     */
    public NotificationAuditReportTO getReportTo() {
        return reportTo;
    }
}
