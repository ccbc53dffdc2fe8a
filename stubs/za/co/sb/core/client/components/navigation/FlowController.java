/*
 * Stand-in (stubs/) for the platform's flow controller. It runs the screens named in the flow
 * definitions (flow.properties): entry screens in the main window's screen area, other screens in that
 * area or, as popups, in modal dialogs. It keeps the screens it went through on a stack, carries the
 * named properties from one screen to the next and back, and sends requests to the server through the
 * model each request name is registered with.
 *
 * Flow definitions, per screen id and action key:
 *   <Id>.class              the ScreenComponent class, made with its no-argument constructor
 *   <Id>.title              the title key of an entry screen, or of a popup's dialog (else its owner's title)
 *   <Id>.<Key>              another screen id to go to; "popup <Id2>" to open Id2 in a modal dialog once
 *                           the action ends; "back" to the screen below (closing a popup); "back <Id2>"
 *                           to the screen Id2 further down; no entry stays on the screen
 *   <Id>.<Key>.pass         properties copied from this screen to the next before its layout: a name
 *                           (getX or isX to setX), or from>to (getFrom to setTo); CRUDTO names the
 *                           getCRUDTO and setCRUDTO pair
 *   <Id>.<Key>.return       properties copied back from the screen this key opened when it goes back
 *   <Id>.<Key>.crud         "<Request>" sends getCRUDTO(), "<Request> <property>" that property, to the server
 *   <Id>.<Key>.report       the title key of the report viewer that shows fetchReportTO(null, Key)
 *   <Id>.<Key>.add          on a PopupAddPanel: properties copied to the screen below, whose
 *                           processPopupAdd() result goes to the popup's processPopupAddResult
 *   request.<Name>          the Model class that serves the request name
 */
package za.co.sb.core.client.components.navigation;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import za.co.sb.core.client.comms.SessionExpiredError;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

public class FlowController {

	private static final Logger LOGGER = Logger.getLogger(FlowController.class.getName());
	/** The stand-in server has one services module. */
	private static final String MODULE = "admin";
	private static final String BACK = "back";
	private static final String POPUP = "popup";

	private final Properties flow;
	private final JPanel screenArea = new JPanel(new BorderLayout());
	private final Deque<ScreenHost> screens = new ArrayDeque<ScreenHost>();
	private final Map<String, Model> models = new HashMap<String, Model>();
	private final Deque<String> pendingActions = new ArrayDeque<String>();
	private CustomerContext customerContext;
	private int glasspaneUsers;
	private boolean acting;

	public FlowController(Properties flow) {
		this.flow = flow;
	}

	/**
	 * The area the current screen shows in.
	 */
	public JComponent getScreenArea() {
		return screenArea;
	}

	/**
	 * Starts the flow afresh at an entry screen.
	 */
	public void open(String screenId) {
		while (!screens.isEmpty()) {
			screens.pop().closeDialog();
		}
		pendingActions.clear();
		show(screenId, null, null);
	}

	public CustomerContext getCustomerContext() {
		return customerContext;
	}

	public void setCustomerContext(CustomerContext customerContext) {
		this.customerContext = customerContext;
	}

	public TransferObject getTO(String requestName) {
		return getTO(requestName, null);
	}

	public TransferObject getTO(String requestName, TransferObject query) {
		return model(requestName).getTransferObject(query);
	}

	/**
	 * Answers several requests: each key is a request name, its value the query.
	 */
	public Map<String, TransferObject> getTOs(Map<String, TransferObject> requests) {
		Map<String, TransferObject> answers = new LinkedHashMap<String, TransferObject>();
		for (Map.Entry<String, TransferObject> request : requests.entrySet()) {
			answers.put(request.getKey(), getTO(request.getKey(), request.getValue()));
		}
		return answers;
	}

	/**
	 * Runs the action key on the current screen, as its navigation button does. An action fired while
	 * another runs is run after it.
	 */
	public void fireAction(final String actionKey) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> fireAction(actionKey));
			return;
		}
		pendingActions.add(actionKey);
		if (acting) {
			return;
		}
		acting = true;
		try {
			while (!pendingActions.isEmpty()) {
				String next = pendingActions.poll();
				if (screens.isEmpty()) {
					continue;
				}
				try {
					runAction(screens.peek(), next);
				} catch (RuntimeException e) {
					handleException(e);
				}
			}
		} finally {
			acting = false;
		}
	}

	/**
	 * Shows the message above the current screen.
	 */
	public void addMessage(SBMessage message) {
		ScreenHost host = screens.peek();
		if (host != null && !host.getMessages().contains(message)) {
			host.getMessages().add(message);
			host.showMessages();
		}
	}

	public void handleException(Exception exception) {
		Throwable cause = exception instanceof ExecutionException ? exception.getCause() : exception;
		LOGGER.log(Level.SEVERE, "Screen action failed", cause);
		addMessage(new SBMessage(0, "gERRsystemError", String.valueOf(cause)));
	}

	public void handleError(SessionExpiredError error) {
		LOGGER.log(Level.SEVERE, "Session expired", error);
		addMessage(new SBMessage(0, "gERRsystemError", String.valueOf(error)));
	}

	public void activateGlasspane() {
		setGlasspaneUsers(glasspaneUsers + 1);
	}

	public void deactivateGlasspane() {
		setGlasspaneUsers(glasspaneUsers - 1);
	}

	private void setGlasspaneUsers(int users) {
		glasspaneUsers = Math.max(0, users);
		JRootPane rootPane = SwingUtilities.getRootPane(screenArea);
		if (rootPane != null) {
			rootPane.getGlassPane().setVisible(glasspaneUsers > 0);
		}
	}

	/**
	 * Runs the task off the Swing thread, with the glass pane up, and hands its result to the screen on
	 * the Swing thread.
	 */
	<T> void runInBackground(final Callable<T> task, final Consumer<T> toScreen) {
		activateGlasspane();
		new SwingWorker<T, Void>() {
			@Override
			protected T doInBackground() throws Exception {
				return task.call();
			}

			@Override
			protected void done() {
				try {
					toScreen.accept(get());
				} catch (InterruptedException | ExecutionException | RuntimeException e) {
					handleException(e);
				} finally {
					deactivateGlasspane();
				}
			}
		}.execute();
	}

	private void runAction(ScreenHost host, String actionKey) {
		ScreenComponent screen = host.getScreen();
		String definition = host.getScreenId() + "." + actionKey;
		activateGlasspane();
		try {
			if (!screen.validateScreen(actionKey)) {
				return;
			}
			screen.notifyAction(actionKey);
			String request = flow.getProperty(definition + ".crud");
			if (request == null || sendCRUD(host, actionKey, request.trim().split("\\s+"))) {
				String added = flow.getProperty(definition + ".add");
				if (added != null) {
					addToParent(host, added);
				}
				String reportTitle = flow.getProperty(definition + ".report");
				if (reportTitle != null) {
					ReportViewer.show(host, reportTitle, screen.fetchReportTO(null, actionKey));
					screen.reportRendered(actionKey);
				}
				navigate(host, actionKey, definition, request != null);
			}
			screen.notifyActionDone(actionKey);
		} finally {
			deactivateGlasspane();
		}
	}

	/**
	 * Sends the screen's transfer object, or the named property, to the server.
	 *
	 * @return true when the server raised no issues
	 */
	private boolean sendCRUD(ScreenHost host, String actionKey, String[] request) {
		ScreenComponent screen = host.getScreen();
		TransferObject sent = request.length > 1 ? (TransferObject) read(screen, request[1]) : screen.getCRUDTO();
		ResultTO result = model(request[0]).doCRUD((AbstractCRUDTO) sent);
		if (result == null) {
			return true;
		}
		if (result.getTransferObject() != null) {
			screen.setCRUDTO(result.getTransferObject());
		}
		if (!result.hasIssues()) {
			return true;
		}
		if (!screen.overrideIssues(actionKey, result.getIssues())) {
			for (IssueTO issue : result.getIssues()) {
				int type = "WARNING".equals(issue.getIssueType()) ? 2 : "INFO".equals(issue.getIssueType()) ? 1 : 0;
				SBMessage message = new SBMessage(type, issue.getMessageCode(), issue.getMessage(), issue.getDomain(), issue.getMessageParams());
				if (!host.getMessages().contains(message)) {
					host.getMessages().add(message);
				}
			}
			host.showMessages();
		}
		return false;
	}

	/**
	 * Copies the properties from the popup to the screen below it, lets that screen take them and hands
	 * its result back to the popup.
	 */
	private void addToParent(ScreenHost popup, String properties) {
		ScreenHost parent = below(popup);
		copy(popup.getScreen(), parent.getScreen(), properties);
		Object result = ((PopupAddParentPanel) parent.getScreen()).processPopupAdd();
		((PopupAddPanel) popup.getScreen()).processPopupAddResult(result);
	}

	private void navigate(ScreenHost host, String actionKey, String definition, boolean sentCRUD) {
		String target = flow.getProperty(definition);
		if (target == null) {
			return;
		}
		String[] navigation = target.trim().split("\\s+");
		if (BACK.equals(navigation[0])) {
			back(host, navigation.length > 1 ? navigation[1] : null, !sentCRUD);
		} else if (POPUP.equals(navigation[0])) {
			host.setLeavingAction(actionKey);
			show(navigation[1], host, flow.getProperty(definition + ".pass"));
		} else {
			host.setLeavingAction(actionKey);
			show(navigation[0], host, flow.getProperty(definition + ".pass"));
		}
	}

	/**
	 * Makes the screen, passes it the properties, places it in the screen area or, when it is opened as a
	 * popup, in a modal dialog that shows once the current action ends; then lays it out and fetches its data.
	 */
	private void show(String screenId, ScreenHost from, String passedProperties) {
		ScreenComponent screen = (ScreenComponent) create(flow.getProperty(screenId + ".class"));
		if (from != null) {
			copy(from.getScreen(), screen, passedProperties);
		}
		final ScreenHost host = new ScreenHost(screenId, screen);
		String target = from == null ? null : flow.getProperty(from.getScreenId() + "." + from.getLeavingAction());
		boolean popup = target != null && target.trim().startsWith(POPUP);
		screens.push(host);
		final JDialog dialog;
		if (popup) {
			Window owner = from.getDialog() != null ? from.getDialog() : SwingUtilities.getWindowAncestor(screenArea);
			dialog = new JDialog(owner, Dialog.ModalityType.APPLICATION_MODAL);
			String title = flow.getProperty(screenId + ".title");
			dialog.setTitle(title != null ? text(title) : owner instanceof java.awt.Frame ? ((java.awt.Frame) owner).getTitle() : ((Dialog) owner).getTitle());
			dialog.setContentPane(host);
			dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent event) {
					if (screens.peek() == host && !acting) {
						back(host, null, true);
					}
				}
			});
			host.setDialog(dialog);
		} else {
			dialog = null;
			display(host);
		}
		screen.initializeAndLayoutComponents();
		if (dialog != null) {
			if (dialog.getWidth() == 0 || dialog.getHeight() == 0) {
				dialog.pack();
			}
			dialog.setLocationRelativeTo(dialog.getOwner());
			SwingUtilities.invokeLater(() -> {
				if (host.getDialog() != null) {
					dialog.setVisible(true);
				}
			});
		}
		runInBackground(screen::fetchInitializationData, screen::setInitializationDataOnScreen);
	}

	/**
	 * Leaves the screen for the one below it, or for the named screen further down, carrying the return
	 * properties of the action that opened it.
	 *
	 * @param mayAbort whether the leaving screen is asked first: only when nothing was sent to the server
	 */
	private void back(ScreenHost leaving, String screenId, boolean mayAbort) {
		if (mayAbort && leaving.getScreen().abortBackEvent()) {
			return;
		}
		ScreenHost returning = below(leaving);
		while (screenId != null && returning != null && !screenId.equals(returning.getScreenId())) {
			returning = below(returning);
		}
		if (returning == null) {
			return;
		}
		while (screens.peek() != returning) {
			screens.pop().closeDialog();
		}
		final String actionKey = returning.getLeavingAction();
		final ScreenComponent screen = returning.getScreen();
		copy(leaving.getScreen(), screen, flow.getProperty(returning.getScreenId() + "." + actionKey + ".return"));
		if (returning.getDialog() == null) {
			display(returning);
		}
		screen.setupForNotifyReturn(actionKey);
		runInBackground(() -> screen.fetchNotifyReturnData(actionKey), data -> screen.setNotifyReturnDataOnScreen(actionKey, data));
	}

	/**
	 * The screen below this one on the stack, or null.
	 */
	private ScreenHost below(ScreenHost host) {
		Iterator<ScreenHost> iterator = screens.iterator();
		while (iterator.hasNext()) {
			if (iterator.next() == host) {
				return iterator.hasNext() ? iterator.next() : null;
			}
		}
		return null;
	}

	private void display(ScreenHost host) {
		screenArea.removeAll();
		screenArea.add(host, BorderLayout.CENTER);
		screenArea.revalidate();
		screenArea.repaint();
	}

	private synchronized Model model(String requestName) {
		Model model = models.get(requestName);
		if (model == null) {
			String modelClass = flow.getProperty("request." + requestName);
			if (modelClass == null) {
				throw new IllegalArgumentException("No model is registered for request " + requestName);
			}
			model = (Model) create(modelClass, MODULE, requestName);
			models.put(requestName, model);
		}
		return model;
	}

	private static Object create(String className, String... arguments) {
		try {
			Class<?>[] types = new Class<?>[arguments.length];
			Arrays.fill(types, String.class);
			return Class.forName(className).getConstructor(types).newInstance((Object[]) arguments);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create " + className, e);
		}
	}

	/**
	 * Copies the listed properties: a name X copies getX() or isX() to setX(..); from>to copies getFrom()
	 * to setTo(..). The setter taken is the one whose parameter type takes the value.
	 */
	private static void copy(Object from, Object to, String properties) {
		if (properties == null) {
			return;
		}
		for (String property : properties.split(",")) {
			String[] names = property.trim().split(">");
			write(to, names[names.length - 1].trim(), read(from, names[0].trim()));
		}
	}

	private static Object read(Object from, String property) {
		String name = capitalised(property);
		for (String prefix : new String[] { "get", "is" }) {
			try {
				return from.getClass().getMethod(prefix + name).invoke(from);
			} catch (NoSuchMethodException e) {
				continue;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot read " + property, e);
			}
		}
		throw new IllegalStateException(from.getClass().getName() + " has no getter for " + property);
	}

	private static void write(Object to, String property, Object value) {
		String setterName = "set" + capitalised(property);
		try {
			for (Method setter : to.getClass().getMethods()) {
				Class<?>[] parameters = setter.getParameterTypes();
				if (setter.getName().equals(setterName) && parameters.length == 1
						&& (value == null ? !parameters[0].isPrimitive() : wrapped(parameters[0]).isInstance(value))) {
					setter.invoke(to, value);
					return;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot pass " + property, e);
		}
		throw new IllegalStateException(to.getClass().getName() + " has no setter for " + property + " that takes " + value);
	}

	private static Class<?> wrapped(Class<?> type) {
		if (!type.isPrimitive()) {
			return type;
		}
		List<Class<?>> primitives = Arrays.<Class<?>> asList(boolean.class, int.class, long.class, double.class, float.class, short.class,
				byte.class, char.class);
		List<Class<?>> wrappers = Arrays.<Class<?>> asList(Boolean.class, Integer.class, Long.class, Double.class, Float.class, Short.class,
				Byte.class, Character.class);
		return wrappers.get(primitives.indexOf(type));
	}

	private static String capitalised(String property) {
		return property.equals("CRUDTO") ? property : Character.toUpperCase(property.charAt(0)) + property.substring(1);
	}

	/**
	 * The text of the key, for titles.
	 */
	static String text(String key) {
		return Internationalizer.getInstance().retrieveValue(key);
	}
}
