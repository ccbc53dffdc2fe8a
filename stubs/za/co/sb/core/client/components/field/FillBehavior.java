/* Stand-in (stubs/) for the platform's rule of how a field's component fills the room of its field. */
package za.co.sb.core.client.components.field;

public enum FillBehavior {
	/** The component keeps its preferred size. */
	NONE,
	/** The component takes the field's width. */
	HORIZONTAL,
	/** The component takes the field's width and height. */
	BOTH
}
