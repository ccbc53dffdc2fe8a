/*
 * Renders SPReasonEntity combo entries by their display text.
 */
package za.co.sb.admin.client.stoppayment.view;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a stop payment reason by its display text.
 */
public class SBReasonCheckboxRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// A non-null value must be an SPReasonEntity or the cast throws; null shows empty text
		// rather than the word null.
		return super.getListCellRendererComponent(list, value == null ? "" : ((SPReasonEntity) value).getDisplayName(), index, isSelected, cellHasFocus);
	}
}
