/*
 * Provides the amount rule ('V') variant of the notification rule search panel. fillSearchPanel
 * lays out the account link, recipient, rule number, status, date range, amount range and reset
 * controls, and components are built lazily by their getters. Clicking the account link fires
 * "SelectAccount". setSelectedAccountNumber stores the chosen number, and setupForNotifyReturn
 * with that same key copies it into the link text. validateScreen and enrichQuery read the
 * pnlSearchAmount field directly, so fillSearchPanel must have created it first.
 */
package za.co.sb.admin.client.notification.rule;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.NumberRangePanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.hyperlink.SBNavHyperLink;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.platform.to.notification.rule.NotificationRuleQueryTO;

/**
 * Amount type of rules search fields on SLV Panel.
 *
 */
public class NotificationValueRuleSLVPanel extends NotificationRuleSLVPanel {

	private static final long serialVersionUID = -6360502444612835097L;
	
	//====================================================================================
	//	Fields
	//====================================================================================
	private SBNavHyperLink				lnkAccount;
	/**
	 * Stays null until getPnlSearchAmount runs; validateScreen and enrichQuery dereference the
	 * field without going through the getter.
	 */
	private NumberRangePanel			pnlSearchAmount;
	/**
	 * Null until set, and null again after resetSpecificFields.
	 */
	private String 						selectedAccountNumber;
	
	public NotificationValueRuleSLVPanel(Logger log) {
		super(log);
	}
	
	@Override
	protected char getRuleType() {
		// Type code handed to the base panel; this panel covers the 'V' rule type.
		return 'V';
	}

	public void setupForNotifyReturn(String originalActionKey) {
		// Only "SelectAccount" does anything; other keys are ignored, and a null key would throw
		// NullPointerException in a String switch.
		switch (originalActionKey) {
		case "SelectAccount":
			// show the selected account number, or the default label if none selected
			getLnkAccount().setText(StringUtils.isBlank(selectedAccountNumber) ? NotificationRuleConstants.SELECT_ACCOUNT_LABEL : selectedAccountNumber);
			break;
		}
	}
	
	@Override
	protected void validateScreen(List<SBMessage> issues) {
		// check if specified range is not valid
		SBMessage issue = pnlSearchAmount.validateRange();
		// A valid range yields null, so nothing is added to the list.
		if(issue != null) {
			issues.add(issue);
		}
	}

	@Override
	protected void enrichQuery(NotificationRuleQueryTO query) {
		// Each bound is set only when present, so "from 100" with no upper bound sets only
		// amountFrom.
		if(pnlSearchAmount.getFromAmount() != null) {
			query.setAmountFrom(new BigDecimal(pnlSearchAmount.getFromAmount()));
		}
		if(pnlSearchAmount.getToAmount() != null) {
			query.setAmountTo(new BigDecimal(pnlSearchAmount.getToAmount()));
		}
		// Copied even when null, so after a reset the query carries no account number.
		query.setAccountNumber(selectedAccountNumber);
	}
	
	@Override
	protected void resetSpecificFields() {
		getLnkAccount().setText(NotificationRuleConstants.SELECT_ACCOUNT_LABEL);
		getPnlSearchAmount().reset();
		selectedAccountNumber = null;
	}

	@Override
	protected void hideColumns() {
	}

	@Override
	protected void fillSearchPanel(FluentGridBagHelper helper) {
		// row 1
		helper.x(0).y(0).insets(0, 10, 0, 5).anchorNW().weightX(0.25f).weightY(1).addSimpleField("cbxAccountId", getLnkAccount(), false, FillBehavior.NONE, "INIaccountNumber"); 
		helper.x(1).y(0).insets(0, 10, 0, 5).anchorNW().weightX(0.25f).weightY(1).addSimpleField("cbxRecipentId", getCbxRecipient(), false, FillBehavior.NONE, "INIrecipient"); 
		helper.x(2).y(0).insets(0, 10, 0, 5).anchorNW().weightX(0.25f).weightY(1).addSimpleField("txtRuleNumberId", getTxtRuleNumber(), false, FillBehavior.NONE, "INInotificationRuleNumber"); 
		helper.x(3).y(0).insets(0, 10, 0, 5).anchorNW().weightX(0.25f).weightY(1).addSimpleField("cbxRuleStatusId", getCbxRuleStatus(), false, FillBehavior.NONE, "INIRuleStatus");
		// row 2
		helper.x(0).y(1).insets(0, 10, 0, 5).anchorNW().weightX(0.5f).weightY(1).gridWidth(2).fillVert().add(getPnlSearchDate()); 
		helper.x(2).y(1).insets(0, 10, 0, 5).anchorNW().weightX(0.5f).weightY(1).gridWidth(2).fillBoth().add(getPnlSearchAmount()); 
		// row 3
		helper.x(0).y(2).insets(0, 10, 0, 5).anchorSW().weightX(0.5f).weightY(1).gridWidth(2).fillVert().add(getPnlSearchReset());
	}

	//====================================================================================
	//	Getters/Setters
	//====================================================================================
	
	private SBNavHyperLink getLnkAccount() {
		// Its action key "SelectAccount" is the key that setupForNotifyReturn matches on return.
		if (lnkAccount == null) {
			lnkAccount = new SBNavHyperLink(NotificationRuleConstants.SELECT_ACCOUNT_LABEL, "SelectAccount");
			ComponentDimensionUtility.setDimensions(lnkAccount,FIELD_WIDTH, 22);
		}
		return lnkAccount;
	}
	
	private NumberRangePanel getPnlSearchAmount() {
		if (pnlSearchAmount == null) {
			pnlSearchAmount = new NumberRangePanel("INIamount", false);
		}
		return pnlSearchAmount;
	}

	/**
	 * Does not update the link text; setupForNotifyReturn("SelectAccount") does that afterwards.
	 */
	public void setSelectedAccountNumber(String selectedAccountNumber) {
		this.selectedAccountNumber = selectedAccountNumber;
	}
}
