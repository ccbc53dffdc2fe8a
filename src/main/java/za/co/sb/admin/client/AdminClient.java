/*
 * Builds the client on the Swing thread, and main blocks in invokeAndWait until start has returned
 * the window and made it visible. start reads the user settings from the file named by the
 * admin.user property, or from user.properties on the classpath when the property is unset. It
 * reads flow.properties from the classpath, passes the user settings to UserSingleton and starts
 * StandInServer. It then registers one FlowController with FlowFactory and builds MainWindow over
 * the server's customers. Any I/O error while opening or reading either source becomes an
 * IllegalStateException.
 */
package za.co.sb.admin.client;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import standin.StandInServer;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.navigation.FlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Starts the administration client. The texts and the signed-in user load before any screen class,
 * then the flow definitions, the stand-in server and the main window.
 */
public final class AdminClient {

	/** System property naming another settings file for the signed-in user than user.properties. */
	private static final String USER_SETTINGS = "admin.user";

	private AdminClient() {
	}

	public static void main(String[] args) throws Exception {
		SwingUtilities.invokeAndWait(() -> start().setVisible(true));
	}

	/**
	 * Makes the main window; call on the Swing thread.
	 */
	public static JFrame start() {
		// The returned instance is not kept, so this call is made only for its loading side.
		Internationalizer.getInstance();
		String userSettings = System.getProperty(USER_SETTINGS);
		// Both streams are closed when the block ends, however it ends, and a missing settings
		// file raises FileNotFoundException, which the catch below wraps.
		try (InputStream user = userSettings == null ? resource("user.properties") : new FileInputStream(userSettings);
				InputStream flowDefinitions = resource("flow.properties")) {
			UserSingleton.load(load(user));
			Properties flow = load(flowDefinitions);
			StandInServer server = StandInServer.start();
			FlowController flowController = new FlowController(flow);
			// Screens reach the controller through FlowFactory.getInstance().getFlowController(),
			// so the factory must hold the same controller that the window drives.
			FlowFactory.getInstance().setFlowController(flowController);
			return new MainWindow(flowController, flow, server.getCustomers());
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read the settings", e);
		}
	}

	private static InputStream resource(String name) {
		// Looks the name up through the current thread's context class loader, and a name that is
		// not on the classpath gives null.
		return Thread.currentThread().getContextClassLoader().getResourceAsStream(name);
	}

	private static Properties load(InputStream in) throws IOException {
		Properties properties = new Properties();
		// Reads through a UTF-8 reader, because Properties.load(InputStream) would decode the
		// bytes as ISO-8859-1.
		properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		return properties;
	}
}
