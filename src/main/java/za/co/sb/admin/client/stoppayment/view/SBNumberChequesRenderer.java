/*
 * Renders cheque book sizes in a combo as the number the size holds.
 */
package za.co.sb.admin.client.stoppayment.view;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a cheque book size by its number of cheques.
 */
public class SBNumberChequesRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// A non-null value must be a CreateStopPaymentView.Size or the cast throws; null shows
		// empty text. For example, a Size whose value is 50 shows as 50.
		return super.getListCellRendererComponent(list, value == null ? "" : String.valueOf(((CreateStopPaymentView.Size) value).getValue()), index, isSelected, cellHasFocus);
	}
}
