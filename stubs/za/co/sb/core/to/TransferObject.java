/* Stand-in (stubs/) for the platform's transfer object base: a serializable bean that can show itself as a table row. */
package za.co.sb.core.to;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Date;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;

public class TransferObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * One value per bean property that is not null, keyed by the capitalised property name
	 * (AccountKey, Name, ...): a date as its epoch milliseconds, any other value as its text.
	 */
	public Data returnAsData() {
		Data data = new DataImpl();
		try {
			for (PropertyDescriptor property : properties()) {
				if (property.getReadMethod() != null) {
					Object value = property.getReadMethod().invoke(this);
					if (value != null) {
						data.addValue(key(property), value instanceof Date ? String.valueOf(((Date) value).getTime()) : String.valueOf(value));
					}
				}
			}
		} catch (IllegalAccessException | InvocationTargetException e) {
			throw new IllegalStateException(e);
		}
		return data;
	}

	/**
	 * A new transfer object of this class made from a row as {@link #returnAsData()} writes it: each
	 * property of a plain type (text, number, boolean, character, date, enum) whose key the row holds
	 * is set from its text; the other properties keep the values the no-argument constructor gives.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		try {
			TransferObject instance = getClass().getDeclaredConstructor().newInstance();
			for (PropertyDescriptor property : properties()) {
				Method setter = property.getWriteMethod();
				String text = data.getValue(key(property));
				if (setter != null && text != null) {
					Object value = fromText(property.getPropertyType(), text);
					if (value != null) {
						setter.invoke(instance, value);
					}
				}
			}
			return instance;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private PropertyDescriptor[] properties() {
		try {
			return Introspector.getBeanInfo(getClass(), TransferObject.class).getPropertyDescriptors();
		} catch (IntrospectionException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String key(PropertyDescriptor property) {
		String name = property.getName();
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}

	/**
	 * The value of the type that the text stands for, or null for a type that has no text form here.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object fromText(Class<?> type, String text) {
		if (type == String.class) {
			return text;
		}
		if (text.isEmpty()) {
			return null;
		}
		if (type == Long.class || type == long.class) {
			return Long.valueOf(text);
		}
		if (type == Integer.class || type == int.class) {
			return Integer.valueOf(text);
		}
		if (type == Short.class || type == short.class) {
			return Short.valueOf(text);
		}
		if (type == Double.class || type == double.class) {
			return Double.valueOf(text);
		}
		if (type == Float.class || type == float.class) {
			return Float.valueOf(text);
		}
		if (type == BigDecimal.class) {
			return new BigDecimal(text);
		}
		if (type == Boolean.class || type == boolean.class) {
			return Boolean.valueOf(text);
		}
		if (type == Character.class || type == char.class) {
			return text.charAt(0);
		}
		if (Date.class.isAssignableFrom(type)) {
			return new Date(Long.parseLong(text));
		}
		if (type.isEnum()) {
			return Enum.valueOf((Class<Enum>) type, text);
		}
		return null;
	}
}
