/*
 * Stand-in (stubs/) for the platform's panel of named fields, which is also a screen. FluentGridBagHelper's
 * addSimpleField lays a Field out in it; findField and findComponent then find the field by its name, in
 * this panel or in any panel inside it.
 */
package za.co.sb.core.client.components.field;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

public class SimpleFieldContainer extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	private final List<Field> fields = new ArrayList<Field>();

	private TransferObject crudTO;

	/*
	 * The screen's required steps do nothing by default: a panel that is part of a screen, or that lays
	 * itself out when built, needs none of them.
	 */

	@Override
	public void initializeAndLayoutComponents() {
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
	}

	@Override
	public void notifyAction(String actionKey) {
	}

	/**
	 * The transfer object last given to setCRUDTO, if it is a create, update or delete one.
	 */
	@Override
	public AbstractCRUDTO getCRUDTO() {
		return crudTO instanceof AbstractCRUDTO ? (AbstractCRUDTO) crudTO : null;
	}

	/**
	 * Keeps the transfer object, which getCRUDTO gives back.
	 */
	@Override
	public void setCRUDTO(TransferObject transferObject) {
		crudTO = transferObject;
	}

	/**
	 * The fields of this panel: those kept from before (see removeAll) and, added to them on each call,
	 * every field laid out in it or in the panels inside it. The list is live: fields added to it are
	 * found too.
	 */
	public List<Field> getFields() {
		collectFields(this);
		return fields;
	}

	/**
	 * The first field of the name, or null.
	 */
	public Field findField(String name) {
		for (Field field : getFields()) {
			if (name.equals(field.getName())) {
				return field;
			}
		}
		return null;
	}

	/**
	 * The component of the first field of the name, or null.
	 */
	public JComponent findComponent(String name) {
		Field field = findField(name);
		return field == null ? null : field.getComponent();
	}

	/**
	 * Takes every field's component out of its error state.
	 */
	public void resetFieldsInError() {
		for (Field field : getFields()) {
			try {
				Method resetError = field.getComponent().getClass().getMethod("resetError");
				resetError.invoke(field.getComponent());
			} catch (NoSuchMethodException e) {
				// this component is never in error
			} catch (IllegalAccessException | InvocationTargetException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Removes the components and forgets the fields; a panel laid out again may put fields back through
	 * getFields().
	 */
	@Override
	public void removeAll() {
		fields.clear();
		super.removeAll();
	}

	private void collectFields(Container container) {
		for (Component component : container.getComponents()) {
			if (component instanceof Field && !fields.contains(component)) {
				fields.add((Field) component);
			}
			if (component instanceof SimpleFieldContainer) {
				for (Field field : ((SimpleFieldContainer) component).getFields()) {
					if (!fields.contains(field)) {
						fields.add(field);
					}
				}
			} else if (component instanceof Container) {
				collectFields((Container) component);
			}
		}
	}
}
