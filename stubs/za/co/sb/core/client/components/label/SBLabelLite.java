/* Stand-in (stubs/) for the platform's light plain-text label. */
package za.co.sb.core.client.components.label;

public class SBLabelLite extends SBLabel {

	private static final long serialVersionUID = 1L;

	public SBLabelLite() {
		super();
	}

	public SBLabelLite(String text) {
		super(text);
	}
}
