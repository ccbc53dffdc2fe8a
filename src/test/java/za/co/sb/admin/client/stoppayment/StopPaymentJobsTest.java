package za.co.sb.admin.client.stoppayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import za.co.sb.admin.client.ClientDriver;
import za.co.sb.admin.client.stoppayment.view.StopPaymentListView;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBTable3;

/**
 * The stop payment jobs, run from the main window's start as the user of Acme Retail (customer 1 of
 * the seed data): accounts 1001000001 (ZA), 2001000002 (KE), 3001000003 (NG, a country whose stop
 * payments are not shown) and 1001000004 (inactive); stop payments 111 (debit order), 112 (two
 * cheques), 115 (a range awaiting authorisation), 116 (a cheque book whose cancellation awaits
 * authorisation), one made on another channel and 119 on the NG account.
 */
public class StopPaymentJobsTest {

	private ClientDriver client;
	private StopPaymentListView list;

	@Before
	public void startClient() {
		client = new ClientDriver();
		client.open("Search stop payments");
		list = client.find(StopPaymentListView.class);
	}

	@After
	public void closeClient() {
		client.close();
	}

	@Test
	public void searchesByAccountAndByStatus() {
		pickAccount(list.getAccountNumberCbx(), "1001000001");
		client.click("Search");
		assertEquals("[111, 112, 112, 116]", column("SPRef").toString());

		client.click("Reset");
		selectStatus(1);
		client.click("Search");
		assertEquals("[115]", column("SPRef").toString());
		assertEquals("[Range of cheques]", column("SPType").toString());
	}

	@Test
	public void searchWithoutCriteriaAsksForOne() {
		client.click("Search");
		assertTrue(column("SPRef").isEmpty());
		assertEquals("[gMSGnoCriteriaEntered]", messageCodes(list.getMessages()));
	}

	/**
	 * Picks the account's row in the combo's table as a click does; a blocked account is not picked.
	 */
	private void pickAccount(SBComboTable3 combo, String accountNumber) {
		client.onScreen(() -> {
			SBTable3 table = combo.getScrollableTable().getSBTable3();
			for (int row = 0; row < table.getRowCount(); row++) {
				if (accountNumber.equals(table.getValueAt(row, "DomesticAccountNumber"))) {
					int viewRow = table.convertRowIndexToView(row);
					table.setRowSelectionInterval(viewRow, viewRow);
					Rectangle cell = table.getCellRect(viewRow, 0, true);
					table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, cell.x + 1, cell.y + 1, 1, false));
				}
			}
			return null;
		});
	}

	private void selectStatus(int index) {
		client.onScreen(() -> {
			list.getStopPaymentStatusCbx().setSelectedIndex(index);
			return null;
		});
	}

	/**
	 * The column's texts, row by row as the results table shows them.
	 */
	private List<String> column(String dataKey) {
		SBTable3 table = client.find(SBTable3.class);
		return client.onScreen(() -> {
			List<String> values = new ArrayList<String>();
			for (int row = 0; row < table.getRowCount(); row++) {
				values.add(String.valueOf(table.getTableModel().getValueAt(table.convertRowIndexToModel(row), dataKey)));
			}
			return values;
		});
	}

	private static String messageCodes(List<SBMessage> messages) {
		List<String> codes = new ArrayList<String>();
		for (SBMessage message : messages) {
			codes.add(message.getMessageCode());
		}
		return codes.toString();
	}
}
