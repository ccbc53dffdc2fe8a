/* Stand-in (stubs/) for the platform's query by entity key. */
package za.co.sb.core.common.to;

import za.co.sb.core.to.TransferObject;

public class EntityKeyQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long entityKey;

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}
}
