/* Stand-in (stubs/) for the platform's audit record: a message by domain, category or subcategory and tokens, and its translated text. */
package za.co.sb.platform.to.notification;

import za.co.sb.core.to.TransferObject;

public class NotificationAuditRecordTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String messageDomain;
	private String messageCategory;
	private String messageSubCategory;
	private String[] tokens;
	private String entityDisplayName;
	private String text;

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

	public String getEntityDisplayName() {
		return entityDisplayName;
	}

	public void setEntityDisplayName(String entityDisplayName) {
		this.entityDisplayName = entityDisplayName;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
