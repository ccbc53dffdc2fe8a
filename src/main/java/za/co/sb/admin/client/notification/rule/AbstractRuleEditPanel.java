/*
 * Backs the screen for creating or editing a notification rule. It holds the name and description
 * fields, a delivery-channel table (SMS or E-Mail) and a recipients list with available and
 * selected sides. Subclasses add extra detail fields and supply the selected accounts. The panels
 * are built lazily by their getters. populateRecipients fills availableRecipientsMap, which the
 * channel callback later reads by channel key. validateDetails marks blank mandatory fields, then
 * asks the flow controller whether the chosen accounts and recipients still exist and are active.
 * getCRUDTO copies the screen into a NotificationRuleCRUDTO.
 */
package za.co.sb.admin.client.notification.rule;

import java.awt.BorderLayout;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.Transformer;
import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.notification.ActionConfirmation;
import za.co.sb.admin.client.notification.NotificationStatus;
import za.co.sb.admin.client.notification.NotificationUtils;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.list.AbstractComparableListElement;
import za.co.sb.core.client.components.list.AbstractListElement;
import za.co.sb.core.client.components.list.SBSelectableList;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBLargeTextField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.platform.to.notification.account.NotificationAccountListTO;
import za.co.sb.platform.to.notification.account.NotificationAccountTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientListTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientTO;
import za.co.sb.platform.to.notification.rule.InfoForRuleEditTO;
import za.co.sb.platform.to.notification.rule.NotificationRuleCRUDTO;
import za.co.sb.platform.to.notification.rule.StatementCodeTO;

/**
 * Rule edit panel base class, contains common rule fields (name, description, etc.) and container for
 * transaction-specific fields
 */
public abstract class AbstractRuleEditPanel extends SBPanel implements ScreenComponent {
    private static final long serialVersionUID = 0;
    private SBPanel detailsPanel;
    private JPanel buttonsPanel;
    /**
     * Action key for the submit button that getButtonsPanel creates; set once by the subclass
     * constructor.
     */
    private final String edit_action;

    /**
     * Subclasses add their tabs here; enableRecipientsTab finds the recipients tab in it by the
     * panel's index.
     */
    protected SBI18NTabbedPane tabs = new SBI18NTabbedPane();

    private SelectionTable<String> channelsTable;
    private JPanel channelsPanel;

    private SBSelectableList recipientsList = new SBSelectableList("INIempty", "INIempty");
    private JPanel recipientsPanel;

    private SBTextField name = new SBLargeTextField(17);
    private SBTextField description = new SBLargeTextField(30);

    /**
     * Keyed by the channel keys "SMS" and "E-Mail", the same keys the channel table uses. It is
     * filled by populateRecipients and read by the channel callback to swap the available
     * recipients.
     */
    private Map<String, List<AbstractComparableListElement<NotificationRecipientTO>>> availableRecipientsMap = new HashMap<String, List<AbstractComparableListElement<NotificationRecipientTO>>>();
    /**
     * Asked before a channel change that would clear recipients the user has already selected.
     */
    private ActionConfirmation recipientsChangedConfirmation = new ActionConfirmation(
            "INInotificationRuleTypeChangeWarning");

    public AbstractRuleEditPanel(String edit_action) {
        this.edit_action = edit_action;
    }

    /**
     * Built on the first call and reused afterwards, so setUpAdditionalDetailsFields runs only
     * once.
     */
    protected SBPanel getDetailsPanel() {
        if (null == detailsPanel) {
            detailsPanel = new SBPanel();

            Border border = BorderFactory.createCompoundBorder(
                    BorderFactory.createEmptyBorder(5, 20, 5, 20),
                    new SBI18NMandatoryTitledBorder("INInotificationDetails"));
            detailsPanel.setBorder(border);

            FluentGridBagHelper detailsHelper = new FluentGridBagHelper(detailsPanel);

            SBI18NLabel nameLbl = new SBI18NLabel("INInotificationName");
            // The label has weight 0 and the field weight 1, so only the text field takes extra
            // width when the panel widens.
            detailsHelper.weightX(0).insetLeft(20).insetTop(11).insetBottom(11).fillHoriz().add(nameLbl);
            detailsHelper.weightX(1).insetLeft(5).insetRight(20).fillHoriz().add(name);

            SBI18NLabel descriptionLbl = new SBI18NLabel("INInotificationDescription");
            detailsHelper.weightX(0).insetLeft(20).insetRight(5).add(descriptionLbl);
            // Ends the name/description row, so subclass fields added by
            // setUpAdditionalDetailsFields start on a new row.
            detailsHelper.weightX(1).fillHoriz().insetLeft(5).insetRight(20).add(description).newRow();

            setUpAdditionalDetailsFields(detailsHelper);
        }
        return detailsPanel;
    }

    abstract protected void setUpAdditionalDetailsFields(FluentGridBagHelper detailsHelper);

    abstract protected String getActionLblKey();

    protected void enableRecipientsTab(boolean enabled) {
        // indexOfComponent gives -1 while the recipients panel is not a tab, and then the call
        // does nothing.
        int recipientsTabIndex = tabs.indexOfComponent(getRecipientsPanel());

        if (recipientsTabIndex != -1) {
            tabs.setEnabledAt(recipientsTabIndex, enabled);
        }
    }

    /**
     * Replaces the selected side with the given recipients and removes them from the available
     * side, matching by entity key. Example: available A(1), B(2), C(3) with recipientList [B(2)]
     * leaves available A, C and selected B. The selected side gets new wrappers that show the
     * first name and surname.
     */
    protected void setSelectedRecipients(List<NotificationRecipientTO> recipientList) {
        final Set<Long> resipientsToRemove = new HashSet<Long>(CollectionUtils.collect(recipientList, new Transformer() {
            @Override
            public Object transform(Object input) {
                return ((NotificationRecipientTO)input).getEntityKey();
            }
        }));

        // CollectionUtils.filter removes items in place from the collection it is given, so it
        // works on this copy and the result is then set back on the list.
        List filteredRecipients = new ArrayList(getRecipientsList().getAvailableList().getListElements());

        CollectionUtils.filter(filteredRecipients, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                NotificationRecipientTO recipient = (NotificationRecipientTO)((AbstractListElement)object).getValue();
                return !resipientsToRemove.contains(recipient.getEntityKey());
            }
        });

        getRecipientsList().setAvailableList(filteredRecipients);

        getRecipientsList().setSelectedList((List<AbstractListElement>)CollectionUtils.collect(recipientList,
                new Transformer() {
                    public Object transform(Object input) {
                        final NotificationRecipientTO recipient = (NotificationRecipientTO)input;
                        return new AbstractComparableListElement<NotificationRecipientTO>(recipient) {
                            @Override
                            public String toString() {
                                return getValue().getFirstName() + " " + getValue().getSurname();
                            }
                        };
                    }
                }));
    }

    /**
     * Works like setSelectedRecipients, but codes are matched by description. Any available code
     * whose description equals that of a selected code is removed, even if it is a different
     * object.
     */
    protected void setSelectedStaementCodes(List<StatementCodeTO> selectedCodes, SBSelectableList list) {
        final Set<Serializable> codesToRemove = new HashSet<Serializable>(
                CollectionUtils.collect(selectedCodes, new Transformer() {
                    @Override
                    public Object transform(Object input) {
                        return ((StatementCodeTO)input).getDescription();
                    }
                }));

        List filteredStatementCodes = new ArrayList(list.getAvailableList().getListElements());

        CollectionUtils.filter(filteredStatementCodes, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                StatementCodeTO code = (StatementCodeTO)((AbstractListElement)object).getValue();
                return !codesToRemove.contains(code.getDescription());
            }
        });

        list.setAvailableList(filteredStatementCodes);

        list.setSelectedList((List<AbstractListElement>)CollectionUtils.collect(selectedCodes, new Transformer() {
            public Object transform(Object input) {
                final StatementCodeTO code = (StatementCodeTO)input;
                return new AbstractComparableListElement<StatementCodeTO>(code) {
                    @Override
                    public String toString() {
                        return getValue().getDescription();
                    }
                };
            }
        }));
    }

    /**
     * Built once; the submit button fires edit_action and takes its label from getSubmitLbl, which
     * subclasses may override.
     */
    protected JPanel getButtonsPanel() {
        if (buttonsPanel == null) {
            SBNavButton back = new SBNavButton("Back", "INIspBackBtn");
            SBNavButton submit = new SBNavButton(edit_action, getSubmitLbl());
            buttonsPanel = UIUtilities.createHorizontalOppositeAlignedPanel(submit, back);
        }

        return buttonsPanel;
    }

    protected String getSubmitLbl() {
        return "INIsubmit";
    }

    protected SelectionTable<String> getChannelsTable() {
        if (channelsTable == null) {
            // The item keys "SMS" and "E-Mail" are the keys of availableRecipientsMap and the
            // value that populateDetails stores as the delivery method.
            channelsTable = new SelectionTable<String>("INIdeliveryChannels");

            channelsTable.addItem("SMS", "INIsms");
            channelsTable.addItem("E-Mail", "INIemail1");

            channelsTable.setSelectionCallback(new SelectionTable.SelectionCallback<String>() {
                @Override
                public boolean selectionChanged(String previous, String current) {
                    // Any channel choice enables the recipients tab; the create panel starts with
                    // that tab disabled.
                    enableRecipientsTab(true);

                    // Switching channel clears the selected recipients, so the user must confirm
                    // first when some are selected. If they decline, both lists stay as they were
                    // and false is returned.
                    if (!getRecipientsList().getSelectedListElements().isEmpty()) {
                        boolean proceed = recipientsChangedConfirmation.requestConfirmation();

                        if (proceed) {
                            // The lookup returns null for a key that populateRecipients has not
                            // filled.
                            getRecipientsList().setAvailableList((List)getAvailableRecipientsMap().get(current));
                            getRecipientsList().setSelectedList(new ArrayList<AbstractListElement>());
                        }
                        return proceed;
                    } else {
                        // With nothing selected there is nothing to lose, so only the available
                        // side is swapped and the change is accepted.
                        getRecipientsList().setAvailableList((List)getAvailableRecipientsMap().get(current));
                        return true;
                    }
                }
            });
        }

        return channelsTable;
    }

    /**
     * Requests the edit data for the current customer, whose key CustomerQueryBuilder picks for
     * bank users or customer users.
     */
    public Object fetchInitializationData() {
        return FlowFactory.getInstance().getFlowController().getTO("FetchInfoForValueRuleEdit",
                CustomerQueryBuilder.buildCustomerKeyQuery());
    }

    /**
     * Puts fresh SMS and E-Mail lists in the map on every call and builds one list element per
     * recipient. That same element goes into the SMS list if the SMS flag is set, the E-Mail list
     * if the email flag is set, and always into the returned list of all recipients. A recipient
     * with neither flag appears only in the returned list. All three lists are sorted before
     * returning.
     */
    protected List<AbstractComparableListElement<NotificationRecipientTO>> populateRecipients(InfoForRuleEditTO info) {
        availableRecipientsMap.put("SMS", new ArrayList<AbstractComparableListElement<NotificationRecipientTO>>());
        availableRecipientsMap.put("E-Mail", new ArrayList<AbstractComparableListElement<NotificationRecipientTO>>());

        List<AbstractComparableListElement<NotificationRecipientTO>> allRecipients = new ArrayList<AbstractComparableListElement<NotificationRecipientTO>>();

        for (NotificationRecipientTO recipient : info.getRecipientList().getList()) {
            AbstractComparableListElement<NotificationRecipientTO> listItem = new AbstractComparableListElement<NotificationRecipientTO>(
                    recipient) {
                @Override
                public String toString() {
                    return getValue().getFirstName() + " " + getValue().getSurname();
                }
            };

            if (recipient.getSmsFlag()) {
                availableRecipientsMap.get("SMS").add(listItem);
            }
            if (recipient.getEmailFlag()) {
                availableRecipientsMap.get("E-Mail").add(listItem);
            }

            allRecipients.add(listItem);
        }
        Collections.sort(availableRecipientsMap.get("SMS"));
        Collections.sort(availableRecipientsMap.get("E-Mail"));
        Collections.sort(allRecipients);
        return allRecipients;
    }

    protected Map<String, List<AbstractComparableListElement<NotificationRecipientTO>>> getAvailableRecipientsMap() {
        return availableRecipientsMap;
    }

    /**
     * The statement code type is always 'A' here; the customer key is resolved the same way as for
     * the fetch, and NotificationUtils fills the person key.
     */
    @Override
    public AbstractCRUDTO getCRUDTO() {
        NotificationRuleCRUDTO rule = new NotificationRuleCRUDTO();
        rule.setCustomerKey(CustomerQueryBuilder.getCustomerKey());
        populateDetails(rule);
        rule.setStatementCodeType('A');
        NotificationUtils.fillPersonKey(rule);
        return rule;
    }

    /**
     * Unwraps each selected list element back to its NotificationRecipientTO, in the selected
     * list's order.
     */
    protected List<NotificationRecipientTO> getSelectedRecipients() {
        return (List<NotificationRecipientTO>)CollectionUtils.collect(getRecipientsList().getSelectedListElements(),
                new Transformer() {
            public Object transform(Object input) {
                return ((AbstractListElement)input).getValue();
            }
        });
    }

    protected JPanel getChannelsPanel() {
        if (channelsPanel == null) {
            channelsPanel = new JPanel(new BorderLayout());
            channelsPanel.add(getChannelsTable(), BorderLayout.CENTER);
            channelsPanel.setBorder(BorderFactory.createEmptyBorder(5, 20, 5, 20));
        }

        return channelsPanel;
    }
    protected SBSelectableList getRecipientsList() {
        return recipientsList;
    }

    protected JPanel getRecipientsPanel() {
        if (recipientsPanel == null) {
            recipientsPanel = new JPanel(new BorderLayout());

            recipientsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

            recipientsPanel.add(recipientsList, BorderLayout.NORTH);

            // The panel's name is set to the localized text for INIrecipients.
            recipientsPanel.setName(Internationalizer.getInstance().retrieveValue("INIrecipients"));
        }

        return recipientsPanel;
    }

    /**
     * {@inheritDoc}
     */
    public List<SBMessage> validateDetails() {
        // Clears earlier error marks first, so a field corrected since the last attempt no longer
        // shows as in error.
        resetError();

        List<SBMessage> result = new ArrayList<SBMessage>();

        // isBlank treats null, empty and whitespace-only text as missing. Both fields are checked,
        // so every missing field is marked and reported in the same pass.
        if (StringUtils.isBlank(name.getText())) {
            String params[] = {
                NotificationRuleConstants.NOTIFICATION_NAME_LABEL
            };

            name.setInError("gERRmandatoryInfoField", params);
            result.add(new SBMessage(0, "gERRmandatoryInfoField", params));
        }

        if (StringUtils.isBlank(description.getText())) {
            String params[] = {
                NotificationRuleConstants.NOTIFICATION_DESCRIPTION_LABEL
            };

            description.setInError("gERRmandatoryInfoField", params);
            result.add(new SBMessage(0, "gERRmandatoryInfoField", params));
        }

        // The account and recipient checks run even when name or description is blank, and they
        // add to the same message list.
        validateAccounts(result);

        validateRecipients(result);

        return result;
    }

    /**
     * Validate the accounts.
     * 
     * @param result
     *            List of message
     */
    private void validateAccounts(List<SBMessage> result) {
        // Skips the server call when no accounts are selected. Otherwise each selected account is
        // matched by notification account key against the fetched accounts. Example: selected keys
        // 5 and 7, where the fetch returns only 5 with a non-active status, gives
        // ERRAccountNotActive for 5 and ERRAccountDeleted for 7. Both messages carry the account
        // number.
        List<NotificationAccountTO> selectedAccountsList = getUserSelectedAccounts();

        if (CollectionUtils.isEmpty(selectedAccountsList)) {
            return;
        }

        NotificationAccountListTO selectedAccountListTO = new NotificationAccountListTO();
        selectedAccountListTO.setList(selectedAccountsList);

        NotificationAccountListTO existingAccountListTO = (NotificationAccountListTO)FlowFactory.getInstance()
                .getFlowController().getTO("FetchNotificationAccountsByEntityKeys", selectedAccountListTO);

        for (NotificationAccountTO selectedAccount : selectedAccountsList) {
            boolean isExist = false;
            for (NotificationAccountTO existingAccount : existingAccountListTO.getList()) {
                if (existingAccount.getNotificationAccountKey().equals(selectedAccount.getNotificationAccountKey())) {
                    isExist = true;

                    if (NotificationStatus.ACTIVE != NotificationStatus.resolveByCode(existingAccount.getStatus())) {
                        String params[] = {
                            selectedAccount.getAccountNumber()
                        };

                        result.add(new SBMessage(0, "ERRAccountNotActive", params));
                    }
                    // Stops at the first account with the same key, so each selected account
                    // produces at most one message.
                    break;
                }
            }

            if (!isExist) {
                String params[] = {
                    selectedAccount.getAccountNumber()
                };

                result.add(new SBMessage(0, "ERRAccountDeleted", params));
            }
        }
    }

    /**
     * Validate the recipients.
     * 
     * @param result
     *            List of message
     */
    private void validateRecipients(List<SBMessage> result) {
        // Same check as validateAccounts, but recipients are matched by entity key and the message
        // parameter is the quoted recipient name.
        List<NotificationRecipientTO> selectedRecipientList = getSelectedRecipients();

        if (CollectionUtils.isEmpty(selectedRecipientList)) {
            return;
        }

        NotificationRecipientListTO selectedRecipientListTO = new NotificationRecipientListTO();
        selectedRecipientListTO.setList(selectedRecipientList);

        NotificationRecipientListTO existingRecipientListTO = (NotificationRecipientListTO)FlowFactory.getInstance()
                .getFlowController().getTO("FetchNotificationRecipientsByEntityKeys", selectedRecipientListTO);

        for (NotificationRecipientTO selectedRecipient : selectedRecipientList) {
            boolean isExist = false;
            for (NotificationRecipientTO existingRecipient : existingRecipientListTO.getList()) {
                if (existingRecipient.getEntityKey().equals(selectedRecipient.getEntityKey())) {
                    isExist = true;

                    if (NotificationStatus.ACTIVE != NotificationStatus.resolveByCode(existingRecipient.getStatus())) {
                        String params[] = {
                            getRecipientName(selectedRecipient)
                        };

                        result.add(new SBMessage(0, "ERRRecipientNotActive", params));
                    }
                    break;
                }
            }

            if (!isExist) {
                String params[] = {
                    getRecipientName(selectedRecipient)
                };

                result.add(new SBMessage(0, "ERRRecipientDeleted", params));
            }
        }
    }

    /**
     * Get recipient name.
     * 
     * @param selectedRecipient
     *            The selectedRecipient
     * @return The recipient name
     */
    private String getRecipientName(NotificationRecipientTO selectedRecipient) {
        // Example: first name A and surname B give "A B" including the double quotes.
        return "\"" + selectedRecipient.getFirstName() + " " + selectedRecipient.getSurname() + "\"";
    }

    @Override
    public boolean overrideIssues(String actionKey, List<IssueTO> issues) {

        for (IssueTO issue : issues) {

            // A unique-name constraint violation is rewritten to gERRruleNameUnique with the
            // current name as its parameter. Its domain and constraint are cleared before the list
            // goes on to the superclass.
            if ("U_NOTIFICATIONRULENAME".equals(issue.getConstraint())) {
                issue.setMessageCode("gERRruleNameUnique");
                issue.setMessageParams(new String[] {
                    name.getText()
                });

                issue.setDomain(null);
                issue.setConstraint(null);
            }
        }

        return super.overrideIssues(actionKey, issues);
    }

    private void resetError() {
        name.resetError();
        description.resetError();
    }

    /**
     * Reads the channelsTable field directly, so getChannelsTable must have built it first; the
     * delivery method stored is the selected key, "SMS" or "E-Mail".
     */
    public void populateDetails(NotificationRuleCRUDTO rule) {
        rule.setNotificationName(name.getText());
        rule.setNotificationDescription(description.getText());
        rule.setDeliveryMethod(channelsTable.getSelected());
    }

    protected void setRuleDetailsOnScreen(NotificationRuleCRUDTO rule) {
        name.setText(rule.getNotificationName());
        description.setText(rule.getNotificationDescription());
        getChannelsTable().setSelected(rule.getDeliveryMethod());
    }

    /**
     * Accounts chosen on the subclass screen; validateAccounts checks them against the server.
     */
    abstract protected List<NotificationAccountTO> getUserSelectedAccounts();

}
