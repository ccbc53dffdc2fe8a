/* Stand-in (stubs/) for the platform's radio button group that asks before the selected id changes. */
package za.co.sb.core.client.components.utility;

public abstract class VetoableRadioGroup<T> extends RadioGroup<T> {

	/**
	 * The answer to a change: go ahead, or keep the previous selection.
	 */
	public enum Response {
		PROCEED, CANCEL
	}

	/**
	 * Asked before the selection changes from prev to current (on a click also from none, prev null; not on the first setSelected); CANCEL keeps prev.
	 */
	public abstract Response stateChanges(T current, T prev);

	@Override
	protected boolean acceptChange(T current, T previous) {
		return stateChanges(current, previous) == Response.PROCEED;
	}
}
