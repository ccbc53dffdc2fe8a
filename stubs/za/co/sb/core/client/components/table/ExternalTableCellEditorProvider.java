/* Stand-in (stubs/) for the platform's editor of a table's external cells (cell="external" editable="true"). */
package za.co.sb.core.client.components.table;

import java.awt.Component;

import za.co.sb.core.client.components.table.editors.SBExternalEditor3;
import za.co.sb.core.datamodel.Data;

public interface ExternalTableCellEditorProvider {

	/**
	 * The component that edits the cell; the edit ends with externalEditor.stopCellEditing().
	 */
	Component getTableCellEditorComponent(SBAbstractTable3 table, Object value, String columnDataKey, Data dataForRow,
			SBExternalEditor3 externalEditor);

	/**
	 * The value the edit gives the cell, read from the component getTableCellEditorComponent returned.
	 */
	Object getCellEditorValue(Component editorComponent);
}
