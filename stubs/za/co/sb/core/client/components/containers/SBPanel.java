/*
 * Stand-in (stubs/) for the platform's panel. Its messages are those of the screen it sits in: they
 * show above that screen. A panel that sits in no screen keeps them to itself.
 */
package za.co.sb.core.client.components.containers;

import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import za.co.sb.core.client.components.navigation.NavigationDataModel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenHost;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

public class SBPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final List<SBMessage> messages = new ArrayList<SBMessage>();

	public SBPanel() {
		super();
	}

	public SBPanel(LayoutManager layout) {
		super(layout);
	}

	/*
	 * The screen hooks of ScreenComponent, with the same defaults, for panels that are screens or
	 * parts of one.
	 */

	public boolean validateScreen(String actionKey) {
		return true;
	}

	public AbstractCRUDTO getCRUDTO() {
		return null;
	}

	public void setCRUDTO(TransferObject transferObject) {
	}

	public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
		return false;
	}

	public void notifyActionDone(String actionKey) {
	}

	public TransferObject fetchReportTO(Object objectFromSetup, String actionKey) {
		return null;
	}

	public void reportRendered(String actionKey) {
	}

	public void setupForNotifyReturn(String originalActionKey) {
	}

	public Object fetchNotifyReturnData(String originalActionKey) {
		return null;
	}

	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
	}

	public void initializeScreen() {
	}

	public void setPreviousScreenData(NavigationDataModel previousScreenData) {
	}

	/**
	 * The live list of the messages shown; a change shows with the next setMessage(s) or resetMessage.
	 */
	public List<SBMessage> getMessages() {
		ScreenHost host = getScreenHost();
		return host == null ? messages : host.getMessages();
	}

	public void setMessage(SBMessage message) {
		setMessages(Collections.singletonList(message));
	}

	/**
	 * Adds the messages not shown yet to those shown.
	 */
	public void setMessages(List<SBMessage> newMessages) {
		List<SBMessage> shown = getMessages();
		for (SBMessage message : newMessages) {
			if (!shown.contains(message)) {
				shown.add(message);
			}
		}
		showMessages();
	}

	/**
	 * Shows the messages; several of them follow a summary message of the default key and parameters,
	 * of the given type.
	 */
	public void setMessages(List<SBMessage> newMessages, String defaultKey, String[] defaultParams, int type) {
		List<SBMessage> all = new ArrayList<SBMessage>(newMessages);
		if (newMessages.size() > 1) {
			all.add(0, new SBMessage(type, defaultKey, defaultParams));
		}
		setMessages(all);
	}

	public void resetMessage() {
		getMessages().clear();
		showMessages();
	}

	private void showMessages() {
		ScreenHost host = getScreenHost();
		if (host != null) {
			host.showMessages();
		}
	}

	private ScreenHost getScreenHost() {
		return (ScreenHost) SwingUtilities.getAncestorOfClass(ScreenHost.class, this);
	}
}
