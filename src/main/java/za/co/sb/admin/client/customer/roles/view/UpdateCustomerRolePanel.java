/*
 * Swing panel for editing an existing customer role: name, description, a self admin check box, a
 * status label and one FAP tab per module. setRoleAssemblyTO stores the role and a copy of it.
 * fetchInitializationData hands that role back, and setInitializationDataOnScreen then builds the
 * tabs and fills the fields. The reset button uses the same copy, so setRoleAssemblyTO must come
 * first. validateScreen runs the Save checks, and notifyAction("Save") writes the screen back into
 * the role and wraps it in a RoleCRUDTO. The check box and every FapEntityPanel share the self
 * admin state, which setupFAPEntityPanel copies across after each change.
 */
package za.co.sb.admin.client.customer.roles.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import za.co.sb.admin.client.role.FapActionPanel;
import za.co.sb.admin.client.role.FapEntityPanel;
import za.co.sb.admin.client.role.RoleFapMetaTOComparator;
import za.co.sb.admin.client.role.RoleHelper;
import za.co.sb.admin.client.role.RolePanel;
import za.co.sb.admin.client.role.RolePanelMode;
import za.co.sb.admin.client.util.StatusCheckerUtil;
import za.co.sb.admin.to.CountTO;
import za.co.sb.admin.to.role.RoleAssemblyTO;
import za.co.sb.admin.to.role.RoleCRUDTO;
import za.co.sb.admin.to.role.RoleFapImplTO;
import za.co.sb.admin.to.role.RoleFapMetaTO;
import za.co.sb.admin.to.role.RoleImplTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBTabbedPane;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * Panel used to update a customer role.
 */
public class UpdateCustomerRolePanel extends SimpleFieldContainer {
    private static final long serialVersionUID = -3420193030601025255L;

    /**
     * Keys under which the fields are registered by addSimpleField and later found again through
     * findComponent and findField.
     */
    private static final String TXT_ROLE_NAME = "txtRoleName";
    private static final String TXT_ROLE_DESCRIPTION = "txtRoleDescription";
    private static final String LBL_ROLE_STATUS = "txtStatus";
    private static final String TAB_FAPS = "tabFaps";
    private static final String BTN_RESET = "btnReset";
    private static final String BTN_SAVE = "btnSave";
    private static final String BTN_CANCEL = "btnCancel";
    /**
     * Returned as is by getEntityName.
     */
    private static final String ENTITY_TYPE = "customer user role";
    private static final String CHECK_SELF_ADMIN = "checkSelfAdmin";

    /**
     * One helper serves several jobs: sorting, module name lookup, matching FAP implementations to
     * metadata and copying the role for reset.
     */
    private RoleHelper roleHelper = new RoleHelper();
    /**
     * Null until notifyAction("Save") builds it or setCRUDTO / setRoleCRUDTO supplies one;
     * getCRUDTO returns it.
     */
    private RoleCRUDTO roleCRUDTO;
    /**
     * One RolePanel per module tab, in tab order; reset, save, validation and self admin changes
     * all walk this list.
     */
    private List<RolePanel> rolePanels = new ArrayList<>();
    private RoleAssemblyTO roleAssemblyTO;
    /**
     * Role name captured by setRoleAssemblyTO or setRoleCRUDTO; getRoleName returns this value,
     * not the text field.
     */
    private String originalName;
    /**
     * Copy taken in setRoleAssemblyTO; only the reset listener reads it.
     */
    private RoleImplTO originalRoleImplTO;
    /**
     * True only when the screen type is "BVA". It enables the check box, allows the repair action
     * "R" on save, and turns on the self admin FAP check in validateScreen.
     */
    private boolean selfAdminRequired;
    private String screenType;
    /**
     * Kept as a field so setupFAPEntityPanel can read the box without a component lookup.
     */
    private SBCheckbox selfAdminCheckBox;

    /**
     * Rebuilt for each tab in setInitializationDataOnScreen, so after that call it holds the last
     * tab's setup.
     */
    RolePanel.RolePanelSetupInformation rolePanelSetupInformation = null;

    /**
     * Default Constructor
     */
    public UpdateCustomerRolePanel() {
        // Do Nothing
    }

    /**
     * Constructor
     *
     * @param type is the screen to display; "BVA" enables the self admin option
     */
    public UpdateCustomerRolePanel(String type) {
        screenType = type;
        selfAdminRequired = "BVA".equals(type);
    }

    /**
     * Sets up components and layout on the screen
     */
    public void initializeAndLayoutComponents() {
        // The four detail fields sit in their own titled sub-panel, which is then placed across
        // the top of this panel.
        SimpleFieldContainer detailsPanel = new SimpleFieldContainer();
        detailsPanel.setBorder(new SBI18NTitledBorder("INIroleDetails"));
        FluentGridBagHelper helper = new FluentGridBagHelper(detailsPanel);

        // On screens other than BVA the box is disabled, so it only displays the stored self admin
        // value.
        selfAdminCheckBox = new SBCheckbox(CustomerRoleFaps.VALUE_INI_SELF_ADMIN);
        selfAdminCheckBox.setToolTipText(CustomerRoleFaps.VALUE_INI_SELF_ADMIN);
        selfAdminCheckBox.setEnabled(selfAdminRequired);

        helper.addSimpleField(TXT_ROLE_NAME, new SBTextField(70), true, FillBehavior.HORIZONTAL, "INIroleName").
                addSimpleField(TXT_ROLE_DESCRIPTION, new SBTextField(250), false, FillBehavior.HORIZONTAL, "INIroleDescription").weightX(10f).
                addSimpleField(CHECK_SELF_ADMIN, selfAdminCheckBox, false, FillBehavior.HORIZONTAL, "").weightX(100f).
                addSimpleField(LBL_ROLE_STATUS, new SBLabel(), false, FillBehavior.HORIZONTAL, "INIstatus");

        // A second helper lays out this panel itself: the details span three columns, the FAP tabs
        // fill the middle, then Save, Reset and Cancel share the bottom row.
        helper = new FluentGridBagHelper(this);
        helper.weightX(1f).fillHoriz().gridWidth(3).add(detailsPanel).newRow().weightY(1f).fillBoth().addSimpleField(TAB_FAPS, new SBTabbedPane(), false,
                FillBehavior.BOTH, null).newRow().weightY(0f).fillNone().gridWidth(1).addSimpleField(BTN_SAVE, new SBNavButton("Save", "INIsave"), false, FillBehavior.NONE, null).weightX(0f).fillNone()
                .anchorNE().addSimpleField(BTN_RESET, new SBI18NButton("INIreset"), false, FillBehavior.NONE, null).weightY(0f).fillNone()
                .addSimpleField(BTN_CANCEL, new SBNavButton("Cancel", "INIcancel"), false, FillBehavior.NONE, null);

        // Fixed sizes: 200 by 22 for the name field and 300 by 22 for the description field.
        findField(UpdateCustomerRolePanel.TXT_ROLE_NAME).setComponentDimensions(200, 22);
        findField(UpdateCustomerRolePanel.TXT_ROLE_DESCRIPTION).setComponentDimensions(300, 22);

        ((JButton) findComponent(BTN_RESET)).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                String[] options = { "INIreset", "INIcancel" };
                // YES_OPTION is 0, which matches the first option, "INIreset"; any other choice or
                // closing the dialog leaves the screen unchanged.
                int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE, options);
                if (optionSelected == JOptionPane.YES_OPTION) {
                    // Old messages and error marks are cleared before the original values are put
                    // back.
                    resetMessage();
                    resetFieldsInError();
                    ((SBTextField) findComponent(TXT_ROLE_NAME)).setText(originalRoleImplTO.getRoleName());
                    ((SBTextField) findComponent(TXT_ROLE_DESCRIPTION)).setText(originalRoleImplTO.getDescription());
                    ((SBCheckbox) findComponent(CHECK_SELF_ADMIN)).setSelected('Y' == originalRoleImplTO.getSelfAdmin());
                    // Panels are reset before the self admin state is pushed again from the
                    // check box, so that the pushed state is the last one applied.
                    for (RolePanel rolePanel : rolePanels) {
                        rolePanel.reset();
                    }
                    setupFAPEntityPanel(null);
                }
            }
        });

        ((SBCheckbox) findComponent(CHECK_SELF_ADMIN)).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if ("BVA".equals(screenType)) {
                    boolean isChkBoxSelected = ((SBCheckbox) findComponent(CHECK_SELF_ADMIN)).isSelected();
                    // Ticking is refused when CustomerRoleSelfAdminUtils.checkNonSelfAdminUsers
                    // returns true for this role's entity key: an error is shown and the box is
                    // unticked again.
                    if (isChkBoxSelected && CustomerRoleSelfAdminUtils.checkNonSelfAdminUsers(roleAssemblyTO.getRoleImplTO().getEntityKey())) {
                        resetMessage();
                        setMessage(new SBMessage(0, "ERRSelfAdminRoleUpdate"));
                        ((SBCheckbox) findComponent(CHECK_SELF_ADMIN)).setSelected(!isChkBoxSelected);
                    } else if (!isChkBoxSelected) {
                        // Unticking needs two confirmations; any answer other than "INIyes"
                        // (index 0) to either dialog, including closing it, re-ticks the box, and
                        // only two "INIyes" answers uncheck and disable the self admin FAPs.
                        String[] options = { "INIyes", "INIno" };
                        int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNclearSelfAdminRoleIndicator", "INIwarning",
                                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                        if (optionSelected != JOptionPane.YES_OPTION) {
                            ((SBCheckbox) findComponent(CHECK_SELF_ADMIN)).setSelected(!isChkBoxSelected);
                        } else {
                            optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNbvaFAPchecks", "INIwarning",
                                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                            if (optionSelected != JOptionPane.YES_OPTION) {
                                ((SBCheckbox) findComponent(CHECK_SELF_ADMIN)).setSelected(!isChkBoxSelected);
                            } else {
                                // Reached only after both confirmations; each action panel is
                                // handled together with the metadata mapped to it in its entity
                                // panel.
                                for (RolePanel rolePanel : rolePanels) {
                                    for (FapEntityPanel fapEntityPanel : rolePanel.getFapEntityPanels()) {
                                        Map<FapActionPanel, RoleFapMetaTO> fapMap = fapEntityPanel.getFapMap();
                                        for (FapActionPanel fapActionPanel : fapEntityPanel.getFapActionPanels()) {
                                            fapActionPanel.uncheckAndDisableBVASelfAdminFAPs(fapMap.get(fapActionPanel));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Ticking was allowed, so every action panel's check boxes are managed
                        // again with the self admin flag set to true.
                        for (RolePanel rolePanel : rolePanels) {
                            for (FapEntityPanel fapEntityPanel : rolePanel.getFapEntityPanels()) {
                                Map<FapActionPanel, RoleFapMetaTO> fapMap = fapEntityPanel.getFapMap();
                                for (FapActionPanel fapActionPanel : fapEntityPanel.getFapActionPanels()) {
                                    fapActionPanel.manageCheckboxes(fapMap.get(fapActionPanel), true);
                                }
                            }
                        }
                    }
                    // Passing null makes the entity panels take the box's final state, including a
                    // state the code above has reverted.
                    setupFAPEntityPanel(null);
                }
            }
        });
    }

    /**
     * Returns the role stored by setRoleAssemblyTO; setInitializationDataOnScreen casts this
     * object back.
     */
    public Object fetchInitializationData() {
        return roleAssemblyTO;
    }

    /**
     * FAP metadata is sorted and then grouped into one tab per module in a single pass. For
     * example, with the modules A, A, B, reaching the B entry builds tab A with two FAPs, and tab
     * B with one FAP is built after the loop. If there is no metadata, no tabs are built, but the
     * fields are still filled.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        roleAssemblyTO = (RoleAssemblyTO) dataFromFetch;
        List<RoleFapImplTO> allImpls = roleAssemblyTO.getRoleImplTO().getFapImplTOList();
        List<RoleFapMetaTO> allMetaData = roleAssemblyTO.getRoleMetaTO().getFapMetaTOList();
        List<RoleFapMetaTO> fapsInEntity = new ArrayList<RoleFapMetaTO>();
        String previousModule = null;
        SBTabbedPane tabbedPane = (SBTabbedPane) findComponent(TAB_FAPS);

        // Sorts the role's own metadata list in place. The grouping below relies on one module's
        // entries being adjacent; a module split by the sort order would get two tabs.
        Collections.sort(allMetaData, new RoleFapMetaTOComparator(roleHelper, RoleHelper.I18NLookup.CUSTOMER));

        if (!allMetaData.isEmpty()) {
            for (RoleFapMetaTO fapMetaTO : allMetaData) {
                // A null previousModule skips the first entry, so a tab is built only when the
                // module changes.
                if (previousModule != null && !fapMetaTO.getModule().equals(previousModule)) {
                    RolePanel rolePanel = new RolePanel(screenType);
                    JScrollPane pane = new JScrollPane(rolePanel);
                    pane.getVerticalScrollBar().setUnitIncrement(25);
                    tabbedPane.addTab(roleHelper.i18nModule(previousModule, RoleHelper.I18NLookup.CUSTOMER), pane);
                    // Only the implementations that match this module's metadata are passed to its
                    // panel.
                    List<RoleFapImplTO> matchingImpls = roleHelper.findFapImplTOsByFapMetaTOs(allImpls, fapsInEntity);

                    // RolePanelSetupInformation is an inner class, so it is created through the
                    // panel it configures.
                    rolePanelSetupInformation = rolePanel.new RolePanelSetupInformation();
                    rolePanelSetupInformation.setFapMetaTOs(fapsInEntity);
                    rolePanelSetupInformation.setFapImplTOs(matchingImpls);
                    rolePanelSetupInformation.setMode(RolePanelMode.UPDATE);
                    rolePanelSetupInformation.setRoleHelper(roleHelper);
                    rolePanelSetupInformation.setLookup(RoleHelper.I18NLookup.CUSTOMER);
                    // Converts the role's self admin char to a string and compares it with "Y".
                    rolePanelSetupInformation.setSelfAdminSelected("Y".equals(String.valueOf(roleAssemblyTO.getRoleImplTO().getSelfAdmin())));
                    rolePanel.populateRolePanel(rolePanelSetupInformation);

                    // A new list is started because the setup information keeps a reference to the
                    // one just used.
                    fapsInEntity = new ArrayList<RoleFapMetaTO>();
                    rolePanels.add(rolePanel);
                    // Each call updates every panel built so far, so earlier tabs get the role's
                    // self admin state again.
                    setupFAPEntityPanel(roleAssemblyTO);
                }
                fapsInEntity.add(fapMetaTO);
                previousModule = fapMetaTO.getModule();
            }
            //Create tabs for last set of entities
            RolePanel rolePanel = new RolePanel(screenType);
            JScrollPane pane = new JScrollPane(rolePanel);
            List<RoleFapImplTO> matchingImpls = roleHelper.findFapImplTOsByFapMetaTOs(allImpls, fapsInEntity);

            rolePanelSetupInformation = rolePanel.new RolePanelSetupInformation();
            rolePanelSetupInformation.setFapMetaTOs(fapsInEntity);
            rolePanelSetupInformation.setFapImplTOs(matchingImpls);
            rolePanelSetupInformation.setMode(RolePanelMode.UPDATE);
            rolePanelSetupInformation.setRoleHelper(roleHelper);
            rolePanelSetupInformation.setLookup(RoleHelper.I18NLookup.CUSTOMER);
            rolePanelSetupInformation.setSelfAdminSelected("Y".equals(String.valueOf(roleAssemblyTO.getRoleImplTO().getSelfAdmin())));
            rolePanel.populateRolePanel(rolePanelSetupInformation);

            rolePanels.add(rolePanel);
            pane.getVerticalScrollBar().setUnitIncrement(25);
            tabbedPane.addTab(roleHelper.i18nModule(previousModule, RoleHelper.I18NLookup.CUSTOMER), pane);
            setupFAPEntityPanel(roleAssemblyTO);
        }

        ((JTextField) findComponent(TXT_ROLE_DESCRIPTION)).setText(roleAssemblyTO.getRoleImplTO().getDescription());
        ((JTextField) findComponent(TXT_ROLE_NAME)).setText(roleAssemblyTO.getRoleImplTO().getRoleName());
        ((SBCheckbox) findComponent(CHECK_SELF_ADMIN)).setSelected('Y' == roleAssemblyTO.getRoleImplTO().getSelfAdmin());
        // Action "N" shows the entity status, with "Active" replaced by the INIactive text. Any
        // other action shows the authorisation status worked out from the action and the authorise
        // status.
        if (roleAssemblyTO.getRoleImplTO().getAction().equalsIgnoreCase("N")) {
            String entityStatus = Internationalizer.getInstance().retreiveEntityStatus(String.valueOf(roleAssemblyTO.getRoleImplTO().getAction()));
            if (entityStatus.equalsIgnoreCase("Active")) {
                ((JLabel) findComponent(LBL_ROLE_STATUS)).setText(Internationalizer.getInstance().retrieveValue("INIactive"));
            } else {
                ((JLabel) findComponent(LBL_ROLE_STATUS)).setText(entityStatus);
            }
        } else {
            ((JLabel) findComponent(LBL_ROLE_STATUS)).setText(Internationalizer.getInstance().retreiveAuthorisationStatus(
                    roleAssemblyTO.getRoleImplTO().getAction(),
                    roleAssemblyTO.getRoleImplTO().getAuthoriseStatus()));
        }
    }

    @Override
    public void notifyAction(String actionKey) {
        // Only "Save" builds a request; other action keys are ignored.
        if ("Save".equals(actionKey)) {
            roleCRUDTO = new RoleCRUDTO();
            // FAP implementations from all tabs are collected into one list for the role.
            List<RoleFapImplTO> fapImplTOs = new ArrayList<RoleFapImplTO>();
            for (RolePanel rolePanel : rolePanels) {
                fapImplTOs.addAll(rolePanel.createFapImplTOsFromDataOnScreen());
            }

            // The role inside roleAssemblyTO is edited in place, so getRoleAssemblyTO also shows
            // the screen values after Save.
            RoleImplTO roleImplTO = roleAssemblyTO.getRoleImplTO();
            roleImplTO.setBankGroupId("Standard Customer Group");

            // Bank users save against the customer held in the current flow context; other users
            // save against their own customer key.
            if (UserSingleton.isBankUser()) {
                roleImplTO.setContextEntityKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
            } else {
                roleImplTO.setContextEntityKey(UserSingleton.getCustomerKey());
            }
            roleImplTO.setDescription(((SBTextField) findComponent(TXT_ROLE_DESCRIPTION)).getText().trim());
            roleImplTO.setRoleName(((SBTextField) findComponent(TXT_ROLE_NAME)).getText().trim());
            roleImplTO.setFapImplTOList(fapImplTOs);
            // The check box is stored as 'Y' when ticked and 'N' when not.
            roleImplTO.setSelfAdmin(((SBCheckbox) findComponent(CHECK_SELF_ADMIN)).isSelected() ? 'Y' : 'N');
            roleImplTO.setEntityKey(roleAssemblyTO.getRoleImplTO().getEntityKey());

            // Action "R" is used only on BVA screens for a role whose authorise status is one of
            // the repair states; every other case is a normal "update".
            if (roleAssemblyTO != null && selfAdminRequired && StatusCheckerUtil.isStatusAwaitingBankRepairOrAwatingCustomerRepair(roleAssemblyTO.getRoleImplTO().getAuthoriseStatus())) {
                roleCRUDTO.setAction("R");
            } else {
                roleCRUDTO.setAction("update");
            }

            roleCRUDTO.setRoleImplTO(roleImplTO);
            roleCRUDTO.setType("C");
        }
    }

    /**
     * The first matching issue code decides what happens. 40305 or 40300 replaces all issues with
     * a permission message. 40306 only clears the shown messages and keeps the issues. 400011
     * replaces them with a duplicate name message built from the entity name and the trimmed role
     * name. The method always returns false.
     */
    @Override
    public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
        if ("Save".equals(actionKey) && issues != null && !issues.isEmpty()) {
            if (IssueFinder.hasIssue("ApplicationSecurity", "40305", issues) || IssueFinder.hasIssue(
                    "ApplicationSecurity",
                    "40300",
                    issues)) {
                resetMessage();
                issues.clear();
                setMessage(new SBMessage(0, "gERRNoDataAccessPermission"));
            } else if (IssueFinder.hasIssue("ApplicationSecurity", "40306", issues)) {
                resetMessage();
            } else if (IssueFinder.hasIssue("EntityValidation", "400011", issues)) {
                resetMessage();
                issues.clear();
                String[] paramsIn = new String[] { Internationalizer.getInstance().retrieveValue("INIcustomerRoleEntityName"),
                        ((SBTextField) findComponent(TXT_ROLE_NAME)).getText().trim() };
                setMessage(new SBMessage(0, "gERRduplicateEntityCreated", paramsIn));
            }
        }
        return false;
    }

    /**
     * For Save: a blank name stops validation at once. The next steps ask the user in turn about
     * invalid FAPs, about a role shared by several users, and about a self admin role with no self
     * admin FAP ticked. Declining any dialog returns false. Other actions return true.
     */
    public boolean validateScreen(String action) {
        if ("Save".equals(action)) {
            resetFieldsInError();
            List<SBMessage> errorMessages = new ArrayList<SBMessage>();
            SBTextField txtName = (SBTextField) findComponent(TXT_ROLE_NAME);
            // Trimming means a name of only spaces counts as empty.
            if (txtName.getText().trim().isEmpty()) {
                String[] params = new String[] { Internationalizer.getInstance().retrieveValue("INIroleName") };
                errorMessages.add(new SBMessage(0, "ERRmandatoryField", params));
                txtName.setInError("ERRmandatoryField", params);
            }
            repaint();
            revalidate();
            if (!errorMessages.isEmpty()) {
                resetMessage();
                setMessages(errorMessages);
                return false;
            } else {
                resetMessage();
                boolean invalidFapsFound = false;
                for (RolePanel rolePanel : rolePanels) {
                    // Called only to set the panel's invalid flag; its result is discarded. The
                    // loop stops at the first panel that reports invalid FAPs.
                    rolePanel.createFapImplTOsFromDataOnScreen();
                    if (rolePanel.isInvalidFapsFoundAndRemoved()) {
                        invalidFapsFound = true;
                        break;
                    }
                }
                if (invalidFapsFound) {
                    // "INIproceed" is index 0, so only that choice continues.
                    String[] options = { "INIproceed", "INIcancel" };
                    int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNInvalidDapForUpdateRole", "INIwarning",
                            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                    if (optionSelected != JOptionPane.YES_OPTION) {
                        return false;
                    }
                }
                // Only a saved role with an entity key is counted. For example, a count of 2 shows
                // the shared role warning, while a count of 1 goes straight on.
                if (roleAssemblyTO.getRoleImplTO() != null && roleAssemblyTO.getRoleImplTO().getEntityKey() != null) {
                    CountTO countTO = (CountTO) FlowFactory.getInstance().getFlowController().getTO("CountUsersWithCurrentRole",
                            roleAssemblyTO.getRoleImplTO());
                    if (countTO.getCount() > 1) {
                        String[] options = { "INIyes", "INIno" };
                        int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNroleUpdate", "INIwarning",
                                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                        if (optionSelected != JOptionPane.YES_OPTION) {
                            return false;
                        }
                    }
                }

                // On BVA screens with the box ticked, the first ticked FAP whose metadata is
                // flagged 'Y' returns true at once. With none found, the user must confirm that
                // they want to save anyway.
                if (((SBCheckbox) findComponent(CHECK_SELF_ADMIN)).isSelected()) {
                    if (selfAdminRequired) {
                        for (RolePanel rolePanel : rolePanels) {
                            for (FapEntityPanel fapEntityPanel : rolePanel.getFapEntityPanels()) {
                                Map<FapActionPanel, RoleFapMetaTO> fapMap = fapEntityPanel.getFapMap();
                                for (FapActionPanel fapActionPanel : fapEntityPanel.getFapActionPanels()) {
                                    RoleFapMetaTO roleFapMetaTO = fapMap.get(fapActionPanel);
                                    if ('Y' == (roleFapMetaTO.getSelfAdmin()) && fapActionPanel.getChkFap().isSelected()) {
                                        return true;
                                    }
                                }
                            }
                        }
                        String[] options = { "INIyes", "INIno" };
                        int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog("WRNnoSelfAdminFunctions", "INIwarning",
                                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                        if (optionSelected != JOptionPane.YES_OPTION) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * "INIyes" clears RoleHelper's cached data and returns false, so the back action goes ahead.
     * Any other answer returns true and the user stays on the screen.
     */
    public boolean abortBackEvent() {
        String[] options = { "INIyes", "INIno" };
        int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE, options);
        if (optionSelected == JOptionPane.YES_OPTION) {
            RoleHelper.clearCachedData();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns null until Save or setCRUDTO has supplied a request.
     */
    public AbstractCRUDTO getCRUDTO() {
        return getRoleCRUDTO();
    }

    /**
     * The object is cast to RoleCRUDTO, so any other TransferObject type throws a
     * ClassCastException after the super call.
     */
    @Override
    public void setCRUDTO(TransferObject transferObject) {
        super.setCRUDTO(transferObject);
        setRoleCRUDTO((RoleCRUDTO) transferObject);
    }

    public RoleCRUDTO getRoleCRUDTO() {
        return roleCRUDTO;
    }

    public void setRoleCRUDTO(RoleCRUDTO roleCRUDTO) {
        this.roleCRUDTO = roleCRUDTO;
        // A null request leaves originalName unchanged; otherwise the name comes from the
        // request's role.
        if (roleCRUDTO != null) {
            originalName = roleCRUDTO.getRoleImplTO().getRoleName();
        }
    }

    public String getRoleName() {
        return originalName;
    }

    public void setRoleName(String originalName) {
        this.originalName = originalName;
    }

    public String getEntityName() {
        return ENTITY_TYPE;
    }

    public RoleAssemblyTO getRoleAssemblyTO() {
        return roleAssemblyTO;
    }

    public void setRoleAssemblyTO(RoleAssemblyTO roleAssemblyTO) {
        // Must be called before the reset button is used: reset restores the name, description
        // and self admin state from the copy made here.
        this.roleAssemblyTO = roleAssemblyTO;
        // roleAssemblyTO must not be null, since its role is read straight away.
        originalName = roleAssemblyTO.getRoleImplTO().getRoleName();
        originalRoleImplTO = roleHelper.createCopyOfRoleImplTO(roleAssemblyTO.getRoleImplTO());
        // The self admin value is set on the copy explicitly; it is the value the reset listener
        // puts back into the check box.
        originalRoleImplTO.setSelfAdmin(roleAssemblyTO.getRoleImplTO().getSelfAdmin());
    }

    /**
     * Passes the self admin state to every FAP entity panel: taken from the given role if present, otherwise from the check box.
     */
    private void setupFAPEntityPanel(RoleAssemblyTO roleAssemblyTO) {
        // Given a role, a panel gets true only when its self admin char is 'Y'. Given null, it
        // gets the check box state, for example true when the box is ticked.
        for (RolePanel rolePanelSelf : rolePanels) {
            List<FapEntityPanel> fapEntityPnlList = rolePanelSelf.getFapEntityPanels();
            for (FapEntityPanel fapEntityPnl : fapEntityPnlList) {
                fapEntityPnl.setSelfAdminSelected(roleAssemblyTO != null ? 'Y' == roleAssemblyTO.getRoleImplTO().getSelfAdmin() : selfAdminCheckBox.isSelected());
            }
        }
    }
}
