/*
 * Builds the create and update form for non-value notification rules. The form has a details
 * panel, a tab pane for non-value statement codes, delivery channels and recipients, and a button
 * row. setInitializationDataOnScreen fills the recipient list from the fetched data and loads the
 * available statement codes of type 'N' from StatementCodeProvider. validateScreen checks that
 * every tab has a selection. getCRUDTO then turns the screen state into a NotificationRuleCRUDTO
 * of rule type 'N'. Subclasses such as the update panel add the action label and the identity of
 * an existing rule.
 */
package za.co.sb.admin.client.notification.rule;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Transformer;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.list.AbstractComparableListElement;
import za.co.sb.core.client.components.list.AbstractListElement;
import za.co.sb.core.client.components.list.SBSelectableList;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.platform.to.notification.account.NotificationAccountTO;
import za.co.sb.platform.to.notification.rule.InfoForRuleEditTO;
import za.co.sb.platform.to.notification.rule.NotificationRuleCRUDTO;
import za.co.sb.platform.to.notification.rule.StatementCodeTO;

/**
 * Edit panel for non value notification rules, with tabs for non value transactions,
 * delivery channels and recipients.
 */
public abstract class NotificationNonValueRuleEditPanel extends AbstractRuleEditPanel {
    /**
     * Dual list with an available side and a selected side. Validation reads the selected side
     * through getSelectedList, and getCRUDTO reads it through getSelectedListElements.
     */
    protected SBSelectableList nonValueList = new SBSelectableList("INIempty", "INIempty");

    public NotificationNonValueRuleEditPanel(String submitAction) {
        super(submitAction);
    }

    /**
     * Stacks four grid rows: a 5 pixel strut, the details panel, the tabs panel and the buttons.
     * Only the tabs row gets vertical weight, so it takes any extra height.
     */
    public void initializeAndLayoutComponents() {
        FluentGridBagHelper helper = new FluentGridBagHelper(this);

        final JPanel nonValuePanel = new JPanel(new BorderLayout());
        nonValuePanel.add(nonValueList, BorderLayout.NORTH);
        nonValuePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Tab order here matches the order in which validateScreen reports missing selections,
        // after the details.
        tabs.addTab("INInonValueTransactions", nonValuePanel);
        tabs.addTab("INIdeliveryChannels", getChannelsPanel());
        tabs.addTab("INIrecipient", getRecipientsPanel());

        JPanel tabsPanel = new JPanel(new BorderLayout());
        // Empty padding of 20 pixels left and right wraps a titled border keyed by
        // getActionLblKey. The title follows the subclass; the update panel shows
        // INIupdateNotification.
        Border border = BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(5, 20, 5, 20),
                new SBI18NTitledBorder(getActionLblKey()));
        tabsPanel.setBorder(border);
        tabsPanel.add(tabs, BorderLayout.CENTER);

        helper.weightX(1f).fillHoriz().add(Box.createVerticalStrut(5)).newRow();
        helper.add(getDetailsPanel()).newRow();
        helper.weightY(1f).fillBoth().add(tabsPanel).newRow();
        // weightY goes back to 0 so the button row keeps its preferred height and does not share
        // the space given to the tabs.
        helper.weightY(0f).fillHoriz().add(getButtonsPanel());
    }

    /**
     * dataFromFetch must be an InfoForRuleEditTO or the cast throws. Recipients come from that
     * data, but the statement codes always come from the provider filtered by type 'N'.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        InfoForRuleEditTO info = (InfoForRuleEditTO) dataFromFetch;

        populateRecipients(info);
        populatesNonValueEventsList(StatementCodeProvider.getInstance().getStatementCodeList('N'));
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        // Starts from the TO the superclass builds and adds the non-value fields on top of it.
        NotificationRuleCRUDTO rule = (NotificationRuleCRUDTO) super.getCRUDTO();
        rule.setRuleType('N');
        rule.setRecipientList(getSelectedRecipients());
        // Maps each selected list element back to the StatementCodeTO it wraps (see
        // populatesNonValueEventsList), so the rule gets TOs rather than list elements.
        rule.setStatementCodeList(
                (List) CollectionUtils.collect(
                    nonValueList.getSelectedListElements(),

                    new Transformer() {
                        @Override
                        public Object transform(Object input) {
                            return ((AbstractListElement) input).getValue();
                        }
                    }));
        return rule;
    }

    public void notifyAction(String actionKey) {
    }

    @Override
    protected void setUpAdditionalDetailsFields(FluentGridBagHelper detailsHelper) {
    }

    @Override
    protected String getSubmitLbl() {
        return "INIsave";
    }

    @Override
    public boolean validateScreen(String action) {
        // Only the Create and Update actions are checked; any other action passes without touching
        // the messages.
        if (!"Create".equals(action) && !"Update".equals(action)) {
            return true;
        }

        resetMessage();

        List<SBMessage> messages = new ArrayList<SBMessage>();

        // Collects every problem rather than stopping at the first one, so a rule with no codes,
        // no channel and no recipient yields three messages after any from the details.
        messages.addAll(validateDetails());

        if (nonValueList.getSelectedList().getListElements().isEmpty()) {
            SBMessage message = new SBMessage(
                    0, "gERRmandatoryFieldSelection", new String[]{NotificationRuleConstants.NON_VALUE_TRANSACTION_LABEL});
            messages.add(message);
        }

        // The channels table reports a single selection; null means no channel was picked.
        if (getChannelsTable().getSelected() == null) {
            SBMessage message = new SBMessage(
                    0, "gERRmandatoryFieldSelection", new String[]{NotificationRuleConstants.DELIVERY_CHANNEL_LABEL});
            messages.add(message);
        }

        if (getRecipientsList().getSelectedList().getListElements().isEmpty()) {
            SBMessage message = new SBMessage(
                    0, "gERRmandatoryFieldSelection", new String[]{NotificationRuleConstants.RECIPIENT_LABEL});
            messages.add(message);
        }

        if (!messages.isEmpty()) {
            setMessages(messages);
        }

        // Returns true only when no message was collected. Messages are set on screen only when
        // there is at least one.
        return messages.isEmpty();
    }

    /**
     * Wraps each StatementCodeTO in a comparable list element whose toString shows its
     * description. The list is sorted by that element's own ordering and then replaces the
     * available side of nonValueList.
     */
    public void populatesNonValueEventsList(Collection<StatementCodeTO> list) {
        List statementCodesList = (List) CollectionUtils.collect(list, new Transformer() {
            @Override
            public Object transform(Object input) {
                return new AbstractComparableListElement<StatementCodeTO>((StatementCodeTO) input) {
                    @Override
                    public String toString() {
                        return ((StatementCodeTO) getValue()).getDescription();
                    }
                };
            }
        });
        
        //Sort the list
        Collections.sort(statementCodesList);
        
        nonValueList.setAvailableList(statementCodesList);
    }
    
    /**
     * Non-value rules carry no accounts, so this returns null rather than a list.
     */
    @Override
    protected List<NotificationAccountTO> getUserSelectedAccounts() {
        // no account selection for non value rules
        return null;
    }

}
