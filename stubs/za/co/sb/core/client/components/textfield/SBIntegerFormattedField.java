/* Stand-in (stubs/) for the platform's whole-number field. */
package za.co.sb.core.client.components.textfield;

public class SBIntegerFormattedField extends SBTextField {

	private static final long serialVersionUID = 1L;
}
