/*
 * Shows one customer role read-only: its name, description, self-admin flag and status, one tab of
 * FAP permissions per module, and Edit, Repair, Delete and Back buttons. Set the role id first,
 * then call initializeAndLayoutComponents, fetchInitializationData and
 * setInitializationDataOnScreen in that order. The last two share roleAssemblyTO and roleHelper.
 * The fetch fills the helper's entity cache, and the screen step then uses the helper to build the
 * tabs. Set selfAdminPerson before the screen step, because that step makes the final decision on
 * whether Edit and Repair are enabled.
 */
package za.co.sb.admin.client.customer.roles.view;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import za.co.sb.admin.client.role.RoleFapMetaTOComparator;
import za.co.sb.admin.client.role.RoleHelper;
import za.co.sb.admin.client.role.RolePanel;
import za.co.sb.admin.client.role.RolePanelMode;
import za.co.sb.admin.client.util.StatusCheckerUtil;
import za.co.sb.admin.to.role.DomainKeyListQueryTO;
import za.co.sb.admin.to.role.DomainKeyValueListTO;
import za.co.sb.admin.to.role.RoleAssemblyTO;
import za.co.sb.admin.to.role.RoleCRUDTO;
import za.co.sb.admin.to.role.RoleFapImplTO;
import za.co.sb.admin.to.role.RoleFapMetaTO;
import za.co.sb.admin.to.role.RoleQueryTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBTabbedPane;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * Builds its layout from named fields and looks them up later by those names, so the key constants
 * below must match between layout and lookup.
 */
public class ViewCustomerRolePanel extends SimpleFieldContainer {
	
	private static final long	serialVersionUID		= 1936343735322968945L;
	
	private static final String	LBL_ROLE_NAME			= "txtRoleName";
	private static final String	LBL_ROLE_DESCRIPTION	= "txtRoleDescription";
	private static final String	LBL_ROLE_STATUS			= "txtStatus";
	private static final String TAB_FAPS				= "tabFaps";
	private static final String BTN_UPDATE				= "btnUpdate";
	private static final String BTN_DELETE				= "btnDelete";
	private static final String BTN_CANCEL				= "btnCancel";
	private static final String BTN_REPAIR				= "btnRepair";
	
	/**
	 * The value getEntityName returns for this screen.
	 */
	public final static String ENTITY_TYPE				= "customer user role";
	/** a private constant identifier for the check box within this screen */
	private static final String CHECK_SELF_ADMIN = "checkSelfAdmin";
	
	/**
	 * Bordered inner container that holds the name, description, self-admin and status fields.
	 */
	SimpleFieldContainer      detailsPanel;
	private SBNavButton btnRepair = null;
	
	private Long                  roleId;
	private RoleHelper            roleHelper = new RoleHelper();
	private String                roleName;
	private RoleAssemblyTO        roleAssemblyTO;
	private RoleCRUDTO            roleCRUDTO;
	private List<RolePanel>       rolePanels = new ArrayList<RolePanel>();
	private SBCheckbox selfAdminCheckBox;
	
	/**
	 * Rebound during layout: it first fills detailsPanel, then lays out this panel itself.
	 */
	FluentGridBagHelper      helper         = null;

	SBNavButton btnUpdate = null;
	
	/**
	 * Set from the constructor's type, but mapFaps is chosen only there, so changing this later
	 * through the setter does not change the FAP codes on the buttons.
	 */
	private boolean applicationBVA;
	/** Whether the viewing user is a self admin; on CVA screens this allows update/repair */
	private boolean selfAdminPerson;
	
	private SBTabbedPane tabbedPane;
	private String screenType;
	
	
	/**
	 * The associated FAP codes. The map referenced will vary according to the screen type.
	 * In the case of CVA screens, it holds the corresponding CVA FAP codes.
	 * In the case of BVA screens, it holds the corresponding BVA FAP codes.
	 */
	private Map<String, String > mapFaps= new HashMap<String, String>();
		
	/**
	 * Only the exact, case-sensitive string "BVA" selects the BVA FAP codes; any other value, null
	 * included, gives the CVA codes.
	 */
	public ViewCustomerRolePanel(String type) {
		this.screenType = type;
		this.applicationBVA = "BVA".equals(type);
		this.mapFaps = applicationBVA ? CustomerRoleFaps.BVA_FAPS : CustomerRoleFaps.CVA_FAPS;
		
	}
	public void initializeAndLayoutComponents() {
		// Each button carries two FAP codes: the VIEW code plus the code for its own action.
		SBNavButton btnDelete = new SBNavButton("Delete", "INIdelete", 
				Arrays.asList(new String[]{mapFaps.get("VIEW"), mapFaps.get("DELETE")}));
		btnUpdate = new SBNavButton("Edit", "INIupdate", 
				Arrays.asList(new String[] {mapFaps.get("VIEW"), mapFaps.get("UPDATE")}));
		btnRepair = new SBNavButton("Repair", "INIrepair",
				Arrays.asList(new String[] {mapFaps.get("VIEW"),	mapFaps.get("REPAIR")}));
		
		detailsPanel = new SimpleFieldContainer();
		detailsPanel.setBorder(new SBI18NTitledBorder("INIroleDetails"));
		this.helper = new FluentGridBagHelper(detailsPanel);
		
		// add checkbox
		selfAdminCheckBox = new SBCheckbox(CustomerRoleFaps.VALUE_INI_SELF_ADMIN);
		selfAdminCheckBox.setToolTipText(CustomerRoleFaps.VALUE_INI_SELF_ADMIN);
		// Display only; the tick is set from the loaded role in setInitializationDataOnScreen.
		selfAdminCheckBox.setEnabled(false);
		
		helper.addSimpleField(LBL_ROLE_NAME, new SBLabel(), false, FillBehavior.HORIZONTAL, "INIroleName")									
		.addSimpleField(LBL_ROLE_DESCRIPTION, new SBLabel(), false, FillBehavior.HORIZONTAL, "INIroleDescription").weightX(10)
	.addSimpleField(CHECK_SELF_ADMIN, selfAdminCheckBox, false, FillBehavior.HORIZONTAL, "").weightX(100).
	addSimpleField(LBL_ROLE_STATUS, new SBLabel(), false, FillBehavior.HORIZONTAL, "INIstatus");
		
		// From here the helper lays out this panel: detailsPanel spans four columns, the tabbed
		// pane takes the extra height, and the buttons share a row at the bottom.
		this.helper = new FluentGridBagHelper(this);
		helper.weightX(1).fillHoriz().gridWidth(4).
				add(detailsPanel).
				newRow().weightY(1).fillBoth().
				addSimpleField(TAB_FAPS, new SBTabbedPane(), false, FillBehavior.BOTH, null).
				newRow().gridWidth(1).weightX(0).weightY(0).fillNone().anchorNE().
				addSimpleField(BTN_UPDATE, btnUpdate, false, FillBehavior.NONE,null).
				addSimpleField(BTN_REPAIR, btnRepair, false, FillBehavior.NONE,null).
				insetLeft(100).
				addSimpleField(BTN_DELETE, btnDelete, false, FillBehavior.NONE, null).
				addSimpleField(BTN_CANCEL, new SBNavButton("BackToList", "INIbackToList"), false,	FillBehavior.NONE, null);
		
		// Repair stays hidden and Edit and Delete stay disabled until
		// setInitializationDataOnScreen has read the role's status and action.
		findComponent(BTN_REPAIR).setVisible(false);
		((JButton) findComponent(BTN_UPDATE)).setEnabled(false);
		((JButton) findComponent(BTN_DELETE)).setEnabled(false);
	
		this.findField(LBL_ROLE_NAME).setComponentDimensions(200, 22);
		this.findField(LBL_ROLE_DESCRIPTION).setComponentDimensions(200, 22);
	}
	
	/**
	 * Needs roleId to be set. It queries the role for a customer: a bank user uses the customer in
	 * the flow controller's context, any other user uses their own customer key. It then fetches
	 * the role's entities and replaces the helper's cache with them. Returns the loaded role
	 * assembly.
	 */
	public Object fetchInitializationData() {
		RoleQueryTO queryTO = new RoleQueryTO();
		queryTO.setRoleKey(roleId);
		if(UserSingleton.isBankUser()){
			queryTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
		} else {
			queryTO.setCustomerKey(UserSingleton.getCustomerKey());
		}
		roleAssemblyTO = (RoleAssemblyTO) FlowFactory.getInstance().getFlowController().getTO("RoleData", queryTO);
		
		// Build the entity list
		DomainKeyListQueryTO domainKeyListQueryTO = roleHelper.createDomainKeyQueryTOFromRoleAssembly(roleAssemblyTO);
		// A bank user takes the context id here, not the customer id used in the role query above.
		domainKeyListQueryTO.setContextKey(UserSingleton.isBankUser() ? FlowFactory.getInstance()
						.getFlowController()
						.getCustomerContext()
						.getContextId()
						.longValue() : UserSingleton.getCustomerKey());
		DomainKeyValueListTO entityImpls = (DomainKeyValueListTO) FlowFactory.getInstance().getFlowController().getTO("RoleEntities", domainKeyListQueryTO);
		
		// Initialise entity implementation cache
		this.roleHelper.clearCachedIndividualEntities();
		this.roleHelper.setCachedIndividualEntities(entityImpls);
		
		return roleAssemblyTO;
	}
	
	/**
	 * Needs the components created by initializeAndLayoutComponents. It groups the sorted FAP
	 * metadata into runs by module and makes one view-mode RolePanel tab for each run. It then
	 * fills in the labels and checkbox and sets the button states.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		RoleAssemblyTO roleAssembly = (RoleAssemblyTO) dataFromFetch;
		List<RoleFapImplTO> allImpls = roleAssembly.getRoleImplTO().getFapImplTOList();
		List<RoleFapMetaTO> allMetaData = roleAssembly.getRoleMetaTO().getFapMetaTOList();
		
		// A role awaiting repair swaps Edit for Repair; the Repair button then goes through the
		// same enable check at the end.
		if(StatusCheckerUtil.isStatusAwaitingBankRepairOrAwatingCustomerRepair(roleAssembly.getRoleImplTO().getAuthoriseStatus())){
			findComponent(BTN_UPDATE).setVisible(false);
			findComponent(BTN_REPAIR).setVisible(true);
		}
	
		// The loop below starts a new tab whenever a FAP's module differs from the one before it.
		// It therefore relies on this order: a module that appeared in two separate runs would get
		// two tabs.
		Collections.sort(allMetaData, new RoleFapMetaTOComparator(roleHelper, RoleHelper.I18NLookup.CUSTOMER));
		
		List<RoleFapMetaTO> fapsInEntity = new ArrayList<RoleFapMetaTO>();
		String previousModule = null;
		
		tabbedPane = (SBTabbedPane) findComponent(TAB_FAPS);	
		
		// Example: modules A, A, B. On reaching B, the loop builds tab A from the two A entries;
		// tab B is built after the loop. With no metadata, no tabs are added.
		if (!allMetaData.isEmpty()) {
			for (RoleFapMetaTO fapMetaTO : allMetaData) {
				if (previousModule != null && !fapMetaTO.getModule().equals(previousModule)) {
					// Create the local instance of role panel for each tab
					RolePanel rolePanel = new RolePanel(screenType);
					JScrollPane pane = new JScrollPane(rolePanel);
					pane.getVerticalScrollBar().setUnitIncrement(25);
	
					// tabbedPane was assigned just above, so getTabbedPane returns that same pane
					// here.
					getTabbedPane().addTab(roleHelper.i18nModule(previousModule, RoleHelper.I18NLookup.CUSTOMER), pane);

					// Fill implementation objects array from metaDataArray
					List<RoleFapImplTO> matchingImpls = roleHelper.findFapImplTOsByFapMetaTOs(allImpls, fapsInEntity);
					
					RolePanel.RolePanelSetupInformation rolePanelSetupInformation = rolePanel.new RolePanelSetupInformation();
					
					rolePanelSetupInformation.setFapMetaTOs(fapsInEntity);
					rolePanelSetupInformation.setFapImplTOs(matchingImpls);
					rolePanelSetupInformation.setMode(RolePanelMode.VIEW);
					rolePanelSetupInformation.setRoleHelper(roleHelper);
					rolePanelSetupInformation.setLookup(RoleHelper.I18NLookup.CUSTOMER);
					
					rolePanel.populateRolePanel(rolePanelSetupInformation);
					
					// Remove tmp values from the array
					fapsInEntity = new ArrayList<RoleFapMetaTO>();
					
					// Register the panel
					rolePanels.add(rolePanel);
				}
				fapsInEntity.add(fapMetaTO);
				previousModule = fapMetaTO.getModule();
			}
	
			// Create the local instance of role panel for the last time
			RolePanel rolePanel = new RolePanel(screenType);
			JScrollPane pane = new JScrollPane(rolePanel);
			
			// Fill implementation objects array from metaDataArray
			List<RoleFapImplTO> matchingImpls = roleHelper.findFapImplTOsByFapMetaTOs(allImpls, fapsInEntity);
			
			RolePanel.RolePanelSetupInformation rolePanelSetupInformation = rolePanel.new RolePanelSetupInformation();
			
			rolePanelSetupInformation.setFapMetaTOs(fapsInEntity);
			rolePanelSetupInformation.setFapImplTOs(matchingImpls);
			rolePanelSetupInformation.setMode(RolePanelMode.VIEW);
			rolePanelSetupInformation.setRoleHelper(roleHelper);
			rolePanelSetupInformation.setLookup(RoleHelper.I18NLookup.CUSTOMER);
			
			rolePanel.populateRolePanel(rolePanelSetupInformation);
			
			rolePanels.add(rolePanel);
			pane.getVerticalScrollBar().setUnitIncrement(25);

			tabbedPane.addTab(roleHelper.i18nModule(previousModule, RoleHelper.I18NLookup.CUSTOMER), pane);
		}
		
		((JLabel) findComponent(LBL_ROLE_DESCRIPTION)).setText(roleAssembly.getRoleImplTO().getDescription());
		((JLabel) findComponent(LBL_ROLE_NAME)).setText(roleAssembly.getRoleImplTO().getRoleName());
		((SBCheckbox) findComponent(CHECK_SELF_ADMIN)).
				setSelected(roleAssembly.getRoleImplTO().getSelfAdmin() == 'Y');
		

		// Action "N" shows the entity status, with "Active" replaced by the translated INIactive
		// text. Any other action shows an authorisation status derived from both the action and
		// the authorise status.
		if (roleAssembly.getRoleImplTO().getAction().equalsIgnoreCase("N")){
			String entityStatus=((Internationalizer.getInstance().
					retreiveEntityStatus(String.valueOf(roleAssembly.getRoleImplTO().getAction()))));
			if(entityStatus.equalsIgnoreCase("Active")){
				((JLabel) findComponent(LBL_ROLE_STATUS)).setText(
						Internationalizer.getInstance().retrieveValue("INIactive"));
			} else {
				((JLabel) findComponent(LBL_ROLE_STATUS)).
					setText(entityStatus);
			}
		}	else {
		
			
			((JLabel) findComponent(LBL_ROLE_STATUS)).setText(Internationalizer.getInstance().
					retreiveAuthorisationStatus(roleAssembly.getRoleImplTO().getAction(),
							roleAssembly.getRoleImplTO().getAuthoriseStatus()));
			}

		((JButton) findComponent(BTN_UPDATE)).setEnabled(roleAssembly.getRoleImplTO().getAction().equalsIgnoreCase("N"));
		((JButton) findComponent(BTN_DELETE)).setEnabled(roleAssembly.getRoleImplTO().getAction().equalsIgnoreCase("N"));
		
		// The update/repair button should either be enabled/disabled
		// depending on the screen type and whether the user is a self admin
		initialiseUpdateRepairButton();
	}
	
	
	/**
	 * On BVA screens, or if user is self admin, leave the update/repair button clickable
	 * (unless it was already disabled); otherwise disable it.
	 */
	private void initialiseUpdateRepairButton (){
		// This works out to applicationBVA or selfAdminPerson. It can only narrow: a button
		// already disabled stays disabled. Example: on a CVA screen with a user who is not a self
		// admin, the result is false, so Edit is disabled even when the action is "N".
		boolean enableState = (selfAdminPerson && !applicationBVA || applicationBVA);
		
		if (findComponent(BTN_UPDATE).isEnabled())
			findComponent(BTN_UPDATE).setEnabled(enableState);
		
		if (findComponent(BTN_REPAIR).isEnabled())
			findComponent(BTN_REPAIR).setEnabled(enableState);
		
	}
	
	/**
	 * For Delete, builds the CRUD object from the role loaded by fetchInitializationData, which
	 * must have run first. Any other key leaves roleCRUDTO unchanged.
	 */
	@Override
	public void notifyAction(String actionKey) {
		if ("Delete".equals(actionKey)) {
			roleCRUDTO = new RoleCRUDTO();
			
			roleCRUDTO.setRoleImplTO(roleAssemblyTO.getRoleImplTO());
			roleCRUDTO.setAction("delete");
			roleCRUDTO.setType("C");
		}
	}

	/**
	 * On Delete, keeps the first ValidationErrorAdmin issue with code 180102 and removes later
	 * repeats; for example, three such issues become one. For any action, an ApplicationSecurity
	 * 40300 issue clears every issue and shows a single no-data-access message instead.
	 */
	@Override
	public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
		if ("Delete".equals(actionKey)) {
			Iterator<IssueTO> iter = issues.iterator();
			
			boolean issueFound = false;
			while(iter.hasNext()) {
				IssueTO issue = iter.next();
				
				if("ValidationErrorAdmin".equals(issue.getDomain()) && "180102".equals(issue.getMessageCode())) {
					if(!issueFound) {
						issueFound = true;
					} else {
						iter.remove();
					}
				}
			}
		}
		        
		// Clearing the list also drops the issues kept by the Delete step above.
		if (IssueFinder.hasIssue("ApplicationSecurity", "40300", issues)) {
			this.resetMessage();
			issues.clear();

			this.setMessage(new SBMessage(0, "gERRNoDataAccessPermission"));
		}
		
		return super.overrideIssues(actionKey,issues);
	}
	
	/**
	 * Throws ClassCastException for any non-null object that is not a RoleCRUDTO.
	 */
	@Override
	public void setCRUDTO(TransferObject arg0) {
		this.roleCRUDTO = (RoleCRUDTO)arg0;
	}
	
	public AbstractCRUDTO getCRUDTO() {
		return roleCRUDTO;
	}
	
	/**
	 * Read by fetchInitializationData to build the role query.
	 */
	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public RoleAssemblyTO getRoleAssemblyTO() {
		return roleAssemblyTO;
	}

	/**
	 * notifyAction reads the role from this field when building a delete request.
	 */
	public void setRoleAssemblyTO(RoleAssemblyTO roleAssemblyTO) {
		this.roleAssemblyTO = roleAssemblyTO;
	}

	public String getEntityName() {
		return ENTITY_TYPE;
	}
	/**
	 * Lazily creates a pane if none has been assigned yet. Once setInitializationDataOnScreen has
	 * run, it returns the pane found in the layout.
	 */
	public SBTabbedPane getTabbedPane() {
		if(tabbedPane == null) {
			tabbedPane = new SBTabbedPane();
		}
		return tabbedPane;
	}
	public boolean isApplicationBVA() {
		return applicationBVA;
	}
	/**
	 * Affects only the enable check on Edit and Repair, not the FAP codes chosen in the
	 * constructor.
	 */
	public void setApplicationBVA(boolean applicationBVA) {
		this.applicationBVA = applicationBVA;
	}
	public boolean isSelfAdminPerson() {
		return selfAdminPerson;
	}
	/**
	 * Takes effect only if set before setInitializationDataOnScreen runs, since that is where the
	 * enable check happens.
	 */
	public void setSelfAdminPerson(boolean selfAdminPerson) {
		this.selfAdminPerson = selfAdminPerson;
	}

}
