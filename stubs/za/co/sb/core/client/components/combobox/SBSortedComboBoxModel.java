/* Stand-in (stubs/) for the platform's combo box model that keeps its items in their natural order. */
package za.co.sb.core.client.components.combobox;

import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;

public class SBSortedComboBoxModel<E> extends DefaultComboBoxModel<E> {

	private static final long serialVersionUID = 1L;

	public SBSortedComboBoxModel(E[] items) {
		super(sorted(items));
	}

	private static <E> E[] sorted(E[] items) {
		E[] copy = items.clone();
		Arrays.sort(copy);
		return copy;
	}
}
