/*
 * Wraps one boxed entity key. equals and hashCode both use only that key, so instances with the
 * same key, or both with a null key, are equal and collapse into one entry in a hash set.
 */
package za.co.sb.admin.to.role;

import java.util.Objects;

import za.co.sb.core.to.TransferObject;

/**
 * The key of one entity whose name is asked for; equal to another of the same key.
 */
public class DomainKeyTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long entityKey;

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	@Override
	public boolean equals(Object other) {
		// A null argument gives false through instanceof, and a subclass instance with the same
		// key compares equal.
		return other instanceof DomainKeyTO && Objects.equals(entityKey, ((DomainKeyTO) other).entityKey);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(entityKey);
	}
}
