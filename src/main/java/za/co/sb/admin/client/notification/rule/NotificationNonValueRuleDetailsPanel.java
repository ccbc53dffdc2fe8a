/*
 * Shows a saved non-value notification rule in three tabs: non-value transactions, delivery
 * channels and recipients. The rule goes to the superclass, and populateTabs fills the recipient
 * and channel tabs and loads the rule's statement codes into the transactions table.
 */
package za.co.sb.admin.client.notification.rule;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;

import za.co.sb.admin.client.notification.util.TableUtil;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.platform.to.notification.rule.NotificationRuleTO;

/**
 * This class represents non-value rule details panel.
 * 
 */
public class NotificationNonValueRuleDetailsPanel extends NotificationRuleDetailsPanel {

    private static final long serialVersionUID = 7742848013671994848L;

    private SBScrollableTable3 nonValueTransactionTable;

    /**
     * Constructor.
     * 
     * @param notificationRule
     *            The notificationRule
     */
    public NotificationNonValueRuleDetailsPanel(NotificationRuleTO notificationRule) {
        super(notificationRule);
    }

    @Override
    protected void populateTabs() {
        populateRecipientTab();
        populateChannelTab();
        // Uses the nonValueTransactionTable field, so getTabs must have created the table first;
        // StatementCodeProvider turns the rule's statement codes into the rows.
        TableUtil.populateTable(StatementCodeProvider.getInstance().getStatementCodeList(crudTO.getStatementCodeList()), nonValueTransactionTable);
    }

    @Override
    protected Map<String, JPanel> getTabs() {
        // LinkedHashMap keeps insertion order, so the tabs come out in the order they are put
        // here.
        Map<String, JPanel> tabs = new LinkedHashMap<String, JPanel>();
        ((Map)tabs).put("INInonValueTransactions", getNonValueTransactionTable());
        tabs.put("INIdeliveryChannels", getChannelTab());
        ((Map)tabs).put("INIrecipient", getRecipientTable());
        return tabs;
    }

    /**
     * Gets the non-value transaction rule table.
     * 
     * @return The {@link SBScrollableTable3}
     */
    private SBScrollableTable3 getNonValueTransactionTable() {
        // Built once from the XML table definition, read through the thread's context class
        // loader, and reused afterwards.
        if (null == nonValueTransactionTable) {
            nonValueTransactionTable = new SBScrollableTable3(new SBTable3(Thread
                    .currentThread().getContextClassLoader()
                    .getResourceAsStream("ch_notificationRuleNonValueTransactionsTable.xml")));
        }
        return nonValueTransactionTable;
    }
}
