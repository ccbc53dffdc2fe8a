/*
 * A plain mutable pair of a biller's id and display name.
 */
package za.co.sb.admin.to.archiving;

import za.co.sb.core.to.TransferObject;

/**
 * A biller of a customer, by id and name.
 */
public class BillerAdminTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, so an unset id stays null instead of reading as 0.
	 */
	private Long billerID;
	private String billerName;

	public Long getBillerID() {
		return billerID;
	}

	public void setBillerID(Long billerID) {
		this.billerID = billerID;
	}

	public String getBillerName() {
		return billerName;
	}

	public void setBillerName(String billerName) {
		this.billerName = billerName;
	}
}
