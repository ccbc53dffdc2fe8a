/* Stand-in (stubs/) for the platform's wrapping text area in a scroll pane, with a maximum length, which can be marked in error. */
package za.co.sb.core.client.components.textarea;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.text.AbstractDocument;

import za.co.sb.core.client.components.common.validations.ErrorState;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBScrollableTextArea extends JScrollPane implements ErrorState {

	private static final long serialVersionUID = 1L;

	private final JTextArea textArea = new JTextArea(3, 20);

	public SBScrollableTextArea() {
		super();
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		setViewportView(textArea);
	}

	/**
	 * A text area for at most maxLength characters; text beyond it is cut off.
	 */
	public SBScrollableTextArea(final int maxLength) {
		this();
		((AbstractDocument) textArea.getDocument()).setDocumentFilter(new SBTextField.MaxLengthFilter(maxLength));
	}

	public JTextArea getTextArea() {
		return textArea;
	}

	public String getText() {
		return textArea.getText();
	}

	@Override
	public void setInError(String key, String... params) {
		setBorder(BorderFactory.createLineBorder(Color.RED));
		setToolTipText(Internationalizer.getInstance().retrieveValue(key, params));
	}

	@Override
	public void resetError() {
		setBorder(UIManager.getBorder("ScrollPane.border"));
		setToolTipText(null);
	}
}
