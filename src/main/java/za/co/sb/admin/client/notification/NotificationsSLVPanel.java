package za.co.sb.admin.client.notification;

import za.co.sb.core.client.components.containers.SBPanel;

/**
 *  Common superclass for page display panels (table data and slv)
 * 
 *
 */
public class NotificationsSLVPanel extends SBPanel {

	/**
	 * UID for serialization
	 */
	private static final long serialVersionUID = 3632484924578694806L;

	/**
	 * @return always false
	 */
	public boolean isScreenInitilized() {
		// This base panel reports not initialized, and the value never changes.
		return false;
	}

}
