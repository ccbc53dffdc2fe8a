/*
 * Holds one entity offered as a data-access choice. Equality and hashing use the two keys and the
 * sibling flag but never displayName, which only toString returns.
 */
package za.co.sb.admin.to.role;

import java.util.Objects;

import za.co.sb.core.to.TransferObject;

/**
 * One entity a data access permission can name: its key, the key of its parent (e.g. a bank
 * department's bank) and its name. A sibling entry stands for all the entities in its parent and has
 * no key of its own. Lists and combos show it by its name; it is equal to another of the same key,
 * parent key and sibling flag.
 */
public class DomainKeyValueTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long entityKey;
	private Long parentEntityKey;
	private String displayName;
	/**
	 * Boxed and null on a new instance. The setter takes a primitive, so once it is set it can be
	 * true or false but never null again.
	 */
	private Boolean sibling;

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public Long getParentEntityKey() {
		return parentEntityKey;
	}

	public void setParentEntityKey(Long parentEntityKey) {
		this.parentEntityKey = parentEntityKey;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Boolean getSibling() {
		return sibling;
	}

	public void setSibling(boolean sibling) {
		this.sibling = sibling;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof DomainKeyValueTO)) {
			return false;
		}
		DomainKeyValueTO that = (DomainKeyValueTO) other;
		// displayName is left out, so entries with the same keys and flag but different names are
		// equal. A null sibling differs from false: for example, {5, 2, null} and {5, 2, false}
		// are not equal.
		return Objects.equals(entityKey, that.entityKey) && Objects.equals(parentEntityKey, that.parentEntityKey)
				&& Objects.equals(sibling, that.sibling);
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, so equal entries hash alike in sets and maps.
		return Objects.hash(entityKey, parentEntityKey, sibling);
	}

	@Override
	public String toString() {
		// Returns null while displayName is unset.
		return displayName;
	}
}
