/* Stand-in (stubs/) for the platform's look of a tabbed pane whose tabs scroll: the plain Swing look. */
package za.co.sb.core.client.plaf.containers;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class SBScrollTabbedPaneUI extends BasicTabbedPaneUI {
}
