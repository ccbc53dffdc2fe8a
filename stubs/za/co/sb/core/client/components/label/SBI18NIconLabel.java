/* Stand-in (stubs/) for the platform's i18n label with an icon; this stand-in shows the text without the icon. */
package za.co.sb.core.client.components.label;

public class SBI18NIconLabel extends SBI18NLabel {

	private static final long serialVersionUID = 1L;

	public SBI18NIconLabel(String key, boolean showIcon, int iconPosition) {
		super(key);
	}
}
