/* Stand-in (stubs/) for the platform's text slider that marks one record: a window of lines that moves as a whole. */
package za.co.sb.core.client.components.textslider;

import za.co.sb.core.client.components.mutislider.BindedDoubleThumbSliderModel;

public class SBDoubleTextSlider extends SBTextSlider {

	private static final long serialVersionUID = 1L;

	/**
	 * @param rowCount the lines of the window
	 */
	public SBDoubleTextSlider(int rowCount) {
		super(new BindedDoubleThumbSliderModel(), true, false);
		setRowCount(rowCount);
	}

	/**
	 * Sets the lines of the window; null stands for none.
	 */
	public void setRowCount(Integer rowCount) {
		((BindedDoubleThumbSliderModel) getVerticalSlider().getModel()).setDistance(rowCount == null ? 0 : rowCount);
	}
}
