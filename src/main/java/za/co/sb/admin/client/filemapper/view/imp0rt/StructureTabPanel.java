package za.co.sb.admin.client.filemapper.view.imp0rt;

import javax.swing.JPanel;

import za.co.sb.core.client.components.mutislider.MultiThumbSlider;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Parent panel for Sections that is used in structure view.
 */
public abstract class StructureTabPanel extends JPanel {

	private static final long serialVersionUID = 6029750910614902000L;

	/** Keeps track of the previous values of the Slider thumbs.*/
	private int[] previousValues = null;
	
	/** Keeps track of the slider thumb currently being selected. */
	private int selectedIndex;
	
	/** The handler notified of slider changes. */
	private SliderHandler handler;
	
	/** Constant NUMBER_OF_LINES_TOOLTIP's value is used for holding 
	 * Internationalizer reference to carry the INI number of lines of a record Tooltip. */
	protected static final String NUMBER_OF_LINES_TOOLTIP = Internationalizer.getInstance().retrieveValue("INInumberOfLinesInARecordTT");

	/** The handler for the ComboBox.*/
	private MappedHandler mappedHandler;
	
	/**
	 * Gets the selected index.
	 * @return int
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	/**
	 * Sets the selected index.
	 * @param selectedIndex 
	 */
	public void setSelectedIndex(final int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	
	/**
	 * Get int array values for previousValues.
	 * @return int[]
	 */
	public int[] getPreviousValues() {
		return previousValues;
	}
	
	/**
	 * set values for previousValues.
	 * @param previousValues - values
	 */
	public void setPreviousValues(final int[] previousValues) {
		// The array reference is stored, not copied, so later changes made by the caller show up
		// here.
		this.previousValues = previousValues; 
	}

	/**
	 * Gets the selected index.
	 * @param slider 
	 * @return int
	 */
	public int getSelectedIndex(MultiThumbSlider slider) {
		return selectedIndex;
	}
	
	/**
	 * Sets the selected index.
	 * @param selectedIndex 
	 */
	public void setSelectedIndex(final int selectedIndex, MultiThumbSlider slider) {
		this.selectedIndex = selectedIndex;
	}
	
	/**
	 * Get int array values for previousValues.
	 * @return int[]
	 */
	public int[] getPreviousValues(MultiThumbSlider slider) {
		return previousValues;
	}
	
	/**
	 * set values for previousValues.
	 * @param previousValues - values
	 */
	public void setPreviousValues(final int[] previousValues, MultiThumbSlider slider) {
		this.previousValues = previousValues; 
	}
	
	/**
	 * Gets the slider handler, which must have been set.
	 * @return SliderHandler
	 */
	public SliderHandler getHandler() {
		// setHandler must be called before this is used. Setting a null handler makes this throw
		// again.
		if(handler == null) {
			throw new IllegalStateException("Handler can not be null");
		}
		return handler;
	}
	
	/**
	 * Sets the slider handler.
	 */
	public void setHandler(SliderHandler handler) {
		this.handler = handler;
	}

	/**
	 * Gets the combo box handler, which must have been set.
	 * @return MappedHandler
	 */
	public MappedHandler getMappedHandler() {
		// setMappedHandler must be called before this is used. A null argument leaves this
		// throwing.
		if(mappedHandler == null) {
			throw new IllegalStateException("ComboBox handler can not be null");
		}
		return mappedHandler;
	}
	
	/**
	 * Sets the combo box handler.
	 */
	public void setMappedHandler(MappedHandler comboBoxHandler) {
		this.mappedHandler = comboBoxHandler;
	}
}
