/* Stand-in (stubs/) for the platform's base of button actions: its name is the text of an i18n key. */
package za.co.sb.core.client.components.button.action;

import javax.swing.AbstractAction;

import za.co.sb.core.client.internationalizer.Internationalizer;

public abstract class AbstractSBAction extends AbstractAction implements SBAction {

	private static final long serialVersionUID = 1L;

	/**
	 * An action without a name: a button or link that takes it keeps no text of its own from it.
	 */
	protected AbstractSBAction() {
		super();
	}

	public AbstractSBAction(String key) {
		super(Internationalizer.getInstance().retrieveValue(key));
	}
}
