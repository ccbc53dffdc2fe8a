/* Stand-in (stubs/) for the platform's pair of lists (available, selected) with buttons that move elements between them. */
package za.co.sb.core.client.components.list;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;

/**
 * Elements moved by the buttons join the other side in natural order when they are comparable.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class SBSelectableList extends JPanel {

	private static final long serialVersionUID = 1L;

	private final SBScrollableList availableList = new SBScrollableList(new SBList(new SBListModel()));
	private final SBScrollableList selectedList = new SBScrollableList(new SBList(new SBListModel()));

	/**
	 * @param availableKey the i18n key of the available list's title
	 * @param selectedKey the i18n key of the selected list's title
	 */
	public SBSelectableList(String availableKey, String selectedKey) {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		availableList.setBorder(new SBI18NTitledBorder(availableKey));
		selectedList.setBorder(new SBI18NTitledBorder(selectedKey));
		JPanel buttons = new JPanel(new GridLayout(4, 1, 0, 5));
		buttons.add(button(">", availableList, selectedList, false));
		buttons.add(button(">>", availableList, selectedList, true));
		buttons.add(button("<", selectedList, availableList, false));
		buttons.add(button("<<", selectedList, availableList, true));
		JPanel middle = new JPanel(new GridBagLayout());
		middle.add(buttons);
		add(availableList);
		add(middle);
		add(selectedList);
	}

	private JButton button(String text, final SBScrollableList from, final SBScrollableList to, final boolean all) {
		JButton button = new JButton(text);
		button.addActionListener(event -> {
			List moved = all ? from.getListElements() : from.getList().getSelectedValuesList();
			List remaining = from.getListElements();
			remaining.removeAll(moved);
			List target = to.getListElements();
			target.addAll(moved);
			from.setList(remaining);
			to.setList(sorted(target));
		});
		return button;
	}

	private static List sorted(List elements) {
		if (!elements.isEmpty() && elements.get(0) instanceof Comparable) {
			Collections.sort(elements);
		}
		return elements;
	}

	public SBScrollableList getAvailableList() {
		return availableList;
	}

	public SBScrollableList getSelectedList() {
		return selectedList;
	}

	public void setAvailableList(List elements) {
		availableList.setList(elements == null ? new ArrayList() : elements);
	}

	public void setSelectedList(List<AbstractListElement> elements) {
		selectedList.setList(elements == null ? new ArrayList() : elements);
	}

	public List getSelectedListElements() {
		return selectedList.getListElements();
	}

	/**
	 * Moves every selected element back to the available list.
	 */
	public void reset() {
		List available = availableList.getListElements();
		available.addAll(selectedList.getListElements());
		availableList.setList(sorted(available));
		selectedList.setList(new ArrayList());
	}
}
