/* Stand-in (stubs/) for the platform's screen that takes what a popup above it picked (flow key .add). */
package za.co.sb.core.client.components.navigation;

public interface PopupAddParentPanel {

	/**
	 * Takes the values the popup copied to this screen.
	 *
	 * @return what the popup's processPopupAddResult receives
	 */
	Object processPopupAdd();
}
