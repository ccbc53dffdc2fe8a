/* Stand-in (stubs/) for the platform's list element in natural order: by the text it shows, ignoring case. */
package za.co.sb.core.client.components.list;

public abstract class AbstractComparableListElement<T> extends AbstractListElement<T>
		implements Comparable<AbstractComparableListElement<?>> {

	public AbstractComparableListElement(T value) {
		super(value);
	}

	@Override
	public int compareTo(AbstractComparableListElement<?> other) {
		return String.valueOf(this).compareToIgnoreCase(String.valueOf(other));
	}
}
