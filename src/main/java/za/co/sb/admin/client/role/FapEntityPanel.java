package za.co.sb.admin.client.role;

import com.clear2pay.bph.logging.LogFactory;
import com.clear2pay.bph.logging.Logger;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.configuration.ConfigurationException;

import za.co.sb.admin.client.role.dependency.RoleDependencyHandler;
import za.co.sb.admin.to.role.RoleFapImplTO;
import za.co.sb.admin.to.role.RoleFapMetaTO;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;

/**
 * One collapsible section per entity: a title row with the expand/collapse button, two column
 * headers, and a container holding one FapActionPanel per RoleFapMetaTO. Action panels are created
 * empty here and are filled only when the section is expanded.
 */
public class FapEntityPanel extends SBPanel {
	private ExpandCollapseButton btnExpandCollapse = new ExpandCollapseButton(true);

	private FapTitleLabel lblTitle = new FapTitleLabel();

	private TableLikeHeader fapTableHeader;
	private TableLikeHeader dapTableHeader;

	private int fapTableDividerWidth = 140;

	private SBPanel fapContainerPanel = new SBPanel();

	private ExpandCollapseAction expandCollapseAction = new ExpandCollapseAction();
	
	private FapEntityPanelSetupInformation fapEntityPanelSetupInformation;
	
	private List<FapActionPanel> fapActionPanels;
	
	/**
	 * Maps each action panel back to the meta it was built from. It is cleared and rebuilt on
	 * every call to populateFapEntityPanel.
	 */
	private Map<FapActionPanel, RoleFapMetaTO> fapMap = new HashMap<FapActionPanel, RoleFapMetaTO>();

	private CheckboxItemListener checkboxItemListener = new CheckboxItemListener();
	
	private String screenType;
	
	private boolean selfAdminSelected;
	
	private List<RoleDependencyHandler> dependencyHandlers;
	
	private static final Logger logger = LogFactory.getInstance(FapEntityPanel.class);
	
	public boolean isSelfAdminSelected() {
		return selfAdminSelected;
	}

	public void setSelfAdminSelected(boolean selfAdminSelected) {
		this.selfAdminSelected = selfAdminSelected;
	}

	public FapEntityPanel() {
		attachListeners();
	}
	
	public FapEntityPanel(String type) {
		this.screenType = type;
		attachListeners();
	}
	
	/**
	 * Rebuilds the whole section, so calling it again discards the previous action panels and any
	 * selections made in them. This must run before the expand, collapse or read methods, because
	 * they use fapActionPanels, the headers and the setup information set here.
	 */
	public void populateFapEntityPanel(FapEntityPanelSetupInformation fapEntityPanelSetupInformation) {
		this.fapEntityPanelSetupInformation = fapEntityPanelSetupInformation;
		RoleHelper roleHelper = fapEntityPanelSetupInformation.roleHelper;
		List<RoleFapMetaTO> fapMetaTOs = fapEntityPanelSetupInformation.fapMetaTOs;
		
		// We need to keep a List of references to the FapActionPanels because on refresh, we need
		// to be able to ask each FapActionPanel if it had been populated, and if so, what its user selections
		// were.
		fapActionPanels = new ArrayList<FapActionPanel>();
	
		fapTableHeader = new TableLikeHeader(roleHelper.i18nFunctionAction());
		dapTableHeader = new TableLikeHeader(roleHelper.i18nDataAccess());
		
		// Both the panel and the map are cleared so that repeated calls neither stack extra rows
		// nor keep mappings to discarded panels.
		this.removeAll();
		fapMap.clear();
		
		fapContainerPanel.removeAll();
		
		FluentGridBagHelper h = new FluentGridBagHelper(this);
		// Row one has the button in column 0 and the title spanning two columns. The headers and
		// the container start at column 1, so the content sits indented under the button.
		h.insets(0,0,0,0).add(btnExpandCollapse).weightX(1).fillHoriz().gridWidth(2).insets(0,0,0,0).add(lblTitle).newRow().x(1).gridWidth(1).weightX(0).insets(0,0,0,0).add(fapTableHeader).weightX(1).insets(0,0,0,0).add(dapTableHeader).newRow().x(1).gridWidth(2).weightX(1).insets(0,0,0,0).fillHoriz().add(fapContainerPanel);

		h = new FluentGridBagHelper(fapContainerPanel);
		h.weightX(1).fillHoriz().insets(0,0,0,0);
		String entity = null;
		for (RoleFapMetaTO fapMetaTO : fapMetaTOs) {
			FapActionPanel fapActionPanel = new FapActionPanel(fapTableDividerWidth, screenType, selfAdminSelected);
			h.add(fapActionPanel).newRow();
			fapActionPanels.add(fapActionPanel);
			fapMap.put(fapActionPanel, fapMetaTO);
			// Overwritten on every pass, so the title shows the entity of the last meta. If
			// fapMetaTOs is empty, entity stays null and null is passed to i18nEntity.
			entity = fapMetaTO.getEntity();
		}

		lblTitle.setText(roleHelper.i18nEntity(entity, fapEntityPanelSetupInformation.lookup));
		lblTitle.setPreferredSize(new Dimension(20, 19));

		fapTableHeader.setPreferredSize(new Dimension(fapTableDividerWidth, 19));
		dapTableHeader.setPreferredSize(new Dimension(fapTableDividerWidth, 19));
		
		fapTableHeader.setVisible(isExpanded());
		dapTableHeader.setVisible(isExpanded());
		fapContainerPanel.setVisible(isExpanded());
	}

	private void attachListeners() {
		btnExpandCollapse.addActionListener(expandCollapseAction);
	}

	public boolean isExpanded() {
		return btnExpandCollapse.isExpanded();
	}

	public void setExpanded(boolean expanded) {
		btnExpandCollapse.setExpanded(expanded);
	}

    /**
     * Panels that were never expanded contribute the stored RoleFapImplTO from the setup
     * information unchanged, so unopened rows keep their saved state. Panels that yield null are
     * left out.
     */
    public FapImplDataFromScreenWrapper createFapImplTOsFromDataOnScreen() {
        List<RoleFapImplTO> fapImplTOs = new ArrayList<RoleFapImplTO>();

        Map<RoleFapImplTO, FapActionPanel> validationMap = new HashMap<RoleFapImplTO, FapActionPanel>();

        for (FapActionPanel fapActionPanel : fapActionPanels) {
           RoleFapImplTO fapImplTO = null;

            if (fapActionPanel.isDataPopulated()) {
                fapImplTO = fapActionPanel.createFapImplTOFromDataOnScreen();
            } else {
                RoleHelper roleHelper = fapEntityPanelSetupInformation.roleHelper;
                RoleFapMetaTO fapMetaTO = fapMap.get(fapActionPanel);
                List<RoleFapImplTO> originalFapImplTOs = fapEntityPanelSetupInformation.fapImplTOs;
                fapImplTO = roleHelper.findFapImplTOByFapMetaTO(originalFapImplTOs, fapMetaTO);
            }
            
            if (fapImplTO != null) {
                fapImplTOs.add(fapImplTO);

                // Keyed by the TO. If two panels produce TOs that are equal, the later panel
                // replaces the earlier one.
                validationMap.put(fapImplTO, fapActionPanel);
            }
        }

        // The validation method call below will conditionally remove RoleFapImplTOs which are 'invalid'. We define 'invalid'
        // as when  the DAP-meta for a given FAP Meta contains some data access definitions, but the user selected NO data access
        // information for the Fap Meta. If this is true, then we want to remove the RoleFapImplTO which represents this information.
		// Note that if the RoleFapImplTO is removed  for the FAP meta which represents VIEW access, then we need to consider all 
		// RoleFapImplTOs selected by the user as 'invalid'. We do this by clearing the fapImplTOs List.
        // Note that there is no attempt to remove the entire ROLE_FAP information at this point if 'all' RoleFapImplTOs are "invalid".
		// We return a boolean to the calling class so that it can decide if it wants to remove ROLE_FAP or not.
        boolean invalidFapsWereFoundAndRemoved = removeInvalidFapImplTOS(fapImplTOs, validationMap);

		return new FapImplDataFromScreenWrapper(invalidFapsWereFoundAndRemoved, fapImplTOs);
    }
        
    // Iterate over the provided List fapImplTOs looking for 'invalid' RoleFapImplTOs. We define 'invalid'
    // as when the DAP-meta for a given FAP Meta contains some data access definitions, but the user selected NO data access
    // information for the Fap Meta. If this is true, then we want to remove the RoleFapImplTO which represents this information.
    // Note that if the RoleFapImplTO is removed  for the FAP meta which represents VIEW access, then we need to consider all 
    // RoleFapImplTOs selected by the user as 'invalid'. We do this by clearing the fapImplTOs List.
    // Note that there is no attempt to remove the entire ROLE_FAP information at this point if 'all' RoleFapImplTOs are "invalid".
    // We return a boolean to the calling class so that it can decide if it wants to remove ROLE_FAP or not.
    private boolean removeInvalidFapImplTOS(List<RoleFapImplTO> fapImplTOs, Map<RoleFapImplTO, FapActionPanel> validationMap) {
        // Use Iterator so that we can remove List element
        // at the current iterator position.
        boolean fapsRemoved = false;
        boolean viewFapRemoved = false;

        Iterator<RoleFapImplTO> iter = fapImplTOs.iterator();

        // Perform check for each RoleFapImplTO element of the List.
        while (iter.hasNext()) {
            RoleFapImplTO fapImplTO = iter.next();

            if (fapImplTO == null) {
                // Null FapImplTO objects are treated as 'invalid' and removed.
                iter.remove();
                fapsRemoved = true;
                continue;
            }

            FapActionPanel fapActionPanel = validationMap.get(fapImplTO);
            // Relies on every element of fapImplTOs having been registered in validationMap and on
            // every panel being in fapMap.
            RoleFapMetaTO fapMetaTO = fapMap.get(fapActionPanel);

            if (fapMetaTO.getDapMetaTOList().isEmpty()) {
                // If the FAP meta contains no DAP meta definitions, the user made a valid
                // selection by selecting the Action permission, but providing no DAP definition
                // as no meta was defined for it.
                continue;
            } else {
                // The FAP meta contains some DAP meta definitions. If the RoleFapImplTO does
                // NOT contain some DAP impl definitions, then we need to remove this RoleFapImplTO.
                // The user made no DAP selections. The definition is INVALID. Remove it.

                if (!fapImplTO.getDapImplTOList().isEmpty()) {
                    // The RoleFapImplTO being examined CONTAINS some DAP data,
                    // so consider it as 'valid' and do nothing with it.
                    continue;
                }

                // If we get here, then we have detected an 'invalid' RoleFapImplTO.
                // We want to remove it. We need to determine if it represents the
                // VIEW Action, or some other Action.

                fapsRemoved = true;

                // View is recognised by comparing the checkbox label with the translated "View"
                // text, so this depends on the label matching i18nAction's output. The break
                // leaves View in the list, but the clear() below removes everything. Example:
                // [View valid, Edit with DAP meta but no DAP impl, Delete without DAP meta] gives
                // [View, Delete] and returns true.
                if (fapActionPanel.getChkFap().getText().equals(fapEntityPanelSetupInformation.roleHelper.i18nAction("View",
                        fapEntityPanelSetupInformation.lookup))) {
                    viewFapRemoved = true;
                    break;
                }

                // The removed RoleFapImplTO did NOT represent the VIEW permission, so we have NOT
                // removed the VIEW permission.  It is therefore OK to remove the rule itself, but we
                // will continue looking for others.
                iter.remove();
            }
        }

        if (viewFapRemoved) {
            // The VIEW Fap Rule had been detected as invalid. Strip all FAPs...this ROLE_FAP is invalid.
            fapImplTOs.clear();
        }

        // This is true even when the list has been cleared, and also when nothing was removed
        // apart from nulls.
        return fapsRemoved;
    }

	/**
	 * Only expanding cascades. It populates every action panel not yet populated and passes
	 * expandAll down to each one. Collapsing hides this section but leaves the children as they
	 * are.
	 */
	public void setExpandAll(boolean expandAll) {
		btnExpandCollapse.setExpanded(expandAll);
		fapTableHeader.setVisible(expandAll);
		dapTableHeader.setVisible(expandAll);
		fapContainerPanel.setVisible(expandAll);
		if (expandAll) {
			populateFapActionPanels(fapActionPanels, true, selfAdminSelected);
		}
	}

	private class ExpandCollapseAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent arg0) {
			// The state is toggled first so that the panels are populated before they become
			// visible.
			setExpanded(!isExpanded());

			if (isExpanded()) {
				// A null expandAll populates the panels without changing their own expand state.
				populateFapActionPanels(fapActionPanels, null, isSelfAdminSelected());
			}

			fapTableHeader.setVisible(isExpanded());
			dapTableHeader.setVisible(isExpanded());
			fapContainerPanel.setVisible(isExpanded());
		}
	}
	
	/**
	 * Holds all the data needed for a given FapEntityPanel to 
	 * correctly create and populate itself.
	 *
	 */
	public class FapEntityPanelSetupInformation {
		RolePanelMode mode;
		RoleHelper roleHelper;
		List<RoleFapMetaTO> fapMetaTOs;
		List<RoleFapImplTO> fapImplTOs;
        RoleHelper.I18NLookup lookup;

		public RolePanelMode getMode() {
			return mode;
		}

		public void setMode(RolePanelMode mode) {
			this.mode = mode;
		}

		public RoleHelper getRoleHelper() {
			return roleHelper;
		}

		public void setRoleHelper(RoleHelper roleHelper) {
			this.roleHelper = roleHelper;
		}

		public List<RoleFapMetaTO> getFapMetaTOs() {
			return fapMetaTOs;
		}

		public void setFapMetaTOs(List<RoleFapMetaTO> fapMetaTOs) {
			this.fapMetaTOs = fapMetaTOs;
		}

		public List<RoleFapImplTO> getFapImplTOs() {
			return fapImplTOs;
		}

		public void setFapImplTOs(List<RoleFapImplTO> fapImplTOs) {
			this.fapImplTOs = fapImplTOs;
		}

        public RoleHelper.I18NLookup getLookup() {
            return lookup;
        }

        public void setLookup(RoleHelper.I18NLookup lookup) {
            this.lookup = lookup;
        }
	}
	
	public class FapImplDataFromScreenWrapper {
		private boolean invalidFapsFoundAndRemoved;
		private List<RoleFapImplTO> fapImplTOs;
		
		public FapImplDataFromScreenWrapper(boolean invalidFapsFoundAndRemoved, List<RoleFapImplTO> fapImplTOs) {
			this.invalidFapsFoundAndRemoved = invalidFapsFoundAndRemoved;
			this.fapImplTOs = fapImplTOs;
		}

		public boolean isInvalidFapsFoundAndRemoved() {
			return invalidFapsFoundAndRemoved;
		}
		
		public List<RoleFapImplTO> getFapImplTOs() {
			return fapImplTOs;
		}
	}
	
	/**
	 * @return Returns the fapMap.
	 */
	public Map<FapActionPanel, RoleFapMetaTO> getFapMap() {
		return fapMap;
	}
	
	
	public List<FapActionPanel> getFapActionPanels() {
		return fapActionPanels;
	}
	
	/**
	 * This becomes true after the first populateFapEntityPanel call, whether or not the section
	 * has ever been expanded.
	 */
	public boolean isDataPopulated() {
		return fapEntityPanelSetupInformation != null;
	}
	
	/**
	 * Only panels not yet populated are filled, so selections already made on screen are kept
	 * across collapse and re-expand.
	 */
	private void populateFapActionPanels(List<FapActionPanel> fapActionPanels, Boolean expandAll, boolean selfAdminSelected) {
		for (FapActionPanel fapActionPanel : fapActionPanels) {
			if (!fapActionPanel.isDataPopulated()) {
				RoleHelper roleHelper = fapEntityPanelSetupInformation.roleHelper;
				List<RoleFapImplTO> fapImplTOs = fapEntityPanelSetupInformation.fapImplTOs;
				RolePanelMode mode = fapEntityPanelSetupInformation.mode;
				RoleFapMetaTO fapMetaTO = fapMap.get(fapActionPanel);
				
				// Find corresponding RoleFapImplTO implementation object
				RoleFapImplTO fapImplTO = roleHelper.findFapImplTOByFapMetaTO(fapImplTOs, fapMetaTO);
				
				// FapActionPanelSetupInformation is an inner class, so it has to be created
				// through the panel instance.
				FapActionPanel.FapActionPanelSetupInformation fapActionPanelSetupInformation = fapActionPanel.new FapActionPanelSetupInformation();
				fapActionPanelSetupInformation.setFapImplTO(fapImplTO);
				fapActionPanelSetupInformation.setFapMetaTO(fapMetaTO);
				fapActionPanelSetupInformation.setMode(mode);
				fapActionPanelSetupInformation.setRoleHelper(roleHelper);
                fapActionPanelSetupInformation.setLookup(fapEntityPanelSetupInformation.getLookup());
                fapActionPanelSetupInformation.setSelfAdminSelected(selfAdminSelected);
                fapActionPanel.populateFapActionPanel(fapActionPanelSetupInformation);

				// add CheckboxItemListener each time the FapActionPanel is populated
				fapActionPanel.getChkFap().removeItemListener(checkboxItemListener);
				fapActionPanel.getChkFap().addItemListener(checkboxItemListener);
			}
			if (expandAll != null) {
				fapActionPanel.setExpandAll(expandAll);
			}
		}
	}

	/**
	 * CheckboxItemListener keeps the view check box in step with the other check boxes
	 * and passes the event on to the dependency handlers.
	 */
	private class CheckboxItemListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent itemEvent) {
			SBCheckbox chkFap = (SBCheckbox)itemEvent.getSource();
			SBCheckbox chkView = getViewCheckbox();
            
            // Detaching from the source box stops a setSelected on that same box from re-entering
            // this handler.
            chkFap.removeItemListener(checkboxItemListener);

			if (chkView != null) {
				
				  //if view is deselected, uncheck all boxes
			    if (chkFap == chkView && !chkView.isSelected()) {
			    	uncheckAllCheckboxes();
				}
				  //if any other checkbox is selected, always select view
			    if (chkFap != chkView && chkFap.isSelected() && !chkView.isSelected()) {
			    	chkView.setSelected(true);
				}
			    
			    // Further checkbox dependencies are handled by the registered dependency handlers.
			    if (dependencyHandlers != null) {
			    	for (RoleDependencyHandler dependencyHandler : dependencyHandlers) {
			    		try {
			    			// A ConfigurationException from one handler is logged, and the
			    			// remaining handlers still run in list order.
			    			dependencyHandler.callback(itemEvent);
			    		} catch (ConfigurationException configException) {
			    			logger.error("Configuration Error: " + configException.getMessage());
			    		}
			    	}
			    }
			    
			}
			chkFap.addItemListener(checkboxItemListener);
		
		}

		private SBCheckbox getViewCheckbox() {
			for (FapActionPanel fapActionPanel : fapActionPanels) {
                // Returns the first panel whose label matches the translated "View", or null if no
                // panel does.
                if (fapActionPanel.getChkFap().getText().equals(fapEntityPanelSetupInformation.roleHelper.i18nAction("View",
                        fapEntityPanelSetupInformation.lookup))) {
					return fapActionPanel.getChkFap();
				}
			}
			return null;
		}

		private void uncheckAllCheckboxes() {
			for (FapActionPanel fapActionPanel : fapActionPanels) {
				fapActionPanel.getChkFap().setSelected(false);
			}
		}

	}
	
	public String getScreenType() {
		return screenType;
	}

	public void setScreenType(String screenType) {
		this.screenType = screenType;
	}

	public void setRoleDependencyHandlers(List<RoleDependencyHandler> dependencyHandlers) {
		this.dependencyHandlers = dependencyHandlers;
	}

	public void expandPanel() {
		// expand performed click to populate the panel
		if (!btnExpandCollapse.isExpanded()) {
			// doClick runs ExpandCollapseAction, so the panels are populated exactly as they are
			// for a user click. It does nothing if the section is already expanded.
			btnExpandCollapse.doClick();
		}
	}

}
