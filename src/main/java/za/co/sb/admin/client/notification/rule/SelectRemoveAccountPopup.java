/*
 * Shows the available accounts in a multi-select table and lets the user pick some of them to add
 * or to remove. Selecting at least one row enables both the Add and Remove buttons. Pressing
 * either button records the action, copies the selected accounts out of the shown account list by
 * model row, and then fires the "Close" flow action. Callers read getSelectedAccounts and
 * getSelectedAction after the popup closes. Before any button press, the account list is empty and
 * the action is null.
 */
package za.co.sb.admin.client.notification.rule;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.platform.to.notification.account.NotificationAccountTO;

public class SelectRemoveAccountPopup extends SelectAccountPopup {

	/**
	 * Records which button closed the popup; it is read through getSelectedAction.
	 */
	public static enum Action {
		ADD, REMOVE;
	}
	
	private SBI18NButton btnRemove;
	
	/**
	 * Starts as an empty list, so callers get an empty list rather than null when the popup closes
	 * without Add or Remove.
	 */
	private List<NotificationAccountTO> selectedAccounts = Collections.emptyList();
	/**
	 * Stays null unless Add or Remove was pressed.
	 */
	private Action selectedAction;
	

	@Override
	protected SBPanel getPnlButtons() {
		// The panel is built lazily once, and later calls return the same panel.
		if (pnlButtons == null) {
			pnlButtons = new SBPanel();
			pnlButtons.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(pnlButtons);

			helper.x(0).y(0).anchorW().insets(0,5,0,5).weightX(0).weightY(0).addSimpleField("btnAdd", getBtnAdd(), false, FillBehavior.NONE, null);
			
			helper.x(1).y(0).anchorW().insets(0,10,0,5).weightX(0).weightY(0).addSimpleField("btnRemove", getBtnRemove(), false, FillBehavior.NONE, null);
			
			// Add and Remove take no extra width, while Close has weightX 1 and anchors east, so
			// it takes all spare space and stays at the right edge.
			helper.x(2).y(0).anchorE().insets(0,5,0,5).weightX(1).weightY(0).addSimpleField("btnClose", getBtnClose(), false, FillBehavior.NONE, null);
			
		}

		return pnlButtons;
	}

	private SBI18NButton getBtnRemove() {
		if (btnRemove == null) {
			btnRemove = new SBI18NButton("INIremoveSelected");
			// Stays disabled until the table's selection listener sees at least one selected row.
			btnRemove.setEnabled(false);
			btnRemove.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The action and the accounts are both set before "Close" fires, so a caller
					// reading them after the popup closes sees this press.
					selectedAction = Action.REMOVE;
					populateSelectedAccounts();
					FlowFactory.getInstance().getFlowController().fireAction("Close");
				}
			});
		}

		return btnRemove;
	}

	@Override
	protected SBI18NButton getBtnAdd() {
		if (btnAdd == null) {
			btnAdd = new SBI18NButton("INIaddSelected");
			// Enabled and disabled together with Remove by the selection listener in getDataTable.
			btnAdd.setEnabled(false);
			btnAdd.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selectedAction = Action.ADD;
					populateSelectedAccounts();
					FlowFactory.getInstance().getFlowController().fireAction("Close");
				}
			});
		}

		return btnAdd;
	}

	@Override
	public SBScrollableTable3 getDataTable() {
		if (dataTable == null) {
			dataTable = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("ch_notificationRuleAccountTable.xml")));
			// Allows several rows, including rows that are not next to each other, to be picked at
			// once.
			dataTable.getSBTable3().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			dataTable.getSBTable3().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// When the selection is cleared the count is 0, and both buttons are disabled
					// again.
					boolean selected = dataTable.getSBTable3().getSelectedRowsOnModel().length > 0;
					getBtnAdd().setEnabled(selected);
					getBtnRemove().setEnabled(selected);
				}
			});
		}
		return dataTable;
	}

	/**
	 * Reads dataTable directly, so getDataTable must already have built it. For example, selected
	 * model rows 0 and 3 yield shownAccountList entries 0 and 3, in that order.
	 */
	private void populateSelectedAccounts() {
		// Model indices are used to index the shown accounts, which hold the accounts in the same
		// order as the table's model rows.
		int[] selected = dataTable.getSBTable3().getSelectedRowsOnModel();
		// A new list is built on each call, so it replaces the previous result instead of adding
		// to it.
		selectedAccounts = new ArrayList<NotificationAccountTO>();

		for(int sel : selected) {
			selectedAccounts.add(shownAccountList.get(sel));
		}
		
	}

	/**
	 * @return the selectedAccounts
	 */
	public List<NotificationAccountTO> getSelectedAccounts() {
		return selectedAccounts;
	}

	/**
	 * @return the selectedAction
	 */
	public Action getSelectedAction() {
		return selectedAction;
	}
	
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void setAvailableAccounts(List<NotificationAccountTO> accountList) {
		// Keeps the given list reference as is; no copy is made.
		this.accountList = accountList;		

	}
}
