/* Stand-in (stubs/) for the platform's list element: a value shown in a list by the element's toString(). */
package za.co.sb.core.client.components.list;

public abstract class AbstractListElement<T> {

	private final T value;

	public AbstractListElement(T value) {
		this.value = value;
	}

	public T getValue() {
		return value;
	}
}
