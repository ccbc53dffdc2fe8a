package za.co.sb.admin.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;

/**
 * Drives the client from its start as a user would: each step runs on the Swing thread, and the
 * driver then waits while the glass pane is up, that is while the screens' background work runs.
 */
public final class ClientDriver {

	private final JFrame window;

	public ClientDriver() {
		window = onSwingThread(() -> {
			JFrame frame = AdminClient.start();
			frame.setVisible(true);
			return frame;
		});
	}

	/**
	 * Picks an entry screen, by its title, in the main window's list.
	 */
	public void open(String entryTitle) {
		JList<?> entries = find(JList.class);
		onScreen(() -> {
			entries.setSelectedValue(entryTitle, false);
			return null;
		});
	}

	public void fireAction(String actionKey) {
		onScreen(() -> {
			FlowFactory.getInstance().getFlowController().fireAction(actionKey);
			return null;
		});
	}

	/**
	 * Clicks a button of the topmost window: a showing dialog, else the main window.
	 */
	public void click(String buttonText) {
		onScreen(() -> {
			button(buttonText).doClick();
			return null;
		});
	}

	/**
	 * Clicks a button without waiting for what it does: for a button that opens a modal dialog, which
	 * answer or chooseFile then answers.
	 */
	public void clickLater(String buttonText) {
		AbstractButton button = onSwingThread(() -> button(buttonText));
		SwingUtilities.invokeLater(button::doClick);
	}

	/**
	 * Fires the action key without waiting for what it does: for an action that opens a modal dialog.
	 */
	public void fireActionLater(String actionKey) {
		SwingUtilities.invokeLater(() -> FlowFactory.getInstance().getFlowController().fireAction(actionKey));
	}

	/**
	 * Clicks a button that opens a modal dialog, then presses the dialog's button.
	 */
	public void clickAndAnswer(String buttonText, String answer) throws InterruptedException {
		clickLater(buttonText);
		answer(answer);
	}

	/**
	 * Waits for a showing dialog with a button of that text, presses it and waits for the screens.
	 */
	public void answer(String answer) throws InterruptedException {
		AbstractButton button = waitFor(() -> {
			for (Window dialog : dialogs()) {
				Component found = find(dialog, c -> c instanceof AbstractButton && answer.equals(((AbstractButton) c).getText()));
				if (found != null) {
					return (AbstractButton) found;
				}
			}
			return null;
		}, "No dialog with a button " + answer + " showed");
		SwingUtilities.invokeLater(button::doClick);
		waitForScreen();
	}

	/**
	 * Waits for a showing dialog holding a component of the type, and gives it, without waiting for the
	 * screens: for a dialog that shows while an action runs, such as a report.
	 */
	public <T extends Component> T findInDialog(Class<T> type) throws InterruptedException {
		return type.cast(findInDialog(type::isInstance, "No dialog with a " + type.getSimpleName() + " showed"));
	}

	/**
	 * Waits for a showing dialog holding a wanted component, and gives it, without waiting for the screens.
	 */
	public Component findInDialog(Predicate<Component> wanted, String failure) throws InterruptedException {
		return waitFor(() -> {
			for (Window dialog : dialogs()) {
				Component found = find(dialog, wanted);
				if (found != null) {
					return found;
				}
			}
			return null;
		}, failure);
	}

	/**
	 * Waits for a showing option dialog with the message, without waiting for the screens.
	 */
	public void awaitMessage(String message) throws InterruptedException {
		findInDialog(c -> c instanceof JOptionPane && message.equals(((JOptionPane) c).getMessage()), "No dialog said " + message);
	}

	/**
	 * Waits for a showing file chooser, chooses the file in it and waits for the screens.
	 */
	public void chooseFile(File file) throws InterruptedException {
		JFileChooser chooser = waitFor(() -> {
			for (Window dialog : dialogs()) {
				Component found = find(dialog, JFileChooser.class::isInstance);
				if (found != null) {
					return (JFileChooser) found;
				}
			}
			return null;
		}, "No file chooser showed");
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		waitForScreen();
	}

	/**
	 * The first showing component of the type in the topmost window: a showing dialog, else the main window.
	 */
	public <T extends Component> T find(Class<T> type) {
		return onScreen(() -> type.cast(find(type::isInstance)));
	}

	/**
	 * The values of the first column, row by row, of the first table on screen.
	 */
	public List<String> firstColumn() {
		JTable table = find(JTable.class);
		return onScreen(() -> {
			List<String> values = new ArrayList<String>();
			for (int row = 0; row < table.getRowCount(); row++) {
				values.add((String) table.getValueAt(row, 0));
			}
			return values;
		});
	}

	/**
	 * Selects the row of the first table on screen.
	 */
	public void selectRow(int row) {
		JTable table = find(JTable.class);
		onScreen(() -> {
			table.setRowSelectionInterval(row, row);
			return null;
		});
	}

	/**
	 * Selects the row of the first table on screen and fires the action key, as a click on the row does.
	 */
	public void actOnRow(int row, String actionKey) {
		selectRow(row);
		fireAction(actionKey);
	}

	/**
	 * The text of the value in that row and column (by its header) of the first table on screen.
	 */
	public String cell(int row, String column) {
		JTable table = find(JTable.class);
		return onScreen(() -> {
			Object value = table.getValueAt(row, table.getColumnModel().getColumnIndex(column));
			return value == null ? null : String.valueOf(value);
		});
	}

	/**
	 * Runs the step on the Swing thread and waits for the background work it starts.
	 */
	public <T> T onScreen(Callable<T> step) {
		T result = onSwingThread(step);
		waitForScreen();
		return result;
	}

	/**
	 * Waits until the screen shows messages, as a background task adds them when it ends, and gives
	 * their codes.
	 */
	public String awaitMessageCodes(SBPanel screen) throws InterruptedException {
		return waitFor(() -> screen.getMessages().isEmpty() ? null : messageCodes(screen.getMessages()),
				"No message showed on " + screen.getClass().getSimpleName());
	}

	/**
	 * The codes of the messages, in their order.
	 */
	public static String messageCodes(List<SBMessage> messages) {
		List<String> codes = new ArrayList<String>();
		for (SBMessage message : messages) {
			codes.add(message.getMessageCode());
		}
		return codes.toString();
	}

	/**
	 * The texts of the messages, in their order.
	 */
	public static String messageTexts(List<SBMessage> messages) {
		List<String> texts = new ArrayList<String>();
		for (SBMessage message : messages) {
			texts.add(message.getMessage());
		}
		return texts.toString();
	}

	public void close() {
		onSwingThread(() -> {
			window.dispose();
			return null;
		});
	}

	private void waitForScreen() {
		for (int tries = 0; tries < 500 && onSwingThread(() -> window.getGlassPane().isVisible()); tries++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		onSwingThread(() -> null);
	}

	private static <T> T onSwingThread(Callable<T> step) {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(step.call());
				} catch (Exception e) {
					failure.set(e);
				}
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		if (failure.get() != null) {
			throw new IllegalStateException(failure.get());
		}
		return result.get();
	}

	private AbstractButton button(String text) {
		Component button = find(c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
		if (button == null) {
			throw new AssertionError("No button " + text);
		}
		return (AbstractButton) button;
	}

	/**
	 * The first showing component that is wanted, in the dialogs from the newest, else in the main window.
	 */
	private Component find(Predicate<Component> wanted) {
		for (Window dialog : dialogs()) {
			Component found = find(dialog, wanted);
			if (found != null) {
				return found;
			}
		}
		return find(window, wanted);
	}

	/**
	 * The showing dialogs, the newest first.
	 */
	public static List<Window> dialogs() {
		List<Window> dialogs = new ArrayList<Window>();
		for (Window dialog : Window.getWindows()) {
			if (dialog instanceof JDialog && dialog.isShowing()) {
				dialogs.add(0, dialog);
			}
		}
		return dialogs;
	}

	private static <T> T waitFor(Callable<T> lookup, String failure) throws InterruptedException {
		for (int tries = 0; tries < 500; tries++) {
			T found = onSwingThread(lookup);
			if (found != null) {
				return found;
			}
			Thread.sleep(20);
		}
		throw new AssertionError(failure);
	}

	private static Component find(Container container, Predicate<Component> wanted) {
		for (Component component : container.getComponents()) {
			if (wanted.test(component) && component.isShowing()) {
				return component;
			}
			if (component instanceof Container) {
				Component found = find((Container) component, wanted);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
