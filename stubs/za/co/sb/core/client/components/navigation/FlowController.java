/*
 * Stand-in (stubs/) for the platform's flow controller. It runs the screens named in the flow
 * definitions (flow.properties) in one screen area, keeps the screens it went through on a stack,
 * carries the named properties from one screen to the next, and sends requests to the server
 * through the model each request name is registered with.
 *
 * Flow definitions, per screen id and action key:
 *   <Id>.class          the ScreenComponent class, made with its no-argument constructor
 *   <Id>.<Key>          another screen id to go to, "back" to the previous screen, or
 *                       "back <Id>" to the screen <Id> further down; no entry stays on the screen
 *   <Id>.<Key>.pass     bean properties copied from this screen to the next (getX to setX)
 *   <Id>.<Key>.crud     request name the screen's getCRUDTO() is sent with before navigating
 *   request.<Name>      the Model class that serves the request name
 */
package za.co.sb.core.client.components.navigation;

import java.awt.BorderLayout;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.to.TransferObject;

public class FlowController {

	private static final Logger LOGGER = Logger.getLogger(FlowController.class.getName());
	/** The stand-in server has one services module. */
	private static final String MODULE = "admin";

	private final Properties flow;
	private final JPanel screenArea = new JPanel(new BorderLayout());
	private final Deque<ScreenHost> screens = new ArrayDeque<ScreenHost>();
	private final Map<String, Model> models = new HashMap<String, Model>();
	private CustomerContext customerContext;
	private int glasspaneUsers;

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
		screens.clear();
		show(screenId, null, null);
	}

	public CustomerContext getCustomerContext() {
		return customerContext;
	}

	public void setCustomerContext(CustomerContext customerContext) {
		this.customerContext = customerContext;
	}

	public TransferObject getTO(String requestName, TransferObject query) {
		return model(requestName).getTransferObject(query);
	}

	/**
	 * Runs the action key on the current screen, as its navigation button does.
	 */
	public void fireAction(final String actionKey) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> fireAction(actionKey));
			return;
		}
		try {
			runAction(screens.peek(), actionKey);
		} catch (RuntimeException e) {
			handleException(e);
		}
	}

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
		if (!screen.validateScreen(actionKey)) {
			return;
		}
		screen.notifyAction(actionKey);
		String request = flow.getProperty(definition + ".crud");
		if (request != null) {
			ResultTO result = model(request).doCRUD(screen.getCRUDTO());
			if (result.hasIssues()) {
				if (!screen.overrideIssues(actionKey, result.getIssues())) {
					for (IssueTO issue : result.getIssues()) {
						addMessage(new SBMessage(0, issue.getMessageCode(), issue.getMessageParams()));
					}
				}
				return;
			}
		}
		String target = flow.getProperty(definition);
		if (target == null) {
			return;
		}
		String[] navigation = target.split(" ");
		if ("back".equals(navigation[0])) {
			back(host, navigation.length > 1 ? navigation[1] : null);
		} else {
			host.setLeavingAction(actionKey);
			show(target, host, flow.getProperty(definition + ".pass"));
		}
	}

	private void show(String screenId, ScreenHost from, String passedProperties) {
		ScreenComponent screen = (ScreenComponent) create(flow.getProperty(screenId + ".class"));
		if (passedProperties != null) {
			for (String property : passedProperties.split(",")) {
				pass(from.getScreen(), screen, property.trim());
			}
		}
		ScreenHost host = new ScreenHost(screenId, screen);
		screens.push(host);
		display(host);
		screen.initializeAndLayoutComponents();
		runInBackground(screen::fetchInitializationData, screen::setInitializationDataOnScreen);
	}

	/**
	 * Leaves the screen for the one below it, or for the named screen further down.
	 */
	private void back(ScreenHost leaving, String screenId) {
		if (leaving.getScreen().abortBackEvent()) {
			return;
		}
		screens.pop();
		while (screenId != null && !screenId.equals(screens.peek().getScreenId())) {
			screens.pop();
		}
		ScreenHost host = screens.peek();
		display(host);
		final ScreenComponent screen = host.getScreen();
		final String actionKey = host.getLeavingAction();
		runInBackground(() -> screen.fetchNotifyReturnData(actionKey), data -> screen.setNotifyReturnDataOnScreen(actionKey, data));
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
	 * Copies one bean property: from.getX() to to.setX(value).
	 */
	private static void pass(Object from, Object to, String property) {
		String name = Character.toUpperCase(property.charAt(0)) + property.substring(1);
		try {
			Object value = from.getClass().getMethod("get" + name).invoke(from);
			for (Method setter : to.getClass().getMethods()) {
				if (setter.getName().equals("set" + name) && setter.getParameterCount() == 1) {
					setter.invoke(to, value);
					return;
				}
			}
			throw new IllegalStateException(to.getClass().getName() + " has no setter for " + property);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot pass " + property, e);
		}
	}
}
