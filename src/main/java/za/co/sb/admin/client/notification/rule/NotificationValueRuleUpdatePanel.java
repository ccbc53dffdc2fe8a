package za.co.sb.admin.client.notification.rule;

import java.awt.Component;

import javax.swing.Box;

import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.platform.to.notification.rule.NotificationRuleCRUDTO;

/**
 * Screen for updating amount type notification.
 *
 */
public class NotificationValueRuleUpdatePanel extends NotificationValueRuleEditPanel {
	
	private static final long serialVersionUID = 0;

	//====================================================================================
	//	Fields
	//====================================================================================
	
	private NotificationRuleCRUDTO notificationRule;
	
	public NotificationValueRuleUpdatePanel() {
		super("Update");
	}
	
	@Override
	protected String getActionLblKey() {
		return "INIupdateNotification";
	}
	
	@Override
	protected Component createModeChangePanel() {
		// Update mode has no mode-change controls. A 10 pixel strut keeps the vertical spacing.
		return Box.createVerticalStrut(10);
	}
	
	/**
	 * Set selected amount type notification to edit.
	 * 
	 * @param notificationRule Amount type notification that user has chosen to edit
	 */
	public void setNotificationRule(NotificationRuleCRUDTO notificationRule) {
		// Must be set before setInitializationDataOnScreen or getCRUDTO runs, since both
		// dereference it without a null check.
		this.notificationRule = notificationRule;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Base initialization runs first. The rule's own values are then applied on top of it.
		super.setInitializationDataOnScreen(dataFromFetch);
		
		// Edit selected amount type notification on screen
		setRuleDetailsOnScreen(notificationRule);
		
		// select recipients selected for previous version of same amount type notification
		setSelectedRecipients(notificationRule.getRecipientList());
		
		// select statements code/category previously selected for same amount type notification
		setSelectedStaementCodes(StatementCodeProvider.getInstance().getStatementCodeList(notificationRule.getStatementCodeList()), statementCodes);
		
		// set amount details previously set for same amount type notification
		amountsPanel.populate(notificationRule, true);
		
		// set selected radio button for statement code/category selection used before
		codesGroup.setSelected(notificationRule.getStatementCodeType());
		
		// select accounts monitored on previous version of same amount type notification
		setSelectedAccounts(notificationRule.getAccountList());
		// The action is set before populateSelectedAccounts is called.
		setSelectedAction(SelectRemoveAccountPopup.Action.ADD);
		populateSelectedAccounts();
	}
		
	@Override
	public AbstractCRUDTO getCRUDTO() {
		NotificationRuleCRUDTO notificationRuleTO = (NotificationRuleCRUDTO) super.getCRUDTO();
		
		// Send back key values
		notificationRuleTO.setEntityKey(notificationRule.getEntityKey());
		notificationRuleTO.setDateCreated(notificationRule.getDateCreated());
		notificationRuleTO.setVersionNumber(notificationRule.getVersionNumber());
		
		return notificationRuleTO;
	}
}
