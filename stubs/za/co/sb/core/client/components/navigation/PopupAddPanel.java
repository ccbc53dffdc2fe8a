/* Stand-in (stubs/) for the platform's popup that adds what the user picked to the screen below it (flow key .add). */
package za.co.sb.core.client.components.navigation;

public interface PopupAddPanel {

	/**
	 * Takes what the screen below made of the picked values (its processPopupAdd result).
	 */
	void processPopupAddResult(Object result);
}
