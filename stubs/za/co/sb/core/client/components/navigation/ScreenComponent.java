/*
 * Stand-in (stubs/) for the platform's screen contract. The flow controller lays a screen out, fetches
 * its data off the Swing thread and sets it on the Swing thread, then runs each action key through
 * validateScreen, notifyAction and, for a create/update/delete action, getCRUDTO and overrideIssues.
 * On coming back to a screen it fetches and sets its return data.
 */
package za.co.sb.core.client.components.navigation;

import java.util.List;

import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.to.AbstractCRUDTO;

public interface ScreenComponent {

	void initializeAndLayoutComponents();

	Object fetchInitializationData();

	void setInitializationDataOnScreen(Object dataFromFetch);

	void notifyAction(String actionKey);

	/**
	 * False stops the action before notifyAction.
	 */
	default boolean validateScreen(String actionKey) {
		return true;
	}

	/**
	 * The transfer object sent to the server for a create, update or delete action.
	 */
	default AbstractCRUDTO getCRUDTO() {
		return null;
	}

	/**
	 * @return false to show the server's issues on the screen, true to leave them unshown
	 */
	default boolean overrideIssues(String actionKey, List<IssueTO> issues) {
		return false;
	}

	/**
	 * True cancels going back from this screen.
	 */
	default boolean abortBackEvent() {
		return false;
	}

	/**
	 * Runs off the Swing thread when the flow comes back to this screen.
	 *
	 * @param originalActionKey the action that left this screen
	 */
	default Object fetchNotifyReturnData(String originalActionKey) {
		return null;
	}

	default void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
	}
}
