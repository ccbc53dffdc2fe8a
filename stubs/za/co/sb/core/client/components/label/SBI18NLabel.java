/* Stand-in (stubs/) for the platform's label whose text is an i18n key; getText gives the translated text. */
package za.co.sb.core.client.components.label;

import java.awt.Dimension;

import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBI18NLabel extends SBLabel {

	private static final long serialVersionUID = 1L;

	public SBI18NLabel() {
		super();
	}

	public SBI18NLabel(String key) {
		super(key);
	}

	/**
	 * A label of a field that is mandatory when the flag is set: it then shows the mandatory mark after
	 * its text. This stand-in has no use for the number.
	 */
	public SBI18NLabel(String key, boolean mandatory, int position) {
		this(key);
		if (mandatory) {
			setIcon(SBI18NIconLabel.getImageIconByNumber(SBI18NIconLabel.MANDATORY));
			setHorizontalTextPosition(LEADING);
		}
	}

	/**
	 * A label of the given preferred width and height in pixels.
	 */
	public SBI18NLabel(String key, int width, int height) {
		this(key);
		setPreferredSize(new Dimension(width, height));
	}

	@Override
	public void setText(String key) {
		super.setText(key == null || key.isEmpty() ? key : Internationalizer.getInstance().retrieveValue(key));
	}

	/**
	 * Shows the text of the key with {0}, {1}, ... filled by the parameters.
	 */
	public void setText(String key, String[] params) {
		super.setText(Internationalizer.getInstance().retrieveValue(key, params));
	}
}
