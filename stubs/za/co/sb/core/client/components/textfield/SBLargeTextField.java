/* Stand-in (stubs/) for the platform's text field for longer texts, up to its maximum length. */
package za.co.sb.core.client.components.textfield;

public class SBLargeTextField extends SBTextField {

	private static final long serialVersionUID = 1L;

	public SBLargeTextField(int maxLength) {
		super(maxLength);
	}
}
