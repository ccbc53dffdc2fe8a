/*
 * Renders combo entries that are DataTypeEntity objects by their display name and leaves every
 * other value to the default list renderer.
 */
package za.co.sb.admin.client.historicaldata.view;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a data type of a combo by its display name.
 */
public class SBDataTypeCheckboxRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Non-DataTypeEntity values, null included, pass through unchanged; the default renderer
		// shows null as empty text.
		Object shown = value instanceof DataTypeEntity ? ((DataTypeEntity) value).getDisplayName() : value;
		return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
	}
}
