/*
 * Stand-in (stubs/) for the platform's screen contract. The flow controller lays a screen out, fetches
 * its data off the Swing thread and sets it on the Swing thread, then runs each action key through
 * validateScreen, notifyAction and, for a create/update/delete action, getCRUDTO, setCRUDTO and
 * overrideIssues; a report action through fetchReportTO and reportRendered; and notifyActionDone last.
 * On coming back to a screen it runs setupForNotifyReturn, fetchNotifyReturnData and setNotifyReturnDataOnScreen.
 */
package za.co.sb.core.client.components.navigation;

import java.util.List;

import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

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
	 * Takes the server's copy of what a create, update or delete action stored, or a transfer object
	 * the flow passes to this screen.
	 */
	default void setCRUDTO(TransferObject transferObject) {
	}

	/**
	 * @return false to show the server's issues on the screen, true to leave them unshown
	 */
	default boolean overrideIssues(String actionKey, List<IssueTO> issues) {
		return false;
	}

	/**
	 * Runs after the flow is done with the action, its server request and its navigation.
	 */
	default void notifyActionDone(String actionKey) {
	}

	/**
	 * The transfer object a report action shows.
	 */
	default TransferObject fetchReportTO(Object objectFromSetup, String actionKey) {
		return null;
	}

	/**
	 * Runs once the report of the action has been shown.
	 */
	default void reportRendered(String actionKey) {
	}

	/**
	 * True cancels going back from this screen.
	 */
	default boolean abortBackEvent() {
		return false;
	}

	/**
	 * Runs on the Swing thread when the flow comes back to this screen, before the return data is fetched.
	 *
	 * @param originalActionKey the action that left this screen
	 */
	default void setupForNotifyReturn(String originalActionKey) {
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

	/**
	 * An older return hook: a screen that needs it calls it from setNotifyReturnDataOnScreen.
	 */
	default void notifyReturn(String actionKey) {
	}

	default boolean isViewOnly() {
		return false;
	}

	/**
	 * An older set-up hook that the flow does not call.
	 */
	default void initializeScreen() {
	}

	/**
	 * An older hook that the flow does not call.
	 */
	default void setPreviousScreenData(NavigationDataModel previousScreenData) {
	}
}
