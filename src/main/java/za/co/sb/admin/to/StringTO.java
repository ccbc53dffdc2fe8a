/*
 * Holds one String; getObject returns the same value as getValue, so the object can be used
 * wherever an ObjectTO is expected.
 */
package za.co.sb.admin.to;

/**
 * One text, e.g. an allowed criterion value or a generated report format (PDF, CSV).
 */
public class StringTO extends ObjectTO {

	private static final long serialVersionUID = 1L;

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public Object getObject() {
		return value;
	}
}
