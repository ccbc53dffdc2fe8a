/*
 * A plain mutable bean naming one data type by its key and short name. It also carries how many
 * days that type's records stay online.
 */
package za.co.sb.admin.to.archiving;

import za.co.sb.core.to.TransferObject;

/**
 * A kind of archived data (e.g. TRN transactions); its records stay online for
 * onlineAvailabliltyPeriod days before they can only be had through a historical data request.
 */
public class HistoricalDataTypeTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The key the request and query objects refer to as historicalDataTypeKey.
	 */
	private Long entityKey;
	private String shortName;
	/**
	 * A day count as a boxed Long, null when unset; for example 90 means records older than 90
	 * days are reachable only by request. Binding by property name must use the spelling as
	 * written here.
	 */
	private Long onlineAvailabliltyPeriod;

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public Long getOnlineAvailabliltyPeriod() {
		return onlineAvailabliltyPeriod;
	}

	public void setOnlineAvailabliltyPeriod(Long onlineAvailabliltyPeriod) {
		this.onlineAvailabliltyPeriod = onlineAvailabliltyPeriod;
	}
}
