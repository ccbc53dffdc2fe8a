/* Stand-in (stubs/) for the platform's list. */
package za.co.sb.core.client.components.list;

import javax.swing.JList;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class SBList extends JList {

	private static final long serialVersionUID = 1L;

	public SBList(SBListModel model) {
		super(model);
	}

	/**
	 * Takes the elements out of the list.
	 */
	public void remove(Object[] elements) {
		for (Object element : elements) {
			((SBListModel) getModel()).removeElement(element);
		}
	}
}
