/* Stand-in (stubs/) for the platform's list in a scroll pane. */
package za.co.sb.core.client.components.list;

import java.util.List;

import javax.swing.JScrollPane;

@SuppressWarnings("rawtypes")
public class SBScrollableList extends JScrollPane {

	private static final long serialVersionUID = 1L;

	private final SBList list;

	public SBScrollableList(SBList list) {
		super(list);
		this.list = list;
	}

	public SBList getList() {
		return list;
	}

	/**
	 * Replaces the list's elements.
	 */
	public void setList(List elements) {
		((SBListModel) list.getModel()).setElements(elements.toArray());
	}

	/**
	 * A copy of the list's elements, in order.
	 */
	public List getListElements() {
		return ((SBListModel) list.getModel()).getElementsList();
	}
}
