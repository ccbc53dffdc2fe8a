/* Stand-in (stubs/) for the platform's checked business error, named by an i18n key. */
package za.co.sb.core.client.coreexceptions;

public class TanzaniteBusinessException extends Exception {

	private static final long serialVersionUID = 1L;

	public TanzaniteBusinessException(String key) {
		super(key);
	}
}
