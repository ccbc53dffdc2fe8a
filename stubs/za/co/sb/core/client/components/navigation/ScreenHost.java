/* Stand-in (stubs/) for the platform's screen frame: one screen of the flow under the area that shows its messages, in the main window or in a popup's dialog. */
package za.co.sb.core.client.components.navigation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

public class ScreenHost extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final Color[] COLOURS = { Color.RED.darker(), Color.BLUE.darker(), Color.ORANGE.darker() };

	private final String screenId;
	private final ScreenComponent screen;
	private final List<SBMessage> messages = new ArrayList<SBMessage>();
	private final JPanel messageArea = new JPanel(new GridLayout(0, 1));
	private String leavingAction;
	private JDialog dialog;

	ScreenHost(String screenId, ScreenComponent screen) {
		super(new BorderLayout());
		this.screenId = screenId;
		this.screen = screen;
		add(messageArea, BorderLayout.NORTH);
		JScrollPane scrollPane = new JScrollPane(new ScreenView((Component) screen));
		scrollPane.setBorder(null);
		add(scrollPane, BorderLayout.CENTER);
	}

	String getScreenId() {
		return screenId;
	}

	ScreenComponent getScreen() {
		return screen;
	}

	/**
	 * The action key that last left this screen for another.
	 */
	String getLeavingAction() {
		return leavingAction;
	}

	void setLeavingAction(String leavingAction) {
		this.leavingAction = leavingAction;
	}

	/**
	 * The modal dialog a popup screen shows in; null for a screen of the main window.
	 */
	JDialog getDialog() {
		return dialog;
	}

	void setDialog(JDialog dialog) {
		this.dialog = dialog;
	}

	void closeDialog() {
		if (dialog != null) {
			JDialog closing = dialog;
			dialog = null;
			closing.dispose();
		}
	}

	/**
	 * The live list of the messages shown; showMessages redraws it.
	 */
	public List<SBMessage> getMessages() {
		return messages;
	}

	public void showMessages() {
		messageArea.removeAll();
		for (SBMessage message : messages) {
			JLabel label = new JLabel(message.getMessage());
			label.setForeground(message.getType() >= 0 && message.getType() < COLOURS.length ? COLOURS[message.getType()] : Color.GREEN.darker());
			messageArea.add(label);
		}
		if (dialog != null) {
			// A popup's dialog grows to make room for its messages.
			Dimension wanted = dialog.getPreferredSize();
			dialog.setSize(Math.max(dialog.getWidth(), wanted.width), Math.max(dialog.getHeight(), wanted.height));
		}
		revalidate();
		repaint();
	}

	/**
	 * Keeps the screen to the window's width where it fits, so that its layout stretches across the width
	 * offered; a screen that needs more room than the window scrolls at its preferred size. A preferred
	 * width of Short.MAX_VALUE or more asks for whatever width is offered, so such a screen needs only its
	 * minimum width.
	 */
	private static class ScreenView extends JPanel implements Scrollable {

		private static final long serialVersionUID = 1L;

		ScreenView(Component screen) {
			super(new BorderLayout());
			add(screen, BorderLayout.CENTER);
		}

		@Override
		public Dimension getPreferredScrollableViewportSize() {
			return getPreferredSize();
		}

		@Override
		public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction) {
			return 1;
		}

		@Override
		public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction) {
			return orientation == SwingConstants.VERTICAL ? visible.height : visible.width;
		}

		@Override
		public boolean getScrollableTracksViewportWidth() {
			int needed = getPreferredSize().width;
			return getParent().getWidth() >= (needed >= Short.MAX_VALUE ? getMinimumSize().width : needed);
		}

		@Override
		public boolean getScrollableTracksViewportHeight() {
			return getParent().getHeight() >= getPreferredSize().height;
		}
	}
}
