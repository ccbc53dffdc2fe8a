/* Stand-in (stubs/) for the platform's contract of a field that can be marked in error and cleared. */
package za.co.sb.core.client.components.common.validations;

public interface ErrorState {

	/**
	 * Marks the field in error with the text of the key, its {0}, {1}, ... filled by the parameters.
	 */
	void setInError(String key, String... params);

	void resetError();
}
