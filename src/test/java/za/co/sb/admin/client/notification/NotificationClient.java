/*
 * Base for the notification test classes: gives each test a new ClientDriver and helpers that find
 * and drive Swing components in the client's windows and dialogs. The @Before and @After methods
 * are inherited, and restartAs swaps the client for one signed in from other settings. Component
 * lookups all walk the tree depth first through collect, either only components that show or
 * hidden ones as well. The dialog helpers work in pairs: one step is started without waiting, so
 * that the next one can wait for the modal dialog it opens. Swing calls go through
 * client.onScreen.
 */
package za.co.sb.admin.client.notification;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;

import za.co.sb.admin.client.ClientDriver;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Starts the client for each notification job and finds what the jobs' screens and dialogs show.
 */
public abstract class NotificationClient {

	/**
	 * Replaced by restartAs, so subclasses must read this field again after a restart rather than
	 * keep the old driver.
	 */
	protected ClientDriver client;

	@Before
	public void startClient() {
		// No screen is opened here; each test opens the one it needs.
		client = new ClientDriver();
	}

	@After
	public void closeClient() {
		client.close();
	}

	/**
	 * Starts the client again, signed in as the settings say instead of user.properties.
	 */
	protected void restartAs(String settings) throws IOException {
		// The old client is closed before the new one starts, so only one client runs at a time.
		client.close();
		File file = File.createTempFile("user", ".properties");
		file.deleteOnExit();
		Files.write(file.toPath(), settings.getBytes(StandardCharsets.UTF_8));
		// The property is set only while the new ClientDriver is constructed and is cleared in
		// finally even if construction fails, so later clients start as usual.
		System.setProperty("admin.user", file.getPath());
		try {
			client = new ClientDriver();
		} finally {
			System.clearProperty("admin.user");
		}
	}

	/**
	 * Picks the customer to act for in the main window, by its place in the seed data.
	 */
	protected void chooseCustomer(int index) {
		client.onScreen(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JFrame && window.isShowing()) {
					// Uses the first showing combo box of each showing frame; a frame without one
					// makes get(0) throw.
					all(window, JComboBox.class).get(0).setSelectedIndex(index);
				}
			}
			return null;
		});
	}

	protected void click(AbstractButton button) {
		client.onScreen(() -> {
			// doClick runs the button's actions before the call returns.
			button.doClick();
			return null;
		});
	}

	/**
	 * The button of that text in any window that shows, the button shown or not.
	 */
	protected AbstractButton button(String text) {
		return client.onScreen(() -> {
			for (Window window : Window.getWindows()) {
				// Only showing windows are searched, but inside them hidden buttons match too, so
				// a button on an unshown tab is still found.
				AbstractButton button = window.isShowing() ? buttonIn(window, text) : null;
				if (button != null) {
					return button;
				}
			}
			// Thrown when no showing window has a button with that text.
			throw new AssertionError("No button " + text);
		});
	}

	/**
	 * The button of that text in the container, shown or not, or null.
	 */
	protected static AbstractButton buttonIn(Container container, String text) {
		List<Component> found = new ArrayList<Component>();
		// showing is false, so hidden buttons are collected too; the first in depth-first order is
		// returned.
		collect(container, c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()), found, false);
		return found.isEmpty() ? null : (AbstractButton) found.get(0);
	}

	/**
	 * The workflow buttons of a details screen that are enabled.
	 */
	protected String enabledButtons(String... texts) {
		List<String> enabled = new ArrayList<String>();
		for (String text : texts) {
			// button throws if a text has no button at all. The result keeps the argument order:
			// with only Decline and Cancel request enabled, WORKFLOW gives "[Decline, Cancel
			// request]".
			if (button(text).isEnabled()) {
				enabled.add(text);
			}
		}
		return enabled.toString();
	}

	/**
	 * The values of a table's column, by its data key, in the order shown.
	 */
	protected List<String> column(JTable table, String dataKey) {
		return client.onScreen(() -> {
			List<String> values = new ArrayList<String>();
			for (int row = 0; row < table.getRowCount(); row++) {
				// The table must be an SBAbstractTable3. String.valueOf turns a null cell into
				// "null".
				values.add(String.valueOf(((SBAbstractTable3) table).getValueAt(row, dataKey)));
			}
			return values;
		});
	}

	/**
	 * The editable text fields of the form that show, in layout order.
	 */
	protected List<JTextComponent> fields(Container form) {
		return client.onScreen(() -> {
			List<JTextComponent> editable = new ArrayList<JTextComponent>();
			// Only showing components are collected, so fields on hidden tabs are left out, and
			// the list indices tests use depend on this layout order.
			for (JTextComponent field : all(form, JTextComponent.class)) {
				if (field.isEditable()) {
					editable.add(field);
				}
			}
			return editable;
		});
	}

	protected void type(JTextComponent field, String text) {
		client.onScreen(() -> {
			field.setText(text);
			return null;
		});
	}

	/**
	 * The text of the report viewer once it shows.
	 */
	protected String reportText() throws InterruptedException {
		// findInDialog is expected to wait for the viewer dialog, so the action that opens it must
		// have been started with clickLater.
		return client.findInDialog(JTextArea.class).getText();
	}

	protected JFileChooser chooser() throws InterruptedException {
		return client.findInDialog(JFileChooser.class);
	}

	/**
	 * Declines the request: confirms, then gives the reason, or cancels the reason dialog for null.
	 */
	protected void decline(String reason) throws Exception {
		// clickLater because Decline opens a confirmation, and the confirmation then opens the
		// reason dialog.
		client.clickLater("Decline");
		press("Proceed");
		if (reason == null) {
			client.answer("Cancel");
			return;
		}
		JTextArea text = client.findInDialog(JTextArea.class);
		// invokeAndWait makes the reason text land before OK is pressed.
		SwingUtilities.invokeAndWait(() -> text.setText(reason));
		client.answer("OK");
	}

	/**
	 * Presses the button of a showing dialog without waiting for what follows: another dialog.
	 */
	protected void press(String text) throws InterruptedException {
		AbstractButton button = (AbstractButton) client.findInDialog(c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()),
				"No dialog with " + text);
		// invokeLater keeps the test thread free, since the click opens another modal dialog the
		// test must then find.
		SwingUtilities.invokeLater(button::doClick);
	}

	/**
	 * Closes the popup showing on top with its window's close button.
	 */
	protected void closePopup() {
		client.onScreen(() -> {
			// Takes the first entry of ClientDriver.dialogs() as the popup on top. WINDOW_CLOSING
			// runs the window's own close handling, as the title bar button does.
			Window popup = ClientDriver.dialogs().get(0);
			popup.dispatchEvent(new WindowEvent(popup, WindowEvent.WINDOW_CLOSING));
			return null;
		});
	}

	/**
	 * The components of the type in the container that show; with hidden ones too, those in other tabs.
	 */
	protected static <T> List<T> all(Container container, Class<T> type) {
		// Defaults to showing components only.
		return all(container, type, true);
	}

	/**
	 * The unchecked cast holds because collect adds only components that pass type::isInstance.
	 */
	@SuppressWarnings("unchecked")
	protected static <T> List<T> all(Container container, Class<T> type, boolean showing) {
		List<Component> found = new ArrayList<Component>();
		collect(container, type::isInstance, found, showing);
		return (List<T>) found;
	}

	protected static <T> T any(Container container, Class<T> type) {
		// Includes hidden components and throws IndexOutOfBoundsException when none of the type
		// exists.
		return all(container, type, false).get(0);
	}

	private static void collect(Container container, Predicate<Component> wanted, List<Component> found, boolean showing) {
		for (Component component : container.getComponents()) {
			// The showing filter applies only to what is added: hidden containers are still
			// searched, and a match is searched into as well.
			if (wanted.test(component) && (!showing || component.isShowing())) {
				found.add(component);
			}
			if (component instanceof Container) {
				collect((Container) component, wanted, found, showing);
			}
		}
	}

	protected static String messageCodes(SBPanel screen) {
		return ClientDriver.messageCodes(screen.getMessages());
	}

	protected static String text(String key) {
		// Resolves a message key to the text the client shows, so headers can be matched by their
		// caption.
		return Internationalizer.getInstance().retrieveValue(key);
	}
}
