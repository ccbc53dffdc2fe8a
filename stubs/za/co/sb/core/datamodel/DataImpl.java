/* Stand-in (stubs/) for the platform's table row implementation. */
package za.co.sb.core.datamodel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataImpl implements Data {

	private final Map<String, String> values = new LinkedHashMap<String, String>();

	@Override
	public void addValue(String key, String value) {
		values.put(key, value);
	}

	@Override
	public String getValue(String key) {
		return values.get(key);
	}

	@Override
	public List<String> getValueKeyList() {
		return new ArrayList<String>(values.keySet());
	}
}
