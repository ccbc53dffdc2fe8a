/* Stand-in (stubs/) for the platform's base of transfer objects that are created, updated or deleted through the server. */
package za.co.sb.core.to;

import java.util.Date;

/**
 * Plain bean of nine properties for records created, updated or deleted through the server; each
 * setter stores its argument with no check, and each getter returns it, null until set.
 */
public class AbstractCRUDTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String action;
	private Long entityKey;
	private String authAction;
	private String authoriseStatus;
	private Long version;
	private Date whenModified;
	private Date created;
	private String bankGroupId;
	private String entityType;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public String getAuthAction() {
		return authAction;
	}

	public void setAuthAction(String authAction) {
		this.authAction = authAction;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	public Date getWhenModified() {
		return whenModified;
	}

	public void setWhenModified(Date whenModified) {
		this.whenModified = whenModified;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public String getBankGroupId() {
		return bankGroupId;
	}

	public void setBankGroupId(String bankGroupId) {
		this.bankGroupId = bankGroupId;
	}

	/**
	 * The kind of entity the request is about, e.g. NotificationAccount.
	 */
	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}
}
