/* Stand-in (stubs/) for the platform's radio button group, in which each button stands for an id. */
package za.co.sb.core.client.components.utility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

public class RadioGroup<T> {

	private final ButtonGroup group = new ButtonGroup();
	private final Map<AbstractButton, T> ids = new LinkedHashMap<AbstractButton, T>();
	private T selectedId;

	/**
	 * Adds a button that stands for the id; choosing it selects the id.
	 */
	public void add(AbstractButton button, final T id) {
		group.add(button);
		ids.put(button, id);
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				select(id, true);
			}
		});
	}

	/**
	 * Selects the id and its button, as a click on the button does, but without asking on the first selection.
	 */
	public void setSelected(T id) {
		select(id, false);
	}

	/**
	 * The id of the selected button; null while none is selected.
	 */
	public T getSelectedId() {
		return selectedId;
	}

	/**
	 * Whether a change from one selected id to another goes ahead; a click asks also when none was (previous null).
	 */
	protected boolean acceptChange(T current, T previous) {
		return true;
	}

	private void select(T id, boolean clicked) {
		if ((clicked || selectedId != null) && !Objects.equals(id, selectedId) && !acceptChange(id, selectedId)) {
			id = selectedId;
		}
		selectedId = id;
		for (Map.Entry<AbstractButton, T> entry : ids.entrySet()) {
			if (Objects.equals(entry.getValue(), id)) {
				entry.getKey().setSelected(true);
				return;
			}
		}
		group.clearSelection();
	}
}
