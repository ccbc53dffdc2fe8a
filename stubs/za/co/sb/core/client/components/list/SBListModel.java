/* Stand-in (stubs/) for the platform's list model. */
package za.co.sb.core.client.components.list;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class SBListModel extends DefaultListModel {

	private static final long serialVersionUID = 1L;

	public SBListModel() {
	}

	public SBListModel(Object[] elements) {
		setElements(elements);
	}

	/**
	 * Replaces the elements.
	 */
	public void setElements(Object[] elements) {
		clear();
		for (Object element : elements) {
			addElement(element);
		}
	}

	/**
	 * A copy of the elements, in order.
	 */
	public List getElementsList() {
		return new ArrayList(Arrays.asList(toArray()));
	}
}
