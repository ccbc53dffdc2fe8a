/*
 * Combo box model that, when built with sorting on, keeps entries ordered by label by inserting
 * each added value before the first entry whose label compares greater. With sorting off, entries
 * keep insertion order. The nested value type supplies the label comparison.
 */
package za.co.sb.admin.client.filemapper.model;

import javax.swing.DefaultComboBoxModel;

import za.co.sb.core.client.components.combobox.SBI18NComboBoxValue;

public class ComboBoxSorterModel<E> extends DefaultComboBoxModel<ComboBoxSorterModel.SBI18NComboBoxComparableValue<E>> {

  private static final long serialVersionUID = 3562405485652195383L;

  /**
   * Fixed at construction; it decides whether addElement searches for an insert position or just
   * appends.
   */
  private boolean shouldBeSorted;

  public static class SBI18NComboBoxComparableValue<E> extends SBI18NComboBoxValue<E> implements Comparable<SBI18NComboBoxComparableValue<E>> {

    public SBI18NComboBoxComparableValue(String labelKey, E value) {
      super(labelKey, value);
    }

    @Override
    public int compareTo(SBI18NComboBoxComparableValue<E> secondValue) {
      return getLabel().compareTo(secondValue.getLabel());
    }
  }

  public ComboBoxSorterModel(boolean shouldBeSorted) {
    this.shouldBeSorted = shouldBeSorted;
  }

  @Override
  public void addElement(SBI18NComboBoxComparableValue<E> object) {
    if (shouldBeSorted) {
      int size = getSize();
      for (int i = 0; i < size; i++) {
        // Equal labels never compare greater, so a duplicate goes after existing matches: adding B
        // to [A, B, C] stops at C and gives [A, B, B, C].
        if (getElementAt(i).compareTo(object) > 0) {
          insertElementAt(object, i);
          return;
        }
      }
    }
    // Reached when sorting is off, or when no existing label is greater, so the value belongs at
    // the end.
    super.addElement(object);
  }
}
