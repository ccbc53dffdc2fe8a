/* Stand-in (stubs/) for the platform's pick list setting: whether its search options show when it opens. */
package za.co.sb.core.client.picklist.view;

public enum VisibilityMode {

	/** The search options are hidden until the user shows them. */
	HIDE_SEARCH_OPTIONS
}
