/*
 * Stand-in (stubs/) for the platform's wizard pane: tabs titled by the texts of keys, where only the
 * current step's tab can be picked; the screen's Next and Back move between steps.
 */
package za.co.sb.core.client.components.containers;

import java.awt.Component;

public class SBI18NCustomUIWizardPane extends SBI18NTabbedPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Adds a step, titled by the key's text.
	 */
	@Override
	public Component add(String key, Component component) {
		super.add(key, component);
		lockOtherSteps();
		return component;
	}

	@Override
	public void setSelectedIndex(int index) {
		super.setSelectedIndex(index);
		lockOtherSteps();
	}

	@Override
	public void removeTabAt(int index) {
		super.removeTabAt(index);
		lockOtherSteps();
	}

	/**
	 * Goes to the step of that index, if there is one.
	 */
	public void setSelectedWizardIndex(int index) {
		if (index < getTabCount()) {
			setSelectedIndex(index);
		}
	}

	public void moveNext() {
		setSelectedWizardIndex(getSelectedIndex() + 1);
	}

	public void movePrevious() {
		if (getSelectedIndex() > 0) {
			setSelectedIndex(getSelectedIndex() - 1);
		}
	}

	private void lockOtherSteps() {
		for (int index = 0; index < getTabCount(); index++) {
			setEnabledAt(index, index == getSelectedIndex());
		}
	}
}
