/* Stand-in (stubs/) for the platform's note under a table that tells which of its columns can be edited. */
package za.co.sb.core.client.components.label;

public class SBI18NEditableColumnNoteLabel extends SBI18NLabel {

	private static final long serialVersionUID = 1L;

	public SBI18NEditableColumnNoteLabel() {
		super("gINIeditableColumnNote");
	}
}
