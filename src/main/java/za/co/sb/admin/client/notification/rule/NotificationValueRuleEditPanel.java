/*
 * Builds the Swing editing screen for value-type notification rules ('V'), where the rule applies
 * per user, per account or per recipient. The mode radio group decides which combo boxes and tabs
 * are visible and which delivery channels can be picked, and it asks for confirmation before a
 * switch would discard chosen accounts or recipients. setInitializationDataOnScreen fills the
 * combos and statement code list from fetched edit info. Accounts picked in the popup arrive
 * through setSelectedAction and setSelectedAccounts, and setupForNotifyReturn then merges them
 * into the accounts table. validateScreen checks every required selection, and getCRUDTO turns the
 * panel state into the rule transfer object.
 */
package za.co.sb.admin.client.notification.rule;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.Transformer;
import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.notification.util.TableUtil;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.combobox.SBSortedComboBoxModel;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.list.AbstractComparableListElement;
import za.co.sb.core.client.components.list.AbstractListElement;
import za.co.sb.core.client.components.list.SBSelectableList;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.utility.RadioGroup;
import za.co.sb.core.client.components.utility.VetoableRadioGroup;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.platform.to.notification.account.NotificationAccountTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientTO;
import za.co.sb.platform.to.notification.rule.InfoForRuleEditTO;
import za.co.sb.platform.to.notification.rule.NotificationRuleCRUDTO;
import za.co.sb.platform.to.notification.rule.StatementCodeTO;

@SuppressWarnings({"SuppressionAnnotation", "unchecked"})
public abstract class NotificationValueRuleEditPanel extends AbstractRuleEditPanel
{
  private static final long serialVersionUID = 0L;

  // Per-account and per-recipient modes replace the accounts or recipients tab with a
  // single-choice combo box in the details area; per-user mode uses both tabs.
  private enum Mode
  {
    PER_USER,
    PER_ACCOUNT,
    PER_RECIPIENT
  }
  
  // stateChanges gets the newly chosen mode and the previous one and answers PROCEED or CANCEL;
  // fields, tabs and channels are reconfigured only when it proceeds.
  private RadioGroup<Mode> modeGroup = new VetoableRadioGroup<Mode>()
  {
    @Override
    public VetoableRadioGroup.Response stateChanges(Mode current, Mode prev)
    {
      // A prompt is needed only when the switch hides where something was chosen and something
      // really is chosen there. For example, PER_USER to PER_RECIPIENT with rows in the accounts
      // table gives no account prompt, because isAccountsAffectedByChange(PER_USER, PER_RECIPIENT)
      // is false.
      boolean accountConfirmationRequired = isAccountsAffectedByChange(prev, current) && hasSelectedAccounts(prev);
      boolean recipientConfirmationRequired = isRecipientsAffectedByChange(prev, current) && hasSelectedRecipients(prev);
      /* if we don't have any accounts or recipients selected, changing the rule type won't actually *remove* anything
       * so, no confirmation is required
       */
      int result = 0;
      if (accountConfirmationRequired || recipientConfirmationRequired)
      {
        // Option index 0 is the proceed button; result keeps its initial 0 when no dialog is
        // shown, so switches that discard nothing proceed straight away.
        result = SBI18NDisplayDialog.showI18NOptionsDialog("INInotificationRuleTypeChangeWarning", "INIwarning",
                                                           0, 2,
                                                           new String[]{"INIproceed", "INIcancel"});
      }
      if (result == 0)
      {
        // setupVisibleTabs reads the current channel selection to enable a re-added recipients tab
        // before setupDeliveryChannels may clear that selection.
        showAdditionalFields(current);
        setupVisibleTabs(current);
        setupDeliveryChannels(current, prev);
      }
      return result == 0 ? Response.PROCEED : Response.CANCEL;
    }
  };

  // maps an account to its notification account key
  private static final Transformer accountKeyTransformer = new Transformer()
  {
    public Object transform(Object input)
    {
      NotificationAccountTO account = (NotificationAccountTO)input;
      return account.getNotificationAccountKey();
    }
  };

  // Ids 'D', 'C' and 'A' are bound in createStatementCodePanel; getCRUDTO stores the chosen id as
  // the statement code type, and a null id counts as missing in hasStatementCodesSelected.
  protected RadioGroup<Character> codesGroup = new RadioGroup<>();
  private SBI18NLabel accountLabel = new SBI18NLabel("INIaccount");
  private SBI18NLabel recipientLabel = new SBI18NLabel("INIrecipient");
  private SBJComboBox accounts = new SBJComboBox();
  private SBJComboBox recipients = new SBJComboBox();
  private SBPanel accountsPanel;
  // The table layout is read from a classpath resource through the context class loader when the
  // panel is constructed.
  private SBTable3 accountsTable = new SBTable3(Thread.currentThread().getContextClassLoader()
                                                .getResourceAsStream("ch_notificationRuleAccountTable.xml"));
  // Latest account pick from the popup; under ADD, populateSelectedAccounts filters this list in
  // place, so the caller's list loses the accounts that were already present.
  private List<NotificationAccountTO> selectedAccounts = Collections.emptyList();

  // ADD or REMOVE, which decides how populateSelectedAccounts merges selectedAccounts; while null,
  // the merge and the table refresh are skipped.
  private SelectRemoveAccountPopup.Action selectedAction;
  // Accounts for per-user and per-recipient modes; this list backs the accounts table and is
  // returned by getSelectedAccounts outside per-account mode.
  private List<NotificationAccountTO> userSelectedAccounts = new ArrayList<>();
  SBSelectableList statementCodes = new SBSelectableList("INIempty", "INIempty");
  // Full account list from the last fetch; it stays null until setInitializationDataOnScreen runs.
  private List<NotificationAccountTO> availableAccounts;
  protected NotificationRuleAmountsPanel amountsPanel = new NotificationRuleAmountsPanel();

  public NotificationValueRuleEditPanel(String edit_action)
  {
    super(edit_action);
  }

  // Adds label and combo rows for account and recipient to the details grid, hidden until
  // showAdditionalFields shows the pair that matches the mode.
  @Override
  protected void setUpAdditionalDetailsFields(FluentGridBagHelper detailsHelper)
  {
    detailsHelper.weightX(0).insetLeft(20).insetRight(5).add(accountLabel);
    detailsHelper.weightX(1).fillNone().insetLeft(5).insetRight(20).gridWidth(3).add(accounts).newRow();
    detailsHelper.weightX(0).insetLeft(20).insetRight(5).add(recipientLabel);
    detailsHelper.weightX(1).fillNone().insetLeft(5).insetRight(20).gridWidth(3).add(recipients).newRow();
    accountLabel.setVisible(false);
    accounts.setVisible(false);
    recipientLabel.setVisible(false);
    recipients.setVisible(false);
  }

  // The tab order matters: setupVisibleTabs expects the accounts panel at index 0 and the
  // recipients panel last. The mode bar, details and buttons keep their height, while the tabs row
  // takes the extra vertical space.
  public void initializeAndLayoutComponents()
  {
    FluentGridBagHelper helper = new FluentGridBagHelper(this);
    tabs.add("INIaccounts", getAccountsPanel());
    tabs.add("INIdeliveryChannels", getChannelsPanel());
    tabs.add("INIstatementCodes", createStatementCodePanel());
    tabs.add("INIamounts", amountsPanel);
    tabs.add("INIrecipient", getRecipientsPanel());
    JPanel tabsPanel = new JPanel(new BorderLayout());
    Border border = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5,20,5,20),
                                                       new SBI18NTitledBorder(getActionLblKey()));
    tabsPanel.setBorder(border);
    tabsPanel.add(tabs, BorderLayout.CENTER);

    helper.weightX(1).fillHoriz().add(createModeChangePanel()).newRow();
    helper.add(getDetailsPanel()).newRow();
    helper.weightY(1).fillBoth().add(tabsPanel).newRow();
    helper.weightY(0).fillHoriz().add(getButtonsPanel());

    // Only SELECTED events react, so deselecting the previous recipient does not reset the
    // channels; the new recipient's email and SMS flags then limit the channels table.
    recipients.addItemListener(new ItemListener()
    {
      @Override
      public void itemStateChanged(ItemEvent e)
      {
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
          Object item = e.getItem();
          setChannelsSelectable((AbstractComparableListElement)item);
          getChannelsTable().repaint();
        }
      }
    });
  }

  // Each button is bound to one Mode value, and per-user is the initial choice.
  protected Component createModeChangePanel()
  {
    SBI18NRadioButton perUser = new SBI18NRadioButton("INIperUser");
    SBI18NRadioButton perAccount = new SBI18NRadioButton("INIperAccount");
    SBI18NRadioButton perRecipient = new SBI18NRadioButton("INIperRecipient");
    JPanel modePanel = new JPanel(new GridLayout(1, 3));
    modePanel.add(perUser);
    modePanel.add(perAccount);
    modePanel.add(perRecipient);
    modePanel.setBorder(BorderFactory.createEmptyBorder(5,20,5,20));

    modeGroup.add(perUser, Mode.PER_USER);
    modeGroup.add(perAccount, Mode.PER_ACCOUNT);
    modeGroup.add(perRecipient, Mode.PER_RECIPIENT);
    modeGroup.setSelected(Mode.PER_USER);
    return modePanel;
  }

  // Created once and cached, so the identity checks and removals in setupVisibleTabs always refer
  // to the same panel instance.
  private JPanel getAccountsPanel()
  {
    if (accountsPanel == null)
    {
      accountsPanel = new SBPanel(new BorderLayout(5, 5));
      JPanel accountButtons = new JPanel();
      accountButtons.setLayout(new BoxLayout(accountButtons, BoxLayout.X_AXIS));
      accountButtons.add(Box.createHorizontalStrut(10));
      // The action key "SelectAccount" is the one setupForNotifyReturn checks to merge the popup
      // result.
      accountButtons.add(new SBNavButton("SelectAccount", "INIselectAccounts"));
      accountsPanel.setBorder(BorderFactory.createEmptyBorder(11,20,11,20));
      accountsPanel.add(accountButtons, BorderLayout.NORTH);
      accountsPanel.add(new SBScrollableTable3(accountsTable), BorderLayout.CENTER);
      accountsPanel.setName(Internationalizer.getInstance().retrieveValue("INIaccounts"));
    }
    return accountsPanel;
  }

  // Puts the debit, credit and all radio buttons in one row above the selectable statement code
  // list.
  private JPanel createStatementCodePanel()
  {
    JPanel statementCodesPanel = new JPanel();

    FluentGridBagHelper statementHelper = new FluentGridBagHelper(statementCodesPanel);

    JPanel codeType = new JPanel(new GridLayout(1, 3, 5, 5));
    SBI18NRadioButton notificationDebits = new SBI18NRadioButton("INInotificationDebits");
    SBI18NRadioButton all = new SBI18NRadioButton("INIall");
    SBI18NRadioButton notificationCredits = new SBI18NRadioButton("INInotificationCredits");

    codesGroup.add(notificationDebits, 'D');
    codesGroup.add(notificationCredits, 'C');
    codesGroup.add(all, 'A');

    codeType.add(notificationDebits);
    codeType.add(notificationCredits);
    codeType.add(all);

    statementHelper.add(codeType).newRow();
    statementHelper.fillHoriz().weightX(1).add(codeType).newRow();
    statementHelper.add(Box.createVerticalStrut(20)).newRow();
    statementHelper.anchorW().add(statementCodes).newRow();


    // Vertical glue takes the remaining height so the controls stay at the top of the tab.
    statementHelper.weightY(1).add(Box.createVerticalGlue());

    return statementCodesPanel;
  }

  // Expects an InfoForRuleEditTO. Statement codes come from the provider for type 'V', the same
  // rule type that getCRUDTO sets.
  @SuppressWarnings("unchecked")
  public void setInitializationDataOnScreen(Object dataFromFetch)
  {
    InfoForRuleEditTO info = (InfoForRuleEditTO)dataFromFetch;
    populateRecipients(info);
    populateAccounts(info);
    populateStatementCodes(StatementCodeProvider.getInstance().getStatementCodeList('V'));
  }

  // The combo is filled from the base class's list with no item preselected, so in per-recipient
  // mode hasSelectedRecipients is false until the user picks one.
  @Override
  protected List populateRecipients(InfoForRuleEditTO info)
  {
    List recipientsList = super.populateRecipients(info);
    recipients.setModel(new SBSortedComboBoxModel(recipientsList.toArray()));
    recipients.setSelectedIndex(-1);
    return recipientsList;
  }

  // Each account is wrapped in a comparable list element that displays its account number; the
  // sorted combo model orders these, and nothing is preselected.
  @SuppressWarnings("unchecked")
  private void populateAccounts(InfoForRuleEditTO info)
  {
    availableAccounts = info.getAccountList().getList();

    List accountsList = (List) CollectionUtils.collect(info.getAccountList().getList(), new Transformer()
    {
      public Object transform(Object input)
      {
        final NotificationAccountTO account = (NotificationAccountTO) input;
        return new AbstractComparableListElement<NotificationAccountTO>(account)
        {
          @Override
          public String toString()
          {
            return account.getAccountNumber();
          }
        };
      }
    });
    accounts.setModel(new SBSortedComboBoxModel(accountsList.toArray()));
    accounts.setSelectedIndex(-1);
  }

  // Each code is wrapped in an element that displays its description. The elements are sorted, and
  // a copy is handed to the available side of the selectable list.
  private void populateStatementCodes(Collection<StatementCodeTO> list)
  {
    List statementCodesList = (List)
      CollectionUtils.collect(list, new Transformer()
      {
        public Object transform(Object input)
        {
          return new AbstractComparableListElement<StatementCodeTO>((StatementCodeTO) input)
          {
            @Override
            public String toString()
            {
              return ((StatementCodeTO) getValue()).getDescription();
            }
          };
        }
      });

    Collections.sort(statementCodesList);
    statementCodes.setAvailableList(new ArrayList<>(statementCodesList));
  }
  
  // Runs after a navigation action returns; only the account selection popup triggers a merge.
  public void setupForNotifyReturn(String actionKey)
  {
    if ("SelectAccount".equals(actionKey))
    {
      populateSelectedAccounts();
    }      
  }
  
  public void notifyAction(String actionKey)
  {
  }

  // Only Create and Update validate. Every failing check adds a message instead of stopping, so
  // the user sees all missing fields at once. The order is details, account, channel, statement
  // codes, amounts, then recipient.
  @Override
  public boolean validateScreen(String action)
  {
    // If were creating then check the screen and display ERRORS.
    if ("Create".equals(action) || "Update".equals(action))
    {
      resetMessage();
      
      List<SBMessage> messages = new ArrayList<>();
      
      messages.addAll(validateDetails());
      
      // The check follows the current mode: per-account needs a combo choice, and the other modes
      // need at least one row in the accounts table.
      if (!hasSelectedAccounts(modeGroup.getSelectedId()))
      {
        SBMessage message = new SBMessage(0, "gERRmandatoryFieldSelection", 
                                          new String[] { NotificationRuleConstants.ACCOUNT_LABEL });
        messages.add(message);
      }
      if (getChannelsTable().getSelected() == null)
      {
        SBMessage message = new SBMessage(0, "gERRmandatoryFieldSelection", 
                                          new String[] { NotificationRuleConstants.DELIVERY_CHANNEL_LABEL });
        messages.add(message);
      }
      if (!hasStatementCodesSelected())
      {
        SBMessage message = new SBMessage(0, "gERRmandatoryFieldSelection", 
                                          new String[] { NotificationRuleConstants.STATEMENT_CODE_LABEL });
        messages.add(message);
      }
      messages.addAll(amountsPanel.validateData());
      if (!hasSelectedRecipients(modeGroup.getSelectedId()))
      {
        SBMessage message = new SBMessage(0, "gERRmandatoryFieldSelection", 
                                          new String[] { NotificationRuleConstants.RECIPIENT_LABEL });
        messages.add(message);
      }
      
      if (!messages.isEmpty())
      {
        setMessages(messages);
      }
      
      return messages.isEmpty();
    }
    
    // Not creating, so no checking!
    return true;
  }

  // From PER_ACCOUNT, any switch hides the account combo. From the other two modes, only a switch
  // to PER_ACCOUNT hides the accounts tab; for example, PER_RECIPIENT to PER_USER returns false.
  private boolean isAccountsAffectedByChange(Mode previous, Mode current)
  {
    switch (previous)
    {
      case PER_USER:
      case PER_RECIPIENT:
        return current == Mode.PER_ACCOUNT;
      case PER_ACCOUNT:
        return true;
      default:
        return false;
    }
  }

  // In per-account mode the selection is the combo item; otherwise it is judged by the table's row
  // count, not by userSelectedAccounts itself.
  private boolean hasSelectedAccounts(Mode prev)
  {
    if (prev == Mode.PER_ACCOUNT)
    {
      return accounts.getSelectedItem() != null;
    }
    else
    {
      return accountsTable.getModel().getRowCount() > 0;
    }
  }
  
  // In per-account mode the combo's account is unwrapped into a one-element list. Otherwise the
  // live userSelectedAccounts list itself is returned.
  protected List<NotificationAccountTO> getSelectedAccounts()
  {
    if (modeGroup.getSelectedId() == Mode.PER_ACCOUNT)
    {
      NotificationAccountTO accountTO = (NotificationAccountTO) ((AbstractComparableListElement)accounts.getSelectedItem()).getValue();
      return Collections.singletonList(accountTO);
    }
    return userSelectedAccounts;
  }

  // Mirrors the account rule: leaving PER_RECIPIENT always counts, and from the other modes only
  // entering PER_RECIPIENT does; for example, PER_USER to PER_ACCOUNT returns false.
  private boolean isRecipientsAffectedByChange(Mode previous, Mode current)
  {
    switch (previous)
    {
      case PER_USER:
      case PER_ACCOUNT:
        return current == Mode.PER_RECIPIENT;
      case PER_RECIPIENT:
        return true;
      default:
        return false;
    }
  }
  
  // In per-recipient mode the combo choice counts; otherwise the elements selected in the
  // recipients tab list count.
  private boolean hasSelectedRecipients(Mode prev)
  {
    if (prev == Mode.PER_RECIPIENT)
    {
      return recipients.getSelectedItem() != null;
    }
    else
    {
      return CollectionUtils.isNotEmpty(getRecipientsList().getSelectedListElements());
    }
  }
  
  // In per-recipient mode, returns the recipient unwrapped from the combo item as a one-element
  // list; otherwise defers to the base class's tab selection.
  @Override
  protected List<NotificationRecipientTO> getSelectedRecipients()
  {
    if (modeGroup.getSelectedId() == Mode.PER_RECIPIENT)
    {
      NotificationRecipientTO recipient = (NotificationRecipientTO) ((AbstractComparableListElement)recipients.getSelectedItem()).getValue();
      return Collections.singletonList(recipient);
    }
    else
    {
      return super.getSelectedRecipients();
    }
  }
  
  // At most one combo pair is visible; per-user mode hides both.
  private void showAdditionalFields(Mode mode)
  {
    accountLabel.setVisible(mode == Mode.PER_ACCOUNT);
    accounts.setVisible(mode == Mode.PER_ACCOUNT);
    recipientLabel.setVisible(mode == Mode.PER_RECIPIENT);
    recipients.setVisible(mode == Mode.PER_RECIPIENT);
  }
  
  // Restores both tabs to their normal ends first, then removes the tab the mode replaces. For
  // example, PER_ACCOUNT to PER_RECIPIENT reinserts accounts at index 0, finds recipients already
  // last and leaves it there, then removes recipients. A re-added recipients tab is enabled only
  // if a channel is already chosen.
  private void setupVisibleTabs(Mode mode)
  {
    if (tabs.getComponentAt(0) != getAccountsPanel())
    {
      tabs.add(getAccountsPanel(), 0);
    }
    if (tabs.getComponentAt(tabs.getComponentCount() - 1) != getRecipientsPanel())
    {
      tabs.add(getRecipientsPanel());
      enableRecipientsTab(StringUtils.isNotBlank(getChannelsTable().getSelected()));
    }
    if (mode == Mode.PER_ACCOUNT)
    {
      tabs.remove(getAccountsPanel());
    }
    if (mode == Mode.PER_RECIPIENT)
    {
      tabs.remove(getRecipientsPanel());
    }
  }
  
  // Entering per-recipient mode resets the tab recipient list and limits channels to the combo
  // recipient, or enables both if none is chosen. Leaving it re-enables both channels, and
  // switches between the other two modes leave channels alone.
  private void setupDeliveryChannels(Mode current, Mode prev)
  {
    if (current == Mode.PER_RECIPIENT)
    {
      getRecipientsList().reset();
      setChannelsSelectable((AbstractComparableListElement)recipients.getSelectedItem());
    }
    else if (prev == Mode.PER_RECIPIENT)
    {
      setChannelsSelectable(null);
    }
  }
  
  // A null recipient enables both E-Mail and SMS. Otherwise each channel follows the recipient's
  // flag, and a chosen channel that is now disallowed is cleared. For example, with SMS chosen and
  // the SMS flag false, the selection becomes null; with the email flag true, E-Mail stays
  // enabled. Any other chosen channel name throws.
  @SuppressWarnings({"unchecked", "SwitchStatementWithoutDefaultBranch"})
  private void setChannelsSelectable(AbstractComparableListElement<NotificationRecipientTO> recipientElem)
  {
    if (recipientElem == null)
    {
      getChannelsTable().enable("E-Mail", true);
      getChannelsTable().enable("SMS", true);
      return;
    }
    NotificationRecipientTO recipient = (NotificationRecipientTO) recipientElem.getValue();

    getChannelsTable().enable("E-Mail", recipient.getEmailFlag());
    getChannelsTable().enable("SMS", recipient.getSmsFlag());
    
    if (getChannelsTable().getSelected() == null)
      return;
    
    switch (getChannelsTable().getSelected())
    {
      case "E-Mail":
        if (!recipient.getEmailFlag())
          getChannelsTable().setSelected(null);
        break;
      case "SMS":
        if (!recipient.getSmsFlag())
          getChannelsTable().setSelected(null);
        break;
      default:
        throw new RuntimeException("Unknown channel: " + getChannelsTable().getSelected());
    }
  }

  // Both a code type radio and at least one code on the selected side of the list are required.
  private boolean hasStatementCodesSelected()
  {
    return codesGroup.getSelectedId() != null && !statementCodes.getSelectedListElements().isEmpty();
  }
  
  public void setSelectedAccounts(List<NotificationAccountTO> selectedAccounts)
  {
    this.selectedAccounts = selectedAccounts;
  }

  public void setSelectedAction(SelectRemoveAccountPopup.Action selectedAction)
  {
    this.selectedAction = selectedAction;
  }

  // ADD drops incoming accounts whose key is already present, then appends the rest. For example,
  // existing keys {1, 2} plus an incoming [2, 3] appends only 3; duplicates inside the incoming
  // list itself are kept. REMOVE deletes every existing account whose key is in the incoming list.
  // In both cases the table is then rebuilt from userSelectedAccounts.
  @SuppressWarnings("unchecked")
  protected void populateSelectedAccounts()
  {
    if (selectedAction == null)
    {
      return;
    }
    switch (selectedAction)
    {
      case ADD:
      {
        final Set<Long> existingAccounts = new HashSet<>(CollectionUtils.collect(userSelectedAccounts, 
                                                                                 accountKeyTransformer));
        CollectionUtils.filter(selectedAccounts, new Predicate()
        {
          public boolean evaluate(Object object)
          {
            NotificationAccountTO account = (NotificationAccountTO) object;
            return !existingAccounts.contains(account.getNotificationAccountKey());
          }
        });
        userSelectedAccounts.addAll(selectedAccounts);
        break;
      }
      case REMOVE:
      {
        final Set<Long> accountsForRemove = new HashSet<>(CollectionUtils.collect(selectedAccounts, 
                                                                                  accountKeyTransformer));
        CollectionUtils.filter(userSelectedAccounts, new Predicate()
        {
          public boolean evaluate(Object object)
          {
            NotificationAccountTO account = (NotificationAccountTO) object;
            return !accountsForRemove.contains(account.getNotificationAccountKey());
          }
        });
        break;
      }
      default:
    }

    TableUtil.populateTable(userSelectedAccounts, accountsTable);
  }
  
  // Extends the base transfer object with amounts, rule type 'V', the statement code type and the
  // codes unwrapped from their list elements. Recipients and accounts are taken according to the
  // current mode.
  @Override
  public AbstractCRUDTO getCRUDTO()
  {
    NotificationRuleCRUDTO rule = (NotificationRuleCRUDTO) super.getCRUDTO();
    rule.setMinimumTransactionAmount(amountsPanel.getMinimumTransactionAmount());
    rule.setMaximumTransactionAmount(amountsPanel.getMaximumTransactionAmount());
    rule.setRuleType('V');
    rule.setStatementCodeType((Character)codesGroup.getSelectedId());
    rule.setStatementCodeList((List)CollectionUtils.collect(statementCodes.getSelectedListElements(), 
                                                                   new Transformer()
    {
      public Object transform(Object input)
      {
        return ((AbstractListElement)input).getValue();
      }
    }));
    rule.setRecipientList(getSelectedRecipients());
    rule.setAccountList(getSelectedAccounts());
    return rule;
  }

  // The list last read by populateAccounts; null before any fetch has been shown.
  public List<NotificationAccountTO> getAvailableAccounts()
  {
    return availableAccounts;
  }
  
  // Returns the live list that populateSelectedAccounts modifies, not a copy.
  @Override
  protected List<NotificationAccountTO> getUserSelectedAccounts()
  {
    return userSelectedAccounts;
  }
}
