/* Stand-in (stubs/) for the platform's slider model of two thumbs that move together, a set distance apart. */
package za.co.sb.core.client.components.mutislider;

/**
 * setValues sets both thumbs; their distance is kept from then on.
 */
public class BindedDoubleThumbSliderModel extends DefaultMultiThumbSliderModel {

	private int distance;

	public BindedDoubleThumbSliderModel() {
		super(0, 0);
	}

	@Override
	public void setValues(int[] newValues) {
		distance = Math.abs(newValues[1] - newValues[0]);
		super.setValues(newValues);
	}

	/**
	 * The first thumb where it can stay, the second the distance after it.
	 */
	@Override
	protected void clampValues() {
		values[0] = clamp(values[0], 0, Math.max(0, getMaximum() - distance));
		values[1] = Math.min(getMaximum(), values[0] + distance);
	}

	/**
	 * Moves one thumb and the other with it.
	 */
	@Override
	public void setValueAt(int index, int value) {
		values[0] = index == 0 ? value : value - distance;
		clampValues();
		fireStateChanged();
	}

	public void setDistance(int distance) {
		this.distance = Math.max(0, distance);
		clampValues();
		fireStateChanged();
	}
}
