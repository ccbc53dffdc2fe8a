/* Stand-in (stubs/) for the platform's whole-number field: it holds digits only, up to its maximum length. */
package za.co.sb.core.client.components.textfield;

public class SBIntegerFormattedField extends SBTextField {

	private static final long serialVersionUID = 1L;

	public SBIntegerFormattedField(int maxLength) {
		super(maxLength);
	}

	@Override
	protected boolean accepts(String text) {
		return text.matches("\\d*");
	}

	/**
	 * Shows the number; null empties the field.
	 */
	public void setValue(Object value) {
		setText(value == null ? "" : value.toString());
	}
}
