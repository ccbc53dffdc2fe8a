/* Stand-in (stubs/) for the platform's table of rows that may carry errors; here a table like SBTable3. */
package za.co.sb.core.client.components.table;

import java.io.InputStream;

public class SBErrorTable extends SBTable3 {

	private static final long serialVersionUID = 1L;

	public SBErrorTable(InputStream tableLayout) {
		super(tableLayout);
	}
}
