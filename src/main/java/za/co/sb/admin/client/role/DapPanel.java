package za.co.sb.admin.client.role;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;

import za.co.sb.admin.to.role.DomainKeyValueTO;
import za.co.sb.admin.to.role.RoleDapImplTO;
import za.co.sb.admin.to.role.RoleDapMetaTO;
import za.co.sb.admin.to.role.RoleFapMetaTO;
import za.co.sb.core.client.components.button.SBRadioButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabelLite;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Panel that handles selecting data access rights.
 */
public class DapPanel extends SBPanel {
	private static final long serialVersionUID = -2629362505126344837L;
	private ExpandCollapseButton btnExpandDap = new ExpandCollapseButton(false);
	private SBLabelLite lblDap = new SBLabelLite();
	private SBRadioButton rdoNone = new SBRadioButton();
	private SBRadioButton rdoAll = new SBRadioButton();
	private SBRadioButton rdoOwn = new SBRadioButton();
	private SBRadioButton rdoUnassigned = new SBRadioButton();
	private SBRadioButton rdoSelected = new SBRadioButton();
	private SBPanel selectionPanel = new SBPanel();
	private ButtonGroup buttonGroup = new ButtonGroup();
	private ExpandCollapseAction expandCollapseAction = new ExpandCollapseAction();
	private SBLabelLite lblParent = new SBLabelLite("");
	private SBJComboBox cmbParent = new SBJComboBox(new DefaultComboBoxModel());
	private SelectorPanel<DomainKeyValueTO> selectorPanel = new SelectorPanel<>();

	/**
	 * Stays null until populateDapPanel runs; isDataPopulated() reports exactly this.
	 */
	private DapPanelSetupInformation dapPanelSetupInformation = null;
	private HashMap<String, DomainKeyValueTO> bankComboMap = new HashMap<>();	

	public DapPanel() {
		attachAndConfigureListeners();
	}

	private void attachAndConfigureListeners() {
		buttonGroup.add(rdoNone);
		buttonGroup.add(rdoAll);
		buttonGroup.add(rdoOwn);
		buttonGroup.add(rdoUnassigned);
		buttonGroup.add(rdoSelected);
		
		// add button listeners
		RadioButtonThreadedActionListener radioButtonThreadedActionListener = new RadioButtonThreadedActionListener();
		rdoNone.addActionListener(radioButtonThreadedActionListener);
		rdoAll.addActionListener(radioButtonThreadedActionListener);
		rdoSelected.addActionListener(radioButtonThreadedActionListener);
		rdoOwn.addActionListener(radioButtonThreadedActionListener);
		rdoUnassigned.addActionListener(radioButtonThreadedActionListener);

		// add expand collapse listener
		btnExpandDap.addActionListener(expandCollapseAction);

		// add parent combo box listener
		cmbParent.addActionListener(new ParentComboBoxThreadedActionListener());

		// add selector panel movement checker
		selectorPanel.setMovementChecker(new DapMovementChecker());
	}

	/**
	 * Populate the panel by using the specified setup information.
	 * @param dapPanelSetupInformation The setup information that contains the necessary components to populate the panel.
	 */
	public void populateDapPanel(DapPanelSetupInformation dapPanelSetupInformation) {
		this.dapPanelSetupInformation = dapPanelSetupInformation;

		RoleHelper roleHelper = dapPanelSetupInformation.roleHelper;
		RoleDapMetaTO dapMetaTO = dapPanelSetupInformation.dapMetaTO;
		List<RoleDapImplTO> dapImplTOs = dapPanelSetupInformation.dapImplTOs;
		RoleDapImplTO dapImplTO = roleHelper.findDapImplTOtoPopulateScreen(dapImplTOs);
		RoleHelper.I18NLookup lookup = dapPanelSetupInformation.lookup;

		// remove all components first.
		removeAll();

		FluentGridBagHelper helper = new FluentGridBagHelper(selectionPanel);

		// add the parent selection to the selection panel if a parent exists
		helper.insets(1, 2, 1, 1);
		// The parent row is laid out only when a parent meta exists; otherwise the selector sits
		// alone.
		if (dapPanelSetupInformation.getParentDapMetaTO() != null) {
			// add the parent label before adding entities label.
			helper.fillVert().add(lblParent).add(cmbParent).newRow();
		}
		helper.insets(0, 0, 4, 1)
				.weightX(1).fillHoriz().gridWidth(2).add(selectorPanel);

		helper = new FluentGridBagHelper(this);
		helper
				.insets(4, 6, 2, 1).anchorW().add(btnExpandDap)
				.insets(3, 2, 2, 1).anchorNW().weightX(1).fillHoriz().gridWidth(5).add(lblDap).newRow()
				.insets(0, 0, 1, 5).x(1).weightX(0).fillNone().gridWidth(1).add(rdoNone).add(rdoAll).add(rdoUnassigned)
				.add(rdoOwn).add(rdoSelected).newRow()
				.insets(1, 0, 1, 1).x(1).gridWidth(5).weightX(1).fillHoriz().add(selectionPanel);

		// remove all items from combo box first.
		cmbParent.removeAllItems();
		// clear the selector lists.
		selectorPanel.populateLists(Collections.<DomainKeyValueTO> emptyList(), Collections.<DomainKeyValueTO> emptyList());

		lblDap.setText(roleHelper.i18nEntity(dapMetaTO.getDapEntity(), lookup));
		rdoNone.setText(roleHelper.i18nRadioNone(dapMetaTO));
		rdoOwn.setText(roleHelper.i18nRadioOwn(dapMetaTO, lookup));
		rdoAll.setText(roleHelper.i18nRadioAll(dapMetaTO, lookup));
		rdoSelected.setText(roleHelper.i18nRadioSelected(dapMetaTO, lookup));
		rdoUnassigned.setText(roleHelper.i18nRadioUnassigned(dapMetaTO, lookup));

		// set visibility flags for buttons and selection panel.
		selectionPanel.setVisible(false);
		// Collapsed, no radio button is shown at all, whatever the meta allows.
		rdoOwn.setVisible(isExpanded() && dapMetaTO.isEnableOwn());
		rdoUnassigned.setVisible(isExpanded() && dapMetaTO.isEnableUnassigned());
		// The None option is driven by the setup information, not by the meta.
		rdoNone.setVisible(isExpanded() && dapPanelSetupInformation.isShowNoneRadioButton());
		rdoAll.setVisible(isExpanded() && dapMetaTO.isEnableAll());
		rdoSelected.setVisible(isExpanded() && dapMetaTO.isEnableSelection());

		// decide whether to make the panel editable or not.
		boolean isViewMode = dapPanelSetupInformation.mode == RolePanelMode.VIEW;
		if (isViewMode) {
			// disable selector panel.
			selectorPanel.switchToViewMode();
		} else {
			selectorPanel.switchToEditMode();
		}
		// decide to hide the ComboBox or not
		cmbParent.setVisible(isViewMode ? false : true);
		// decide to hide the parent label or not
		lblParent.setVisible(isViewMode ? false : true);

		if (dapImplTO != null) {
			OperatorType operatorType = OperatorType.resolveOperatorType(dapImplTO.getOperator());

			switch (operatorType) {
			case ALL:
				rdoAll.setSelected(true);
				break;

			// Single entities and whole-parent grants are both edited through the Selected option.
			case ENTITY:
			case ALL_IN_PARENT:
				rdoSelected.setSelected(true);
				populateExistingEntitiesInComponents();
				break;

			case OWN:
				rdoOwn.setSelected(true);
				break;

			case UNASSIGNED:
				rdoUnassigned.setSelected(true);
				break;

			default:
				// Ignore
			}
		}
	}

	/**
	 * This method populates the dap rights on the panel with previously saved
	 * data.
	 */
	private void populateExistingEntitiesInComponents() {
		boolean isViewMode = dapPanelSetupInformation.mode == RolePanelMode.VIEW;
		RoleHelper roleHelper = dapPanelSetupInformation.roleHelper;
		RoleDapMetaTO parentDapMetaTO = dapPanelSetupInformation.getParentDapMetaTO();
		List<RoleDapImplTO> dapImplTOs = dapPanelSetupInformation.dapImplTOs;
		List<DomainKeyValueTO> selectableEntities = dapPanelSetupInformation.selectableEntities;
		List<DomainKeyValueTO> parentEntities = dapPanelSetupInformation.parentEntities;
		RoleDapMetaTO allInParentDapMetaTO = dapPanelSetupInformation.allInParentDapMetaTO;
		RoleDapMetaTO dapMetaTO = dapPanelSetupInformation.dapMetaTO;
		RoleHelper.I18NLookup lookup = dapPanelSetupInformation.lookup;

		List<DomainKeyValueTO> notSelectedValues = new ArrayList<DomainKeyValueTO>();
		// This first fills the combo and resets the lists; the lists are then replaced at the end
		// of this method.
		updateScreenWithEntities();

		if (parentDapMetaTO != null) {

			String i18nParentLabel = Internationalizer.getInstance().retrieveValue("gINIselectParent",
					new String[] { roleHelper.i18nDapViewField(parentDapMetaTO.getDapViewField(), lookup).toLowerCase() });
			lblParent.setText(i18nParentLabel);
		}

		List<DomainKeyValueTO> selectedValues = new ArrayList<DomainKeyValueTO>();

		// View mode lists only what the saved rows name, for both the parent and this entity, and
		// leaves the available list empty.
		if (isViewMode) {
			// here we have switched to view mode, therefore we need to populate only selected values from dapImpl table.
			if (parentDapMetaTO != null) {
				selectedValues.addAll(roleHelper.findIndividualCachedEntities(dapImplTOs, parentDapMetaTO, lookup));
			}
			selectedValues.addAll(roleHelper.findIndividualCachedEntities(dapImplTOs, dapMetaTO, lookup));
		} else {
			// find the selected values among the selectable entities.
			if (allInParentDapMetaTO != null) {
				selectedValues.addAll(roleHelper.findSelectedEntitiesByDapImpls(dapImplTOs, selectableEntities, parentEntities,
						allInParentDapMetaTO.getDapEntity(), lookup));
			} else {
				selectedValues.addAll(roleHelper.findSelectedEntitiesByDapImpls(dapImplTOs, selectableEntities,
						parentEntities, null, lookup));
				// Without all-in-parent, the available list is derived from the selectable
				// entities and the ones already selected.
				notSelectedValues = roleHelper.trimSelectableEntities(selectableEntities, selectedValues);
			}
		}
		selectorPanel.populateLists(notSelectedValues, selectedValues);
	}

	/**
	 * This method populates the dapImplTO list with data that only exists on the screen.
	 * @return the dapImplTO list that was populated by using data on the screen.
	 */
	public List<RoleDapImplTO> createDapImplTOsFromDataOnScreen() {
		List<RoleDapImplTO> dapImplTOs = new ArrayList<RoleDapImplTO>();
		RoleDapMetaTO dapMetaTO = dapPanelSetupInformation.dapMetaTO;
		RoleDapMetaTO allInParentDapMetaTO = dapPanelSetupInformation.allInParentDapMetaTO;
		List<RoleDapImplTO> originalDapImplTOs = dapPanelSetupInformation.dapImplTOs;
		RoleHelper roleHelper = dapPanelSetupInformation.roleHelper;

		// main dapImplTO which holds all information, will be used to hold, all, own, unassigned.
		RoleDapImplTO dapImplTO = new RoleDapImplTO();
		dapImplTO.setDapEntityKey(dapMetaTO.getDapEntityKey());
		// All, Own and Unassigned are carried by the operator alone, so no value or type is set.
		dapImplTO.setDapValue(null);
		dapImplTO.setDapValueType(null);

		// With no radio chosen, a default is picked before reading the buttons.
		if (buttonGroup.getSelection() == null) {
			selectFirstAllowedButton(dapMetaTO, allInParentDapMetaTO);
		}

		// The ButtonGroup allows at most one selected button, so the shared dapImplTO is added at
		// most once. With None selected, no row is built here at all.
		if (rdoAll.isSelected()) {
			dapImplTO.setOperator(OperatorType.ALL.getValue());
			dapImplTOs.add(dapImplTO);
		}
		if (rdoOwn.isSelected()) {
			dapImplTO.setOperator(OperatorType.OWN.getValue());
			dapImplTOs.add(dapImplTO);
		}
		if (rdoUnassigned.isSelected()) {
			dapImplTO.setOperator(OperatorType.UNASSIGNED.getValue());
			dapImplTOs.add(dapImplTO);
		}
		if (rdoSelected.isSelected()) {
			// for each selected one in the selector panel, we want to populate new dapImplTO.
			for (DomainKeyValueTO selectedItem : selectorPanel.getSelectedItems()) {
				RoleDapImplTO selectedDapImplTO = new RoleDapImplTO();
				// A sibling item stands for every child of one parent: it is stored with the
				// all-in-parent entity key and the parent's key as value, so allInParentDapMetaTO
				// must be set whenever such items exist.
				if (Boolean.TRUE.equals(selectedItem.getSibling())) {
					// populate dapImpl by using parent entity value.
					selectedDapImplTO.setDapEntityKey(dapPanelSetupInformation.allInParentDapMetaTO.getDapEntityKey());
					// Keys are stored as text tagged "Long", so a parent key of 42 becomes value
					// "42" with type "Long".
					selectedDapImplTO.setDapValue(selectedItem.getParentEntityKey().toString());
					selectedDapImplTO.setDapValueType("Long");
					selectedDapImplTO.setOperator(OperatorType.ALL_IN_PARENT.getValue());
				} else {
					selectedDapImplTO.setDapEntityKey(dapPanelSetupInformation.dapMetaTO.getDapEntityKey());
					selectedDapImplTO.setDapValue(selectedItem.getEntityKey().toString());
					selectedDapImplTO.setDapValueType("Long");
					selectedDapImplTO.setOperator(OperatorType.ENTITY.getValue());
				}
				dapImplTOs.add(selectedDapImplTO);
			}
		}
		
		// setup the dapImplKey for dapImplTOs by using originalDapImplTOList.
		dapImplTOs = roleHelper.populateEntityKeysForExistingDapImplTOs(originalDapImplTOs, dapImplTOs);
		return dapImplTOs;
	}

	/**
	 * Selects the first button that is allowed by the meta data.
	 * @param dapMetaTO DapMetaTO which we want to check.
	 * @param allInParentDapMetaTO which we want to check.
	 */
	private void selectFirstAllowedButton(RoleDapMetaTO dapMetaTO, RoleDapMetaTO allInParentDapMetaTO) {
		// Preference order is None, All, Unassigned, Own, Selected, and all-in-parent also maps to
		// Selected. Either meta enables a choice; if none is enabled, nothing is selected and no
		// rows are produced.
		if (dapPanelSetupInformation.isShowNoneRadioButton()) {
			rdoNone.setSelected(true);
		} else if (dapMetaTO.isEnableAll() || (allInParentDapMetaTO != null && allInParentDapMetaTO.isEnableAll())) {
			rdoAll.setSelected(true);
		} else if (dapMetaTO.isEnableUnassigned() || (allInParentDapMetaTO != null && allInParentDapMetaTO.isEnableUnassigned())) {
			rdoUnassigned.setSelected(true);
		} else if (dapMetaTO.isEnableOwn() || (allInParentDapMetaTO != null &&  allInParentDapMetaTO.isEnableOwn())) {
			rdoOwn.setSelected(true);
		} else if (dapMetaTO.isEnableSelection() || (allInParentDapMetaTO != null && allInParentDapMetaTO.isEnableSelection())) {
			rdoSelected.setSelected(true);
		} else if (dapMetaTO.isEnableAllInParent() || (allInParentDapMetaTO != null && allInParentDapMetaTO.isEnableAllInParent())) {
			rdoSelected.setSelected(true);
		}
	}

	/**
	 * Returns whether we have expanded the panel to show all options.
	 * @return true, when all the options are visible.
	 */
	public boolean isExpanded() {
		return btnExpandDap.isExpanded();
	}

	/**
	 * Sets whether we want to expand the panel or not.
	 * @param expanded true, when all options are visible.
	 */
	public void setExpanded(boolean expanded) {
		btnExpandDap.setExpanded(expanded);
		// A null event tells the action to refresh visibility without toggling; a real event would
		// flip the state just set back again.
		expandCollapseAction.actionPerformed(null);
	}

	/**
	 * Gets the DAP panel setup information.
	 * @return the setup information that was populated into the panel.
	 */
	public DapPanelSetupInformation getDapPanelSetupInformation() {
		return dapPanelSetupInformation;
	}

	/**
	 * Returns whether the data has been populated into the panel or not.
	 * @return whether the data has been populated.
	 */
	public boolean isDataPopulated() {
		return dapPanelSetupInformation != null;
	}

	/**
	 * Sets the enable controls for the screen.
	 * @param enabled true when we want to enable the controls, when possible.
	 */
	public void setEnableControls(boolean enabled) {
		// Needs populateDapPanel to have run first, since the setup information is read without a
		// null check.
		boolean isNotViewMode = dapPanelSetupInformation.mode != RolePanelMode.VIEW;

		rdoAll.setEnabled(enabled && isNotViewMode);
		rdoNone.setEnabled(enabled && isNotViewMode);
		rdoOwn.setEnabled(enabled && isNotViewMode);
		rdoSelected.setEnabled(enabled && isNotViewMode);
		rdoUnassigned.setEnabled(enabled && isNotViewMode);
		cmbParent.setEnabled(enabled && isNotViewMode);
		selectorPanel.setEnabled(enabled && isNotViewMode);

		// when disabled, select the first visible button.
		if (!enabled) {
			Enumeration<AbstractButton> enumerator = buttonGroup.getElements();
			while (enumerator.hasMoreElements()) {
				AbstractButton btn = enumerator.nextElement();
				if (btn.isVisible()) {
					btn.setSelected(true);
					selectionPanel.setVisible(rdoSelected.isSelected());
					break;
				}
			}
		}
	}

	/**
	 * Shows the selection panel and fetches entities in the background when the selected radio button is chosen.
	 */
	private class RadioButtonThreadedActionListener extends ThreadedActionListener {
		@Override
		public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
			// Ensure that the selection panel is being displayed only if the Selected radio button is selected.
			selectionPanel.setVisible(rdoSelected.isSelected());
			
			// only fetch entities and parent entities if the Selected radio button is selected
			// and if the selectable entities aren't populated yet.
			if (rdoSelected.isSelected()) {
				List<DomainKeyValueTO> selectableEntities = dapPanelSetupInformation.selectableEntities;
				// An empty list counts as not yet fetched, so an entity that really has no rows is
				// fetched again on every click of Selected.
				boolean shouldFetchFromServer = selectableEntities == null || selectableEntities.isEmpty();
				// if the selectableEntities is not populated yet, we want to perform a background task to fetch from the server.
				if (!shouldFetchFromServer) {
					// keep the lists as they are when items have already been chosen.
					if (selectorPanel.getSelectedItems().isEmpty()) {
						updateScreenWithEntities();
					}
					return false;
				} else {
					return true;
				}
			} else {
				return false;
			}
		}

		@Override
		public Object performBackgroundTask(ThreadedActionContext actionContext) {
			fetchEntitiesAndParentEntities();
			return null;
		}

		@Override
		public void updateScreen(ThreadedActionContext actionContext) {
			updateScreenWithEntities();
		}
	}

	/**
	 * This method retrieves entities and parent entities (if any) from the Server.
	 */
	private void fetchEntitiesAndParentEntities() {
		RolePanelMode mode = dapPanelSetupInformation.mode;
		RoleDapMetaTO dapMetaTO = dapPanelSetupInformation.dapMetaTO;
		RoleHelper roleHelper = dapPanelSetupInformation.roleHelper;
		RoleDapMetaTO parentDapMetaTO = dapPanelSetupInformation.getParentDapMetaTO();
		List<DomainKeyValueTO> selectableEntities = dapPanelSetupInformation.selectableEntities;
		List<DomainKeyValueTO> parentEntities = dapPanelSetupInformation.parentEntities;
		
		// Only CREATE and UPDATE fetch from the server; in other modes the current lists are
		// written back unchanged.
		switch (mode) {
		case CREATE:
		case UPDATE:
			// get data from server.
			selectableEntities = roleHelper.fetchEntitiesByDapMetaTO(dapMetaTO);
			if (parentDapMetaTO != null) {
				parentEntities = roleHelper.fetchEntitiesByDapMetaTO(parentDapMetaTO);
			} else {
				// Without a parent meta, the parent list is cleared so no stale parents remain in
				// the combo.
				parentEntities = null;
			}
			break;
		default:
			// nothing to fetch in other modes.
			break;
		}			
		
		// populate the populated entities and parents (when found) to the setup information.
		dapPanelSetupInformation.selectableEntities = selectableEntities;
		dapPanelSetupInformation.parentEntities = parentEntities;
	}

	/**
	 * This method updates the selector panel with the necessary data from the dap panel setup information's selectable and parent entities.
	 */
	public void updateScreenWithEntities() {
		// clear values in table for duplicate check
		bankComboMap.clear();

		RoleHelper roleHelper = dapPanelSetupInformation.roleHelper;
		RoleDapMetaTO parentDapMetaTO = dapPanelSetupInformation.getParentDapMetaTO();
		List<DomainKeyValueTO> selectableEntities = dapPanelSetupInformation.selectableEntities;
		List<DomainKeyValueTO> parentEntities = dapPanelSetupInformation.parentEntities;
		RoleHelper.I18NLookup lookup = dapPanelSetupInformation.lookup;

		// sort
		if (parentEntities != null) {
			// The sort reorders the list held in the setup information itself, not a copy.
			Collections.sort(parentEntities, selectorPanel.getComparator());
		}
		
		// A null list is replaced only locally; the setup information keeps null, so the next
		// radio click fetches again.
		if (selectableEntities == null) {
			selectableEntities = new ArrayList<DomainKeyValueTO>();
		}

		// populate the combo boxes to be used in the selector panel.
		if (parentDapMetaTO != null) {
			// With a parent meta but no parent list yet, the combo and selector lists are left as
			// they were.
			if (parentEntities != null) {
				DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();
				for (DomainKeyValueTO parentValue : parentEntities) {
					if (!bankComboMap.containsKey(parentValue.getDisplayName())) {
						bankComboMap.put(parentValue.getDisplayName(), parentValue);
						comboBoxModel.addElement(parentValue);
					}
				}
				cmbParent.setModel(comboBoxModel);
				// The new model starts with its first element selected; clearing it makes the user
				// pick a parent before any children are listed.
				cmbParent.setSelectedIndex(-1);
				// reset the selector panel to be empty.
				selectorPanel.populateLists(Collections.<DomainKeyValueTO> emptyList(), Collections.<DomainKeyValueTO> emptyList());
			}
		} else {
			selectorPanel.populateLists(selectableEntities, new ArrayList<DomainKeyValueTO>());
		}

		if (parentDapMetaTO != null) {
			// check whether the dap entity and dap view field corresponds to department.
			String dapViewValueField = null;
			// For departments grouped by bank, the label is built from the bank field instead of
			// the department parent field.
			if (parentDapMetaTO.getDapEntity().equals("BankDepartment") && parentDapMetaTO.getDapViewField().equals("deptParentKey")) {
				dapViewValueField = "bankKey";
			} else {
				dapViewValueField = parentDapMetaTO.getDapViewField();
			}
			// calculate the i18n parent label again.
			String i18nParentLabel = Internationalizer.getInstance().retrieveValue("gINIselectParent", new String[] { roleHelper.i18nDapViewField(dapViewValueField, lookup).toLowerCase() });
			lblParent.setText(i18nParentLabel);
		}
	}

	/**
	 * Reacts to the parent combo box being toggled.
	 */
	private class ParentComboBoxThreadedActionListener extends ThreadedActionListener {
		@Override
		public void actionPerformed(ActionEvent arg0) {
			RoleHelper roleHelper = dapPanelSetupInformation.roleHelper;
			RoleDapMetaTO allInParentDapMetaTO = dapPanelSetupInformation.getAllInParentDapMetaTO();
			List<DomainKeyValueTO> selectableEntities = dapPanelSetupInformation.selectableEntities;
			RoleHelper.I18NLookup lookup = dapPanelSetupInformation.lookup;
			
			// no parent selected: clear the selector lists.
			if (cmbParent.getSelectedIndex() == -1) {
				selectorPanel.populateLists(Collections.<DomainKeyValueTO> emptyList(), Collections.<DomainKeyValueTO> emptyList());
			} else {
				DomainKeyValueTO parentEntity = (DomainKeyValueTO) cmbParent.getSelectedItem();
				List<DomainKeyValueTO> childEntities = null;
				
				// The right-hand list is passed in and kept as is; only the left list is rebuilt
				// for the chosen parent.
				if (allInParentDapMetaTO != null) {
					childEntities = roleHelper.filterChildrenEntities(selectableEntities, parentEntity, 
							selectorPanel.getSelectedItems(), allInParentDapMetaTO.getDapEntity(), lookup);
				} else {
					childEntities = roleHelper.filterChildrenEntities(selectableEntities, parentEntity,
							selectorPanel.getSelectedItems(), null, lookup);
				}
				
				selectorPanel.populateLists(childEntities, selectorPanel.getSelectedItems());
			}
		}
	}

	/**
	 * Reacts to the expand button being pressed.
	 */
	private class ExpandCollapseAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			// Only a real click carries an event and toggles expansion; setExpanded passes null so
			// it only refreshes what is shown.
			updateScreenAfterCollapeButtonPressed((actionEvent != null));
		}

		/**
		 * Updates the visibility of the buttons and selection panel, toggling the expansion first when requested.
		 */
		public void updateScreenAfterCollapeButtonPressed(boolean toggleExpand) {
			RoleDapMetaTO dapMetaTO = dapPanelSetupInformation.dapMetaTO;
			if (toggleExpand) {
				btnExpandDap.setExpanded(isExpanded() ? false : true);
			}
			
			rdoNone.setVisible(isExpanded() && dapPanelSetupInformation.isShowNoneRadioButton());
			rdoAll.setVisible(isExpanded() && dapMetaTO.isEnableAll());			
			rdoSelected.setVisible(isExpanded() && dapMetaTO.isEnableSelection());
			rdoOwn.setVisible(isExpanded() && dapMetaTO.isEnableOwn());
			rdoUnassigned.setVisible(isExpanded() && dapMetaTO.isEnableUnassigned());

			// The selection panel shows only when expanded, selection is enabled and Selected is
			// chosen.
			if (isExpanded() && dapMetaTO.isEnableSelection()) {
				selectionPanel.setVisible(rdoSelected.isSelected());
			} else {
				selectionPanel.setVisible(false);
			}

			// The fallback uses the same group order as setEnableControls and does nothing while
			// collapsed, because then every button is hidden.
			if (buttonGroup.getSelection() == null) {
				Enumeration<AbstractButton> enumerator = buttonGroup.getElements();
				while (enumerator.hasMoreElements()) {
					AbstractButton btn = enumerator.nextElement();
					if (btn.isVisible()) {
						btn.setSelected(true);
						break;
					}
				}
			}
		}

	}

	/**
	 * Decides where an item goes when it moves between the selector lists. Adding always
	 * transfers; removal depends on the parent combo.
	 */
	private class DapMovementChecker implements SelectorPanel.MovementChecker<DomainKeyValueTO> {

		@Override
		public SelectorPanel.MovementResult verifyMovement(List<DomainKeyValueTO> selectedItems, List<DomainKeyValueTO> availableItems,
				DomainKeyValueTO item, SelectorPanel.Movement movement) {
			DomainKeyValueTO parentEntity = (DomainKeyValueTO)cmbParent.getSelectedItem();
			SelectorPanel.MovementResult result = null;
			
			switch (movement) {
			case ADD:
				result = SelectorPanel.MovementResult.TRANSFER;
				break;
			case ADD_ALL:
				result = SelectorPanel.MovementResult.TRANSFER;
				break;
			case REMOVE:
				if (parentEntity == null) {
					// A visible combo with no parent chosen means the available list is empty, so
					// removed items are dropped rather than shown there.
					if (cmbParent.isVisible() && (cmbParent.isDisplayable())) {
						result = SelectorPanel.MovementResult.DROP;
					} else {
						// With the combo hidden (view mode, or no parent), items go back to the
						// available list.
						result = SelectorPanel.MovementResult.TRANSFER;
					}
				} else {
					// Items return to the available list only when they belong to the shown
					// parent: with parent key 7, an item with parent key 7 transfers and one with
					// 8 is dropped.
					if (parentEntity.getEntityKey().equals(item.getParentEntityKey())) {
						result = SelectorPanel.MovementResult.TRANSFER;
					} else {
						result = SelectorPanel.MovementResult.DROP;
					}
				}
				break;
			case REMOVE_ALL:
				if (parentEntity == null) {
					if (cmbParent.isVisible() && (cmbParent.isDisplayable())) {
						result = SelectorPanel.MovementResult.DROP;
					} else {
						result = SelectorPanel.MovementResult.TRANSFER;
					}
				} else {
					if (parentEntity.getEntityKey().equals(item.getParentEntityKey())) {
						result = SelectorPanel.MovementResult.TRANSFER;
					} else {
						result = SelectorPanel.MovementResult.DROP;
					}
				}
				break;
			default:
				break;
			}

			// Null is returned for any movement not handled above.
			return result;
		}

	}

	/**
	 * Groups together all the useful information that can be used populate the DapPanel. Contains the state of the parameters used
	 * to populate the panel.
	 */
	public class DapPanelSetupInformation {
		/**
		 * Fields are read and written directly by the panel; a fetch replaces selectableEntities
		 * and parentEntities here.
		 */
		RolePanelMode mode;
		RoleFapMetaTO fapMetaTO;
		RoleDapMetaTO dapMetaTO;
		List<RoleDapImplTO> dapImplTOs;
		RoleDapMetaTO allInParentDapMetaTO;
		RoleHelper roleHelper;
		List<DomainKeyValueTO> parentEntities;
		List<DomainKeyValueTO> selectableEntities;
		boolean showNoneRadioButton = false;
		RoleHelper.I18NLookup lookup;

		/**
		 * Worked out on each call from the meta list, so roleHelper and fapMetaTO must be set
		 * before it is used.
		 */
		public RoleDapMetaTO getParentDapMetaTO() {
			return roleHelper.findParentDapMetaTO(dapMetaTO, fapMetaTO.getDapMetaTOList());
		}

		public RolePanelMode getMode() {
			return mode;
		}

		public void setMode(RolePanelMode mode) {
			this.mode = mode;
		}

		public RoleFapMetaTO getFapMetaTO() {
			return fapMetaTO;
		}

		public void setFapMetaTO(RoleFapMetaTO fapMetaTO) {
			this.fapMetaTO = fapMetaTO;
		}

		public RoleDapMetaTO getDapMetaTO() {
			return dapMetaTO;
		}

		public void setDapMetaTO(RoleDapMetaTO dapMetaTO) {
			this.dapMetaTO = dapMetaTO;
		}

		public List<RoleDapImplTO> getDapImplTOs() {
			return dapImplTOs;
		}

		public void setDapImplTOs(List<RoleDapImplTO> dapImplTOs) {
			this.dapImplTOs = dapImplTOs;
		}

		public RoleDapMetaTO getAllInParentDapMetaTO() {
			return allInParentDapMetaTO;
		}

		public void setAllInParentDapMetaTO(RoleDapMetaTO allInParentDapMetaTO) {
			this.allInParentDapMetaTO = allInParentDapMetaTO;
		}

		public RoleHelper getRoleHelper() {
			return roleHelper;
		}

		public void setRoleHelper(RoleHelper roleHelper) {
			this.roleHelper = roleHelper;
		}

		public List<DomainKeyValueTO> getParentEntities() {
			return parentEntities;
		}

		public void setParentEntities(List<DomainKeyValueTO> parentEntities) {
			this.parentEntities = parentEntities;
		}

		public List<DomainKeyValueTO> getSelectableEntities() {
			return selectableEntities;
		}

		public void setSelectableEntities(List<DomainKeyValueTO> selectableEntities) {
			this.selectableEntities = selectableEntities;
		}

		public boolean isShowNoneRadioButton() {
			return showNoneRadioButton;
		}

		public void setShowNoneRadioButton(boolean showNoneRadioButton) {
			this.showNoneRadioButton = showNoneRadioButton;
		}

		public RoleHelper.I18NLookup getLookup() {
			return lookup;
		}

		public void setLookup(RoleHelper.I18NLookup lookup) {
			this.lookup = lookup;
		}
	}

	/**
	 * Rebuilds from the same setup information, including any entities fetched since the last
	 * populate.
	 */
	public void reset() {
		populateDapPanel(dapPanelSetupInformation);
	}
	
}
