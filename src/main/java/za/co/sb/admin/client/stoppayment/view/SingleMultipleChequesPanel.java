/*
 * Builds a Swing form for entering cheque stop-payment details: a grid of inputs at the top, a
 * cheque list table in the middle and a Remove button below it. The constructor first loads the
 * table from an XML resource and then assembles nested panels through lazy getters. Each getter
 * creates its component once, caches it in a field and returns that same instance on later calls,
 * so the layout code and outside callers share one set of components. The account, due-date and
 * stop-payment reason components come from superclass getters, and this class overrides the
 * account combo box getter. A transfer object is held through a plain getter and setter.
 */
package za.co.sb.admin.client.stoppayment.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;

import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.admin.to.stoppayment.SMCStopPaymentTO;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.logging.factory.LoggerFactory;

/**
 * The superclass supplies the getters this class uses but does not declare: the account label and
 * text field, the due-date label and calendar, the stop-payment reason label and combo box. It
 * also supplies the COMPONENT_WIDTH constant used to size every input.
 */
public class SingleMultipleChequesPanel extends AbstractCreatePanelView {

	private static final long serialVersionUID = -6136342384771099451L;
	/**
	 * Both this name and the logger below are instance fields, so they are set once super()
	 * returns. They are therefore ready when initialize runs.
	 */
	private String className = SingleMultipleChequesPanel.class.getName();
	private Logger logger = LoggerFactory.getLoggerComponent().getLogger(className);
	private SBPanel smChequesPanel = null;
	/**
	 * Created eagerly in initialiseComponents rather than lazily, because getTblChequeListPnl adds
	 * this field directly without a null check.
	 */
	private SBScrollableTable3 tblChequeList = null;
	/**
	 * Protected so subclasses can reach the cached form and checkbox panels; their getters build
	 * them only while the field is null.
	 */
	protected SBPanel smChequeDefaultPnl = null;
	protected SBPanel checkboxesDefaultPnl = null;
	private SBPanel tblChequeListPnl = null;
	private SBPanel buttonPnl = null;
	private SBPanel buttonBottomPnl = null;
	private SBI18NLabel chequeNumberLbl = null;
	private SBI18NLabel payeeNameLbl = null;
	private SBI18NLabel paymentAmountLbl = null;
	private SBI18NLabel paymentCurrencyLbl = null;
	private SBI18NCheckbox blankChequeBox = null;
	private SBI18NCheckbox crossedChequeBox = null;
	private SBIntegerFormattedField chequeNumberTxt = null;
	private SBTextField payeeNameTxt = null;
	private SBAmountFormattedField paymentAmountTxt = null;
	private SBTextField paymentCurrencyTxt = null;
	private SBNavButton btnAdd = null;
	private SBNavButton btnReset = null;
	private SBNavButton btnRemove = null;
	private SMCStopPaymentTO sMCStopPaymentTable = null;
	private SBComboTable3 accNumberCbx = null;

	public SingleMultipleChequesPanel() {
		super();
		// Runs after the superclass constructor, so every field initialiser above has already been
		// applied.
		initialize();
	}

	private void initialize() {
		// Must come before getSMChequesPnl. The table panel built inside that call adds
		// tblChequeList as it stands, and would add null if the table had not been created yet.
		initialiseComponents();
		// A 1x1 grid makes the single content panel fill the whole of this panel.
		this.setLayout(new GridLayout(1, 1));
		this.setSize(new Dimension(918, 486));
		this.add(getSMChequesPnl());
	}

	/**
	 * Builds the cheque list table from its XML definition on the classpath.
	 */
	private void initialiseComponents() {
		logger.logp(Level.FINE, className, "setup", "Entering into SimpleMultipleChequesPanel.initialiseComponents() method");

		// Looks up the table definition at the classpath root through the thread's context class
		// loader. getResourceAsStream returns null when the file is not found.
		InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("ch_CreateSMStopPayment.xml");

		tblChequeList = new SBScrollableTable3(new SBTable3(inputStream));

		logger.logp(Level.FINE, className, "setup", "Exiting from SimpleMultipleChequesPanel.initialiseComponents() method");
	}

	/**
	 * @return the tblChequeList
	 */
	public SBScrollableTable3 getTableChequeList() {
		return tblChequeList;
	}

	/**
	 * Stacks three rows in one column: the input form, the table and the bottom button strip. Only
	 * the table row takes extra height.
	 */
	protected SBPanel getSMChequesPnl() {
		if (smChequesPanel == null) {

			smChequesPanel = new SBPanel();
			smChequesPanel.setLayout(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();

			gbc.insets = new Insets(5, 5, 5, 5);
			// The form row stretches to the full width but has weighty 0, so it keeps its
			// preferred height when the window grows.
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1;
			gbc.weighty = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			smChequesPanel.add(getSMPnlDefault(), gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(5, 5, 5, 5);
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1;
			// This is the only row with vertical weight, so all surplus height goes to the table.
			// For example, growing the window by 100 pixels makes the table area 100 pixels taller
			// while the form and button rows stay the same.
			gbc.weighty = 1;
			smChequesPanel.add(getTblChequeListPnl(), gbc);

			gbc = new GridBagConstraints();
			// The left inset of 10 indents the Remove button 5 pixels further than the rows above
			// it.
			gbc.insets = new Insets(5, 10, 5, 5);
			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 0;
			gbc.weighty = 0;
			smChequesPanel.add(getButtonPanelBottom(), gbc);
		}
		return smChequesPanel;
	}

	/**
	 * Places the blank-cheque checkbox, the crossed-cheque checkbox and the Add/Reset button row
	 * one below another in column 0, all anchored top-left.
	 */
	protected SBPanel getCheckboxesPanel() {
		if (checkboxesDefaultPnl == null) {

			GridBagConstraints gbcBlankChequeBox = new GridBagConstraints();
			gbcBlankChequeBox.fill = GridBagConstraints.HORIZONTAL;
			gbcBlankChequeBox.gridx = 0;
			gbcBlankChequeBox.gridy = 0;
			gbcBlankChequeBox.anchor = GridBagConstraints.NORTHWEST;
			gbcBlankChequeBox.insets = new Insets(5, 0, 0, 10);

			GridBagConstraints gbcCrossedChequeBox = new GridBagConstraints();
			gbcCrossedChequeBox.fill = GridBagConstraints.NONE;
			gbcCrossedChequeBox.gridx = 0;
			gbcCrossedChequeBox.gridy = 1;
			gbcCrossedChequeBox.anchor = GridBagConstraints.NORTHWEST;
			gbcCrossedChequeBox.insets = new Insets(5, 0, 0, 10);

			GridBagConstraints gbcBtnPnl = new GridBagConstraints();
			gbcBtnPnl.fill = GridBagConstraints.NONE;
			gbcBtnPnl.gridx = 0;
			gbcBtnPnl.gridy = 2;
			gbcBtnPnl.anchor = GridBagConstraints.NORTHWEST;
			gbcBtnPnl.insets = new Insets(5, 0, 0, 10);

			checkboxesDefaultPnl = new SBPanel();
			checkboxesDefaultPnl.setLayout(new GridBagLayout());
			checkboxesDefaultPnl.add(getBlankChequeBox(), gbcBlankChequeBox);
			checkboxesDefaultPnl.add(getCrossedChequeBox(), gbcCrossedChequeBox);
			checkboxesDefaultPnl.add(getButtonPanel(), gbcBtnPnl);
		}
		return checkboxesDefaultPnl;
	}

	private SBPanel getButtonPanel() {
		if (buttonPnl == null) {
			buttonPnl = new SBPanel();
			// Lays the buttons out left to right with a fixed 10-pixel gap. The trailing glue
			// absorbs any extra width, so both buttons stay at the left edge.
			buttonPnl.setLayout(new BoxLayout(buttonPnl, BoxLayout.X_AXIS));
			buttonPnl.add(getBtnAdd());
			buttonPnl.add(Box.createHorizontalStrut(10));
			buttonPnl.add(getBtnReset());
			buttonPnl.add(Box.createHorizontalGlue());
		}
		return buttonPnl;
	}

	/**
	 * Lays the form out as a four-column grid. Row 0 holds the account, cheque number, payee and
	 * due-date labels, and row 1 holds their inputs. Row 2 holds the amount, currency and reason
	 * labels, and row 3 holds their inputs. The checkbox panel sits in row 4.
	 */
	public SBPanel getSMPnlDefault() {
		if (smChequeDefaultPnl == null) {

			GridBagConstraints gbcAccNumberLbl = new GridBagConstraints();
			gbcAccNumberLbl.fill = GridBagConstraints.NONE;
			gbcAccNumberLbl.gridx = 0;
			gbcAccNumberLbl.gridy = 0;
			gbcAccNumberLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcAccNumberLbl.insets = new Insets(5, 5, 0, 10);

			GridBagConstraints gbcChequeNumberLbl = new GridBagConstraints();
			gbcChequeNumberLbl.fill = GridBagConstraints.NONE;
			gbcChequeNumberLbl.gridx = 1;
			gbcChequeNumberLbl.gridy = 0;
			gbcChequeNumberLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcChequeNumberLbl.insets = new Insets(5, 5, 0, 10);

			GridBagConstraints gbcPayeeNameLbl = new GridBagConstraints();
			gbcPayeeNameLbl.fill = GridBagConstraints.NONE;
			gbcPayeeNameLbl.gridx = 2;
			gbcPayeeNameLbl.gridy = 0;
			gbcPayeeNameLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcPayeeNameLbl.insets = new Insets(5, 5, 0, 10);

			GridBagConstraints gbcDueDateLbl = new GridBagConstraints();
			gbcDueDateLbl.fill = GridBagConstraints.NONE;
			gbcDueDateLbl.gridx = 3;
			gbcDueDateLbl.gridy = 0;
			gbcDueDateLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcDueDateLbl.insets = new Insets(5, 5, 0, 10);

			GridBagConstraints gbcAccNumberCbx = new GridBagConstraints();
			gbcAccNumberCbx.fill = GridBagConstraints.NONE;
			gbcAccNumberCbx.gridx = 0;
			gbcAccNumberCbx.gridy = 1;
			gbcAccNumberCbx.anchor = GridBagConstraints.NORTHWEST;
			gbcAccNumberCbx.weightx = 0;
			gbcAccNumberCbx.insets = new Insets(2, 5, 5, 15);

			GridBagConstraints gbcChequeNumberTxt = new GridBagConstraints();
			gbcChequeNumberTxt.fill = GridBagConstraints.NONE;
			gbcChequeNumberTxt.gridx = 1;
			gbcChequeNumberTxt.gridy = 1;
			gbcChequeNumberTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcChequeNumberTxt.weightx = 0;
			gbcChequeNumberTxt.insets = new Insets(2, 5, 5, 15);

			GridBagConstraints gbcPayeeNameTxt = new GridBagConstraints();
			gbcPayeeNameTxt.fill = GridBagConstraints.NONE;
			gbcPayeeNameTxt.gridx = 2;
			gbcPayeeNameTxt.gridy = 1;
			gbcPayeeNameTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcPayeeNameTxt.weightx = 0;
			gbcPayeeNameTxt.insets = new Insets(2, 5, 5, 15);

			GridBagConstraints gbcDueDateTxt = new GridBagConstraints();
			gbcDueDateTxt.fill = GridBagConstraints.NONE;
			gbcDueDateTxt.gridx = 3;
			gbcDueDateTxt.gridy = 1;
			gbcDueDateTxt.anchor = GridBagConstraints.NORTHWEST;
			// Column 3 is the only one given horizontal weight, so any spare width goes there.
			// Columns 0 to 2 keep their preferred widths and stay packed against the left edge.
			gbcDueDateTxt.weightx = 1;
			gbcDueDateTxt.insets = new Insets(2, 5, 5, 15);

			GridBagConstraints gbcPaymentAmountLbl = new GridBagConstraints();
			gbcPaymentAmountLbl.fill = GridBagConstraints.NONE;
			gbcPaymentAmountLbl.gridx = 0;
			gbcPaymentAmountLbl.gridy = 2;
			gbcPaymentAmountLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcPaymentAmountLbl.insets = new Insets(5, 5, 0, 10);

			GridBagConstraints gbcPaymentCurrencyLbl = new GridBagConstraints();
			gbcPaymentCurrencyLbl.fill = GridBagConstraints.NONE;
			gbcPaymentCurrencyLbl.gridx = 1;
			gbcPaymentCurrencyLbl.gridy = 2;
			gbcPaymentCurrencyLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcPaymentCurrencyLbl.insets = new Insets(5, 5, 0, 10);

			GridBagConstraints gbcStopPaymentReasonLbl = new GridBagConstraints();
			gbcStopPaymentReasonLbl.fill = GridBagConstraints.NONE;
			gbcStopPaymentReasonLbl.gridx = 2;
			gbcStopPaymentReasonLbl.gridy = 2;
			gbcStopPaymentReasonLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcStopPaymentReasonLbl.insets = new Insets(5, 5, 0, 10);

			GridBagConstraints gbcPaymentAmountTxt = new GridBagConstraints();
			gbcPaymentAmountTxt.fill = GridBagConstraints.NONE;
			gbcPaymentAmountTxt.gridx = 0;
			gbcPaymentAmountTxt.gridy = 3;
			gbcPaymentAmountTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcPaymentAmountTxt.weightx = 0;
			gbcPaymentAmountTxt.insets = new Insets(5, 5, 0, 10);

			GridBagConstraints gbcPaymentCurrencyTxt = new GridBagConstraints();
			gbcPaymentCurrencyTxt.fill = GridBagConstraints.NONE;
			gbcPaymentCurrencyTxt.gridx = 1;
			gbcPaymentCurrencyTxt.gridy = 3;
			gbcPaymentCurrencyTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcPaymentCurrencyTxt.weightx = 0;
			gbcPaymentCurrencyTxt.insets = new Insets(5, 5, 0, 10);

			GridBagConstraints gbcStopPaymentReasonTxt = new GridBagConstraints();
			gbcStopPaymentReasonTxt.gridx = 2;
			gbcStopPaymentReasonTxt.gridy = 3;
			gbcStopPaymentReasonTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcStopPaymentReasonTxt.fill = GridBagConstraints.NONE;
			gbcStopPaymentReasonTxt.weightx = 0;
			gbcStopPaymentReasonTxt.insets = new Insets(5, 5, 0, 10);

			GridBagConstraints gbcCheckboxesPnl = new GridBagConstraints();
			gbcCheckboxesPnl.gridx = 0;
			gbcCheckboxesPnl.gridy = 4;
			gbcCheckboxesPnl.anchor = GridBagConstraints.NORTHWEST;
			gbcCheckboxesPnl.fill = GridBagConstraints.NONE;
			gbcCheckboxesPnl.insets = new Insets(5, 5, 0, 10);

			// Gives every input the same COMPONENT_WIDTH before any of them is added, so inputs in
			// the same column line up across rows. Because the getters create components on first
			// call, this step also builds them.
			UserUtilities.setSBComponetsDimension(getAccNumberCbx(), COMPONENT_WIDTH);
			UserUtilities.setSBComponetsDimension(getChequeNumberItem(), COMPONENT_WIDTH);
			UserUtilities.setSBComponetsDimension(getPayeeNameItem(), COMPONENT_WIDTH);
			UserUtilities.setSBComponetsDimension(getCalendarDate(), COMPONENT_WIDTH);
			UserUtilities.setSBComponetsDimension(getPaymentAmountItem(), COMPONENT_WIDTH);
			UserUtilities.setSBComponetsDimension(getPaymentCurrencyItem(), COMPONENT_WIDTH);
			UserUtilities.setSBComponetsDimension(getStopPaymentReasonCbx(), COMPONENT_WIDTH);

			smChequeDefaultPnl = new SBPanel();
			smChequeDefaultPnl.setLayout(new GridBagLayout());
			smChequeDefaultPnl.add(getAccNumberLbl(), gbcAccNumberLbl);
			smChequeDefaultPnl.add(getChequeNumberLbl(), gbcChequeNumberLbl);
			smChequeDefaultPnl.add(getPayeeNameLbl(), gbcPayeeNameLbl);
			smChequeDefaultPnl.add(getDueDateLbl(), gbcDueDateLbl);
			smChequeDefaultPnl.add(getPaymentAmountLbl(), gbcPaymentAmountLbl);
			smChequeDefaultPnl.add(getPaymentCurrencyLbl(), gbcPaymentCurrencyLbl);
			smChequeDefaultPnl.add(getStopPaymentReasonLbl(), gbcStopPaymentReasonLbl);
			smChequeDefaultPnl.add(getAccNumberCbx(), gbcAccNumberCbx);
			smChequeDefaultPnl.add(getAccNumberTxt(), gbcAccNumberCbx);
			smChequeDefaultPnl.add(getChequeNumberItem(), gbcChequeNumberTxt);
			smChequeDefaultPnl.add(getPayeeNameItem(), gbcPayeeNameTxt);
			smChequeDefaultPnl.add(getCalendarDate(), gbcDueDateTxt);
			smChequeDefaultPnl.add(getPaymentAmountItem(), gbcPaymentAmountTxt);
			smChequeDefaultPnl.add(getPaymentCurrencyItem(), gbcPaymentCurrencyTxt);
			smChequeDefaultPnl.add(getStopPaymentReasonCbx(), gbcStopPaymentReasonTxt);
			// The checkbox panel takes one cell in column 0, below the amount field, and keeps its
			// preferred size.
			smChequeDefaultPnl.add(getCheckboxesPanel(), gbcCheckboxesPnl);
		}
		return smChequeDefaultPnl;
	}

	/**
	 * Holds only the Remove button, kept at the left by trailing glue.
	 */
	private SBPanel getButtonPanelBottom() {
		if (buttonBottomPnl == null) {
			buttonBottomPnl = new SBPanel();
			buttonBottomPnl.setLayout(new BoxLayout(buttonBottomPnl, BoxLayout.X_AXIS));
			buttonBottomPnl.add(getBtnRemove());
			buttonBottomPnl.add(Box.createHorizontalGlue());
		}
		return buttonBottomPnl;
	}

	private SBNavButton getBtnRemove() {
		if (btnRemove == null) {
			btnRemove = new SBNavButton("Remove", "INIremoveButton");
		}
		return btnRemove;
	}

	/**
	 * Wraps the scrollable table so it fills every direction inside a 5-pixel margin.
	 */
	private SBPanel getTblChequeListPnl() {
		if (tblChequeListPnl == null) {

			tblChequeListPnl = new SBPanel();
			tblChequeListPnl.setLayout(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();

			gbc.insets = new Insets(5, 5, 5, 5);
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			tblChequeListPnl.add(tblChequeList, gbc);
		}
		return tblChequeListPnl;
	}

	/**
	 * Overrides the superclass getter to return a combo box built from the account-number XML
	 * definition. It is sized to COMPONENT_WIDTH on creation, and the same instance is returned on
	 * every later call.
	 */
	@Override
	public SBComboTable3 getAccNumberCbx() {
		if (accNumberCbx == null) {
			accNumberCbx = new SBComboTable3(null, "ch_AccountNumberStopPayment.xml", 0, 6);
			UserUtilities.setSBComponetsDimension(accNumberCbx, COMPONENT_WIDTH);
		}
		return accNumberCbx;
	}

	/**
	 * Each label is built from a resource key on first call and cached, so the form and any caller
	 * receive the same instance.
	 */
	public SBI18NLabel getChequeNumberLbl() {
		if (chequeNumberLbl == null) {
			chequeNumberLbl = new SBI18NLabel("INIchequeNumber");
		}
		return chequeNumberLbl;
	}

	public SBI18NLabel getPayeeNameLbl() {
		if (payeeNameLbl == null) {
			payeeNameLbl = new SBI18NLabel("INIpayeeName");
		}
		return payeeNameLbl;
	}

	public SBI18NLabel getPaymentAmountLbl() {
		if (paymentAmountLbl == null) {
			paymentAmountLbl = new SBI18NLabel("INIpaymentAmount");
		}
		return paymentAmountLbl;
	}

	public SBI18NLabel getPaymentCurrencyLbl() {
		if (paymentCurrencyLbl == null) {
			paymentCurrencyLbl = new SBI18NLabel("INIpaymentCurrency");
		}
		return paymentCurrencyLbl;
	}

	/**
	 * Checkbox text is resolved from the given resource key. The box is created once and reused by
	 * the checkbox panel and by callers.
	 */
	public SBI18NCheckbox getBlankChequeBox() {
		if (blankChequeBox == null) {
			blankChequeBox = new SBI18NCheckbox("INIblankCheque");
		}
		return blankChequeBox;
	}

	public SBI18NCheckbox getCrossedChequeBox() {
		if (crossedChequeBox == null) {
			crossedChequeBox = new SBI18NCheckbox("INICrossedCheque");
		}
		return crossedChequeBox;
	}

	/**
	 * Backed by the chequeNumberTxt field. The same cached instance is sized, placed in row 1 of
	 * the form and returned to callers.
	 */
	public SBIntegerFormattedField getChequeNumberItem() {
		if (chequeNumberTxt == null) {
			chequeNumberTxt = new SBIntegerFormattedField(8);
		}
		return chequeNumberTxt;
	}

	public SBTextField getPayeeNameItem() {
		if (payeeNameTxt == null) {
			payeeNameTxt = new SBTextField("PayeeNameTxt");
		}
		return payeeNameTxt;
	}

	/**
	 * Created on first call and then cached, so the form's amount cell and outside callers share
	 * one field.
	 */
	public SBAmountFormattedField getPaymentAmountItem() {
		if (paymentAmountTxt == null) {
			paymentAmountTxt = new SBAmountFormattedField(13, 1, 2, 0);
		}
		return paymentAmountTxt;
	}

	public SBTextField getPaymentCurrencyItem() {
		if (paymentCurrencyTxt == null) {
			paymentCurrencyTxt = new SBTextField();
		}
		return paymentCurrencyTxt;
	}

	/**
	 * The label text and resource key are passed together. The button is cached so the button row
	 * adds the same instance that later calls return.
	 */
	private SBNavButton getBtnAdd() {
		if (btnAdd == null) {
			btnAdd = new SBNavButton("Add", "INIadd");
		}
		return btnAdd;
	}

	private SBNavButton getBtnReset() {
		if (btnReset == null) {
			btnReset = new SBNavButton("Reset", "INIreset");
		}
		return btnReset;
	}

	/**
	 * Returns the transfer object last given to the setter, or null if none has been set.
	 */
	public SMCStopPaymentTO getsMCStopPaymentTable() {
		return sMCStopPaymentTable;
	}

	public void setsMCStopPaymentTable(SMCStopPaymentTO sMCStopPaymentTable) {
		this.sMCStopPaymentTable = sMCStopPaymentTable;
	}

}
