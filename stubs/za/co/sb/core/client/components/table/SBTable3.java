/* Stand-in (stubs/) for the platform's table laid out by a table layout XML (see SBAbstractTable3 and table3.xml.TableDefinition). */
package za.co.sb.core.client.components.table;

import java.io.InputStream;

public class SBTable3 extends SBAbstractTable3 {

	private static final long serialVersionUID = 1L;

	public SBTable3(InputStream tableLayout) {
		super(tableLayout);
	}
}
