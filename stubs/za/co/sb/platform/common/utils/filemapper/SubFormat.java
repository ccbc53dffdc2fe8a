/* Stand-in (stubs/) for the platform's subformat of an NBOL format (e.g. domestic, cdi, fx), which adds its own mandatory fields. */
package za.co.sb.platform.common.utils.filemapper;

public class SubFormat {

	private final String name;
	private final boolean selectedAndDisabled;

	SubFormat(String name, boolean selectedAndDisabled) {
		this.name = name;
		this.selectedAndDisabled = selectedAndDisabled;
	}

	public String getName() {
		return name;
	}

	/**
	 * Always part of the format: chosen and not to be unticked.
	 */
	public boolean isSelectedAndDisabled() {
		return selectedAndDisabled;
	}
}
