/* Stand-in (stubs/) for the platform's table row: text values by column data key. */
package za.co.sb.core.datamodel;

import java.util.List;

public interface Data {

	void addValue(String key, String value);

	String getValue(String key);

	/**
	 * The keys of the values added, in the order they were first added.
	 */
	List<String> getValueKeyList();
}
