/*
 * Shows the body part of an import file: a combo box choosing how many lines a body record spans,
 * above a text slider holding sample text. initPanel fills both and switches between edit and
 * view-only layouts. getSelectedText returns the first N lines of the slider text, N being the
 * combo's value. Changes to the combo can be vetoed by the mapped handler.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.combobox.SBSortedComboBoxModel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textslider.SBDoubleTextSlider;
import za.co.sb.core.client.components.utility.UIUtilities;

public class BodyStructureTabPanel extends StructureTabPanel {

	private static final long serialVersionUID = 5055569422325485016L;

	private SBDoubleTextSlider textSlider = null;
	private SBJComboBox cbxNumberOfLines = null;

	public SBDoubleTextSlider getTextSlider() {
		if (textSlider == null) {
			textSlider = new SBDoubleTextSlider(1);
			textSlider.setVerticalSliderVisible(false);
		}
		return textSlider;
	}

	public SBJComboBox getCbxNumberOfLines() {
		if (cbxNumberOfLines == null) {
			cbxNumberOfLines = new SBJComboBox() {
				// A null selection is always accepted and an unchanged value is ignored. Any other
				// value is applied only if the mapped handler's handleEvent returns true, so the
				// handler can reject the change.
				public void setSelectedItem(Object anObject) {
					if (anObject == null) {
						super.setSelectedItem(anObject);
						setToolTipText(NUMBER_OF_LINES_TOOLTIP);
						return;
					}
					if (anObject.equals(getSelectedItem()))
						return;
					if (BodyStructureTabPanel.this.getMappedHandler().handleEvent()) {
						super.setSelectedItem(anObject);
						setToolTipText(NUMBER_OF_LINES_TOOLTIP);
					}
				}
			};
			Dimension dim = new Dimension(40, 22);
			cbxNumberOfLines.setSize(dim);
			cbxNumberOfLines.setMinimumSize(dim);
			cbxNumberOfLines.setMaximumSize(dim);
			cbxNumberOfLines.setPreferredSize(dim);
			cbxNumberOfLines.setToolTipText(NUMBER_OF_LINES_TOOLTIP);
		}
		return cbxNumberOfLines;
	}

	/**
	 * Clears and re-adds the label row and slider, then loads the given text.
	 */
	public void updatePanel(String text) {
		removeAll();
		add(UIUtilities.createHorizontalLeftAlignedPanel(new SBI18NLabel("INInumberOfLines"), getCbxNumberOfLines()), BorderLayout.NORTH);
		add(getTextSlider(), BorderLayout.CENTER);
		getTextSlider().setText(text);
	}

	public void initPanel(boolean isViewOnly, int recordStart, int recordEnd, String text) {
		// The line count is the record span; for example, start 3 and end 8 select 5. The value
		// passes through the overridden setSelectedItem, so the handler may reject it.
		getCbxNumberOfLines().setSelectedItem(recordEnd - recordStart);
		getTextSlider().setText(text);
		setEnabled(!isViewOnly);
	}

	/**
	 * Reads the textSlider field directly, so getTextSlider must have run first. When disabled,
	 * the combo is swapped for a plain label showing the current count.
	 */
	public void setEnabled(boolean enabled) {
		textSlider.setEnabled(enabled);
		removeAll();
		add(UIUtilities.createHorizontalLeftAlignedPanel(new SBI18NLabel("INInumberOfLines"), enabled ? getCbxNumberOfLines()
				: new SBLabel(getNumberOfLines().toString())), BorderLayout.NORTH);
		add(textSlider, BorderLayout.CENTER);
	}

	public Integer getNumberOfLines() {
		Integer selectedItem = (Integer) getCbxNumberOfLines().getSelectedItem();
		// With no selection the count is 0, which makes getSelectedText return an empty list.
		return selectedItem != null ? selectedItem : 0;
	}

	public void updateCbx(Integer[] cbxValues) {
		getCbxNumberOfLines().setModel(new SBSortedComboBoxModel(cbxValues));
		if (cbxValues.length != 0) {
			// setSelectedIndex goes through the overridden setSelectedItem, so the handler check
			// applies here too.
			getCbxNumberOfLines().setSelectedIndex(0);
		}
	}

	public ArrayList<String> getSelectedText() {
		ArrayList<String> result = new ArrayList<String>();
		// The text is turned into bytes and decoded again, both with the platform default charset.
		BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(getTextSlider().getText().getBytes())));
		int index = 0;
		try {
			String line;
			// The count is re-read each pass, and the post-increment allows exactly N reads. With
			// a count of 2 and text "a\nb\nc" the result is [a, b]; shorter text yields fewer
			// lines.
			while (index++ < getNumberOfLines() && (line = reader.readLine()) != null)
				result.add(line);
			return result;
		} catch (IOException e) {
			throw new RuntimeException(e.getCause());
		}
	}
}
