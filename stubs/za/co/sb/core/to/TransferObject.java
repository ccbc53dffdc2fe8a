/* Stand-in (stubs/) for the platform's transfer object base: a serializable bean that can show itself as a table row. */
package za.co.sb.core.to;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;

public class TransferObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * One value per bean property, keyed by the capitalised property name (AccountKey, Name, ...).
	 */
	public Data returnAsData() {
		Data data = new DataImpl();
		try {
			for (PropertyDescriptor property : Introspector.getBeanInfo(getClass(), TransferObject.class).getPropertyDescriptors()) {
				if (property.getReadMethod() != null) {
					String name = property.getName();
					data.addValue(Character.toUpperCase(name.charAt(0)) + name.substring(1),
							String.valueOf(property.getReadMethod().invoke(this)));
				}
			}
		} catch (IntrospectionException | IllegalAccessException | InvocationTargetException e) {
			throw new IllegalStateException(e);
		}
		return data;
	}
}
