/*
 * Shows a notification value rule's details as read-only tabs for accounts, delivery channels,
 * statement codes, amounts and recipients. getTabs and populateTabs reach each tab through lazy
 * getters, so whichever runs first creates the component and the other reuses that same instance.
 * The statement-code tab lists codes resolved through StatementCodeProvider and marks one of three
 * disabled radio buttons according to the rule's statement code type character.
 */
package za.co.sb.admin.client.notification.rule;

import java.awt.GridBagLayout;
import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import za.co.sb.admin.client.notification.util.TableUtil;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.platform.to.notification.rule.NotificationRuleTO;

/**
 * Notification value rule details panel
 */
@SuppressWarnings("serial")
public class NotificationValueRuleDetailsPanel extends NotificationRuleDetailsPanel {

	private SBScrollableTable3 accountTable; 
	private StatementCodeTab statementCodeTab;
	private NotificationRuleAmountsPanel amountsTab;

	public NotificationValueRuleDetailsPanel(NotificationRuleTO notificationRule) {
		super(notificationRule);
	}

	@Override
	protected void populateTabs() {
		// Each tab is filled from crudTO; the getters create any tab not yet built, so this works
		// even before getTabs has run.
		TableUtil.populateTable(crudTO.getAccountList(), getAccountTable());
		getAmountTab().populate(crudTO, false);
		getStatementCodeTab().populate();
		populateRecipientTab();
		populateChannelTab();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected Map<String, JPanel> getTabs() {
		// Insertion order is kept, so tabs appear as accounts, channels, statement codes, amounts,
		// recipients.
		Map<String, JPanel> tabs = new LinkedHashMap<String, JPanel>();
		
		// account details
		((Map) tabs).put("INIaccounts", getAccountTable());
		// deliveryChannel details
		tabs.put("INIdeliveryChannels", getChannelTab());
		// statement code details
		tabs.put("INIstatementCodes", getStatementCodeTab());
		// amount details
		tabs.put("INIamounts", getAmountTab());
		// recipient details
		((Map) tabs).put("INIrecipient", getRecipientTable());
		
		return tabs;
	}

	private SBScrollableTable3 getAccountTable() {
		if (accountTable == null) {
			// The column layout is read from a classpath resource through the context class
			// loader; the table is built once and then reused.
			accountTable = new SBScrollableTable3(
					new SBTable3(Thread.currentThread().getContextClassLoader().
							getResourceAsStream("ch_notificationRuleAccountExtendedTable.xml")));
		}
		return accountTable;
	}

	private StatementCodeTab getStatementCodeTab() {
		if (statementCodeTab == null) {
			statementCodeTab = new StatementCodeTab();
			// Must run before populate, because populate dereferences the radio button fields that
			// only the getters called from initializeScreen create.
			statementCodeTab.initializeScreen();
		}
		return statementCodeTab;
	}

	private NotificationRuleAmountsPanel getAmountTab() {
		if (amountsTab == null) {
			amountsTab = new NotificationRuleAmountsPanel();
		}
		return amountsTab;
	}

	private class StatementCodeTab extends SBPanel {
		
		/**
		 * The {0} placeholder receives the statement code type character.
		 */
		private static final String UNKNOWN_STATEMENT_CODE_TYPE_ERR_MSG = "Unknown statement code type: {0}!";
		private SBI18NRadioButton radioBtnDebit;
		private SBI18NRadioButton radioBtnCredit;
		private SBI18NRadioButton radioBtnAll;
		/**
		 * Grouping keeps at most one of the three buttons selected at a time.
		 */
		private ButtonGroup radioGroup = new ButtonGroup();
		private SBScrollableTable3 statementCodeTable;
		
		public void populate() {
			TableUtil.populateTable(
					StatementCodeProvider.getInstance().getStatementCodeList(crudTO.getStatementCodeList()), 
					getStatementCodeTable());
			// 'A' selects all, 'C' credits and 'D' debits; any other value, such as 'X', throws
			// with the message "Unknown statement code type: X!".
			switch(crudTO.getStatementCodeType()) {
			case 'A':
				radioBtnAll.setSelected(true);
				break;
			case 'C':
				radioBtnCredit.setSelected(true);
				break;
			case 'D':
				radioBtnDebit.setSelected(true);
				break;
			default:
				throw new IllegalArgumentException(MessageFormat.format(UNKNOWN_STATEMENT_CODE_TYPE_ERR_MSG, 
						crudTO.getStatementCodeType()));
			}
		}
		
		public void initializeScreen() {
			// Row 0 holds the three radio buttons with weightY 0.05, and row 1 holds the table
			// spanning three columns with weightY 0.95, so the table takes most of the extra
			// height.
			setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(this);
			helper.x(0).y(0).anchorSW().insets(0, 5, 5, 5).weightX(1.0F).weightY(0.05F).fillHoriz().addSimpleField("debits", getRadioBtnDebit(), false, FillBehavior.NONE, null);
			helper.x(1).y(0).anchorSW().insets(0, 5, 5, 5).weightX(1.0F).weightY(0.05F).fillHoriz().addSimpleField("credits", getRadioBtnCredit(),false, FillBehavior.NONE, null);
			helper.x(2).y(0).anchorSW().insets(0, 5, 5, 5).weightX(1.0F).weightY(0.05F).fillHoriz().addSimpleField("all", getRadioBtnAll(),false, FillBehavior.NONE, null);
			helper.x(0).y(1).anchorNW().fillBoth().weightX(1.0F).weightY(0.95F).gridWidth(3).add(getStatementCodeTable());
		}

		private SBScrollableTable3 getStatementCodeTable() {
			if (statementCodeTable == null) {
				statementCodeTable = new SBScrollableTable3(
						new SBTable3(Thread.currentThread().getContextClassLoader().
								getResourceAsStream("ch_notificationRuleStatementCodeSimpleTable.xml")));
			}
			return statementCodeTable;
		}
		
		public SBI18NRadioButton getRadioBtnDebit() {
			if (radioBtnDebit == null) {
				radioBtnDebit = new SBI18NRadioButton("INIstatementCodeDebits");
				// Disabled so the user cannot change it; the selection is set only by populate.
				radioBtnDebit.setEnabled(false);
				radioGroup.add(radioBtnDebit);
			}
			return radioBtnDebit;
		}
		
		public SBI18NRadioButton getRadioBtnCredit() {
			if (radioBtnCredit == null) {
				radioBtnCredit = new SBI18NRadioButton("INIstatementCodeCredits");
				radioBtnCredit.setEnabled(false);
				radioGroup.add(radioBtnCredit);
			}
			return radioBtnCredit;
		}
		
		/**
		 * Like the other two button getters, this creates the button once and adds it to
		 * radioGroup only on that first call, so the group never holds duplicates.
		 */
		public SBI18NRadioButton getRadioBtnAll() {
			if (radioBtnAll == null) {
				radioBtnAll = new SBI18NRadioButton("INIall");
				radioBtnAll.setEnabled(false);
				radioGroup.add(radioBtnAll);
			}
			return radioBtnAll;
		}

		private static final long serialVersionUID = 321511893391314861L;
		
	}	

	private static final long serialVersionUID = 7742848013671994848L;

}
