/*
 * A mutable bean for one audit entry. It carries the date and user, an event id, the entity name,
 * three message keys and an array of tokens for the message.
 */
package za.co.sb.admin.to.auditlog;

import java.util.Date;

import za.co.sb.core.to.TransferObject;

/**
 * One step in the audit log of an entity: when, by whom, which event, and its message by domain, category or subcategory and tokens.
 */
public class AuditRecordTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Date date;
	private String userId;
	/**
	 * Event id as a String; no set of events is checked here.
	 */
	private String auditEventID;
	private String entityName;
	/**
	 * Three levels of message key; any of them may be null, since nothing here checks them.
	 */
	private String messageDomain;
	private String messageCategory;
	private String messageSubCategory;
	/**
	 * The setter stores and the getter returns the same array reference, so changes made by either
	 * side show in the other.
	 */
	private String[] tokens;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAuditEventID() {
		return auditEventID;
	}

	public void setAuditEventID(String auditEventID) {
		this.auditEventID = auditEventID;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getMessageDomain() {
		return messageDomain;
	}

	public void setMessageDomain(String messageDomain) {
		this.messageDomain = messageDomain;
	}

	public String getMessageCategory() {
		return messageCategory;
	}

	public void setMessageCategory(String messageCategory) {
		this.messageCategory = messageCategory;
	}

	public String getMessageSubCategory() {
		return messageSubCategory;
	}

	public void setMessageSubCategory(String messageSubCategory) {
		this.messageSubCategory = messageSubCategory;
	}

	public String[] getTokens() {
		return tokens;
	}

	public void setTokens(String[] tokens) {
		this.tokens = tokens;
	}
}
