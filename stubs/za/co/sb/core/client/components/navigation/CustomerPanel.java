/* Stand-in (stubs/) for the platform's panel of a screen that acts for one customer. */
package za.co.sb.core.client.components.navigation;

import za.co.sb.core.client.components.containers.SBPanel;

public class CustomerPanel extends SBPanel {

	private static final long serialVersionUID = 1L;
}
