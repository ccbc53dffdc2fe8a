/*
 * Adds no fields of its own, so its type alone tells the receiver which query is meant.
 */
package za.co.sb.admin.to.deviceorder;

import za.co.sb.core.to.TransferObject;

/**
 * Search for a person's device orders.
 */
public class DeviceOrderHistoryListQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;
}
