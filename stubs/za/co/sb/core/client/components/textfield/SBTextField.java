/* Stand-in (stubs/) for the platform's text field, with a maximum length, which can be marked in error. */
package za.co.sb.core.client.components.textfield;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBTextField extends JTextField {

	private static final long serialVersionUID = 1L;

	public SBTextField() {
		super();
	}

	public SBTextField(String name) {
		super();
		setName(name);
	}

	public SBTextField(int columns) {
		super(columns);
	}

	/**
	 * Text typed or set beyond the maximum length is cut off.
	 */
	public void setMaxLength(final int maxLength) {
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void replace(FilterBypass bypass, int offset, int length, String text, AttributeSet attributes) throws BadLocationException {
				int room = maxLength - bypass.getDocument().getLength() + length;
				super.replace(bypass, offset, length, text == null || text.length() <= room ? text : text.substring(0, Math.max(0, room)), attributes);
			}

			@Override
			public void insertString(FilterBypass bypass, int offset, String text, AttributeSet attributes) throws BadLocationException {
				replace(bypass, offset, 0, text, attributes);
			}
		});
	}

	public void setInError(String key, String... params) {
		setBorder(BorderFactory.createLineBorder(Color.RED));
		setToolTipText(Internationalizer.getInstance().retrieveValue(key, params));
	}

	public void resetError() {
		setBorder(UIManager.getBorder("TextField.border"));
		setToolTipText(null);
	}
}
