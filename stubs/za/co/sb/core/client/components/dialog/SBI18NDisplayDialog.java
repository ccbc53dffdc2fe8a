/* Stand-in (stubs/) for the platform's modal dialogs whose texts are i18n keys. */
package za.co.sb.core.client.components.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueTO;

public final class SBI18NDisplayDialog {

	private SBI18NDisplayDialog() {
	}

	/**
	 * @param optionKeys the keys of the buttons' texts
	 * @return the index of the option chosen, 0 for the first; -1 when the dialog is closed
	 */
	public static int showI18NOptionsDialog(String messageKey, String titleKey, int optionType, int messageType, String[] optionKeys) {
		return showOptions(text(messageKey), titleKey, optionType, messageType, optionKeys);
	}

	/**
	 * The message's text, with its parameters, in a dialog of options.
	 */
	public static int showI18NOptionsDialog(SBMessage message, String titleKey, int optionType, int messageType, String[] optionKeys) {
		return showOptions(message.getMessage(), titleKey, optionType, messageType, optionKeys);
	}

	/**
	 * The message under which the issues' texts are listed, one a line, in a dialog of options.
	 */
	public static int showI18NOptionsDialog(String messageKey, String titleKey, int optionType, int messageType, String[] optionKeys,
			List<IssueTO> issues) {
		StringBuilder text = new StringBuilder(text(messageKey));
		for (IssueTO issue : issues) {
			text.append('\n').append(issue.getMessage() != null ? issue.getMessage()
					: Internationalizer.getInstance().retrieveValue(issue.getMessageCode(), issue.getMessageParams()));
		}
		return showOptions(text.toString(), titleKey, optionType, messageType, optionKeys);
	}

	/**
	 * A dialog of options whose texts are given as they are shown.
	 *
	 * @return the index of the option chosen, 0 for the first; -1 when the dialog is closed
	 */
	public static int showOptionsDialog(String message, String title, int optionType, int messageType, String[] options) {
		return JOptionPane.showOptionDialog(null, message, title, optionType, messageType, null, options, options[0]);
	}

	/**
	 * A warning with the buttons of the option type (JOptionPane's YES_NO_OPTION, OK_CANCEL_OPTION, ...; DEFAULT_OPTION: OK alone).
	 *
	 * @return JOptionPane's value of the button chosen (YES_OPTION, NO_OPTION, ...); CLOSED_OPTION when the dialog is closed
	 */
	public static int showI18NWarningDialog(Component parent, String messageKey, String titleKey, int optionType) {
		return JOptionPane.showConfirmDialog(parent, text(messageKey), text(titleKey), optionType, JOptionPane.WARNING_MESSAGE);
	}

	public static void showI18NErrorDialog(Component parent, String messageKey, String titleKey) {
		JOptionPane.showMessageDialog(parent, text(messageKey), text(titleKey), JOptionPane.ERROR_MESSAGE);
	}

	public static void showI18NInformationDialog(Component parent, String messageKey, String titleKey) {
		JOptionPane.showMessageDialog(parent, text(messageKey), text(titleKey), JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * An information dialog whose texts are given as they are shown.
	 */
	public static void showInformationDialog(Component parent, String message, String title) {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * A message dialog over no window.
	 */
	public static void showI18NMessageDialog(String messageKey, String titleKey) {
		JOptionPane.showMessageDialog(null, text(messageKey), text(titleKey), JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Asks for the reason of a decline.
	 *
	 * @return the reason typed, trimmed; null when the dialog is cancelled or closed
	 */
	public static String showI18DeclineReasonDialog() {
		JTextArea reason = new JTextArea(5, 40);
		reason.setLineWrap(true);
		reason.setWrapStyleWord(true);
		JPanel panel = new JPanel(new BorderLayout(0, 5));
		panel.add(new JLabel(text("gINIdeclineReasonPrompt")), BorderLayout.NORTH);
		panel.add(new JScrollPane(reason), BorderLayout.CENTER);
		int option = showOptions(panel, "gINIdeclineReasonTitle", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
				new String[] { "INIok", "INIcancel" });
		return option == 0 ? reason.getText().trim() : null;
	}

	private static int showOptions(Object message, String titleKey, int optionType, int messageType, String[] optionKeys) {
		Object[] options = new Object[optionKeys.length];
		for (int i = 0; i < options.length; i++) {
			options[i] = text(optionKeys[i]);
		}
		return JOptionPane.showOptionDialog(null, message, text(titleKey), optionType, messageType, null, options, options[0]);
	}

	private static String text(String key) {
		return Internationalizer.getInstance().retrieveValue(key);
	}
}
