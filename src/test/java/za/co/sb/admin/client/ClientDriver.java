package za.co.sb.admin.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import za.co.sb.core.client.components.navigation.FlowFactory;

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

	public void click(String buttonText) {
		onScreen(() -> {
			button(window, buttonText).doClick();
			return null;
		});
	}

	/**
	 * Clicks a button that opens a modal dialog, then presses the dialog's button.
	 */
	public void clickAndAnswer(String buttonText, String answer) throws InterruptedException {
		SwingUtilities.invokeLater(() -> button(window, buttonText).doClick());
		for (int tries = 0; tries < 500; tries++) {
			for (Window dialog : Window.getWindows()) {
				if (dialog instanceof JDialog && dialog.isShowing()) {
					SwingUtilities.invokeLater(() -> button(dialog, answer).doClick());
					waitForScreen();
					return;
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("No dialog showed");
	}

	/**
	 * The first component of the type in the main window.
	 */
	public <T extends Component> T find(Class<T> type) {
		return onScreen(() -> type.cast(find(window, type::isInstance)));
	}

	/**
	 * Runs the step on the Swing thread and waits for the background work it starts.
	 */
	public <T> T onScreen(Callable<T> step) {
		T result = onSwingThread(step);
		waitForScreen();
		return result;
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

	private static AbstractButton button(Container container, String text) {
		Component button = find(container, c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
		if (button == null) {
			throw new AssertionError("No button " + text);
		}
		return (AbstractButton) button;
	}

	private static Component find(Container container, java.util.function.Predicate<Component> wanted) {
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
