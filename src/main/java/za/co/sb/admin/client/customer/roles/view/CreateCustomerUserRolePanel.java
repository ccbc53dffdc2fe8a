/*
 * Builds the form for creating a customer user role, lays out one tab of function checkboxes per
 * module, and on Save turns the screen state into a create request for the framework to send. The
 * framework is expected to call initializeAndLayoutComponents first, then fetchInitializationData,
 * then setInitializationDataOnScreen, which fills the rolePanels list. Every later step (reset,
 * self-admin toggling, validation, save) loops over that shared list. The self-admin checkbox only
 * works on the "BVA" screen type; there it can clear and lock the self-admin functions in every
 * panel, and a ticked box is checked again during validation.
 */
package za.co.sb.admin.client.customer.roles.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import za.co.sb.admin.client.role.FapActionPanel;
import za.co.sb.admin.client.role.FapEntityPanel;
import za.co.sb.admin.client.role.RoleFapMetaTOComparator;
import za.co.sb.admin.client.role.RoleHelper;
import za.co.sb.admin.client.role.RolePanel;
import za.co.sb.admin.client.role.RolePanelMode;
import za.co.sb.admin.to.role.RoleCRUDTO;
import za.co.sb.admin.to.role.RoleFapImplTO;
import za.co.sb.admin.to.role.RoleFapMetaTO;
import za.co.sb.admin.to.role.RoleImplTO;
import za.co.sb.admin.to.role.RoleMetaTO;
import za.co.sb.admin.to.role.RoleQueryTO;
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
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

public class CreateCustomerUserRolePanel extends SimpleFieldContainer {

	/** serial version UID */
	private static final long serialVersionUID = -5261008026017006019L;
	
	/** role name */
	private static final String TXT_ROLE_NAME = "txtRoleName";
	/** role description */
	private static final String TXT_ROLE_DESCRIPTION = "txtRoleDescription";

	/** tabbed pane with the list of FAPs */
	private static final String TAB_FAPS = "tabFaps";

	/** reset button */
	private static final String BTN_RESET = "btnReset";
	/** save button */
	private static final String BTN_SAVE = "btnSave";
	
    /** constant for cancel */
    private static final String BTN_CANCEL = "btnCancel";
	

	/** entity type */
	private static final String ENTITY_TYPE = "customer user role";
	
	/** screen type */
	private String screenType;
	
	/** role CRUDTO */
	private RoleCRUDTO roleCRUDTO;
	
	/** list of role panels */
	private List<RolePanel> rolePanels = new ArrayList<RolePanel>();
	
	/** check self admin constant */
	private static final String CHECK_SELF_ADMIN = "checkSelfAdmin";
	
	/** selfAdmin check box */
	SBCheckbox selfAdminCheckBox;
	
	/** Indicates weather self admin role important or not*/
	private boolean selfAdminRequired;
	
    /**
     * Overwritten for each module tab while data loads, so afterwards it holds the setup of the
     * last panel built.
     */
    RolePanel.RolePanelSetupInformation rolePanelSetupInformation = null;

	/**
	 * constructor
	 * 
	 * @param type
	 *            screen type
	 */
	public CreateCustomerUserRolePanel(String type) {
		screenType = type;
		// Fixed at construction; it decides whether the self-admin checkbox is enabled and whether
		// a ticked box can yield 'Y' on save.
		selfAdminRequired = "BVA".equals(type);
	}
	
	/**
	 * Must run before any findComponent or findField call below, since those look up the fields by
	 * the keys registered here.
	 */
	public void initializeAndLayoutComponents() {
		SimpleFieldContainer detailsPanel = new SimpleFieldContainer();
		detailsPanel
				.setBorder(new SBI18NTitledBorder("INIroleDetails"));
		FluentGridBagHelper helper = new FluentGridBagHelper(detailsPanel);

		selfAdminCheckBox = new SBCheckbox(
				CustomerRoleFaps.VALUE_INI_SELF_ADMIN);
		selfAdminCheckBox.setToolTipText(CustomerRoleFaps.VALUE_INI_SELF_ADMIN);
		// On any type other than "BVA" the box stays disabled, so the user can never tick it
		// there.
		selfAdminCheckBox.setEnabled(selfAdminRequired);
		
		helper.addSimpleField(TXT_ROLE_NAME, new SBTextField(70), true,
				FillBehavior.HORIZONTAL, "INIroleName").weightX(1)
				.addSimpleField(TXT_ROLE_DESCRIPTION, new SBTextField(250),
						false, FillBehavior.HORIZONTAL, "INIroleDescription")
				.weightX(10).addSimpleField(CHECK_SELF_ADMIN, selfAdminCheckBox,
						false, FillBehavior.HORIZONTAL, "");

		// The helper is replaced to lay out this panel itself: the details block across three
		// columns, then the FAP tab pane filling the spare space, then a row of Save, Reset and
		// Cancel.
		helper = new FluentGridBagHelper(this);
		helper
						.weightX(1).fillHoriz().gridWidth(3).add(detailsPanel)
						.newRow()
						.weightY(1)
						.fillBoth()
						.addSimpleField(TAB_FAPS, new SBTabbedPane(), false,
								FillBehavior.BOTH, null)
						.newRow()
						.weightY(0)
						.fillNone()
						.gridWidth(1)
						.addSimpleField(BTN_SAVE,
								new SBNavButton("Save", "INIsave"), false,
								FillBehavior.NONE, null)
						.weightX(0)
						.fillNone()
						.anchorNE()
						.addSimpleField(BTN_RESET, new SBI18NButton("INIreset"),
								false, FillBehavior.NONE, null)
						.weightY(0)
						.fillNone()
						.addSimpleField(BTN_CANCEL,
								new SBNavButton("BackToList", "INIcancel"),
								false, FillBehavior.NONE, null);
		
		// Works only after addSimpleField above has registered these fields.
		findField(TXT_ROLE_NAME).setComponentDimensions(200, 22); 
		findField(TXT_ROLE_DESCRIPTION).setComponentDimensions(300, 22);
		
		((JButton) findComponent(BTN_RESET)).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				String[] options = { "INIreset", "INIcancel" };
				int optionSelected = SBI18NDisplayDialog
					  .showI18NOptionsDialog("gWRNreset", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
				 
				// Only the first option, which equals OK_OPTION (0), clears the form; any other
				// answer, or closing the dialog, leaves everything as it was.
				if(optionSelected == JOptionPane.OK_OPTION){
					resetMessage();
					resetFieldsInError();
					((SBTextField) findComponent(TXT_ROLE_NAME)).setText("");
					((SBTextField) findComponent(TXT_ROLE_DESCRIPTION)).setText("");
					((SBCheckbox) findComponent(CHECK_SELF_ADMIN)).setSelected(false);
					
					// Each module panel resets its own FAP checkboxes, so the whole matrix goes
					// back to its initial state.
					for (RolePanel rolePanel : rolePanels) {
						rolePanel.reset();
					}
				}
			}
		});

		((SBCheckbox) findComponent(CHECK_SELF_ADMIN))
				.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						
						// The listener does nothing on other screen types, where the box is
						// disabled anyway.
						if ("BVA".equals(screenType)) {
							// Unticking asks for two confirmations. Any answer but Yes at either one,
							// closing the dialog included, inverts the box again to undo the click.
							if (!selfAdminCheckBox.isSelected()) {

								// Read after the click, so it is false here; setting the box to
								// its negation ticks it again. For example, unticking gives false,
								// and setSelected(true) undoes the click.
								boolean isChkBoxSelected = ((SBCheckbox) findComponent(CHECK_SELF_ADMIN))
										.isSelected();
								
								String[] options = { "INIyes", "INIno" };

								int retSelfAdmin = SBI18NDisplayDialog
										.showI18NOptionsDialog(
												"gWRNclearSelfAdminRoleIndicator",
												"INIwarning",
												JOptionPane.YES_NO_OPTION,
												JOptionPane.WARNING_MESSAGE,
												options);
								
								if (retSelfAdmin != JOptionPane.YES_OPTION) {
									((SBCheckbox) findComponent(CHECK_SELF_ADMIN))
											.setSelected(!isChkBoxSelected);

								} else {

									 int ret = SBI18NDisplayDialog
											.showI18NOptionsDialog(
													"gWRNbvaFAPchecks",
													"INIwarning",
													JOptionPane.YES_NO_OPTION,
													JOptionPane.WARNING_MESSAGE,
													options);

									if (ret != JOptionPane.YES_OPTION) {
										
										((SBCheckbox) findComponent(CHECK_SELF_ADMIN))
												.setSelected(!isChkBoxSelected);
									} else {
										//Now check /uncheck all self admin FAPs
										for (RolePanel rolePanel : rolePanels) {
											// Each action panel is paired with its metadata
											// through the entity panel's map, so the panel can
											// tell whether that FAP is marked self-admin.
											for (FapEntityPanel fapEntityPanel : rolePanel
													.getFapEntityPanels()) {

												Map<FapActionPanel, RoleFapMetaTO> fapMap = fapEntityPanel
														.getFapMap();
												for (FapActionPanel fapActionPanel : fapEntityPanel
														.getFapActionPanels()) {
													fapActionPanel
															.uncheckAndDisableBVASelfAdminFAPs(fapMap
																	.get(fapActionPanel));
												}
											}
										}
									}
								}
							}else{
								/*
								 * Re-enable the FAP checkboxes
								 */
								for (RolePanel rolePanel : rolePanels) {
									// Ticking asks for no confirmation; it only re-enables the
									// checkboxes of every FAP.
									for (FapEntityPanel fapEntityPanel : rolePanel
											.getFapEntityPanels()) {

										Map<FapActionPanel, RoleFapMetaTO> fapMap = fapEntityPanel
												.getFapMap();
										for (FapActionPanel fapActionPanel : fapEntityPanel
												.getFapActionPanels()) {
											fapActionPanel.manageCheckboxes(
													fapMap.get(fapActionPanel),
													true);
										}
									}
								}
							}
							//Now check state of the checkbox and enable/disable FAPs and set their states.
							setupFAPEntityPanel();
						}
					};
				});
	}

	/**
	 * Pushes the checkbox's final state (after any undo in the listener) to every entity panel in
	 * every module tab.
	 */
	private void setupFAPEntityPanel() {
		
		for (RolePanel rolePanelSelf : rolePanels) {
			List<FapEntityPanel> fapEntityPnlList = rolePanelSelf
					.getFapEntityPanels();

			for (FapEntityPanel fapEntityPnl : fapEntityPnlList) {
				fapEntityPnl.setSelfAdminSelected(selfAdminCheckBox
						.isSelected());
			}
		}
		
	}

	/**
	 * Bank users work on behalf of the customer in the current flow context, while other users are
	 * limited to their own customer key. The same choice is made again on save.
	 */
	public Object fetchInitializationData() {
		RoleQueryTO roleQueryTO = new RoleQueryTO();
		if (UserSingleton.isBankUser()) {
			roleQueryTO.setCustomerKey(FlowFactory.getInstance()
					.getFlowController().getCustomerContext().getCustomerId());
		} else {
			roleQueryTO.setCustomerKey(UserSingleton.getCustomerKey());
		}
		return FlowFactory.getInstance().getFlowController()
				.getTO("RoleMetaTO", roleQueryTO);
	}

	/**
	 * @param dataFromFetch
	 * 
	 * {@inheritDoc}
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// The cast assumes the fetch above returned a RoleMetaTO; any other type throws
		// ClassCastException.
		RoleMetaTO roleMetaTO = (RoleMetaTO) dataFromFetch;
		List<RoleFapMetaTO> allMetaData = roleMetaTO.getFapMetaTOList();
		RoleHelper roleHelper = new RoleHelper();

		// Order the list based on Module
		Collections.sort(allMetaData, new RoleFapMetaTOComparator(roleHelper,
				RoleHelper.I18NLookup.CUSTOMER));

		// Holds the FAPs of the module currently being collected. A panel is built only when the
		// module changes or the loop ends.
		List<RoleFapMetaTO> fapsInEntity = new ArrayList<RoleFapMetaTO>();
		String previousModule = null;
		SBTabbedPane tabbedPane = (SBTabbedPane) findComponent(TAB_FAPS);

		// An empty list builds no tabs and leaves rolePanels empty, so Save then sends a role with
		// no FAPs.
		if (!allMetaData.isEmpty()) {
			for (RoleFapMetaTO fapMetaTO : allMetaData) {
				// Only neighbouring entries with the same module are grouped, so this relies on
				// the sort above. For modules A, A, B: on reaching B a tab for A with two FAPs is
				// built, and the code after the loop builds B's tab with one.
				if (previousModule != null
						&& !(fapMetaTO.getModule().equals(previousModule))) {

					RolePanel rolePanel = new RolePanel(screenType);
					// set unit increment of the scroll pane
					JScrollPane pane = new JScrollPane(rolePanel);

					// Sets the vertical scroll step to 25 pixels, since tabs can be taller than
					// the window.
					pane.getVerticalScrollBar().setUnitIncrement(25);

					tabbedPane.addTab(roleHelper.i18nModule(previousModule,
							RoleHelper.I18NLookup.CUSTOMER), pane);

					List<RoleFapImplTO> matchingImpls = Collections.emptyList();
					// The setup object is tied to this panel instance and describes a new role: no
					// existing FAP assignments and CREATE mode.
					rolePanelSetupInformation = rolePanel.new RolePanelSetupInformation();
					rolePanelSetupInformation.setFapMetaTOs(fapsInEntity);

					rolePanelSetupInformation.setFapImplTOs(matchingImpls);
					rolePanelSetupInformation.setMode(RolePanelMode.CREATE);
					rolePanelSetupInformation.setRoleHelper(roleHelper);
					rolePanelSetupInformation.setLookup(RoleHelper.I18NLookup.CUSTOMER);
					// Reads the current checkbox state, which is unticked when the screen first
					// loads.
					rolePanelSetupInformation.setSelfAdminSelected(((SBCheckbox) findComponent(CHECK_SELF_ADMIN))
										.isSelected()); 

					rolePanel.populateRolePanel(rolePanelSetupInformation);
					// reset the list
					fapsInEntity = new ArrayList<RoleFapMetaTO>();
					// Panels are added in tab order, and every later loop relies on this list.
					rolePanels.add(rolePanel);
				}
				fapsInEntity.add(fapMetaTO);
				// Recorded after adding, so the next iteration compares against the module of the
				// entry just handled.
				previousModule = fapMetaTO.getModule();
			}

			// create panel for last module
			RolePanel rolePanel = new RolePanel(screenType);
			JScrollPane pane = new JScrollPane(rolePanel);
			
			List<RoleFapImplTO> matchingImpls = Collections.emptyList();
			rolePanelSetupInformation = rolePanel.new RolePanelSetupInformation();
			rolePanelSetupInformation.setFapMetaTOs(fapsInEntity);

			rolePanelSetupInformation.setFapImplTOs(matchingImpls);
			rolePanelSetupInformation.setMode(RolePanelMode.CREATE);
			rolePanelSetupInformation.setRoleHelper(roleHelper);
			rolePanelSetupInformation.setLookup(RoleHelper.I18NLookup.CUSTOMER);
			rolePanelSetupInformation.setSelfAdminSelected(((SBCheckbox) findComponent(CHECK_SELF_ADMIN)).isSelected());
			rolePanel.populateRolePanel(rolePanelSetupInformation);

			rolePanels.add(rolePanel);

			// set unit increment of the scroll pane
			pane.getVerticalScrollBar().setUnitIncrement(25);

			tabbedPane.addTab(roleHelper.i18nModule(previousModule,
					RoleHelper.I18NLookup.CUSTOMER), pane);
		}
	}

	@Override
	public void notifyAction(String actionKey) {
		if ("Save".equals(actionKey)) {

			// A new request is built on every Save; nothing from an earlier attempt is reused.
			roleCRUDTO = new RoleCRUDTO();
			List<RoleFapImplTO> fapImplTOs = new ArrayList<RoleFapImplTO>();

			for (RolePanel rolePanel : rolePanels) {
				// Gathers the FAPs chosen in every module tab into one list for the role.
				fapImplTOs.addAll(rolePanel.createFapImplTOsFromDataOnScreen());
			}

			RoleImplTO roleImplTO = new RoleImplTO();
			roleImplTO.setBankGroupId("Standard Customer Group");
			
			FlowFactory.getInstance().getFlowController()
					.getCustomerContext().getEntityStatusCode();

			// Same customer key choice as fetchInitializationData, so the role is created for the
			// customer whose FAPs were listed.
			if (UserSingleton.isBankUser()) {
				roleImplTO.setContextEntityKey(FlowFactory.getInstance()
						.getFlowController().getCustomerContext()
						.getCustomerId());
			} else {
				roleImplTO.setContextEntityKey(UserSingleton.getCustomerKey());
			}
			// Name and description are trimmed before saving, which matches the empty-name check
			// in validateScreen.
			roleImplTO
					.setDescription(((SBTextField) findComponent(TXT_ROLE_DESCRIPTION))
							.getText().trim());

			roleImplTO.setRoleName(((SBTextField) findComponent(TXT_ROLE_NAME))
					.getText().trim());

			roleImplTO.setFapImplTOList(fapImplTOs);
			/**
			 * Role should not be created as self administrator if self admin
			 * role indicator check box is disabled.
			 */
			roleImplTO.setSelfAdmin((((SBCheckbox) findComponent(CHECK_SELF_ADMIN))
					.isSelected() && selfAdminRequired) ? 'Y' : 'N');

			roleCRUDTO.setAction("create");
			roleCRUDTO.setRoleImplTO(roleImplTO);
			roleCRUDTO.setType("C");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * za.co.sb.core.client.components.field.SimpleFieldContainer#overrideIssues
	 * (java.lang.String, java.util.List)
	 */
	@Override
	public boolean overrideIssues(String actionKey, List<IssueTO> issues) {

		// Only Save results with at least one issue are handled, and the first matching branch
		// wins.
		if ("Save".equals(actionKey) && issues.size() > 0) {
			if (IssueFinder.hasIssue("ApplicationSecurity",
					"40305", issues)
					|| IssueFinder
							.hasIssue("ApplicationSecurity",
									"40300",
									issues)) {
				
				// The raw issues are cleared and replaced with one localized message, so the user
				// sees only this text.
				resetMessage();
				issues.clear();
				String[] paramsIn = {Internationalizer.getInstance().retrieveValue("INIroleRole")};
				setMessage(new SBMessage(
						0,
						"gERRNoDataAccessPermission",
						paramsIn));
				
			} else if (IssueFinder.hasIssue(
					"EntityValidation",
					"400011", issues)) {

				resetMessage();
				issues.clear();
				
				// The message gets the localized entity label and the trimmed role name, so it
				// names the duplicate role.
				String[] paramsIn = {Internationalizer.getInstance().retrieveValue("INIcustomerRoleEntityName"), 
						((SBTextField) findComponent(TXT_ROLE_NAME)).getText().trim()};
				
				setMessage(new SBMessage(
						0, "gERRduplicateEntityCreated", paramsIn));
				
			} else if (IssueFinder.hasIssue(
					"ApplicationSecurity",
					"40300", issues)) {
				// No security permission for role resource 
				resetMessage();
				issues.clear();
				setMessage(new SBMessage(
						0, "gERRNoDataAccessPermission"));
				
			} else if (IssueFinder.hasIssue(
					"HistoryOrm", "161700", issues)){
				// Unlike the other branches, this one keeps the issue list and earlier messages.
				SBMessage message = new SBMessage(
						0, "ERRCustomerInactive", new String[0]);
				setMessage(message);				
			}
		
		}
		// Returns false in every case, whichever branch ran.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean validateScreen(String action) {
		// Checks run in order (name, invalid FAPs, self-admin coverage), and each can stop the
		// save.
		if ("Save".equals(action)) {
			resetFieldsInError();
			ArrayList<SBMessage> errorMessages = new ArrayList<SBMessage>();
			SBTextField txtName = (SBTextField) findComponent(TXT_ROLE_NAME);
			// Text that is only whitespace counts as empty, since it trims to "".
			if (txtName.getText().trim().isEmpty()) {
				String[] params = { Internationalizer.getInstance().retrieveValue("INIroleName") };
				errorMessages.add(new SBMessage(0,
						"ERRmandatoryField", params));
				txtName.setInError("ERRmandatoryField", params);
			}

			// Repaints and revalidates so the error mark set on the field appears at once.
			repaint();
			revalidate();
			if (errorMessages.size() > 0){
				resetMessage();
				setMessages(errorMessages);
				return false;
			}
			
			// Clears old messages before the FAP checks, which may show only dialogs.
			resetMessage();
			boolean invalidFapsFound = false;
			for (RolePanel rolePanel : rolePanels) {
				// The return value is not used; the call is made for its side effect of flagging
				// invalid FAPs that were removed, which is read on the next line.
				rolePanel.createFapImplTOsFromDataOnScreen();
				// One flagged panel is enough to show the warning once, so the loop stops here.
				if (rolePanel.isInvalidFapsFoundAndRemoved()) {
					invalidFapsFound = true;
					break;
				}
			}
			if (invalidFapsFound) {
				String[] options = { "INIproceed", "INIcancel" };
				int optionSelected = SBI18NDisplayDialog
					  .showI18NOptionsDialog("gWRNInvalidDapForCreateRole", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
				// Only the first option, "INIproceed", equal to OK_OPTION, goes on; cancelling or
				// closing the dialog blocks the save.
				if(optionSelected != JOptionPane.OK_OPTION){
					return false;
				}
			}
			// The same test as on save, so this applies only on the "BVA" screen with the box
			// ticked.
			if (((SBCheckbox) findComponent(CHECK_SELF_ADMIN)).isSelected() && selfAdminRequired){
				for (RolePanel rolePanel : rolePanels) {
					for (FapEntityPanel fapEntityPanel : rolePanel.getFapEntityPanels() ){
						Map<FapActionPanel, RoleFapMetaTO> fapMap = fapEntityPanel.getFapMap();
						for (FapActionPanel fapActionPanel : fapEntityPanel.getFapActionPanels() ){
							RoleFapMetaTO roleFapMetaTO = fapMap.get(fapActionPanel); 
							// Passes as soon as one self-admin FAP in any tab is selected;
							// otherwise the loops end and the user must confirm.
							if ( 'Y' == roleFapMetaTO.getSelfAdmin() && fapActionPanel.getChkFap().isSelected()){
								return true;
							}
						}
					}
				}
				String[] options = { "INIyes", "INIno" };
				int optionSelected = SBI18NDisplayDialog
				  .showI18NOptionsDialog("WRNnoSelfAdminFunctions", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
				// As with the earlier dialogs, only an answer equal to OK_OPTION (0) lets the save
				// go ahead.
				if(optionSelected != JOptionPane.OK_OPTION){
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean abortBackEvent() {
		String[] options = { "INIyes", "INIno" };
		int optionSelected = SBI18NDisplayDialog
				.showI18NOptionsDialog("gWRNcancel", "INIwarning",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE, options);
		// Confirming clears the cached role data and returns false, which lets the back navigation
		// proceed; any other answer returns true and keeps the user on the form.
		if (optionSelected == JOptionPane.OK_OPTION) {
			
			RoleHelper.clearCachedData();

			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Returns the request built by the last Save, or null if notifyAction has not yet handled
	 * "Save".
	 */
	public AbstractCRUDTO getCRUDTO() {
		return getRoleCRUDTO();
	}
	
	@Override
	public void setCRUDTO(TransferObject transferObject) {
		super.setCRUDTO(transferObject);
		// The cast throws ClassCastException if the framework passes anything but a RoleCRUDTO.
		setRoleCRUDTO((RoleCRUDTO) transferObject);
	}

	/**
	 * @return the roleCRUDTO
	 */
	public RoleCRUDTO getRoleCRUDTO() {
		return roleCRUDTO;
	}

	/**
	 * @param roleCRUDTO the roleCRUDTO to set
	 */
	public void setRoleCRUDTO(RoleCRUDTO roleCRUDTO) {
		this.roleCRUDTO = roleCRUDTO;
	}
	
	/**
	 * This method for get role name
	 * @return
	 */
	public String getRoleName() {
		// Returns the raw field text without trimming, unlike the name saved in notifyAction.
		return ((SBTextField) findComponent("txtRoleName")).getText();
	}
	
	/**
	 * This method for get entity name
	 * @return
	 */
	public String getEntityName() {
		return ENTITY_TYPE;
	}
}
