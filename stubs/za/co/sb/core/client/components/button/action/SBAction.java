/* Stand-in (stubs/) for the platform's button action: a Swing action that buttons and links run. */
package za.co.sb.core.client.components.button.action;

import javax.swing.Action;

public interface SBAction extends Action {
}
