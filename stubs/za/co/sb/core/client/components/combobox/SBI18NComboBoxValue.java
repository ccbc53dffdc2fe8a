/* Stand-in (stubs/) for the platform's combo box item: a value shown by the text of a key. */
package za.co.sb.core.client.components.combobox;

import java.util.Objects;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Items with equal values are equal, so a new item selects the combo box's item of that value.
 *
 * @param <E> the value's type
 */
public class SBI18NComboBoxValue<E> {

	private final String labelKey;
	private final E value;

	public SBI18NComboBoxValue(String labelKey, E value) {
		this.labelKey = labelKey;
		this.value = value;
	}

	public String getLabel() {
		return Internationalizer.getInstance().retrieveValue(labelKey);
	}

	public E getValue() {
		return value;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof SBI18NComboBoxValue && Objects.equals(((SBI18NComboBoxValue<?>) other).value, value);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(value);
	}

	@Override
	public String toString() {
		return getLabel();
	}
}
