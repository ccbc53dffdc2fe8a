/*
 * Builds the frame from the flow definitions, where the entries property is a comma-separated list
 * of entry names and each name has a name.title key holding its text key. Picking a title opens
 * that entry through the FlowController. A bank user gets a combo of all customers, and the chosen
 * customer becomes the controller's customer context and reopens the selected entry. Any other
 * user is tied to the customer whose id equals the user's customer key. A wait-cursor glass pane
 * with an empty mouse listener is installed over the content.
 */
package za.co.sb.admin.client;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.util.List;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.CustomerContext;
import za.co.sb.core.client.components.navigation.FlowController;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * The main window: the entry screens of the flow definitions on the left, the customer a bank user
 * acts for at the top, and the area where the screens and their messages show.
 */
public class MainWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	private final FlowController flowController;
	private final String[] entries;
	private final JList<String> entryList;

	public MainWindow(FlowController flowController, Properties flow, List<CustomerContext> customers) {
		super(Internationalizer.getInstance().retrieveValue("INIadminClient"));
		this.flowController = flowController;
		// Names must be listed with no spaces around the commas, because split keeps them.
		// titles[i] belongs to entries[i], and openSelectedEntry maps the list index back through
		// this array.
		entries = flow.getProperty("entries").split(",");
		String[] titles = new String[entries.length];
		for (int i = 0; i < entries.length; i++) {
			titles[i] = Internationalizer.getInstance().retrieveValue(flow.getProperty(entries[i] + ".title"));
		}
		entryList = new JList<String>(titles);
		entryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		entryList.addListSelectionListener(event -> {
			// A mouse drag fires several adjusting events, and only the final one opens the entry,
			// so each pick opens a screen once.
			if (!event.getValueIsAdjusting()) {
				openSelectedEntry();
			}
		});

		JPanel topBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		if (UserSingleton.isBankUser()) {
			final JComboBox<CustomerContext> customerChooser = new JComboBox<CustomerContext>();
			for (CustomerContext customer : customers) {
				customerChooser.addItem(customer);
			}
			// The combo selects the first customer added, so the context is set before any entry
			// can open. With an empty customer list this sets null.
			flowController.setCustomerContext((CustomerContext) customerChooser.getSelectedItem());
			customerChooser.addActionListener(event -> {
				flowController.setCustomerContext((CustomerContext) customerChooser.getSelectedItem());
				// Switching customer reopens the selected entry so that its screen loads the new
				// customer's data. If no entry is selected, nothing opens.
				openSelectedEntry();
			});
			topBar.add(new SBI18NLabel("INIcustomer"));
			topBar.add(customerChooser);
		} else {
			// A customer's own user acts for that customer.
			for (CustomerContext customer : customers) {
				// If no customer matches, the context is left unset. If several match, the last
				// one wins.
				if (customer.getCustomerId().equals(UserSingleton.getCustomerKey())) {
					flowController.setCustomerContext(customer);
				}
			}
		}

		JPanel glassPane = new JPanel();
		glassPane.setOpaque(false);
		// The empty listener makes the pane take mouse events, so clicks do not reach the screens
		// beneath it while it is visible.
		glassPane.addMouseListener(new MouseAdapter() {
		});
		glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		setGlassPane(glassPane);

		add(topBar, BorderLayout.NORTH);
		add(new JScrollPane(entryList), BorderLayout.WEST);
		add(flowController.getScreenArea(), BorderLayout.CENTER);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// No larger than the screen's usable area; the screens scroll within it.
		Rectangle usable = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		// Capped at 1700 by 950. For example, a 1920 by 1040 usable area gives 1700 by 950, and a
		// 1366 by 728 area gives the full 1366 by 728.
		setBounds(usable.x, usable.y, Math.min(1700, usable.width), Math.min(950, usable.height));
	}

	private void openSelectedEntry() {
		// -1 means nothing is selected, which happens when a customer is chosen before any entry.
		if (entryList.getSelectedIndex() >= 0) {
			flowController.open(entries[entryList.getSelectedIndex()]);
		}
	}
}
