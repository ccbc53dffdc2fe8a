/* Stand-in (stubs/) for the platform's text field, with a maximum length, which can be marked in error. */
package za.co.sb.core.client.components.textfield;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import za.co.sb.core.client.components.common.validations.ErrorState;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBTextField extends JTextField implements ErrorState {

	private static final long serialVersionUID = 1L;

	private boolean inError;
	/** A field for longer texts is shown this many columns wide. */
	private static final int MAX_COLUMNS = 20;
	/** A field of no given length is shown this many columns wide. */
	private static final int COLUMNS = 15;
	/** The width, in columns, the field asks for when no preferred size is set on it. */
	private final int displayColumns;

	public SBTextField() {
		this(COLUMNS, 0);
	}

	public SBTextField(String name) {
		this();
		setName(name);
	}

	/**
	 * A field for at most maxLength characters.
	 */
	public SBTextField(int maxLength) {
		this(Math.min(maxLength, MAX_COLUMNS), maxLength);
	}

	private SBTextField(int displayColumns, int maxLength) {
		super();
		this.displayColumns = displayColumns;
		if (maxLength > 0) {
			setMaxLength(maxLength);
		}
	}

	/**
	 * A preferred size set on the field holds; otherwise the field is as wide as its display columns.
	 */
	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		if (!isPreferredSizeSet()) {
			Insets insets = getInsets();
			size.width = Math.max(size.width, displayColumns * getColumnWidth() + insets.left + insets.right);
		}
		return size;
	}

	/**
	 * Text typed or set beyond the maximum length is cut off.
	 */
	public void setMaxLength(int maxLength) {
		((AbstractDocument) getDocument()).setDocumentFilter(new MaxLengthFilter(maxLength) {
			@Override
			protected boolean accepts(String text) {
				return SBTextField.this.accepts(text);
			}
		});
	}

	/**
	 * Whether the field may hold the text an edit would leave; an edit it may not hold is dropped.
	 * Any text here.
	 */
	protected boolean accepts(String text) {
		return true;
	}

	/**
	 * Cuts off text typed or set beyond the maximum length, and drops an edit that would leave a text
	 * the filter does not accept.
	 */
	public static class MaxLengthFilter extends DocumentFilter {

		private final int maxLength;

		public MaxLengthFilter(int maxLength) {
			this.maxLength = maxLength;
		}

		@Override
		public void replace(FilterBypass bypass, int offset, int length, String text, AttributeSet attributes) throws BadLocationException {
			int room = maxLength - bypass.getDocument().getLength() + length;
			text = text == null || text.length() <= room ? text : text.substring(0, Math.max(0, room));
			String current = bypass.getDocument().getText(0, bypass.getDocument().getLength());
			if (accepts(current.substring(0, offset) + (text == null ? "" : text) + current.substring(offset + length))) {
				super.replace(bypass, offset, length, text, attributes);
			}
		}

		@Override
		public void insertString(FilterBypass bypass, int offset, String text, AttributeSet attributes) throws BadLocationException {
			replace(bypass, offset, 0, text, attributes);
		}

		protected boolean accepts(String text) {
			return true;
		}
	}

	/**
	 * Whether the field is marked in error.
	 */
	public boolean isInError() {
		return inError;
	}

	@Override
	public void setInError(String key, String... params) {
		inError = true;
		setBorder(BorderFactory.createLineBorder(Color.RED));
		setToolTipText(Internationalizer.getInstance().retrieveValue(key, params));
	}

	@Override
	public void resetError() {
		inError = false;
		setBorder(UIManager.getBorder("TextField.border"));
		setToolTipText(null);
	}
}
