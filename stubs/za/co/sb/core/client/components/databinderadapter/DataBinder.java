/* Stand-in (stubs/) for the platform's binder that shows an object's bean properties in the fields of the same names. */
package za.co.sb.core.client.components.databinderadapter;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import za.co.sb.core.client.components.field.Field;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

public final class DataBinder {

	private DataBinder() {
	}

	/**
	 * Shows in each field the object's property of the field's name (getName() of getX or isX); fields with
	 * no such property keep what they show. A label or text component shows the value as text (a date in
	 * the MEDIUM format, no value as empty), a combo box selects it, a check box or radio button is ticked
	 * by a Boolean.
	 */
	public static void popuplateFieldsFromObject(List<Field> fields, Object object) throws DataBindingException {
		Map<String, PropertyDescriptor> properties = new HashMap<String, PropertyDescriptor>();
		try {
			for (PropertyDescriptor property : Introspector.getBeanInfo(object.getClass()).getPropertyDescriptors()) {
				if (property.getReadMethod() != null) {
					properties.put(property.getName(), property);
				}
			}
			for (Field field : fields) {
				PropertyDescriptor property = properties.get(field.getName());
				if (property != null) {
					show(field.getComponent(), property.getReadMethod().invoke(object));
				}
			}
		} catch (IntrospectionException | IllegalAccessException | InvocationTargetException e) {
			throw new DataBindingException("Cannot bind " + object.getClass().getName() + ": " + e, e);
		}
	}

	private static void show(JComponent component, Object value) {
		String text = value == null ? ""
				: value instanceof Date ? DateConverter2.renderDateAsString((Date) value, SBDateFormats.MEDIUM, SBDateFormats.NONE, SBTimeZones.USER)
				: String.valueOf(value);
		if (component instanceof JLabel) {
			((JLabel) component).setText(text);
		} else if (component instanceof JTextComponent) {
			((JTextComponent) component).setText(text);
		} else if (component instanceof JComboBox) {
			((JComboBox<?>) component).setSelectedItem(value);
		} else if (component instanceof AbstractButton && value instanceof Boolean) {
			((AbstractButton) component).setSelected((Boolean) value);
		}
	}
}
