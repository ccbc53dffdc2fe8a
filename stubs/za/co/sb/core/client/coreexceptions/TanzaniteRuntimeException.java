/* Stand-in (stubs/) for the platform's unchecked error, named by an i18n key. */
package za.co.sb.core.client.coreexceptions;

public class TanzaniteRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public TanzaniteRuntimeException(String key) {
		super(key);
	}
}
