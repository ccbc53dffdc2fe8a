/*
 * Builds a Swing panel that shows role permission metadata grouped by entity, with one
 * FapEntityPanel per run of equal entity values, under collapse-all and expand-all buttons and a
 * help label. populateRolePanel sorts the metadata by translated entity and then action, walks it
 * in order and emits a panel each time the entity value changes. Each panel goes into a list and
 * into a map keyed by entity, and the map is handed to the dependency handler factory. The setup
 * information is kept so reset can rebuild the screen and the expand action can reread mode and
 * metadata.
 */
package za.co.sb.admin.client.role;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

import za.co.sb.admin.client.role.dependency.RoleDependencyHandlerFactory;
import za.co.sb.admin.to.role.RoleDapMetaTO;
import za.co.sb.admin.to.role.RoleFapImplTO;
import za.co.sb.admin.to.role.RoleFapMetaTO;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBHelpLabel;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;

public class RolePanel extends SBPanel {

    /**
     * Panels in screen order; expand/collapse and data collection iterate this list, and the
     * setter can replace it.
     */
    private List<FapEntityPanel> fapEntityPanels = new ArrayList<FapEntityPanel>();
    private ExpandCollapseButton btnCollapseAll = new ExpandCollapseButton(false);
    private ExpandCollapseButton btnExpandAll = new ExpandCollapseButton(false);
    private SBHelpLabel lblHelp = new SBHelpLabel();
    private RolePanelSetupInformation rolePanelSetupInformation;
    private String screenType;
    /**
     * Keyed by entity name and never cleared, so a rebuild replaces the entry for each entity that
     * reappears while keeping the others.
     */
    private Map<String,FapEntityPanel> entityPanelsMap = new HashMap<String, FapEntityPanel>();
	/**
	 * Supplies handlers per entity while panels are built, and receives the finished entity map at
	 * the end of populateRolePanel.
	 */
	private final RoleDependencyHandlerFactory dependencyHandlerFactory = new RoleDependencyHandlerFactory();

    public RolePanel() {
        attachListeners();
    }
    
    /**
     * The type is passed to every FapEntityPanel this panel creates; the no-arg constructor leaves
     * it null.
     */
    public RolePanel(String type) {
        this.screenType = type;
        attachListeners();
    }

    private void attachListeners() {
        ExpandCollapseAction expandCollapseAction = new ExpandCollapseAction();
        btnCollapseAll.addActionListener(expandCollapseAction);
        btnExpandAll.addActionListener(expandCollapseAction);
    }

    /**
     * Expects setup information with non-null metadata and implementation lists; the metadata list
     * is sorted in place, so the caller's list is reordered.
     */
    public void populateRolePanel(RolePanelSetupInformation rolePanelSetupInformation) {
        this.rolePanelSetupInformation = rolePanelSetupInformation;
        List<RoleFapImplTO> fapImplTOs = rolePanelSetupInformation.fapImplTOs;
        List<RoleFapMetaTO> fapMetaTOs = rolePanelSetupInformation.fapMetaTOs;
        RolePanelMode mode = rolePanelSetupInformation.mode;
        RoleHelper roleHelper = rolePanelSetupInformation.roleHelper;
        RoleHelper.I18NLookup lookup = rolePanelSetupInformation.lookup;
        // Clearing components and the panel list first lets reset call this again without
        // duplicating rows.
        removeAll();
        fapEntityPanels.clear();
        // After a rebuild the collapse button shows as expanded and the expand button as not,
        // matching freshly built panels.
        btnCollapseAll.setExpanded(true);
        btnExpandAll.setExpanded(false);
        FluentGridBagHelper helper = new FluentGridBagHelper(this);

        // Header row: both buttons hug the left at their natural size, and the help label takes
        // the spare width on the right.
        helper.
                weightX(0f).
                fillNone().
                anchorW().
                add(btnCollapseAll).
                add(btnExpandAll).
                weightX(1f).
                anchorE().
                add(lblHelp).
                newRow();


        // Grouping example: sorted entities A, A, B give a panel for [A, A] when B is reached, and
        // the panel for [B] is built after the loop.
        String previousEntity = null;
        List<RoleFapMetaTO> fapsInEntity = new ArrayList<RoleFapMetaTO>();
        if (!fapMetaTOs.isEmpty()) {
            // Sorting is needed because grouping only notices entity changes between neighbours.
            Collections.sort(fapMetaTOs, new FapMetaTOComparator(lookup, roleHelper));
            helper.weightX(1f).fillHoriz().gridWidth(3).anchorNW();
            for (RoleFapMetaTO fapMetaTO : fapMetaTOs) {
                if (previousEntity != null && !fapMetaTO.getEntity().equals(previousEntity)) {
                    // new Entity encountered, create FapEntityPanel
                    List<RoleFapImplTO> matchingImpls = roleHelper.findFapImplTOsByFapMetaTOs(fapImplTOs, fapsInEntity);
                    FapEntityPanel fapEntityPanel = createFapEntityPanel(mode, fapsInEntity, roleHelper, matchingImpls);
                    helper.add( fapEntityPanel).newRow();
                    fapEntityPanels.add(fapEntityPanel);
                    // The same list is reused for the next entity once its panel has been created.
                    fapsInEntity.clear();
                }
                fapsInEntity.add(fapMetaTO);
                previousEntity = fapMetaTO.getEntity();
            }
            // last Entity, create FapEntityPanel
            List<RoleFapImplTO> matchingImpls = roleHelper.findFapImplTOsByFapMetaTOs(fapImplTOs, fapsInEntity);
            FapEntityPanel fapEntityPanel = createFapEntityPanel(mode, fapsInEntity, roleHelper, matchingImpls);
            helper.add( fapEntityPanel).newRow();
            fapEntityPanels.add(fapEntityPanel);
        }

        lblHelp.setI18NMessage("gMSGhelpIconForRolesScreen");

        // An empty label with vertical weight takes the leftover height so the entity panels stay
        // at the top.
        helper.weightY(1f).fillVert().add(new JLabel());
        repaint();
        // Runs after every panel exists, so the factory sees the complete entity map.
        dependencyHandlerFactory.setFapEntityPanels(entityPanelsMap);
    }

    /**
     * Dependency handlers are attached before populateFapEntityPanel, so they are already in place
     * while the panel fills itself.
     */
    private FapEntityPanel createFapEntityPanel(RolePanelMode mode, List<RoleFapMetaTO> fapMetaTOs, RoleHelper roleHelper, List<RoleFapImplTO> fapImplTOs) {
    	FapEntityPanel fapEntityPanel = new FapEntityPanel(screenType);
        FapEntityPanel.FapEntityPanelSetupInformation fapEntityPanelSetupInformation = fapEntityPanel.new FapEntityPanelSetupInformation();
        fapEntityPanelSetupInformation.setFapImplTOs(fapImplTOs);
        fapEntityPanelSetupInformation.setFapMetaTOs(fapMetaTOs);
        fapEntityPanelSetupInformation.setMode(mode);
        fapEntityPanelSetupInformation.setRoleHelper(roleHelper);
        // Reads the lookup from the stored setup information, which populateRolePanel assigns
        // before it calls this method.
        fapEntityPanelSetupInformation.setLookup(rolePanelSetupInformation.getLookup());
        // The group is never empty when this is called, so the first entry names the entity for
        // the whole group.
        String entityName = fapMetaTOs.get(0).getEntity();
        fapEntityPanel.setRoleDependencyHandlers(dependencyHandlerFactory.getHandlersFor(entityName));
        fapEntityPanel.populateFapEntityPanel(fapEntityPanelSetupInformation);
        entityPanelsMap.put(entityName, fapEntityPanel);
        return fapEntityPanel;
    }

    /**
     * True until the first collection, after which it reflects the latest call.
     */
    private boolean invalidFapsFoundAndRemoved = true;

    public List<RoleFapImplTO> createFapImplTOsFromDataOnScreen() {
        List<RoleFapImplTO> result = new ArrayList<RoleFapImplTO>();
        // Reset, then set if any panel reports that it dropped invalid entries.
        invalidFapsFoundAndRemoved = false;
        for (FapEntityPanel fapEntityPanel : fapEntityPanels) {
            FapEntityPanel.FapImplDataFromScreenWrapper dataFromScreen = fapEntityPanel.createFapImplTOsFromDataOnScreen();
            result.addAll(dataFromScreen.getFapImplTOs());
            invalidFapsFoundAndRemoved = invalidFapsFoundAndRemoved || dataFromScreen.isInvalidFapsFoundAndRemoved();
        }
        return result;
    }

    public boolean isInvalidFapsFoundAndRemoved() {
        return invalidFapsFoundAndRemoved;
    }

    /**
     * Rebuilds from the last setup information; calling it before populateRolePanel passes null.
     */
    public void reset() {
        populateRolePanel(rolePanelSetupInformation);
    }

    public boolean isDataPopulated() {
        return rolePanelSetupInformation != null;
    }

    public List<FapEntityPanel> getFapEntityPanels() {
        return fapEntityPanels;
    }

    public void setFapEntityPanels(List<FapEntityPanel> fapEntityPanels) {
        this.fapEntityPanels = fapEntityPanels;
    }

    /**
     * Shared by both buttons; the event source decides whether the panels expand or collapse.
     */
    private class ExpandCollapseAction extends ThreadedActionListener {
        private boolean expandAll;

        public void actionPerformed(ActionEvent e) {
            expandAll = e.getSource() == btnExpandAll;
            super.actionPerformed(e);
        }

        /**
         * For expand in CREATE or UPDATE mode, entities are fetched once per distinct DAP view
         * field before the panels open; VIEW and collapse fetch nothing.
         */
        public Object performBackgroundTask(ThreadedActionContext threadedActionContext) {
            List<RoleFapMetaTO> fapMetaTOs = rolePanelSetupInformation.fapMetaTOs;
            RolePanelMode mode = rolePanelSetupInformation.mode;
            RoleHelper roleHelper = rolePanelSetupInformation.roleHelper;

            if (expandAll) {
                switch (mode) {
                    case CREATE:
                        for (RoleDapMetaTO roleDapMetaTO : getDistinctDapMetaTOTypes(fapMetaTOs)) {
                            roleHelper.fetchEntitiesByDapMetaTO(roleDapMetaTO);
                        }
                        break;
                    case UPDATE:
                        for (RoleDapMetaTO roleDapMetaTO : getDistinctDapMetaTOTypes(fapMetaTOs)) {
                            roleHelper.fetchEntitiesByDapMetaTO(roleDapMetaTO);
                        }
                        break;
                    default:
                }
            }
            return super.performBackgroundTask(threadedActionContext);
        }

        /**
         * Runs after the background task and applies the chosen state to every entity panel.
         */
        public void updateScreen(ThreadedActionContext threadedActionContext) {
            super.updateScreen(threadedActionContext);
            for (FapEntityPanel fapEntityPanel : fapEntityPanels) {
                fapEntityPanel.setExpandAll(expandAll);
            }
        }
    }

    /**
     * Deduplicates by DAP view field and keeps the first occurrence; view fields x, y, x yield the
     * first two DAP entries.
     */
    private List<RoleDapMetaTO> getDistinctDapMetaTOTypes(List<RoleFapMetaTO> fapMetaTOs) {
        List<String> distinctStrings = new ArrayList<String>();
        List<RoleDapMetaTO> distinctDapMetaTOTypes = new ArrayList<RoleDapMetaTO>();
        for (RoleFapMetaTO fapMetaTO : fapMetaTOs) {
            for (RoleDapMetaTO dapMetaTO : fapMetaTO.getDapMetaTOList()) {
                if (!distinctStrings.contains(dapMetaTO.getDapViewField())) {
                    distinctStrings.add(dapMetaTO.getDapViewField());
                    distinctDapMetaTOTypes.add(dapMetaTO);
                }
            }
        }
        return distinctDapMetaTOTypes;
    }

    /**
     * Fields are package-visible and populateRolePanel reads them directly rather than through the
     * getters.
     */
    public class RolePanelSetupInformation {
        List<RoleFapMetaTO> fapMetaTOs;
        List<RoleFapImplTO> fapImplTOs;
        RoleHelper roleHelper;
        RolePanelMode mode;
        RoleHelper.I18NLookup lookup;
        boolean selfAdminSelected = false;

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

        public RoleHelper getRoleHelper() {
            return roleHelper;
        }

        public void setRoleHelper(RoleHelper roleHelper) {
            this.roleHelper = roleHelper;
        }

        public RolePanelMode getMode() {
            return mode;
        }

        public void setMode(RolePanelMode mode) {
            this.mode = mode;
        }

        public RoleHelper.I18NLookup getLookup() {
            return lookup;
        }

        public void setLookup(RoleHelper.I18NLookup lookup) {
            this.lookup = lookup;
        }

        public boolean isSelfAdminSelected() {
            return selfAdminSelected;
        }

        /**
         * Pushes the flag to the panels that already exist before storing it.
         */
        public void setSelfAdminSelected(boolean selfAdminSelected) {
            for (FapEntityPanel panel : fapEntityPanels) {
                panel.setSelfAdminSelected(selfAdminSelected);
            }
            this.selfAdminSelected = selfAdminSelected;
        }

    }

    /**
     * Orders by translated entity name and then by translated action, so "Accounts/View" sorts
     * before "Payments/Add".
     */
    private class FapMetaTOComparator implements Comparator<RoleFapMetaTO> {
        RoleHelper.I18NLookup lookup;
        RoleHelper roleHelper;

        public FapMetaTOComparator(RoleHelper.I18NLookup lookup, RoleHelper roleHelper) {
            this.lookup = lookup;
            this.roleHelper = roleHelper;
        }

        public int compare(RoleFapMetaTO roleFapMetaTO1, RoleFapMetaTO roleFapMetaTO2) {
            int compare = roleHelper.i18nEntity(roleFapMetaTO1.getEntity(), lookup).compareTo(roleHelper.i18nEntity(roleFapMetaTO2.getEntity(), lookup));
            if (compare == 0) {
                compare = roleHelper.i18nAction(roleFapMetaTO1.getAction(), lookup).compareTo(roleHelper.i18nAction(roleFapMetaTO2.getAction(), lookup));
            }
            return compare;
        }
    }
}
