/* Stand-in (stubs/) for the platform's transfer object of one number, for lists of keys sent to the server. */
package za.co.sb.core.common.to;

import java.util.Collection;
import java.util.List;

import za.co.sb.core.to.TransferObject;

public class LongTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final Long value;

	public LongTO(Long value) {
		this.value = value;
	}

	public Long getValue() {
		return value;
	}

	/**
	 * Adds each number of the collection to the list as a LongTO.
	 *
	 * @return the list
	 */
	public static List<LongTO> fillTO(Collection<Long> values, List<LongTO> list) {
		for (Long value : values) {
			list.add(new LongTO(value));
		}
		return list;
	}
}
