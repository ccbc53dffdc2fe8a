/* Stand-in (stubs/) for the platform's light label whose text is an i18n key. */
package za.co.sb.core.client.components.label;

public class SBI18NLabelLite extends SBI18NLabel {

	private static final long serialVersionUID = 1L;

	public SBI18NLabelLite(String key) {
		super(key);
	}
}
