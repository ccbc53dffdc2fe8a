/* Stand-in (stubs/) for the platform's table row: text values by column data key. */
package za.co.sb.core.datamodel;

public interface Data {

	void addValue(String key, String value);

	String getValue(String key);
}
