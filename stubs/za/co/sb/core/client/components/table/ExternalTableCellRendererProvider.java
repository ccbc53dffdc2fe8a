/* Stand-in (stubs/) for the platform's drawer of a table's external cells (cell="external"). */
package za.co.sb.core.client.components.table;

import java.awt.Component;

import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.datamodel.Data;

public interface ExternalTableCellRendererProvider {

	Component getTableCellRendererComponent(SBAbstractTable3 table, Object value, String columnDataKey, Data dataForRow,
			SBExternalRenderer3 externalRenderer);
}
